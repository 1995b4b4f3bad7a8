/*
 * Inflates or wraps the setting_device_record_video_fragment layout and holds a typed reference to
 * each of thirty views found in it, plus the LinearLayout at its root. Both inflate overloads end
 * in bind, which looks up every id under the root in a fixed order and stops at the first one it
 * cannot find, throwing a NullPointerException that names that id. Only bind calls the private
 * constructor, so an instance exists only once every lookup has succeeded and every field holds a
 * found view. The object keeps no other state; callers read the public fields and getRoot
 * directly.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

/**
 * Implements ViewBinding so code that only knows that interface can still reach the root through
 * getRoot.
 */
public final class SettingDeviceRecordVideoFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its LinearLayout type is why bind casts the
   * passed view, so a layout whose root is another class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once in the constructor from a view that bind found by id and is
   * never reassigned, so a reference read here stays the same view for the life of this object.
   */
  @NonNull
  public final ImageButton ibtnHd;

  @NonNull
  public final ImageButton ibtnSd;

  @NonNull
  public final ImageView ivSd;

  @NonNull
  public final LinearLayout llCloudTf;

  @NonNull
  public final LinearLayout llCloudTfAlarmRecord;

  @NonNull
  public final LinearLayout llCloudTfAllRecord;

  @NonNull
  public final RelativeLayout llHdPriority;

  @NonNull
  public final LinearLayout llRecordPlanTitle;

  @NonNull
  public final LinearLayout llRecordTimeListLayout;

  @NonNull
  public final RelativeLayout llSdPriority;

  @NonNull
  public final LinearLayout llTf;

  @NonNull
  public final ProgressBar pbFree;

  @NonNull
  public final LinearLayout qualityModelLayout;

  @NonNull
  public final RadioButton rbAlarmRecord;

  @NonNull
  public final RadioButton rbAllRecord;

  @NonNull
  public final RadioButton rbCloseRecord;

  @NonNull
  public final RadioButton rbCloudTfAlarmRecord;

  @NonNull
  public final RadioButton rbCloudTfAllRecord;

  @NonNull
  public final RadioButton rbPlanRecord;

  @NonNull
  public final LinearLayout recordModeLayout;

  @NonNull
  public final RadioGroup rgRecordModeLayout;

  @NonNull
  public final RelativeLayout rlAddRecordPlan;

  @NonNull
  public final RecyclerView rvRecordPlanList;

  @NonNull
  public final TextView tvAddRecordPlanHint;

  @NonNull
  public final TextView tvAddRecordPlanTitle;

  @NonNull
  public final TextView tvBuyCloud;

  @NonNull
  public final TextView tvHd;

  @NonNull
  public final TextView tvRecordPlanTitle;

  @NonNull
  public final TextView tvSdCareRecordFill;

  @NonNull
  public final TextView tvStorageTotal;

  private SettingDeviceRecordVideoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibtnHd, @NonNull ImageButton ibtnSd, @NonNull ImageView ivSd,
      @NonNull LinearLayout llCloudTf, @NonNull LinearLayout llCloudTfAlarmRecord,
      @NonNull LinearLayout llCloudTfAllRecord, @NonNull RelativeLayout llHdPriority,
      @NonNull LinearLayout llRecordPlanTitle, @NonNull LinearLayout llRecordTimeListLayout,
      @NonNull RelativeLayout llSdPriority, @NonNull LinearLayout llTf, @NonNull ProgressBar pbFree,
      @NonNull LinearLayout qualityModelLayout, @NonNull RadioButton rbAlarmRecord,
      @NonNull RadioButton rbAllRecord, @NonNull RadioButton rbCloseRecord,
      @NonNull RadioButton rbCloudTfAlarmRecord, @NonNull RadioButton rbCloudTfAllRecord,
      @NonNull RadioButton rbPlanRecord, @NonNull LinearLayout recordModeLayout,
      @NonNull RadioGroup rgRecordModeLayout, @NonNull RelativeLayout rlAddRecordPlan,
      @NonNull RecyclerView rvRecordPlanList, @NonNull TextView tvAddRecordPlanHint,
      @NonNull TextView tvAddRecordPlanTitle, @NonNull TextView tvBuyCloud, @NonNull TextView tvHd,
      @NonNull TextView tvRecordPlanTitle, @NonNull TextView tvSdCareRecordFill,
      @NonNull TextView tvStorageTotal) {
    this.rootView = rootView;
    this.ibtnHd = ibtnHd;
    this.ibtnSd = ibtnSd;
    this.ivSd = ivSd;
    this.llCloudTf = llCloudTf;
    this.llCloudTfAlarmRecord = llCloudTfAlarmRecord;
    this.llCloudTfAllRecord = llCloudTfAllRecord;
    this.llHdPriority = llHdPriority;
    this.llRecordPlanTitle = llRecordPlanTitle;
    this.llRecordTimeListLayout = llRecordTimeListLayout;
    this.llSdPriority = llSdPriority;
    this.llTf = llTf;
    this.pbFree = pbFree;
    this.qualityModelLayout = qualityModelLayout;
    this.rbAlarmRecord = rbAlarmRecord;
    this.rbAllRecord = rbAllRecord;
    this.rbCloseRecord = rbCloseRecord;
    this.rbCloudTfAlarmRecord = rbCloudTfAlarmRecord;
    this.rbCloudTfAllRecord = rbCloudTfAllRecord;
    this.rbPlanRecord = rbPlanRecord;
    this.recordModeLayout = recordModeLayout;
    this.rgRecordModeLayout = rgRecordModeLayout;
    this.rlAddRecordPlan = rlAddRecordPlan;
    this.rvRecordPlanList = rvRecordPlanList;
    this.tvAddRecordPlanHint = tvAddRecordPlanHint;
    this.tvAddRecordPlanTitle = tvAddRecordPlanTitle;
    this.tvBuyCloud = tvBuyCloud;
    this.tvHd = tvHd;
    this.tvRecordPlanTitle = tvRecordPlanTitle;
    this.tvSdCareRecordFill = tvSdCareRecordFill;
    this.tvStorageTotal = tvStorageTotal;
  }

  /**
   * Returns the same root instance on every call, namely the view passed to bind after its cast to
   * LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() into a view
   * hierarchy itself.
   */
  @NonNull
  public static SettingDeviceRecordVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceRecordVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; a non-null parent here is used
    // only to build the root's layout parameters.
    View root = inflater.inflate(R.layout.setting_device_record_video_fragment, parent, false);
    // Attachment is done by hand after inflation, so attachToParent true requires a non-null
    // parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here after an attachToParent call, root has already been added to parent and
    // stays there.
    return bind(root);
  }

  @NonNull
  public static SettingDeviceRecordVideoFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below, skipping the
    // constructor; the block can only be left normally through its return.
    missingId: {
      id = R.id.ibtn_hd;
      ImageButton ibtnHd = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this id sits under rootView; id still holds R.id.ibtn_hd,
      // which the exception message then names.
      if (ibtnHd == null) {
        break missingId;
      }

      id = R.id.ibtn_sd;
      ImageButton ibtnSd = ViewBindings.findChildViewById(rootView, id);
      if (ibtnSd == null) {
        break missingId;
      }

      id = R.id.iv_sd;
      ImageView ivSd = ViewBindings.findChildViewById(rootView, id);
      if (ivSd == null) {
        break missingId;
      }

      id = R.id.ll_cloud_tf;
      LinearLayout llCloudTf = ViewBindings.findChildViewById(rootView, id);
      if (llCloudTf == null) {
        break missingId;
      }

      id = R.id.ll_cloud_tf_alarm_record;
      LinearLayout llCloudTfAlarmRecord = ViewBindings.findChildViewById(rootView, id);
      if (llCloudTfAlarmRecord == null) {
        break missingId;
      }

      id = R.id.ll_cloud_tf_all_record;
      LinearLayout llCloudTfAllRecord = ViewBindings.findChildViewById(rootView, id);
      if (llCloudTfAllRecord == null) {
        break missingId;
      }

      id = R.id.ll_hd_priority;
      // Assigning to a RelativeLayout variable casts the found view, so a view of another class at
      // this id throws ClassCastException here rather than reaching the null check.
      RelativeLayout llHdPriority = ViewBindings.findChildViewById(rootView, id);
      if (llHdPriority == null) {
        break missingId;
      }

      id = R.id.ll_record_plan_title;
      LinearLayout llRecordPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (llRecordPlanTitle == null) {
        break missingId;
      }

      id = R.id.ll_record_time_list_layout;
      LinearLayout llRecordTimeListLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRecordTimeListLayout == null) {
        break missingId;
      }

      id = R.id.ll_sd_priority;
      RelativeLayout llSdPriority = ViewBindings.findChildViewById(rootView, id);
      if (llSdPriority == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so with ll_tf absent the ten earlier ones succeed, id is
      // left at R.id.ll_tf, and none of the later ids is checked even if they are missing too.
      id = R.id.ll_tf;
      LinearLayout llTf = ViewBindings.findChildViewById(rootView, id);
      if (llTf == null) {
        break missingId;
      }

      id = R.id.pb_free;
      ProgressBar pbFree = ViewBindings.findChildViewById(rootView, id);
      if (pbFree == null) {
        break missingId;
      }

      id = R.id.quality_model_layout;
      LinearLayout qualityModelLayout = ViewBindings.findChildViewById(rootView, id);
      if (qualityModelLayout == null) {
        break missingId;
      }

      id = R.id.rb_alarm_record;
      RadioButton rbAlarmRecord = ViewBindings.findChildViewById(rootView, id);
      if (rbAlarmRecord == null) {
        break missingId;
      }

      id = R.id.rb_all_record;
      RadioButton rbAllRecord = ViewBindings.findChildViewById(rootView, id);
      if (rbAllRecord == null) {
        break missingId;
      }

      id = R.id.rb_close_record;
      RadioButton rbCloseRecord = ViewBindings.findChildViewById(rootView, id);
      if (rbCloseRecord == null) {
        break missingId;
      }

      id = R.id.rb_cloud_tf_alarm_record;
      RadioButton rbCloudTfAlarmRecord = ViewBindings.findChildViewById(rootView, id);
      if (rbCloudTfAlarmRecord == null) {
        break missingId;
      }

      id = R.id.rb_cloud_tf_all_record;
      RadioButton rbCloudTfAllRecord = ViewBindings.findChildViewById(rootView, id);
      if (rbCloudTfAllRecord == null) {
        break missingId;
      }

      id = R.id.rb_plan_record;
      RadioButton rbPlanRecord = ViewBindings.findChildViewById(rootView, id);
      if (rbPlanRecord == null) {
        break missingId;
      }

      id = R.id.record_mode_layout;
      LinearLayout recordModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordModeLayout == null) {
        break missingId;
      }

      id = R.id.rg_record_mode_layout;
      RadioGroup rgRecordModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgRecordModeLayout == null) {
        break missingId;
      }

      id = R.id.rl_add_record_plan;
      RelativeLayout rlAddRecordPlan = ViewBindings.findChildViewById(rootView, id);
      if (rlAddRecordPlan == null) {
        break missingId;
      }

      id = R.id.rv_record_plan_list;
      RecyclerView rvRecordPlanList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecordPlanList == null) {
        break missingId;
      }

      id = R.id.tv_add_record_plan_hint;
      TextView tvAddRecordPlanHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRecordPlanHint == null) {
        break missingId;
      }

      id = R.id.tv_add_record_plan_title;
      TextView tvAddRecordPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRecordPlanTitle == null) {
        break missingId;
      }

      id = R.id.tv_buy_cloud;
      TextView tvBuyCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCloud == null) {
        break missingId;
      }

      id = R.id.tv_hd;
      TextView tvHd = ViewBindings.findChildViewById(rootView, id);
      if (tvHd == null) {
        break missingId;
      }

      id = R.id.tv_record_plan_title;
      TextView tvRecordPlanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordPlanTitle == null) {
        break missingId;
      }

      id = R.id.tv_sd_care_record_fill;
      TextView tvSdCareRecordFill = ViewBindings.findChildViewById(rootView, id);
      if (tvSdCareRecordFill == null) {
        break missingId;
      }

      id = R.id.tv_storage_total;
      TextView tvStorageTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageTotal == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded; the cast still throws ClassCastException
      // if the root passed in is not a LinearLayout, even though every child was found.
      return new SettingDeviceRecordVideoFragmentBinding((LinearLayout) rootView, ibtnHd, ibtnSd,
          ivSd, llCloudTf, llCloudTfAlarmRecord, llCloudTfAllRecord, llHdPriority, llRecordPlanTitle,
          llRecordTimeListLayout, llSdPriority, llTf, pbFree, qualityModelLayout, rbAlarmRecord,
          rbAllRecord, rbCloseRecord, rbCloudTfAlarmRecord, rbCloudTfAllRecord, rbPlanRecord,
          recordModeLayout, rgRecordModeLayout, rlAddRecordPlan, rvRecordPlanList,
          tvAddRecordPlanHint, tvAddRecordPlanTitle, tvBuyCloud, tvHd, tvRecordPlanTitle,
          tvSdCareRecordFill, tvStorageTotal);
    }
    // getResourceName turns the id recorded at the failed step into its full resource name, so for
    // the ll_tf example the message ends with a name of the form package:id/ll_tf.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
