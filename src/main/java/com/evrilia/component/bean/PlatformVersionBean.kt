/*
 * Parcelable pair of nullable version and platformFlag strings.
 */
package com.evrilia.component.bean

import android.os.Parcel
import android.os.Parcelable

class PlatformVersionBean():Parcelable{
    var version: String? = null
    var platformFlag:String? = null

    /**
     * Reads in the order writeToParcel writes, version then platformFlag; changing the order on
     * only one side swaps the two values.
     */
    constructor(parcel: Parcel) : this() {
        version = parcel.readString()
        platformFlag = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        parcel.writeString(platformFlag)
    }
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
    companion object CREATOR : Parcelable.Creator<PlatformVersionBean> {
        override fun createFromParcel(parcel: Parcel): PlatformVersionBean {
            return PlatformVersionBean(parcel)
        }

        override fun newArray(size: Int): Array<PlatformVersionBean?> {
            return arrayOfNulls(size)
        }
    }
}
