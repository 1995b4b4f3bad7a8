/*
 * Opens the cloud storage screen for one camera, identified by the "did" intent extra, from a
 * blank activity. onCreate looks up the camera and the shared IpCamManager and registers this
 * activity for its callbacks. A camera that is online (state 2) and needs a login gets a loading
 * dialog, command 816 and a 6-second EndCode timeout; any other camera goes straight to
 * CloudStorageActivity. onConnect and onCmdIn put the device id and reply bytes into a Bundle and
 * post them to the handler. The handler updates the camera's online state and feature flags, sends
 * the password when needed, and then either opens cloud storage or shows a hint and finishes.
 * isstart and isSendCmd together decide whether the handler acts at all.
 */
package com.belsato.cloudbirds.ac

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.dialog.old.HintDialog
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.OWN
import com.belsato.own.app.Opera
import com.belsato.own.box.ByteUtil
import com.belsato.own.box.DeviceTypeUtil
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.Prefs
import com.belsato.own.md.db.Device
import com.belsato.own.md.mate.CameraMate
import com.ixrelor.ipcam.lib.control.CMD_Head
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.ixrelor.ipcam.lib.control.LanSearchData
import com.ixrelor.ipcam.lib.control.P2p_Action_Response
import com.gyf.immersionbar.ImmersionBar
import com.tutk.IOTC.AVIOCTRLDEFs
import java.util.ArrayList

/**
 * Implements IpCamInterFace so that manager callbacks reach this activity. It is registered in
 * onCreate and removed in onDestroy.
 */
