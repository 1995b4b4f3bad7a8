/*
 * Shows and edits a camera device's street-lamp settings. onCreate looks up the device from the
 * "did" extra and registers the activity as the IpCamManager listener and on an event bus, then
 * initView sends two queries, 33192 for the low brightness value and 33188 for the high-brightness
 * mode. onCmdIn handles the matching replies, 33193 and 33189, and fills the text views. Tapping a
 * row opens another settings screen, and a LampRefresh event sends both queries again. onDestroy
 * closes the dialog and removes the listener.
 */
package com.belsato.cloudbirds.ac.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ac.ProtectionAC;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/* 路灯设置界面 */

public class StreetLampSetActivity extends AppCompatActivity implements IpCamInterFace {
    private IpCamManager ipCamManager;
    private CameraMate cameraMate;
    /**
     * Device id taken from the "did" extra; it is used both to send commands and to ignore replies
     * from other devices.
     */
    private String DID;

    private TitleView streetLampTitle;//界面标题

    private RelativeLayout lightTimePeriodLanyout;//灯光时间段布局
    private RelativeLayout defaultBrihtnessLayout;//默认亮度布局

    private RelativeLayout brightnessModeLayout;//亮度模式
    private LinearLayout brightnessLayout;//描述布局
    private TextView lightModeTv, brightnessModeTv, brightnessTv, modeCopywritiTv;//模式文字信息、亮度文字

