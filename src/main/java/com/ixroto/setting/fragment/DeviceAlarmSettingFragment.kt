/*
 * Shows and edits a camera's alarm settings: motion detection and its sensitivity, linked alarm,
 * push interval, face, person, pet and car detection with their on-screen boxes, and auto zoom on
 * faces. onDate registers observers on the activity-scoped SettingViewMode, and each observer
 * copies device replies into the fields below and refreshes the rows. User taps call the view
 * model's setters, and their replies come back through the set observers, which hide the loading
 * state and show a success or failure message. The ai* fields and detectType are shared state that
 * every detection method reads, so they must be updated before views are refreshed. On newer
 * device types, detectType stays 0 until both the face and the person replies have arrived.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.Switch
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceAlarmSettingFragmentBinding
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.event.Event
import com.ixroto.base.extra.isChineseLang
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.adapter.DeviceDetectionMenuAdapter
import com.ixroto.setting.dialog.DeviceDetectionMenuDialogFragment
import com.ixroto.setting.viewmode.SettingViewMode
import com.sdk.debug.LogUtils

/**
 * BaseFragment supplies binding, the loading helpers and the message helpers that every observer
 * here relies on.
 */
class DeviceAlarmSettingFragment : BaseFragment<SettingDeviceAlarmSettingFragmentBinding>() {
    /**
     * Scoped to the activity, so this fragment shares one SettingViewMode, its deviceInfo and its
     * LiveData with the hosting DeviceSettingActivity. It is lazy because requireActivity throws
     * until the fragment is attached.
     */
    private val viewMode by lazy { ViewModelProvider(requireActivity()).get(SettingViewMode::class.java) }

    /**
     * Drives titles and which setter the detection switches call: 0 means neither kind is
     * supported, 1 face only, 2 person only and 3 both. It is computed in
     * initFaceAndPersonDeviceView.
     */
    private var detectType = 0 //表示没有人形人脸

    /**
     * On normal devices 0 means off and larger values are bucketed as low (1..25), middle (26..50)
     * or high. The menu writes 25, 50 or 75. On low-power devices the code labels 0, 1 and 2 as
     * modes instead.
     */
    private var sensitivity = 0

    /**
     * Compared with the DeviceRecordVideoManagerFragment record type constants when motion
     * detection is switched on or off.
     */
    private var nowRecordMode = 0

    /**
     * Set from a motion reply whose channel is 1. When sent back, it is encoded as channel 3
     * (normal) or 1 (low power), and as 2 when off.
     */
    private var isLinkAlarm = false    //是否开启联动报警

    /**
     * 0 hides the pet row, 1 means on, and the pet switch writes 2 when turned off.
     */
    private var aiPet = 0

    /**
     * Same encoding as aiPet: 0 hides the car row, 1 is on, and the switch writes 2 for off.
     */
    private var aiCar = 0


    /**
     * -1 means no face reply has arrived yet, which keeps the newer-device branch of
     * initFaceAndPersonDeviceView from computing detectType.
     */
    private var aiFace = -1

    /**
     * -1 until the first person reply. setSelectFaceAndPersonDetect only ever writes 0 or 1.
     */
    private var aiPerson = -1


    /**
     * On-screen box flags from the OSD replies. getFaceAndPersonBox treats 2 as hiding the box
     * row, while the pet and car box switches write 2 for off.
     */
    private var aiFaceBox = -1
    private var aiPersonBox = -1
    private var aiPetBox = 0
    private var aiCarBox = 0
    /**
     * Preselected index for the interval menu, kept in step with pushTimeInterval by
     * getPushAlarmInterval.
     */
    private var timeSelectIndext = 0
    private var pushTimeInterval = 0
    /**
     * Stays -1 until a sensitivity value is read or confirmed. After that, 0 is high, 1 middle and
     * 2 low, matching the menu order.
     */
    private var moveSelectIndext = -1
    /**
     * Remembered so switchChecked can re-attach it after changing a switch without triggering a
     * write.
     */
    private var listener: CompoundButton.OnCheckedChangeListener? = null


    /**
     * Observers are registered before any reply can be delivered. getPushAlarmInterval is the only
     * call here that also issues a request.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        getDeviceMotionDetectData()
        getDeviceSoundSourceData()
        getPushAlarmInterval()
        getRecordModeData()
        getFaceAndPersonDetectionData()
        // The set observers are separate from the get observers, so a write reply never overwrites
        // the cached ai* values.
        setFaceAndPersonDetectionData()
        setMotionDetectLiveData()

    }

    /**
     * The loading state shown here is cleared by whichever data observer fires first.
     */
    override fun onViewBing() {
        showLoading()
        initNormalDeviceView()
        initLowPowerDeviceView()
        (requireActivity() as DeviceSettingActivity).setBackBtnClickListener {
            if (isFormNotice) {
                isFormNotice = false
                (requireActivity() as DeviceSettingActivity).showAlarmNoticeFragment()

            } else (requireActivity() as DeviceSettingActivity).back()
        }
        // Set up last so the auto zoom observers attach after the other rows are initialised.
        initAutoZoomFaceView()
    }

