/*
 * Loads one mixed native feed ad from YdSDK into a FrameLayout inflated from item_ad_container,
 * and gives that container to the caller through onAdSuccess. Once the ad loads, renderAdView
 * registers the event listener, clears the container and adds a NativeAdView. It then either lets
 * the SDK render an express template, or fills item_mix_native with the material's title,
 * description, call-to-action, image or video and logo before calling prepare. PointUtil records
 * points for the request, failure, success and show. The loaded NativeAd is kept in ad so that
 * destroy can release it.
 */
package com.ixroto.base.ad

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.base.R
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.http.PointUtil
import com.sdk.debug.LogUtils
import com.yd.saas.api.AdParams
import com.yd.saas.api.mixNative.NativeAd
import com.yd.saas.api.mixNative.NativeAdView
import com.yd.saas.api.mixNative.NativeEventListener
import com.yd.saas.api.mixNative.NativeLoadListener
import com.yd.saas.api.mixNative.NativePrepareInfo
import com.yd.saas.common.util.Check
import com.yd.saas.config.exception.YdError
import com.yd.saas.config.utils.DeviceUtil
import com.yd.saas.ydsdk.api.YdSDK

class    InformationFlowAd {
    companion object {
        //首页广告
        const val FIRST_TYPE = 1

        //设置界面广告
        const val SETTING_TYPE = 2

        //个人中心广告
        const val MINE_TYPE = 3
    }

    /**
     * Holds only the most recently loaded ad, set in onNativeAdLoaded.
     */
    internal var ad: NativeAd? = null


    private val adContainerWidth: Int by lazy {

        // The value is in dp: the screen width in dp minus 40. Example: 1080 px at density 3 gives
        // 360 dp, which leaves 320.
        DeviceUtil.px2dip(DeviceUtil.getMobileWidth()) - (10 * 4)
    }
    private val adContainerHeight: Float by lazy { 150f }
    /**
     * In pixels. It is also the width given to the video view in the self-rendered layout.
     */
    internal val imageWidth: Int by lazy {
        DeviceUtil.dip2px(160f)
    }
    private val imageHeight: Int by lazy {

        DeviceUtil.dip2px(100f)
    }


    //信息流广告
    private var informFlowAdType = 1

