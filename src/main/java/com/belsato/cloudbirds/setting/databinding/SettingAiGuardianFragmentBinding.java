/*
 * Binds the guardian settings screen layout, whose root is a NestedScrollView, to typed references
 * to the views the screen code uses: containers, arrow images, two lists, QnSwitch switches,
 * labels, lock images and one plain view. The two inflate overloads inflate the layout, attach it
 * to a parent only when asked, and pass it to bind; bind can also be called on a view inflated
 * elsewhere. bind looks ids up in alphabetical order of their names and stops at the first absent
 * one, throwing a NullPointerException that names it. An instance therefore exists only when every
 * view was found, and its final fields never change afterwards.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;
import com.ixroto.base.view.QnSwitch;

/**
 * Instances hold only the root and the references found by bind; they do no work beyond returning
 * the root.
 */
public final class SettingAiGuardianFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed NestedScrollView because bind casts the
   * root it is given to that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Found by the first lookup in bind, so a layout missing this id fails before any other view is
   * checked.
   */
  @NonNull
  public final FrameLayout flRiskScopeContainer;

  /**
   * Both arrow images are found as ImageView. If the layout element is changed to another widget
   * class, this field's type must change with it, or the cast in bind fails.
   */
  @NonNull
  public final ImageView ivAlarmEventArrow;

  @NonNull
  public final ImageView ivGuardSceneArrow;

  /**
   * Each LinearLayout field below requires the layout to declare a LinearLayout or subclass under
   * the matching id; any other ViewGroup there fails the cast in bind.
   */
  @NonNull
  public final LinearLayout llActiveHint;

  @NonNull
  public final LinearLayout llAlarmEventContainer;

  @NonNull
  public final LinearLayout llGuardSceneContainer;

  @NonNull
  public final LinearLayout llGuardianContent;

  @NonNull
  public final LinearLayout llHighRiskOnly;

  @NonNull
  public final LinearLayout llMediumHighRisk;

  @NonNull
  public final LinearLayout llPhoneLayout;

  @NonNull
  public final LinearLayout llRisk;

  /**
   * Both lists are RecyclerView. bind only finds them and sets no adapter or layout manager on
   * them.
   */
  @NonNull
  public final RecyclerView rvAlarmEvent;

  @NonNull
  public final RecyclerView rvGuardScene;

  /**
   * The four switches are cast to QnSwitch by bind, which does nothing else with them.
   */
  @NonNull
  public final QnSwitch swAlarmReminder;

  @NonNull
  public final QnSwitch swAppCall;

  @NonNull
  public final QnSwitch swAppPush;

  @NonNull
  public final QnSwitch swSmsNotice;

  /**
   * The text view fields follow the alphabetical order of their ids, the same order in which bind
   * checks them.
   */
  @NonNull
  public final TextView tvActivateMiddleHint;

  @NonNull
  public final TextView tvActiveHint;

  @NonNull
  public final TextView tvActiveState;

  @NonNull
  public final TextView tvAlarmEventOpen;

  @NonNull
  public final TextView tvBottomHint;

  @NonNull
  public final TextView tvChatAdd;

  @NonNull
  public final TextView tvGuardSceneOpen;

  @NonNull
  public final TextView tvGuardianEnableHint;

  @NonNull
  public final TextView tvHighRiskDesc;

  @NonNull
  public final TextView tvHighRiskOnly;

  @NonNull
  public final TextView tvMediumHighRisk;

  @NonNull
  public final TextView tvMediumHighRiskDesc;

  @NonNull
  public final TextView tvOpenGuardian;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvUpdatePhone;

  /**
   * Despite the v prefix, the four lock fields are typed ImageView, so their layout elements must
   * be ImageViews.
   */
  @NonNull
  public final ImageView vActiveLock;

  @NonNull
  public final ImageView vAppCallLock;

  @NonNull
  public final ImageView vAppPushLock;

  /**
   * Typed as plain View, so it is the one field whose lookup accepts a view of any class under its
   * id.
   */
  @NonNull
  public final View vRiskScopeSlider;

  @NonNull
  public final ImageView vSmsNoticeLock;

  /**
   * Private, so an instance can only come from bind, after each argument has been checked for
   * null. The parameter order matches the order of lookups in bind.
   */
  private SettingAiGuardianFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout flRiskScopeContainer, @NonNull ImageView ivAlarmEventArrow,
      @NonNull ImageView ivGuardSceneArrow, @NonNull LinearLayout llActiveHint,
      @NonNull LinearLayout llAlarmEventContainer, @NonNull LinearLayout llGuardSceneContainer,
      @NonNull LinearLayout llGuardianContent, @NonNull LinearLayout llHighRiskOnly,
      @NonNull LinearLayout llMediumHighRisk, @NonNull LinearLayout llPhoneLayout,
      @NonNull LinearLayout llRisk, @NonNull RecyclerView rvAlarmEvent,
      @NonNull RecyclerView rvGuardScene, @NonNull QnSwitch swAlarmReminder,
      @NonNull QnSwitch swAppCall, @NonNull QnSwitch swAppPush, @NonNull QnSwitch swSmsNotice,
      @NonNull TextView tvActivateMiddleHint, @NonNull TextView tvActiveHint,
      @NonNull TextView tvActiveState, @NonNull TextView tvAlarmEventOpen,
      @NonNull TextView tvBottomHint, @NonNull TextView tvChatAdd,
      @NonNull TextView tvGuardSceneOpen, @NonNull TextView tvGuardianEnableHint,
      @NonNull TextView tvHighRiskDesc, @NonNull TextView tvHighRiskOnly,
      @NonNull TextView tvMediumHighRisk, @NonNull TextView tvMediumHighRiskDesc,
      @NonNull TextView tvOpenGuardian, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvUpdatePhone, @NonNull ImageView vActiveLock,
      @NonNull ImageView vAppCallLock, @NonNull ImageView vAppPushLock,
      @NonNull View vRiskScopeSlider, @NonNull ImageView vSmsNoticeLock) {
    this.rootView = rootView;
    this.flRiskScopeContainer = flRiskScopeContainer;
    this.ivAlarmEventArrow = ivAlarmEventArrow;
    this.ivGuardSceneArrow = ivGuardSceneArrow;
    this.llActiveHint = llActiveHint;
    this.llAlarmEventContainer = llAlarmEventContainer;
    this.llGuardSceneContainer = llGuardSceneContainer;
    this.llGuardianContent = llGuardianContent;
    this.llHighRiskOnly = llHighRiskOnly;
    this.llMediumHighRisk = llMediumHighRisk;
    this.llPhoneLayout = llPhoneLayout;
    this.llRisk = llRisk;
    this.rvAlarmEvent = rvAlarmEvent;
    this.rvGuardScene = rvGuardScene;
    this.swAlarmReminder = swAlarmReminder;
    this.swAppCall = swAppCall;
    this.swAppPush = swAppPush;
    this.swSmsNotice = swSmsNotice;
    this.tvActivateMiddleHint = tvActivateMiddleHint;
    this.tvActiveHint = tvActiveHint;
    this.tvActiveState = tvActiveState;
    this.tvAlarmEventOpen = tvAlarmEventOpen;
    this.tvBottomHint = tvBottomHint;
    this.tvChatAdd = tvChatAdd;
    this.tvGuardSceneOpen = tvGuardSceneOpen;
    this.tvGuardianEnableHint = tvGuardianEnableHint;
    this.tvHighRiskDesc = tvHighRiskDesc;
    this.tvHighRiskOnly = tvHighRiskOnly;
    this.tvMediumHighRisk = tvMediumHighRisk;
    this.tvMediumHighRiskDesc = tvMediumHighRiskDesc;
    this.tvOpenGuardian = tvOpenGuardian;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvUpdatePhone = tvUpdatePhone;
    this.vActiveLock = vActiveLock;
    this.vAppCallLock = vAppCallLock;
    this.vAppPushLock = vAppPushLock;
    this.vRiskScopeSlider = vRiskScopeSlider;
    this.vSmsNoticeLock = vSmsNoticeLock;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView the binding was built from; all field views are its descendants
    // because bind searched beneath it.
    return rootView;
  }

  @NonNull
  public static SettingAiGuardianFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingAiGuardianFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachment off lets the inflater build layout params for
    // that parent. When attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.setting_ai_guardian_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingAiGuardianFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so on a break id names the view that was not
      // found.
      id = R.id.fl_risk_scope_container;
      // findChildViewById searches the descendants of rootView, not rootView itself, and the
      // result is cast to the local's type. A view of another class under the id raises
      // ClassCastException here instead of the missing-view error.
      FrameLayout flRiskScopeContainer = ViewBindings.findChildViewById(rootView, id);
      if (flRiskScopeContainer == null) {
        break missingId;
      }

      id = R.id.iv_alarm_event_arrow;
      ImageView ivAlarmEventArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmEventArrow == null) {
        break missingId;
      }

      id = R.id.iv_guard_scene_arrow;
      ImageView ivGuardSceneArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGuardSceneArrow == null) {
        break missingId;
      }

      id = R.id.ll_active_hint;
      LinearLayout llActiveHint = ViewBindings.findChildViewById(rootView, id);
      if (llActiveHint == null) {
        break missingId;
      }

      id = R.id.ll_alarm_event_container;
      LinearLayout llAlarmEventContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAlarmEventContainer == null) {
        break missingId;
      }

      id = R.id.ll_guard_scene_container;
      LinearLayout llGuardSceneContainer = ViewBindings.findChildViewById(rootView, id);
      if (llGuardSceneContainer == null) {
        break missingId;
      }

      id = R.id.ll_guardian_content;
      LinearLayout llGuardianContent = ViewBindings.findChildViewById(rootView, id);
      if (llGuardianContent == null) {
        break missingId;
      }

      id = R.id.ll_high_risk_only;
      LinearLayout llHighRiskOnly = ViewBindings.findChildViewById(rootView, id);
      if (llHighRiskOnly == null) {
        break missingId;
      }

      id = R.id.ll_medium_high_risk;
      LinearLayout llMediumHighRisk = ViewBindings.findChildViewById(rootView, id);
      if (llMediumHighRisk == null) {
        break missingId;
      }

      id = R.id.ll_phone_layout;
      LinearLayout llPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneLayout == null) {
        break missingId;
      }

      id = R.id.ll_risk;
      LinearLayout llRisk = ViewBindings.findChildViewById(rootView, id);
      if (llRisk == null) {
        break missingId;
      }

      // The list lookups come after all LinearLayout lookups, so a missing container is reported
      // before a missing list.
      id = R.id.rv_alarm_event;
      RecyclerView rvAlarmEvent = ViewBindings.findChildViewById(rootView, id);
      if (rvAlarmEvent == null) {
        break missingId;
      }

      id = R.id.rv_guard_scene;
      RecyclerView rvGuardScene = ViewBindings.findChildViewById(rootView, id);
      if (rvGuardScene == null) {
        break missingId;
      }

      id = R.id.sw_alarm_reminder;
      // Each switch lookup needs a QnSwitch, or a subclass of it, under its sw_ id.
      QnSwitch swAlarmReminder = ViewBindings.findChildViewById(rootView, id);
      if (swAlarmReminder == null) {
        break missingId;
      }

      id = R.id.sw_app_call;
      QnSwitch swAppCall = ViewBindings.findChildViewById(rootView, id);
      if (swAppCall == null) {
        break missingId;
      }

      id = R.id.sw_app_push;
      QnSwitch swAppPush = ViewBindings.findChildViewById(rootView, id);
      if (swAppPush == null) {
        break missingId;
      }

      id = R.id.sw_sms_notice;
      QnSwitch swSmsNotice = ViewBindings.findChildViewById(rootView, id);
      if (swSmsNotice == null) {
        break missingId;
      }

      // The text views are checked from tv_activate_middle_hint through tv_update_phone. A missing
      // label stops the walk before any lock image is looked up.
      id = R.id.tv_activate_middle_hint;
      TextView tvActivateMiddleHint = ViewBindings.findChildViewById(rootView, id);
      if (tvActivateMiddleHint == null) {
        break missingId;
      }

      id = R.id.tv_active_hint;
      TextView tvActiveHint = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveHint == null) {
        break missingId;
      }

      id = R.id.tv_active_state;
      TextView tvActiveState = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveState == null) {
        break missingId;
      }

      id = R.id.tv_alarm_event_open;
      TextView tvAlarmEventOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmEventOpen == null) {
        break missingId;
      }

      id = R.id.tv_bottom_hint;
      TextView tvBottomHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomHint == null) {
        break missingId;
      }

      id = R.id.tv_chat_add;
      TextView tvChatAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvChatAdd == null) {
        break missingId;
      }

      id = R.id.tv_guard_scene_open;
      TextView tvGuardSceneOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardSceneOpen == null) {
        break missingId;
      }

      id = R.id.tv_guardian_enable_hint;
      TextView tvGuardianEnableHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGuardianEnableHint == null) {
        break missingId;
      }

      id = R.id.tv_high_risk_desc;
      TextView tvHighRiskDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHighRiskDesc == null) {
        break missingId;
      }

      id = R.id.tv_high_risk_only;
      TextView tvHighRiskOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvHighRiskOnly == null) {
        break missingId;
      }

      id = R.id.tv_medium_high_risk;
      TextView tvMediumHighRisk = ViewBindings.findChildViewById(rootView, id);
      if (tvMediumHighRisk == null) {
        break missingId;
      }

      id = R.id.tv_medium_high_risk_desc;
      TextView tvMediumHighRiskDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMediumHighRiskDesc == null) {
        break missingId;
      }

      id = R.id.tv_open_guardian;
      TextView tvOpenGuardian = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenGuardian == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_update_phone;
      TextView tvUpdatePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePhone == null) {
        break missingId;
      }

      // The lock images come after every text view, so a layout missing both a label and a lock
      // reports the label.
      id = R.id.v_active_lock;
      ImageView vActiveLock = ViewBindings.findChildViewById(rootView, id);
      if (vActiveLock == null) {
        break missingId;
      }

      id = R.id.v_app_call_lock;
      ImageView vAppCallLock = ViewBindings.findChildViewById(rootView, id);
      if (vAppCallLock == null) {
        break missingId;
      }

      id = R.id.v_app_push_lock;
      ImageView vAppPushLock = ViewBindings.findChildViewById(rootView, id);
      if (vAppPushLock == null) {
        break missingId;
      }

      id = R.id.v_risk_scope_slider;
      // Because the local is a plain View, this lookup fails only when no view at all carries the
      // id.
      View vRiskScopeSlider = ViewBindings.findChildViewById(rootView, id);
      if (vRiskScopeSlider == null) {
        break missingId;
      }

      id = R.id.v_sms_notice_lock;
      ImageView vSmsNoticeLock = ViewBindings.findChildViewById(rootView, id);
      if (vSmsNoticeLock == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. This cast still throws
      // ClassCastException if the root is not a NestedScrollView.
      return new SettingAiGuardianFragmentBinding((NestedScrollView) rootView, flRiskScopeContainer,
          ivAlarmEventArrow, ivGuardSceneArrow, llActiveHint, llAlarmEventContainer,
          llGuardSceneContainer, llGuardianContent, llHighRiskOnly, llMediumHighRisk, llPhoneLayout,
          llRisk, rvAlarmEvent, rvGuardScene, swAlarmReminder, swAppCall, swAppPush, swSmsNotice,
          tvActivateMiddleHint, tvActiveHint, tvActiveState, tvAlarmEventOpen, tvBottomHint,
          tvChatAdd, tvGuardSceneOpen, tvGuardianEnableHint, tvHighRiskDesc, tvHighRiskOnly,
          tvMediumHighRisk, tvMediumHighRiskDesc, tvOpenGuardian, tvPhoneNumber, tvUpdatePhone,
          vActiveLock, vAppCallLock, vAppPushLock, vRiskScopeSlider, vSmsNoticeLock);
    }
    // If every view up to ll_phone_layout is found but ll_risk is missing, id holds R.id.ll_risk.
    // getResourceName turns it into its full resource name, and the message ends with that name;
    // no lookup after it is made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
