package com.ixroto.base.bean

import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * Copies through a Gson JSON round trip, replacing only msgTime and msgDate.
 */
fun MessageDetail.copyWithMsgTime(msgTime: String, msgDate: String): MessageDetail {
    val result = Gson().toJsonTree(this).asJsonObject
    result.addProperty("msgTime", msgTime)
    result.addProperty("msgDate", msgDate)
    val element: JsonElement? = result.get("id")
    // Gson omits null id; restore it as empty to keep it non-null.
    if (element == null || element.isJsonNull) {
        result.addProperty("id", "")
    }

    return Gson().fromJson(result, MessageDetail::class.java)
}

/**
 * One page of messages: the total the server counts, the page number and the page's messages.
 */
data class Message(
    val total: Int,
    val page: Int,
    val data: ArrayList<MessageDetail>
)
