/*
 * Lets the user rename a host device, either by typing a name or by picking one of five preset
 * buttons, then posts the new name to the server. The device ID and current name come from the
 * launching intent, and the matching CameraMate is looked up from OWN. Both the rename request and
 * a storage-plan request started in onCreate reply through the single webHandler, told apart by
 * their request code. The plan reply fills displayCloud, displayMarket and contentsList, which
 * finishPage later reads to decide whether to open ConfigureCameraActivity as the page closes.
 */
package com.belsato.cloudbirds.ac;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.app.Power;
import com.belsato.own.cloud.web.CryptoUtil;
import com.belsato.own.cloud.web.HttpPostTask;
import com.belsato.own.box.AppState;
import com.belsato.own.box.DeviceTypeChecker;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LocaleChecker;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.NetworkUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.mate.CameraMate;
import com.ixroto.base.extra.NameCheckExtKt;
import com.ixroto.base.utils.LanguageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HostNameTabActivity extends AppCompatActivity implements View.OnClickListener {

    private String DID;
    private String devName;
    
    /**
     * Looked up by DID in onCreate; the activity finishes at once when the lookup returns null, so
     * later code reads it without null checks.
     */
    private CameraMate hostDevBean;
    /**
     * Has the same value as the literal 1 passed to HttpPostTask in checkName, which is how rename
     * replies reach this case in webHandler.
     */
    private final int REQ_DERVICE_NAME = 1;
    /**
     * Set just before checkName sends the request, and read again when the reply arrives to store
     * the name locally and on hostDevBean.
     */
    private String newname;
    private EditText host_name;
    private Button button_1;
    private Button button_2;
    private Button button_3;
    private Button button_4;
    private Button button_5;
    private Button host_name_save;
    /**
     * Created on the first save that passes validation and reused after that; its dismiss listener
     * calls finishPage.
     */
    private ProgressDialogMesg progress_dialog = null;
    List<Button> bts = new ArrayList<>();

    private final int REQ_PLAN_LIST = 2;
    /**
     * These three fields are filled only by a plan reply whose code is "0"; until then
     * displayCloud stays "" and finishPage opens no configuration screen.
     */
    private String displayMarket = "";
    private String displayCloud = "";
    private String contentsList;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_name_tab);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DID = getIntent().getStringExtra("_did");
        devName = getIntent().getStringExtra("hostName");

        hostDevBean = OWN.own().getHost(DID);
        // Without a matching host there is nothing to rename, so the page closes before any view
        // is set up.
        if (hostDevBean == null) {
            finish();
            return;
        }

        hostDevBean.cloudstatus = "-2";

        //标题
        TitleView mTitle = findViewById(R.id.acHostNameTitle);
        mTitle.onData(R.string.dev_name);
        mTitle.onBack((v)-> finishPage());
        mTitle.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitle.getBackView().setImageResource(R.mipmap.add_dev_back);

        host_name = findViewById(R.id.host_name);
        button_1 = findViewById(R.id.button_1);
        button_2 = findViewById(R.id.button_2);
        button_3 = findViewById(R.id.button_3);
        button_4 = findViewById(R.id.button_4);
        button_5 = findViewById(R.id.button_5);
        host_name_save = findViewById(R.id.host_name_save);


        button_1.setOnClickListener(this);
        button_2.setOnClickListener(this);
        button_3.setOnClickListener(this);
        button_4.setOnClickListener(this);
        button_5.setOnClickListener(this);
        host_name_save.setOnClickListener(this);


        host_name.setText(devName);

        bts.add(button_1);
        bts.add(button_2);
        bts.add(button_3);
        bts.add(button_4);
        bts.add(button_5);
        // Marks the preset whose label equals the current name, so opening the page with a preset
        // name shows that button as chosen.
        setButtonUnable(devName);

        // The plan list is requested as soon as the page opens; its reply is handled under
        // REQ_PLAN_LIST in webHandler.
        getStoragePlanList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        finishPage();
    }



    /**
     * finish() comes first, but the configuration activity is still started. This happens only
     * when the plan reply set displayCloud to "1" and the device type is not a special type. A page
     * already finishing stays as it is, so a reply and the dismiss it causes start that screen once.
     */
    private void finishPage(){
        if (isFinishing()) return;
        finish();
        if ("1".equals(displayCloud) && !DeviceTypeChecker.isSpecialType(hostDevBean)){
            configureCamera();
        }
    }





    /**
     * Compares each button's label with name by exact text. For example, if name equals button_3's
     * label, only that button gets the "on" drawable and white text. If no label matches, every
     * button is drawn "off".
     */
    private void setButtonUnable(String name){
        for (int i = 0; i < bts.size(); i++){
            if (bts.get(i).getText().toString().equals(name)){
                bts.get(i).setBackground(getResources().getDrawable(R.drawable.btn_home_name_on));
                bts.get(i).setTextColor(getResources().getColor(R.color.white));
            }else{
                bts.get(i).setBackground(getResources().getDrawable(R.drawable.btn_home_name_off));
                bts.get(i).setTextColor(getResources().getColor(R.color.select_sure_enable));
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any id other than the save button is treated as a preset pick; ids outside the five
        // presets fall to the default case and do nothing.
        if (id != R.id.host_name_save) {
            switch (id) {
                case R.id.button_1:
                    setButtonSelect(0);
                    break;
                case R.id.button_2:
                    setButtonSelect(1);
                    break;
                case R.id.button_3:
                    setButtonSelect(2);
                    break;
                case R.id.button_4:
                    setButtonSelect(3);
                    break;
                case R.id.button_5:
                    setButtonSelect(4);
                    break;
                default:
                    break;
            }
        } else {
            host_name_save.setSelected(true);
            String name = host_name.getText().toString();
            // An unchanged name closes the page without sending a request.
            if (devName.equals(name)) {
                finishPage();
            } else if (!NameCheckExtKt.isHaveSpecialChar(name)){
                sendCmdChangHostName(name);
            }else {
                IoCtrl.showDialog(this, getText(R.string.device_modify_hint).toString());
            }
        }
    }



    /**
     * Turns preset n "on", turns all the others "off", and copies preset n's label into the edit
     * box. An n outside 0 to 4 leaves all five off and the text unchanged.
     */
    private void setButtonSelect(int n){
        for (int i = 0; i < bts.size(); i++){
            if (i == n){
                bts.get(i).setBackground(getResources().getDrawable(R.drawable.btn_home_name_on));
                bts.get(i).setTextColor(getResources().getColor(R.color.white));
                host_name.setText(bts.get(i).getText());
            }else{
                bts.get(i).setBackground(getResources().getDrawable(R.drawable.btn_home_name_off));
                bts.get(i).setTextColor(getResources().getColor(R.color.select_sure_enable));
            }
        }
    }


    private void sendCmdChangHostName(String newname){
        // A name is accepted only if it is non-empty and at most 100 characters; otherwise the
        // empty-name hint is shown and nothing is sent.
        if (!TextUtils.isEmpty(newname) && newname.length() <= 100){

            // The emoji check runs on the trimmed name, but the untrimmed name is what gets stored
            // and sent.
            if (NameCheckExtKt.isHaveEmojiChar(newname.trim())){
                IoCtrl.showDialog(this, getString(R.string.nick_name_emoji));
                return;
            }

            // The dialog is built only once, so a second save reuses the existing one and does not
            // register its listener again.
            if (progress_dialog == null) {
                progress_dialog  = new ProgressDialogMesg(this, getString(R.string.dialog_loading), false,15);
                progress_dialog.show();
                progress_dialog.setDismissListener(new ProgressDialogMesg.DismissListener() {
                    @Override
                    public void onDismiss() {
                        finishPage();
                    }
                });
            }
            this.newname = newname;
            checkName();
        }else {
            IoCtrl.showDialog(this, getString(R.string.host_setting_name_empt));
        }
    }

    private void configureCamera(){
        Intent intent = new Intent(this, ConfigureCameraActivity.class);
        intent.putExtra("did", DID);
        intent.putExtra("contentsList", contentsList);
        intent.putExtra("displayMarket", displayMarket);
        startActivity(intent);
    }



    /**
     * Receives both the rename reply (REQ_DERVICE_NAME) and the plan reply (REQ_PLAN_LIST) from
     * HttpPostTask on the main thread.
     */
    private final Handler webHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed for every message, the plan reply included, so a plan reply
            // that arrives while a rename is pending also triggers the dismiss listener.
            if (progress_dialog != null) {
                progress_dialog.dismiss();
            }
            switch (msg.what) {
                case REQ_DERVICE_NAME:
                    try {
                        if (msg.what == REQ_DERVICE_NAME) {
                            if (msg.obj != null) {
                                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                                if (jsonObject.has("status")) {
                                    String strResult = jsonObject.getString("status");

                                    // Only status "0" counts as success; the name is then written
                                    // through Device.onName and onto hostDevBean. A reply with no
                                    // "status" key shows no dialog but still posts the event
                                    // below.
                                    if (strResult != null && "0".equals(strResult)) {
                                        Device.onName(hostDevBean.id, newname);
                                        hostDevBean.name = newname;
                                        IoCtrl.showDialog(HostNameTabActivity.this, getString(R.string.host_setting_success));
                                    } else {
                                        IoCtrl.showDialog(HostNameTabActivity.this, getString(R.string.host_setting_fail));
                                    }
                                }
                            } else {
                                Log.i("Larkview", "同步名称失败");
                                IoCtrl.showDialog(HostNameTabActivity.this,getString(R.string.http_request_failed));
                            }
                            // Posts hostDevBean.name, which is the new name after a success and
                            // the old name after a failure or an empty reply.
                            EventBus2.getInstance(HostNameTabActivity.this).post(new Opera.ChangeDevName(hostDevBean.did, hostDevBean.name));
                        }
                        // If the reply text is not valid JSON, the exception is caught and
                        // printed, and both the event and this call are skipped.
                        finishPage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQ_PLAN_LIST:
                    if (msg.obj != null){
                        // An empty plan reply is ignored, leaving the display fields unchanged.
                        reqPlianList(msg.obj.toString());
                    }
                    break;
            }

        }

    };

    /**
     * Builds the rename request: the token from Prefs under "utoken", the encrypted DID and the
     * encoded name, then posts it with request code 1.
     */
    private void checkName() {
        final String dev_name = NetworkUtil2.encode(newname);

        final Map<String, String> nameMap = new HashMap<>();
        nameMap.put("utoken", Prefs.getString("token", ""));
        nameMap.put("did", CryptoUtil.encrypt(DID));
        nameMap.put("name", dev_name);

        {
            Map<String, String> map = new HashMap<>();
            map.put("url", Power.Url.API_DEV_UPDATE_NAME_URL);
            new HttpPostTask(webHandler, 1).execute(map, nameMap);
        }

        // The old-device list is saved right after the request is sent, not after the reply, so it
        // holds the names as they stand before hostDevBean.name is updated.
        Prefs.putString("olddevlist", createOldDevListJson());
    }

    /**
     * Unlike the rename request, this one sends the token under "token" and the DID unencrypted,
     * along with the device type, current language, package name and platform.
     */
    private void getStoragePlanList(){
        Map<String, String> nameMap = new HashMap<>();

        nameMap.put("token", Prefs.getString("token", ""));
        nameMap.put("did", DID);
        nameMap.put("devType", hostDevBean.dev_type);
        nameMap.put("lang", LanguageUtil.INSTANCE.getNowLanguage());
        nameMap.put("appkey", getPackageName());
        nameMap.put("platform", "ANDROID");

        Map<String, String> map = new HashMap<>();
        map.put("url", Power.Url.API_STORAGE_PLAN);
        new HttpPostTask(webHandler, REQ_PLAN_LIST).execute(map, nameMap);
    }


    /**
     * Parses the reply as a flat string map, then parses its "data" value a second time as another
     * string map.
     */
    private void reqPlianList(String msg){
        if (msg != null){
            Map<String, String> map = JSON.parseObject(msg.toString(), new
                    TypeReference<HashMap<String, String>>() {});

            // Any code other than "0" leaves displayMarket, displayCloud and contentsList as they
            // were.
            if ("0".equals(map.get("code"))) {

                //解析数据
                Map<String, String> maps = JSON.parseObject(map.get("data"), new
                        TypeReference<HashMap<String, String>>() {
                        });

                //获取数据
                displayMarket = maps.get("displayMarket");
                displayCloud = maps.get("displayCloud");

                // "list" is parsed as a JSON array and serialized back to text, so contentsList
                // holds it as a string that can be passed as an intent extra.
                contentsList = JSONArray.parseArray(maps.get("list")).toString();
                LogUtil2.log("云存储文案：" + displayMarket + " " + displayCloud + " " + contentsList);
            }
        }

    }


    /**
     * Collects did, password and name of the cameras from OWN whose id equals 99999999 into a JSON
     * array. With no such camera the result is "[]"; if a JSONException occurs, "" is returned.
     */
    private String createOldDevListJson(){
        String str = "";
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray();
            List<CameraMate> devs = OWN.own().getCameras();
            for (int i = 0; i < devs.size() ; i++) {
                CameraMate dev = devs.get(i);
                if (dev.id == 99999999){
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("did", dev.did);
                    jsonObject.put("pwd",dev.pw);
                    jsonObject.put("name",dev.name);
                    jsonArray.put(jsonObject);
                }
            }
            str = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return str;
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
