/*
 * Binds the views of the helper settings layout: two MenuItemView rows and a status text view
 * under a LinearLayout root. Inflate hands the fresh root to bind. bind resolves the three ids in
 * order and either returns a fully populated binding or throws naming the first missing id.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;
import com.ixroto.base.view.MenuItemView;

public final class SettingDeviceAiHelperFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; callers add it to a window or parent when inflate did not attach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MenuItemView mivAiState;

  @NonNull
  public final MenuItemView mivAiSwitch;

  @NonNull
  public final TextView tvStatusTip;

  private SettingDeviceAiHelperFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MenuItemView mivAiState, @NonNull MenuItemView mivAiSwitch,
      @NonNull TextView tvStatusTip) {
    this.rootView = rootView;
    this.mivAiState = mivAiState;
    this.mivAiSwitch = mivAiSwitch;
    this.tvStatusTip = tvStatusTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceAiHelperFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceAiHelperFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout root, not the parent. Attaching is done
    // below by hand.
    View root = inflater.inflate(R.layout.setting_device_ai_helper_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceAiHelperFragmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below, with its id in "id".
    int id;
    missingId: {
      id = R.id.miv_ai_state;
      // Lookup order decides which id is reported when more than one is absent.
      MenuItemView mivAiState = ViewBindings.findChildViewById(rootView, id);
      if (mivAiState == null) {
        break missingId;
      }

      id = R.id.miv_ai_switch;
      MenuItemView mivAiSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mivAiSwitch == null) {
        break missingId;
      }

      id = R.id.tv_status_tip;
      TextView tvStatusTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTip == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new SettingDeviceAiHelperFragmentBinding((LinearLayout) rootView, mivAiState,
          mivAiSwitch, tvStatusTip);
    }
    // Example: a layout lacking miv_ai_switch stops at the second lookup, so id still holds
    // R.id.miv_ai_switch when this runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
