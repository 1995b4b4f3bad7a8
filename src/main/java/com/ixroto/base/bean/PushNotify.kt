package com.ixroto.base.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One push message, as the push channels deliver it (snake_case keys of the payload) and as the
 * splash hands it to TabActivity ("pushNotify" extra). jumpType picks the screen it opens.
 */
data class PushNotify(
    val did: String = "",
    val dsIndex: String = "",
    @SerializedName("dev_name") val devName: String = "",
    @SerializedName("dev_type") val devType: String = "",
    @SerializedName("mesg_type") val mesgType: String = "",
    @SerializedName("jump_type") val jumpType: String = "",
    val msgId: String = "",
    @SerializedName("msg_date") val msgDate: String = "",
    @SerializedName("msg_time") val msgTime: String = "",
    @SerializedName("event_id") val eventId: String = "",
    var title: String = ""
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(did, dsIndex, devName, devType, mesgType, jumpType, msgId, msgDate, msgTime, eventId, title)
            .forEach { dest.writeString(it) }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PushNotify> {
            override fun createFromParcel(source: Parcel): PushNotify {
                val v = List(11) { source.readString() ?: "" }
                return PushNotify(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10])
            }

            override fun newArray(size: Int) = arrayOfNulls<PushNotify>(size)
        }
    }
}
