package com.ixroto.setting.viewmode

import androidx.lifecycle.ViewModel
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.utils.DeviceUtil
import com.sdk.bean.Device
import com.sdk.debug.LogUtils
import ppcs.sdk.cmd.CMD
import ppcs.sdk.cmd.Protection
import ppcs.sdk.cmd.TimerPlan
import ppcs.sdk.cmd.WifiAp
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack

/**
 * Every method here reads deviceInfo, so it must be assigned before any call, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
class SettingViewMode : ViewModel(), DeviceConnectCallBack, CmdCallBack {

    var fromDeviceType = 0

    private var settingFromWhere = 0

    lateinit var deviceInfo: DeviceInfo

    var commitList: ArrayList<ArrayList<Protection>> = ArrayList()


    fun connectDev() {

        // An existing connection is reused. A new Device is built and connected only when the SDK
        // has none for this did.
        if (p2pSdk.getDevice(deviceInfo.did) != null) {

            val status = p2pSdk.getDevice(deviceInfo!!.did).status

            if (status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS) {

                //连接成功

            }
        } else {

            val device = Device()
            device.did = deviceInfo?.did
            device.pwd = deviceInfo?.pwd
            device.type = deviceInfo?.devType
            device.isShareDevice = deviceInfo.isSharedDev
            device.connectMode =
                DeviceUtil.getConnectMode(deviceInfo!!.did, deviceInfo!!.devType)
            device.cameraMode = DeviceUtil.checkDeviceCameraType(deviceInfo.devType)
            device.userId = AppSettingSp.getLoginInfo().id
            device.isLowDevice = DeviceUtil.isLowPowerDevice(deviceInfo.devType)

            p2pSdk.connect(device)

        }

        // Callbacks are registered on both paths, after any connect call has been made.
        p2pSdk.setDeviceConnectCallBack(deviceInfo.did, this)
        p2pSdk.setCmdCallBack(deviceInfo.did, this)

    }

    fun release() {

        // This listener is removed first, so no callback reaches this instance while it is torn
        // down.
        p2pSdk.removeCallBack(deviceInfo.did, this)

        // The shared connect callback is cleared only when fromDeviceType is 0.
        if (fromDeviceType == 0) {

            p2pSdk.setDeviceConnectCallBack(deviceInfo.did, null)

        }

        // Low-power devices are stopped, then disconnected, then removed from the SDK, in that
        // order.
        if (settingFromWhere == 0 && DeviceUtil.isLowPowerDevice(deviceInfo?.devType)) {

            keepStopActive()
            p2pSdk.disConnect(deviceInfo.did)
            p2pSdk.removeConnect(deviceInfo.did)
        }


    }


    fun getPtzInfo() {
        p2pSdk.getPtzChannel(deviceInfo.did)
    }


    // 云台通道值
    fun isHavePtz(): Boolean {
        var ptzChannel: Byte = 0
        if (getPtzInfoLiveData.value != null) {
            if (DeviceUtil.isXc00Double(deviceInfo.devType) ||
                DeviceUtil.isXc00FakeFour(deviceInfo.devType) ||
                DeviceUtil.isXc00RealThree(deviceInfo.devType) ||
                DeviceUtil.isXc00FakeFive(deviceInfo.devType) ||
                DeviceUtil.isXc00FakeThree(deviceInfo.devType)
            ) {
                ptzChannel = getPtzInfoLiveData.value!!.ptzInfoList[0].ptzChn[0]
                LogUtils.e("ptzChannel:nowChannel:0 channel:$ptzChannel")
            } else {
                // This check guards the index below, so an empty ptzInfoList leaves the channel at
                // 0.
                if (0 <= getPtzInfoLiveData.value!!.ptzInfoList!!.lastIndex) {
                    ptzChannel = getPtzInfoLiveData.value!!.ptzInfoList[0].ptzChn[0]
                    LogUtils.e("ptzChannel:nowChannel:0 channel:$ptzChannel")
                }
            }
        } else {
            LogUtils.e("ptzChannel:nowChannel:$0")
        }
        // A reply reporting channel -1 means no PTZ. With no reply yet, ptzChannel stays 0, so
        // this returns true.
        return ptzChannel.toInt() != -1
    }

    /**
     * 设置事件联动开关 0 :关闭 1 :开启
     */
    fun setWorkMode(mode: Int) {
        // This overload sends no AOV frame interval. Use the two-argument form to pass one.
        p2pSdk.setWorkMode(deviceInfo.did, mode)
    }


    fun setWorkMode(mode: Int, aovFrameSeconds: Int) {
        p2pSdk.setWorkMode(deviceInfo.did, mode, aovFrameSeconds)
    }

    /**
     * 获取事件联动
     */
    fun getWorkMode() {
        p2pSdk.getWorkMode(deviceInfo.did)
    }

    /**
     * 获取报警联动
     */
    fun getProtection() {
        p2pSdk.getProtection(deviceInfo.did)
    }

    /**
     * 设置报警联动
     */
    fun setProtection(list: ArrayList<ArrayList<Protection>>) {
        p2pSdk.setProtection(deviceInfo.did, list)
    }

    /**
     * 获取报警和移动侦测的设置
     */
    fun getMotionDetect_2() {
        p2pSdk.getMotionDetect(deviceInfo.did)
    }

    /**
     * 设置报警和移动侦测的设置
     */
    fun setMotionDetect(
        channel: Int,
        sensitivity: Int
    ) {
        // This goes to the device before the local switch is updated, even though nothing here
        // waits for a reply.
        p2pSdk.setMotionDetect(
            deviceInfo.did,
            channel,
            sensitivity
        )

        // A sensitivity of 0 is stored locally as detection off, and any other value as on.
        DeviceInfoSp.setDeviceDetectionSwitch(deviceInfo!!.did, sensitivity != 0)


    }

    fun updateDeviceFlash() {

        p2pSdk.updateDeviceFlash(
            deviceInfo.did
        )

    }

    fun sendDeviceTimeZone(
        timeZone: Int,
        timeStr: String,
        localUtc: Int,
        desOn: Int
    ) {
        p2pSdk.setDeviceTimeZone(
            deviceInfo.did,
            timeZone,
            timeStr.toByteArray(),
            localUtc,
            desOn
        )
    }

    fun getDeviceTimeZone() {
        p2pSdk.getDeviceTimeZone(deviceInfo.did)
    }

    /**
     * 获取设备自身的参数信息
     */
    fun getDeviceInfo_2() {
        p2pSdk.getDeviceInfo(deviceInfo.did, false)
    }

    fun getDeviceLanIp() {
        p2pSdk.getDeviceLanIp(deviceInfo.did)
    }

    fun rebootDevice() {

        // Argument 0 reboots the device, while resetDevice passes 1 through the same call.
        p2pSdk.resetDevice(deviceInfo.did, 0)
    }

    fun resetDevice() {
        p2pSdk.resetDevice(deviceInfo.did, 1)
    }

    /**
     * 格式化tf卡.
     */
    fun formatTf() {
        p2pSdk.formatTf(deviceInfo.did)
    }

    /**
     * 设置音量的大小
     */
    fun setVolume(
        audioIn: Int,
        audioOut: Int
    ) {
        p2pSdk.setDeviceVolume(deviceInfo.did, audioIn, audioOut)
    }

    /**
     * 获取音量的大小
     */
    fun getVolume() {
        p2pSdk.getDeviceVolume(deviceInfo.did)
    }

    /**
     * 获取led灯的状态
     */
    fun getLedStatue() {
        p2pSdk.getLedStatus(deviceInfo.did)
    }

    fun setLedStatue(state: Int) {//0 :关闭 1 :开启 2 :自动
        // toByte() keeps the low 8 bits of state. The expected values are 0, 1 and 2.
        p2pSdk.setLedStatus(deviceInfo.did, state.toByte())
    }

    fun getFlowMotion() {
        p2pSdk.getMoveTrackerMode(deviceInfo.did)
    }

    fun setFlowMotion(onOff: Int, autoZoonEn: Int = 0) {
        // autoZoonEn defaults to 0 and is sent as a byte.
        p2pSdk.setMoveTrackerMode(deviceInfo.did, onOff, autoZoonEn.toByte())

    }

    /**
     * 设置镜像
     */
    fun setVideoFlip(flip: Int) {
        // Channel 0 is always flipped. Further channels are sent per camera count, so multi-lens
        // devices stay consistent.
        p2pSdk.switchFlip(deviceInfo.did, 0, flip.toByte())

        //假3 和 双摄 只需要多发一次
        if (DeviceUtil.isDoubleCamera(deviceInfo.devType) || DeviceUtil.isFakeThree(deviceInfo.devType)) {
            // If a type matches both this check and isRealThree, channel 1 is sent twice.
            p2pSdk.switchFlip(deviceInfo.did, 1, flip.toByte())
        }

        //真3需要多发2次
        if (DeviceUtil.isRealThree(deviceInfo.devType)) {

            p2pSdk.switchFlip(deviceInfo.did, 1, flip.toByte())
            p2pSdk.switchFlip(deviceInfo.did, 2, flip.toByte())

        }


    }


    /**
     * 获取镜像的状态
     */
    fun getVideoFlip() {
        // Only channel 0 is queried, even though setVideoFlip may write channels 1 and 2.
        p2pSdk.getFlip(deviceInfo.did, 0)
    }

    /**
     * 设置红绿灯
     */
    fun setLightMode(
        mode: Int,//0 :关闭 1 :开启 2 :自动
        enDimLight: Byte = 0,
        brightness: Byte = 0
    ) {

        p2pSdk.setDoubleLight(
            deviceInfo.did,
            mode,
            enDimLight,
            brightness
        )

    }

    fun getLightMode() {
        p2pSdk.getDoubleLight(deviceInfo.did)
    }

    /**
     * 获取WiFi列表
     */
    fun getWifiApList() {
        p2pSdk.getApWifiList(deviceInfo.did)
    }


    /**
     * 设置wifi名称
     */
    fun setWifiInfoToDevice(
        ap: WifiAp,
        pwd: String
    ) {
        p2pSdk.setDeviceWifi(
            deviceInfo.did,
            ap.ssid,
            pwd,
            ap.mode,
            ap.enctype
        )
    }

    /**
     * 设置录像模式
     */
    fun setRecordMode(recordMode: Int) {
        // The same true flag is passed here and in getRecordMode.
        p2pSdk.setRecordMode(deviceInfo.did, recordMode, true)
    }

    /**
     * 获取定时录像
     */
    fun getTimeRecordPlanList() {
        p2pSdk.getTimeRecordPlanList(deviceInfo.did)
    }


    fun addTimeRecordPlan(timerPlan: TimerPlan) {
        p2pSdk.addTimeRecordPlan(deviceInfo.did, timerPlan)
    }

    fun deleteTimeRecordPlan(timerPlan: TimerPlan) {
        p2pSdk.deleteTimeRecordPlan(deviceInfo.did, timerPlan)
    }

    fun getRecordMode() {
        p2pSdk.getRecordMode(deviceInfo.did, true)
    }


    /**
     * 获取人形侦测开关状态
     *
     * @param channel 0
     */
    fun getPersonDetect(channel: Int) {
        p2pSdk.getPersonDetect(deviceInfo.did, channel)
    }

    /**
     * 设置人形侦测开关
     */

    fun setPersonDetect(
        channel: Int,
        onOff: Int,
        petOnOff: Int
    ) {
        p2pSdk.setPersonDetect(
            deviceInfo.did,
            channel,
            onOff,
            petOnOff
        )
    }


    fun setPersonDetect(
        channel: Int,
        onOff: Int,
        petOnOff: Int,
        carOnOff: Int
    ) {
        p2pSdk.setPersonDetect(
            deviceInfo.did,
            channel,
            onOff,
            petOnOff,
            carOnOff
        )
    }


    /**
     * 查询人形侦测osd
     */
    fun getPersonOsd(channel: Int) {
        p2pSdk.getPersonOsd(deviceInfo.did, channel)
    }

    /**
     * 设置 人形侦测osd 显示开关
     */
    fun setPersonOsd(
        channel: Int,
        onOff: Int,
        petOnOff: Int
    ) {
        p2pSdk.setPersonOsd(
            deviceInfo.did,
            channel,
            onOff,
            petOnOff
        )
    }

    fun setPersonOsd(
        channel: Int,
        onOff: Int,
        petOnOff: Int,
        carOnOff: Int
    ) {
        p2pSdk.setPersonOsd(
            deviceInfo.did,
            channel,
            onOff,
            petOnOff,
            carOnOff
        )
    }

    /**
     * 设置人脸侦测的开关
     */
    fun setFaceDetect(onOff: Int) {
        p2pSdk.setFaceDetect(deviceInfo.did, onOff)
    }

    /**
     * 设置人脸osd
     */
    fun setFaceOsd(onOff: Int) {
        p2pSdk.setFaceOsd(deviceInfo.did, onOff)
    }

    /**
     * 查询人脸osd开关
     */
    fun getFaceOsd() {
        p2pSdk.getFaceOsd(deviceInfo.did)
    }

    /**
     * 获取人脸侦测开关
     */
    fun getFaceDetect() {

        p2pSdk.getFaceDetect(deviceInfo.did)
    }

    /**
     * 获取设备的电量
     */
    fun getDeviceBattery() {
        p2pSdk.getBattryValue(
            deviceInfo.did
        )
    }

    /**
     * 查询联动追踪开关状态
     */
    fun getLinkMoveTrackerOnOFF() {
        p2pSdk.getLinkMoveTrackerMode(deviceInfo.did)
    }

    /**
     * 设置联动追踪开
     */
    fun setLinkMoveTrackerOnOFF(onOff: Int) {
        p2pSdk.setLinkMoveTrackerMode(deviceInfo.did, onOff)
    }

    /**
     *  查询led显示开关
     */
    fun getLedStatus() {
        p2pSdk.getLedStatus(deviceInfo.did)
    }

    /**
     * 设置led显示开关
     */
    fun setLedStatus(onOff: Int) {
        p2pSdk.setLedStatus(deviceInfo.did, onOff.toByte())
    }

    /**
     * 查询小猪钟 睡眠模式开关状态
     */
    fun getLcdTimeOut() {
        p2pSdk.getLcdTimeOut(deviceInfo.did)
    }

    /**
     * 设置小猪钟 睡眠模式开关
     */
    fun setLcdTimeOut(timeOut: Int) {
        p2pSdk.setLcdTimeOut(
            deviceInfo.did,
            timeOut
        )
    }

    /**
     * 查询 路灯夜晚低亮度模式是否开启
     */
    fun getStreetLowLight() {
        p2pSdk.getRoadLampLowLight(deviceInfo.did)
    }

    /**
     * 设置路灯夜晚低亮度 提高亮度
     */
    fun setStreetLowLight(percent: Int) {
        p2pSdk.setRoadLampLowLight(
            deviceInfo.did,
            2,
            //提高亮度模式
            percent.toByte()
        )
    }

    /**
     *  查询路灯夜晚低亮度 比例、时间
     */
    fun getStreetHighLight() {
        p2pSdk.getRoadLampHighLight(deviceInfo.did)
    }

    /**
     *  设置路灯夜晚亮度、时间
     */
    fun setStreetHighLight(mode: Int, percent: Int) {
        p2pSdk.setRoadLampHighLight(
            deviceInfo.did,
            mode,
            percent.toByte()
        )
    }

    /**
     *    获取路灯联动
     */
    fun getStreetProtection() {

        p2pSdk.getRoadLamp(deviceInfo.did)
    }

    /**
     * 设置路灯联动
     */
    fun setStreetProtection(protectionList: ArrayList<ArrayList<Protection>>) {
        p2pSdk.setRoadLamp(deviceInfo.did, protectionList)
    }

    /**
     * 查询报警音来源
     */
    fun getSoundSource() {
        p2pSdk.getAlarmSrc(deviceInfo.did)
    }

    /**
     * 设置素材来源
     */
    fun setSoundSource(selectIndex: Int) {
        p2pSdk.setAlarmSrc(deviceInfo.did, selectIndex)
    }

    /**
     * 查询报警灯状态
     */
    fun getWarnLed() {
        p2pSdk.getWarnLed(deviceInfo.did)
    }

    fun getDestroyStatus() {
        p2pSdk.getDestroyStatus(deviceInfo.did)
    }

    /**
     * 获取定时喂养设置
     */
    fun getFeedPetPlan() {
        p2pSdk.getFeedPetPlan(deviceInfo.did)
    }


    /**
     * 设置定时喂养设置
     */

    fun setFeedPetPlan(list: List<CMD.IOTYPE_USER_FEED_PET_PLAN.FeedPetPlanNode>) {

        // The device takes exactly five 8-byte plan slots. Only nodes 0 to 4 are kept, and bytes 5
        // to 7 of each slot stay zero.
        val planList: ArrayList<ByteArray> = arrayListOf()
        list.forEachIndexed { index, feedPetPlanNode ->
            val planArray = ByteArray(8)
            if (index <= 4) {
                planArray[0] = feedPetPlanNode.enable
                planArray[1] = feedPetPlanNode.feedNum
                planArray[2] = feedPetPlanNode.dayBits
                planArray[3] = feedPetPlanNode.hour
                planArray[4] = feedPetPlanNode.min
                planList.add(planArray)
            }
        }

        // Unused slots are padded with all-zero arrays so the count is always five. For example,
        // two nodes give two filled slots and three zero slots.
        val arraySize = 5 - planList.size
        if (arraySize > 0) {
            for (index in 0 until arraySize) {
                val planArray = ByteArray(8)
                planList.add(planArray)
            }
        }

        p2pSdk.setFeedPetPlan(deviceInfo.did, planList)

    }

    /**
     * 获取白光灯的报警联动
     */
    fun getWhiteLight() {
        p2pSdk.getWhiteLight(deviceInfo.did)
    }

    /**
     * 设置白光灯的报警联动
     */
    fun setWhiteLight(
        list: ArrayList<ArrayList<Protection>>,
        enable: Int
    ) {
        // commitList holds the same list object that is sent, not a copy.
        commitList = list
        p2pSdk.setWhiteLight(deviceInfo.did, list, enable)
    }

    private fun dealDevInfoData(resp: CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP) {
        // postValue hands the value over to the main thread, so this may run off the main thread.
        // Only the last value posted before delivery is seen.
        deviceInfoLiveData.postValue(resp)
    }

    private fun dealNetWorkData(resp: CMD.IOTYPE_USER_IPCAM_GET_IPC_NETWORK_INFO.IOTYPE_USER_IPCAM_GET_IPC_NETWORK_INFO_RESP) {
        deviceNetWorkLiveData.postValue(resp)
    }

    fun notifyCloudStorage(did: String, open: Int) {
        // This uses the did passed in rather than deviceInfo.did, so it can target any device.
        p2pSdk.setRecordSwitch(did, open)
    }

    fun getZoomInfo() {
        p2pSdk.getZoomInfo(deviceInfo.did)
    }


    /**
     * 配对门铃和猫眼
     */
    fun setDoorBeeBellId() {
        p2pSdk.setDoorBeeBellId(deviceInfo.did)
    }

}
