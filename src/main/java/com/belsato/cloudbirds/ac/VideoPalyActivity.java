/*
 * Plays one video from one of two saved video lists and lets the user step through that list,
 * pause, seek and switch between a portrait layout and a landscape layout. The intent's "from"
 * extra picks the list, SaveFM or SaveFMForReal, and the "postion" extra picks the entry.
 * initVideoView loads a VideoMate into the VideoView and listens for player states. A Handler loop
 * refreshes two seek bars and their time labels on the second while playing. Seek bars work on a
 * 0–1000 scale that mSeekListener and setProgress turn into milliseconds. Orientation changes swap
 * which overlay views are visible and resize the video to a 16:9 box worked out by onCountScreen.
 */
package com.belsato.cloudbirds.ac;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.fm.save.SaveFM;
import com.belsato.cloudbirds.fm.save.SaveFMForReal;
import com.belsato.cloudbirds.ui.other.BaseAC;
import com.belsato.own.box.AnimationHelper;
import com.belsato.own.box.AppState;
import com.belsato.own.box.DateUtil;
import com.belsato.own.box.DisplayUtil;
import com.belsato.own.box.IntentLauncher;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.ScreenUtil;
import com.belsato.own.md.mate.VideoMate;

import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Each control exists twice, once for portrait and once with a _land suffix for landscape, and
 * every state change updates both copies, so the hidden copy is already right after a rotation.
 */
public class VideoPalyActivity extends BaseAC implements View.OnClickListener {

    /**
     * Index of the current video in the list chosen by from; previous and next move it and clamp
     * it to the list bounds.
     */
    private int postion;
    /**
     * Either "main" or "real"; anything else leaves albumBean null on start, and previous and next
     * then read from SaveFM.
     */
    private String from;
    private VideoView video_view;
    private TextView tv_current_progress;
    private TextView tv_current_progress_land;
    private TextView tv_all_time;
    private TextView tv_all_time_land;
    private TextView tv_play_next;
    private TextView acVideoNextLand;
    private TextView tv_play_pre;
    private TextView acVideoPreviousLand;
    private TextView tv_play_pause;
    private TextView tv_play_pause1;
    private TextView ibtn_play_puase_center;
    private SeekBar seekbar_playback;
    private SeekBar seekbar_playback_land;
    private ImageButton ibtn_left;
    private ImageButton ibtn_right;
    private ImageButton ibtn_right_land;
    private TextView tv_recode_time_val;
    private TextView tv_recode_time_val_land;
    /**
     * True while the user holds a seek bar thumb; it stops both the Handler loop and setProgress
     * from overwriting the thumb.
     */
    private boolean mDragging;
    private RelativeLayout rl_b_menu;
    private RelativeLayout rl_menu;
    private RelativeLayout acVideoLayout;
    private ImageView acVideoFull;
    private RelativeLayout rl_title;
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private VideoMate albumBean;
    /**
     * The Handler message code for a progress refresh tick.
     */
    private final int SHOW_PROGRESS = 2;
    /**
     * The last duration the player reported when prepared, in ms; setProgress and the seek
     * listener use it when getDuration returns 0.
     */
    private long duration = 0;
    private LinearLayout top_land_ll;
    private ImageButton ibtn_left_land;
    private ImageButton ibtn_live_fs_land;
    private LinearLayout bt_land_ll;
    private LinearLayout center_land_ctr;
    /**
     * Set in onPause and cleared in onResume; while true, onConfigurationChanged leaves the layout
     * alone.
     */
    private boolean isBackground = false;
    /**
     * After onCountScreen these hold the 16:9 video box, not the raw screen size.
     */
    int screenWidth = 0;//屏幕宽度
    int screenHeight = 0;//屏幕高度
    /**
     * Flips on each landscape tap in showOrHideMenu; a rotation to landscape sets it back to
     * false.
     */
    private boolean flg_show_menu_title = false;
    private int nowOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Records in onPause whether the video was playing, so onResume knows whether to start it
     * again.
     */
    private boolean wPisPlay = false;
    private Uri mUri;
    /**
     * Playback position in ms to apply on the next STATE_PREPARED: 0 for a new or finished video,
     * or the last position dragged to.
     */
    private int positiontext = 0;
    /**
     * Set when playback completes so the next play press releases the player and starts fresh
     * instead of calling start on a finished player.
     */
    private boolean isPlayEnd = false;
    private boolean isSet;
    private BaseVideoView.OnStateChangeListener mStateListener;

