/*
 * Lets the user pick a recording day from a month calendar, for either a camera's card or cloud
 * storage, and returns the chosen yyyy-MM-dd date with the current day-flag array to the caller.
 * The caller passes these values in the intent: device id, channel, preselected day, query type,
 * flag bytes and the cloud switch. The month changes through the two arrow listeners or the month
 * picker. In card mode a change sends command 1287 to the camera, and the 1288 reply, passed
 * through onCmdIn and the handler, refills flag; in cloud mode a CloudMonthFlagsRequest refills
 * flag through CloudMonthFlagCallback. The handler also stores connection and password-check
 * results in the device's online field, which checkHostState reads before card queries and
 * card-mode day picks.
 */
package com.belsato.cloudbirds.ac;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.OptionPickerDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.old.MyCalendar;
import com.belsato.own.app.OWN;
import com.belsato.own.cloud.CloudMonthFlagsRequest;
import com.belsato.own.cloud.base.ResponseCallback;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.DateUtil;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.FlagStringUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LocaleChecker;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.NetworkUtil2;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.net.CloudMonthFlgBean;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 * 选择日期
 */
public class SelectDayActivity extends AppCompatActivity implements View.OnClickListener, MyCalendar.DaySelectListener,
        IpCamInterFace {

    /**
     * Device looked up by DID in onCreate; checkHostState reads its online value, and the activity
     * closes when it cannot be found.
     */
    private CameraMate hostDevBean;
    /**
     * Device id; onCmdIn and onConnect drop every callback whose did differs from it.
     */
    private String DID;
    private int ch;//通道号

    /**
     * Shown while a card month query runs and set to null once dismissed; the handler shows
     * connection notices only while it is non-null.
     */
    private ProgressDialogMesg progress_dialog;
    /**
     * Per-day marks for the month shown, one byte per day at index day minus one; rebuilt as 32
     * bytes on each 1288 reply or cloud response and returned on confirm.
     */
    private byte[] flag;

    LinearLayout ll_month, ll_nt;

    private ImageView ibtn_pre_month;
    private ImageView ibtn_next_month;
    private TextView tv_year;
    private TextView tv_month;

    private TextView tv_sun, tv_mon, tv_tue, tv_wen, tv_thu, tv_fri, tv_sat;
    private ImageButton cancel;
    private TextView cancelText;
    private TextView confirmText;
    private TextView tv_title;

    private IpCamManager m_IpCamManager;
    /**
     * First int of the packed 1287 month query, taken from the intent extra type.
     */
    private int select_type;

    /**
     * Year and 1-based month of the month shown; the arrow listeners step month_lis alone, while
     * the picker sets both.
     */
    private int year_lis;
    private int month_lis;
    private MyCalendar calendarView;
    private LinearLayout calendarContainer;
    /**
     * Calendar of the month shown; the 1288 reply and the cloud callback draw flags on it, and the
     * cloud month key is built from it.
     */
    private Calendar cal_current;
    /**
     * Today as yyyy-MM-dd; its year and month anchor selindex, and its date bounds day picks.
     */
    private String nowday;
    /**
     * 24 * 60 * 60 * 1000 milliseconds.
     */
    private final long oneDayMillis = 86400000L;

    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat formatYear, formatDay;

    /**
     * Offset in months of the shown month from the current one: 0 is the current month, -1 the one
     * before, down to -36 in card mode; 0 - selindex is the matching index into options1Items.
     */
    private int selindex = 0;
    /**
     * True for cloud recordings: flags come from CloudMonthFlagsRequest, day picks skip the
     * connection check, and only one earlier month is offered.
     */
    private boolean iscloudflag = false;
    /**
     * Preselected day from the intent; initView splits it into year, month and day with DateUtil,
     * and init hands it to the calendar.
     */
    private String selday = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_day);

        // The manager is a singleton; registering this activity routes connect and command
        // callbacks here, and onDestroy removes the registration.
        m_IpCamManager = IpCamManager.getInstance();
        if (m_IpCamManager == null) {
            IoCtrl.showSharedDialog(this, getString(R.string.init_fail));
            return;
        } else {
            m_IpCamManager.setIpCamInterFace(this);
        }

        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getByteArrayExtra("flag");
            DID = intent.getStringExtra("_did");
            ch = intent.getIntExtra("ch", 0);
            selday = intent.getStringExtra("selday");
            select_type = intent.getIntExtra("type", 0);
            iscloudflag = intent.getBooleanExtra("iscloudflag", false);
            hostDevBean = OWN.own().getHost(DID);
        }

        // A missing intent or an unknown device id leaves hostDevBean null, so the activity closes
        // before any view is built.
        if (hostDevBean == null) {
            finish();
            return;
        }

        LogUtil2.log("-----本地月标识：" + Arrays.toString(flag));
        // initMonth must run after iscloudflag is read, because that flag decides between 36 and 1
        // earlier months.
        initMonth();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // nowday must be set before initView, which derives selindex from its year and month
        // digits.
        nowday = simpleDateFormat.format(new Date());
        formatYear = new SimpleDateFormat("yyyy");
        formatDay = new SimpleDateFormat("dd");

        initView();
    }

    private void initView() {
        calendarContainer = (LinearLayout) findViewById(R.id.ll);//日历

        ibtn_pre_month = (ImageView) findViewById(R.id.ibtn_preview_month);
        ibtn_next_month = (ImageView) findViewById(R.id.ibtn_next_month);
        // These first arrow states are overwritten after init() by the selindex checks below.
        ibtn_next_month.setImageResource(R.mipmap.rili_arrow_right_gray);
        ibtn_next_month.setClickable(false);

        tv_year = (TextView) this.findViewById(R.id.tv_year);
        tv_month = (TextView) this.findViewById(R.id.tv_month);

        boolean isSupportMonthFlag = hostDevBean.isSupportMonthFlag;
        // Weekday label size, lowered to 10 for locales that LocaleChecker reports as needing
        // small text.
        int size = 13;
        if (LocaleChecker.isSmallTextLocale() == true)
            size = 10;

        tv_sun = (TextView) this.findViewById(R.id.tv_sun);
        tv_mon = (TextView) this.findViewById(R.id.tv_mon);
        tv_tue = (TextView) this.findViewById(R.id.tv_tue);
        tv_wen = (TextView) this.findViewById(R.id.tv_wen);
        tv_thu = (TextView) this.findViewById(R.id.tv_thu);
        tv_fri = (TextView) this.findViewById(R.id.tv_fri);
        tv_sat = (TextView) this.findViewById(R.id.tv_sat);

        cancelText = this.findViewById(R.id.ccc);
        confirmText = this.findViewById(R.id.yyy);

        tv_sun.setTextSize(size);
        tv_mon.setTextSize(size);
        tv_tue.setTextSize(size);
        tv_wen.setTextSize(size);
        tv_thu.setTextSize(size);
        tv_fri.setTextSize(size);
        tv_sat.setTextSize(size);

        ll_month = this.findViewById(R.id.ll_month);
        ll_month.setOnClickListener(this);

        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so one is taken off DateUtil's 1-based month; the time
        // is set to 12:00:00.
        cal.set(DateUtil.getYear(selday), DateUtil.getMonth(selday) - 1, DateUtil.getDay(selday), 12, 0, 0);

        year_lis = cal.get(Calendar.YEAR);
        month_lis = (cal.get(Calendar.MONTH) + 1);

        if (month_lis == 0) {
            tv_month.setText("/12");
            tv_year.setText(String.valueOf(year_lis - 1));
        } else if (month_lis < 10) {
            // The month label keeps the form /MM, so month 3 shows /03; card queries later parse
            // it back with substring(1).
            tv_month.setText("/" + "0" + String.valueOf(month_lis));
            tv_year.setText(String.valueOf(year_lis));
        } else {
            tv_month.setText("/" + String.valueOf(month_lis));
            tv_year.setText(String.valueOf(year_lis));
        }

        cal_current = cal;

        // Months between the preselected month and today. A day three months back in the same year
        // gives -3; a December day of last year, viewed in February, gives (-1)*12 + 12 - 2 = -2.
        selindex = (year_lis - Integer.parseInt(nowday.substring(0, 4))) * 12 + month_lis
                - Integer.parseInt(nowday.substring(5, 7));

        Log.i("BelsaTo", "selindex:" + selindex);

        // An argument of -1 steps to the earlier month, and 1 to the later one.
        ibtn_pre_month.setOnClickListener(new MonthArrowListener(-1));
        ibtn_next_month.setOnClickListener(new MonthArrowListener(1));

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no day picked in the shown month, confirm closes without setting a result,
                // which Android reports to the caller as RESULT_CANCELED.
                if (TextUtils.isEmpty(str1S)) {
                    finish();
                } else {
                    Bundle b = new Bundle();
                    // Returns the picked day as yyyy-MM-dd together with the flag array now held.
                    b.putString("date", str1S);
                    b.putByteArray("flag", flag);
                    Intent i = new Intent();
                    i.putExtras(b);
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        });

        // Adds the calendar drawn from the intent's flag and preselected day; calendarContainer
        // must already be found.
        init();

        ibtn_pre_month.setImageResource(R.mipmap.rili_arrow_left);
        ibtn_pre_month.setClickable(true);
        ibtn_next_month.setImageResource(R.mipmap.rili_arrow_right);
        ibtn_next_month.setClickable(true);
        // Greys out the arrow that would leave the range: -36 is the oldest month offered in card
        // mode, and 0 is the current month.
        if (selindex == -36) {
            ibtn_pre_month.setImageResource(R.mipmap.rili_arrow_left_gray);
            ibtn_pre_month.setClickable(false);
            ibtn_next_month.setImageResource(R.mipmap.rili_arrow_right);
            ibtn_next_month.setClickable(true);
        }
        if (selindex == 0) {
            ibtn_pre_month.setImageResource(R.mipmap.rili_arrow_left);
            ibtn_pre_month.setClickable(true);
            ibtn_next_month.setImageResource(R.mipmap.rili_arrow_right_gray);
            ibtn_next_month.setClickable(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void init() {
        // Creates the calendar from the intent's flag and selday and registers this activity for
        // day picks.
        calendarView = new MyCalendar(this);
        calendarView.setFlag(flag, selday, false, false);
        calendarView.setOnDaySelectListener(this);
        calendarContainer.addView(calendarView);
    }

    /**
     * Picked date as yyyy-MM-dd, or empty when none is picked; each 1288 reply clears it, so a
     * pick from an earlier month is not returned.
     */
    private String str1S = "";

    @Override
    public void onDaySelectListener(View selectedView, String title, View selectView1) {

        // In card mode a pick needs the camera connected and its password accepted (online 2);
        // cloud mode skips this check.
        if (!iscloudflag && !checkHostState(this, hostDevBean)) {
            return;
        }

        // The title is split at its last dash: the part before it is the yyyy-MM-dd date kept in
        // str1S, and the part after it is not used here.
        String str = title.substring(0, title.lastIndexOf("-"));
        String str1 = title.substring(title.lastIndexOf("-") + 1);

        try {
            long cur = simpleDateFormat.parse(str).getTime();
            long now = simpleDateFormat.parse(nowday).getTime();
            // Days after today are ignored.
            if (cur > now)
                return;
            long n = (simpleDateFormat.parse(str).getTime() - simpleDateFormat.parse(nowday)
                    .getTime()) / oneDayMillis;
            if (n > 90L) {
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Shows the picked day in white on blue and restores the previous view's default colours;
        // this also runs when the title failed to parse.
        TextView tv_day = selectedView.findViewById(R.id.tv_calendar_day);
        tv_day.setTextColor(this.getResources().getColor(R.color.white));
        tv_day.setBackgroundResource(R.drawable.shape_rili_blue);

        TextView tv_pre = selectView1.findViewById(R.id.tv_calendar_day);
        tv_pre.setTextColor(this.getResources().getColor(R.color.color_default));
        tv_pre.setBackgroundColor(this.getResources().getColor(R.color.white));

        calendarView.setSView(selectedView);

        str1S = str;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the music stream and show the system volume UI. Back returns
        // RESULT_OK with an empty date.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                am.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                am.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                return true;

            case KeyEvent.KEYCODE_BACK:
                Bundle bun = new Bundle();
                bun.putString("date", "");
                Intent back = new Intent();
                back.putExtras(bun);
                setResult(RESULT_OK, back);
                finish();
                return true;
        }
        // Every key not listed is also reported as handled, so the system takes no further action
        // on it.
        return true;
    }

    /**
     * Created without a looper while the activity is being built, so messages run on the main
     * thread. msg.what holds either a connect status from onConnect or a command type from
     * onCmdIn, and both kinds share one switch.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            byte[] resp = b.getByteArray("resp");
            String did = b.getString("did");
            // Looks the device up again by the did carried in the message; this local hides the
            // field of the same name.
            CameraMate hostDevBean = OWN.own().getHost(did);

            if (hostDevBean == null) {
                return;
            }

            switch (msg.what) {
                // Command 16 reply: the first four bytes hold the result code.
                case 16: {
                    // 密码校验结果
                    if (resp == null || resp.length < 4) {
                        // Replies shorter than four bytes are ignored.
                        break;
                    }
                    int result = ByteUtil.bytesToInt(resp, 0);
                    // Result 0 means the password was accepted; online 2 is the only state
                    // checkHostState treats as ready.
                    if (result == 0) {
                        hostDevBean.online = 2;
                        // A device marked earlier as having a wrong password has the mark cleared,
                        // and Device.onKey is called with its id and password.
                        if (hostDevBean.isWrongPwd) {
                            hostDevBean.isWrongPwd = false;
                            Device.onKey(hostDevBean.id, hostDevBean.pw);
                        }

                        // Bit 0 of byte 11 only ever switches month-flag support on; nothing here
                        // switches it off.
                        if (resp.length > 11 && (resp[11] & 0x01) == 0x01) 
                        {
                            hostDevBean.isSupportMonthFlag = true;
                        }

                        // Each of bits 0x01 to 0x40 switches its feature on when set and off
                        // when clear.
                        byte caps = resp.length > 8 ? resp[8] : 0;

                        // A reply of 8 bytes or fewer gives caps 0, so every flag below is
                        // switched off.
                        hostDevBean.isSupportPlanFlag = (caps & 0x01) == 0x01;//是否计划录像

                        hostDevBean.isResetFlag = (caps & 0x02) == 0x02;

                        hostDevBean.isRulerViewFlag = (caps & 0x04) == 0x04;

                        hostDevBean.isCloudRecordFlag = (caps & 0x08) == 0x08;

                        hostDevBean.isLEDTime = (caps & 0x10) == 0x10;

                        if ((caps & 0x20) == 0x20) {
                            hostDevBean.isLEDView = true;
                        } else {
                            hostDevBean.isLEDView = false;
                        }

                        if ((caps & 0x40) == 0x40) {
                            hostDevBean.isMobPush = true;
                        } else {
                            hostDevBean.isMobPush = false;
                        }

                        // The connected notice appears only while this activity's progress dialog
                        // is open.
                        if (did.equals(DID)) {
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                                IoCtrl.showSharedDialog(SelectDayActivity.this,
                                        getString(R.string.connstus_connected));
                            }
                        }
                    } else {
                        // Result 3 sets online 5, which checkHostState refuses without a message.
                        // Any other non-zero result marks a wrong password, sets online 3 and
                        // disconnects.
                        if (result == 3) {
                            hostDevBean.online = 5;
                        } else {
                            hostDevBean.isWrongPwd = true;
                            hostDevBean.online = 3;
                            m_IpCamManager.disConnect(hostDevBean.did);
                        }

                        if (did.equals(DID)) {
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                                if (result == 3) {
                                    IoCtrl.showSharedDialog(SelectDayActivity.this,
                                            getString(R.string.connstus_max_number));
                                } else {
                                    final HintDialog hint_dialog = HintDialog.getInstance();
                                    hint_dialog.showHint(SelectDayActivity.this, getText(R.string.dialog_hint).toString(),
                                            getString(R.string.real_ac_rebang), getString(R.string.ok),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    hint_dialog.dismissHint();
                                                }
                                            });
                                }
                            }
                        }

                    }
                }
                break;

                // Connect statuses 0 and 1 are copied into online as they are.
                case 0: {
                    hostDevBean.online = 0;
                }
                break;

                case 1: {
                    hostDevBean.online = 1;
                }
                break;

                // Online 3 also shows the real_ac_rebang hint, the same one checkHostState shows
                // for this state.
                case 3: {
                    hostDevBean.online = 3;
                    final HintDialog hint_dialog = HintDialog.getInstance();
                    hint_dialog.showHint(SelectDayActivity.this, getText(R.string.dialog_hint).toString(),
                            getString(R.string.real_ac_rebang), getString(R.string.ok),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hint_dialog.dismissHint();
                                }
                            });
                }
                break;

                // Connect status 2 sets online 1 and sends the password check, command 16, whose
                // reply is handled above.
                case 2: {
                    // 连接成功后发送密码校验
                    hostDevBean.online = 1;

                    // Owned devices send the password with the user id; shared devices send it
                    // with 0.
                    if (!hostDevBean.isShareDevice) {
                        CMD_Head head = new CMD_Head(did, 0, 16,
                                IoCtrl.BytesIntPacket.packBytesInt(hostDevBean.pw.getBytes(), OWN.own().getUserID()));
                        m_IpCamManager.sendCmd(head);
                    } else {
                        CMD_Head head = new CMD_Head(did, 0, 16,
                                IoCtrl.BytesIntPacket.packBytesInt(hostDevBean.pw.getBytes(), 0));
                        m_IpCamManager.sendCmd(head);
                    }
                }
                break;

                // Reply to the 1287 month query: bytes from offset 4 onward hold one flag byte per
                // day.
                case 1288: {
                    if (progress_dialog != null) {
                        progress_dialog.dismiss();
                        progress_dialog = null;
                    }
                    // Returns before redrawing if no month has been set.
                    if (cal_current == null)
                        return;

                    // Copies the smallest of three sizes: the month's day count, the 32-byte array
                    // and what follows the reply's first four bytes. A 30-day month with a 36-byte
                    // reply copies 30 bytes and a 20-byte reply copies 16. A null or 4-byte reply
                    // copies nothing and leaves all zeros.
                    int day_count = cal_current.getActualMaximum(Calendar.DAY_OF_MONTH);
                    flag = new byte[32];
                    int copyLen = resp == null ? 0 : Math.min(Math.min(day_count, flag.length), resp.length - 4);
                    if (copyLen > 0) {
                        System.arraycopy(resp, 4, flag, 0, copyLen);
                    }

                    String sflag = FlagStringUtil.toFlagString(flag);

                    LogUtil2.logDebug("selectDay:" + sflag);

                    // If the string built from flag has no '1', the no-recordings hint is shown;
                    // the month is still drawn.
                    int indx = sflag.lastIndexOf("1");
                    LogUtil2.logDebug("selectDay:" + indx);

                    if (indx < 0) {
                        IoCtrl.showSharedDialog(SelectDayActivity.this,
                                getString(R.string.recode_no_recodes));
                    }

                    calendarView.showMonth(cal_current, flag);

                    // Any earlier pick belonged to the previous month, so confirm closes without a
                    // result until a new day is picked.
                    str1S = "";
                }
                break;
            }
        }
    };

    @Override
    public void onCmdIn(P2p_Action_Response p2pResponse) {
        // Drops null responses and replies for other devices. The rest go to the handler with the
        // reply type as what and the data under resp, which moves handling onto the main thread.
        if (p2pResponse == null)
            return;
        Ret_Cmd retCmd = p2pResponse.ret_CmdIn;
        byte[] resp = retCmd.data;
        int[] iotCtrlType = retCmd.ioCtrlType;
        String did = p2pResponse.did;
        if (!did.equals(DID))
            return;

        Bundle b = new Bundle();
        b.putString("did", did);
        b.putByteArray("resp", resp);

        Message msg = handler.obtainMessage();
        msg.what = iotCtrlType[0];
        msg.setData(b);
        handler.sendMessage(msg);
    }

    @Override
    public void onCmdOut(P2p_Action_Response response) {
    }

    @Override
    public void onVideo(P2p_Action_Response response) {
    }

    @Override
    public void onConnect(P2p_Action_Response response) {
        // UDP-back connect events are ignored. Connect messages carry a null resp, which the
        // handler's connect cases never read.
        if (response == null || response.isUdpBack)
            return;

        String did = response.did;
        if (!did.equals(DID))
            return;

        Bundle b = new Bundle();
        b.putString("did", did);

        byte[] data = null;
        b.putByteArray("resp", data);

        Message msg = handler.obtainMessage();
        msg.what = response.ret_Connect;
        msg.setData(b);
        handler.sendMessage(msg);
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> array) {
    }

    @Override
    public void onClick(View v) {
        // The month picker opens at index 0 - selindex, the entry for the month shown.
        if (v.getId() == R.id.ll_month) {//判断当前月份、选择器显示月份
            if (!iscloudflag && !checkHostState(this, hostDevBean)) {
                return;
            }

            OptionPickerDialog<String> opickerDialog = new OptionPickerDialog<String>(this, new OptionPickerDialog.OnOptionSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View view) {
                    // Picking the month already shown does nothing.
                    if (options1 == 0 - selindex) {
                        return;
                    }
                    final String tx = options1Items.get(options1);
                    // Index k in options1Items is k months before the current month, so selindex
                    // becomes -k, and year_lis and month_lis are read from the yyyy-MM text.
                    selindex = 0 - options1;
                    year_lis = Integer.parseInt(tx.substring(0, 4));
                    month_lis = Integer.parseInt(tx.substring(5, 7));

                    // Arrow states follow the same rule as in initView: both enabled, then back
                    // greyed at -36 and forward greyed at 0.
                    ibtn_pre_month.setImageResource(R.mipmap.rili_arrow_left);
                    ibtn_pre_month.setClickable(true);
                    ibtn_next_month.setImageResource(R.mipmap.rili_arrow_right);
                    ibtn_next_month.setClickable(true);

                    if (selindex == -36) {
                        ibtn_pre_month.setImageResource(R.mipmap.rili_arrow_left_gray);
                        ibtn_pre_month.setClickable(false);
                        ibtn_next_month.setImageResource(R.mipmap.rili_arrow_right);
                        ibtn_next_month.setClickable(true);
                    }
                    if (selindex == 0) {
                        ibtn_pre_month.setImageResource(R.mipmap.rili_arrow_left);
                        ibtn_pre_month.setClickable(true);
                        ibtn_next_month.setImageResource(R.mipmap.rili_arrow_right_gray);
                        ibtn_next_month.setClickable(false);
                    }

                    // The rest is posted to the handler, so it runs after the picker's callback
                    // has returned.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Builds the first day of the picked month; the label month and year
                            // are read back from this Calendar.
                            Date newDate = DateUtil.parseDate(tx + "-01");
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(newDate);
                            calendar.set(Calendar.DAY_OF_MONTH, 1);

                            int month = calendar.get(Calendar.MONTH) + 1;
                            if (month == 0) {
                                tv_month.setText("/12");
                                tv_year.setText(String.valueOf(calendar.get(Calendar.YEAR) - 1));
                            } else if (month < 10) {
                                tv_month.setText("/0" + String.valueOf(month));
                                tv_year.setText(String.valueOf(calendar.get(Calendar.YEAR)));
                            } else {
                                tv_month.setText("/" + String.valueOf(month));
                                tv_year.setText(String.valueOf(calendar.get(Calendar.YEAR)));
                            }
                            cal_current = calendar;

                            if (iscloudflag) {//云存储

                                if (NetworkUtil2.isNetworkAvailable(SelectDayActivity.this)) {
                                    // The cloud month key is the year followed by the month
                                    // without zero padding: March gives the year digits then 3,
                                    // and November the year digits then 11.
                                    new CloudMonthFlagsRequest(hostDevBean.did, String.valueOf(0),
                                            (cal_current.get(Calendar.YEAR) + "" + (cal_current.get(Calendar.MONTH) + 1)),
                                            new CloudMonthFlagCallback());
                                } else {
                                    IoCtrl.showSharedDialog(SelectDayActivity.this, getString(R.string.net_work_err));
                                }
                            } else {//sd卡
                                // Without a ready connection this returns after the labels and
                                // cal_current have changed; the calendar redraws only when a reply
                                // arrives.
                                if (!checkHostState(SelectDayActivity.this, hostDevBean)) {
                                    return;
                                }

                                // The progress dialog stays open until a 1288 reply or a
                                // password-check reply dismisses it.
                                progress_dialog = new ProgressDialogMesg(SelectDayActivity.this, getString(R.string.dialog_loading), true);
                                progress_dialog.show();

                                // Multi-channel devices put channel 0 in the packet and send ch as
                                // an extra command byte; other devices put ch in the fourth int.
                                if (DeviceTypeUtil.isMultiChannel(hostDevBean.dev_type))
                                {
                                    // Year and month come back from the labels: /03 without its
                                    // slash parses to 3.
                                    byte[] bs = IoCtrl.FourIntPacket
                                            .packFourInts(select_type,
                                                    Integer.parseInt(tv_year.getText().toString()),
                                                    Integer.parseInt(tv_month.getText().toString().substring(1)),
                                                    0);//只查通道0
                                    CMD_Head para = new CMD_Head(DID, 0, 1287,
                                            bs, (byte) ch);
                                    m_IpCamManager.sendCmd(para);

                                } else
                                {
                                    byte[] bs = IoCtrl.FourIntPacket
                                            .packFourInts(select_type,
                                                    Integer.parseInt(tv_year.getText().toString()),
                                                    Integer.parseInt(tv_month.getText().toString().substring(1)),
                                                    ch);

                                    CMD_Head para = new CMD_Head(DID, 0, 1287, bs);
                                    m_IpCamManager.sendCmd(para);
                                }
                            }
                        }
                    });
                }
            },
                    0 - selindex);
            opickerDialog.showOptions(options1Items);
        }
    }

    /**
     * Month choices as yyyy-MM, newest first: index 0 is the current month and each later index is
     * one month earlier.
     */
    private final ArrayList<String> options1Items = new ArrayList<String>();

    private void initMonth() {
        String current = DateUtil.getCurrentMonth();
        options1Items.add(current);
        int y = Integer.parseInt(current.substring(0, 4));
        int m = Integer.parseInt(current.substring(5, 7));
        // Offers 36 earlier months in card mode and 1 in cloud mode, so the list holds 37 or 2
        // entries.
        int count = 36;
        if (iscloudflag) {
            count = 1;
        }
        // Stepping back from month 1 wraps to month 12 of the year before: starting at month 2 of
        // year Y, the list gives Y-01, then (Y-1)-12.
        for (int i = 0; i < count; i++) {
            if (m == 1) {
                y--;
                m = 12;
            } else {
                m--;
            }
            options1Items.add(String.format("%d-%02d", y, m));
        }

        Log.i("BelsaTo", "options1Items:" + options1Items.toString());
    }

    /**
     * Moves the shown month one step back when step is -1, or forward for any other step, then
     * fetches that month's flags. selindex stays within -36..0 in card mode and within -1..0 in
     * cloud mode.
     */
    class MonthArrowListener implements View.OnClickListener {
        private int step = 1;

        public MonthArrowListener(int i) {
            step = i;
        }

        @Override
        public void onClick(View v) {
            if (!iscloudflag && !checkHostState(SelectDayActivity.this, hostDevBean)) {
                return;
            }
            if (step == -1) {
                if (iscloudflag) {
                    // Cloud mode offers only the previous month, so stepping back from -1 shows a
                    // hint instead.
                    if (selindex == -1) {
                        IoCtrl.showSharedDialog(SelectDayActivity.this, getString(R.string.recode_list_search_last));
                        return;
                    }
                } else {
                    if (selindex == -36) {
                        return;
                    }
                    // Moving on from -35 reaches the oldest month, so the back arrow is greyed in
                    // advance.
                    if (selindex == -35) {
                        ibtn_pre_month.setImageResource(R.mipmap.rili_arrow_left_gray);
                        ibtn_pre_month.setClickable(false);
                    }
                    ibtn_next_month.setImageResource(R.mipmap.rili_arrow_right);
                    ibtn_next_month.setClickable(true);
                }


                selindex--;
                // Only month_lis moves and year_lis stays as it is, so the text handed to
                // DateUtil.parseDate can carry a month below 1 or above 12. The label and
                // cal_current follow whatever date that call returns.
                month_lis--;

                Date newDate = DateUtil.parseDate(year_lis + "-" + month_lis + "-01");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(newDate);
                calendar.set(Calendar.DAY_OF_MONTH, 1);

                int month = calendar.get(Calendar.MONTH) + 1;
                if (month == 0) {
                    tv_month.setText("/12");
                    tv_year.setText(String.valueOf(calendar.get(Calendar.YEAR) - 1));
                } else if (month < 10) {
                    tv_month.setText("/0" + String.valueOf(month));
                    tv_year.setText(String.valueOf(calendar.get(Calendar.YEAR)));
                } else {
                    tv_month.setText("/" + String.valueOf(month));
                    tv_year.setText(String.valueOf(calendar.get(Calendar.YEAR)));
                }
                cal_current = calendar;
            } else {
                if (selindex >= 0) {
                    return;
                }
                // Moving on from -1 reaches the current month, so the forward arrow is greyed.
                if (selindex == -1) {
                    ibtn_next_month.setImageResource(R.mipmap.rili_arrow_right_gray);
                    ibtn_next_month.setClickable(false);
                }
                ibtn_pre_month.setImageResource(R.mipmap.rili_arrow_left);
                ibtn_pre_month.setClickable(true);

                month_lis++;

                Date newDate = DateUtil.parseDate(year_lis + "-" + month_lis + "-01");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(newDate);
                calendar.set(Calendar.DAY_OF_MONTH, 1);

                selindex++;

                int month = (calendar.get(Calendar.MONTH) + 1);
                if (month == 0) {
                    tv_month.setText("/12");
                    tv_year.setText(String.valueOf(calendar.get(Calendar.YEAR) - 1));
                } else if (month < 10) {
                    tv_month.setText("/0" + String.valueOf(month));
                    tv_year.setText(String.valueOf(calendar.get(Calendar.YEAR)));
                } else {
                    tv_month.setText("/" + String.valueOf(month));
                    tv_year.setText(String.valueOf(calendar.get(Calendar.YEAR)));
                }
                cal_current = calendar;
            }

            // Fetches flags for the new month the same way the month picker does.
            if (iscloudflag) //云存储
            {
                if (NetworkUtil2.isNetworkAvailable(SelectDayActivity.this)) {
                    new CloudMonthFlagsRequest(hostDevBean.did,
                            String.valueOf(0),
                            (cal_current.get(Calendar.YEAR) + "" + (cal_current.get(Calendar.MONTH) + 1)),
                            new CloudMonthFlagCallback());

                } else {
                    IoCtrl.showSharedDialog(SelectDayActivity.this, getString(R.string.net_work_err));
                }
            } else //sd卡
            {
                if (checkHostState(SelectDayActivity.this, hostDevBean)) {
                    progress_dialog = new ProgressDialogMesg(SelectDayActivity.this, getString(R.string.dialog_loading), true);
                    progress_dialog.show();

                    if (DeviceTypeUtil.isMultiChannel(hostDevBean.dev_type))
                    {
                        byte[] bs = IoCtrl.FourIntPacket
                                .packFourInts(select_type,
                                        Integer.parseInt(tv_year.getText().toString()),
                                        Integer.parseInt(tv_month.getText().toString().substring(1)),
                                        0);//只查通道0
                        CMD_Head para = new CMD_Head(DID, 0, 1287,
                                bs, (byte) ch);
                        m_IpCamManager.sendCmd(para);

                    } else
                    {
                        byte[] bs = IoCtrl.FourIntPacket
                                .packFourInts(select_type,
                                        Integer.parseInt(tv_year.getText().toString()),
                                        Integer.parseInt(tv_month.getText().toString().substring(1)),
                                        ch);

                        CMD_Head para = new CMD_Head(DID, 0, 1287, bs);
                        m_IpCamManager.sendCmd(para);
                    }
                } else {
                    // Without a ready connection, the new month is drawn with the flag array
                    // already held.
                    calendarView.showMonth(cal_current, flag);
                }
            }
        }
    }


    /**
     * 云录像 获取flag
     */
    class CloudMonthFlagCallback extends ResponseCallback {
        @Override
        public void onResponse(Object o) {
            // Casts the response to CloudMonthFlgBean; any other type throws ClassCastException.
            CloudMonthFlgBean response = (CloudMonthFlgBean) o;
            handleMonthFlags(response);
        }

        public void handleMonthFlags(CloudMonthFlgBean response) {
            super.onResponse(response);

            LogUtil2.log("---选择日期，获取月标识：" + response.toString());

            // Starts from 32 zero bytes, so a failed call (code not 0) or an empty list draws a
            // month with no marks.
            flag = new byte[32];
            if (response.getCode() == 0)//获取成功
            {
                List<String> dateList = response.getData();
                if (dateList != null && dateList.size() > 0) {
                    for (String day : dateList) {
                        // Each entry is a day number, so "5" marks flag[4]. Days outside 1..32 are
                        // skipped, and a non-numeric entry throws NumberFormatException.
                        int dayIndex = Integer.parseInt(day) - 1;
                        if (dayIndex >= 0 && dayIndex < flag.length) {
                            flag[dayIndex] = 1;
                        }
                    }
                }
            }

            // Draws on cal_current as it stands when the response arrives.
            calendarView.showMonth(cal_current, flag);

            LogUtil2.log("---选择日期，月标识转换:" + ByteUtil.bytesToString(flag));
        }
    }

    public boolean checkHostState(Context context, CameraMate hostDevBean)
    {
        // Returns true only for online 2. Values 1, 3 and 0 show a connecting, rebind or
        // disconnected message. Any other value, such as the 5 set for result 3, returns false
        // with no message.
        if (hostDevBean.online == 2)
        {
            return true;
        }
        else if (hostDevBean.online == 1)
        {
            IoCtrl.showSharedDialog(context,context.getString(R.string.connstus_connecting));
            return false;
        }
        else if (hostDevBean.online == 3)
        {
            final HintDialog hint_dialog = HintDialog.getInstance();
            // This hint is shown on this activity, not on the context passed in.
            hint_dialog.showHint(this, getText(R.string.dialog_hint).toString(), getString(R.string.real_ac_rebang), getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    hint_dialog.dismissHint();
                }
            });
            return false;
        }
        else if (hostDevBean.online == 0) {
            IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_disconnect));
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the manager so that its callbacks stop reaching this activity.
        m_IpCamManager.removeIpCamInterFace(this);
        super.onDestroy();
    }
}
