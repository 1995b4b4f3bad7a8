/*
 * Gives the AI alarm screen typed, final fields for every view it touches in
 * setting_ai_alarm_detection_fragment: custom switches, level rows, containers, image views, lists
 * and text views. Both inflate overloads build the tree and pass it to bind. bind looks up every
 * required id below the root in the same order as the fields and constructor parameters. It either
 * returns a binding over the LinearLayout root or throws a NullPointerException naming the first
 * id that is absent. Nothing here sets listeners, adapters or text; callers do that on the
 * returned fields.
 */
package com.belsato.cloudbirds.setting.databinding;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;
import com.ixroto.base.view.QnSwitch;

/**
 * Holds the views of setting_ai_alarm_detection_fragment: the AI alarm tag grids, the push, call and message switches, the protection level rows and the guardian scene list.
 */
public final class SettingAiAlarmDetectionFragmentBinding implements ViewBinding {
    /**
     * The outer LinearLayout passed to bind and returned by getRoot; every other field is a view
     * found below it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * First of the QnSwitch fields, a custom view from the base view package. bind resolves the
     * four switches before anything else, so a layout lacking one fails before any other id is
     * checked.
     */
    @NonNull
    public final QnSwitch aiProtectSwitch;

    @NonNull
    public final QnSwitch callSwitch;

    @NonNull
    public final QnSwitch messageSwitch;

    @NonNull
    public final QnSwitch pushSwitch;

    /**
     * Typed as ConstraintLayout, so the view at cl_center_level_layout must be that class or a
     * subclass, or bind fails with a cast error.
     */
    @NonNull
    public final ConstraintLayout clCenterLevelLayout;

    @NonNull
    public final ConstraintLayout clHeightLevelLayout;

    /**
     * Together with flGotoBuyAiLayout2, a pair of FrameLayouts whose ids differ only by a trailing
     * 2. bind looks this one up first, so if both are absent the message names
     * fl_goto_buy_ai_layout.
     */
    @NonNull
    public final FrameLayout flGotoBuyAiLayout;

    @NonNull
    public final FrameLayout flGotoBuyAiLayout2;

    /**
     * First of the ImageView fields; bind checks these right after the two FrameLayouts.
     */
    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBaseIdIcon;

    /**
     * The hook images are their own ImageViews with their own ids, separate from the QnSwitch
     * fields above.
     */
    @NonNull
    public final ImageView ivCallSwitchHook;

    @NonNull
    public final ImageView ivMessageSwitchHook;

    @NonNull
    public final ImageView ivPushSwitchHook;

    /**
     * ivYes and ivYes1 resolve iv_yes and iv_yes1; both are required, and neither stands in for
     * the other.
     */
    @NonNull
    public final ImageView ivYes;

    @NonNull
    public final ImageView ivYes1;

    /**
     * First of the LinearLayout fields. Like rootView they are LinearLayouts, but each is a
     * descendant found by id, not the root.
     */
    @NonNull
    public final LinearLayout llAddProtectScene;

    @NonNull
    public final LinearLayout llAiProtectHintLayout;

    @NonNull
    public final LinearLayout llAiProtectSwitchLayout;

    @NonNull
    public final LinearLayout llAllLayout;

    @NonNull
    public final LinearLayout llMobilePhoneLayout;

    @NonNull
    public final LinearLayout llOpenThisHookLayout;

    @NonNull
    public final LinearLayout llProtectLayout;

    @NonNull
    public final LinearLayout llProtectSceneHookLayout;

    @NonNull
    public final LinearLayout llSoundAiCheck;

    @NonNull
    public final LinearLayout llUnlockHookLayout;

    /**
     * The only RelativeLayout; bind checks it between the LinearLayouts and the RecyclerViews.
     */
    @NonNull
    public final RelativeLayout rlAiProtectSwitchHookLayout;

    /**
     * First of the RecyclerView fields. This class sets no adapter on any of them, so rows appear
     * only after a caller attaches one.
     */
    @NonNull
    public final RecyclerView rvAiCheck;

    @NonNull
    public final RecyclerView rvSoundAiCheck;

    @NonNull
    public final RecyclerView ryBeSettingSceneList;

    /**
     * First of the TextView fields. They are checked last, so a missing TextView is reported only
     * after every other view was found.
     */
    @NonNull
    public final TextView tvAiDes;

    @NonNull
    public final TextView tvAiProtectHint;

