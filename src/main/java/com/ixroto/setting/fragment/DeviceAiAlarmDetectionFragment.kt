/*
 * Runs the per-device AI alarm settings screen: two grids of alarm tags, an emergency protection
 * section with a risk level and notification switches, and a list of protection scenes. All data
 * comes through the activity-scoped SettingViewMode. Tag grids are filled from observed LiveData.
 * The emergency config and the scene list are fetched with callbacks, and the scene list is always
 * written to DeviceInfoSp and read back before it is shown. onDate must copy the device flags
 * before onViewBing uses them to choose the locked or unlocked layout, and EventBus events later
 * repeat that choice or reload the tags.
 */
package com.ixroto.setting.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingAiAlarmDetectionFragmentBinding
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.AiScenePreset
import com.ixroto.base.bean.EmergencyConfig
import com.ixroto.base.bean.Scenes
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.smsVerifyError
import com.ixroto.base.http.PointUtil
import com.ixroto.base.third.PushManager
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.PictureCheck
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.adapter.DeviceAiAlarmTypeAdapter
import com.ixroto.setting.adapter.DeviceSceneCustomAdapter
import com.ixroto.setting.dialog.AiChatSceneDeleteDialog
import com.ixroto.setting.dialog.AiCheckBuyDialog
import com.ixroto.setting.dialog.AiProtectAdDialog
import com.ixroto.setting.dialog.CustomSceneProtectDialog
import com.ixroto.setting.dialog.PhoneMessageSendDialog
import com.ixroto.setting.dialog.ReportSuggestionDialog
import com.ixroto.setting.viewmode.SettingViewMode
import com.sdk.debug.LogUtils

class DeviceAiAlarmDetectionFragment : BaseFragment<SettingAiAlarmDetectionFragmentBinding>() {

