/*
 * Plays a message video clip with custom controls, while a message-list fragment shows the other
 * clips of the same device and date. The clip URL comes either from the launching intent or, when
 * pushflag is set, from repeated server requests whose replies pass through mHandler into
 * dealMessageVideoResp. The activity and fragment talk through EventBus2: the fragment's item
 * callback hands over the list used for previous/next, posted NewsPlayVideo events start a clip,
 * and edit, payment and download-finished events update this screen. One timer/timerTask pair
 * serves first as the push countdown and then as the once-a-second progress updater, so
 * cancelVideoTimer runs before either is started. initVideoView gives the seek bar 1000 steps of
 * 10 ms, a fixed ten-second window, and cameras whose cloudstatus is "-1" or "-2" are stopped
 * early.
 */
package com.belsato.cloudbirds.fm.news;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ac.CloudJumpActivity;
import com.belsato.cloudbirds.report.EventTracker;
import com.belsato.cloudbirds.ui.DensityUtil;
import com.belsato.cloudbirds.ui.dialog.CloudDownloadRunningDialog;
import com.belsato.cloudbirds.ui.dialog.CloudResultDialog;
import com.belsato.cloudbirds.ui.dialog.old.MessageDialog;
import com.belsato.cloudbirds.ui.other.BaseAC;
import com.belsato.cloudbirds.ui.other.BaseRecycler;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.app.Power;
import com.belsato.own.cloud.AsyncRequestTask;
import com.belsato.own.cloud.web.CryptoUtil;
import com.belsato.own.cloud.web.HttpPostTask;
import com.belsato.own.box.DisplayUtils;
import com.belsato.own.box.IntentLauncher;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.AppletLauncher;
import com.belsato.own.box.NetworkUtil2;
import com.belsato.own.box.DateUtil;
import com.belsato.own.box.LogUtil;
import com.belsato.own.box.Prefs;
import com.belsato.own.box.OrientationHelper;
import com.belsato.own.md.mate.CameraMate;
import com.belsato.own.md.old.NewsBean;
import com.ixrelor.ipcam.lib.util.NetworkUtil;
import com.google.gson.Gson;
import com.google.zxing.activity.GGGGUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Also serves as the fragment's load-more listener; the page counter it bumps is sent as the page
 * field of the message-list request.
 */
public class NewsPlayVideoActivity extends BaseAC implements BaseRecycler.MoreListener{
    /**
     * Portrait shows the title bar, action icons and seek bar in the normal layout; landscape
     * hides the action icons and overlays title and seek bar on the full-screen video.
     */
    private ImageView newsPlayBackIv,newsDeleteIv,newsShareIv,newsDownloadIv,playBackgroudIv,fullScreenIv,newsPlayAndStopIv,newsLastVideoIv,newsReplayIv,newVolumeIV,newsNextVideoIv,cloudStatusIv;
    private LinearLayout newsCloudLayout,loadingLayout,newsActivateLayout;
    private RelativeLayout newsCloudBuyLayout,newsReplayLayout,newsTitleLayout,newsSelectLayout,seekBarLayout;
    private TextView newsCancelTv,selectAllTv,newsCloudActivateTv,newsTitleTv,newsEndTimeTV,newsStartTimeTV;
    private SeekBar newsSeekBar;
    private VideoView newsPlayVideoView;
    /**
     * isShareDevice is read from the intent but not used again in this class; pushflag picks the
     * request-and-countdown start instead of the direct URL start.
     */
    private Boolean isShareDevice = false, pushflag = false;
    /**
     * Replaced wholesale by the fragment's item callback; previous/next, delete counting and the
     * single-clip end icons all read this list, and it is empty until the fragment reports.
     */
    private ArrayList<NewsBean> newsList = new ArrayList<>();
    /**
     * videoUrl null means nothing is loaded: the play, seek and download handlers return early,
     * and initvideoPlay sets it back to null.
     */
    private String videoUrl, did, msgId, msgTime,currentDate;
    /**
     * Starts at 1, incremented by loadMore and reset by onNewsData; it is read only by
     * onMsgWithEtype.
     */
    private int page=1;
    private FrameLayout videoFrameLayout;
    private CameraMate cameraMate;
    private ImageView selectDeleteIv;
    /**
     * Rebuilt on every stringForTime call, so no formatted text carries over between calls.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    /**
     * Shared by the countdown and the progress updater; only one can be live, because each start
     * overwrites these two fields.
     */
    private TimerTask timerTask;
    private Timer timer;
    private String etypes = "";
    private Boolean isShareVideo = false;
    private String shareVideoUrl = null;
    /**
     * Position in milliseconds used for seeking; a seek bar drag sets it, and setSeekBarProgress
     * falls back to it while the player still reports position 0.
     */
    private long videoProgress = 0;
    /**
     * Refreshed from the player when playback is prepared and on each progress tick; the seek math
     * here uses the fixed 10-second window, not this value.
     */
    private long videoDuration = 0;
    //消息视频url请求
    private final int REQ_MESSAGEe_VIDEO = 1;
    //消息详情请求
    private final int REQ_WITH_ETYPE = 2;
    ///日历消息请求
    private final int REQ_MONTH_FLAGS = 3;
    //购买云存储回来
    private final int  REQUEST_BUY_CLOUD = 4;
    /**
     * Built lazily and reused for every download/share hint, so its buttons are rebound each time
     * show is called.
     */
    private MessageDialog dialogMesg;
    /**
     * Non-null only while a download started by onVideoDownload is running; the download-finished
     * event dismisses it and clears it.
     */
    private CloudDownloadRunningDialog cloudDownloadRunningDialog = null;
    /**
     * Holds the single URL handed to the download dialog; it is cleared and refilled on each
     * download.
     */
    private ArrayList<String> data = new ArrayList<>();
    /**
     * Preference key; once true, later shares skip the type-2 hint dialog.
     */
    private static final String VIDEO_SHARE_DIALOG ="video_share_dialog";
    //声音开启状态
    private boolean isVoiceIsOpen = true;

