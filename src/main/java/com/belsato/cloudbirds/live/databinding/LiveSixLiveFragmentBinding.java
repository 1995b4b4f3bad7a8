/*
 * Holds typed references to the views of the six-panel live layout, so callers reach each child
 * through a field instead of looking it up by id. Callers use one of the two inflate methods or
 * call bind directly; inflate builds the view tree from R.layout.live_six_live_fragment and hands
 * its root to bind. bind looks up every required child in a fixed order and wraps each included
 * sub-layout in its own binding class. It builds an instance only once all of them are found. The
 * first missing id ends the lookup and throws a NullPointerException naming that id, so a returned
 * instance never has a null field.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.belsato.cloudbirds.base.databinding.AiAlarmOrderHintBinding;
import com.belsato.cloudbirds.base.databinding.PushAlAlarmHintBinding;
import com.belsato.cloudbirds.live.R;
import com.ixroto.live.view.SelectLayout;
import com.sdk.media.IPCVideoViewPanel;

/**
 * Meets the ViewBinding contract by returning the LinearLayout that bind was given; every field is
 * final and set once in the private constructor.
 */
public final class LiveSixLiveFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the exact view object passed to bind, not a copy or the result of
     * a search.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A binding for an included sub-layout rather than a View, built by passing the view found
     * under R.id.cloud_order_view to that class's bind; its own fields reach the views inside the
     * include.
     */
    @NonNull
    public final LiveCloudOrderFragmentBinding cloudOrderView;

    @NonNull
    public final FrameLayout flAiUpgrade;

    @NonNull
    public final FrameLayout flAlarmOrder;

    @NonNull
    public final FrameLayout flAllVideoLayout;

    @NonNull
    public final FrameLayout flCloudOrder;

    @NonNull
    public final FrameLayout flLoadingLayout;

    @NonNull
    public final FrameLayout flPtzLayout;

    /**
     * Like cloudOrderView, this and the other fields typed as a Binding, down to
     * inSnapshotAiSmartAnalysis, each wrap one included sub-layout built from the view found under
     * the matching id.
     */
    @NonNull
    public final LiveUpgradeAiFragmentBinding iAiUpgrade;

    /**
     * Its binding class comes from the base module's databinding package, as does the one for
     * iPushAlAlarm; the other nested bindings are in this package.
     */
    @NonNull
    public final AiAlarmOrderHintBinding iAlarmOrderLayout;

    @NonNull
    public final LiveDevInfoBinding iDevInfo;

    @NonNull
    public final LiveHpMenuLayoutBinding iHpMenu;

    @NonNull
    public final LiveHsBuyLayoutBinding iHsMenu;

    @NonNull
    public final LiveLteLaggingUpgradeBinding iLteLaggingLayout;

    @NonNull
    public final LiveNormalMenuLayoutBinding iNormalMenu;

    @NonNull
    public final LiveOfflineLayoutBinding iOfflineLayout;

    @NonNull
    public final PushAlAlarmHintBinding iPushAlAlarm;

    @NonNull
    public final LiveScaleLayoutBinding iScale;

    @NonNull
    public final LiveSpMenuLayoutBinding iSpMenu;

    @NonNull
    public final LiveSpPtzLayoutBinding iSpPtz;

    @NonNull
    public final LiveTabBarLayoutBinding iTabBar;

    @NonNull
    public final LiveSnapshotAiSmartAnalysisBinding inSnapshotAiSmartAnalysis;

    /**
     * One of six IPCVideoViewPanel fields, declared in alphabetical rather than numeric order;
     * bind fetches each under its own id and does not link it to any other field.
     */
    @NonNull
    public final IPCVideoViewPanel ipcVideoFive;

    @NonNull
    public final IPCVideoViewPanel ipcVideoFour;

    @NonNull
    public final IPCVideoViewPanel ipcVideoOne;

    @NonNull
    public final IPCVideoViewPanel ipcVideoSix;

    @NonNull
    public final IPCVideoViewPanel ipcVideoThree;

    @NonNull
    public final IPCVideoViewPanel ipcVideoTwo;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivReplay;

    @NonNull
    public final RelativeLayout rlBottomLayout;

    /**
     * One of six SelectLayout fields whose names carry the same numbers as the ipcVideo fields;
     * bind fetches each by its own id, and this class sets up no link between a layout and a
     * panel.
     */
    @NonNull
    public final SelectLayout slVideoFiveLayout;

    @NonNull
    public final SelectLayout slVideoFourLayout;

    @NonNull
    public final SelectLayout slVideoOneLayout;

    @NonNull
    public final SelectLayout slVideoSixLayout;

    @NonNull
    public final SelectLayout slVideoThreeLayout;

    @NonNull
    public final SelectLayout slVideoTwoLayout;

    /**
     * Four TextView fields, named for panels two to five; the class declares none for one or six.
     */
    @NonNull
    public final TextView tvFiveOsd;

    @NonNull
    public final TextView tvFourOsd;

    @NonNull
    public final TextView tvThreeOsd;

    @NonNull
    public final TextView tvTwoOsd;

    /**
     * ViewPager2 found under R.id.vp_live_six; this class only stores it and sets no adapter on
     * it.
     */
    @NonNull
    public final ViewPager2 vpLiveSix;

    /**
     * Private, so instances come only from bind, which passes a non-null value for every parameter
     * after checking each lookup.
     */
    private LiveSixLiveFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull LiveCloudOrderFragmentBinding cloudOrderView,
            @NonNull FrameLayout flAiUpgrade, @NonNull FrameLayout flAlarmOrder,
            @NonNull FrameLayout flAllVideoLayout, @NonNull FrameLayout flCloudOrder,
            @NonNull FrameLayout flLoadingLayout, @NonNull FrameLayout flPtzLayout,
            @NonNull LiveUpgradeAiFragmentBinding iAiUpgrade,
            @NonNull AiAlarmOrderHintBinding iAlarmOrderLayout, @NonNull LiveDevInfoBinding iDevInfo,
            @NonNull LiveHpMenuLayoutBinding iHpMenu, @NonNull LiveHsBuyLayoutBinding iHsMenu,
            @NonNull LiveLteLaggingUpgradeBinding iLteLaggingLayout,
            @NonNull LiveNormalMenuLayoutBinding iNormalMenu,
            @NonNull LiveOfflineLayoutBinding iOfflineLayout,
            @NonNull PushAlAlarmHintBinding iPushAlAlarm, @NonNull LiveScaleLayoutBinding iScale,
            @NonNull LiveSpMenuLayoutBinding iSpMenu, @NonNull LiveSpPtzLayoutBinding iSpPtz,
            @NonNull LiveTabBarLayoutBinding iTabBar,
            @NonNull LiveSnapshotAiSmartAnalysisBinding inSnapshotAiSmartAnalysis,
            @NonNull IPCVideoViewPanel ipcVideoFive, @NonNull IPCVideoViewPanel ipcVideoFour,
            @NonNull IPCVideoViewPanel ipcVideoOne, @NonNull IPCVideoViewPanel ipcVideoSix,
            @NonNull IPCVideoViewPanel ipcVideoThree, @NonNull IPCVideoViewPanel ipcVideoTwo,
            @NonNull ImageView ivClose, @NonNull ImageView ivReplay,
            @NonNull RelativeLayout rlBottomLayout, @NonNull SelectLayout slVideoFiveLayout,
            @NonNull SelectLayout slVideoFourLayout, @NonNull SelectLayout slVideoOneLayout,
            @NonNull SelectLayout slVideoSixLayout, @NonNull SelectLayout slVideoThreeLayout,
            @NonNull SelectLayout slVideoTwoLayout, @NonNull TextView tvFiveOsd,
            @NonNull TextView tvFourOsd, @NonNull TextView tvThreeOsd, @NonNull TextView tvTwoOsd,
            @NonNull ViewPager2 vpLiveSix) {
        // Stores each reference as given, with no copying and no checks, so the null checks in
        // bind are the only guard on these fields.
        this.rootView = rootView;
        this.cloudOrderView = cloudOrderView;
        this.flAiUpgrade = flAiUpgrade;
        this.flAlarmOrder = flAlarmOrder;
        this.flAllVideoLayout = flAllVideoLayout;
        this.flCloudOrder = flCloudOrder;
        this.flLoadingLayout = flLoadingLayout;
        this.flPtzLayout = flPtzLayout;
        this.iAiUpgrade = iAiUpgrade;
        this.iAlarmOrderLayout = iAlarmOrderLayout;
        this.iDevInfo = iDevInfo;
        this.iHpMenu = iHpMenu;
        this.iHsMenu = iHsMenu;
        this.iLteLaggingLayout = iLteLaggingLayout;
        this.iNormalMenu = iNormalMenu;
        this.iOfflineLayout = iOfflineLayout;
        this.iPushAlAlarm = iPushAlAlarm;
        this.iScale = iScale;
        this.iSpMenu = iSpMenu;
        this.iSpPtz = iSpPtz;
        this.iTabBar = iTabBar;
        this.inSnapshotAiSmartAnalysis = inSnapshotAiSmartAnalysis;
        this.ipcVideoFive = ipcVideoFive;
        this.ipcVideoFour = ipcVideoFour;
        this.ipcVideoOne = ipcVideoOne;
        this.ipcVideoSix = ipcVideoSix;
        this.ipcVideoThree = ipcVideoThree;
        this.ipcVideoTwo = ipcVideoTwo;
        this.ivClose = ivClose;
        this.ivReplay = ivReplay;
        this.rlBottomLayout = rlBottomLayout;
        this.slVideoFiveLayout = slVideoFiveLayout;
        this.slVideoFourLayout = slVideoFourLayout;
        this.slVideoOneLayout = slVideoOneLayout;
        this.slVideoSixLayout = slVideoSixLayout;
        this.slVideoThreeLayout = slVideoThreeLayout;
        this.slVideoTwoLayout = slVideoTwoLayout;
        this.tvFiveOsd = tvFiveOsd;
        this.tvFourOsd = tvFourOsd;
        this.tvThreeOsd = tvThreeOsd;
        this.tvTwoOsd = tvTwoOsd;
        this.vpLiveSix = vpLiveSix;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout on every call; ViewBinding declares getRoot as returning
        // View, and the narrower type lets callers use the root as a LinearLayout without a cast.
        return rootView;
    }

    @NonNull
    public static LiveSixLiveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout parameters from, so the
        // layout_ attributes on the root element are not applied until the caller adds the view
        // somewhere.
        return inflate(inflater, null, false);
    }

    /**
     * Passing the container that will hold the view as parent lets the inflater give the root
     * matching layout parameters, whether or not attachToParent is set.
     */
    @NonNull
    public static LiveSixLiveFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because LayoutInflater would
        // otherwise return the parent instead of the new root, and bind needs the root.
        View root = inflater.inflate(R.layout.live_six_live_fragment, parent, false);
        // Attaching is done by hand after inflation; with attachToParent true and a null parent,
        // this block throws a NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing child view surfaces here as the NullPointerException from bind, and by then
        // the root may already have been added to parent.
        return bind(root);
    }

    /**
     * Works on a view tree that is already inflated; when several ids are missing, the order of
     * the lookups below decides which one is reported, because only the first is named.
     */
    @NonNull
    public static LiveSixLiveFragmentBinding bind(@NonNull View rootView) {
        // On the first missing child view, leave the block with its id kept for the error message.
        int id;
        // Every path through the labeled block either returns or breaks, so the two lines after it
        // run only on failure.
        missingId: {
            id = R.id.cloud_order_view;
            // ViewBindings.findChildViewById searches the descendants of rootView but not rootView
            // itself, so each id has to sit on a child inside the layout.
            View cloudOrderView = ViewBindings.findChildViewById(rootView, id);
            if (cloudOrderView == null) {
                break missingId;
            }
            // Included layouts are bound as soon as their view is found; if a nested bind throws,
            // that exception leaves this method directly rather than through the missingId path,
            // and the later ids are never checked.
            LiveCloudOrderFragmentBinding binding_cloudOrderView = LiveCloudOrderFragmentBinding.bind(cloudOrderView);
            id = R.id.fl_ai_upgrade;
            // The generic lookup takes its type from the assignment, so a view of some other class
            // under this id fails with a ClassCastException on this line rather than with the
            // missing-view error.
            FrameLayout flAiUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (flAiUpgrade == null) {
                break missingId;
            }
            id = R.id.fl_alarm_order;
            FrameLayout flAlarmOrder = ViewBindings.findChildViewById(rootView, id);
            if (flAlarmOrder == null) {
                break missingId;
            }
            id = R.id.fl_all_video_layout;
            FrameLayout flAllVideoLayout = ViewBindings.findChildViewById(rootView, id);
            if (flAllVideoLayout == null) {
                break missingId;
            }
            id = R.id.fl_cloud_order;
            FrameLayout flCloudOrder = ViewBindings.findChildViewById(rootView, id);
            if (flCloudOrder == null) {
                break missingId;
            }
            id = R.id.fl_loading_layout;
            FrameLayout flLoadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (flLoadingLayout == null) {
                break missingId;
            }
            id = R.id.fl_ptz_layout;
            FrameLayout flPtzLayout = ViewBindings.findChildViewById(rootView, id);
            if (flPtzLayout == null) {
                break missingId;
            }
            id = R.id.i_ai_upgrade;
            View iAiUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (iAiUpgrade == null) {
                break missingId;
            }
            // Same pattern as cloud_order_view: each i_ or in_ id names an included sub-layout
            // whose view is handed to the bind method of its binding class.
            LiveUpgradeAiFragmentBinding binding_iAiUpgrade = LiveUpgradeAiFragmentBinding.bind(iAiUpgrade);
            id = R.id.i_alarm_order_layout;
            View iAlarmOrderLayout = ViewBindings.findChildViewById(rootView, id);
            if (iAlarmOrderLayout == null) {
                break missingId;
            }
            AiAlarmOrderHintBinding binding_iAlarmOrderLayout = AiAlarmOrderHintBinding.bind(iAlarmOrderLayout);
            id = R.id.i_dev_info;
            View iDevInfo = ViewBindings.findChildViewById(rootView, id);
            if (iDevInfo == null) {
                break missingId;
            }
            LiveDevInfoBinding binding_iDevInfo = LiveDevInfoBinding.bind(iDevInfo);
            id = R.id.i_hp_menu;
            View iHpMenu = ViewBindings.findChildViewById(rootView, id);
            if (iHpMenu == null) {
                break missingId;
            }
            LiveHpMenuLayoutBinding binding_iHpMenu = LiveHpMenuLayoutBinding.bind(iHpMenu);
            id = R.id.i_hs_menu;
            View iHsMenu = ViewBindings.findChildViewById(rootView, id);
            if (iHsMenu == null) {
                break missingId;
            }
            LiveHsBuyLayoutBinding binding_iHsMenu = LiveHsBuyLayoutBinding.bind(iHsMenu);
            id = R.id.i_lte_lagging_layout;
            View iLteLaggingLayout = ViewBindings.findChildViewById(rootView, id);
            if (iLteLaggingLayout == null) {
                break missingId;
            }
            LiveLteLaggingUpgradeBinding binding_iLteLaggingLayout = LiveLteLaggingUpgradeBinding.bind(iLteLaggingLayout);
            id = R.id.i_normal_menu;
            View iNormalMenu = ViewBindings.findChildViewById(rootView, id);
            if (iNormalMenu == null) {
                break missingId;
            }
            LiveNormalMenuLayoutBinding binding_iNormalMenu = LiveNormalMenuLayoutBinding.bind(iNormalMenu);
            id = R.id.i_offline_layout;
            View iOfflineLayout = ViewBindings.findChildViewById(rootView, id);
            if (iOfflineLayout == null) {
                break missingId;
            }
            LiveOfflineLayoutBinding binding_iOfflineLayout = LiveOfflineLayoutBinding.bind(iOfflineLayout);
            id = R.id.i_push_al_alarm;
            View iPushAlAlarm = ViewBindings.findChildViewById(rootView, id);
            if (iPushAlAlarm == null) {
                break missingId;
            }
            PushAlAlarmHintBinding binding_iPushAlAlarm = PushAlAlarmHintBinding.bind(iPushAlAlarm);
            id = R.id.i_scale;
            View iScale = ViewBindings.findChildViewById(rootView, id);
            if (iScale == null) {
                break missingId;
            }
            LiveScaleLayoutBinding binding_iScale = LiveScaleLayoutBinding.bind(iScale);
            id = R.id.i_sp_menu;
            View iSpMenu = ViewBindings.findChildViewById(rootView, id);
            if (iSpMenu == null) {
                break missingId;
            }
            LiveSpMenuLayoutBinding binding_iSpMenu = LiveSpMenuLayoutBinding.bind(iSpMenu);
            id = R.id.i_sp_ptz;
            View iSpPtz = ViewBindings.findChildViewById(rootView, id);
            if (iSpPtz == null) {
                break missingId;
            }
            LiveSpPtzLayoutBinding binding_iSpPtz = LiveSpPtzLayoutBinding.bind(iSpPtz);
            id = R.id.i_tab_bar;
            View iTabBar = ViewBindings.findChildViewById(rootView, id);
            if (iTabBar == null) {
                break missingId;
            }
            LiveTabBarLayoutBinding binding_iTabBar = LiveTabBarLayoutBinding.bind(iTabBar);
            id = R.id.in_snapshot_ai_smart_analysis;
            View inSnapshotAiSmartAnalysis = ViewBindings.findChildViewById(rootView, id);
            if (inSnapshotAiSmartAnalysis == null) {
                break missingId;
            }
            LiveSnapshotAiSmartAnalysisBinding binding_inSnapshotAiSmartAnalysis = LiveSnapshotAiSmartAnalysisBinding.bind(inSnapshotAiSmartAnalysis);
            // From here on the lookups return concrete widgets. The ipc_video ids are checked in
            // the order five, four, one, six, three, two, which follows the field names
            // alphabetically. So if panels one and five are both absent, the error names
            // ipc_video_five.
            id = R.id.ipc_video_five;
            IPCVideoViewPanel ipcVideoFive = ViewBindings.findChildViewById(rootView, id);
            if (ipcVideoFive == null) {
                break missingId;
            }
            id = R.id.ipc_video_four;
            IPCVideoViewPanel ipcVideoFour = ViewBindings.findChildViewById(rootView, id);
            if (ipcVideoFour == null) {
                break missingId;
            }
            id = R.id.ipc_video_one;
            IPCVideoViewPanel ipcVideoOne = ViewBindings.findChildViewById(rootView, id);
            if (ipcVideoOne == null) {
                break missingId;
            }
            id = R.id.ipc_video_six;
            IPCVideoViewPanel ipcVideoSix = ViewBindings.findChildViewById(rootView, id);
            if (ipcVideoSix == null) {
                break missingId;
            }
            id = R.id.ipc_video_three;
            IPCVideoViewPanel ipcVideoThree = ViewBindings.findChildViewById(rootView, id);
            if (ipcVideoThree == null) {
                break missingId;
            }
            id = R.id.ipc_video_two;
            IPCVideoViewPanel ipcVideoTwo = ViewBindings.findChildViewById(rootView, id);
            if (ipcVideoTwo == null) {
                break missingId;
            }
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.iv_replay;
            ImageView ivReplay = ViewBindings.findChildViewById(rootView, id);
            if (ivReplay == null) {
                break missingId;
            }
            id = R.id.rl_bottom_layout;
            RelativeLayout rlBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlBottomLayout == null) {
                break missingId;
            }
            // SelectLayout lookups follow the same alphabetical order as the video panels, so
            // sl_video_five_layout is checked first and sl_video_two_layout last.
            id = R.id.sl_video_five_layout;
            SelectLayout slVideoFiveLayout = ViewBindings.findChildViewById(rootView, id);
            if (slVideoFiveLayout == null) {
                break missingId;
            }
            id = R.id.sl_video_four_layout;
            SelectLayout slVideoFourLayout = ViewBindings.findChildViewById(rootView, id);
            if (slVideoFourLayout == null) {
                break missingId;
            }
            id = R.id.sl_video_one_layout;
            SelectLayout slVideoOneLayout = ViewBindings.findChildViewById(rootView, id);
            if (slVideoOneLayout == null) {
                break missingId;
            }
            id = R.id.sl_video_six_layout;
            SelectLayout slVideoSixLayout = ViewBindings.findChildViewById(rootView, id);
            if (slVideoSixLayout == null) {
                break missingId;
            }
            id = R.id.sl_video_three_layout;
            SelectLayout slVideoThreeLayout = ViewBindings.findChildViewById(rootView, id);
            if (slVideoThreeLayout == null) {
                break missingId;
            }
            id = R.id.sl_video_two_layout;
            SelectLayout slVideoTwoLayout = ViewBindings.findChildViewById(rootView, id);
            if (slVideoTwoLayout == null) {
                break missingId;
            }
            // Only four OSD text views are looked up, matching the four TextView fields; the
            // layout may hold others, and they are not fetched here.
            id = R.id.tv_five_osd;
            TextView tvFiveOsd = ViewBindings.findChildViewById(rootView, id);
            if (tvFiveOsd == null) {
                break missingId;
            }
            id = R.id.tv_four_osd;
            TextView tvFourOsd = ViewBindings.findChildViewById(rootView, id);
            if (tvFourOsd == null) {
                break missingId;
            }
            id = R.id.tv_three_osd;
            TextView tvThreeOsd = ViewBindings.findChildViewById(rootView, id);
            if (tvThreeOsd == null) {
                break missingId;
            }
            id = R.id.tv_two_osd;
            TextView tvTwoOsd = ViewBindings.findChildViewById(rootView, id);
            if (tvTwoOsd == null) {
                break missingId;
            }
            // Last of the 41 lookups; reaching the return below means every one of them found its
            // view.
            id = R.id.vp_live_six;
            ViewPager2 vpLiveSix = ViewBindings.findChildViewById(rootView, id);
            if (vpLiveSix == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a LinearLayout throws a
            // ClassCastException after all lookups have passed. The arguments follow the same
            // order as the lookups and the fields, and all three have to stay in step when a view
            // is added.
            return new LiveSixLiveFragmentBinding((LinearLayout) rootView, binding_cloudOrderView,
                    flAiUpgrade, flAlarmOrder, flAllVideoLayout, flCloudOrder, flLoadingLayout,
                    flPtzLayout, binding_iAiUpgrade, binding_iAlarmOrderLayout, binding_iDevInfo,
                    binding_iHpMenu, binding_iHsMenu, binding_iLteLaggingLayout,
                    binding_iNormalMenu, binding_iOfflineLayout, binding_iPushAlAlarm,
                    binding_iScale, binding_iSpMenu, binding_iSpPtz, binding_iTabBar,
                    binding_inSnapshotAiSmartAnalysis, ipcVideoFive, ipcVideoFour, ipcVideoOne,
                    ipcVideoSix, ipcVideoThree, ipcVideoTwo, ivClose, ivReplay, rlBottomLayout,
                    slVideoFiveLayout, slVideoFourLayout, slVideoOneLayout, slVideoSixLayout,
                    slVideoThreeLayout, slVideoTwoLayout, tvFiveOsd, tvFourOsd, tvThreeOsd,
                    tvTwoOsd, vpLiveSix);
        }
        // Reached only through a break, with id still holding the lookup that failed;
        // getResourceName turns it into the package:type/entry form, so a missing close button is
        // reported with a name ending in id/iv_close.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind and inflate never receive a
        // partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
