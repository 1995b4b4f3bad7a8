package com.belsato.cloudbirds.fm.camera

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.dialog.CloudDeleteRunningNewDialog
import com.belsato.cloudbirds.ui.dialog.CloudDownloadRunningDialog
import com.belsato.cloudbirds.ui.dialog.CloudResultDialog
import com.belsato.cloudbirds.ui.dialog.old.HintDialog
import com.belsato.cloudbirds.ui.old.rule.TimeRuleView
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.OWN
import com.belsato.own.app.Opera
import com.belsato.own.box.AppletLauncher
import com.belsato.own.box.DateUtil
import com.belsato.own.box.DeviceTypeChecker
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LogUtil
import com.belsato.own.box.NetworkUtil2
import com.belsato.own.box.StringUtil
import com.belsato.own.request.CloudDeleteRequest
import com.belsato.own.md.mate.CameraMate
import com.belsato.own.md.net.CloudTsBean
import com.ixrelor.ipcam.lib.control.CMD_Head
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.ixrelor.ipcam.lib.control.P2p_Action_Response
import com.ixrelor.ipcam.lib.control.Ret_Cmd
import com.tutk.IOTC.AVIOCTRLDEFs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xyz.doikki.videoplayer.player.VideoView

class CameraPlaybackFM : BaseFM(), IpCamInterFace {

    companion object {
        /**
         * Shared by every instance, so all instances compare device callbacks against the same
         * did.
         */
        private var did = ""
    }

    private var cameraMate: CameraMate? = null
    private var ipCamManager: IpCamManager = IpCamManager.getInstance()

    /**
     * sd卡
     */
    private var sdSAvEvent: AVIOCTRLDEFs.SAvEvent? = null
    private var cloudSAvEvent: AVIOCTRLDEFs.SAvEvent? = null
    private var currentDate = ""

    //当前播放模式：true为sd卡，false为云存
    private var nowPlayBackModeIsSD = false

    //是否刚刚返回，恢复后立即播放
    private var isJumpToResume = false

    //是否可以回放播放sd
    private var isReadyPlayRecord = false

    /**
     * 选择日期结果码
     */
    private val REQUEST_SELECT_DAY_BY_SD: Int
    private val REQUEST_SELECT_DAY_BY_CLOUD: Int
    private val REQUEST_BUY_CLOUD: Int

    /** 当前所拥有云存数据的时间段 */
    private var cloudTsBeanList = mutableListOf<CloudTsBean>()

    /**
     * 是否开启声音
     */
    private var isSDVoiceIsOpen = false
    private var isCloudVoiceIsOpen = false

    /**
     * 云存回放录像时间点
     */
    private var cloudDayFlags: ByteArray = byteArrayOf()
    private var cloudPlayBackList = mutableListOf<AVIOCTRLDEFs.SAvEvent>()


    private var isResume = false

    /****  播放***********************************************************************************/

    //回放是否正在播放
    private var isPlayBackStartPlay = false


    /****  接受回调***********************************************************************************/
    /**
     * 错误
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onErrorCloudDownload(event: Opera.RealCloudDownloadDialog?) {
        // Ignore events unless the fragment is resumed; onPause clears isResume. Whatever the
        // check finds, the cloud player is resumed at the end.
        if (!isResume) {
            return
        }
        if (!NetworkUtil2.isConnected(_mActivity)) {
            IoCtrl.showToast(_mActivity, getString(R.string.net_work_err))
        } else {
            if (StringUtil.isEmpty(AppletLauncher.accessKey) || StringUtil.isEmpty(AppletLauncher.secretKey) || StringUtil.isEmpty(
                    AppletLauncher.securityToken
                )
            ) {
                LogUtil.info("------下载云视频异常")
                IoCtrl.showToast(_mActivity, getString(R.string.dl_cloud_result_warn))
            } else {
                if (AppletLauncher.Companion.getDownloadDir(
                        _mActivity,
                        cameraMate!!.did
                    ) == null
                ) {
                    IoCtrl.showToast(_mActivity, getString(R.string.insert_sdcare))
                }
            }
        }
        // view!! throws if the fragment view is gone, so this must only run while the view exists.
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
    }

    /** 下载dialog取消更改 */
    private var cloudDownloadRunningDialog: CloudDownloadRunningDialog? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRunningCloudDownload(event: Opera.RealCloudDownloadRunningDialog) {
        if (!isResume) {
            return
        }
        // Dismiss and drop any running progress dialog before showing the result, so only one is
        // ever shown.
        if (cloudDownloadRunningDialog != null) {
            cloudDownloadRunningDialog!!.dismiss()
            cloudDownloadRunningDialog = null
        }
        // Skip the result dialog and the player resume once the activity is destroyed.
        if (!_mActivity.isDestroyed) {
            if (event.isOK()) {
                //下载完成
                CloudResultDialog(_mActivity, 0)
            } else {
                CloudResultDialog(_mActivity, 1)
            }
            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
        }
    }

