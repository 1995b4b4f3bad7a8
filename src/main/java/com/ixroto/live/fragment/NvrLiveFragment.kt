/*
 * Plays the live video of an NVR's sub-channels in a ViewPager2 grid, where each page holds as
 * many channel views as the current layout mode's value. Only the streams on the visible page are
 * started, and streams on the neighbouring pages are stopped. One selected sub, nowSelectSub
 * (1-based), is the target of audio, talk, PTZ, snapshot, recording, flip and stream quality;
 * tapping a cell or turning a page moves that selection. A LiveViewModel shared with the parent
 * fragment sends the stream commands and reports start results, flip state and per-channel bitrate
 * back through LiveData. Pause and stop shut the streams, resume restarts the current page, and an
 * orientation change swaps the portrait and landscape control sets.
 */
package com.ixroto.live.fragment

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.live.databinding.LiveNvrBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.delayAction
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.saveToCache
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.live.LiveActivity
import com.ixroto.live.adapter.nvr.PageAdapter
import com.ixroto.live.popup.NvrModePopup
import com.ixroto.live.viewmode.LiveViewModel
import com.sdk.debug.LogUtils
import com.sdk.media.IPCVideoView
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import ppcs.sdk.cmd.CMD

/**
 * Must be hosted inside a parent fragment, because viewMode is looked up with
 * requireParentFragment(). If there is no parent, the first read of viewMode throws.
 */
