/*
 * Shows and changes a camera's lamp settings through IpCamManager: in low-light mode a single
 * brightness level from 0 to 30 percent, otherwise a lamp mode picked from three rows plus a
 * brightness from 31 to 100 percent. onCreate resolves the device from the did extra and registers
 * the activity as the manager's callback. initView then sends a query command whose reply reaches
 * onCmdIn, which updates the selected row and the slider. Releasing the slider or tapping a row
 * sends a set command built from the shared mode and brightnessPer fields and shows a progress
 * dialog. A status reply in onCmdIn dismisses that dialog, and onDestroy unregisters the callback.
 */
package com.belsato.cloudbirds.ac.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.LogUtil;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class BrightnessModeActivity extends AppCompatActivity implements IpCamInterFace {
    private String DID;
    private TextView brightnessMaxTv;
    private TextView brightnessMinTv;
    private TitleView brightnessModeTitle;
    /**
     * Last brightness percent shown by the slider; setBrightnessValue is its only writer. Both set
     * commands read it and cast it to a byte, which holds the 0 to 100 range without loss.
     */
    private int brightnessPer;
    private SeekBar brightnessSeekbar;
    private TextView brightnessTv;
    private CameraMate cameraMate;
    private LinearLayout highLightLayout;
    private IpCamManager ipCamManager;
    private ImageView lightBrightIv;
    private RelativeLayout lightBrightLayout;
    private TextView lightCopywritiTv;
    private LinearLayout lightSetLayout;
    /**
     * Lamp mode index stored by modeSelectType and sent by setLampHighlight; it stays at 0 until a
     * row is tapped or a query reply sets it.
     */
    private int mode;
    private ImageView modeNoOpenIv;
    private RelativeLayout modeNoOpenLayout;
    /**
     * Raw "mode" extra: "lowLight" selects the low-light screen, "0" hides the brightness controls
     * on the other screen, and any other value, null included, gives the full high-light screen.
     */
    private String modeType;
    /**
     * Non-null only while a set command waits for its reply; the status reply, the offline branch
     * and onDestroy each dismiss and clear it.
     */
    private ProgressDialogMesg progressDialogMesg;
    private ImageView someonePassedIv;
    private RelativeLayout someonePassedLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brightness_mode);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.DID = bundle.getString("did");
            this.modeType = bundle.getString("mode");
            this.cameraMate = OWN.own().getHost(this.DID);
            this.ipCamManager = IpCamManager.getInstance();
        }
        // Finishing here returns before the callback is registered and before any view is bound.
        if (this.cameraMate == null || this.ipCamManager == null) {
            IoCtrl.showToast(this, getString(R.string.init_fail));
            finish();
            return;
        }
        // Registered before initView because initView sends the first query, and its reply arrives
        // through this interface.
        this.ipCamManager.setIpCamInterFace(this);
        initView();
    }

    private void initView() {
        this.brightnessModeTitle = findViewById(R.id.brightness_mode_title);
        this.highLightLayout = findViewById(R.id.highlight_ll);
        this.modeNoOpenLayout = findViewById(R.id.mode_noopen_rl);
        this.someonePassedLayout = findViewById(R.id.someone_passed_rl);
        this.lightBrightLayout = findViewById(R.id.light_bright_rl);
        this.modeNoOpenIv = findViewById(R.id.mode_noopen_iv);
        this.someonePassedIv = findViewById(R.id.someone_passed_iv);
        this.lightBrightIv = findViewById(R.id.light_bright_iv);
        this.brightnessTv = findViewById(R.id.brightness_tv);
        this.brightnessMinTv = findViewById(R.id.brightness_min_tv);
        this.brightnessSeekbar = findViewById(R.id.seekbar_brightness);
        this.brightnessMaxTv = findViewById(R.id.brightness_max_tv);
        this.lightCopywritiTv = findViewById(R.id.light_copywriti_tv);
        this.lightSetLayout = findViewById(R.id.light_set_layout);
        this.brightnessModeTitle.onBack(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BrightnessModeActivity.this.onTitleBackClick(view);
            }
        });
        this.brightnessSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for programmatic setProgress calls alike, so
                // reply-driven updates also refresh the label and the copy text.
                BrightnessModeActivity.this.setBrightnessValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sending only when the finger lifts gives one set command per drag instead of one
                // per progress step.
                if ("lowLight".equals(BrightnessModeActivity.this.modeType)) {
                    BrightnessModeActivity.this.setLampLowlight();
                } else {
                    BrightnessModeActivity.this.setLampHighlight();
                }
            }
        });
        this.modeNoOpenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BrightnessModeActivity.this.onModeNoOpenClick(view);
            }
        });
        this.someonePassedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BrightnessModeActivity.this.onSomeonePassedClick(view);
            }
        });
        this.lightBrightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BrightnessModeActivity.this.onLightBrightClick(view);
            }
        });
        // Example: low-light starts the slider at 15 within 0..30, while high-light starts at 70
        // within 31..100, so the two ranges meet at 30/31 without overlap. These defaults stand
        // until the query reply moves the slider.
        if ("lowLight".equals(this.modeType)) {
            getLampLowlight();
            this.brightnessSeekbar.setMax(30);
            this.brightnessSeekbar.setMin(0);
            this.brightnessMaxTv.setText("30%");
            this.brightnessMinTv.setText("0%");
            this.brightnessSeekbar.setProgress(15);
            this.highLightLayout.setVisibility(View.GONE);
            this.brightnessModeTitle.onData(getString(R.string.default_brihtness));
            // The copy text is formatted with the number 15 and a "%" string as arguments, then
            // rendered as HTML; setBrightnessValue rebuilds it the same way for every new value.
            this.lightCopywritiTv.setText(Html.fromHtml(String.format(getString(R.string.lowLight_copywriti), 15, "%")));
            return;
        }
        if ("0".equals(this.modeType)) {
            this.lightSetLayout.setVisibility(View.GONE);
            this.lightCopywritiTv.setVisibility(View.GONE);
        }
        getLampHighlight();
        this.brightnessSeekbar.setMax(100);
        this.brightnessSeekbar.setMin(31);
        this.brightnessMaxTv.setText("100%");
        this.brightnessMinTv.setText("31%");
        this.brightnessSeekbar.setProgress(70);
        this.highLightLayout.setVisibility(View.VISIBLE);
        this.brightnessModeTitle.onData(getString(R.string.brightness_mode));
        this.lightCopywritiTv.setText(Html.fromHtml(String.format(getString(R.string.highLight_copywriti), 70, "%")));
    }

    /**
     * Finishes, then posts Opera.LampRefresh on EventBus2; onBackPressed does the same, so both
     * ways out emit the event.
     */
    private void onTitleBackClick(View v) {
        finish();
        EventBus2.get(this).post(new Opera.LampRefresh());
    }

    /**
     * Order matters: modeSelectType stores the new mode before setLampHighlight reads this.mode
     * into the command, together with the current brightnessPer.
     */
    private void onModeNoOpenClick(View v) {
        modeSelectType(0);
        setLampHighlight();
    }

    private void onSomeonePassedClick(View v) {
        modeSelectType(1);
        setLampHighlight();
    }

    private void onLightBrightClick(View v) {
        modeSelectType(2);
        setLampHighlight();
    }

    /**
     * Builds a query payload with LampSet.buildQuery(0) and sends it with type code 33192; the
     * answer is handled later in onCmdIn, not returned here.
     */
    private void getLampLowlight() {
        LogUtil.log("---发送获取低亮度值指令,did:" + this.DID);
        byte[] brithLampSet = IoCtrl.LampSet.buildQuery(0);
        CMD_Head netHead = new CMD_Head(this.DID, 0, 33192, brithLampSet);
        this.ipCamManager.sendCmd(netHead);
    }

    /**
     * The dialog is shown first and dismissed at once when the camera is not in online state 2, so
     * the offline path ends with a toast and no pending dialog.
     */
    private void setLampLowlight() {
        ProgressDialogMesg progressDialogMesg = new ProgressDialogMesg(this, getText(R.string.dialog_loading).toString(), false);
        this.progressDialogMesg = progressDialogMesg;
        progressDialogMesg.show();
        LogUtil.log("---设置低亮度值指令,did:" + this.DID);
        if (this.cameraMate.online == 2) {
            // The low-light set always passes 2 as the first buildSet argument, whereas
            // setLampHighlight passes the selected mode.
            byte[] brithLampSet = IoCtrl.LampSet.buildSet(2, (byte) this.brightnessPer);
            CMD_Head netHead = new CMD_Head(this.DID, 0, 33194, brithLampSet);
            this.ipCamManager.sendCmd(netHead);
            return;
        }
        progressDialogMesg.dismiss();
        this.progressDialogMesg = null;
        IoCtrl.showToast(this, getString(R.string.connstus_connecting));
    }

    private void getLampHighlight() {
        LogUtil.log("---发送获取强亮度模式指令,did:" + this.DID);
        byte[] brithLampSet = IoCtrl.LampSet.buildQuery(0);
        CMD_Head netHead = new CMD_Head(this.DID, 0, 33188, brithLampSet);
        this.ipCamManager.sendCmd(netHead);
    }

    /**
     * Same flow as setLampLowlight, but it uses type code 33190 and sends this.mode with the
     * brightness.
     */
    private void setLampHighlight() {
        ProgressDialogMesg progressDialogMesg = new ProgressDialogMesg(this, getText(R.string.dialog_loading).toString(), false);
        this.progressDialogMesg = progressDialogMesg;
        progressDialogMesg.show();
        LogUtil.log("---设置强亮度模式指令,did:" + this.DID);
        if (this.cameraMate.online == 2) {
            byte[] brithLampSet = IoCtrl.LampSet.buildSet(this.mode, (byte) this.brightnessPer);
            CMD_Head netHead = new CMD_Head(this.DID, 0, 33190, brithLampSet);
            this.ipCamManager.sendCmd(netHead);
            return;
        }
        progressDialogMesg.dismiss();
        this.progressDialogMesg = null;
        IoCtrl.showToast(this, getString(R.string.connstus_connecting));
    }

    /**
     * Shows the check icon only on the chosen row; mode 0 also hides the slider block and the copy
     * text, and modes 1 and 2 show them. Any other value stores the mode but leaves the views
     * unchanged.
     */
    private void modeSelectType(int mode) {
        this.mode = mode;
        if (mode == 0) {
            this.modeNoOpenIv.setVisibility(View.VISIBLE);
            this.someonePassedIv.setVisibility(View.GONE);
            this.lightBrightIv.setVisibility(View.GONE);
            this.lightSetLayout.setVisibility(View.GONE);
            this.lightCopywritiTv.setVisibility(View.GONE);
        } else if (mode == 1) {
            this.modeNoOpenIv.setVisibility(View.GONE);
            this.someonePassedIv.setVisibility(View.VISIBLE);
            this.lightBrightIv.setVisibility(View.GONE);
            this.lightSetLayout.setVisibility(View.VISIBLE);
            this.lightCopywritiTv.setVisibility(View.VISIBLE);
        } else if (mode == 2) {
            this.modeNoOpenIv.setVisibility(View.GONE);
            this.someonePassedIv.setVisibility(View.GONE);
            this.lightBrightIv.setVisibility(View.VISIBLE);
            this.lightSetLayout.setVisibility(View.VISIBLE);
            this.lightCopywritiTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from onProgressChanged and from query replies; when a reply calls it, setProgress
     * fires onProgressChanged, which re-enters with the same value and so changes nothing further.
     */
    private void setBrightnessValue(int per) {
        this.brightnessPer = per;
        this.brightnessTv.setText(per + "%");
        this.brightnessSeekbar.setProgress(per);
        if ("lowLight".equals(this.modeType)) {
            this.lightCopywritiTv.setText(Html.fromHtml(String.format(getString(R.string.lowLight_copywriti), per, "%")));
            return;
        }
        this.lightCopywritiTv.setText(Html.fromHtml(String.format(getString(R.string.highLight_copywriti), per, "%")));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from staying attached to a destroyed activity.
        if (this.progressDialogMesg != null) {
            this.progressDialogMesg.dismiss();
            this.progressDialogMesg = null;
        }
        // ipCamManager stays null when the activity was started without extras
        if (this.ipCamManager != null) {
            this.ipCamManager.removeIpCamInterFace(this);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        EventBus2.get(this).post(new Opera.LampRefresh());
    }

    @Override
    public void onCmdOut(P2p_Action_Response info) {
    }

    @Override
    public void onVideo(P2p_Action_Response info) {
    }

    @Override
    public void onConnect(P2p_Action_Response info) {
        // Only a non-UDP connect result for this device with ret_Connect 2 updates
        // cameraMate.online, and 2 is the value both set methods require before they send.
        if (info.isUdpBack || this.DID == null || this.cameraMate == null || !this.DID.equals(info.did) || info.ret_Connect != 2) {
            return;
        }
        this.cameraMate.online = info.ret_Connect;
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> search) {
    }

    @Override
    public void onCmdIn(P2p_Action_Response info) {
        // Replies for other devices are ignored.
        if (this.DID.equals(info.did)) {
            Ret_Cmd ret_CmdIn = info.ret_CmdIn;
            byte[] brithLampSet = ret_CmdIn.data;
            // Dispatches on the first reply type code; any code not listed falls to default and is
            // ignored.
            switch (ret_CmdIn.ioCtrlType[0]) {
                case 33189:
                    // Payload layout read here: an int at offset 0 is the mode, and the single
                    // byte at offset 4 is the brightness. Example: mode 1 with byte 60 selects the
                    // second row and moves the slider to 60.
                    int mode = ByteUtil.toInt(brithLampSet, 0);
                    int brightnessPer = brithLampSet[4];
                    modeSelectType(mode);
                    setBrightnessValue(brightnessPer);
                    LogUtil.log("强亮度模式：" + mode + "  亮度：" + brightnessPer);
                    return;
                case 33191:
                case 33195:
                    // Both set replies are handled alike: the pending dialog is dismissed, then
                    // the status int at offset 0 picks the toast, with 0 giving success and any
                    // other value failure.
                    if (this.progressDialogMesg != null) {
                        this.progressDialogMesg.dismiss();
                        this.progressDialogMesg = null;
                    }
                    int status = ByteUtil.toInt(brithLampSet, 0);
                    if (status == 0) {
                        IoCtrl.showToast(this, getString(R.string.host_setting_success));
                    } else {
                        IoCtrl.showToast(this, getString(R.string.host_setting_fail));
                    }
                    LogUtil.log("强亮度模式/低亮度值 设置成功状态：" + status);
                    return;
                case 33193:
                    // Here the brightness is an int at offset 4, not a single byte as in the 33189
                    // reply.
                    int brightnessPer2 = ByteUtil.toInt(brithLampSet, 4);
                    setBrightnessValue(brightnessPer2);
                    LogUtil.log("低亮度值：" + brightnessPer2);
                    return;
                default:
                    return;
            }
        }
    }
}
