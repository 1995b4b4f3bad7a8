/*
 * Binds the views of the live_light_mode_setting_dialog layout, whose root is a LinearLayout, to
 * typed final fields. inflate creates the view tree and hands it to bind. bind finds nineteen
 * required children by id in a fixed sequence. If all are found it builds the binding through the
 * private constructor. Otherwise it throws a NullPointerException naming the first id that was
 * absent. The root itself is reached only through getRoot, not through a public field.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

/**
 * Instances are immutable holders: every field is final and assigned once, after bind has
 * confirmed the view exists.
 */
public final class LiveLightModeSettingDialogBinding implements ViewBinding {
  /**
   * Not looked up by id. bind stores the view it was given, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSmartLightLayout;

  @NonNull
  public final LinearLayout llWhiteLightLayout;

  @NonNull
  public final RadioButton rbAiLight;

  @NonNull
  public final RadioButton rbAllColorLight;

  @NonNull
  public final RadioButton rbAutoLight;

  @NonNull
  public final RadioButton rbCloseLight;

  @NonNull
  public final RadioButton rbCloseSmartLight;

  @NonNull
  public final RadioButton rbSmartLight;

  @NonNull
  public final RadioButton rbWhiteColorLight;

  @NonNull
  public final RadioButton rbWhiteLight;

  /**
   * Bound as its own field, separate from the radio buttons. Which buttons sit inside this group
   * is decided by the layout, not checked here.
   */
  @NonNull
  public final RadioGroup rgLayout;

  @NonNull
  public final RelativeLayout rlDmlightLayout;

  @NonNull
  public final SeekBar sbSmartLightBright;

  @NonNull
  public final SeekBar sbWhiteLightBright;

  @NonNull
  public final Switch swSmallLight;

  @NonNull
  public final TextView tvSmallLight;

  @NonNull
  public final TextView tvSmartLightBrightValue;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvWhiteLightBrightValue;

