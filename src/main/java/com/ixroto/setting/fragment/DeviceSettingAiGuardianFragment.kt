/*
 * Drives one device's AI guardian settings screen. It first picks one of three presentations
 * (active, inactive or expired) from the device info held by the activity-scoped SettingViewMode,
 * and only when the guardian is open does it load the saved scenes and the emergency
 * configuration. Scenes are kept per device in DeviceInfoSp. Every add, edit or delete calls the
 * view model first, and on success rewrites that stored list and redraws both lists through
 * setGuardianScenes. The notification switches, the risk-scope slider and the phone dialog send
 * changes through the view model, and emergencyConfig is the cached copy the controls are redrawn
 * from. An Event.AiAlarmRefresh for the same device clears that cache and runs the set-up again.
 */
package com.ixroto.setting.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingAiGuardianFragmentBinding
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.EmergencyConfig
import com.ixroto.base.bean.Scenes
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.smsVerifyError
import com.ixroto.base.http.PointUtil
import com.ixroto.base.third.PushManager
import com.ixroto.base.utils.PictureCheck
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.setting.adapter.DeviceAiGuardianAlarmEventAdapter
import com.ixroto.setting.adapter.DeviceAiGuardianGuardSceneAdapter
import com.ixroto.setting.dialog.AiGuardianAddAlarmEventDialog
import com.ixroto.setting.dialog.AiGuardianSceneSelectDialog
import com.ixroto.setting.dialog.CustomSceneProtectDialog
import com.ixroto.setting.dialog.NewAiChatSceneDeleteDialog
import com.ixroto.setting.dialog.PhoneMessageSendDialog
import com.ixroto.setting.dialog.ReportSuggestionDialog
import com.ixroto.setting.viewmode.SettingViewMode
import com.sdk.debug.LogUtils
import java.util.concurrent.TimeUnit
import kotlin.math.max

class DeviceSettingAiGuardianFragment : BaseFragment<SettingAiGuardianFragmentBinding>() {

    /**
     * Built lazily with this fragment and handed to PictureCheck.showPictureCheck whenever the
     * phone dialog asks for a code to be sent.
     */
    private val vdCodeReq by lazy { DeviceSettingAiGuardianVdCodeReq(this) }
    /**
     * Ids of the preset scenes (1 to createScenesList.size) currently found in the stored list
     * with source "app". setGuardianScenes rebuilds it, removeLocalScene shrinks it, and the
     * scene-select dialog receives this same list to show the current choice.
     */
    private val selectedSceneIds by lazy { arrayListOf<Int>() }
    /**
     * Holds the phone number or email last entered in the send-code step; sendCode writes it just
     * before the picture check opens.
     */
    var phoneNumber: String = ""
    
    /**
     * Scoped to the activity, so deviceInfo here is the instance the hosting activity and its
     * other screens share.
     */
    internal val viewMode by lazy { ViewModelProvider(requireActivity())[SettingViewMode::class.java] }

    private val guardSceneAdapter by lazy { DeviceAiGuardianGuardSceneAdapter() }
    private val alarmEventAdapter by lazy { DeviceAiGuardianAlarmEventAdapter() }

    /**
     * One editor instance reused for both adding and editing: showAlarmEventDialog rebinds the
     * scene, the notify state and both callbacks before every show.
     */
    private val alarmEventDialog by lazy { AiGuardianAddAlarmEventDialog(requireContext()) }

    /**
     * Stays null until the first getEmergencyConfig result, and is reset to null by
     * onAiAlarmRefresh so the next setupNetwork fetches again. The switch handlers change its
     * fields in place and then redraw from it.
     */
    private var emergencyConfig: EmergencyConfig? = null
    /**
     * Set to true only by dealActiveUI and to false by dealInactiveUI and dealExpiredUI. Every
     * switch listener and every edit entry reads it first, and most of them send the user to
     * gotoOpenGuardian while it is false.
     */
    private var isGuardianOpened = false
    /**
     * Set when the user leaves for the chat-based scene setup; onResume reloads the scene list
     * once and then clears it.
     */
    private var isGotoChatSettingScene = false
    /**
     * Last risk scope that was applied. setRiskUI reuses it when only the enabled state changes,
     * and it starts true, so the slider sits on the high-risk half until a config says otherwise.
     */
    private var isHighRiskOnly = true
    /**
     * Tracks the last half-visible state of the bottom hint so the log line is written only on a
     * change.
     */
    private var isBottomHintVisible = false
    /**
     * Ensures the AI215 point is sent at most once per setupUI call; setupUI resets it to false.
     */
    private var isPostBottomEvent = false