    @NonNull
    public final TextView tvBaseId;

    @NonNull
    public final TextView tvCenterLevel;

    @NonNull
    public final TextView tvChangePhone;

    @NonNull
    public final TextView tvCustomSceneHint;

    @NonNull
    public final TextView tvDesc;

    /**
     * A separate view from tvDesc; tv_desc and tv_desc1 must both exist.
     */
    @NonNull
    public final TextView tvDesc1;

    @NonNull
    public final TextView tvHeight;

    @NonNull
    public final TextView tvHeightLevel;

    @NonNull
    public final TextView tvMiddle;

    @NonNull
    public final TextView tvMobilePhone;

    @NonNull
    public final TextView tvProtectLevel;

    @NonNull
    public final TextView tvPushHint;

    @NonNull
    public final TextView tvReportSuggestion;

    @NonNull
    public final TextView tvShowAd;

    @NonNull
    public final TextView tvTitle;

    /**
     * The last field, the last constructor parameter and the last id bind looks up.
     */
    @NonNull
    public final TextView tvUrgentProtect;

    /**
     * Private and called only from bind, after every lookup succeeded, so no field is null. The
     * argument order in bind must match this list exactly: many parameters share a type, so a swap
     * would still compile but wire the wrong view.
     */
    private SettingAiAlarmDetectionFragmentBinding(@NonNull LinearLayout rootView, @NonNull QnSwitch aiProtectSwitch, @NonNull QnSwitch callSwitch, @NonNull QnSwitch messageSwitch, @NonNull QnSwitch pushSwitch, @NonNull ConstraintLayout clCenterLevelLayout, @NonNull ConstraintLayout clHeightLevelLayout, @NonNull FrameLayout flGotoBuyAiLayout, @NonNull FrameLayout flGotoBuyAiLayout2, @NonNull ImageView ivBack, @NonNull ImageView ivBaseIdIcon, @NonNull ImageView ivCallSwitchHook, @NonNull ImageView ivMessageSwitchHook, @NonNull ImageView ivPushSwitchHook, @NonNull ImageView ivYes, @NonNull ImageView ivYes1, @NonNull LinearLayout llAddProtectScene, @NonNull LinearLayout llAiProtectHintLayout, @NonNull LinearLayout llAiProtectSwitchLayout, @NonNull LinearLayout llAllLayout, @NonNull LinearLayout llMobilePhoneLayout, @NonNull LinearLayout llOpenThisHookLayout, @NonNull LinearLayout llProtectLayout, @NonNull LinearLayout llProtectSceneHookLayout, @NonNull LinearLayout llSoundAiCheck, @NonNull LinearLayout llUnlockHookLayout, @NonNull RelativeLayout rlAiProtectSwitchHookLayout, @NonNull RecyclerView rvAiCheck, @NonNull RecyclerView rvSoundAiCheck, @NonNull RecyclerView ryBeSettingSceneList, @NonNull TextView tvAiDes, @NonNull TextView tvAiProtectHint, @NonNull TextView tvBaseId, @NonNull TextView tvCenterLevel, @NonNull TextView tvChangePhone, @NonNull TextView tvCustomSceneHint, @NonNull TextView tvDesc, @NonNull TextView tvDesc1, @NonNull TextView tvHeight, @NonNull TextView tvHeightLevel, @NonNull TextView tvMiddle, @NonNull TextView tvMobilePhone, @NonNull TextView tvProtectLevel, @NonNull TextView tvPushHint, @NonNull TextView tvReportSuggestion, @NonNull TextView tvShowAd, @NonNull TextView tvTitle, @NonNull TextView tvUrgentProtect) {
        this.rootView = rootView;
        this.aiProtectSwitch = aiProtectSwitch;
        this.callSwitch = callSwitch;
        this.messageSwitch = messageSwitch;
        this.pushSwitch = pushSwitch;
        this.clCenterLevelLayout = clCenterLevelLayout;
        this.clHeightLevelLayout = clHeightLevelLayout;
        this.flGotoBuyAiLayout = flGotoBuyAiLayout;
        this.flGotoBuyAiLayout2 = flGotoBuyAiLayout2;
        this.ivBack = ivBack;
        this.ivBaseIdIcon = ivBaseIdIcon;
        this.ivCallSwitchHook = ivCallSwitchHook;
        this.ivMessageSwitchHook = ivMessageSwitchHook;
        this.ivPushSwitchHook = ivPushSwitchHook;
        this.ivYes = ivYes;
        this.ivYes1 = ivYes1;
        this.llAddProtectScene = llAddProtectScene;
        this.llAiProtectHintLayout = llAiProtectHintLayout;
        this.llAiProtectSwitchLayout = llAiProtectSwitchLayout;
        this.llAllLayout = llAllLayout;
        this.llMobilePhoneLayout = llMobilePhoneLayout;
        this.llOpenThisHookLayout = llOpenThisHookLayout;
        this.llProtectLayout = llProtectLayout;
        this.llProtectSceneHookLayout = llProtectSceneHookLayout;
        this.llSoundAiCheck = llSoundAiCheck;
        this.llUnlockHookLayout = llUnlockHookLayout;
        this.rlAiProtectSwitchHookLayout = rlAiProtectSwitchHookLayout;
        this.rvAiCheck = rvAiCheck;
        this.rvSoundAiCheck = rvSoundAiCheck;
        this.ryBeSettingSceneList = ryBeSettingSceneList;
        this.tvAiDes = tvAiDes;
        this.tvAiProtectHint = tvAiProtectHint;
        this.tvBaseId = tvBaseId;
        this.tvCenterLevel = tvCenterLevel;
        this.tvChangePhone = tvChangePhone;
        this.tvCustomSceneHint = tvCustomSceneHint;
        this.tvDesc = tvDesc;
        this.tvDesc1 = tvDesc1;
        this.tvHeight = tvHeight;
        this.tvHeightLevel = tvHeightLevel;
        this.tvMiddle = tvMiddle;
        this.tvMobilePhone = tvMobilePhone;
        this.tvProtectLevel = tvProtectLevel;
        this.tvPushHint = tvPushHint;
        this.tvReportSuggestion = tvReportSuggestion;
        this.tvShowAd = tvShowAd;
        this.tvTitle = tvTitle;
        this.tvUrgentProtect = tvUrgentProtect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same LinearLayout bind received; the binding never replaces it.
        return rootView;
    }

