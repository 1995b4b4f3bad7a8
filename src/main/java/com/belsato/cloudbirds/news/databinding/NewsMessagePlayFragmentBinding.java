/*
 * Wraps the view tree of the news_message_play_fragment layout, giving typed final references to
 * its named views and to the bindings of its included layouts. Callers either inflate the layout
 * through one of the two inflate methods or pass an already inflated tree to bind; both routes end
 * in bind, which looks up every required id in a fixed order and only then hands the results to
 * the private constructor. If any id is absent, bind stops at the first one and throws a
 * NullPointerException naming it, so a partly filled instance is never built. The root must be a
 * LinearLayout, and getRoot returns that same object, which is also exposed as llBgLayout.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.AiAlarmOrderHintBinding;
import com.belsato.cloudbirds.base.databinding.PushAlAlarmHintBinding;
import com.belsato.cloudbirds.news.R;
import com.m3u8.player.M3u8PlayerView;
import com.ixroto.base.view.CroppedImageView;
import com.ixroto.base.view.RefreshLayout;

/**
 * Every field is final and set once in the constructor, so an instance never changes which views
 * it points to; getting references to a different tree means calling bind again on that tree.
 */
public final class NewsMessagePlayFragmentBinding implements ViewBinding {
    /**
     * The top of the tree as passed to bind, cast to LinearLayout there; getRoot returns it and
     * llBgLayout holds the same object, so changes made through either name act on one view.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under R.id.avv_player and typed M3u8PlayerView; findChildViewById returns a generic
     * type that is cast at the call site in bind, so a view of another class under that id throws
     * ClassCastException during bind rather than being stored.
     */
    @NonNull
    public final M3u8PlayerView avvPlayer;

    /**
     * Like every view field here, this is required: if the layout lacks its id, bind throws
     * instead of leaving the field null, so code reading it needs no null check.
     */
    @NonNull
    public final ConstraintLayout clPlayLayout;

    @NonNull
    public final FrameLayout flAdLayout;

    @NonNull
    public final FrameLayout flBuyAiMessage;

    @NonNull
    public final FrameLayout flBuyCloudStorage;

    @NonNull
    public final FrameLayout flEventFragment;

    @NonNull
    public final FrameLayout flNewsFragment;

    @NonNull
    public final FrameLayout frPlayerLayout;

    /**
     * This field and the next seven, through iTabBar, hold binding objects for included layouts
     * rather than views; bind finds each include's root by id and passes it to that binding
     * class's own bind, so the views inside an include are reached through the nested object, not
     * through fields here.
     */
    @NonNull
    public final NewsAiAlarmAdLayoutBinding iAiAlarmAdLayout;

    @NonNull
    public final NewsAiAlarmUpdateLayoutBinding iAiAlarmUpdateLayout;

    /**
     * AiAlarmOrderHintBinding, like PushAlAlarmHintBinding below, is imported from the
     * com.belsato.cloudbirds.base.databinding package, while the other nested bindings share this
     * package; in both cases the include's root must still sit under this layout's tree for bind
     * to find it.
     */
    @NonNull
    public final AiAlarmOrderHintBinding iAlarmOrderLayout;

    @NonNull
    public final NewsBottomCloudOrderAdBinding iBottomCloudOrderAdLayout;

    @NonNull
    public final NewsImgMessageUpgradeBinding iImgMessageUpgrade;

    @NonNull
    public final NewsMessageAlarmSecurityOrderBinding iNewsAlarmSecurityOrder;

    @NonNull
    public final PushAlAlarmHintBinding iPushAlAlarm;

    @NonNull
    public final NewsTabBarLayoutBinding iTabBar;

    /**
     * The ImageView-typed fields from here to ivVoice, all except ivMsgImg, accept any ImageView
     * subclass, such as ImageButton, found under their ids; a view outside that hierarchy fails
     * the cast in bind.
     */
    @NonNull
    public final ImageView icLastMsg;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivDel;

    @NonNull
    public final ImageView ivDownload;

    @NonNull
    public final ImageView ivHp;

    @NonNull
    public final ImageView ivHpBack;

    /**
     * Typed CroppedImageView rather than ImageView, so callers can use that class's own methods
     * without a cast; the lookup in bind enforces the type, and a plain ImageView under this id
     * throws ClassCastException there.
     */
    @NonNull
    public final CroppedImageView ivMsgImg;

    @NonNull
    public final ImageView ivNextMsg;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final ImageView ivStartPause;

    @NonNull
    public final ImageView ivVoice;

