/*
 * Guide screen for adding a device by cable. The Next button's enabled state follows the
 * confirmation checkbox, and Next opens NetWorkLineAddActivity with the deviceType extra for a
 * result. An OK result with data is passed straight back to this activity's caller before
 * finishing; an OK result without data posts a CameraIP event instead. The page also registers
 * with the shared IpCamManager. Both callbacks turn responses into Messages for the Handler, which
 * only acts on connect result 2 by sending command 16 with the device password and a user id to
 * devices that are not keep-alive devices.
 */
package com.belsato.cloudbirds.ac;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.box.DeviceTypeUtil;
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

public class LineAddDeciceActivity extends AppCompatActivity implements View.OnClickListener, IpCamInterFace {
    private Button btn_next;
    private CheckBox checkBox;
    private String deviceType;
    private ImageView iv_type;
    /**
     * Request code for the NetWorkLineAddActivity launch; onActivityResult does not compare
     * against it, so the outcome depends only on resultCode and data.
     */
    private final int req_code_qrcode = 10;
    private IpCamManager m_IpCamManager = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_line_add_guide);

        deviceType =  getIntent().getStringExtra("deviceType");

        initToolBar();

        btn_next = findViewById(R.id.btn_next);
        checkBox = findViewById(R.id.cb_choose);
        iv_type  = findViewById(R.id.iv_device_type);
        iv_type.setImageResource(R.mipmap.ic_device_type_line_kg);

        // Ticking the box enables Next and unticking disables it again; the initial enabled state
        // comes from the layout.
        checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
            btn_next.setEnabled(b);
        });
        btn_next.setOnClickListener(this);

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        m_IpCamManager = IpCamManager.getInstance();
        // Registered here and removed in onDestroy so the shared manager stops calling a destroyed
        // page.
        m_IpCamManager.setIpCamInterFace(this);
    }

    @Override
    public void onCmdOut(P2p_Action_Response p2p_action_response) {

    }

    @Override
    public void onConnect(P2p_Action_Response p2p_action_response) {
        if(p2p_action_response != null){
            LogUtil2.log("-------onConnect");
            String did = p2p_action_response.did;
            Bundle b = new Bundle();
            b.putString("did", did);
            // Connect messages carry no payload; the handler only needs the did and the connect
            // result in what.
            b.putByteArray("resp", null);
            Message msg = handler.obtainMessage();
            msg.what = p2p_action_response.ret_Connect;
            msg.setData(b);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCmdIn(P2p_Action_Response p2p_action_response) {
        if(p2p_action_response != null){
            LogUtil2.log("-------onCmdIn");
            Ret_Cmd  ret_cmdIn = p2p_action_response.ret_CmdIn;
            byte[] data = ret_cmdIn.data;
            int[]  iotype = ret_cmdIn.ioCtrlType;
            String did = p2p_action_response.did;
            Bundle b = new Bundle();
            b.putString("did", did);
            b.putByteArray("resp", data);
            Message msg = handler.obtainMessage();
            // Reply types become what, but the handler only reacts to 2, so command replies are
            // otherwise dropped.
            msg.what = iotype[0];
            msg.setData(b);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onLanSearch(ArrayList<LanSearchData> arrayList) {

    }

    @Override
    public void onVideo(P2p_Action_Response p2p_action_response) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        m_IpCamManager.removeIpCamInterFace(this);
    }

    private void initToolBar() {
        TitleView toolbar = findViewById(R.id.acWifiConfigTip2Title);
        toolbar.onData(R.string.use_line_connect);
        toolbar.onBack((Activity) this);
        // 设置字加粗
        toolbar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        toolbar.getBackView().setImageResource(R.mipmap.add_dev_back);
    }


    /**
     * Created during activity construction on the main thread, so handleMessage and the sendCmd
     * calls inside it run on the main thread.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            byte[] byteArray = b.getByteArray("resp");
            String did = b.getString("did");
            CameraMate hostBean = OWN.own().getHost(did);
            // Responses for ids with no stored device are dropped.
            if (hostBean == null) {
                return;
            }
            if (msg.what == 2) {
                if (!DeviceTypeUtil.isKeepAliveDevice(hostBean)) {
                        if (!hostBean.isShareDevice){
                            // 发送带密码和用户 ID 的指令
                            CMD_Head head = new CMD_Head(did, 0, 16,
                                    IoCtrl.BytesIntPacket.packBytesInt(hostBean.pw.getBytes(), OWN.own().getUserID()));
                            m_IpCamManager.sendCmd(head);
                        }else {
                            // 分享设备的用户 ID 传 0
                            CMD_Head head = new CMD_Head(did, 0, 16,
                                    IoCtrl.BytesIntPacket.packBytesInt(hostBean.pw.getBytes(), 0));
                            m_IpCamManager.sendCmd(head);
                        }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // deviceType is forwarded exactly as received, so it is null when the extra was
            // absent.
            Intent intent = new Intent(this, com.ixroto.add.NetWorkLineAddActivity.class);
            intent.putExtra("deviceType", deviceType);
            startActivityForResult(intent, req_code_qrcode);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("BelsaTo", "LineAddDeciceActivity onActivityResult requestCode:" + requestCode + "resultCode:" + resultCode+"data:"+data);
        // A cancelled or failed child result falls through with no action, leaving the user on
        // this guide.
        if (resultCode == RESULT_OK) {
            Log.i("BelsaTo", "ApActivity----->data:" + data);
            if (data != null) {
                // Forwards the child's data unchanged so the activity that opened this guide
                // receives the add result directly.
                setResult(RESULT_OK, data);
                finish();
            } else {
                // An OK result without data still signals success elsewhere through the CameraIP
                // event, and this guide stays open.
                EventBus2.with(this).post(new Opera.CameraIP());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
