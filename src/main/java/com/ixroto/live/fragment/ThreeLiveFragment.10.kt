package com.ixroto.live.fragment

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belsato.cloudbirds.live.databinding.LiveThreeLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.saveToCache
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.ptzRtlRes
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.live.LiveStreamResolutionPolicy
import com.ixroto.live.viewmode.LiveViewModel
import com.sdk.debug.LogUtils

import java.util.ArrayList
import ppcs.sdk.cmd.CMD

/**
 * Hosts three live video panels, the small landscape windows and the snapshot panel; all of them
 * are released together in onDestroy.
 */
class ThreeLiveFragment : BaseFragment<LiveThreeLiveFragmentBinding>() {

    /**
    是否显示ai的升级提示*/
    internal var isAiServiceHint = false

    /**
    决定横屏小窗口的释放方式*/
    private var isBeBig = false

    private var isH5AiSmartAnalysis = false

    private var isPlaySound = false

    private var isTalk = false

    //用来记录当前的清晰度
    internal var nowVideoQuality = 1

    private var nowIsAutoAdjust = false
    private var isVideoRecord = false

    /**
    是否是第一次进入，不需要onResume刷新*/
    private var isFirstCome = false

    override fun onResume() {
        super.onResume()
        // A hidden fragment does nothing here. The first visible resume only clears isFirstCome;
        // later resumes reconnect and restart live, but only in live play mode.
        if (!isHidden) {
            isH5AiSmartAnalysis = false
            if (isFirstCome) {
                isFirstCome = false
                return
            }
            if (viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                viewMode.setDeviceConnectCallBack()
                startLive()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (viewBingIsInit()) {
            binding.videoPanelOne.release()
            binding.videoPanelTwo.release()
            binding.videoPanelThree.release()

            // isBeBig chooses how small windows 1 to 3 are freed, with release() or
            // directRelease(). Windows 4 to 6 always use directRelease().
            if (isBeBig) {
                binding.iHpMenu.ipcSmall1.release()
                binding.iHpMenu.ipcSmall2.release()
                binding.iHpMenu.ipcSmall3.release()
            } else {
                binding.iHpMenu.ipcSmall1.directRelease()
                binding.iHpMenu.ipcSmall2.directRelease()
                binding.iHpMenu.ipcSmall3.directRelease()
            }
            binding.iHpMenu.ipcSmall4.directRelease()
            binding.iHpMenu.ipcSmall5.directRelease()
            binding.iHpMenu.ipcSmall6.directRelease()


            binding.inSnapshotAiSmartAnalysis.ipcOneVideoPanel.release()

            stopOsdCountTime()
        }
    }

    private fun savePictureCache() {
        if (binding.videoPanelOne.isHaveImage()) {
            // The !! relies on isHaveImage() being true. Each panel is cached under its own key:
            // did, did + "1" and did + "2".
            val path1 = binding.videoPanelOne.getBitmap()!!.saveToCache(viewMode.deviceInfo.did)
            LogUtils.e("path1:$path1")
            DeviceInfoSp.setPicture1(viewMode.deviceInfo.did, path1)
        }
        if (binding.videoPanelTwo.isHaveImage()) {
            val path2 = binding.videoPanelTwo.getBitmap()!!.saveToCache(viewMode.deviceInfo.did + "1")
            LogUtils.e("path2:$path2")
            DeviceInfoSp.setPicture2(viewMode.deviceInfo.did, path2)
        }
        if (binding.videoPanelThree.isHaveImage()) {
            val path3 = binding.videoPanelThree.getBitmap()!!.saveToCache(viewMode.deviceInfo.did + "2")
            LogUtils.e("path3:$path3")
            DeviceInfoSp.setPicture3(viewMode.deviceInfo.did, path3)
        }

        //通知刷新最后一张图片
        EventBusUtil.getEventBus().post(Event.LiveLastImageChange(viewMode.deviceInfo.did))
    }

    private fun showVideoQualityPopup(showView: View) {
        if (showLiveLineBusyHintIfNeeded()) {
            return
        }
        if (isVideoRecord) {
            showErrorMsg(getString(R.string.place_stop_record))
            return
        }

        val isSupportSuperResolution = viewMode.canUseLiveSuperResolution
        val isShowAiServiceFirstTips =
            isSupportSuperResolution &&
                    LiveStreamResolutionPolicy.shouldShowAiHd(
                        viewMode.supportsUltraStream,
                        DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did) ||
                                DeviceInfoSp.getDeviceAiServiceHintShow(viewMode.deviceInfo.did)
                    )
        // 当前档位不在菜单中时，重置为高清
        val normalizedStoredQuality =
            LiveStreamResolutionPolicy.qualityForMenu(nowVideoQuality, viewMode.supportsUltraStream)
        // If the stored level is not offered in this menu, fall back to HD (1). This resets the
        // stream, both labels and AI on all three panels. For example, a stored 4 on a device
        // without ultra streams becomes 1.
        if (nowVideoQuality != normalizedStoredQuality) {
            nowVideoQuality = 1
            viewMode.setNowVideoResolution(nowVideoQuality)
            viewMode.setStreamResolution(CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH)
            binding.iDevInfo.tvVideoQuality.setText(R.string.hd)
            binding.iHpMenu.tvHpVideoQuality.setText(R.string.hd)
            binding.videoPanelOne.setUseAiNoAnim(false)
            binding.videoPanelTwo.setUseAiNoAnim(false)
            binding.videoPanelThree.setUseAiNoAnim(false)
            binding.videoPanelOne.useAi(false)
            binding.videoPanelTwo.useAi(false)
            binding.videoPanelThree.useAi(false)
        }

        // 显示ai升级提示
        if (isShowAiServiceFirstTips && isAiServiceHint) {
            showAiUpgrageHint()
        }

        // Menu order: with the AI tip shown it is AI HD, Ultra HD (if supported), HD, SD.
        // Otherwise it is Ultra HD (if supported), HD, SD. The item listener receives the same
        // list and flag, so the two must stay in step.
        val menuList = ArrayList<PopupMenu.Menu>()

        if (viewMode.supportsUltraStream && !isShowAiServiceFirstTips) {
            menuList.add(
                PopupMenu.Menu(
                    getString(R.string.ultra_hd),
                    nowVideoQuality == 4
                )
            )
        }

        if (isShowAiServiceFirstTips) {
            menuList.add(PopupMenu.Menu(getString(R.string.ai_hd), nowVideoQuality == 3))
            if (viewMode.supportsUltraStream) {
                menuList.add(
                    PopupMenu.Menu(
                        getString(R.string.ultra_hd),
                        nowVideoQuality == 4
                    )
                )
            }
            menuList.add(PopupMenu.Menu(getString(R.string.hd), nowVideoQuality == 1))
            menuList.add(PopupMenu.Menu(getString(R.string.sd), nowVideoQuality == 2))
        } else {
            menuList.add(PopupMenu.Menu(getString(R.string.hd), nowVideoQuality == 1))
            menuList.add(PopupMenu.Menu(getString(R.string.sd), nowVideoQuality == 2))
        }

        val videoQualityPopupMenu = PopupMenu(requireContext())
        //显示new
        videoQualityPopupMenu.setShowPoint(object : PopupMenu.ShowPoint {
            override fun showPoint(): Boolean = binding.iDevInfo.tvQualityNew.visibility == View.VISIBLE
        })
        //显示ai升级提示
        videoQualityPopupMenu.setShowPointHint(object : PopupMenu.ShowPointHint {
            override fun showPointHint(): Boolean {
                if (isAiServiceHint) {
                    // Reports a point every time the popup asks whether to show the hint.
                    PointUtil.appPoint(viewMode.deviceInfo, "bj1", "A11", "CQ5", "1")
                }
                return isAiServiceHint
            }
        })
        videoQualityPopupMenu.setOnItemListener(VideoQualityItemListener(isShowAiServiceFirstTips, this, videoQualityPopupMenu, menuList))

        videoQualityPopupMenu.setOnDismissListener(object : PopupMenu.OnDismissListener {
            override fun onDismiss() {
                //降低view
                expendQvIcon(false, showView as TextView)
                //去掉隐藏new
                if (DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)) {
                    DeviceInfoSp.setDeviceAiShowLiveNewState(viewMode.deviceInfo.did, true)
                    binding.iDevInfo.tvQualityNew.visibility = View.GONE
                    binding.iHpMenu.tvHpQualityNew.visibility = View.GONE
                }
            }
        })

        videoQualityPopupMenu.setMenuData(menuList)
        videoQualityPopupMenu.setBlurBackgroundEnable(false).setBackground(0)

        // Value 2 is Configuration.ORIENTATION_LANDSCAPE. In landscape the popup opens 5dp below
        // the view; in portrait it opens 5dp above.
        if (requireContext().resources.configuration.orientation == 2) {
            videoQualityPopupMenu.setOffsetY(Screen.dip2px(requireContext(), 5f))
                .setPopupGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                .showPopupWindow(showView)
        } else {
            videoQualityPopupMenu.setOffsetY(Screen.dip2px(requireContext(), -5f))
                .setPopupGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
                .showPopupWindow(showView)
        }

        //凸起view
        expendQvIcon(true, showView as TextView)


    }

