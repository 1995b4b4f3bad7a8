/*
 * Shows which accounts a camera is shared with. The owner can add a share by account name or open
 * a QR-code screen, and can change or revoke each share's access level. Every server call goes
 * through HttpPostTask with one of four request codes; ActivityHandler switches on that code to
 * parse the JSON reply, update shared_user_list and refresh the adapter and counters. The list is
 * fetched again on every onResume, so coming back from the QR-code screen also reloads it. For
 * device types that need it, a self-rescheduling runnable sends keep-alive commands through
 * IpCamManager while the app is in the foreground.
 */
package com.belsato.cloudbirds.ac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.InputDialog;
import com.belsato.cloudbirds.ui.dialog.old.ItemSelectDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.app.Power;
import com.belsato.own.cloud.MappingDeleteTask;
import com.belsato.own.cloud.web.HttpPostTask;
import com.belsato.own.box.AppForegroundChecker;
import com.belsato.own.box.AppState;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.KeepAliveSender;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.box.StringUtils;
import com.belsato.own.md.db.Mapping;
import com.belsato.own.md.dto.UserDto;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.old.GsonResultBean;
import com.belsato.own.md.old.MoreServiceDetailBean;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IpCamInterFace callbacks are all empty; the activity registers itself as the manager's
 * listener in onCreate and removes itself in onDestroy.
 */
public class DeviceShareActivity extends AppCompatActivity implements OnClickListener ,IpCamInterFace {

    private TextView tv_title;
    private TextView tv_shared;
    private TextView tv_can_share;
    private RecyclerView rv_had_shared_users;
    private TextView btn_face_share;
    private RelativeLayout ll_mm;
    private LinearLayout acs_ll;
    private TextView btn_account_share;
    private RelativeLayout ll_ac;
    private TextView tv_dev_name;

    /**
     * These codes tag each HttpPostTask so ActivityHandler can tell the replies apart;
     * req_input_account_share is also used as the request code when starting the QR-code share
     * screen.
     */
    private static final int req_input_account_share = 0;
    private static final int req_get_shared_list = 1;
    private static final int req_del_shared_user = 2;
    private static final int req_edit_shared_authority = 3;

    private String DID;
    private String devName;
    private String devId;
    private String pwd;
    private String deviceType;

    /**
     * A successful list reply replaces this list wholesale, and a successful delete shrinks it.
     * Its size drives the two counters, the share limit check in onClick and the result code sent
     * back on exit.
     */
    private ArrayList<UserDto> shared_user_list = new ArrayList<UserDto>();
    private DeviceShareAdapter adapter;

    /**
     * Created for list loads and access edits; ActivityHandler dismisses and clears it at the
     * start of every reply, whatever the request code or outcome.
     */
    private ProgressDialogMesg progress_dialog = null;
    /**
     * Holds the two access choices built in initView: index 0 is watch-only and index 1 is full
     * access. The picked index plus one is the access value sent to the server, so this order must
     * stay matched with getAccesstype.
     */
    private final List<MoreServiceDetailBean> accessmode = new ArrayList<MoreServiceDetailBean>();
    /**
     * With the value 5, once five users hold a share, onClick shows a limit hint instead of
     * opening either share path, and the free counter reads (0).
     */
    private int ALL_SHARE_COUNT = 5;//可共享的总数
    /**
     * Set to 1 while binding a row whose user has access 2 on a video-share device type, and reset
     * to 0 when that user is deleted or edited. The value is passed to the input dialog and the
     * access dialog.
     */
    private int video_SHARE_COUNT = 0;//视频共享权限个数
    /**
     * Id of the last bound user with access 2; a delete or edit resets video_SHARE_COUNT only when
     * it targets this id.
     */
    private int video_SHARE_id = 0;//视频共享权限id
    /**
     * Label of the selected user's access level, used to mark the matching entry in accessmode
     * before the access dialog opens.
     */
    private String accessstr;
    /**
     * The UserDto targeted by the pending delete or access edit. The reply handler reads it when
     * the answer arrives, so it must be set before the request is sent.
     */
    private UserDto delUserDto = null;
    /**
     * While the access dialog is open this holds the 0-based index of the user's current level;
     * after a pick it holds the 1-based value that was sent.
     */
    private int access = 0;
    private CameraMate hostDevBean;
    private IpCamManager m_IpCamManager = null;
    /**
     * Keep-alive window in seconds sent to the camera; keepAliveRun re-posts itself five seconds
     * before the window ends.
     */
    private final int ALIVE_VALUE = 60;// default value

