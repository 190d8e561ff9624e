package com.evrilia.component.utils

//全部Img
const val ALL_IMG_TYPE = "all"
//相机
const val CAMERA_IMG_TYPE = "camera"
//相册
const val ALBUM_IMG_TYPE = "album"
