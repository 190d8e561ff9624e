/*
 * Carries four nullable text settings between components as a Parcelable. The Parcel constructor
 * reads homePage, path, packageId and fileId in the same order writeToParcel writes them, so the
 * two must change together, or values land in the wrong fields. Null strings survive the round
 * trip as null, and describeContents returns 0 because no file descriptors are written.
 */
package com.evrilia.component.bean

import android.os.Parcel
import android.os.Parcelable

class AppConfigBean():Parcelable{
    var homePage:String? = null
    var path: String? = null
    var packageId:String? = null
    var fileId: String? = null

    constructor(parcel: Parcel) : this() {
        homePage = parcel.readString()
        path = parcel.readString()
        packageId = parcel.readString()
        fileId = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(homePage)
        parcel.writeString(path)
        parcel.writeString(packageId)
        parcel.writeString(fileId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppConfigBean> {
        override fun createFromParcel(parcel: Parcel): AppConfigBean {
            return AppConfigBean(parcel)
        }

        override fun newArray(size: Int): Array<AppConfigBean?> {
            return arrayOfNulls(size)
        }
    }

}
