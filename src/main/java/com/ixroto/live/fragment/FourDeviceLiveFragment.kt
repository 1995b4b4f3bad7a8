/*
 * Shows live video from two to four chosen devices at once in four FourLiveView panels, and makes
 * one panel the current device for the sound, talk and ptz controls. Each emission of mData ends
 * the old session, then after LIVE_RESET_DELAY_DURATION connects the new devices and binds them in
 * list order to flv1 to flv4. mFlvView maps each did to its panel, so connection, battery and SIM
 * callbacks reach the right panel. A double tap shows one panel alone, and orientation changes
 * switch between the portrait and landscape layouts. Live playback stops in onPause and restarts
 * in onResume, except on the first resume.
 */
package com.ixroto.live.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveFourDeviceLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.live.R as LiveR
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.delayAction
import com.ixroto.base.extra.getHpScreenHeight
import com.ixroto.base.extra.isLandscape
import com.ixroto.base.extra.isScreenHp
import com.ixroto.base.extra.ptzRtlRes
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.MoveBox
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.popup.PopupFourDevice
import com.ixroto.live.bean.LiveDevInfo
import com.ixroto.live.bean.initBatteryLevel
import com.ixroto.live.bean.initLiveView
import com.ixroto.live.bean.initSignalLevel
import com.ixroto.live.bean.initSimOperator
import com.ixroto.live.view.FourLiveView
import com.ixroto.live.viewmode.FourLiveViewModel
import com.sdk.debug.LogUtils
import ppcs.sdk.cmd.CMD
import ppcs.sdk.interfaces.DeviceConnectCallBack.ConnectStatus

class FourDeviceLiveFragment : BaseFragment<LiveFourDeviceLiveFragmentBinding>() {
    companion object {
        /**
         * Upper bound on selectable devices: onItem refuses a new selection past it, and
         * setSureEvent rejects longer lists.
         */
        const val LIVE_SELECT_COUNT_MAX = 4
        /**
         * Lower bound, checked only when the selection is confirmed, so a single selected device
         * gets the minimum-count error.
         */
        const val LIVE_SELECT_COUNT_MIN = 2
        /**
         * Milliseconds that resetLive keeps the loading indicator on before it connects devices
         * and binds panels.
         */
        const val LIVE_RESET_DELAY_DURATION: Long = 600
        /**
         * Milliseconds that resumeHpLive waits before switching the activity back to landscape.
         */
        const val LIVE_RESUME_LAST_HP_DURATION: Long = 600
    }

    /**
     * Created on first access and scoped to this fragment, so the observers in onDate and every
     * click handler share one instance.
     */
    private val viewMode: FourLiveViewModel by lazy { ViewModelProvider(this)[FourLiveViewModel::class.java] }
    /**
     * Passed to getLiveDev when the title bar's right item is tapped; it is public and is never
     * assigned in this class.
     */
    var myLiveDevs = ""
    /**
     * Lets onResume skip startLive on the fragment's first resume.
     */
    private var isFirstCome = true
    /**
     * Starts true, so the first talk tap always goes through the permission flow even if the talk
     * icon is already selected; that tap clears it.
     */
    private var isTalk = true
    /**
     * When true, the next device list emission switches to landscape after a delay; resumeHpLive
     * clears it, and this class only reads it.
     */
    var resumeScreenHp = false
    /**
     * Did of the panel shown alone, or empty while all panels are shown; both orientation layouts
     * reapply it.
     */
    private var singleLiveDid = ""
    /**
     * Filled in bindLiveDevInfo and emptied in releaseAllLive, so callbacks for dids outside the
     * current list find no panel and are dropped.
     */
    private val mFlvView = hashMapOf<String, FourLiveView>()

    // Counts kbs callbacks; battery and SIM state are queried every 10th one
    private var time = 0
    /**
     * Registered in onViewBing, before the fragment starts, because registerForActivityResult must
     * be called before then.
     */
    private lateinit var permissionLaunch: ActivityResultLauncher<String>

