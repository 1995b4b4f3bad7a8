/*
 * Shows a hint screen for one of three ways of adding a device, chosen by the "add_type" extra,
 * with a title, picture and two hint texts to match. The next button only responds once the
 * checkbox has been ticked. Types 1 and 2 open ConnectWifiActivity, with type 1 also adding an
 * "AP" extra, and type 3 opens NetWorkLineAddActivity, each for a result. When a result comes
 * back, a success that carries data is passed on to this screen's own caller and the screen
 * closes. A success without data posts an Opera.CameraIP event and the screen stays open, while
 * any other result closes it.
 */
package com.belsato.cloudbirds.ac.add;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.belsato.own.box.LogUtil2;
import com.gyf.immersionbar.ImmersionBar;
import com.ixroto.add.NetWorkLineAddActivity;

public class AddDeviceHintActivity extends AppCompatActivity {
    /**
     * Any value other than 1, 2 or 3 leaves the layout's own title, image and texts in place, and
     * the next button then does nothing.
     */
    private int addType = 0;//添加方式 1.热点  2.二维码  3.网线
    private ImageView ivType;
    private TextView tvHint1;
    private TextView tvHint2;
    private CheckBox cbChoose;
    private Button btnNext;

    /**
     * Used for every launch from the next button, but onActivityResult never checks it, so a
     * result from any request is handled the same way.
     */
    private final int REQ_ADD_CODE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device_hint);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        addType = getIntent().getIntExtra("add_type", 0);
        initView();
    }

    private void initView() {
        // The title view id comes from the com.yd.saas.hw R class rather than this app's R.
        TitleView tvTitle = findViewById(com.yd.saas.hw.R.id.tv_title);
        if(addType == 1){
            tvTitle.onData(R.string.host_add_type_ap_title);
        }else if(addType == 2){
            tvTitle.onData(R.string.qr_scan_code_tip);
        }else if(addType == 3){
            tvTitle.onData(R.string.use_line_connect);
        }
        tvTitle.onBack(this);
        tvTitle.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvTitle.getBackView().setImageResource(R.mipmap.add_dev_back);

        ivType = (ImageView) findViewById(R.id.iv_device_type);
        tvHint1 = (TextView) findViewById(R.id.tv_host_hint1);
        tvHint2 = (TextView) findViewById(R.id.tv_host_hint2);
        cbChoose = (CheckBox) findViewById(R.id.cb_choose);
        btnNext = (Button) findViewById(R.id.btn_next);
        if(addType == 1){
            ivType.setImageResource(R.mipmap.ic_device_type_host_xm_litter);
            tvHint1.setText(getString(R.string.add_ap_hint1));
            tvHint2.setText(getString(R.string.add_ap_2_hint2));
        }else if(addType == 2){
            ivType.setImageResource(R.mipmap.ic_device_type_host_xm);
            tvHint1.setText(getString(R.string.add_ap_hint1));
            tvHint2.setText(getString(R.string.add_qr_hint2));
        }else if(addType == 3){
            ivType.setImageResource(R.mipmap.ic_device_type_host_xm);
            tvHint1.setText(getString(R.string.add_ap_hint1));
            tvHint2.setText(getString(R.string.add_line_hint2));
        }

        // The button only follows changes of the checkbox, so its state before the first tick is
        // whatever the layout sets.
        cbChoose.setOnCheckedChangeListener((buttonView, isChecked) -> btnNext.setEnabled(isChecked));
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addType == 1) {//热点连接
                    Intent nextIntent = new Intent(AddDeviceHintActivity.this, ConnectWifiActivity.class);
                    nextIntent.putExtra("AP",10);
                    startActivityForResult(nextIntent, REQ_ADD_CODE);
                } else if(addType == 2){
                    Intent nextIntent = new Intent(AddDeviceHintActivity.this, ConnectWifiActivity.class);
                    startActivityForResult(nextIntent, REQ_ADD_CODE);
                }else if(addType == 3){
                    Intent nextIntent = new Intent(AddDeviceHintActivity.this, NetWorkLineAddActivity.class);
                    startActivityForResult(nextIntent, REQ_ADD_CODE);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil2.log(" 返回 AddDeviceHintActivity ："+requestCode+"  "+resultCode+"  "+data);
        // A successful result without data keeps this screen open; a cancel or any other code
        // closes it with no result set.
        if (resultCode == RESULT_OK) {
            if(data != null){
                setResult(RESULT_OK, data);
                finish();
            }else {
                EventBus2.get(this).post(new Opera.CameraIP());
            }
        } else {
            finish();
        }
        // The base class is only called after this screen has set its result or finished.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