    /**
     * Wires the auto zoom row: zoom info decides whether the row appears, and flow motion data
     * fills the switch.
     */
    private fun initAutoZoomFaceView() {
        // The row is only ever made visible here. The check reads the first entry of the first
        // zoomInfoList element, so an empty list would throw.
        viewMode.getZoomInfoLiveData.observe(this) {
            //未放大的状态下可以开启自动拉近人脸
            if (it.zoomInfoList[0].zoomFlexed[0] <= 0) {
                binding.mivAutoZoomFace.visibility = View.VISIBLE
            }
        }
        // Issued after the observer is attached so its reply is not missed.
        viewMode.getZoomInfo()
        // Holds the status from the latest flow motion reply. Toggling sends it back unchanged
        // alongside the new flag, so it stays 0 if no reply has arrived.
        var ref = 0
        viewMode.getFlowMotionLiveData.observe(this) {
            LogUtils.e("autoZoomEn:${it.autoZoomEn}")
            //自动拉近人脸
            binding.mivAutoZoomFace.switchChecked(it.autoZoomEn.toInt() == 1)

            // Captured by the toggle listener below through the closure, not stored as a field.
            ref = it.status
        }
        // Sends 1 when checked and 0 when unchecked.
        binding.mivAutoZoomFace.setOnCheckedChangeListener { buttonView, isChecked ->
            viewMode.setFlowMotion(ref, if (isChecked) 1 else 0)
        }
    }

    /**
     * 初始化常规设备界面
     */
    private fun initNormalDeviceView() {
        //移动侦测
        binding.mivMoveDetection.setOnCheckedChangeListener { buttonView, isChecked ->
            setWitchMotionDetect(isChecked)
        }

        // Goes through this class's helper rather than the view's own method, so the listener is
        // stored and switchChecked can restore it.
        setOnCheckedChangeListener(binding.swLinkAlarm) { buttonView, isChecked ->
            setLinkAlarm(isChecked)
        }
        //人形人脸检测
        binding.mivHumanoidFaceDetection.setOnCheckedChangeListener { buttonView, isChecked ->
            setFaceAndPersonDetect(isChecked)
        }
        // Its meaning depends on detectType, which setFaceAndPersonBox checks when the user
        // toggles the box.
        binding.mivHumanoidFaceBox.setOnCheckedChangeListener { buttonView, isChecked ->
            setFaceAndPersonBox(isChecked)
        }

        //灵敏度选择
        binding.mivDetectionSensitivity.setOnClickListener {
            // Opens the three-level menu, preselected from moveSelectIndext.
            showMoveDetectionMenuDialog()
        }

        //报警间隔时间
        binding.mivAlarmInterval.setOnClickListener {
            // The chosen interval is sent to the device and then re-read to refresh the label.
            showAlarmIntervaTimeDialog()
        }

        //分享的设备隐藏报警间隔
        if (viewMode.deviceInfo.isSharedDev)
            // Only hidden for shared devices. The row's default visibility comes from the layout.
            binding.mivAlarmInterval.visibility = View.GONE

        //获取录像模式
        viewMode.getRecordMode()
    }