    private ProgressDialogMesg progressDialogMesg;//弹框提示
    /**
     * Last mode reported by a 33189 reply; it stays -1 until one arrives, so an early tap on the
     * mode row passes "-1" on.
     */
    private int mode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_street_lamp_set);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();

        // Without extras, cameraMate and ipCamManager both stay null, so the check below closes
        // the screen.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            DID = bundle.getString("did");
            cameraMate = OWN.own().getHost(DID);
            ipCamManager = IpCamManager.getInstance();
        }

        // Returning here skips listener registration and initView, so no query goes out for a
        // device that could not be resolved.
        if (cameraMate == null || ipCamManager == null) {
            IoCtrl.showSharedDialog(this, getString(R.string.init_fail));
            finish();
            return;
        }
        EventBus2.get(this).register(this);
        // The listener is set before initView sends the queries, so their replies have somewhere
        // to arrive.
        ipCamManager.setIpCamInterFace(this);//设置监听
        initView();
    }

    private void initView() {
        streetLampTitle = findViewById(R.id.street_lamp_title);

        lightTimePeriodLanyout = findViewById(R.id.light_time_period_rl);
        defaultBrihtnessLayout = findViewById(R.id.default_brihtness_rl);

        brightnessModeLayout = findViewById(R.id.brightness_mode_rl);
        brightnessLayout = findViewById(R.id.brightness_ll);
        brightnessTv = findViewById(R.id.brightness_tv);
        lightModeTv = findViewById(R.id.light_mode_tv);
        brightnessModeTv = findViewById(R.id.brightness_mode_tv);
        modeCopywritiTv = findViewById(R.id.mode_copywriti_tv);

        streetLampTitle.onData(getString(R.string.street_lamp_set));
        streetLampTitle.onBack(view -> {
            finish();
        });

        // ProtectionAC reads the id under "_did" rather than "did", plus the device type and the
        // "lampTime" mode key.
        lightTimePeriodLanyout.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("_did", DID);//相应的did传递
            bundle.putString("dev_type", cameraMate.dev_type);//设备类型
            bundle.putString("mode", "lampTime");

            Intent it = new Intent(this, ProtectionAC.class);
            it.putExtras(bundle);
            startActivity(it);
        });

        defaultBrihtnessLayout.setOnClickListener(view -> {
            Intent intent = new Intent(this, BrightnessModeActivity.class);
            intent.putExtra("did", DID);
            intent.putExtra("mode", "lowLight");
            startActivity(intent);
        });

        // The mode is passed as a string, so the values 0, 1, 2 or -1 are sent as text.
        brightnessModeLayout.setOnClickListener(view -> {
            Intent intent = new Intent(this, BrightnessModeActivity.class);
            intent.putExtra("did", DID);
            intent.putExtra("mode", "" + mode);
            startActivity(intent);
        });

        // The low-light query runs first because it opens the loading dialog; the high-light query
        // opens none.
        getLampLowlight();
        getLampHighlight();
    }

    //发送获取低亮度值指令
    private void getLampLowlight() {
        // Closes any dialog left from an earlier refresh so that repeated refreshes do not stack
        // dialogs.
        if (progressDialogMesg != null) {
            progressDialogMesg.dismiss();
        }
        progressDialogMesg = new ProgressDialogMesg(this, getText(R.string.dialog_loading).toString(), false);
        progressDialogMesg.show();

        LogUtil2.log("---发送获取低亮度值指令,did:" + DID);
        // Both queries carry the same payload, a single int 0 packed by IoCtrl.
        byte[] sendByte = IoCtrl.TrailingIntPacket.packInt(0);
        CMD_Head cmdHead = new CMD_Head(DID, 0, 33192, sendByte);
        ipCamManager.sendCmd(cmdHead);
    }

    //发送获取强亮度模式指令
    private void getLampHighlight() {
        LogUtil2.log("---发送获取强亮度模式指令,did:" + DID);
        byte[] sendByte = IoCtrl.TrailingIntPacket.packInt(0);
        CMD_Head cmdHead = new CMD_Head(DID, 0, 33188, sendByte);
        ipCamManager.sendCmd(cmdHead);
    }

    //显示模式文字
    private void modeSelectText(int modeType) {
        // Keeps the mode for the brightness-mode row click; the brightness layout becomes visible
        // for any value.
        this.mode = modeType;

        brightnessLayout.setVisibility(View.VISIBLE);
        // 0 hides the brightness text, while 1 and 2 show it with the second description; any
        // other value changes no text.
        if (modeType == 0) {
            lightModeTv.setText(getString(R.string.mode_noopen));
            brightnessModeTv.setVisibility(View.GONE);
            modeCopywritiTv.setText(getString(R.string.brightness_mode_copywriti1));
        } else if (modeType == 1) {
            lightModeTv.setText(getString(R.string.someone_passed));
            brightnessModeTv.setVisibility(View.VISIBLE);
            modeCopywritiTv.setText(getString(R.string.brightness_mode_copywriti2));
        } else if (modeType == 2) {
            lightModeTv.setText(getString(R.string.light_bright));
            brightnessModeTv.setVisibility(View.VISIBLE);
            modeCopywritiTv.setText(getString(R.string.brightness_mode_copywriti2));
        }
    }

    /**
     * Runs on the main thread and sends both queries again, which also brings the loading dialog
     * back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLampRefresh(Opera.LampRefresh data) {
        getLampLowlight();
        getLampHighlight();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialogMesg != null) {
            progressDialogMesg.dismiss();
            progressDialogMesg = null;
        }
        // The null check is needed because onCreate can finish before ipCamManager is set.
        if (ipCamManager != null) {
            ipCamManager.removeIpCamInterFace(this);//移除监听
        }
        EventBus2.get(this).unregister(this);
    }

    /************************************************************************
     *********************************指令监听********************************
     ************************************************************************/
    @Override
    public void onLanSearch(ArrayList<LanSearchData> lanSearchDataList) {

    }

    @Override
    public void onConnect(P2p_Action_Response response) {
        // Responses flagged isUdpBack are ignored.
        if (response.isUdpBack)
            return;
        //连接命令
        if (DID != null && cameraMate != null)
            if (DID.equals(response.did))
                if (response.ret_Connect == 2)
                    cameraMate.online = response.ret_Connect;
    }

    @Override
    public void onCmdOut(P2p_Action_Response response) {

    }

    @Override
    public void onCmdIn(P2p_Action_Response response) {
        // Replies for other devices are ignored, because the manager's listener sees traffic from
        // every device.
        if (DID.equals(response.did)) {
            Ret_Cmd ret_CmdIn = response.ret_CmdIn;
            byte[] data = ret_CmdIn.data;//返回字节数据
            switch (ret_CmdIn.ioCtrlType[0]) {//返回命令类型
                case 33189://强亮度模式
                    // Bytes 0–3 hold the mode, and byte 4 holds the brightness as a single Java
                    // byte; for example, data[4] = 60 shows "60%".
                    int modeType = ByteUtil.readInt(data, 0);
                    int brightness = data[4];
                    brightnessModeTv.setText(getString(R.string.brightness) + brightness + "%");
                    // The brightness text is set first, and then modeSelectText decides whether it
                    // is visible.
                    modeSelectText(modeType);
                    break;
                case 33193://低亮度值
                    // The low-light reply is the only thing that closes the dialog opened by
                    // getLampLowlight.
                    if (progressDialogMesg != null) {
                        progressDialogMesg.dismiss();
                        progressDialogMesg = null;
                    }

                    // The value comes from bytes 4–7, and the first four bytes are skipped.
                    int lightLow = ByteUtil.readInt(data, 4);
                    brightnessTv.setVisibility(View.VISIBLE);
                    brightnessTv.setText(getString(R.string.brightness) + lightLow + "%");
                    break;
            }
        }
    }

    @Override
    public void onVideo(P2p_Action_Response response) {

    }
}
