/*
 * Drives a camera light-settings screen through the SettingViewMode shared with the host activity,
 * which sends every device command and reports the results through LiveData. onDate subscribes to
 * the light-mode and timed-white-light results and then asks for the schedule; onViewBing wires
 * the controls and finishes by asking for the current light mode. Modes of 20 or more fill the
 * newer panel (smart, white, off and a brightness slider), while lower modes fill the older
 * layouts with an optional dim-light switch. Each set result shows a message and triggers a fresh
 * read. The schedule is a list of days, each holding hourly Protection values whose low four bits
 * mark 15-minute slots; dealTimeHint turns it into a readable period and into the times that seed
 * the add-time dialog.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceLightModeFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.toJson
import com.ixroto.setting.dialog.AddWhiteLightTimeDialog
import com.ixroto.setting.viewmode.SettingViewMode
import com.sdk.debug.LogUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ppcs.sdk.cmd.Protection

/**
 * 设备灯光设置
 */
class DeviceLightModeFragment : BaseFragment<SettingDeviceLightModeFragmentBinding>() {

    /**
     * The schedule times stay -1 until dealTimeHint runs, become 0 when no slot is enabled, and
     * are passed to the dialog as its starting values.
     */
    private var startHour: Int = -1
    private var startMinute: Int = -1
    private var endHour: Int = -1
    private var endMinute: Int = -1
    /**
     * One flag per schedule day, indexes 0 to 6, set when any hourly value of that day is nonzero.
     */
    private var weekDays: Array<Boolean> = Array(7) { false }
    private var addWhiteLightTimeDialog: AddWhiteLightTimeDialog? = null

    /**
     * Built by commitProtection; its inner lists are the same objects as those in the view model's
     * protection bean, so clearing them also changes that bean.
     */
    private val commitList = ArrayList<ArrayList<Protection>>()
    private val selectProtectionList = ArrayList<Protection>()

    /**
     * Scoped to the activity, so every fragment of that activity sees the same view model and its
     * last results.
     */
    private val viewMode by lazy {
        requireActivity().run {
            ViewModelProvider(this).get(SettingViewMode::class.java)
        }
    }

    override fun getViewBind(): SettingDeviceLightModeFragmentBinding {
        return SettingDeviceLightModeFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.getLightModeLiveData.observe(this) {
            LogUtils.e("灯光设置:${it.toJson()}")
            // 新机型
            if (it.mode >= 20) {
                setDoubleLightMode(it.mode, it.brightness.toInt())
            } else {
                // 老机型
                setLightMode(it.mode, it.supportDimLight, it.isOpenDimLight)
            }
            // Every click handler shows loading, and every set result leads to a new read, so this
            // observer is what finally closes the spinner.
            hindLoading()
        }
        viewMode.setLightModeLiveData.observe(this) {
            // Only a result of exactly 0 counts as success; null or any other code is reported as
            // failure.
            if (it == null || it != 0) {
                showSuccessMsg(getString(R.string.setting_fail))
            } else {
                showSuccessMsg(getString(R.string.setting_success))
            }
            // Re-reads without opening a second spinner, because the one from the click is still
            // showing.
            getLightMode(false)
        }

        viewMode.getWhiteLightLiveData.observe(this) {
            // The timed section is made visible only here, so it stays hidden unless a read
            // succeeds.
            if (it.result == 0) {
                binding.llWhiteLightStartTime.isVisible = it.enable == 1
                binding.swTimedWhiteLight.setQnChecked(it.enable == 1)
                binding.llTimedWhiteLightLayout.isVisible = true
                dealTimeHint(it.protectionList)
            }
        }

        viewMode.setWhiteLightLiveData.observe(this) {
            if (it == null || it != 0) {
                showSuccessMsg(getString(R.string.setting_fail))
            } else {
                // On success the text is rebuilt from the list the view model sent, without
                // reading the device again.
                dealTimeHint(viewMode.commitList)
                showSuccessMsg(getString(R.string.setting_success))
            }
        }

        // Only the schedule is requested here; the light mode is requested at the end of
        // initLightModeView.
        viewMode.getWhiteLight()

    }

    override fun onViewBing() {
        initLightModeView()
    }