    /**
     * 初始化低功耗设备界面
     */
    private fun initLowPowerDeviceView() {
        // Low-power devices show the PIR row in place of the motion switch and the sensitivity
        // row. Link alarm visibility is then decided by the motion reply's channel.
        if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
            binding.mivPirSetting.visibility = View.VISIBLE
            binding.mivPirSetting.run {
                // For non-Chinese languages, the title and hint text of the PIR row are passed
                // through subLineStr with the given ratios.
                if (!isChineseLang()){
                    subLineStr(tvTitle,0.6f)
                    subLineStr(tvHint,0.8f,2)
                }
            }
            // Tapping the row hands over to the activity's PIR settings screen.
            binding.mivPirSetting.setOnClickListener {
                (requireActivity() as DeviceSettingActivity).showDevicePirSettingFragment()
            }
            binding.mivMoveDetection.visibility = View.GONE
            binding.mivDetectionSensitivity.visibility = View.GONE
        } else {
            binding.mivPirSetting.visibility = View.GONE
            binding.mivMoveDetection.visibility = View.VISIBLE
            binding.mivDetectionSensitivity.visibility = View.VISIBLE
            // On normal devices the link alarm row is always shown. The low-power branch leaves it
            // for getDeviceMotionDetectData to decide.
            binding.rlLinkAlarm.visibility = View.VISIBLE
        }

    }

    /**
     * 初始化人形人脸界面
     */
    private fun initFaceAndPersonDeviceView() {
        // The !! throws if deviceInfo has no device type.
        val devType = viewMode.deviceInfo.devType
        //设备类型大于55执行新的逻辑保证老的走的不变
        if (devType!!.toInt() > 55) {
            //人形和人脸状态都已获取时才计算
            if (aiPerson >= 0 && aiFace >= 0) {
                // A value of 2 in either field drops that kind. For example, aiPerson 2 with
                // aiFace 2 gives 0, aiPerson 2 with aiFace 1 gives 1, aiFace 2 with aiPerson 0
                // gives 2, and no 2 at all gives 3.
                detectType = if (aiFace == 2 || aiPerson == 2)
                    if (aiPerson == 2) {
                        if (aiFace == 2) 0 else 1

                    } else 2
                else 3
            }
        } else {
            // Older types decide support from DeviceUtil, using the flash version stored for this
            // device, not from the reply values.
            val detectionIsSupportPerson = DeviceInfoSp.getDeviceFlashVersion(viewMode.deviceInfo.did)
            detectType = if (DeviceUtil.isSupportFaceDetect(devType)) {
                if (DeviceUtil.isSupportPersonDetect(devType, detectionIsSupportPerson)) 3 else 1
            } else {
                if (DeviceUtil.isSupportPersonDetect(devType, detectionIsSupportPerson)) 2 else 0
            }

        }
        LogUtils.e("detectType:$detectType")
        // Each case retitles the shared detection and box rows, so one pair of views serves face,
        // person or both.
        when (detectType) {
            //不支持人形和人脸
            0 -> {
                binding.mivHumanoidFaceDetection.visibility = View.GONE
                binding.mivHumanoidFaceBox.visibility = View.GONE
            }
            //只支持人脸
            1 -> {
                binding.mivHumanoidFaceDetection.showSwitch(true)
                binding.mivHumanoidFaceDetection.setTitletStr(getString(R.string.face_detect))
                binding.mivHumanoidFaceBox.setTitletStr(getString(R.string.face_osd))
            }
            2 -> {
                //支持人形 不支持人脸
                binding.mivHumanoidFaceDetection.showSwitch(true)
                binding.mivHumanoidFaceDetection.setTitletStr(getString(R.string.humanoid_detection))
                binding.mivHumanoidFaceBox.setTitletStr(getString(R.string.person_osd))
            }
            3 -> {
                //人形与人脸检测
                binding.mivHumanoidFaceDetection.showSwitch(false)
                binding.mivHumanoidFaceDetection.setTitletStr(getString(R.string.person_osd_or_face_detect))
                binding.mivHumanoidFaceBox.setTitletStr(getString(R.string.person_mode_osd))
                // With both kinds supported, the row has no switch and opens a three-option dialog
                // instead.
                binding.mivHumanoidFaceDetection.setOnClickListener {
                    showFaceAndPersonDialog()
                }
                //选项
                binding.mivHumanoidFaceDetection.setContentStr(if (aiFace == 1) getString(R.string.face_detect) else if (aiPerson == 1) getString(R.string.humanoid_detection) else getString(
                    R.string.close
                ))
            }
        }
        // Applies the on/off state after the titles are set, for every detectType.
        setHumanoidFaceDetection()
    }

    /**
     * Only ever checks the switch, except for person-only devices with aiPerson 0. The box row is
     * hidden when neither detection is on.
     */
    private fun setHumanoidFaceDetection() {
        if (detectType != 0) {
            binding.mivHumanoidFaceDetection.visibility = View.VISIBLE
            if ((aiFace == 1 || aiPerson == 1)) {
                binding.mivHumanoidFaceDetection.switchChecked(true)
            } else {
                binding.mivHumanoidFaceBox.visibility = View.GONE

            }

            if (aiPerson == 0 && detectType == 2) binding.mivHumanoidFaceDetection.switchChecked(
                false
            )
        } else binding.mivHumanoidFaceDetection.visibility = View.GONE

    }

    /**
     * Called on every main person reply, so the pet row and its listener are refreshed each time.
     */
    private fun initPetDetection() {
        if (aiPet == 0) binding.mivPetDetection.visibility = View.GONE else binding.mivPetDetection.visibility =
            View.VISIBLE
        // Only checks the switch. A value of 2 leaves the switch as it was.
        if (aiPet == 1) binding.mivPetDetection.switchChecked(true)
        // Both calls send the full set of person, pet and car flags with first argument 0 and then
        // 1, so the other flags are rewritten unchanged.
        binding.mivPetDetection.setOnCheckedChangeListener { buttonView, isChecked ->
            aiPet = if (isChecked) 1 else 2
            viewMode.setPersonDetect(0, aiPerson, aiPet, aiCar)
            viewMode.setPersonDetect(1, aiPerson, aiPet, aiCar)
            // The pet box row appears only while pet detection is on and the device reported a
            // non-zero box flag.
            if (aiPet == 1 && aiPetBox != 0) {
                binding.mivPetDetectionBox.visibility = View.VISIBLE
            } else binding.mivPetDetectionBox.visibility = View.GONE
        }
    }

    /**
     * Same pattern as initPetDetection, but the switch state is always set from aiCar.
     */
    private fun initCarDetection() {
        binding.mivCarDetection.visibility = if (aiCar == 0) View.GONE else View.VISIBLE
        binding.mivCarDetection.switchChecked(aiCar == 1)
        binding.mivCarDetection.setOnCheckedChangeListener { buttonView, isChecked ->
            aiCar = if (isChecked) 1 else 2
            viewMode.setPersonDetect(0, aiPerson, aiPet, aiCar)
            viewMode.setPersonDetect(1, aiPerson, aiPet, aiCar)
            if (aiCar == 1 && aiCarBox != 0) {
                binding.mivCarDetectionBox.visibility = View.VISIBLE
            } else {
                binding.mivCarDetectionBox.visibility = View.GONE
                // Turning car detection off also forces the car box flag to 2 and unchecks it,
                // then pushes the OSD flags twice as well.
                aiCarBox = 2
                binding.mivCarDetectionBox.switchChecked(false)
                viewMode.setPersonOsd(0, aiPersonBox, aiPetBox, aiCarBox)
                viewMode.setPersonOsd(1, aiPersonBox, aiPetBox, aiCarBox)
            }
        }
    }

    /**
     * Registers the observers for detection and box state. Every detection reply recomputes
     * detectType and the rows.
     */
    private fun getFaceAndPersonDetectionData() {
        viewMode.getFaceLiveData.observe(this) {
            // Both face and person replies clear the loading state, since either may be the first
            // to arrive.
            hindLoading()
            aiFace = it.result
            initFaceAndPersonDeviceView()
            LogUtils.e("人脸aiface:$aiFace")
        }
        // Only the main person reply carries the pet and car flags, so only it rebuilds those
        // rows.
        viewMode.mainGetPersonDetectDataLive.observe(this) {
            hindLoading()
            aiPerson = it.result
            aiPet = it.petOnOff
            aiCar = it.carOnOff
            initFaceAndPersonDeviceView()
            initPetDetection()
            initCarDetection()
            LogUtils.e("人形主机aiPerson:$aiPerson  aiPet:$aiPet carDetection:$aiCar")

        }
        // The follow reply is only logged. It does not change any field.
        viewMode.followGetPersonDetectDataLive.observe(this) {
            LogUtils.e("人形从机aiPerson:$aiPerson")
        }
        // The box row is only refreshed while a detection is on, so a box reply never reveals a
        // row for a disabled detection.
        viewMode.getFaceOsdLiveData.observe(this) {
            aiFaceBox = it.result
            if ((aiFace == 1 || aiPerson == 1)) {
                getFaceAndPersonBox(true)
            }
            LogUtils.e("人脸框:${it.result}")

        }
        // One reply carries the person, pet and car box flags together, which is why the pet and
        // car box rows are rebuilt here.
        viewMode.mainGetPersonOsdDataLive.observe(this) {
            aiPersonBox = it.result
            aiPetBox = it.petOnOff
            aiCarBox = it.carOnOff
            if ((aiFace == 1 || aiPerson == 1)) {
                getFaceAndPersonBox(true)
            }
            //宠物框
            setPetDetectionBox()
            //车辆
            setCarDetectionBox()
            LogUtils.e("人形框主机aiPersonBox:$aiPersonBox aiPetBox:$aiPetBox")

        }
        viewMode.followGetPersonOsdDataLive.observe(this) {
            LogUtils.e("人形框从机:${it.result}")
        }

    }

    /**
     * Write replies with result 0 are reported as success, and any other value as failure.
     */
    private fun setFaceAndPersonDetectionData() {
        viewMode.setFaceLiveData.observe(this) {
            hindLoading()
            // Re-applies the detection row state from the already updated fields after the device
            // answers.
            setHumanoidFaceDetection()
            if (it.result == 0) {
                showSuccessMsg(getString(R.string.setting_success))
            } else showErrorMsg(getString(R.string.setting_fail))
        }
        viewMode.mainSetPersonDetectDataLive.observe(this) {
            hindLoading()
            setHumanoidFaceDetection()
            if (it.result == 0) {
                showSuccessMsg(getString(R.string.setting_success))
            } else showErrorMsg(getString(R.string.setting_fail))
        }
        // Follow replies only clear loading, so each paired write shows a single message from the
        // main reply.
        viewMode.followSetPersonDetectDataLive.observe(this) {
            hindLoading()

        }
        viewMode.setFaceOsdLiveData.observe(this) {
            hindLoading()
            if (it.result == 0) {
                showSuccessMsg(getString(R.string.setting_success))
            } else showErrorMsg(getString(R.string.setting_fail))


        }
        viewMode.mainSetPersonOsdDataLive.observe(this) {
            hindLoading()
            if (it.result == 0) {
                showSuccessMsg(getString(R.string.setting_success))
            } else showErrorMsg(getString(R.string.setting_fail))

        }
        viewMode.followSetPersonOsdDataLive.observe(this) {
            hindLoading()

        }

    }

    /**
     * Maps menu positions to sensitivity values that land back in the same bucket when read:
     * middle gives 50, which falls in 26..50, so the label is middle and the index is 1.
     */
    private fun showMoveDetectionMenuDialog() {
        val menu = mutableListOf<DeviceDetectionMenuAdapter.MenuItem>().apply {
            add(DeviceDetectionMenuAdapter.MenuItem(getString(R.string.height), 0))
            add(DeviceDetectionMenuAdapter.MenuItem(getString(R.string.middle), 1))
            add(DeviceDetectionMenuAdapter.MenuItem(getString(R.string.low), 2))

        }
        DeviceDetectionMenuDialogFragment().apply {
            setMenuDate(menu)
            setSelectIndex(moveSelectIndext)
            setTitle(this@DeviceAlarmSettingFragment.getString(R.string.move_detection))
            setSureListener(object : DeviceDetectionMenuDialogFragment.OnItemClickListener {
                override fun onItemClick(menuDate: DeviceDetectionMenuAdapter.MenuItem) {
                    when (menuDate.index) {
                        0 -> sensitivity = 75
                        1 -> sensitivity = 50
                        2 -> sensitivity = 25

                    }
                    // Sends with the current link alarm choice, so changing sensitivity keeps the
                    // linked alarm state.
                    setMotionDetect()
                }
            })
        }.show(childFragmentManager)

    }

    /**
     * Menu positions map to seconds, for example position 3 gives 600, which getPushAlarmInterval
     * maps back to index 3 and the ten-minute label.
     */
    private fun showAlarmIntervaTimeDialog() {
        val menu = mutableListOf<DeviceDetectionMenuAdapter.MenuItem>().apply {
            add(DeviceDetectionMenuAdapter.MenuItem(getString(R.string.one_m), 0))
            add(DeviceDetectionMenuAdapter.MenuItem(getString(R.string.three_m), 1))
            add(DeviceDetectionMenuAdapter.MenuItem(getString(R.string.five_m), 2))
            add(DeviceDetectionMenuAdapter.MenuItem(getString(R.string.ten_m), 3))
            add(DeviceDetectionMenuAdapter.MenuItem(getString(R.string.twenty_m), 4))
            add(DeviceDetectionMenuAdapter.MenuItem(getString(R.string.thirty_m), 5))
        }
        DeviceDetectionMenuDialogFragment().apply {
            setMenuDate(menu)
            setSelectIndex(timeSelectIndext)
            setTitle(this@DeviceAlarmSettingFragment.getString(R.string.alarm_message_interval))
            setSureListener(object : DeviceDetectionMenuDialogFragment.OnItemClickListener {
                override fun onItemClick(menuDate: DeviceDetectionMenuAdapter.MenuItem) {
                    when (menuDate.index) {
                        0 -> pushTimeInterval = 60
                        1 -> pushTimeInterval = 180
                        2 -> pushTimeInterval = 300
                        3 -> pushTimeInterval = 600
                        4 -> pushTimeInterval = 1200
                        5 -> pushTimeInterval = 1800
                    }
                    // Qualified with the fragment label because this code runs inside the dialog's
                    // apply block.
                    this@DeviceAlarmSettingFragment.showLoading()
                    viewMode.updatePushIntervalTime(pushTimeInterval) {
                        this@DeviceAlarmSettingFragment.hindLoading()
                        // Re-reads the interval from the device instead of trusting the value just
                        // sent.
                        getPushAlarmInterval()
                        this@DeviceAlarmSettingFragment.showSuccessMsg(
                            this@DeviceAlarmSettingFragment.getString(R.string.setting_success)
                        )
                    }
                }
            })
        }.show(childFragmentManager)

    }

    /**
     * Set by the notice event and cleared when back is handled or the fragment is shown again.
     */
    private var isFormNotice = false

    /**
     * Used only when detectType is 3. The three options make face and person detection mutually
     * exclusive.
     */
    private fun showFaceAndPersonDialog() {
        val menu = mutableListOf<DeviceDetectionMenuAdapter.MenuItem>().apply {
            add(DeviceDetectionMenuAdapter.MenuItem(getString(R.string.close), 0))
            add(DeviceDetectionMenuAdapter.MenuItem(getString(R.string.humanoid_detection), 1))
            add(DeviceDetectionMenuAdapter.MenuItem(getString(R.string.face_detect), 2))
        }
        // Face wins when both flags are 1, matching the label chosen in
        // initFaceAndPersonDeviceView.
        val selectIndex = if (aiFace == 1) 2 else if (aiPerson == 1) 1 else 0
        DeviceDetectionMenuDialogFragment().apply {
            setMenuDate(menu)
            setSelectIndex(selectIndex)
            setTitle(this@DeviceAlarmSettingFragment.getString(R.string.person_osd_or_face_detect))
            setSureListener(object : DeviceDetectionMenuDialogFragment.OnItemClickListener {
                override fun onItemClick(menuDate: DeviceDetectionMenuAdapter.MenuItem) {
                    // Taken explicitly from the fragment so the dialog's own members cannot shadow
                    // it.
                    val fragmentBinding = this@DeviceAlarmSettingFragment.binding
                    when (menuDate.index) {
                        0 -> {
                            setSelectFaceAndPersonDetect(0)
                            // Choosing off hides the box row right away, without waiting for the
                            // device reply.
                            fragmentBinding.mivHumanoidFaceBox.visibility = View.GONE
                            //关闭
                            fragmentBinding.mivHumanoidFaceDetection.setContentStr(this@DeviceAlarmSettingFragment.getString(R.string.close))
                        }
                        1 -> {
                            setSelectFaceAndPersonDetect(1)
                            // Shows the box row from the cached box flags while the write is still
                            // in flight.
                            getFaceAndPersonBox(true)
                            //人形
                            fragmentBinding.mivHumanoidFaceDetection.setContentStr(this@DeviceAlarmSettingFragment.getString(R.string.humanoid_detection))
                        }
                        2 -> {
                            setSelectFaceAndPersonDetect(2)
                            getFaceAndPersonBox(true)
                            //人脸
                            fragmentBinding.mivHumanoidFaceDetection.setContentStr(this@DeviceAlarmSettingFragment.getString(R.string.face_detect))
                        }
                    }
                }
            })
        }.show(childFragmentManager)

    }

    /**
     * 0 sets both flags off, 1 sets person on and face off, and 2 sets face on and person off.
     * Face is written once and person twice, with the current pet and car flags.
     */
    private fun setSelectFaceAndPersonDetect(statues: Int) {
        showLoading()
        aiFace = if (statues == 0 || statues == 1) 0 else 1
        aiPerson = if (statues == 0) 0 else if (statues == 1) 1 else 0
        viewMode.setFaceDetect(aiFace)
        viewMode.setPersonDetect(0, aiPerson, aiPet, aiCar)
        viewMode.setPersonDetect(1, aiPerson, aiPet, aiCar)
    }


    /**
     * With detectType 1 or 2, the row is hidden when that kind's box flag is 2. With 3, it is
     * hidden only when both are 2. With 0, isOpen stays true, so isShow alone decides.
     */
    private fun getFaceAndPersonBox(isShow: Boolean) {
        var isOpen = true
        when (detectType) {
            1 -> {
                isOpen = aiFaceBox != 2
                binding.mivHumanoidFaceBox.switchChecked(aiFaceBox == 1)
            }
            2 -> {
                isOpen = aiPersonBox != 2
                binding.mivHumanoidFaceBox.switchChecked(aiPersonBox == 1)
            }
            3 -> {
                // For example, aiPersonBox 2 with aiFaceBox 1 keeps the row shown and checked.
                isOpen = !(aiPersonBox == 2 && aiFaceBox == 2)
                binding.mivHumanoidFaceBox.switchChecked(aiFaceBox == 1 || aiPersonBox == 1)
            }
        }
        if (isShow && isOpen) binding.mivHumanoidFaceBox.visibility = View.VISIBLE else binding.mivHumanoidFaceBox.visibility =
            View.GONE
    }

    /**
     * With detectType 3, the box write goes to whichever detection is active: person when aiPerson
     * is 1, otherwise face. Off is written as 0 here.
     */
    private fun setFaceAndPersonBox(isCheck: Boolean) {
        showLoading()
        when (detectType) {
            1 -> {
                aiFaceBox = if (isCheck) 1 else 0
                viewMode.setFaceOsd(if (isCheck) 1 else 0)
            }
            2 -> {
                aiPersonBox = if (isCheck) 1 else 0
                viewMode.setPersonOsd(0, if (isCheck) 1 else 0, aiPetBox, aiCarBox)
                viewMode.setPersonOsd(1, if (isCheck) 1 else 0, aiPetBox, aiCarBox)
            }
            3 -> {
                if (aiPerson == 1) {
                    aiPersonBox = if (isCheck) 1 else 0
                    viewMode.setPersonOsd(0, if (isCheck) 1 else 0, aiPetBox, aiCarBox)
                    viewMode.setPersonOsd(1, if (isCheck) 1 else 0, aiPetBox, aiCarBox)
                } else {
                    aiFaceBox = if (isCheck) 1 else 0
                    viewMode.setFaceOsd(if (isCheck) 1 else 0)
                }
            }

        }
    }

    /**
     * Called on each main box reply. It only checks the switch, never unchecks it.
     */
    private fun setPetDetectionBox() {
        binding.mivPetDetectionBox.visibility = if (aiPet == 1 && aiPetBox != 0) View.VISIBLE else View.GONE
        if (aiPetBox == 1) binding.mivPetDetectionBox.switchChecked(true)
        // Writes 2 for off and re-sends the person and car box flags with it, twice, like the
        // other box writers.
        binding.mivPetDetectionBox.setOnCheckedChangeListener { buttonView, isChecked ->
            aiPetBox = if (isChecked) 1 else 2
            viewMode.setPersonOsd(0, aiPersonBox, aiPetBox, aiCarBox)
            viewMode.setPersonOsd(1, aiPersonBox, aiPetBox, aiCarBox)

        }

    }

    private fun setCarDetectionBox() {
        // Like the pet box row, the car box row needs car detection on and aiCarBox != 0.
        binding.mivCarDetectionBox.visibility = if (aiCar == 1 && aiCarBox != 0) View.VISIBLE else View.GONE
        // Unlike the pet box, the switch state is always synced from aiCarBox.
        binding.mivCarDetectionBox.switchChecked(aiCarBox == 1)
        binding.mivCarDetectionBox.setOnCheckedChangeListener { buttonView, isChecked ->
            aiCarBox = if (isChecked) 1 else 2
            viewMode.setPersonOsd(0, aiPersonBox, aiPetBox, aiCarBox)
            viewMode.setPersonOsd(1, aiPersonBox, aiPetBox, aiCarBox)

        }

    }

    /**
     * 获取报警推送间隔
     */
    private fun getPushAlarmInterval() {
        // The reply is converted with safeToInt. Values other than the six menu seconds leave the
        // label and timeSelectIndext unchanged.
        viewMode.queryPushIntervalTime {
            pushTimeInterval = it.safeToInt()
            when (pushTimeInterval) {
                60 -> {
                    binding.mivAlarmInterval.setContent(
                        getString(R.string.one_m),
                        resources.getColor(R.color.color_000000)
                    )
                    timeSelectIndext = 0
                }
                180 -> {
                    binding.mivAlarmInterval.setContent(
                        getString(R.string.three_m),
                        resources.getColor(R.color.color_000000)
                    )
                    timeSelectIndext = 1
                }
                300 -> {
                    binding.mivAlarmInterval.setContent(
                        getString(R.string.five_m),
                        resources.getColor(R.color.color_000000)
                    )
                    timeSelectIndext = 2
                }
                600 -> {

                    binding.mivAlarmInterval.setContent(
                        getString(R.string.ten_m),
                        resources.getColor(R.color.color_000000)
                    )
                    timeSelectIndext = 3
                }

                1200 -> {
                    binding.mivAlarmInterval.setContent(
                        getString(R.string.twenty_m),
                        resources.getColor(R.color.color_000000)
                    )
                    timeSelectIndext = 4

                }
                1800 -> {
                    binding.mivAlarmInterval.setContent(
                        getString(R.string.thirty_m),
                        resources.getColor(R.color.color_000000)
                    )
                    timeSelectIndext = 5

                }
            }

        }
    }

    /**
     * Always sends the normal-device channel encoding, 3 for linked and 2 for not, even though
     * setLinkAlarm uses 1 on low-power devices.
     */
    private fun setMotionDetect() {
        showLoading()
        viewMode.setMotionDetect(if (isLinkAlarm) 3 else 2, sensitivity)
    }

    /**
     * 移动侦测开关
     */
    private fun setWitchMotionDetect(isCheck: Boolean) {
        // Turning on uses 50 (middle) when no sensitivity is known. If recording was closed, it
        // switches to alarm recording.
        if (isCheck) {
            if (sensitivity == 0) sensitivity = 50
            if (nowRecordMode == DeviceRecordVideoManagerFragment.CLOSE_RECORD_TYPE) {
                viewMode.setRecordMode(DeviceRecordVideoManagerFragment.ALARM_RECORD_TYPE)
            }
            binding.llMode.visibility = View.VISIBLE
            setMotionDetect()

        } else
            NormalDialog(requireContext()).apply {
                setMsg(getString(R.string.close_move_dectect_will_no_message))
                setSureListener {
                    dismiss()
                    // Sensitivity 0 is what the motion write below uses to turn detection off.
                    sensitivity = 0
                    if (nowRecordMode == DeviceRecordVideoManagerFragment.ALARM_RECORD_TYPE) viewMode.setRecordMode(DeviceRecordVideoManagerFragment.CLOSE_RECORD_TYPE)
                    // Pet, person and car detection that were on are switched off locally and then
                    // pushed together in the two writes after these checks.
                    if (aiPet == 1) {
                        aiPet = 2
                        binding.mivPetDetection.switchChecked(false)
                        binding.mivPetDetectionBox.visibility = View.GONE
                    }
                    if (aiPerson == 1) {
                        aiPerson = 0
                        binding.mivHumanoidFaceDetection.switchChecked(false)
                        binding.mivHumanoidFaceBox.visibility = View.GONE
                    }
                    if (aiCar == 1) {
                        aiCar = 2
                        binding.mivCarDetection.switchChecked(false)
                        binding.mivCarDetectionBox.visibility = View.GONE
                    }
                    viewMode.setPersonDetect(0, aiPerson, aiPet, aiCar)
                    viewMode.setPersonDetect(1, aiPerson, aiPet, aiCar)
                    binding.llMode.visibility = View.GONE
                    setMotionDetect()
                }
                setCancelListener {
                    binding.mivMoveDetection.switchChecked(true)
                }
                show()
            }

    }

    /**
     * Stores the choice first, so later setMotionDetect calls reuse it. The current sensitivity is
     * sent unchanged.
     */
    private fun setLinkAlarm(isCheck: Boolean) {
        showLoading()

        isLinkAlarm = isCheck
        if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
            viewMode.setMotionDetect(
                if (isLinkAlarm) 1 else 2,
                sensitivity
            )
        } else {
            viewMode.setMotionDetect(
                if (isLinkAlarm) 3 else 2,
                sensitivity
            )
        }
    }


    /**
     * Covers only types 1 and 2. Type 3 has no switch and goes through showFaceAndPersonDialog.
     */
    private fun setFaceAndPersonDetect(isCheck: Boolean) {
        showLoading()
        when (detectType) {
            1 -> {
                aiFace = if (isCheck) 1 else 0
                viewMode.setFaceDetect(if (isCheck) 1 else 0)
            }
            2 -> {
                aiPerson = if (isCheck) 1 else 0
                viewMode.setPersonDetect(0, if (isCheck) 1 else 0, aiPet, aiCar)
                viewMode.setPersonDetect(1, if (isCheck) 1 else 0, aiPet, aiCar)
            }
        }
        // Shows the box row only when detection was turned on and the cached box flag allows it.
        getFaceAndPersonBox(isCheck)
    }

    /**
     * 获取移动侦测
     */
    private fun getDeviceMotionDetectData() {
        // Fills the motion rows from the device. The mode section follows whether sensitivity is
        // non-zero.
        viewMode.getMotionDetectLiveData.observe(this) {
            LogUtils.v("移动侦测:sensitivity: ${it.sensitivity} channel:${it.channel}")
            hindLoading()
            if (it.sensitivity == 0) {
                binding.llMode.visibility = View.GONE
            } else {
                binding.llMode.visibility = View.VISIBLE
            }
            // Low-power devices label 0, 1 and 2 as modes. Any other value leaves the PIR content
            // empty.
            if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
                //联动报警
                isLinkAlarm = it.channel == 1
                //灵敏度
                sensitivity = it.sensitivity
                val normalStr = when (sensitivity) {
                    0 -> getString(R.string.close)
                    1 -> getString(R.string.normal_model)
                    2 -> getString(R.string.height_model)
                    else -> ""
                }
                // A channel of 0 hides the link alarm row entirely on low-power devices.
                if (it.channel == 0)
                    binding.rlLinkAlarm.visibility = View.GONE
                else binding.rlLinkAlarm.visibility = View.VISIBLE
                //0关闭 1一般模式 2高模式
                binding.mivPirSetting.setContent(
                    normalStr,
                    resources.getColor(R.color.color_000000)
                )
                // The content text is trimmed only for non-Chinese languages, as with the title.
                if (!isChineseLang()){
                    binding.mivPirSetting.subLineStr(binding.mivPirSetting.tvContent,0.4f)
                }
                // Updated silently, so showing the device value does not send it back.
                switchChecked(binding.swLinkAlarm, isLinkAlarm)
            } else {
                //联动报警
                isLinkAlarm = it.channel == 1
                //灵敏度
                sensitivity = it.sensitivity
                // Buckets the raw value and records the matching menu index. For example, 30 falls
                // in 26..50, giving middle and index 1, and 80 gives high and index 0.
                val normalStr = when (sensitivity) {
                    0 -> getString(R.string.close)
                    in 1..25 -> {
                        moveSelectIndext=2
                        getString(R.string.low)
                    }
                    in 26..50 -> {
                        moveSelectIndext=1
                        getString(R.string.middle)
                    }
                    else -> {
                        moveSelectIndext=0
                        getString(R.string.height)
                    }
                }

                binding.mivDetectionSensitivity.setContent(
                    normalStr,
                    resources.getColor(R.color.color_000000)
                )
                switchChecked(binding.swLinkAlarm, isLinkAlarm)
                // Only checks the motion switch. A value of 0 leaves it as already set.
                if (sensitivity != 0) binding.mivMoveDetection.switchChecked(true)
            }
        }
    }

    /**
     * On success, relabels from the locally held sensitivity, then re-reads through
     * getMotionDetect_2 so the get observer refreshes everything else.
     */
    private fun setMotionDetectLiveData() {
        viewMode.setMotionDetectLiveData.observe(this) {
            hindLoading()
            if (it.result == 0) {
                showSuccessMsg(getString(R.string.setting_success))
                // Same bucketing as in getDeviceMotionDetectData, so the label and
                // moveSelectIndext match what a later read would produce.
                val normalStr = when (sensitivity) {
                    0 -> getString(R.string.close)
                    in 1..25 -> {
                        moveSelectIndext=2
                        getString(R.string.low)
                    }
                    in 26..50 -> {
                        moveSelectIndext=1
                        getString(R.string.middle)
                    }
                    else -> {
                        moveSelectIndext=0
                        getString(R.string.height)
                    }
                }
                binding.mivDetectionSensitivity.setContent(
                    normalStr,
                    resources.getColor(R.color.color_000000)
                )
                viewMode.getMotionDetect_2()
            } else showErrorMsg(getString(R.string.setting_fail))
        }
    }

    /**
     * Decides how the link alarm row behaves from the number of alarm sounds the device reports.
     */
    private fun getDeviceSoundSourceData() {
        viewMode.getDeviceAlarmSrcData.observe(this) {
            hindLoading()
            // With more than one sound, the switch is replaced by a hint and an arrow, and the row
            // opens the sound source screen.
            if (it.num > 1) {
                binding.swLinkAlarm.visibility = View.GONE
                binding.ivAlarmNext.visibility = View.VISIBLE
                binding.tvAlarmHint.visibility = View.VISIBLE
                //1默认、2欢迎光临、3进入警戒区
                if (isLinkAlarm) {
                    when (it.selectIndex) {
                        1 -> {
                            binding.tvAlarmHint.text = getString(R.string.default_alarm_sound)
                        }
                        2 -> {
                            binding.tvAlarmHint.text = getString(R.string.welcome_and_luck)
                        }
                        3 -> {
                            binding.tvAlarmHint.text =
                                getString(R.string.you_come_in_alarm_area)
                        }
                    }

                } else binding.tvAlarmHint.text = getString(R.string.close)
                // Added only in this branch. With one sound, the row keeps its switch and no click
                // listener is set here.
                binding.rlLinkAlarm.setOnClickListener {
                    (requireActivity() as DeviceSettingActivity).showDeviceSoundSourceFragment()
                }

            } else {
                binding.swLinkAlarm.visibility = View.VISIBLE
                binding.ivAlarmNext.visibility = View.GONE
                binding.tvAlarmHint.visibility = View.GONE
            }

        }
    }

    /**
     * Only caches the record type for the motion switch logic. No view is changed.
     */
    private fun getRecordModeData() {
        viewMode.getRecordModeLiveData.observe(this) {
            hindLoading()
            nowRecordMode = it.recordType
        }

    }


    /**
     * Updates the hint when the sound source screen reports a change. States outside 0..3 are
     * ignored.
     */
    @Subscribe
    fun onSoudSourceChange(event: Event.SoudSourceChange) {
        when (event.state) {
            0 -> binding.tvAlarmHint.text = getString(R.string.close)
            1 -> binding.tvAlarmHint.text = getString(R.string.default_alarm_sound)
            2 -> binding.tvAlarmHint.text = getString(R.string.welcome_and_luck)
            3 -> binding.tvAlarmHint.text = getString(R.string.you_come_in_alarm_area)
        }

    }

    /**
     * Makes the next back press return to the notice screen.
     */
    @Subscribe
    fun onNoticeGotoAlarmSetting(event: Event.NoticeGotoAlarmSetting) {
        isFormNotice = true
    }

    override fun getViewBind(): SettingDeviceAlarmSettingFragmentBinding =
        SettingDeviceAlarmSettingFragmentBinding.inflate(layoutInflater)

    override fun isRegisterEvent(): Boolean = true

    /**
     * On becoming visible again, re-reads motion and person detection, clears the notice flag and
     * installs the same back handler as onViewBing.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            viewMode.getMotionDetect_2()
            viewMode.getPersonDetect(0)
            isFormNotice = false
            // The mode section's visibility comes from the detection switch saved for this device,
            // not from a fresh reply.
            if (DeviceInfoSp.getDeviceDetectionSwitch(viewMode.deviceInfo.did)) {
                binding.llMode.visibility = View.VISIBLE
            } else
                binding.llMode.visibility = View.GONE
            (requireActivity() as DeviceSettingActivity).setBackBtnClickListener {
                if (isFormNotice) {
                    isFormNotice = false
                    (requireActivity() as DeviceSettingActivity).showAlarmNoticeFragment()

                } else
                    (requireActivity() as DeviceSettingActivity).back()

            }
        }
    }

    /**
     * Detaches the listener so setting isChecked does not send a write, then re-attaches the
     * single stored listener. It should therefore only be used on switches wired through the
     * method below.
     */
    private fun switchChecked(s: Switch, check: Boolean) {
        s.setOnCheckedChangeListener(null)
        s.isChecked = check
        s.setOnCheckedChangeListener(listener)
    }

    /**
     * Stores the listener for switchChecked as well as attaching it. A second call replaces the
     * stored one.
     */
    fun setOnCheckedChangeListener(s: Switch, listener: CompoundButton.OnCheckedChangeListener) {
        this.listener = listener
        s.setOnCheckedChangeListener(listener)
    }
}