    //信息流广告
    fun load(
        context: Context,
        adType: Int,
        adInterface: AdInterface,
    ) {
        // One key for each screen type.
        val imgId = when (adType) {
            FIRST_TYPE -> {
                "YOUR_FLOW_FIRST_AD_KEY"
            }
            SETTING_TYPE -> {
                "YOUR_FLOW_SETTING_AD_KEY"
            }
            MINE_TYPE -> {
                "YOUR_FLOW_MINE_AD_KEY"
            }
            else -> {
                ""
            }

        }


        // An exception thrown while inflating or starting the request is only printed, and no
        // adInterface callback follows from it.
        try {
            // The root of this layout is cast to FrameLayout. It becomes the container that is
            // rendered into and handed to the caller.
            val adContainerView = View.inflate(context, R.layout.item_ad_container, null)

            (adContainerView as FrameLayout).run {
                // Express sizes are the dp width and a height of 150, with auto height and full
                // width both requested. The accepted image sizes are in pixels.
                val adParams = AdParams.Builder(imgId)
                    .setExpressHeight(adContainerHeight).setExpressWidth(adContainerWidth)
                    .setExpressAutoHeight()
                    .setExpressFullWidth()
                    //自渲染所需的约束图片尺寸，信息流这个属性必须设置。如果没设置，则不会展示
                    .setImageAcceptedHeight(imageHeight).setImageAcceptedWidth(imageWidth).build()
                YdSDK.loadMixNative(
                    context,
                    adParams,
                    object : NativeLoadListener {
                        // The caller is told about the failure before the log entry and the
                        // failure point that carries the SDK's message.
                        override fun onAdFailed(error: YdError) {
                            //加载失败的回调
                            adInterface.onAdFailed()
                            LogUtils.e("广告:${error.msg}")
                            PointUtil.adPoint(
                                "xinxiliu_failed",
                                "5",
                                "33",
                                adType.toString(),
                                "0",
                                error.msg
                            )
                        }

                        // The ad is rendered into the container before the container is handed
                        // out. Any exception from rendering, such as a non-Activity context or a
                        // missing view id, becomes onAdFailed.
                        override fun onNativeAdLoaded(nativeAd: NativeAd) {
                            try {
                                //加载成功的回调
                                LogUtils.e("广告:加载成功")
                                ad = nativeAd
                                renderAdView(context, nativeAd, this@run, adInterface, adType)
                                // The caller receives the filled FrameLayout, not the NativeAd.
                                adInterface.onAdSuccess(this@run)
                                PointUtil.adPoint(
                                    "xinxiliu_success",
                                    "2",
                                    "33",
                                    adType.toString(),
                                    "1",
                                    ""
                                )
                                PointUtil.adPoint(
                                    "xinxiliu_show",
                                    "3",
                                    "33",
                                    adType.toString(),
                                    "",
                                    ""
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                adInterface.onAdFailed()
                            }


                        }
                    }
                )
                // This request point is sent once loadMixNative has been called.
                PointUtil.adPoint(
                    "xinxiliu_ad",
                    "1",
                    "33",
                    adType.toString(),
                    "",
                    ""
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun setNativeEvent(
        activity: Context,
        nativeAd: NativeAd,
        adContainer: ViewGroup,
        adInterface: AdInterface,
        adType: Int
    ) {
        // Ad events go to InformationFlowNativeEventListener together with the caller's interface,
        // the ad type and the container.
        val listener: NativeEventListener =
            InformationFlowNativeEventListener(adInterface, adType, adContainer)
        nativeAd.setNativeEventListener(listener)

    }


    /**
     * The context must be an Activity, because both render paths cast it before calling prepare.
     * Otherwise a ClassCastException is thrown back to onNativeAdLoaded.
     */
    internal fun renderAdView(
        activity: Context,
        nativeAd: NativeAd,
        adContainer: ViewGroup,
        adInterface: AdInterface,
        adType: Int
    ) {
        setNativeEvent(activity, nativeAd, adContainer, adInterface, adType)
        // The listener is registered first. Clearing the container keeps a repeated render from
        // stacking views on top of older ones.
        adContainer.removeAllViews();

        //透传View
        val mAdView = NativeAdView(activity)
        adContainer.addView(mAdView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))

        //动态渲染模版
        if (nativeAd.isNativeExpress) {
            // Express path: the SDK's media view fills the NativeAdView, and no custom layout is
            // passed. prepare gets only the activity before the method returns.
            mAdView.addView(
                nativeAd.adMaterial.adMediaView,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
            nativeAd.renderAdContainer(mAdView, null);

            //mAdView就是 透传 view
            val prepareInfo = NativePrepareInfo()

            prepareInfo.activity = (activity as Activity)

            //执行预渲染操作
            nativeAd.prepare(prepareInfo)
            return
        } //else 自渲染 继续走代码

        //自渲染
        //如果是自定义主题规则 就需要自定义布局 所以布局内容可自由定制
        //如果使用默认的 那么控件种类也是固定的，直接书写控件的配置就可以

        val adContainerView = View.inflate(activity, R.layout.item_mix_native, null)
        // Self-render path: the custom layout fills the NativeAdView and is registered with
        // renderAdContainer.
        mAdView.addView(adContainerView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        //用mAdView 渲染 adContainerView
        nativeAd.renderAdContainer(mAdView, adContainerView)


        // requireViewById throws if an id is missing from item_mix_native. That exception is also
        // turned into onAdFailed by the caller.
        val titleView = adContainerView.requireViewById<TextView>(R.id.title)
        val subTitleView = adContainerView.requireViewById<TextView>(R.id.des)
        val mainImageView: ImageView = adContainerView.requireViewById(R.id.image)
        val mediaLayout: FrameLayout = adContainerView.requireViewById(R.id.media_container)
        val adLogo: ImageView = adContainerView.requireViewById(R.id.iv_ad_logo)

        val closeView: View = adContainerView.requireViewById(R.id.iv_close)
        val action: TextView = adContainerView.requireViewById(R.id.btn_action)


        // Clicking close empties the caller's container. The same view is also given to the SDK as
        // closeView.
        closeView.setOnClickListener {
            adContainer.removeAllViews()
        }
        //get广告素材
        val material = nativeAd.adMaterial

        //渲染各种素材

        titleView.setText(material.title);

        subTitleView.setText(material.description);
        // When the material has no call-to-action text, a fixed label is shown instead.
        if (TextUtils.isEmpty(material.callToAction)) {
            action.setText("查看详情")
        } else {
            action.setText(material.callToAction)
        }
        //视频类型素材
        if (material.adType == 3 && material.adMediaView != null) {
            //渲染
            mainImageView.visibility = View.GONE
            // Video material hides the still image and places the media view in the media
            // container, imageWidth pixels wide.
            mediaLayout.addView(
                material.adMediaView,
                ViewGroup.LayoutParams(imageWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            )
        } else {
            //渲染
            //渲染
            var url = material.mainImageUrl
            // Without a main image URL, the first non-null entry of imageUrlList is used.
            if (TextUtils.isEmpty(url)) {
                url = Check.findFirstNonNull(material.imageUrlList)
            }
            LogUtils.e("广告:$url")
            // The image is loaded through InformationFlowAdImageTarget, which is given the layout,
            // image view, this instance, context and media container. With no URL, nothing is
            // loaded.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(activity).load(url)
                    .into(
                        InformationFlowAdImageTarget(
                            adContainerView,
                            mainImageView,
                            this,
                            activity,
                            mediaLayout
                        )
                    )
            }
        }


        // A ready logo bitmap takes priority over loading adLogoUrl.
        if (material.adLogo != null) adLogo.setImageBitmap(material.adLogo) else if (!TextUtils.isEmpty(
                material.adLogoUrl
            )
        ) {
            Glide.with(activity).load(material.adLogoUrl)
                .into(adLogo)
        }

        //prepare views

        //prepare views
        val prepareInfo = NativePrepareInfo()

        // The whole item is registered as the click area, along with the close, call-to-action and
        // image views.
        prepareInfo.activity = (activity as Activity)
        prepareInfo.closeView = closeView
        prepareInfo.clickView = adContainerView
        prepareInfo.ctaView = action
        prepareInfo.imageView = mainImageView

        //执行预渲染操作
        nativeAd.prepare(prepareInfo)

        // In a Google-tagged build the close button is hidden after prepare, so its listener
        // cannot empty the container.
        if (isGoogleTag()){
            closeView.visibility=View.GONE
        }


    }


    /**
     * Only the ad held in ad is released.
     */
    fun destroy() {
        ad?.destroy()
    }


}
