/*
 * Guide screen for adding a device by QR code. The Next button follows the checkbox, and a tap on
 * it starts ConnectWifiAC with the device type and add type received in the launching intent. The
 * result from that screen decides whether this one passes data back and closes, posts a camera IP
 * event, or just closes.
 */
package com.belsato.cloudbirds.ac;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.Opera;
import com.belsato.own.box.LogUtil2;
import com.gyf.immersionbar.ImmersionBar;

public class QrAddDeciceActivity extends AppCompatActivity implements View.OnClickListener {

    private CheckBox checkBox;
    private Button btn_next;
    private ImageView iv_type;
    private String deviceType;
    private int addType;
    /**
     * Request code for the ConnectWifiAC launch; onActivityResult does not check it.
     */
    private final int req_code_qrcode = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_qr_add_guide);
        deviceType = getIntent().getStringExtra("deviceType");
        // Defaults to 0 when the extra is absent; only the value 1 changes the title, in
        // initToolBar.
        addType = getIntent().getIntExtra("add_type",0);
        LogUtil2.debug("---二维码添加,type："+deviceType);
        initToolBar();
        btn_next = findViewById(R.id.btn_next);
        checkBox = findViewById(R.id.cb_choose);
        iv_type = findViewById(R.id.iv_device_type);
        // Ticking or unticking the box enables or disables Next, so the connect step cannot start
        // without this confirmation.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> btn_next.setEnabled(isChecked));
        btn_next.setOnClickListener(this);
        iv_type.setImageResource(R.mipmap.ic_device_type_host_xm);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initToolBar(){
        TitleView titleView = findViewById(R.id.acWifiConfigTip2Title);
        titleView.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getBackView().setImageResource(R.mipmap.add_dev_back);
        // add_type 1 shows the scan-code title; any other value, including the default 0, shows
        // the WiFi title.
        if (addType==1){
            titleView.onData(R.string.qr_scan_code_tip);

        }else {
            titleView.onData(R.string.host_add_type_wifi_title);
        }
        titleView.onBack((Activity) this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            Intent intent = new Intent(this,ConnectWifiAC.class);
            intent.putExtra("deviceType",deviceType);
            intent.putExtra("add_type",addType);
            startActivityForResult(intent,req_code_qrcode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("CamApp", "LineAddDeciceActivity onActivityResult requestCode:" + requestCode + "resultCode:" + resultCode + "data:" + data);
        // An OK result with data is forwarded to this screen's caller and closes it. An OK result
        // without data keeps it open and posts a CameraIP event on EventBus2 instead.
        if (resultCode==RESULT_OK){
            Log.i("CamApp","ApActivity----->data:"+data);
            if (data!=null){
                setResult(RESULT_OK,data);
                finish();
            }else {
                EventBus2.get(this).post(new Opera.CameraIP());
            }
        }
        // Result code 120 from the started screen also closes this one. It is checked separately
        // from RESULT_OK, so it applies with or without data.
        if (resultCode==120){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