    /**
    设置textview的icon是朝上还是朝下*/
    private fun expendQvIcon(expend: Boolean, textView: TextView) {
        runOnUI(this) {
            val drawable: Drawable? = if (expend) {
                resources.getDrawable(R.mipmap.ic_quality_up)
            } else {
                resources.getDrawable(R.mipmap.ic_quality_dowon)
            }
            // setCompoundDrawables needs explicit bounds, otherwise the icon is drawn with empty
            // size.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            textView.setCompoundDrawables(null, null, drawable, null)
        }
    }

    private fun stopVoice() {
        binding.videoPanelOne.stopSound()
        viewMode.stopLiveAudio()
        binding.iSpMenu.tvSound.isSelected = false
        binding.iHpMenu.tvHpSound.isSelected = false
    }

    private fun startVoice() {
        binding.videoPanelOne.playSound()
        viewMode.startLiveAudio()
        binding.iSpMenu.tvSound.isSelected = true
        binding.iHpMenu.tvHpSound.isSelected = true
    }

    private fun voiceEvent(voiceView: View) {
        voiceView.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (!isPlaySound) {
                startVoice()
            } else {
                stopVoice()
            }
            // The flag is flipped only after start or stop has run, so it matches the new state.
            isPlaySound = !isPlaySound
        }
    }

    private fun recordEvent(recordView: View) {
        recordView.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            if (isVideoRecord) {
                endVideoRecord()
            } else {
                showRecordVideoStoragePermission()
            }
        }
    }

    private fun talkEvent(talkView: View) {
        // Speak mode 1 is hold-to-talk. Any other value is tap-to-toggle, and the old touch
        // listener is cleared so it cannot swallow clicks.
        if (DeviceInfoSp.getDeviceSpeakMod(viewMode.deviceInfo.did) == 1) {
            //按住说话
            talkView.setOnTouchListener { v, event ->
                if (handleLiveLineBusyTouch(event)) {
                    return@setOnTouchListener true
                }
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        showRecordAudioDialog()
                        // ACTION_DOWN must be consumed, otherwise ACTION_UP is never delivered and
                        // endRecord() would not run.
                        return@setOnTouchListener true
                    }
                    MotionEvent.ACTION_UP -> {
                        endRecord()
                    }
                }
                false
            }
            //按住说话
        } else {
            talkView.setOnTouchListener(null)
            //点击说话
            talkView.setOnClickListener {
                if (showLiveLineBusyHintIfNeeded()) {
                    return@setOnClickListener
                }
                if (isTalk) {
                    endRecord()
                } else {
                    showRecordAudioDialog()
                }
            }
            //点击说话
        }
    }

    private fun autoAdjust(autoAdjustView: View) {
        autoAdjustView.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) {
                return@setOnClickListener
            }
            // Loading is shown and nowIsAutoAdjust is set before the device info request goes out.
            showLoading()
            nowIsAutoAdjust = true
            viewMode.getDeviceInfo_2()
        }
    }

    private fun getLightMode() {
        viewMode.getLightMode()
    }

    /**
    云台按钮：按下时转动并显示按下图，抬起或取消时停止并恢复*/
    private fun ptzAction(ptzView: ImageView, downPtz: Byte, downBgRes: Int, upBgRes: Int) {
        ptzView.setOnTouchListener { _, event ->
            if (handleLiveLineBusyTouch(event)) {
                return@setOnTouchListener true
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(downPtz)
                    ptzView.setImageResource(downBgRes)
                }
                // ACTION_CANCEL is handled as well, so the camera also stops with ptz(0) when the
                // gesture is taken away.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0.toByte())
                    ptzView.setImageResource(upBgRes)
                }
            }
            // Always returns true so that later events of the same gesture keep arriving.
            true
        }
    }

    /**
    横屏*/
    private fun hpPtz() {
        ptzAction(binding.iHpMenu.ivPtzUp, 1.toByte(), R.mipmap.ic_ptz_up_press, 0)
        ptzAction(binding.iHpMenu.ivPtzDown, 2.toByte(), R.mipmap.ic_ptz_down_press, 0)
        ptzAction(binding.iHpMenu.ivPtzLeft, 3.toByte(), ptzRtlRes(R.mipmap.ic_ptz_left_press), 0)
        ptzAction(binding.iHpMenu.ivPtzRight, 6.toByte(), ptzRtlRes(R.mipmap.ic_ptz_right_press), 0)
    }

    /**
    启用或禁用云台按钮*/
    private fun ptzEnable(enabled: Boolean = false) {
        binding.iHpMenu.ivPtzUp.isEnabled = enabled
        binding.iHpMenu.ivPtzDown.isEnabled = enabled
        binding.iHpMenu.ivPtzLeft.isEnabled = enabled
        binding.iHpMenu.ivPtzRight.isEnabled = enabled

        binding.iSpPtz.ivPtzUp.isEnabled = enabled
        binding.iSpPtz.ivPtzDown.isEnabled = enabled
        binding.iSpPtz.ivPtzRight.isEnabled = enabled
        binding.iSpPtz.ivPtzLeft.isEnabled = enabled
    }
}
