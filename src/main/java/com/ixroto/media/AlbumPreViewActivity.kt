/*
 * Full-screen preview of one album entry passed in through the intent extras url, isVideo, date
 * and time. onDate turns these into a jump action and a one-item AlbumItem list. onViewBing then
 * sets the status bar colour and calls jumpPage, which loads the item into the picture or video
 * fragment and shows it in fl_fragment_container. The right button and the back key go to
 * whichever fragment is visible.
 */
package com.ixroto.media

import android.os.Bundle
import android.view.View
import com.belsato.cloudbirds.media.R
import com.belsato.cloudbirds.media.databinding.MediaAlbumPreviewActivityBinding
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.media.bean.AlbumItem
import com.ixroto.media.fragment.PrePictureFragment
import com.ixroto.media.fragment.PreVideoFragment

class AlbumPreViewActivity : BaseActivity<MediaAlbumPreviewActivityBinding>() {

    /**上个页面传递过来图片view路径*/
    private val url by lazy { intent?.getStringExtra("url") ?: "" }

    /**上个页面传递过来是否是视频*/
    private val isVideo by lazy { intent?.getBooleanExtra("isVideo", false) }

    /**上个页面传递过来视频日期*/
    private val date by lazy { intent?.getStringExtra("date") ?: "" }

    /**上个页面传递过来视频时间*/
    private val time by lazy { intent?.getStringExtra("time") ?: "" }

    /**图片*/
    private val prePictureFragment by lazy { PrePictureFragment(com.belsato.cloudbirds.res.R.color.black) }

    /**视频*/
    private val preVideoFragment by lazy { PreVideoFragment() }

    /**跳转页面*/
    private var jumpAction = 0

    /**传递过来视频参数*/
    private var jumpRes = listOf<AlbumItem>()

    /**当前第几个*/
    private var jumpIndex = 0

    /**进入具体设备预览图片*/
    private val ALBUM_JUMP_PREVIEW_PIC = 1

    /**进入具体设备预览视频*/
    private val ALBUM_JUMP_PREVIEW_VIDEO = 2

    override fun getViewBind(): MediaAlbumPreviewActivityBinding {
        return MediaAlbumPreviewActivityBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        // isVideo is nullable because the intent may be null; comparing with true makes a null or
        // false flag fall back to picture preview.
        jumpAction = if (isVideo == true) {
            ALBUM_JUMP_PREVIEW_VIDEO
        } else {
            ALBUM_JUMP_PREVIEW_PIC
        }

        // This list always holds exactly one item, so jumpIndex 0 in jumpPage selects it.
        jumpRes = mutableListOf<AlbumItem>().apply {
            add(AlbumItem(isVideo = isVideo == true, path = url, date = date, barTime = time))
        }
    }

    override fun onViewBing() {
        setStatusBarColor(com.belsato.cloudbirds.res.R.color.color_000000)
        openEdit(false)
        jumpPage()
    }

    /**
     * Depends on onDate having run: with the defaults (jumpAction 0, empty jumpRes) neither branch
     * matches and nothing is shown.
     */
    private fun jumpPage() {
        if (jumpAction == ALBUM_JUMP_PREVIEW_PIC) {
            // The path is set before preViewImg runs; an empty list would give it the empty
            // string.
            prePictureFragment.resource = if (jumpRes.isNotEmpty()) jumpRes[0].path else ""
            prePictureFragment.preViewImg()
            showFragment(prePictureFragment, R.id.fl_fragment_container)
        } else if (jumpAction == ALBUM_JUMP_PREVIEW_VIDEO) {
            // toList hands the fragment a copy rather than the activity's own list.
            preVideoFragment.playVideo(jumpRes.toList(), jumpIndex)
            showFragment(preVideoFragment, R.id.fl_fragment_container)
        }
    }

    override fun rightBtnListen(): View.OnClickListener? {
        return View.OnClickListener {
            val fragment = currentVisibleFragment
            if (fragment is PrePictureFragment) {
                fragment.rightBtnListen()
            } else if (fragment is PreVideoFragment) {
                fragment.rightBtnListen()
            }
        }
    }


    /**
     * A video preview gets the back key through backListen; a picture preview, or no fragment,
     * closes the activity.
     */
    override fun onPhoneBackPressed() {
        val fragment = currentVisibleFragment
        if (fragment is PreVideoFragment) {
            fragment.backListen()
        } else {
            finish()
        }
        if (fragment == null) {
            finish()
        }
    }

    override fun setTitle(): Int = com.belsato.cloudbirds.res.R.string.pic

    override fun setBackBtnImage(): Int = com.belsato.cloudbirds.res.R.mipmap.ic_play_back_bar

    override fun setRightBtnImage(): Int = com.belsato.cloudbirds.res.R.mipmap.ic_share_fff

    override fun canShowAd(): Boolean {
        // Sets the shared hotOnlyLoadSplashAd flag on App.app on every call, then returns the base
        // result unchanged.
        App.app.hotOnlyLoadSplashAd = true
        return super.canShowAd()
    }

    // white
    override fun setTitleColor(): Int = -1
}
