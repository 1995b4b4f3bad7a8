/*
 * Loads each image URL string of a zhpan banner view into the item_msg_banner layout through
 * Glide, with no placeholder and no click handling. Null or empty URLs load nothing.
 */
package com.belsato.cloudbirds.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.R
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class MsgBannerAdapter : BaseBannerAdapter<String>() {
    override fun bindData(holder: BaseViewHolder<String?>, data: String?, position: Int, pageSize: Int) {
        val image: ImageView = holder.findViewById(R.id.banner_image)
        if (data != null) if (!TextUtils.isEmpty(data)) Glide.with(image).load(data).into(image)
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_msg_banner
    }

}
