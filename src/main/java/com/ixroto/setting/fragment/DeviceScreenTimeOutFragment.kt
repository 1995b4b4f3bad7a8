/*
 * Shows and changes the device's screen sleep timeout through a radio group, using the
 * SettingViewMode shared with the host activity. onViewBing installs the group listener and then
 * requests the current value. The get observer stores that value in nowTimeOut and checks the
 * matching button while the group's tag is 0, so the programmatic check is not sent back to the
 * device. A user check maps the button to seconds in willSettingTimeOut and calls setLcdTimeOut,
 * and a zero result from the set observer commits that value into nowTimeOut.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceScreenTimeOutFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.viewmode.SettingViewMode

/**
 * 设置屏幕休眠时间
 */
class DeviceScreenTimeOutFragment: BaseFragment<SettingDeviceScreenTimeOutFragmentBinding>() {
    /**
     * Scoped to the activity, so other fragments of the same activity get this same
     * SettingViewMode instance and its LiveData.
     */
    private val viewMode by lazy { ViewModelProvider(requireActivity())[SettingViewMode::class.java] }
    /**
     * Timeout in seconds last reported by the device or last set successfully; 0 is shown as the
     * "never" button.
     */
    private var nowTimeOut = 0
    /**
     * Seconds for the button most recently checked; only copied into nowTimeOut once the device
     * answers with 0.
     */
    private var willSettingTimeOut = 0
    /** 标记是否有修改设置 */
    private var isDataChange = false
    override fun getViewBind(): SettingDeviceScreenTimeOutFragmentBinding =
        SettingDeviceScreenTimeOutFragmentBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {
        // Answer to getLcdTimeOut: closes the loading dialog opened before the request and redraws
        // the radio group from the new value.
        viewMode.getScreenTimeOutLiveData.observe(this){
            hindLoading()
            nowTimeOut = it
            initTimeOUtVIew()
        }
        viewMode.setScreenTimeOutLiveData.observe(this){
            hindLoading()
            // A result of 0 means the device accepted the value, so the pending seconds become the
            // current ones.
            if (it == 0){
                nowTimeOut = willSettingTimeOut
                showSuccessMsg(getString(R.string.setting_success))
            }else{
                showSuccessMsg(getString(R.string.setting_fail))
            }
        }
    }

    override fun onViewBing() {
        // Each button is mapped to seconds, for example rb_three_m gives 60*3 = 180. An id not
        // listed here keeps the previous willSettingTimeOut.
        binding.rgLayout.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == com.belsato.cloudbirds.setting.R.id.rb_thirty_s){
                willSettingTimeOut = 30
            }else if (checkedId == com.belsato.cloudbirds.setting.R.id.rb_one_m){
                willSettingTimeOut = 60
            }else if (checkedId == com.belsato.cloudbirds.setting.R.id.rb_two_m){
                willSettingTimeOut = 60*2
            }else if (checkedId == com.belsato.cloudbirds.setting.R.id.rb_three_m){
                willSettingTimeOut = 60*3
            }else if (checkedId == com.belsato.cloudbirds.setting.R.id.rb_four_m){
                willSettingTimeOut = 60*4
            }else if (checkedId == com.belsato.cloudbirds.setting.R.id.rb_five_m){
                willSettingTimeOut = 60*5
            }else if (checkedId == com.belsato.cloudbirds.setting.R.id.rb_never_m){
                willSettingTimeOut = 0
            }
            // tag 为 1 时才是用户操作，需要下发设置
            if (binding.rgLayout.tag == 1){
                showLoading()
                viewMode.setLcdTimeOut(willSettingTimeOut)
            }
            // Resets the flag to 1 after every change, so the next user check is sent even if this
            // change came from code.
            binding.rgLayout.tag = 1
        }
        getLcdTimeOut()
    }

    private fun initTimeOUtVIew(){
        // Tag 0 makes the listener, which fires synchronously for the isChecked changes below,
        // skip setLcdTimeOut.
        binding.rgLayout.tag = 0
        // 30 needs its own case because integer division would give 30/60 = 0 and check "never".
        // Other values go by whole minutes: 150 gives 2, and anything from 360 up checks nothing.
        if (nowTimeOut == 30){
            binding.rbThirtyS.isChecked = true
        }else{
            val minute = nowTimeOut / 60
            when(minute){
                0 -> {
                    binding.rbNeverM.isChecked = true
                }
                1 -> {
                    binding.rbOneM.isChecked = true
                }
                2 -> {
                    binding.rbTwoM.isChecked = true
                }
                3 -> {
                    binding.rbThreeM.isChecked = true
                }
                4 -> {
                    binding.rbFourM.isChecked = true
                }
                5 -> {
                    binding.rbFiveM.isChecked = true
                }
            }
        }
        binding.rgLayout.tag = 1
    }

    /**
     * The loading dialog opened here is closed by the getScreenTimeOutLiveData observer.
     */
    private fun getLcdTimeOut(){
        showLoading()
        viewMode.getLcdTimeOut()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reads the value again each time the fragment is shown after being hidden.
        if (!hidden){
            getLcdTimeOut()
        }
    }

    /**
     * 判断设置是否有改变
     */
    fun checkDataIsChange(): Boolean{
        if (isDataChange){ // 有改变，弹出提示
            showConfirmDialog(getString(R.string.your_setting_not_save),
                { v: View ->
                    showLoading()
                    // Sends the pending value, then leaves through the activity's back without
                    // waiting for setScreenTimeOutLiveData.
                    viewMode.setLcdTimeOut(willSettingTimeOut)
                    (requireActivity() as DeviceSettingActivity).back()
                }, { v: View ->
                    isDataChange = false
                    (requireActivity() as DeviceSettingActivity).back()
                }, getString(R.string.not_save), getString(R.string.save))
        }
        // The flag is returned straight away, before either dialog button has run.
        return isDataChange
    }
}
