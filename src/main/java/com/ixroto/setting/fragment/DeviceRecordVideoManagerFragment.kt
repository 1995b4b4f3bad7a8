/*
 * Shows and edits a device's card recording settings: capacity, record mode, stream quality, timed
 * record plans, card formatting and a cloud purchase entry. Regular cards use SettingViewMode
 * LiveData for capacity, stream, record mode, plans and deletion results. When isCloudTfCard is
 * true, a separate cloud TF mode observer and a capacity callback are used instead. Click handlers
 * send requests through SettingViewMode and show loading, and the observers hide it and update
 * views. Fields such as nowRecordMode, isHaveTF and noTriggerListener are shared between observers
 * and listeners, and EventBus events refresh capacity and the buy entry.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceRecordVideoFragmentBinding
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.dialog.TfFormatAdDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.isCloudTfCard
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.adapter.PlanListAdapter
import com.ixroto.setting.viewmode.SettingViewMode
import com.sdk.debug.LogUtils
import java.text.DecimalFormat
import ppcs.sdk.cmd.TimerPlan

/**
 * Must be hosted by DeviceSettingActivity, because requireActivity() is cast to it for the title
 * bar button and for opening the plan editor, and any other host throws ClassCastException there.
 */
class DeviceRecordVideoManagerFragment : BaseFragment<SettingDeviceRecordVideoFragmentBinding>() {
    /**
     * Scoped to the activity, so its LiveData and fields such as nowEditPlan are shared with any
     * other fragment of the same activity that asks for SettingViewMode.
     */
    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity()).get(SettingViewMode::class.java)
    }
    private val adapter: PlanListAdapter by lazy {
        PlanListAdapter()
    }
    /**
     * Holds values from two sets: the 16 to 19 constants on the regular card path, and the cloud
     * TF values 1 (alarm) and 0 (all-time) on that path. Listeners set it before the device
     * answers. On the regular path 0 means not yet loaded, which the stream observer checks.
     */
    private var nowRecordMode = 0
    /**
     * Becomes true once the stream quality reply arrives; both record mode observers show the
     * quality section only after that.
     */
    private var isHaveTFCardRecordStream = false
    /**
     * Updated from deviceInfoLiveData. Together with isTfIsAnomaly it decides whether the title
     * bar button formats the card or only says there is no card.
     */
    private var isHaveTF = false
    private var isTfIsAnomaly = false
    /**
     * Set while getRecordModeLiveData checks a radio button from code, so the RadioGroup listener
     * skips that change instead of sending setRecordMode back. The listener clears it on the
     * change it skips. The observer also clears it afterwards, so checking an already checked
     * button does not leave it set.
     */
    private var noTriggerListener = false
    /**
     * True when the last plan list was empty; a later successful switch to plan mode then shows
     * the plan hint.
     */
    private var isShowPlanHint = false
    /**
     * The plan passed to deleteTimeRecordPlan, kept so the deletion observer can drop it from the
     * adapter when the result is 0.
     */
    private var willDeleteRecordPlan: TimerPlan? = null
    companion object{
        /**
         * Record mode values sent by setRecordMode and compared with recordType on the regular
         * card path.
         */
        const val CLOSE_RECORD_TYPE = 16
        const val ALARM_RECORD_TYPE = 17
        const val ALL_RECORD_TYPE = 18
        const val PLAN_RECORD_TYPE = 19
    }


    override fun getViewBind(): SettingDeviceRecordVideoFragmentBinding {
        return SettingDeviceRecordVideoFragmentBinding.inflate(layoutInflater)
    }

    /**
     * Regular card observers are registered only for non cloud TF cards, and addCloudTfRecordDate
     * adds the cloud TF ones at the end. The format result observer and buyState apply to both
     * kinds.
     */
    override fun onDate(savedInstanceState: Bundle?) {
       if( !isCloudTf() ) {
           viewMode.deviceInfoLiveData.observe(this) {
               LogUtils.e("卡容量状态：${it.total}")
               isHaveTF = it.isHaveTF
               isTfIsAnomaly = it.tfIsAnomaly
               if (it.isHaveTF) {
                   setSdFree(it.free, it.total)
                   // Low-power devices never show the record mode section; for them the stream
                   // observer shows only the quality section.
                   if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType))
                       binding.recordModeLayout.visibility = View.VISIBLE
               } else {
                   binding.recordModeLayout.visibility = View.GONE
                   binding.qualityModelLayout.visibility = View.GONE
                   binding.tvBuyCloud.setText(R.string.update_cloud)
                   // Without a card, a negative total is shown as a card fault. Zero or more is
                   // shown as no information, with the bar emptied.
                   if(it.total < 0){
                       binding.tvStorageTotal.setText(R.string.tf_abnormal)
                   }else{
                       binding.tvStorageTotal.setText(R.string.tf_no_info)
                       binding.pbFree.progress = 0
                   }
               }
           }
           viewMode.getTFCardRecordStreamData.observe(this) {
               hindLoading()
               // 0 selects HD and 1 selects SD, matching the values the click handlers send to
               // setTFCardRecordStream; other values leave both buttons as they are.
               when (it) {
                   0 -> {
                       binding.ibtnSd.isSelected = false
                       binding.ibtnHd.isSelected = true
                   }

                   1 -> {
                       binding.ibtnSd.isSelected = true
                       binding.ibtnHd.isSelected = false
                   }
               }
               isHaveTFCardRecordStream = true
               // Low-power devices need only a card. Others need a loaded mode that is not closed
               // and a visible record mode section. The mode reply may arrive before or after this
               // one, so the record mode observer makes the same check.
               if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType) && isHaveTF){
                   binding.qualityModelLayout.visibility = View.VISIBLE
               } else if (nowRecordMode != 0 && nowRecordMode != CLOSE_RECORD_TYPE && binding.recordModeLayout.isVisible) {
                   binding.qualityModelLayout.visibility = View.VISIBLE
               }
           }
           // Only reports success; the buttons were already switched by the click handler before
           // the request.
           viewMode.setTFCardRecordStreamData.observe(this) {
               hindLoading()
               showSuccessMsg(getString(R.string.setting_success))
           }
           viewMode.getRecordModeLiveData.observe(this) {
               hindLoading()
               nowRecordMode = it.recordType
               noTriggerListener = true
               when (nowRecordMode) {
                   //关闭录像
                   CLOSE_RECORD_TYPE -> {
                       binding.rbCloseRecord.isChecked = true
                       binding.qualityModelLayout.visibility = View.GONE
                   }
                   //报警录像
                   ALARM_RECORD_TYPE -> {
                       binding.rbAlarmRecord.isChecked = true
                   }
                   //全时录像
                   ALL_RECORD_TYPE -> {
                       binding.rbAllRecord.isChecked = true
                   }
                   // Only plan mode touches the plan list here. The RadioGroup listener skips this
                   // change made from code, so other modes do not hide the list on this path.
                   PLAN_RECORD_TYPE -> {
                       binding.rbPlanRecord.isChecked = true
                       binding.llRecordTimeListLayout.visibility = View.VISIBLE
                   }
               }
               if (nowRecordMode != CLOSE_RECORD_TYPE && isHaveTFCardRecordStream && binding.recordModeLayout.isVisible) {
                   binding.qualityModelLayout.visibility = View.VISIBLE
               }
               noTriggerListener = false
           }
           viewMode.setRecordModeLiveData.observe(this) {
               hindLoading()
               // A result of 0 is success. nowRecordMode was already set by the listener, so it
               // decides the quality section. On failure the mode is read back from the device,
               // which resets the radio buttons and nowRecordMode through getRecordModeLiveData.
               if (it.result == 0) {
                   if (nowRecordMode == CLOSE_RECORD_TYPE) {
                       binding.qualityModelLayout.visibility = View.GONE
                   } else if (isHaveTFCardRecordStream) {
                       binding.qualityModelLayout.visibility = View.VISIBLE
                   }
                   if (nowRecordMode == PLAN_RECORD_TYPE && isShowPlanHint) {
                       showPlanHintDialog()
                   }
               } else {
                   showErrorMsg(getString(R.string.setting_fail))
                   viewMode.getRecordMode()
               }
           }
           viewMode.getRecordPlanListLiveData.observe(this) {
               // An empty list while plan mode is already active prompts right away. The flag
               // below keeps the empty state for a later switch into plan mode.
               if (nowRecordMode == PLAN_RECORD_TYPE && it.timerPlans.size == 0) {
                   showPlanHintDialog()
               }
               isShowPlanHint = it.timerPlans.size == 0
               adapter.addData(it.timerPlans)
           }
           viewMode.deleteRecordPlanLiveData.observe(this) {
               hindLoading()
               if (it.result == 0) {
                   showSuccessMsg(getString(R.string.del_success))
                   // The item is removed locally first, then the list is requested again from the
                   // device.
                   willDeleteRecordPlan?.let { plan ->
                       adapter.delete(plan)
                   }
                   viewMode.getTimeRecordPlanList()
               } else {
                   showErrorMsg(getString(R.string.del_fail))
               }
           }
       }
        // Used for both card kinds. On 0, CloudCardClearTf is posted; this fragment receives it
        // too and reloads capacity. On the regular path the bar is shown full with 100% at once.
        viewMode.tfLiveData.observe(this) {
            hindLoading()
            if (it == 0) {
                showSuccessTfFormatDialog()
                EventBusUtil.getEventBus().post(Event.CloudCardClearTf(viewMode.deviceInfo.did))
                if (!isCloudTf()) {
                    binding.pbFree.progress = binding.pbFree.max
                    binding.tvStorageTotal.text = "100%"
                }
            } else {
                showErrorTfFormatDialog()
            }
        }
        buyState = viewMode.deviceInfo.isSupportCloud() && !viewMode.deviceInfo.isHaveCloudStorage()
        addCloudTfRecordDate()
    }

    /**
     * Views are wired here. The method ends by loading the record mode and showing cached capacity
     * from DeviceInfoSp before any new reply arrives.
     */
    override fun onViewBing() {
        addBarRightBtnEvent()
        updateBuyCloudUI()
        binding.tvBuyCloud.setOnClickListener {
            WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType))

        }

        // The round buttons forward to their rows, so each choice has a single handler. The row
        // marks the buttons before the device confirms.
        binding.ibtnSd.setOnClickListener {
            binding.llSdPriority.callOnClick()
        }
        binding.llSdPriority.setOnClickListener {
            showLoading()
            binding.ibtnSd.isSelected = true
            binding.ibtnHd.isSelected = false
            // 1 means SD priority and 0 HD, the same mapping the stream observer uses.
            viewMode.setTFCardRecordStream(1)
        }
        binding.ibtnHd.setOnClickListener {
            binding.llHdPriority.callOnClick()
        }
        binding.llHdPriority.setOnClickListener {
            showLoading()
            binding.ibtnSd.isSelected = false
            binding.ibtnHd.isSelected = true
            viewMode.setTFCardRecordStream(0)
        }
        binding.rvRecordPlanList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvRecordPlanList.adapter = adapter
        adapter.itemClickListener = object : PlanListAdapter.ItemClickListener {

            override fun onDeleteClick(timerPlan: TimerPlan) {
                showConfirmDialog(getString(R.string.place_sure_delete), {
                    showLoading()
                    viewMode.deleteTimeRecordPlan(timerPlan)
                    // The result comes back through deleteRecordPlanLiveData, which reads this
                    // field to update the adapter.
                    willDeleteRecordPlan = timerPlan
                })
            }

            override fun onItemClick(timerPlan: TimerPlan) {
                // nowEditPlan passes the chosen plan through the shared SettingViewMode; the add
                // button sets it to null for a new plan.
                viewMode.nowEditPlan = timerPlan
                (requireActivity() as DeviceSettingActivity).showDeviceRecordPlanAddFragment(timerPlan)
            }

        }
        // Only onChanged is handled, so the plan title follows the adapter only when it reports a
        // full data change.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                binding.llRecordPlanTitle.isVisible = adapter.itemCount > 0
            }
        })
        // Each branch sends setRecordMode only when the chosen mode differs from nowRecordMode. It
        // sets nowRecordMode before the reply, so setRecordModeLiveData can use it.
        binding.rgRecordModeLayout.setOnCheckedChangeListener { group, checkedId ->
            if (noTriggerListener) {
                noTriggerListener = false
                return@setOnCheckedChangeListener
            }
            when (checkedId) {
                com.belsato.cloudbirds.setting.R.id.rb_close_record -> {
                    binding.llRecordTimeListLayout.visibility = View.GONE
                    if (nowRecordMode != CLOSE_RECORD_TYPE) {
                        viewMode.setRecordMode(CLOSE_RECORD_TYPE)
                        nowRecordMode = CLOSE_RECORD_TYPE
                        showLoading()
                    }
                }
                com.belsato.cloudbirds.setting.R.id.rb_all_record -> {
                    binding.llRecordTimeListLayout.visibility = View.GONE
                    if (nowRecordMode != ALL_RECORD_TYPE) {
                        viewMode.setRecordMode(ALL_RECORD_TYPE)
                        nowRecordMode = ALL_RECORD_TYPE
                        showLoading()
                    }
                }
                com.belsato.cloudbirds.setting.R.id.rb_alarm_record -> {
                    // Alarm recording needs motion detection. If the stored detection switch is
                    // off, the user must first confirm enabling it through setMotionDetect(2, 50).
                    // Cancelling reads the mode back, so the radio selection reverts.
                    if (!DeviceInfoSp.getDeviceDetectionSwitch(viewMode.deviceInfo.did)) {
                        val dialog = NormalDialog(requireContext())
                        dialog.setMsg(getString(R.string.alarm_record_hint))
                        dialog.setSureListener {
                            viewMode.setMotionDetect(2, 50)
                            setAlarmRecordMode()
                            dialog.dismiss()
                        }
                        dialog.setCancelListener {
                            dialog.dismiss()
                            viewMode.getRecordMode()
                        }
                        dialog.show()
                    } else {
                        setAlarmRecordMode()
                    }
                }
                com.belsato.cloudbirds.setting.R.id.rb_plan_record -> {
                    binding.llRecordTimeListLayout.visibility = View.VISIBLE
                    if (nowRecordMode != PLAN_RECORD_TYPE) {
                        viewMode.setRecordMode(PLAN_RECORD_TYPE)
                        nowRecordMode = PLAN_RECORD_TYPE
                        showLoading()
                    }
                }
            }
        }
        binding.rlAddRecordPlan.setOnClickListener {
            // At most 20 plans: at 20 the hint is shown and the editor is not opened.
            if (adapter.itemCount >= 20) {
                showSuccessMsg(getString(R.string.record_plan_hint))
                return@setOnClickListener
            }
            viewMode.nowEditPlan = null
            (requireActivity() as DeviceSettingActivity).showDeviceRecordPlanAddFragment(null)
        }
        if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)) {
            binding.recordModeLayout.visibility = View.GONE
        }
        addCloudTfRecordUI()
        getRecordMode()
        initTFCardState()
        // For these device types the HD option is labelled ultra HD instead.
        if (viewMode.deviceInfo.devType.equals("247") || viewMode.deviceInfo.devType.equals("77")
            || viewMode.deviceInfo.devType.equals("78")
            ) {
            binding.tvHd.setText(R.string.ultra_hd)
        }
    }

    /**
     *设置顶部栏内容
     */
    private fun addBarRightBtnEvent() {
        (requireActivity() as DeviceSettingActivity).setRightOnClickListener {
            // Cloud TF cards are cleared with delCloudCard rather than formatTf, after the same
            // optional buy dialog and confirmation.
            if (isCloudTfCard(viewMode.deviceInfo.did)) {
                showDelSdDialog {
                    val dialog = NormalDialog(requireContext())
                    dialog.setMsg(getString(R.string.host_setting_formate_tip))
                    dialog.setMsgTextGravity(Gravity.CENTER)
                    dialog.setSureListener {
                        dialog.dismiss()
                        showLoading()
                        viewMode.delCloudCard(viewMode.deviceInfo.did)
                    }
                    dialog.show()
                }
                return@setRightOnClickListener
            }
            // With no card and no card fault there is nothing to format. A faulted card can still
            // be formatted.
            if (!isHaveTF && !isTfIsAnomaly) {
                val dialog = NormalDialog(requireContext())
                dialog.setMsg(getString(R.string.device_no_tf_care))
                dialog.setMsgTextGravity(Gravity.CENTER)
                dialog.show()
                return@setRightOnClickListener
            }
           showDelSdDialog {
               val dialog = NormalDialog(requireContext())
               dialog.setMsg(getString(R.string.host_setting_formate_tip))
               dialog.setMsgTextGravity(Gravity.CENTER)
               dialog.setSureListener {
                   dialog.dismiss()
                   showLoading()
                   viewMode.formatTf()
               }
               dialog.show()
           }
        }
    }

    /**
     * Stream quality is requested for every device. Cloud TF cards read their mode with
     * getCloudTfRecordMode and return. Low-power regular devices request nothing more, so their
     * record mode and plans are not loaded. Passing false skips the loading indicator, as after a
     * successful cloud TF change.
     */
    private fun getRecordMode(loading: Boolean = true) {
        viewMode.getTFCardRecordStream()
        if (isCloudTfCard(viewMode.deviceInfo.did)) {
            if (loading)
                showLoading()
            viewMode.getCloudTfRecordMode(viewMode.deviceInfo.did,nowRecordMode)
            return
        }
        if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)){
            if (loading) showLoading()
            viewMode.getRecordMode()
            viewMode.getTimeRecordPlanList()
        }
    }

    /**
     *初始化卡状态
     */
    private fun initTFCardState() {
        // Reads the capacity cached in DeviceInfoSp for this device, which setSdFree writes.
        val sdCardFree = DeviceInfoSp.getDeviceSdCardFree(viewMode.deviceInfo.did)
        val sdCardTotal = DeviceInfoSp.getDeviceSdCardTotal(viewMode.deviceInfo.did)
        binding.tvBuyCloud.setText(R.string.update_cloud)
        // -10 is checked before the general negative case. For cloud TF it shows the cached free
        // value out of 100, with -1 read as 0. Otherwise the text reads failed.
        if (sdCardTotal == -10) {
            if (isCloudTf()){
                setSdFree(if (sdCardFree == -1) 0 else sdCardFree, 100)
                return
            }
            binding.tvStorageTotal.text = getString(R.string.failed)
            return
        }
        if (sdCardTotal < 0){
            binding.tvStorageTotal.setText(R.string.tf_abnormal)
            return
        }
        // A total of 0 must return before setSdFree, which uses total as both divisor and bar
        // maximum.
        if (sdCardTotal == 0) {
            binding.tvStorageTotal.setText(R.string.tf_no_info)
            binding.pbFree.progress = 0
            return
        }
        setSdFree(sdCardFree, sdCardTotal)
        if (!DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType))
            binding.recordModeLayout.visibility = View.VISIBLE
    }

    private fun showSuccessTfFormatDialog() {
        var dialog = NormalDialog(requireContext())
        dialog.setTitle(getString(R.string.tip))
        dialog.setMsg(getString(R.string.tf_format_success))
        dialog.setMsgTextGravity(Gravity.CENTER)
        dialog.showCancelBtn(false)
        dialog.setCancelListener {
            dialog.dismiss()
        }
        dialog.setSureListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun showErrorTfFormatDialog() {
        var dialog = NormalDialog(requireContext())
        dialog.setTitle(getString(R.string.tf_format_fail))
        dialog.setMsg(getString(R.string.format_fail_tip))
        dialog.setMsgTextGravity(Gravity.CENTER)
        dialog.showCancelBtn(false)
        dialog.setCancelListener {
            dialog.dismiss()
        }
        dialog.setSureListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Reached directly or after the detection dialog is confirmed; the request is sent only when
     * the mode actually changes.
     */
    private fun setAlarmRecordMode() {
        binding.llRecordTimeListLayout.visibility = View.GONE
        if (nowRecordMode != ALARM_RECORD_TYPE) {
            viewMode.setRecordMode(ALARM_RECORD_TYPE)
            nowRecordMode = ALARM_RECORD_TYPE
        }
        showLoading()
    }



    /**
     * When the fragment becomes visible again, mode and plans are reloaded and the title bar
     * button is bound to this fragment again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            getRecordMode()
            addBarRightBtnEvent()
        }
    }

    /**
     * A second subscriber for this event filters by device. This one also hides the buy entry
     * only for this device.
     */
    @Subscribe
    fun onCloudStorage(event: Event.CloudStorageRefresh){
        // The view change goes through runOnUI, so it does not depend on the thread the event is
        // posted on.
        runOnUI {
            if (event.did == viewMode.deviceInfo.did)
                binding.tvBuyCloud.visibility = View.GONE
        }
    }
    private fun showPlanHintDialog() {
        val dialog = NormalDialog(requireContext())
        dialog.setMsg(getString(R.string.plan_is_null_tip))
        dialog.setSure(getString(R.string.close))
        dialog.showCancelBtn(false)
        dialog.show()
    }

    /**
     * 设置sd卡剩余大小
     */
    private fun setSdFree(free: Int, total: Int) {
        // Example: free 30 and total 120 give 30/120*100 = 25, shown as "25%", with bar max 120
        // and progress 30. DecimalFormat("0") rounds to a whole percent. Both values are saved per
        // device for initTFCardState.
        val format = DecimalFormat("0")
        binding.tvStorageTotal.text = "${format.format((free / total.toFloat()) * 100)}%"
        binding.pbFree.max = total
        binding.pbFree.progress = free
        DeviceInfoSp.setDeviceSdCardFree(viewMode.deviceInfo.did, free)
        DeviceInfoSp.setDeviceSdCardTotal(viewMode.deviceInfo.did, total)
        binding.tvBuyCloud.setText(getString(R.string.tf_update_cloud))
    }
    /**
     * True when the device supports cloud storage but has none. It controls the buy entry and
     * whether format dialogs offer buying, and CloudStorageRefresh for this device clears it.
     */
    private var buyState = false

    /**
     * Hides the buy entry and removes its top margin together, so no gap is left. The params are
     * assigned back so the view applies the new margin. This needs a LinearLayout parent.
     */
    private fun updateBuyCloudUI() {
        binding.tvBuyCloud.isVisible = buyState
        (binding.tvBuyCloud.layoutParams as LinearLayout.LayoutParams).also {
            it.topMargin = Screen.dip2px(binding.tvBuyCloud.context, if (buyState) 30f else 0f)
            binding.tvBuyCloud.layoutParams = it
        }
    }
    /**
     * With buyState true, action runs only after the user picks format in TfFormatAdDialog, which
     * also offers the purchase page. Otherwise action runs at once.
     */
    private fun showDelSdDialog(action: () -> Unit = {}){
        if (buyState) {
            val dialog = TfFormatAdDialog(requireContext())
            dialog.isCloudTf = isCloudTf()
            dialog.setBtnBuyState(buyState)
            dialog.setGoToFormatListener {
                dialog.dismiss()
                action()
            }
            dialog.setBuyListener {
                dialog.dismiss()
                WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, false, false)
            }
            dialog.show()
        }else{
            action()
        }

    }
    /**
     * Cloud TF mode values compared with nowRecordMode on that path: 1 is alarm and 0 is all-time
     * recording.
     */
    val ALARM_RECORD_CLOUD_TF_TYPE = 1

    //全时录像
    var ALL_RECORD_CLOUD_TF_TYPE = 0
        private set
    private fun isCloudTf() = isCloudTfCard(viewMode.deviceInfo.did)
    /**
     * Registers the cloud TF observers only for cloud TF cards. After a successful set, the mode
     * is read back without a loading indicator, and the reply updates the radios through
     * setCurrCloudTfRecordMode.
     */
    private fun addCloudTfRecordDate() {
        if (!isCloudTf()) {
            return
        }
        viewMode.getCloudTfRecordModeLiveData.observe(this) {
            hindLoading()
            setCurrCloudTfRecordMode(it)
        }
        viewMode.setCloudTfRecordModeLiveData.observe(this) {
            hindLoading()
            if (it == 0) {
                showSuccessMsg(getString(R.string.setting_success))
                getRecordMode(false)
            } else {
                showErrorMsg(getString(R.string.setting_fail))
            }
        }
    }

    /**
     * Shows the cloud TF or the regular card section, never both. Everything after the early
     * return applies only to cloud TF.
     */
    private fun addCloudTfRecordUI() {
        val isCloudTf = isCloudTf()
        binding.llCloudTf.isVisible = isCloudTf
        binding.llTf.isVisible = !isCloudTf
        binding.tvSdCareRecordFill.isVisible = isCloudTf
        if (!isCloudTf) {
            return
        }
        binding.llCloudTfAlarmRecord.also { layout ->
            binding.rbCloudTfAlarmRecord.isClickable = false
            layout.setOnClickListener {
                if (nowRecordMode == ALARM_RECORD_CLOUD_TF_TYPE) {
                    return@setOnClickListener
                }
                setCloudTfRecordMode(ALARM_RECORD_CLOUD_TF_TYPE)
            }
        }
        binding.llCloudTfAllRecord.also { layout ->
            binding.rbCloudTfAllRecord.isClickable = false
            layout.setOnClickListener {
                if (nowRecordMode == ALL_RECORD_CLOUD_TF_TYPE) {
                    return@setOnClickListener
                }
                setCloudTfRecordMode(ALL_RECORD_CLOUD_TF_TYPE)
            }
        }
        // nowRecordMode starts at 0, which equals the all-time value, so it is set to alarm first
        // without posting an event. Otherwise a tap on all-time would be ignored until the device
        // replies.
        setCurrCloudTfRecordMode(ALARM_RECORD_CLOUD_TF_TYPE, false)
        getCloudTfFree()
    }

    /**
     * Switching to all-time recording needs confirmation in a dialog first; alarm mode is sent
     * directly.
     */
    private fun setCloudTfRecordMode(mode: Int) {
        if (mode == ALL_RECORD_CLOUD_TF_TYPE) {
            showAllModeTip {
                viewMode.setCloudTfRecordMode(viewMode.deviceInfo.did, mode)
            }
            return
        }
        viewMode.setCloudTfRecordMode(viewMode.deviceInfo.did, mode)
    }

    private fun showAllModeTip(action: () -> Unit = {}) {
        showConfirmDialog(getString(R.string.cloud_tf_change_tip), sureListener = {
            action()
        }, sure = getString(R.string.commit_change), showCancel = true)
    }

    /**
     * Cloud TF capacity arrives as remainCapacity and is shown out of 100, so it is treated as a
     * percentage. Errors show the returned message.
     */
    private fun getCloudTfFree() {
        viewMode.getCloudCardCapacity(viewMode.deviceInfo.did, {
            setSdFree(it.remainCapacity.toInt(), 100)
        }, { _, msg ->
            showErrorMsg(msg.orEmpty())
        }, {})
    }


    /**
     * Sets both radio buttons explicitly for the two known values; any other value changes only
     * nowRecordMode. With sendEvent, SwitchCloudState tells other subscribers the device's new
     * mode.
     */
    private fun setCurrCloudTfRecordMode(mode: Int, sendEvent: Boolean = true) {
        nowRecordMode = mode
        if (mode == ALL_RECORD_CLOUD_TF_TYPE) {
            binding.rbCloudTfAlarmRecord.isChecked = false
            binding.rbCloudTfAllRecord.isChecked = true
        } else if (mode == ALARM_RECORD_CLOUD_TF_TYPE) {
            binding.rbCloudTfAllRecord.isChecked = false
            binding.rbCloudTfAlarmRecord.isChecked = true
        }
        if (sendEvent) {
            EventBusUtil.getEventBus()
                .post(Event.SwitchCloudState(viewMode.deviceInfo.did, nowRecordMode))
        }
    }
    /**
     * Received after any CloudCardClearTf post, including the one from a successful format here.
     * Cloud TF reloads capacity directly; other cards call getDeviceInfo_2.
     */
    @Subscribe
     fun switchToRepairFragmentEvent(event: Event.CloudCardClearTf) {
        if (isCloudTf()) {
            getCloudTfFree()
        }else{
            viewMode.getDeviceInfo_2()
        }
    }
    /**
     * Clears buyState for this device, so later format dialogs skip the buy offer, and the entry
     * and its margin are removed.
     */
    @Subscribe
    fun onAiAlarmRefresh(event: Event.CloudStorageRefresh){
        if (event.did == viewMode.deviceInfo.did){
            buyState = false
            updateBuyCloudUI()
        }
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }


}