    /**
     * 清除云存储列表数据的
     */
    private var cloudDeleteRunningNewDialog: CloudDeleteRunningNewDialog? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRealDeleteCloud(event: Opera.RealCloudDeleteDialogNew?) {
        if (!isResume) {
            return
        }
        if (!NetworkUtil2.isConnected(_mActivity)) {
            IoCtrl.showToast(_mActivity, getString(R.string.net_work_err))
            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
        } else {
            //删除中进度dialog
            cloudDeleteRunningNewDialog =
                CloudDeleteRunningNewDialog(_mActivity)
            val deviceId: String = cameraMate!!.did
            /**
             * 拼接日期
             */
            val endDay =
                DateUtil.getDatePart(currentDate, 1) + DateUtil.getDatePart(currentDate, 2) + DateUtil.getDatePart(currentDate, 3)
            // The list must be non-empty here, or indexing size - 1 throws. The last entry's ts
            // marks the end of the range.
            val endTs = cloudTsBeanList[cloudTsBeanList.size - 1].getTs()
            CloudDeleteRequest(
                deviceId, "0",
                endDay, endTs, CloudDeleteCallback(this)
            )
            // Local state is cleared right after the request is sent, without waiting for
            // CloudDeleteCallback.
            onCloudDeleteDispose()
        }
    }

    /**
     * 支付完成通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsFM(event: Opera.NotifyPaymentResults) {
        when (event.getType()) {
            0 -> {
                // 支付完成
                cameraMate!!.cloudstatus = "0"
                initCloudPlayBackVideoView()
            }
        }
    }

    /**
     * 清除数据后，原来的状态改变
     */
    private fun onCloudDeleteDispose() {
        LogUtil.debug("---清除云存储列表数据的onCloudDeleteDispose，停止播放")
        // Release the player before the lists it plays from are cleared.
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).release()
        cloudPlayBackList.clear()
        cloudTsBeanList.clear()
        cloudSAvEvent = null
        isReadyPlayRecord = false //改变条件

