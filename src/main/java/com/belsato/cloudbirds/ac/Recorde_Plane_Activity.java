/*
 * Lets the user pick a start and end time, as an hour plus a quarter hour, for one timer recording
 * plan on a camera. It checks that time against the other plans in RecordModeActivity.list and
 * sends add, update or delete commands through the shared IpCamManager. Callbacks from the manager
 * (onConnect, onCmdIn) are packed into Messages carrying "did" and "resp" and posted to handler,
 * which switches on the code, updates the host's state and finishes with RESULT_OK on success. The
 * "fromindex" extra picks add mode (0) or edit mode (1). In edit mode "curindex" picks the list
 * entry that prefills the times and gets the new times after a successful edit.
 */
package com.belsato.cloudbirds.ac;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.dialog.old.RecordPlanDialog;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.OWN;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.gyf.immersionbar.ImmersionBar;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;

public class Recorde_Plane_Activity extends AppCompatActivity implements View.OnClickListener, IpCamInterFace {

    private TextView tv_title;

    private Button btn_del_plan;
    /**
     * Camera id read from the "_did" extra. The handler compares each reply's did against it, so
     * only replies for this camera close the progress dialog.
     */
    private String DID;
    /**
     * Host looked up by DID in onCreate. checkHostState reads its online code before a delete is
     * sent.
     */
    private CameraMate hostDevBean;
    private IpCamManager m_IpCamManager;
    /**
     * Non-null while a request waits for its reply. The handler cases dismiss it and set it to
     * null, and a later reply skips it.
     */
    private ProgressDialogMesg progress_dialog;

    /**
     * 25 hour labels, 00 through 24, each followed by the localized hour suffix.
     */
    private final ArrayList<String> options1Items = new ArrayList<>();//小时
    /**
     * 24 hour labels, 00 through 23.
     */
    private final ArrayList<String> options11Items = new ArrayList<>();//小时
    /**
     * Four minute labels: 00, 15, 30 and 45.
     */
    private final ArrayList<String> options2Items = new ArrayList<>();//分钟
    /**
     * Picker positions handed to RecordPlanDialog. The minute position counts quarter hours, so
     * the minute is the position times 15.
     */
    private int starthourindex = 0;
    private int starminindex = 0;

    private int endhourindex = 0;
    private int endminindex = 0;

    private LinearLayout start_recode;
    private LinearLayout end_recode;
    private TextView start_record_time;
    private TextView end_record_time;
    private final int curcnt = 0;

    private int fromindex = 0;//1时从编辑来 0为从增加来
    /**
     * -1 means no list entry is selected. onOther's overlap check and the delete action both test
     * curindex >= 0.
     */
    private int curindex = -1;

    /**
     * -1 means not chosen yet, and onOther rejects any negative value. The chosen values are hours
     * 0..23 or minutes 0, 15, 30 and 45, which all fit in a byte.
     */
    private byte starthour = -1;
    private byte startmin = -1;

    private byte endhour = -1;
    private byte endmin = -1;

    /**
     * One field is shared by the start picker and the end picker. It is set to null on dismiss, so
     * each button callback checks it before reading the selection.
     */
    RecordPlanDialog dialogRecodePlan = null;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread. So the dialog and UI work below runs there whichever thread calls onConnect or
     * onCmdIn.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // resp is null for connection messages, because onConnect puts null. Only cases 16,
            // 33141 and 33143 read it.
            byte[] resp   = bundle.getByteArray("resp");
            String did    = bundle.getString ("did" );

            // The host is looked up by the message's did, not by DID, so any known host's state is
            // updated. Messages for an unknown did are dropped.
            CameraMate dev = OWN.own().getHost(did);
            if(dev == null) {
                return;
            }