    /**
     * Consumes the back key so that, in landscape, back first returns to portrait instead of
     * closing the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reads the clip identity from the intent and then builds the views. A push start shows the
     * loading layout and polls for the URL; otherwise playback starts at once with the intent's
     * URL. With no URL, initVideoView does nothing and the screen waits for a NewsPlayVideo event.
     */
    @Override
    public void onCreate() {
        setContentView(R.layout.fm_news_playvideo);

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
        EventBus2.getInstance(this).register(this);
        Intent intent = getIntent();
        if(intent != null){
            did = intent.getStringExtra("did");
            msgId = intent.getStringExtra("msgId");
            videoUrl = intent.getStringExtra("videUrl");
            currentDate = intent.getStringExtra("msgDate");
            msgTime = intent.getStringExtra("msgTime");
            isShareDevice = intent.getBooleanExtra("isShareDevice", false);
            pushflag = intent.getBooleanExtra("pushflag",false);

        }
        // cameraMate stays null when no did was passed, and every cloudstatus check below guards
        // against that.
        if(did != null){
            cameraMate = OWN.own().getHost(did);
        }
        initView();
        // Asks once right away, then the countdown asks again at its third and tenth ticks;
        // dealMessageVideoResp cancels the countdown as soon as a URL arrives.
        if(pushflag){
            //10秒倒计时
            cancelVideoTimer();
            startCountdown();
            onMessageVideoUrl();
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            initVideoView(videoUrl);
        }

    }

    /**
     * Only advances the page number; no request is sent from here.
     */
    @Override
    public void loadMore() {
        page ++;
    }

    /**
     * Called after a pushed clip's URL is resolved, so the next list request starts again from
     * page 1.
     */
    public void onNewsData() {
        this.page = 1;
    }