    /**
     * The LinearLayout-typed fields accept any LinearLayout subclass placed under their ids; a
     * different ViewGroup under one of these ids makes the cast in bind fail.
     */
    @NonNull
    public final LinearLayout llAiAlarmOrder;

    @NonNull
    public final LinearLayout llAiBuyLayout;

    @NonNull
    public final LinearLayout llAiContent;

    @NonNull
    public final LinearLayout llAlarmAiLayout;

    /**
     * Not found by id: bind assigns the root view itself, so this field and getRoot() return one
     * object. A lookup would not work here, because findChildViewById searches only the views
     * beneath the root and never matches the root's own id.
     */
    @NonNull
    public final LinearLayout llBgLayout;

    @NonNull
    public final LinearLayout llBottomLayout;

    @NonNull
    public final LinearLayout llBuysLayout;

    @NonNull
    public final LinearLayout llCloudBuyLayout;

    @NonNull
    public final LinearLayout llCloudOrderLayout;

    /**
     * Declared FrameLayout despite sharing the ll prefix with the LinearLayout fields, as is
     * llImageLayout below; casting either of them to LinearLayout throws.
     */
    @NonNull
    public final FrameLayout llErrorLayout;

    @NonNull
    public final LinearLayout llHpTitleLayout;

    @NonNull
    public final FrameLayout llImageLayout;

    @NonNull
    public final LinearLayout llJumpPlaybackLayout;

    @NonNull
    public final LinearLayout llNoVideoLayout;

    @NonNull
    public final LinearLayout llPopupDate;

    @NonNull
    public final LinearLayout llSeekBarLayout;

    /**
     * Taken from androidx.core and found by id like the rest.
     */
    @NonNull
    public final NestedScrollView nlScrollView;

    /**
     * RefreshLayout is imported from com.ixroto.base.view; bind checks only that a view of this
     * type exists under R.id.rl_refresh_layout.
     */
    @NonNull
    public final RefreshLayout rlRefreshLayout;

    @NonNull
    public final RelativeLayout rlTitleLayout;

    /**
     * Its id constant, R.id.seekBar_normal, keeps mixed case, as does R.id.ll_seekBar_layout, so
     * the layout's ids must match that spelling exactly for the lookups in bind to succeed.
     */
    @NonNull
    public final SeekBar seekBarNormal;

    /**
     * The TextView fields from here to tvVipTip also accept subclasses such as Button or EditText,
     * since those extend TextView; the declared type limits what callers can use without a cast.
     */
    @NonNull
    public final TextView tvAiHint;

    @NonNull
    public final TextView tvAiTitle;

    @NonNull
    public final TextView tvAlarm;

    @NonNull
    public final TextView tvAlarmAdTitle;

    @NonNull
    public final TextView tvAlarmAiBuy;

    @NonNull
    public final TextView tvAlarmContent;

    /**
     * Bound from R.id.tv_alarm_enent; the field follows that id as spelled, so renaming it means
     * changing the layout id, this field, the constructor parameter and the lookup in bind
     * together.
     */
    @NonNull
    public final TextView tvAlarmEnent;

    @NonNull
    public final TextView tvBuy;

    @NonNull
    public final TextView tvBuyAiAlarm;

    @NonNull
    public final TextView tvBuyAiState;

    @NonNull
    public final TextView tvBuyCloudState;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvCloudHint;

    @NonNull
    public final TextView tvContext;

    @NonNull
    public final TextView tvCurrTimeEnd;

    @NonNull
    public final TextView tvCurrTimeNormal;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvErrorCrash;

    @NonNull
    public final TextView tvJumpPlayback;

    @NonNull
    public final TextView tvJumpReplay;

    @NonNull
    public final TextView tvNewsAlarmTitle;

    @NonNull
    public final TextView tvNoAuthCheckPlayback;

    @NonNull
    public final TextView tvOffline;

    @NonNull
    public final TextView tvOrderBuy;

    @NonNull
    public final TextView tvOrderMsg;

    @NonNull
    public final TextView tvRePlay;

    @NonNull
    public final TextView tvSelectAll;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUpload;

    @NonNull
    public final TextView tvVipTip;