            // msg.what is either the connect result from onConnect or the first ioCtrlType from
            // onCmdIn. online codes used here: 0 disconnected, 1 connecting, 2 ready, 3 wrong
            // password, 5 over the connection limit.
            switch (msg.what) { // check response
                case 0: {
                    dev.online = 0;
                }
                break;
                case 1: {
                    dev.online = 1;
                }
                break;
                // The link is up: command 16 is sent with the device password packed with the user
                // ID, or with 0 for a shared device. Its reply arrives as case 16.
                case 2: {
                    dev.online = 1;
                    if (!dev.isShareDevice) {
                        CMD_Head cmdHead = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(dev.pw.getBytes(), OWN.own().getUserID()));
                        m_IpCamManager.sendCmd(cmdHead);
                    } else {
                        CMD_Head cmdHead = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(dev.pw.getBytes(), 0));
                        m_IpCamManager.sendCmd(cmdHead);
                    }
                }
                break;
                case 16:
                    // The first int is the status. 0 means accepted. 3 sets online to 5. Any other
                    // value marks a wrong password, sets online to 3 and disconnects.
                    int i = ByteUtil.readIntAt(resp,0);
                    if (i == 0){
                        if (dev.isWrongPwd){
                            dev.isWrongPwd = false;
                            // Once the password works again, the flag is cleared and the id and
                            // password go to Device.onKey.
                            Device.onKey(dev.id,dev.pw);
                        }
                        // Bit 0 of byte 11 can only set the month flag. Unlike the byte 8 flags
                        // below, it is never cleared here.
                        if ((resp[11] & 1) == 1){
                            dev.isSupportMonthFlag = true;
                        }
                        // Byte 8 carries one feature bit per flag (1, 2, 4, 8, 0x10, 0x20, 0x40).
                        // Each flag is set when its bit is 1 and cleared when it is 0.
                        dev.isSupportPlanFlag = (resp[8] & 1) == 1;
                        // For example, resp[8] = 0x25 (1 + 4 + 0x20) sets isSupportPlanFlag,
                        // isRulerViewFlag and isLEDView, and clears the other four flags.
                        dev.isResetFlag = (resp[8] & 2) == 2;
                        dev.isRulerViewFlag = (resp[8] & 4) == 4;
                        dev.isCloudRecordFlag = (resp[8] & 8) == 8;
                        dev.isLEDTime = (resp[8] & 0x10) == 16;
                        if ((resp[8] & 0x20) == 32){
                            dev.isLEDView = true;
                        }else {
                            dev.isLEDView = false;
                        }

                        if ((resp[8] & 64) == 64){
                            dev.isMobPush = true;
                        }else {
                            dev.isMobPush = false;
                        }
                        // online 2 marks the host ready. checkHostState requires this value before
                        // it allows a delete.
                        dev.online = 2;

                        // Only a reply for this screen's camera, with a request pending, closes
                        // the dialog and shows the connected message.
                        if ( did.equals(DID) ) {
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                                IoCtrl.showSharedDialog(Recorde_Plane_Activity.this, getString(R.string.connstus_connected));
                            }
                        }
                    }
                    else {
                        if ( i == 3 ) {
                            dev.online = 5;
                        }
                        else {
                            dev.isWrongPwd = true; //密码错误
                            dev.online = 3;
                            m_IpCamManager.disConnect(dev.did);
                        }

                        if (did.equals(DID)) {

                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                                if (i == 3) {
                                    IoCtrl.showSharedDialog(Recorde_Plane_Activity.this, getString(R.string.connstus_max_number));
                                } else {
                                    HintDialog hintDialog = HintDialog.getInstance();
                                    hintDialog.show(Recorde_Plane_Activity.this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), v -> hintDialog.dismiss());
                                }
                            }
                        }
                    }
                    break;

                // Reply to the 33140 request that onConnect... onOther sends for both add and
                // edit. A first int of 0 means success.
                case 33141:

                    if (progress_dialog != null)
                    {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }

                    // In add mode a success just finishes with RESULT_OK, and the shared list is
                    // not changed here.
                    if (fromindex == 0) //从增加设置来
                    {

                        int result = ByteUtil.readIntAt(resp,0);

                        if (result == 0) {
                            IoCtrl.showSharedDialog(Recorde_Plane_Activity.this, getString(R.string.add_success));
                            setResult(RESULT_OK);
                            Recorde_Plane_Activity.this.finish();
                        } else {
                            IoCtrl.showSharedDialog(Recorde_Plane_Activity.this, getString(R.string.add_fail));
                        }
                    }
                    else { //从编辑来
                        int result = ByteUtil.readIntAt(resp,0);
                        Log.i("BelsaTo", "IOTYPE_USER_IPCAM_ADD_TIMER_PLAN_RESP:" + result);

                        if (result == 0) {
                            IoCtrl.showSharedDialog(Recorde_Plane_Activity.this, getString(R.string.host_setting_success));

                            // In edit mode the accepted times are copied into the list entry at
                            // curindex. starthour and the other three fields still hold the values
                            // that were sent.
                            RecordModeActivity.list.get(curindex).starthour = starthour;
                            RecordModeActivity.list.get(curindex).startminute = startmin;
                            RecordModeActivity.list.get(curindex).endhour = endhour;
                            RecordModeActivity.list.get(curindex).endminute = endmin;

                            setResult(RESULT_OK);
                            Recorde_Plane_Activity.this.finish();
                        } else {
                            IoCtrl.showSharedDialog(Recorde_Plane_Activity.this, getString(R.string.host_setting_fail));
                        }
                    }

                    break;

                // Reply to the 33142 delete request sent from onClick. A first int of 0 means
                // success.
                case 33143:

                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }

                    int result = ByteUtil.readIntAt(resp,0);
                    if (result == 0) {
                        // curindex is read again from the extra, defaulting to 0, before the
                        // activity finishes.
                        curindex = getIntent().getIntExtra("curindex",0);
                        IoCtrl.showSharedDialog(Recorde_Plane_Activity.this, getString(R.string.host_delete_success));
                        setResult(RESULT_OK);
                        Recorde_Plane_Activity.this.finish();
                    } else {
                        IoCtrl.showSharedDialog(Recorde_Plane_Activity.this, getString(R.string.host_delete_fail));
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorde__plane);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();

        DID = getIntent().getStringExtra("_did");

        hostDevBean = OWN.own().getHost(DID);
        m_IpCamManager = IpCamManager.getInstance();

        // If the host or the manager is missing, the method returns before fromindex is read or
        // any view is bound. The screen then has no listeners.
        if (hostDevBean == null || m_IpCamManager == null)
        {
            IoCtrl.showSharedDialog(this, getString(R.string.init_fail));
            return;
        }

        fromindex = getIntent().getIntExtra("fromindex", 0);

        // Keeps the display on while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        bindElement();

        inithour();
        initminute();

        // Edit mode prefills from the list entry. If curindex is not below the list size, all four
        // times stay -1, and onOther asks for a selection.
        if (fromindex == 1) //从编辑来
        {
            curindex = getIntent().getIntExtra("curindex", 0);

            if (curindex < RecordModeActivity.list.size())
            {
                {
                    starthour = RecordModeActivity.list.get(curindex).starthour;
                    startmin = RecordModeActivity.list.get(curindex).startminute;

                    endhour = RecordModeActivity.list.get(curindex).endhour;
                    endmin = RecordModeActivity.list.get(curindex).endminute;

                    starthourindex = starthour;
                    // Minutes become picker positions by integer division: 45 gives 3, and 20
                    // gives 1.
                    starminindex = startmin / 15;

                    endhourindex = endhour;
                    endminindex = endmin / 15;

                    // Shows the time as zero-padded HH:MM, so hour 7 and minute 30 appear as
                    // "07:30".
                    start_record_time.setText(String.format("%02d:%02d", RecordModeActivity.list.get(curindex).starthour, RecordModeActivity.list.get(curindex).startminute));
                    end_record_time.setText(String.format("%02d:%02d", RecordModeActivity.list.get(curindex).endhour, RecordModeActivity.list.get(curindex).endminute));
                }
            }

        }
    }

    /**
     * The title bar's "done" action calls onOther. The delete button and the two time rows are all
     * routed to onClick.
     */
    private void bindElement() {

        TitleView titleView = findViewById(R.id.acRecordPlaneTitle);

        titleView.onData(R.string.recore_plane_n);
        titleView.onBack((Activity) this);

        titleView.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getBackView().setImageResource(R.mipmap.add_dev_back);
        titleView.onOtherText(getString(R.string.done), R.color.red_old, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOther();
            }
        });

        btn_del_plan = findViewById(R.id.btn_del_plan);
        btn_del_plan.setOnClickListener(this);

        start_recode = findViewById(R.id.start_recode01);
        end_recode = findViewById(R.id.end_recode01);
        start_record_time = findViewById(R.id.start_record_time);
        end_record_time = findViewById(R.id.end_record_time);
        start_recode.setOnClickListener(this);
        end_recode.setOnClickListener(this);
    }

    /**
     * The activity registers as the manager's listener on every resume. onDestroy removes it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if ( m_IpCamManager != null ) {
            m_IpCamManager.setIpCamInterFace(this);
        }
    }

    private void inithour() {
        for (int i = 0; i < 25; i++) {
            options1Items.add(String.format("%02d%s", i, getString(R.string.hours)));
        }

        for (int i = 0; i < 24; i++) {
            options11Items.add(String.format("%02d%s", i, getString(R.string.hours)));
        }
        Log.i("BelsaTo", "options1Items:" + options1Items.toString());
    }

    private void initminute() {

        for (int i = 0; i < 4; i++) {
            options2Items.add(String.format("%02d%s", i * 15, getString(R.string.min)));
        }

        Log.i("BelsaTo", "options1Items:" + options2Items.toString());
    }

    /**
     * Checks run in order: all four times chosen, start differs from end, and no overlap with the
     * other plans. Only then are the progress dialog and the 33140 request sent.
     */
    private void onOther() {
        if (starthour < 0 || startmin < 0 || endhour < 0 || endmin < 0) {
            IoCtrl.showSharedDialog(this, getString(R.string.reocode_select_tip));
            return;
        }

        if (starthour == endhour && startmin == endmin) {
            IoCtrl.showSharedDialog(this, getString(R.string.plan_is_same_tip));
            return;
        }

        // The overlap check runs only when the list holds plans. Otherwise any valid range goes
        // straight to sending.
        if (RecordModeActivity.list.size() > 0) {
            // one slot per quarter hour of the day, 1 = already covered by another plan
            byte[] timearr = new byte[96];

            StringBuffer sb = new StringBuffer();

            // The plan being edited, matched by the index of the entry at curindex, is skipped, so
            // its old range cannot clash with its new one.
            for (AVIOCTRLDEFs.stTimerPlan mylist : RecordModeActivity.list) {
                Log.i("BelsaTo", "plan.index:" + mylist.index + "--curindex:" + curindex);

                if ((curindex >= 0 && (mylist.index == RecordModeActivity.list.get(curindex).index))) {
                    continue;
                }

                // Each quarter-hour slot is hour * 4 + minute / 15. For example, 08:30 gives 34.
                int startindex = mylist.starthour * 4 + mylist.startminute / 15;
                int endindex = mylist.endhour * 4 + mylist.endminute / 15;

                int cnt = 0;

                // A range whose start slot is after its end slot wraps past midnight. For 22:00 to
                // 02:00 the slots are 88 and 8, so cnt = 96 - 88 + 8 = 16, marking 88..95 and
                // 0..7. The end slot itself is never marked, so one plan may start where another
                // ends.
                if (startindex > endindex) {
                    cnt = 96 - startindex + endindex;
                } else {
                    cnt = endindex - startindex;
                }

                for (int i = 0; i < cnt; i++) {
                    if (startindex > endindex) {
                        if (startindex + i >= 96) {
                            timearr[startindex + i - 96] = 1;
                        } else {
                            timearr[startindex + i] = 1;
                        }
                    } else {
                        if (startindex == 0) {
                            timearr[startindex + i] = 1;
                        } else {
                            timearr[startindex + i] = 1;
                        }

                    }
                }
                Log.i("BelsaTo", "startinex:" + startindex + "--endindex:" + endindex);
                LogUtil2.log("----startinex:" + startindex + "--endindex:" + endindex);
            }

            // StringBuffer.append(byte) appends the numeric value, so sb becomes a 96-character
            // string of '0' and '1'.
            for (int i = 0; i < 96; i++) {
                sb.append(timearr[i]);
            }

            Log.i("BelsaTo", "timestr:" + sb);
            LogUtil2.log("-----timestr:" + sb);

            int newstartindex = starthour * 4 + startmin / 15;
            int newendindex = endhour * 4 + endmin / 15;

            LogUtil2.log("-----newstartindex:" + newstartindex + ",newendindex:" + newendindex);

            // A wrapping new range checks from its start slot to the end of the day, plus slots 0
            // up to its end slot. For 23:00 to 01:00 that is 92..95 and 0..3.
            if (newstartindex > newendindex) {
                LogUtil2.log("-----newstartindex > newendindex");

                if (sb.substring(newstartindex).contains("1") || sb.substring(0, newendindex).contains("1")) {
                    IoCtrl.showSharedDialog(this, getString(R.string.plan_is_added_tip));
                    return;
                }
            } else {
                LogUtil2.log("-----newstartindex <= newendindex");

                // A non-wrapping range checks slots start up to end minus 1. For example, 08:00 to
                // 09:00 checks 32..35.
                int len = newendindex;
                LogUtil2.log("-----截取值：" + sb.substring(newstartindex, len));

                if (newstartindex == newendindex) {
                    return;
                } else if (len == newstartindex) {
                    String st = String.valueOf(sb.charAt(newstartindex));
                    if (st.equals("1")) {
                        IoCtrl.showSharedDialog(this, getString(R.string.plan_is_added_tip));
                        return;
                    }
                } else if (sb.substring(newstartindex, len).contains("1"))
                {
                    IoCtrl.showSharedDialog(this, getString(R.string.plan_is_added_tip));
                    return;
                }
            }
        }

        // The dialog is shown before sending. The handler's case 33141 dismisses it when the reply
        // arrives.
        progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), true);
        progress_dialog.show();

        // Add mode picks the plan index: 1 for an empty list, otherwise the lowest of 1..20 not
        // used by any listed plan. With used indexes {1, 2, 4} the result is 3. The
        // do-while(false) lets the empty-list break skip the search.
        if (fromindex == 0) { //从增加设置界面

            byte index = 0;

            do {

                index = 1;

                if (RecordModeActivity.list.size() <= 0) {
                    break;
                }

                // 0 when all plan slots 1..20 are taken
                index = 0;

                for (int i = 1; i < 21; i++) {
                    int isExist = 0;

                    for (AVIOCTRLDEFs.stTimerPlan myplan : RecordModeActivity.list) {

                        if (myplan.index == i) {
                            isExist = 1;
                            break;
                        }
                    }
                    Log.i("BelsaTo", "index:" + index + "--i:" + i);
                    if (isExist == 0) {
                        index = (byte) i;
                        break;
                    }
                }

            } while (false);

            Log.i("BelsaTo", "index:" + index);

            // createBuff packs the index and the four times. The request goes out as 33140, and
            // its reply is handled by case 33141.
            byte[] byteHead = AVIOCTRLDEFs.SMsgIoctrlAddTimerPlanReq.createBuff(index, starthour, startmin, endhour, endmin);

            CMD_Head cmdHead = new CMD_Head(DID, 0, 33140, byteHead);

            m_IpCamManager.sendCmd(cmdHead);
        } else {
            // Edit mode sends the same 33140 request but reuses the index of the list entry at
            // curindex.
            byte[] byteHead = AVIOCTRLDEFs.SMsgIoctrlAddTimerPlanReq.createBuff(RecordModeActivity.list.get(curindex).index, starthour, startmin, endhour, endmin);
            CMD_Head cmdHead = new CMD_Head(DID,0,33140,byteHead);
            m_IpCamManager.sendCmd(cmdHead);

            Log.i("BelsaTo", "修改 index:" + RecordModeActivity.list.get(curindex).index);
        }
    }


    /**
     * A delete needs the confirm tap, curindex >= 0 and a host with online 2. It sends 33142 with
     * the times stored in the list entry, not the times edited on screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_del_plan) {
            ConfirmDialog2 confirmDialog = new ConfirmDialog2();
            confirmDialog.show(this, getText(R.string.dialog_hint).toString(), getText(R.string.host_delete_file).toString(), getText(R.string.cancel).toString(), getText(R.string.ok).toString(),
                    v1 -> confirmDialog.dismiss(), v12 -> {
                        confirmDialog.dismiss();
                        if (curindex >= 0 && checkHostState(Recorde_Plane_Activity.this, hostDevBean)) {
                            byte[] btyeHead = AVIOCTRLDEFs.SMsgIoctrlDelTimerPlanReq.createBuff(RecordModeActivity.list.get(curindex).index, RecordModeActivity.list.get(curindex).starthour, RecordModeActivity.list.get(curindex).startminute, RecordModeActivity.list.get(curindex).endhour, RecordModeActivity.list.get(curindex).endminute);
                            CMD_Head cmdHead = new CMD_Head(DID, 0, 33142, btyeHead);
                            m_IpCamManager.sendCmd(cmdHead);
                        }
                    });
        } else if (id == R.id.start_recode01) { //开始时间段

            dialogRecodePlan = new RecordPlanDialog();
            // The start picker opens at the current positions. On confirm, a minute position of 2
            // becomes startmin 30 and the label is redrawn.
            dialogRecodePlan.show(this, starthourindex, starminindex, v1 -> {
                        if (dialogRecodePlan != null) {
                            dialogRecodePlan.dismiss();
                            dialogRecodePlan = null;
                        }
                    }, v12 -> {
                        if (dialogRecodePlan != null) {
                            starthourindex = dialogRecodePlan.selectedHour();
                            starminindex = dialogRecodePlan.selectedMinute();

                            starthour = (byte) starthourindex;
                            startmin = (byte) (starminindex * 15);

                            start_record_time.setText(String.format("%02d:%02d", starthour, startmin));

                            dialogRecodePlan.dismiss();
                            dialogRecodePlan = null;
                        }
                    });
        } else if (id == R.id.end_recode01) {//结束时间段

            dialogRecodePlan = new RecordPlanDialog();
            // The end picker works the same way, using the end positions and endhour and endmin.
            dialogRecodePlan.show(this, endhourindex, endminindex, v1 -> {
                        if (dialogRecodePlan != null) {
                            dialogRecodePlan.dismiss();
                            dialogRecodePlan = null;
                        }
                    }, v12 -> {
                        if (dialogRecodePlan != null) {
                            endhourindex = dialogRecodePlan.selectedHour();
                            endminindex = dialogRecodePlan.selectedMinute();

                            endhour = (byte) endhourindex;
                            endmin = (byte) (endminindex * 15);

                            end_record_time.setText(String.format("%02d:%02d", endhour, endmin));

                            dialogRecodePlan.dismiss();
                            dialogRecodePlan = null;
                        }
                    });
        }
    }

    /****************************************************************************************************/

    @Override
    public void onConnect(P2p_Action_Response response) {
        // ret_Connect becomes msg.what. The handler acts on 0, 1 and 2 and ignores other codes
        // through default.
        if ( response != null ) {
            String did = response.did;

            Bundle bundle = new Bundle();
            bundle.putString("did", did);
            bundle.putByteArray("resp", null);
            Message m  = handler.obtainMessage();
            m.what = response.ret_Connect;
            m.setData(bundle);
            handler.sendMessage(m);
        }
    }

    /**
     * The first entry of ioCtrlType becomes msg.what, and the reply bytes travel as "resp".
     * Further entries of the array are not read.
     */
    @Override
    public void onCmdIn(P2p_Action_Response response) {
        if ( response != null  ) {
            Ret_Cmd re = response.ret_CmdIn;

            byte resp[] = re.data;
            int type[]  = re.ioCtrlType;

            String did = response.did;

            Bundle bundle = new Bundle();
            bundle.putString     ("did", did   );
            bundle.putByteArray  ("resp", resp );
            Message m  = handler.obtainMessage();
            m.what = type[0];
            m.setData(bundle);
            handler.sendMessage(m);
        }
    }



    /**
     * Video frames, outgoing-command events and LAN search results are not used by this screen.
     * These methods exist to satisfy IpCamInterFace.
     */
    @Override
    public void onVideo(P2p_Action_Response response) {
    }

    @Override
    public void onCmdOut(P2p_Action_Response response) {
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> arrayList) {
    }

    /****************************************************************************************************/

    public boolean checkHostState(Context context, CameraMate hostDevBean) {
        // Returns true only when online is 2. Codes 1, 3 and 0 each show their own message and
        // return false. Any other code, such as 5, returns false without a message.
        boolean check = false;
        if (hostDevBean.online == 2) {
            check = true;
        } else if (hostDevBean.online == 1) {

            IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_connecting));

        } else if (hostDevBean.online == 3) {

            HintDialog mHintDialog = HintDialog.getInstance();
            mHintDialog.show(this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), v -> mHintDialog.dismiss());

        } else if (hostDevBean.online == 0) {
            IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_disconnect));
        }
        return check;
    }

    @Override
    protected void onDestroy() {
        // Removes this activity as the manager's listener before the activity is torn down.
        m_IpCamManager.removeIpCamInterFace(this);
        super.onDestroy();
    }


}
