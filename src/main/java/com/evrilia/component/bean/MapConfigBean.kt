/*
 * Parcelable holder of a nullable mapKey and serviceId, written and read back in that order.
 */
package com.evrilia.component.bean

import android.os.Parcel
import android.os.Parcelable

class MapConfigBean() :
    Parcelable {
    var mapKey: String? = null
    var serviceId: Long? = null

    constructor(parcel: Parcel) : this() {
        mapKey = parcel.readString()
        // readValue returns the boxed Long or the null that writeValue stored; as? gives null
        // instead of throwing if any other type comes back.
        serviceId = parcel.readValue(Long::class.java.classLoader) as? Long
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mapKey)
        parcel.writeValue(serviceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MapConfigBean> {
        override fun createFromParcel(parcel: Parcel): MapConfigBean {
            return MapConfigBean(parcel)
        }

        override fun newArray(size: Int): Array<MapConfigBean?> {
            return arrayOfNulls(size)
        }
    }
}
