/*
 * Lets the user pick a day on a month calendar that covers the current month and the 36 months
 * before it, then hands the chosen date back to the calling activity. Its starting state comes
 * from the intent: per-day flags, the "_did" and "etypes" strings, and the day to show first. Each
 * month change, whether by the arrows or by the month picker, updates selindex, the labels and
 * cal_current, then calls onMonthFlage to ask the server for that month's per-day flags. The
 * handler passes the reply to dealMegFlagsResp, which rebuilds msgFlags and redraws the MyCalendar
 * view. Taps on a day arrive in onDaySelectListener, which refuses future days and stores the pick
 * in selectTime for the confirm button.
 */
package com.belsato.cloudbirds.ac;

import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.OptionPickerDialog;
import com.belsato.cloudbirds.ui.old.MyCalendar;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Power;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.DateUtil;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.cloud.AsyncRequestTask;
import com.belsato.own.cloud.web.CryptoUtil;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SelectDayNewsActivity extends AppCompatActivity implements View.OnClickListener, MyCalendar.DaySelectListener {


    private TextView satTV;
    private TextView friTV;
    private TextView thuTV;
    private TextView wenTV;
    private TextView tueTV;
    private TextView monTv;
    private TextView sunTv;
    private TextView confirmTV;
    private TextView cancelTv;
    private ImageView nextMonthIV;
    private ImageView lastMonthIV;
    private TextView monthTV;
    private TextView yearTV;
    private LinearLayout calendarLayout;
    private MyCalendar calendarView;
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000), used to turn a date difference into whole
     * days.
     */
    private final long oneDayMillis = 86400000L;
    /**
     * Value of the "_did" extra, sent unchanged as "dids" in every month-flags request.
     */
    private String selectDid = "";
    private String etypes = "";
    /**
     * Month being shown and the one showMonth draws; after a month change it points at the first
     * day of that month.
     */
    private Calendar cal_current;
    private SimpleDateFormat simpleDateFormat;
    private SimpleDateFormat formatYear;
    private SimpleDateFormat formatDay;
    /**
     * year_lis and month_lis hold the year and 1-based month that the arrows step from; the arrows
     * change only month_lis.
     */
    private int year_lis;
    private int month_lis;
    LinearLayout monthLayout;
    /**
     * Offset in months of the shown month from the current month: 0 is the current month and -36
     * the oldest. Entry i of options1Items matches selindex -i, so the picker preselects 0 -
     * selindex.
     */
    private int selindex = 0;
    private String nowday;
    /**
     * Day from the "selday" extra; its year and month decide which month is shown first.
     */
    private String selday = "";
    /**
     * Month labels, newest first: index 0 is the current month and index i is i months earlier, 37
     * entries in all.
     */
    private final ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Date returned by the confirm button; empty means confirm only closes. It is set by a day
     * tap, and also to the first of the month after each month change.
     */
    private String selectTime = "";
    /**
     * Per-day flags of the shown month at index day - 1, where 1 marks a day the server listed. It
     * starts as the "flag" extra and goes back with the result.
     */
    private byte[] msgFlags;
    /**
     * Request code passed to AsyncRequestTask and matched in the handler.
     */
    private final int REQ_MONTH_FLAGS = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_select_day);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        Intent intent = getIntent();
        if (intent != null) {
            msgFlags = intent.getByteArrayExtra("flag");
            selectDid = intent.getStringExtra("_did");
            selday = intent.getStringExtra("selday");
            etypes = intent.getStringExtra("etypes");
        }

        // initMonth fills the month list before the picker can read it. nowday must be set before
        // initView, which parses it to compute selindex.
        initMonth();
        Date date = new Date();
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        nowday = simpleDateFormat.format(date);

        formatYear = new SimpleDateFormat("yyyy");
        formatDay = new SimpleDateFormat("dd");


        initView();

    }

    private void initView() {
        calendarLayout = (LinearLayout) findViewById(R.id.calendar_layout);
        lastMonthIV = (ImageView) findViewById(R.id.last_month);
        nextMonthIV = (ImageView) findViewById(R.id.next_month);

        // The next arrow starts inactive and is re-enabled further down once selindex is known.
        nextMonthIV.setImageResource(R.mipmap.rili_arrow_right_gray);
        nextMonthIV.setClickable(false);


        yearTV = (TextView) findViewById(R.id.tv_year);
        monthTV = (TextView) findViewById(R.id.tv_month);

        sunTv = (TextView) findViewById(R.id.tv_sun);
        monTv = (TextView) findViewById(R.id.tv_mon);
        tueTV = (TextView) findViewById(R.id.tv_tue);
        wenTV = (TextView) findViewById(R.id.tv_wen);
        thuTV = (TextView) findViewById(R.id.tv_thu);
        friTV = (TextView) findViewById(R.id.tv_fri);
        satTV = (TextView) findViewById(R.id.tv_sat);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        confirmTV = (TextView) findViewById(R.id.confirm_tv);

        monthLayout = (LinearLayout) findViewById(R.id.month_layout);

        monthLayout.setOnClickListener(this);


        Calendar cal = Calendar.getInstance();
        // Built at noon on selday; its year and month decide the first month shown, and this
        // object becomes cal_current.
        cal.set(DateUtil.getYear(selday), DateUtil.getMonth(selday) - 1, DateUtil.getDay(selday), 12, 0, 0);


        year_lis = cal.get(cal.YEAR);
        month_lis = cal.get(cal.MONTH) + 1;
        if (month_lis == 0) {
            monthTV.setText("-12");
            yearTV.setText(String.valueOf(year_lis - 1));
        } else if (month_lis < 10) {
            monthTV.setText("-0" + month_lis);
            yearTV.setText(String.valueOf(year_lis));

        } else {
            monthTV.setText("-" + month_lis);
            yearTV.setText(String.valueOf(year_lis));

        }

        cal_current = cal;


        int cur_year = cal.get(cal.YEAR);
        int cur_month = cal.get(cal.MONTH);


        int nowyear = Integer.parseInt(nowday.substring(0, 4));

        int nowmonth = Integer.parseInt(nowday.substring(5, 7));

        // Calendar.MONTH is 0-based, hence the + 1. For example, January of last year against a
        // current month of February gives (-1) × 12 + 0 + 1 - 2 = -13.
        selindex = (cur_year - nowyear) * 12 + cur_month + 1 - nowmonth;


        Log.i("BelsaTo", "selindex:" + selindex);


        // Both arrows share ArrowClickListener: -1 steps back one month and 1 steps forward.
        lastMonthIV.setOnClickListener(new ArrowClickListener(-1));

        nextMonthIV.setOnClickListener(new ArrowClickListener(1));

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When nothing was picked, finish runs without setResult, so the caller receives
                // no data.
                if (TextUtils.isEmpty(selectTime)) {
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    // A pick is returned under "time", together with the current flags under
                    // "flags".
                    bundle.putString("time", selectTime);
                    bundle.putByteArray("flags", msgFlags);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });


        // Must run after calendarLayout is found, because init adds the calendar view to it.
        init();

        // Both arrows are enabled first; the two bounds below then gray out the side that cannot
        // move further.
        lastMonthIV.setImageResource(R.mipmap.rili_arrow_left);
        lastMonthIV.setClickable(true);

        nextMonthIV.setImageResource(R.mipmap.rili_arrow_right);
        nextMonthIV.setClickable(true);


        if (selindex == -36) {

            lastMonthIV.setImageResource(R.mipmap.rili_arrow_left_gray);
            lastMonthIV.setClickable(false);

            nextMonthIV.setImageResource(R.mipmap.rili_arrow_right);
            nextMonthIV.setClickable(true);
        }

        if (selindex == 0) {
            lastMonthIV.setImageResource(R.mipmap.rili_arrow_left);
            lastMonthIV.setClickable(true);

            nextMonthIV.setImageResource(R.mipmap.rili_arrow_right_gray);
            nextMonthIV.setClickable(false);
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
        calendarView = new MyCalendar(SelectDayNewsActivity.this);
        calendarView.setFlag(msgFlags, selday, true, false);
        calendarView.setOnDaySelectListener(this);
        calendarLayout.addView(calendarView);

    }

    @Override
    public void onDaySelectListener(View v, String date, View sView) {

        // The text before the last "-" is the date, parsed with yyyy-MM-dd and kept as selectTime.
        // The text after it is xday, and a value of "0" is refused just like a future day.
        String mmdate = date.substring(0, date.lastIndexOf("-"));

        String xday = date.substring(date.lastIndexOf("-") + 1);

        try {
            // Difference between the tapped day and today; a positive value means a day after
            // today.
            long timePassed = ((simpleDateFormat.parse(mmdate).getTime() - simpleDateFormat.parse(nowday).getTime()));
            if (timePassed > 0 || xday.equals("0")) {
                //未来日期不可选
                IoCtrl.showSharedDialog(this, getString(R.string.recode_no_recode_files));
                return;
            } else {
                long daynum = timePassed / (oneDayMillis);
                if (daynum > 90) {
                    return;
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The tapped cell takes the selected look and sView, the previously selected cell, goes
        // back to the default look. setSView records v so the next tap can reset it.
        TextView dayText = (TextView) v.findViewById(R.id.tv_calendar_day);
        dayText.setTextColor(getResources().getColor(R.color.white));
        dayText.setBackgroundResource(R.drawable.shape_rili_blue);

        TextView dayText2 = (TextView) sView.findViewById(R.id.tv_calendar_day);
        dayText2.setTextColor(getResources().getColor(R.color.color_default));
        dayText2.setBackgroundResource(R.drawable.shape_round_efefef);
        calendarView.setSView(v);

        selectTime = mmdate;




    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so all key presses stop here. Back returns RESULT_OK with an
        // empty "date" extra, and the volume keys change music volume with the system volume UI
        // shown.
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK://返回键
                Bundle bundle = new Bundle();
                bundle.putString("date", "");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case KeyEvent.KEYCODE_VOLUME_UP: //声音增加
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN://声音减小
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                break;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.month_layout:

                OptionPickerDialog pvOptions_month = new OptionPickerDialog(this, new OptionPickerDialog.OnOptionSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        if (options1 == (0 - selindex)) {
                            return;
                        }
                        String tx = options1Items.get(options1);

                        // Entry i lies i months back, so selindex becomes -i. Year and month are
                        // read from characters 0–3 and 5–6 of the label.
                        selindex = 0 - options1;
                        year_lis = Integer.parseInt(tx.substring(0, 4));
                        month_lis = Integer.parseInt(tx.substring(5, 7));

                        lastMonthIV.setImageResource(R.mipmap.rili_arrow_left);
                        lastMonthIV.setClickable(true);

                        nextMonthIV.setImageResource(R.mipmap.rili_arrow_right);
                        nextMonthIV.setClickable(true);


                        if (selindex == -36) {

                            lastMonthIV.setImageResource(R.mipmap.rili_arrow_left_gray);
                            lastMonthIV.setClickable(false);

                            nextMonthIV.setImageResource(R.mipmap.rili_arrow_right);
                            nextMonthIV.setClickable(true);
                        }

                        if (selindex == 0) {
                            lastMonthIV.setImageResource(R.mipmap.rili_arrow_left);
                            lastMonthIV.setClickable(true);

                            nextMonthIV.setImageResource(R.mipmap.rili_arrow_right_gray);
                            nextMonthIV.setClickable(false);
                        }


                        // Unlike the arrows, this path does not call showMonth itself; the
                        // calendar is redrawn when the flags reply arrives.
                        Date xdate = DateUtil.parseDate(tx + "-01");
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(xdate);
                        cal.set(Calendar.DAY_OF_MONTH, 1);


                        int xmonth = cal.get(cal.MONTH) + 1;


                        if (xmonth == 0) {
                            monthTV.setText("-12");
                            yearTV.setText(String.valueOf(cal.get(cal.YEAR) - 1));
                        } else if (xmonth < 10) {
                            monthTV.setText("-0" + xmonth);
                            yearTV.setText(String.valueOf(cal.get(cal.YEAR)));

                        } else {
                            monthTV.setText("-" + xmonth);
                            yearTV.setText(String.valueOf(cal.get(cal.YEAR)));

                        }

                        cal_current = cal;
                        // Confirming without tapping a day afterwards returns the first of this
                        // month.
                        selectTime = DateUtil.formatDate(cal_current.getTime());
                        onMonthFlage(DateUtil.formatDate(cal_current.getTime()));


                    }
                }, 0 - selindex);

                pvOptions_month.showOptions(options1Items);

                break;

        }
    }




    private void initMonth() {


        // The current month label is read as a year at characters 0–3 and a month at 5–6.
        String tdMonth = DateUtil.getCurrentMonth();
        options1Items.add(tdMonth);

        int year = Integer.parseInt(tdMonth.substring(0, 4));
        int month = Integer.parseInt((tdMonth.substring(5, 7)));
        int tt_month = 0;
        int tt_year = 0;
        // The current month plus the 36 months before it
        for (int i = 0; i < (36); i++) {

            // January steps back to December of the previous year; every other month just
            // decrements.
            if (month == 1) {
                tt_month = 12;
                tt_year = year - 1;
            } else {
                tt_month = month - 1;
                tt_year = year;
            }

            month = tt_month;
            year = tt_year;

            String tmp = String.format("%d-%02d", year, month);

            options1Items.add(tmp);
        }


        Log.i("BelsaTo", "options1Items:" + options1Items.toString());
    }


    private void onCalendar() {
        // Built from the raw year_lis and month_lis values. The arrows change only month_lis, so
        // the month number may leave 1–12, and the Calendar that DateUtil.parseDate returns
        // decides the labels.
        Date xdate = DateUtil.parseDate(year_lis + "-" + month_lis + "-" + "01");
        Calendar cal = Calendar.getInstance();
        cal.setTime(xdate);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        int xmonth = cal.get(cal.MONTH) + 1;

        if (xmonth == 0) {
            monthTV.setText("-12");
            yearTV.setText(String.valueOf(cal.get(cal.YEAR) - 1));
        } else if (xmonth < 10) {
            monthTV.setText("-0" + xmonth);
            yearTV.setText(String.valueOf(cal.get(cal.YEAR)));

        } else {
            monthTV.setText("-" + xmonth);
            yearTV.setText(String.valueOf(cal.get(cal.YEAR)));

        }

        cal_current = cal;
        selectTime = DateUtil.formatDate(cal_current.getTime());
        onMonthFlage(DateUtil.formatDate(cal_current.getTime()));


    }

    private void onMonthFlage(String msgDate) {

        // The map becomes the JSON request body through Gson. Only userId passes through
        // CryptoUtil.encrypt; the other fields are sent as they are.
        Map<String, Object> allmap = new HashMap<>();
        allmap.put("etypes", etypes);
        allmap.put("dids", selectDid);
        allmap.put("msgDate", msgDate);
        allmap.put("userId", CryptoUtil.encrypt("" + OWN.own().getUserID()));

        Gson gson = new Gson();
        String reqParam = gson.toJson(allmap);
        String basePath = Power.Url.MESSAGE_MONTH_FLAGS;

        // The reply comes back to handler tagged with REQ_MONTH_FLAGS.
        new AsyncRequestTask(handler, REQ_MONTH_FLAGS, 1).execute(new String[]{basePath, reqParam});

    }


    /**
     * An offset of -1 moves back, and any other value moves forward. Moving back stops at selindex
     * -36 and moving forward stops at 0 or above.
     */
    class ArrowClickListener implements View.OnClickListener {
        private int offset = 1;

        public ArrowClickListener(int offset) {
            this.offset = offset;
        }

        @Override
        public void onClick(View v) {
            if (offset == -1) {
                if (selindex == -36) {
                    return;
                }


                // From -35 this step reaches -36, the oldest month, so the back arrow grays out
                // now.
                if (selindex == -35) {
                    lastMonthIV.setImageResource(R.mipmap.rili_arrow_left_gray);
                    lastMonthIV.setClickable(false);

                }

                nextMonthIV.setImageResource(R.mipmap.rili_arrow_right);
                nextMonthIV.setClickable(true);

                selindex = selindex - 1;

                month_lis = month_lis - 1;

                onCalendar();

            } else {
                if (selindex >= 0) {
                    return;
                }


                // From -1 this step reaches 0, the current month, so the forward arrow grays out.
                if (selindex == -1) {
                    nextMonthIV.setImageResource(R.mipmap.rili_arrow_right_gray);
                    nextMonthIV.setClickable(false);
                }

                lastMonthIV.setImageResource(R.mipmap.rili_arrow_left);
                lastMonthIV.setClickable(true);

                month_lis = month_lis + 1;
                selindex = selindex + 1;
                onCalendar();

            }
            // Redraws at once with the flags already held; the server reply for the new month
            // redraws it again.
            calendarView.showMonth(cal_current, msgFlags);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run there and
     * may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case REQ_MONTH_FLAGS:
                    // A reply with a null payload is ignored.
                    if (null != msg.obj) {
                        dealMegFlagsResp(msg.obj.toString());
                    }
                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void dealMegFlagsResp(String result) {


        JSONObject jsonObject = JSON.parseObject(result);
        // Only status "200" changes anything; otherwise msgFlags and the calendar keep their last
        // state.
        if (jsonObject.get("status").toString().equals("200")) {
            // A fresh 32-slot array discards the previous month's flags; days 1–31 use indices
            // 0–30.
            msgFlags = new byte[32];
            JSONArray jsonArray = JSON.parseArray(jsonObject.get("data").toString());
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject classObject = jsonArray.getJSONObject(i);
                String msgDate = classObject.get("msgDate").toString();
                // The day comes from the last two characters of msgDate. For example, "07" has its
                // zeros stripped to "7", parses to 7 and sets index 6.
                int msgDay = Integer.parseInt(msgDate.substring(msgDate.length() - 2, msgDate.length()));
                if (msgDay <= 9) {
                    msgDay = Integer.parseInt(msgDate.substring(msgDate.length() - 2, msgDate.length()).replace("0", ""));
                }
                msgFlags[msgDay - 1] = 1;
            }
            // Redraws the month held in cal_current with the new flags.
            calendarView.showMonth(cal_current, msgFlags);
            LogUtil2.log("消息时间月标识：" + Arrays.toString(msgFlags));

        }

    }

}
