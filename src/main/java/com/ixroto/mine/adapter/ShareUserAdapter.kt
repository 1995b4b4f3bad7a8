/*
 * Binds ShareUser rows by showing a contact label and mapping the user's access value to a
 * permission text. Delete taps go to delCallBack, and the bottom divider is hidden on the last row
 * of longer lists. The owner assigns delCallBack and videoType; both default to no-ops.
 */
package com.ixroto.mine.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.belsato.cloudbirds.mine.R
import com.ixroto.base.bean.ShareUser
import com.ixroto.mine.helper.devShareLook
import com.ixroto.mine.helper.devShareLookAndVideo
import com.ixroto.mine.helper.devShareLookAndVideoAndCall

class ShareUserAdapter : BaseQuickAdapter<ShareUser, BaseViewHolder>(R.layout.mine_share_user_list_item) {
    var delCallBack: (ShareUser) -> Unit = {}
    var videoType: () -> Boolean = { false }
    override fun convert(holder: BaseViewHolder, item: ShareUser) {
        // The label falls back from phone to email to username, and an empty string counts as
        // missing.
        if (!item.phone.isNullOrEmpty()) {
            holder.setText(R.id.tv_phone, item.phone)
        } else if (!item.email.isNullOrEmpty()) {
            holder.setText(R.id.tv_phone, item.email)
        } else {
            holder.setText(R.id.tv_phone, item.username)
        }

        holder.setText(
            R.id.tv_tip,
            when (item.access) {
                devShareLook() -> {
                    com.belsato.cloudbirds.res.R.string.only_video
                }

                // Only this access level reads videoType, so the playback wording depends on the
                // owner's flag.
                devShareLookAndVideo() -> {
                    if (videoType()) com.belsato.cloudbirds.res.R.string.look_video_playback else com.belsato.cloudbirds.res.R.string.look_video
                }

                devShareLookAndVideoAndCall() -> {
                    com.belsato.cloudbirds.res.R.string.look_video
                }


                else -> {
                    com.belsato.cloudbirds.res.R.string.only_video
                }
            }
        )

        holder.getView<ImageView>(R.id.iv_del).setOnClickListener {
            delCallBack(item)
        }

        // The divider is hidden only on the last row once the list has six or more items: with 3
        // items the last row keeps it, with 6 it does not.
        holder.setVisible(R.id.line, getItemPosition(item) != itemCount-1 || itemCount < 6)
    }
}
