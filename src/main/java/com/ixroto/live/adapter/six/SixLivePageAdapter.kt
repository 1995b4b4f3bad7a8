/*
 * Serves a fixed set of six pages, each showing one pre-built IPCVideoView inside a
 * VideoScaleLayout, and passes taps on a page back with its index. The six video views are created
 * once on first use and reused whenever a page is bound again. Binding a position attaches that
 * position's video view and records its VideoScaleLayout. Because of this, setOsd and the scale
 * methods only reach a page after it has been bound. Single and double taps go from each page's
 * VideoClickListener to onClickItemListener.
 */
package com.ixroto.live.adapter.six

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belsato.cloudbirds.live.R
import com.ixroto.live.view.VideoScaleLayout
import com.sdk.media.IPCVideoView

/**
 * remark：直播六分屏Adapter
 */
class SixLivePageAdapter(val context: Context) :
    RecyclerView.Adapter<SixLivePageAdapter.PageViewHolder>() {

    /**
     * Keys 0 to 5 match getItemCount. Each position keeps the same view instance across rebinds,
     * so a view returned earlier by getTextureCameraView stays the one on screen.
     */
    private val textureViewHashMap by lazy {
        hashMapOf<Int, IPCVideoView>(
            0 to IPCVideoView(context),
            1 to IPCVideoView(context),
            2 to IPCVideoView(context),
            3 to IPCVideoView(context),
            4 to IPCVideoView(context),
            5 to IPCVideoView(context),
        )
    }

    /**
     * Filled only by onBindViewHolder. A position has no entry until it is first bound, and a
     * later bind of the same position replaces the entry.
     */
    private val videoScaleLayoutHashMap by lazy {
        hashMapOf<Int, VideoScaleLayout?>()
    }

    /**
     * When this is null, taps on any page are ignored.
     */
    var onClickItemListener: OnClickItemListener? = null

    inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Captures the position at bind time, so both tap kinds report the index of the page that was
     * bound.
     */
    class VideoClickListener(
        private val pageAdapter: SixLivePageAdapter,
        private val index: Int
    ) :
        VideoScaleLayout.OnClickListener {
        override fun onSingleClick(view: View) {
            pageAdapter.onClickItemListener?.onSingleTap(view, index)
        }

        override fun onDoubleClick(view: View) {
            pageAdapter.onClickItemListener?.onDoubleTap(view, index)
        }
    }

    interface OnClickItemListener {
        fun onSingleTap(view: View, index: Int)
        fun onDoubleTap(view: View, index: Int)
    }

    /**
     * Every page inflates the same layout, and viewType is not used.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
        PageViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.live_four_one_page_item, parent, false)
        )

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // Each bind installs a new listener carrying the current position.
        holder.itemView.findViewById<VideoScaleLayout>(R.id.one_layout).setOnClickListener(
            VideoClickListener(
                this,
                position
            )
        )
        // Positions stay within 0 to 5 because the item count is 6, so this lookup finds a view.
        holder.itemView.findViewById<VideoScaleLayout>(R.id.one_layout)
            .addTextureCameraView(textureViewHashMap[position]!!)
        // The i_scale view is hidden on every page.
        holder.itemView.findViewById<View>(R.id.i_scale).visibility = View.GONE
        videoScaleLayoutHashMap[position] = holder.itemView.findViewById(R.id.one_layout)
    }

    /**
     * 获取对应分屏的视频View，position 为 0-5
     */
    fun getTextureCameraView(position: Int): IPCVideoView = textureViewHashMap[position]!!

    /**
     * Fixed at 6 to match the six keys of textureViewHashMap.
     */
    override fun getItemCount(): Int = 6

    /**
     * 设置分屏显示的Osd
     */
    fun setOsd(index: Int, osd: String) {
        // Does nothing for an index that has not been bound yet.
        videoScaleLayoutHashMap[index]?.findViewById<TextView>(R.id.tv_osd)?.text = osd
    }

    /**
     * 分屏放大
     */
    fun addScale(index: Int): Float = videoScaleLayoutHashMap[index]?.addScale()!!

    /**
     * 分屏缩小
     */
    fun cutScale(index: Int): Float = videoScaleLayoutHashMap[index]?.cutScale()!!

    /**
     *  分屏还原
     */
    fun resetScale(index: Int) {
        // Does nothing for an index that has not been bound yet.
        videoScaleLayoutHashMap[index]?.resetScale()
    }

    /**
     * 获取当前缩放比例
     */
    fun getScale(index: Int): Float = videoScaleLayoutHashMap[index]?.getScale() ?: 0f
}
