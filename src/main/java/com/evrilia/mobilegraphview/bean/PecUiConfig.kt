package com.evrilia.mobilegraphview.bean

import com.evrilia.cetuiplugin.R
import java.io.Serializable

/** The look of the graph view: its theme colour (a colour resource id). */
class PecUiConfig(var themeColor: Int = R.color.theme_color) : Serializable