    /**
     * Obtained from the host activity's ViewModelProvider, so any other fragment of the same
     * activity asking for SettingViewMode gets this same instance, including its deviceInfo and
     * trainType.
     */
    internal val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }
    /**
     * Cached emergency config, null until the first fetch succeeds. While it is null,
     * getEmergencyConfig fetches it and the risk-level click handlers always fall through to
     * setEmergencyRiskLevel.
     */
    private var config: EmergencyConfig? = null
    /**
     * Grid adapter for visual alarm tags (rvAiCheck); soundPushAdapter below serves the sound tags
     * in rvSoundAiCheck.
     */
    private val pushAdapter = DeviceAiAlarmTypeAdapter()
    private val soundPushAdapter = DeviceAiAlarmTypeAdapter()
    /**
     * Built-in scene templates indexed by sceneId - 1. For example, an app-source scene with
     * sceneId 3 takes the image and description of element 2, which is ic_scene3. Only ids 1 to 7
     * have a template. The list is lazy because getString needs the fragment to be attached.
     */
    private val createScenesList: ArrayList<Scenes> by lazy {
        ArrayList<Scenes>().apply {
            add(
                Scenes(
                    1, R.mipmap.ic_scene1,
                    getString(R.string.care_about_old_men_des),
                    getString(R.string.care_about_old_men),
                    "", false, "", ArrayList(), ArrayList(), ArrayList(), false, "", "", "", ""
                )
            )
            add(
                Scenes(
                    2, R.mipmap.ic_scene2,
                    getString(R.string.care_about_pet_des),
                    getString(R.string.care_about_pet),
                    "", false, "", ArrayList(), ArrayList(), ArrayList(), false, "", "", "", ""
                )
            )
            add(
                Scenes(
                    3, R.mipmap.ic_scene3,
                    getString(R.string.care_about_bady_des),
                    getString(R.string.care_about_bady),
                    "", false, "", ArrayList(), ArrayList(), ArrayList(), false, "", "", "", ""
                )
            )
            add(
                Scenes(
                    4, R.mipmap.ic_scene4,
                    getString(R.string.care_about_food_des),
                    getString(R.string.care_about_food),
                    "", false, "", ArrayList(), ArrayList(), ArrayList(), false, "", "", "", ""
                )
            )
            add(
                Scenes(
                    5, R.mipmap.ic_scene5,
                    getString(R.string.care_about_buy_des),
                    getString(R.string.care_about_buy),
                    "", false, "", ArrayList(), ArrayList(), ArrayList(), false, "", "", "", ""
                )
            )
            add(
                Scenes(
                    6, R.mipmap.ic_scene6,
                    getString(R.string.care_about_fish_des),
                    getString(R.string.care_about_fish),
                    "", false, "", ArrayList(), ArrayList(), ArrayList(), false, "", "", "", ""
                )
            )
            add(
                Scenes(
                    7, R.mipmap.ic_scene7,
                    getString(R.string.care_about_big_front_des),
                    getString(R.string.care_about_big_front),
                    "", false, "", ArrayList(), ArrayList(), ArrayList(), false, "", "", "", ""
                )
            )
        }
    }

    /**
     * Copied from deviceInfo in onDate. onAiAlarmRefresh sets isHaveSoundSmartAlarm to true after
     * an activation event.
     */
    private var isSupportSecurityAlarm = false
    private var isHaveSoundSmartAlarm = false
    /**
     * Set by setConfig while it restores a saved level. The replayed level click clears it, so
     * restoring the UI sends no risk-level request.
     */
    private var noSettingLevel = false
    /**
     * Rebuilt on every tag LiveData emission. Only tags with tagType 2 are kept, split by
     * trainType into the visual list here and the sound list below.
     */
    private val tagDataList: MutableList<Tag> = mutableListOf()
    private val soundTagDataList: MutableList<Tag> = mutableListOf()

    /**
     * Target phone or mail saved when the send-code callback fires, just before the picture check
     * starts.
     */
    internal var phoneNumber = ""

    /**
     * sceneIds of the app-source scenes currently set. Passed to CustomSceneProtectDialog and sent
     * to addScenes as the previous selection; scenes from other sources never enter it.
     */
    private val beSelectScenesList = arrayListOf<Int>()
    /**
     * Built once on first use and handed to PictureCheck.showPictureCheck each time a verification
     * code is requested.
     */
    private val vdCodeReq by lazy { VdCodeReqListener(this) }


    override fun getViewBind(): SettingAiAlarmDetectionFragmentBinding =
        SettingAiAlarmDetectionFragmentBinding.inflate(layoutInflater)

    /**
     * Sets up the tag observer and copies the device flags that onViewBing and
     * initEventLevelViewUI rely on.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        // Initialised with the activity here, before showCheckCaptcha can call showPictureCheck.
        PictureCheck.init(requireActivity())
        // Each emission clears both lists and rebuilds them, so repeated getTagByDid calls replace
        // the grid contents rather than append to them.
        viewMode.deviceTagListLiveData.observe(this) {
            tagDataList.clear()
            soundTagDataList.clear()
            // Example: tags with (tagType, trainType) of (2,2), (2,1) and (1,2) give one sound tag
            // and one visual tag; the third tag is dropped.
            it.tagsDeviceInfoList.forEach { tag ->
                if (tag.tagType == 2) {
                    if (tag.trainType == 2) {
                        soundTagDataList.add(tag)
                    } else {
                        tagDataList.add(tag)
                    }
                }
            }
            // The trailing customize2 entry is always added. Click handling finds it by its shown
            // text, not by its position.
            tagDataList.add(
                Tag(id, "", "", 2, 1, 1, getString(R.string.customize2), "", 1, false, "", "", "")
            )
            // The sound grid gets its edit entry only when the device already has the sound alarm;
            // onAiAlarmRefresh adds it later after activation.
            if (viewMode.deviceInfo.isHaveSoundSmartAlarm) {
                soundTagDataList.add(
                    Tag(id, "", "", 2, 1, 1, getString(R.string.edit), "", 1, false, "", "", "")
                )
            }
            // Five columns per row. The layout manager and adapter are set again on every
            // emission, and setOpenStatus receives both ownership flags before the list is
            // inserted.
            binding.rvAiCheck.run {
                layoutManager = GridLayoutManager(requireContext(), 5)
                adapter = pushAdapter
                pushAdapter.setOpenStatus(
                    viewMode.deviceInfo.isHaveSmartAlarm,
                    viewMode.deviceInfo.isHaveSoundSmartAlarm
                )
                pushAdapter.insert(tagDataList)
            }
            binding.rvSoundAiCheck.run {
                layoutManager = GridLayoutManager(requireContext(), 5)
                adapter = soundPushAdapter
                soundPushAdapter.setOpenStatus(
                    viewMode.deviceInfo.isHaveSmartAlarm,
                    viewMode.deviceInfo.isHaveSoundSmartAlarm
                )
                soundPushAdapter.insert(soundTagDataList)
            }
        }

        // These copies are read by onViewBing when it picks the layout, so they must be set before
        // it runs.
        isSupportSecurityAlarm = viewMode.deviceInfo.isSupportSecurityAlarm
        isHaveSoundSmartAlarm = viewMode.deviceInfo.isHaveSoundSmartAlarm
    }


    /**
     * Wires every listener, then picks the locked or unlocked layout and loads the config and
     * scenes when the device qualifies.
     */
    override fun onViewBing() {
        binding.ivBack.setOnClickListener {
            (requireActivity() as DeviceSettingActivity).back()

        }
        viewMode.run {
            // Requests the tag list; the result arrives through deviceTagListLiveData, which
            // onDate observes.
            getTagByDid(deviceInfo.did)
            // The sound title and sound grid are both driven by isSupportSeniorAiAlarm,
            // independently of ownership.
            binding.llSoundAiCheck.isVisible = deviceInfo.isSupportSeniorAiAlarm
            binding.rvSoundAiCheck.isVisible = deviceInfo.isSupportSeniorAiAlarm
        }
        pushAdapter.setOnItemClickListener(object : DeviceAiAlarmTypeAdapter.OnItemClickListener {
            override fun onItemClick(itemTag: Tag, position: Int) {
                // When the visual alarm is not owned, any tile opens the buy dialog, in
                // CUSTOM_TYPE for the customize tile and NORMAL_TYPE otherwise. appPoint then gets
                // AI97 on security-alarm devices, or Bj99 or Bj98 depending on the tile.
                if (!viewMode.deviceInfo.isHaveSmartAlarm) {
                    if (itemTag.tagShowName == getString(R.string.customize2)) {
                        viewMode.showAiAlarmNotActivatedDialog(
                            requireContext(),
                            AiCheckBuyDialog.CUSTOM_TYPE,
                            AiCheckBuyDialog.FROM_ALARM
                        )
                    } else {
                        viewMode.showAiAlarmNotActivatedDialog(
                            requireContext(),
                            AiCheckBuyDialog.NORMAL_TYPE,
                            AiCheckBuyDialog.FROM_ALARM
                        )
                    }
                    if (viewMode.deviceInfo.isSupportSecurityAlarm) {
                        PointUtil.appPoint(viewMode.deviceInfo, "", "A12", "AI97", "2")
                    } else {
                        PointUtil.appPoint(
                            viewMode.deviceInfo, "a7", "A11",
                            if (itemTag.tagShowName == getString(R.string.customize2)) "Bj99" else "Bj98",
                            "1"
                        )
                    }
                } else {
                    // When owned, only the customize tile reacts. trainType 1 is stored in the
                    // shared view model and posted on the bus before the add/edit screen opens;
                    // other tiles do nothing.
                    if (itemTag.tagShowName == getString(R.string.customize2)) {
                        viewMode.trainType = 1
                        EventBusUtil.eventBus.post(Event.CurrentTrainType(1))
                        (requireActivity() as DeviceSettingActivity).showDeviceAiAlarmAddEditFragment()
                    }
                }
            }
        })
        soundPushAdapter.setOnItemClickListener(object : DeviceAiAlarmTypeAdapter.OnItemClickListener {
            override fun onItemClick(data: Tag, position: Int) {
                // Not owned: opens the buy dialog in SOUND_TYPE with -1 as the source. Owned: only
                // the edit tile acts, setting trainType 2 the same way as the visual path.
                if (!viewMode.deviceInfo.isHaveSoundSmartAlarm) {
                    viewMode.showAiAlarmNotActivatedDialog(
                        requireContext(),
                        AiCheckBuyDialog.SOUND_TYPE,
                        -1
                    )
                } else {
                    if (data.tagShowName == getString(R.string.edit)) {
                        viewMode.trainType = 2
                        EventBusUtil.eventBus.post(Event.CurrentTrainType(2))
                        (requireActivity() as DeviceSettingActivity).showDeviceAiAlarmAddEditFragment()
                    }
                }
            }

        })
        // Styles the high tile as selected and the medium tile as unselected before deciding
        // whether a request is needed.
        binding.clHeightLevelLayout.setOnClickListener {
            binding.clHeightLevelLayout.setBackgroundResource(R.drawable.shape_ff0000_10_line)
            binding.ivYes.setImageResource(R.mipmap.ic_yes_select2)
            binding.tvHeightLevel.setTextColor(requireContext().getColor(R.color.color_ff0000))
            binding.clCenterLevelLayout.setBackgroundResource(R.drawable.shape_e8e8e8_10_line)
            binding.ivYes1.setImageResource(R.mipmap.ic_yes_noselect)
            binding.tvCenterLevel.setTextColor(requireContext().getColor(R.color.color_333333))
            // With the cached config already at high, the click only clears noSettingLevel and
            // sends nothing. On the first load config is still null here, so setEmergencyRiskLevel
            // clears the flag instead.
            if (config?.riskLevel == "high") {
                noSettingLevel = false
                return@setOnClickListener
            }
            setEmergencyRiskLevel("high")
        }
        // Mirror of the high-level handler for medium, with orange styling.
        binding.clCenterLevelLayout.setOnClickListener {
            binding.clCenterLevelLayout.setBackgroundResource(R.drawable.shape_ff8833_10_line)
            binding.ivYes1.setImageResource(R.mipmap.ic_yes_select3)
            binding.tvCenterLevel.setTextColor(requireContext().getColor(R.color.color_ff7300))
            binding.clHeightLevelLayout.setBackgroundResource(R.drawable.shape_e8e8e8_10_line)
            binding.ivYes.setImageResource(R.mipmap.ic_yes_noselect)
            binding.tvHeightLevel.setTextColor(requireContext().getColor(R.color.color_333333))
            if (config?.riskLevel == "medium") {
                noSettingLevel = false
                return@setOnClickListener
            }
            setEmergencyRiskLevel("medium")
        }
        binding.tvReportSuggestion.setOnClickListener {
            showReportSuggestion()
        }
        binding.tvShowAd.setOnClickListener {
            showProtectAdDialog()
        }
        // Turning the switch on shows the protection section and sends push type 1 with value 1.
        // Turning it off only asks for confirmation; the request is sent from that dialog.
        binding.aiProtectSwitch.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                binding.llProtectLayout.isVisible = true
                binding.tvAiProtectHint.setText(R.string.ai_protect_24_hour_hint)
                binding.tvShowAd.isVisible = true
                setEmergencyPush(1, 1)
            } else {
                sureCloseUrgentProtect()
            }
        }

        // Turning push on checks the system notification permission and then sends type 2 with
        // value 1.
        binding.pushSwitch.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                checkNotificationsEnable()
            } else {
                // At least one of push, call and message must stay on. For example, with call and
                // message both off, unchecking push shows the error and re-checks push, and no
                // request is sent.
                if (!binding.callSwitch.isChecked && !binding.messageSwitch.isChecked) {
                    showErrorMsg(getString(R.string.place_last_select_one_notice_way))
                    binding.pushSwitch.setQnChecked(true)
                    return@setOnCheckedChangeListener
                }
                setEmergencyPush(2, 0)
            }
        }
        // The call switch follows the same at-least-one rule as the push switch.
        binding.callSwitch.setOnCheckedChangeListener { button, isChecked: Boolean ->
            if (!isChecked) {
                if (!binding.pushSwitch.isChecked && !binding.messageSwitch.isChecked) {
                    showErrorMsg(getString(R.string.place_last_select_one_notice_way))
                    binding.callSwitch.setQnChecked(true)
                    return@setOnCheckedChangeListener
                }
                // With the level at high and neither call nor message left on, tvPushHint is
                // shown.
                if (!binding.messageSwitch.isChecked && config?.riskLevel == "high") {
                    binding.tvPushHint.isVisible = true
                }
            }
            // Turning call on goes through a confirmation dialog before type 3 with value 1 is
            // sent. Turning it off sends type 3 with value 0 straight away.
            if (isChecked) {
                sureOpenAppCallPush()
            } else {
                setEmergencyPush(3, 0)
            }

        }
        // The message switch follows the same at-least-one rule and sets the same hint.
        binding.messageSwitch.setOnCheckedChangeListener { button, isChecked: Boolean ->
            LogUtils.e("qnSwitch:这里有没有输出$isChecked")
            if (!isChecked) {
                if (!binding.callSwitch.isChecked && !binding.pushSwitch.isChecked) {
                    showErrorMsg(getString(R.string.place_last_select_one_notice_way))
                    binding.messageSwitch.setQnChecked(true)
                    return@setOnCheckedChangeListener
                }
                if (!binding.callSwitch.isChecked && config?.riskLevel == "high") {
                    binding.tvPushHint.isVisible = true
                }
            }
            // Turning message on needs a mobile number. Without one, the phone dialog opens with
            // pushSwitch 1 and sends type 4 only after the code is verified. With one, the cached
            // number is sent at once.
            if (isChecked) {
                if (config?.mobile.isNullOrEmpty()) {
                    showPhoneMessageSendDialog(1)
                    return@setOnCheckedChangeListener
                }
                setEmergencyPush(4, 1, config?.mobile!!)
                binding.tvPushHint.isVisible = false
            } else {
                setEmergencyPush(4, 0)
            }
        }

        // Opens the scene dialog in ADD_TYPE with the ids already set, so the dialog receives the
        // ids that are taken.
        binding.llAddProtectScene.setOnClickListener {
            showCustomSceneProtectDialog(null, beSelectScenesList, CustomSceneProtectDialog.ADD_TYPE)
            PointUtil.appPoint(viewMode.deviceInfo, "", "A20", "Q139", "1")
        }

        // The layout is chosen first. The config and scene list load only when the device supports
        // the security alarm and has the sound alarm, and the level texts are set last.
        checkSupportSecurityAlarm()
        if (isHaveSoundSmartAlarm && isSupportSecurityAlarm) {
            getEmergencyConfig()
            initBeSettingScenesCustomUI()
            // Hidden here; setConfig shows or hides it from the config's isOpen.
            binding.llProtectLayout.isVisible = false
        }
        initEventLevelViewUI()
    }

    /**
     * Sets the level-section texts. With the sound alarm the wording is the high and middle case;
     * without it the wording is key reminder and daily attention, and the tvHeight and tvMiddle
     * markers are hidden. Devices without the security alarm are left untouched.
     */
    private fun initEventLevelViewUI() {
        if (isSupportSecurityAlarm) {
            if (!isHaveSoundSmartAlarm) {
                binding.tvUrgentProtect.text = getString(R.string.enable_event_alarm)
                binding.tvProtectLevel.text = getString(R.string.abnormal_event_level)
                binding.tvHeightLevel.text = getString(R.string.key_reminder)
                binding.tvDesc.text = getString(R.string.key_reminder_hint)
                binding.tvCenterLevel.text = getString(R.string.daily_attention)
                binding.tvDesc1.text = getString(R.string.daily_attention_hint)
                binding.tvHeight.isVisible = false
                binding.tvMiddle.isVisible = false
            } else {
                binding.tvUrgentProtect.text = getString(R.string.urgent_ai_protect)
                binding.tvProtectLevel.text = getString(R.string.ai_protect_case_level)
                binding.tvHeightLevel.text = getString(R.string.height_level_case)
                binding.tvDesc.text = getString(R.string.height_level_case_hint)
                binding.tvCenterLevel.text = getString(R.string.middle_level_case)
                binding.tvDesc1.text = getString(R.string.middle_level_case_hint)
                binding.tvHeight.isVisible = true
                binding.tvMiddle.isVisible = true
            }
        }
    }

    /**
     * Reloads the scene list after returning from the web page opened for chat scenes. The flag is
     * cleared so later resumes do not reload.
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
     * Fetches the config once and replays the cache afterwards; the scene list is refreshed on
     * every call.
     */
    private fun getEmergencyConfig() {
        if (config == null) {
            showLoading()
            // setConfig runs before config is assigned, so the level clicks it replays still see
            // config as null. The second callback hides the loading indicator.
            viewMode.getEmergencyConfig({
                setConfig(it)
                config = it
            }) {
                hindLoading()
            }
        } else {
            config?.let {
                setConfig(it)
            }
        }
        // Runs whether or not the config was cached.
        getBeSettingSceneList()
    }

    /**
     * The first callback stores the server's scenePreset in DeviceInfoSp under the device did. The
     * second callback rebuilds the list from that cache, not from the response.
     */
    private fun getBeSettingSceneList() {
        viewMode.getBeSettingSceneList({
            DeviceInfoSp.setDeviceSettingCustomScenes(
                viewMode.deviceInfo.did,
                it.scenePreset
            )
        }) {
            setBeSettingScenesCustom()
        }
    }

    /**
     * Adapter for the list of scenes already set; it is created lazily and shared by every refresh
     * path below.
     */
    private val beSettingSceneCustomAdapter by lazy { DeviceSceneCustomAdapter() }
    /**
     * Row clicks are ignored. Edit and check clicks choose a dialog or the web page based on the
     * scene source.
     */
    private fun initBeSettingScenesCustomUI() {
        binding.ryBeSettingSceneList.layoutManager =
            LinearLayoutManager(requireContext())
        binding.ryBeSettingSceneList.adapter = beSettingSceneCustomAdapter
        beSettingSceneCustomAdapter.setShowSetting(true)
        beSettingSceneCustomAdapter.setOnItemClickListener(object :
            DeviceSceneCustomAdapter.OnItemClickListener {
            override fun onItemClick(scenes: Scenes) {
            }

            override fun onEditClick(scenes: Scenes) {
                // App-source scenes are edited in the local dialog. Scenes from any other source
                // open the web page with isGuard 1 and entryType 3, and the flag makes onResume
                // reload the list.
                if (scenes.source == "app") {
                    showCustomSceneProtectDialog(scenes, beSelectScenesList, CustomSceneProtectDialog.EDIT_TYPE)
                } else {
                    WebViewUtil.gotoQianXunAi(
                        requireContext(),
                        viewMode.deviceInfo,
                        isGuard = 1,
                        entryType = 3
                    )
                    isGotoChatSettingScene = true
                }
            }

            // Opens the chat-scene dialog, whose delete action reuses the shared delete
            // confirmation.
            override fun onCheckClick(scenes: Scenes) {
                showChatSceneDialog(scenes)
            }
        })
    }


    /**
     * Rebuilds the scene list from the cache and refills beSelectScenesList with the app-source
     * ids.
     */
    private fun setBeSettingScenesCustom() {
        val scenesList = getBeSettingSceneCustom()
        beSelectScenesList.clear()
        scenesList.forEach {
            if (it.source == "app") {
                // An app scene takes its image and description from the template at sceneId - 1,
                // so sceneId must be between 1 and 7.
                it.imageId = createScenesList[it.sceneId - 1].imageId
                it.des = createScenesList[it.sceneId - 1].des
                beSelectScenesList.add(it.sceneId)
            } else {
                // Scenes from any other source get the ic_qian_xun icon and are not added to
                // beSelectScenesList.
                it.imageId = R.mipmap.ic_qian_xun
            }

        }
        val aiScenePreset = AiScenePreset(
            scenesList
        )
        beSettingSceneCustomAdapter.setAiScenePreset(aiScenePreset)
        // An empty list shows the hint text instead of the list.
        if (scenesList.isNotEmpty()) {
            binding.ryBeSettingSceneList.isVisible = true
            binding.tvCustomSceneHint.isVisible = false
        } else {
            binding.ryBeSettingSceneList.isVisible = false
            binding.tvCustomSceneHint.isVisible = true
        }
    }

    /**
     * Returns a new mutable list built from the cached scenes for this device. Edits to it persist
     * only when written back with setDeviceSettingCustomScenes.
     */
    private fun getBeSettingSceneCustom(): MutableList<Scenes> {
        return DeviceInfoSp.getDeviceSettingCustomScenes(
            viewMode.deviceInfo.did
        ).toMutableList()
    }

    /**
     * Consumes noSettingLevel. When the flag is set, this call only clears it and sends nothing.
     */
    private fun setEmergencyRiskLevel(level: String) {
        if (noSettingLevel) {
            noSettingLevel = false
            return
        }
        showLoading()
        // On success, the cached config takes the new level and the hint is recomputed. It shows
        // only at high with call and message both off.
        viewMode.setEmergencyRiskLevel(level, {
            hindLoading()
            config?.riskLevel = level
            if (!binding.callSwitch.isChecked && !binding.messageSwitch.isChecked && config?.riskLevel == "high") {
                binding.tvPushHint.isVisible = true
            } else {
                binding.tvPushHint.isVisible = false
            }
        })
    }

    /**
     * In this fragment, type 1 is the protection switch, 2 is app push, 3 is call and 4 is
     * message. Only type 4 passes a mobile number; every other call leaves it empty.
     */
    private fun setEmergencyPush(pushType: Int, pushSwitch: Int, mobileNumber: String = "") {
        showLoading()
        viewMode.setEmergencyAdvice(
            pushType,
            pushSwitch,
            mobileNumber,
            {
                hindLoading()
            })
    }

    /**
     * If notifications are disabled, a dialog offers the app's notification settings page and sets
     * checkOpenNotify when the user goes there.
     */
    private fun checkNotificationsEnable() {
        PushManager.checkNotificationsEnabled {
            if (!it) {
                showConfirmDialog(getString(R.string.notify_close_hint),
                    sureListener = {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                        startActivity(intent)
                        AppSettingSp.checkOpenNotify = true
                    },
                    cancel = getString(R.string.not_open),
                    sure = getString(R.string.open), showCancel = true
                )
            }
            // Sent after the check whether or not notifications are enabled, and without waiting
            // for the dialog.
            setEmergencyPush(2, 1)

        }
    }

    /**
     * Copies the config into the switches, the level tiles, the hint and the phone row.
     */
    private fun setConfig(emergencyConfig: EmergencyConfig) {
        binding.llProtectLayout.isVisible = emergencyConfig.isOpen
        if (emergencyConfig.isOpen) {
            binding.tvAiProtectHint.setText(R.string.ai_protect_24_hour_hint)
            binding.tvShowAd.isVisible = true
        }
        // The four switches are set to the config values through setQnChecked.
        binding.aiProtectSwitch.setQnChecked(emergencyConfig.isOpen)
        binding.pushSwitch.setQnChecked(emergencyConfig.appPush)
        binding.callSwitch.setQnChecked(emergencyConfig.videoPush)
        binding.messageSwitch.setQnChecked(emergencyConfig.msgPush)
        //禁止设置
        noSettingLevel = emergencyConfig.riskLevel == "high" || emergencyConfig.riskLevel == "medium"
        // Replays the level tile click so the selected styling is applied. noSettingLevel, set
        // just above, keeps this replay from sending a request.
        if (emergencyConfig.riskLevel == "high") {
            binding.clHeightLevelLayout.callOnClick()
        } else if (emergencyConfig.riskLevel == "medium") {
            binding.clCenterLevelLayout.callOnClick()
        }

        // Same hint rule as setEmergencyRiskLevel, computed here from the config values.
        if (emergencyConfig.riskLevel == "high" && !emergencyConfig.videoPush && !emergencyConfig.msgPush) {
            binding.tvPushHint.isVisible = true
        } else {
            binding.tvPushHint.isVisible = false
        }

        // The phone row is shown only when a mobile number exists; an empty number leaves its
        // visibility as it is.
        if (!emergencyConfig.mobile.isNullOrEmpty()) {
            binding.llMobilePhoneLayout.isVisible = true
            binding.tvMobilePhone.text = emergencyConfig.mobile
        }
        // Changing the number keeps the message switch state: pushSwitch is 1 only while message
        // is on. isChange stops a failed or dismissed change from unchecking the switch.
        binding.tvChangePhone.setOnClickListener {
            showPhoneMessageSendDialog(if (binding.messageSwitch.isChecked) 1 else 0, true)
        }

    }

    /**
     * The positive button, labelled keep, re-checks the switch. The cancel button, labelled sure
     * close, hides the section and ads, swaps the hint and sends type 1 with value 0.
     */
    private fun sureCloseUrgentProtect() {
        showConfirmDialog(getString(R.string.close_sysyem_will_no_protect),
            sureListener = {
                binding.aiProtectSwitch.setQnChecked(true)
            },
            cancelListener = {
                binding.llProtectLayout.isVisible = false
                binding.tvShowAd.isVisible = false
                binding.tvAiProtectHint.setText(R.string.ai_protect_be_close_hint)
                setEmergencyPush(1, 0)
            }, cancel = getString(R.string.sure_close), sure = getString(R.string.keep_ad), showCancel = true
        )
    }

    /**
     * Cancelling re-unchecks the call switch. Confirming sends type 3 with value 1 and hides the
     * hint.
     */
    private fun sureOpenAppCallPush() {
        showConfirmDialog(getString(R.string.open_this_case_will_message_push_notice),
            cancelListener = {
                binding.callSwitch.setQnChecked(false)
            },
            sureListener = {
                setEmergencyPush(3, 1)
                binding.tvPushHint.isVisible = false
            }, cancel = getString(R.string.thinks_again), sure = getString(R.string.start_now), showCancel = true
        )
    }

    /**
     * Submits the dialog text through reportSettingSuggest. Success and error show a message, and
     * the last callback hides the loading indicator.
     */
    private fun showReportSuggestion() {
        val dialog = ReportSuggestionDialog(requireContext())
        dialog.submit = {
            showLoading()
            viewMode.reportSettingSuggest(it, {
                showSuccessMsg(getString(R.string.thinks_your_report))
            }, {
                showErrorMsg(it)
            }) {
                hindLoading()
            }
        }
        dialog.show()
    }

    /**
     * Shows the protection ad dialog; it has no callbacks here.
     */
    private fun showProtectAdDialog() {
        val dialog = AiProtectAdDialog(requireContext())
        dialog.show()
    }

    /**
     * Flow: sendCode saves the target and starts the picture check; submit verifies the SMS code;
     * on success type 4 is sent with pushSwitch and the target, and the target is shown and cached
     * in config.
     */
    private fun showPhoneMessageSendDialog(pushSwitch: Int, isChange: Boolean = false) {
        val dialog = PhoneMessageSendDialog(requireContext())
        dialog.submit = { target, captcha, isMail ->
            viewMode.checkSmsVerifyCode(captcha,
                {
                    setEmergencyPush(4, pushSwitch, target)
                    if (!target.isNullOrEmpty()) {
                        binding.llMobilePhoneLayout.isVisible = true
                        binding.tvMobilePhone.text = target
                    }
                    config?.mobile = target
                    binding.tvPushHint.isVisible = false
                }, { code, description ->
                    val tips = smsVerifyError(code)
                    if (tips.isEmpty()) {
                        showErrorMsg(description)
                    } else {
                        showErrorMsg(tips)
                    }
                    if (!isChange) {
                        binding.messageSwitch.setQnChecked(false)
                    }
                }, {})
        }
        dialog.sendCode = { target, isEmail ->
            phoneNumber = target
            showCheckCaptcha(target)
        }
        // When the dialog reports false on close, outside change mode and with pushSwitch 1, the
        // message switch is unchecked so it does not stay on without a number.
        dialog.dismiss = {
            if (!it && !isChange && pushSwitch == 1) {
                binding.messageSwitch.setQnChecked(false)
            }
        }
        dialog.show()
        // Touching outside does not close the dialog, so it closes only through its own buttons.
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Starts the picture check with the shared vdCodeReq listener. The target was already stored
     * in phoneNumber by the sendCode callback.
     */
    private fun showCheckCaptcha(phone: String) {
        PictureCheck.showPictureCheck(vdCodeReq)
    }

    /**
     * Shows the scene dialog for adding (selectScenes null) or editing, and wires its add, save,
     * delete and chat callbacks to server calls followed by cache updates.
     */
    private fun showCustomSceneProtectDialog(
        selectScenes: Scenes?,
        beSelectScenes: List<Int>,
        sceneType: Int
    ) {
        val customSceneProtectDialog = CustomSceneProtectDialog(
            requireContext(), viewMode.deviceInfo,
            selectScenes, beSelectScenes, sceneType
        )
        // addScenes receives the new id, or 0 when none was picked, plus the previous selection.
        // The dialog is dismissed right away without waiting for the result.
        customSceneProtectDialog.sureAdd = { scenes ->
            showLoading()
            PointUtil.appPoint(viewMode.deviceInfo, "", "A20", "Q140", "2")
            viewMode.addScenes(
                listOf(scenes?.sceneId ?: 0),
                beSelectScenes.toList(),
                {
                    // Any cached entry with the same sceneId is replaced. For example, a cache of
                    // ids [1,3] plus a new scene 3 becomes [1,3] with the new 3 placed last.
                    var cacheScenes = DeviceInfoSp.getDeviceSettingCustomScenes(
                        viewMode.deviceInfo.did
                    ).toMutableList()
                    var cacheScenesModel: Scenes? = null
                    cacheScenes.forEach {
                        if (it.sceneId == scenes?.sceneId) {
                            cacheScenesModel = it
                        }
                    }
                    if (cacheScenesModel != null) {
                        cacheScenes.remove(cacheScenesModel!!)
                    }
                    // scenes must be non-null by the time the add succeeds.
                    cacheScenes.add(scenes!!)
                    DeviceInfoSp.setDeviceSettingCustomScenes(
                        viewMode.deviceInfo.did,
                        cacheScenes
                    )
                    // Reads back what was just saved and repeats the decoration done in
                    // setBeSettingScenesCustom, including the sceneId - 1 template lookup.
                    cacheScenes = getBeSettingSceneCustom()
                    val aiScenePreset = AiScenePreset(
                        cacheScenes
                    )
                    beSelectScenesList.clear()
                    cacheScenes.forEach {
                        if (it.source == "app") {
                            it.imageId = createScenesList[it.sceneId - 1].imageId
                            it.des = createScenesList[it.sceneId - 1].des
                            beSelectScenesList.add(it.sceneId)
                        } else {
                            it.imageId = R.mipmap.ic_qian_xun
                        }

                    }
                    beSettingSceneCustomAdapter.setAiScenePreset(aiScenePreset)
                    if (cacheScenes.isNotEmpty()) {
                        binding.ryBeSettingSceneList.isVisible = true
                        binding.tvCustomSceneHint.isVisible = false
                    } else {
                        binding.ryBeSettingSceneList.isVisible = false
                        binding.tvCustomSceneHint.isVisible = true
                    }
                }, { hindLoading() })
            customSceneProtectDialog.dismiss()
        }
        // A request is sent only when the scene id changed and both scenes exist. changeScene
        // receives the new id first and the old id second, and the old cache entry is swapped for
        // the new one.
        customSceneProtectDialog.save = { selectScenes, newScenes ->
            if (selectScenes?.sceneId != newScenes?.sceneId) {
                if (selectScenes != null && newScenes != null) {
                    showLoading()
                    viewMode.changeScene(
                        newScenes.sceneId,
                        selectScenes.sceneId, {
                            var cacheScenes = DeviceInfoSp.getDeviceSettingCustomScenes(
                                viewMode.deviceInfo.did
                            ).toMutableList()
                            var cacheScenesModel: Scenes? = null
                            cacheScenes.forEach {
                                if (it.sceneId == selectScenes.sceneId) {
                                    cacheScenesModel = it
                                }
                            }
                            if (cacheScenesModel != null) {
                                cacheScenes.remove(cacheScenesModel!!)
                            }
                            cacheScenes.add(newScenes)
                            DeviceInfoSp.setDeviceSettingCustomScenes(
                                viewMode.deviceInfo.did,
                                cacheScenes
                            )
                            cacheScenes = getBeSettingSceneCustom()
                            val aiScenePreset = AiScenePreset(
                                cacheScenes
                            )
                            beSelectScenesList.clear()
                            cacheScenes.forEach {
                                if (it.source == "app") {
                                    it.imageId = createScenesList[it.sceneId - 1].imageId
                                    it.des = createScenesList[it.sceneId - 1].des
                                    beSelectScenesList.add(it.sceneId)
                                } else {
                                    it.imageId = R.mipmap.ic_qian_xun
                                }

                            }
                            beSettingSceneCustomAdapter.setAiScenePreset(aiScenePreset)
                        }, {
                            hindLoading()
                        }
                    )
                }
            }
            customSceneProtectDialog.dismiss()
        }
        // Deletion goes through the shared confirmation. The dialog closes only after the server
        // deletion succeeds.
        customSceneProtectDialog.delete = {
            sureDeleteThisSceneDialog(it) {
                customSceneProtectDialog.dismiss()
            }
        }
        // Adding through chat leaves the app, so the flag makes onResume reload the list.
        customSceneProtectDialog.chatAddScene = {
            isGotoChatSettingScene = true
        }
        customSceneProtectDialog.show()
    }

    /**
     * Confirms and then deletes. Nothing is sent when selectScenes is null, although the loading
     * indicator is still shown.
     */
    private fun sureDeleteThisSceneDialog(selectScenes: Scenes?, finish: () -> Unit) {
        showConfirmDialog(getString(R.string.place_sure_delete_scene),
            sureListener = {
                showLoading()
                if (selectScenes != null) {
                    // The cache and the adapter are updated in the success callback, so a failed
                    // deletion leaves both unchanged.
                    viewMode.deleteCustomScene(selectScenes.sceneId) {
                        hindLoading()
                        var cacheScenes = DeviceInfoSp.getDeviceSettingCustomScenes(
                            viewMode.deviceInfo.did
                        ).toMutableList()
                        var cacheScenesModel: Scenes? = null
                        cacheScenes.forEach {
                            LogUtils.e("sceneId:" + it.sceneId)
                            if (it.sceneId == selectScenes.sceneId) {
                                LogUtils.e("sceneId:" + it.sceneName)
                                cacheScenesModel = it
                            }
                        }
                        if (cacheScenesModel != null) {
                            cacheScenes.remove(cacheScenesModel!!)
                        }
                        // deSelectInt holds the matching id or 0. Because the list holds Int
                        // elements, Kotlin's remove takes it as a value rather than an index.
                        var deSelectInt = 0
                        beSelectScenesList.forEach {
                            if (it == selectScenes.sceneId) {
                                deSelectInt = it
                            }
                        }
                        beSelectScenesList.remove(deSelectInt)
                        DeviceInfoSp.setDeviceSettingCustomScenes(
                            viewMode.deviceInfo.did,
                            cacheScenes
                        )
                        // When the last scene is removed, the EventSetting click-disappears flag
                        // is set for this device.
                        if (cacheScenes.isEmpty()) {
                            DeviceInfoSp.setPublicClickDisappears(
                                viewMode.deviceInfo.did,
                                "EventSetting",
                                true
                            )
                        }
                        // The adapter drops the scene in place instead of being rebuilt.
                        beSettingSceneCustomAdapter.deleteAiScene(selectScenes)
                        if (cacheScenes.isEmpty()) {
                            binding.ryBeSettingSceneList.isVisible = false
                            binding.tvCustomSceneHint.isVisible = true
                        }
                        // finish runs only after a successful deletion, which lets the caller
                        // close its dialog.
                        finish.invoke()
                    }
                }
            }, cancel = getString(R.string.cancel), sure = getString(R.string.sure), showCancel = true
        )
    }

    /**
     * Wraps the shared delete confirmation in the chat-scene dialog and closes that dialog after
     * deletion.
     */
    private fun showChatSceneDialog(selectScenes: Scenes) {
        val chatSceneDelete = AiChatSceneDeleteDialog(requireContext(), selectScenes)
        chatSceneDelete.setDelete {
            sureDeleteThisSceneDialog(selectScenes) {
                chatSceneDelete.dismiss()
            }
        }
        chatSceneDelete.show()
    }

    /**
     * Security-alarm devices show the protection layout and then apply the ownership lock. Other
     * devices get the plain detection title, a grey background, and a relabelled, indented header
     * with the detection description.
     */
    private fun checkSupportSecurityAlarm() {
        if (isSupportSecurityAlarm) {
            binding.llProtectLayout.isVisible = true
            binding.llAiProtectSwitchLayout.isVisible = true
            binding.flGotoBuyAiLayout2.isVisible = true
            checkAiProtectHook()
        } else {
            binding.tvTitle.setText(R.string.ai_detection_settings)
            binding.llProtectLayout.isVisible = false
            binding.llAiProtectSwitchLayout.isVisible = false
            binding.flGotoBuyAiLayout2.isVisible = false
            binding.llAllLayout.setBackgroundColor(resources.getColor(R.color.color_f6f6f6, null))
            binding.ivBaseIdIcon.isVisible = false
            binding.tvBaseId.setText(R.string.urgent_guard)
            val params = binding.tvBaseId.layoutParams as LinearLayout.LayoutParams
            params.marginStart = Screen.dip2px(requireContext(), 20F)
            binding.tvBaseId.layoutParams = params

            binding.tvAiDes.isVisible = true
            binding.tvAiDes.text =
                AlarmTextManager.getText(requireContext(), R.string.select_need_anyle_event_find_event)
        }
    }

    /**
     * Without the sound alarm, lock overlays and buy entries are shown and every control is
     * disabled. With it, all controls are enabled and the overlays are hidden.
     */
    private fun checkAiProtectHook() {
        if (!isHaveSoundSmartAlarm) {
            binding.rlAiProtectSwitchHookLayout.isVisible = true
            binding.llOpenThisHookLayout.isVisible = true
            binding.llUnlockHookLayout.isVisible = true
            binding.ivPushSwitchHook.isVisible = true
            binding.ivCallSwitchHook.isVisible = true
            binding.ivMessageSwitchHook.isVisible = true
            binding.flGotoBuyAiLayout.isVisible = true
            binding.flGotoBuyAiLayout2.isVisible = true
            binding.llAiProtectHintLayout.isVisible = false
            binding.aiProtectSwitch.isVisible = false
            binding.tvReportSuggestion.isVisible = false
            binding.tvCustomSceneHint.isVisible = false
            binding.llProtectSceneHookLayout.isVisible = true
            binding.tvPushHint.isVisible = false
            binding.llAddProtectScene.isVisible = false

            binding.callSwitch.isEnabled = false
            binding.pushSwitch.isEnabled = false
            binding.messageSwitch.isEnabled = false
            binding.llAddProtectScene.isEnabled = false
            binding.clCenterLevelLayout.isEnabled = false
            binding.clHeightLevelLayout.isEnabled = false
            // Each of the three buy entries opens the purchase page with its own code (AI80, AI82
            // or AI84) and passes the same code to appPoint.
            binding.rlAiProtectSwitchHookLayout.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "AI80")
                PointUtil.appPoint(viewMode.deviceInfo, "", "A20", "AI80", "2")
            }

            binding.flGotoBuyAiLayout.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "AI82")
                PointUtil.appPoint(viewMode.deviceInfo, "", "A20", "AI82", "2")
            }

            binding.flGotoBuyAiLayout2.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(requireContext(), viewMode.deviceInfo, "AI84")
                PointUtil.appPoint(viewMode.deviceInfo, "", "A20", "AI84", "2")
            }
            // Exposure codes AI79, AI81 and AI83 pair with the three click codes above.
            if (isSupportSecurityAlarm) {
                PointUtil.appPoint(viewMode.deviceInfo, "", "A20", "AI79", "1")
                PointUtil.appPoint(viewMode.deviceInfo, "", "A20", "AI81", "1")
                PointUtil.appPoint(viewMode.deviceInfo, "", "A20", "AI83", "1")
            }
        } else {

            binding.rlAiProtectSwitchHookLayout.isVisible = false
            binding.llOpenThisHookLayout.isVisible = false
            binding.llUnlockHookLayout.isVisible = false
            binding.ivPushSwitchHook.isVisible = false
            binding.ivCallSwitchHook.isVisible = false
            binding.ivMessageSwitchHook.isVisible = false
            binding.flGotoBuyAiLayout.isVisible = false
            binding.flGotoBuyAiLayout2.isVisible = false
            binding.llAiProtectHintLayout.isVisible = true
            binding.aiProtectSwitch.isVisible = true
            binding.tvReportSuggestion.isVisible = true
            binding.tvCustomSceneHint.isVisible = true
            binding.llProtectSceneHookLayout.isVisible = false
            binding.tvPushHint.isVisible = true
            binding.llAddProtectScene.isVisible = true

            binding.callSwitch.isEnabled = true
            binding.pushSwitch.isEnabled = true
            binding.messageSwitch.isEnabled = true
            binding.llAddProtectScene.isEnabled = true
            binding.clCenterLevelLayout.isEnabled = true
            binding.clHeightLevelLayout.isEnabled = true
        }
    }


    /**
     * Set before leaving for the chat-scene web page; read and cleared in onResume.
     */
    private var isGotoChatSettingScene = false

    /**
     * Runs on the UI thread and applies only to this device's did. Both grids are marked open, the
     * sound edit entry is added if missing, and the layout is chosen again.
     */
    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh) {
        runOnUI {
            if (viewMode.deviceInfo.did == event.did) {
                pushAdapter.setOpenStatus(true, viewMode.deviceInfo.isHaveSoundSmartAlarm)
                soundPushAdapter.setOpenStatus(true, viewMode.deviceInfo.isHaveSoundSmartAlarm)
                // The edit entry is added here only when the sound list does not already hold one.
                if (viewMode.deviceInfo.isHaveSoundSmartAlarm &&
                    soundTagDataList.none { it.tagShowName == getString(R.string.edit) }
                ) {
                    val tag = Tag(id, "", "", 2, 1, 1, getString(R.string.edit), "", 1, false, "", "", "")
                    soundTagDataList.add(tag)
                    soundPushAdapter.insert(soundTagDataList)
                }
                pushAdapter.notifyDataSetChanged()
                soundPushAdapter.notifyDataSetChanged()
                // Forced to true so that checkSupportSecurityAlarm unlocks the controls and the
                // config and scenes load.
                isHaveSoundSmartAlarm = true
                checkSupportSecurityAlarm()
                if (isHaveSoundSmartAlarm && isSupportSecurityAlarm) {
                    getEmergencyConfig()
                    initBeSettingScenesCustomUI()
                    initEventLevelViewUI()
                }
            }
        }
    }

    /**
     * Reloads the tags for this device only; the grids refresh through the LiveData observer in
     * onDate.
     */
    @Subscribe
    fun onAiTagChangeRefresh(event: Event.AiTagChangeRefresh) {
        if (viewMode.deviceInfo.did == event.did) {
            viewMode.getTagByDid(event.did)
        }
    }

    override fun isRegisterEvent(): Boolean {
        return true

    }

}