  /**
   * Private, so only bind creates instances, and only once all nineteen child views have been
   * found.
   */
  private LiveLightModeSettingDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSmartLightLayout, @NonNull LinearLayout llWhiteLightLayout,
      @NonNull RadioButton rbAiLight, @NonNull RadioButton rbAllColorLight,
      @NonNull RadioButton rbAutoLight, @NonNull RadioButton rbCloseLight,
      @NonNull RadioButton rbCloseSmartLight, @NonNull RadioButton rbSmartLight,
      @NonNull RadioButton rbWhiteColorLight, @NonNull RadioButton rbWhiteLight,
      @NonNull RadioGroup rgLayout, @NonNull RelativeLayout rlDmlightLayout,
      @NonNull SeekBar sbSmartLightBright, @NonNull SeekBar sbWhiteLightBright,
      @NonNull Switch swSmallLight, @NonNull TextView tvSmallLight,
      @NonNull TextView tvSmartLightBrightValue, @NonNull TextView tvSure,
      @NonNull TextView tvWhiteLightBrightValue) {
    this.rootView = rootView;
    this.llSmartLightLayout = llSmartLightLayout;
    this.llWhiteLightLayout = llWhiteLightLayout;
    this.rbAiLight = rbAiLight;
    this.rbAllColorLight = rbAllColorLight;
    this.rbAutoLight = rbAutoLight;
    this.rbCloseLight = rbCloseLight;
    this.rbCloseSmartLight = rbCloseSmartLight;
    this.rbSmartLight = rbSmartLight;
    this.rbWhiteColorLight = rbWhiteColorLight;
    this.rbWhiteLight = rbWhiteLight;
    this.rgLayout = rgLayout;
    this.rlDmlightLayout = rlDmlightLayout;
    this.sbSmartLightBright = sbSmartLightBright;
    this.sbWhiteLightBright = sbWhiteLightBright;
    this.swSmallLight = swSmallLight;
    this.tvSmallLight = tvSmallLight;
    this.tvSmartLightBrightValue = tvSmartLightBrightValue;
    this.tvSure = tvSure;
    this.tvWhiteLightBrightValue = tvWhiteLightBrightValue;
  }

  /**
   * Returns the LinearLayout that bind cast the root to, so its type is fixed by that cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have no container to produce
   * LayoutParams from.
   */
  @NonNull
  public static LiveLightModeSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveLightModeSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the returned view is the dialog root, not the
    // parent. When attachToParent is true, parent is used directly and must be non-null.
    View root = inflater.inflate(R.layout.live_light_mode_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before searching, so after a failed search id names the missing view. The
   * labeled break then skips the constructor and reaches the throw below.
   */
  @NonNull
  public static LiveLightModeSettingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups affects only the error. The earliest absent id in this sequence is
      // the one reported, even if later ones are missing too.
      id = R.id.ll_smart_light_layout;
      LinearLayout llSmartLightLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSmartLightLayout == null) {
        break missingId;
      }

      id = R.id.ll_white_light_layout;
      LinearLayout llWhiteLightLayout = ViewBindings.findChildViewById(rootView, id);
      if (llWhiteLightLayout == null) {
        break missingId;
      }

      id = R.id.rb_ai_light;
      RadioButton rbAiLight = ViewBindings.findChildViewById(rootView, id);
      if (rbAiLight == null) {
        break missingId;
      }

      id = R.id.rb_all_color_light;
      RadioButton rbAllColorLight = ViewBindings.findChildViewById(rootView, id);
      if (rbAllColorLight == null) {
        break missingId;
      }

      id = R.id.rb_auto_light;
      RadioButton rbAutoLight = ViewBindings.findChildViewById(rootView, id);
      if (rbAutoLight == null) {
        break missingId;
      }

      id = R.id.rb_close_light;
      RadioButton rbCloseLight = ViewBindings.findChildViewById(rootView, id);
      if (rbCloseLight == null) {
        break missingId;
      }

      id = R.id.rb_close_smart_light;
      RadioButton rbCloseSmartLight = ViewBindings.findChildViewById(rootView, id);
      if (rbCloseSmartLight == null) {
        break missingId;
      }

      id = R.id.rb_smart_light;
      RadioButton rbSmartLight = ViewBindings.findChildViewById(rootView, id);
      if (rbSmartLight == null) {
        break missingId;
      }

      id = R.id.rb_white_color_light;
      RadioButton rbWhiteColorLight = ViewBindings.findChildViewById(rootView, id);
      if (rbWhiteColorLight == null) {
        break missingId;
      }

      id = R.id.rb_white_light;
      RadioButton rbWhiteLight = ViewBindings.findChildViewById(rootView, id);
      if (rbWhiteLight == null) {
        break missingId;
      }

      id = R.id.rg_layout;
      RadioGroup rgLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgLayout == null) {
        break missingId;
      }

      id = R.id.rl_dmlight_layout;
      RelativeLayout rlDmlightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlDmlightLayout == null) {
        break missingId;
      }

      id = R.id.sb_smart_light_bright;
      SeekBar sbSmartLightBright = ViewBindings.findChildViewById(rootView, id);
      if (sbSmartLightBright == null) {
        break missingId;
      }

      id = R.id.sb_white_light_bright;
      SeekBar sbWhiteLightBright = ViewBindings.findChildViewById(rootView, id);
      if (sbWhiteLightBright == null) {
        break missingId;
      }

      id = R.id.sw_small_light;
      // The lookup result takes the variable's type, so a view with this id that is not a Switch
      // fails with ClassCastException, not with the missing-id message.
      Switch swSmallLight = ViewBindings.findChildViewById(rootView, id);
      if (swSmallLight == null) {
        break missingId;
      }

      id = R.id.tv_small_light;
      TextView tvSmallLight = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallLight == null) {
        break missingId;
      }

      id = R.id.tv_smart_light_bright_value;
      TextView tvSmartLightBrightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartLightBrightValue == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_white_light_bright_value;
      TextView tvWhiteLightBrightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWhiteLightBrightValue == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type throws ClassCastException
      // here, after all lookups have passed.
      return new LiveLightModeSettingDialogBinding((LinearLayout) rootView, llSmartLightLayout,
          llWhiteLightLayout, rbAiLight, rbAllColorLight, rbAutoLight, rbCloseLight,
          rbCloseSmartLight, rbSmartLight, rbWhiteColorLight, rbWhiteLight, rgLayout,
          rlDmlightLayout, sbSmartLightBright, sbWhiteLightBright, swSmallLight, tvSmallLight,
          tvSmartLightBrightValue, tvSure, tvWhiteLightBrightValue);
    }
    // Example: if only tv_sure is missing, the first sixteen lookups pass, id ends as
    // R.id.tv_sure, and the message ends with id/tv_sure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
