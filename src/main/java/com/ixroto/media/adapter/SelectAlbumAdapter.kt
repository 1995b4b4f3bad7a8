/*
 * Binds AlbumItem rows into one layout that holds three sections: a date header, a picture tile
 * and a video tile. Each bind shows exactly one section, chosen first by isTimeItem and then by
 * isVideo. Non-header rows also load a thumbnail through GlideEngine and bind a selection check
 * box that is visible only in edit mode.
 */
package com.ixroto.media.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belsato.cloudbirds.media.R
import com.ixroto.base.utils.Screen
import com.ixroto.media.bean.AlbumItem
import com.ixroto.media.helper.GlideEngine
import com.ixroto.media.viewmodel.AlbumViewModel

class SelectAlbumAdapter :
    BaseQuickAdapter<AlbumItem, BaseViewHolder>(R.layout.media_album_list_item) {

    var callBack: AlbumViewModel.LocalQueryCallBack? = null

    override fun convert(holder: BaseViewHolder, item: AlbumItem) {
        // Holders are reused, so every branch sets the visibility of all three sections; header
        // rows return early and load no image.
        if (item.isTimeItem) {
            holder.getView<View>(R.id.rl_pic_layout).visibility = View.GONE
            holder.getView<View>(R.id.rl_video_layout).visibility = View.GONE
            holder.getView<View>(R.id.tv_date).visibility = View.VISIBLE
            holder.setText(R.id.tv_date, item.time)
            return
        } else {
            // Video rows draw into iv_video_pic and picture rows into iv_bg; 4dp is converted to
            // pixels for the current screen.
            GlideEngine.createGlideEngine().loadImage(
                context,
                item.path,
                if (item.isVideo) holder.getView<ImageView>(R.id.iv_video_pic) else holder.getView<ImageView>(R.id.iv_bg),
                Screen.dip2px(context, 4f),
                com.belsato.cloudbirds.res.R.mipmap.ic_live_bg
            )

        }

        if (item.isVideo) {
            holder.getView<View>(R.id.rl_pic_layout).visibility = View.GONE
            holder.getView<View>(R.id.rl_video_layout).visibility = View.VISIBLE
            holder.getView<View>(R.id.tv_date).visibility = View.GONE
            holder.setText(R.id.tv_device_name, item.devName)
            holder.setText(R.id.tv_video_name, item.timeStr)

            //视频是否选中
            holder.setEnabled(R.id.cb_select, item.select)
            // setGone with !isEdit hides the check box outside edit mode; for example, isEdit
            // false gives setGone(true).
            holder.setGone(R.id.cb_select, !item.isEdit)
        } else {
            holder.getView<View>(R.id.rl_pic_layout).visibility = View.VISIBLE
            holder.getView<View>(R.id.rl_video_layout).visibility = View.GONE
            holder.getView<View>(R.id.tv_date).visibility = View.GONE

            //图片是否选中
            holder.setEnabled(R.id.cb_select_state, item.select)
            holder.setGone(R.id.cb_select_state, !item.isEdit)
        }
    }
}