    // Whether the landscape controls are currently shown
    private var isHKJS = true

    override fun getViewBind() = LiveFourDeviceLiveFragmentBinding.inflate(layoutInflater)

    /**
     * Observers are tied to this fragment's lifecycle; the connection observer is a plain callback
     * object stored on the view model.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.mLoading.observe(this) {
            if (it) showLoading() else hindLoading()
        }

        viewMode.mError.observe(this) {
            showErrorMsg(it)
        }

        // Result of a getLiveDev request: a non-empty candidate list opens the selection dialog,
        // and an empty one shows an error instead.
        viewMode.mMyLiveDevData.observe(this) {
            if (it.isNotEmpty()) {
                showSelectDevDialog(it)
            } else {
                showErrorMsg(getString(R.string.four_live_empty_tip))
            }
        }

        // Each new list replaces the whole session: old panels are released first, then resetLive
        // connects and binds the new list, and landscape is restored if resumeScreenHp asked for
        // it.
        viewMode.mData.observe(this) {
            releaseAllLive()
            resetLive(it)
            resumeHpLive()
        }

        viewMode.mPlaySound.observe(this) {
            binding.ivVoice.isSelected = it
            binding.ivHpVoice.isSelected = it
        }

        viewMode.mOpenTalk.observe(this) { isOpen ->
            binding.ivTalk.isSelected = isOpen
            binding.ivHpTalk.isSelected = isOpen
            binding.llHpTalking.visibility = if (isOpen) View.VISIBLE else View.GONE
        }

        viewMode.mHpPtz.observe(this) {
            binding.hpPtz.visibility = if (it) View.VISIBLE else View.GONE
        }

        // Every callback looks up the panel by did in mFlvView and does nothing when that device
        // is no longer bound.
        viewMode.liveDevStateLiveData = (object : FourLiveViewModel.ConnectObserver {
            override fun onConnectStatus(deviceState: FourLiveViewModel.DeviceState) {
                // Offline, failure and session error show the offline layout, and connecting shows
                // the loading layout. Every other status hides all three overlays but leaves the
                // background as it was.
                mFlvView[deviceState.did]?.run {
                    when (deviceState.connectStatus) {
                        ConnectStatus.CONNECT_OFFLINE, ConnectStatus.CONNECT_FAIL, ConnectStatus.CONNECT_SESSION_ERROR -> {
                            hideBg(true)
                            hideEmptyLayout(true)
                            hideLoadingLayout(true)
                            hideOfflineLayout(false)
                        }

                        ConnectStatus.CONNECTING -> {
                            hideBg(true)
                            hideEmptyLayout(true)
                            hideOfflineLayout(true)
                            hideLoadingLayout(false)
                        }

                        else -> {
                            hideEmptyLayout(true)
                            hideOfflineLayout(true)
                            hideLoadingLayout(true)
                        }
                    }

                    // The panel's actions are reassigned on every status change, so they always
                    // act on this did.
                    connectEvent = {
                        viewMode.startLive(deviceState.did)
                    }

                    stopEvent = {
                        viewMode.stopAllLiveAction(deviceState.did)
                    }

                    cancelEvent = {
                        startDelayCheck()
                    }

                    // Only the bound entry with this did and a low-power device type gets
                    // delayCheckAction, which is passed the reported status value and the success
                    // value.
                    viewMode.mData.value?.map {
                        if (it.devInfo.did == deviceState.did) {
                            if (DeviceUtil.isLowPowerDevice(it.devInfo.devType)) {
                                delayCheckAction(
                                    deviceState.connectStatus.value,
                                    ConnectStatus.CONNECT_SUCCESS.value
                                )
                            }
                        }
                    }
                }
            }

            override fun onKbsLiveData(did: String, kbs: Float) {
                // With time starting at 0, battery and SIM are requested on callbacks 1, 11, 21
                // and so on. The counter is shared by all devices, so the did that happens to
                // arrive at that count is the one queried.
                if (time == 0 || time % 10 == 0) {
                    viewMode.getBattery(did)
                    viewMode.getSim(did)
                }
                time++
            }

            override fun onSimStateLiveData(
                did: String,
                simState: CMD.IOTYPE_USER_IPCAM_GET_ICCID_STATUS.IOTYPE_USER_IPCAM_GET_ICCID_STATUS_RESP
            ) {
                // Posted to the root view so the panel update runs on the UI thread.
                binding.root.post {
                    mFlvView[did]?.run {
                        initSignalLevel(did, simState.signalLevel.toByte())
                        initSimOperator(did, simState.simOperator)
                    }
                }
            }

            override fun onBatteryInfoLiveData(
                did: String,
                batteryInfo: CMD.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL.IOTYPE_USER_IPCAM_GET_BATTRY_LEVEL_RESP
            ) {
                binding.root.post {
                    mFlvView[did]?.run {
                        initBatteryLevel(did, batteryInfo.level, batteryInfo.usbCharging)
                    }
                }
            }
        })
    }

    /**
     * connectDevice runs before bindLiveView in the same delayed block, so mFlvView is refilled
     * only once the delay has passed.
     */
    private fun resetLive(devs: List<LiveDevInfo>) {
        viewMode.mLoading.value = true
        binding.root.delayAction(LIVE_RESET_DELAY_DURATION) {
            viewMode.mLoading.value = false
            viewMode.connectDevice(devs.map { it.devInfo }.toMutableList())
            bindLiveView(devs)
        }
    }

