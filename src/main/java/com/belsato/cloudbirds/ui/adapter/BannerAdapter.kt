/*
 * Binds each Banner page of a zhpan banner view to an image loaded with Glide and to a click that
 * opens BannerWebAC for the banner's link. Every page uses the item_me_banner layout.
 */
package com.belsato.cloudbirds.ui.adapter

import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.BannerWebAC
import com.belsato.own.md.db.Banner
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

class BannerAdapter : BaseBannerAdapter<Banner>() {
    override fun bindData(holder: BaseViewHolder<Banner?>, data: Banner?, position: Int, pageSize: Int) {
        val image: ImageView = holder.findViewById(R.id.banner_image)
        if (data != null) {
            // A blank image path skips the Glide load and leaves the image view as it is. When a
            // path is present, mm_img shows until the image arrives.
            if (!TextUtils.isEmpty(data.imgPath)) {
                Glide.with(image).load(data.imgPath).placeholder(R.mipmap.mm_img).into(image)
            }
            image.setOnClickListener {
                // A click on a banner with no url does nothing. Otherwise the url and title are
                // passed as the loadurl and loadtitle extras.
                if (!TextUtils.isEmpty(data.url)) {
                    val intent = Intent(holder.itemView.context, BannerWebAC::class.java)
                    intent.putExtra("loadurl", data.url)
                    intent.putExtra("loadtitle", data.title)
                    holder.itemView.context.startActivity(intent)
                }
            }
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_me_banner
    }

}
