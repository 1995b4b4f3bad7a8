package com.belsato.cloudbirds.ac;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.dialog.DeviceSelectDialog;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.box.AnimationHelper;
import com.belsato.own.box.AppState;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.CloudPlayUtil;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.box.TaskExecutor;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.Base_P2P_Api;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.ixrelor.ipcam.lib.util.req.SIoctrlStartLiveReq;
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.CameraViewCallback;
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.TextureCameraView;
import com.google.zxing.activity.GGGGUtil;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RealACFour extends AppCompatActivity implements IpCamInterFace, CameraViewCallback
{
    //状态栏高度
    int statusBarHeight;
    //返回
    private long backTime=0;
    /**
     * Landscape-only back arrow. LANDSCAPE makes it visible, PORTRAIT hides it, and switchF slides
     * it out and back in together with the other overlays when the current tile is tapped again in
     * landscape.
     */
    ImageView back_a;
    /**
     * Portrait title bar. LANDSCAPE hides it and PORTRAIT restores it; in portrait the grid
     * container is laid out directly below it.
     */
    RelativeLayout title_bar;
    /**
     * Back icon in the title bar. Its click closes the screen only when more than 2000 ms have
     * passed since onResume stamped backTime, so a tap that lands right after the screen resumes
     * is ignored.
     */
    ImageView mdRealTitleBack;
    TextView mdRealTitle;
    /**
     * Tapping this label opens the camera picker through initSelectDev, which can replace the
     * cameras shown in the grid.
     */
    TextView mSelectDev;
    //视频组件
    TextureCameraView tv_4;
    TextureCameraView tv_3;
    TextureCameraView tv_2;
    /**
     * The four video tiles. Each one carries, in view tags set up by initViews, references to its
     * own overlay views plus runtime state: the bound CameraMate as the plain tag (null means
     * free), a keep-connect countdown, two poll counters and the firmware version string.
     */
    TextureCameraView tv_1;
    /**
     * 1-based number of the current tile. Talk, listen and pan/tilt all read
     * initListView.get(select - 1), so 1 means tv_1 and 4 means tv_4. switchF is the only code
     * that changes it.
     */
    public int select = 1;//当前被选择的要显示的位置
    /**
     * Cached screen width and height in pixels, shared with MainAC. All tile and row sizes are
     * derived from these two values rather than from the current layout, e.g. sw = 1080 gives
     * portrait rows 540 px tall.
     */
    public int sw = 0;
    public int sh=0;
    public int p_h=0;
    ImageView iv_4;
    ImageView iv_3;
    ImageView iv_2;
    /**
     * Placeholder images over each tile, found again through the R.id.iv tag. resetTVUI shows them
     * when a tile is freed and reLoadTVUI hides them 1000 ms after a live start succeeds.
     */
    ImageView iv_1;
    LinearLayout ll_12;
    /**
     * Grid rows: ll_12 holds tiles 1 and 2, ll_34 holds tiles 3 and 4, as recorded in each
     * container's R.id.ll_ac tag. Enlarging any tile hides the other row so the tile can take the
     * grid's space.
     */
    LinearLayout ll_34;
    //视频下面的按钮
    LinearLayout ll_speak_s;
    /**
     * Bottom control buttons. The plain set is used in portrait and the _h set in landscape; both
     * sets call the same handlers with the select value read at tap time.
     */
    LinearLayout ll_voc;
    LinearLayout ll_hp;
    LinearLayout ll_speak_s_h;
    LinearLayout ll_voc_h;
    LinearLayout ll_hp_h;
    /**
     * Shortcut bars: ll_kj in portrait and ll_kj_h in landscape, swapped by LANDSCAPE and PORTRAIT
     * and slid in or out by switchF in landscape.
     */
    LinearLayout ll_kj;
    LinearLayout ll_kj_h;
    /**
     * rl_yt_h is shown only in portrait. rl_live_span_h is the landscape pan/tilt panel and is
     * shown in landscape only for device types that support pan/tilt.
     */
    RelativeLayout rl_yt_h;
    /**
     * Container of both grid rows. Its layout params are replaced on every rotation: full size in
     * landscape, wrap-content below the title bar in portrait.
     */
    LinearLayout all_tv;
    RelativeLayout rl_live_span_h;
    /**
     * Talk and listen icons and labels. Their images switch between pressed and normal as talk or
     * listen starts and stops, and onConnect and the talk-failure reply also reset them directly.
     */
    ImageView iv_speak_s;
    ImageView iv_voc;
    TextView tv_speak_s;
    TextView tv_voc;
    ImageView iv_speak_land;
    ImageView iv_listener_land;
    //视频控制
    private IpCamManager manager = null;
    
    //视频信息
    private final byte StreamChannel = 2;
    /**
     * Stream type value taken from the IoCtrl enum; both forms of the live-start request in
     * sendLiveStart and sendCmdStartLiveByKeep send it.
     */
    private final int flg_audio_video = IoCtrl.ENUM_STREAM_TYPE.SIO_TYPE_VIDEO.getValue();
    
    //初始化视频列表
    public List<CameraMate> initList = null;
    /**
     * The four tiles in fixed order tv_1 to tv_4. Index i holds tile i + 1, which is how select,
     * switchF and the pan/tilt touch handlers map tile numbers to tiles.
     */
    public List<TextureCameraView> initListView = null;
    /**
     * Firmware version per camera id. It is filled from each camera's versionBuild in initLoadData
     * and from device info replies in the handler; ptzClick and the release handlers look it up at
     * press time to decide how pan/tilt is stopped.
     */
    public HashMap<String, String> versionMap = null;
    /**
     * Work lists for reLoadUI: cameraViews collects tiles that are free for new cameras and is
     * consumed front first, oldCameraViews collects tiles whose camera stays selected. Both are
     * cleared at the start of each pass.
     */
    public List<TextureCameraView> cameraViews = null;
    public List<TextureCameraView> oldCameraViews = null;
    /**
     * LANDSCAPE sets this back to true after sliding the controls in, and switchF flips it each
     * time the current tile is tapped again in landscape.
     */
    private boolean isHKJS = true;//画面与横竖屏切换控件的控制: 当画面的组件与横竖屏切换的控件同时存在时，同时隐藏与显示   true为显示，false为不显示
    /**
     * 0 while the grid shows all four tiles, otherwise the number of the enlarged tile. The tile
     * click handlers set it, and LANDSCAPE and PORTRAIT read it to enlarge that same tile again
     * after a rotation.
     */
    private int indexShow = 0;
    
    /**
     * Per-tile overlay views; the digit matches the tile number. Once initViews has stored them in
     * tags, the rest of the class reaches them through the tile rather than through these fields.
     */
    LinearLayout single_ll_4_b;
    LinearLayout single_ll_3_b;
    LinearLayout single_ll_2_b;
    LinearLayout single_ll_1_b;
    TextView simOperatorTV_4_b;
    TextView simOperatorTV_3_b;
    TextView simOperatorTV_2_b;
    TextView simOperatorTV_1_b;
    ImageView iv_mode_battry_4_t;
    ImageView iv_mode_battry_3_t;
    ImageView iv_mode_battry_2_t;
    ImageView iv_mode_battry_1_t;
    TextView simOperatorTV_4_t;
    TextView simOperatorTV_3_t;
    TextView simOperatorTV_2_t;
    TextView simOperatorTV_1_t;
    ImageView signalLevelIV_4_t;
    ImageView signalLevelIV_3_t;
    ImageView signalLevelIV_2_t;
    ImageView signalLevelIV_1_t;
    LinearLayout single_ll_4_t;
    LinearLayout single_ll_3_t;
    LinearLayout single_ll_2_t;
    LinearLayout single_ll_1_t;
    /**
     * Tile containers. Their tags hold the tile's own row, the other row, the neighbouring
     * container in the same row, the time of the last tap, and whether the tile is enlarged.
     */
    RelativeLayout rl_tc_4;
    RelativeLayout rl_tc_3;
    RelativeLayout rl_tc_2;
    RelativeLayout rl_tc_1;
    /**
     * DEVRunnable lowers a keep-connect tile's countdown by one per second. The continue prompt
     * appears when it reaches 15 and the video is stopped once it passes 0; starting from 120, the
     * prompt shows on the 106th tick and the stop happens on the 122nd.
     */
    private static final int KEEP_STOP_TIME = 120;//轮询的摄像机持续维护时间
    /**
     * Firmware version string compared by exact match in noHasSendPTzStop.
     */
    private static final String PZTVer = "V8728.1054.466.20221028";
    
    /**
     * Codec id sent as the second int of the talk-start payload, both by startSpeak and after the
     * record permission is granted.
     */
    private final int CODECID_A_G711_A = 82;
    //screen
    RelativeLayout rl_black_1;
    /**
     * Black cover, tip box, tip texts, tip button, centre icon and countdown label for each tile.
     * The showFG* helpers, disTip and DEVRunnable switch them through the tile's tags.
     */
    RelativeLayout rl_black_2;
    RelativeLayout rl_black_3;
    RelativeLayout rl_black_4;
    RelativeLayout rl_black_tip_1;
    RelativeLayout rl_black_tip_2;
    RelativeLayout rl_black_tip_3;
    RelativeLayout rl_black_tip_4;
    TextView tv_tip_1;
    TextView tv_tip_2;
    TextView tv_tip_3;
    TextView tv_tip_4;
    TextView tv_tip_bt_1;
    TextView tv_tip_bt_2;
    TextView tv_tip_bt_3;
    TextView tv_tip_bt_4;
    ImageView iv_show_1;
    ImageView iv_show_2;
    ImageView iv_show_3;
    ImageView iv_show_4;
    TextView timeEnd1;
    TextView timeEnd2;
    TextView timeEnd3;
    TextView timeEnd4;
    /**
     * Images reached through the R.id.iv_111 tag. reLoadUI shows each one with the default picture
     * when a camera is bound, and a successful live-start reply hides it.
     */
    ImageView iv_111;
    ImageView iv_222;
    ImageView iv_333;
    ImageView iv_444;
    /**
     * Talk-failure dialog. It stays non-null while shown, so a second failure reply does not open
     * another one; dismissSpeakFailedDialog clears it.
     */
    HintDialog dialogSingleButtonMesg;
    
    //已经添加的设备view
    DeviceSelectDialog dialogSelectDev = null;
    /**
     * Current selection in display order, in the same form that is saved under more_pic_load_dev.
     * initList is refilled from it before each reLoadUI.
     */
    public List<CameraMate> selectDevs = null;
    /**
     * Copy of selectDevs handed to the picker as the preselected set, so the dialog never receives
     * selectDevs itself.
     */
    public List<CameraMate> selectDevsTmp = null;
    /**
     * True while talking to the camera in speakDID. onSpeaks toggles it, and onConnect, switchF,
     * onPause, the picker and the connectivity receiver force it to false after stopping talk.
     */
    private boolean isSpeak = false;
    private String speakDID = "";
    /**
     * Listening counterpart of the talk pair: isListener together with listenerDID.
     */
    private boolean isListener = false;
    private String listenerDID = "";
    /**
     * Numeric device type of the current tile's camera, or 18 when that tile is free.
     * changeViewStateByDevType and the slide animations use it to decide whether pan/tilt controls
     * exist.
     */
    private int devType = -1;

    /**
     * Attaches this screen to the shared IpCamManager first so it receives the manager's
     * callbacks, creates all working lists, then inflates the layout. The lists must exist before
     * initViews runs, because initViews ends with initLoadData and reLoadUI, which fill them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        manager = IpCamManager.getInstance();
        // From here on, connection results and command replies arrive at onConnect and onCmdIn,
        // until onDestroy removes this interface again.
        manager.setIpCamInterFace(this);
        manager.setContext(this);
        manager.setFrameSize(this, AppState.getFrameSize(this));
        
        
        initList = new ArrayList<CameraMate>();
        selectDevs = new ArrayList<CameraMate>();
        selectDevsTmp = new ArrayList<CameraMate>();
        initListView = new ArrayList<TextureCameraView>();
        versionMap = new HashMap<String, String>();
        cameraViews = new ArrayList<TextureCameraView>();
        oldCameraViews = new ArrayList<TextureCameraView>();
        setContentView(R.layout.ac_real_four);
        initViews();
    }
    
    /**
     * Measures the screen, binds every view, wires each tile to its overlay views through tags,
     * installs click and touch listeners, sizes the portrait grid, starts the one-second
     * DEVRunnable, registers the two receivers, loads the saved selection and selects tile 1. The
     * steps run in this order because each later step reads tags or fields set by an earlier one.
     */
    private void initViews()
    {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        
        // The screen size is measured once and cached in MainAC; a stored 0 means it has not been
        // measured yet. Later visits reuse the cached values, so sw and sh stay fixed across
        // rotations.
        if (MainAC.getScreenWidthW() == 0)
        {
            sw = outMetrics.widthPixels;
            MainAC.setScreenWidthW(outMetrics.widthPixels);
        }
        else
        {
            sw = MainAC.getScreenWidthW();
        }
        if (MainAC.getScreenHeightH() == 0)
        {
            sh = outMetrics.heightPixels;
            MainAC.setScreenHeightH(outMetrics.heightPixels);
        }
        else
        {
            sh = MainAC.getScreenHeightH();
        }
        p_h = (int) getResources().getDimension(R.dimen.real_four_height);
        // Status bar height in pixels, or 0 when the reflective lookup fails; landscape tile
        // widths add it or half of it.
        statusBarHeight = getStatusBarHeight();
        
        title_bar = findViewById(R.id.title_bar);
        mdRealTitleBack = findViewById(R.id.md_real_title_back);
        mdRealTitle = findViewById(R.id.md_real_title);
        mSelectDev = findViewById(R.id.mSelectDev);
        back_a = findViewById(R.id.back_a);
        tv_4 = findViewById(R.id.tv_4);
        tv_3 = findViewById(R.id.tv_3);
        tv_2 = findViewById(R.id.tv_2);
        tv_1 = findViewById(R.id.tv_1);
        iv_444 = findViewById(R.id.iv_444);
        iv_333 = findViewById(R.id.iv_333);
        iv_222 = findViewById(R.id.iv_222);
        iv_111 = findViewById(R.id.iv_111);
        iv_ptz_not_can = findViewById(R.id.iv_ptz_not_can);
        iv_ptz_up = findViewById(R.id.iv_ptz_up);
        iv_ptz_left = findViewById(R.id.iv_ptz_left);
        iv_ptz_right = findViewById(R.id.iv_ptz_right);
        iv_ptz_down = findViewById(R.id.iv_ptz_down);
        iv_ptz_up_h = findViewById(R.id.iv_ptz_up_h);
        iv_ptz_left_h = findViewById(R.id.iv_ptz_left_h);
        iv_ptz_right_h = findViewById(R.id.iv_ptz_right_h);
        iv_ptz_down_h = findViewById(R.id.iv_ptz_down_h);
        
        single_ll_4_t = findViewById(R.id.single_ll_4_t);
        single_ll_3_t = findViewById(R.id.single_ll_3_t);
        single_ll_2_t = findViewById(R.id.single_ll_2_t);
        single_ll_1_t = findViewById(R.id.single_ll_1_t);
        signalLevelIV_4_t = findViewById(R.id.signalLevelIV_4_t);
        signalLevelIV_3_t = findViewById(R.id.signalLevelIV_3_t);
        signalLevelIV_2_t = findViewById(R.id.signalLevelIV_2_t);
        signalLevelIV_1_t = findViewById(R.id.signalLevelIV_1_t);
        simOperatorTV_4_t = findViewById(R.id.simOperatorTV_4_t);
        simOperatorTV_3_t = findViewById(R.id.simOperatorTV_3_t);
        simOperatorTV_2_t = findViewById(R.id.simOperatorTV_2_t);
        simOperatorTV_1_t = findViewById(R.id.simOperatorTV_1_t);
        iv_mode_battry_4_t = findViewById(R.id.iv_mode_battry_4_t);
        iv_mode_battry_3_t = findViewById(R.id.iv_mode_battry_3_t);
        iv_mode_battry_2_t = findViewById(R.id.iv_mode_battry_2_t);
        iv_mode_battry_1_t = findViewById(R.id.iv_mode_battry_1_t);
        simOperatorTV_4_b = findViewById(R.id.simOperatorTV_4_b);
        simOperatorTV_3_b = findViewById(R.id.simOperatorTV_3_b);
        simOperatorTV_2_b = findViewById(R.id.simOperatorTV_2_b);
        simOperatorTV_1_b = findViewById(R.id.simOperatorTV_1_b);
        rl_tc_4 = findViewById(R.id.rl_tc_4);
        rl_tc_3 = findViewById(R.id.rl_tc_3);
        rl_tc_2 = findViewById(R.id.rl_tc_2);
        rl_tc_1 = findViewById(R.id.rl_tc_1);
        single_ll_4_b = findViewById(R.id.single_ll_4_b);
        single_ll_3_b = findViewById(R.id.single_ll_3_b);
        single_ll_2_b = findViewById(R.id.single_ll_2_b);
        single_ll_1_b = findViewById(R.id.single_ll_1_b);
        iv_4 = findViewById(R.id.iv_4);
        iv_3 = findViewById(R.id.iv_3);
        iv_2 = findViewById(R.id.iv_2);
        iv_1 = findViewById(R.id.iv_1);
        
        ll_12 = findViewById(R.id.ll_12);
        ll_34 = findViewById(R.id.ll_34);
        ll_speak_s = findViewById(R.id.ll_speak_s);
        ll_voc = findViewById(R.id.ll_voc);
        ll_hp = findViewById(R.id.ll_hp);
        ll_speak_s_h = findViewById(R.id.ll_speak_s_h);
        ll_voc_h = findViewById(R.id.ll_voc_h);
        ll_hp_h = findViewById(R.id.ll_hp_h);
        
        ll_kj = findViewById(R.id.ll_kj);
        ll_kj_h = findViewById(R.id.ll_kj_h);
        rl_yt_h = findViewById(R.id.rl_yt_h);
        all_tv = findViewById(R.id.all_tv);
        rl_live_span_h=findViewById(R.id.rl_live_span_h);
        
        iv_speak_s = findViewById(R.id.iv_speak_s);
        iv_voc = findViewById(R.id.iv_voc);
        
        tv_speak_s = findViewById(R.id.tv_speak_s);
        tv_voc = findViewById(R.id.tv_voc);
        iv_speak_land = findViewById(R.id.iv_speak_land);
        iv_listener_land = findViewById(R.id.iv_listener_land);
        
        rl_black_1 = findViewById(R.id.rl_black_1);
        rl_black_2 = findViewById(R.id.rl_black_2);
        rl_black_3 = findViewById(R.id.rl_black_3);
        rl_black_4 = findViewById(R.id.rl_black_4);
        rl_black_tip_1 = findViewById(R.id.rl_black_tip_1);
        rl_black_tip_2 = findViewById(R.id.rl_black_tip_2);
        rl_black_tip_3 = findViewById(R.id.rl_black_tip_3);
        rl_black_tip_4 = findViewById(R.id.rl_black_tip_4);
        
        tv_tip_1 = findViewById(R.id.tv_tip_1);
        tv_tip_2 = findViewById(R.id.tv_tip_2);
        tv_tip_3 = findViewById(R.id.tv_tip_3);
        tv_tip_4 = findViewById(R.id.tv_tip_4);
        
        
        tv_tip_bt_1 = findViewById(R.id.tv_tip_bt_1);
        tv_tip_bt_2 = findViewById(R.id.tv_tip_bt_2);
        tv_tip_bt_3 =findViewById(R.id.tv_tip_bt_3);
        tv_tip_bt_4 = findViewById(R.id.tv_tip_bt_4);
        iv_show_1 = findViewById(R.id.iv_show_1);
        iv_show_2 = findViewById(R.id.iv_show_2);
        iv_show_3 = findViewById(R.id.iv_show_3);
        iv_show_4 = findViewById(R.id.iv_show_4);
        
        timeEnd1 = findViewById(R.id.timeEnd1);
        timeEnd2 = findViewById(R.id.timeEnd2);
        timeEnd3 = findViewById(R.id.timeEnd3);
        timeEnd4 = findViewById(R.id.timeEnd4);
        
        // List order fixes the tile numbering: index 0 is tile 1. Every method that takes a tile
        // number subtracts 1 before indexing this list.
        initListView.add(tv_1);
        initListView.add(tv_2);
        initListView.add(tv_3);
        initListView.add(tv_4);
        
        //初始化camera属性
        
        single_ll_4_b.setVisibility(View.GONE);
        // All signal, operator, name and battery overlays start hidden and empty. reLoadUI,
        // initiccidinfo and upBattryValue reveal them once a camera is bound or status data
        // arrives.
        single_ll_3_b.setVisibility(View.GONE);
        single_ll_2_b.setVisibility(View.GONE);
        single_ll_1_b.setVisibility(View.GONE);
        simOperatorTV_4_b.setText("");
        simOperatorTV_3_b.setText("");
        simOperatorTV_2_b.setText("");
        simOperatorTV_1_b.setText("");
        iv_mode_battry_4_t.setVisibility(View.GONE);
        iv_mode_battry_3_t.setVisibility(View.GONE);
        iv_mode_battry_2_t.setVisibility(View.GONE);
        iv_mode_battry_1_t.setVisibility(View.GONE);
        simOperatorTV_4_t.setText("");
        simOperatorTV_3_t.setText("");
        simOperatorTV_2_t.setText("");
        simOperatorTV_1_t.setText("");
        signalLevelIV_4_t.setVisibility(View.GONE);
        signalLevelIV_3_t.setVisibility(View.GONE);
        signalLevelIV_2_t.setVisibility(View.GONE);
        signalLevelIV_1_t.setVisibility(View.GONE);
        single_ll_4_t.setVisibility(View.GONE);
        single_ll_3_t.setVisibility(View.GONE);
        single_ll_2_t.setVisibility(View.GONE);
        single_ll_1_t.setVisibility(View.GONE);
        simOperatorTV_4_b.setVisibility(View.GONE);
        simOperatorTV_3_b.setVisibility(View.GONE);
        simOperatorTV_2_b.setVisibility(View.GONE);
        simOperatorTV_1_b.setVisibility(View.GONE);
        
        //view属性设置
        tv_4.setTag(R.id.action_bar, "tv4");
        // R.id.action_bar stores a label string for each tile; the live-start reply handler reads
        // it back.
        tv_3.setTag(R.id.action_bar, "tv3");
        tv_2.setTag(R.id.action_bar, "tv2");
        tv_1.setTag(R.id.action_bar, "tv1");
        
        // R.id.action_bar_root stores the tile number 1 to 4. onConnect compares it with select to
        // tell whether a dropped camera sits on the current tile.
        tv_4.setTag(R.id.action_bar_root, 4);
        tv_3.setTag(R.id.action_bar_root, 3);
        tv_2.setTag(R.id.action_bar_root, 2);
        tv_1.setTag(R.id.action_bar_root, 1);
        
        // From here on resource ids serve only as tag keys. Every tile stores its own overlay
        // views under the same keys, so helpers such as resetTVUI, disTip and showFGCenterBg work
        // on any tile given just the TextureCameraView.
        tv_4.setTag(R.id.iv, iv_4);
        tv_3.setTag(R.id.iv, iv_3);
        tv_2.setTag(R.id.iv, iv_2);
        tv_1.setTag(R.id.iv, iv_1);
        
        // Key map for the status overlays: tv_1 is the top signal row, tv_2 the bottom name label,
        // tv_3 the signal icon, tv_4 the operator text, iv_1 the battery icon and iv_2 the bottom
        // name row.
        tv_4.setTag(R.id.tv_1, single_ll_4_t);
        tv_3.setTag(R.id.tv_1, single_ll_3_t);
        tv_2.setTag(R.id.tv_1, single_ll_2_t);
        tv_1.setTag(R.id.tv_1, single_ll_1_t);
        
        tv_4.setTag(R.id.tv_2, simOperatorTV_4_b);
        tv_3.setTag(R.id.tv_2, simOperatorTV_3_b);
        tv_2.setTag(R.id.tv_2, simOperatorTV_2_b);
        tv_1.setTag(R.id.tv_2, simOperatorTV_1_b);
        
        tv_4.setTag(R.id.tv_3, signalLevelIV_4_t);
        tv_3.setTag(R.id.tv_3, signalLevelIV_3_t);
        tv_2.setTag(R.id.tv_3, signalLevelIV_2_t);
        tv_1.setTag(R.id.tv_3, signalLevelIV_1_t);
        
        tv_4.setTag(R.id.tv_4, simOperatorTV_4_t);
        tv_3.setTag(R.id.tv_4, simOperatorTV_3_t);
        tv_2.setTag(R.id.tv_4, simOperatorTV_2_t);
        tv_1.setTag(R.id.tv_4, simOperatorTV_1_t);
        
        tv_4.setTag(R.id.iv_1, iv_mode_battry_4_t);
        tv_3.setTag(R.id.iv_1, iv_mode_battry_3_t);
        tv_2.setTag(R.id.iv_1, iv_mode_battry_2_t);
        tv_1.setTag(R.id.iv_1, iv_mode_battry_1_t);
        
        tv_4.setTag(R.id.iv_2, single_ll_4_b);
        tv_3.setTag(R.id.iv_2, single_ll_3_b);
        tv_2.setTag(R.id.iv_2, single_ll_2_b);
        tv_1.setTag(R.id.iv_2, single_ll_1_b);
        
        // Container tags: ll_ac is the tile's own row, ll_mm the other row, and iv the
        // neighbouring container in the same row. Enlarging a tile hides ll_mm and iv so the tile
        // can fill the grid.
        rl_tc_4.setTag(R.id.ll_ac, ll_34);
        rl_tc_4.setTag(R.id.ll_mm, ll_12);
        rl_tc_4.setTag(R.id.iv, rl_tc_3);
        
        rl_tc_3.setTag(R.id.ll_ac, ll_34);
        rl_tc_3.setTag(R.id.ll_mm, ll_12);
        rl_tc_3.setTag(R.id.iv, rl_tc_4);
        
        rl_tc_2.setTag(R.id.ll_ac, ll_12);
        rl_tc_2.setTag(R.id.ll_mm, ll_34);
        rl_tc_2.setTag(R.id.iv, rl_tc_1);
        
        rl_tc_1.setTag(R.id.ll_ac, ll_12);
        rl_tc_1.setTag(R.id.ll_mm, ll_34);
        rl_tc_1.setTag(R.id.iv, rl_tc_2);
        
        // The plain tag is the time of the last single tap as a Long, and 0 means no tap is
        // pending. The click handlers cast it to long, so it must always be set as a Long.
        rl_tc_4.setTag(0L);
        rl_tc_3.setTag(0L);
        rl_tc_2.setTag(0L);
        rl_tc_1.setTag(0L);
        
        // acPic is 0 at grid size and 1 when enlarged. The click handlers toggle it, and the
        // live-start reply reads it to size the tile's video.
        rl_tc_4.setTag(R.id.acPic,0);
        rl_tc_3.setTag(R.id.acPic,0);
        rl_tc_2.setTag(R.id.acPic,0);
        rl_tc_1.setTag(R.id.acPic,0);
        
        // Cover, tip, tip button, centre icon and countdown label for each tile, read back by the
        // showFG* helpers, disTip and DEVRunnable.
        tv_4.setTag(R.id.rl_black_1, rl_black_4);
        tv_3.setTag(R.id.rl_black_1, rl_black_3);
        tv_2.setTag(R.id.rl_black_1, rl_black_2);
        tv_1.setTag(R.id.rl_black_1, rl_black_1);
        
        tv_4.setTag(R.id.rl_black_tip_1, rl_black_tip_4);
        tv_3.setTag(R.id.rl_black_tip_1, rl_black_tip_3);
        tv_2.setTag(R.id.rl_black_tip_1, rl_black_tip_2);
        tv_1.setTag(R.id.rl_black_tip_1, rl_black_tip_1);
        
        tv_4.setTag(R.id.tv_tip_1, tv_tip_4);
        tv_3.setTag(R.id.tv_tip_1, tv_tip_3);
        tv_2.setTag(R.id.tv_tip_1, tv_tip_2);
        tv_1.setTag(R.id.tv_tip_1, tv_tip_1);
        
        tv_4.setTag(R.id.tv_tip_bt_1, tv_tip_bt_4);
        tv_3.setTag(R.id.tv_tip_bt_1, tv_tip_bt_3);
        tv_2.setTag(R.id.tv_tip_bt_1, tv_tip_bt_2);
        tv_1.setTag(R.id.tv_tip_bt_1, tv_tip_bt_1);
        
        tv_4.setTag(R.id.iv_show_1, iv_show_4);
        tv_3.setTag(R.id.iv_show_1, iv_show_3);
        tv_2.setTag(R.id.iv_show_1, iv_show_2);
        tv_1.setTag(R.id.iv_show_1, iv_show_1);
        
        tv_4.setTag(R.id.timeEnd1, timeEnd4);
        tv_3.setTag(R.id.timeEnd1, timeEnd3);
        tv_2.setTag(R.id.timeEnd1, timeEnd2);
        tv_1.setTag(R.id.timeEnd1, timeEnd1);
        
        
        tv_4.setTag(R.id.iv_111, iv_444);
        tv_3.setTag(R.id.iv_111, iv_333);
        tv_2.setTag(R.id.iv_111, iv_222);
        tv_1.setTag(R.id.iv_111, iv_111);
        
        // Back-reference from tile to container, used by the live-start reply to read the
        // container's acPic state.
        tv_4.setTag(R.id.rl_tc_1, rl_tc_4);
        tv_3.setTag(R.id.rl_tc_1, rl_tc_3);
        tv_2.setTag(R.id.rl_tc_1, rl_tc_2);
        tv_1.setTag(R.id.rl_tc_1, rl_tc_1);
        
        
        
        // Installs the pan/tilt touch handlers; the arrow image fields they use were bound above.
        inittdlr();
        // The landscape back arrow behaves like the system back button, which in landscape only
        // rotates to portrait.
        back_a.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        // backTime is stamped in onResume, so this closes the screen only after more than 2000 ms
        // have passed since the last resume.
        mdRealTitleBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if ((System.currentTimeMillis() - backTime) > 2000)
                {
                   finish();
                }
            }
        });
        
        mSelectDev.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                initSelectDev();
            }
        });
        // Every tap makes tile 1 current through switchF. A second tap within 300 ms of the stored
        // tap toggles between grid size and enlarged. Example: taps at 1000 and 1200 ms give 200 <
        // 300, so the tile toggles and the tag resets to 0L; a third tap at 1400 ms is compared
        // with 0, does not toggle, and only stores 1400.
        rl_tc_1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Orientation decides the sizes: landscape uses the cached height sh for the tile
                // width, portrait keeps a square based on sw.
                int currentOrientation = getResources().getConfiguration().orientation;
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    //横屏
                    LinearLayout ll_mm = (LinearLayout) v.getTag(R.id.ll_mm);
                    RelativeLayout rl_iv = (RelativeLayout) v.getTag(R.id.iv);
                    int acPic = (int) v.getTag(R.id.acPic);
                    long falg= (long)v.getTag();
                    long system = System.currentTimeMillis();
                    boolean isClick = (system - falg) < 300;
                    if (isClick)
                    {
                        // Enlarge: the tile takes sh as its width and sw as its height, its row
                        // grows to sw, the other row and the neighbour are hidden, and acPic and
                        // indexShow record the state so a rotation can repeat it.
                        if (acPic == 0)
                        { //大
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                            params2.width = sh;
                            params2.height = sw;
                            v.setLayoutParams(params2);
                            
                            ViewGroup.LayoutParams params3 = ((LinearLayout) v.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = sw;
                            ll_12.setLayoutParams(params4);
                            
                            
                            ll_mm.setVisibility(View.GONE);
                            rl_iv.setVisibility(View.GONE);
                            v.setTag(R.id.acPic,1);
                            // The video width adds the status bar height; with sh 2000, a 60 px
                            // status bar and sw 1080, the video is sized 2060 by 1080.
                            tv_1.setAutoSize(sh+statusBarHeight, sw, false);
                            indexShow=1;
                        }
                        else
                        { //小
                            // Shrink: width 0 with weight 1 shares the row equally with the
                            // neighbour again, and the row height goes back to a weighted share of
                            // the grid.
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                            params2.width = 0;
                            params2.height = (sw / 2);
                            params2.weight = 1.0f;
                            v.setLayoutParams(params2);
                            
                            ViewGroup.LayoutParams params3 = ((LinearLayout) v.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = 0;
                            params4.weight = 1.0f;
                            ll_12.setLayoutParams(params4);
                            
                            
                            ll_mm.setVisibility(View.VISIBLE);
                            rl_iv.setVisibility(View.VISIBLE);
                            v.setTag(R.id.acPic,0);
                            // Half of the enlarged sizes; with the same numbers the video becomes
                            // 1030 by 540.
                            tv_1.setAutoSize(sh/2+statusBarHeight/2, sw/2, false);
                            indexShow=0;
                        }
                    }
                    // A handled double tap clears the stored time so a third tap cannot toggle
                    // straight back; any other tap stores its own time as the start of a new pair.
                    if(isClick)
                    {
                        v.setTag(0L);
                    }
                    else
                    {
                        v.setTag(system);
                    }
                    // Runs on every tap, single or double, so the tile becomes current even when a
                    // tap only toggles its size.
                    switchF(1);
                }
                else
                {
                    // Portrait: enlarge to an sw by sw square with video at 16:9 of sw, e.g. 1080
                    // gives 1080 by 607; shrinking returns to half width with 540 by 303 video.
                    LinearLayout ll_mm = (LinearLayout) v.getTag(R.id.ll_mm);
                    RelativeLayout rl_iv = (RelativeLayout) v.getTag(R.id.iv);
                    int acPic = (int) v.getTag(R.id.acPic);
                    long falg= (long)v.getTag();
                    long system = System.currentTimeMillis();
                    boolean isClick = (system - falg) < 300;
                    if (isClick)
                    {
                        if (acPic == 0)
                        { //大
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                            params2.width = sw;
                            params2.height = sw;
                            v.setLayoutParams(params2);
                            
                            ViewGroup.LayoutParams params3 = ((LinearLayout) v.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = sw;
                            ll_12.setLayoutParams(params4);
                            
                            
                            ll_mm.setVisibility(View.GONE);
                            rl_iv.setVisibility(View.GONE);
                            v.setTag(R.id.acPic,1);
                            tv_1.setAutoSize(sw, (sw*9)/16, false);
                            indexShow=1;
                        }
                        else
                        { //小
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                            params2.width = 0;
                            params2.height = (sw / 2);
                            params2.weight = 1.0f;
                            v.setLayoutParams(params2);
                            
                            ViewGroup.LayoutParams params3 = ((LinearLayout) v.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            // Portrait rows get a fixed height of sw / 2 instead of a weight,
                            // matching the layout set near the end of initViews.
                            params4.height = (sw / 2);
                            ll_12.setLayoutParams(params4);
                            
                            
                            ll_mm.setVisibility(View.VISIBLE);
                            rl_iv.setVisibility(View.VISIBLE);
                            v.setTag(R.id.acPic,0);
                            tv_1.setAutoSize(sw/2, sw/2*9/ 16, false);
                            indexShow=0;
                        }
                    }
                    if(isClick)
                    {
                        v.setTag(0L);
                    }
                    else
                    {
                        v.setTag(system);
                    }
                    switchF(1);
                }
            }
        });
        // Same double-tap logic as tile 1, applied to tile 2: indexShow becomes 2 when enlarged
        // and switchF(2) runs on every tap.
        rl_tc_2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int currentOrientation = getResources().getConfiguration().orientation;
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    LinearLayout ll_mm = (LinearLayout) v.getTag(R.id.ll_mm);
                    RelativeLayout rl_iv = (RelativeLayout) v.getTag(R.id.iv);
                    int acPic = (int) v.getTag(R.id.acPic);
                    long falg= (long)v.getTag();
                    long system = System.currentTimeMillis();
                    boolean isClick = (system - falg) < 300;
                    if (isClick)
                    {
                        if (acPic == 0)
                        { //大
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                            params2.width = sh;
                            params2.height = sw;
                            v.setLayoutParams(params2);
                            
                            ViewGroup.LayoutParams params3 = ((LinearLayout) v.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = sw;
                            ll_12.setLayoutParams(params4);
                            
                            
                            ll_mm.setVisibility(View.GONE);
                            rl_iv.setVisibility(View.GONE);
                            v.setTag(R.id.acPic,1);
                            tv_2.setAutoSize(sh+statusBarHeight, sw, false);
                            indexShow=2;
                        }
                        else
                        { //小
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                            params2.width = 0;
                            params2.height = (sw / 2);
                            params2.weight = 1.0f;
                            v.setLayoutParams(params2);
                            
                            ViewGroup.LayoutParams params3 = ((LinearLayout) v.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = 0;
                            params4.weight = 1.0f;
                            ll_12.setLayoutParams(params4);
                            
                            
                            ll_mm.setVisibility(View.VISIBLE);
                            rl_iv.setVisibility(View.VISIBLE);
                            v.setTag(R.id.acPic,0);
                            tv_2.setAutoSize(sh/2+statusBarHeight/2, sw/2, false);
                            indexShow=0;
                        }
                    }
                    if(isClick)
                    {
                        v.setTag(0L);
                    }
                    else
                    {
                        v.setTag(system);
                    }
                    switchF(2);
                }
                else
                {
                    LinearLayout ll_mm = (LinearLayout) v.getTag(R.id.ll_mm);
                    RelativeLayout rl_iv = (RelativeLayout) v.getTag(R.id.iv);
                    int acPic = (int) v.getTag(R.id.acPic);
                    long falg= (long)v.getTag();
                    long system = System.currentTimeMillis();
                    boolean isClick = (system - falg) < 300;
                    if (isClick)
                    {
                        if (acPic == 0)
                        { //大
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                            params2.width = sw;
                            params2.height = sw;
                            v.setLayoutParams(params2);
                            
                            ViewGroup.LayoutParams params3 = ((LinearLayout) v.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = sw;
                            ll_12.setLayoutParams(params4);
                            
                            
                            ll_mm.setVisibility(View.GONE);
                            rl_iv.setVisibility(View.GONE);
                            v.setTag(R.id.acPic,1);
                            tv_2.setAutoSize(sw, (sw * 9) / 16, false);
                            indexShow=2;
                        }
                        else
                        { //小
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                            params2.width = 0;
                            params2.height = (sw / 2);
                            params2.weight = 1.0f;
                            v.setLayoutParams(params2);
                            
                            ViewGroup.LayoutParams params3 = ((LinearLayout) v.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = (sw / 2);
                            ll_12.setLayoutParams(params4);
                            
                            
                            ll_mm.setVisibility(View.VISIBLE);
                            rl_iv.setVisibility(View.VISIBLE);
                            v.setTag(R.id.acPic,0);
                            tv_2.setAutoSize(sw/2, sw / 2 * 9 / 16, false);
                            indexShow=0;
                        }
                    }
                    if(isClick)
                    {
                        v.setTag(0L);
                    }
                    else
                    {
                        v.setTag(system);
                    }
                    switchF(2);
                }
            }
        });
        // Same double-tap logic as tile 1, applied to tile 3: indexShow becomes 3 when enlarged
        // and switchF(3) runs on every tap.
        rl_tc_3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int currentOrientation = getResources().getConfiguration().orientation;
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    LinearLayout ll_mm = (LinearLayout) v.getTag(R.id.ll_mm);
                    RelativeLayout rl_iv = (RelativeLayout) v.getTag(R.id.iv);
                    int acPic = (int) v.getTag(R.id.acPic);
                    long falg= (long)v.getTag();
                    long system = System.currentTimeMillis();
                    boolean isClick = (system - falg) < 300;
                    if (isClick)
                    {
                        if (acPic == 0)
                        { //大
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                            params2.width = sh;
                            params2.height = sw;
                            v.setLayoutParams(params2);
                            
                            ViewGroup.LayoutParams params3 = ((LinearLayout) v.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = sw;
                            ll_12.setLayoutParams(params4);
                            
                            ll_mm.setVisibility(View.GONE);
                            rl_iv.setVisibility(View.GONE);
                            v.setTag(R.id.acPic,1);
                            tv_3.setAutoSize(sh+statusBarHeight, sw, false);
                            indexShow=3;
                        }
                        else
                        { //小
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                            params2.width = 0;
                            params2.height = (sw / 2);
                            params2.weight = 1.0f;
                            v.setLayoutParams(params2);
                            
                            ViewGroup.LayoutParams params3 = ((LinearLayout) v.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = 0;
                            params4.weight = 1.0f;
                            ll_12.setLayoutParams(params4);
                            
                            
                            ll_mm.setVisibility(View.VISIBLE);
                            rl_iv.setVisibility(View.VISIBLE);
                            v.setTag(R.id.acPic,0);
                            tv_3.setAutoSize(sh/2+statusBarHeight/2, sw/2, false);
                            indexShow=0;
                        }
                    }
                    if(isClick)
                    {
                        v.setTag(0L);
                    }
                    else
                    {
                        v.setTag(system);
                    }
                    switchF(3);
                }
                else
                {
                    LinearLayout ll_mm = (LinearLayout) v.getTag(R.id.ll_mm);
                    RelativeLayout rl_iv = (RelativeLayout) v.getTag(R.id.iv);
                    int acPic = (int) v.getTag(R.id.acPic);
                    long falg= (long)v.getTag();
                    long system = System.currentTimeMillis();
                    boolean isClick = (system - falg) < 300;
                    if (isClick)
                    {
                        if (acPic == 0)
                        { //大
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                            params2.width = sw;
                            params2.height = sw;
                            v.setLayoutParams(params2);
                            
                            ViewGroup.LayoutParams params3 = ((LinearLayout) v.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = sw;
                            ll_12.setLayoutParams(params4);
                            
                            ll_mm.setVisibility(View.GONE);
                            rl_iv.setVisibility(View.GONE);
                            v.setTag(R.id.acPic,1);
                            tv_3.setAutoSize(sw, (sw * 9) / 16, false);
                            indexShow=3;
                        }
                        else
                        { //小
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                            params2.width = 0;
                            params2.height = (sw / 2);
                            params2.weight = 1.0f;
                            v.setLayoutParams(params2);
                            
                            ViewGroup.LayoutParams params3 = ((LinearLayout) v.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = (sw / 2);
                            ll_12.setLayoutParams(params4);
                            
                            
                            ll_mm.setVisibility(View.VISIBLE);
                            rl_iv.setVisibility(View.VISIBLE);
                            v.setTag(R.id.acPic,0);
                            tv_3.setAutoSize(sw/2, (sw / 2) * 9 / 16, false);
                            indexShow=0;
                        }
                    }
                    if(isClick)
                    {
                        v.setTag(0L);
                    }
                    else
                    {
                        v.setTag(system);
                    }
                    switchF(3);
                }
            }
        });
        // Same double-tap logic as tile 1, applied to tile 4: indexShow becomes 4 when enlarged
        // and switchF(4) runs on every tap.
        rl_tc_4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int currentOrientation = getResources().getConfiguration().orientation;
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    LinearLayout ll_mm = (LinearLayout) v.getTag(R.id.ll_mm);
                    RelativeLayout rl_iv = (RelativeLayout) v.getTag(R.id.iv);
                    int acPic = (int) v.getTag(R.id.acPic);
                    long falg= (long)v.getTag();
                    long system = System.currentTimeMillis();
                    boolean isClick = (system - falg) < 300;
                    if (isClick)
                    {
                        if (acPic == 0)
                        { //大
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                            params2.width = sh;
                            params2.height = sw;
                            v.setLayoutParams(params2);
                            
                            ViewGroup.LayoutParams params3 = ((LinearLayout) v.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = sw;
                            ll_12.setLayoutParams(params4);
                            
                            ll_mm.setVisibility(View.GONE);
                            rl_iv.setVisibility(View.GONE);
                            v.setTag(R.id.acPic,1);
                            tv_4.setAutoSize(sh+statusBarHeight, sw, false);
                            indexShow=4;
                        }
                        else
                        { //小
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                            params2.width = 0;
                            params2.height = (sw / 2);
                            params2.weight = 1.0f;
                            v.setLayoutParams(params2);
                            
                            ViewGroup.LayoutParams params3 = ((LinearLayout) v.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = 0;
                            params4.weight = 1.0f;
                            ll_12.setLayoutParams(params4);
                            
                            
                            ll_mm.setVisibility(View.VISIBLE);
                            rl_iv.setVisibility(View.VISIBLE);
                            v.setTag(R.id.acPic,0);
                            tv_4.setAutoSize(sh/2+statusBarHeight/2, sw/2, false);
                            indexShow=0;
                        }
                    }
                    if(isClick)
                    {
                        v.setTag(0L);
                    }
                    else
                    {
                        v.setTag(system);
                    }
                    switchF(4);
                }
                else
                {
                    LinearLayout ll_mm = (LinearLayout) v.getTag(R.id.ll_mm);
                    RelativeLayout rl_iv = (RelativeLayout) v.getTag(R.id.iv);
                    int acPic = (int) v.getTag(R.id.acPic);
                    long falg= (long)v.getTag();
                    long system = System.currentTimeMillis();
                    boolean isClick = (system - falg) < 300;
                    if (isClick)
                    {
                        if (acPic == 0)
                        { //大
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                            params2.width = sw;
                            params2.height = sw;
                            v.setLayoutParams(params2);
                            
                            ViewGroup.LayoutParams params3 = ((LinearLayout) v.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = sw;
                            ll_12.setLayoutParams(params4);
                            
                            ll_mm.setVisibility(View.GONE);
                            rl_iv.setVisibility(View.GONE);
                            v.setTag(R.id.acPic,1);
                            tv_4.setAutoSize(sw, (sw * 9) / 16, false);
                            indexShow=4;
                        }
                        else
                        { //小
                            ViewGroup.LayoutParams params = v.getLayoutParams();
                            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) params;
                            params2.width = 0;
                            params2.height = (sw / 2);
                            params2.weight = 1.0f;
                            v.setLayoutParams(params2);
                            
                            ViewGroup.LayoutParams params3 = ((LinearLayout) v.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = (sw / 2);
                            ll_12.setLayoutParams(params4);
                            
                            ll_mm.setVisibility(View.VISIBLE);
                            rl_iv.setVisibility(View.VISIBLE);
                            v.setTag(R.id.acPic,0);
                            tv_4.setAutoSize(sw/2, (sw / 2) * 9 / 16, false);
                            indexShow=0;
                        }
                    }
                    if(isClick)
                    {
                        v.setTag(0L);
                    }
                    else
                    {
                        v.setTag(system);
                    }
                    switchF(4);
                }
            }
        });
        //竖屏下
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sw / 2);
        // Initial portrait grid: each row is sw / 2 tall, e.g. 540 px on a 1080 px wide screen.
        ll_12.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sw / 2);
        ll_34.setLayoutParams(params2);
        // The bottom buttons read select when tapped, so they always act on the tile that is
        // current at that moment.
        ll_speak_s.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSpeaks(select);
            }
        });
        ll_voc.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onVoc(select);
            }
        });
        // The portrait rotate button requests landscape through onHp; onConfigurationChanged then
        // lays the screen out.
        ll_hp.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onHp(select);
            }
        });
        //横屏下
        ll_speak_s_h.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSpeaks(select);
            }
        });
        ll_voc_h.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onVoc(select);
            }
        });
        // The landscape button in the same slot calls onSp and requests portrait instead.
        ll_hp_h.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSp(select);
            }
        });
        // All tiles start on the default picture; binding a camera does not hide it until the
        // live-start reply confirms video.
        iv_4.setImageResource(R.mipmap.more_dev_default_pic);
        iv_3.setImageResource(R.mipmap.more_dev_default_pic);
        iv_2.setImageResource(R.mipmap.more_dev_default_pic);
        iv_1.setImageResource(R.mipmap.more_dev_default_pic);
        iv_4.setVisibility(View.VISIBLE);
        iv_3.setVisibility(View.VISIBLE);
        iv_2.setVisibility(View.VISIBLE);
        iv_1.setVisibility(View.VISIBLE);
        // Starts the one-second status loop, which re-posts itself until onDestroy clears
        // DEVHandler.
        DEVHandler.post(DEVRunnable);
        // Watches network changes: talk and listen stop when connectivity drops, and the tiles
        // restart when Wi-Fi or mobile data returns. The receiver skips its first delivery after
        // registration.
        connectivityReceiver = new RealACFour.ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);
        IntentFilter filter2=new IntentFilter();
        // Local push broadcasts: one pauses the tiles and announces com.mt.push_mm later, the
        // other rebinds the tiles through doCon2.
        filter2.addAction("com.mt.push");
        filter2.addAction("com.mt.push.end");
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcast, filter2);
        // Order matters: initLoadData needs the tile tags set above, and switchF(1) then reads the
        // device type from the camera that initLoadData binds to tile 1.
        initLoadData();
        switchF(1);
        EventBus2.get(this).register(this);
    }
    /**
     * Shows or hides the pan/tilt arrows according to devType, and in landscape also the landscape
     * pan/tilt panel. It then reinstalls both talk listeners with the same onSpeaks(select)
     * behaviour set in initViews.
     */
    private void changeViewStateByDevType() {
        if (DeviceTypeUtil.isNoPtzType(String.valueOf(devType))) {
            iv_ptz_up.setVisibility(View.GONE);
            iv_ptz_right.setVisibility(View.GONE);
            iv_ptz_down.setVisibility(View.GONE);
            iv_ptz_left.setVisibility(View.GONE);
            iv_ptz_not_can.setVisibility(View.VISIBLE);
            int currentOrientation = getResources().getConfiguration().orientation;
            if(currentOrientation==Configuration.ORIENTATION_LANDSCAPE)
            {
                rl_live_span_h.setVisibility(View.GONE);
            }
        } else {
            iv_ptz_up.setVisibility(View.VISIBLE);
            iv_ptz_right.setVisibility(View.VISIBLE);
            iv_ptz_down.setVisibility(View.VISIBLE);
            iv_ptz_left.setVisibility(View.VISIBLE);
            iv_ptz_not_can.setVisibility(View.GONE);
            int currentOrientation = getResources().getConfiguration().orientation;
            if(currentOrientation==Configuration.ORIENTATION_LANDSCAPE)
            {
                rl_live_span_h.setVisibility(View.VISIBLE);
            }
        }
        ll_speak_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                onSpeaks(select);
            }
        });
        ll_speak_s_h.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSpeaks(select);
            }
        });
    }
    /**
     * Restores the saved selection. The ids stored under more_pic_load_dev are matched against
     * OWN's camera list, the matches become selectDevs and initList, and reLoadUI binds them. When
     * nothing is saved or nothing matches, the picker opens instead. Afterwards versionMap is
     * seeded from each camera's versionBuild.
     */
    private void initLoadData()
    {
        String more_pic_load_dev = Prefs.getString("more_pic_load_dev");
        if(more_pic_load_dev!=null&&more_pic_load_dev!="")
        {
            // split drops trailing empty strings, so "A=::=B=::=" yields [A, B]; a leading
            // separator still yields an empty first element, which the isEmpty check below skips.
            String[] dids = more_pic_load_dev.split("=::=");
            if(dids.length>0)
            {
                if(selectDevs==null)
                {
                    selectDevs = new ArrayList<CameraMate>();
                }
                selectDevs.clear();
                // The order of the saved ids is kept. Ids with no matching camera are dropped, and
                // a camera that appears twice in OWN's list would be added twice.
                for (String did : dids)
                {
                    if(TextUtils.isEmpty(did))
                    {
                        continue;
                    }
                    for (CameraMate camera : OWN.own().getCameras())
                    {
                        if (camera.did.equals(did))
                        {
                            selectDevs.add(camera);
                        }
                    }
                }
                if(selectDevs!=null&&selectDevs.size()>0)
                {
                    if(initList==null)
                    {
                        initList = new ArrayList<CameraMate>();
                    }
                    initList.clear();
                    for (CameraMate camera : selectDevs)
                    {
                        initList.add(camera);
                    }
                    reLoadUI();
                }
                else
                {
                    // Ids were saved but none matches a current camera, so the user picks again.
                    initSelectDev();
                }
            }
            else
            {
                initSelectDev();
            }
        }
        else
        {
            initSelectDev();
        }
        // Entries come only from cameras with a non-empty versionBuild. ptzClick and the release
        // handlers read versionMap at press time, so these entries apply to every later pan/tilt
        // press.
        if(versionMap==null)
        {
            versionMap = new HashMap<String,String>();
        }
        for (CameraMate camera : OWN.own().getCameras())
        {
            if (!TextUtils.isEmpty(camera.versionBuild))
            {
                versionMap.put(camera.did, camera.versionBuild);
            }
        }
    }
    /**
     * Opens the device picker preloaded with the current selection and installs the callback that
     * merges the user's choice into selectDevs. If OWN has no cameras the picker is not shown and
     * nothing changes. Showing the picker stops any talk or listen session.
     */
    private void initSelectDev()
    {
        
        if(dialogSelectDev==null)
        {
            dialogSelectDev = new DeviceSelectDialog();
        }
        if(selectDevsTmp==null)
        {
            selectDevsTmp = new ArrayList<CameraMate>();
        }
        selectDevsTmp.clear();
        // selectDevs is created in onCreate, so it is non-null here.
        for (CameraMate camera : selectDevs)
        {
            selectDevsTmp.add(camera);
        }
        dialogSelectDev.setOnSelectListener(new DeviceSelectDialog.OnSelectListener()
        {
            // Merge that keeps tile positions stable: cameras still chosen stay where they are,
            // unchosen ones are removed, new ones are appended. Example: selectDevs [A, B, C] and
            // the choice [C, D] give kept [C] and removed [A, B], so selectDevs becomes [C] and
            // then [C, D]. The list the dialog passed in is trimmed of kept cameras along the way.
            @Override
            public void onSelected(List<CameraMate> cameras)
            {
                List<CameraMate> dels = new ArrayList<CameraMate>();
                List<CameraMate> ads = new ArrayList<CameraMate>();
                for (CameraMate camera1 : selectDevs)
                {
                    boolean isT = false;
                    for (CameraMate camera2 : cameras)
                    {
                        if (camera1.did.equals(camera2.did))
                        {
                            isT = true;
                            // Kept entries are collected so the dialog's copies can be taken out
                            // of cameras afterwards; what remains in cameras is then only the
                            // newly chosen ones.
                            ads.add(camera2);
                        }
                    }
                    if (!isT)
                    {
                        dels.add(camera1);
                    }
                }
                for (CameraMate camera : ads)
                {
                    cameras.remove(camera);
                }
                for (CameraMate camera : dels)
                {
                    selectDevs.remove(camera);
                }
                for (CameraMate camera : cameras)
                {
                    selectDevs.add(camera);
                }
                if(initList==null)
                {
                    initList = new ArrayList<CameraMate>();
                }
                initList.clear();
                for (CameraMate camera : selectDevs)
                {
                    initList.add(camera);
                }
                // reLoadUI frees the tiles of removed cameras and fills free tiles with the new
                // ones, leaving kept tiles as they are.
                reLoadUI();
                // Selects the position equal to the number of chosen cameras, e.g. three cameras
                // select tile 3. With an empty choice the tile lookup inside switchF throws, is
                // caught and logged, and select becomes 0.
                switchF(selectDevs.size());
            }
        });
        if (OWN.own().getCameras() != null && OWN.own().getCameras().size() != 0)
        {
            // With no current selection, the saved ids are parsed again exactly as in initLoadData
            // so the picker still shows the last saved choice; this also refills selectDevs.
            if(selectDevsTmp==null||selectDevsTmp.size()==0)
            {
                String more_pic_load_dev = Prefs.getString("more_pic_load_dev");
                if(more_pic_load_dev!=null&&more_pic_load_dev!="")
                {
                    String[] dids = more_pic_load_dev.split("=::=");
                    if(dids.length>0)
                    {
                        if(selectDevs==null)
                        {
                            selectDevs = new ArrayList<CameraMate>();
                        }
                        selectDevs.clear();
                        for (String did : dids)
                        {
                            if(TextUtils.isEmpty(did))
                            {
                                continue;
                            }
                            for (CameraMate camera : OWN.own().getCameras())
                            {
                                if (camera.did.equals(did))
                                {
                                    selectDevs.add(camera);
                                }
                            }
                        }
                    }
                }
                if(selectDevsTmp==null)
                {
                    selectDevsTmp = new ArrayList<CameraMate>();
                }
                selectDevsTmp.clear();
                for (CameraMate camera : selectDevs)
                {
                    selectDevsTmp.add(camera);
                }
            }
            // The picker gets the full camera list, the preselected copy, and an empty string as
            // its last argument.
            dialogSelectDev.show(RealACFour.this, OWN.own().getCameras(), selectDevsTmp, "");
            
            // Talk and listen are stopped every time the picker opens, and both flags are cleared
            // even when no session was active.
            stopPreSpeak();
            stopPreVoc();
            isSpeak = false;
            isListener=false;
        }
    }
    
    
    /**
     * Brings the tiles in line with initList. Tiles whose camera is no longer listed are stopped
     * and freed, tiles whose camera stays are left untouched, and each remaining listed camera
     * takes the next free tile in tile order and is bound to its P2P stream, with a live start or
     * reconnect 200 ms later. The selection is then saved and the device info poll restarts.
     */
    private void reLoadUI()
    {
        List<CameraMate> toBind = initList;
        if (initList != null && initList.size() > 0)
        {
            String keySd="";
            // Membership tests below use String.contains on the joined ids, e.g. [AB, CD] gives
            // "ABCD".
            for (int i = 0; i < initList.size(); i++)
            {
                keySd += initList.get(i).did;
            }
            if (cameraViews == null)
            {
                cameraViews = new ArrayList<TextureCameraView>();
            }
            cameraViews.clear();
            if (oldCameraViews == null)
            {
                oldCameraViews = new ArrayList<TextureCameraView>();
            }
            oldCameraViews.clear();
            String keySd2="";
            // Walks the tiles in order, so free tiles land in cameraViews lowest number first and
            // new cameras fill the lowest free slots.
            for (int i = 0; i < initListView.size(); i++)
            {
               TextureCameraView textureCameraView = initListView.get(i);
               if(textureCameraView.getTag()!=null)
               {
                   CameraMate host = (CameraMate) textureCameraView.getTag();
                   if (!keySd.contains(host.did))
                   {
                       // Only a camera in state 2 gets the command with type 3, a decoder release
                       // and the keep-connect stop; a camera in any other state is just cleared
                       // from its tile.
                       if (host != null && host.online == 2)
                       {
                           byte[] data = IoCtrl.IntPacketM.packInt(0);
                           CMD_Head cmd_head = new CMD_Head(host.did, 0, 3, data);
                           manager.sendCmd(cmd_head);
                           if (textureCameraView != null)
                           {
                               textureCameraView.releaseDecoder();
                           }
                           keepStopConnection(host);
                       }
                       resetTVUI(textureCameraView);
                       disTip(textureCameraView);
                       // Clearing the plain tag marks the tile free; the rest of the class treats
                       // a null tag as an empty tile.
                       textureCameraView.setTag(null);
                       cameraViews.add(textureCameraView);
                   }
                   else
                   {
                       // Kept tiles are not rebound. Their ids go into keySd2, so those cameras
                       // are left out of toBind.
                       oldCameraViews.add(textureCameraView);
                       keySd2+=host.did;
                   }
               }
               else
               {
                   cameraViews.add(textureCameraView);
               }
            }
            List<CameraMate> tmpAll = new ArrayList<CameraMate>();
            for (int i = 0; i < initList.size(); i++)
            {
                CameraMate info = initList.get(i);
                if (!keySd2.contains(info.did))
                {
                    tmpAll.add(info);
                }
            }
            // From here on toBind holds only the cameras that still need a tile; initList keeps
            // the whole selection.
            toBind = tmpAll;
        }
        // When initList was empty, toBind is that same empty list, so no tile is bound and nothing
        // is saved.
        if (toBind != null && toBind.size() > 0)
        {
            for (int i = 0; i < toBind.size(); i++)
            {
                final CameraMate camera = toBind.get(i);
                // Each camera takes the first free tile. The cameras to bind must not outnumber
                // the free tiles, since remove(0) on an empty list throws.
                final TextureCameraView tv = cameraViews.remove(0);
                // -100 parks the keep-connect countdown: DEVRunnable only counts down values of 0
                // and above and only acts on exactly -1, so the tile waits here until a live-start
                // reply sets a real countdown.
                tv.setTag(R.id.baseline,-100);
                disTip(tv);
                TextView simOperatorTV_b = (TextView) tv.getTag(R.id.tv_2);
                simOperatorTV_b.setVisibility(View.VISIBLE);
                simOperatorTV_b.setText(camera.name);
                LinearLayout single_ll_t = (LinearLayout) tv.getTag(R.id.iv_2);
                single_ll_t.setVisibility(View.VISIBLE);
                if (manager != null)
                {
                    // Without a P2P api for this id, the tile shows the name but never gets a
                    // camera tag, so the rest of the class still sees it as free.
                    final Base_P2P_Api camPaiApi = manager.getP2pApi(camera.did);
                    if (camPaiApi != null)
                    {
                        if (tv != null)
                        {
                            manager.getConnMode(camera.did);
                            manager.useHardWayDecode(camera.did, 2);
                            manager.setRealLiveInfoInterface(camera.did, null);
                            // Video reading stays off from here; the live-start reply in the
                            // handler turns it back on once the camera confirms the stream.
                            manager.readVideo(camera.did, false, (byte) 0, (byte) 0);
                            tv.releaseDecoder();
                            camPaiApi.setFrameChangeInterface(tv);
                            tv.setP2PApi(camPaiApi);
                            tv.setOpenGLCamraInterface(this);
                            tv.setScaleX(1.00001f);
                            ImageView acIv = (ImageView) tv.getTag(R.id.iv_111);
                            acIv.setImageResource(R.mipmap.more_dev_default_pic);
                            acIv.setVisibility(View.VISIBLE);
                            // From here the camera is bound; onConnect, the handler and both
                            // runnables find it through getTag().
                            tv.setTag(camera);
                            // An empty version tag means the firmware is unknown, and
                            // DEVInfoRunnable keeps sending device info requests for tiles tagged
                            // this way. A version already in versionMap replaces it.
                            tv.setTag(R.id.one_view_key, "");
                            if (versionMap != null)
                            {
                                String version = versionMap.get(camera.did);
                                if (!TextUtils.isEmpty(version))
                                {
                                    tv.setTag(R.id.one_view_key, version);
                                }
                            }
                            // Both poll counters start at 1, so the next DEVRunnable tick brings
                            // them to 0 and sends the 4G and battery requests at once; the replies
                            // reset them to 10.
                            tv.setTag(R.id.item_iccid_tv, 1);
                            tv.setTag(R.id.iv_battery, 1);
                            if (handler != null)
                            {
                                // After 200 ms, non-keep-connect cameras start live only in state
                                // 2 and show the offline icon otherwise, while keep-connect
                                // cameras always reconnect.
                                handler.postDelayed(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        if (!DeviceTypeUtil.isKeepConnectType(camera))
                                        {
                                            if (camera.online == 2)
                                            {
                                                liveStart(camera);
                                            }
                                            else
                                            {
                                                showFGCenterBg(tv, R.mipmap.dev_off_line_state_bt);
                                            }
                                        }
                                        else
                                        {
                                            keepSendConnect(camera);
                                        }
                                    }
                                }, 200);
                            }
                        }
                    }
                }
                
            }
            // Saved with a trailing separator, e.g. [A, B] becomes "A=::=B=::=", which
            // initLoadData splits back into [A, B].
            if (selectDevs != null && selectDevs.size() > 0)
            {
                String dids = "";
                for (CameraMate camera : selectDevs)
                {
                    dids += camera.did + "=::=";
                }
                Prefs.putString("more_pic_load_dev", dids);
            }
        }
        //轮询其他的info
        if (DEVHandler != null)
        {
            // Removing first keeps a single info chain running; posting runs it at once instead of
            // waiting three seconds.
            DEVHandler.removeCallbacks(DEVInfoRunnable);
            DEVHandler.post(DEVInfoRunnable);
        }
    }
    
    /**
     * Shows the bottom name label and row at once, then 1000 ms later hides the placeholder image
     * and the black cover, revealing the video surface.
     */
    private void reLoadTVUI(final TextureCameraView tv, final CameraMate camera, int tag, int falg)
    {
        TextView simOperatorTV_b = (TextView) tv.getTag(R.id.tv_2);
        simOperatorTV_b.setVisibility(View.VISIBLE);
        simOperatorTV_b.setText(camera.name);
        LinearLayout single_ll_t = (LinearLayout) tv.getTag(R.id.iv_2);
        single_ll_t.setVisibility(View.VISIBLE);
        if (handler != null)
        {
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    ImageView acIv = (ImageView) tv.getTag(R.id.iv);
                    acIv.setVisibility(View.GONE);
                    RelativeLayout rl_black_1 = (RelativeLayout) tv.getTag(R.id.rl_black_1);
                    rl_black_1.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }
    
    /**
     * Returns a freed or dropped tile to its blank look: the placeholder becomes visible, while
     * the name, signal, operator, battery and tip button views become INVISIBLE so they keep their
     * layout space.
     */
    private void resetTVUI(TextureCameraView tv)
    {
        ImageView acIv = (ImageView) tv.getTag(R.id.iv);
        acIv.setVisibility(View.VISIBLE);
        TextView ss1_b = (TextView) tv.getTag(R.id.tv_2);
        ss1_b.setVisibility(View.INVISIBLE);
        LinearLayout ss1 = (LinearLayout) tv.getTag(R.id.iv_2);
        ss1.setVisibility(View.INVISIBLE);
        LinearLayout ss2 = (LinearLayout) tv.getTag(R.id.tv_1);
        ss2.setVisibility(View.INVISIBLE);
        ImageView ss3 = (ImageView) tv.getTag(R.id.tv_3);
        ss3.setVisibility(View.INVISIBLE);
        TextView ss2_b = (TextView) tv.getTag(R.id.tv_4);
        ss2_b.setVisibility(View.INVISIBLE);
        ImageView ss4 = (ImageView) tv.getTag(R.id.iv_1);
        ss4.setVisibility(View.INVISIBLE);
        TextView ss6 = (TextView) tv.getTag(R.id.tv_tip_bt_1);
        ss6.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Toggles talk for the tile numbered select. Starting is refused for a keep-connect camera
     * whose countdown is negative, meaning it is not live, and for any camera not in state 2;
     * stopping has no such checks. isSpeak flips after the call even if startSpeak returned early,
     * for example while the microphone permission request is open.
     */
    private void onSpeaks(int select)
    {
        if(initListView!=null)
        {
            TextureCameraView textureCameraView = initListView.get(select - 1);
            if(textureCameraView!=null) {
                CameraMate host= (CameraMate) textureCameraView.getTag();
                if(host!=null&&!isSpeak)
                {
                    // The countdown tag is always set before a camera is bound, so this cast sees
                    // a value whenever host is non-null.
                    if (DeviceTypeUtil.isKeepConnectType(host) && (int) textureCameraView.getTag(R.id.baseline) < 0)
                    {
                        return;
                    }
                    if(host.online != 2)
                    {
                        return;
                    }
                }
                if(host!=null)
                {
                    if(isSpeak)
                    {
                        stopSpeak(host);
                        isSpeak = false;
                    }
                    else
                    {
                        startSpeak(host);
                        isSpeak = true;
                    }
                }
            }
        }
    }
    /**
     * Starts talk only for a camera in state 2. Without the record permission it requests it with
     * code 200 and returns, and onRequestPermissionsResult later sends the start for speakDID.
     * With the permission it switches the talk icons to pressed, sends the command with type 6 and
     * enables the manager's speak path.
     */
    private void startSpeak(CameraMate camera)
    {
        if (checkHostState(this, camera))
        {
            // Stored before the permission check so that the permission result knows which camera
            // to start.
            speakDID = camera.did;
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
            {
                ActivityCompat.requestPermissions(RealACFour.this, new String[]{Manifest.permission.RECORD_AUDIO}, 200);
                return;
            }
            iv_speak_s.setImageResource(R.mipmap.ic_live_speak_press_1_n);
            tv_speak_s.setTextColor(getResources().getColor(R.color.default_text_choose));
            iv_speak_land.setImageResource(R.mipmap.ic_live_speak_land_press);
            
            speakDID = camera.did;
            // The payload is three ints: 0, the codec id and StreamChannel * 160, i.e. 2 * 160 =
            // 320.
            byte[] data = IoCtrl.ThreeIntPacket.packThreeInts(0, CODECID_A_G711_A, StreamChannel * 160);
            CMD_Head cmd_head = new CMD_Head(camera.did, 0, 6, data);
            manager.sendCmd(cmd_head);
            manager.speak(camera.did, true);
        }
    }
    
    /**
     * Stops talk only while the camera is still in state 2; otherwise nothing is sent and the
     * icons stay as they are. Callers that must always reset, such as onConnect after a drop,
     * reset the icons and flags themselves.
     */
    private void stopSpeak(CameraMate camera)
    {
        if (checkHostState(this, camera))
        {
            iv_speak_s.setImageResource(R.mipmap.ic_live_speak_s_1_n);
            iv_speak_land.setImageResource(R.mipmap.ic_live_speak_land_normal);
            tv_speak_s.setTextColor(getResources().getColor(R.color.white));
            speakDID = "";
            byte[] data = IoCtrl.IntPacketO.packInt(0);
            CMD_Head cmd_head = new CMD_Head(camera.did, 0, 7, data);
            manager.sendCmd(cmd_head);
            manager.speak(camera.did, false);
        }
    }
    
    /**
     * Walks permissions with a parallel index into grantResults. A granted record permission sends
     * the same talk start as startSpeak for speakDID; the talk icons are not switched on this
     * path.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        int i=0;
        for (String permission : permissions)
        {
            if (permission.equals(Manifest.permission.RECORD_AUDIO))
            {
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED)
                {
                    byte[] data = IoCtrl.ThreeIntPacket.packThreeInts(0, CODECID_A_G711_A, StreamChannel * 160);
                    CMD_Head cmd_head = new CMD_Head(speakDID, 0, 6, data);
                    manager.sendCmd(cmd_head);
                    manager.speak(speakDID, true);
                }
            }
            i++;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    
    /**
     * Toggles listening for the tile numbered select, with the same start checks as onSpeaks: a
     * keep-connect camera needs a non-negative countdown and every camera must be in state 2.
     * Stopping is never blocked.
     */
    private void onVoc(int select)
    {
        if(initListView!=null)
        {
            TextureCameraView textureCameraView = initListView.get(select - 1);
            if(textureCameraView!=null) {
                CameraMate host= (CameraMate) textureCameraView.getTag();
                if(host!=null&&!isListener)
                {
                    if (DeviceTypeUtil.isKeepConnectType(host) && (int) textureCameraView.getTag(R.id.baseline) < 0)
                    {
                        return;
                    }
                    if(host.online != 2)
                    {
                        return;
                    }
                }
                if(host!=null)
                {
                    if(isListener)
                    {
                        stopListener(host);
                        isListener = false;
                    }
                    else
                    {
                        startListener(host);
                        isListener = true;
                    }
                }
            }
        }
    }
    /**
     * Starts listening without checking the camera state. When IpCamManager.isheadflag is false,
     * audio is routed to the speaker first; then the icons switch, the command with type 4 goes
     * out and the manager's listen path is enabled.
     */
    private void startListener(CameraMate camera)
    {
        if (!IpCamManager.isheadflag)
        {
            CloudPlayUtil.useSpeaker(getApplicationContext());
        }
        
        listenerDID = camera.did;
        iv_voc.setImageResource(R.mipmap.ic_live_voc_1_n);
        iv_listener_land.setImageResource(R.mipmap.ic_live_land_listen_press);
        byte[] data = IoCtrl.IntPacket.packInt(0);
        CMD_Head cmd_head = new CMD_Head(camera.did, 0, 4, data);
        manager.sendCmd(cmd_head);
        manager.listen(camera.did, true);
    }
    
    /**
     * Unlike stopSpeak, this always clears listenerDID, resets the icons and sends the command
     * with type 5, whatever state the camera is in.
     */
    private void stopListener(CameraMate camera)
    {
        listenerDID = "";
        iv_voc.setImageResource(R.mipmap.ic_live_voc_1_n_n);
        iv_listener_land.setImageResource(R.mipmap.ic_live_land_listen_normal);
        byte[] data = IoCtrl.IntPacketL2.packInt(0);
        CMD_Head cmd_head = new CMD_Head(camera.did, 0, 5, data);
        manager.sendCmd(cmd_head);
        manager.listen(camera.did, false);
    }
    
    
    
    
    /**
     * Stamps backTime, which both back paths compare against, and rebinds every bound tile through
     * doCon2 so video restarts when the screen returns.
     */
    @Override
    protected void onResume() {
        backTime = System.currentTimeMillis();
        doCon2();
        super.onResume();
    }
    
    /**
     * Reconnects a keep-connect camera. It marks four capability flags true, stops the previous
     * keep-alive link, picks connect mode 94 for 4G types and 126 otherwise, and runs the connect
     * call on TaskExecutor instead of the UI thread. The result arrives later in onConnect.
     */
    private void keepSendConnect(final CameraMate camera)
    {
        if (camera != null)
        {
            camera.isRulerViewFlag = true;
            camera.isSupportMonthFlag = true;
            camera.isSupportPlanFlag = true;
            camera.isCloudRecordFlag = true;
            manager.keepBaseconnetStop(camera.did);
            if (GGGGUtil.isGGGGType(camera.dev_type))
            {
                manager.setconnectmodel(camera.did, 94);
            }
            else
            {
                manager.setconnectmodel(camera.did, 126);
            }
            TaskExecutor.getInstance().execute(() -> {
                        manager.connect(camera.did, camera.pw);
                    }
            );
        }
    }
    
    /**
     * Requests live video from a camera in state 2: prepares live audio, then sends channels 2,
     * type info 0, 15 fps, bps 256 and resolution 1 through sendLiveStart. In any other state
     * checkHostState returns false and only schedules the offline icon.
     */
    private void liveStart(CameraMate camera)
    {
        if (checkHostState(this, camera))
        {
            CloudPlayUtil.prepareLiveAudio(getApplicationContext());
            sendLiveStart(camera, 2, (byte) 2, (byte) 0, 15, 256, 1);
        }
    }
    
    /**
     * Stores the stream settings with the manager, then sends the command with type 1.
     * Keep-connect cameras use the SIoctrlStartLiveReq buffer carrying the password, and nothing
     * is sent when that password is exactly "123"; other cameras get three ints: channels, the
     * video stream flag and TypeInfo.
     */
    private void sendLiveStart(CameraMate camera, int channels, byte aes, byte TypeInfo, int fps, int bps, int resolution)
    {
        manager.setCamFpsBps(camera.did, fps, bps, resolution, TypeInfo, channels);
        if (camera != null)
        {
            if (DeviceTypeUtil.isKeepConnectType(camera))
            {
                if (!camera.pw.equals("123"))
                {
                    sendCmdStartLiveByKeep(camera, channels, TypeInfo);
                }
            }
            else
            {
                byte[] data = IoCtrl.ThreeIntPacket20.packThreeInts(channels, flg_audio_video, TypeInfo);
                CMD_Head cmd = new CMD_Head(camera.did, 0, 1, data);
                manager.sendCmd(cmd);
            }
        }
    }
    
    /**
     * The byte sendLiveStart passes in is its TypeInfo, which arrives here as aes and goes into
     * the request together with the password bytes.
     */
    private void sendCmdStartLiveByKeep(CameraMate camera, int channels, byte aes)
    {
        byte[] upSize = SIoctrlStartLiveReq.createBuff(channels, flg_audio_video, aes, camera.pw.getBytes());
        CMD_Head cmd = new CMD_Head(camera.did, 0, 1, upSize);
        manager.sendCmd(cmd);
    }
    
    /**
     * Hides every overlay of the tile: black cover, tip box, both tip texts, centre icon and
     * countdown label. Does nothing for a null tile.
     */
    private void disTip(TextureCameraView tv)
    {
        if(tv!=null)
        {
            RelativeLayout rl_black_1 = (RelativeLayout) tv.getTag(R.id.rl_black_1);
            rl_black_1.setVisibility(View.GONE);
            RelativeLayout rl_black_tip_1 = (RelativeLayout) tv.getTag(R.id.rl_black_tip_1);
            rl_black_tip_1.setVisibility(View.GONE);
            TextView tv_tip_1 = (TextView) tv.getTag(R.id.tv_tip_1);
            tv_tip_1.setVisibility(View.GONE);
            TextView tv_tip_bt_1 = (TextView) tv.getTag(R.id.tv_tip_bt_1);
            tv_tip_bt_1.setVisibility(View.GONE);
            ImageView iv_show_1 = (ImageView) tv.getTag(R.id.iv_show_1);
            iv_show_1.setVisibility(View.GONE);
            TextView timeEnd1 = (TextView) tv.getTag(R.id.timeEnd1);
            timeEnd1.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the black cover with only a centre icon, such as the offline picture; the countdown
     * label keeps whatever visibility it had.
     */
    private void showFGCenterBg(TextureCameraView tv, int iv)
    {
        if(tv!=null)
        {
            RelativeLayout rl = (RelativeLayout) tv.getTag(R.id.rl_black_1);
            rl.setVisibility(View.VISIBLE);
            RelativeLayout rl_black_tip_1 = (RelativeLayout) tv.getTag(R.id.rl_black_tip_1);
            rl_black_tip_1.setVisibility(View.GONE);
            TextView tv_tip_1 = (TextView) tv.getTag(R.id.tv_tip_1);
            tv_tip_1.setVisibility(View.GONE);
            TextView tv_tip_bt_1 = (TextView) tv.getTag(R.id.tv_tip_bt_1);
            tv_tip_bt_1.setVisibility(View.GONE);
            ImageView iv_show_1 = (ImageView) tv.getTag(R.id.iv_show_1);
            iv_show_1.setVisibility(View.VISIBLE);
            iv_show_1.setImageResource(iv);
        }
    }
    
    /**
     * Cover with a main tip and a second text that acts as a button; DEVRunnable attaches the
     * continue action to that second text.
     */
    private void showFGCenterBtTipBg(TextureCameraView tv, int tipString1, int tipString2)
    {
        if(tv!=null)
        {
            RelativeLayout rl = (RelativeLayout) tv.getTag(R.id.rl_black_1);
            rl.setVisibility(View.VISIBLE);
            RelativeLayout rl_black_tip_1 = (RelativeLayout) tv.getTag(R.id.rl_black_tip_1);
            rl_black_tip_1.setVisibility(View.VISIBLE);
            TextView tv_tip_1 = (TextView) tv.getTag(R.id.tv_tip_1);
            tv_tip_1.setVisibility(View.VISIBLE);
            TextView tv_tip_bt_1 = (TextView) tv.getTag(R.id.tv_tip_bt_1);
            tv_tip_bt_1.setVisibility(View.VISIBLE);
            ImageView iv_show_1 = (ImageView) tv.getTag(R.id.iv_show_1);
            iv_show_1.setVisibility(View.GONE);
            tv_tip_1.setText(tipString1);
            tv_tip_bt_1.setText(tipString2);
        }
    }
    /**
     * Cover with a single tip text, no button and no icon; used when the 4G status reply reports
     * mode -1.
     */
    private void showFGCenterOnlyTipBg(TextureCameraView tv, int tipString1)
    {
        if(tv!=null)
        {
            RelativeLayout rl = (RelativeLayout) tv.getTag(R.id.rl_black_1);
            rl.setVisibility(View.VISIBLE);
            RelativeLayout rl_black_tip_1 = (RelativeLayout) tv.getTag(R.id.rl_black_tip_1);
            rl_black_tip_1.setVisibility(View.VISIBLE);
            TextView tv_tip_1 = (TextView) tv.getTag(R.id.tv_tip_1);
            tv_tip_1.setVisibility(View.VISIBLE);
            TextView tv_tip_bt_1 = (TextView) tv.getTag(R.id.tv_tip_bt_1);
            tv_tip_bt_1.setVisibility(View.GONE);
            ImageView iv_show_1 = (ImageView) tv.getTag(R.id.iv_show_1);
            iv_show_1.setVisibility(View.GONE);
            tv_tip_1.setText(tipString1);
        }
    }
    /**
     * Shows the seconds left, e.g. 15 becomes "15s".
     */
    private void showTikTime(TextureCameraView tv, int time)
    {
        if(tv!=null)
        {
            TextView timeEnd1 = (TextView) tv.getTag(R.id.timeEnd1);
            timeEnd1.setVisibility(View.VISIBLE);
            timeEnd1.setText(time + "s");
        }
    }
    private void disTikTime(TextureCameraView tv)
    {
        if(tv!=null)
        {
            TextView timeEnd1 = (TextView) tv.getTag(R.id.timeEnd1);
            timeEnd1.setVisibility(View.GONE);
        }
    }
    
    /**
     * Returns true only for state 2. For states 1 and 0 it returns false and, after 1000 ms, puts
     * the offline icon on every tile still showing that camera; any other state returns false with
     * no UI change.
     */
    public boolean checkHostState(Context context, final CameraMate camera)
    {
        if (camera == null)
        {
            return false;
        }
        if (camera.online == 2)
        {
            return true;
        }
        else if (camera.online == 1)
        {
            if (handler != null)
            {
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        for (TextureCameraView cameraView : initListView)
                        {
                            if(cameraView.getTag()==null)
                            {
                                continue;
                            }
                            CameraMate cam = (CameraMate) cameraView.getTag();
                            if (cam.did.equals(camera.did))
                            {
                                showFGCenterBg(cameraView, R.mipmap.dev_off_line_state_bt);
                            }
                        }
                    }
                }, 1000);
            }
        }
        else if (camera.online == 0)
        {
            if (handler != null)
            {
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        for (TextureCameraView cameraView : initListView)
                        {
                            if(cameraView.getTag()==null)
                            {
                                continue;
                            }
                            CameraMate cam = (CameraMate) cameraView.getTag();
                            if (cam.did.equals(camera.did))
                            {
                                showFGCenterBg(cameraView, R.mipmap.dev_off_line_state_bt);
                            }
                        }
                    }
                }, 1000);
            }
        }
        
        return false;
    }
    
    /**
     * Lays the screen out for landscape: slides the overlay controls back in if a repeat tap hid
     * them, enters full screen, hides the portrait chrome, shows the landscape controls, and gives
     * both rows equal weighted height. Tiles are sized for a 2×2 grid, and if a tile was enlarged
     * its container is enlarged again and its video resized to fill the screen.
     */
    private void LANDSCAPE()
    {
        if (!isHKJS)
        {
            {
                if (!DeviceTypeUtil.isNoPtzType(String.valueOf(devType)))
                {
                    AnimationHelper.INSTANCE.slideView(rl_live_span_h, true, false, 800, 10);
                }
                AnimationHelper.INSTANCE.slideView(ll_kj_h,  true, true, 300, 10);//快捷键
                isHKJS = true;
            }
        }
        fullScreen(true);
        if (title_bar != null)
        {
            title_bar.setVisibility(View.GONE);
        }
        if (ll_kj != null)
        {
            ll_kj.setVisibility(View.GONE);
        }
        if (ll_kj_h != null)
        {
            ll_kj_h.setVisibility(View.VISIBLE);
        }
        if (rl_yt_h != null)
        {
            rl_yt_h.setVisibility(View.GONE);
        }
        if (rl_live_span_h != null)
        {
            // The landscape pan/tilt panel is shown only for device types with pan/tilt; this
            // method does not hide it for the others.
            if(!DeviceTypeUtil.isNoPtzType(String.valueOf(devType)))
            {
                rl_live_span_h.setVisibility(View.VISIBLE);
            }
        }
        if (back_a != null)
        {
            back_a.setVisibility(View.VISIBLE);
        }
        if (indexShow == 0)
        {
            RelativeLayout.LayoutParams allTvPar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            all_tv.setLayoutParams(allTvPar);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            params.weight = 1;
            params.height = 0;
            ll_12.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, -1);
            params2.weight = 1;
            params2.height = 0;
            ll_34.setLayoutParams(params2);
            for (TextureCameraView textureCameraView : initListView)
            {
                // Grid video size is half the height plus half the status bar by half the width,
                // e.g. sh 2000, bar 60 and sw 1080 give 1030 by 540.
                textureCameraView.setAutoSize(sh / 2 +  statusBarHeight / 2, sw / 2, false);
            }
        }
        else
        {
            RelativeLayout.LayoutParams allTvPar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            all_tv.setLayoutParams(allTvPar);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            params.weight = 1;
            params.height = 0;
            ll_12.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, -1);
            params2.weight = 1;
            params2.height = 0;
            ll_34.setLayoutParams(params2);
            for (TextureCameraView textureCameraView : initListView)
            {
                // With a tile enlarged, all tiles are first sized with a fixed 20 px in place of
                // the half status bar, and then the enlarged one is resized below.
                textureCameraView.setAutoSize(sh / 2 +  20, sw / 2, false);
            }
            switch (indexShow)
            {
                case 1:
                    {
                        // Inside each case the local rl_tc_1 is the neighbour container read from
                        // the iv tag, shadowing the field, while this.rl_tc_N is the tile being
                        // enlarged. Assigning indexShow again leaves its value unchanged.
                        LinearLayout ll_mm = (LinearLayout) rl_tc_1.getTag(R.id.ll_mm);
                        RelativeLayout rl_tc_1 = (RelativeLayout) this.rl_tc_1.getTag(R.id.iv);
                        LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams) this.rl_tc_1.getLayoutParams();
                        {
                            params11.width = sh;
                            params11.height = sw;
                            this.rl_tc_1.setLayoutParams(params11);
                            ViewGroup.LayoutParams params3 = ((LinearLayout) this.rl_tc_1.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = sw;
                            ll_12.setLayoutParams(params4);
                            ll_mm.setVisibility(View.GONE);
                            rl_tc_1.setVisibility(View.GONE);
                            this.rl_tc_1.setTag(R.id.acPic,1);
                            tv_1.setAutoSize(sh+statusBarHeight, sw, false);
                            indexShow=1;
                        }
                        break;
                    }
                case 2:
                    {
                        LinearLayout ll_mm = (LinearLayout) rl_tc_2.getTag(R.id.ll_mm);
                        RelativeLayout rl_tc_1 = (RelativeLayout) this.rl_tc_2.getTag(R.id.iv);
                        LinearLayout.LayoutParams params12 = (LinearLayout.LayoutParams) this.rl_tc_2.getLayoutParams();
                        {
                            params12.width = sh;
                            params12.height = sw;
                            this.rl_tc_2.setLayoutParams(params12);
                            ViewGroup.LayoutParams params3 = ((LinearLayout) this.rl_tc_2.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = sw;
                            ll_12.setLayoutParams(params4);
                            ll_mm.setVisibility(View.GONE);
                            rl_tc_1.setVisibility(View.GONE);
                            this.rl_tc_2.setTag(R.id.acPic,1);
                            tv_2.setAutoSize(sh+statusBarHeight, sw, false);
                            indexShow=2;
                        }
                        break;
                    }
                case 3:
                    {
                        LinearLayout ll_mm = (LinearLayout) rl_tc_3.getTag(R.id.ll_mm);
                        RelativeLayout rl_tc_1 = (RelativeLayout) this.rl_tc_3.getTag(R.id.iv);
                        LinearLayout.LayoutParams params13 = (LinearLayout.LayoutParams) this.rl_tc_3.getLayoutParams();
                        {
                            params13.width = sh;
                            params13.height = sw;
                            this.rl_tc_3.setLayoutParams(params13);
                            ViewGroup.LayoutParams params3 = ((LinearLayout) this.rl_tc_3.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = sw;
                            ll_12.setLayoutParams(params4);
                            ll_mm.setVisibility(View.GONE);
                            rl_tc_1.setVisibility(View.GONE);
                            this.rl_tc_3.setTag(R.id.acPic,1);
                            tv_3.setAutoSize(sh+statusBarHeight, sw, false);
                            indexShow=3;
                        }
                        break;
                    }
                case 4:
                    {
                        LinearLayout ll_mm = (LinearLayout) rl_tc_4.getTag(R.id.ll_mm);
                        RelativeLayout rl_tc_1 = (RelativeLayout) this.rl_tc_4.getTag(R.id.iv);
                        LinearLayout.LayoutParams params14 = (LinearLayout.LayoutParams) this.rl_tc_4.getLayoutParams();
                        {
                            params14.width = sh;
                            params14.height = sw;
                            this.rl_tc_4.setLayoutParams(params14);
                            ViewGroup.LayoutParams params3 = ((LinearLayout) this.rl_tc_4.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = sw;
                            ll_12.setLayoutParams(params4);
                            ll_mm.setVisibility(View.GONE);
                            rl_tc_1.setVisibility(View.GONE);
                            this.rl_tc_4.setTag(R.id.acPic,1);
                            tv_4.setAutoSize(sh+statusBarHeight, sw, false);
                            indexShow=4;
                        }
                        break;
                    }
            }
        }
    }
    
    
    /**
     * Leaves full screen, restores the title bar and portrait controls, places the grid below the
     * title bar with rows sw / 2 tall, and sizes each tile's video to 16:9 of half the width. An
     * enlarged tile is set back to an sw square with 16:9 video of sw, e.g. 1080 gives 1080 by
     * 607.
     */
    private void PORTRAIT()
    {
        fullScreen(false);
        if (title_bar != null)
        {
            title_bar.setVisibility(View.VISIBLE);
        }
        if (ll_kj != null)
        {
            ll_kj.setVisibility(View.VISIBLE);
        }
        if (ll_kj_h != null)
        {
            ll_kj_h.setVisibility(View.GONE);
        }
        if (rl_yt_h != null)
        {
            rl_yt_h.setVisibility(View.VISIBLE);
        }
        if (rl_live_span_h != null)
        {
            rl_live_span_h.setVisibility(View.GONE);
        }
        if (back_a != null)
        {
            back_a.setVisibility(View.GONE);
        }
        if (indexShow == 0)
        {
            RelativeLayout.LayoutParams allTvPar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            allTvPar.addRule(RelativeLayout.BELOW, R.id.title_bar);
            all_tv.setLayoutParams(allTvPar);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, sw / 2);
            ll_12.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, sw / 2);
            ll_34.setLayoutParams(params2);
            for (TextureCameraView textureCameraView : initListView)
            {
                // Example: sw 1080 gives 540 by 303, because 540 * 9 / 16 truncates to 303.
                textureCameraView.setAutoSize(sw / 2, sw / 2 * 9 / 16, false);
            }
        }
        else
        {
            RelativeLayout.LayoutParams allTvPar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            allTvPar.addRule(RelativeLayout.BELOW, R.id.title_bar);
            all_tv.setLayoutParams(allTvPar);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, sw / 2);
            ll_12.setLayoutParams(params);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(-1, sw / 2);
            ll_34.setLayoutParams(params2);
            for (TextureCameraView textureCameraView : initListView)
            {
                textureCameraView.setAutoSize(sw / 2, sw / 2 * 9 / 16, false);
            }
            switch (indexShow)
            {
                case 1:
                    {
                        // As in LANDSCAPE, the local rl_tc_1 inside each case is the neighbour
                        // container, not the field.
                        LinearLayout ll_mm = (LinearLayout) rl_tc_1.getTag(R.id.ll_mm);
                        RelativeLayout rl_tc_1 = (RelativeLayout) this.rl_tc_1.getTag(R.id.iv);
                        LinearLayout.LayoutParams params11 = (LinearLayout.LayoutParams) this.rl_tc_1.getLayoutParams();
                        {
                            params11.width = sw;
                            params11.height = sw;
                            this.rl_tc_1.setLayoutParams(params11);
                            ViewGroup.LayoutParams params3 = ((LinearLayout) this.rl_tc_1.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = sw;
                            ll_12.setLayoutParams(params4);
                            ll_mm.setVisibility(View.GONE);
                            rl_tc_1.setVisibility(View.GONE);
                            this.rl_tc_1.setTag(R.id.acPic,1);
                            tv_1.setAutoSize(sw, sw * 9 / 16, false);
                            indexShow=1;
                        }
                        break;
                    }
                case 2:
                    {
                        LinearLayout ll_mm = (LinearLayout) rl_tc_2.getTag(R.id.ll_mm);
                        RelativeLayout rl_tc_1 = (RelativeLayout) this.rl_tc_2.getTag(R.id.iv);
                        LinearLayout.LayoutParams params12 = (LinearLayout.LayoutParams) this.rl_tc_2.getLayoutParams();
                        {
                            params12.width = sw;
                            params12.height = sw;
                            this.rl_tc_2.setLayoutParams(params12);
                            ViewGroup.LayoutParams params3 = ((LinearLayout) this.rl_tc_2.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = sw;
                            ll_12.setLayoutParams(params4);
                            ll_mm.setVisibility(View.GONE);
                            rl_tc_1.setVisibility(View.GONE);
                            this.rl_tc_2.setTag(R.id.acPic,1);
                            tv_2.setAutoSize(sw, sw * 9 / 16, false);
                            indexShow=2;
                        }
                        break;
                    }
                case 3:
                    {
                        LinearLayout ll_mm = (LinearLayout) rl_tc_3.getTag(R.id.ll_mm);
                        RelativeLayout rl_tc_1 = (RelativeLayout) this.rl_tc_3.getTag(R.id.iv);
                        LinearLayout.LayoutParams params13 = (LinearLayout.LayoutParams) this.rl_tc_3.getLayoutParams();
                        {
                            params13.width = sw;
                            params13.height = sw;
                            this.rl_tc_3.setLayoutParams(params13);
                            ViewGroup.LayoutParams params3 = ((LinearLayout) this.rl_tc_3.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = sw;
                            ll_12.setLayoutParams(params4);
                            ll_mm.setVisibility(View.GONE);
                            rl_tc_1.setVisibility(View.GONE);
                            this.rl_tc_3.setTag(R.id.acPic,1);
                            tv_3.setAutoSize(sw, sw * 9 / 16, false);
                            indexShow=3;
                        }
                        break;
                    }
                case 4:
                    {
                        LinearLayout ll_mm = (LinearLayout) rl_tc_4.getTag(R.id.ll_mm);
                        RelativeLayout rl_tc_1 = (RelativeLayout) this.rl_tc_4.getTag(R.id.iv);
                        LinearLayout.LayoutParams params14 = (LinearLayout.LayoutParams) this.rl_tc_4.getLayoutParams();
                        {
                            params14.width = sw;
                            params14.height = sw;
                            this.rl_tc_4.setLayoutParams(params14);
                            ViewGroup.LayoutParams params3 = ((LinearLayout) this.rl_tc_4.getTag(R.id.ll_ac)).getLayoutParams();
                            LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) params3;
                            params4.height = sw;
                            ll_12.setLayoutParams(params4);
                            ll_mm.setVisibility(View.GONE);
                            rl_tc_1.setVisibility(View.GONE);
                            this.rl_tc_4.setTag(R.id.acPic,1);
                            tv_4.setAutoSize(sw, sw * 9 / 16, false);
                            indexShow=4;
                        }
                        break;
                    }
            }
        }
    }
    /**
     * Handles a connection result from IpCamManager. UDP-back responses are ignored; the rest is
     * processed on the UI thread and only for cameras in initList. Result 0 or 1 sets that state,
     * resets the tile to the offline look and ends talk and listen if it is the current tile.
     * Result 2 starts live for keep-connect cameras after 3500 ms and, for others, sends the login
     * command with type 16, whose reply the handler processes.
     */
    @Override
    public void onConnect(P2p_Action_Response resp)
    {
        if (resp.isUdpBack)
        {
            return;
        }
        if (resp != null)
        {
            if (resp.isUdpBack)
            {
                return;
            }
        }
        else
        {
            return;
        }
        final String did = resp.did;
        Bundle b = new Bundle();
        b.putString("did", did);
        b.putByteArray("resp", null);
        runOnUiThread(() -> {
            // The camera is looked up in OWN by id; the tile may hold another CameraMate instance
            // with the same id, which is why tiles are matched by id below.
            CameraMate host = OWN.own().getHost(did);
            if (host != null)
            {
                if (initList == null)
                {
                    return;
                }
                boolean isF = false;
                for (CameraMate sdCamera : initList)
                {
                    if (sdCamera.did.equals(host.did))
                    {
                        isF = true;
                        break;
                    }
                }
                if (!isF)
                {
                    return;
                }
                TextureCameraView cur = null;
                for (TextureCameraView cameraView : initListView)
                {
                    if(cameraView.getTag()!=null)
                    {
                        CameraMate tempHost = (CameraMate) cameraView.getTag();
                        boolean b1 = tempHost.did.equals(did);
                        if (b1)
                        {
                            cur = cameraView;
                            break;
                        }
                    }
                }
                switch (resp.ret_Connect)
                {
                    case 0:
                        {
                            host.online = 0;
                            
                            if (cur != null)
                            {
                                int action_bar_root = (int) cur.getTag(R.id.action_bar_root);
                                resetTVUI(cur);
                                showFGCenterBg(cur,R.mipmap.dev_off_line_state_bt);
                                // A negative countdown also blocks talk and listen in onSpeaks and
                                // onVoc for keep-connect cameras until a live start succeeds.
                                cur.setTag(R.id.baseline, -100);
                                if (action_bar_root == select) {
                                    // stopListener always runs, but stopSpeak sends nothing now
                                    // that the state is no longer 2, so the talk icons and both
                                    // flags are reset directly below.
                                    stopListener(host);
                                    stopSpeak(host);
                                    iv_speak_s.setImageResource(R.mipmap.ic_live_speak_s_1_n);
                                    iv_speak_land.setImageResource(R.mipmap.ic_live_speak_land_normal);
                                    tv_speak_s.setTextColor(getResources().getColor(R.color.white));
                                    isListener = false;
                                    isSpeak = false;
                                }
                            }
                            break;
                        }
                    case 1:
                        {
                            host.online = 1;
                            if (cur != null)
                            {
                                int action_bar_root = (int) cur.getTag(R.id.action_bar_root);
                                resetTVUI(cur);
                                showFGCenterBg(cur,R.mipmap.dev_off_line_state_bt);
                                cur.setTag(R.id.baseline, -100);
                                if (action_bar_root == select) {
                                    stopListener(host);
                                    stopSpeak(host);
                                    iv_speak_s.setImageResource(R.mipmap.ic_live_speak_s_1_n);
                                    iv_speak_land.setImageResource(R.mipmap.ic_live_speak_land_normal);
                                    tv_speak_s.setTextColor(getResources().getColor(R.color.white));
                                    isListener = false;
                                    isSpeak = false;
                                }
                            }
                            break;
                        }
                    case 2:
                        {
                            // Skipped once the activity is finishing, so no command or delayed
                            // start is queued for a closing screen.
                            if (isFinishing())
                            {
                                return;
                            }
                            if (DeviceTypeUtil.isKeepConnectType(host))
                            {
                                host.online = 2;
                                {
                                    // The command with type 3 goes out first; 3500 ms later
                                    // liveStart runs for this host, whose state is now 2.
                                    byte[] data = IoCtrl.IntPacketM.packInt(0);
                                    CMD_Head cmd_head = new CMD_Head(host.did, 0, 3, data);
                                    manager.sendCmd(cmd_head);
                                    if (handler != null)
                                    {
                                        handler.postDelayed(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                liveStart(host);
                                            }
                                        }, 3500);
                                    }
                                }
                            }
                            else
                            {
                                // Non-keep-connect cameras stay in state 1 until the login reply
                                // in the handler's case 16 sets state 2.
                                host.online = 1;
                                if (host != null)
                                {
                                    if (host.did.equals(did))
                                    {
                                        host.online = 1;
                                    }
                                }
                                // Shared devices log in with the password bytes and 0; other
                                // devices add a byte that is 0 when remoteId is "-1" and 63
                                // otherwise, plus the user id.
                                if (host.isShareDevice == true)
                                {
                                    byte[] data = IoCtrl.BytesIntPacket.packBytesInt(host.pw.getBytes(), 0);
                                    CMD_Head cmd_head = new CMD_Head(did, 0, 16, data);
                                    manager.sendCmd(cmd_head);
                                }
                                else
                                {
                                    byte[] data = IoCtrl.BytesIntPacket.packBytesByteInt(host.pw.getBytes(), (byte) (host.remoteId.equals("-1") ? 0 : 63), OWN.own().getUserID());
                                    CMD_Head cmd_head = new CMD_Head(did, 0, 16, data);
                                    manager.sendCmd(cmd_head);
                                }
                            }
                            break;
                        }
                }
            }
        });
    }
    
    
    /**
     * Fills the tile's top row from a 4G status reply. For 4G device types it shows the signal
     * icon and operator text, plus the battery icon for keep-connect types; other types hide the
     * row. Codes 46001, 46011 and 46000 map to three operator name strings and anything else to an
     * empty label. Signal bands are 1 to 25, 26 to 50, 51 to 75, above 75, and 0 or below; e.g. 60
     * shows single_3.
     */
    private void initiccidinfo(TextureCameraView tv, final CameraMate camera, int simOperator, int signalLevel)
    {
        LinearLayout single_ll_t = (LinearLayout) tv.getTag(R.id.tv_1);
        single_ll_t.setVisibility(View.VISIBLE);
        if (GGGGUtil.isGGGGType(camera.dev_type))//4g
        {
            ImageView signalLevelIV_t = (ImageView) tv.getTag(R.id.tv_3);
            signalLevelIV_t.setVisibility(View.VISIBLE);
            TextView simOperatorTV_t = (TextView) tv.getTag(R.id.tv_4);
            simOperatorTV_t.setVisibility(View.VISIBLE);
            if(DeviceTypeUtil.isKeepConnectType(camera))
            {
                ImageView iv = (ImageView) tv.getTag(R.id.iv_1);
                iv.setVisibility(View.VISIBLE);
            }
            if (simOperator == 46001)
            {
                simOperatorTV_t.setText(R.string.single_ChinaUnicom);
            }
            else
            {
                if (simOperator == 46011)
                {
                    simOperatorTV_t.setText(R.string.single_ChinaTelecom);
                }
                else
                {
                    if (simOperator == 46000)
                    {
                        simOperatorTV_t.setText(R.string.single_CMCC);
                    }
                    else
                    {
                        simOperatorTV_t.setText("");
                    }
                }
            }
            if (0 < signalLevel && signalLevel <= 25)
            {
                signalLevelIV_t.setImageResource(R.mipmap.single_1);
            }
            else
            {
                if (25 < signalLevel && signalLevel <= 50)
                {
                    signalLevelIV_t.setImageResource(R.mipmap.single_2);
                }
                else
                {
                    if (50 < signalLevel && signalLevel <= 75)
                    {
                        signalLevelIV_t.setImageResource(R.mipmap.single_3);
                    }
                    else
                    {
                        if (75 < signalLevel)
                        {
                            signalLevelIV_t.setImageResource(R.mipmap.single_4);
                        }
                        else
                        {
                            signalLevelIV_t.setImageResource(R.mipmap.single_0);
                        }
                    }
                }
            }
        }
        else
        {
            single_ll_t.setVisibility(View.GONE);
        }
    }
    /**
     * Sends the device info request, command type 816, with the payload built by
     * SMsgAVIoctrlDeviceInfoReq; the handler's case 817 is where a version is parsed into
     * versionMap. A null camera is ignored, which DEVInfoRunnable relies on for freed tiles.
     */
    private void sendDeviceInfoCmd(final CameraMate camera)
    {
        if (camera != null)
        {
            byte[] outBuffer = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent();
            CMD_Head cmd_head = new CMD_Head(camera.did, 0, 816, outBuffer);
            manager.sendCmd(cmd_head);
        }
    }
    /**
     * Requests 4G status with command type 33150 and an int 0 payload; the handler's case 33151
     * parses mode, operator and signal.
     */
    private void onGetICCIDData(CameraMate camera)
    {
        if (camera != null)
        {
            byte[] data = IoCtrl.IntPacketAr.packInt(0);
            CMD_Head cmd_head = new CMD_Head(camera.did, 0, 33150, data);
            manager.sendCmd(cmd_head);
        }
    }
    /**
     * Requests the battery level through CMDUtil; the handler's case 913 reads level and charging
     * state.
     */
    private void sendBattayCmd(CameraMate camera)
    {
        if (camera != null)
        {
        CMD_Head cmd_head = CMDUtil.deviceBattryLevelReq(camera.did);
        manager.sendCmd(cmd_head);
        }
    }
    /**
     * Shows a battery icon only for keep-connect cameras, using the charging set when bUsbCharging
     * is non-zero. Level 1 to 5 from parseBattryLevel picks the image and 0 the default; e.g. 55
     * while not charging gives level 3 and ic_battry_3. The top row is then shown for 4G
     * keep-connect cameras and hidden for other keep-connect ones; other cameras only lose the
     * battery icon.
     */
    private void upBattryValue(TextureCameraView tv, CameraMate cameraCamera)
    {
        ImageView iv = (ImageView) tv.getTag(R.id.iv_1);
        if (cameraCamera != null && DeviceTypeUtil.isKeepConnectType(cameraCamera))
        {
            iv.setVisibility(View.VISIBLE);
            final int nBattryLevel = cameraCamera.nBattryLevel;
            final int bUsbCharging = cameraCamera.bUsbCharging;
            int level = parseBattryLevel(nBattryLevel);
            if (bUsbCharging == 0)
            {
                switch (level)
                {
                    case 5:
                        {
                            iv.setImageResource(R.mipmap.ic_battry_5);
                            break;
                        }
                    case 4:
                        {
                            iv.setImageResource(R.mipmap.ic_battry_4);
                            break;
                        }
                    case 3:
                        {
                            iv.setImageResource(R.mipmap.ic_battry_3);
                            break;
                        }
                    case 2:
                        {
                            iv.setImageResource(R.mipmap.ic_battry_2);
                            break;
                        }
                    case 1:
                        {
                            iv.setImageResource(R.mipmap.ic_battry_low);
                            break;
                        }
                    default:
                        {
                            iv.setImageResource(R.mipmap.ic_battry_default);
                            break;
                        }
                }
            }
            else
            {
                switch (level)
                {
                    case 5:
                        {
                            iv.setImageResource(R.mipmap.ic_battry_c_5);
                            break;
                        }
                    case 4:
                        {
                            iv.setImageResource(R.mipmap.ic_battry_c_4);
                            break;
                        }
                    case 3:
                        {
                            iv.setImageResource(R.mipmap.ic_battry_c_3);
                            break;
                        }
                    case 2:
                        {
                            iv.setImageResource(R.mipmap.ic_battry_c_2);
                            break;
                        }
                    case 1:
                        {
                            iv.setImageResource(R.mipmap.ic_battry_c_low);
                            break;
                        }
                    default:
                        {
                            iv.setImageResource(R.mipmap.ic_battry_default);
                            break;
                        }
                }
            }
            LinearLayout single_ll_t = (LinearLayout) tv.getTag(R.id.tv_1);
            if (tv.getTag() != null)
            {
                CameraMate host = (CameraMate) tv.getTag();
                if (host != null)
                {
                    if (DeviceTypeUtil.isKeepConnectType(host))
                    {
                        if (GGGGUtil.isGGGGType(host.dev_type))//4g
                        {
                            single_ll_t.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            single_ll_t.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        else
        {
            iv.setVisibility(View.GONE);
        }
        
    }
    /**
     * Maps a percentage to five bands of 20: 1 to 20 gives 1, 21 to 40 gives 2, and so on up to 81
     * to 100 giving 5. 0, negatives and values above 100 give 0, which shows the default icon.
     */
    private int parseBattryLevel(final int nBattryLevel)
    {
        if ((nBattryLevel > 0) && (nBattryLevel <= 20))
        {
            return 1;
        }
        if ((nBattryLevel > 20) && (nBattryLevel <= 40))
        {
            return 2;
        }
        if ((nBattryLevel > 40) && (nBattryLevel <= 60))
        {
            return 3;
        }
        if ((nBattryLevel > 60) && (nBattryLevel <= 80))
        {
            return 4;
        }
        if ((nBattryLevel > 80) && (nBattryLevel <= 100))
        {
            return 5;
        }
        return 0;
    }
    /**
     * Requests landscape; onConfigurationChanged then runs LANDSCAPE.
     */
    private void onHp(int select)
    {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    
    /**
     * Requests portrait; onConfigurationChanged then runs PORTRAIT.
     */
    private void onSp(int select)
    {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    
    
    /**
     * Makes tile select the current one. The device type comes from the camera bound to that tile,
     * or 18 when the tile is free; a failed parse is only logged. Tapping the current tile again
     * in landscape slides the overlay controls out or in. Choosing another tile ends talk and
     * listen first.
     */
    private void switchF(int select)
    {
        try
        {
            CameraMate camera = (CameraMate) initListView.get(select - 1).getTag();
            if (camera != null)//已经添加的有select个
            {
                devType = Integer.parseInt(camera.dev_type);
                changeViewStateByDevType();
            }
            else
            {
                devType = 18;
                changeViewStateByDevType();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Comparing before the assignment at the end of the method tells a repeat tap on the
        // current tile apart from a change of tile.
        if (this.select == select)
        {
            int currentOrientation = getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                if (isHKJS)
                {
                    // While isHKJS is true a repeat tap runs the hide animations and clears it;
                    // the next repeat tap runs the reverse set. In portrait a repeat tap changes
                    // nothing here.
                    if (!DeviceTypeUtil.isNoPtzType(String.valueOf(devType)))
                    {
                        AnimationHelper.INSTANCE.slideView(rl_live_span_h, false, true, 800, 500);
                    }
                    AnimationHelper.INSTANCE.slideView(back_a,  false, true, 800, 500);//返回
                    AnimationHelper.INSTANCE.slideView(ll_kj_h,  false, false, 300, 500);//快捷键
                    isHKJS = false;
                }
                else
                {
                    {
                        if (!DeviceTypeUtil.isNoPtzType(String.valueOf(devType)))
                        {
                            AnimationHelper.INSTANCE.slideView(rl_live_span_h, true, false, 800, 500);
                        }
                        AnimationHelper.INSTANCE.slideView(back_a, true, false, 800, 500);//返回
                        AnimationHelper.INSTANCE.slideView(ll_kj_h, true, true, 300, 500);//快捷键
                        isHKJS = true;
                    }
                }
            }
        }
        else
        {
            // Changing tile ends talk and listen on the previous camera and clears both flags.
            stopPreSpeak();
            stopPreVoc();
            isSpeak = false;
            isListener=false;
        }
        // Highlight: the current container gets 3 px padding and the selection background, the
        // others no padding and black. A number outside 1 to 4 changes no highlight.
        switch (select)
        {
            case 1:
                rl_tc_1.setPadding(3, 3, 3, 3);
                rl_tc_2.setPadding(0, 0, 0, 0);
                rl_tc_3.setPadding(0, 0, 0, 0);
                rl_tc_4.setPadding(0, 0, 0, 0);
                
                rl_tc_1.setBackgroundResource(R.drawable.shape_realfour_select_bg);
                rl_tc_2.setBackgroundColor(getResources().getColor(R.color.black));
                rl_tc_3.setBackgroundColor(getResources().getColor(R.color.black));
                rl_tc_4.setBackgroundColor(getResources().getColor(R.color.black));
                
                break;
            case 2:
                rl_tc_1.setPadding(0, 0, 0, 0);
                rl_tc_2.setPadding(3, 3, 3, 3);
                rl_tc_3.setPadding(0, 0, 0, 0);
                rl_tc_4.setPadding(0, 0, 0, 0);
                
                rl_tc_1.setBackgroundColor(getResources().getColor(R.color.black));
                rl_tc_2.setBackgroundResource(R.drawable.shape_realfour_select_bg);
                rl_tc_3.setBackgroundColor(getResources().getColor(R.color.black));
                rl_tc_4.setBackgroundColor(getResources().getColor(R.color.black));
                break;
            case 3:
                rl_tc_1.setPadding(0, 0, 0, 0);
                rl_tc_2.setPadding(0, 0, 0, 0);
                rl_tc_3.setPadding(3, 3, 3, 3);
                rl_tc_4.setPadding(0, 0, 0, 0);
                
                rl_tc_1.setBackgroundColor(getResources().getColor(R.color.black));
                rl_tc_2.setBackgroundColor(getResources().getColor(R.color.black));
                rl_tc_3.setBackgroundResource(R.drawable.shape_realfour_select_bg);
                rl_tc_4.setBackgroundColor(getResources().getColor(R.color.black));
                break;
            case 4:
                rl_tc_1.setPadding(0, 0, 0, 0);
                rl_tc_2.setPadding(0, 0, 0, 0);
                rl_tc_3.setPadding(0, 0, 0, 0);
                rl_tc_4.setPadding(3, 3, 3, 3);
                
                rl_tc_1.setBackgroundColor(getResources().getColor(R.color.black));
                rl_tc_2.setBackgroundColor(getResources().getColor(R.color.black));
                rl_tc_3.setBackgroundColor(getResources().getColor(R.color.black));
                rl_tc_4.setBackgroundResource(R.drawable.shape_realfour_select_bg);
                break;
        }
        this.select = select;
    }
    /**
     * Finds the tile whose camera matches speakDID and stops talk on it; it does nothing unless
     * isSpeak is set and speakDID is non-empty. Because stopSpeak acts only in state 2, a camera
     * that has left that state keeps speakDID, and callers clear isSpeak themselves.
     */
    private void stopPreSpeak()
    {
        if(isSpeak&&!TextUtils.isEmpty(speakDID))
        {
            for (TextureCameraView textureCameraView : initListView)
            {
                if(textureCameraView!=null)
                {
                    CameraMate host = (CameraMate) textureCameraView.getTag();
                    if(host!=null&&host.did.equals(speakDID))
                    {
                        stopSpeak(host);
                    }
                }
            }
        }
    }
    /**
     * Listening counterpart of stopPreSpeak. stopListener always acts, so listenerDID is cleared
     * whenever a tile still shows that camera.
     */
    private void stopPreVoc()
    {
        if(isListener&&!TextUtils.isEmpty(listenerDID))
        {
            for (TextureCameraView textureCameraView : initListView)
            {
                if(textureCameraView!=null)
                {
                    CameraMate host = (CameraMate) textureCameraView.getTag();
                    if(host!=null&&host.did.equals(listenerDID))
                    {
                        stopListener(host);
                    }
                }
            }
        }
    }
    
    /**
     * Re-lays out the screen for the orientation found in resources after super has applied the
     * new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            LANDSCAPE();
        }
        else
        {
            PORTRAIT();
        }
    }
    @Override
    public void onBackPressed()
    {
        back();
    }
    
    /**
     * In landscape, back only rotates to portrait. In portrait it leaves only when more than 1000
     * ms have passed since onResume; otherwise the press is dropped.
     */
    private void back()
    {
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else
        {
            if ((System.currentTimeMillis() - backTime) > 1000)
            {
                super.onBackPressed();
            }
        }
    }
    
    
    /**
     * Sets or clears FLAG_FULLSCREEN through the window attributes and FLAG_LAYOUT_NO_LIMITS
     * through addFlags and clearFlags; LANDSCAPE enables both and PORTRAIT disables both.
     */
    private void fullScreen(boolean enable)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (enable)
        {
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        else
        {
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
    
    
    /**
     * Empty; of the manager callbacks implemented here, only onConnect and onCmdIn do any work.
     */
    @Override
    public void onVideo(P2p_Action_Response resp)
    {
    
    }
    /**
     * Forwards each command reply to the main-thread handler: what is the first ioCtrlType, and
     * the bundle carries the camera id and the payload, so parsing and UI updates happen on the UI
     * thread.
     */
    @Override
    public void onCmdIn(final P2p_Action_Response resp)
    {
        if (resp != null)
        {
            Ret_Cmd ret_CmdIn = resp.ret_CmdIn;
            final byte[] data = ret_CmdIn.data;
            final int[] type = ret_CmdIn.ioCtrlType;
            final String did = resp.did;
            Bundle b = new Bundle();
            b.putString("did", did);
            b.putByteArray("resp", data);
            if (handler != null)
            {
                Message message = handler.obtainMessage();
                message.what = type[0];
                message.setData(b);
                handler.sendMessage(message);
            }
        }
    }
    
    @Override
    public void onCmdOut(P2p_Action_Response resp)
    {
    }
    /**
     * Ends talk and listen whenever the screen leaves the foreground; onResume does not restart
     * them.
     */
    @Override
    protected void onPause()
    {
        stopPreSpeak();
        stopPreVoc();
        isSpeak = false;
        isListener=false;
        super.onPause();
    }
    
    /**
     * Stops both runnables and pending handler work first, saves the selection, then for every
     * bound tile stops video, detaches the live info and frame receivers, stops reading and closes
     * keep-connect links. Finally it unregisters both receivers, posts Opera.MorePicEnd listing
     * keep-connect ids, unregisters from EventBus2 and removes this interface from the manager.
     */
    @Override
    protected void onDestroy()
    {
        if (DEVHandler != null)
        {
            DEVHandler.removeCallbacks(DEVRunnable);
            DEVHandler.removeCallbacks(DEVInfoRunnable);
            DEVHandler.removeCallbacksAndMessages(null);
            // Nulling DEVHandler also ends the runnables' re-post chain and keeps doCon from
            // posting new delayed work, since all of them check it.
            DEVHandler = null;
        }
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }
        if (selectDevs != null && selectDevs.size() > 0)
        {
            String dids = "";
            for (CameraMate camera : selectDevs)
            {
                dids += camera.did + "=::=";
            }
            Prefs.putString("more_pic_load_dev", dids);
        }
    
        List<TextureCameraView> list =  initListView;
        for (TextureCameraView textureCameraView : list)
        {
            if(textureCameraView.getTag()!=null) {
                CameraMate host = (CameraMate) textureCameraView.getTag();
                if (host != null && manager != null) {
                    byte[] data_ac = IoCtrl.IntPacketM.packInt(0);
                    CMD_Head cmd_head_ac = new CMD_Head(host.did, 0, 3, data_ac);
                    manager.sendCmd(cmd_head_ac);
                    manager.setRealLiveInfoInterface(host.did, null);
                    Base_P2P_Api base_p2p_api = manager.getP2pApi(host.did);
                    if (base_p2p_api != null) {
                        base_p2p_api.setFrameChangeInterface(null);
                    }
                    manager.readVideo(host.did, false, (byte) 0, (byte) 0);
                    try {
                        // The 150 ms pause runs on the UI thread once per bound camera, so four
                        // cameras add about 600 ms to teardown.
                        Thread.sleep(150);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (DeviceTypeUtil.isKeepConnectType(host)) {
                        keepStopConnection(host);
                    }
                }
            }
        }
        
        if (connectivityReceiver != null)
        {
            unregisterReceiver(connectivityReceiver);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcast);
        String mm="";
       // Ids of keep-connect cameras are joined with a "[]" prefix each, e.g. A and B give
       // "[]A[]B".
       for (CameraMate host : initList)
       {
           if (host != null)
           {
               if (DeviceTypeUtil.isKeepConnectType(host))
               {
                   mm+="[]"+host.did;
               }
           }
       }
       EventBus2.get(this).post(new Opera.MorePicEnd(mm));
       EventBus2.get(this).unregister(this);
        manager.removeIpCamInterFace(this);
        super.onDestroy();
    }
    
    
    /**
     * Sends pan/tilt direction code m for a camera in state 2. The third byte is 0 for firmware
     * listed in noHasSendPTzStop and 3 otherwise; a camera with no known version counts as not
     * listed.
     */
    private void ptzClick(int m, CameraMate host)
    {
        String version = "";
        if (versionMap != null)
        {
            String v = versionMap.get(host.did);
            if (v != null)
            {
                version = v;
            }
        }
        if (checkHostState(this, host))
        {
            int ptz = noHasSendPTzStop(version) ? 0 : 3;//为0的话就不发ptz结束了
            manager.controlPTZ(host.did, m, (byte) ptz);
        }
    }
    //云台
    ImageView iv_ptz_not_can;
    /**
     * Arrow images; the plain names are the portrait set and the _h names the landscape set. Each
     * touch handler swaps its own image between pressed and normal.
     */
    ImageView iv_ptz_up;
    ImageView iv_ptz_left;
    ImageView iv_ptz_right;
    ImageView iv_ptz_down;
    ImageView iv_ptz_up_h;
    ImageView iv_ptz_left_h;
    ImageView iv_ptz_right_h;
    ImageView iv_ptz_down_h;
    /**
     * Pan/tilt buttons, portrait (iv_ptz_*) and landscape (iv_ptz_*_h). Each acts on the selected
     * tile's camera: a press sends the direction, and a release or a cancelled press sends 0
     * unless the firmware is in noHasSendPTzStop. Returning true keeps the touch stream, so
     * ACTION_UP reaches the same listener.
     */
    private void inittdlr()
    {
        iv_ptz_up.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        // Reads the camera of the current tile. A free tile consumes the touch and
                        // sends nothing.
                        CameraMate camera = null;
                        if (initListView != null)
                        {
                            TextureCameraView textureCameraView1 = initListView.get(select - 1);
                            if (textureCameraView1 != null)
                            {
                                camera = (CameraMate) textureCameraView1.getTag();
                                if (camera == null)
                                {
                                    return true;
                                }
                            }
                        }
                        // A non-zero appisflp preference for this camera swaps up and down, so up
                        // sends 2 instead of 1.
                        int isflp = Prefs.getInt("appisflp" + camera.did, 0);
                        ptzClick(isflp == 0 ? 1 : 2, camera);
                        iv_ptz_up.setImageResource(R.mipmap.ic_live_up_press);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        CameraMate camera = null;
                        if (initListView != null)
                        {
                            TextureCameraView textureCameraView1 = initListView.get(select - 1);
                            if (textureCameraView1 != null)
                            {
                                camera = (CameraMate) textureCameraView1.getTag();
                                if (camera == null)
                                {
                                    return true;
                                }
                            }
                        }
                        // For firmware listed in noHasSendPTzStop no stop command is sent on
                        // release; every other version sends direction 0.
                        String version = "";
                        if (versionMap != null)
                        {
                            String ver = versionMap.get(camera.did);
                            if (ver != null)
                            {
                                version = ver;
                            }
                        }
                        if (!noHasSendPTzStop(version))
                        {
                            ptzClick(0, camera);
                        }
                        iv_ptz_up.setImageResource(R.mipmap.ic_live_up);
                        break;
                    }
                }
                return true;
            }
        });
        // Left arrow: sends 3, or 6 when the appismirror preference for this camera is non-zero.
        iv_ptz_left.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        CameraMate camera = null;
                        if (initListView != null)
                        {
                            TextureCameraView textureCameraView1 = initListView.get(select - 1);
                            if (textureCameraView1 != null)
                            {
                                camera = (CameraMate) textureCameraView1.getTag();
                                if (camera == null)
                                {
                                    return true;
                                }
                            }
                        }
                        int ismirror = Prefs.getInt("appismirror" + camera.did, 0);
                        ptzClick(ismirror == 0 ? 3 : 6, camera);
                        iv_ptz_left.setImageResource(R.mipmap.ic_live_left_press);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        CameraMate camera = null;
                        if (initListView != null)
                        {
                            TextureCameraView textureCameraView1 = initListView.get(select - 1);
                            if (textureCameraView1 != null)
                            {
                                camera = (CameraMate) textureCameraView1.getTag();
                                if (camera == null)
                                {
                                    return true;
                                }
                            }
                        }
                        String version = "";
                        if (versionMap != null)
                        {
                            String ver = versionMap.get(camera.did);
                            if (ver != null)
                            {
                                version = ver;
                            }
                        }
                        if (!noHasSendPTzStop(version))
                        {
                            ptzClick(0, camera);
                        }
                        iv_ptz_left.setImageResource(R.mipmap.ic_live_left);
                        break;
                    }
                }
                return true;
            }
        });
        // Right arrow: the mirror image of the left one, sending 6, or 3 when the mirror
        // preference is set.
        iv_ptz_right.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        CameraMate camera = null;
                        if (initListView != null)
                        {
                            TextureCameraView textureCameraView1 = initListView.get(select - 1);
                            if (textureCameraView1 != null)
                            {
                                camera = (CameraMate) textureCameraView1.getTag();
                                if (camera == null)
                                {
                                    return true;
                                }
                            }
                        }
                        int ismirror = Prefs.getInt("appismirror" + camera.did, 0);
                        ptzClick(ismirror == 0 ? 6 : 3, camera);
                        iv_ptz_right.setImageResource(R.mipmap.ic_live_right_press);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        CameraMate camera = null;
                        if (initListView != null)
                        {
                            TextureCameraView textureCameraView1 = initListView.get(select - 1);
                            if (textureCameraView1 != null)
                            {
                                camera = (CameraMate) textureCameraView1.getTag();
                                if (camera == null)
                                {
                                    return true;
                                }
                            }
                        }
                        String version = "";
                        if (versionMap != null)
                        {
                            String ver = versionMap.get(camera.did);
                            if (ver != null)
                            {
                                version = ver;
                            }
                        }
                        if (!noHasSendPTzStop(version))
                        {
                            ptzClick(0, camera);
                        }
                        iv_ptz_right.setImageResource(R.mipmap.ic_live_right);
                        break;
                    }
                }
                return true;
            }
        });
        // Down arrow: sends 2, or 1 when the flip preference is set.
        iv_ptz_down.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        CameraMate camera = null;
                        if (initListView != null)
                        {
                            TextureCameraView textureCameraView1 = initListView.get(select - 1);
                            if (textureCameraView1 != null)
                            {
                                camera = (CameraMate) textureCameraView1.getTag();
                                if (camera == null)
                                {
                                    return true;
                                }
                            }
                        }
                        int isflp = Prefs.getInt("appisflp" + camera.did, 0);
                        ptzClick(isflp == 0 ? 2 : 1, camera);
                        iv_ptz_down.setImageResource(R.mipmap.ic_live_down_press);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        CameraMate camera = null;
                        if (initListView != null)
                        {
                            TextureCameraView textureCameraView1 = initListView.get(select - 1);
                            if (textureCameraView1 != null)
                            {
                                camera = (CameraMate) textureCameraView1.getTag();
                                if (camera == null)
                                {
                                    return true;
                                }
                            }
                        }
                        String version = "";
                        if (versionMap != null)
                        {
                            String ver = versionMap.get(camera.did);
                            if (ver != null)
                            {
                                version = ver;
                            }
                        }
                        if (!noHasSendPTzStop(version))
                        {
                            ptzClick(0, camera);
                        }
                        iv_ptz_down.setImageResource(R.mipmap.ic_live_down);
                        break;
                    }
                }
                return true;
            }
        });
        
        // Landscape up arrow: same logic as the portrait one, with the _h images.
        iv_ptz_up_h.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        CameraMate camera = null;
                        if (initListView != null)
                        {
                            TextureCameraView textureCameraView1 = initListView.get(select - 1);
                            if (textureCameraView1 != null)
                            {
                                camera = (CameraMate) textureCameraView1.getTag();
                                if (camera == null)
                                {
                                    return true;
                                }
                            }
                        }
                        int isflp = Prefs.getInt("appisflp" + camera.did, 0);
                        ptzClick(isflp == 0 ? 1 : 2, camera);
                        iv_ptz_up_h.setImageResource(R.mipmap.ic_live_up_press_h);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        CameraMate camera = null;
                        if (initListView != null)
                        {
                            TextureCameraView textureCameraView1 = initListView.get(select - 1);
                            if (textureCameraView1 != null)
                            {
                                camera = (CameraMate) textureCameraView1.getTag();
                                if (camera == null)
                                {
                                    return true;
                                }
                            }
                        }
                        String version = "";
                        if (versionMap != null)
                        {
                            String ver = versionMap.get(camera.did);
                            if (ver != null)
                            {
                                version = ver;
                            }
                        }
                        if (!noHasSendPTzStop(version))
                        {
                            ptzClick(0, camera);
                        }
                        iv_ptz_up_h.setImageResource(R.mipmap.ic_live_up_h);
                        break;
                    }
                }
                return true;
            }
        });
        // Landscape left arrow: same mirror-dependent codes as the portrait left arrow.
        iv_ptz_left_h.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        CameraMate camera = null;
                        if (initListView != null)
                        {
                            TextureCameraView textureCameraView1 = initListView.get(select - 1);
                            if (textureCameraView1 != null)
                            {
                                camera = (CameraMate) textureCameraView1.getTag();
                                if (camera == null)
                                {
                                    return true;
                                }
                            }
                        }
                        int ismirror = Prefs.getInt("appismirror" + camera.did, 0);
                        ptzClick(ismirror == 0 ? 3 : 6, camera);
                        iv_ptz_left_h.setImageResource(R.mipmap.ic_live_left_press_h);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        CameraMate camera = null;
                        if (initListView != null)
                        {
                            TextureCameraView textureCameraView1 = initListView.get(select - 1);
                            if (textureCameraView1 != null)
                            {
                                camera = (CameraMate) textureCameraView1.getTag();
                                if (camera == null)
                                {
                                    return true;
                                }
                            }
                        }
                        String version = "";
                        if (versionMap != null)
                        {
                            String ver = versionMap.get(camera.did);
                            if (ver != null)
                            {
                                version = ver;
                            }
                        }
                        if (!noHasSendPTzStop(version))
                        {
                            ptzClick(0, camera);
                        }
                        iv_ptz_left_h.setImageResource(R.mipmap.ic_live_left_h);
                        break;
                    }
                }
                return true;
            }
        });
        // Landscape right arrow: same mirror-dependent codes as the portrait right arrow.
        iv_ptz_right_h.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        CameraMate camera = null;
                        if (initListView != null)
                        {
                            TextureCameraView textureCameraView1 = initListView.get(select - 1);
                            if (textureCameraView1 != null)
                            {
                                camera = (CameraMate) textureCameraView1.getTag();
                                if (camera == null)
                                {
                                    return true;
                                }
                            }
                        }
                        int ismirror = Prefs.getInt("appismirror" + camera.did, 0);
                        ptzClick(ismirror == 0 ? 6 : 3, camera);
                        iv_ptz_right_h.setImageResource(R.mipmap.ic_live_right_press_h);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        CameraMate camera = null;
                        if (initListView != null)
                        {
                            TextureCameraView textureCameraView1 = initListView.get(select - 1);
                            if (textureCameraView1 != null)
                            {
                                camera = (CameraMate) textureCameraView1.getTag();
                                if (camera == null)
                                {
                                    return true;
                                }
                            }
                        }
                        String version = "";
                        if (versionMap != null)
                        {
                            String ver = versionMap.get(camera.did);
                            if (ver != null)
                            {
                                version = ver;
                            }
                        }
                        if (!noHasSendPTzStop(version))
                        {
                            ptzClick(0, camera);
                        }
                        iv_ptz_right_h.setImageResource(R.mipmap.ic_live_right_h);
                        break;
                    }
                }
                return true;
            }
        });
        // Landscape down arrow: same flip-dependent codes as the portrait down arrow.
        iv_ptz_down_h.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        CameraMate camera = null;
                        if (initListView != null)
                        {
                            TextureCameraView textureCameraView1 = initListView.get(select - 1);
                            if (textureCameraView1 != null)
                            {
                                camera = (CameraMate) textureCameraView1.getTag();
                                if (camera == null)
                                {
                                    return true;
                                }
                            }
                        }
                        int isflp = Prefs.getInt("appisflp" + camera.did, 0);
                        ptzClick(isflp == 0 ? 2 : 1, camera);
                        iv_ptz_down_h.setImageResource(R.mipmap.ic_live_down_press_h);
                        break;
                    }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    {
                        CameraMate camera = null;
                        if (initListView != null)
                        {
                            TextureCameraView textureCameraView1 = initListView.get(select - 1);
                            if (textureCameraView1 != null)
                            {
                                camera = (CameraMate) textureCameraView1.getTag();
                                if (camera == null)
                                {
                                    return true;
                                }
                            }
                        }
                        String version = "";
                        if (versionMap != null)
                        {
                            String ver = versionMap.get(camera.did);
                            if (ver != null)
                            {
                                version = ver;
                            }
                        }
                        if (!noHasSendPTzStop(version))
                        {
                            ptzClick(0, camera);
                        }
                        iv_ptz_down_h.setImageResource(R.mipmap.ic_live_down_h);
                        break;
                    }
                }
                return true;
            }
        });
    }
    /**
     * View callbacks from TextureCameraView; click, long click and scale do nothing on this
     * screen.
     */
    public void openGLClick(View v, final String ver)
    {
    }
    public void onScale(float scale)
    {
    
    }
    public void onScaleFinish()
    {
    
    }
    /**
     * Reads the status bar dimension through reflection on the internal R$dimen class; any failure
     * is logged and 0 is returned.
     */
    private int getStatusBarHeight()
    {
        int statusHeight = 0;
        try
        {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = getResources().getDimensionPixelSize(height);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return statusHeight;
    }
    public void openGLLongClick(View v, final String ver)
    {
    
    }
    @Override
    public void onVideoFlowHas(boolean flag)
    {
    
    }
    
    /**
     * Time of the last accepted push broadcast, used for the 2000 ms debounce.
     */
    private long rytime = 0;
    PushBroadcastReceiver myBroadcast = new PushBroadcastReceiver();
    /**
     * Handles the two local broadcasts registered in initViews. A push request within 2000 ms of
     * the previous one is dropped; otherwise, unless the real extra is true, every bound tile is
     * stopped and its decoder released, and 3000 ms later com.mt.push_mm is broadcast. The end
     * broadcast rebinds all tiles through doCon2.
     */
    private class PushBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            switch (action)
            {
                case "com.mt.push":
                    {
                        long nowTime = System.currentTimeMillis();
                        if ((nowTime - rytime) < 2000)
                        {//对于开启两次指令做处理
                            return;
                        }
                        rytime = nowTime;
                        boolean real = intent.getBooleanExtra("real", false);
                        if (!real)
                        {
                            for (TextureCameraView tv : initListView)
                            {
                                if (tv.getTag() != null)
                                {
                                    CameraMate host = (CameraMate) tv.getTag();
                                    byte[] data = IoCtrl.IntPacketM.packInt(0);
                                    CMD_Head cmd_head = new CMD_Head(host.did, 0, 3, data);
                                    manager.sendCmd(cmd_head);
                                    tv.releaseDecoder();
                                }
                            }
                        }
                        if (handler != null)
                        {
                            handler.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Intent intentGQ = new Intent("com.mt.push_mm");
                                    LocalBroadcastManager.getInstance(RealACFour.this).sendBroadcast(intentGQ);
                                }
                            }, 3000);
                        }
                        break;
                    }
                case "com.mt.push.end"://推流结束
                    {
                        doCon2();
                        break;
                    }
            }
        }
    }
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Skips the first delivery after registration. With no active network it ends talk and listen;
     * on a Wi-Fi or mobile network it restarts the tiles through doCon; other network types are
     * ignored.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFirstInCon) {
                isFirstInCon = false;
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                // 判断是否获取到连接服务
                if (activeNetInfo == null) {
                    // 关闭语音
                    stopPreSpeak();
                    stopPreVoc();
                    isSpeak = false;
                    isListener = false;
                } else {
                    int type = activeNetInfo.getType();
                    switch (type) {
                        case ConnectivityManager.TYPE_WIFI:
                        case ConnectivityManager.TYPE_MOBILE:
                            doCon();
                            break;
                    }
                }
            }
        }
    }
    /**
     * Cleared by the first connectivity delivery.
     */
    private boolean isFirstInCon = true;
    
    @Override
    public void onShowVideo(int width, int height)
    {
    
    }
    
    @Override
    public void onShowTimeScale(long time)
    {
    
    }
    
    
    @Override
    public void onLanSearch(ArrayList<LanSearchData> cams)
    {
    
    }
    
    
    @Override
    public void onDecodFail(String id)
    {
    
    }
    
    @Override
    public void onSnapshot(Bitmap bitmap)
    {
    
    }
    
    /**
     * Restarts every bound tile after a network change. Non-keep-connect cameras get liveStart
     * 3600 ms later if they are in state 2 by then; keep-connect cameras are disconnected now and
     * reconnected after 1000 ms. Both delays go through DEVHandler, so they are not posted once
     * onDestroy has run.
     */
    public void doCon() {
        for (TextureCameraView tv : initListView)
        {
            if(tv.getTag()!=null) {
                final CameraMate camera = (CameraMate) tv.getTag();
                if (!DeviceTypeUtil.isKeepConnectType(camera))
                {
                    if (DEVHandler != null) {
                        DEVHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (camera.online == 2) {
                                    liveStart(camera);
                                }
                            }
                        }, 3600);
                    }
                } else {
                    keepStopConnection(camera);
                    if (DEVHandler != null)
                    {
                        DEVHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                keepSendConnect(camera);
                            }
                        }, 1000);
                    }
                }
            }
        }
    }
    /**
     * Rebinds every bound tile to its stream, as reLoadUI does for a new camera, but keeps the
     * tile assignment and the countdown. For each camera it fetches the manager singleton again,
     * reapplies context and frame size, resets the poll counters to 1, and after 1000 ms starts
     * live or reconnects. Tiles whose P2P api is missing are left as they are.
     */
    public void doCon2()
    {
        for (TextureCameraView tv : initListView)
        {
            if(tv.getTag()!=null) {
                final CameraMate camera = (CameraMate) tv.getTag();
                if (camera != null) {
                    manager = IpCamManager.getInstance();
                    manager.setContext(this);
                    manager.setFrameSize(this, AppState.getFrameSize(this));
                    manager.useHardWayDecode(camera.did, 2);
                    final Base_P2P_Api camPaiApi = manager.getP2pApi(camera.did);
                    if (camPaiApi != null) {
                        if (tv != null) {
                            manager.getConnMode(camera.did);
                            manager.useHardWayDecode(camera.did, 2);
                            manager.setRealLiveInfoInterface(camera.did, null);
                            manager.readVideo(camera.did, false, (byte) 0, (byte) 0);
                            tv.releaseDecoder();
                            camPaiApi.setFrameChangeInterface(tv);
                            tv.setP2PApi(camPaiApi);
                            tv.setOpenGLCamraInterface(this);
                            tv.setScaleX(1.00001f);
                            ImageView acIv = (ImageView) tv.getTag(R.id.iv_111);
                            acIv.setImageResource(R.mipmap.more_dev_default_pic);
                            // Tagging the tile with the same camera keeps the binding; the version
                            // tag is reset and refilled from versionMap.
                            tv.setTag(camera);
                            tv.setTag(R.id.one_view_key, "");
                            if (versionMap != null) {
                                String version = versionMap.get(camera.did);
                                if (!TextUtils.isEmpty(version)) {
                                    tv.setTag(R.id.one_view_key, version);
                                }
                            }
                            tv.setTag(R.id.item_iccid_tv, 1);
                            tv.setTag(R.id.iv_battery, 1);
                            if (handler != null) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!DeviceTypeUtil.isKeepConnectType(camera))
                                        {
                                            if (camera.online == 2) {
                                                liveStart(camera);
                                            } else {
                                                showFGCenterBg(tv, R.mipmap.dev_off_line_state_bt);
                                            }
                                        } else {
                                            keepSendConnect(camera);
                                        }
                                    }
                                }, 1000);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Main-thread handler for command replies forwarded by onCmdIn. Replies that arrive while
     * finishing, for unknown ids, or for cameras not in initList are dropped. Case 16 handles
     * login, 817 fills versionMap, 33151 updates 4G status, 913 battery, 6 talk start and 2 live
     * start.
     */
    private Handler handler = new Handler()
    {
        @Override
        public synchronized void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (!isFinishing())
            {
                Bundle data = msg.getData();
                final byte[] cmdValue = data.getByteArray("resp");
                final String did = data.getString("did");
                CameraMate host = OWN.own().getHost(did);
                if (host == null)
                {
                    return;
                }
                if (initList == null)
                {
                   return;
                }
                boolean isF=false;
                for (CameraMate sdCamera : initList)
                {
                    if(sdCamera.did.equals(host.did))
                    {
                        isF = true;
                        break;
                    }
                }
                if(!isF)
                {
                    return;
                }
                switch (msg.what)
                {
                    case 16:
                    {
                        LogUtil2.log("------Real IOCTRL_DEV_LOGIN\u56de\u8c03\uff0cdid:" + host.did);
                        // Login succeeds when at least 8 bytes arrived and the first is 0; any
                        // other reply leaves the camera state unchanged.
                        if (cmdValue != null && cmdValue.length >= 8 && cmdValue[0] == 0)
                        {
                            if (host.isWrongPwd)
                            {
                                host.isWrongPwd = false;
                                // A camera flagged for a wrong password has the flag cleared and
                                // its password passed to Device.onKey.
                                Device.onKey(host.id, host.pw);
                            }
                            host.online = 2;
                            // Byte 11, when present with bit 0x01 set, turns the month flag on.
                            if (cmdValue.length >= 12 && (cmdValue[11] & 0x01) == 0x01)
                            {
                                host.isSupportMonthFlag = true;
                            }
                            // Byte 8 is a bit set: 0x01 plan, 0x02 reset, 0x04 ruler view, 0x08
                            // cloud record, 0x10 LED time, 0x80 lock type (only with a non-empty
                            // did), 0x20 LED view, 0x40 mobile push. Each flag follows its bit.
                            // Example: 0x2D turns on plan, ruler view, cloud record and LED view,
                            // and clears the others.
                            if (cmdValue.length >= 9)
                            {
                                host.isSupportPlanFlag = (cmdValue[8] & 1) == 1;
                                host.isResetFlag = (cmdValue[8] & 2) == 2;
                                host.isRulerViewFlag = (cmdValue[8] & 4) == 4;
                                host.isCloudRecordFlag = (cmdValue[8] & 8) == 8;
                                host.isLEDTime = (cmdValue[8] & 0x10) == 16;
                                host.isLockTypeFlag = (cmdValue[8] & 0x80) == 128 && !TextUtils.isEmpty(host.did);
                                host.isLEDView = (cmdValue[8] & 0x20) == 32;
                                host.isMobPush = (cmdValue[8] & 0x40) == 64;
                            }
                            // Live is requested right after the flags are set, now that the state
                            // is 2.
                            liveStart(host);
                            // The tile may hold another CameraMate instance for the same id, so
                            // the state and six flags are copied to it; lock type, LED view and
                            // mobile push stay on host only.
                            for (TextureCameraView cameraView : initListView)
                            {
                                if (cameraView.getTag() != null)
                                {
                                    CameraMate camera = (CameraMate) cameraView.getTag();
                                    if (camera.did.equals(did))
                                    {
                                        camera.online = 2;
                                        camera.isSupportMonthFlag = host.isSupportMonthFlag;
                                        camera.isSupportPlanFlag = host.isSupportPlanFlag;
                                        camera.isResetFlag = host.isResetFlag;
                                        camera.isRulerViewFlag = host.isRulerViewFlag;
                                        camera.isCloudRecordFlag = host.isCloudRecordFlag;
                                        camera.isLEDTime = host.isLEDTime;
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 817:
                    {
                        LogUtil2.log("--\u6536\u5230\u7248\u672c\u4fe1\u606f\u56de\u8c03,\u957f\u5ea6\uff1a" + cmdValue.length);
                        if (cmdValue.length >= 56)
                        {
                            byte[] tfBytes = new byte[4];
                            System.arraycopy(cmdValue, 40, tfBytes, 0, 4);
                            LogUtil2.log("--\u6536\u5230\u7248\u672c\u4fe1\u606f\u56de\u8c03,Tf\u503c:" + ByteUtil.toInt(tfBytes));
                            byte[] part16 = new byte[16];
                            byte[] buildBytes = new byte[4];
                            byte[] part36 = new byte[4];
                            byte[] part44 = new byte[4];
                            byte[] versionBytes = new byte[8];
                            System.arraycopy(cmdValue, 16, part16, 0, 16);
                            System.arraycopy(cmdValue, 32, buildBytes, 0, 4);
                            System.arraycopy(cmdValue, 36, part36, 0, 4);
                            System.arraycopy(cmdValue, 40, tfBytes, 0, 4);
                            System.arraycopy(cmdValue, 44, part44, 0, 4);
                            System.arraycopy(cmdValue, 48, versionBytes, 0, 8);
                            String build = Integer.toString(ByteUtil.toInt(buildBytes));
                            int major = ByteUtil.readShort(Arrays.copyOfRange(versionBytes, 0, 2), 0);
                            int minor = ByteUtil.readShort(Arrays.copyOfRange(versionBytes, 2, 4), 0);
                            int patch = ByteUtil.readShort(Arrays.copyOfRange(versionBytes, 4, 6), 0);
                            ByteUtil.toInt(buildBytes);
                            String version = "V" + major + "." + minor + "." + patch + "." + build;
                            if (versionMap == null)
                            {
                                versionMap = new HashMap<String, String>();
                            }
                            // Only versionMap is updated here; the tile's version tag keeps its
                            // value.
                            versionMap.put(host.did, version);
                        }
                        break;
                    }
                    case 33151:
                    {
                        // Three ints: mode at offset 0, operator at 4, signal at 8.
                        if (cmdValue!=null&&cmdValue.length >= 12)
                        {
                            int mode = ByteUtil.readInt(cmdValue, 0);
                            int simOperator = ByteUtil.readInt(cmdValue, 4);
                            int signalLevel = ByteUtil.readInt(cmdValue, 8);
                            // A mode of 0 or more refreshes the tile's top row and sets its 4G
                            // counter to 10, so the next request goes out ten ticks later.
                            if (mode >= 0)
                            {
                                for (TextureCameraView cameraView : initListView)
                                {
                                    if(cameraView.getTag()==null)
                                    {
                                        continue;
                                    }
                                    CameraMate cameraCamera = (CameraMate) cameraView.getTag();
                                    if (cameraCamera.did.equals(host.did))
                                    {
                                        initiccidinfo(cameraView, host, simOperator, signalLevel);
                                        cameraView.setTag(R.id.item_iccid_tv, 10);
                                    }
                                }
                            }
                            // The mode is stored on the camera in every case; -1 also shows the
                            // camera_ka_wrong tip on the tile, stops its video and disconnects.
                            host.setGGGGState(mode);
                            if (mode == -1)
                            {
                                for (TextureCameraView cameraView : initListView)
                                {
                                    if(cameraView.getTag()==null)
                                    {
                                        continue;
                                    }
                                    CameraMate camera = (CameraMate) cameraView.getTag();
                                    if (camera.did.equals(host.did))
                                    {
                                        showFGCenterOnlyTipBg(cameraView, R.string.camera_ka_wrong);
                                        //关闭视频
                                        byte[] stopData = IoCtrl.IntPacketM.packInt(0);
                                        CMD_Head cmd_head = new CMD_Head(camera.did, 0, 3, stopData);
                                        manager.sendCmd(cmd_head);
                                        if (cameraView != null)
                                        {
                                            cameraView.releaseDecoder();
                                        }
                                        manager.disConnect(host.did);
                                        keepStopConnection(camera);
                                        
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 913:
                    {
                        if (cmdValue != null && cmdValue.length >= 12)
                        {
                            // Level is the int at offset 0 and charging state the int at offset 8.
                            int battryLevel = ByteUtil.readInt(cmdValue, 0);//电量
                            int usbState = ByteUtil.readInt(cmdValue, 8);//充电状态
                            host.nBattryLevel = battryLevel;
                            host.bUsbCharging = usbState;
                            for (TextureCameraView cameraView : initListView)
                            {
                                if(cameraView.getTag()==null)
                                {
                                    continue;
                                }
                                CameraMate camera = (CameraMate) cameraView.getTag();
                                if (camera != null)
                                {
                                    if (camera.did.equals(host.did))
                                    {
                                        upBattryValue(cameraView, host);
                                        cameraView.setTag(R.id.iv_battery, 10);//10秒重新获取一次
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 6:
                        // Only a 4-byte reply is checked. A negative code resets the talk icons
                        // and isSpeak, turns off the manager's speak path, and opens the failure
                        // dialog unless one is already shown.
                        if (cmdValue != null && cmdValue.length == 4)
                        {
                            int errorCode = ByteUtil.readInt(cmdValue, 0);
                            if (errorCode < 0)
                            {
                                iv_speak_s.setTag(1);
                                iv_speak_s.setImageResource(R.mipmap.ic_live_speak_s_1_n);
                                iv_speak_land.setImageResource(R.mipmap.ic_live_speak_land_normal);
                                tv_speak_s.setTextColor(getResources().getColor(R.color.white));
                                manager.speak(host.did, false);
                                isSpeak = false;
                                if (dialogSingleButtonMesg == null)
                                {
                                    dialogSingleButtonMesg = HintDialog.newInstance();
                                    dialogSingleButtonMesg.show(RealACFour.this, getText(R.string.dialog_hint).toString(), getText(R.string.live_speak_failed).toString(), getText(R.string.recode_setting_off).toString(), this::dismissSpeakFailedDialog);
                                }
                            }
                        }
                        break;
                    case 2:
                    {
                        // Needs 20 bytes; the int at offset 16 is the result code.
                        if (cmdValue != null && cmdValue.length >= 20)
                        {
                            int errorCode = ByteUtil.readInt(cmdValue, 16);//errorCode
                            if (errorCode == 0)//开启视频成功
                            {
                                for (TextureCameraView cameraView : initListView)
                                {
                                    CameraMate cameraCamera = (CameraMate) cameraView.getTag();
                                    ImageView acIv = (ImageView) cameraView.getTag(R.id.iv);
                                    cameraView.getTag(R.id.action_bar).toString();
                                    if (cameraCamera != null && acIv != null)
                                    {
                                        if (cameraCamera.did.equals(did))
                                        {
                                            cameraView.setVisibility(View.VISIBLE);
                                            // In portrait the video size follows the container's
                                            // acPic: 0 gives half width at 16:9, 1 full width. In
                                            // landscape the size from the last layout pass is
                                            // kept.
                                            int index = (int)((RelativeLayout)cameraView.getTag(R.id.rl_tc_1)).getTag(R.id.acPic);
                                            if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT)
                                            {
                                                if(index==0) {
                                                    cameraView.setAutoSize(sw / 2, (sw / 2 * 9) / 16, false);
                                                }
                                                else
                                                {
                                                    cameraView.setAutoSize(sw, (sw * 9) / 16, false);
                                                }
                                            }
                                            ((ImageView) cameraView.getTag(R.id.iv_111)).setVisibility(View.GONE);
                                            {
                                                manager.readVideo(cameraCamera.did, true, (byte) 0, (byte) 0);//开始读取视频
                                                // Keep-connect cameras begin their countdown at
                                                // KEEP_STOP_TIME; others get -100, which DEVRunnable
                                                // never counts down.
                                                if (DeviceTypeUtil.isKeepConnectType(cameraCamera))
                                                {
                                                    cameraView.setTag(R.id.baseline,KEEP_STOP_TIME);
                                                }
                                                else
                                                {
                                                    cameraView.setTag(R.id.baseline, -100);
                                                }
                                                // The placeholder and cover are hidden 1000 ms later
                                                // by reLoadTVUI.
                                                reLoadTVUI(cameraView, cameraCamera, 0, -1);
                                            }
                                        }
                                    }
                                }
                            }
                            else
                            {
                                // On a failure code every tile showing this camera gets the
                                // offline icon, and keep-connect tiles also park their countdown
                                // at -100.
                                for (TextureCameraView cameraView : initListView)
                                {
                                    if(cameraView.getTag()==null)
                                    {
                                        continue;
                                    }
                                    CameraMate camera = (CameraMate) cameraView.getTag();
                                    if (camera.did.equals(host.did))
                                    {
                                        showFGCenterBg(cameraView, R.mipmap.dev_off_line_state_bt);
                                        if (DeviceTypeUtil.isKeepConnectType(camera))
                                        {
                                            cameraView.setTag(R.id.baseline, -100);
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
        // Dialog button callback; clearing the field lets a later failure open a new dialog.
        private void dismissSpeakFailedDialog(View view)
        {
            dialogSingleButtonMesg.dismiss();
            dialogSingleButtonMesg = null;
        }
    };
    /**
     * Handler for the polling runnables and the delayed reconnects; onDestroy sets it to null, and
     * every poster checks for that.
     */
    Handler DEVHandler = new Handler();
    
    /**
     * One-second status tick over all bound tiles: battery polling for keep-connect cameras, 4G
     * polling for 4G types, and the keep-connect countdown that stops idle video. It re-posts
     * itself every 1000 ms while DEVHandler is set.
     */
    private Runnable DEVRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            for (TextureCameraView cameraView : initListView)
            {
                //获取电量
                CameraMate cameraCamera = (CameraMate) cameraView.getTag();
                if (cameraCamera != null)
                {
                    if (DeviceTypeUtil.isKeepConnectType(cameraCamera))
                    {
                        // Counters drop by one per tick and send a request on reaching 0. That 0
                        // is not stored, so the tag stays at 1 and the request repeats every tick
                        // until a reply sets it to 10; from 10 the request goes out on the tenth
                        // tick.
                        int count = (int) cameraView.getTag(R.id.iv_battery);
                        count = count - 1;
                        if (count == 0)
                        {
                            sendBattayCmd(cameraCamera);
                        }
                        else
                        {
                            cameraView.setTag(R.id.iv_battery, count);//10秒重新获取一次电池信息
                        }
                    }
                    if (GGGGUtil.isGGGGType(cameraCamera.dev_type))//4g stats check
                    {
                        int iccidTimes = (int) cameraView.getTag(R.id.item_iccid_tv);
                        iccidTimes = iccidTimes - 1;
                        if (iccidTimes == 0)
                        {
                            onGetICCIDData(cameraCamera);
                        }
                        else
                        {
                            cameraView.setTag(R.id.item_iccid_tv, iccidTimes);//获取iccid项
                        }
                    }
                    if (DeviceTypeUtil.isKeepConnectType(cameraCamera))
                    {
                        // Countdown states: -1 means just expired, other negatives mean parked,
                        // and 0 or more counts down.
                        if (cameraView.getTag(R.id.baseline)!=null)
                        {
                            int baseline = (int) cameraView.getTag(R.id.baseline);
                            if (baseline < 0)
                            {
                                // Expired: shows the refresh icon for a camera still in state 2 or
                                // the offline icon otherwise, stops video, closes the keep-connect
                                // link 500 ms later, and ends talk or listen for that camera.
                                // Tapping the icon parks the countdown and reconnects. The tag
                                // stays -1, so this repeats each tick until that tap or a new live
                                // reply changes it.
                                if (baseline == -1)
                                {
                                    disTip(cameraView);
                                    if (cameraCamera.online == 2)
                                    {
                                        showFGCenterBg(cameraView, R.mipmap.reflash_in_time_z);
                                    }
                                    else
                                    {
                                        showFGCenterBg(cameraView, R.mipmap.dev_off_line_state_bt);
                                    }
                                    ImageView iv_show_1 = (ImageView) cameraView.getTag(R.id.iv_show_1);
                                    byte[] data = IoCtrl.IntPacketM.packInt(0);
                                    CMD_Head cmd_head = new CMD_Head(cameraCamera.did, 0, 3, data);
                                    manager.sendCmd(cmd_head);
                                    if (handler != null)
                                    {
                                        handler.postDelayed(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                keepStopConnection(cameraCamera);
                                            }
                                        }, 500);
                                    }
                                    iv_show_1.setOnClickListener(new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            cameraView.setTag(R.id.baseline, -100);
                                            disTip(cameraView);
                                            keepSendConnect(cameraCamera);
                                            iv_show_1.setOnClickListener(null);
                                        }
                                    });
                                    if (!TextUtils.isEmpty(speakDID)&&speakDID.equals(cameraCamera.did))
                                    {
                                        if (isSpeak)
                                        {
                                            stopPreSpeak();
                                            isSpeak = false;
                                        }
                                    }
                                    if (!TextUtils.isEmpty(listenerDID)&&listenerDID.equals(cameraCamera.did))
                                    {
                                        if (isListener)
                                        {
                                            stopPreVoc();
                                            isListener = false;
                                        }
                                    }
                                }
                                else
                                {
                                    TextView time = (TextView) cameraView.getTag(R.id.timeEnd1);
                                    time.setVisibility(View.GONE);
                                }
                            }
                            else
                            {
                                // From 15 down the seconds are shown, and at exactly 15 a tip with
                                // a continue button appears; tapping it resets the countdown to
                                // KEEP_STOP_TIME. Example: at 15 the label reads "15s" and the
                                // next tick stores 14.
                                if (baseline < 16)
                                {
                                    showTikTime(cameraView, baseline);
                                    if (baseline == 15)
                                    {
                                        showFGCenterBtTipBg(cameraView, R.string.countdown_hint, R.string.continue_hint);
                                        TextView tv_tip_bt_1 = (TextView) cameraView.getTag(R.id.tv_tip_bt_1);
                                        tv_tip_bt_1.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                cameraView.setTag(R.id.baseline, KEEP_STOP_TIME);
                                                disTip(cameraView);
                                                v.setOnClickListener(null);
                                            }
                                        });
                                    }
                                }
                                else
                                {
                                    TextView time = (TextView) cameraView.getTag(R.id.timeEnd1);
                                    time.setVisibility(View.GONE);
                                }
                                // 0 becomes -1 here, which the next tick treats as expired.
                                baseline -= 1;
                                cameraView.setTag(R.id.baseline, baseline);
                            }
                        }
                    }
                    else
                    {
                        // Non-keep-connect cameras never show the countdown label.
                        TextView time = (TextView) cameraView.getTag(R.id.timeEnd1);
                        time.setVisibility(View.GONE);
                    }
                }
            }
            if (DEVHandler != null)
            {
                DEVHandler.postDelayed(DEVRunnable, 1000);
            }
        }
    };
    
    // 对还没有版本信息的画面每3秒请求一次设备信息
    private Runnable DEVInfoRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            for (TextureCameraView cameraView : initListView)
            {
                // A null version tag means the tile was never bound, so it is skipped. A freed
                // tile keeps its empty tag but has no camera, and sendDeviceInfoCmd ignores the
                // null.
                if (cameraView.getTag(R.id.one_view_key) == null)
                {
                    continue;
                }
                String version = cameraView.getTag(R.id.one_view_key).toString();
                CameraMate camera = (CameraMate) cameraView.getTag();
                if (TextUtils.isEmpty(version))
                {
                    sendDeviceInfoCmd(camera);
                }
            }
            if (DEVHandler != null)
            {
                DEVHandler.postDelayed(DEVInfoRunnable, 3000);
            }
        }
    };
    
    
    /**
     * True only for an exact match with PZTVer or one of two other fixed version strings; any
     * other or null version gives false. A true result makes ptzClick send 0 as the third byte and
     * makes the release handlers skip the stop.
     */
    private Boolean noHasSendPTzStop(String ver)
    {
        if (PZTVer.equals(ver))
        {
            return true;
        }
        else
        {
            if ("V6021.2053.384.20220303".equals(ver))
            {
                return true;
            }
            else if ("V5020.2053.391.20220422".equals(ver))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Closes a keep-connect camera's link on TaskExecutor: waits 200 ms, disconnects, then stops
     * the keep-alive link. Other camera types are left alone, so callers may pass any camera.
     */
    private void keepStopConnection(final CameraMate camera)
    {
        if (camera != null)
        {
            if (DeviceTypeUtil.isKeepConnectType(camera))
            {
                TaskExecutor.getInstance().execute(() -> {
                    try
                    {
                        Thread.sleep(200);
                        manager.disConnect(camera.did);
                        manager.keepBaseconnetStop(camera.did);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                });
            }
        }
    }
    
    /**
     * Subscriber for Opera.MainCamera events on the main thread; they are received and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainCamera(Opera.MainCamera camera)
    {
    
    }
    
    
}
