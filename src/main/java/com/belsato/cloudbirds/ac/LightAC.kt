/*
 * Screen that shows and changes the LED mode of one camera and, in mode 2, its list of timed light
 * schedules. Startup reads a camera id and a starting mode from the intent and registers this
 * activity with IpCamManager. It then either draws the given mode or asks the device for it. Mode
 * taps, schedule dialogs and list rows (through EventBus2 events) send CMD_Head commands through
 * the manager. Connect and incoming-command callbacks become Messages that handler processes on
 * the main thread, updating the CameraMate, the mode views and mates. Schedule edits wait in
 * select and reach mates only after the device reports success.
 */
package com.belsato.cloudbirds.ac

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.adapter.LightAdapter
import com.belsato.cloudbirds.ui.dialog.LightDialog
import com.belsato.cloudbirds.ui.dialog.old.HintDialog
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.Decoration
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.OWN
import com.belsato.own.app.Opera
import com.belsato.own.box.ByteUtil
import com.belsato.own.box.DateUtil
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LedCmd
import com.belsato.own.box.LoadingUtil
import com.belsato.own.box.view.hide
import com.belsato.own.box.ext.onKey
import com.belsato.own.box.view.show
import com.belsato.own.md.db.Device
import com.belsato.own.md.mate.CameraMate
import com.belsato.own.md.mate.Light
import com.ixrelor.ipcam.lib.control.CMD_Head
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.ixrelor.ipcam.lib.control.LanSearchData
import com.ixrelor.ipcam.lib.control.P2p_Action_Response
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.DecimalFormat
import java.util.Collections

class LightAC : BaseAC(), IpCamInterFace {

    /**
     * Schedules shown by the adapter, kept sorted with Light.LightComparator; the add button is
     * disabled once it holds 8.
     */
    private val mates = ArrayList<Light>()
    private var camera: CameraMate? = null
    private var select: Light? = null
    private var manager: IpCamManager? = null
    /**
     * Current LED mode as this screen tracks it: 1, 2 and 3 are set by onRay, onColor and onAuto,
     * while 0 means not yet known and makes onCheck query the device.
     */
    private var mode = 0
    /**
     * Mode in effect just before the last set-mode request, used by the 33127 failure branch to
     * redraw it.
     */
    private var recordMode = 0

