/*
 * Holds whether tracking is on and when it started, and carries that pair through Android Parcels.
 * The Parcel constructor must read the fields in the order writeToParcel writes them: a byte flag,
 * then a long.
 */
package com.evrilia.component.bean

import android.os.Parcel
import android.os.Parcelable

class TrackLocalBean() : Parcelable {

    //是否开启跟踪
    var isOnWork = false

    /**
     * Defaults to the creation moment in epoch milliseconds; the Parcel constructor overwrites it
     * with the stored value.
     */
    var startTime = System.currentTimeMillis()

    constructor(parcel: Parcel) : this() {
        // Any nonzero byte reads as true, matching the 1 or 0 written below.
        isOnWork = parcel.readByte() != 0.toByte()
        startTime = parcel.readLong()
    }


    override fun toString(): String {
        return "TrackLocalBean(isOnWork=$isOnWork, startTime=$startTime)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isOnWork) 1 else 0)
        parcel.writeLong(startTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrackLocalBean> {
        override fun createFromParcel(parcel: Parcel): TrackLocalBean {
            return TrackLocalBean(parcel)
        }

        override fun newArray(size: Int): Array<TrackLocalBean?> {
            return arrayOfNulls(size)
        }
    }
}