    /**
     * Private, so bind is the only way to build an instance, and it calls this only after every
     * lookup has succeeded. Parameters are positional and many share a type, so swapping two
     * TextView arguments in the call from bind would still compile but wire each field to the
     * wrong view.
     */
    private NewsMessagePlayFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull M3u8PlayerView avvPlayer, @NonNull ConstraintLayout clPlayLayout,
            @NonNull FrameLayout flAdLayout, @NonNull FrameLayout flBuyAiMessage,
            @NonNull FrameLayout flBuyCloudStorage, @NonNull FrameLayout flEventFragment,
            @NonNull FrameLayout flNewsFragment, @NonNull FrameLayout frPlayerLayout,
            @NonNull NewsAiAlarmAdLayoutBinding iAiAlarmAdLayout,
            @NonNull NewsAiAlarmUpdateLayoutBinding iAiAlarmUpdateLayout,
            @NonNull AiAlarmOrderHintBinding iAlarmOrderLayout,
            @NonNull NewsBottomCloudOrderAdBinding iBottomCloudOrderAdLayout,
            @NonNull NewsImgMessageUpgradeBinding iImgMessageUpgrade,
            @NonNull NewsMessageAlarmSecurityOrderBinding iNewsAlarmSecurityOrder,
            @NonNull PushAlAlarmHintBinding iPushAlAlarm, @NonNull NewsTabBarLayoutBinding iTabBar,
            @NonNull ImageView icLastMsg, @NonNull ImageView ivBack, @NonNull ImageView ivDel,
            @NonNull ImageView ivDownload, @NonNull ImageView ivHp, @NonNull ImageView ivHpBack,
            @NonNull CroppedImageView ivMsgImg, @NonNull ImageView ivNextMsg,
            @NonNull ImageView ivShare, @NonNull ImageView ivStartPause, @NonNull ImageView ivVoice,
            @NonNull LinearLayout llAiAlarmOrder, @NonNull LinearLayout llAiBuyLayout,
            @NonNull LinearLayout llAiContent, @NonNull LinearLayout llAlarmAiLayout,
            @NonNull LinearLayout llBgLayout, @NonNull LinearLayout llBottomLayout,
            @NonNull LinearLayout llBuysLayout, @NonNull LinearLayout llCloudBuyLayout,
            @NonNull LinearLayout llCloudOrderLayout, @NonNull FrameLayout llErrorLayout,
            @NonNull LinearLayout llHpTitleLayout, @NonNull FrameLayout llImageLayout,
            @NonNull LinearLayout llJumpPlaybackLayout, @NonNull LinearLayout llNoVideoLayout,
            @NonNull LinearLayout llPopupDate, @NonNull LinearLayout llSeekBarLayout,
            @NonNull NestedScrollView nlScrollView, @NonNull RefreshLayout rlRefreshLayout,
            @NonNull RelativeLayout rlTitleLayout, @NonNull SeekBar seekBarNormal,
            @NonNull TextView tvAiHint, @NonNull TextView tvAiTitle, @NonNull TextView tvAlarm,
            @NonNull TextView tvAlarmAdTitle, @NonNull TextView tvAlarmAiBuy,
            @NonNull TextView tvAlarmContent, @NonNull TextView tvAlarmEnent, @NonNull TextView tvBuy,
            @NonNull TextView tvBuyAiAlarm, @NonNull TextView tvBuyAiState,
            @NonNull TextView tvBuyCloudState, @NonNull TextView tvCancel,
            @NonNull TextView tvCloudHint, @NonNull TextView tvContext,
            @NonNull TextView tvCurrTimeEnd, @NonNull TextView tvCurrTimeNormal,
            @NonNull TextView tvDelete, @NonNull TextView tvDeviceName,
            @NonNull TextView tvErrorCrash, @NonNull TextView tvJumpPlayback,
            @NonNull TextView tvJumpReplay, @NonNull TextView tvNewsAlarmTitle,
            @NonNull TextView tvNoAuthCheckPlayback, @NonNull TextView tvOffline,
            @NonNull TextView tvOrderBuy, @NonNull TextView tvOrderMsg,
            @NonNull TextView tvRePlay, @NonNull TextView tvSelectAll, @NonNull TextView tvTitle,
            @NonNull TextView tvUpload, @NonNull TextView tvVipTip) {
        // Plain stores with no checks and no order dependence; the non-null guarantee for every
        // argument comes from the checks in bind.
        this.rootView = rootView;
        this.avvPlayer = avvPlayer;
        this.clPlayLayout = clPlayLayout;
        this.flAdLayout = flAdLayout;
        this.flBuyAiMessage = flBuyAiMessage;
        this.flBuyCloudStorage = flBuyCloudStorage;
        this.flEventFragment = flEventFragment;
        this.flNewsFragment = flNewsFragment;
        this.frPlayerLayout = frPlayerLayout;
        // The nested bindings are stored as built in bind, so their inner view references were
        // already resolved before this constructor ran.
        this.iAiAlarmAdLayout = iAiAlarmAdLayout;
        this.iAiAlarmUpdateLayout = iAiAlarmUpdateLayout;
        this.iAlarmOrderLayout = iAlarmOrderLayout;
        this.iBottomCloudOrderAdLayout = iBottomCloudOrderAdLayout;
        this.iImgMessageUpgrade = iImgMessageUpgrade;
        this.iNewsAlarmSecurityOrder = iNewsAlarmSecurityOrder;
        this.iPushAlAlarm = iPushAlAlarm;
        this.iTabBar = iTabBar;
        this.icLastMsg = icLastMsg;
        this.ivBack = ivBack;
        this.ivDel = ivDel;
        this.ivDownload = ivDownload;
        this.ivHp = ivHp;
        this.ivHpBack = ivHpBack;
        this.ivMsgImg = ivMsgImg;
        this.ivNextMsg = ivNextMsg;
        this.ivShare = ivShare;
        this.ivStartPause = ivStartPause;
        this.ivVoice = ivVoice;
        this.llAiAlarmOrder = llAiAlarmOrder;
        this.llAiBuyLayout = llAiBuyLayout;
        this.llAiContent = llAiContent;
        this.llAlarmAiLayout = llAlarmAiLayout;
        this.llBgLayout = llBgLayout;
        this.llBottomLayout = llBottomLayout;
        this.llBuysLayout = llBuysLayout;
        this.llCloudBuyLayout = llCloudBuyLayout;
        this.llCloudOrderLayout = llCloudOrderLayout;
        this.llErrorLayout = llErrorLayout;
        this.llHpTitleLayout = llHpTitleLayout;
        this.llImageLayout = llImageLayout;
        this.llJumpPlaybackLayout = llJumpPlaybackLayout;
        this.llNoVideoLayout = llNoVideoLayout;
        this.llPopupDate = llPopupDate;
        this.llSeekBarLayout = llSeekBarLayout;
        this.nlScrollView = nlScrollView;
        this.rlRefreshLayout = rlRefreshLayout;
        this.rlTitleLayout = rlTitleLayout;
        this.seekBarNormal = seekBarNormal;
        this.tvAiHint = tvAiHint;
        this.tvAiTitle = tvAiTitle;
        this.tvAlarm = tvAlarm;
        this.tvAlarmAdTitle = tvAlarmAdTitle;
        this.tvAlarmAiBuy = tvAlarmAiBuy;
        this.tvAlarmContent = tvAlarmContent;
        this.tvAlarmEnent = tvAlarmEnent;
        this.tvBuy = tvBuy;
        this.tvBuyAiAlarm = tvBuyAiAlarm;
        this.tvBuyAiState = tvBuyAiState;
        this.tvBuyCloudState = tvBuyCloudState;
        this.tvCancel = tvCancel;
        this.tvCloudHint = tvCloudHint;
        this.tvContext = tvContext;
        this.tvCurrTimeEnd = tvCurrTimeEnd;
        this.tvCurrTimeNormal = tvCurrTimeNormal;
        this.tvDelete = tvDelete;
        this.tvDeviceName = tvDeviceName;
        this.tvErrorCrash = tvErrorCrash;
        this.tvJumpPlayback = tvJumpPlayback;
        this.tvJumpReplay = tvJumpReplay;
        this.tvNewsAlarmTitle = tvNewsAlarmTitle;
        this.tvNoAuthCheckPlayback = tvNoAuthCheckPlayback;
        this.tvOffline = tvOffline;
        this.tvOrderBuy = tvOrderBuy;
        this.tvOrderMsg = tvOrderMsg;
        this.tvRePlay = tvRePlay;
        this.tvSelectAll = tvSelectAll;
        this.tvTitle = tvTitle;
        this.tvUpload = tvUpload;
        this.tvVipTip = tvVipTip;
    }

    /**
     * Satisfies ViewBinding with the narrower LinearLayout return type, which Java allows for
     * overriding methods, and returns the same instance on every call.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflated root receives no LayoutParams from any parent, so its
     * layout_ attributes are not turned into params; the three-argument form with a parent avoids
     * that.
     */
    @NonNull
    public static NewsMessagePlayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates a fresh tree on each call and binds it, so two calls yield two independent bindings
     * over separate views.
     */
    @NonNull
    public static NewsMessagePlayFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, so inflate returns the new layout root rather than
        // the parent; a non-null parent is still used to build LayoutParams for that root.
        View root = inflater.inflate(R.layout.news_message_play_fragment, parent, false);
        // Attaching is done by hand after inflation. When attachToParent is true, parent must not
        // be null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so lookups see the same tree either way; if bind throws
        // here, the root has already been added to parent.
        return bind(root);
    }

    /**
     * Resolves each required id under rootView in a fixed sequence and returns a binding only when
     * all of them are present. The sequence follows the alphabetical order of the id names, with
     * the root taken at the place of llBgLayout, so when several ids are missing the message names
     * the first in that order: if both iv_back and tv_title are absent, the exception reports
     * iv_back.
     */
    @NonNull
    public static NewsMessagePlayFragmentBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so it is still in scope after a break; it always
        // holds the constant of the lookup that failed.
        int id;
        // The labeled block lets each failed check jump straight past the constructor call to the
        // shared error code after the block, without a separate return or throw at each lookup.
        missingId: {
            id = R.id.avv_player;
            // Searches all descendants of rootView at any depth, checking each direct child in
            // turn and returning the first hit, so with duplicate ids the match under the earliest
            // child wins.
            M3u8PlayerView avvPlayer = ViewBindings.findChildViewById(rootView, id);
            // Each null check leaves the block at once, with id still holding this lookup's
            // constant, so the message below names the first missing view and the ids after it are
            // never searched.
            if (avvPlayer == null) {
                break missingId;
            }

            id = R.id.cl_play_layout;
            ConstraintLayout clPlayLayout = ViewBindings.findChildViewById(rootView, id);
            if (clPlayLayout == null) {
                break missingId;
            }

            id = R.id.fl_ad_layout;
            FrameLayout flAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (flAdLayout == null) {
                break missingId;
            }

            id = R.id.fl_buy_ai_message;
            FrameLayout flBuyAiMessage = ViewBindings.findChildViewById(rootView, id);
            if (flBuyAiMessage == null) {
                break missingId;
            }

            id = R.id.fl_buy_cloud_storage;
            FrameLayout flBuyCloudStorage = ViewBindings.findChildViewById(rootView, id);
            if (flBuyCloudStorage == null) {
                break missingId;
            }

            id = R.id.fl_event_fragment;
            FrameLayout flEventFragment = ViewBindings.findChildViewById(rootView, id);
            if (flEventFragment == null) {
                break missingId;
            }

            id = R.id.fl_news_fragment;
            FrameLayout flNewsFragment = ViewBindings.findChildViewById(rootView, id);
            if (flNewsFragment == null) {
                break missingId;
            }

            id = R.id.fr_player_layout;
            FrameLayout frPlayerLayout = ViewBindings.findChildViewById(rootView, id);
            if (frPlayerLayout == null) {
                break missingId;
            }

            id = R.id.i_ai_alarm_ad_layout;
            // Found as a plain View because only the include's root is needed here; the typed
            // views inside it are bound by the nested class on the next line.
            View iAiAlarmAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (iAiAlarmAdLayout == null) {
                break missingId;
            }
            // Nested binding happens here, in the middle of the sequence, before any later id of
            // this layout is checked, so the position of each include among the lookups decides
            // which problem is reported first.
            NewsAiAlarmAdLayoutBinding binditAiAlarmAdLayout = NewsAiAlarmAdLayoutBinding.bind(iAiAlarmAdLayout);

            id = R.id.i_ai_alarm_update_layout;
            View iAiAlarmUpdateLayout = ViewBindings.findChildViewById(rootView, id);
            if (iAiAlarmUpdateLayout == null) {
                break missingId;
            }
            NewsAiAlarmUpdateLayoutBinding binditAiAlarmUpdateLayout = NewsAiAlarmUpdateLayoutBinding.bind(iAiAlarmUpdateLayout);

            id = R.id.i_alarm_order_layout;
            View iAlarmOrderLayout = ViewBindings.findChildViewById(rootView, id);
            if (iAlarmOrderLayout == null) {
                break missingId;
            }
            AiAlarmOrderHintBinding binditAlarmOrderLayout = AiAlarmOrderHintBinding.bind(iAlarmOrderLayout);

            id = R.id.i_bottom_cloud_order_ad_layout;
            View iBottomCloudOrderAdLayout = ViewBindings.findChildViewById(rootView, id);
            if (iBottomCloudOrderAdLayout == null) {
                break missingId;
            }
            NewsBottomCloudOrderAdBinding binditBottomCloudOrderAdLayout = NewsBottomCloudOrderAdBinding.bind(iBottomCloudOrderAdLayout);

            id = R.id.i_img_message_upgrade;
            View iImgMessageUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (iImgMessageUpgrade == null) {
                break missingId;
            }
            NewsImgMessageUpgradeBinding binditImgMessageUpgrade = NewsImgMessageUpgradeBinding.bind(iImgMessageUpgrade);

            id = R.id.i_news_alarm_security_order;
            View iNewsAlarmSecurityOrder = ViewBindings.findChildViewById(rootView, id);
            if (iNewsAlarmSecurityOrder == null) {
                break missingId;
            }
            NewsMessageAlarmSecurityOrderBinding binditNewsAlarmSecurityOrder = NewsMessageAlarmSecurityOrderBinding.bind(iNewsAlarmSecurityOrder);

            id = R.id.i_push_al_alarm;
            View iPushAlAlarm = ViewBindings.findChildViewById(rootView, id);
            if (iPushAlAlarm == null) {
                break missingId;
            }
            // The included root must match what PushAlAlarmHintBinding.bind expects, since that
            // class, not this one, resolves the views inside it.
            PushAlAlarmHintBinding binditPushAlAlarm = PushAlAlarmHintBinding.bind(iPushAlAlarm);

            id = R.id.i_tab_bar;
            View iTabBar = ViewBindings.findChildViewById(rootView, id);
            if (iTabBar == null) {
                break missingId;
            }
            // Last of the included layouts; from here on every lookup stores the found view
            // directly.
            NewsTabBarLayoutBinding binditTabBar = NewsTabBarLayoutBinding.bind(iTabBar);

            // Plain view lookups resume and run to the end in the same find, check and break
            // pattern, each overwriting id first.
            id = R.id.ic_last_msg;
            ImageView icLastMsg = ViewBindings.findChildViewById(rootView, id);
            if (icLastMsg == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_del;
            ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
            if (ivDel == null) {
                break missingId;
            }

            id = R.id.iv_download;
            ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.iv_hp;
            ImageView ivHp = ViewBindings.findChildViewById(rootView, id);
            if (ivHp == null) {
                break missingId;
            }

            id = R.id.iv_hp_back;
            ImageView ivHpBack = ViewBindings.findChildViewById(rootView, id);
            if (ivHpBack == null) {
                break missingId;
            }

            id = R.id.iv_msg_img;
            // The call-site cast to CroppedImageView happens on this line, so a plain ImageView
            // under this id fails here rather than when the field is used.
            CroppedImageView ivMsgImg = ViewBindings.findChildViewById(rootView, id);
            if (ivMsgImg == null) {
                break missingId;
            }

            id = R.id.iv_next_msg;
            ImageView ivNextMsg = ViewBindings.findChildViewById(rootView, id);
            if (ivNextMsg == null) {
                break missingId;
            }

            id = R.id.iv_share;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.iv_start_pause;
            ImageView ivStartPause = ViewBindings.findChildViewById(rootView, id);
            if (ivStartPause == null) {
                break missingId;
            }

            id = R.id.iv_voice;
            ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
            if (ivVoice == null) {
                break missingId;
            }

            id = R.id.ll_ai_alarm_order;
            LinearLayout llAiAlarmOrder = ViewBindings.findChildViewById(rootView, id);
            if (llAiAlarmOrder == null) {
                break missingId;
            }

            id = R.id.ll_ai_buy_layout;
            LinearLayout llAiBuyLayout = ViewBindings.findChildViewById(rootView, id);
            if (llAiBuyLayout == null) {
                break missingId;
            }

            id = R.id.ll_ai_content;
            LinearLayout llAiContent = ViewBindings.findChildViewById(rootView, id);
            if (llAiContent == null) {
                break missingId;
            }

            id = R.id.ll_alarm_ai_layout;
            LinearLayout llAlarmAiLayout = ViewBindings.findChildViewById(rootView, id);
            if (llAlarmAiLayout == null) {
                break missingId;
            }

            // Takes the root itself instead of searching and does not touch id; the cast throws
            // ClassCastException if the inflated root is not a LinearLayout, before any later
            // lookup runs and before the id-based message could be built.
            LinearLayout llBgLayout = (LinearLayout) rootView;

            id = R.id.ll_bottom_layout;
            LinearLayout llBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (llBottomLayout == null) {
                break missingId;
            }

            id = R.id.ll_buys_layout;
            LinearLayout llBuysLayout = ViewBindings.findChildViewById(rootView, id);
            if (llBuysLayout == null) {
                break missingId;
            }

            id = R.id.ll_cloud_buy_layout;
            LinearLayout llCloudBuyLayout = ViewBindings.findChildViewById(rootView, id);
            if (llCloudBuyLayout == null) {
                break missingId;
            }

            id = R.id.ll_cloud_order_layout;
            LinearLayout llCloudOrderLayout = ViewBindings.findChildViewById(rootView, id);
            if (llCloudOrderLayout == null) {
                break missingId;
            }

            id = R.id.ll_error_layout;
            // Looked up as FrameLayout even though its neighbours here are LinearLayouts; the
            // layout must use a FrameLayout or a subclass under this id.
            FrameLayout llErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (llErrorLayout == null) {
                break missingId;
            }

            id = R.id.ll_hp_title_layout;
            LinearLayout llHpTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (llHpTitleLayout == null) {
                break missingId;
            }

            id = R.id.ll_image_layout;
            // Same FrameLayout typing as llErrorLayout, for the same reason.
            FrameLayout llImageLayout = ViewBindings.findChildViewById(rootView, id);
            if (llImageLayout == null) {
                break missingId;
            }

            id = R.id.ll_jump_playback_layout;
            LinearLayout llJumpPlaybackLayout = ViewBindings.findChildViewById(rootView, id);
            if (llJumpPlaybackLayout == null) {
                break missingId;
            }

            id = R.id.ll_no_video_layout;
            LinearLayout llNoVideoLayout = ViewBindings.findChildViewById(rootView, id);
            if (llNoVideoLayout == null) {
                break missingId;
            }

            id = R.id.ll_popup_date;
            LinearLayout llPopupDate = ViewBindings.findChildViewById(rootView, id);
            if (llPopupDate == null) {
                break missingId;
            }

            id = R.id.ll_seekBar_layout;
            // The id R.id.ll_seekBar_layout is matched exactly as spelled, mixed case included.
            LinearLayout llSeekBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (llSeekBarLayout == null) {
                break missingId;
            }

            id = R.id.nl_scroll_view;
            NestedScrollView nlScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nlScrollView == null) {
                break missingId;
            }

            id = R.id.rl_refresh_layout;
            // Found anywhere under the root, so this view need not be a direct child of the root
            // LinearLayout.
            RefreshLayout rlRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlRefreshLayout == null) {
                break missingId;
            }

            id = R.id.rl_title_layout;
            RelativeLayout rlTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlTitleLayout == null) {
                break missingId;
            }

            id = R.id.seekBar_normal;
            // The SeekBar type is enforced by the cast at this call site; any SeekBar subclass is
            // also accepted.
            SeekBar seekBarNormal = ViewBindings.findChildViewById(rootView, id);
            if (seekBarNormal == null) {
                break missingId;
            }

            id = R.id.tv_ai_hint;
            TextView tvAiHint = ViewBindings.findChildViewById(rootView, id);
            if (tvAiHint == null) {
                break missingId;
            }

            id = R.id.tv_ai_title;
            TextView tvAiTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAiTitle == null) {
                break missingId;
            }

            id = R.id.tv_alarm;
            TextView tvAlarm = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarm == null) {
                break missingId;
            }

            id = R.id.tv_alarm_ad_title;
            TextView tvAlarmAdTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmAdTitle == null) {
                break missingId;
            }

            id = R.id.tv_alarm_ai_buy;
            TextView tvAlarmAiBuy = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmAiBuy == null) {
                break missingId;
            }

            id = R.id.tv_alarm_content;
            TextView tvAlarmContent = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmContent == null) {
                break missingId;
            }

            id = R.id.tv_alarm_enent;
            // The id R.id.tv_alarm_enent is used as spelled; a layout id with any other spelling
            // leaves this lookup null and ends bind here.
            TextView tvAlarmEnent = ViewBindings.findChildViewById(rootView, id);
            if (tvAlarmEnent == null) {
                break missingId;
            }

            id = R.id.tv_buy;
            TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
            if (tvBuy == null) {
                break missingId;
            }

            id = R.id.tv_buy_ai_alarm;
            TextView tvBuyAiAlarm = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyAiAlarm == null) {
                break missingId;
            }

            id = R.id.tv_buy_ai_state;
            TextView tvBuyAiState = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyAiState == null) {
                break missingId;
            }

            id = R.id.tv_buy_cloud_state;
            TextView tvBuyCloudState = ViewBindings.findChildViewById(rootView, id);
            if (tvBuyCloudState == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_cloud_hint;
            TextView tvCloudHint = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudHint == null) {
                break missingId;
            }

            id = R.id.tv_context;
            TextView tvContext = ViewBindings.findChildViewById(rootView, id);
            if (tvContext == null) {
                break missingId;
            }

            id = R.id.tv_curr_time_end;
            // This and tvCurrTimeNormal below are separate required views under separate ids; both
            // must exist even if only one is shown at a time.
            TextView tvCurrTimeEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrTimeEnd == null) {
                break missingId;
            }

            id = R.id.tv_curr_time_normal;
            TextView tvCurrTimeNormal = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrTimeNormal == null) {
                break missingId;
            }

            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_error_crash;
            TextView tvErrorCrash = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorCrash == null) {
                break missingId;
            }

            id = R.id.tv_jump_playback;
            TextView tvJumpPlayback = ViewBindings.findChildViewById(rootView, id);
            if (tvJumpPlayback == null) {
                break missingId;
            }

            id = R.id.tv_jump_replay;
            TextView tvJumpReplay = ViewBindings.findChildViewById(rootView, id);
            if (tvJumpReplay == null) {
                break missingId;
            }

            id = R.id.tv_news_alarm_title;
            TextView tvNewsAlarmTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNewsAlarmTitle == null) {
                break missingId;
            }

            id = R.id.tv_no_auth_check_playback;
            // A missing view here still stops the whole bind, even though every lookup before it
            // succeeded.
            TextView tvNoAuthCheckPlayback = ViewBindings.findChildViewById(rootView, id);
            if (tvNoAuthCheckPlayback == null) {
                break missingId;
            }

            id = R.id.tv_offline;
            TextView tvOffline = ViewBindings.findChildViewById(rootView, id);
            if (tvOffline == null) {
                break missingId;
            }

            id = R.id.tv_order_buy;
            TextView tvOrderBuy = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderBuy == null) {
                break missingId;
            }

            id = R.id.tv_order_msg;
            TextView tvOrderMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderMsg == null) {
                break missingId;
            }

            id = R.id.tv_re_play;
            TextView tvRePlay = ViewBindings.findChildViewById(rootView, id);
            if (tvRePlay == null) {
                break missingId;
            }

            id = R.id.tv_select_all;
            // Duplicate ids behave as for every lookup: the match under the earliest direct child
            // of the root is stored.
            TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectAll == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_upload;
            TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
            if (tvUpload == null) {
                break missingId;
            }

            // Last required view; reaching the return below means every lookup above produced a
            // non-null result and id is no longer needed.
            id = R.id.tv_vip_tip;
            TextView tvVipTip = ViewBindings.findChildViewById(rootView, id);
            if (tvVipTip == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter list exactly; the root goes in
            // twice, once cast as rootView and once as llBgLayout, and the nested bindings are
            // passed in place of their include roots.
            return new NewsMessagePlayFragmentBinding((LinearLayout) rootView, avvPlayer,
                    clPlayLayout, flAdLayout, flBuyAiMessage, flBuyCloudStorage, flEventFragment,
                    flNewsFragment, frPlayerLayout, binditAiAlarmAdLayout, binditAiAlarmUpdateLayout,
                    binditAlarmOrderLayout, binditBottomCloudOrderAdLayout, binditImgMessageUpgrade,
                    binditNewsAlarmSecurityOrder, binditPushAlAlarm, binditTabBar, icLastMsg, ivBack,
                    ivDel, ivDownload, ivHp, ivHpBack, ivMsgImg, ivNextMsg, ivShare, ivStartPause,
                    ivVoice, llAiAlarmOrder, llAiBuyLayout, llAiContent, llAlarmAiLayout, llBgLayout,
                    llBottomLayout, llBuysLayout, llCloudBuyLayout, llCloudOrderLayout, llErrorLayout,
                    llHpTitleLayout, llImageLayout, llJumpPlaybackLayout, llNoVideoLayout,
                    llPopupDate, llSeekBarLayout, nlScrollView, rlRefreshLayout, rlTitleLayout,
                    seekBarNormal, tvAiHint, tvAiTitle, tvAlarm, tvAlarmAdTitle, tvAlarmAiBuy,
                    tvAlarmContent, tvAlarmEnent, tvBuy, tvBuyAiAlarm, tvBuyAiState, tvBuyCloudState,
                    tvCancel, tvCloudHint, tvContext, tvCurrTimeEnd, tvCurrTimeNormal, tvDelete,
                    tvDeviceName, tvErrorCrash, tvJumpPlayback, tvJumpReplay, tvNewsAlarmTitle,
                    tvNoAuthCheckPlayback, tvOffline, tvOrderBuy, tvOrderMsg, tvRePlay, tvSelectAll,
                    tvTitle, tvUpload, tvVipTip);
        }
        // Reached only through a break, since the block otherwise returns. getResourceName turns
        // the int in id into a string of the form package:type/entry; for example, if no view
        // carries R.id.iv_back, id still equals that constant and the message ends in id/iv_back.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so a caller never receives a binding with an empty
        // field; the resource name is appended to the fixed prefix with concat.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