    /**
     * Shared by the portrait and landscape seek bars. It maps the 0–1000 progress value to
     * milliseconds and seeks while the user drags.
     */
    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            // The message queued here is dropped again by removeMessages below, before it can run,
            // so no refresh tick moves the thumb while it is held.
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
            mDragging = true;
            mHandler.removeMessages(SHOW_PROGRESS);
        }

        // Example: duration 120000 ms and progress 250 give 120000 * 250 / 1000 = 30000 ms, and
        // both labels read "00:30". Changes made by setProgress arrive with fromuser false and are
        // ignored, so they cause no seek.
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (!fromuser) {
                return;
            }

            long newposition = (video_view.getDuration() * progress / 1000L);
            // Before the player has a duration, the value saved at STATE_PREPARED is used, so a
            // drag still maps to a real time.
            if (video_view.getDuration() == 0) {
                newposition = (duration * progress / 1000L);
            }
            // Kept so that a STATE_PREPARED that follows lands on the dragged position, and so
            // setProgress has a value while getCurrentPosition returns 0.
            positiontext = (int) newposition;
            video_view.seekTo(positiontext);
            if (tv_current_progress != null)
                tv_current_progress.setText(stringForTime(positiontext));
            if (tv_current_progress_land != null)
                tv_current_progress_land.setText(stringForTime(positiontext));
        }

        // Sets the thumb from the player's real position and restarts the refresh loop that
        // onStartTrackingTouch stopped.
        public void onStopTrackingTouch(SeekBar bar) {
            mDragging = false;
            setProgress();
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        }
    };

    /**
     * Picks the VideoMate named by the intent extras. If there is none it shows a dialog and
     * returns before bindElement, so every view field stays null; the null checks in onResume,
     * onPause, onConfigurationChanged and onDestroy rely on that.
     */
    @Override
    public void onCreate() {
        // The screen is kept on for the whole time this activity's window is shown.
        setContentView(R.layout.activity_video_paly);
        //不锁屏屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        postion = getIntent().getIntExtra("postion", 0);
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
        }
        if (!TextUtils.isEmpty(from)) {
            if (from.equals("main")) {
                albumBean = SaveFM.getVideoBean(postion);
            } else if (from.equals("real")) {
                albumBean = SaveFMForReal.getVideoBean(postion);
            }
        }
        if (albumBean == null) {
            IoCtrl.showSharedDialog(this, getString(R.string.vide_play_no_video));
            return;
        }
        bindElement();
    }

    /**
     * onCountScreen runs first so the size fields match the current display before any layout
     * work.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onCountScreen();
        isBackground = false;
        if (video_view == null) return;
        // On the first resume wPisPlay is still false, so only the thumbnail is set; after a
        // pause, playback resumes only if it was running, and the refresh loop is restarted
        // because the Handler stops rescheduling once playback stops.
        if (wPisPlay) {
            video_view.start();
            mHandler.sendEmptyMessage(SHOW_PROGRESS);
        } else {
            // albumBean cannot be null here, because video_view is only set once bindElement ran,
            // and bindElement only runs when albumBean was found.
            if (albumBean.getBitmap() != null) {
                BitmapDrawable bd = new BitmapDrawable(albumBean.getBitmap());
                video_view.setBackground(bd);
            }
        }
    }

    /**
     * Swaps the control set to fit the new orientation and resizes the video view; it does nothing
     * before bindElement has run or while the activity is in the background.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (acVideoLayout == null) return;
        if (isBackground) return;
        // Must be set before onCountScreen below, which works out the 16:9 box from
        // nowOrientation.
        nowOrientation = newConfig.orientation;
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏

            // Resetting the flag makes the first landscape tap take the branch of showOrHideMenu
            // that hides center_land_ctr.
            flg_show_menu_title = false;
            ibtn_left.setImageResource(R.mipmap.ibtn_back_white);
            onSystemBar(false);
            fullScreen(true);
            onCountScreen();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
            layoutParams.topMargin = 0;
            rl_title.setLayoutParams(layoutParams);
            acVideoFull.setVisibility(View.GONE);
            rl_title.setVisibility(View.GONE);
            rl_menu.setVisibility(View.GONE);
            rl_b_menu.setVisibility(View.GONE);
            center_land_ctr.setVisibility(View.VISIBLE);
            tv_current_progress.setTextColor(getResources().getColor(R.color.white));
            tv_current_progress_land.setTextColor(getResources().getColor(R.color.white));
            tv_all_time.setTextColor(getResources().getColor(R.color.white));
            tv_all_time_land.setTextColor(getResources().getColor(R.color.white));
            rl_title.setBackgroundColor(getResources().getColor(R.color.half_translate_70));
            tv_recode_time_val.setTextColor(getResources().getColor(R.color.white));
            tv_recode_time_val_land.setTextColor(getResources().getColor(R.color.white));
            rl_title.setVisibility(View.GONE);
            top_land_ll.setVisibility(View.VISIBLE);
            bt_land_ll.setVisibility(View.VISIBLE);
            ibtn_live_fs_land.setVisibility(View.VISIBLE);

            // The video is centred, and its width grows by the navigation bar height when there is
            // one. Example: a 1920 px box with a 130 px bar gives a width of 2050 and the height
            // of the box.
            int bar = ScreenUtil.getNavigationBarHeight(this);
            RelativeLayout.LayoutParams sf = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            if (bar > 0) {//有虚拟栏,留出虚拟栏位置
                sf.width = screenWidth + bar;
                sf.height = screenHeight;
                LogUtil2.debug("----有虚拟导航,width:" + sf.width + ",height:" + sf.height);
                sf.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                sf.width = screenWidth;
                sf.height = screenHeight;
                sf.addRule(RelativeLayout.CENTER_IN_PARENT);
                LogUtil2.debug("----无虚拟导航,width:" + sf.width + ",height:" + sf.height);
            }

            video_view.setLayoutParams(sf);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            ibtn_left.setImageResource(R.mipmap.ibtn_back_white);
            onSystemBar(true);
            fullScreen(false);
            onCountScreen();
            tv_current_progress.setTextColor(getResources().getColor(R.color.white));
            tv_current_progress_land.setTextColor(getResources().getColor(R.color.white));
            tv_all_time.setTextColor(getResources().getColor(R.color.white));
            tv_all_time_land.setTextColor(getResources().getColor(R.color.white));
            tv_recode_time_val.setTextColor(getResources().getColor(R.color.white));
            tv_recode_time_val_land.setTextColor(getResources().getColor(R.color.white));
            rl_title.setVisibility(View.VISIBLE);
            acVideoFull.setVisibility(View.VISIBLE);
            rl_menu.setVisibility(View.VISIBLE);
            rl_b_menu.setVisibility(View.VISIBLE);
            tv_play_pause1.setVisibility(View.GONE);
            center_land_ctr.setVisibility(View.GONE);
            bt_land_ll.setVisibility(View.GONE);
            ibtn_live_fs_land.setVisibility(View.GONE);

            // In portrait the video takes the full-width 16:9 box, for example 1080 x 607 on a
            // 1080 px wide screen.
            RelativeLayout.LayoutParams sf = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            sf.addRule(RelativeLayout.CENTER_IN_PARENT);
            sf.width = screenWidth;
            sf.height = screenHeight;
            sf.addRule(RelativeLayout.CENTER_IN_PARENT);
            video_view.setLayoutParams(sf);
            rl_title.setVisibility(View.VISIBLE);
            top_land_ll.setVisibility(View.GONE);
        }

    }


    /**
     * In portrait it leaves the activity. In landscape it only requests portrait and hides the
     * landscape overlays, and the layout then follows the orientation change.
     */
    @Override
    public void onBackPressed() {
        if (nowOrientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
        } else {
            onSystemBar(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            top_land_ll.setVisibility(View.GONE);
            center_land_ctr.setVisibility(View.GONE);
            bt_land_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the playing state before pausing, since isPlaying would report false by the time
     * onResume reads it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isBackground = true;
        if (video_view == null) return;
        if (video_view.isPlaying()) {
            wPisPlay = true;
        } else {
            wPisPlay = false;
        }
        video_view.pause();
    }

    /**
     * Handles every clickable control; several ids map to the same case so the portrait and
     * landscape twins act the same.
     */
    @Override
    public void onClick(View v) {
        tv_play_pre.setOnClickListener(this);
        tv_play_next.setOnClickListener(this);
        tv_play_pause.setOnClickListener(this);
        switch (v.getId()) {
            // isSet is only written here. The actual layout switch comes from the orientation
            // change that setRequestedOrientation causes.
            case R.id.acVideoFull:
                isSet = true;
                onSystemBar(false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.acVideoPreviousLand:
            case R.id.tv_play_pre:
                // Moving below the first entry puts postion back to 0 and shows a dialog, without
                // reloading the current video.
                this.postion = this.postion - 1;
                if (this.postion < 0) {
                    this.postion = 0;
                    IoCtrl.showSharedDialog(this, getString(R.string.is_first_one));
                    return;
                }
                // The bean comes from SaveFM unless from is "real", the same rule onCreate used,
                // so stepping stays within one list.
                VideoMate beanPre = SaveFM.getVideoBean(this.postion);
                if (from.equals("real")) {
                    beanPre = SaveFMForReal.getVideoBean(this.postion);
                }
                if (beanPre == null) {
                    IoCtrl.showSharedDialog(this, getString(R.string.vide_play_no_video));
                    return;
                }
                // Controls show the pause state right away, because initVideoView starts playback
                // at once.
                tv_play_pause.setText(R.string.pause);
                AppState.setTextDrawable(this, tv_play_pause, R.mipmap.play_recode_pause);
                tv_play_pause1.setBackgroundResource(R.mipmap.play_recode_pause_land);
                AppState.setTextDrawable(this, ibtn_play_puase_center, R.mipmap.play_recode_pause);
                ibtn_play_puase_center.setText(R.string.pause);
                // Zeroed so that the new video's STATE_PREPARED seeks to its start rather than to
                // a spot dragged to in the old one.
                positiontext = 0;
                initVideoView(beanPre);
                break;
            case R.id.acVideoNextLand:
            case R.id.tv_play_next:
                this.postion++;
                int size = SaveFM.getVideoListSize();
                if (from.equals("real")) {
                    size = SaveFMForReal.getVideoListSize();
                }
                // Going past the end sets postion back to the last index (size - 1) and shows a
                // dialog instead of loading a video.
                if (this.postion >= size) {
                    this.postion = size - 1;//最后一个
                    IoCtrl.showSharedDialog(this, getString(R.string.video_play_lase_on));
                    return;
                }
                VideoMate beanNext = SaveFM.getVideoBean(postion);
                if (from.equals("real")) {
                    beanNext = SaveFMForReal.getVideoBean(this.postion);
                }
                if (beanNext == null) {
                    IoCtrl.showSharedDialog(this, getString(R.string.vide_play_no_video));
                    return;
                }
                tv_play_pause.setText(R.string.pause);
                AppState.setTextDrawable(this, tv_play_pause, R.mipmap.play_recode_pause);
                tv_play_pause1.setBackgroundResource(R.mipmap.play_recode_pause_land);
                AppState.setTextDrawable(this, ibtn_play_puase_center, R.mipmap.play_recode_pause);
                ibtn_play_puase_center.setText(R.string.pause);
                positiontext = 0;
                initVideoView(beanNext);
                break;
            case R.id.ibtn_left:
            case R.id.ibtn_live_fs_land:
            case R.id.ibtn_left_land:
                onBackPressed();
                break;
            case R.id.ibtn_play_puase_center:
            case R.id.tv_play_pause1:
            case R.id.tv_play_pause:
                // Toggles playback and mirrors the new state on all three play/pause controls.
                if (video_view.isPlaying()) {
                    video_view.pause();
                    tv_play_pause.setText(R.string.play);
                    tv_play_pause1.setBackgroundResource(R.mipmap.play_recode_play_land);
                    AppState.setTextDrawable(this, tv_play_pause, R.mipmap.play_recode_play);
                    AppState.setTextDrawable(this, ibtn_play_puase_center, R.mipmap.play_recode_play);
                    ibtn_play_puase_center.setText(R.string.play);
                } else {
                    // After completion the finished player is released before start, so playback
                    // begins afresh; positiontext was zeroed on completion, so STATE_PREPARED
                    // seeks to 0.
                    if (isPlayEnd) {
                        isPlayEnd = false;
                        video_view.release();
                    }
                    video_view.start();
                    tv_play_pause.setText(R.string.pause);
                    tv_play_pause1.setBackgroundResource(R.mipmap.play_recode_pause_land);
                    AppState.setTextDrawable(this, tv_play_pause, R.mipmap.play_recode_pause);
                    AppState.setTextDrawable(this, ibtn_play_puase_center, R.mipmap.play_recode_pause);
                    ibtn_play_puase_center.setText(R.string.pause);
                }
                // Restarts the refresh loop; when pausing, the tick runs once, sees isPlaying
                // false and does not reschedule.
                mHandler.sendEmptyMessage(SHOW_PROGRESS);
                break;
            case R.id.ibtn_right:
            case R.id.ibtn_right_land:
                // Playback is paused before the current file's path is passed to IntentLauncher,
                // so the video does not keep running behind whatever that launches.
                if (video_view.isPlaying()) {
                    video_view.pause();
                    tv_play_pause.setText(R.string.play);
                    AppState.setTextDrawable(this, tv_play_pause, R.mipmap.play_recode_play);
                    tv_play_pause1.setBackgroundResource(R.mipmap.play_recode_play_land);
                    AppState.setTextDrawable(this, ibtn_play_puase_center, R.mipmap.play_recode_play);
                    ibtn_play_puase_center.setText(R.string.play);
                }
                if (albumBean != null) {
                    IntentLauncher.launch(this, albumBean.getPath());
                }
                break;
        }
    }

    /**
     * Looks up every view, wires the click and seek listeners, hides the landscape overlays and
     * finally loads albumBean; it must run after albumBean is set.
     */
    private void bindElement() {
        // The starting orientation is read from the current configuration, since the activity may
        // open in landscape.
        nowOrientation = getResources().getConfiguration().orientation;
        onCountScreen();
        acVideoLayout = findViewById(R.id.acVideoLayout);
        rl_b_menu = findViewById(R.id.rl_b_menu);
        acVideoFull = findViewById(R.id.acVideoFull);
        acVideoPreviousLand = findViewById(R.id.acVideoPreviousLand);
        acVideoNextLand = findViewById(R.id.acVideoNextLand);
        tv_play_pause1 = findViewById(R.id.tv_play_pause1);
        acVideoPreviousLand.setOnClickListener(this);
        acVideoNextLand.setOnClickListener(this);
        tv_play_pause1.setOnClickListener(this);

        rl_title = findViewById(R.id.rl_title);
        rl_menu = findViewById(R.id.rl_menu);
        ibtn_left = findViewById(R.id.ibtn_left);
        ibtn_right = findViewById(R.id.ibtn_right);
        ibtn_right_land = findViewById(R.id.ibtn_right_land);
        video_view = findViewById(R.id.video_view);
        tv_current_progress = findViewById(R.id.tv_current_progress);
        tv_current_progress_land = findViewById(R.id.tv_current_progress_land);
        tv_all_time = findViewById(R.id.tv_all_time);
        tv_all_time_land = findViewById(R.id.tv_all_time_land);
        tv_play_pre = findViewById(R.id.tv_play_pre);
        tv_play_next = findViewById(R.id.tv_play_next);
        tv_play_pause = findViewById(R.id.tv_play_pause);
        seekbar_playback = findViewById(R.id.seekbar_playback);
        seekbar_playback_land = findViewById(R.id.seekbar_playback_land);
        tv_recode_time_val = findViewById(R.id.tv_recode_time_val);
        tv_recode_time_val_land = findViewById(R.id.tv_recode_time_val_land);
        seekbar_playback.setOnSeekBarChangeListener(mSeekListener);
        seekbar_playback_land.setOnSeekBarChangeListener(mSeekListener);
        top_land_ll = findViewById(R.id.top_land_ll);
        ibtn_left_land = findViewById(R.id.ibtn_left_land);
        ibtn_play_puase_center = findViewById(R.id.ibtn_play_puase_center);
        ibtn_play_puase_center.setOnClickListener(this);
        center_land_ctr = findViewById(R.id.center_land_ctr);
        center_land_ctr.setVisibility(View.GONE);
        bt_land_ll = findViewById(R.id.bt_land_ll);
        bt_land_ll.setVisibility(View.GONE);
        ibtn_live_fs_land = findViewById(R.id.ibtn_live_fs_land);
        ibtn_live_fs_land.setOnClickListener(this);
        top_land_ll.setVisibility(View.GONE);
        acVideoFull.setOnClickListener(this);
        tv_play_pre.setOnClickListener(this);
        tv_play_next.setOnClickListener(this);
        tv_play_pause.setOnClickListener(this);
        ibtn_left.setOnClickListener(this);
        ibtn_right.setOnClickListener(this);
        ibtn_right_land.setOnClickListener(this);
        ibtn_left_land.setOnClickListener(this);
        // Returning false leaves the touch unconsumed, so the VideoView's own touch handling still
        // gets it; only ACTION_DOWN toggles the menus.
        video_view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showOrHideMenu();
            }
            return false;
        });
        initVideoView(albumBean);
    }

    private void onSystemBar(boolean ex) {
        if (ex) {
            getWindow().getDecorView();
        } else {
            getWindow().getDecorView();
        }
    }

    /**
     * FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen edges in landscape; clearing
     * it in portrait brings back the normal bounds.
     */
    private void fullScreen(boolean enable) {
        if (enable) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Turns the display metrics into a 16:9 video box for the current orientation. Zero metrics
     * keep the previous values.
     */
    private void onCountScreen() {
        DisplayMetrics sm = DisplayUtil.Companion.getDisplayMetrics(this);
        if (sm.widthPixels > 0) {
            this.screenWidth = sm.widthPixels;
        }
        if (sm.heightPixels > 0) {
            this.screenHeight = sm.heightPixels;
        }

        // Portrait: the sides are swapped if the metrics look like landscape, then the height is
        // taken from the width. Example: 1080 x 2340 gives 1080 x (1080 * 9 / 16) = 1080 x 607.
        if (nowOrientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            int width = this.screenWidth;
            int height = this.screenHeight;
            if (width > height) {
                this.screenHeight = width;
                this.screenWidth = height;
            }
            this.screenHeight = this.screenWidth * 9 / 16;
        } else {//横屏
            int width = this.screenWidth;
            int height = this.screenHeight;
            if (width < height) {
                this.screenHeight = width;
                this.screenWidth = height;
            }
            this.screenWidth = this.screenHeight / 9 * 16;
        }
    }

    /**
     * Makes albumItem the current video and starts it. A null argument changes nothing.
     */
    private void initVideoView(VideoMate albumItem) {
        if (albumItem != null) {
            albumBean = albumItem;
            // The thumbnail is stored on the bean, so later loads of the same entry and onResume
            // reuse it instead of extracting it again.
            if (albumItem.getBitmap() == null) {
                Bitmap bitmap = AppState.getVideoThumbnail(albumItem.getPath());
                albumItem.setBitmap(bitmap);
            }
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), albumItem.getBitmap());
            video_view.setBackground(bitmapDrawable);

            // The recording time is shown with "/" in place of "-" in both labels.
            tv_recode_time_val.setText(DateUtil.formatDateTime(new Date(albumItem.getTime())).replaceAll("-", "/"));
            tv_recode_time_val_land.setText(DateUtil.formatDateTime(new Date(albumItem.getTime())).replaceAll("-", "/"));
            isPlayEnd = false;
            // Release comes before setUrl so the previous video's player is torn down before the
            // new path is opened.
            video_view.release();
            video_view.setUrl(albumItem.getPath());
            video_view.start();
            // A 0–1000 scale, so progress is per mille of the duration no matter how long the
            // video is.
            seekbar_playback.setMax(1000);
            seekbar_playback_land.setMax(1000);
            // Each call to initVideoView replaces the previous listener on the same VideoView.
            if (mStateListener != null) video_view.removeOnStateChangeListener(mStateListener);
            video_view.addOnStateChangeListener(mStateListener = new BaseVideoView.OnStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {

                }

                @Override
                public void onPlayStateChanged(int playState) {
                    switch (playState) {
                        case VideoView.STATE_ERROR:
                            LogUtil2.info("---播放出错");
                            break;
                        case VideoView.STATE_BUFFERING:
                            LogUtil2.info("---缓冲中");
                            break;
                        case VideoView.STATE_PREPARING:
                            LogUtil2.info("---准备中");
                            break;
                        case VideoView.STATE_BUFFERED:
                            LogUtil2.info("---缓冲完成");
                            break;
                        case VideoView.STATE_PLAYING:
                            LogUtil2.info("---播放中");
                            break;
                        // On completion the bars are pinned to the end and the controls show play;
                        // isPlayEnd makes the next play press restart from 0.
                        case VideoView.STATE_PLAYBACK_COMPLETED:
                            LogUtil2.info("---播放完成");
                            positiontext = 0;
                            isPlayEnd = true;
                            tv_play_pause.setText(R.string.play);
                            tv_play_pause1.setBackgroundResource(R.mipmap.play_recode_play_land);
                            seekbar_playback.setProgress(1000);
                            seekbar_playback_land.setProgress(1000);
                            AppState.setTextDrawable(VideoPalyActivity.this, tv_play_pause, R.mipmap.play_recode_play);
                            AppState.setTextDrawable(VideoPalyActivity.this, ibtn_play_puase_center, R.mipmap.play_recode_play);
                            ibtn_play_puase_center.setText(R.string.play);
                            break;
                        // Once prepared, the player seeks to positiontext (0 for a fresh load),
                        // saves the duration as a fallback and starts the refresh loop.
                        case VideoView.STATE_PREPARED:
                            video_view.seekTo(positiontext);
                            duration = video_view.getDuration();
                            tv_all_time.setText(stringForTime(duration));
                            tv_all_time_land.setText(stringForTime(duration));
                            int position = (int) video_view.getCurrentPosition();
                            tv_current_progress.setText(stringForTime(position));
                            tv_current_progress_land.setText(stringForTime(position));
                            seekbar_playback.setProgress(0);
                            seekbar_playback_land.setProgress(0);
                            mHandler.sendEmptyMessage(SHOW_PROGRESS);
                            break;
                    }
                }
            });
        }
    }

    // Refreshes the progress once per second while playing
    private final Handler mHandler = new Handler() {
        // Reschedules itself only while playing and not dragging, so the loop stops by itself and
        // has to be restarted with sendEmptyMessage. The delay aligns the ticks to whole seconds:
        // at pos 12345 ms it waits 1000 - 345 = 655 ms, so the next tick falls at 13000.
        @Override
        public void handleMessage(Message msg) {
            if (!mDragging && video_view.isPlaying()) {
                int pos = setProgress();
                msg = obtainMessage(SHOW_PROGRESS);
                sendMessageDelayed(msg, 1000 - (pos % 1000));
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Moves both seek bars and all time labels to the player's position and returns that position
     * in ms; it returns 0 and changes nothing while the user drags or before the views exist.
     */
    private int setProgress() {
        if (video_view == null || mDragging) {
            return 0;
        }
        int position = (int) video_view.getCurrentPosition();
        int duration = (int) video_view.getDuration();
        // fall back to the last known values when the player reports none
        if (position == 0) {
            position = positiontext;
        }
        if (duration == 0) {
            duration = (int) this.duration;
        }
        if (seekbar_playback != null) {
            if (duration > 0) {
                // The long multiplication keeps 1000 * position in range; as an int it would
                // overflow once position passed about 2147483 ms. Example: 30000 of 120000 ms
                // gives 250.
                long pos = 1000L * position / duration;
                seekbar_playback.setProgress((int) pos);
            }
            video_view.getBufferedPercentage();
        }
        if (seekbar_playback_land != null) {
            if (duration > 0) {
                long pos = 1000L * position / duration;
                seekbar_playback_land.setProgress((int) pos);
            }
            video_view.getBufferedPercentage();
        }

        if (tv_all_time != null) {
            tv_all_time.setText(stringForTime(duration));
        }
        if (tv_all_time_land != null) {
            tv_all_time_land.setText(stringForTime(duration));
        }
        if (tv_current_progress != null) {
            tv_current_progress.setText(stringForTime(position));
        }
        if (tv_current_progress_land != null) {
            tv_current_progress_land.setText(stringForTime(position));
        }
        return position;
    }

    /**
     * Formats milliseconds as mm:ss, or h:mm:ss once there is a full hour. Example: 3725000 ms
     * gives 3725 s, 1 h 2 min 5 s, so "1:02:05"; 65000 ms gives "01:05". A new builder is made on
     * each call, so earlier results stay as they were.
     */
    private String stringForTime(long timeMs) {
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * In landscape each tap flips flg_show_menu_title and slides the top and bottom overlays, with
     * center_land_ctr visible only after a flip to false. In portrait a tap only makes the menu
     * and title visible and never hides them.
     */
    private void showOrHideMenu() {
        if (nowOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (flg_show_menu_title) {
                flg_show_menu_title = false;
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_1_to_0);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                AnimationHelper.slide(top_land_ll, true, true, 500, 500);
                AnimationHelper.slide(bt_land_ll, true, false, 500, 500);
                center_land_ctr.setVisibility(View.VISIBLE);
            } else {
                flg_show_menu_title = true;
                AnimationUtils.loadAnimation(this, R.anim.anim_alpha_0_to_1);
                AnimationHelper.slide(top_land_ll, false, true, 500, 500);
                AnimationHelper.slide(bt_land_ll, false, false, 500, 500);
                center_land_ctr.setVisibility(View.GONE);
            }
        } else {
                rl_menu.setVisibility(View.VISIBLE);
                rl_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The guard covers the case where onCreate returned before bindElement, which leaves
     * video_view null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (video_view != null)
            video_view.release();
    }
}
