/*
 * Settings screen for one camera's AI assistant, combining the device's on/off state, read and
 * written over the IpCamManager command channel, with a purchase status fetched from a web API.
 * onCreate finds the camera from the "did" extra and registers this activity as the manager's
 * listener, so device replies arrive in onCmdIn and connection events in onConnect until onDestroy
 * unregisters it. Each switch toggle sends a set command, and the device's reply redraws the
 * switch and hint. A successful result from the purchase web page triggers a refetch of the
 * status, or a reconnect first if the device is offline, after which onConnect finishes the job.
 */
package com.belsato.cloudbirds.ac.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ac.AIVoiceH5PageActivity;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Power;
import com.belsato.own.cloud.web.CryptoUtil;
import com.belsato.own.cloud.web.HttpPostTask;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.TaskExecutor;
import com.belsato.own.box.AppState;
import com.belsato.own.box.NetworkUtil2;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.LocaleChecker;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.google.zxing.activity.GGGGUtil;
import com.kyleduo.switchbutton.SwitchButton;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AiAideSetAactivity extends AppCompatActivity implements IpCamInterFace {

    /**
     * -1 until the device's first state report is applied, and the switch listener ignores changes
     * while it is -1. -2 briefly marks a cancelled switch-off so restoring the switch sends
     * nothing. Otherwise it holds the last state set through setStateText.
     */
    private int aideState = -1;//ai状态-1默认
    private final int REQ_AIVOICE_INFO = 1;//获取AI语音信息
    private String did;
    private CameraMate cameraMate;
    private IpCamManager ipCamManager;
    /**
     * Set when a purchase completes while the device is offline; onConnect consumes it once, when
     * the device reports online.
     */
    private boolean sendAINotice = false;
    private ConfirmDialog2 dialogMesg;
    private TitleView aiAideTitle;
    private SwitchButton aiSwitchBt;//ai开关
    private TextView aideStateTv, aideHintTv;//ai状态,ai开关说明
    private View aiLintView;
    private RelativeLayout aiVoiceLayout;

    private final int RESP_AIVOICE_H5 = 2;//获取AIVoiceH5
    /**
     * Receives the HttpPostTask result; only REQ_AIVOICE_INFO messages with a non-null payload are
     * handled.
     */
    private final Handler webHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REQ_AIVOICE_INFO && msg.obj != null) {
                dealAIVoiceInfoResp(msg.obj.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_aide);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            did = bundle.getString("did");
            cameraMate = OWN.own().getHost(did);
            ipCamManager = IpCamManager.getInstance();
        }
        // Missing extras leave both values null, and initView dereferences cameraMate, so the
        // screen closes before building any view.
        if (cameraMate == null || ipCamManager == null) {

            IoCtrl.showSharedDialog(this, getString(R.string.init_fail));

            finish();
            return;
        }

        // Must come before initView, which sends the state query whose 33201 reply is delivered to
        // onCmdIn here.
        ipCamManager.setIpCamInterFace(this);
        initView();
    }

    /**
     * init view
     */
    private void initView() {

        aiAideTitle = findViewById(R.id.ai_aide_title);
        aiSwitchBt = findViewById(R.id.ai_switch_bt);
        aideStateTv = findViewById(R.id.aide_state);
        aideHintTv = findViewById(R.id.aide_hint_tv);
        aiLintView = findViewById(R.id.ai_lint);
        aiVoiceLayout = findViewById(R.id.ai_voice_layout);
        aiAideTitle.onData(R.string.ai_aide);

        aiAideTitle.onBack(v -> finish());
        // Only devices supporting AI voice show the purchase row and fetch its status.
        if (!cameraMate.isSupportAIVoice) {
            aiLintView.setVisibility(View.GONE);
            aiVoiceLayout.setVisibility(View.GONE);
        } else {
            getSIoctrlAiInfo();
        }
        // setStateText calls setChecked before storing the new state, so a switch change caused by
        // the first report, while aideState is still -1, sends no command back.
        aiSwitchBt.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (aideState != -1)
                onSwitchSetAIState(isChecked);
        });

        aiVoiceLayout.setOnClickListener(v -> {
            gotoXiaoDuAIVoiceH5();
        });

        //获取ai服务状态
        getSIoctrlAIState();
    }

    /**
     * 根据dev_id 获取设备的AI注册信息
     */
    private void getSIoctrlAiInfo() {
        // Without a network the fetch is skipped and the status text keeps its layout default.
        if (NetworkUtil2.isNetworkAvailable(this)) {
            //服务器接口
            Map<String, String> params = new HashMap<>();
            params.put("token", Prefs.getString("token", ""));
            // The did is sent encrypted and the request URL travels in a separate map; both maps
            // go to execute in that order.
            params.put("did", CryptoUtil.encrypt(did));
            Map<String, String> params2 = new HashMap<>();
            params2.put("url", Power.Url.API_AIVOICE_INFO);
            HttpPostTask aiInfoFetchTask = new HttpPostTask(webHandler, REQ_AIVOICE_INFO);
            aiInfoFetchTask.execute(params2, params);
        }
    }

    /***
     * to get AIVoice State
     */
    private void getSIoctrlAIState() {
        // Queries the AI state; the device answers with command 33201, handled in onCmdIn.
        byte[] buff = IoCtrl.IntBytePacket.packIntByte(0, (byte) 0);
        CMD_Head cmdHead = new CMD_Head(did, 0, 33200, buff);
        ipCamManager.sendCmd(cmdHead);
    }

    /***
     * send msg to device 发送给设备一个标识----ai 语音已开通
     */
    private void setSIoctrlAiInfo() {
        // Tells the device the AI voice service is active; no reply to 33178 is handled here.
        byte[] buff = IoCtrl.IntBytePacket.packInt(0);
        CMD_Head cmdHead = new CMD_Head(did, 0, 33178, buff);
        ipCamManager.sendCmd(cmdHead);
    }

    /**
     * give device msg to on and off
     *
     * @param enable
     */
    private void onSwitchSetAIState(boolean enable) {
        // Only switching off while the service is on asks for confirmation; every other change is
        // sent at once.
        if (!enable && aideState == 1) {
            if (dialogMesg == null)
                dialogMesg = new ConfirmDialog2();
            dialogMesg.show(this, getString(R.string.ac_force_tip_title),
                    getString(R.string.ai_dialog_hint),
                    getString(R.string.cancel),
                    getString(R.string.fm_register_new_sure),
                    v -> {
                        // Cancel restores the switch. That setChecked(true) re-enters the listener
                        // as onSwitchSetAIState(true), which sees -2, resets the state to 1 and
                        // returns without sending.
                        aideState = -2;
                        aiSwitchBt.setChecked(true);
                        dialogMesg.dismiss();
                    },
                    v -> {
                        // Confirm sends state 0; the switch already shows off, and the device's
                        // 33203 reply redraws it.
                        byte[] buff = IoCtrl.IntBytePacket.packIntByte(0, (byte) 0);
                        CMD_Head cmdHead = new CMD_Head(did, 0, 33202, buff);
                        ipCamManager.sendCmd(cmdHead);
                        dialogMesg.dismiss();
                    });

        } else {
            if(aideState == -2){
                aideState = 1;
                return;
            }
            // The payload's leading int is the requested state, 1 for on and 0 for off.
            byte[] buff = IoCtrl.IntBytePacket.packIntByte(enable ? 1 : 0, (byte) 0);
            CMD_Head cmdHead = new CMD_Head(did, 0, 33202, buff);
            ipCamManager.sendCmd(cmdHead);
        }
    }

    /**
     * to upData UI
     *
     * @param state ai状体
     */
    private void setStateText(int state) {
        if (cameraMate.isSupportAIVoice) {
            if (state == 1) {
                aiSwitchBt.setChecked(true);//开启开关
                // Purchase status "0" or "2" picks the not-purchased hint, and "1" or "3" the
                // in-service hint. Any other value, such as null before the fetch returns, leaves
                // the hint unchanged.
                if ("0".equals(cameraMate.AIVoiceStatus) || "2".equals(cameraMate.AIVoiceStatus)) {
                    aideHintTv.setText(Html.fromHtml(getString(R.string.ai_aide_hint)));
                } else if ("1".equals(cameraMate.AIVoiceStatus) || "3".equals(cameraMate.AIVoiceStatus)) {
                    aideHintTv.setText(Html.fromHtml(getString(R.string.ai_aide_hint3)));
                }
            } else {
                aiSwitchBt.setChecked(false);//关闭开关
                aideHintTv.setText(Html.fromHtml(getString(R.string.ai_aide_hint2)));
            }
        } else {
            if (state == 1) {
                aiSwitchBt.setChecked(true);//开启开关
                aideHintTv.setText(Html.fromHtml(getString(R.string.ai_aide_hint)));
            } else {
                aiSwitchBt.setChecked(false);//关闭开关
                aideHintTv.setText(Html.fromHtml(getString(R.string.ai_aide_hint2)));
            }
        }
        // Stored after setChecked, so a listener call triggered by setChecked still sees the
        // previous state.
        this.aideState = state;
    }

    /**
     * goto XiaoDu AIVoice
     */
    private void gotoXiaoDuAIVoiceH5() {
        try {
            // The page opens only when online is 2, the connected value recorded in onConnect;
            // otherwise the tap does nothing.
            if (cameraMate.online == 2) {
                Intent intent = new Intent(AiAideSetAactivity.this, AIVoiceH5PageActivity.class);
                String token = Prefs.getString("token", "");
                String packageName = getPackageName();
                String lang = LocaleChecker.isChinese() ? "ch" : "en";
                // The encrypted did is URL-encoded so it stays one query value.
                String did_encode = URLEncoder.encode(CryptoUtil.encrypt(cameraMate.did), "UTF-8");
                intent.putExtra("url",
                        Power.Url.AIVOICE_WEB_ROOT
                                + "/cloudstorge/aiVoiceBuy?tk=" + token
                                + "&appkey=" + packageName
                                + "&lang=" + lang
                                + "&did=" + did_encode
                                + "&devType=" + cameraMate.dev_type
                                + "&market=2");
                intent.putExtra("did", cameraMate.did);
                AppState.openingWebPage = true;
                startActivityForResult(intent, RESP_AIVOICE_H5);
            }
        } catch (Exception e) {
            // Any failure while building the URL or starting the page is logged, and the page does
            // not open.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ipCamManager != null) {
            // Stops the manager from calling back into this finished activity.
            ipCamManager.removeIpCamInterFace(this);
        }
    }

    /**
     * deal with AI info
     *
     * @param result
     */
    private void dealAIVoiceInfoResp(String result) {
        if (result == null) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(result);
        String code = jsonObject.get("code").toString();
        // Only code "200" reads data.status; other codes leave the status text unchanged.
        if ("200".equals(code)) {
            Object object = jsonObject.get("data");
            JSONObject json = JSON.parseObject(object.toString());
            String status = json.get("status").toString();
            // Stored on the shared camera object, so later setStateText calls choose the hint from
            // it.
            cameraMate.AIVoiceStatus = status;
            LogUtil2.log("AI语音购买状态：" + status);
            if ("0".equals(cameraMate.AIVoiceStatus) || "2".equals(cameraMate.AIVoiceStatus)) {
                aideStateTv.setText(getString(R.string.not_obtained));
            } else if ("1".equals(cameraMate.AIVoiceStatus) || "3".equals(cameraMate.AIVoiceStatus)) {
                aideStateTv.setText(getString(R.string.in_service));
            }
        }
    }

    @Override
    public void onConnect(P2p_Action_Response response) {
        // UDP replies and events for other devices are ignored.
        if (response.isUdpBack) {
            return;
        }
        if (did == null || cameraMate == null) {
            return;
        }
        if (did.equals(response.did)) {
            // Only result 2 is recorded; other connect results leave online unchanged, so the
            // purchase page stays blocked.
            if (response.ret_Connect == 2) {
                cameraMate.online = response.ret_Connect;
                LogUtil2.log("设备在线状态：是否获取ai信息 ：" + sendAINotice);
                // The notice and refetch run once per pending purchase; clearing the flag stops
                // later connect events from repeating them.
                if (sendAINotice) {
                    //通知设备绑定了ai
                    setSIoctrlAiInfo();
                    //从服务器重新获取ai信息
                    getSIoctrlAiInfo();
                    sendAINotice = false;
                }
            }
        }
    }

    @Override
    public void onCmdOut(P2p_Action_Response response) {

    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> result_list) {

    }

    @Override
    public void onVideo(P2p_Action_Response response) {

    }

    @Override
    public void onCmdIn(P2p_Action_Response response) {
        // Replies for other devices are dropped; the first ioCtrlType entry selects the handler.
        if (did.equals(response.did)) {
            Ret_Cmd ret_Cmd = response.ret_CmdIn;
            byte[] buff = ret_Cmd.data;
            switch (ret_Cmd.ioCtrlType[0]) {
                case 33201: //获取AI服务状态
                    // The first four bytes hold the state, for example 1 for on, which checks the
                    // switch.
                    int status = ByteUtil.bytesToInt(buff, 0);
                    setStateText(status);
                    break;
                case 33203://设置服务开关
                    int state = ByteUtil.bytesToInt(buff, 0);
                    setStateText(state);
                    // -1 marks a failed set. setStateText has already run with it, so the switch
                    // shows off and aideState returns to -1, blocking the listener until the next
                    // state report.
                    if (state == -1) {
                        IoCtrl.showDialog(this, getString(R.string.host_setting_fail));
                    } else {
                        IoCtrl.showDialog(this, getString(R.string.host_setting_success));
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result can arrive after the activity is destroyed, when its views must not be
        // touched.
        if (isDestroyed()) {
            return;
        }
        // Only a RESULT_OK return from the purchase page counts as a completed purchase.
        if (requestCode == RESP_AIVOICE_H5 && resultCode == RESULT_OK) {
            LogUtil2.log("---收到支付完成回调，设备在线状态 ：" + cameraMate.online);
            if (cameraMate.online == 2) {
                getSIoctrlAiInfo();
            } else {
                // The connect runs on a background thread, and its outcome reaches onConnect.
                // Because that is asynchronous, the flag set right after is still in place when
                // the online event arrives.
                onConnectDevice();
                sendAINotice = true;
            }
        }
    }

    private void onConnectDevice() {
        // The connect mode, 94 or 126, depends on the device type check.
        if (GGGGUtil.isGGGGType(cameraMate.dev_type)) {
            ipCamManager.setconnectmodel(cameraMate.did, 94);
        } else {
            ipCamManager.setconnectmodel(cameraMate.did, 126);
        }
        // Connecting runs off the main thread; its result comes back through onConnect.
        TaskExecutor.getInstance().execute(() -> ipCamManager.connect(cameraMate.did, cameraMate.pw));
    }
}
