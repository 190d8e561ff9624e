/*
 * Value holding a latitude, a longitude and a userId, with data class equality and copy.
 */
package com.evrilia.component.bean

data class BaiduLatLng(var latitude:Double,var longitude:Double, var userId:String)
