/*
 * Holds an update check result that can travel in a Bundle or Intent as a Parcelable.
 */
package com.cq.zfcxjw.ss.data.protocol

import android.os.Parcel
import android.os.Parcelable

/**
 * Latest version from the server. versionControl: 1 forced, 2 recommended, 3 ignorable.
 * packageSize is in megabytes.
 */
data class UpdateInfo(
    val latestVersion: String = "",
    val versionCode: Int = 0,
    val versionControl: Int = 0,
    val content: String? = null,
    val packageSize: Double = 0.0
) : Parcelable {

    /**
     * The write order is latestVersion, versionCode, versionControl, content, packageSize.
     * createFromParcel reads in exactly this order, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(latestVersion)
        dest.writeInt(versionCode)
        dest.writeInt(versionControl)
        dest.writeString(content)
        dest.writeDouble(packageSize)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UpdateInfo> {
        /**
         * Arguments are evaluated left to right, which matches the write order. A null
         * latestVersion read back becomes an empty string.
         */
        override fun createFromParcel(source: Parcel) = UpdateInfo(
            source.readString() ?: "", source.readInt(), source.readInt(), source.readString(), source.readDouble()
        )

        override fun newArray(size: Int) = arrayOfNulls<UpdateInfo>(size)
    }
}
