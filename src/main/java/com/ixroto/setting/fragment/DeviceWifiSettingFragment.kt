/*
 * Lists the Wi-Fi access points the device reports and sends the chosen network and its password
 * to the device. Scans go through the activity-scoped SettingViewMode, and each result list is
 * passed to DeviceWifiAdapter. Tapping an entry sends at once for open networks, or asks for a
 * password first. pendingWifiAp carries the chosen entry from the send to the result observer,
 * which updates that entry on success.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceWifiSettingFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.dialog.NormalInputDialog
import com.ixroto.setting.adapter.DeviceWifiAdapter
import com.ixroto.setting.viewmode.SettingViewMode
import ppcs.sdk.cmd.WifiAp

class DeviceWifiSettingFragment : BaseFragment<SettingDeviceWifiSettingFragmentBinding>() {

    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity()).get(SettingViewMode::class.java)
    }
    private val adapter: DeviceWifiAdapter by lazy {
        DeviceWifiAdapter()
    }
    /**
     * Set only on the password path. The result observer ignores results while this is null, so an
     * open-network send shows no toast.
     */
    private var pendingWifiAp: WifiAp? = null

    override fun getViewBind() = SettingDeviceWifiSettingFragmentBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {

        viewMode.deviceWifiApListLiveData.observe(this) {
            hindLoading()
            // A null list leaves the adapter unchanged, but loading is still hidden.
            if (it.wifiAps != null) {
                adapter.addWifiAp(it.wifiAps.toMutableList())
            }
        }

        viewMode.setWifiInfoLiveData.observe(this) {
            // Taking the pending entry and clearing it means a later emission without a new send
            // is ignored.
            val ap = pendingWifiAp ?: return@observe
            pendingWifiAp = null
            hindLoading()
            if (it == null || it != 0) {
                showErrorMsg(getString(R.string.setting_fail))
            } else {
                showSuccessMsg(getString(R.string.setting_success))
                adapter.refreshWifiAp(ap)
            }
        }

    }

    override fun onViewBing() {
        initDeviceWifiList()
    }

    private fun getNearWifiInfo() {
        showLoading()
        viewMode.getWifiApList()
    }

    private fun initDeviceWifiList() {
        binding.ivRefresh.setOnClickListener {
            showLoading()
            // Clears the shown list before scanning again.
            adapter.clear()
            viewMode.getWifiApList()
        }

        binding.rvList.layoutManager = LinearLayoutManager(requireActivity())
        binding.rvList.adapter = adapter
        adapter.setOnClickItemListener(object : DeviceWifiAdapter.OnClickItemListener {
            override fun onClickItem(ap: WifiAp) {
                // Open networks (enctype below 2) need no password
                if (ap.enctype < 2) {
                    viewMode.setWifiInfoToDevice(ap, "")
                } else {
                    showInputPwdDialog(ap)
                }
            }
        })
        getNearWifiInfo()
    }

    private fun showInputPwdDialog(ap: WifiAp) {
        val inputDialog = NormalInputDialog(requireContext())
        inputDialog.setTitle(getString(R.string.connect_what_wifi) + ap.ssid)
        inputDialog.setHint(getString(R.string.please_input_wifi_pw))
        inputDialog.setInputTextListener(object : NormalInputDialog.OnInputTextListener {
            override fun onInputText(pwd: String) {
                // Passwords of 0 to 32 characters pass this check, and an empty one is then
                // rejected in sendWifiToDevice with its own message. A 33-character password shows
                // password_invalid.
                if (pwd.length <= 32) {
                    sendWifiToDevice(ap, pwd)
                } else {
                    showErrorMsg(getString(R.string.password_invalid))
                }
            }
        })
        inputDialog.show()
    }

    private fun sendWifiToDevice(ap: WifiAp, pwd: String?) {
        if (pwd.isNullOrEmpty()) {
            showErrorMsg(getString(R.string.input_wifi_pwd))
            return
        }
        showLoading()
        // Stored before the request, so the result observer can match the result to this entry.
        pendingWifiAp = ap
        viewMode.setWifiInfoToDevice(ap, pwd)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Scans again each time the fragment is shown.
        if (!hidden) {
            getNearWifiInfo()
        }
    }

}
