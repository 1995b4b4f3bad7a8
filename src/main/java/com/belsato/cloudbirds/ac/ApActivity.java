/*
 * Shows the hint screen for adding a device by access point or by bluetooth, and after the user
 * ticks the confirmation box it opens ConnectAPWifiAC for the access-point flow. The "deviceType"
 * extra is passed on unchanged, and the "bluetooth" extra switches the title and hint text; in
 * bluetooth mode the next button starts nothing. When the access-point screen returns OK, its
 * result is passed back to this screen's caller and the screen closes; if it returned no data, an
 * Opera.CameraIP event is posted on EventBus2 instead.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.Opera;
import com.gyf.immersionbar.ImmersionBar;

public class ApActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_host_hint1, tv_host_hint2;
    /**
     * Used both as the "AP" extra and as the request code for ConnectAPWifiAC.
     */
    private final int AP = 10;
    private Button btn_next;
    private CheckBox checkBox;
    private ImageView iv_type;
    private String eID;
    private Boolean isbluetooth = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wifi_config_tip2);
        eID = getIntent().getStringExtra("deviceType");
        // Read before initToolBar runs, because the choice of title depends on it.
        isbluetooth = getIntent().getBooleanExtra("bluetooth", false);
        initToolBar();
        btn_next = findViewById(R.id.btn_next);
        checkBox = findViewById(R.id.cb_choose);
        iv_type = findViewById(R.id.iv_device_type);
        tv_host_hint1 = findViewById(R.id.tv_host_hint1);
        tv_host_hint2 = findViewById(R.id.tv_host_hint2);
        // The next button is enabled only while the checkbox is ticked, so the user has to confirm
        // the hint before going on.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> btn_next.setEnabled(isChecked));
        btn_next.setOnClickListener(this);

        if (isbluetooth) {
            tv_host_hint1.setText(getString(R.string.bluetooth_hint));
            // The bluetooth hint replaces the first line and hides the second, which only the
            // access-point flow shows.
            tv_host_hint2.setVisibility(View.GONE);
        }

        setImgByType();

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE) // 状态栏颜色
                .navigationBarColorInt(Color.BLACK) // 导航栏颜色
                .autoDarkModeEnable(true) // 设置夜间模式能够自动转换。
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

    private void initToolBar() {
        TitleView titleBar = findViewById(R.id.acWifiConfigTip2Title);

        if (isbluetooth) {
            titleBar.onData(R.string.bluetooth_hint_title);
        } else {
            titleBar.onData(R.string.host_add_type_ap_title);
        }
        titleBar.onBack((Activity) this);
        titleBar.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleBar.getBackView().setImageResource(R.mipmap.add_dev_back);
    }

    private void setImgByType() {
        // The same image is shown whatever deviceType or bluetooth mode was passed.
        iv_type.setImageResource(R.mipmap.ic_device_type_host_xm_litter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // In bluetooth mode the click is ignored, and no other screen is opened from here.
            if (!isbluetooth) {
                Intent intent = new Intent(this, ConnectAPWifiAC.class);
                intent.putExtra("deviceType", eID);
                intent.putExtra("AP", AP);
                startActivityForResult(intent, AP);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK, such as a cancel, are ignored and this screen stays open.
        if (resultCode == RESULT_OK) {
            Log.i("NestView", "ApActivity----->data:" + data);
            if (data != null) {
                // The returned data is passed unchanged to this screen's caller.
                setResult(RESULT_OK, data);
                finish();
            } else {
                // With OK but no data, a CameraIP event is posted instead and this screen stays
                // open.
                EventBus2.getInstance(this).post(new Opera.CameraIP());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
