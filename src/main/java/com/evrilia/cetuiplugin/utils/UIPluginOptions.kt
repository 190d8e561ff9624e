package com.evrilia.cetuiplugin.utils

import com.evrilia.cetuiplugin.R

/** The library's colours (colour resource ids), read as fields and set or read through functions by the app. */
object UIPluginOptions {
    @JvmField
    var themeColor: Int = R.color.theme_color

    @JvmField
    var themeColorTwo: Int = R.color.theme_color_secondary

    fun getThemeColor(): Int = themeColor

    fun setThemeColor(color: Int) {
        themeColor = color
    }

    fun setThemeColorTwo(color: Int) {
        themeColorTwo = color
    }
}
