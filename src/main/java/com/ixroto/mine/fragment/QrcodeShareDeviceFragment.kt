/*
 * Shows a device-sharing QR code whose content depends on the chosen access level. Each choice,
 * whether the default or a radio button, stores an access value and a sign time in fields, then
 * asks the activity-scoped DeviceShareViewModel for a signature. The qrCodeLiveData observer
 * combines the returned sign and time with device and login details into JSON, encrypts it and
 * draws it. It also shows an expiry derived from the stored sign time.
 */
package com.ixroto.mine.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.mine.R
import com.belsato.cloudbirds.mine.databinding.MineQrcodeShareDeviceFragmentBinding
import com.google.gson.JsonObject
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.toMMDDHHSS
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.mine.helper.createQrCode
import com.ixroto.mine.viewmodel.DeviceShareViewModel
import com.sdk.debug.LogUtils

class QrcodeShareDeviceFragment : BaseFragment<MineQrcodeShareDeviceFragmentBinding>() {
    /**
     * Scoped to the activity, so deviceInfo and qrCodeLiveData are shared with other fragments of
     * the same activity.
     */
    private val viewMode by lazy { ViewModelProvider(requireActivity()).get(DeviceShareViewModel::class.java) }
    /**
     * The observer reads this when the signature arrives, so the JSON carries the latest selection
     * rather than the one at request time.
     */
    private var access: Int = 2
    /**
     * Millisecond timestamp of the latest sign request; setQrCode adds one hour to it for the
     * displayed expiry.
     */
    private var singTime: Long = 0L
    var shareVideo: Boolean = false
    var shareAll = false
    override fun getViewBind(): MineQrcodeShareDeviceFragmentBinding {

        return MineQrcodeShareDeviceFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        // it[0] is placed in the JSON as sign and it[1] as time.
        viewMode.qrCodeLiveData.observe(this) {
            val json = JsonObject().apply {
                addProperty("type", viewMode.deviceInfo.devType)
                addProperty("did", viewMode.deviceInfo.did)
                addProperty("deviceId", viewMode.deviceInfo.remoteId)
                addProperty("access", access)
                addProperty("time", it[1])
                addProperty("masterId", AppSettingSp.loginInfo.id)
                addProperty("sign", it[0])
                addProperty("pwd", viewMode.deviceInfo.pwd)
                addProperty("name", viewMode.deviceInfo.devName)
            }
            // The JSON carries the device password and signature, so only the did is logged
            LogUtils.e("qrCodeSing:did=${viewMode.deviceInfo.did}")
            val encryptedString = json.toString().aesEncrypt("YOUR_QRCODE_SHARE_KEY")
            setQrCode(encryptedString)
        }
    }

    override fun onViewBing() {
        initDeviceInfoView()
        initDataView()
        // The call-and-playback option is shown only for devices with an LCD.
        if (DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)) {
            binding.rbCallPlayback.visibility = View.VISIBLE
        }
        binding.rgLayout.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rb_only_look -> {
                    access = 1
                    singTime = System.currentTimeMillis()
                    viewMode.getSign(access, singTime)
                }
                R.id.rb_look_playback -> {
                    // With an LCD, look-and-playback maps to 3 and call-and-playback to 2; without
                    // one, look-and-playback uses 2.
                    access = if (DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)) {
                        3
                    } else {
                        2
                    }
                    singTime = System.currentTimeMillis()
                    viewMode.getSign(access, singTime)
                }
                R.id.rb_call_playback -> {
                    access = 2
                    singTime = System.currentTimeMillis()
                    viewMode.getSign(access, singTime)

                }
            }
        }
    }

    private fun initDeviceInfoView() {
        binding.tvDeviceName.text = viewMode.deviceInfo.devName ?: ""
        binding.tvDeviceDid.text =
            String.format(
                getString(com.belsato.cloudbirds.res.R.string.device_id_text),
                viewMode.deviceInfo.did ?: ""
            )
    }

    private fun initDataView() {
        singTime = System.currentTimeMillis()
        // Matches rb_look_playback's mapping. On first setup this runs before the listener is
        // attached, so checking the button does not trigger a second request.
        access = if (DeviceUtil.isHaveLcd(viewMode.deviceInfo.devType)) {
            3
        } else {
            2
        }
        binding.rbLookPlayback.isChecked = true
        viewMode.getSign(access, singTime)
    }


    private fun setQrCode(qrCode: String) {
        // The shared QR code expires one hour after signing
        val singTime = singTime + (3600 * 1000)
        binding.ivQrcode.createQrCode(qrCode)
        binding.tvExpiredDate.text =
            "${getString(com.belsato.cloudbirds.res.R.string.qr_code_expired_date)}${singTime.toMMDDHHSS()}"

    }

    /**
     * Runs on both hide and show, and each time resets to the default selection and requests a new
     * signature.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        initDataView()
    }
}