    /**
     * Binds every view, sets up the message-list fragment, sizes the player for portrait and wires
     * all click, touch and seek listeners. It must run before any playback call, since those use
     * the views bound here.
     */
    private void initView(){
        if (currentDate == null){
            currentDate = DateUtil.getCurrentDay();
        }
        newsPlayBackIv = findViewById(R.id.newsPlayBackIv);
        newsShareIv = findViewById(R.id.newsShareIv);//分享
        newsDownloadIv = findViewById(R.id.newsDownloadIv);//下载
        newsDeleteIv = findViewById(R.id.newsDeleteIv);//删除
        newsPlayVideoView = findViewById(R.id.newsPlayVideoView);//视频播放窗口
        playBackgroudIv = findViewById(R.id.playBackgroudIv);//视频背景
        fullScreenIv = findViewById(R.id.fullScreenIv);//全屏
        newsSeekBar = findViewById(R.id.newsSeekBar);//视频拖拽条
        newsPlayAndStopIv = findViewById(R.id.newsPlayAndStopIv);//播放暂定按钮
        newVolumeIV = findViewById(R.id.newVolumeIV);//声音
        newsStartTimeTV = findViewById(R.id.newsStartTimeTV);//已播放时间
        newsEndTimeTV = findViewById(R.id.newsEndTimeTV);//视频总时间
        newsLastVideoIv = findViewById(R.id.newsLastVideoIv);//上一段视频
        newsReplayIv = findViewById(R.id.newsReplayIv);//重播
        newsNextVideoIv = findViewById(R.id.newsNextVideoIv);//下一段视频
        newsCloudBuyLayout = findViewById(R.id.newsCloudBuyLayout);
        newsCloudActivateTv = findViewById(R.id.newsCloudActivateTv);
        newsReplayLayout = findViewById(R.id.newsReplayLayout);
        videoFrameLayout = findViewById(R.id.videoFrameLayout);
        newsTitleLayout = findViewById(R.id.newsTitleLayout);
        seekBarLayout = findViewById(R.id.seekBarLayout);
        newsTitleTv = findViewById(R.id.newsTitleTv);
        newsSelectLayout = findViewById(R.id.newsSelectLayout);
        selectAllTv = findViewById(R.id.selectAllTv);
        newsCancelTv = findViewById(R.id.newsCancelTv);
        newsActivateLayout = findViewById(R.id.newsActivateLayout);
        newsCloudLayout = findViewById(R.id.newsCloudLayout);
        cloudStatusIv = findViewById(R.id.cloudStatusIv);
        selectDeleteIv = findViewById(R.id.selectDeleteIv);
        loadingLayout = findViewById(R.id.loading_layout);
        // Static flags on NewsBean are shared with the fragment; onBack clears this flag and
        // timePlayVideo again when the screen closes.
        NewsBean.isPlayVideoPag = true;
        // The fragment reads the device id and date from its companion fields, so they are set
        // before loadRootFragment attaches it.
        NewsFM fm = new NewsFM();
        // Keeps a reference to the fragment's list rather than a copy, so the previous/next
        // lookups see whatever list the fragment last reported.
        fm.setItemClick(newsList -> this.newsList = newsList);
        NewsFM.Companion.setSelectDid(did);
        NewsFM.Companion.setCurrentDate(currentDate);
        loadRootFragment(R.id.newsfm_framelayout, fm);
        seekBarLayout.bringToFront();
        fullScreenIv.bringToFront();
        // Sizes the player for portrait at start: for a 1080 px wide screen, 1080 * 9 / 16 = 607
        // px high.
        countPlayVideoscapeView();
        cloudStatusIv.setVisibility(View.GONE);
        // Status "-1" or "-4" shows the warning icon and "-2" the lock icon; any other value keeps
        // the icon hidden.
        if (cameraMate != null) {
            if (cameraMate.cloudstatus.equals("-1") || cameraMate.cloudstatus.equals("-4")) {
                cloudStatusIv.setVisibility(View.VISIBLE);
                cloudStatusIv.setImageResource(R.mipmap.ic_warn_status);
            }
            if (cameraMate.cloudstatus.equals("-2")) {
                cloudStatusIv.setVisibility(View.VISIBLE);
                cloudStatusIv.setImageResource(R.mipmap.ic_lock_status);
            }
        }

        // Every control below acts on the one shared player view, and most of them route through
        // the playback helpers further down.
        newsPlayBackIv.setOnClickListener(v -> onBack());//返回按钮
        newsReplayIv.setOnClickListener(v -> initVideoView(videoUrl));//重新播放
        newsPlayAndStopIv.setOnClickListener(v -> videoPlayAndStop());//播放暂停
        newsLastVideoIv.setOnClickListener(v -> playLastVideo());//上一段视频
        newsNextVideoIv.setOnClickListener(v -> playNextVideo());//下一段视频
        // Only requests the orientation; the layout for landscape is applied in
        // onConfigurationChanged.
        fullScreenIv.setOnClickListener(v -> requestLANDSCAPE());//全屏
        newsCloudBuyLayout.setOnClickListener(v -> gotoCloudBuy());//激活云存
        // The tracking tags depend on NewsBean.isLiveNews; after tracking, both cloud buttons lead
        // to gotoCloudBuy.
        newsCloudActivateTv.setOnClickListener(v -> {//激活云存
            if (NewsBean.isLiveNews){
                EventTracker.track(this, cameraMate, "a3_a2", "A5", "L85", "2");
            } else {
                EventTracker.track(this, cameraMate, "a2", "A5", "L63", "2");
            }
            gotoCloudBuy();
        });
        //下载
        newsDownloadIv.setOnClickListener(v -> {
            isShareVideo = false;
            EventTracker.track(this, cameraMate, "a2", "A1", "Downloadclick", "2");
            onVideoDownload();
        });
        //分享
        newsShareIv.setOnClickListener(v -> {
            isShareVideo = true;
            EventTracker.track(this, cameraMate, "a2", "A1", "Shareclick", "2");
            onDetectionShare();
        });
        // Delete, select-all and cancel only post NewsEditVideo with codes 0, 2 and 1; the
        // listening code carries out the edit.
        newsDeleteIv.setOnClickListener(v -> {//删除
            EventBus2.getInstance(this).post(new Opera.NewsEditVideo(0));
        });
        selectAllTv.setOnClickListener(v -> {//全选
            EventBus2.getInstance(this).post(new Opera.NewsEditVideo(2));
        });
        newsCancelTv.setOnClickListener(v -> {//取消
            EventBus2.getInstance(this).post(new Opera.NewsEditVideo(1));
        });
        newVolumeIV.setOnClickListener(v -> {//声音
            onVideoVoiceStatus();
        });
        //屏幕全屏点击事件
        videoFrameLayout.setOnTouchListener((v, event) -> {
            // The toggle reacts only to the first touch of a gesture, and returning false lets the
            // touch continue to other handlers.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showOrHideMenu();
            }
            return false;
        });
        //视频播放进度条
        newsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Handles only user drags of a loaded clip, and stops the progress timer so it does
            // not move the thumb back during the drag.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && videoUrl != null){
                    //播放时间不会拉动进度条，因此这里取消
                    cancelVideoTimer();
                    // For cloudstatus "-1" or "-2", dragging past step 200 (2000 ms) disables the
                    // bar and shows the end state at once.
                    if(cameraMate != null) {
                        if(((cameraMate.cloudstatus.equals("-2")) || (cameraMate.cloudstatus.equals("-1"))) && progress > 200){
                            newsSeekBar.setEnabled(false);
                            videoPlayEnd();
                            return;
                        }
                    }
                    // Steps above 1000 are ignored; otherwise one step is 10 ms, so progress 350
                    // seeks to 350 * 10000 / 1000 = 3500 ms, shown as "00:03".
                    if (progress > 1000){
                        return;
                    }
                    //计算出seekBar中当前的时间点
                    videoProgress = progress * 10000 / 1000L;
                    newsPlayVideoView.seekTo(videoProgress);//跟随进度而变化
                    newsSeekBar.setProgress(progress);
                    newsStartTimeTV.setText(stringForTime(videoProgress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            // On release, the same step-200 cutoff as during the drag applies; otherwise the drop
            // point is kept and playback is toggled.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if(videoUrl == null){
                    return;
                }
                int progress =  seekBar.getProgress();
                if(cameraMate != null) {
                    if(((cameraMate.cloudstatus.equals("-2")) || (cameraMate.cloudstatus.equals("-1"))) && progress > 200){
                        newsSeekBar.setEnabled(false);
                        videoPlayEnd();
                        return;
                    }
                }
                // Progress past 1000 counts as finishing the clip.
                if(progress > 1000){
                    videoPlayEnd();
                    return;
                }
                // Toggles play or pause rather than always resuming; if the clip was playing when
                // the drag began, releasing the thumb pauses it.
                videoPlayAndStop();
            }
        });
        //GGGG 子设备 分享设备 隐藏激活云存储
        if(cameraMate != null && GGGGUtil.isGGGGType(cameraMate.dev_type) && cameraMate.url.isEmpty()){
            // Hidden for GGGGUtil device types whose url is empty; countPlayVideoscapeView repeats
            // this check whenever portrait is laid out again.
            newsCloudActivateTv.setVisibility(View.GONE);
            newsCloudBuyLayout.setVisibility(View.GONE);
        }

    }
    /**
     *  初始化播放数据
     * @param videoUrl  视频url
     */
    private void initVideoView(String videoUrl){
        // A null or empty URL leaves the current screen untouched. Otherwise it resets progress,
        // sound and overlays, reloads the player with the new URL and starts playback; the state
        // listener then drives the prepared, finished and error steps.
        if(videoUrl == null || videoUrl.isEmpty()){
            return;
        }
        //进度条进度
        videoProgress = 0;
        newsSeekBar.setProgress(0);
        newsSeekBar.setEnabled(true);
        newsPlayVideoView.setMute(false);
        isVoiceIsOpen = true;
        playBackgroudIv.setVisibility(View.GONE);
        newsReplayLayout.setVisibility(View.GONE);
        newsActivateLayout.setVisibility(View.GONE);
        newsPlayVideoView.setVisibility(View.VISIBLE);
        newVolumeIV.setImageResource(R.mipmap.ic_news_voice);
        newsReplayLayout.setBackgroundResource(R.color.transparent);
        newsPlayAndStopIv.setImageResource(R.mipmap.ic_news_pause);
        newsNextVideoIv.setImageResource(R.mipmap.ic_news_play);
        newsLastVideoIv.setImageResource(R.mipmap.ic_news_last_video);
        videoFrameLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Releases the previous stream before setting the new URL, so switching clips never keeps
        // the old one going.
        newsPlayVideoView.release();
        newsPlayVideoView.setUrl(videoUrl);//资源链接
        newsPlayVideoView.start();
        // Sets the 1000-step range that all the seek math assumes, each step being 10 ms.
        newsSeekBar.setMax(1000);
        // Only play states 2, 5 and -1 are handled; every other state is ignored.
        newsPlayVideoView.setOnStateChangeListener(new BaseVideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    //准备播放
                    case 2:
                        LogUtil.log("消息视频 准备播放");
                        videoPreparedPlay();
                        break;
                    //播放完成
                    case 5:
                        LogUtil.log("消息视频 播放完成");
                        videoPlayEnd();
                        break;
                    //播放出错
                    case -1:
                        LogUtil.log("消息视频 播放出错");
                        videoPlayError();
                        break;
                }
            }
        });
        EventTracker.track(this, cameraMate, "a2", "A1", "Alertplay", "1");
    }

    /**
     * 初始化视频参数
     */
    private void videoPreparedPlay(){
        // Seeks to videoProgress first, which initVideoView has set to 0, then reads back the
        // duration and position.
        newsPlayVideoView.seekTo(videoProgress);
        videoDuration = newsPlayVideoView.getDuration();
        videoProgress = newsPlayVideoView.getCurrentPosition();
        LogUtil.log("视频长度：" + videoDuration);
        //初始化后关闭视频重播视图
        newsReplayLayout.setVisibility(View.GONE);
        // The end label is fixed at ten seconds, whatever duration the player reports.
        newsEndTimeTV.setText("00:10");
        newsSeekBar.setProgress(0);
        newsStartTimeTV.setText(stringForTime(videoProgress));
        newsReplayLayout.setBackgroundResource(R.color.transparent);
        newsPlayAndStopIv.setImageResource(R.mipmap.ic_news_pause);
        newsPlayVideoView.setVisibility(View.VISIBLE);
        //关闭无视频封面
        videoFrameLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Stops whatever timer is running, which may be the push countdown, before starting the
        // per-second progress updater.
        cancelVideoTimer();
        startVideoTime();
    }

    /**
     * 视频播放完成
     */
    private void videoPlayEnd(){
        // For cloudstatus "-1" or "-2" it parks the bar at step 200 and shows the activate
        // overlay; other devices get a full bar and the replay overlay.
        videoProgress = 0;
        if(cameraMate != null && (cameraMate.cloudstatus.equals("-2") || cameraMate.cloudstatus.equals("-1"))){
            //该设备 云存状态 未激活 -2
            newsSeekBar.setProgress(200);
            newsActivateLayout.setVisibility(View.VISIBLE);
            if (NewsBean.isLiveNews){
                EventTracker.track(this, cameraMate, "a3_a2", "A5", "L84", "1");
            } else {
                EventTracker.track(this, cameraMate, "a2", "A5", "L62", "1");
            }
        } else {
            newsSeekBar.setProgress(1000);
            newsReplayLayout.setVisibility(View.VISIBLE);
            // With a one-item list there is no neighbour in either direction, so both skip icons
            // show as unavailable.
            if(newsList.size() == 1){
                newsNextVideoIv.setImageResource(R.mipmap.ic_next_play_no);
                newsLastVideoIv.setImageResource(R.mipmap.ic_last_play_no);
            }
        }
        newsReplayLayout.setBackgroundResource(R.color.color_go_live_jx);
        newsPlayAndStopIv.setImageResource(R.mipmap.ic_news_play);
        // Step 200 marks the cloud-limited end; in that state the player is hidden behind a black
        // frame, and countPlayVideoLandscapeView checks the same marker after rotation.
        if (newsSeekBar.getProgress() == 200 ){
            newsPlayVideoView.setVisibility(View.GONE);
            videoFrameLayout.setBackgroundColor(getResources().getColor(R.color.coloc_000000));
        }
        cancelVideoTimer();
    }
    //播放出错
    private void videoPlayError() {
        // Tells a missing network apart from a bad recording, then stops the progress timer.
        if (!NetworkUtil.isNetworkAvailable(this)){
            IoCtrl.toast(this,getString(R.string.net_work_err));
        }else{
            IoCtrl.toast(this,getString(R.string.play_record_file_error));
        }
        cancelVideoTimer();
    }
    /**
     * 初始化 变量
     * */
    private void initvideoPlay(){
        // Returns the player to its empty state, with no URL, a zero bar, the background image and
        // the play icon; it runs when a NewsInitVideoPlay event arrives.
        cancelVideoTimer();
        videoUrl = null;
        videoProgress = 0;
        newsSeekBar.setProgress(0);
        newsEndTimeTV.setText("00:10");
        newsStartTimeTV.setText(stringForTime(videoProgress));
        // Pauses before releasing only if the player is playing.
        if(newsPlayVideoView.isPlaying()){
            newsPlayVideoView.pause();
        }
        newsPlayVideoView.release();
        newsPlayVideoView.setVisibility(View.GONE);
        playBackgroudIv.setVisibility(View.VISIBLE);
        newsReplayLayout.setVisibility(View.GONE);
        newsActivateLayout.setVisibility(View.GONE);
        newsPlayAndStopIv.setImageResource(R.mipmap.ic_news_play);
        newsNextVideoIv.setImageResource(R.mipmap.ic_news_play);
        newsLastVideoIv.setImageResource(R.mipmap.ic_news_last_video);
    }

    /**
     * 格式化时间 ,毫秒格式化成00.00
     */
    private String stringForTime(long time) {
        // Rounds a millisecond count to whole seconds using its first one or two digits. Under
        // 1000 ms, a leading digit above 5 gives 1 s, so 700 shows "00:01" and 400 "00:00". From
        // 1000 ms on, a second digit above 5 rounds up the first digit, so 3600 becomes 4000
        // ("00:04") while 3500 stays "00:03".
        String timeStr = String.valueOf(time);
        // Zero and negative values skip the rounding and format as "00:00".
        if(time > 0) {
            if (time < 1000) {
                int timeInt = Integer.parseInt(timeStr.substring(0, 1));
                if (timeInt > 5) {
                    time = 1000;
                }
            } else {
                int timeInt = Integer.parseInt(timeStr.substring(0, 1));
                int timeInt2 = Integer.parseInt(timeStr.substring(1, 2));
                if (timeInt2 > 5) {
                    timeInt = timeInt + 1;
                    time = Long.parseLong( timeInt+ "000");
                }
            }
        }
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        // Hours are shown only when present, in the form "%d:%02d:%02d"; otherwise the form is
        // "%02d:%02d".
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        if(hours > 0){
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
    //播放暂停
    private void videoPlayAndStop(){
        // Does nothing until a URL is loaded. A playing clip is paused and its timer stopped; a
        // stopped clip is shown and started, and the progress timer restarts.
        if (videoUrl != null && !videoUrl.isEmpty()){
            if(newsPlayVideoView.isPlaying()){
                //播放时间不会拉动进度条，因此这里取消
                cancelVideoTimer();
                newsPlayVideoView.pause();
                newsPlayAndStopIv.setImageResource(R.mipmap.ic_news_play);
            } else{
                newsPlayAndStopIv.setImageResource(R.mipmap.ic_news_pause);
                // When an end overlay is visible the player is released before start is called.
                if(newsReplayLayout.getVisibility() == View.VISIBLE || newsActivateLayout.getVisibility() == View.VISIBLE){
                    newsPlayVideoView.release();
                }
                newsPlayVideoView.setVisibility(View.VISIBLE);
                videoFrameLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                newsPlayVideoView.start();
                //播放时间不会拉动进度条，因此这里取消
                cancelVideoTimer();
                startVideoTime();
                // Updates the bar and label at once instead of waiting for the first timer tick.
                setSeekBarProgress();
            }
            // Both end overlays are cleared whichever way the toggle went.
            newsReplayLayout.setVisibility(View.GONE);
            newsActivateLayout.setVisibility(View.GONE);
        }

    }
    //上一段视频
    private void playLastVideo(){
        // Finds the playing clip in newsList by matching NewsBean.timePlayVideo against each
        // message time; if none matches, nothing happens.
        for(int i = 0; i < newsList.size();i++) {
            NewsBean newsBean = newsList.get(i);
            // On a match, the index is stepped back by one; stepping before the first entry shows
            // the unavailable icon and a toast, otherwise the earlier clip is requested through a
            // NewsPlayVideo event and becomes the current time.
            if (NewsBean.timePlayVideo.equals(newsBean.getMsgTime())) {
                if (--i < 0) {
                    newsLastVideoIv.setImageResource(R.mipmap.ic_last_play_no);
                    IoCtrl.toast(this,getString(R.string.is_first_one));
                } else {
                    NewsBean newsBean2 = newsList.get(i);
                    EventBus2.getInstance(this).post(new Opera.NewsPlayVideo(newsBean2.getDid(), newsBean2.getDid(), newsBean2.getVideoUrl()));
                    NewsBean.timePlayVideo = newsBean2.getMsgTime();
                }
                break;
            }
        }
    }
    //下一段视频
    private void playNextVideo(){
        // Mirror of playLastVideo going forward: a match at the last entry gives the unavailable
        // icon and a toast, otherwise the following clip is posted and timePlayVideo moves to it.
        for(int i = 0; i < newsList.size();i++) {
            NewsBean newsBean = newsList.get(i);
            if (NewsBean.timePlayVideo.equals(newsBean.getMsgTime())) {
                i++;
                if (i >= newsList.size()){
                    newsNextVideoIv.setImageResource(R.mipmap.ic_next_play_no);
                    IoCtrl.toast(this,getString(R.string.video_play_lase_on));
                } else {
                    NewsBean newsBean2 = newsList.get(i);
                    EventBus2.getInstance(this).post(new Opera.NewsPlayVideo(newsBean2.getDid(), newsBean2.getDid(), newsBean2.getVideoUrl()));
                    NewsBean.timePlayVideo = newsBean2.getMsgTime();
                }
                break;
            }
        }
    }

    /**
     * 横屏 播放器
     */
    private void requestLANDSCAPE() {
        // Requests landscape and applies OrientationHelper's landscape window setup; resizing is
        // left to onConfigurationChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        OrientationHelper.prepareLandscape(this, null);
        OrientationHelper.applyLandscape(this);
    }
    /**
     * 竖屏播放器
     */
    private void requestPORTRAIT() {
        // Restores the same system-bar styling that onCreate applies.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init();
    }
    //****************** 打开云存储
    private void gotoCloudBuy(){
        // The cloud-purchase screen gets the device id, market "2" and, for live news, from
        // "liveReal". Its result code is not read here; the NotifyPaymentResults event updates the
        // screen instead.
        Intent intent = new Intent(this,CloudJumpActivity.class);
        intent.putExtra("did", did);
        intent.putExtra("market","2");
        if (NewsBean.isLiveNews){
            intent.putExtra("from","liveReal");
        }
        startActivityForResult(intent,REQUEST_BUY_CLOUD);
    }
    //返回键
    private void onBack(){
        // In landscape, back only rotates to portrait. In portrait it closes the screen, clears
        // the shared NewsBean playing flags and posts the same NewsEditVideo(1) as the cancel
        // button.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            requestPORTRAIT();
        }else {
            finish();
            NewsBean.isPlayVideoPag = false;
            NewsBean.timePlayVideo = "";
            EventBus2.getInstance(this).post(new Opera.NewsEditVideo(1));
        }
    }
    //**************视频下载
    private void onVideoDownload(){
        // For cloudstatus "-1" or "-2", only the type-3 hint dialog is shown. Otherwise it starts
        // a download of the current URL into the device's storage folder, and the result returns
        // as a RealCloudDownloadRunningDialog event.
        if (cameraMate != null && (cameraMate.cloudstatus.equals("-2") || cameraMate.cloudstatus.equals("-1"))){
            onDialogDownloadAndShare(3);
            EventTracker.track(this, cameraMate, "a2", "A1", "downloadpop-up", "1");
        }else {
            // Only the reference is cleared; a dialog that is already showing is not dismissed
            // here.
            if (cloudDownloadRunningDialog != null) {
                cloudDownloadRunningDialog = null;
            }
            if (videoUrl == null || videoUrl.isEmpty()) {
                return;
            }
            String videoPath = AppletLauncher.ImageSaver.getStoragePath(this, did);
            data.clear();
            data.add(videoUrl);
            // Both names use the current message time: the dialog writes to the ".ts" path, while
            // shareVideoUrl points at the matching ".mp4" path that onVideoShare checks for.
            String fileName = "_CLOUD_" + NewsBean.timePlayVideo + ".ts";
            shareVideoUrl = videoPath + "_CLOUD_" + NewsBean.timePlayVideo + ".mp4";
            cloudDownloadRunningDialog = new CloudDownloadRunningDialog(this, videoPath + fileName, data);
            // Posts SaveResult(1) on the bus after the download dialog is created.
            EventBus2.getInstance(this).post(new Opera.SaveResult(1));
        }
    }
    //**************视频分享
    private void onDetectionShare(){
        // For cloudstatus "-1" or "-2" the type-1 hint is shown; otherwise the type-2 hint appears
        // until its box has been ticked once, then sharing goes straight to onVideoShare.
        if (cameraMate != null && (cameraMate.cloudstatus.equals("-2") || cameraMate.cloudstatus.equals("-1"))){
            onDialogDownloadAndShare(1);
            EventTracker.track(this, cameraMate, "a2", "A1", "Sharepopups", "1");
        }else {
            if (!Prefs.getBoolean(VIDEO_SHARE_DIALOG,false)){
                onDialogDownloadAndShare(2);
                EventTracker.track(this, cameraMate, "a2", "A1", "Cloudsharepopups", "1");
            }else {
                onVideoShare();
            }
        }
    }
    //***************视频分享
    private void onVideoShare() {
        // Needs network, and pauses playback first. If the ".mp4" for the current message time
        // exists it is handed to IntentLauncher; otherwise a download starts, and because
        // isShareVideo is true the finished file is launched the same way.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            IoCtrl.toast(this, getString(R.string.net_work_err));
            return;
        }
        if (newsPlayVideoView.isPlaying()){
            videoPlayAndStop();
        }
        String videoPath = AppletLauncher.ImageSaver.getStoragePath(this, did);
        shareVideoUrl = videoPath+"_CLOUD_"+NewsBean.timePlayVideo+".mp4";
        File cloudFile = new File(shareVideoUrl);
        if (cloudFile.exists()) {
            IntentLauncher.launch(this, shareVideoUrl);
        }else {
            onVideoDownload();
        }
    }

    /**
     * Counts list entries whose check flag is 1.
     */
    private int delectCount(){
        int count = 0;
        for (NewsBean newsBean: newsList){
            if (newsBean.getIsCheckOrVisi() == 1){
                count = count + 1;
            }
        }
        return count;
    }

    /**
     * Writes the same flag value to every entry of the shared list.
     */
    private void onNewsFlagVisible(int isVisible){
        for (NewsBean newsBean : newsList){
            newsBean.setIsCheckOrVisi(isVisible);
        }
    }
    //声音开关
    private void onVideoVoiceStatus(){
        // Flips the sound state and keeps the icon in step; initVideoView sets the sound back on
        // for each new clip.
        isVoiceIsOpen = !isVoiceIsOpen;
        newsPlayVideoView.setMute(!isVoiceIsOpen);
        if (isVoiceIsOpen){
            newVolumeIV.setImageResource(R.mipmap.ic_news_voice);
        }else {
            newVolumeIV.setImageResource(R.mipmap.ic_news_voice_mute);
        }
    }
    /**
     *   1 云存未激活分享提示，   2 分享提示（可勾选不再提示），   3 云存未激活下载提示
     * */
    private void onDialogDownloadAndShare(int type){
        // Type 1 and type 3 show a message with a confirm text and the right button; type 2 shows
        // a message with the check box and no right button. Any other type shows an empty message.
        String message = "";
        String leftString = "";
        boolean checked = false;
        boolean isRightVisible = false;
        //显示分享提示
        if (type == 1){
            message = getString(R.string.video_share_hint1);
            leftString = getString(R.string.ac_delete_result_sure);
            isRightVisible = true;
        }else if (type == 2){
            message = getString(R.string.video_share_hint2);
            checked = true;
            isRightVisible = false;
        }else if (type == 3){
            message = getString(R.string.video_download_hint);
            leftString = getString(R.string.ac_delete_result_sure);
            isRightVisible = true;
        }
        // The dialog is created once and kept until onDestroy, so its checked state and buttons
        // come from the latest show call.
        if (dialogMesg == null){
            dialogMesg = new MessageDialog();
        }
        dialogMesg.show(this, getString(R.string.dialog_hint),message, leftString,checked,isRightVisible,
                v -> dialogMesg.dismiss(),
                v -> {
                    // Only type 2 acts on the right-hand callback: a ticked box saves the
                    // preference, then the share starts. Every other type just dismisses.
                    if (type == 2){
                        if (dialogMesg.getChecked()){
                            Prefs.putBoolean(VIDEO_SHARE_DIALOG,true);
                        }
                        onVideoShare();
                    }
                    dialogMesg.dismiss();
                });
    }

    /**
     * Runs on the main thread for each posted clip, from playLastVideo, playNextVideo or the list,
     * and restarts playback with the event's URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsPlayVideo(Opera.NewsPlayVideo playVideo) {
        LogUtil.log("切换播放视频url");
        did = playVideo.getDid();
        msgId = playVideo.getMsgId();
        videoUrl = playVideo.getUrl();
        initVideoView(videoUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRealCloudDownloadRunningDialog(Opera.RealCloudDownloadRunningDialog result) {
        LogUtil.log("视频下载完成");
        if (cloudDownloadRunningDialog != null) {
            //关闭弹窗
            cloudDownloadRunningDialog.dismissDialog();
            cloudDownloadRunningDialog = null;
        }
        // Skips the follow-up dialog or launch if the activity has already been destroyed.
        if (!isDestroyed()) {
            // isShareVideo, set by the share or download button, decides between opening the file
            // and showing the result dialog; a failed share download shows the failure dialog.
            if (isShareVideo && result.isOK()){
                IntentLauncher.launch(this, shareVideoUrl);
            }else {
                if (result.isOK()) {
                    new CloudResultDialog(this, 0);
                }else {
                    new CloudResultDialog(this, 1);
                }
            }
        }
    }

    /**
     * Result type 0 sets the local cloudstatus to "0", so later checks stop treating the camera as
     * limited, and hides the status icon and activate overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsSelect(Opera.NotifyPaymentResults  result) {
        if (result.getType() == 0){
            if (cameraMate != null) {
                cameraMate.cloudstatus = "0";
            }
            cloudStatusIv.setVisibility(View.GONE);
            newsActivateLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Resets the player and clears the current message time, so previous/next find no current clip
     * until a new one is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsPlay(Opera.NewsInitVideoPlay play) {
        initvideoPlay();
        NewsBean.timePlayVideo = "";
    }
    /**
     * The bus's show flag chooses between the title bar and the select bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsPlay(Opera.MainBottom bottom) {
        if (bottom.getShow()){
            newsTitleLayout.setVisibility(View.VISIBLE);
            newsSelectLayout.setVisibility(View.GONE);
        }else {
            newsTitleLayout.setVisibility(View.GONE);
            newsSelectLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 请求指定日期的消息信息
     */
    private void onMsgWithEtype(){
        // Builds the JSON body for the message list of one device and date, 10 messages per page.
        // The reply is posted to mHandler as REQ_WITH_ETYPE.
        Map map = new HashMap();
        // userId is passed through CryptoUtil.encode, and so is msgId in onMessageVideoUrl.
        map.put("userId", CryptoUtil.encode(OWN.own().getUserID()+""));
        map.put("etypes", etypes);
        map.put("dids", did);
        map.put("msgDate", currentDate);
        map.put("count", "10");
        map.put("page", page+"");
        Gson gson = new Gson();
        String data = gson.toJson(map);
        AsyncRequestTask task = new AsyncRequestTask(mHandler ,REQ_WITH_ETYPE,1);
        String url = Power.Url.MESSAGE_WITH_ETYPE;
        task.execute(url,data);
    }

    /**
     * 请求某消息视频的播放url
     */
    private void onMessageVideoUrl(){
        // Sends a POST for one message's video URL; the target URL is passed in the header map.
        // The reply arrives in mHandler as REQ_MESSAGEe_VIDEO.
        Map map = new HashMap();
        map.put("userId", CryptoUtil.encode(OWN.own().getUserID()+""));
        map.put("msgId", CryptoUtil.encode(msgId));
        map.put("platform", "ANDROID");
        map.put("msgDate", currentDate);
        map.put("msgTime", msgTime);
        // The endpoint goes under the "url" key of the header map, which is passed to HttpPostTask
        // together with the form map.
        Map<String, String> header = new HashMap();
        header.put("url", Power.Url.PUSH_MESSAGE_VIDEOURL);
        new HttpPostTask(mHandler ,REQ_MESSAGEe_VIDEO).execute(header,map);
    }
    /**
     * 获取每月有消息的日期
     */
    private void onMonthFlage(){
        // Same body as onMsgWithEtype without count or page; the reply is posted to mHandler as
        // REQ_MONTH_FLAGS.
        Map map = new HashMap();
        map.put("userId", CryptoUtil.encode(OWN.own().getUserID()+""));
        map.put("etypes", etypes);
        map.put("dids", did);
        map.put("msgDate", currentDate);
        Gson gson = new Gson();
        String data = gson.toJson(map);
        AsyncRequestTask task = new AsyncRequestTask(mHandler ,REQ_MONTH_FLAGS,1);
        String url = Power.Url.MESSAGE_MONTH_FLAGS;
        task.execute(url,data);
    }
    //*************屏幕方向旋转*****************
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-reads screen metrics because width and height swap. Landscape hides the system bars,
        // makes the window full screen and fills it with the player; portrait restores the bars
        // and the 16:9 portrait sizing.
        super.onConfigurationChanged(newConfig);
        if (isDestroyed()) {
            return;
        }
        DisplayUtils.screen.init(this);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横向
            onSystemBar(false);
            fullScreen(true);
            countPlayVideoLandscapeView();
        } else {
            // 竖向
            onSystemBar(true);
            fullScreen(false);
            countPlayVideoscapeView();
        }
    }
    //横屏后计算 播放器窗口的大小
    private void countPlayVideoLandscapeView(){
        // The frame fills the whole landscape screen, and the player inside it is 16:9 of the
        // screen width; for example, 2340 px wide gives 2340 * 9 / 16 = 1316 px.
        DisplayMetrics metrics = DisplayUtils.screen.metrics(this);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        FrameLayout.LayoutParams videoFrameLayoutLP = (FrameLayout.LayoutParams) videoFrameLayout.getLayoutParams();
        videoFrameLayoutLP.topMargin = 0;
        videoFrameLayoutLP.width =  screenWidth;
        videoFrameLayoutLP.height = screenHeight;
        videoFrameLayout.setLayoutParams(videoFrameLayoutLP);

        LinearLayout.LayoutParams newsCloudLayout_lp = (LinearLayout.LayoutParams) newsCloudLayout.getLayoutParams();
        newsCloudLayout_lp.topMargin = DensityUtil.dpToPx(this, 23.0F);
        newsCloudLayout_lp.bottomMargin = DensityUtil.dpToPx(this, 20.0F);
        newsCloudLayout.setLayoutParams(newsCloudLayout_lp);

        FrameLayout.LayoutParams newsPlayVideoView_lp = (FrameLayout.LayoutParams) newsPlayVideoView.getLayoutParams();
        int playViewHeight_c = screenWidth * 9 / 16 ;
        newsPlayVideoView_lp.height = playViewHeight_c;
        newsPlayVideoView.setLayoutParams(newsPlayVideoView_lp);

        newsTitleLayout.bringToFront();
        newsTitleLayout.setBackgroundResource(R.mipmap.real_top_bg);
        seekBarLayout.setBackgroundResource(R.mipmap.real_bt_bg);

        newsPlayBackIv.setImageResource(R.mipmap.back_work);
        newsTitleTv.setTextColor(getResources().getColor(R.color.white));
        // Download, share, delete, cloud-buy and full-screen controls are hidden in landscape and
        // shown again by countPlayVideoscapeView.
        newsCloudBuyLayout.setVisibility(View.GONE);
        fullScreenIv.setVisibility(View.GONE);
        newsDeleteIv.setVisibility(View.GONE);
        newsDownloadIv.setVisibility(View.GONE);
        newsShareIv.setVisibility(View.GONE);
        // Keeps the cloud-limited end screen black after rotation, the same as videoPlayEnd.
        if ( newsSeekBar.getProgress() == 200){
            newsPlayVideoView.setVisibility(View.GONE);
            videoFrameLayout.setBackgroundColor(getResources().getColor(R.color.coloc_000000));
        }
    }
    //竖屏后计算 播放器窗口的大小
    private void countPlayVideoscapeView(){
        // Places the frame 60 dp below the top with a 16:9 height, for example 1080 px wide gives
        // 607 px, and sizes the player to match.
        DisplayMetrics metrics = DisplayUtils.screen.metrics(this);
        int screenWidth = metrics.widthPixels;
        int playViewHeight = screenWidth * 9 / 16;
        FrameLayout.LayoutParams videoFrameLayoutLP = (FrameLayout.LayoutParams) videoFrameLayout.getLayoutParams();
        videoFrameLayoutLP.topMargin = DensityUtil.dpToPx(this, 60.0F);
        videoFrameLayoutLP.width =  screenWidth;
        videoFrameLayoutLP.height = playViewHeight;
        videoFrameLayout.setLayoutParams(videoFrameLayoutLP);

        LinearLayout.LayoutParams newsCloudLayout_lp = (LinearLayout.LayoutParams) newsCloudLayout.getLayoutParams();
        newsCloudLayout_lp.topMargin = DensityUtil.dpToPx(this, 10.0F);
        newsCloudLayout_lp.bottomMargin = DensityUtil.dpToPx(this, 8.0F);
        newsCloudLayout.setLayoutParams(newsCloudLayout_lp);

        FrameLayout.LayoutParams newsPlayVideoView_lp = (FrameLayout.LayoutParams) newsPlayVideoView.getLayoutParams();
        newsPlayVideoView_lp.height = playViewHeight;
        newsPlayVideoView.setLayoutParams(newsPlayVideoView_lp);

        newsTitleLayout.setBackground(null);
        seekBarLayout.setBackground(null);
        newsPlayBackIv.setImageResource(R.mipmap.add_dev_back);
        newsTitleTv.setTextColor(getResources().getColor(R.color.default_text));
        // Shows the cloud-buy row again unless the GGGGUtil type check with an empty url applies,
        // as in initView.
        if (cameraMate != null && GGGGUtil.isGGGGType(cameraMate.dev_type)  && cameraMate.url.isEmpty()){
            newsCloudBuyLayout.setVisibility(View.GONE);
        }else {
            newsCloudBuyLayout.setVisibility(View.VISIBLE);
        }

        fullScreenIv.setVisibility(View.VISIBLE);
        newsDeleteIv.setVisibility(View.VISIBLE);
        newsDownloadIv.setVisibility(View.VISIBLE);
        newsShareIv.setVisibility(View.VISIBLE);
        newsPlayVideoView.setVisibility(View.VISIBLE);
    }
    //点击屏幕显示和隐藏标题
    private void showOrHideMenu() {
        // Only in landscape does a tap toggle the title and seek bars together; in portrait they
        // stay visible.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            if (newsTitleLayout.getVisibility() == View.GONE){
                newsTitleLayout.setVisibility(View.VISIBLE);
                seekBarLayout.setVisibility(View.VISIBLE);
            }else {
                newsTitleLayout.setVisibility(View.GONE);
                seekBarLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * True restores the normal system UI; false sets the sticky immersive flags so the status and
     * navigation bars stay hidden until swiped in.
     */
    private void onSystemBar(boolean isVisibility) {
        View decorView = getWindow().getDecorView();
        if (isVisibility){
            //显示状态栏和导航栏
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }else {
            //5894，进入沉浸式全屏模式
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
    /**
     * Adds or clears the full-screen and no-limits window flags together, so the player can draw
     * under the system bar areas in landscape.
     */
    private void fullScreen(boolean enable) {
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        if (enable) {
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Pausing through videoPlayAndStop also stops the progress timer, so no ticks run while the
     * screen is in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (newsPlayVideoView.isPlaying()){
            videoPlayAndStop();
        }
    }

    /**
     * Only REQ_MESSAGEe_VIDEO replies with a body are handled; messages with any other what value
     * pass through the switch with no action.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object response = msg.obj;
            switch (msg.what){
                case REQ_MESSAGEe_VIDEO:
                    if (response != null){
                        LogUtil.log("消息单个详情回调obj = " + response);
                        dealMessageVideoResp(response.toString());
                    }
                    break;
            }
        }
    };

    /**
     * Called on each timer tick. Maps the player position onto the bar at 10 ms per step and ends
     * early when a limit is passed.
     */
    private void setSeekBarProgress(){
        long position = newsPlayVideoView.getCurrentPosition();
        long duration = newsPlayVideoView.getDuration();
        videoDuration = duration;
        // Position 0 from the player falls back to the last seek target.
        if (position == 0){
            position = videoProgress;
        }
        // Bar updates and cutoffs wait until the player reports a positive duration; until then
        // only the time label changes.
        if(duration > 0){
            // pos is milliseconds / 10, so 2600 ms gives step 260.
            long pos = 1000L * position / 10000L;
            newsSeekBar.setProgress((int) pos);
            if(cameraMate != null) {
                // Step 260 is past 250 for cloudstatus "-1" or "-2", so playback pauses and the
                // end state runs.
                if(((cameraMate.cloudstatus.equals("-2")) || (cameraMate.cloudstatus.equals("-1"))) && pos > 250){
                    newsPlayVideoView.pause();
                    videoPlayEnd();
                    return;
                }
            }
            // Past step 1050, or 10500 ms, any device ends the clip.
            if(pos > 1050){
                newsPlayVideoView.pause();
                videoPlayEnd();
                return;
            }

        }
        newsStartTimeTV.setText(stringForTime(position));
    }

    //定时刷新播放进度条
    private void startVideoTime(){
        // Ticks every second after 100 ms and hops to the UI thread, since the TimerTask runs on
        // the Timer's own thread and views may only be touched on the main thread.
        try {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> updateProgress());
                }

                private void updateProgress() {
                    setSeekBarProgress();
                }
            };
            timer = new Timer();
            timer.schedule(timerTask, 100, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Countdown tick counter; dealMessageVideoResp reads it to show the no-video toast only after
     * the final request.
     */
    private int timeSecond = 0;
    //点击开始倒计时
    private void startCountdown() {
        // Ticks each second after a one-second delay, on the UI thread. Tick 3 asks for the URL
        // again; tick 10 stops the timer and makes the last request.
        timeSecond = 0;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> tickCountdown());
            }

            private void tickCountdown() {
                timeSecond++;
                if (timeSecond == 3) {
                    onMessageVideoUrl();
                }
                if (timeSecond == 10) {
                    //关闭定时
                    cancelVideoTimer();
                    //加载视频完成判定，无视频信息加载提示
                    onMessageVideoUrl();
                }
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 1000, 1000);
    }
    //关闭定时器
    private void cancelVideoTimer() {
        // Cancels the task and the timer and clears both fields, so a later start creates fresh
        // objects.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Parses the server JSON; only status "200" is acted on, and the data object is read as a
     * string map holding "videoUrl".
     */
    private void dealMessageVideoResp(String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        String status = jsonObject.get("status").toString();
        if ("200".equals(status)) {
            String data = jsonObject.get("data").toString();
            Map<String, String> map = JSON.parseObject(data, new TypeReference<HashMap<String, String>>() {});
            String url = map.get("videoUrl");
            // An empty URL counts as a final failure only after tick 10; earlier replies keep the
            // loading view up while the countdown continues.
            if (url == null || url.isEmpty()) {
                if(timeSecond == 10){
                    loadingLayout.setVisibility(View.GONE);
                    IoCtrl.toast(this, getString(R.string.news_video_hint));
                }
            } else {
                // A URL ends the countdown, hides the loading view, starts playback and resets the
                // list page to 1.
                loadingLayout.setVisibility(View.GONE);
                cancelVideoTimer();
                videoUrl = url;
                initVideoView(videoUrl);
                onNewsData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer, releases the player, dismisses the reused dialog and leaves the bus, in
        // that order.
        cancelVideoTimer();
        newsPlayVideoView.release();
        if (dialogMesg != null) {
            dialogMesg.dismiss();
            dialogMesg = null;
        }
        EventBus2.getInstance(this).unregister(this);
    }

    /**
     * Only calls the superclass; the cloud-purchase result is not read here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
