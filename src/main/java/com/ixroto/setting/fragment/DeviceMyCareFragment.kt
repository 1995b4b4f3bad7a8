/*
 * Shows and edits a device's custom care tags, and the whole page depends on the device's sound
 * smart alarm flag, held in isOpen. onDate reads that flag and registers LiveData observers.
 * onViewBing then builds the locked or unlocked UI, wires the clicks and, only when the feature is
 * open, asks the shared SettingViewMode for the device's tags and its default preview tags. Each
 * observer replaces one of tagList or previewTagList and calls dealTags, which rebuilds
 * displayTagList and feeds the adapter. Adding and deleting go through the view model with
 * success, failure and completion callbacks, and both post an AiTagChangeRefresh event.
 */
package com.ixroto.setting.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceMyCareBinding
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.adapter.DeviceMyCareAddedAdapter
import com.ixroto.setting.viewmode.SettingViewMode
import com.sdk.debug.LogUtils

/**
 * 我的关注
 */
class DeviceMyCareFragment : BaseFragment<SettingDeviceMyCareBinding>() {

    /**
     * Set when the user opens the AI chat page; onResume uses it once to reload the tags and then
     * clears it.
     */
    private var isGotoChat = false

    private val myCareAddedAdapter by lazy {
        DeviceMyCareAddedAdapter()
    }
    /**
     * Holds the tags actually shown in the adapter, derived by dealTags from the two lists below;
     * addCareTag caps new tags by its size.
     */
    private val displayTagList = mutableListOf<Tag>()
    private val tagList = mutableListOf<Tag>()
    private val previewTagList = mutableListOf<Tag>()
    /**
     * Scoped to the activity, so deviceInfo and entryType are shared with the hosting activity and
     * its other fragments.
     */
    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity()).get(SettingViewMode::class.java)
    }
    /**
     * Mirrors deviceInfo.isHaveSoundSmartAlarm; false locks the inputs and stops all tag loading
     * in setupNetwork.
     */
    private var isOpen = false

    override fun getViewBind(): SettingDeviceMyCareBinding {
        return SettingDeviceMyCareBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        // Read before setupObserve and onViewBing run, so the first setupUI already sees the
        // current flag.
        isOpen = viewMode.deviceInfo.isHaveSoundSmartAlarm
        setupObserve()
    }

    override fun onViewBing() {
        setupUI()
        setupEvent()
        setupNetwork()
        PointUtil.appPoint(viewMode.deviceInfo, "", "", "Q195", "1")
    }

    private fun setupUI() {
        setupBottomHintImages()

        // The locked and unlocked panels are shown as opposites, and every input control below is
        // enabled only when the feature is open.
        binding.tvLockPlaceholder.isVisible = !isOpen
        binding.llUnopenedState.isVisible = !isOpen
        binding.etCareInput.hint = if (isOpen) getString(R.string.my_care_input_hint) else getString(R.string.my_care_input_open_hint)

        binding.tvDefault0.isEnabled = isOpen
        binding.tvDefault1.isEnabled = isOpen
        binding.tvDefault2.isEnabled = isOpen
        binding.tvDefault3.isEnabled = isOpen
        binding.tvDefault4.isEnabled = isOpen
        binding.tvAddCare.isEnabled = isOpen
        binding.etCareInput.isEnabled = isOpen

        binding.llOpenedState.isVisible = isOpen

        binding.etCareInput.hint = if (isOpen) getString(R.string.my_care_input_open_hint)
        else getString(R.string.my_care_input_after_enable_hint)
        // This point event is recorded only when the page is drawn in the locked state.
        if (!isOpen){
            PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI211", "1")
        }
    }

    private fun setupBottomHintImages() {
        // Chinese and "tc" locales get the _cn images; every other language falls back to the _en
        // ones.
        val isCN = LanguageUtil.getNowLanguage() == "zh" || LanguageUtil.getNowLanguage() == "tc"
        val img1 = if (isCN) R.mipmap.ic_setting_care_hint_1_cn else R.mipmap.ic_setting_care_hint_1_en
        val img2 = if (isCN) R.mipmap.ic_setting_care_hint_2_cn else R.mipmap.ic_setting_care_hint_2_en

        binding.ivBottom1.setImageResource(img1)
        binding.ivBottom2.setImageResource(img2)
    }

    private fun setupEvent() {
        initMyAddedView()
        // Delete taps in the adapter are routed to deleteCareTag with the clicked Tag.
        myCareAddedAdapter.onDeleteClick = {
            deleteCareTag(it)
        }

        binding.apply {
            // 跳转千寻Ai
            tvQianxun.setOnClickListener {
                WebViewUtil.gotoQianXunAi(requireContext(), viewMode.deviceInfo, searchType = 0, isGuard = 1, entryType = viewMode.entryType)
                PointUtil.appPoint(viewMode.deviceInfo, "", "", "Q200", "2")
                // Marks the trip so that onResume refreshes the tags once the user comes back.
                isGotoChat = true
            }
            tvOpenFastSearch.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo,"AI212")
                PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI212", "2")
            }

            // 添加关注
            tvAddCare.setOnClickListener {
                addCareTag()
            }

            // 默认自定义关注标签
            listOf(tvDefault0, tvDefault1, tvDefault2, tvDefault3,tvDefault4).forEach { textView ->
                textView.setOnClickListener {
                    // A default chip only copies its text into the input and moves the cursor to
                    // the end; the user still has to press add.
                    etCareInput.setText(textView.text)
                    etCareInput.setSelection(binding.etCareInput.text?.length ?: 0)
                }
            }
        }
    }

    private fun setupNetwork() {
        // While the feature is locked nothing is fetched, so neither observer fires and the lists
        // keep their old contents.
        if (!isOpen){
            return
        }
        viewMode.getTagByDid(viewMode.deviceInfo.did)
        viewMode.getDefaultPreviewTag(viewMode.deviceInfo.did)
    }

    private fun setupObserve() {

        // Either response may arrive first. Each one replaces its own list and recomputes, so the
        // display is complete only after both have arrived.
        viewMode.deviceTagListLiveData.observe(this) {
            tagList.clear()
            tagList.addAll(it.tagsDeviceInfoList)
            dealTags()
        }

        viewMode.defaultPreviewTag.observe(this) {
            previewTagList.clear()
            previewTagList.addAll(it)
            dealTags()
        }
    }

    private fun dealTags() {
        displayTagList.clear()
        // Nothing is shown until both lists are non-empty. A tag is kept only if its status is 1
        // and no preview tag shares its tagShowName. The inner check also matches on item.tagType
        // == 1, so any tag of tagType 1 finds a match and is dropped. Example: A(status 1),
        // B(status 0), C(status 1, same name as a preview tag) shows only A.
        if (tagList.isNotEmpty() && previewTagList.isNotEmpty()) {
            tagList.forEach { item ->
                if (item.status == 1 && previewTagList.firstOrNull { it.tagShowName == item.tagShowName || item.tagType == 1 } == null) {
                    displayTagList.add(item)
                }
            }
        }
        if (displayTagList.size > 1) {
            // Sorts the tags so that higher ids come first.
            displayTagList.sortByDescending { it.id }
        }
        myCareAddedAdapter.submitData(displayTagList)

        binding.apply {
            // The whole "my care" section hides when no tag qualifies.
            if (displayTagList.isNotEmpty()) {
                llMyCare.visibility = View.VISIBLE
            } else {
                llMyCare.visibility = View.GONE
            }
        }
    }

    /**
     * 输入内容须包含字母
     * 新增标签时，若标签关键字不合规范，则弹出提示
     * 标签数量最多10个，超出时，弹出提示
     */
    private fun addCareTag() {
        // The limit of 10 counts only displayed tags, not preview tags or tags filtered out by
        // dealTags.
        if (displayTagList.size >= 10) {
            // 超过 10 个
            showErrorMsg(getString(R.string.max_care_event_hint))
            return
        }
        // The input is trimmed before the checks, so surrounding spaces never count, and names are
        // then compared exactly and case-sensitively.
        val inputName = binding.etCareInput.text.toString().trim()

        if (inputName.isBlank()) {
            showErrorMsg(getString(R.string.please_input_content))
            return
        }


        // 输入内容中没有任何字母时提示
        if (inputName.none { it.isLetter() }) {
            showErrorMsg(getString(R.string.ai_custom_focus_input_hint))
            return
        }

        // 输入的事件是否已经存在，进行弹框提示
        tagList.firstOrNull { it.tagShowName == inputName }?.let {
            // Both stored tags of any status and preview tags are checked, so a name hidden from
            // the display still blocks adding it again.
            showCareTagAlreadyExistsDialog(it)
            return
        }
        previewTagList.firstOrNull { it.tagShowName == inputName }?.let {
            showCareTagAlreadyExistsDialog(it)
            return
        }
        // The loading view stays up until the third callback calls hindLoading.
        showLoading()

        viewMode.addCustomTag(inputName, {
            // On success the input is cleared and setupNetwork reloads both lists, which rebuilds
            // the display through the observers.
            binding.etCareInput.text?.clear()
            setupNetwork()
            // 通知Ai咨询那边刷新
            EventBusUtil.eventBus.post(Event.AiTagChangeRefresh(viewMode.deviceInfo.did))

        }, { code, msg ->
            var msg = msg
            // A blank server message falls back to a generic failure string.
            if (msg.isBlank()) msg = getString(R.string.add_device_fail_title)
            showErrorMsg(msg)

        }, {
            hindLoading()
        })
        // Recorded as soon as the request is sent, whatever its outcome, and without device info.
        PointUtil.appPoint(null, "", "", "Q199", "2")
    }

    /**
     * 关注事件，已经存在，弹出提示框
     */
    private fun showCareTagAlreadyExistsDialog(item: Tag) {
        PointUtil.appPoint(viewMode.deviceInfo, "", "", "Q196", "1")
        NormalDialog(requireContext()).apply {
            setTitle(getString(R.string.my_care_tag_exists_title, item.tagShowName))
            setMsg(getString(R.string.my_care_tag_exists_message))
            setCancel(getString(R.string.my_care_go_to_view))
            setSure(getString(R.string.my_care_continue_describe))
            // The "go to view" button resets entryType to 0, stores the existing tag's etype in
            // DeviceInfoSp, then leaves through the activity's back().
            setCancelListener {
                viewMode.entryType = 0
                DeviceInfoSp.setAddRepeatNewsEtype(item.etype)
                (requireActivity() as DeviceSettingActivity).back()
            }

        }.show()
    }


    private fun initMyAddedView() {
        binding.rvMyAdded.apply {
            // Flexbox lays the tag chips out in rows that wrap, aligned to the top of each line.
            layoutManager = FlexboxLayoutManager(requireContext()).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
                alignItems = AlignItems.FLEX_START
            }

            adapter = myCareAddedAdapter
        }
    }

    /**
     * 删除当前添加到已关注的自定义标签
     */
    private fun deleteCareTag(item: Tag) {
        showLoading()
        viewMode.deleteCustomTag(item.etype, {
            EventBusUtil.eventBus.post(Event.AiTagChangeRefresh(viewMode.deviceInfo.did, true))

            // The tag is removed locally from all three lists by etype instead of reloading, and
            // the adapter drops the item directly without going through dealTags.
            displayTagList.removeAll { it.etype == item.etype }
            tagList.removeAll { it.etype == item.etype }
            previewTagList.removeAll { it.etype == item.etype }
            myCareAddedAdapter.removeItem(item)

            PointUtil.appPoint(viewMode.deviceInfo, "", "", "Q201", "2")
        }, { code, msg ->
            var msg = msg
            if (msg.isBlank()) msg = getString(R.string.del_fail)
            showErrorMsg(msg)
        }, {
            hindLoading()
        })
    }

    override fun onResume() {
        super.onResume()
        // Tags are refreshed only after a trip to the AI chat page, not on every resume.
        if (isGotoChat) {
            setupNetwork()
            LogUtils.e("获取已经设置的场景")
            isGotoChat = false
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding the fragment clears any half-typed text and dismisses the keyboard.
        if (hidden) {
            clearInputAndHideKeyboard()
        }
    }

    override fun onDestroyView() {
        clearInputAndHideKeyboard()
        super.onDestroyView()
    }

    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh) {
        runOnUI {
            // Events for other devices are ignored. For this device the flag is read again, then
            // both the UI and the data are rebuilt.
            if (viewMode.deviceInfo.did == event.did) {
                isOpen = viewMode.deviceInfo.isHaveSoundSmartAlarm
                setupUI()
                setupNetwork()
            }
        }
    }


    override fun isRegisterEvent(): Boolean {
        return true
    }


    private fun clearInputAndHideKeyboard() {
        // Returns early when the binding was never inflated, so the edit text is never touched
        // before the view exists.
        if (!viewBingIsInit()) return
        binding.etCareInput.apply {
            text?.clear()
            clearFocus()
            // Hides the keyboard using the edit text's window token; a missing input service is
            // skipped.
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(windowToken, 0)
        }
    }
}