    @NonNull
    public static SettingAiAlarmDetectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingAiAlarmDetectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params for the root, while
        // attachToRoot false leaves attaching to the step below.
        View root = inflater.inflate(R.layout.setting_ai_alarm_detection_fragment, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws after attaching, the root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static SettingAiAlarmDetectionFragmentBinding bind(@NonNull View rootView) {
        // Holds the id being searched at each step; it is read after the block only when a lookup
        // failed.
        int id;
        // A break skips the return at the end of the block, so the code after the block runs only
        // when a view is missing.
        missingId: {
            id = R.id.ai_protect_switch;
            // The return type is inferred from the variable, so a view with this id that is not a
            // QnSwitch fails with a cast error rather than returning null.
            QnSwitch aiProtectSwitch = ViewBindings.findChildViewById(rootView, id);
            if (aiProtectSwitch == null) {
                break missingId;
            }

            id = R.id.call_switch;
            QnSwitch callSwitch = ViewBindings.findChildViewById(rootView, id);
            if (callSwitch == null) {
                break missingId;
            }

            id = R.id.message_switch;
            QnSwitch messageSwitch = ViewBindings.findChildViewById(rootView, id);
            if (messageSwitch == null) {
                break missingId;
            }

            id = R.id.push_switch;
            QnSwitch pushSwitch = ViewBindings.findChildViewById(rootView, id);
            if (pushSwitch == null) {
                break missingId;
            }

            // From here the lookups move to the container views, still in constructor-parameter
            // order.
            id = R.id.cl_center_level_layout;
            ConstraintLayout clCenterLevelLayout = ViewBindings.findChildViewById(rootView, id);
            if (clCenterLevelLayout == null) {
                break missingId;
            }

            id = R.id.cl_height_level_layout;
            ConstraintLayout clHeightLevelLayout = ViewBindings.findChildViewById(rootView, id);
            if (clHeightLevelLayout == null) {
                break missingId;
            }

            id = R.id.fl_goto_buy_ai_layout;
            FrameLayout flGotoBuyAiLayout = ViewBindings.findChildViewById(rootView, id);
            if (flGotoBuyAiLayout == null) {
                break missingId;
            }

            id = R.id.fl_goto_buy_ai_layout2;
            FrameLayout flGotoBuyAiLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (flGotoBuyAiLayout2 == null) {
                break missingId;
            }

            // ImageView lookups start here. Each assignment to id comes before its search, so the
            // message names the view that was searched last.
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_base_id_icon;
            ImageView ivBaseIdIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivBaseIdIcon == null) {
                break missingId;
            }

            id = R.id.iv_call_switch_hook;
            ImageView ivCallSwitchHook = ViewBindings.findChildViewById(rootView, id);
            if (ivCallSwitchHook == null) {
                break missingId;
            }

            id = R.id.iv_message_switch_hook;
            ImageView ivMessageSwitchHook = ViewBindings.findChildViewById(rootView, id);
            if (ivMessageSwitchHook == null) {
                break missingId;
            }

            id = R.id.iv_push_switch_hook;
            ImageView ivPushSwitchHook = ViewBindings.findChildViewById(rootView, id);
            if (ivPushSwitchHook == null) {
                break missingId;
            }

            id = R.id.iv_yes;
            ImageView ivYes = ViewBindings.findChildViewById(rootView, id);
            if (ivYes == null) {
                break missingId;
            }

            // For example, with iv_yes present but iv_yes1 absent, the break leaves id at
            // R.id.iv_yes1. The exception then ends with the full name of iv_yes1, and
            // ll_add_protect_scene and every later id are never checked.
            id = R.id.iv_yes1;
            ImageView ivYes1 = ViewBindings.findChildViewById(rootView, id);
            if (ivYes1 == null) {
                break missingId;
            }

            // The LinearLayout lookups search below rootView, so a match is a child layout, never
            // the root LinearLayout itself.
            id = R.id.ll_add_protect_scene;
            LinearLayout llAddProtectScene = ViewBindings.findChildViewById(rootView, id);
            if (llAddProtectScene == null) {
                break missingId;
            }

            id = R.id.ll_ai_protect_hint_layout;
            LinearLayout llAiProtectHintLayout = ViewBindings.findChildViewById(rootView, id);
            if (llAiProtectHintLayout == null) {
                break missingId;
            }

            id = R.id.ll_ai_protect_switch_layout;
            LinearLayout llAiProtectSwitchLayout = ViewBindings.findChildViewById(rootView, id);
            if (llAiProtectSwitchLayout == null) {
                break missingId;
            }

            id = R.id.ll_all_layout;
            LinearLayout llAllLayout = ViewBindings.findChildViewById(rootView, id);
            if (llAllLayout == null) {
                break missingId;
            }

            id = R.id.ll_mobile_phone_layout;
            LinearLayout llMobilePhoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (llMobilePhoneLayout == null) {
                break missingId;
            }

            id = R.id.ll_open_this_hook_layout;
            LinearLayout llOpenThisHookLayout = ViewBindings.findChildViewById(rootView, id);
            if (llOpenThisHookLayout == null) {
                break missingId;
            }

            id = R.id.ll_protect_layout;
            LinearLayout llProtectLayout = ViewBindings.findChildViewById(rootView, id);
            if (llProtectLayout == null) {
                break missingId;
            }

            id = R.id.ll_protect_scene_hook_layout;
            LinearLayout llProtectSceneHookLayout = ViewBindings.findChildViewById(rootView, id);
            if (llProtectSceneHookLayout == null) {
                break missingId;
            }

            id = R.id.ll_sound_ai_check;
            LinearLayout llSoundAiCheck = ViewBindings.findChildViewById(rootView, id);
            if (llSoundAiCheck == null) {
                break missingId;
            }

            id = R.id.ll_unlock_hook_layout;
            LinearLayout llUnlockHookLayout = ViewBindings.findChildViewById(rootView, id);
            if (llUnlockHookLayout == null) {
                break missingId;
            }

            // The single RelativeLayout lookup; a view at this id of another type fails with a
            // cast error.
            id = R.id.rl_ai_protect_switch_hook_layout;
            RelativeLayout rlAiProtectSwitchHookLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlAiProtectSwitchHookLayout == null) {
                break missingId;
            }

            // RecyclerView lookups. If an id occurs more than once in the tree, the first match
            // the search reaches is kept.
            id = R.id.rv_ai_check;
            RecyclerView rvAiCheck = ViewBindings.findChildViewById(rootView, id);
            if (rvAiCheck == null) {
                break missingId;
            }

            id = R.id.rv_sound_ai_check;
            RecyclerView rvSoundAiCheck = ViewBindings.findChildViewById(rootView, id);
            if (rvSoundAiCheck == null) {
                break missingId;
            }

            id = R.id.ry_be_setting_scene_list;
            RecyclerView ryBeSettingSceneList = ViewBindings.findChildViewById(rootView, id);
            if (ryBeSettingSceneList == null) {
                break missingId;
            }

            // TextView lookups run last and make up most of the remaining steps.
            id = R.id.tv_ai_des;
            TextView tvAiDes = ViewBindings.findChildViewById(rootView, id);
            if (tvAiDes == null) {
                break missingId;
            }

            id = R.id.tv_ai_protect_hint;
            TextView tvAiProtectHint = ViewBindings.findChildViewById(rootView, id);
            if (tvAiProtectHint == null) {
                break missingId;
            }

            id = R.id.tv_base_id;
            TextView tvBaseId = ViewBindings.findChildViewById(rootView, id);
            if (tvBaseId == null) {
                break missingId;
            }

            id = R.id.tv_center_level;
            TextView tvCenterLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvCenterLevel == null) {
                break missingId;
            }