    /**
     * Runs once per request: the flag is cleared before the delayed switch, so later list
     * emissions do not rotate again.
     */
    private fun resumeHpLive() {
        if (resumeScreenHp) {
            resumeScreenHp = false
            binding.root.delayAction(LIVE_RESUME_LAST_HP_DURATION) {
                requireActivity().isScreenHp(true)
            }
        }
    }

    /**
     * The permission launcher is registered first, then both layouts get their listeners and the
     * portrait layout is applied; the local device list is read last, after every view has its
     * listeners.
     */
    override fun onViewBing() {
        registerRecordPermissionResult()

        initSpView()
        initHpView()
        // A new DeviceInfo is passed, so the ptz row visibility follows that object's default
        // type, not the selected device's.
        binding.flHpPage.setOnClickListener {
            hpMenuShow(DeviceInfo())
        }

        viewMode.readLocalData()
    }

    private fun initSpView() {
        initSpMenuView()
        initSpTitleBar()
        portraitView()
    }

    private fun initSpTitleBar() {
        binding.run {
            ivSpBack.setOnClickListener {
                requireActivity().finish()
            }

            // Requests the candidate list, whose answer arrives through mMyLiveDevData.
            llRight.setOnClickListener {
                viewMode.getLiveDev(myLiveDevs)
            }
        }
    }

    private fun initSpMenuView() {
        binding.run {
            ivVoice.voiceAction()
            ivTalk.talkAction()

            llItemHp.setOnClickListener {
                requireActivity().isScreenHp(true)
            }

            spPtz()
        }
    }

    private fun initHpView() {
        binding.ivHpBack.setOnClickListener {
            requireActivity().isScreenHp()
        }

        initHpMenuView()
    }

    private fun initHpMenuView() {
        binding.run {
            ivHpVoice.voiceAction()
            ivHpTalk.talkAction()

            ivHpSp.setOnClickListener {
                requireActivity().isScreenHp()
            }

            hpPtz()
        }
    }

    /**
     * The selected state, set by the mPlaySound observer, decides whether a tap stops or starts
     * sound. The portrait and landscape voice icons share this.
     */
    private fun ImageView.voiceAction() {
        setOnClickListener {
            if (it.isSelected) {
                viewMode.stopPlayVoice()
            } else {
                viewMode.startPlayVoice()
            }
        }
    }

    /**
     * A tap starts the permission check and talk before the first talk tap or while the icon is
     * unselected; otherwise it stops talk. The selected state comes from mOpenTalk.
     */
    private fun ImageView.talkAction() {
        setOnClickListener {
            if (isTalk || !it.isSelected) {
                isTalk = false
                showRecordAudioDialog()
            } else {
                endRecord()
            }
        }
    }