        //变竖屏
        _mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (NetworkUtil2.isConnected(_mActivity)) {
            //清除当天的云存标记
            cloudDayFlags[DateUtil.getDayOfMonth(currentDate) - 1] = 0
            view!!.findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(0)
            view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(0)
            view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(0)
            view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(0)
            //刷新UI
            initRuleData()
        } else {
            IoCtrl.showToast(_mActivity, getString(R.string.net_work_err))
        }
    }


    /****  生命周期***********************************************************************************/
    /**
     * 关闭播放
     */
    private fun closePlayBackView() {
        // SD playback is stopped. Cloud playback is only paused, so onResume can rebuild it from
        // cloudSAvEvent.
        if (nowPlayBackModeIsSD) {
            stopSDPlayBackPlay()
        } else {
            if (view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).isPlaying) {
                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                isPlayBackStartPlay = false
                view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                    .setImageResource(R.mipmap.center_ctr_play)
            }
        }
        // Always mute and stop device audio. The voice flags are left alone so onResume can
        // restore sound.
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).setMute(true)
        ipCamManager.listen(did, false)
    }


    /**
     * 屏幕状态改变
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onSystemBar(false)
            fullScreen(true)
            countPlayBackLandscapeView()
        } else {
            onSystemBar(true)
            fullScreen(false)
            countPlayBackView()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unhook both the camera callback and the event bus, or a destroyed fragment would keep
        // getting calls.
        ipCamManager.removeIpCamInterFace(this)
        EventBus2.of(_mActivity).unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Only restore playback when isResume is set. Callbacks are dropped otherwise.
        if (isResume) {
            if (nowPlayBackModeIsSD) {
                if (sdSAvEvent != null) {
                    initSDPlayBackVideoView()
                    startSDPlayBackPlay()
                }
            } else {
                if (cloudSAvEvent != null) {
                    initCloudPlayBackVideoView()
                    // The cloud player is re-initialised but kept paused, so returning does not
                    // start playback.
                    view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView)
                        .pause()
                }
            }
            if (isSDVoiceIsOpen) {
                ipCamManager.listen(did, true)
            }
            if (isCloudVoiceIsOpen) {
                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).setMute(false)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clear isResume before closing, so callbacks that arrive while playback stops are
        // ignored.
        isResume = false
        closePlayBackView()
    }

    override fun onStop() {
        super.onStop()
    }


    /****  自定义方法***********************************************************************************/
    private fun loginDev() {
        val pw: String = cameraMate!!.pw
        val pwData: ByteArray = pw.toByteArray()
        val userID: String = OWN.own().getUserID()
        // The password bytes are encrypted together with the current user ID before sending.
        val encrypt_pw = IoCtrl.Companion.encryptPassword(pwData, userID)
        // Command 16 is the login request; its reply arrives in onCmdIn as type 16 and goes to
        // dealLoginResp.
        val cmdPcap = CMD_Head(did, 0, 16, encrypt_pw)
        ipCamManager.sendCmd(cmdPcap)
    }


    /****  响应回调***********************************************************************************/
    /**
     * 设备连接状态回调【在线、离线、密码】
     */
    override fun onConnect(response: P2p_Action_Response?) {
        if (!isResume) return
        // UDP-back responses never change connection state.
        if (response!!.isUdpBack) {
            return
        }
        if (did == response.did) {
            if (cameraMate == null) {
                return
            }
            // Code 3 shows the rebind hint. Code 2 plays at once for login-free devices and logs
            // in first for the rest. Codes 0 and 1 stop SD playback.
            when (response.ret_Connect) {
                3 -> {
                    cameraMate!!.online = 3
                    ResetHint()
                }
                2 -> {
                    if (DeviceTypeChecker.isLoginFree(cameraMate)) {
                        getDeviceInfo()
                        // 跳转首次播放
                        if (isJumpToResume) {
                            startPlayBackView()
                        } else {
                            if (nowPlayBackModeIsSD) {
                                startSDPlayBackPlay()
                            } else {
                                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView)
                                    .pause()
                            }
                        }
                    } else {
                        loginDev()
                    }
                }
                0, 1 -> if (nowPlayBackModeIsSD) {
                    stopSDPlayBackPlay()
                }
            }
            // online always ends up as the raw ret_Connect value for this did.
            cameraMate!!.online = response.ret_Connect
        }
    }


    /**
     * 收到一条命令
     */
    override fun onCmdIn(response: P2p_Action_Response?) {
        if (!isResume)
            return
        if (did == response!!.did) {
            val retCmdIn: Ret_Cmd = response.ret_CmdIn
            val data = retCmdIn.data
            // Dispatch uses only the first ioCtrlType. Unlisted types are ignored.
            when (retCmdIn.ioCtrlType[0]) {
                16 -> dealLoginResp(data)
                //返回的是回放月份
                1288 -> dealSDPlayBackMonthResp(data)
                //返回的是回放日列表
                793 -> dealSDPlayBackFileListResp(data)

                795 -> dealSDPlayBackPlayControlResp(data)

                817 -> dealDeviceInfoResp(data)
            }
        }
    }

    /**
     * 界面返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.info(" 回放onActivityResult ${requestCode} ： $resultCode ： $data  $REQUEST_BUY_CLOUD")
        // Only RESULT_OK is handled, and only for the two date-selection request codes.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_SELECT_DAY_BY_SD) {
            if (data != null) {
                //设置选择日期的UI
                dealSelectDaySDResp(data)
            }
        } else if (requestCode == REQUEST_SELECT_DAY_BY_CLOUD) {
            if (data != null) {
                //设置选择日期的UI
                dealSelectDayCloudResp(data)
            }
        }
    }


    /**
     * 提示设备需要重新绑定
     */
    private fun ResetHint() {
        // HintDialog is a shared instance. The OK button just dismisses it.
        val hintDialog = HintDialog.getInstance()
        hintDialog.show(_mActivity, getString(R.string.dialog_hint),
            getString(R.string.real_ac_rebang), getString(R.string.ok), View.OnClickListener {
                hintDialog.dismiss()
            }
        )
    }

    /**
     * 响应，处理设备登录信息
     */
    private fun dealLoginResp(data: ByteArray) {
        // A login reply needs at least 8 bytes. Only a first byte of 0 counts as success, and
        // anything else is ignored.
        if (data.size >= 8) {
            // 登入
            if (data[0].toInt() == 0) {
                getDeviceInfo()
                //开启回放
                // 跳转首次播放
                if (isJumpToResume) {
                    startPlayBackView()
                } else {
                    if (nowPlayBackModeIsSD) {
                        startSDPlayBackPlay()
                    } else {
                        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                    }
                }

            }
        }
    }


    /**
     * 响应，设备返回月份列表
     */
    private fun dealSDPlayBackMonthResp(data: ByteArray) {
        val fm = this
        // Views are updated on the UI thread. fm holds the fragment, because this inside the
        // lambda is not the fragment.
        _mActivity.runOnUiThread { updateSDPlayBackMonth(fm, data) }
    }
}
