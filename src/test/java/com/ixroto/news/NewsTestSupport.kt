package com.ixroto.news

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import cam.server.CamServer
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [check] holds (20 s at most); else fails naming [what] and the message calls the server had. */
fun CamServer.await(what: String, check: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out: $what, ${requests.filter { "icp" in it || "cloud" in it }}")
}

/** Clicks the row at [position]: the one laid out, else one bound on its own (a row the layout leaves off screen). */
fun RecyclerView.clickRow(position: Int) {
    @Suppress("UNCHECKED_CAST") val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    (findViewHolderForAdapterPosition(position) ?: a.createViewHolder(this, a.getItemViewType(position)).also { a.bindViewHolder(it, position) })
        .itemView.performClick()
}
