/*
 * Collects a fault report and sends it to the server. The user picks a category from a radio
 * group, which fills the shared content field through setContent. For the last category, a
 * free-text cause box is shown and must be filled in. Submitting checks that a category was
 * picked, that a cause was typed when needed, and that the network is up. It then builds a JSON
 * map of the report, phone and app details, and the device values passed in as intent extras. That
 * JSON is posted with AsyncRequestTask, and a progress dialog is shown. The result comes back to
 * mHandler as message 300, which dismisses the dialog and reports success or failure.
 */
package com.belsato.cloudbirds.ac;

import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.Power;
import com.belsato.own.cloud.AsyncRequestTask;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.NetworkUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.md.old.GsonResultBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class BaozhangActivity extends AppCompatActivity {
    private RadioGroup radioGroup;
    private EditText text_cause;
    private EditText text_number;
    private Button  but_submit;
    /**
     * Category text chosen through setContent, or the typed cause after a submit; it stays null
     * until the first radio tap, and the submit handler refuses to send while it is null.
     */
    private String  content;
    private TextView text_view;
    private String iccid;
    private String DID;
    private String deviceType;
    private String devicePwd;
    private String firmwareVersion;
    /**
     * Shown when a request starts and cleared, then nulled, by every result path in mHandler, so a
     * later result never dismisses a stale dialog.
     */
    private ProgressDialogMesg progress_dialog = null;
    /**
     * 向服务器发送数据后返回的消息处理
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 300 is the code passed to AsyncRequestTask in the submit handler, so only that
            // request's replies are handled here.
            switch (msg.what) {
                case 300:
                    // Both a missing reply and a reply Gson cannot parse end in errorType, which
                    // dismisses the dialog and shows the generic system error.
                    if (msg.obj != null) {
                        Gson gson = new Gson();
                        GsonResultBean<Map<String, String>> map = null;
                        try {
                            map = gson.fromJson(msg.obj.toString(),
                                    new TypeToken<GsonResultBean<Map<String, String>>>() {
                                    }.getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            map = null;
                        }
                        if(map!=null) {
                            if (progress_dialog != null) {
                                progress_dialog.dismiss();
                                progress_dialog = null;
                            }
                            String result = map.getStatus();
                            // Comparing the literal to the status keeps a null status from
                            // throwing; a null status and any value other than "200" both show
                            // bz_error and keep the screen open.
                            if ("200".equals(result)) {
                                IoCtrl.showSharedDialog(BaozhangActivity.this, getString(R.string.bz_success));
                                finish();
                            } else {
                                IoCtrl.showSharedDialog(BaozhangActivity.this, getString(R.string.bz_error));
                            }
                        }else{
                            errorType();
                        }
                    }else{
                        errorType();
                    }
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baozhang);
        bindElement();
        // Device values arrive as intent extras and are copied unchanged into the request map on
        // every submit; a missing extra stays null.
        DID = getIntent().getStringExtra("_did");
        deviceType =getIntent().getStringExtra("dev_type");
        iccid = getIntent().getStringExtra("iccid");
        devicePwd = getIntent().getStringExtra("devicePwd");
        firmwareVersion = getIntent().getStringExtra("firmwareVersion");
    }

    private void bindElement() {
        TitleView titleView = findViewById(R.id.bangzhangTitle);
        titleView.onData(getString(R.string.bz_title));
        titleView.onBack(this);
        titleView.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getBackView().setImageResource(R.mipmap.add_dev_back);
        radioGroup = findViewById(R.id.radioGroup1);
        text_cause = findViewById(R.id.text_cause);
        text_number = findViewById(R.id.text_number);
        but_submit= findViewById(R.id.but_submit);
        text_view= findViewById(R.id.text_view);
        but_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // content is null until a radio button has been tapped, so this stops a report
                    // that has no category.
                    if(content==null){
                        IoCtrl.showSharedDialog(BaozhangActivity.this,getString(R.string.bz_tishi));
                        return;
                    }
                    String cause=text_cause.getText().toString();

                    // The literal must match exactly the text setContent assigns for index 4, or
                    // the required-cause check never fires.
                    if(content.equals("其他")&&cause.isEmpty()){
                        IoCtrl.showSharedDialog(BaozhangActivity.this,getString(R.string.bz_yuanyi));
                        return;
                    }
                    if(!NetworkUtil2.isNetworkAvailable(getBaseContext())){
                        IoCtrl.showSharedDialog(BaozhangActivity.this, getString(R.string.net_work_err));
                        return;
                    }
                    String MODEL = android.os.Build.MODEL;
                    String version = android.os.Build.VERSION.RELEASE;
                    PackageInfo pi = getBaseContext().getPackageManager().getPackageInfo(getBaseContext().getPackageName(), 0);
                    String versionName = pi.versionName;
                    // The typed cause replaces the category text only while the box is shown
                    // (index 4); content then keeps that text until another radio tap calls
                    // setContent again.
                    if(text_cause.getVisibility()==View.VISIBLE&&!cause.isEmpty()){
                        content=cause;
                    }
                    Map<String,String>values= new HashMap<>();
                    values.put("platform","ANDROID");
                    // The stored token is sent as is, or as an empty string if Prefs has none.
                    values.put("token", Prefs.getString("token", ""));
                    values.put("content",content);
                    values.put("contact",text_number.getText().toString());
                    values.put("phoneModel",MODEL);
                    values.put("phoneOsVersion",version);
                    values.put("appVersion",versionName);
                    values.put("iccid",iccid);
                    values.put("did",DID);
                    values.put("deviceType",deviceType);
                    values.put("devicePwd",devicePwd);
                    values.put("firmwareVersion",firmwareVersion);
                    values.put("manufacture","");
                    Gson gson = new Gson();
                    String str = gson.toJson(values);
                    // The request runs in the background while this click runs on the main thread.
                    // mHandler was created on that thread, so its result is handled only after
                    // this method returns and the dialog below is already showing.
                    new AsyncRequestTask(mHandler, 300, 1).execute(Power.Url.YEJIANBAOZHANG,str);
                    progress_dialog = new ProgressDialogMesg(BaozhangActivity.this,1,getText(R.string.dialog_loading).toString(),true);
                    progress_dialog.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        checkRgSelected();
    }

    /**
     * 设置当前选中的RaidoButton
     */
    private void checkRgSelected() {
        // Each child gets its own listener, and temp captures that child's index so the lambda
        // records which position was tapped.
        for (int i = 0; i < radioGroup.getChildCount(); ++i) {
            final int temp = i;
            radioGroup.getChildAt(temp).setOnClickListener((View v) -> {
                // The tag is null only before the first pick; that first tap also clears any check
                // set by the layout. Both branches then check the tapped button, store its index
                // in the tag, and update content.
                if((Integer)radioGroup.getTag()==null){
                    radioGroup.clearCheck();
                    radioGroup.check(v.getId());
                    radioGroup.setTag(temp);
                    //让选中的RadioButton的Tag中记录当前位置
                    //自己设置textView 及RadioButton
                    setContent(temp);
                }else {
                    //将当前选中的RadioButton 设置为选中项
                    radioGroup.check(v.getId());
                    //让选中的RadioButton的Tag中记录当前位置
                    radioGroup.setTag(temp);
                    //自己设置textView 及RadioButton
                    setContent(temp);
                }
            });
        }
    }
    /**
     * Maps a radio index to the category text; for example, tapping the fifth child (index 4) sets
     * "其他" and shows the cause label and box. An index above 4 leaves content as it was but hides
     * the box.
     */
    private void setContent(int id){
        if(id==0){
            content="图像异常";
        }else if(id==1){
            content="无法连接";
        }else if(id==2){
            content="无法充值";
        }else if(id==3){
            content="无法回放";
        }else if(id==4){
            content="其他";
        }
        if(id==4){
            text_view.setVisibility(View.VISIBLE);
            text_cause.setVisibility(View.VISIBLE);
        }else {
            text_view.setVisibility(View.GONE);
            text_cause.setVisibility(View.GONE);
        }

    }
    /**
     * Error path shared by the handler for a null or unparseable reply: the dialog is dismissed if
     * present, then the system error message is shown.
     */
    private void errorType(){
        if (progress_dialog != null) {
            progress_dialog.dismiss();
            progress_dialog = null;
        }
        IoCtrl.showSharedDialog(BaozhangActivity.this, getString(R.string.sys_err));
    }
}