    /**
     * Used only to post and cancel keepAliveRun on the main looper; it handles no messages itself.
     */
    @SuppressWarnings("HandlerLeak")
    private final Handler handler = new Handler(){
        @Override public void handleMessage(Message msg){}};
    /**
     * Written by keepAliveRun on every run to record whether the app was in the background at that
     * moment.
     */
    private boolean isBackground;
    /**
     * Receives every HttpPostTask reply. It reaches the activity through a weak reference.
     */
    private final ActivityHandler mHandler  = new ActivityHandler(this);
     boolean isJumpO = false;

    @SuppressWarnings("DanglingJavadoc")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share);
        // Keeps the display on for as long as this screen is shown.
        getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();

        // Without extras, DID and the other device fields stay null, and neither the camera
        // listener nor the keep-alive loop is set up.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null){
            DID=bundle.getString("_did");
            devName=bundle.getString("hostName");
            devId = bundle.getString("devId");
            pwd = bundle.getString("dev_pwd");
            deviceType = getIntent().getStringExtra("deviceType");

            // The host record looked up by DID decides whether keep-alive is needed and supplies
            // the did for each keep-alive command.
            hostDevBean = OWN.own().getHost(DID);

            m_IpCamManager = IpCamManager.getInstance();
            // Registering here routes the manager's callbacks to the empty handlers below while
            // this screen is open.
            m_IpCamManager.setIpCamInterFace(this);

            if (DeviceTypeUtil.needsKeepAlive(hostDevBean)) {
                if (handler != null && keepAliveRun != null) {
                    // Removing any queued copy before posting keeps a single keep-alive chain; the
                    // first command goes out once the main thread reaches the posted runnable.
                    handler.removeCallbacks(keepAliveRun);
                    handler.post(keepAliveRun);
                }
            }
        }
        initToolbar();
        initView();
    }

    @Override public void onBackPressed() {
        // Result 100 tells the caller that at least one user still holds a share, and 200 that
        // none do; the toolbar back arrow sets the same codes.
        if (this.shared_user_list.size() > 0) {
            this.setResult(100);//有设备分享其他手机
        } else {
            this.setResult(200);//无设备分享其他手机
        }
        finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending keep-alive post so the runnable stops firing once the screen is
        // gone.
        if (DeviceTypeUtil.needsKeepAlive(hostDevBean)) {
            if (handler != null && keepAliveRun != null) {
                handler.removeCallbacks(keepAliveRun);
            }
        }
        m_IpCamManager.removeIpCamInterFace(this);
    }

    /**
     * In the foreground the runnable sends a keep-alive request for ALIVE_VALUE seconds and
     * re-posts itself. Once the app is in the background it calls KeepAliveSender.send with 2 and
     * does not re-post, so the chain ends there.
     */
    Runnable keepAliveRun = new Runnable() {
        @SuppressWarnings({"AlibabaAvoidManuallyCreateThread", "AlibabaLowerCamelCaseVariableNaming"})
        @Override public void run() {
            if (!AppForegroundChecker.isInBackground(getApplicationContext())) {
                LogUtil2.log("-----云存储界面，下发60s保活指令");
                isBackground = false;
                m_IpCamManager.sendCmd(CMDUtil.deviceKeepAliveReq(hostDevBean.did, ALIVE_VALUE));
                // (60 - 5) * 1000 = 55000 ms, so the next request reaches the camera before the
                // previous 60 s window runs out.
                handler.postDelayed(this, (ALIVE_VALUE - 5) * 1000);
            } else {
                isBackground = true;
                KeepAliveSender.send(m_IpCamManager, hostDevBean, 2);
            }
        }
    };

    @Override protected void onPause() {
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();
        // Runs on first start right after onCreate and on every return to this screen, so the list
        // and counters always come from the server.
        getSharedUserList();
    }

    @SuppressLint({"ResourceType", "SetTextI18n", "NotifyDataSetChanged"})
    private void initView() {
        tv_shared = (TextView) findViewById(R.id.tv_shared);
        tv_can_share = (TextView) findViewById(R.id.tv_can_share);
        rv_had_shared_users = (RecyclerView) findViewById(R.id.rv_had_shared_users);
        btn_face_share = (TextView) findViewById(R.id.btn_face_share);
        ll_mm = (RelativeLayout) findViewById(R.id.ll_mm);
        acs_ll = (LinearLayout) findViewById(R.id.acs_ll);
        btn_account_share = (TextView) findViewById(R.id.btn_account_share);
        ll_ac = (RelativeLayout) findViewById(R.id.ll_ac);
        tv_dev_name = (TextView) findViewById(R.id.tv_dev_name);
        // The device name label uses the hostName extra and shows null when no extras were passed.
        tv_dev_name.setText(getString(R.string.dev_name) + ": " + devName);

        adapter = new DeviceShareAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_had_shared_users.setLayoutManager(manager);
        // The adapter reads the outer list field on each call, so later replacing that field and
        // calling notify is enough to refresh the rows.
        rv_had_shared_users.setAdapter(adapter);

        ll_mm.setOnClickListener(this);
        ll_ac.setOnClickListener(this);

        /**
         * 添加授权选择项
         */

            MoreServiceDetailBean bean_glare1 = new MoreServiceDetailBean();
            bean_glare1.setDes(getString(R.string.share_watch));
            bean_glare1.setIsCheck(false);
            MoreServiceDetailBean bean_glare2 = new MoreServiceDetailBean();
            bean_glare2.setDes(getString(R.string.sensor_all));
            bean_glare2.setIsCheck(false);
            accessmode.add(bean_glare1);
            accessmode.add(bean_glare2);

        // This runs before the first list reply, so with the initial empty list the block is
        // hidden until the handler decides otherwise.
        if (this.shared_user_list != null && this.shared_user_list.size() > 0) {
            acs_ll.setVisibility(View.VISIBLE);
        } else {
            acs_ll.setVisibility(View.GONE);
        }
    }

    @SuppressLint("CheckResult")
    private void initToolbar()
    {
        TitleView titleView = (TitleView) findViewById(R.id.acDeviceShareTitle);
        titleView.onData(R.string.share_management);
        titleView.onBack(view -> {
            if (shared_user_list.size() > 0) {
                setResult(100);//有设备分享其他手机
            } else {
                setResult(200);//无设备分享其他手机
            }
            finish();
        });
        titleView.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.getBackView().setImageResource(R.mipmap.add_dev_back);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The limit applies to both rows, so a full list blocks both account sharing and QR
        // sharing; for example, 5 shared users against a limit of 5 shows the hint.
        if (shared_user_list.size() >= ALL_SHARE_COUNT) {
            HintDialog hintDialog = HintDialog.getInstance();
            hintDialog.show(this, getText(R.string.dialog_hint).toString(),
                    getString(R.string.the_token_share_limited), getString(R.string.recode_setting_off), view -> hintDialog.dismiss());
        } else {
            switch (v.getId()) {
                case R.id.ll_ac:
                    inputAccount();
                    break;
                case R.id.ll_mm:
                    qrCodeShare();
                    break;
            }
        }
    }

    private void qrCodeShare() {
        // Forwards the device details with a fixed access of 2, the value getAccesstype labels as
        // full access. The list refreshes through onResume when this screen returns.
        Intent intent = new Intent(this, DeviceShareQrcodeActivity.class);
        intent.putExtra("_did", this.DID);
        intent.putExtra("deviceId", devId);
        intent.putExtra("access", 2);
        intent.putExtra("dev_pwd", pwd);
        intent.putExtra("name", devName);
        intent.putExtra("deviceType", deviceType);
        isJumpO = true;
        startActivityForResult(intent, req_input_account_share);
    }

    @SuppressWarnings({"SimplifiableIfStatement", "converted"})
    private void inputAccount() {
        final InputDialog inputDialog = new InputDialog();
        inputDialog.show(this, getText(R.string.share_diag_title).toString(),
               this.getString(R.string.cancel), this.getString(R.string.ok), video_SHARE_COUNT, view -> inputDialog.dismiss(), view -> {
                    String account = inputDialog.getAccount();
                    int access = inputDialog.getSelectedAccess();
                    if (TextUtils.isEmpty(account)) {
                        HintDialog hintDialog = HintDialog.getInstance();
                        hintDialog.show(this, getText(R.string.dialog_hint).toString(),
                                getString(R.string.fm_login_account_hint), getString(R.string.recode_setting_off), view1 -> hintDialog.dismiss());
                        return;
                    }
                    // Collects both refusals so one return covers them; the owner check still runs
                    // after a duplicate match.
                    boolean flag = false;
                    if (shared_user_list.size() > 0) {
                        for (UserDto dto : shared_user_list) {
                            if ((dto.getEmail() != null && dto.getEmail().equals(account)) ||
                                    (dto.getPhone() != null && dto.getPhone().equals(account))) {
                                IoCtrl.showToast(DeviceShareActivity.this, getString(R.string.share_has_been_exist));
                                flag = true;
                                break;
                            }
                        }
                    }
                    if((account!= null && account.equals(Prefs.getValue("user_phone"))) ||
                            (account != null && account.equals(Prefs.getValue("user_email")))) {
                        HintDialog hintDialog = HintDialog.getInstance();
                        hintDialog.show(this, getString(R.string.dialog_hint), getString(R.string.host_setting_sharing_rule_owner),
                                getString(R.string.recode_setting_off), view1 -> hintDialog.dismiss());
                        inputDialog.dismiss();
                        flag = true;
                    }
                    if (flag) return;

                    Map<String, String> map = new HashMap<String, String>();
                    // An empty token is sent when none is stored; the server's -3 reply then leads
                    // to the logout prompt in the handler.
                    map.put("token", Prefs.getString("token", ""));//登录令牌
                    map.put("did", DID);//设备唯一识别码
                    map.put("pwd", pwd);//设备密码
                    map.put("toAccount", account);//查找共享的好友关键字（邮箱或者手机号）
                    map.put("deviceId", devId);//硬件主键
                    map.put("access", String.valueOf(access));//共享访问的权限
                    Map<String, String> map2 = new HashMap<String, String>();
                    map2.put("url", Power.Url.API_DEV_SHARE_URL);
                    new HttpPostTask(mHandler,req_input_account_share).execute(map2, map);
                    inputDialog.dismiss();
                }
        );
    }

    private void getSharedUserList() {
        // The token and device id are enough to list the share holders; the reply replaces
        // shared_user_list in the handler.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", Prefs.getString("token", ""));
        map.put("did", DID);
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("url", Power.Url.API_DEV_SHARE_USER_LIST_URL);
        new HttpPostTask(mHandler,req_get_shared_list).execute(map2, map);
        // A new loading dialog is shown for each fetch and cleared by whichever reply arrives
        // next.
        progress_dialog = new ProgressDialogMesg(this, getString(R.string.dialog_loading), false);
        progress_dialog.show();
    }

    private void delSharedUser(UserDto dto) {
        // Sends the share id, friend id and device id. The caller must set delUserDto first,
        // because the handler removes that exact object from the list when the server confirms.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", Prefs.getString("token", ""));
        map.put("shareId", String.valueOf(dto.getSharedId()));
        map.put("friendId", String.valueOf(dto.getId()));
        map.put("did", String.valueOf(DID));
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("url", Power.Url.API_DEV_UNSHARE_URL);
        new HttpPostTask(mHandler,req_del_shared_user).execute(map2, map);
    }

    private void editSharedUser(int intend, int access, int userid) {
        // The intend argument carries the share id and access is the 1-based level. On success the
        // handler copies activity.access into delUserDto, so both must be set before this call.
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", Prefs.getString("token", ""));
        map.put("shareId", String.valueOf(intend));//共享id
        map.put("access", String.valueOf(access));//共享访问权限
        map.put("friendId", String.valueOf(userid));//好友id
        map.put("did", DID);
        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("url", Power.Url.API_DEV_SHARE_EDIT_AUTHORITY);
        new HttpPostTask(mHandler, req_edit_shared_authority).execute(map2, map);
    }

    @Override public void onCmdOut(P2p_Action_Response response) {}
    @Override public void onCmdIn(P2p_Action_Response cmd) {}
    @Override public void onConnect(P2p_Action_Response response) {}
    @Override public void onVideo(P2p_Action_Response response) {}
    @Override public void onLanSearch(ArrayList<LanSearchData> lanSearchData) {}

    private class ActivityHandler extends Handler {
        /**
         * Holding the activity weakly means a reply that arrives after the activity is collected
         * is dropped.
         */
        private final WeakReference<DeviceShareActivity> activityRef;

        public ActivityHandler(DeviceShareActivity activity) {
            activityRef = new WeakReference<DeviceShareActivity>(activity);
        }

        @SuppressLint({"NotifyDataSetChanged", "StringFormatInvalid"})
        @Override
        public void handleMessage(Message msg) {
            final DeviceShareActivity activity = activityRef.get();
            if (activity != null) {
                // Dismissing before the switch closes the loading dialog for every reply,
                // including failures.
                if (progress_dialog != null) {
                    progress_dialog.dismiss();
                    progress_dialog = null;
                }
                switch (msg.what) {
                    case req_input_account_share:
                        if (msg.obj != null) {
                            GsonResultBean<Integer> resultBean = new Gson().fromJson(msg.obj.toString(),
                                    new TypeToken<GsonResultBean<Integer>>() {}.getType());
                            if (resultBean != null) {
                                if ("0".equals(resultBean.getStatus())) {
                                    IoCtrl.showToast(activity, getString(R.string.share_success));
                                    // After a successful share the list is fetched again instead
                                    // of being patched locally, so the new row comes from the
                                    // server.
                                    getSharedUserList();
                                } else if ("-4".equals(resultBean.getStatus())) {//用户不存在
                                    IoCtrl.showToast(activity, getString(R.string.forget_no_account));
                                } else if ("-6".equals(resultBean.getStatus())) {//分享邮箱或者手机号码无效
                                    IoCtrl.showToast(activity, getString(R.string.email_or_phone_invalid));
                                } else if ("-3".equals(resultBean.getStatus())) {
                                    EventBus2.get(DeviceShareActivity.this).post(new Opera.CameraDisConnect());
                                    final HintDialog hintDialog = HintDialog.getInstance();
                                    hintDialog.show(activity, getString(R.string.dialog_hint), getString(R.string.the_token_overdue_invalid),
                                            getString(R.string.ok), new OnClickListener() {
                                                @Override public void onClick(View v) {
                                                    hintDialog.dismiss();
                                                    AppState.logout(activity);
                                                }
                                            });
                                } else if ("-7".equals(resultBean.getStatus())) {
                                    IoCtrl.showToast(activity, getString(R.string.share_has_been_exist));
                                }
                            } else {
                                IoCtrl.showToast(activity, getString(R.string.sys_err));
                            }
                        } else {
                            IoCtrl.showToast(activity, getString(R.string.net_work_err));
                        }
                        break;
                    case req_get_shared_list:
                        if (msg.obj != null) {
                            Log.i("BelsaTo", "object_shared:" + msg.obj.toString());
                            GsonResultBean<List<UserDto>> resultbean_shared = new Gson().fromJson(msg.obj.toString(),
                                    new TypeToken<GsonResultBean<List<UserDto>>>() {}.getType());
                            if (resultbean_shared != null) {
                                if ("0".equals(resultbean_shared.getStatus())) {
                                    // Gson builds a List field as an ArrayList, which this cast
                                    // relies on. Replacing the field is enough because the adapter
                                    // reads it on every call.
                                    activity.shared_user_list = (ArrayList<UserDto>) resultbean_shared.getData();
                                    activity.adapter.notifyDataSetChanged();
                                    // For example, 3 shared users with a limit of 5 show "(3)" and
                                    // "(2)".
                                    tv_shared.setText("(" + String.valueOf(shared_user_list.size()) + ")");
                                    tv_can_share.setText("(" + String.valueOf(ALL_SHARE_COUNT - shared_user_list.size()) + ")");
                                    if (shared_user_list != null && shared_user_list.size() > 0) {
                                        acs_ll.setVisibility(View.VISIBLE);
                                    } else {
                                        acs_ll.setVisibility(View.GONE);
                                    }
                                } else if ("-3".equals(resultbean_shared.getStatus())) {
                                    EventBus2.get(DeviceShareActivity.this).post(new Opera.CameraDisConnect());
                                    final HintDialog hintDialog = HintDialog.getInstance();
                                    hintDialog.show(activity, getString(R.string.dialog_hint), getString(R.string.the_token_overdue_invalid),
                                            getString(R.string.ok), v -> {
                                                hintDialog.dismiss();
                                                AppState.logout(activity);
                                            });
                                }
                            } else {
                                IoCtrl.showToast(activity, getString(R.string.sys_err));
                            }
                        } else {
                            IoCtrl.showToast(activity, getString(R.string.net_work_err));
                        }
                        break;
                    case req_del_shared_user:
                        if (msg.obj != null) {
                            GsonResultBean<String> resultBean = new Gson().fromJson(msg.obj.toString(), new TypeToken<GsonResultBean<String>>(){}.getType());
                            if (resultBean != null) {
                                if ("0".equals(resultBean.getStatus())) {

                                    // The local Mapping record for this device and friend is
                                    // removed only when the target has an id and DID is not empty.
                                    if (activity.delUserDto != null && activity.delUserDto.getId() != null && !StringUtils.isEmpty(DID)) {
                                        new MappingDeleteTask(Mapping.onSave(DID, delUserDto.getId().toString()));
                                    }
                                    // delUserDto is the same instance taken from the tapped row,
                                    // so remove finds it.
                                    activity.shared_user_list.remove(activity.delUserDto);
                                    activity.adapter.notifyDataSetChanged();
                                    // Cleared so a later reply cannot act on a stale target.
                                    activity.delUserDto = null;
                                    tv_shared.setText("(" + String.valueOf(shared_user_list.size()) + ")");
                                    tv_can_share.setText("(" + String.valueOf(ALL_SHARE_COUNT - shared_user_list.size()) + ")");
                                    IoCtrl.showToast(activity, getString(R.string.share_cancel));
                                    if (shared_user_list != null && shared_user_list.size() > 0) {
                                        acs_ll.setVisibility(View.VISIBLE);
                                    } else {
                                        acs_ll.setVisibility(View.GONE);
                                    }
                                } else if ("-3".equals(resultBean.getStatus())) {
                                    EventBus2.get(DeviceShareActivity.this).post(new Opera.CameraDisConnect());
                                    final HintDialog hintDialog = HintDialog.getInstance();
                                    hintDialog.show(activity, activity.getString(R.string.dialog_hint),
                                            activity.getString(R.string.the_token_overdue_invalid),
                                            activity.getString(R.string.ok), new OnClickListener() {
                                                @Override public void onClick(View v) {
                                                    hintDialog.dismiss();
                                                    AppState.logout(activity);
                                                }
                                            });
                                }
                            } else {
                                IoCtrl.showToast(activity, getString(R.string.sys_err));
                            }
                        } else {
                            IoCtrl.showToast(activity, getString(R.string.net_work_err));
                        }
                        break;
                    case req_edit_shared_authority:
                        if (msg.obj != null) {
                            Log.i("object_edit", msg.obj.toString());
                            GsonResultBean<String> resultBean = new Gson().fromJson(msg.obj.toString(), new TypeToken<GsonResultBean<String>>(){}.getType());
                            if (resultBean != null) {
                                if ("0".equals(resultBean.getStatus())) {
                                    // delUserDto still holds the old level here because setAccess
                                    // runs next. If that user held access 2 and was the tracked
                                    // id, the video share slot is freed; for example, user 7
                                    // moving from level 2 to level 1 resets the count to 0.
                                    if (delUserDto.getAccess() == 2
                                            && video_SHARE_id == delUserDto.getId()) {
                                        video_SHARE_COUNT = 0;
                                    }
                                    // activity.access was set to pos + 1 in onItemSelected, so a
                                    // pick at index 0 stores level 1.
                                    activity.delUserDto.setAccess(activity.access);
                                    activity.adapter.notifyDataSetChanged();

                                    IoCtrl.showToast(activity, activity.getString(R.string.host_setting_success));
                                } else {
                                    Log.i("BelsaTo", "edit_shared_authority:" + resultBean.getError());
                                }
                            } else {
                                IoCtrl.showToast(activity, activity.getString(R.string.sys_err));
                            }
                        } else {
                            IoCtrl.showToast(activity, getString(R.string.net_work_err));
                        }
                        break;

                }
            }
        }
    }

    /**
     * Level 1 maps to the watch-only label and level 2 to the full-access label. Any other value
     * returns null, which the row's string concatenation prints as the text null.
     */
    private String getAccesstype(int eye) {

            switch (eye) {
                case 1:
                    return getString(R.string.share_watch);
                case 2:
                    return getString(R.string.sensor_all);
                default:
                    return null;
            }

    }

    @SuppressLint("CheckResult")
    public class DeviceShareAdapter extends RecyclerView.Adapter<DeviceShareAdapter.ShareUserHolder> {

        @NonNull
        @Override
        public ShareUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(DeviceShareActivity.this).inflate(R.layout.item_shared_user, null);
            return new ShareUserHolder(view);
        }

        @SuppressLint({"NotifyDataSetChanged", "CheckResult"})
        @Override
        public void onBindViewHolder(@NonNull final ShareUserHolder holder, int position) {
            // Binding also records video-share state, so video_SHARE_COUNT and video_SHARE_id
            // follow whichever rows have been bound so far.
            final UserDto user = shared_user_list.get(position);
            if (user != null) {
                //视频分享权限类型判断
                if (DeviceTypeUtil.isVideoShareType(deviceType)) {
                    if (user.getAccess() == 2) {
                        video_SHARE_COUNT = 1;
                        video_SHARE_id = user.getId();
                    }
                }

                // The phone is shown if set, otherwise the email. If the result is blank, the
                // share id is shown instead; for example, an empty phone and empty email with
                // share id 12 shows "12".
                holder.nameView.setText(TextUtils.isEmpty(user.getPhone()) ? user.getEmail() : user.getPhone());
                if(holder.nameView.getText() == null){
                    holder.nameView.setText(user.getSharedId()+"");
                }
                if(holder.nameView.getText().toString().trim().equals("")){
                    holder.nameView.setText(user.getSharedId()+"");
                }
                holder.accessView.setText(getString(R.string.share_access) + ":" + getAccesstype(user.getAccess()) + " >");
                // Before opening the dialog, the user's current level is converted to a dialog
                // index (level 1 becomes 0, level 2 becomes 1) and only the matching accessmode
                // entry is checked.
                holder.accessView.setOnClickListener(v -> {
                    ItemSelectDialog itemDialog = new ItemSelectDialog() {

                        @Override
                        public void onItemSelected(MoreServiceDetailBean info, int pos) {
                            // Picking the entry that is already current sends nothing.
                            if (access == pos) {
                                return;
                            }
                            // The loading dialog is dismissed by the edit reply in
                            // ActivityHandler.
                            progress_dialog = new ProgressDialogMesg(DeviceShareActivity.this, getString(R.string.dialog_loading), false);
                            progress_dialog.show();

                            /**
                             * 授权的值从1开始 ,下列的 pos 是从0开始的,所以要 +1
                             */
                            accessstr = info.getDes();
                            access = pos + 1;
                            // The edit reuses delUserDto as its target so the reply can update
                            // this row's level.
                            delUserDto = user;
                            editSharedUser(user.getSharedId(), access, user.getId());
                        }
                    };

                    if (user.getAccess() == 1) {
                        accessstr = getString(R.string.share_watch);
                        access = 0;
                    } else if (user.getAccess() == 2) {
                        accessstr = getString(R.string.sensor_all);
                        access = 1;
                    }
                    for (MoreServiceDetailBean bean : accessmode) {
                        if (bean.getDes() != null && bean.getDes().equals(accessstr)) {
                            bean.setIsCheck(true);
                        } else {
                            bean.setIsCheck(false);
                        }
                    }
                    // The dialog receives the same video-share count that the add-share input
                    // dialog uses.
                    itemDialog.videoShareCount = video_SHARE_COUNT;

                    // Both branches set the same title; a user with neither phone nor email keeps
                    // the dialog's own title.
                    if (user.getPhone() != null && user.getPhone().length() > 0) {
                        itemDialog.setTitle(DeviceShareActivity.this.getString(R.string.share_diag_authority_edit));
                    } else if (user.getEmail() != null && user.getEmail().length() > 0) {
                        itemDialog.setTitle(DeviceShareActivity.this.getString(R.string.share_diag_authority_edit));
                    }
                    itemDialog.show(DeviceShareActivity.this, accessmode, 3);
                });

                // After confirmation, the row's user becomes the delete target and the request is
                // sent. The video-share slot is freed locally at once, before the server replies.
                holder.deleteButton.setOnClickListener(v -> {
                    final ConfirmDialog2 confirmDialog = new ConfirmDialog2();
                    confirmDialog.show(DeviceShareActivity.this, getText(R.string.dialog_hint).toString(),
                            getText(R.string.share_cancel_tip).toString(), DeviceShareActivity.this.getText(R.string.cancel).toString(),
                            DeviceShareActivity.this.getText(R.string.ok).toString(), view -> confirmDialog.dismiss(), view -> {
                                confirmDialog.dismiss();
                                delUserDto = user;
                                delSharedUser(user);
                                if (user.getAccess() == 2
                                        && video_SHARE_id == user.getId()) {
                                    video_SHARE_COUNT = 0;
                                }
                            });
                });
            }
        }

        @Override
        public int getItemCount() {
            // Reads the current field, so after the handler swaps in a new list the count follows
            // it.
            return shared_user_list.size();
        }

        /**
         * Looks up the row's views once when the holder is created, and binding reuses them.
         */
        class ShareUserHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView accessView;
            ImageView photoView;
            ImageView deleteButton;

            public ShareUserHolder(View itemView) {
                super(itemView);
                photoView = (ImageView) itemView.findViewById(R.id.iv_user_photo);
                deleteButton = (ImageView) itemView.findViewById(R.id.iv_del_shared);
                nameView = (TextView) itemView.findViewById(R.id.tv_user_name);
                accessView = (TextView) itemView.findViewById(R.id.tv_access);
            }
        }
    }
}
