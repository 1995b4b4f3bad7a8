/*
 * Shows a month calendar for one camera so the user can pick a day of cloud recordings, then hands
 * that day back to the caller. onCreate reads the starting day (selday), the DID and a per-day
 * flag array from the launching Intent. initView then builds the header and either draws the
 * calendar at once or waits for a month-flag response when selday lies outside the current month.
 * The arrow buttons and the month picker each update selindex, cal_current and the header, then
 * send a CloudMonthFlagsRequest whose MonthFlagCallback rebuilds flag and redraws. Tapping a past
 * day stores it in str1S, and confirm returns it together with flag.
 */
package com.belsato.cloudbirds.ac;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.OptionPickerDialog;
import com.belsato.cloudbirds.ui.old.MyCalendar;
import com.belsato.own.app.OWN;
import com.belsato.own.cloud.CloudMonthFlagsRequest;
import com.belsato.own.cloud.base.ResponseCallback;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.DateUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LocaleChecker;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.NetworkUtil2;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.net.CloudMonthFlgBean;
import com.ixrelor.ipcam.lib.control.IpCamManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the click listener for the month header (ll_month) and as the day listener of its
 * MyCalendar.
 */
public class SelectDayCloudActivity extends AppCompatActivity implements View.OnClickListener,
        MyCalendar.DaySelectListener {
    private TextView tv_title;
    private CameraMate hostDevBean;
    private String DID;
    private int channel;

    /**
     * Per-day markers for the month on screen: index d-1 is 1 when day d has cloud data, as filled
     * by MonthFlagCallback. It starts as the caller's array and is returned with the confirmed
     * date.
     */
    private byte[] flag;
    private MyCalendar calendarView;
    private Calendar cal_current;
    private TextView cancelView, confirmView;

    private SimpleDateFormat formatYear, formatDay;
    private TextView tv_year, tv_month;

    private TextView tv_sun, tv_mon, tv_tue, tv_wen, tv_thu, tv_fri, tv_sat;
    private ImageView ibtn_pre_month, ibtn_next_month;
    private String nowday;

    /**
     * Year and 1-based month of the month on screen; the arrow buttons build their next date
     * string from these.
     */
    private int year_lis, month_lis;
    LinearLayout ll_month;
    LinearLayout ll_nt;
    /**
     * Starting day from the Intent. initView takes its first seven characters and its DateUtil
     * parts, so it must be present.
     */
    private String selday = "";
    /**
     * When false, day taps, the month picker and both arrows do nothing.
     */
    private boolean iscloudflag = false;
    /**
     * True when the caller already supplied flags for the current month, so no request is sent for
     * it.
     */
    private boolean getflag = false;
    /**
     * Set while no calendar view exists yet. The next month-flag response then builds it through
     * init() instead of redrawing.
     */
    private boolean isRefresh = false;

    /**
     * Month strings for the picker, newest first: index 0 is the current month and index k is k
     * months earlier, so a picker index equals -selindex.
     */
    private final ArrayList<String> options1Items = new ArrayList<>();
    private int select_type;
    /**
     * Offset in months of the shown month from today: 0 is this month and -1 is the one before.
     * The arrows keep it within -1..0.
     */
    private int selindex = 0;

    /**
     * Selected date as yyyy-MM-dd. Empty means nothing is picked, and confirm then closes without
     * a result.
     */
    private String str1S = "";
    private IpCamManager m_IpCamManager;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Built on the main thread, so runnables posted to it run there and may touch views.
     */
    private final Handler handler = new Handler();
    /**
     * 24*60*60*1000 = 86,400,000 ms, which still fits in int before it is widened to long.
     */
    private final long oneDayMillis = 24 * 60 * 60 * 1000;
    private LinearLayout calendarContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_day);
        m_IpCamManager = IpCamManager.getInstance();
        // Without the camera manager, setup stops after the dialog and the layout stays unfilled.
        if (null == m_IpCamManager) {
            IoCtrl.showSharedDialog(this, getString(R.string.init_fail));
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            flag = intent.getByteArrayExtra("flag");
            DID = intent.getStringExtra("_did");
            channel = intent.getIntExtra("ch", 0);
            selday = intent.getStringExtra("selday");
            select_type = intent.getIntExtra("type", 0);
            // Defaults to true, which enables navigation and day selection. It must be read before
            // initMonth, which uses it.
            iscloudflag = intent.getBooleanExtra("iscloudflag", true);
            getflag = intent.getBooleanExtra("getflag", false);
            hostDevBean = OWN.own().getHost(DID);
            LogUtil2.log("-----SelectDayCloudActivity 云存储日历selday：" + selday);
        }
        // Also reached when the Intent is null, because hostDevBean is then never assigned.
        if (hostDevBean == null) {
            finish();
            return;
        }
        LogUtil2.log("-----云存储月标识：" + Arrays.toString(flag));

        // Relies on iscloudflag already being set, since it decides how many months the picker
        // lists.
        initMonth();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today as yyyy-MM-dd; selindex and the future-day check both compare against it.
        nowday = simpleDateFormat.format(new Date());//当前日期

        formatYear = new SimpleDateFormat("yyyy");
        formatDay = new SimpleDateFormat("dd");
        initView();

    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tv_title = (TextView) findViewById(com.yd.saas.hw.R.id.tv_title);
        tv_title.setText(R.string.select_day);

        calendarContainer = (LinearLayout) findViewById(R.id.ll);


        toolbar.setNavigationIcon(R.mipmap.ibtn_back_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectDayCloudActivity.this.finish();
            }
        });

        ibtn_pre_month = (ImageView) findViewById(R.id.ibtn_preview_month);
        ibtn_next_month = (ImageView) findViewById(R.id.ibtn_next_month);

        tv_year = (TextView) findViewById(R.id.tv_year);
        tv_month = (TextView) findViewById(R.id.tv_month);

        int textSize = 13;
        ll_nt = (LinearLayout) findViewById(R.id.ll_nt);
        boolean isSupportMonthFlag = hostDevBean.isSupportMonthFlag;

        // Weekday labels shrink from 13 to 10 for locales the checker reports as needing small
        // text.
        if (LocaleChecker.isSmallFontLocale()) {
            textSize = 10;
        }
        tv_sun = (TextView) findViewById(R.id.tv_sun);
        tv_mon = (TextView) findViewById(R.id.tv_mon);
        tv_tue = (TextView) findViewById(R.id.tv_tue);
        tv_wen = (TextView) findViewById(R.id.tv_wen);
        tv_thu = (TextView) findViewById(R.id.tv_thu);
        tv_fri = (TextView) findViewById(R.id.tv_fri);
        tv_sat = (TextView) findViewById(R.id.tv_sat);

        cancelView = (TextView) findViewById(R.id.ccc);
        confirmView = (TextView) findViewById(R.id.yyy);

        tv_sun.setTextSize(textSize);
        tv_mon.setTextSize(textSize);
        tv_tue.setTextSize(textSize);
        tv_wen.setTextSize(textSize);
        tv_thu.setTextSize(textSize);
        tv_fri.setTextSize(textSize);
        tv_sat.setTextSize(textSize);

        ll_month = (LinearLayout) findViewById(R.id.ll_month);
        ll_month.setOnClickListener(this);
        Calendar cal = Calendar.getInstance();
        // Calendar months are 0-based, hence the -1 when loading the month from selday.
        int year = DateUtil.getYear(selday);
        int month = DateUtil.getMonth(selday) - 1;
        int day = DateUtil.getDay(selday);
        cal.set(year, month, day, 12, 0, 0);
        year_lis = cal.get(Calendar.YEAR);
        // month_lis is 1-based again. One-digit months get a leading zero, so month 3 shows as
        // "/03".
        month_lis = cal.get(Calendar.MONTH) + 1;
        if (month_lis == 0) {
            tv_month.setText("/12");
            tv_year.setText(String.valueOf(year_lis - 1));
        } else if (month_lis < 10) {
            tv_month.setText("/0" + month_lis);
            tv_year.setText(String.valueOf(year_lis));
        } else {
            tv_month.setText("/" + month_lis);
            tv_year.setText(String.valueOf(year_lis));
        }
        cal_current = cal;
        // Month distance from today, for example selday in December of last year while today is in
        // January gives -1*12 + 12 - 1 = -1, and selday in today's month gives 0.
        selindex = (year_lis - Integer.parseInt(nowday.substring(0, 4))) * 12 + month_lis - Integer.parseInt(nowday.substring(5, 7));
        Log.i("CamViewer", "selindex:" + selindex);
        ibtn_pre_month.setOnClickListener(new MonthArrowListener(-1));
        ibtn_next_month.setOnClickListener(new MonthArrowListener(1));
        // The next arrow starts disabled; the selindex checks further down settle the final state
        // of both arrows.
        ibtn_next_month.setImageResource(R.mipmap.rili_arrow_right_gray);
        ibtn_next_month.setClickable(false);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no day picked, it finishes without setResult, so the caller sees
                // RESULT_CANCELED.
                if (TextUtils.isEmpty(str1S)) {
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("date", str1S);
                    bundle.putByteArray("flag", flag);//返回当前选中月份的标识flag
                    //把返回数据存入Intent
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    //设置返回数据
                    SelectDayCloudActivity.this.setResult(RESULT_OK, intent);
                    //关闭Activity
                    finish();
                }
            }
        });
        //时间不是当前月
        String currentNetTimeStr = DateUtil.getCurrentTime();
        LogUtil2.log("---SelectDayCloudActivity 当前时间:" + currentNetTimeStr);
        // Compares year and month (first seven characters) of now and selday. A start day in
        // another month has no flags yet, so the calendar is only built once MonthFlagCallback
        // answers with isRefresh set.
        if (!currentNetTimeStr.substring(0, 7).equals(selday.substring(0, 7))) {
            isRefresh = true;
            LogUtil2.log("---SelectDayCloudActivity 不是当前月，重新获取月标识:" + selday);
            // The month key is DateUtil parts 1 and 2 of selday joined. Every request in this
            // class passes "0" as the second argument.
            new CloudMonthFlagsRequest(hostDevBean.did, String.valueOf(0), DateUtil.getDatePart(selday, 1) + DateUtil.getDatePart(selday,
                    2), new MonthFlagCallback());
        } else {
            // Same month: draw right away with the flags from the Intent, and fetch them only if
            // the caller did not.
            init();
            if (!getflag) {
                new CloudMonthFlagsRequest(hostDevBean.did, String.valueOf(0), DateUtil.getDatePart(selday, 1) + DateUtil.getDatePart(selday,
                        2), new MonthFlagCallback());
            }
        }

        // Enable both arrows, then disable the one that would leave the -1..0 range.
        ibtn_pre_month.setImageResource(R.mipmap.rili_arrow_left);
        ibtn_pre_month.setClickable(true);
        ibtn_next_month.setImageResource(R.mipmap.rili_arrow_right);
        ibtn_next_month.setClickable(true);

        if (selindex == -1) {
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

    /**
     * Builds a new MyCalendar from flag and selday and appends it to the container. Each call adds
     * another view, which is why the arrow listener clears isRefresh before calling it.
     */
    private void init() {

        calendarView = new MyCalendar(this);
        calendarView.setFlag(flag, selday, false, false);
        calendarView.setOnDaySelectListener(this);
        calendarContainer.addView(calendarView);
    }

    @Override
    public void onDaySelectListener(View view, String day, View lastView) {
        if (!iscloudflag) {
            return;
        }

        // The day string is split at its last dash. The part before must parse as yyyy-MM-dd and
        // is what gets returned, despite the name monthStr. The part after is only checked for
        // "0".
        String monthStr = day.substring(0, day.lastIndexOf("-"));
        String dayStr = day.substring(day.lastIndexOf("-") + 1);
        if (hostDevBean.isSupportMonthFlag || iscloudflag) {
            try {
                // Future dates and a trailing "0" show the no-recordings dialog and leave the
                // current selection as it was.
                if (simpleDateFormat.parse(monthStr).getTime() > simpleDateFormat.parse(nowday).getTime() || dayStr.equals("0")) {
                    IoCtrl.showSharedDialog(this, getString(R.string.recode_no_recode_files));
                    return;
                }

                long spanReal = (simpleDateFormat.parse(monthStr).getTime() - simpleDateFormat.parse(nowday).getTime()) / oneDayMillis;
                if (spanReal > 90) {
                    return;
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            if (DateUtil.parseDate(day).getTime() >
                    DateUtil.parseDate(nowday).getTime()) {
                return;
            }
        }

        // The tapped cell gets white text on the blue shape, and the previous cell goes back to
        // default text on white. The calendar is then told which view is now selected.
        TextView daytv = (TextView) view.findViewById(R.id.tv_calendar_day);
        daytv.setTextColor(getResources().getColor(R.color.white));
        daytv.setBackgroundResource(R.drawable.shape_rili_blue);
        TextView daytc = (TextView) lastView.findViewById(R.id.tv_calendar_day);
        daytc.setTextColor(getResources().getColor(R.color.color_default));
        daytc.setBackgroundColor(getResources().getColor(R.color.white));

        calendarView.setSView(view);
        str1S = monthStr;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 获取系统AudioManager 引用
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Volume keys adjust the media stream and show the system volume UI. Every key, handled or
        // not, is consumed by returning true.
        switch (keyCode) {
            // 音量增大
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            // 音量减小
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            // 返回键
            case KeyEvent.KEYCODE_BACK:
                // Back still returns RESULT_OK, but with an empty date. The cancel and toolbar
                // buttons instead finish without any result.
                Bundle bundle = new Bundle();
                bundle.putString("date", "");  //必须回传
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                return true;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_month) {
                if (!iscloudflag) {
                    return;
                }
                // The picker opens on index -selindex, which is the entry for the month on screen.
                new OptionPickerDialog<String>(this, new OptionPickerDialog.OnOptionSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Picking the month that is already shown does nothing.
                        if (options1 == 0 - selindex) {
                            return;
                        }
                        String yearMonth = options1Items.get(options1);
                        // Picker index k means k months back, so selindex becomes -k. Year and
                        // month are cut from the "yyyy-MM" entry, so index 1 in January yields the
                        // previous year and month 12.
                        selindex = 0 - options1;
                        year_lis = Integer.parseInt(yearMonth.substring(0, 4));
                        month_lis = Integer.parseInt(yearMonth.substring(5, 7));

                        ibtn_pre_month.setImageResource(R.mipmap.rili_arrow_left);
                        ibtn_pre_month.setClickable(true);
                        ibtn_next_month.setImageResource(R.mipmap.rili_arrow_right);
                        ibtn_next_month.setClickable(true);

                        if (selindex == -1) {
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

                        // Posted, so the header update and the request run after the picker
                        // callback has returned.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Rebuilds cal_current at day 1 of the picked month. The request
                                // key is the year followed by the zero-padded month, for example
                                // "03" for month 3.
                                Date date = DateUtil.parseDate(yearMonth + "-01");
                                Calendar cal = Calendar.getInstance();
                                cal.setTime(date);
                                cal.set(Calendar.DATE, 1);
                                int month_int = cal.get(Calendar.MONTH) + 1;
                                if (month_int == 0) {
                                    tv_month.setText("/12");
                                    tv_year.setText(String.valueOf(cal.get(Calendar.YEAR) - 1));
                                } else if (month_int < 10) {
                                    tv_month.setText("/0" + month_int);
                                    tv_year.setText(String.valueOf(cal.get(Calendar.YEAR)));
                                } else {
                                    tv_month.setText("/" + month_int);
                                    tv_year.setText(String.valueOf(cal.get(Calendar.YEAR)));
                                }
                                cal_current = cal;
                                // Offline, only a dialog appears; the header changes but the
                                // calendar keeps the previous month's days.
                                if (NetworkUtil2.isNetworkAvailable(SelectDayCloudActivity.this)) {
                                    int month = cal_current.get(Calendar.MONTH) + 1;
                                    String monthStr = month < 10 ? "0" + month : String.valueOf(month);
                                    new CloudMonthFlagsRequest(hostDevBean.did, String.valueOf(0), cal_current.get(Calendar.YEAR) + monthStr, new MonthFlagCallback());
                                } else {
                                    IoCtrl.showSharedDialog(SelectDayCloudActivity.this, getString(R.string.net_work_err));
                                }
                            }
                        });

                    }
                }, 0 - selindex)
                        .showOptions(options1Items);
        }
    }

    /**
     * Fills options1Items with the current month and then the months before it: one more when
     * iscloudflag is true, 36 more otherwise. Stepping back from month 1 wraps to month 12 of the
     * previous year.
     */
    private void initMonth() {
        String currentNetTimeStr = DateUtil.getCurrentMonth();
        options1Items.add(currentNetTimeStr);
        int year_int = Integer.parseInt(currentNetTimeStr.substring(0, 4));
        int month_int = Integer.parseInt(currentNetTimeStr.substring(5, 7));

        for (int i = 0; i < (iscloudflag ? 1 : 36); i++) {
            if (month_int == 1) {
                month_int = 12;
                year_int = year_int - 1;
            } else {
                month_int = month_int - 1;
            }
            options1Items.add(String.format("%d-%02d", year_int, month_int));
        }
        Log.i("CamViewer", "options1Items:" + options1Items.toString());

    }


    /**
     * Receives the result of a CloudMonthFlagsRequest. onResponse casts to CloudMonthFlgBean, so
     * any other response type throws ClassCastException.
     */
    class MonthFlagCallback extends ResponseCallback {

        @Override
        public void onResponse(Object response) {
            handleMonthFlags((CloudMonthFlgBean) response);
        }

        public void handleMonthFlags(CloudMonthFlgBean bean) {
            super.onResponse(bean);
            LogUtil2.log("---选择日期，获取月标识：" + bean.toString());

            // A fresh all-zero array replaces the old flags, so a non-zero code or empty data
            // leaves every day unmarked.
            flag = new byte[32];
            if (bean.getCode() == 0) {
                List<String> data = bean.getData();
                if (data != null && data.size() > 0) {
                    for (String s : data) {
                        // Each entry is a day number, and day d sets index d-1, so ["3","15"]
                        // marks indexes 2 and 14. A non-numeric entry or a number outside 1..32
                        // throws.
                        int day = Integer.parseInt(s);
                        flag[day - 1] = 1;
                    }
                }
            }
            // First response for a start day outside the current month. The calendar does not
            // exist yet, so it is built here from the new flags.
            if (isRefresh) {
                isRefresh = false;
                init();
            } else {
                // Redrawing a month drops the earlier pick, so confirm cannot return a day from a
                // month no longer shown.
                str1S = "";
                calendarView.showMonth(cal_current, flag);
            }

            LogUtil2.log("---选择日期，月标识转换:" + ByteUtil.bytesToString(flag));
        }
    }


    /**
     * Handles one arrow: direction -1 moves to the earlier month and 1 to the later. Both
     * instances share selindex with the month picker.
     */
    class MonthArrowListener implements View.OnClickListener {
        private int direction = 1;

        public MonthArrowListener(int direction) {
            super();
            this.direction = direction;
        }

        @Override
        public void onClick(View v) {
            if (!iscloudflag) {
                return;
            }
            if (direction == -1) { //向左
                // Already one month back, and earlier months are not offered.
                if (selindex == -1) {
                    IoCtrl.showSharedDialog(SelectDayCloudActivity.this, getString(R.string.recode_list_search_last));
                    return;
                }

                // Moving from 0 to -1 reaches the earliest month, so the left arrow is disabled.
                if (selindex == 0) {
                    ibtn_pre_month.setImageResource(R.mipmap.rili_arrow_left_gray);
                    ibtn_pre_month.setClickable(false);
                }
                ibtn_next_month.setImageResource(R.mipmap.rili_arrow_right);
                ibtn_next_month.setClickable(true);

                selindex = selindex - 1;
                month_lis = month_lis - 1;
                Calendar cal = Calendar.getInstance();
                // The new month is built as year_lis-month_lis-01, parsed by DateUtil and pinned
                // to day 1.
                Date date = DateUtil.parseDate(year_lis + "-" + month_lis + "-" + "01");
                cal.setTime(date);
                cal.set(Calendar.DATE, 1);
                int month_int = cal.get(Calendar.MONTH) + 1;
                if (month_int == 0) {
                    tv_month.setText("/12");
                    tv_year.setText(String.valueOf(cal.get(Calendar.YEAR) - 1));
                } else if (month_int < 10) {
                    tv_month.setText("/0" + month_int);
                    tv_year.setText(String.valueOf(cal.get(Calendar.YEAR)));
                } else {
                    tv_month.setText("/" + month_int);
                    tv_year.setText(String.valueOf(cal.get(Calendar.YEAR)));
                }
                cal_current = cal;
            } else { //向右
                // Already at the current month, and later months are not offered.
                if (selindex >= 0) {
                    IoCtrl.showSharedDialog(SelectDayCloudActivity.this, getString(R.string.recode_list_serch_befor));
                    return;
                }
                // Moving from -1 to 0 reaches the current month, so the right arrow is disabled.
                if (selindex == -1) {
                    ibtn_next_month.setImageResource(R.mipmap.rili_arrow_right_gray);
                    ibtn_next_month.setClickable(false);
                }
                ibtn_pre_month.setImageResource(R.mipmap.rili_arrow_left);
                ibtn_pre_month.setClickable(true);

                month_lis = month_lis + 1;
                Date date = DateUtil.parseDate(year_lis + "-" + month_lis + "-" + "01");
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.set(Calendar.DATE, 1);

                selindex = selindex + 1;
                int month_int = cal.get(Calendar.MONTH) + 1;
                if (month_int == 0) {
                    tv_month.setText("/12");
                    tv_year.setText(String.valueOf(cal.get(Calendar.YEAR) - 1));
                } else if (month_int < 10) {
                    tv_month.setText("/0" + month_int);
                    tv_year.setText(String.valueOf(cal.get(Calendar.YEAR)));
                } else {
                    tv_month.setText("/" + month_int);
                    tv_year.setText(String.valueOf(cal.get(Calendar.YEAR)));
                }
                cal_current = cal;
            }
            // Clears the flags and draws the new month unmarked at once; the request below fills
            // them in when MonthFlagCallback answers.
            flag = new byte[32];
            // If the first response has not built the calendar yet, it is built here. isRefresh is
            // cleared so that pending response redraws instead of adding a second calendar.
            if (calendarView == null) {
                isRefresh = false;
                init();
            }
            calendarView.showMonth(cal_current, flag);

            LogUtil2.logDebug("---时间:" + String.valueOf(cal_current));

            // Uses the same month key as the picker: the year followed by the zero-padded month.
            if (NetworkUtil2.isNetworkAvailable(SelectDayCloudActivity.this)) {
                int month = cal_current.get(Calendar.MONTH) + 1;
                String monthStr = month < 10 ? "0" + month : String.valueOf(month);
                new CloudMonthFlagsRequest(hostDevBean.did, String.valueOf(0), cal_current.get(Calendar.YEAR) + monthStr, new MonthFlagCallback());
            } else {
                IoCtrl.showSharedDialog(SelectDayCloudActivity.this, getString(R.string.net_work_err));
            }
        }
    }
}