    override fun onCreate() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.ac_light)
        // Registers on the activity's EventBus2 bus so the two onLight subscribers receive dialog
        // and list events; onDestroy unregisters it.
        EventBus2.getBus(this).register(this)
    }

    /**
     * Looks up the camera by the intent's did; if no extras, no did or no matching host, camera
     * stays null and the screen closes after a failure message.
     */
    override fun onData(state: Bundle?) {
        if (intent.extras != null) {
            mode = intent.extras!!.getInt("mode")
            val did = intent.extras!!.getString("did")
            if (did != null) {
                camera = OWN.own().getHost(did)
            }
        }
        manager = IpCamManager.getInstance()
        if (manager == null || camera == null) {
            IoCtrl.showSharedDialog(this, getString(R.string.init_fail))
            finish()
        } else {
            // Routes connect and command callbacks to this activity; onList then asks for the
            // schedule list, but only if the camera is already at online state 2.
            manager!!.setIpCamInterFace(this)
            onList()
        }
    }

    override fun onData() {
        acLightTitle.onData(R.string.ac_light_title)
        acLightTitle.onBack(this)
        acLightTitle.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        acLightTitle.backView.setImageResource(R.mipmap.add_dev_back)
        // First access of the lazy adapter here creates it over mates, so later changes to mates
        // only need notifyDataSetChanged.
        acLightRecycler.adapter = adapter
        acLightRecycler.addItemDecoration(Decoration(this, 2))
        acLightRecycler.layoutManager = LinearLayoutManager(this)
        // Each mode tap goes through onCheck: with a known mode it sends the new mode (setData
        // true) and redraws; with mode 0 it sends a mode query instead and the tap itself is not
        // applied.
        this.acLightRay.setOnClickListener {
            onCheck {
                onRay(true, true)
            }
        }
        this.acLightAuto.setOnClickListener {
            onCheck {
                onAuto(true, true)
            }
        }
        this.acLightColor.setOnClickListener {
            onCheck {
                onColor(true, true)
            }
        }
        acLightAdd.setOnClickListener {
            // Channel -1 tells the dialog's result event that this is a new schedule, which
            // onLight(Opera.LightDialog) turns into an add.
            LightDialog(this, this.mates, -1, true, DateUtil.getCurrentHour(), DateUtil.getCurrentMinute())
        }
        // Initial mode from the intent: 1 to 3 are only drawn (both flags false, so nothing is
        // sent and mode is unchanged), 0 triggers a device query, and any other value closes the
        // screen.
        when (this.mode) {
            0 -> {
                onCheck()
            }
            1 -> {
                onRay(false, false)
            }
            2 -> {
                onColor(false, false)
            }
            3 -> {
                onAuto(false, false)
            }
            else -> {
                IoCtrl.showSharedDialog(this, getString(R.string.ac_light_warn))
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Unregisters the bus and detaches from the shared manager before super, so neither source
        // calls into a destroyed activity.
        EventBus2.getBus(this).unregister(this)
        if (manager != null) {
            manager!!.removeIpCamInterFace(this)
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLight(event: Opera.LightView) {
        // event.position indexes mates directly, so it must match the adapter's current order.
        val mate = this.mates[event.position]
        if (event.isDelete) {
            // The delete request is sent from select; mates keeps the entry until the 39206 reply
            // reports success and removes it there.
            this.select = mate.onCopy()
            // action 2: delete
            this.select!!.action = 2
            onEdit(this.select!!)
        } else {
            LightDialog(this, this.mates, mate.channel, mate.mode, mate.hour, mate.minute)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLight(event: Opera.LightDialog) {
        // Disabled results are ignored; channel below 0 marks a new schedule and any other value
        // edits the schedule on that channel.
        if (event.enable) {
            if (event.channel < 0) {
                this.select = Light()
                this.select!!.use = true
                this.select!!.mode = event.isOpen
                // A new schedule takes the lowest free channel from onCountIndex.
                this.select!!.channel = onCountIndex()
                this.select!!.hour = event.hour
                this.select!!.minute = event.minute
                val format = DecimalFormat("00")
                // DecimalFormat("00") pads to two digits: hour 7 and minute 5 give "07:05".
                this.select!!.time = "${(format.format(event.hour))}:${format.format(event.minute)}"
                // action 1: add
                this.select!!.action = 1
                onEdit(this.select!!)
            } else {
                this.select = Light()
                this.select!!.use = true
                this.select!!.mode = event.isOpen
                this.select!!.channel = event.channel
                this.select!!.hour = event.hour
                this.select!!.minute = event.minute
                val format = DecimalFormat("00")
                this.select!!.time = "${(format.format(event.hour))}:${format.format(event.minute)}"
                // action 0: update
                this.select!!.action = 0
                onEdit(this.select!!)
            }
        }
    }

    /**
     * The connect result code becomes msg.what (handled as 0 to 3 in handler) and resp is left
     * null.
     */
    override fun onConnect(response: P2p_Action_Response?) {
        if (response != null) {
            val did = response.did
            val bundle = Bundle()
            bundle.putString("did", did)
            bundle.putByteArray("resp", null)
            val msg = handler.obtainMessage()
            msg.what = response.ret_Connect
            msg.data = bundle
            handler.sendMessage(msg)
        }
    }

    override fun onVideo(response: P2p_Action_Response?) {

    }

    /**
     * Forwards an incoming command to handler, with the first element of ioCtrlType as msg.what
     * and the payload bytes under "resp".
     */
    override fun onCmdIn(response: P2p_Action_Response?) {
        if (response != null) {
            val io_fo = response.ret_CmdIn
            val data = io_fo.data
            val type = io_fo.ioCtrlType
            val did = response.did
            val bundle = Bundle()
            bundle.putString("did", did)
            bundle.putByteArray("resp", data)
            val msg = handler.obtainMessage()
            msg.what = type[0]
            msg.data = bundle
            handler.sendMessage(msg)
        }
    }

    override fun onCmdOut(response: P2p_Action_Response?) {

    }

    override fun onLanSearch(list: ArrayList<LanSearchData>?) {

    }

    /**
     * Returns true only when the camera's online state is 2; states 1, 3 and 0 each show their own
     * message and return false, and any other state, such as 5, returns false silently. Throws if
     * camera is null.
     */
    fun checkHostState(): Boolean {
        return when {
            this.camera!!.online == 2 -> {
                true
            }
            this.camera!!.online == 1 -> {
                IoCtrl.showSharedDialog(this, getString(R.string.connstus_connecting))
                false
            }
            this.camera!!.online == 3 -> {
                val hintDialog = HintDialog.getInstance()
                hintDialog.show(this, getString(R.string.dialog_hint), getString(R.string.real_ac_rebang), getString(R.string.ok)) {
                    hintDialog.dismiss()
                }
                false
            }
            else -> {
                when {
                    this.camera!!.online == 0 -> {
                        IoCtrl.showSharedDialog(this, getString(R.string.connstus_disconnect))
                    }
                }
                false
            }
        }
    }

    private val adapter: LightAdapter by lazy {
        LightAdapter(this, mates)
    }

    /**
     * Created as a field, so the Handler binds to the looper of the thread constructing the
     * activity, the main thread, and device callbacks are handled there whatever thread delivered
     * them.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val bundle = msg.data
            val data = bundle.getByteArray("resp")
            val did = bundle.getString("did") ?: return
            // Messages are applied to whichever host matches their did, not only this screen's
            // camera; messages without a did or for an unknown host are dropped.
            val mate = OWN.own().getHost(did) ?: return
            when (msg.what) {
                0 -> {
                    mate.online = 0
                }
                1 -> {
                    mate.online = 1
                }
                // Connect code 2 marks the host as state 1 and sends the host's pw packed with an
                // int under command 16: the user ID for own devices, 0 for shared ones.
                2 -> {
                    mate.online = 1
                    if (!mate.isShareDevice) {
                        var bytes = mate.pw.toByteArray()
                        bytes = IoCtrl.BytesIntPacket.packBytesInt(bytes, OWN.own().getUserID())
                        val cmd = CMD_Head(did, 0, 16, bytes)
                        manager?.sendCmd(cmd)
                    } else {
                        var bytes = mate.pw.toByteArray()
                        bytes = IoCtrl.BytesIntPacket.packBytesInt(bytes, 0)
                        val cmd = CMD_Head(did, 0, 16, bytes)
                        manager?.sendCmd(cmd)
                    }
                }
                3 -> {
                    onKey("DEV_WRONGPWD")
                    mate.online = 3
                    val hintDialog = HintDialog.getInstance()
                    hintDialog.show(this@LightAC, getString(R.string.dialog_hint), getString(R.string.real_ac_rebang), getString(R.string.ok)) {
                        hintDialog.dismiss()
                    }
                }
                // Reply to command 16: an int of 0 at offset 0 with data present moves the host to
                // state 2 and reads the feature flag bits from the payload.
                16 -> {
                    val ret = ByteUtil.readIntAt(data, 0)
                    if (ret == 0 && data != null) {
                        mate.online = 2
                        if (mate.isWrongPwd) {
                            mate.isWrongPwd = false
                            // Clears the wrong-password mark and saves the current id, pw and
                            // access through Device.onKey.
                            Device.onKey(mate.id, mate.pw, mate.access)
                        }
                        // byte 8 holds the device feature flags
                        if (data[11].toInt() and 0x01 == 0x01) {
                            mate.isSupportMonthFlag = true
                        }
                        // Bits 0x01 to 0x40 are written both ways on every login.
                        mate.isSupportPlanFlag = data[8].toInt() and 0x01 == 0x01
                        mate.isResetFlag = data[8].toInt() and 0x02 == 0x02
                        mate.isRulerViewFlag = data[8].toInt() and 0x04 == 0x04
                        mate.isCloudRecordFlag = data[8].toInt() and 0x08 == 0x08
                        mate.isLEDTime = data[8].toInt() and 0x10 == 0x10
                        if (data[8].toInt() and 0x20 == 0x20) {
                            mate.isLEDView = true
                        } else {
                            mate.isLEDView = false
                        }
                        if (data[8].toInt() and 0x40 == 0x40) {
                            mate.isMobPush = true
                        } else {
                            mate.isMobPush = false
                        }
                        // Only when the reply is for this screen's camera does it show the
                        // connected message and reload the schedule list.
                        if (did == camera!!.did) {
                            IoCtrl.showSharedDialog(this@LightAC, getString(R.string.connstus_connected))
                            onList()
                        }
                    } else {
                        // Result 3 sets state 5; for this screen's camera it shows the max-number
                        // message and returns before the hint dialog. Any other non-zero result
                        // sets state 3, marks a wrong password and disconnects the host.
                        if (ret == 3) {
                            mate.online = 5
                        } else {
                            mate.isWrongPwd = true
                            mate.online = 3
                            manager!!.disConnect(mate.did)
                        }
                        if (ret == 3) {
                            if (did == camera!!.did) {
                                IoCtrl.showSharedDialog(this@LightAC, getString(R.string.connstus_max_number))
                                return
                            }
                        }
                        val hintDialog = HintDialog.getInstance()
                        hintDialog.show(this@LightAC, getString(R.string.dialog_hint), getString(R.string.real_ac_rebang), getString(R.string.ok)) {
                            hintDialog.dismiss()
                        }
                    }
                }
                // Device mode answer: 1, 2 and 3 redraw with setMode true and setData false, so
                // mode is updated without sending anything back; any other value closes the
                // screen.
                33125 -> {
                    LoadingUtil.dismiss()
                    when (ByteUtil.readIntAt(data, 0)) {
                        1 -> {
                            onRay()
                        }
                        2 -> {
                            onColor()
                        }
                        3 -> {
                            onAuto()
                        }
                        else -> {
                            IoCtrl.showSharedDialog(this@LightAC, getString(R.string.ac_light_warn))
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                            finish()
                        }
                    }
                }
                33127 -> {
                    LoadingUtil.dismiss()
                    if (ByteUtil.readIntAt(data, 0) == 0) {
                        IoCtrl.showSharedDialog(this@LightAC, getString(R.string.host_setting_success))
                        // With the LED-time feature, isLEDView follows whether the new mode is 2;
                        // on failure, recordMode 0 matches no branch below, so mode keeps the
                        // value the tap set.
                        if (mate.isLEDTime) {
                            mate.isLEDView = this@LightAC.mode == 2
                        }
                    } else {
                        IoCtrl.showSharedDialog(this@LightAC, getString(R.string.host_setting_fail))
                        // restore the mode shown before the failed change
                        when (recordMode) {
                            1 -> {
                                onRay()
                            }
                            2 -> {
                                onColor()
                            }
                            3 -> {
                                onAuto()
                            }
                        }
                    }
                    // Posted on success and failure alike, carrying mode after any redraw above.
                    EventBus2.getBus(this@LightAC).post(Opera.HostSettingLEDMode(this@LightAC.mode))
                }
                39208 -> {
                    LoadingUtil.dismiss()
                    // A null light list leaves mates and the views untouched; otherwise the list
                    // is replaced, sorted and the add button is enabled only while fewer than 8
                    // entries exist.
                    val schedule = IoCtrl.LightSchedule(data)
                    val hours = schedule.lights
                    if (hours != null) {
                        mates.clear()
                        if (hours.isEmpty()) {
                            acLightAdd.isEnabled = true
                            onRefresh()
                        } else {
                            mates.addAll(hours)
                            Collections.sort(mates, Light.LightComparator())
                            acLightAdd.isEnabled = mates.size < 8
                            onRefresh()
                        }
                    }
                }
                39206 -> {
                    LoadingUtil.dismiss()
                    if (ByteUtil.readIntAt(data, 0) == 0) {
                        IoCtrl.showSharedDialog(this@LightAC, getString(R.string.host_setting_success))
                        when (select!!.action) {
                            // update
                            0 -> {
                                // Update is remove plus add, then a sort; both remove and the
                                // later contains checks go through Light's equals, so which stored
                                // entry matches select depends on that method.
                                mates.remove(select!!)
                                mates.add(select!!)
                                Collections.sort(mates, Light.LightComparator())
                                onRefresh()
                            }
                            // add
                            1 -> {
                                mates.add(select!!)
                                Collections.sort(mates, Light.LightComparator())
                                // After an add at the eighth schedule, the add button turns off.
                                acLightAdd.isEnabled = mates.size < 8
                                onRefresh()
                            }
                            // delete
                            2 -> {
                                mates.remove(select!!)
                                Collections.sort(mates, Light.LightComparator())
                                acLightAdd.isEnabled = true
                                onRefresh()
                            }
                        }
                    } else {
                        IoCtrl.showSharedDialog(this@LightAC, getString(R.string.host_setting_fail))
                    }
                }
            }
        }
    }

    /**
     * Queries the schedule list only when the camera has the LED-time feature and is at state 2;
     * otherwise nothing is sent and no loading indicator is shown.
     */
    private fun onList() {
        if (this.camera!!.isLEDTime) {
            if (this.camera!!.online == 2) {
                LoadingUtil.show(this)
                val bytes = IoCtrl.IntPacket8.packInt(0)
                val cmd = CMD_Head(camera!!.did, 0, 39207, bytes)
                manager!!.sendCmd(cmd)
            }
        }
    }

    // first channel from 1 to 8 that no schedule uses yet
    private fun onCountIndex(): Int {
        // Example: channels 1, 2 and 4 in use returns 3. An empty list returns 1. If all of 1 to 8
        // are taken, no slot is found and 1 is returned.
        var index = 1
        if (mates.isNotEmpty()) {
            // Only channel is set on temp, so contains finds a match through Light's equals.
            val temp = Light()
            for (point in 1..8) {
                temp.channel = point
                if (!mates.contains(temp)) {
                    index = point
                    break
                }
            }
        }
        return index
    }

    /**
     * Nothing is sent unless checkHostState passes; the loading indicator is dismissed by the
     * 39206 branch in handler.
     */
    private fun onEdit(select: Light) {
        if (checkHostState()) {
            LoadingUtil.show(this)
            val bytes = IoCtrl.LightPacket.packLight(select)
            val cmd = CMD_Head(camera!!.did, 0, 39205, bytes)
            manager!!.sendCmd(cmd)
        }
    }

    /**
     * Defaults to an empty action, so onData's mode-0 case only sends the query. The query goes
     * out only while mode is outside 1 to 3.
     */
    private fun onCheck(code: () -> Unit = {}) {
        if (checkHostState()) {
            if (mode in 1..3) {
                code()
            } else {
                LoadingUtil.show(this)
                val bytes = LedCmd.QueryCmd.pack(0)
                val cmd = CMD_Head(camera!!.did, 0, 33124, bytes)
                manager!!.sendCmd(cmd)
            }
        }
    }

    /**
     * setData sends the new mode and saves the previous one in recordMode; setMode updates mode.
     * Clicks pass (true, true), the intent path passes (false, false), and handler redraws use
     * (true, false).
     */
    private fun onRay(setMode: Boolean = true, setData: Boolean = false) {
        if (setData) {
            LoadingUtil.show(this)
            recordMode = mode
            val bytes = LedCmd.SetModeCmd.pack(1)
            val cmd = CMD_Head(camera!!.did, 0, 33126, bytes)
            manager!!.sendCmd(cmd)
        }
        if (setMode) {
            mode = 1
        }
        acLightRayChoose.setImageResource(R.mipmap.r_cb_y)
        acLightAutoChoose.setImageResource(R.mipmap.r_cb_n)
        acLightColorChoose.setImageResource(R.mipmap.r_cb_n)
        acLightColor.setBackgroundResource(R.drawable.shape_white_10)
        // Ray mode hides the schedule area regardless of the LED-time feature.
        acLightAddLayout.hide()
        acLightRecycler.hide()
        rlist_ll.hide()
    }

    private fun onAuto(setMode: Boolean = true, setData: Boolean = false) {
        if (setData) {
            LoadingUtil.show(this)
            recordMode = mode
            val bytes = LedCmd.SetModeCmd.pack(3)
            val cmd = CMD_Head(camera!!.did, 0, 33126, bytes)
            manager!!.sendCmd(cmd)
        }
        if (setMode) {
            mode = 3
        }
        acLightRayChoose.setImageResource(R.mipmap.r_cb_n)
        acLightAutoChoose.setImageResource(R.mipmap.r_cb_y)
        acLightColorChoose.setImageResource(R.mipmap.r_cb_n)
        acLightColor.setBackgroundResource(R.drawable.shape_white_10)
        acLightAddLayout.hide()
        acLightRecycler.hide()
        rlist_ll.hide()
    }

    /**
     * Unlike onRay and onAuto, the send and the schedule views are skipped when camera is null.
     */
    private fun onColor(setMode: Boolean = true, setData: Boolean = false) {
        if (setData) {
            LoadingUtil.show(this)
            recordMode = mode
            val bytes = LedCmd.SetModeCmd.pack(2)
            if (camera != null) {
                val cmd = CMD_Head(camera!!.did, 0, 33126, bytes)
                manager!!.sendCmd(cmd)
            }
        }
        if (setMode) {
            mode = 2
        }
        acLightRayChoose.setImageResource(R.mipmap.r_cb_n)
        acLightAutoChoose.setImageResource(R.mipmap.r_cb_n)
        acLightColorChoose.setImageResource(R.mipmap.r_cb_y)
        if (camera != null) {
            // The schedule list and add area appear only in this mode and only with the LED-time
            // feature; onRefresh then hides the list again if mates is empty.
            if (camera!!.isLEDTime) {
                acLightColor.setBackgroundResource(R.drawable.shape_default_top)
                acLightAddLayout.show()
                acLightRecycler.show()
                rlist_ll.show()
                onRefresh()
            } else {
                acLightColor.setBackgroundResource(R.drawable.shape_white_10)
                acLightAddLayout.hide()
                acLightRecycler.hide()
                rlist_ll.hide()
            }
        }
    }

    /**
     * Refreshes the adapter and shows the list area only when at least one schedule exists.
     */
    private fun onRefresh() {
        this.adapter.notifyDataSetChanged()
        if (this.mates.isEmpty()) {
            rlist_ll.hide()
            acLightRecycler.hide()
            this.acLightAddLayout.setBackgroundResource(R.drawable.shape_setting_around)
        } else {
            rlist_ll.show()
            acLightRecycler.show()
            this.acLightAddLayout.setBackgroundResource(R.drawable.shape_setting_around)
        }
    }
}

/**
 * Each property calls findViewById on every access rather than caching the view; they work on any
 * Activity but are visible only in this file.
 */
private val android.app.Activity.acLightAdd get() = findViewById<android.view.View>(R.id.acLightAdd)
private val android.app.Activity.acLightAddLayout get() = findViewById<android.widget.FrameLayout>(R.id.acLightAddLayout)
private val android.app.Activity.acLightAuto get() = findViewById<android.view.View>(R.id.acLightAuto)
private val android.app.Activity.acLightAutoChoose get() = findViewById<android.widget.ImageView>(R.id.acLightAutoChoose)
private val android.app.Activity.acLightColor get() = findViewById<android.view.View>(R.id.acLightColor)
private val android.app.Activity.acLightColorChoose get() = findViewById<android.widget.ImageView>(R.id.acLightColorChoose)
private val android.app.Activity.acLightRay get() = findViewById<android.view.View>(R.id.acLightRay)
private val android.app.Activity.acLightRayChoose get() = findViewById<android.widget.ImageView>(R.id.acLightRayChoose)
private val android.app.Activity.acLightRecycler get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.acLightRecycler)
private val android.app.Activity.acLightTitle get() = findViewById<com.belsato.cloudbirds.ui.other.TitleView>(R.id.acLightTitle)
private val android.app.Activity.rlist_ll get() = findViewById<android.view.View>(R.id.rlist_ll)
