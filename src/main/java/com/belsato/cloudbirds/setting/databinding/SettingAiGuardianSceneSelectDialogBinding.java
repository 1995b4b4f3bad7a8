/*
 * Inflates the setting_ai_guardian_scene_select_dialog layout and exposes its LinearLayout root
 * plus twenty-three children: ivBack, tvSubmit, and seven numbered groups, each made of an
 * ImageView, a LinearLayout and a TextView. The inflate overloads only build the view tree and
 * hand it to bind. bind looks up all twenty-three ids in a fixed order and either builds the
 * binding or throws on the first missing one. The object keeps no state beyond these final
 * references, which all point into the single tree returned by getRoot.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingAiGuardianSceneSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivScene1;

  @NonNull
  public final ImageView ivScene2;

  @NonNull
  public final ImageView ivScene3;

  @NonNull
  public final ImageView ivScene4;

  @NonNull
  public final ImageView ivScene5;

  @NonNull
  public final ImageView ivScene6;

  @NonNull
  public final ImageView ivScene7;

  /**
   * Fields with the same number, such as llScene3, ivScene3 and tvScene3, come from ids with the
   * same suffix (ll_scene_3, iv_scene_3, tv_scene_3). The binding does not tie them together in
   * any way, so any link between them has to be made by the code that uses these fields.
   */
  @NonNull
  public final LinearLayout llScene1;

  @NonNull
  public final LinearLayout llScene2;

  @NonNull
  public final LinearLayout llScene3;

  @NonNull
  public final LinearLayout llScene4;

  @NonNull
  public final LinearLayout llScene5;

  @NonNull
  public final LinearLayout llScene6;

  @NonNull
  public final LinearLayout llScene7;

  @NonNull
  public final TextView tvScene1;

  @NonNull
  public final TextView tvScene2;

  @NonNull
  public final TextView tvScene3;

  @NonNull
  public final TextView tvScene4;

  @NonNull
  public final TextView tvScene5;

  @NonNull
  public final TextView tvScene6;

  @NonNull
  public final TextView tvScene7;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Parameters are positional and many share a type, so the call in bind must list them in exactly
   * this order. Swapping ivScene2 and ivScene5, for example, would still compile but would put the
   * wrong view in each field.
   */
  private SettingAiGuardianSceneSelectDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivScene1, @NonNull ImageView ivScene2,
      @NonNull ImageView ivScene3, @NonNull ImageView ivScene4, @NonNull ImageView ivScene5,
      @NonNull ImageView ivScene6, @NonNull ImageView ivScene7, @NonNull LinearLayout llScene1,
      @NonNull LinearLayout llScene2, @NonNull LinearLayout llScene3, @NonNull LinearLayout llScene4,
      @NonNull LinearLayout llScene5, @NonNull LinearLayout llScene6,
      @NonNull LinearLayout llScene7, @NonNull TextView tvScene1, @NonNull TextView tvScene2,
      @NonNull TextView tvScene3, @NonNull TextView tvScene4, @NonNull TextView tvScene5,
      @NonNull TextView tvScene6, @NonNull TextView tvScene7, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivScene1 = ivScene1;
    this.ivScene2 = ivScene2;
    this.ivScene3 = ivScene3;
    this.ivScene4 = ivScene4;
    this.ivScene5 = ivScene5;
    this.ivScene6 = ivScene6;
    this.ivScene7 = ivScene7;
    this.llScene1 = llScene1;
    this.llScene2 = llScene2;
    this.llScene3 = llScene3;
    this.llScene4 = llScene4;
    this.llScene5 = llScene5;
    this.llScene6 = llScene6;
    this.llScene7 = llScene7;
    this.tvScene1 = tvScene1;
    this.tvScene2 = tvScene2;
    this.tvScene3 = tvScene3;
    this.tvScene4 = tvScene4;
    this.tvScene5 = tvScene5;
    this.tvScene6 = tvScene6;
    this.tvScene7 = tvScene7;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false). The root gets no parent layout params and is not
   * attached anywhere; the caller places it, for example as a dialog's content.
   */
  @NonNull
  public static SettingAiGuardianSceneSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingAiGuardianSceneSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView ourselves keeps the parent's
    // layout params. It also means bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.setting_ai_guardian_scene_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing id throws only after root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static SettingAiGuardianSceneSelectDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order: iv_back, the seven iv_scene ids, the seven ll_scene ids, the
    // seven tv_scene ids, then tv_submit. If both iv_scene_2 and tv_submit are absent, the block
    // breaks at iv_scene_2, and only that id is reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_scene_1;
      ImageView ivScene1 = ViewBindings.findChildViewById(rootView, id);
      if (ivScene1 == null) {
        break missingId;
      }

      id = R.id.iv_scene_2;
      ImageView ivScene2 = ViewBindings.findChildViewById(rootView, id);
      if (ivScene2 == null) {
        break missingId;
      }

      id = R.id.iv_scene_3;
      ImageView ivScene3 = ViewBindings.findChildViewById(rootView, id);
      if (ivScene3 == null) {
        break missingId;
      }

      id = R.id.iv_scene_4;
      ImageView ivScene4 = ViewBindings.findChildViewById(rootView, id);
      if (ivScene4 == null) {
        break missingId;
      }

      id = R.id.iv_scene_5;
      ImageView ivScene5 = ViewBindings.findChildViewById(rootView, id);
      if (ivScene5 == null) {
        break missingId;
      }

      id = R.id.iv_scene_6;
      ImageView ivScene6 = ViewBindings.findChildViewById(rootView, id);
      if (ivScene6 == null) {
        break missingId;
      }

      id = R.id.iv_scene_7;
      ImageView ivScene7 = ViewBindings.findChildViewById(rootView, id);
      if (ivScene7 == null) {
        break missingId;
      }

      id = R.id.ll_scene_1;
      LinearLayout llScene1 = ViewBindings.findChildViewById(rootView, id);
      if (llScene1 == null) {
        break missingId;
      }

      id = R.id.ll_scene_2;
      LinearLayout llScene2 = ViewBindings.findChildViewById(rootView, id);
      if (llScene2 == null) {
        break missingId;
      }

      id = R.id.ll_scene_3;
      LinearLayout llScene3 = ViewBindings.findChildViewById(rootView, id);
      if (llScene3 == null) {
        break missingId;
      }

      id = R.id.ll_scene_4;
      LinearLayout llScene4 = ViewBindings.findChildViewById(rootView, id);
      if (llScene4 == null) {
        break missingId;
      }

      id = R.id.ll_scene_5;
      LinearLayout llScene5 = ViewBindings.findChildViewById(rootView, id);
      if (llScene5 == null) {
        break missingId;
      }

      id = R.id.ll_scene_6;
      LinearLayout llScene6 = ViewBindings.findChildViewById(rootView, id);
      if (llScene6 == null) {
        break missingId;
      }

      id = R.id.ll_scene_7;
      LinearLayout llScene7 = ViewBindings.findChildViewById(rootView, id);
      if (llScene7 == null) {
        break missingId;
      }

      id = R.id.tv_scene_1;
      TextView tvScene1 = ViewBindings.findChildViewById(rootView, id);
      if (tvScene1 == null) {
        break missingId;
      }

      id = R.id.tv_scene_2;
      TextView tvScene2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScene2 == null) {
        break missingId;
      }

      id = R.id.tv_scene_3;
      TextView tvScene3 = ViewBindings.findChildViewById(rootView, id);
      if (tvScene3 == null) {
        break missingId;
      }

      id = R.id.tv_scene_4;
      TextView tvScene4 = ViewBindings.findChildViewById(rootView, id);
      if (tvScene4 == null) {
        break missingId;
      }

      id = R.id.tv_scene_5;
      TextView tvScene5 = ViewBindings.findChildViewById(rootView, id);
      if (tvScene5 == null) {
        break missingId;
      }

      id = R.id.tv_scene_6;
      TextView tvScene6 = ViewBindings.findChildViewById(rootView, id);
      if (tvScene6 == null) {
        break missingId;
      }

      id = R.id.tv_scene_7;
      TextView tvScene7 = ViewBindings.findChildViewById(rootView, id);
      if (tvScene7 == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a LinearLayout. Any other root type fails
      // here with a ClassCastException, not with the missing-id error below.
      return new SettingAiGuardianSceneSelectDialogBinding((LinearLayout) rootView, ivBack,
          ivScene1, ivScene2, ivScene3, ivScene4, ivScene5, ivScene6, ivScene7, llScene1, llScene2,
          llScene3, llScene4, llScene5, llScene6, llScene7, tvScene1, tvScene2, tvScene3, tvScene4,
          tvScene5, tvScene6, tvScene7, tvSubmit);
    }
    // Reached only through a break, when id holds the resource id that was not found;
    // getResourceName gives its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
