/*
 * Shows four video pages, one per position 0 to 3, each with its own video view made up front.
 * Binding a page inserts that position's video view into the page's VideoScaleLayout and records
 * the layout by position. The OSD and scale methods reach a page only through that record, so a
 * page must be bound first. Taps on a page are passed to onClickItemListener along with the page
 * index.
 */
package com.ixroto.live.adapter.four

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belsato.cloudbirds.live.R
import com.ixroto.live.view.VideoScaleLayout
import com.sdk.media.IPCVideoView

class FourLivePageAdapter(
    val context: Context
) : RecyclerView.Adapter<FourLivePageAdapter.PageViewHolder>() {

    interface OnClickItemListener {
        fun onSingleTap(view: View, index: Int)
        fun onDoubleTap(view: View, index: Int)
    }

    inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Built on first access with one video view per position 0 to 3; binding a position again
     * reuses the same instance.
     */
    private val textureViewHashMap: HashMap<Int, IPCVideoView> by lazy {
        val hashMap = HashMap<Int, IPCVideoView>()
        hashMap[0] = IPCVideoView(context)
        hashMap[1] = IPCVideoView(context)
        hashMap[2] = IPCVideoView(context)
        hashMap[3] = IPCVideoView(context)
        hashMap
    }

    /**
     * Filled in onBindViewHolder. Until a position is bound, the setters below do nothing for it.
     */
    private val videoScaleLayoutHashMap: HashMap<Int, VideoScaleLayout> by lazy { HashMap() }

    fun setOsd(index: Int, osd: String) {
        videoScaleLayoutHashMap[index]?.findViewById<TextView>(R.id.tv_osd)?.text = osd
    }

    fun setOsdIsVisible(index: Int, isVisible: Boolean) {
        videoScaleLayoutHashMap[index]?.findViewById<TextView>(R.id.tv_osd)?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setScaleIsVisible(index: Int, isVisible: Boolean) {
        videoScaleLayoutHashMap[index]?.findViewById<View>(R.id.i_scale)?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * These three use !!, so they throw NullPointerException when no layout is recorded for the
     * index.
     */
    fun getScaleView(index: Int): View = videoScaleLayoutHashMap[index]?.findViewById<View>(R.id.i_scale)!!
    fun addScale(index: Int): Float = videoScaleLayoutHashMap[index]?.addScale()!!
    fun cutScale(index: Int): Float = videoScaleLayoutHashMap[index]?.cutScale()!!
    fun setScale(index: Int, scale: Float) {
        videoScaleLayoutHashMap[index]?.setScale(scale)
    }

    fun resetScale(index: Int) {
        videoScaleLayoutHashMap[index]?.resetScale()
    }

    /**
     * Always reads page 0's layout, so it throws unless position 0 has been bound.
     */
    fun getFocusImageView(): ImageView = videoScaleLayoutHashMap[0]!!.findViewById<View>(R.id.iv_video_panel_one) as ImageView

    fun getTextureCameraView(position: Int) = textureViewHashMap[position]!!

    var onClickItemListener: OnClickItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.live_four_one_page_item, parent, false)
        return PageViewHolder(itemView)
    }

    /**
     * Kept at four to match the four entries in textureViewHashMap; any other position would get
     * null from that map.
     */
    override fun getItemCount(): Int = 4

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {

        holder.itemView.findViewById<VideoScaleLayout>(R.id.one_layout).setOnClickListener(VideoClickListener(this, position))
        holder.itemView.findViewById<VideoScaleLayout>(R.id.one_layout).addTextureCameraView(textureViewHashMap[position])
        // Overwrites any earlier entry, so the control methods act on the layout most recently
        // bound for this position.
        videoScaleLayoutHashMap[position] = holder.itemView.findViewById<VideoScaleLayout>(R.id.one_layout)

    }

    /**
     * Reads onClickItemListener on each tap rather than at bind time, so a listener set after
     * binding still gets the taps.
     */
    class VideoClickListener(private val pageAdapter: FourLivePageAdapter, private val index: Int) : VideoScaleLayout.OnClickListener {
        override fun onSingleClick(view: View) {
            pageAdapter.onClickItemListener?.onSingleTap(view, index)
        }

        override fun onDoubleClick(view: View) {
            pageAdapter.onClickItemListener?.onDoubleTap(view, index)
        }

    }

}
