/*
 * Shows and changes the device's LCD timeout in seconds through seven check boxes: 30 s, 1 to 5
 * minutes, and never, which is sent as 0. onCreate registers this activity on the shared
 * IpCamManager and sends command 0x9945. The first int of a 0x9946 reply is mapped onto the boxes
 * by initLcdTimeOutUI. Tapping a label leaves only its box checked, submit converts the checked
 * box to seconds and sends it with 0x9943, and a 0x9944 reply shows a success toast and closes the
 * screen. onDestroy unregisters the listener.
 */
package com.belsato.cloudbirds.ac;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil2;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class LcdTimeOutSettingActivity extends AppCompatActivity implements IpCamInterFace {

    /**
     * Intent extra key written by the static starter and read back in onCreate for the DID.
     */
    private static String DID_KEY = "did_key";

    private String deviceId;

    private CheckBox thirtyCheckBox, oneCheckBox, twoCheckBox, thereCheckBox, fourCheckBox, fiveCheckBox, neverCheckBox;

    private TextView thirtyText, oneText, twoText, thereText, fourText, fiveText, neverText;

    private Button submit;

    private IpCamManager manager;

    /**
     * Seconds last applied to the boxes from a device reply, or last submitted.
     */
    private int nowTimeOut;

    /**
     * Stores did under DID_KEY, the key onCreate reads.
     */
    public static void startLcdTimeOutSettingActivity(Activity activity, String did) {
        Intent intent = new Intent(activity, LcdTimeOutSettingActivity.class);
        intent.putExtra(DID_KEY, did);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_lcd_timeout_setting);

        // Keeps the display on while this screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ImmersionBar.with(this)
                .fitsSystemWindows(true) // 使用该属性,必须指定状态栏颜色
                .statusBarColorInt(Color.WHITE) // 修改颜色
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();

        TitleView titleView = findViewById(R.id.title);
        titleView.onData(getString(R.string.lcd_set));
        titleView.onBack(LcdTimeOutSettingActivity.this);

        titleView.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getBackView().setImageResource(R.mipmap.add_dev_back);

        manager = IpCamManager.getInstance();
        // Registered before getLcdTimeOut at the end of onCreate so the reply reaches onCmdIn.
        // onDestroy removes it.
        manager.setIpCamInterFace(this);
        deviceId = getIntent().getStringExtra(DID_KEY);
        thirtyCheckBox = findViewById(R.id.thirty_second);
        oneCheckBox = findViewById(R.id.one_min);
        twoCheckBox = findViewById(R.id.two_min);
        thereCheckBox = findViewById(R.id.there_min);
        fourCheckBox = findViewById(R.id.four_min);
        fiveCheckBox = findViewById(R.id.five_min);
        neverCheckBox = findViewById(R.id.never_close);
        thirtyText = findViewById(R.id.thirty_text);
        // Each label clears every box first, then checks its own, so a single box stays checked.
        // The blue label colour is not applied here, only when a device reply is shown.
        thirtyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCheckBox();
                thirtyCheckBox.setChecked(true);
            }
        });
        oneText = findViewById(R.id.one_text);
        oneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCheckBox();
                oneCheckBox.setChecked(true);
            }
        });
        twoText = findViewById(R.id.two_text);
        twoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCheckBox();
                twoCheckBox.setChecked(true);
            }
        });
        thereText = findViewById(R.id.there_text);
        thereText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCheckBox();
                thereCheckBox.setChecked(true);
            }
        });
        fourText = findViewById(R.id.four_text);
        fourText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCheckBox();
                fourCheckBox.setChecked(true);
            }
        });
        fiveText = findViewById(R.id.five_text);
        fiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCheckBox();
                fiveCheckBox.setChecked(true);
            }
        });
        neverText = findViewById(R.id.never_text);
        neverText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCheckBox();
                neverCheckBox.setChecked(true);
            }
        });
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is sent as seconds. The screen stays open until the device answers
                // with 0x9944.
                nowTimeOut = getSelectTimeOut();
                setLcdTimeOut(nowTimeOut);
            }
        });

        getLcdTimeOut();
    }

    /**
     * Tests the boxes in order, so a later checked box overrides an earlier one. With nothing
     * checked, or with never checked, the result is 0. Example: with only the three-minute box
     * checked, the result is 180.
     */
    private int getSelectTimeOut() {
        int timeOut = 0;

        if (thirtyCheckBox.isChecked()) {
            timeOut = 30;
        }
        if (oneCheckBox.isChecked()) {
            timeOut = 60;
        }
        if (twoCheckBox.isChecked()) {
            timeOut = 120;
        }
        if (thereCheckBox.isChecked()) {
            timeOut = 180;
        }
        if (fourCheckBox.isChecked()) {
            timeOut = 240;
        }
        if (fiveCheckBox.isChecked()) {
            timeOut = 300;
        }
        if (neverCheckBox.isChecked()) {
            timeOut = 0;
        }

        return timeOut;
    }

    private void getLcdTimeOut() {
        // The query carries a packed int 0 as payload. onCmdIn matches its reply by command type
        // 0x9946.
        byte[] bytes = IoCtrl.IntLongPacket.packIntWithZero(0);

        CMD_Head head = new CMD_Head(deviceId, 0, 0x9945, bytes);
        manager.sendCmd(head);
    }

    private void setLcdTimeOut(int value) {
        // Same packing as the query, but the int is the chosen seconds, sent under command 0x9943.
        byte[] bytes = IoCtrl.IntLongPacket.packIntWithZero(value);

        CMD_Head head = new CMD_Head(deviceId, 0, 0x9943, bytes);
        manager.sendCmd(head);
    }

    private void initLcdTimeOutUI(int timeOut) {
        // Records the device's seconds, then checks one box and colours its label #2275ff.
        nowTimeOut = timeOut;

        resetCheckBox();

        // 30 is tested first because 30 / 60 is 0 and would otherwise tick never.
        if (timeOut == 30) {
            thirtyCheckBox.setChecked(true);
            thirtyText.setTextColor(Color.parseColor("#2275ff"));
        } else {
            // Integer division picks the box. For example, 150 / 60 = 2 ticks two minutes and 59 /
            // 60 = 0 ticks never. Values of 360 or more give 6 or above, which leaves every box
            // unchecked after the reset.
            int time = timeOut / 60;
            switch (time) {
                case 0:
                    neverCheckBox.setChecked(true);
                    neverText.setTextColor(Color.parseColor("#2275ff"));
                    break;
                case 1:
                    oneCheckBox.setChecked(true);
                    oneText.setTextColor(Color.parseColor("#2275ff"));
                    break;
                case 2:
                    twoCheckBox.setChecked(true);
                    twoText.setTextColor(Color.parseColor("#2275ff"));
                    break;
                case 3:
                    thereCheckBox.setChecked(true);
                    thereText.setTextColor(Color.parseColor("#2275ff"));
                    break;
                case 4:
                    fourCheckBox.setChecked(true);
                    fourText.setTextColor(Color.parseColor("#2275ff"));
                    break;
                case 5:
                    fiveCheckBox.setChecked(true);
                    fiveText.setTextColor(Color.parseColor("#2275ff"));
                    break;
            }
        }
    }

    /**
     * Clears all seven boxes and greys their labels with #666666. Callers then check exactly one
     * box.
     */
    private void resetCheckBox() {
        thirtyCheckBox.setChecked(false);
        oneCheckBox.setChecked(false);
        twoCheckBox.setChecked(false);
        thereCheckBox.setChecked(false);
        fourCheckBox.setChecked(false);
        fiveCheckBox.setChecked(false);
        neverCheckBox.setChecked(false);

        thirtyText.setTextColor(Color.parseColor("#666666"));
        oneText.setTextColor(Color.parseColor("#666666"));
        twoText.setTextColor(Color.parseColor("#666666"));
        thereText.setTextColor(Color.parseColor("#666666"));
        fourText.setTextColor(Color.parseColor("#666666"));
        fiveText.setTextColor(Color.parseColor("#666666"));
        neverText.setTextColor(Color.parseColor("#666666"));
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> list) {

    }

    @Override
    public void onConnect(P2p_Action_Response response) {

    }

    @Override
    public void onVideo(P2p_Action_Response response) {

    }

    @Override
    public void onCmdIn(P2p_Action_Response response) {
        // Replies for other DIDs, or arriving while deviceId is null, are ignored.
        if (response != null && deviceId != null && deviceId.equals(response.did)) {
            Ret_Cmd ret_CmdIn = response.ret_CmdIn;
            byte[] data = ret_CmdIn.data;
            int[] ioCtrlType = ret_CmdIn.ioCtrlType;

            // Query reply whose first int is the timeout in seconds. The UI update is posted to
            // the UI thread with runOnUiThread.
            if (ioCtrlType[0] == 0x9946) {
                int timeOut = ByteUtil.readInt(data, 0);
                LogUtil2.logDebug("timeOut:" + timeOut);

                runOnUiThread(() -> initLcdTimeOutUI(timeOut));
            }
            // Set reply that shows the success toast whatever int was read, then closes the
            // screen.
            if (ioCtrlType[0] == 0x9944) {
                int timeOut = ByteUtil.readInt(data, 0);
                LogUtil2.logDebug("timeOut:" + timeOut);

                runOnUiThread(() -> IoCtrl.showToast(getApplicationContext(), getString(R.string.host_setting_success)));
                finish();
            }
        }
    }

    @Override
    public void onCmdOut(P2p_Action_Response response) {

    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so the shared manager no longer calls back into this
        // activity.
        manager.removeIpCamInterFace(this);
        super.onDestroy();
    }
}