    /**
     * Without record permission, an explanation dialog comes first and its confirm button starts
     * the request; with permission, talk starts at once through checkRecordPermission.
     */
    private fun showRecordAudioDialog() {
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            showConfirmDialog(
                getString(R.string.request_record_audio_permission_content),
                { checkRecordPermission() },
                { },
                cancel = getString(R.string.not_open),
                sure = getString(R.string.open),
                title = getString(R.string.request_record_audio_permission_title)
            )
        } else {
            checkRecordPermission()
        }
    }

    /**
     * Every caller in this class passes a release image, so the default upRes of 0 is not used
     * here.
     */
    private fun ImageView.ptzAction(ptz: Byte, picRes: Int, upRes: Int = 0) {
        // DOWN sends the direction code and UP or CANCEL sends 0. Returning true consumes the
        // gesture so that the UP event is delivered to this listener.
        setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    viewMode.ptz(ptz = ptz)
                    this.setImageResource(picRes)
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewMode.ptz(ptz = 0)
                    this.setImageResource(upRes)
                }

                else -> {

                }
            }

            true
        }
    }

    /**
     * Checked again because the dialog's confirm runs later. Without permission, the launcher
     * callback chooses between startRecord and an error.
     */
    private fun checkRecordPermission() {
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionLaunch.launch(Manifest.permission.RECORD_AUDIO)
        } else {
            startRecord()
        }
    }

    /**
     * A denied request only shows the hint; the talk icons are left to the mOpenTalk observer.
     */
    private fun registerRecordPermissionResult() {
        permissionLaunch = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) startRecord()
            else showErrorMsg(getString(R.string.no_record_permission_hint))
        }
    }

    private fun startRecord() {
        viewMode.startTalk()
    }

    private fun endRecord() {
        viewMode.stopTalk()
    }

    /**
     * An empty did restores all four panels. A non-empty did shows only the matching panel at
     * twice 167dp in portrait, or at the full landscape height. The rows are then sized to hold
     * it: with flv3 alone in portrait, the top row gets 0 and the bottom row twice 167dp, and with
     * flv1 alone it is the reverse.
     */
    private fun openSingleLive(did: String = "") {
        showSingLiveView(did.isNotEmpty())
        LogUtils.e("----ext openSingleLive $did")
        binding.run {
            // Set when one of the bottom row views is the one shown alone
            var isShow = false

            // 167dp in pixels, the height of one row in the grid.
            val hint = Screen.dip2px(requireActivity(), 167f)
            flv1.showByDid(did)
            flv2.showByDid(did)
            // Only the bottom-row panels report back, so isShow tells whether the single panel
            // sits in the bottom row.
            flv3.showByDid(did) {
                if (it > 0) isShow = true
            }
            flv4.showByDid(did) {
                if (it > 0) isShow = true
            }

            if (did.isNotEmpty()) {
                val hintTopWeight =
                    if (requireActivity().isLandscape()) llFlvBottom.getHpScreenHeight() else hint * 2

                llFlvTop.singleLiveCt(if (isShow) 0 else hintTopWeight)
                llFlvBottom.singleLiveCt(if (isShow) hintTopWeight else 0)
            } else {
                llFlvTop.singleLiveCt(hint)
                llFlvBottom.singleLiveCt(hint)
            }

            // Stored so that orientation changes reapply the same single view.
            singleLiveDid = did
        }
    }

    private fun showSingLiveView(isShow: Boolean = false) {
        binding.run {
        }
    }

    /**
     * The params are reassigned so that the new height takes effect through a layout request.
     */
    private fun View.singleLiveCt(height: Int) {
        val params = this.layoutParams
        params.height = height
        this.layoutParams = params
    }

    /**
     * The panel's did comes from the tv_hp_battery tag set in bindLiveDevInfo. With an empty did,
     * every panel is visible at 167dp, or at half the landscape height. Otherwise the matching
     * panel gets double height or the full landscape height, and the others become gone with
     * height 0. The listener receives the visible height, or 0.
     */
    private fun FourLiveView.showByDid(did: String, listener: (Int) -> Unit = {}) {
        apply {
            hideSpDevName()
            var result = Screen.dip2px(requireActivity(), 167f)
            val status: Int
            if (did.isEmpty()) {
                if (requireActivity().isLandscape()) {
                    result = this@showByDid.getHpScreenHeight() / 2
                }
                status = View.VISIBLE
            } else {
                if (this@showByDid.getTag(LiveR.id.tv_hp_battery) == did) {
                    status = View.VISIBLE
                    if (requireActivity().isLandscape()) {
                        result = this.getHpScreenHeight()
                    } else {
                        result *= 2
                    }
                } else {
                    status = View.GONE
                    result = 0
                }
            }

            this.layoutParams.height = result
            this.visibility = status
            listener.invoke(if (status == View.VISIBLE) result else 0)
        }
    }

    /**
     * -1 is match_parent. Landscape ptz opens only when a current device exists and its type does
     * not hide ptz; with no current device, false is passed.
     */
    private fun landscapeView() {
        binding.run {
            var params = flLiveContainer.layoutParams
            params.width = -1
            params.height = root.getHpScreenHeight()
            titleContainer.visibility = View.GONE
            flMenuLayout.visibility = View.GONE
            openSingleLive(singleLiveDid)

            flHpPage.visibility = View.VISIBLE
            llHpBottomLayout.visibility = View.VISIBLE

            viewMode.openHpPtz(
                viewMode.currentDeviceInfo?.let { !DeviceUtil.shouldHindPtz(it.devType) } ?: false
            )
        }
    }

    /**
     * -2 is wrap_content, so the container follows the row heights that openSingleLive sets;
     * openHpPtz is called with its default argument.
     */
    private fun portraitView() {
        binding.run {
            var params = flLiveContainer.layoutParams
            params.width = -1
            params.height = -2
            titleContainer.visibility = View.VISIBLE
            flMenuLayout.visibility = View.VISIBLE
            openSingleLive(singleLiveDid)

            flHpPage.visibility = View.GONE
            llHpBottomLayout.visibility = View.GONE
            viewMode.openHpPtz()
        }
    }

    /**
     * True only while all four panels are visible, so a double tap on a panel that is shown alone
     * restores the grid.
     */
    private fun isMultipleLiveMode(): Boolean {
        return binding.flv1.isShow() && binding.flv2.isShow() && binding.flv3.isShow() && binding.flv4.isShow()
    }

    private fun View.isShow() = this.visibility == View.VISIBLE

    /**
     * The new orientation is saved under live_screen before the matching layout is applied.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        SharedPreferencesUtil.putInt(
            "live_screen",
            newConfig.orientation
        )
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView()
        } else {
            portraitView()
        }
    }

    /**
     * Devices bind to panels in list order, and entries past the fourth are ignored. For the first
     * device, currentDeviceInfo is cleared and then set again by selectLiveInfo, which also resets
     * the menus for its type.
     */
    private fun bindLiveView(devs: List<LiveDevInfo>) {
        binding.run {
            if (devs.size > 0) {
                val flv = flv1
                val it = devs[0]
                flv.bindLiveDevInfo(it)
                viewMode.currentDeviceInfo = null
                flv.selectLiveInfo(it.devInfo)
            }
            if (devs.size > 1) flv2.bindLiveDevInfo(devs[1])
            if (devs.size > 2) flv3.bindLiveDevInfo(devs[2])
            if (devs.size > 3) flv4.bindLiveDevInfo(devs[3])
        }
    }

    /**
     * Leaves single view, releases every device in the view model, clears each bound panel and the
     * did map, and resets the kbs counter so the next callback queries battery and SIM at once.
     */
    private fun releaseAllLive() {
        if (singleLiveDid.isNotEmpty()) openSingleLive()
        viewMode.releaseAllDev()
        mFlvView.forEach {
            it.value.clearInfo()
        }
        mFlvView.clear()
        time = 0
    }

    /**
     * Works only in landscape: it sets the ptz row from the given device's type and slides the
     * landscape controls out or in. Each call flips isHKJS, so a single tap on a panel also
     * toggles the controls.
     */
    private fun hpMenuShow(devInfo: DeviceInfo) {
        binding.run {
            if (this@FourDeviceLiveFragment.requireActivity().isLandscape()) {
                llHpPtz.visibility =
                    if (DeviceUtil.shouldHindPtz(devInfo.devType ?: "")) View.GONE else View.VISIBLE
                if (isHKJS) {
                    hpPtz.hidePlayX()
                    ivHpBack.hidePlayX()
                    llHpBottomLayout.hidePlayX(isRight = true)
                    isHKJS = false
                } else {
                    hpPtz.showPlayX()
                    ivHpBack.showPlayX()
                    llHpBottomLayout.showPlayX(isRight = true)
                    isHKJS = true
                }
            }
        }
    }

    /**
     * Slides the view out over 500 ms by the landscape screen height; isRight negates the
     * distance.
     */
    private fun View.hidePlayX(translation: Int = getHpScreenHeight(), isRight: Boolean = false) {
        MoveBox.onPlayX(
            this,
            show = false,
            out = true,
            translation = if (isRight) -translation else translation,
            500L
        )
    }

    /**
     * Mirror of hidePlayX: slides the view back in over the same distance and duration.
     */
    private fun View.showPlayX(translation: Int = getHpScreenHeight(), isRight: Boolean = false) {
        MoveBox.onPlayX(
            this,
            show = true,
            out = false,
            translation = if (isRight) -translation else translation,
            500L
        )
    }

    /**
     * The tags hold the whole LiveDevInfo, the name and the did. showByDid and showLineBgByDid
     * match on the did tag, and the click handlers read the LiveDevInfo tag. A null or empty did
     * is left out of mFlvView, so that panel gets no connection callbacks.
     */
    private fun FourLiveView.bindLiveDevInfo(liveDevInfo: LiveDevInfo) {
        setTag(LiveR.id.ipc_video_panel, liveDevInfo)
        setTag(LiveR.id.tv_hp_title, liveDevInfo.devInfo.devName)
        setTag(LiveR.id.tv_hp_battery, liveDevInfo.devInfo.did)
        if (!liveDevInfo.devInfo.did.isNullOrEmpty()) {
            mFlvView[liveDevInfo.devInfo.did!!] = this
        }
        initLiveView(liveDevInfo)

        fourLiveClickEvent = (object : FourLiveView.FourLiveClickEvent {
            // A single tap makes this panel current and toggles the landscape controls. A double
            // tap makes it current and shows it alone, or restores all panels when one is already
            // alone.
            override fun onSingleClick() {
                liveDevInfoAction {
                    selectLiveInfo(it.devInfo)
                    hpMenuShow(it.devInfo)
                }
            }

            override fun onDoubleClick() {
                liveDevInfoAction {
                    selectLiveInfo(it.devInfo)
                    openSingleLive(if (isMultipleLiveMode()) it.devInfo.did else "")
                }
            }
        })

        // Registers this panel's video render with the view model under the did, only when the
        // panel has a video panel.
        ipc_video_panel?.run {
            viewMode.addLiveMediaInterface(
                liveDevInfo.devInfo.did,
                this.videoRender
            )
        }
    }

    /**
     * onCall runs only for a panel bound with a non-empty did, so taps on empty panels do nothing.
     */
    private fun FourLiveView.liveDevInfoAction(onCall: (LiveDevInfo) -> Unit) {
        (getTag(LiveR.id.ipc_video_panel) as? LiveDevInfo)?.let {
            if (it.devInfo.did.isEmpty()) return
            onCall(it)
        }
    }

    /**
     * Highlights the panel and resets the menus, then calls stopAllAction while the previous
     * device is still current, and only after that records this device and panel in the view
     * model.
     */
    private fun FourLiveView.selectLiveInfo(devInfo: DeviceInfo?) {
        if (devInfo != null) {
            showLineBg(devInfo.did)
            resetLiveAllMenu(devInfo)
            viewMode.stopAllAction()
            viewMode.currentDeviceInfo = devInfo
            viewMode.currentFourLiveView = this
        }
    }

    /**
     * The ptz controls are enabled from the device type, and the voice and talk icons return to
     * unselected.
     */
    private fun resetLiveAllMenu(devInfo: DeviceInfo) {
        binding.run {
            spPtzSetting(!DeviceUtil.shouldHindPtz(devInfo.devType))
            hpPtzSetting(!DeviceUtil.shouldHindPtz(devInfo.devType))
            ivVoice.isSelected = false
            ivTalk.isSelected = false
            ivHpVoice.isSelected = false
            ivHpTalk.isSelected = false
        }
    }

    /**
     * In portrait, unusable arrows are also hidden; the landscape version only disables them.
     */
    private fun spPtzSetting(isUse: Boolean) {
        binding.run {
            spPtz.isEnabled = isUse
            ivPtzUp.isEnabled = isUse
            ivPtzDown.isEnabled = isUse
            ivPtzLeft.isEnabled = isUse
            ivPtzRight.isEnabled = isUse
            ivPtzUp.visibility = if (isUse) View.VISIBLE else View.GONE
            ivPtzDown.visibility = if (isUse) View.VISIBLE else View.GONE
            ivPtzLeft.visibility = if (isUse) View.VISIBLE else View.GONE
            ivPtzRight.visibility = if (isUse) View.VISIBLE else View.GONE
        }
    }

    private fun hpPtzSetting(isUse: Boolean) {
        binding.run {
            hpPtz.isEnabled = isUse
            ivHpPtzUp.isEnabled = isUse
            ivHpPtzDown.isEnabled = isUse
            ivHpPtzLeft.isEnabled = isUse
            ivHpPtzRight.isEnabled = isUse
        }
    }

    private fun showLineBg(did: String) {
        binding.run {
            flv1.showLineBgByDid(did)
            flv2.showLineBgByDid(did)
            flv3.showLineBgByDid(did)
            flv4.showLineBgByDid(did)
        }
    }

    /**
     * hideLineLayout gets true for every panel whose did tag differs, so only the matching panel
     * shows its line.
     */
    private fun FourLiveView.showLineBgByDid(did: String) {
        this.hideLineLayout(this.getTag(LiveR.id.tv_hp_battery) != did)
    }

    /**
     * The isAdded check stops calls from a fragment that is not attached.
     */
    private fun startLive() {
        if (!isAdded) return
        viewMode.startAllLive()
    }

    private fun stopLive() {
        if (!isAdded) return
        viewMode.stopAllLive()
    }

    /**
     * In landscape, back calls isScreenHp with its default, as the landscape back button does,
     * instead of closing the activity.
     */
    fun backEvent() {
        val activity = requireActivity()
        if (activity.isLandscape()) {
            activity.isScreenHp()
        } else {
            activity.finish()
        }
    }

    /**
     * For example, with four items selected, tapping a fifth shows the max-count error and leaves
     * it unselected, while deselecting still works. Confirming with two to four items dismisses
     * the dialog, clears pending delay checks, passes the list to refreshLiveDevs and saves it.
     */
    private fun showSelectDevDialog(devs: List<LiveDevInfo>) {
        val list = devs.map { PopupFourDevice.Menu(it.devInfo) }
        val device = PopupFourDevice(requireContext())
        val dialog = device.apply {
            onItemListener = (object : PopupFourDevice.OnItemListener {
                override fun onItem(position: Int, menu: PopupFourDevice.Menu?) {
                    val selectCount = adapter.menuList.filter { it.isSelect }.size
                    val currentMenu = adapter.menuList[position]
                    val isSelect = !currentMenu.isSelect
                    // Deselecting is always allowed; only a new selection beyond the limit is
                    // refused.
                    if (isSelect && selectCount >= LIVE_SELECT_COUNT_MAX) {
                        showErrorMsg(getString(R.string.four_live_max_count))
                        return
                    }

                    currentMenu.isSelect = isSelect
                    adapter.notifyDataSetChanged()
                }

                override fun onItemView(position: Int, layout: View) {

                }
            })

            setMenuData(list)

            setCancelEvent {
                device.dismiss()
            }

            setSureEvent {
                val sureList =
                    adapter.menuList.filter { it.isSelect }.map { LiveDevInfo(it.dev) }.toMutableList()
                when (sureList.size) {
                    in LIVE_SELECT_COUNT_MIN..<(LIVE_SELECT_COUNT_MAX + 1) -> {
                        device.dismiss()
                        binding.flHpPage.setClickable(false)

                        mFlvView.forEach {
                            it.value.clearDelayCheck()
                        }

                        viewMode.refreshLiveDevs(sureList)
                        viewMode.saveCurrLiveDevs()
                    }

                    in (LIVE_SELECT_COUNT_MAX + 1)..Int.MAX_VALUE -> {
                        showErrorMsg(getString(R.string.four_live_max_count))
                    }

                    else -> {
                        showErrorMsg(getString(R.string.four_live_min_count))
                    }
                }
            }
        }

        dialog.show()
    }

    /**
     * Hidden fragments are skipped here and in onResume.
     */
    override fun onPause() {
        super.onPause()
        if (!isHidden) {
            stopLive()
        }
    }

    /**
     * The first resume returns without calling startLive; each later visible resume restarts all
     * live.
     */
    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            if (isFirstCome) {
                isFirstCome = false
                return
            }
            startLive()
        }
    }

    /**
     * viewBingIsInit guards the case where the binding was never created; devices are released
     * before the panels.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (viewBingIsInit()) {
            viewMode.releaseAllDev()
            binding.run {
                flv1.release()
                flv2.release()
                flv3.release()
                flv4.release()
            }
        }
    }

    /**
     * Each portrait arrow sends its code on press and 0 on release, and the left and right images
     * go through ptzRtlRes. The arrows start disabled until resetLiveAllMenu enables them for a
     * selected device.
     */
    private fun spPtz() {
        binding.run {
            ivPtzUp.ptzAction(
                1,
                R.mipmap.ic_live_up_press,
                R.mipmap.ic_live_up
            )
            ivPtzDown.ptzAction(
                2,
                R.mipmap.ic_live_down_press,
                R.mipmap.ic_live_down
            )
            ivPtzLeft.ptzAction(
                3,
                ptzRtlRes(R.mipmap.ic_live_left_press),
                ptzRtlRes(R.mipmap.ic_live_left)
            )
            ivPtzRight.ptzAction(
                6,
                ptzRtlRes(R.mipmap.ic_live_right_press),
                ptzRtlRes(R.mipmap.ic_live_right)
            )
            spPtzSetting(false)
        }
    }

    /**
     * Same wiring for the landscape arrows with their landscape images; they start disabled until
     * a device is selected.
     */
    private fun hpPtz() {
        binding.run {
            ivHpPtzUp.ptzAction(
                1,
                R.mipmap.ic_live_up_press_h,
                R.mipmap.ic_live_up_h
            )
            ivHpPtzDown.ptzAction(
                2,
                R.mipmap.ic_live_down_press_h,
                R.mipmap.ic_live_down_h
            )
            ivHpPtzLeft.ptzAction(
                3,
                ptzRtlRes(R.mipmap.ic_live_left_press_h),
                ptzRtlRes(R.mipmap.ic_live_left_h)
            )
            ivHpPtzRight.ptzAction(
                6,
                ptzRtlRes(R.mipmap.ic_live_right_press_h),
                ptzRtlRes(R.mipmap.ic_live_right_h)
            )
            hpPtzSetting(false)
        }
    }
}