class NvrLiveFragment :
    BaseFragment<LiveNvrBinding>() {
    /**
     * Scoped to the parent fragment, so this fragment shares one LiveViewModel instance with its
     * parent and with any sibling that uses the same scope.
     */
    private val viewMode: LiveViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(LiveViewModel::class.java)
    }
    /**
     * Lazy because it needs a context. The kbs observer also reads it, so it is created on first
     * use, whichever comes first.
     */
    private val pageAdapter: PageAdapter by lazy {
        PageAdapter(requireContext())
    }
    /**
     * 1-based sub number of the selected channel. Array lookups use nowSelectSub - 1, so sub 1
     * maps to index 0 of nvrIpcVideoVideoList and videoQuality.
     */
    var nowSelectSub = 1
    /**
     * Written only when the playback button switches to LiveFragment's local playback. It records
     * which sub was selected at that moment.
     */
    var lastNowSelectSub = 1
    /**
     * Holds the map handed over by the adapter's most recent onModeChange callback.
     */
    private var nvrTextureViewHashMap: HashMap<Int, IPCVideoView>? = null
    /**
     * Page index captured when the layout mode changes. It is used to build the page counter text.
     */
    private var nowPosition: Int = 0
    /**
     * Makes the first onResume skip switchModeLive. At that point streams are started through
     * viewMode.startLiveNvr or onPageSelected instead.
     */
    private var isFirstCome = true

    /**
     * One view per sub, in adapter order, so index i belongs to sub i + 1. Entries may be null,
     * and every use checks for that with ?. or an explicit null test.
     */
    private val nvrIpcVideoVideoList: ArrayList<IPCVideoView?> by lazy { arrayListOf<IPCVideoView?>() }
    override fun getViewBind(): LiveNvrBinding {
        return LiveNvrBinding.inflate(layoutInflater)
    }

    /**
     * Wires the LiveData observers to this fragment's lifecycle. A start result of 0 is only
     * logged. A nonzero result of 2 or 3 is passed to the adapter with a 0-based index; for
     * example, sub 5 failing with 3 calls updateCameraState(4, 3). Any other nonzero value is
     * ignored.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.liveStartLiveData.observe(this) {

            LogUtils.e("直播的码流开启成功result:${it.nResult}_sub:${it.sub}")
            if (it.nResult != 0) {
                if (it.nResult == 2 || it.nResult == 3) {
                    pageAdapter.updateCameraState(it.sub - 1, it.nResult)
                }
            }
        }
        // Lets the view model trigger a restart of the visible page's streams. The isAdded guard
        // in switchModeLive makes calls that arrive while detached do nothing.
        viewMode.startLiveNvr = {
            switchModeLive()
        }

        // Answers the request sent by the flip button and hides the loading view that button
        // showed. It flips the state: a reported mode of 0 sends setVideoFlip(3, sub), and any
        // other mode sends 0 for the same sub.
        viewMode.getVideoNvrFlipLiveData.observe(this) {
            hindLoading()
            viewMode.setVideoFlip(if (it.mode == 0) 3 else 0, it.sub)
        }
        // Each of the four chn values keeps its own latest rate. allKbs is recomputed only when
        // chn 2 arrives, using the stored values of the other three. For example, kbs2=10, kbs3=20
        // and kbs4=5, then chn 2 with 15, gives allKbs = 50.
        viewMode.kbsChannelLiveData.observe(this) {
            when (it.chn) {
                6 -> {
                    kbs3 = it.kbs
                }
                7 -> {
                    kbs4 = it.kbs
                }
                2 -> {
                    kbs = it.kbs
                    allKbs = kbs + kbs2 + kbs3 + kbs4
                }
                5 -> {
                    kbs2 = it.kbs
                }
            }
            // In ONE mode the label shows this update's own rate, whatever its channel. In modes
            // whose value is above 1 it shows the stored sum. Any other mode leaves the label as
            // it is. The format rounds to two decimals, so 12.345 is shown as "12.35KB/s".
            if (pageAdapter.nowMode == PageAdapter.Mode.ONE) {
                binding.tvKbs.text = "%.2fKB/s".format(it.kbs)
                binding.tvHpKbs.text = "%.2fKB/s".format(it.kbs)
            } else if (pageAdapter.nowMode.value > 1) {
                binding.tvKbs.text = "%.2fKB/s".format(allKbs)
                binding.tvHpKbs.text = "%.2fKB/s".format(allKbs)
            }
        }
    }


    /**
     * Runs portraitView first, so the video area starts with the portrait height.
     * registerForActivityResult must be called before the fragment reaches STARTED, so
     * initPermissionLaunch has to stay in this setup path rather than move into a click handler.
     */
    override fun onViewBing() {
        portraitView()
        initPageView()
        initMenuView()
        initPtz()
        initPermissionLaunch()
        initTitleBarView()
    }


    /**
     * The back arrow does not pop the fragment. It only asks the activity for portrait
     * orientation, and onConfigurationChanged then restores the portrait layout.
     */
    private fun initTitleBarView() {
        binding.tvDeviceName.text = viewMode.deviceInfo.devName
        binding.ivBack.setOnClickListener {
            requireActivity().requestedOrientation = Configuration.ORIENTATION_PORTRAIT
        }
    }

    /**
     * Each arrow sends its direction on ACTION_DOWN and 0 on ACTION_UP or ACTION_CANCEL, so the
     * command lasts only while the finger is down: 1 up, 2 down, 3 left, 6 right. Returning true
     * keeps the gesture with this view so that ACTION_UP arrives here.
     */
    private fun initPtz() {
        binding.ivPtzUp.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(1, nowSelectSub)
                    binding.ivPtzUp.setImageResource(R.mipmap.ic_ptz_up_press)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0, nowSelectSub)
                    binding.ivPtzUp.setImageResource(R.mipmap.ic_ptz_up)
                }
            }
            true
        }
        binding.ivPtzDown.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(2, nowSelectSub)
                    binding.ivPtzDown.setImageResource(R.mipmap.ic_ptz_down_press)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0, nowSelectSub)
                    binding.ivPtzDown.setImageResource(R.mipmap.ic_ptz_down)
                }
            }
            true
        }
        binding.ivPtzLeft.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(3, nowSelectSub)
                    binding.ivPtzLeft.setImageResource(R.mipmap.ic_ptz_left_press)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0, nowSelectSub)
                    binding.ivPtzLeft.setImageResource(R.mipmap.ic_ptz_left)
                }
            }
            true
        }
        binding.ivPtzRight.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(6, nowSelectSub)
                    binding.ivPtzRight.setImageResource(R.mipmap.ic_ptz_right_press)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0, nowSelectSub)
                    binding.ivPtzRight.setImageResource(R.mipmap.ic_ptz_right)
                }
            }
            true
        }
        // Landscape arrows that send the same direction codes as the portrait set above. Only
        // their pressed and released images differ.
        binding.ivHpPtzUp.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(1, nowSelectSub)
                    binding.ivHpPtzUp.setImageResource(R.mipmap.ic_ptz_up_press_hp_fff)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0, nowSelectSub)
                    binding.ivHpPtzUp.setImageResource(R.mipmap.ic_ptz_up_hp_fff)
                }
            }
            true
        }
        binding.ivHpPtzDown.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(2, nowSelectSub)
                    binding.ivHpPtzDown.setImageResource(R.mipmap.ic_ptz_down_press_hp_fff)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0, nowSelectSub)
                    binding.ivHpPtzDown.setImageResource(R.mipmap.ic_ptz_down_hp_fff)
                }
            }
            true
        }
        binding.ivHpPtzLeft.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(3, nowSelectSub)
                    binding.ivHpPtzLeft.setImageResource(R.mipmap.ic_ptz_left_press_hp_fff)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0, nowSelectSub)
                    binding.ivHpPtzLeft.setImageResource(R.mipmap.ic_ptz_left_hp_fff)
                }
            }
            true
        }
        binding.ivHpPtzRight.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(6, nowSelectSub)
                    binding.ivHpPtzRight.setImageResource(R.mipmap.ic_ptz_right_press_hp_fff)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(0, nowSelectSub)
                    binding.ivHpPtzRight.setImageResource(R.mipmap.ic_ptz_right_hp_fff)
                }
            }
            true
        }
    }

    /**
     * One quality slot per sub, up to 32. Each slot starts as STREAM_MIDDLE and is indexed by sub
     * - 1. The values live only as long as this fragment; startLive, the popup, the snapshot and
     * the label all read from here.
     */
    private val videoQuality: Array<CMD.IOCTRL_LIVE.StreamResolution> by lazy {
        Array(32) { CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE }
    }

    /**
     * Portrait controls (tv*) and landscape controls (iv*) are bound to the same actions. Both
     * therefore change the same flags (isPlayAudio, isTalk, isVideoRecord) and always stay in
     * step.
     */
    private fun initMenuView() {
        binding.tvAudio.setOnClickListener {
            isPlayAudio = !isPlayAudio
            if (isPlayAudio) {
                playAudio()
            } else {
                stopAudio()
            }
        }
        // Works as a toggle. If talk is active it ends at once. Otherwise the permission check
        // runs first, and startAudioRecord runs either now or from the permission callback.
        binding.tvTalk.setOnClickListener {
            if (isTalk) {
                endAudioRecord()
                return@setOnClickListener
            }
            checkRecordPermission()
        }
        binding.tvShot.setOnClickListener {
            checkPicturePermission()
        }
        binding.tvMode.setOnClickListener {
            showNvrMode()
        }
        // The loading view stays up until getVideoNvrFlipLiveData delivers the reply for this sub.
        binding.tvFlip.setOnClickListener {
            showLoading()
            viewMode.getVideoFlip(nowSelectSub)
        }
        binding.tvPic.setOnClickListener {
            ARouter.getInstance().build("/media/AlbumActivity")
                .navigation()
        }
        // Inside LiveActivity, the visible fragment is cast to LiveFragment and given the selected
        // channel as a 0-based index. In any other host an event is posted instead. The unbraced
        // else covers only the post call, so the PointUtil call below runs in both cases.
        binding.tvPlayback.setOnClickListener {
            if (requireActivity() is LiveActivity) {
                (((requireActivity() as LiveActivity).currentVisibleFragment) as LiveFragment).switchLocalPlayBackFragment(
                    true,
                    nowSelectSub - 1
                )
                lastNowSelectSub = nowSelectSub
            } else
            EventBusUtil.eventBus.post(Event.SwitchLocalPlayBackFragment())
            PointUtil.appPoint(viewMode.deviceInfo,"a4","A6",if (isGoogleTag()) "Q80" else "L88","2")
        }
        // Only requests landscape. The layout swap happens in onConfigurationChanged.
        binding.ivHp.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        binding.tvVideoQuality.setOnClickListener {
            showVideoQualityPopup(it)
        }
        binding.tvHpVideoQuality.setOnClickListener {
            showVideoQualityPopup(it)
        }

        binding.ivSp.setOnClickListener {
            requireActivity().requestedOrientation = Configuration.ORIENTATION_PORTRAIT
        }
        binding.ivMode.setOnClickListener {
            showNvrMode()
        }
        binding.ivShot.setOnClickListener {
            checkPicturePermission()
        }
        binding.ivTalk.setOnClickListener {
            if (isTalk) {
                endAudioRecord()
                return@setOnClickListener
            }
            checkRecordPermission()
        }
        binding.ivVoice.setOnClickListener {
            isPlayAudio = !isPlayAudio
            if (isPlayAudio) {
                playAudio()
            } else {
                stopAudio()
            }
        }
        binding.ivRecord.setOnClickListener {
            if (isVideoRecord) {
                endVideoRecord()
                return@setOnClickListener
            }
            checkVideoPermission()
        }
        binding.tvRecord.setOnClickListener {
            if (isVideoRecord) {
                endVideoRecord()
                return@setOnClickListener
            }
            checkVideoPermission()
        }
    }

    /**
     * Builds a two-item menu with HD at position 0 and SD at position 1. The check mark follows
     * the selected sub's stored quality. In landscape the popup appears with bottom gravity and a
     * +5dp offset; in portrait it uses top gravity and a -5dp offset, relative to the tapped view.
     */
    private fun showVideoQualityPopup(showView: View) {
        val menuList = arrayListOf<PopupMenu.Menu>()
        menuList.add(
            PopupMenu.Menu(
                getString(R.string.hd),
                videoQuality[nowSelectSub - 1] == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
            )
        )
        menuList.add(
            PopupMenu.Menu(
                getString(R.string.sd),
                videoQuality[nowSelectSub - 1] == CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
            )
        )
        val popupMenu = PopupMenu(requireContext())
        popupMenu.onItemListener = (object : PopupMenu.OnItemListener {
            override fun onItem(position: Int, menu: PopupMenu.Menu?) {
                binding.tvVideoQuality.setText(menu?.text)
                binding.tvHpVideoQuality.setText(menu?.text)
                popupMenu.dismiss()
                // Any position other than 0 means SD. The choice is stored for the selected sub
                // only, and startLive then asks for that sub's stream again at the new quality.
                if (position == 0) {
                    videoQuality[nowSelectSub - 1] = CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH
                } else {
                    videoQuality[nowSelectSub - 1] = CMD.IOCTRL_LIVE.StreamResolution.STREAM_MIDDLE
                }
                startLive(nowSelectSub)
            }
        })
        // Dismissing the popup, by picking an item or any other way, turns the landscape label's
        // arrow back to the collapsed icon.
        popupMenu.onDismissListener = (object : PopupMenu.OnDismissListener {
            override fun onDismiss() {
                expendQvIcon(false, binding.tvHpVideoQuality)
            }
        })
        popupMenu.setMenuData(menuList)
        popupMenu.setBlurBackgroundEnable(false).setBackground(0)
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupMenu.setOffsetY(Screen.dip2px(requireContext(), 5f))
                .setPopupGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM).showPopupWindow(
                    showView
                )
        } else {
            popupMenu.setOffsetY(Screen.dip2px(requireContext(), -5f))
                .setPopupGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP).showPopupWindow(
                    showView
                )
        }
        // The arrow is switched to the expanded icon after the popup is shown, and the dismiss
        // listener undoes it.
        expendQvIcon(true, binding.tvHpVideoQuality)
    }

    /**
     * 展开/收起清晰度图标
     */
    private fun expendQvIcon(expend: Boolean, textView: TextView) {
        // Shows the up icon while the popup is open and the down icon otherwise. The change is
        // made on the UI thread, so it also works when called from a popup callback.
        runOnUI {
            val down =
                if (expend) resources.getDrawable(R.mipmap.ic_quality_up) else resources.getDrawable(
                    R.mipmap.ic_quality_dowon
                )
            // 这一步必须要做,否则不会显示.
            down?.setBounds(0, 0, down.minimumWidth, down.minimumHeight);
            textView.setCompoundDrawables(null, null, down, null)
        }

    }


    /**
     * A single popup instance that is reused every time the mode menu opens.
     */
    private val nvrModePopup: NvrModePopup by lazy {
        NvrModePopup(requireContext())
    }

    /**
     * Once the menu has opened in landscape, the right-hand background is set. The current mode's
     * value is passed in so the popup can show the active layout. Landscape anchors the popup to
     * ivMode at the start edge; portrait anchors it above tvMode.
     */
    private fun showNvrMode() {
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            nvrModePopup.setMenuBg(R.mipmap.ic_popue_right_bg)
        }
        nvrModePopup.setMode(pageAdapter.nowMode.value)
        val basePopupWindow =
            nvrModePopup.setBlurBackgroundEnable(false).setBackground(0).setOverlayStatusbar(false)
                .setOverlayNavigationBar(false)
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            basePopupWindow.setPopupGravity(Gravity.START or Gravity.CENTER_VERTICAL).showPopupWindow(binding.ivMode)
        } else {
            basePopupWindow.setPopupGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP)
                .showPopupWindow(binding.tvMode)
        }

        // The listener is set again on each show and replaces the previous one. A chosen mode is
        // written to both nowMode and lastMode on the adapter.
        nvrModePopup.setOnClickListener(object : NvrModePopup.OnClickListener {
            override fun onClick(mode: PageAdapter.Mode) {
                if (mode != null) {
                    pageAdapter.nowMode = mode
                    pageAdapter.lastMode = mode
                }
            }

        })
    }

    /**
     * Flips on each tap of the audio buttons. It also decides whether switchPlayAudio carries
     * sound over to a newly selected sub.
     */
    private var isPlayAudio: Boolean = false
    /**
     * At most one channel plays sound at a time. Every view is silenced before the selected sub's
     * view is played.
     */
    private fun playAudio() {
        val fJSPSize = requireContext().getDrawable(R.mipmap.ic_voice)
        // 这一步必须要做,否则不会显示.
        fJSPSize?.setBounds(0, 0, fJSPSize.intrinsicWidth, fJSPSize.intrinsicHeight);
        binding.tvAudio.setCompoundDrawables(null, fJSPSize, null, null)
        binding.ivVoice.setImageResource(R.mipmap.ic_three_hp_voice)
        nvrIpcVideoVideoList.forEach {
            it?.stopSound()
        }
        LogUtils.e("nowSelectSub:${nowSelectSub}")
        nvrIpcVideoVideoList[nowSelectSub - 1]?.playSound()
    }

    private fun stopAudio() {
        val fJSPSize = requireContext().getDrawable(R.mipmap.ic_no_voice)
        // 这一步必须要做,否则不会显示.
        fJSPSize?.setBounds(0, 0, fJSPSize.intrinsicWidth, fJSPSize.intrinsicHeight);
        binding.tvAudio.setCompoundDrawables(null, fJSPSize, null, null)
        binding.ivVoice.setImageResource(R.mipmap.ic_three_hp_no_voice)
        nvrIpcVideoVideoList.forEach {
            it?.stopSound()
        }
    }

    /**
     * Takes a 0-based cell index. When audio is on, sound moves from the old selection to the new
     * one; for example, index 4 makes sub 5 the selection and plays its view. nowSelectSub is
     * updated even when audio is off.
     */
    private fun switchPlayAudio(index: Int) {
        LogUtils.e("index:${index}")
        if (isPlayAudio) {
            nvrIpcVideoVideoList[nowSelectSub - 1]?.stopSound()
        }
        nowSelectSub = index + 1
        if (isPlayAudio) {
            nvrIpcVideoVideoList[nowSelectSub - 1]?.playSound()
        }
    }

    /**
     * Latest reported rates for the four chn values handled in onDate. allKbs is their sum as of
     * the last chn 2 update.
     */
    private var allKbs = 0f
    private var kbs = 0f
    private var kbs2 = 0f
    private var kbs3 = 0f
    private var kbs4 = 0f
    /**
     * Builds one view per stored sub count by asking the adapter for each index. It hands the list
     * to the view model and starts in FOUR mode with lastMode set to match.
     */
    private fun initPageView() {
        pageAdapter.nvrType = setNvrType()
        for (index in 0 until DeviceInfoSp.getDeviceNvrSubCount(viewMode.deviceInfo.did)) {
            nvrIpcVideoVideoList.add(pageAdapter.getTextureCameraView(index))
        }
        viewMode.setNvrIpcVideoViewList(nvrIpcVideoVideoList)

        pageAdapter.setNowMode(PageAdapter.Mode.FOUR)
        pageAdapter.lastMode = PageAdapter.Mode.FOUR
        // On a mode change, the counter uses the page shown at that moment. After 200 ms,
        // currentItem is read again, the adapter's page position is set and the first cell is
        // selected.
        pageAdapter.setOnModeChange(object : PageAdapter.OnModeChange {
            override fun onModeChange(
                mode: PageAdapter.Mode,
                textureViewHashMap: HashMap<Int, IPCVideoView>
            ) {
                nvrTextureViewHashMap = textureViewHashMap
                nowPosition = binding.nvrViewPage.currentItem
                binding.tvIndex.text = buildIndexText(nowPosition + 1)
                binding.tvLandIndex.text = binding.tvIndex.text
                binding.nvrViewPage.postDelayed({
                    pageAdapter.currentPagePosition = (binding.nvrViewPage.currentItem)
                    pageAdapter.selectFirstVideo()
                }, 200)
            }
        })
        binding.nvrViewPage.adapter = pageAdapter
        // 可选项 , 选中页,子控件被点击回调
        pageAdapter.setOnClickItemListener(object : PageAdapter.OnClickItemListener {
            override fun onSingleTap(view: View, index: Int) {
                LogUtils.e("nowSelectSub")
                if (isTalk) {
                    endAudioRecord()
                }
                switchPlayAudio(index)
                setVideoQualityState()
                if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                    if (binding.rlHpPtzLayout.visibility == View.VISIBLE) {
                        binding.rlHpPtzLayout.visibility = View.GONE
                        binding.llHpTitleLayout.visibility = View.GONE
                        binding.llHpRightLayout.visibility = View.GONE
                    } else {
                        binding.rlHpPtzLayout.visibility = View.VISIBLE
                        binding.llHpTitleLayout.visibility = View.VISIBLE
                        binding.llHpRightLayout.visibility = View.VISIBLE
                    }
                }
            }

            // After 200 ms, jumps without animation to the page that holds the tapped cell. FOUR
            // maps 0–3, 4–7 and 8–11 to pages 0, 1 and 2, and anything higher to page 3; for
            // example, index 9 goes to page 2. SIX uses blocks of six and caps at page 2. EIGHT,
            // NINE and THIRDTEEN have two pages, SIXTEEN always goes to page 0, and NONE does
            // nothing.
            override fun onDoubleTap(view: View, index: Int) {
                binding.nvrViewPage.postDelayed({
                    when (pageAdapter.nowMode) {
                        PageAdapter.Mode.ONE -> {
                            binding.nvrViewPage.setCurrentItem(index, false)
                        }
                        PageAdapter.Mode.FOUR -> {
                            if (index in 0 until 4) {
                                binding.nvrViewPage.setCurrentItem(
                                    0,
                                    false
                                )
                            } else if (index in 4 until 8) {
                                binding.nvrViewPage.setCurrentItem(
                                    1,
                                    false
                                )
                            } else if (index in 8 until 12) {
                                binding.nvrViewPage.setCurrentItem(
                                    2,
                                    false
                                )
                            } else {
                                binding.nvrViewPage.setCurrentItem(
                                    3,
                                    false
                                )
                            }


                        }

                        PageAdapter.Mode.SIX -> {
                            if (index in 0 until 6) {
                                binding.nvrViewPage.setCurrentItem(
                                    0,
                                    false
                                )
                            } else if (index in 6 until 12) {
                                binding.nvrViewPage.setCurrentItem(
                                    1,
                                    false
                                )
                            } else {
                                binding.nvrViewPage.setCurrentItem(
                                    2,
                                    false
                                )
                            }
                        }

                        PageAdapter.Mode.EIGHT -> {
                            if (index in 0 until 8) {
                                binding.nvrViewPage.setCurrentItem(
                                    0,
                                    false
                                )
                            } else {
                                binding.nvrViewPage.setCurrentItem(
                                    1,
                                    false
                                )
                            }
                        }

                        PageAdapter.Mode.NINE -> {
                            if (index in 0 until 9) {
                                binding.nvrViewPage.setCurrentItem(
                                    0,
                                    false
                                )
                            } else {
                                binding.nvrViewPage.setCurrentItem(
                                    1,
                                    false
                                )
                            }
                        }

                        PageAdapter.Mode.THIRDTEEN -> {
                            if (index in 0 until 13) {
                                binding.nvrViewPage.setCurrentItem(
                                    0,
                                    false
                                )
                            } else {
                                binding.nvrViewPage.setCurrentItem(
                                    1,
                                    false
                                )
                            }
                        }

                        PageAdapter.Mode.SIXTEEN -> {

                            binding.nvrViewPage.setCurrentItem(
                                0,
                                false
                            )
                        }

                        PageAdapter.Mode.NONE -> {}
                    }

                }, 200)
            }

        })
        // The order matters here. currentPagePosition is set before switchModeLive reads it.
        // switchModeLive sets nowSelectSub before setVideoQualityState reads it. Talk ends and the
        // old sub's sound stops before the selection moves. switchPlayAudio then selects the
        // page's first cell; for example, FOUR page 2 gives index 8, which is sub 9.
        binding.nvrViewPage.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.tvIndex.text = buildIndexText(position + 1)
                binding.tvLandIndex.text = binding.tvIndex.text
                pageAdapter.currentPagePosition = (position)
                pageAdapter.selectFirstVideo()
                if (isTalk) {
                    endAudioRecord()
                }
                if (isPlayAudio) {
                    nvrIpcVideoVideoList[nowSelectSub - 1]?.stopSound()
                }
                switchModeLive()
                setVideoQualityState()
                switchPlayAudio(position * pageAdapter.nowMode.value)
            }
        })
        // Keeps up to 16 pages on each side of the current one alive in ViewPager2.
        binding.nvrViewPage.offscreenPageLimit = 16
    }

    /**
     * The label reads HD only for STREAM_HIGH. Every other stored value is shown as SD.
     */
    private fun setVideoQualityState() {
        binding.tvVideoQuality.text =
            if (videoQuality[nowSelectSub - 1] == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH) getString(
                R.string.hd
            ) else getString(R.string.sd)
        binding.tvHpVideoQuality.text = binding.tvVideoQuality.text
    }

    /**
     * Formats "page/total", where total = ceil(subCount / mode value). For example, 16 subs in SIX
     * mode on page 2 give ceil(16/6) = 3, so "2/3".
     */
    private fun buildIndexText(position: Int): String {
        return if (pageAdapter.nowMode == PageAdapter.Mode.ONE) {
            "${position}/${
                Math.ceil(
                    (DeviceInfoSp.getDeviceNvrSubCount(viewMode.deviceInfo.did).toDouble() /
                            pageAdapter.nowMode.value.toDouble())
                ).toInt()
            }"
        } else {
            "${position}/${
                (Math.ceil(
                    (DeviceInfoSp.getDeviceNvrSubCount(viewMode.deviceInfo.did).toDouble() /
                            pageAdapter.nowMode.value.toDouble())
                )).toInt()
            }"
        }
    }


    /**
     * Maps stored sub counts of 4, 8, 9, 16 and 32 to their own type. Any other count, including
     * 0, falls back to SIXTEEN.
     */
    private fun setNvrType(): PageAdapter.NvrType {
        var result = PageAdapter.NvrType.SIXTEEN
        when (DeviceInfoSp.getDeviceNvrSubCount(viewMode.deviceInfo.did)) {
            8 -> {
                result = PageAdapter.NvrType.EIGHT
            }
            9 -> {
                result = PageAdapter.NvrType.NINE
            }
            4 -> {
                result = PageAdapter.NvrType.FOUR
            }
            16 -> {
                result = PageAdapter.NvrType.SIXTEEN
            }
            32 -> {
                result = PageAdapter.NvrType.THIRTY_TWO
            }
        }
        return result
    }

    /**
     * Hides the landscape overlays and gives the video area a 16:9 height from the window width.
     * For example, a width of 1080 gives 9*1080/16 = 607 with integer division.
     */
    private fun portraitView() {
        binding.llHpTitleLayout.visibility = View.GONE
        binding.tvLandIndex.visibility = View.GONE
        binding.llHpRightLayout.visibility = View.GONE
        binding.rlHpPtzLayout.visibility = View.GONE
        val mWidth = Screen.getWindowSize(requireContext()).width
        val mHeight = 9 * mWidth / 16
        val layoutParam = binding.nvrPlanLayout.layoutParams as LinearLayout.LayoutParams
        layoutParam.height = mHeight
        binding.nvrPlanLayout.layoutParams = layoutParam

    }

    /**
     * Shows the landscape overlays and lets the video area fill its parent.
     */
    private fun landscapeView() {
        binding.llHpTitleLayout.visibility = View.VISIBLE
        binding.tvLandIndex.visibility = View.VISIBLE
        binding.llHpRightLayout.visibility = View.VISIBLE
        binding.rlHpPtzLayout.visibility = View.VISIBLE
        val layoutParam = binding.nvrPlanLayout.layoutParams as LinearLayout.LayoutParams
        layoutParam.height = LinearLayout.LayoutParams.MATCH_PARENT
        binding.nvrPlanLayout.layoutParams = layoutParam
    }

    /**
     * Starts the subs on the current page and stops those on neighbouring pages, according to mode
     * and currentPagePosition, then sets nowSelectSub to the page's first sub. Sub numbers are
     * 1-based. The isAdded guard is needed because the method is also reached through the view
     * model's startLiveNvr callback, which may fire while detached.
     */
    fun switchModeLive() {
        if (isAdded) {
            val currentItem = pageAdapter.currentPagePosition
            when (pageAdapter.nowMode.value) {
                // Page p shows sub p + 1 and stops its neighbours p and p + 2. For example, page 5
                // starts 6 and stops 5 and 7. Page 0 stops only 2, and page 15 stops only 15.
                PageAdapter.Mode.ONE.value -> {
                    startLive(currentItem + 1)

                    when (currentItem) {
                        0 -> stopLive(2)
                        15 -> stopLive(15)
                        else -> {
                            stopLive(currentItem + 2)
                            stopLive(currentItem)
                        }
                    }
                    nowSelectSub = currentItem + 1
                }

                // Page 0 starts 1–4 and stops 5–8. Page 3 stops 9–12 and starts 13–16. Any other
                // page p stops 4p-3..4p, starts 4p+1..4p+4 and stops 4p+5..4p+8; for example, page
                // 1 stops 1–4, starts 5–8 and stops 9–12.
                PageAdapter.Mode.FOUR.value -> {
                    LogUtils.e("直播的码流开启成功:直播的码流开启成功")
                    when (currentItem) {
                        0 -> {
                            startLive(1)
                            startLive(2)
                            startLive(3)
                            startLive(4)
                            stopLive(5)
                            stopLive(6)
                            stopLive(7)
                            stopLive(8)
                        }

                        3 -> {
                            stopLive((currentItem * 4) - 3)
                            stopLive((currentItem * 4) - 2)
                            stopLive((currentItem * 4) - 1)
                            stopLive((currentItem * 4))
                            startLive(currentItem * 4 + 1)
                            startLive(currentItem * 4 + 2)
                            startLive(currentItem * 4 + 3)
                            startLive(currentItem * 4 + 4)
                        }

                        else -> {
                            stopLive((currentItem * 4) - 3)
                            stopLive((currentItem * 4) - 2)
                            stopLive((currentItem * 4) - 1)
                            stopLive((currentItem * 4))
                            startLive(currentItem * 4 + 1)
                            startLive(currentItem * 4 + 2)
                            startLive(currentItem * 4 + 3)
                            startLive(currentItem * 4 + 4)
                            stopLive(currentItem * 4 + 5)
                            stopLive(currentItem * 4 + 6)
                            stopLive(currentItem * 4 + 7)
                            stopLive(currentItem * 4 + 8)
                        }
                    }
                    // First sub of the page: page 2 gives 2*4+1 = 9.
                    nowSelectSub = currentItem * PageAdapter.Mode.FOUR.value + 1

                }

                // Page 0 starts 1–6 and stops 7–12. Page 2 starts 13–16 and stops 7–12. Any other
                // page stops 1–6, starts 7–12 and stops 13–16.
                PageAdapter.Mode.SIX.value -> {
                    when (currentItem) {
                        0 -> {
                            startLive(1)
                            startLive(2)
                            startLive(3)
                            startLive(4)
                            startLive(5)
                            startLive(6)
                            stopLive(7)
                            stopLive(8)
                            stopLive(9)
                            stopLive(10)
                            stopLive(11)
                            stopLive(12)
                        }

                        2 -> {
                            startLive(13)
                            startLive(14)
                            startLive(15)
                            startLive(16)
                            stopLive(7)
                            stopLive(8)
                            stopLive(9)
                            stopLive(10)
                            stopLive(11)
                            stopLive(12)
                        }

                        else -> {
                            stopLive(1)
                            stopLive(2)
                            stopLive(3)
                            stopLive(4)
                            stopLive(5)
                            stopLive(6)


                            startLive(7)
                            startLive(8)
                            startLive(9)
                            startLive(10)
                            startLive(11)
                            startLive(12)

                            stopLive(13)
                            stopLive(14)
                            stopLive(15)
                            stopLive(16)
                        }
                    }
                    // Page 2 gives 2*6+1 = 13.
                    nowSelectSub = currentItem * PageAdapter.Mode.SIX.value + 1

                }

                // Page 0 starts 1–8 and stops 9–16. Any other page stops 1–8 and starts 9–16.
                PageAdapter.Mode.EIGHT.value -> {
                    when (currentItem) {
                        0 -> {
                            startLive(1)
                            startLive(2)
                            startLive(3)
                            startLive(4)
                            startLive(5)
                            startLive(6)
                            startLive(7)
                            startLive(8)

                            stopLive(9)
                            stopLive(10)
                            stopLive(11)
                            stopLive(12)
                            stopLive(13)
                            stopLive(14)
                            stopLive(15)
                            stopLive(16)
                        }
                        else -> {
                            stopLive(1)
                            stopLive(2)
                            stopLive(3)
                            stopLive(4)
                            stopLive(5)
                            stopLive(6)
                            stopLive(7)
                            stopLive(8)

                            startLive(9)
                            startLive(10)
                            startLive(11)
                            startLive(12)
                            startLive(13)
                            startLive(14)
                            startLive(15)
                            startLive(16)
                        }
                    }

                    nowSelectSub = currentItem * PageAdapter.Mode.EIGHT.value + 1
                }

                // Page 0 starts 1–9 and stops 10–16. Any other page stops 1–8 and starts 9–16.
                PageAdapter.Mode.NINE.value -> {
                    when (currentItem) {
                        0 -> {
                            startLive(1)
                            startLive(2)
                            startLive(3)
                            startLive(4)
                            startLive(5)
                            startLive(6)
                            startLive(7)
                            startLive(8)
                            startLive(9)
                            stopLive(10)
                            stopLive(11)
                            stopLive(12)
                            stopLive(13)
                            stopLive(14)
                            stopLive(15)
                            stopLive(16)
                        }
                        else -> {
                            stopLive(1)
                            stopLive(2)
                            stopLive(3)
                            stopLive(4)
                            stopLive(5)
                            stopLive(6)
                            stopLive(7)
                            stopLive(8)

                            startLive(9)
                            startLive(10)
                            startLive(11)
                            startLive(12)
                            startLive(13)
                            startLive(14)
                            startLive(15)
                            startLive(16)
                        }
                    }
                    // Page 1 gives 1*9+1 = 10.
                    nowSelectSub = currentItem * PageAdapter.Mode.NINE.value + 1
                }

                // Page 0 starts 1–13 and stops 14–16. Any other page does the reverse, and page 1
                // selects 1*13+1 = 14.
                PageAdapter.Mode.THIRDTEEN.value -> {
                    when (currentItem) {
                        0 -> {
                            startLive(1)
                            startLive(2)
                            startLive(3)
                            startLive(4)
                            startLive(5)
                            startLive(6)
                            startLive(7)
                            startLive(8)
                            startLive(9)
                            startLive(10)
                            startLive(11)
                            startLive(12)
                            startLive(13)

                            stopLive(14)
                            stopLive(15)
                            stopLive(16)
                        }
                        else -> {
                            stopLive(1)
                            stopLive(2)
                            stopLive(3)
                            stopLive(4)
                            stopLive(5)
                            stopLive(6)
                            stopLive(7)
                            stopLive(8)
                            stopLive(9)
                            stopLive(10)
                            stopLive(11)
                            stopLive(12)
                            stopLive(13)

                            startLive(14)
                            startLive(15)
                            startLive(16)
                        }
                    }
                    nowSelectSub = currentItem * PageAdapter.Mode.THIRDTEEN.value + 1
                }

                // Starts subs 1–16 on the single page and selects sub 1.
                PageAdapter.Mode.SIXTEEN.value -> {
                    startLive(1)
                    startLive(2)
                    startLive(3)
                    startLive(4)
                    startLive(5)
                    startLive(6)
                    startLive(7)
                    startLive(8)
                    startLive(9)
                    startLive(10)
                    startLive(11)
                    startLive(12)
                    startLive(13)
                    startLive(14)
                    startLive(15)
                    startLive(16)
                    nowSelectSub = 1
                }
            }
        }

    }

    /**
     * Requests the stream at the quality stored for that sub. sub must be between 1 and 32, or the
     * videoQuality lookup throws.
     */
    private fun startLive(sub: Int) {
        LogUtils.e("直播的码流开启成功:${sub}")
        viewMode.startLive(sub, videoQuality[sub - 1])
    }

    private fun stopLive(sub: Int) {
        viewMode.stopLive(sub)
    }

    /**
     * Stops every sub from 1 up to the stored sub count. Calls made before attach or after detach
     * are ignored.
     */
    fun stopLive() {
        if (!isAdded) return
        for (i in 0 until DeviceInfoSp.getDeviceNvrSubCount(viewMode.deviceInfo.did)) {
            stopLive(i + 1)
        }
    }

    /**
     * True between startAudioRecord and endAudioRecord. Taps, page turns and cell taps read it to
     * decide whether talk must be ended.
     */
    private var isTalk: Boolean = false
    /**
     * If the permission is missing, the request is launched and the method returns. The launcher's
     * callback then starts talk on grant or runs endAudioRecord on denial.
     */
    private fun checkRecordPermission() {
        if (ActivityCompat.checkSelfPermission(
                requireContext(), Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            audioPermissionLaunch.launch(Manifest.permission.RECORD_AUDIO)
            return
        }
        startAudioRecord()
    }

    /**
     * On API 33 and above, checks READ_MEDIA_IMAGES; below that, checks WRITE_EXTERNAL_STORAGE. If
     * granted, the snapshot is taken now; otherwise picturePermissionLaunch decides after the user
     * answers.
     */
    private fun checkPicturePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                picturePermissionLaunch.launch(Manifest.permission.READ_MEDIA_IMAGES)
                return
            }
            screenShot()
        } else {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                picturePermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return
            }
            screenShot()
        }
    }

    /**
     * Same split as the picture check, using READ_MEDIA_VIDEO on API 33 and above. On grant,
     * recording starts from the callback.
     */
    private fun checkVideoPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.READ_MEDIA_VIDEO
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                videoPermissionLaunch.launch(Manifest.permission.READ_MEDIA_VIDEO)
                return
            }
            startVideoRecord()
        } else {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                videoPermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                return
            }
            startVideoRecord()
        }
    }

    /**
     * These must be assigned by initPermissionLaunch before any control is used. Reading a
     * lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var audioPermissionLaunch: ActivityResultLauncher<String>
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>
    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>
    private fun initPermissionLaunch() {
        // A denial runs endAudioRecord, which resets the talk icons and sends stopTalk for the
        // current sub.
        audioPermissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    startAudioRecord()
                } else {
                    endAudioRecord()
                }
            }
        picturePermissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    screenShot()
                } else
                    showErrorMsg(getString(R.string.no_sd_permission_hint))
            }

        videoPermissionLaunch =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    startVideoRecord()
                } else
                    showErrorMsg(getString(R.string.no_sd_permission_hint))
            }
    }

    /**
     * Blocks a second capture while one is pending. It is reset on every exit path: when there is
     * no view, and on both the success and failure callbacks, which run on the UI thread.
     */
    private var screenShoting: Boolean = false
    /**
     * Names the file devName_<millis>.jpeg, has the selected sub's view write it to the path from
     * createPicPath, then copies it to the path from createPicPath with false and reports success.
     * The fourth argument is true only when the sub's stored quality is STREAM_HIGH.
     */
    private fun screenShot() {
        if (screenShoting) return
        screenShoting = true
        val fileName = viewMode.deviceInfo.devName + "_" + System.currentTimeMillis() + ".jpeg"
        val path = createPicPath(fileName, viewMode.deviceInfo.did)
        val iPcVideoView = nvrIpcVideoVideoList[nowSelectSub - 1]
        // Resets the flag so that later taps can still take a snapshot.
        if (iPcVideoView == null) {
            screenShoting = false
            return
        }

        iPcVideoView?.screenShot(
            {
                if (it != null) {
                    runOnUI {
                        screenShoting = false
                        val saveName =
                            createPicPath(fileName, viewMode.deviceInfo.did, false)
                        copyFileToAnyWhere(path, saveName)
                        showErrorMsg(getString(R.string.shot_success))
                    }
                } else {
                    runOnUI {
                        screenShoting = false
                    }
                }
            }, path, videoQuality[nowSelectSub - 1] == CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, true
        )
    }

    private var isVideoRecord: Boolean = false
    /**
     * Reused for each timer tick. It is cleared before formatting and again when recording ends.
     */
    private val recordTimeStringBuffer = StringBuffer()
    /**
     * Created lazily and configured once. The same instance is started here and cancelled in
     * endVideoRecord and onDestroy.
     */
    private val countTime: CountTime by lazy {
        CountTime().also {
            it.setTime(-1L, 1L, TimeUnit.SECONDS)
        }

    }

    /**
     * Callers reach this only when isVideoRecord is false, so the toggle sets it to true. The file
     * name, path and view are saved, so endVideoRecord stops and copies that same recording even
     * if the selected sub changes in between.
     */
    private fun startVideoRecord() {
        val fJSP = context?.getDrawable(R.mipmap.ic_record_blue)
        // 这一步必须要做,否则不会显示.
        fJSP?.setBounds(0, 0, fJSP.intrinsicWidth, fJSP.intrinsicHeight);
        binding.tvRecord.setCompoundDrawables(null, fJSP, null, null)
        binding.tvRecordVideo.visibility = View.VISIBLE
        binding.ivRecord.setImageResource(R.mipmap.ic_three_hp_record_select)
        binding.tvRecordVideo.visibility = View.VISIBLE
        isVideoRecord = !isVideoRecord
        val fileName = viewMode.deviceInfo.devName + "_" + System.currentTimeMillis() + ".mp4"
        val path = createVideoPath(fileName, viewMode.deviceInfo.did)
        nowRecordVideoFileName = fileName
        nowRecordVideoFilePath = path
        val iPcVideoView = nvrIpcVideoVideoList[nowSelectSub - 1]
        nowRecordVideoView = iPcVideoView
        iPcVideoView?.startRecord(path)
        // Formats the tick as zero-padded mm:ss. For example, time 75 gives minute 1 and second
        // 15, so "01:15". Minutes of 100 or more are printed in full, such as "125:00".
        countTime.call { time, unit ->
            recordTimeStringBuffer.setLength(0)
            val minute = time / 60
            val second = time % 60
            if (minute < 10L) {
                recordTimeStringBuffer.append("0$minute")
            } else recordTimeStringBuffer.append(minute)
            recordTimeStringBuffer.append(":")
            if (second < 10L) {
                recordTimeStringBuffer.append("0$second")
            } else recordTimeStringBuffer.append(second)
            binding.tvRecordVideo.text = this.recordTimeStringBuffer

        }
        countTime.start()
    }

    /**
     * An empty nowRecordVideoFileName means there is no finished file waiting to be copied.
     */
    private var nowRecordVideoFileName: String = ""
    private var nowRecordVideoFilePath: String = ""
    private var nowRecordVideoView: IPCVideoView? = null
    /**
     * Resets the UI, stops recording on the view that started it and cancels the timer at once.
     * 100 ms later it copies the file to the path from createVideoPath with false and clears the
     * name, so a repeated call copies nothing. showTip only controls the success message.
     * isVideoRecord is cleared before the delayed copy runs.
     */
    private fun endVideoRecord(showTip: Boolean = true) {
        binding.tvRecordVideo.visibility = View.GONE
        binding.tvRecordVideo.text = "00:00"
        val iPcVideoView = nowRecordVideoView
        iPcVideoView?.stopRecord()
        recordTimeStringBuffer.setLength(0)
        countTime.cancel()
        binding.ivRecord.setImageResource(R.mipmap.ic_three_hp_record)
        val fJSP = context?.getDrawable(R.mipmap.ic_no_record)
        // 这一步必须要做,否则不会显示.
        fJSP?.setBounds(0, 0, fJSP.intrinsicWidth, fJSP.intrinsicHeight)
        binding.tvRecord.setCompoundDrawables(null, fJSP, null, null)
        binding.root.delayAction(100) {
            if (nowRecordVideoFileName.isNotEmpty()) {
                val saveName =
                    createVideoPath(nowRecordVideoFileName, viewMode.deviceInfo.did, false)
                copyFileToAnyWhere(nowRecordVideoFilePath, saveName)
                nowRecordVideoFileName = ""
            }
            if (showTip) {
                showSuccessMsg(getString(R.string.video_record_success))
            }
        }
        isVideoRecord = false
    }

    /**
     * 双向语音
     */
    private fun startAudioRecord() {
        // The flag is set before the UI changes and startTalk, and talk is tied to the sub
        // selected at this moment.
        isTalk = true
        val fJSPSize = requireContext().getDrawable(R.mipmap.ic_mic_select)
        // 这一步必须要做,否则不会显示.
        fJSPSize?.setBounds(0, 0, fJSPSize.intrinsicWidth, fJSPSize.intrinsicHeight)
        binding.ivTalk.setBackgroundResource(R.mipmap.ic_three_hp_select_speak)
        binding.tvTalk.setCompoundDrawables(null, fJSPSize, null, null)
        viewMode.startTalk(nowSelectSub)
    }

    /**
     * Sends stopTalk for the current nowSelectSub. Callers must therefore end talk before changing
     * the selection, which is what onSingleTap and onPageSelected do.
     */
    private fun endAudioRecord() {
        isTalk = false
        val fJSPSize = requireContext().getDrawable(R.mipmap.ic_mic)
        // 这一步必须要做,否则不会显示.
        fJSPSize?.setBounds(0, 0, fJSPSize.intrinsicWidth, fJSPSize.intrinsicHeight)
        binding.ivTalk.setBackgroundResource(R.mipmap.ic_three_hp_speak)
        binding.tvTalk.setCompoundDrawables(null, fJSPSize, null, null)
        viewMode.stopTalk(nowSelectSub)
    }

    /**
     * Swaps between the portrait and landscape control sets, and between the 16:9 and full-height
     * video area.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            portraitView()
        } else {
            landscapeView()
        }
    }

    /**
     * Only when the fragment is visible and in live play mode does it cache the current image and
     * stop all streams. When hidden or in another play mode, the streams are left as they are
     * here.
     */
    override fun onPause() {
        super.onPause()
        if (!isHidden && viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
            savePictureCache()
            stopLive()
        }

    }

    /**
     * Saves the selected sub's frame only if its view has an image, and records the file path
     * through DeviceInfoSp. The change event is posted even when nothing was saved.
     */
    private fun savePictureCache() {
        val iPcVideoView = nvrIpcVideoVideoList[nowSelectSub - 1]
        if (iPcVideoView != null && iPcVideoView.isHaveImage) {
            val bitmap = iPcVideoView.bitmap
            val path = bitmap.saveToCache(viewMode.deviceInfo.did)
            DeviceInfoSp.setPicture1(viewMode.deviceInfo.did, path)
        }
        EventBusUtil.eventBus.post(Event.LiveLastImageChange(viewMode.deviceInfo.did))
    }

    /**
     * Restarts the visible page's streams on every resume except the first.
     */
    override fun onResume() {
        super.onResume()

        if (isFirstCome) {
            isFirstCome = false
        } else {
            switchModeLive()
        }

    }

    /**
     * Stops every sub on each stop, with no play-mode check. stopLive() itself returns early when
     * the fragment is detached.
     */
    override fun onStop() {
        super.onStop()
        stopLive()
    }

    /**
     * An active recording is stopped and its timer cancelled here, without the delayed copy that
     * endVideoRecord performs. Every channel view is then released.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isVideoRecord) {
            countTime.cancel()
            nowRecordVideoView?.stopRecord()
            isVideoRecord = false
        }
        nvrIpcVideoVideoList.forEach {
            it?.release()
        }
    }

}
