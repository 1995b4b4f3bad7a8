/*
 * Wraps the screen-timeout layout, a ScrollView root holding a RadioGroup, seven radio buttons and
 * a hint text view, and exposes each as a field. inflate creates the view tree and hands its root
 * to bind. bind looks the nine views up in the order their IDs sort alphabetically, stopping at
 * the first one missing and throwing with its resource name; otherwise it builds the binding
 * through the private constructor.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingDeviceScreenTimeOutFragmentBinding implements ViewBinding {
  /**
   * Declared as ScrollView because bind casts the root to that type, and getRoot returns it with
   * that type so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RadioButton rbFiveM;

  @NonNull
  public final RadioButton rbFourM;

  @NonNull
  public final RadioButton rbNeverM;

  @NonNull
  public final RadioButton rbOneM;

  @NonNull
  public final RadioButton rbThirtyS;

  @NonNull
  public final RadioButton rbThreeM;

  @NonNull
  public final RadioButton rbTwoM;

  /**
   * Looked up from the root independently of the buttons, so bind does not check that the buttons
   * sit inside this group.
   */
  @NonNull
  public final RadioGroup rgLayout;

  @NonNull
  public final TextView tvHint;

  private SettingDeviceScreenTimeOutFragmentBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton rbFiveM, @NonNull RadioButton rbFourM, @NonNull RadioButton rbNeverM,
      @NonNull RadioButton rbOneM, @NonNull RadioButton rbThirtyS, @NonNull RadioButton rbThreeM,
      @NonNull RadioButton rbTwoM, @NonNull RadioGroup rgLayout, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.rbFiveM = rbFiveM;
    this.rbFourM = rbFourM;
    this.rbNeverM = rbNeverM;
    this.rbOneM = rbOneM;
    this.rbThirtyS = rbThirtyS;
    this.rbThreeM = rbThreeM;
    this.rbTwoM = rbTwoM;
    this.rgLayout = rgLayout;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceScreenTimeOutFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceScreenTimeOutFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return parent rather than the new root, which bind
    // needs, so attaching is done separately with addView.
    View root = inflater.inflate(R.layout.setting_device_screen_time_out_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceScreenTimeOutFragmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID so a missing view can be reported by name.
    int id;
    // Lookups run in the order written, so with rb_one_m and tv_hint both missing the exception
    // names rb_one_m; reordering these blocks changes which ID is reported, not whether bind
    // fails.
    missingId: {
      id = R.id.rb_five_m;
      RadioButton rbFiveM = ViewBindings.findChildViewById(rootView, id);
      if (rbFiveM == null) {
        break missingId;
      }

      id = R.id.rb_four_m;
      RadioButton rbFourM = ViewBindings.findChildViewById(rootView, id);
      if (rbFourM == null) {
        break missingId;
      }

      id = R.id.rb_never_m;
      RadioButton rbNeverM = ViewBindings.findChildViewById(rootView, id);
      if (rbNeverM == null) {
        break missingId;
      }

      id = R.id.rb_one_m;
      RadioButton rbOneM = ViewBindings.findChildViewById(rootView, id);
      if (rbOneM == null) {
        break missingId;
      }

      id = R.id.rb_thirty_s;
      RadioButton rbThirtyS = ViewBindings.findChildViewById(rootView, id);
      if (rbThirtyS == null) {
        break missingId;
      }

      id = R.id.rb_three_m;
      RadioButton rbThreeM = ViewBindings.findChildViewById(rootView, id);
      if (rbThreeM == null) {
        break missingId;
      }

      id = R.id.rb_two_m;
      RadioButton rbTwoM = ViewBindings.findChildViewById(rootView, id);
      if (rbTwoM == null) {
        break missingId;
      }

      id = R.id.rg_layout;
      RadioGroup rgLayout = ViewBindings.findChildViewById(rootView, id);
      if (rgLayout == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new SettingDeviceScreenTimeOutFragmentBinding((ScrollView) rootView, rbFiveM, rbFourM,
          rbNeverM, rbOneM, rbThirtyS, rbThreeM, rbTwoM, rgLayout, tvHint);
    }
    // Reached only through a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
