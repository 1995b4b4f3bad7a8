/*
 * Lists VideoMate entries from a Vector. Each row is a new SaveVideoView that binds its own entry,
 * its position, the activity and the source tag.
 */
package com.belsato.cloudbirds.ui.adapter.old

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.ui.function.main.SaveVideoView
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.BaseAdapter
import com.belsato.own.md.mate.VideoMate
import java.util.Vector

class AlbumVideoAdapter(
    private val ac: BaseAC, // 上下文
    private var mates: Vector<VideoMate>, // 文件数据
    private var from: String?, //来源
) : BaseAdapter() {
    override fun getItemCount() = mates.size
    /**
     * Every view type produces the same SaveVideoView holder, and the parent is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(SaveVideoView(ac))
    /**
     * The position is passed on, so the view receives the adapter index of its item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (mates[position] != null) {
            val mate = mates[position]
            (holder.itemView as SaveVideoView).bind(mate, position, ac, from)
        }
    }

    //region Holder
    inner class Holder(itemView: SaveVideoView) : RecyclerView.ViewHolder(itemView)
    //endregion
}
