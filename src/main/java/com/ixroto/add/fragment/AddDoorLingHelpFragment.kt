/*
 * Runs a three-page doorbell pairing guide inside a fragment, then decides what happens after
 * pairing from the externally assigned storagePlan. Each tap of btnNext reads step to choose the
 * next page, and any tap after the last page leads to one of four outcomes: finishing the host,
 * switching to the repair fragment, opening the config view, or starting a web activation flow.
 * The web flow loads the device record by did, finishes the host activity, and then opens a web
 * page whose URL carries encrypted ids, devType, devName, optionStyle, language and payment
 * options. Hiding the fragment resets the guide to its first page.
 */
package com.ixroto.add.fragment

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.add.databinding.AddDoorLingHelpFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.add.AddDeviceAfterActivity
import com.ixroto.base.BaseFragment
import com.ixroto.base.app.App
import com.ixroto.base.bean.ListInfo
import com.ixroto.base.bean.StoragePlan
import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.urlEncode
import com.ixroto.base.http.URLConfig
import com.ixroto.base.utils.DeviceUtil
import java.util.Locale

class AddDoorLingHelpFragment : BaseFragment<AddDoorLingHelpFragmentBinding>() {

    /**
     * Guide position: 0 and 1 are the first two pages, and any later value falls to the else
     * branch; it is reset to 0 on hide and on the no-plan repair path.
     */
    private var step = 0

    /**
     * Assigned by the caller; null sends the final tap to finishing the host or to the repair
     * fragment instead of any post-pairing flow.
     */
    var storagePlan: StoragePlan? = null
    var devName = ""
    var did = ""
    var devType = ""
    /**
     * Copied from storagePlan before startNewFlow, because startNewConfigFlow reads this field
     * rather than the plan when building the URL.
     */
    private var optionStyle = 0

    /**
     * Filled by the database callback in startNewFlow, then used for the 4G cloud check and passed
     * to the web page.
     */
    private var deviceInfo: DeviceInfo? = null

