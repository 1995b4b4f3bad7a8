/*
 * Shows and changes the LED on/off state of one device, chosen by the "did" intent extra, through
 * the shared IpCamManager. onCreate registers this activity as the manager's callback, wires the
 * switch and sends a get request (0x0509). The 0x050A reply sets the switch. Each user toggle
 * sends a set request (0x050B) behind a progress dialog, which the 0x050C reply dismisses. Replies
 * for other device ids are ignored, and onDestroy detaches the callback.
 */
package com.belsato.cloudbirds.ac;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.OWN;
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
import com.kyleduo.switchbutton.SwitchButton;

import java.util.ArrayList;

/**
 * Description: LED 设置
 */
public class LedSettingActivity extends AppCompatActivity implements IpCamInterFace  {
    private IpCamManager ipCamManager;
    private String did;
    private CameraMate hostDevBean;
    private SwitchButton ledStatusSwitch;
    /**
     * Last state reported by the device; it stays 0 until the 0x050A reply arrives, so the switch
     * first shows off.
     */
    private byte ledStatus;
    /**
     * Replaced on each set request; the 0x050C branch of onCmdIn dismisses whichever dialog is
     * current.
     */
    private ProgressDialogMesg progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 适配沉浸式状态栏
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        setContentView(R.layout.activity_led_setting);
        initToolbar();
        //获取跳转传来的数据
        Intent intent = getIntent();
        if (null != intent) {
            // 获取设备 did
            did = intent.getStringExtra("did");
            // 根据did获取设备信息
            hostDevBean = OWN.own().getHost(did);
            ipCamManager = IpCamManager.getInstance();
            // Without the manager or a stored device for this did there is nothing to talk to, so
            // the page closes before any view or callback is set up.
            if (ipCamManager == null || hostDevBean == null) {
                finish();
                return;
            }
        }
        ipCamManager.setIpCamInterFace(this);
        ledStatusSwitch = findViewById(R.id.st_vilibale);
        ledStatusSwitch.setChecked(ledStatus != 0);
        setSwitchListener();
        // 获取 LED 状态
        getLedState();
    }

    /**
     * Each user toggle maps checked to 1 and unchecked to 0 and sends it at once; onCmdIn removes
     * and reattaches this listener around programmatic updates.
     */
    private void setSwitchListener(){
        // LED 状态设置监听
        ledStatusSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            // 设置 LED 状态
            setLedState((byte) (b ? 1 : 0));
        });
    }

    /**
     * 初始化标题
     */
    private void initToolbar() {
        TitleView toolbar = findViewById(R.id.acAlarmSettingTitle);
        toolbar.onData(getString(R.string.led_seting));
        toolbar.onBack(this);
        // 设置字加粗
        toolbar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        toolbar.getBackView().setImageResource(R.mipmap.add_dev_back);
    }

    /**
     * 设置 LED 状态
     */
    private void setLedState(byte status) {
        // The dialog is not cancelable and stays up until onCmdIn sees the 0x050C reply.
        progressDialog = new ProgressDialogMesg(LedSettingActivity.this, getString(R.string.dialog_setting), false);
        progressDialog.show();
        // 将数据打包放入byte数组中
        byte[] data = IoCtrl.BytePacket.packByte(status);
        // 将byte数组中的数据指令类型等打包
        CMD_Head head = new CMD_Head(did, 0, 0x050B, data);
        // 发送指令
        ipCamManager.sendCmd(head);
        LogUtil2.print("发送设置led命令");
    }

    /**
     * 获取 LED 状态
     */

    private void getLedState() {
        // The get request carries a single zero byte; the device answers with 0x050A, and the
        // value unpacked from that reply becomes ledStatus.
        byte[] data = IoCtrl.BytePacket.packByte((byte) 0x00);
        CMD_Head head = new CMD_Head(did, 0, 0x0509, data);
        ipCamManager.sendCmd(head);
        LogUtil2.print("发送获取led命令");
    }

    @Override
    public void onCmdIn(P2p_Action_Response p2p_action_response) {
        if(p2p_action_response != null){
            String did = p2p_action_response.did;
            // Replies carrying another device id fall through untouched.
            if(this.did.equals(did)){
                Ret_Cmd  ret_cmdIn = p2p_action_response.ret_CmdIn;
                byte[] data = ret_cmdIn.data;
                int[]  iotype = ret_cmdIn.ioCtrlType;
                if(iotype[0]==0x050C){
                    LogUtil2.print("设置了，然后返回");
                    // View and dialog calls go through runOnUiThread so they run on the main
                    // thread, whatever thread delivers the callback.
                    runOnUiThread(()->{
                        progressDialog.dismiss();
                        // 设置成功
                        IoCtrl.showSharedDialog(LedSettingActivity.this, getString(R.string.host_setting_success));
                    });
                }else if (iotype[0]==0x050A){
                    IoCtrl.BytePacket packet = new IoCtrl.BytePacket(data);
                    runOnUiThread(()->{
                        LogUtil2.print("获取了，然后返回");
                        ledStatus = packet.value;
                        // Detaching the listener first keeps setChecked from firing it, which
                        // would otherwise echo the reported state back to the device as a new set
                        // command.
                        ledStatusSwitch.setOnCheckedChangeListener(null);
                        ledStatusSwitch.setChecked(ledStatus != 0);
                        setSwitchListener();
                    });
                }
            }
        }
    }

    @Override
    public void onConnect(P2p_Action_Response p2p_action_response) {

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> arrayList) {

    }

    @Override
    public void onCmdOut(P2p_Action_Response p2p_action_response) {

    }

    @Override
    public void onVideo(P2p_Action_Response p2p_action_response) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detach so the shared manager stops calling into a destroyed activity.
        ipCamManager.removeIpCamInterFace(this);
    }
}