class CloudJumpActivity : AppCompatActivity(),

    IpCamInterFace {
    /**
     * Camera id from the intent. The handler compares each message's did with it, so dialogs and
     * navigation react only to this camera, while online-state updates apply to any host that OWN
     * knows.
     */
    private var DID: String? = null

    /**
     * Passed unchanged, together with from, as extras to CloudStorageActivity.
     */
    private var market: String? = null

    private var isHas = false

    private var isNew = true

    private var isHasNet = false

    private var manager: IpCamManager? = null
    private var progress_dialog: ProgressDialogMesg? = null
    private var from: String? = null

    /**
     * Set to 1 in onCreate and 0 in onDestroy. The handler ignores the timeout and device messages
     * while it is 0.
     */
    var isstart = 0

    /**
     * Looked up from OWN by DID. onCreate finishes early when it is null, and the later device!!
     * uses depend on that early return.
     */
    private var device: CameraMate? = null

    /**
     * Becomes true only after command 816 is sent. Until then the handler ignores both the timeout
     * and device replies.
     */
    private var isSendCmd = false
    /**
     * what code of the self-posted timeout. A device message with the same what would also be
     * taken as the timeout.
     */
    val EndCode = 400

    private val handler = object : Handler() {
        @Synchronized
        override fun handleMessage(msg: Message) {
            val b = msg.data
            val resp = b.getByteArray("resp")
            val did = b.getString("did")
            // The timeout carries no did, so it is handled before the device lookup.
            if (msg.what == EndCode && isstart != 0 && isSendCmd) {
                finish()
                return
            }
            // Messages for a did that OWN does not know are dropped. This lookup happens before
            // the isstart/isSendCmd gate, which is why the timeout (it carries no did) is checked
            // earlier.
            val host: CameraMate = OWN.own().getHost(did) ?: return

            // Drops every message after onDestroy (isstart 0) and before the 816 request goes out.
            if (isstart == 0 || !isSendCmd) {
                return
            }
            // Connect result 1 sets online 1, which checkHostState reports as "connecting".
            if (msg.what == 1) {
                host.online = 1
            } else if (msg.what == 0) {
                if (DID == did && progress_dialog != null
                    && progress_dialog!!.isShowing
                ) {
                    progress_dialog!!.dismiss()
                    progress_dialog = null
                }
                host.online = 0
            } else if (msg.what == 2) {
                if (DeviceTypeUtil.isNoLoginDevice(host)) {
                    host.online = 2
                    runOnUiThread {
                        goToCloudService(this@CloudJumpActivity)
                    }
                } else {
                    host.online = 1
                    // Own devices pack the password with the current user id. Shared devices pack
                    // it with 0 instead.
                    if (!host.isShareDevice) {
                        //设置密码
                        val vPsdByte =
                            host.pw.toByteArray()
                        val dataPsd =
                            IoCtrl.BytesIntPacket.packBytesInt(vPsdByte, OWN.own().userID)
                        val cmdHead = CMD_Head(
                            did,
                            0,
                            16,
                            dataPsd
                        )
                        manager!!.sendCmd(cmdHead)
                    } else {
                        val vPsdByte =
                            host.pw.toByteArray()
                        val dataPsd =
                            IoCtrl.BytesIntPacket.packBytesInt(vPsdByte, 0)
                        val cmdHead = CMD_Head(
                            did,
                            0,
                            16,
                            dataPsd
                        )
                        manager!!.sendCmd(cmdHead)
                    }
                }
            } else if (msg.what == 16) {
                if (resp != null) {
                    // The first four bytes of the reply hold a status. 0 means accepted, 3 leads
                    // to online 5 and a "max number" message, and any other value marks a wrong
                    // password and disconnects.
                    val status = ByteUtil.bytesToInt(resp, 0)
                    if (status == 0) {
                        host.online = 2
                        //密码正确
                        if (host.isWrongPwd) {
                            host.isWrongPwd = false
                            Device.onKey(host.id, host.pw)
                        }
                        // The month flag is only ever set here and never cleared, unlike the
                        // byte-8 flags below, which are reassigned on every reply.
                        if ((resp[11].toInt() and 1) == 1) {
                            host.isSupportMonthFlag = true
                        }
                        // Byte 8 is a bit set, and each flag follows its bit. With byte 8 = 41
                        // (32+8+1): plan, cloud record and LED view are set, and the others cleared.
                        host.isSupportPlanFlag = (resp[8].toInt() and 1) == 1
                        //重置
                        host.isResetFlag = (resp[8].toInt() and 2) == 2
                        host.isRulerViewFlag = (resp[8].toInt() and 4) == 4
                        //Cloud storage
                        host.isCloudRecordFlag = (resp[8].toInt() and 8) == 8
                        host.isLEDTime = (resp[8].toInt() and 16) == 16
                        host.isLEDView = (resp[8].toInt() and 32) == 32
                        //Mob Push
                        host.isMobPush = (resp[8].toInt() and 64) == 64
                        // Only for this camera: close the dialog, show the connected message, then
                        // open cloud storage.
                        if (DID == did) {
                            if (progress_dialog != null
                                && progress_dialog!!.isShowing
                            ) {
                                progress_dialog!!.dismiss()
                                progress_dialog = null
                            }
                            IoCtrl.showSharedDialog(
                                this@CloudJumpActivity,
                                getString(R.string.connstus_connected)
                            )
                            runOnUiThread {
                                goToCloudServiceLater(this@CloudJumpActivity)
                            }
                        }
                    } else {
                        if (status == 3) {
                            host.online = 5
                        } else {
                            //密码错误
                            host.isWrongPwd = true
                            host.online = 3
                            manager!!.disConnect(host.did)
                        }
                        if (DID == did) {
                            if (progress_dialog != null
                                && progress_dialog!!.isShowing
                            ) {
                                progress_dialog!!.dismiss()
                                progress_dialog = null
                            }
                            // Both failure cases finish the activity after showing their message.
                            if (status == 3) {
                                IoCtrl.showSharedDialog(
                                    this@CloudJumpActivity,
                                    getString(R.string.connstus_max_number)
                                )
                                finish()
                            } else {
                                val hintDialog = HintDialog.getInstance()
                                hintDialog.showDialog(
                                    this@CloudJumpActivity,
                                    getString(R.string.dialog_hint),
                                    getString(R.string.real_ac_rebang),
                                    getString(R.string.ok)
                                ) { hintDialog.dismiss() }
                                finish()
                            }
                        }
                    }
                } else {
                    // A what-16 message with no reply bytes is reported as a platform error.
                    IoCtrl.showSharedDialog(
                        this@CloudJumpActivity,
                        getString(R.string.platform_error)
                    )
                    finish()
                }
            } else if (msg.what == 3) {
                // Result 3 marks any host as online 3 and shows the rebind hint, whichever camera
                // the message is for.
                host.online = 3
                val hintDialog = HintDialog.getInstance()
                hintDialog.showDialog(
                    this@CloudJumpActivity,
                    getString(R.string.dialog_hint),
                    getString(R.string.real_ac_rebang),
                    getString(R.string.ok)
                ) {
                    hintDialog.dismiss()
                }
                finish()
            } else if (msg.what == 881) {
                // Closes the loading dialog first. With a reply of at least 5 bytes, byte 4 equal
                // to 0 means success and anything else means failure. A shorter or null reply
                // shows nothing and does not finish the activity.
                if (progress_dialog != null && progress_dialog!!.isShowing
                ) {
                    progress_dialog!!.dismiss()
                    progress_dialog = null
                }
                if (resp != null && resp.size > 4) {
                    if (resp[4].toInt() == 0) {
                        IoCtrl.showSharedDialog(
                            this@CloudJumpActivity,
                            getString(R.string.host_setting_success)
                        )
                        finish()
                    } else {
                        IoCtrl.showSharedDialog(
                            this@CloudJumpActivity,
                            getString(R.string.host_setting_fail)
                        )
                        finish()
                    }
                }
            } else if (msg.what == 819) {
                // Message 819 simply ends the activity.
                finish()
            } else if (msg.what == 817) {
                // Message 817 opens cloud storage and closes the loading dialog.
                runOnUiThread { buyCloudServiceAndDismissProgress(this@CloudJumpActivity) }
            } else if (msg.what == 33047) {
                if (progress_dialog != null && progress_dialog!!.isShowing
                ) {
                    progress_dialog!!.dismiss()
                    progress_dialog = null
                }
                if (resp == null) {
                    IoCtrl.showSharedDialog(
                        this@CloudJumpActivity,
                        getText(R.string.sys_info_update_fail).toString()
                    )
                } else {
                    // A status of 0 stores "<DID>updating" = true. While that preference is set,
                    // buyCloudService refuses to open cloud storage and shows the updating tip
                    // instead.
                    if (ByteUtil.bytesToInt(resp, 0) == 0) {
                        Prefs.putBoolean("$DID" + "updating", true)
                        onTip(getString(R.string.firmware_update_hint))
                    } else {
                        IoCtrl.showSharedDialog(
                            this@CloudJumpActivity,
                            getText(R.string.sys_info_update_fail).toString()
                        )
                    }
                }
                // Runs for every 33047 outcome, including the one where onTip has also scheduled
                // its own finish after 3 s.
                finish()
            }
        }

        // All three helpers call buyCloudService. Only the last one also closes the loading
        // dialog.
        private fun goToCloudService(context: CloudJumpActivity) {
            context.buyCloudService()
        }

        private fun goToCloudServiceLater(context: CloudJumpActivity) {
            context.buyCloudService()
        }

        private fun buyCloudServiceAndDismissProgress(context: CloudJumpActivity) {
            context.buyCloudService()
            if (context.progress_dialog != null && context.progress_dialog!!.isShowing) {
                context.progress_dialog!!.dismiss()
                context.progress_dialog = null
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreate()
    }

    /**
     * Order matters: isstart is set before registration so that early callbacks are not dropped,
     * and device and manager are checked before any use of device!!.
     */
    fun onCreate() {
        setContentView(View(this))
        val parseColor = Color.parseColor("#00000000")
        ImmersionBar.with(this).fitsSystemWindows(true)
            .statusBarColorInt(parseColor)
            .navigationBarColorInt(Color.BLACK) //设置导航栏颜色
            .autoDarkModeEnable(true).init()
        isstart = 1
        val intent = intent
        if (intent != null) {
            DID = intent.getStringExtra("did")
            market = intent.getStringExtra("market")
            from = intent.getStringExtra("from")
        }
        // OWN.own().getHost(DID) gives null for an unknown or missing did, which makes onCreate
        // show init_fail and finish.
        device = OWN.own().getHost(DID)
        manager = IpCamManager.getInstance()
        if (manager == null || device == null) {
            IoCtrl.showSharedDialog(this, getString(R.string.init_fail))
            finish()
            return
        }
        if (manager != null) {
            manager!!.setIpCamInterFace(this)
        }

        // Only a camera already in state 2 that needs a login takes the request path. Every other
        // state opens cloud storage immediately.
        if (device!!.online == 2 && !DeviceTypeUtil.isNoLoginDevice(device!!)) {
            progress_dialog = ProgressDialogMesg(
                this,
                getString(R.string.dialog_loading),
                false,
                6
            )
            progress_dialog!!.show()
            // When the dialog is closed, the activity finishes unless the camera has reached state
            // 2, so a dismissed dialog after a failed connection does not leave a blank screen
            // behind.
            progress_dialog!!.setDismissListener {
                if (device!!.online != 2) {
                    finish()
                }
            }
            val dataPsd = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent()
            val cmdHead = CMD_Head(DID, 0, 816, dataPsd)
            manager!!.sendCmd(cmdHead)
            isSendCmd = true
            // If no reply finishes the activity within 6000 ms, the EndCode message finishes it,
            // provided isstart is still non-zero.
            handler.sendEmptyMessageDelayed(EndCode, 6000)
            return
        }
        buyCloudService()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // isstart is cleared before unregistering, so messages already queued in the handler are
        // ignored after destruction.
        isstart = 0
        if (manager != null) {
            manager!!.removeIpCamInterFace(this)
        }
    }

    override fun onBackPressed() {
        back()
    }

    private fun back() {
        finish()
    }

    // 购买云存储
    private fun buyCloudService() {
        // The updating flag from a successful firmware request blocks entry and shows a tip
        // instead. Otherwise every branch starts CloudStorageActivity with the same four extras:
        // did, deviceType, market and from.
        if (Prefs.getBoolean("$DID" + "updating")) {
            onTip(getString(R.string.camera_updataing_hint))
            finish()
        } else if (isHas) {
            if (isNew) {
                val intent = Intent(
                    this,
                    CloudStorageActivity::class.java
                )
                intent.putExtra("did", device!!.did)
                intent.putExtra("deviceType", device!!.dev_type)
                intent.putExtra("market", market)
                intent.putExtra("from", from)
                startActivity(intent)
                finish()
            } else {
                var msg = getString(R.string.firmware_version_updata_hint2)
                when (device!!.cloudstatus) {
                    "-1", "0", "-4" -> msg = getString(R.string.firmware_version_updata_hint)
                }
                if (isHasNet) {
                    val intent = Intent(
                        this,
                        CloudStorageActivity::class.java
                    )
                    intent.putExtra("did", device!!.did)
                    intent.putExtra("deviceType", device!!.dev_type)
                    intent.putExtra("market", market)
                    intent.putExtra("from", from)
                    startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(
                        this,
                        CloudStorageActivity::class.java
                    )
                    intent.putExtra("did", device!!.did)
                    intent.putExtra("deviceType", device!!.dev_type)
                    intent.putExtra("market", market)
                    intent.putExtra("from", from)
                    startActivity(intent)
                    finish()
                }
            }
        } else {
            val intent = Intent(
                this,
                CloudStorageActivity::class.java
            )
            intent.putExtra("did", device!!.did)
            intent.putExtra("deviceType", device!!.dev_type)
            intent.putExtra("market", market)
            intent.putExtra("from", from)
            startActivity(intent)
            finish()
        }
        finish()
    }

    /**
     * The connect result becomes msg.what and the reply bytes are null, so only the what 0, 1, 2
     * and 3 branches apply to it.
     */
    override fun onConnect(p2p_action_response: P2p_Action_Response?) {
        if (p2p_action_response != null) {
            val did = p2p_action_response.did
            val b = Bundle()
            b.putString("did", did)
            b.putByteArray("resp", null)
            val msg = handler.obtainMessage()
            msg.what = p2p_action_response.ret_Connect
            msg.data = b
            handler.sendMessage(msg)
        }
    }

    /**
     * The first ioCtrlType becomes msg.what and the command data becomes "resp". For example, a
     * reply of type 16 carries the password status bytes.
     */
    override fun onCmdIn(p2p_action_response: P2p_Action_Response?) {
        if (p2p_action_response != null) {
            val ret_cmd = p2p_action_response.ret_CmdIn
            val resp = ret_cmd.data
            val types = ret_cmd.ioCtrlType
            val did = p2p_action_response.did
            val b = Bundle()
            b.putString("did", did)
            b.putByteArray("resp", resp)
            val msg = handler.obtainMessage()
            msg.what = types[0]
            msg.data = b
            handler.sendMessage(msg)
        }
    }

    override fun onCmdOut(p2p_action_response: P2p_Action_Response?) {}
    /**
     * Returns true only for online 2. States 1, 3 and 0 show a message and return false, and any
     * other state returns false silently. The state-3 dialog uses this activity rather than the
     * given context.
     */
    fun checkHostState(context: Context, host: CameraMate): Boolean {
        if (host.online == 2) {
            return true
        } else if (host.online == 1) {
            IoCtrl.showSharedDialog(
                context,
                context.getString(R.string.connstus_connecting)
            )
        } else if (host.online == 3) {
            val hintDialog = HintDialog.getInstance()
            hintDialog.showDialog(
                this,
                getString(R.string.dialog_hint),
                getString(R.string.real_ac_rebang),
                getString(R.string.ok)
            ) { hintDialog.dismiss() }
        } else if (host.online == 0) {
            IoCtrl.showSharedDialog(
                context,
                context.getString(R.string.connstus_disconnect)
            )
        }
        return false
    }


    private fun onTip(tip: String) {
        val activity = this@CloudJumpActivity
        // Posts Opera.CloudClose on EventBus2, shows the tip, and after 3000 ms dismisses it and
        // finishes. The delayed finish also runs if the activity was already finished in the
        // meantime.
        EventBus2.of(activity).post(Opera.CloudClose())
        val hintDialog = HintDialog.getInstance()
        hintDialog.showTip(activity, tip)
        Handler().postDelayed({
            hintDialog.dismiss()
            finish()
        }, 3000)
    }

    override fun onLanSearch(arrayList: ArrayList<LanSearchData>?) {}
    override fun onVideo(p2p_action_response: P2p_Action_Response?) {}

    /**
     * True for exactly seven device types (18, 1022, 2022, 21022, 31022, 41022 and 1025) and false
     * for any other value.
     */
    private fun isHasVersion(type: Int): Boolean {
        return type == 18
                || type == 1022
                || type == 2022
                || type == 21022
                || type == 31022
                || type == 41022
                || type == 1025
    }
}
