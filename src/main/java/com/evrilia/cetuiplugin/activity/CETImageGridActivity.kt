package com.evrilia.cetuiplugin.activity

import com.lzy.imagepicker.ui.ImageGridActivity

/** The library's image picker screen (ImagePicker's grid, with its result contract). */
class CETImageGridActivity : ImageGridActivity()