    private fun initLightModeView() {
        binding.rlAiLightLayout.setOnClickListener {
            showLoading()
            this.viewMode.setLightMode(3)
        }

        binding.rlAllColorLayout.setOnClickListener {
            showLoading()
            this.viewMode.setLightMode(2)
        }

        binding.rlBlackWhiteLayout.setOnClickListener {
            showLoading()
            this.viewMode.setLightMode(1)
        }

        // The second value carries the dim-light switch: -127 when it is on, -128 when it is off.
        binding.rlAiLightLayout2.setOnClickListener {
            showLoading()
            this.viewMode.setLightMode(
                3,
                if (binding.swSmallLight.isChecked) -127 else -128
            )
        }

        binding.rlAllColorLayout2.setOnClickListener {
            showLoading()
            this.viewMode.setLightMode(
                2,
                if (binding.swSmallLight.isChecked) -127 else -128
            )
        }

        binding.rlBlackWhiteLayout2.setOnClickListener {
            showLoading()
            // Black-and-white sends 0 because the dim-light switch is disabled for type 1.
            this.viewMode.setLightMode(1, 0)
        }

        binding.swSmallLight.setOnCheckedChangeListener(onCheckedChangeListener)

        binding.rlBlackWhiteLayout1.setOnClickListener {
            showLoading()
            // The last read result may still be null, and then the one-argument call without the
            // dim-light flag is used.
            this.viewMode.getLightModeLiveData.value.run {
                if (this != null && this.supportDimLight) {
                    this@DeviceLightModeFragment.viewMode.setLightMode(
                        4,
                        if (binding.swSmallLight.isChecked) -127 else -128
                    )
                } else {
                    this@DeviceLightModeFragment.viewMode.setLightMode(
                        4
                    )
                }
            }
        }

        binding.rlCloseLayout.setOnClickListener {
            showLoading()
            this.viewMode.getLightModeLiveData.value.run {
                if (this != null && this.supportDimLight) {
                    this@DeviceLightModeFragment.viewMode.setLightMode(
                        5,
                        if (binding.swSmallLight.isChecked) -127 else -128
                    )
                } else {
                    this@DeviceLightModeFragment.viewMode.setLightMode(
                        5
                    )
                }
            }

        }

        // The checkboxes only mirror the state the device reports; the surrounding rows handle the
        // taps.
        binding.cbAiLight.isClickable = false
        binding.cbBlackWhiteLight.isClickable = false
        binding.cbAllColorLight.isClickable = false
        binding.cbSmartLight.isClickable = false
        binding.cbWhiteLight.isClickable = false
        binding.cbCloseLight.isClickable = false
        binding.rlSmartLight.setOnClickListener { setDoubleLightSelection(DOUBLE_LIGHT_MODE_SMART) }
        binding.rlWhiteLight.setOnClickListener { setDoubleLightSelection(DOUBLE_LIGHT_MODE_WHITE) }
        binding.rlCloseLight.setOnClickListener { setDoubleLightSelection(DOUBLE_LIGHT_MODE_CLOSE) }

        // The label follows the thumb live, but a command is sent only after the user releases it,
        // through the debounce.
        binding.sbWhiteBright.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.tvWhiteBrightValue.text = progress.toString()
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                setBrightnessDebounce((seekBar?.progress ?: 0).toByte())
            }
        })

        // Toggling sends the whole schedule together with the enable flag; a malformed schedule
        // undoes the toggle.
        binding.swTimedWhiteLight.setOnCheckedChangeListener { _, isChecked ->
            binding.llWhiteLightStartTime.isVisible = isChecked
            val protectionList = this.viewMode.whiteLightProtectionBean?.protectionList
            // The schedule must have at least seven days, each with at least 24 hourly entries,
            // before anything is sent.
            if (protectionList != null && protectionList.size >= 7 && protectionList.take(7).all { it.size >= 24 }) {
                val isDayOpen = this.checkDayOpen(protectionList)
                val isEmpty = this.viewMode.commitList.isNullOrEmpty()
                // Switching on while no slot is set and nothing has been committed yet sends a
                // default schedule instead.
                if (!isDayOpen && isEmpty && isChecked) {
                    this.commitProtection()
                    return@setOnCheckedChangeListener
                }
                var tempList = protectionList
                // When slots exist, the view model's last committed list is preferred if it is
                // well formed; otherwise the list that was read is sent back unchanged.
                if (isDayOpen) {
                    val commitList = this.viewMode.commitList
                    tempList = if (commitList != null && commitList.size >= 7 && commitList.take(7).all { it.size >= 24 }) {
                        commitList
                    } else {
                        protectionList
                    }
                }
                this@DeviceLightModeFragment.viewMode.setWhiteLight(
                    tempList,
                    if (isChecked) 1 else 0
                )
            } else {
                binding.swTimedWhiteLight.setQnChecked(!isChecked)
                binding.llWhiteLightStartTime.isVisible = !isChecked
            }

        }
        binding.rlWhiteLightStartTime.setOnClickListener {
            showAddTimeDialog()
        }

        this.getLightMode()
    }

    /**
     * Remembers the new-model mode so that a debounced brightness change is sent with the current
     * mode.
     */
    private var doubleLightMode: Int = DOUBLE_LIGHT_MODE_SMART // 默认为智能夜视 (20=智能, 21=白光, 22=关灯)

    private fun setDoubleLightMode(mode: Int, brightness: Int) {
        doubleLightMode = mode
        binding.llNewLightModeLayout.visibility = android.view.View.VISIBLE
        binding.cbSmartLight.isChecked = mode == DOUBLE_LIGHT_MODE_SMART
        binding.cbWhiteLight.isChecked = mode == DOUBLE_LIGHT_MODE_WHITE
        binding.cbCloseLight.isChecked = mode == DOUBLE_LIGHT_MODE_CLOSE
        
        // 更新预览图：跟随当前模式
        binding.ivLightPreview.setImageResource(
            when(mode) {
                DOUBLE_LIGHT_MODE_SMART -> R.mipmap.ic_new_light_back
                DOUBLE_LIGHT_MODE_CLOSE -> R.mipmap.ic_new_back
                else -> R.mipmap.ic_new_light
            }
        )

        // A brightness of 0 or less hides both the slider and the preview; larger values are
        // clamped, so 150 shows as 100.
        if (brightness <= 0) {
            binding.llWhiteBrightLayout.visibility = android.view.View.GONE
            binding.ivLightPreview.visibility = android.view.View.GONE
        } else {
            val value = brightness.coerceIn(1, 100)
            binding.sbWhiteBright.progress = value
        }
        
        // 关闭模式或亮度不可用时隐藏亮度调节区域；其余智能、白光模式下显示
        binding.llWhiteBrightLayout.visibility = if (mode == DOUBLE_LIGHT_MODE_CLOSE || brightness <= 0) android.view.View.GONE else android.view.View.VISIBLE
    }

    /**
     * Sends the chosen mode with 0 as the second value and the slider's current value as the
     * brightness; the result observer then refreshes the panel.
     */
    private fun setDoubleLightSelection(mode: Int) {
        showLoading()
        doubleLightMode = mode
        val brightness = binding.sbWhiteBright.progress
        this.viewMode.setLightMode(mode, 0, brightness.toByte())
    }

    /**
     * MainScope runs on the main thread, so the delayed job can show loading directly.
     */
    private val debounceScope = MainScope()
    private var brightnessDebounceJob: Job? = null

    private fun setBrightnessDebounce(brightness: Byte) {
        // Cancelling the pending job collapses quick releases into one command; a release at 40
        // and then another at 60 within 500 ms sends only 60.
        brightnessDebounceJob?.cancel()
        brightnessDebounceJob = debounceScope.launch {
            delay(BRIGHTNESS_DEBOUNCE_DELAY)
            showLoading()
            this@DeviceLightModeFragment.viewMode.setLightMode(doubleLightMode, 0, brightness)
        }
    }

    /**
     * Any nonzero value on any day counts as open, so all bits are checked, not just the low four.
     */
    private fun checkDayOpen(protectionList: ArrayList<ArrayList<Protection>>): Boolean {
        for (day in protectionList) {
            for (i in day) {
                if (i.value != 0) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * For the older models, types above 3 use the small-device layout; every checkbox is cleared
     * and then only the one for type is checked.
     */
    private fun setLightMode(type: Int, isSupportDimLight: Boolean, isOpenDimLight: Boolean) {

        if (isSupportDimLight) {
            if (type > 3)
                binding.llSmallDeviceLayout.visibility = View.VISIBLE
            else
                binding.llBackLightLayout.visibility = View.VISIBLE
            binding.llSmallLightLayout.visibility = View.VISIBLE
            // Detaching the listener first keeps this programmatic update from sending a command
            // back to the device.
            binding.swSmallLight.setOnCheckedChangeListener(null)
            binding.swSmallLight.isChecked = isOpenDimLight
            binding.swSmallLight.setOnCheckedChangeListener(onCheckedChangeListener)
            binding.cbAiLight2.isChecked = false
            binding.cbBlackWhiteLight2.isChecked = false
            binding.cbAllColorLight2.isChecked = false
            binding.cbClose.isChecked = false
            binding.cbBlackWhiteLight1.isChecked = false
            binding.swSmallLight.isEnabled = true
            if (type == 1) {
                binding.cbBlackWhiteLight2.isChecked = true
                // The dim-light switch is disabled for types 1 and 4.
                binding.swSmallLight.isEnabled = false
            } else if (type == 2) {
                binding.cbAllColorLight2.isChecked = true
            } else if (type == 3) {
                binding.cbAiLight2.isChecked = true
            } else if (type == 4) {
                binding.cbBlackWhiteLight1.isChecked = true
                binding.swSmallLight.isEnabled = false
            } else if (type == 5) {
                binding.cbClose.isChecked = true
            }
        } else {
            if (type > 3)
                binding.llSmallDeviceLayout.visibility = View.VISIBLE
            else
                binding.llBigDeviceLayout.visibility = View.VISIBLE
            binding.cbAiLight.isChecked = false
            binding.cbBlackWhiteLight.isChecked = false
            binding.cbAllColorLight.isChecked = false
            binding.cbBlackWhiteLight1.isChecked = false
            binding.cbClose.isChecked = false
            if (type == 1) {
                binding.cbBlackWhiteLight.isChecked = true
            } else if (type == 2) {
                binding.cbAllColorLight.isChecked = true
            } else if (type == 3) {
                binding.cbAiLight.isChecked = true
            } else if (type == 4) {
                binding.cbBlackWhiteLight1.isChecked = true
            } else if (type == 5) {
                binding.cbClose.isChecked = true
            }

        }

    }

    /**
     * 获取灯光设置
     */
    private fun getLightMode(isLoading: Boolean = true) {
        // The result observer passes false because its spinner is already showing.
        if (isLoading) {
            showLoading()
        }
        this.viewMode.getLightMode()
    }


    /**
     * Reads the mode again each time the fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            this@DeviceLightModeFragment.getLightMode()
        }
    }

    /**
     * The dialog opens with the cached times and weekdays that dealTimeHint last computed.
     */
    private fun showAddTimeDialog() {
        AddWhiteLightTimeDialog().apply {
            setFragmentManager(childFragmentManager)
            setInitTime(startHour, startMinute, endHour, endMinute, weekDays)
            show()
            addWhiteLightTimeDialog = this
        }
    }

    private fun dealTimeHint(protect: ArrayList<ArrayList<Protection>>) {
        startHour = -1
        startMinute = -1
        endHour = -1
        endMinute = -1
        binding.tvWhiteLightDesc.text = ""
        var startTimeEnd = ""
        var endTimeEnd = ""
        // Only the first seven entries are treated as weekdays.
        val firstSeven = protect.take(7)
        var everyDay = false
        if (firstSeven.size == 7) {
            everyDay = firstSeven.all { day ->
                day.size >= 24 && day.any { hour -> (hour.value and 0x0F) != 0 }
            }
        }
        // The first day that has any slot set is used to work out the displayed times.
        val protectDay = firstSeven.firstOrNull { day ->
            day.size >= 24 && day.any { hour -> (hour.value and 0x0F) != 0 }
        }
        var isCrossDay = false
        protectDay?.let { day ->
            // 每小时 4 个 15 分钟时段，共 96 个
            val slotEnabled = BooleanArray(96) { index -> ((day[index / 4].value and (1 shl (index % 4))) != 0) }
            val count = slotEnabled.count { it }
            if (count > 0) {
                // The start is the first enabled slot whose previous slot, wrapping around, is
                // off; when all 96 slots are on, none matches and 0 is used.
                val startIndex = (0 until 96).firstOrNull { i ->
                    slotEnabled[i] && !slotEnabled[(i + 95) % 96]
                } ?: 0
                // The end is the first enabled slot whose next slot is off, falling back to 95;
                // the start and the end are searched independently.
                val endIndex = (0 until 96).firstOrNull { i ->
                    slotEnabled[i] && !slotEnabled[(i + 1) % 96]
                } ?: 95
                startHour = startIndex / 4
                startMinute = (startIndex % 4) * 15
                // The end time shown is the slot after the last enabled one, so 22:00 to 06:00
                // gives start 88, end 23, endSlot 24, which is 06:00.
                val endSlot = (endIndex + 1) % 96
                endHour = endSlot / 4
                endMinute = (endSlot % 4) * 15
                startTimeEnd = String.format("%02d:%02d", startHour, startMinute)
                endTimeEnd = String.format("%02d:%02d", endHour, endMinute)
                // A period runs into the next day when its start is later than its end; a full
                // 96-slot day never counts, even though both times are then 00:00.
                isCrossDay = count < 96 && (startHour > endHour || (startHour == endHour && startMinute > endMinute))
            }
            // Reads days 0 to 6 of protect directly, counting a day as set when any bit of it is
            // nonzero.
            for (index in 0 until 7) {
                weekDays[index] = protect[index].any { it.value != 0 }
            }

        }
        if (startTimeEnd.isNotEmpty() && endTimeEnd.isNotEmpty()) {
            if (everyDay) {
                binding.tvWhiteLightDesc.text = if (isCrossDay) {
                    getString(R.string.daily_time_period_next_day, startTimeEnd, endTimeEnd)
                } else {
                    getString(R.string.daily_time_period, startTimeEnd, endTimeEnd)
                }
            } else {
                binding.tvWhiteLightDesc.text = if (isCrossDay) {
                    getString(R.string.weekday_time_period_next_day, startTimeEnd, endTimeEnd)
                } else {
                    getString(R.string.weekday_time_period, startTimeEnd, endTimeEnd)
                }
            }
        } else {
            // When no period was found, the description stays empty and the dialog opens at 00:00.
            startHour = 0
            startMinute = 0
            endHour = 0
            endMinute = 0
        }

    }

    /**
     * Sets all four quarter bits for slots 0 to 23 and 80 to 95, so hours 0 to 5 and 20 to 23 get
     * 15 and hours 6 to 19 get 0, which is a 20:00 to 06:00 window.
     */
    private fun buildSelectHour(): ArrayList<Int> {
        val arrayList = ArrayList<Int>()
        for (i in 0 until 24) {
            arrayList.add(0)
        }
        for (i in 0 until 96) {
            if (24 <= i && i < 80) {
                continue
            }
            arrayList[i / 4] = arrayList[i / 4] or (1 shl i % 4)
        }
        return arrayList
    }

    /**
     * Fills each of the first seven days with the default hours and sends them with the flag set
     * to 1; the !! relies on the schedule having been read, which the switch listener checks
     * first.
     */
    private fun commitProtection() {
        val selectHour = buildSelectHour()
        repeat(24) {
            selectProtectionList.add(Protection())
        }
        repeat(24) {
            selectProtectionList[it].value = selectHour[it]
        }
        commitList.clear()
        commitList.addAll(this.viewMode.whiteLightProtectionBean?.protectionList!!)

        repeat(7) {
            this.commitList[it].clear()
            this.commitList[it].addAll(selectProtectionList)
        }

        this.viewMode.setWhiteLight(commitList, 1)
    }

    /**
     * Created lazily as one instance, so setLightMode can detach it and attach it again.
     */
    private val onCheckedChangeListener: CompoundButton.OnCheckedChangeListener by lazy {
        CompoundButton.OnCheckedChangeListener { _, isChecked ->
            this@DeviceLightModeFragment.viewMode.getLightModeLiveData.value!!.mode.run {
                val type: Int = if (this > 3) {
                    5
                } else {
                    if (binding.cbAiLight2.isChecked) {
                        3
                    } else {
                        2
                    }
                }

                this@DeviceLightModeFragment.viewMode.setLightMode(
                    type,
                    if (isChecked) -127 else -128
                )
            }

        }
    }

    /**
     * The codes 20, 21 and 22 are the new-model modes, and the debounce delay is 500 ms.
     */
    companion object {
        private const val DOUBLE_LIGHT_MODE_SMART = 20
        private const val DOUBLE_LIGHT_MODE_WHITE = 21
        private const val DOUBLE_LIGHT_MODE_CLOSE = 22
        private const val BRIGHTNESS_DEBOUNCE_DELAY = 500L
    }
}