    /**
     * Seven preset scenes with ids 1 to 7 in list order, all with source "app" and enabled false.
     * setGuardianScenes reads entry sceneId - 1, so the ids must stay contiguous and in this
     * order. The list is built lazily with getString, so it must first be read after the fragment
     * is attached.
     */
    private val createScenesList by lazy {
        arrayListOf<Scenes>().apply {
            add(
                Scenes(
                    sceneId = 1,
                    imageId = R.mipmap.ic_scene1,
                    des = getString(R.string.care_about_old_men_des),
                    sceneName = getString(R.string.care_about_old_men),
                    sceneDescription = "",
                    enabled = false,
                    repeatRule = "",
                    repeatDays = emptyList(),
                    periods = emptyList(),
                    events = emptyList(),
                    source = "app",
                    alarmLevel = "",
                    tempAlarmLevel = "",
                    tempAlarmLevelExpireAt = ""
                )
            )
            add(
                Scenes(
                    sceneId = 2,
                    imageId = R.mipmap.ic_scene2,
                    des = getString(R.string.care_about_pet_des),
                    sceneName = getString(R.string.care_about_pet),
                    sceneDescription = "",
                    enabled = false,
                    repeatRule = "",
                    repeatDays = emptyList(),
                    periods = emptyList(),
                    events = emptyList(),
                    source = "app",
                    alarmLevel = "",
                    tempAlarmLevel = "",
                    tempAlarmLevelExpireAt = ""
                )
            )
            add(
                Scenes(
                    sceneId = 3,
                    imageId = R.mipmap.ic_scene3,
                    des = getString(R.string.care_about_bady_des),
                    sceneName = getString(R.string.care_about_bady),
                    sceneDescription = "",
                    enabled = false,
                    repeatRule = "",
                    repeatDays = emptyList(),
                    periods = emptyList(),
                    events = emptyList(),
                    source = "app",
                    alarmLevel = "",
                    tempAlarmLevel = "",
                    tempAlarmLevelExpireAt = ""
                )
            )
            add(
                Scenes(
                    sceneId = 4,
                    imageId = R.mipmap.ic_scene4,
                    des = getString(R.string.care_about_food_des),
                    sceneName = getString(R.string.care_about_food),
                    sceneDescription = "",
                    enabled = false,
                    repeatRule = "",
                    repeatDays = emptyList(),
                    periods = emptyList(),
                    events = emptyList(),
                    source = "app",
                    alarmLevel = "",
                    tempAlarmLevel = "",
                    tempAlarmLevelExpireAt = ""
                )
            )
            add(
                Scenes(
                    sceneId = 5,
                    imageId = R.mipmap.ic_scene5,
                    des = getString(R.string.care_about_buy_des),
                    sceneName = getString(R.string.care_about_buy),
                    sceneDescription = "",
                    enabled = false,
                    repeatRule = "",
                    repeatDays = emptyList(),
                    periods = emptyList(),
                    events = emptyList(),
                    source = "app",
                    alarmLevel = "",
                    tempAlarmLevel = "",
                    tempAlarmLevelExpireAt = ""
                )
            )
            add(
                Scenes(
                    sceneId = 6,
                    imageId = R.mipmap.ic_scene6,
                    des = getString(R.string.care_about_fish_des),
                    sceneName = getString(R.string.care_about_fish),
                    sceneDescription = "",
                    enabled = false,
                    repeatRule = "",
                    repeatDays = emptyList(),
                    periods = emptyList(),
                    events = emptyList(),
                    source = "app",
                    alarmLevel = "",
                    tempAlarmLevel = "",
                    tempAlarmLevelExpireAt = ""
                )
            )
            add(
                Scenes(
                    sceneId = 7,
                    imageId = R.mipmap.ic_scene7,
                    des = getString(R.string.care_about_big_front_des),
                    sceneName = getString(R.string.care_about_big_front),
                    sceneDescription = "",
                    enabled = false,
                    repeatRule = "",
                    repeatDays = emptyList(),
                    periods = emptyList(),
                    events = emptyList(),
                    source = "app",
                    alarmLevel = "",
                    tempAlarmLevel = "",
                    tempAlarmLevelExpireAt = ""
                )
            )
        }
    }

    override fun getViewBind(): SettingAiGuardianFragmentBinding {
        return SettingAiGuardianFragmentBinding.inflate(layoutInflater)
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * Initialised with the activity before the phone dialog can reach
     * PictureCheck.showPictureCheck.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        PictureCheck.init(requireActivity())
    }

    /**
     * Order matters: setupUI sets isGuardianOpened, setupNetwork reads it to decide whether to
     * load anything, and setupEvent only attaches the listeners afterwards.
     */
    override fun onViewBing() {
        setupUI()
        setupEvent()
        setupNetwork()
        setupBottomHintScrollListener()
        PointUtil.appPoint(viewMode.deviceInfo, "", "", "Q157", "1")
    }

    /**
     * Each scroll of the root rechecks whether the bottom hint is at least half on screen. The
     * AI215 point goes out the first time this is true after setupUI. The log line is written only
     * when the state flips.
     */
    private fun setupBottomHintScrollListener() {
        binding.root.setOnScrollChangeListener { _, _, _, _, _ ->
            val visibleForHalf = isBottomHintAtLeastHalfVisible(binding.tvBottomHint)
            if (visibleForHalf && !isPostBottomEvent) {
                PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI215", "1")
                isPostBottomEvent = true
            }
            if (visibleForHalf == isBottomHintVisible) return@setOnScrollChangeListener
            isBottomHintVisible = visibleForHalf
            LogUtils.d("tvBottomHint visible=$visibleForHalf")
        }
        // Seeds the flag after the first layout pass, so a hint that is already visible is not
        // logged as a change on the first scroll.
        binding.tvBottomHint.post {
            isBottomHintVisible = isBottomHintAtLeastHalfVisible(binding.tvBottomHint)
        }
    }

    /**
     * Returns false for a hidden view, a view that has not been measured yet, or a view that is
     * fully clipped. Otherwise it compares the visible height with the view height divided as an
     * integer: for a 121 px view the threshold is 60, so 60 px showing counts as visible and 59 px
     * does not.
     */
    private fun isBottomHintAtLeastHalfVisible(view: View): Boolean {
        if (!view.isShown || view.width <= 0 || view.height <= 0) {
            return false
        }
        val visibleRect = Rect()
        if (!view.getGlobalVisibleRect(visibleRect)) {
            return false
        }
        return visibleRect.height() >= view.height / 2
    }