    override fun getViewBind(): AddDoorLingHelpFragmentBinding {
        return AddDoorLingHelpFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {}


    override fun onViewBing() {
        binding.btnNext.setOnClickListener {
            // Step 0 shows image 2 and the switch hint, step 1 shows image 3 and relabels the
            // button, and every later tap runs the else branch.
            when (step) {
                0 -> {
                    step++
                    binding.ivDoorHelp.setImageResource(R.mipmap.ic_door_ling_2)
                    binding.rb2.isChecked = true
                    binding.tvLed.visibility = View.GONE
                    binding.tvSwitch.visibility = View.VISIBLE
                    binding.tvDes.setText(R.string.doorbell_pair_hint_2)
                }
                1 -> {
                    step++
                    binding.ivDoorHelp.setImageResource(R.mipmap.ic_door_ling_3)
                    binding.rb3.isChecked = true
                    binding.tvSwitch.visibility = View.GONE
                    binding.tvPushLing.visibility = View.VISIBLE
                    binding.btnNext.setText(R.string.pairing_complete)
                    binding.tvDes.setText(R.string.doorbell_pair_hint_3)
                }
                else -> {
                    val storagePlan = storagePlan
                    if (storagePlan == null) {
                        // Outside AddDeviceAfterActivity, the repair fragment is requested and the
                        // page state is put back to step 0, so a return visit starts from the
                        // first page.
                        if (requireActivity() is AddDeviceAfterActivity) {
                            requireActivity().finish()
                        } else {
                            EventBusUtil.eventBus.post(Event.SwitchToRepairFragment())
                            step = 0
                            binding.ivDoorHelp.setImageResource(R.mipmap.ic_door_ling_1)
                            binding.rb1.isChecked = true
                            binding.tvLed.visibility = View.VISIBLE
                            binding.tvPushLing.visibility = View.GONE
                            binding.btnNext.setText(R.string.next_step)
                            binding.tvDes.setText(R.string.doorbell_pair_hint_1)
                        }
                        return@setOnClickListener
                    }

                    if (storagePlan.displayMarket == 1) {

                        // Takes the first entry of type 1, or a default ListInfo if there is none;
                        // for types [2, 1, 1] this picks the second entry.
                        val listInfo = storagePlan.list
                            .filter  { it.type == 1 }
                            .getOrElse(0) { ListInfo() }

                        optionStyle = storagePlan.optionStyle

                        // isOldSuit 0 takes the web flow; any other value casts the host to
                        // AddDeviceAfterActivity, so that host is required here.
                        if (storagePlan.isOldSuit == 0) {
                            //走新流程
                            startNewFlow()
                        } else {
                            (requireActivity() as AddDeviceAfterActivity).showConfigDev(
                                devName,
                                storagePlan.optionStyle,
                                storagePlan.displaySmart,
                                listInfo
                            )
                        }

                    } else {
                        // When displayMarket is not 1, no post-pairing screen is shown.
                        requireActivity().finish()
                    }
                }
            }
        }
    }


    private fun startNewFlow() {
        // The callback takes the first matching row, and only then finishes the host and builds
        // the URL, so deviceInfo is set before it is read.
        RoomDataBase.getDeviceInfo(did, object : ObserverSelect {
            override fun onSelect(deviceList: MutableList<DeviceInfo>) {
                deviceInfo = deviceList[0]
                requireActivity().finish()
                startNewConfigFlow()
            }
        })
    }

    private fun startNewConfigFlow() {
        val token = SharedPreferencesUtil.getString("token")
        val bLte = DeviceUtil.isLTE(devType)
        // Starts at 1 and drops to 0 for LTE devices unless deviceInfo is loaded and reports
        // is4gSupportCloud.
        var isUsedCloudStore = 1
        if (bLte) {
            if (DeviceUtil.isLTE(devType)) {
                val info = this.deviceInfo
                if (info == null || !info.is4gSupportCloud) {
                    isUsedCloudStore = 0
                }
            } else {
                isUsedCloudStore = 0
            }
        }

        // Ids are encrypted and then URL-encoded, so the ciphertext can sit safely inside the
        // query string.
        val deviceId = did.aesEncrypt("YOUR_AES_KEY_16B").urlEncode()
        val userId = AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY_16B").urlEncode()

        // lang sends the device locale's language code, with "zh" mapped to "ch"; for example,
        // "en" passes through unchanged.
        var subUrl = "tk=" + token + "&did=" + deviceId +
                "&userId=" + userId + "&isShare=0&devType=" + devType + "&appkey=" + App.app
            .packageName + "&devName=" + devName.urlEncode() + "&lang=" +
                ((Locale.getDefault().language).run { if (this == "zh") "ch" else this }) +
                "&isUsedCloudStore=" + isUsedCloudStore + "&optionStyle=" + optionStyle +
                "&shareNum=0&topStatusHeight=20&navHeight=60" + "&market=" + 4

        // The supPayList value appended depends on isGoogleTag().
        subUrl += if (isGoogleTag()) {
            "&supPayList=" + "0,2,4,7,9,10,15,18"
        } else {
            "&supPayList=" +
                    "0," +
                    "1," +
                    "3"
        }

        val url = URLConfig.CLOUD_STORGE_WEB_API + "/cloudstorge/birds/activateBind?" + subUrl

        // Opens the web route with the URL and the device record, and hides its title bar.
        ARouter.getInstance()
            .build("/web/WebActivity")
            .withString("url", url)
            .withParcelable("deviceInfo", deviceInfo)
            .withBoolean("isShowTitleBar", false)
            .navigation()
    }

    /**
     * Restores the first page whenever the fragment is hidden, so the guide always restarts from
     * step 0.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            step = 0
            binding.ivDoorHelp.setImageResource(R.mipmap.ic_door_ling_1)
            binding.rb1.isChecked = true
            binding.tvLed.visibility = View.VISIBLE
            binding.tvSwitch.visibility = View.GONE
            binding.tvPushLing.visibility = View.GONE
            binding.btnNext.setText(R.string.next_step)
            binding.tvDes.setText(R.string.doorbell_pair_hint_1)
        }
    }

}
