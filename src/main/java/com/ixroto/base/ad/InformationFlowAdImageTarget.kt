package com.ixroto.base.ad

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts a feed ad's main image in place once Glide has it, in place of the media layout; without an
 * image the ad is dropped.
 */
class InformationFlowAdImageTarget(
    private val adContainerView: View,
    private val mainImageView: ImageView,
    private val informationFlowAd: InformationFlowAd,
    private val context: Context,
    private val mediaLayout: FrameLayout
) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        mediaLayout.visibility = View.GONE
        mainImageView.visibility = View.VISIBLE
        mainImageView.setImageDrawable(resource)
        adContainerView.visibility = View.VISIBLE
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        adContainerView.visibility = View.GONE
        informationFlowAd.destroy()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        mainImageView.setImageDrawable(placeholder)
    }
}