    /**
     * Both lists use vertical linear layouts. Editing any guard scene opens the multi-select
     * dialog rather than a per-scene editor. Editing an alarm event opens the editor bound to that
     * scene. The check action on either list opens the delete dialog for the tapped scene.
     */
    private fun initGuardianCustomView() {
        binding.rvGuardScene.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = guardSceneAdapter
        }
        binding.rvAlarmEvent.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = alarmEventAdapter
        }
        guardSceneAdapter.onItemClickListener = object : DeviceAiGuardianGuardSceneAdapter.OnItemClickListener {
            override fun onEditClick(selectScene: Scenes) {
                showGuardSceneDialog()
            }

            override fun onCheckClick(scene: Scenes) {
                showChatSceneDialog(scene)
            }
        }
        alarmEventAdapter.onItemClickListener = object : DeviceAiGuardianAlarmEventAdapter.OnItemClickListener {
            override fun onEditClick(selectScene: Scenes) {
                showAlarmEventDialog(selectScene)
            }

            override fun onCheckClick(scene: Scenes) {
                showChatSceneDialog(scene)
            }
        }
    }

    /**
     * One flag swaps two groups of views. When open, the arrows and lists show and the switches
     * are enabled. When closed, the "open" prompts and the lock overlays show, and clicks on those
     * overlays lead to gotoOpenGuardian. setGuardianScenes later hides either list again if it is
     * empty.
     */
    private fun updateGuardianUIVisibleOpenState(isOpened: Boolean) {
        binding.ivGuardSceneArrow.isVisible = isOpened
        binding.ivAlarmEventArrow.isVisible = isOpened
        binding.rvGuardScene.isVisible = isOpened
        binding.rvAlarmEvent.isVisible = isOpened
        binding.llActiveHint.isVisible = !isOpened
        binding.tvGuardSceneOpen.isVisible = !isOpened
        binding.tvAlarmEventOpen.isVisible = !isOpened
        binding.vActiveLock.isVisible = !isOpened
        binding.vAppCallLock.isVisible = !isOpened
        binding.vAppPushLock.isVisible = !isOpened
        binding.vSmsNoticeLock.isVisible = !isOpened
        binding.swSmsNotice.isEnabled = isOpened
        binding.swAlarmReminder.isEnabled = isOpened
        binding.swAppPush.isEnabled = isOpened
        binding.swAppCall.isEnabled = isOpened
        // Also enables or disables the risk row and redraws the slider without sending anything to
        // the server.
        setRiskUI(isOpened)
    }

    /**
     * The dialog receives the presets and the current selection and returns the chosen ids. On
     * success the stored list drops each "app" preset that was not chosen and replaces or adds a
     * fresh preset copy for each chosen id; ids without a preset are skipped. For example, with
     * {1,3} stored and {3,5} chosen, 1 is removed, 3 is replaced and 5 is added. "chat" and "form"
     * entries are untouched.
     */
    private fun showGuardSceneDialog() {
        if (!isGuardianOpened) {
            gotoOpenGuardian()
            return
        }
        AiGuardianSceneSelectDialog(requireContext(), createScenesList, selectedSceneIds) { sceneIds ->
            showLoading()
            PointUtil.appPoint(viewMode.deviceInfo, "", "A20", "Q140", "2")
            // Snapshot of the selection before the request; setGuardianScenes clears and rebuilds
            // selectedSceneIds after success.
            val removeSceneIds = this@DeviceSettingAiGuardianFragment.selectedSceneIds.toList()
            viewMode.addScenes(sceneIds, removeSceneIds, result = {
                    val settingCustomScenes = DeviceInfoSp.getDeviceSettingCustomScenes(viewMode.deviceInfo.did).toMutableList()
                    settingCustomScenes.removeAll { it.source == "app" && it.sceneId in 1..createScenesList.size && it.sceneId !in sceneIds }
                    sceneIds.forEach { sceneId ->
                        val selected = createScenesList.firstOrNull { it.sceneId == sceneId } ?: return@forEach
                        settingCustomScenes.removeAll { it.sceneId == selected.sceneId && it.source == selected.source }
                        settingCustomScenes.add(selected)
                    }
                    DeviceInfoSp.setDeviceSettingCustomScenes(viewMode.deviceInfo.did, settingCustomScenes)
                    setGuardianScenes()
                    hindLoading()
                },
                complete = {
                    hindLoading()
                })
        }.show()
        // Sent when the dialog opens, separately from the Q140 point sent on confirm.
        PointUtil.appPoint(viewMode.deviceInfo, "", "A20", "Q139", "1")
    }

    /**
     * A null editScene means adding a new event. The editor's notify section mirrors the three
     * channel switches as they are now.
     */
    private fun showAlarmEventDialog(editScene: Scenes? = null) {
        if (!isGuardianOpened) {
            gotoOpenGuardian()
            return
        }
        alarmEventDialog.bindScene(editScene)
        alarmEventDialog.bindNotifyStatus(
            appPush = binding.swAppPush.isChecked,
            appCall = binding.swAppCall.isChecked,
            sms = binding.swSmsNotice.isChecked
        )
        // Validation returns before any request, so the editor stays open after an error. A blank
        // text fails, and a "weekly" rule with no days fails. Whether the dialog hands back a
        // scene decides between add and update.
        alarmEventDialog.onSave = onSave@{ form, scene ->
            if (form.text.isBlank()) {
                showErrorMsg(getString(R.string.please_input_content))
                return@onSave
            }
            if (form.repeatRule == "weekly" && form.repeatDays.isEmpty()) {
                showErrorMsg(getString(R.string.ai_guardian_select_repeat_date))
                return@onSave
            }
            if (scene == null) {
                addAlarmEvent(form)
            } else {
                updateAlarmEvent(scene, form)
            }
        }
        // Deletion is confirmed first, and the editor closes only after the delete request reports
        // back.
        alarmEventDialog.onDelete = { scene ->
            sureDeleteThisSceneDialog(scene) {
                alarmEventDialog.dismiss()
            }
        }
        alarmEventDialog.show()
        PointUtil.appPoint(viewMode.deviceInfo, "", "", "Q203", "2")
    }

    /**
     * Each period is sent as a start-to-end pair. On success the list is fetched again rather than
     * edited locally. A blank server message falls back to a generic failure string. The complete
     * callback also dismisses the editor.
     */
    private fun addAlarmEvent(form: AiGuardianAddAlarmEventDialog.AlarmEventForm) {
        showLoading()
        viewMode.addCustomAlarmEvent(
            text = form.text,
            periods = form.periods.map { it.start to it.end },
            repeatRule = form.repeatRule,
            repeatDays = form.repeatDays,
            result = {
                alarmEventDialog.dismiss()
                getBeSettingSceneList()
            },
            error = { _, msg ->
                showErrorMsg(msg.ifBlank { getString(R.string.add_device_fail_title) })
            },
            complete = {
                alarmEventDialog.dismiss()
                hindLoading()
            }
        )
    }

    /**
     * Sends enabled = true on every edit, together with the form's text, periods and repeat rule.
     * The reload and error handling are the same as in addAlarmEvent.
     */
    private fun updateAlarmEvent(
        editScene: Scenes,
        form: AiGuardianAddAlarmEventDialog.AlarmEventForm
    ) {
        showLoading()
        viewMode.updateCustomAlarmEvent(
            sceneId = editScene.sceneId,
            text = form.text,
            enabled = true,
            periods = form.periods.map { it.start to it.end },
            repeatRule = form.repeatRule,
            repeatDays = form.repeatDays,
            result = {
                alarmEventDialog.dismiss()
                getBeSettingSceneList()
            },
            error = { _, msg ->
                showErrorMsg(msg.ifBlank { getString(R.string.modify_failed) })
            },
            complete = {
                alarmEventDialog.dismiss()
                hindLoading()
            }
        )
    }

    /**
     * Does nothing while the guardian is closed, so setupUI must have run to set isGuardianOpened.
     */
    private fun setupNetwork() {
        if (!isGuardianOpened) return
        getBeSettingSceneList()
        getEmergencyConfig()
    }

    private fun setupEvent() {
        initGuardianCustomView()
        binding.tvOpenGuardian.setOnClickListener { gotoOpenGuardian() }
        binding.tvGuardSceneOpen.setOnClickListener { gotoOpenGuardian() }
        binding.tvAlarmEventOpen.setOnClickListener { gotoOpenGuardian() }
        // Leaves for the chat-based scene setup and sets the flag so onResume refetches the scenes
        // on return.
        binding.tvChatAdd.setOnClickListener {
            WebViewUtil.gotoQianXunAi(requireContext(), viewMode.deviceInfo, isGuard = 1, entryType = 3)
            PointUtil.appPoint(viewMode.deviceInfo, "", "", "Q202", "2")
            isGotoChatSettingScene = true
        }
        // User taps pass syncRemote = true. When the cached level already matches, updateRiskScope
        // returns without redrawing or sending a request.
        binding.llHighRiskOnly.setOnClickListener { updateRiskScope(true, animate = true, syncRemote = true) }
        binding.llMediumHighRisk.setOnClickListener { updateRiskScope(false, animate = true, syncRemote = true) }
        // Passes the current SMS state as openMode and isChange = true, so a failed verification
        // leaves the SMS switch as it is.
        binding.tvUpdatePhone.setOnClickListener {
            showPhoneMessageSendDialog(if (binding.swSmsNotice.isChecked) 1 else 0, true)
        }
        // Turning the reminder on sends type 1 with switch 1, shows the content, marks the cached
        // config open and redraws. Turning it off only asks for confirmation; sureCloseGuardian
        // decides what happens next.
        binding.swAlarmReminder.setOnCheckedChangeListener { _, isChecked ->
            if (!isGuardianOpened) return@setOnCheckedChangeListener
            if (isChecked) {
                setEmergencyPush(1, 1)
                binding.llGuardianContent.isVisible = true
                emergencyConfig?.run {
                    isOpen = true
                    setEmergencyConfig(this)
                    setupUI()
                }
            } else {
                sureCloseGuardian()
            }
        }
        // Push types follow the switches: 2 is app push, 3 is app call and 4 is SMS. Each off path
        // refuses to switch off the last remaining channel: it shows an error and checks the
        // switch again, so at least one of the three stays on.
        binding.swAppPush.setOnCheckedChangeListener { _, isChecked ->
            if (!isGuardianOpened) return@setOnCheckedChangeListener
            if (isChecked) {
                // Enabling app push first checks the system notification permission; the request
                // is sent from checkNotificationsEnable.
                checkNotificationsEnable()
            } else {
                if (!binding.swAppCall.isChecked && !binding.swSmsNotice.isChecked) {
                    showErrorMsg(getString(R.string.place_last_select_one_notice_way))
                    binding.swAppPush.setQnChecked(true)
                    return@setOnCheckedChangeListener
                }
                setEmergencyPush(2, 0)
            }
        }
        binding.swAppCall.setOnCheckedChangeListener { _, isChecked ->
            if (!isGuardianOpened) return@setOnCheckedChangeListener
            if (isChecked) {
                sureOpenAppCallPush()
            } else {
                if (!binding.swAppPush.isChecked && !binding.swSmsNotice.isChecked) {
                    showErrorMsg(getString(R.string.place_last_select_one_notice_way))
                    binding.swAppCall.setQnChecked(true)
                    return@setOnCheckedChangeListener
                }
                setEmergencyPush(3, 0)
            }
        }
        // With a mobile number already cached, SMS is enabled directly with that number. Without
        // one, the phone dialog opens in openMode 1 so a number is verified first.
        binding.swSmsNotice.setOnCheckedChangeListener { _, isChecked ->
            if (!isGuardianOpened) return@setOnCheckedChangeListener
            if (isChecked) {
                val phone = emergencyConfig?.mobile.orEmpty()
                if (phone.isNotEmpty()) {
                    setEmergencyPush(4, 1, phone)
                } else {
                    showPhoneMessageSendDialog(openMode = 1)
                }
            } else {
                if (!binding.swAppPush.isChecked && !binding.swAppCall.isChecked) {
                    showErrorMsg(getString(R.string.place_last_select_one_notice_way))
                    binding.swSmsNotice.setQnChecked(true)
                    return@setOnCheckedChangeListener
                }
                setEmergencyPush(4, 0)
            }
        }
        binding.ivGuardSceneArrow.setOnClickListener { showGuardSceneDialog() }
        binding.ivAlarmEventArrow.setOnClickListener { showAlarmEventDialog() }
        // While open, the hint collects feedback; otherwise it opens the same web entry as
        // gotoOpenGuardian, but with the AI216 code.
        binding.tvBottomHint.setOnClickListener {
            if (isGuardianOpened) {
                showReportSuggestion()
            } else {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "AI216")
                PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI216", "2")
            }
        }
        // The four lock overlays are only visible while closed; the check repeats that condition
        // so a tap on an enabled screen does nothing.
        binding.vActiveLock.setOnClickListener {
            if (!isGuardianOpened) {
                gotoOpenGuardian()
            }
        }
        binding.vAppCallLock.setOnClickListener {
            if (!isGuardianOpened) {
                gotoOpenGuardian()
            }
        }
        binding.vAppPushLock.setOnClickListener {
            if (!isGuardianOpened) {
                gotoOpenGuardian()
            }
        }
        binding.vSmsNoticeLock.setOnClickListener {
            if (!isGuardianOpened) {
                gotoOpenGuardian()
            }
        }
    }

    /**
     * A device with isHaveSoundSmartAlarm always gets the active presentation, whatever its
     * alarmState. Otherwise "0" and "" give the inactive one and "2" gives the expired one. Any
     * other value leaves the current presentation and isGuardianOpened unchanged.
     */
    private fun setupUI() {
        isPostBottomEvent = false
        if (viewMode.deviceInfo.isHaveSoundSmartAlarm) {
            dealActiveUI()
        } else {
            when (viewMode.deviceInfo.alarmState) {
                "0" -> {
                    dealInactiveUI()
                }
                "" -> dealInactiveUI()
                "2" -> dealExpiredUI()
            }
        }
    }

    /**
     * Days since the stored last purchase time, truncated, or 0 when none is stored; a purchase
     * 3.5 days ago shows 3. The open wording is set first, so it stays when no config is cached
     * yet. Once a config is cached and closed, the texts switch to the closed-service wording with
     * the same day count.
     */
    private fun dealActiveUI() {
        isGuardianOpened = true
        updateGuardianUIVisibleOpenState(true)
        val lastBuyTime = DeviceInfoSp.getDeviceGuardianLastBuyTime(viewMode.deviceInfo.did)
        val dayAgo = 
            if (lastBuyTime <= 0) 0
            else TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - lastBuyTime).toInt()

        binding.tvActiveHint.setTextColor(requireContext().getColor(R.color.color_333333))
        binding.tvActiveHint.text = getString(R.string.ai_guardian_real_time_guarding)
        binding.tvActiveState.setTextColor(requireContext().getColor(R.color.color_3C85FF))
        binding.tvActiveState.setBackgroundResource(R.drawable.shape_e6efff_100)
        binding.tvActiveState.text = String.format(getString(R.string.ai_guardian_covered_days), dayAgo)
        binding.tvBottomHint.text = getString(R.string.ai_search_have_mistake_feedback)

        emergencyConfig?.run {
            if (isOpen) {
                binding.tvActiveState.text = String.format(getString(R.string.ai_guardian_covered_days), dayAgo)
                binding.tvActiveHint.text = getString(R.string.ai_guardian_real_time_guarding)
            } else {
                binding.tvActiveState.text = String.format(getString(R.string.ai_guardian_companion_guard_days), dayAgo)
                binding.tvActiveHint.text = getString(R.string.ai_guardian_service_closed_tip)
            }
        }
    }

    /**
     * Shows the open-now prompt and slogan. Because isGuardianOpened becomes false, the lists stay
     * hidden and the lock overlays take the taps.
     */
    private fun dealInactiveUI() {
        isGuardianOpened = false
        binding.llGuardianContent.isVisible = true
        updateGuardianUIVisibleOpenState(false)

        binding.tvActiveHint.setTextColor(requireContext().getColor(R.color.color_333333))
        binding.tvActiveHint.text = getString(R.string.ai_guardian_summary_slogan)
        binding.tvOpenGuardian.text = getString(R.string.ai_guardian_open_now)
        binding.tvActivateMiddleHint.text = getString(R.string.ai_guardian_find_care_desc)
        binding.tvActiveState.setTextColor(requireContext().getColor(R.color.color_3C85FF))
        binding.tvActiveState.setBackgroundResource(R.drawable.shape_e6efff_100)
        binding.tvBottomHint.text = getString(R.string.ai_guardian_open_tip)
    }

    /**
     * Counts whole days since the stored expiry time, or 0 when none is stored, and uses warning
     * colours and renewal texts. The AI213 point is sent every time this presentation is applied,
     * including re-runs after a refresh event or a config load.
     */
    private fun dealExpiredUI() {
        isGuardianOpened = false
        binding.llGuardianContent.isVisible = true
        updateGuardianUIVisibleOpenState(false)

        val timeHistory = DeviceInfoSp.getDeviceGuardianExpiresTime(viewMode.deviceInfo.did)
        val dayAgo =
            if (timeHistory > 0) TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - timeHistory).toInt()
            else 0

        binding.tvActiveHint.setTextColor(requireContext().getColor(R.color.color_FF4E24))
        binding.tvActiveHint.text = getString(R.string.ai_guardian_alarm_paused_summary)
        binding.tvActiveState.setTextColor(requireContext().getColor(R.color.color_f95c2a))
        binding.tvActiveState.setBackgroundResource(R.drawable.shape_fdfafa_100)
        binding.tvOpenGuardian.text = getString(R.string.renew_now_arrow)
        binding.tvActivateMiddleHint.text = getString(R.string.renew_keep_watching_hint)
        binding.tvActiveState.text = String.format(getString(R.string.ai_guardian_lost_guard_days), dayAgo)
        binding.tvBottomHint.text = getString(R.string.ai_renew_continue_service_tip)
        PointUtil.appPoint(viewMode.deviceInfo, "", "", "AI213", "1")
    }

    /**
     * Runs the reload only once after returning from the chat scene setup, then clears the flag.
     */
    override fun onResume() {
        super.onResume()
        if (isGotoChatSettingScene) {
            getBeSettingSceneList()
            LogUtils.e("获取已经设置的场景")
            isGotoChatSettingScene = false
        }
    }

    /**
     * Enables or disables the risk row and slider and redraws them with the current
     * isHighRiskOnly. A disabled row gets grey labels and a grey slider, and nothing is sent to
     * the server.
     */
    private fun setRiskUI(enable: Boolean) {
        binding.llRisk.isEnabled = enable
        binding.llHighRiskOnly.isEnabled = enable
        binding.llMediumHighRisk.isEnabled = enable
        binding.vRiskScopeSlider.isEnabled = enable
        updateRiskScope(
            highRiskOnly = isHighRiskOnly,
            animate = false,
            syncRemote = false,
            isEnable = enable
        )
    }

    /**
     * A successful report shows a thank-you message, and a failed one shows the server message.
     * Loading is hidden in complete in both cases.
     */
    private fun showReportSuggestion() {
        ReportSuggestionDialog(requireContext()).apply {
            submit = { suggestion ->
                showLoading()
                viewMode.reportSettingSuggest(
                    suggest = suggestion,
                    result = {
                        showSuccessMsg(getString(R.string.thinks_your_report))
                    },
                    error = { msg ->
                        showErrorMsg(msg)
                    },
                    complete = {
                        hindLoading()
                    }
                )
            }
        }.show()
    }

    /**
     * Fetches only while nothing is cached. The result is stored, applied to the controls, and
     * then setupUI runs again so dealActiveUI can choose its wording from the config. A cached
     * config is reapplied without a request.
     */
    private fun getEmergencyConfig() {
        if (emergencyConfig == null) {
            showLoading()
            viewMode.getEmergencyConfig(
                result = {
                    emergencyConfig = it
                    setEmergencyConfig(it)
                    setupUI()
                },
                complete = {
                    hindLoading()
                }
            )
        } else {
            emergencyConfig?.run { setEmergencyConfig(this) }
        }
    }

    /**
     * Copies the four switch states, the risk scope, the phone row and the content visibility from
     * the config. Any risk level other than "medium" shows the high-risk half. The phone row is
     * hidden when mobile is null or empty.
     */
    private fun setEmergencyConfig(config: EmergencyConfig) {
        binding.swAlarmReminder.setQnChecked(config.isOpen)
        binding.swAppPush.setQnChecked(config.appPush)
        binding.swAppCall.setQnChecked(config.videoPush)
        binding.swSmsNotice.setQnChecked(config.msgPush)
        updateRiskScope(
            highRiskOnly = config.riskLevel != "medium",
            animate = false,
            syncRemote = false
        )
        if (config.mobile.isNullOrEmpty()) {
            binding.llPhoneLayout.isGone = true
        } else {
            binding.llPhoneLayout.isVisible = true
            binding.tvPhoneNumber.text = config.mobile
        }

        if (config.isOpen) {
            binding.llGuardianContent.isVisible = true
            binding.tvActiveHint.text = getString(R.string.ai_guardian_real_time_guarding)
            binding.tvGuardianEnableHint.text = getString(R.string.ai_guardian_enable_abnormal_alarm_reminder)
        } else {
            binding.llGuardianContent.isVisible = false
            binding.tvActiveHint.text  = getString(R.string.ai_guardian_service_closed_tip)
            binding.tvGuardianEnableHint.text  = getString(R.string.ai_guardian_close_abnormal_alarm_reminder)
        }
    }

    /**
     * The cached level is updated only inside the callback handed to the view model, so
     * updateRiskScope's early return compares against that stored value.
     */
    private fun setEmergencyRiskLevel(riskLevel: String) {
        viewMode.setEmergencyRiskLevel(riskLevel) {
            emergencyConfig?.riskLevel = riskLevel
        }
    }

    /**
     * Shows loading and hides it in the callback passed to the view model. The cached config is
     * not touched here; the callers update it.
     */
    private fun setEmergencyPush(pushType: Int, pushSwitch: Int, phoneNum: String = "") {
        showLoading()
        viewMode.setEmergencyAdvice(pushType, pushSwitch, phoneNum) {
            hindLoading()
        }
    }

    /**
     * When notifications are off, a confirmation dialog appears that cannot be dismissed by
     * tapping outside. Declining or cancelling it turns the switch back off. Accepting opens the
     * system's notification settings for this package, sets AppSettingSp.checkOpenNotify, and
     * requests app push on right after starting that screen.
     */
    private fun checkNotificationsEnable() {
        PushManager.checkNotificationsEnabled {
            if (!it) {
                showConfirmDialog(
                    content = getString(R.string.notify_close_hint),
                    cancelListener = { _ ->
                        binding.swAppPush.setQnChecked(false)
                    },
                    sureListener = { _ ->
                        val intent = Intent().apply {
                            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                            putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                        }
                        startActivity(intent)
                        AppSettingSp.checkOpenNotify = true
                        setEmergencyPush(2, 1)
                    },
                    cancel = getString(R.string.not_open),
                    sure = getString(R.string.open),
                    canCancel = false,
                    showCancel = true,
                    onCancelListener = {
                        binding.swAppPush.setQnChecked(false)
                    },
                )
            } else {
                setEmergencyPush(2, 1)
            }
        }
    }

    /**
     * Opens the guardian purchase or activation web entry for this device and sends the AI214
     * point; every lock and open prompt routes here.
     */
    private fun gotoOpenGuardian() {
        WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "AI214")
        PointUtil.appPoint(viewMode.deviceInfo, "", "A20", "AI214", "2")
    }

    /**
     * On success the stored list is overwritten with the server's scenePreset. The redraw runs in
     * complete, so after a failure the last stored list is shown.
     */
    private fun getBeSettingSceneList() {
        viewMode.getBeSettingSceneList(
            result = { data ->
                DeviceInfoSp.setDeviceSettingCustomScenes(viewMode.deviceInfo.did, data.scenePreset)
            },
            complete = {
                setGuardianScenes()
            }
        )
    }

    /**
     * Sorts by source rank ("app", then "chat", then "form", then anything else) and then by id.
     * For example, [chat 4, app 5, form 2, app 1] becomes app 1, app 5, chat 4, form 2. "app"
     * entries go to the guard list, and "chat" and "form" entries go to the alarm-event list;
     * other sources are dropped.
     */
    private fun setGuardianScenes() {
        val scenes = DeviceInfoSp.getDeviceSettingCustomScenes(viewMode.deviceInfo.did).sortedWith(
            compareBy<Scenes> {
                when (it.source) {
                    "app" -> 0
                    "chat" -> 1
                    "form" -> 2
                    else -> 3
                }
            }.thenBy {
                it.sceneId
            }
        )
        val guardScenes = scenes.filter { it.source == "app" }.toMutableList()
        val alarmEventScenes = scenes.filter {
            it.source == "chat" || it.source == "form"
        }.toMutableList()
        // For app ids 1 to 7 the image and description are taken back from the preset and the id
        // is recorded as selected. Any other app id gets the fallback icon and is not selected.
        selectedSceneIds.clear()
        guardScenes.forEach { scene ->
            if (scene.source == "app" && scene.sceneId in 1..createScenesList.size) {
                val locaScene = createScenesList[scene.sceneId - 1]
                scene.imageId = locaScene.imageId
                scene.des = locaScene.des
                selectedSceneIds.add(scene.sceneId)
            } else {
                scene.imageId = R.mipmap.ic_qian_xun
            }
        }
        guardSceneAdapter.submitData(guardScenes)
        alarmEventAdapter.submitData(alarmEventScenes)
        // A list is shown only when the guardian is open and that list has entries.
        binding.rvGuardScene.isVisible = isGuardianOpened && guardScenes.isNotEmpty()
        binding.rvAlarmEvent.isVisible = isGuardianOpened && alarmEventScenes.isNotEmpty()
    }

    private fun showCustomSceneProtectDialog(selectScene: Scenes, sceneType: Int) {
        val dialog = CustomSceneProtectDialog(
            context = requireContext(),
            deviceInfo = viewMode.deviceInfo,
            selectScenes = selectScene,
            beSelectSceneList = selectedSceneIds,
            type = sceneType
        )
        dialog.sureAdd = {
            showLoading()
            PointUtil.appPoint(viewMode.deviceInfo, "", "A20", "Q140", "2")
            viewMode.addScene(
                sceneId = it?.sceneId ?: 0,
                result = {
                    it?.let { scene -> upsertLocalScene(scene) }
                    setGuardianScenes()
                    hindLoading()
                },
                complete = {
                    hindLoading()
                }
            )
            dialog.dismiss()
        }
        dialog.save = { deleteScene, addScene ->
            if (deleteScene?.sceneId != addScene?.sceneId && deleteScene != null && addScene != null) {
                showLoading()
                viewMode.changeScene(
                    sceneId = addScene.sceneId,
                    oldSceneId = deleteScene.sceneId,
                    result = {
                        removeLocalScene(deleteScene)
                        upsertLocalScene(addScene)
                        setGuardianScenes()
                        hindLoading()
                    },
                    complete = {
                        hindLoading()
                    }
                )
            }
            dialog.dismiss()
        }
        dialog.delete = { scene ->
            sureDeleteThisSceneDialog(scene) {
                dialog.dismiss()
            }
        }
        dialog.chatAddScene = {
            isGotoChatSettingScene = true
        }
        dialog.show()
    }

    /**
     * Offers deletion of the given scene; the dialog closes only after the delete request reports
     * back.
     */
    private fun showChatSceneDialog(scene: Scenes) {
        val dialog = NewAiChatSceneDeleteDialog(requireContext(), scene)
        dialog.delete = {
            sureDeleteThisSceneDialog(scene) {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    /**
     * On confirm, the delete request is sent for the scene's id. Its callback hides loading,
     * removes the scene from storage, from selectedSceneIds and from the guard adapter, redraws
     * both lists, and finally runs next so the caller can close its own dialog.
     */
    private fun sureDeleteThisSceneDialog(scene: Scenes?, next: () -> Unit) {
        showConfirmDialog(
            content = getString(R.string.place_sure_delete_scene),
            sureListener = {
                showLoading()
                scene?.run {
                    viewMode.deleteCustomScene(sceneId) {
                        hindLoading()
                        removeLocalScene(scene)
                        guardSceneAdapter.deleteScene(scene)
                        setGuardianScenes()
                        next.invoke()
                    }
                }
            },
            cancel = getString(R.string.cancel),
            sure = getString(R.string.sure),
            title = "",
            canCancel = false,
            showCancel = true
        )
    }

    private fun upsertLocalScene(scene: Scenes?) {
        if (scene == null) return
        DeviceInfoSp.getDeviceSettingCustomScenes(viewMode.deviceInfo.did).toMutableList().apply {
            removeAll { it.sceneId == scene.sceneId && it.source == scene.source }
            add(scene)
        }.also { DeviceInfoSp.setDeviceSettingCustomScenes(viewMode.deviceInfo.did, it) }
    }

    /**
     * Entries match on both sceneId and source, but the id is removed from selectedSceneIds
     * whatever the source. When nothing is left stored for the device, the "EventSetting" flag is
     * set through setPublicClickDisappears.
     */
    private fun removeLocalScene(scene: Scenes) {
        DeviceInfoSp.getDeviceSettingCustomScenes(viewMode.deviceInfo.did).toMutableList().apply {
            removeAll { it.sceneId == scene.sceneId && it.source == scene.source }
            selectedSceneIds.remove(scene.sceneId)
        }.also {
            DeviceInfoSp.setDeviceSettingCustomScenes(viewMode.deviceInfo.did, it)
            if (it.isEmpty()) {
                DeviceInfoSp.setPublicClickDisappears(viewMode.deviceInfo.did, "EventSetting", true)
            }
        }
    }

    /**
     * The button roles are swapped. The cancel button, labelled as the close action, sends type 1
     * with switch 0, hides the content, marks the cached config closed and runs dealActiveUI to
     * show the closed wording. The sure button, labelled as keep, and a dismissal both check the
     * reminder switch again. Without a cached config, only the request and the hide happen.
     */
    private fun sureCloseGuardian() {
        showConfirmDialog(
            content = getString(R.string.close_sysyem_will_no_protect),
            cancelListener = {
                setEmergencyPush(1, 0)
                binding.llGuardianContent.isVisible = false
                emergencyConfig?.run {
                    isOpen = false
                    setEmergencyConfig(this)
                    dealActiveUI()
                }
            },
            sureListener = { binding.swAlarmReminder.setQnChecked(true) },
            cancel = getString(R.string.sure_close),
            sure = getString(R.string.keep_ad),
            title = getString(R.string.sure_close_urgent_protect),
            canCancel = false,
            showCancel = true,
            onCancelListener = {
                binding.swAlarmReminder.setQnChecked(true)
            },
        )
    }

    /**
     * Confirming sends app call (type 3) on. Choosing cancel or dismissing turns the switch back
     * off, so it only stays on after a confirmation.
     */
    private fun sureOpenAppCallPush() {
        showConfirmDialog(
            content = getString(R.string.open_this_case_will_message_push_notice),
            cancelListener = {
                binding.swAppCall.setQnChecked(false)
            },
            sureListener = { setEmergencyPush(3, 1) },
            sure = getString(R.string.start_now),
            cancel = getString(R.string.thinks_again),
            title = getString(R.string.sure_open_app_call_notice),
            canCancel = false,
            showCancel = true,
            onCancelListener = {
                binding.swAppCall.setQnChecked(false)
            },
        )
    }

    /**
     * Flow: sendCode stores the entry and opens the picture check. submit then verifies the code.
     * On success it sends SMS (type 4) with openMode and the number, stores the number and SMS
     * state in the cached config, and redraws. On error it shows the mapped message, or the server
     * message when the mapping is empty.
     */
    private fun showPhoneMessageSendDialog(openMode: Int, isChange: Boolean = false) {
        PhoneMessageSendDialog(requireContext()).apply {
            submit = { phoneNumOrEmail, checkCode, type ->
                viewMode.checkSmsVerifyCode(
                    captcha = checkCode,
                    result = {
                        setEmergencyPush(4, openMode, phoneNumOrEmail)
                        emergencyConfig?.mobile = phoneNumOrEmail
                        emergencyConfig?.msgPush = openMode == 1
                        emergencyConfig?.also { setEmergencyConfig(it) }
                    },
                    error = { errorCode, msg ->
                        smsVerifyError(errorCode).apply {
                            if (isEmpty()) {
                                showErrorMsg(msg)
                            } else {
                                showErrorMsg(this)
                            }
                        }
                        if (!isChange) {
                            binding.swSmsNotice.setQnChecked(false)
                        }
                    },
                    complete = {

                    },
                )
            }

            sendCode = { phoneNumOrEmail, type ->
                this@DeviceSettingAiGuardianFragment.phoneNumber = phoneNumOrEmail
                PictureCheck.showPictureCheck(vdCodeReq)
            }

            // Only the SMS-switch path (openMode 1, not a change) turns the switch back off when
            // dismiss reports false.
            dismiss = {
                if (!it && !isChange && openMode == 1) {
                    binding.swSmsNotice.setQnChecked(false)
                }
            }
            show()
            // Set after show so the code flow cannot be abandoned by tapping outside.
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Maps the choice to "high" or "medium". The early return applies only to user taps when the
     * cached level already matches, and with no cached config it never triggers. A container with
     * width 0 that is already laid out is drawn at once with a zero-width slider; otherwise
     * drawing waits for its layout. With syncRemote, the level is sent after the redraw is applied
     * or queued.
     */
    private fun updateRiskScope(
        highRiskOnly: Boolean,
        animate: Boolean,
        syncRemote: Boolean,
        isEnable: Boolean = true
    ) {
        val riskLevel = if (highRiskOnly) {
            "high"
        } else {
            "medium"
        }
        if (syncRemote && emergencyConfig?.riskLevel == riskLevel) {
            return
        }
        isHighRiskOnly = highRiskOnly
        if (binding.flRiskScopeContainer.width == 0) {
            if (binding.flRiskScopeContainer.isLaidOut && !binding.flRiskScopeContainer.isLayoutRequested) {
                applyRiskScopeLayout(highRiskOnly, false, isEnable)
            } else {
                // Container not measured yet: apply once its layout is done
                binding.flRiskScopeContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View?,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        binding.flRiskScopeContainer.removeOnLayoutChangeListener(this)
                        applyRiskScopeLayout(highRiskOnly, false, isEnable)
                    }
                })
            }
        } else {
            applyRiskScopeLayout(highRiskOnly, animate, isEnable)
        }
        if (syncRemote) {
            setEmergencyRiskLevel(riskLevel)
        }
    }

    /**
     * The slider covers one half of the container. Its width is the half minus its margins,
     * clamped at 0, and it moves by translationX: 0 for high risk and halfWidth for medium. For a
     * 600 px container with 4 px margins, halfWidth is 300, the slider is 292 px wide, and the
     * medium position is 300. Moves take 180 ms when animated. Only the selected label is
     * coloured, and both labels are grey when disabled.
     */
    private fun applyRiskScopeLayout(highRiskOnly: Boolean, animate: Boolean, isEnable: Boolean) {
        val highRiskColor = requireContext().getColor(R.color.color_fb3a0d)
        val mediumRiskColor = requireContext().getColor(R.color.color_ff7300)
        val sliderBg = if (highRiskOnly) R.drawable.shape_ffbfbf_ffbfbf_line_14 else R.drawable.shape_ffe3c2_ffcdb2_line_14
        val disabledSliderBg = R.drawable.shape_f1f1f1_f6f5f5_line_14
        val greyColor = requireContext().getColor(R.color.color_999999)
        val highRiskLabelColor = if(highRiskOnly && isEnable) highRiskColor else greyColor
        val mediumRiskLabelColor = if(!highRiskOnly && isEnable) mediumRiskColor else  greyColor
        val currentSliderBg = if (isEnable) sliderBg else  disabledSliderBg
        val halfWidth = binding.flRiskScopeContainer.width / 2
        val lp = binding.vRiskScopeSlider.layoutParams as ViewGroup.MarginLayoutParams
        val targetTranslation = if (highRiskOnly) 0f else halfWidth.toFloat()
        lp.width = max(halfWidth - lp.leftMargin - lp.rightMargin, 0)
        binding.vRiskScopeSlider.layoutParams = lp
        if (animate) {
            binding.vRiskScopeSlider.animate().translationX(targetTranslation).setDuration(180).start()
        } else {
            binding.vRiskScopeSlider.translationX = targetTranslation
        }
        binding.vRiskScopeSlider.setBackgroundResource(currentSliderBg)
        binding.tvHighRiskOnly.setTextColor(highRiskLabelColor)
        binding.tvMediumHighRisk.setTextColor(mediumRiskLabelColor)
    }

    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh) = runOnUI {
        if (viewMode.deviceInfo.did == event.did) {
            emergencyConfig = null
            setupUI()
            setupNetwork()
        }
    }
}
