/*
 * Parcelable project whose id and name are never null: both start as empty strings.
 */
package com.evrilia.component.bean

import android.os.Parcel
import android.os.Parcelable

class ProjectBean() : Parcelable {
    var id: String = ""
    var name: String = ""

    constructor(parcel: Parcel) : this() {
        // A null read from the parcel becomes an empty string, so id and name stay non-null after
        // unparceling too.
        id = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ProjectBean> {
        override fun createFromParcel(parcel: Parcel): ProjectBean {
            return ProjectBean(parcel)
        }

        override fun newArray(size: Int): Array<ProjectBean?> {
            return arrayOfNulls(size)
        }
    }
}
