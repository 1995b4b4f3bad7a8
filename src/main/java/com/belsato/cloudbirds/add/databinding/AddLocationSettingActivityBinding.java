/*
 * Binds the add_location_setting_activity layout, whose LinearLayout root holds a single required
 * button, btn_setting. Callers inflate or bind it once, then reach the button through the public
 * field and the root through getRoot.
 */
package com.belsato.cloudbirds.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;

public final class AddLocationSettingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSetting;

  private AddLocationSettingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSetting) {
    this.rootView = rootView;
    this.btnSetting = btnSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddLocationSettingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent layout params, so the
    // caller must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddLocationSettingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_location_setting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddLocationSettingActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one view is checked, so the labeled block reaches the error path only when
      // btn_setting is absent, and the message then names that ID.
      id = R.id.btn_setting;
      AppCompatButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      return new AddLocationSettingActivityBinding((LinearLayout) rootView, btnSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