            id = R.id.tv_change_phone;
            TextView tvChangePhone = ViewBindings.findChildViewById(rootView, id);
            if (tvChangePhone == null) {
                break missingId;
            }

            id = R.id.tv_custom_scene_hint;
            TextView tvCustomSceneHint = ViewBindings.findChildViewById(rootView, id);
            if (tvCustomSceneHint == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_desc1;
            TextView tvDesc1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc1 == null) {
                break missingId;
            }

            id = R.id.tv_height;
            TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
            if (tvHeight == null) {
                break missingId;
            }

            id = R.id.tv_height_level;
            TextView tvHeightLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvHeightLevel == null) {
                break missingId;
            }

            id = R.id.tv_middle;
            TextView tvMiddle = ViewBindings.findChildViewById(rootView, id);
            if (tvMiddle == null) {
                break missingId;
            }

            id = R.id.tv_mobile_phone;
            TextView tvMobilePhone = ViewBindings.findChildViewById(rootView, id);
            if (tvMobilePhone == null) {
                break missingId;
            }

            id = R.id.tv_protect_level;
            TextView tvProtectLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvProtectLevel == null) {
                break missingId;
            }

            id = R.id.tv_push_hint;
            TextView tvPushHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPushHint == null) {
                break missingId;
            }

            id = R.id.tv_report_suggestion;
            TextView tvReportSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (tvReportSuggestion == null) {
                break missingId;
            }

            id = R.id.tv_show_ad;
            TextView tvShowAd = ViewBindings.findChildViewById(rootView, id);
            if (tvShowAd == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // After this check succeeds, no break can happen, so control reaches the return with
            // every local non-null.
            id = R.id.tv_urgent_protect;
            TextView tvUrgentProtect = ViewBindings.findChildViewById(rootView, id);
            if (tvUrgentProtect == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; the argument order here must
            // follow the constructor's parameter list.
            return new SettingAiAlarmDetectionFragmentBinding((LinearLayout) rootView, aiProtectSwitch, callSwitch, messageSwitch, pushSwitch, clCenterLevelLayout, clHeightLevelLayout, flGotoBuyAiLayout, flGotoBuyAiLayout2, ivBack, ivBaseIdIcon, ivCallSwitchHook, ivMessageSwitchHook, ivPushSwitchHook, ivYes, ivYes1, llAddProtectScene, llAiProtectHintLayout, llAiProtectSwitchLayout, llAllLayout, llMobilePhoneLayout, llOpenThisHookLayout, llProtectLayout, llProtectSceneHookLayout, llSoundAiCheck, llUnlockHookLayout, rlAiProtectSwitchHookLayout, rvAiCheck, rvSoundAiCheck, ryBeSettingSceneList, tvAiDes, tvAiProtectHint, tvBaseId, tvCenterLevel, tvChangePhone, tvCustomSceneHint, tvDesc, tvDesc1, tvHeight, tvHeightLevel, tvMiddle, tvMobilePhone, tvProtectLevel, tvPushHint, tvReportSuggestion, tvShowAd, tvTitle, tvUrgentProtect);
        }
        // getResourceName turns the numeric id left by the break into its full package:type/entry
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers see a NullPointerException instead of a binding with null fields, so no returned
        // binding is ever partly filled.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
