/*
 * Binds a layout with a LinearLayout root that must contain one MenuItemView with the id
 * miv_led_light. inflate creates the tree and passes its root to bind, which either returns a
 * binding holding that view or throws naming the absent id.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;
import com.ixroto.base.view.MenuItemView;

public final class SettingDeviceLedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MenuItemView mivLedLight;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private SettingDeviceLedBinding(@NonNull LinearLayout rootView,
      @NonNull MenuItemView mivLedLight) {
    this.rootView = rootView;
    this.mivLedLight = mivLedLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceLedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceLedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is attached by hand below, so the returned view is this layout's root and
    // not the parent.
    View root = inflater.inflate(R.layout.setting_device_led, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceLedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    // With only one lookup, a break here always means miv_led_light was not found under rootView.
    missingId: {
      id = R.id.miv_led_light;
      MenuItemView mivLedLight = ViewBindings.findChildViewById(rootView, id);
      if (mivLedLight == null) {
        break missingId;
      }

      // Casts the root, which throws ClassCastException if the layout's root is not a
      // LinearLayout.
      return new SettingDeviceLedBinding((LinearLayout) rootView, mivLedLight);
    }
    // Converts the failing id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
