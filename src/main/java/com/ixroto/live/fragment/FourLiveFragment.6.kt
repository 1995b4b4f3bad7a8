package com.ixroto.live.fragment

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.coroutineScope
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.live.dialog.SupportAiDialog
import com.sdk.debug.LogUtils
import com.sdk.media.MediaInterface
import kotlinx.coroutines.launch

class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {

    private fun initLiveView(){
        // The first slot starts out selected.
        binding.slVideoOneLayout.setSelect(true)
        binding.ipcVideoOne.setEnableDoubleScale(false)
        binding.ipcVideoTwo.setEnableDoubleScale(false)
        binding.ipcVideoThree.setEnableDoubleScale(false)
        binding.ipcVideoFour.setEnableDoubleScale(false)

        // Each slot gets the same render mode in the large grid and the small menu so both show
        // the same part of the picture. Real four-channel devices match none of these branches and
        // keep their default modes.
        if (DeviceUtil.isFakeFour(viewMode.deviceInfo.devType)) {
            binding.ipcVideoTwo.setRenderMode(10)
            binding.ipcVideoThree.setRenderMode(1)
            binding.ipcVideoFour.setRenderMode(2)

            binding.iHpMenu.ipcSmall2.setRenderMode(10)
            binding.iHpMenu.ipcSmall3.setRenderMode(1)
            binding.iHpMenu.ipcSmall4.setRenderMode(2)
        } else if(DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)){
            binding.ipcVideoOne.setRenderMode(3)
            binding.ipcVideoTwo.setRenderMode(11)
            binding.ipcVideoThree.setRenderMode(5)
            binding.ipcVideoFour.setRenderMode(6)

            binding.iHpMenu.ipcSmall1.setRenderMode(3)
            binding.iHpMenu.ipcSmall2.setRenderMode(11)
            binding.iHpMenu.ipcSmall3.setRenderMode(5)
            binding.iHpMenu.ipcSmall4.setRenderMode(6)

            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.setRenderMode(3)
        }else if(DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)){
            binding.ipcVideoOne.setRenderMode(7)
            binding.ipcVideoTwo.setRenderMode(17)
            binding.ipcVideoThree.setRenderMode(9)
            binding.ipcVideoFour.setRenderMode(16)

            binding.iHpMenu.ipcSmall1.setRenderMode(7)
            binding.iHpMenu.ipcSmall2.setRenderMode(17)
            binding.iHpMenu.ipcSmall3.setRenderMode(9)
            binding.iHpMenu.ipcSmall4.setRenderMode(16)

            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.setRenderMode(7)
        } else if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
            binding.ipcVideoOne.setRenderMode(7)
            binding.ipcVideoTwo.setRenderMode(18)
            binding.ipcVideoThree.setRenderMode(8)
            binding.ipcVideoFour.setRenderMode(9)

            binding.iHpMenu.ipcSmall1.setRenderMode(7)
            binding.iHpMenu.ipcSmall2.setRenderMode(18)
            binding.iHpMenu.ipcSmall3.setRenderMode(8)
            binding.iHpMenu.ipcSmall4.setRenderMode(9)

            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.setRenderMode(7)

            binding.iZoomClick.root.visibility = View.VISIBLE
            binding.iZoomClick.root.setBackgroundResource(R.drawable.shape_4d000000_30)
            binding.iZoomClick.ivZoomReset.setImageResource(R.mipmap.ic_reset_scale)

            binding.iZoom2.root.setBackgroundResource(R.drawable.shape_4d000000_30)
            binding.iZoom2.ivZoomReset.setImageResource(R.mipmap.ic_reset_scale)

            binding.iZoomClick.root.setOnClickListener {
                showSuccessMsg(getString(R.string.live_focal_click_tip))
            }
        }

        //视频解码完成后触发
        binding.ipcVideoOne.setDecodeDone { width, height, renderStart ->
            LogUtils.e("widthHeight:" + width + " _" + height)
            // The decode callback can fire after the fragment has lost its activity, so stop here
            // rather than touch views that may be gone.
            safeRequireActivity() ?:return@setDecodeDone
            lifecycle.coroutineScope.launch {
                initLiveViewDecodeDone(width, height, renderStart)
            }
        }

        // Each cast throws ClassCastException if a render does not implement MediaInterface, so
        // all four views must use such a render.
        viewMode.setLiveMediaInterface(binding.ipcVideoOne.videoRender as MediaInterface)
        viewMode.setLiveMediaInterfaceTwo(binding.ipcVideoTwo.videoRender as MediaInterface)
        viewMode.setLiveMediaInterfaceThree(binding.ipcVideoThree.videoRender as MediaInterface)
        viewMode.setLiveMediaInterfaceFour(binding.ipcVideoFour.videoRender as MediaInterface)
        binding.iHpMenu.slSmall1Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall2Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall3Layout.visibility = View.VISIBLE
        binding.iHpMenu.slSmall4Layout.visibility = View.VISIBLE

        binding.iHpMenu.slSmall1Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall2Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall3Layout.setHpCanSelect(true)
        binding.iHpMenu.slSmall4Layout.setHpCanSelect(true)

        binding.slVideoOneLayout.setHpCanSelect(true)
        binding.slVideoTwoLayout.setHpCanSelect(true)
        binding.slVideoThreeLayout.setHpCanSelect(true)
        binding.slVideoFourLayout.setHpCanSelect(true)

        // Each large view's frames are also pushed into the matching small view in the menu, so
        // the four thumbnails show the same picture as the main grid.
        binding.ipcVideoOne.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall1.videoRender.videoMedia)
        binding.ipcVideoTwo.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall2.videoRender.videoMedia)
        binding.ipcVideoThree.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall3.videoRender.videoMedia)
        binding.ipcVideoFour.videoRender.onlyAddRenderBufferMedia(binding.iHpMenu.ipcSmall4.videoRender.videoMedia)

        val layoutParams = binding.iHpMenu.llHpAllVideoLayout.layoutParams as LinearLayout.LayoutParams
        // The menu's video area is fixed at 268 dp and converted to pixels for this screen's
        // density.
        layoutParams.height = Screen.dip2px(requireContext(), 268F)
        binding.iHpMenu.llHpAllVideoLayout.layoutParams = layoutParams

        // Only the fourth OSD label stays visible on every device type.
        if (DeviceUtil.isRealFour(viewMode.deviceInfo.devType)) {
            binding.tvOneOsd.visibility = View.GONE
            binding.tvTwoOsd.visibility = View.GONE
            binding.tvThreeOsd.visibility = View.GONE
        } else if(DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)){
            binding.tvTwoOsd.visibility = View.GONE
        }else if (DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)) {
            binding.tvTwoOsd.visibility = View.GONE
            binding.tvThreeOsd.visibility = View.GONE
        }

    }

    fun howChannel(): Int {
        return when {
            // Branches are tried in order. Real four-channel and Xc00 fake-four devices give 1,
            // is3FakeFour gives 3, and every other type, including unknown ones, gives 2.
            DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)||DeviceUtil.isRealFour(viewMode.deviceInfo.devType) -> 1
            DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType) -> 3
            else -> 2
        }
    }

    private fun showSupportAiDialog() {
        runOnUI {
            // Without live super resolution, neither the badges nor the dialog are touched.
            if (!viewMode.canUseLiveSuperResolution) {
                return@runOnUI
            }

            // Both "new" badges read the same saved flag, so they stay visible until that flag is
            // set for this device.
            binding.iDevInfo.tvQualityNew.visibility = if (!DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did)) View.VISIBLE else View.GONE
            binding.iHpMenu.tvHpQualityNew.visibility = if (DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did)) View.GONE else View.VISIBLE
            // The dialog is shown once per device id. The flag is saved right after show(), so it
            // will not appear again even if the user closes it at once.
            if (!DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                SupportAiDialog(requireContext()).show()
                DeviceInfoSp.setDeviceAiFirstDialogShowState(viewMode.deviceInfo.did, true)
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "S3", "Q113", "2")
            }
        }
    }
}
