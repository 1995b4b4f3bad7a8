/*
 * Drives the motion-follow switch and the linked ball-tracking switch on a device settings screen,
 * through a view model shared with the host activity. Each switch change is sent as a view model
 * request, and the result comes back through LiveData observers that update the switches, toasts
 * and loading state. Turning motion follow on goes through checkWorkMode, which may first refresh
 * the work mode. The work-mode observer then either shows a warning dialog or runs the pending
 * request kept in the action field.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceMoveCheckBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.setting.viewmode.SettingViewMode
import ppcs.sdk.interfaces.DeviceConnectCallBack

class DeviceMoveCheckFragment : BaseFragment<SettingDeviceMoveCheckBinding>() {

    /**
     * Cached from the last motion-follow read so setFlowMotion can resend it unchanged alongside
     * the new status.
     */
    private var autoZoomEn = 0
    private var moveFollowIsOpen = false
    /**
     * Set only by checkWorkMode, so work-mode refreshes from onHiddenChanged do not raise the
     * dialog.
     */
    private var showLowTipDialog = false

    private val viewMode by lazy { ViewModelProvider(requireActivity())[SettingViewMode::class.java] }
    override fun getViewBind(): SettingDeviceMoveCheckBinding = SettingDeviceMoveCheckBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {
        // Answers every getWorkMode call. For a low-power device with a pending warning, work mode
        // 0 shows the warning dialog with an empty callback, so the stored request is not sent.
        // Any other mode runs the stored action.
        viewMode.getWorkModeLiveData.observe(this){
            hindLoading()
            //低电模式判断
            if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType) && showLowTipDialog){
                showLowTipDialog = false
                val workMode = it.workMode
                if (workMode == 0){
                    // A positive aovFrameSeconds selects the AOV variant of the low-power hint.
                    val isShowAov:Boolean = (it.aovFrameSeconds > 0)
                    showConfirmDialog(HtmlCompat.fromHtml(getString(if(isShowAov) R.string.alert_low_aov_hint else R.string.alert_low_hint),HtmlCompat.FROM_HTML_OPTION_USE_CSS_COLORS), { })
                }else{
                    action()
                }
            }
        }
    }

    /**
     * Holds the request deferred by checkWorkMode until the refreshed work mode arrives.
     */
    private var action = {}
    override fun onViewBing() {
        initFlowMotionView()
    }

    private fun initFlowMotionView(){
        binding.rlMoveLink.visibility = View.GONE
        // Shared devices with sharedAuth 1 get no motion controls at all.
        if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1){
            binding.root.visibility = View.GONE
            return
        }

        // Types that hide PTZ or are remote-control cars are hidden, unless isCanNotMovePetFeeder
        // is true for them.
        if ((DeviceUtil.shouldHindPtz(viewMode.deviceInfo.devType) || DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)) && !DeviceUtil.isCanNotMovePetFeeder(viewMode.deviceInfo.devType)){
            binding.root.visibility = View.GONE
            return
        }

        viewMode.getFlowMotion()
        //联动回调
        viewMode.getFlowMotionLiveData.observe(this){
            // A negative status means the read failed. Pet feeders that pass here keep the server
            // state out of the switch.
            if (it.status < 0 || DeviceUtil.isCanNotMovePetFeeder(viewMode.deviceInfo.devType))return@observe
            binding.swMoveFollow.isChecked = it.status == 1
            moveFollowIsOpen = it.status == 1

            if (it.status == 1) showBallAssociation()

            autoZoomEn = it.autoZoomEn.toInt()
        }

        viewMode.setFlowMotionLiveData.observe(this){
            hindLoading()
            // moveFollowIsOpen was set to the requested value before sending, so flipping it on
            // failure restores the previous state.
            if (it == null || it != 0){
                showErrorMsg(getString(R.string.setting_fail))
                moveFollowIsOpen = !moveFollowIsOpen
                binding.swMoveFollow.isChecked = moveFollowIsOpen
            }else{
                showSuccessMsg(getString(R.string.setting_success))
                if (moveFollowIsOpen){
                    binding.swMoveFollow.isChecked = true
                    showBallAssociation()
                }else{
                    binding.swMoveFollow.isChecked = false
                    binding.rlMoveLink.visibility = View.GONE
                }
                // The saved status is stored per device id only after the device confirms.
                DeviceInfoSp.setDeviceMotiondetectionStatus(viewMode.deviceInfo.did,moveFollowIsOpen)
            }
        }

        binding.rlMoveFollow.setOnClickListener { reqMoveFollow() }
        binding.vMoveFollow.setOnClickListener { reqMoveFollow() }

        //运动联动获取
        viewMode.getLinkMoveTrackerOnOFF()
        viewMode.getLinkMovetionLiveData.observe(this){
            binding.swMoveLink.isChecked = (it.result == 1)
        }

        viewMode.setLinkMovetionLiveData.observe(this){
            hindLoading()
            if (it.result == 0){
                showSuccessMsg(getString(R.string.setting_success))
            }else{
                showErrorMsg(getString(R.string.setting_fail))
            }
            // The linkage switch is never set optimistically; it is re-read after every set
            // attempt, success or failure.
            viewMode.getLinkMoveTrackerOnOFF()
        }

        binding.rlMoveLink.setOnClickListener { reqMoveLink() }
        binding.vMoveLink.setOnClickListener { reqMoveLink() }

        //低电量机型提示语
        if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)){
            binding.tvLowPowerHint.visibility = View.VISIBLE
        }else binding.tvLowPowerHint.visibility = View.GONE
    }

    /**
     * 请求移动跟随
     */
    private fun reqMoveFollow() {
        // The switch has not toggled yet, so the requested state is the inverse of what it shows.
        val status = !binding.swMoveFollow.isChecked
        checkWorkMode(status) {
            moveFollowIsOpen = status
            //请求联动开关
            showLoading()
            viewMode.setFlowMotion(if (status) 1 else 0, autoZoomEn)
        }
    }

    private fun reqMoveLink() {
        showLoading()
        //下发运动联动
        viewMode.setLinkMoveTrackerOnOFF(if (binding.swMoveLink.isChecked) 0 else 1)
    }


    private fun showBallAssociation(){
        // When AOV frame seconds are positive, the linkage row stays in whatever visibility it
        // already has.
        val showMainBallLink = (viewMode.getWorkModeLiveData.value?.aovFrameSeconds ?: 0) > 0
        if (showMainBallLink)return
        binding.rlMoveLink.visibility = if (DeviceUtil.isSupportBallLinkage(viewMode.deviceInfo.devType)) View.VISIBLE else View.GONE
    }

    //检测工作模式
    private fun checkWorkMode(open:Boolean,action:() -> Unit = {}) {
        this.action = action
        // Turning the feature off skips all connection and work-mode checks.
        if (!open){
            action()
            return
        }
        if (viewMode.getDevice().status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS){
            // An unfetched work mode becomes -1, so the request goes out without a refresh.
            val workMode = viewMode.getWorkModeLiveData.value?.workMode ?: -1
            // 判断是否为低功耗设备
            if (DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType) && workMode == 0) {
                showLowTipDialog = true
                viewMode.getWorkMode()
                return
            }
            action()
        }else{
            showErrorMsg(getString(R.string.device_connecting_ple_try_later))
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The refreshed value feeds checkWorkMode and showBallAssociation. The observer hides the
        // loading indicator.
        if (!hidden && DeviceUtil.isLowPowerDevice(viewMode.deviceInfo.devType)){
            //重新显示时获取工作模式
            showLoading()
            viewMode.getWorkMode()
        }
    }
}
