package com.ixroto.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * One AI summary of a day's events. Parcelable, as the summary screen receives a list of them
 * in its intent.
 */
data class Summaries(
    val eventId: String,
    val title: String,
    val overview: String,
    val eventUpdateTime: Long
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eventId)
        dest.writeString(title)
        dest.writeString(overview)
        dest.writeLong(eventUpdateTime)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Summaries> {
        override fun createFromParcel(source: Parcel): Summaries = Summaries(
            source.readString() ?: "", source.readString() ?: "", source.readString() ?: "", source.readLong()
        )

        override fun newArray(size: Int): Array<Summaries?> = arrayOfNulls(size)
    }
}
