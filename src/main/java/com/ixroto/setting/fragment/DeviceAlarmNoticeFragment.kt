/*
 * Shows and edits the per-tag alarm push settings of one device, then saves them. Tags arrive
 * through the shared view model, are filtered into tagDataList by dealTagsData, and get a snapshot
 * of their isPush values in oldIsPush. The master switch and item clicks change tagDataList in
 * place. The right button leads through dealCloseTagPush and its confirmation dialogs to
 * setTagPushSwitchSave. The back button compares tagDataList with the snapshot. NVR devices skip
 * the tag list and save only the master switch. initViewData runs when the view is bound and again
 * each time the fragment is shown.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceAlarmNoticeFragmentBinding
import org.greenrobot.eventbus.Subscribe
import com.google.gson.JsonArray
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Tag
import com.ixroto.base.bean.Tags
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.jsonObject
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.adapter.DeviceAlarmNoticeAdapter
import com.ixroto.setting.dialog.AiCheckBuyDialog
import com.ixroto.setting.viewmode.SettingViewMode

class DeviceAlarmNoticeFragment : BaseFragment<SettingDeviceAlarmNoticeFragmentBinding>() {
    /**
     * Scoped to the activity, so this view model instance is shared with the activity's other
     * fragments that use the same provider.
     */
    private val viewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    private val pushAdapter by lazy {
        DeviceAlarmNoticeAdapter()
    }

    /**
     * Holds the Tag objects taken from the Tags payload, not copies, so clicks and the switch
     * change those objects directly.
     */
    private val tagDataList: MutableList<Tag> = mutableListOf()
    /**
     * Holds the isPush values in the same order as tagDataList. It is filled in dealTagsData,
     * refreshed after a successful save, and read by the back handler and backHintDialog.
     */
    private var oldIsPush : IntArray? = null
    private var isNvr = false
    /**
     * Taken from Tags. Only the value 1 lets tagType 2 tags be listed, toggled and saved.
     */
    private var openStatus = 0
    /**
     * Stays true while the code sets the master switch itself, so the switch listener does not
     * overwrite every tag's isPush.
     */
    private var syncingSwitch = false
    override fun getViewBind(): SettingDeviceAlarmNoticeFragmentBinding =
        SettingDeviceAlarmNoticeFragmentBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {

        viewMode.getMotionDetectLiveData.observe(this){
            // A sensitivity of 0 forces the no-push layout. Any other value leaves the layout as
            // initViewData set it.
            if (it.sensitivity == 0){
                binding.alarmPushLayout.visibility = View.GONE
                binding.noPushLayout.visibility = View.VISIBLE
            }
        }
        viewMode.deviceTagListLiveData.observe(this) {
            dealTagsData(it)
        }

        viewMode.defaultPreviewTag.observe(this) {
            pushAdapter.setPreviewTagList(it)
        }
    }

    override fun onViewBing() {
        initViewData()
        // A user flip writes isPush 1 or 0 into every tag. The close notice appears only when the
        // switch is off and AI alarms are supported.
        binding.alarmPushSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!syncingSwitch) tagDataList.forEach { tagData ->
                tagData.isPush = if (isChecked) 1 else 0
            }
            pushAdapter.update(tagDataList)
            binding.rvMsgNotice.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.tvClosePushNotice.visibility =
                if (!isChecked && viewMode.deviceInfo.isSupportAiAlarm()) View.VISIBLE else View.GONE
        }

        pushAdapter.setOnItemClickListener(object : DeviceAlarmNoticeAdapter.OnItemClickListener {
            override fun onItemClick(data: Tag) {
                // The count is nonzero only when the clicked tag is on. It then includes every
                // enabled tag, the clicked one too, so a count of 1 means the clicked tag is the
                // only one enabled.
                var pushCount = 0
                tagDataList.forEach {tags ->
                    if (tags.isPush == 1 && data.isPush == 1){
                        pushCount += 1
                    }
                }

                // Enabling a tag while the master switch is off checks the switch. Through the
                // listener, this first sets isPush to 1 on all tags.
                if (data.isPush == 0 && !binding.alarmPushSwitch.isChecked){
                    binding.alarmPushSwitch.isChecked = true
                }

                // When the last enabled tag is clicked, the master switch and the list are turned
                // off here, before the type-specific toggle below runs.
                if (pushCount == 1){
                    binding.alarmPushSwitch.isChecked = false
                    binding.rvMsgNotice.visibility = View.GONE
                    data.isPush = if (data.isPush == 1) 0 else 1
                    pushAdapter.update(mutableListOf(data))
                }
                // AI tags (tagType 2) toggle only when openStatus is 1. A trainType 2 tag also
                // needs sound smart alarm. Otherwise a purchase dialog of the matching type is
                // shown and nothing changes.
                if (data.tagType == 2) {
                    if (data.trainType == 2 && !viewMode.deviceInfo.isHaveSoundSmartAlarm()) {
                        viewMode.showAiAlarmNotActivatedDialog(requireContext(), AiCheckBuyDialog.SOUND_TYPE, -1)
                        return
                    } else {
                        if (openStatus == 1) {
                            data.isPush = if (data.isPush == 1) 0 else 1
                            pushAdapter.update(mutableListOf(data))
                        } else {
                            viewMode.showAiAlarmNotActivatedDialog(requireContext(), AiCheckBuyDialog.NORMAL_TYPE, AiCheckBuyDialog.FROM_NOTICE)
                        }
                    }
                } else {
                    data.isPush = if (data.isPush == 1) 0 else 1
                    pushAdapter.update(mutableListOf(data))
                }
            }
        })

        binding.gotoOpenTv.setOnClickListener {
            // The event is posted before switching fragments, so subscribers hear it first.
            EventBusUtil.eventBus.post(Event.NoticeGotoAlarmSetting())
            (requireActivity() as DeviceSettingActivity).showDeviceAlarmFragment()
        }

    }

    private fun initViewData(){
        // Requested only once. The result arrives through the defaultPreviewTag observer.
        if (viewMode.defaultPreviewTag.value == null) {
            viewMode.getDefaultPreviewTag(viewMode.deviceInfo.did)
        }


        // The stored switch gives the starting state of the master switch.
        val pushSwitch = DeviceInfoSp.getPushSwitch(viewMode.deviceInfo.did)
        binding.tvClosePushNotice.visibility =
            if (!pushSwitch && viewMode.deviceInfo.isSupportAiAlarm()) View.VISIBLE else View.GONE

        binding.alarmPushSwitch.isChecked = pushSwitch
        isNvr = DeviceUtil.isNvr(viewMode.deviceInfo.devType)
        // NVR devices have no tag list. Other devices request tags, and the reply reaches
        // dealTagsData through deviceTagListLiveData.
        if (isNvr){
            //nvr主机
            binding.rvMsgNotice.visibility = View.GONE
            binding.alarmPushSwitch.isChecked = DeviceInfoSp.getPushSwitch(viewMode.deviceInfo.did)
        }else{
            viewMode.getTagByDid(viewMode.deviceInfo.did)
        }
        if (!isNvr){
            pushAdapter.notifyDataSetChanged()
            // If the stored detection switch is off, the no-push layout is shown instead of the
            // push settings.
            if (DeviceInfoSp.getDeviceDetectionSwitch(viewMode.deviceInfo.did)){
                binding.alarmPushLayout.visibility = View.VISIBLE
                binding.noPushLayout.visibility = View.GONE
            } else {
                binding.alarmPushLayout.visibility = View.GONE
                binding.noPushLayout.visibility = View.VISIBLE
            }
        }

        (requireActivity() as DeviceSettingActivity).setBackBtnClickListener {
            // Stays null unless some tag's isPush differs from the snapshot. In that case the user
            // is asked before leaving.
            var isPush: Boolean? = null
            for (idx in tagDataList.indices) {
                if (tagDataList[idx].isPush != oldIsPush!![idx]){
                    isPush = false
                    break
                }
            }
            if (isPush == null) {
                (requireActivity() as DeviceSettingActivity).back()
            } else {
                backHintDialog()
            }
        }

        (requireActivity() as DeviceSettingActivity).setRightOnClickListener {
            // With the switch on, the tags are checked for status conflicts first. With the switch
            // off, a single confirmation leads straight to saving.
            if (binding.alarmPushSwitch.isChecked) {
                dealCloseTagPush()
            } else {
                closePushHintDialog(getString(R.string.alarm_push_save_hint))
            }

        }

    }

    private fun dealTagsData(tags: Tags){
        openStatus = tags.openStatus
        // Keeps the programmatic isChecked changes below from rewriting the isPush of every tag.
        syncingSwitch = true
        tagDataList.clear()
        for (i in 0 until tags.tagsDeviceInfoList.size) {
            val tag = tags.tagsDeviceInfoList[i]
            // Only tags with status 1 are considered. One enabled tag that passes the type check
            // turns the master switch on. For example, with openStatus 0, an enabled tagType 2 tag
            // neither checks the switch nor gets listed.
            if (tag.status == 1) {
                if (openStatus == 1 && tag.isPush == 1) {
                    binding.alarmPushSwitch.isChecked = true
                } else if (tag.isPush == 1 && tag.tagType == 1) {
                    binding.alarmPushSwitch.isChecked = true
                }

                // With openStatus 1, every type is listed, except trainType 2 tags when sound
                // smart alarm is missing. Otherwise only tagType 1 tags are listed.
                if (openStatus == 1) {
                    if (tag.trainType == 2) {
                        if (viewMode.deviceInfo.isHaveSoundSmartAlarm()) {
                            tagDataList.add(tag)
                        }
                    } else {
                        tagDataList.add(tag)
                    }
                } else {
                    if (tag.tagType == 1) {
                        tagDataList.add(tag)
                    }
                }
            }
        }

        // This snapshot is the baseline that the back button compares against.
        oldIsPush = IntArray(tagDataList.size)
        for (pushIdx in 0 until tagDataList.size) {
            oldIsPush!![pushIdx] = tagDataList[pushIdx].isPush
        }

        // A stored switch state of off overrides anything the tags turned on above.
        if (!DeviceInfoSp.getPushSwitch(viewMode.deviceInfo.did)) {
            binding.alarmPushSwitch.isChecked = false
        }
        syncingSwitch = false
        if (!binding.alarmPushSwitch.isChecked){
            binding.rvMsgNotice.visibility = View.GONE
        }

        // The adapter and layout manager are attached again on each payload. insert then passes
        // the filtered list to the adapter.
        binding.rvMsgNotice.adapter = pushAdapter
        binding.rvMsgNotice.layoutManager = LinearLayoutManager(binding.rvMsgNotice.context)

        pushAdapter.setopenStatus(viewMode.deviceInfo.isHaveSmartAlarm(), viewMode.deviceInfo.isSupportAiAlarm(),viewMode.deviceInfo.isHaveSoundSmartAlarm())
        pushAdapter.insert(tagDataList)

    }


    /**
     * 处理告警关闭推送
     */
    private fun dealCloseTagPush(){
        // Collects two kinds of name lists. The first is tags with status 0 whose push is on, kept
        // in enable with their indexes in indexArr. The second is tagType 1 tags whose push is
        // off, kept in unable together with their event-type labels.
        val enable = StringBuffer()
        var enableCount = 0
        val unable = StringBuffer()
        val etypeCount = StringBuffer()
        var unableCount = 0
        val indexArr = IntArray(tagDataList.size)
        tagDataList.forEachIndexed { index, tag ->
            if (tag.status == 0 && tag.isPush == 1){
                // indexArr is filled from position 0, so only its first enableCount entries are
                // meaningful.
                indexArr[enableCount] = index
                enableCount += 1
                if (enableCount > 1){
                    // Names are joined with "、", so two names give "A、B".
                    enable.append("、")
                }
                enable.append(tag.tagShowName)
            }else if (tag.isPush == 0 && tag.tagType == 1){
                unableCount += 1
                if (unableCount > 1){
                    etypeCount.append("、")
                    unable.append("、")
                }
                unable.append(tag.tagShowName)
                // Only etype 4 and 7 get a label. Other types add none, but the separator is still
                // appended for later entries.
                if (tag.etype == 4){
                    etypeCount.append(getString(R.string.ordinary_mobile))
                }else if (tag.etype == 7){
                    etypeCount.append(getString(R.string.humanoid_movement))
                }
            }
        }
        when {
            // The enable case takes priority over the unable case. If neither list has names, the
            // settings are saved with no dialog.
            enable.isNotEmpty() -> {
                val hintContent= String.format(getString(R.string.ai_check_push_sure_open_hint),enable.toString())
                closePushHintDialog(hintContent,enableCount,indexArr)
            }
            unable.isNotEmpty() -> {
                val hintContent= String.format(getString(R.string.ai_check_push_sure_close_hint),unable.toString(),etypeCount.toString())
                closePushHintDialog(hintContent)
            }
            else -> {
                setTagPushSwitchSave()
            }
        }


    }

    private fun setUpdatePush(push: Boolean){
        // This is the NVR save path. On success, the current switch state is stored locally. The
        // trailing lambda hides the loading indicator.
        viewMode.updatePush(DeviceInfoSp.getPushMid(viewMode.deviceInfo.did),push,{
            showSuccessMsg(getString(R.string.setting_success))
            DeviceInfoSp.setPushSwitch(viewMode.deviceInfo.did,binding.alarmPushSwitch.isChecked)
        },{code,msg->
            showErrorMsg(msg)
        }){
            hindLoading()
        }
    }

    /**
     * 保存当前推送开关状态
     */
    private fun setTagPushSwitchSave() {
        if (isNvr){
            setUpdatePush(binding.alarmPushSwitch.isChecked)
        }else{
            val tagJsonArray = JsonArray()
            tagDataList.forEach {
                // AI tags are left out of the request while openStatus is not 1.
                if (it.tagType == 2 && openStatus != 1){
                    //智能报警未开启时不保存此标签
                }else{
                    // Each entry sends id, isPush and status as strings.
                    val pushOneData = mapOf(Pair("id", it.id.toString()), Pair("isPush", it.isPush.toString()), Pair("status", it.status.toString()))
                    tagJsonArray.add(pushOneData.jsonObject())
                }
            }

            viewMode.setTagPushSwitch(tagJsonArray,{
                showSuccessMsg(getString(R.string.setting_success))
                // Refreshing the snapshot after a successful save stops the back button from
                // reporting unsaved changes.
                for (idx in tagDataList.indices) {
                    oldIsPush!![idx] = tagDataList[idx].isPush
                }
                DeviceInfoSp.setPushSwitch(viewMode.deviceInfo.did,binding.alarmPushSwitch.isChecked)
            }){code,msg->
                hindLoading()
                showErrorMsg(msg.orEmpty())
            }
        }

    }

    private fun backHintDialog(){
        val normalDialog = NormalDialog(requireContext())
        normalDialog.setMsg(getString(R.string.alarm_notice_back_hint))
        normalDialog.setSureListener {
            normalDialog.dismiss()
            // Restores the saved isPush values. The switch is then checked under syncingSwitch, so
            // the restored values are not overwritten before returning to the settings screen.
            for (i in tagDataList.indices) {
                tagDataList[i].isPush = oldIsPush!![i]
            }
            syncingSwitch = true
            binding.alarmPushSwitch.isChecked = true
            syncingSwitch = false
            (requireActivity() as DeviceSettingActivity).showDeviceSettingFragment()
        }
        normalDialog.show()
    }


    /**
     * Saves only after the user confirms.
     */
    private fun closePushHintDialog(content : String) {
        val normalDialog = NormalDialog(requireContext())
        normalDialog.setMsg(content)
        normalDialog.setSureListener {
            normalDialog.dismiss()
            setTagPushSwitchSave()
        }
        normalDialog.show()
    }

    /**
     * Both buttons save. Confirming first sets status 1 on the listed tags. Cancelling saves them
     * with their status unchanged.
     */
    private fun closePushHintDialog(content : String, countStatus : Int, tagIndext: IntArray) {
        val normalDialog = NormalDialog(requireContext())
        normalDialog.setMsg(content)
        normalDialog.setSure(getString(R.string.start_now))

        normalDialog.setCancelListener {
            normalDialog.dismiss()
            setTagPushSwitchSave()
        }

        normalDialog.setSureListener {
            normalDialog.dismiss()
            for (i in 0 until countStatus){
                val index = tagIndext[i]
                tagDataList[index].status = 1
            }
            setTagPushSwitchSave()
        }
        normalDialog.show()
    }

    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh){
        // Acts only for this device. It passes true where dealTagsData passes isHaveSmartAlarm,
        // then redraws the list.
        runOnUI {
            if (viewMode.deviceInfo.did == event.did){
                pushAdapter.setopenStatus(true, viewMode.deviceInfo.isSupportAiAlarm(),viewMode.deviceInfo.isHaveSoundSmartAlarm())
                pushAdapter.notifyDataSetChanged()
            }
        }

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment again re-runs initViewData. This re-registers the activity's back
        // and right listeners for this fragment and requests the tags again.
        if (!hidden){
            initViewData()
        }
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }
}
