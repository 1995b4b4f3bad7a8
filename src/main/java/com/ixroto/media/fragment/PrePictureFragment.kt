/*
 * Previews a single picture file in a zoomable view, and can share or delete that file. The path
 * comes in as a fragment argument, is read in onDate, and is loaded once the view is bound.
 * Loading shows a spinner, hides the image view, builds the bitmap in a background block, then
 * either shows the image or a failure toast. Deletion asks for confirmation first. If it works, it
 * refreshes the hosting album activity when there is one and posts an album-change event.
 */
package com.ixroto.media.fragment

import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.belsato.cloudbirds.media.databinding.MediaAlbumPreviewPicFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.getColorByResId
import com.ixroto.base.extra.ioSwitchMain
import com.ixroto.base.utils.ShareFileUtil
import com.ixroto.media.AlbumMainActivity
import com.ixroto.media.helper.deleteImgAndUpdateGallery
import com.ixroto.media.helper.getBitmap
import java.io.File

/**
 * bgColor is a color resource id. It is applied only when it is greater than 0, so the default of
 * 0 keeps the layout's own background.
 */
class PrePictureFragment(private var bgColor :Int = 0) : BaseFragment<MediaAlbumPreviewPicFragmentBinding>() {

    var callBack: PrePictureDelCallBack? = null

    //图片路径
    var resource: String? = null

    /**
     * Set in onViewBing so that preViewImg does nothing while the binding does not exist yet.
     */
    private var isInit = false

    companion object {
        /**
         * The path is stored under "resPath" and read back into resource in onDate.
         */
        fun preViewPicture(res: String): PrePictureFragment {
            return PrePictureFragment().apply {
                val bundle = Bundle()
                bundle.putString("resPath", res)
                this.arguments = bundle
            }
        }
    }

    interface PrePictureDelCallBack {
        /**
         * @param res 删除的地址
         */
        fun refreshPicture(res: String)
    }

    override fun getViewBind(): MediaAlbumPreviewPicFragmentBinding {
        return MediaAlbumPreviewPicFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        arguments?.apply {
            resource = getString("resPath")
        }
    }


    override fun onViewBing() {
        isInit = true
        if (bgColor > 0){
            binding.root.setBackgroundColor(requireActivity().getColorByResId(bgColor))
        }
        preViewImg()
    }

    /**
     * 预览
     */
    fun preViewImg() {
        // Needs both a bound view and a path. If either is missing, it returns without showing
        // loading.
        if (isInit && resource != null) {
            showLoading()
            binding.sivPreview.apply {
                maxScale = 8F
                setDoubleTapZoomScale(6F)
                // The view stays hidden until showBitmap succeeds, so a failed load leaves an
                // empty screen with only the toast.
                visibility = View.GONE
            }
            resource?.let {
                // The first block produces the bitmap, which may be null. The second block hides
                // the loading view and passes the bitmap on.
                ioSwitchMain({
                    it.getBitmap(requireActivity())
                }, { bitmap ->
                    hindLoading()
                    showBitmap(bitmap)
                })
            }
        }
    }

    private fun showBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            Toast.makeText(
                requireActivity(),
                requireActivity().getString(R.string.preview_pic_fail),
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        binding.sivPreview.apply {
            // Releases any image shown before, so reloading does not stack bitmaps.
            recycle()
            setImage(
                ImageSource.cachedBitmap(bitmap),
                ImageViewState(0F, PointF(0F, 0F), 0)
            )
            visibility = View.VISIBLE
        }
    }


    /**
     * 分享
     */
    fun rightBtnListen() {
        // Share failures are reported through showErrorMsg with the message the share helper gives
        // back.
        with(ShareFileUtil) { resource.toString().shareImg(requireActivity()) {
            showErrorMsg(it)
        } }
    }


    fun rightBtn2Listen() {
        showDelDialog()
    }


    /**
     * 单个删除
     */
    private fun showDelDialog() {
        val txtMsg = getString(R.string.del_picture)
        showConfirmDialog(
            txtMsg, {
                // The activity is refreshed and the event posted only when the delete succeeds. A
                // failure only shows a toast.
                if (deleteImgAndUpdateGallery(File(resource.toString()))) {
                    Toast.makeText(
                        requireActivity(),
                        requireActivity().getString(R.string.del_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    if (requireActivity() is AlbumMainActivity) {
                        (requireActivity() as AlbumMainActivity).onViewBing()
                    }
                    EventBusUtil.eventBus.post(Event.AlbumListChange(801))
                } else {
                    Toast.makeText(
                        requireActivity(),
                        requireActivity().getString(R.string.del_fail),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
    }
}
