/*
 * Wraps the suggestion-report layout, whose root is a LinearLayout holding a confirm button, a
 * text field and a close icon, and exposes those three views as fields. Both inflate overloads end
 * in bind, which looks each view up by ID and either builds the instance or throws naming the
 * first missing ID. The private constructor is reached only through bind, so every field of a
 * returned binding is set.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingDeviceReportSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSure;

  @NonNull
  public final EditText etSuggestion;

  @NonNull
  public final ImageView ivClose;

  private SettingDeviceReportSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSure, @NonNull EditText etSuggestion, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.etSuggestion = etSuggestion;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceReportSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceReportSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater take layout params from parent
    // without adding the view; attaching is done below, and attachToParent true with a null parent
    // throws on addView.
    View root = inflater.inflate(R.layout.setting_device_report_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceReportSuggestionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // The labelled block is left by break on the first null lookup, so id then holds that view's
    // ID; if et_suggestion and iv_close were both missing, the message would name et_suggestion.
    missingId: {
      id = R.id.btn_sure;
      AppCompatButton btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.et_suggestion;
      EditText etSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (etSuggestion == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new SettingDeviceReportSuggestionBinding((LinearLayout) rootView, btnSure, etSuggestion,
          ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
