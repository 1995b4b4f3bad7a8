/*
 * Binds the add_switch_wifi_fragment layout, a LinearLayout root holding a Button and five text
 * views, to public final fields. inflate builds the view tree and passes its root to bind, and
 * bind can also be called on a root inflated elsewhere. Both paths end in the private constructor,
 * which runs only once every child lookup has succeeded.
 */
package com.belsato.cloudbirds.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;

public final class AddSwitchWifiFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain Button rather than AppCompatButton, so only the Button API is available
   * through this field without a cast.
   */
  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  @NonNull
  public final TextView tvTip4;

  @NonNull
  public final TextView tvTip5;

  private AddSwitchWifiFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull TextView tvTip1, @NonNull TextView tvTip2, @NonNull TextView tvTip3,
      @NonNull TextView tvTip4, @NonNull TextView tvTip5) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
    this.tvTip4 = tvTip4;
    this.tvTip5 = tvTip5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSwitchWifiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is returned detached and the caller must place
    // it in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSwitchWifiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_switch_wifi_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSwitchWifiFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go through btn_next and then tv_tip_1 to tv_tip_5. id always holds the ID being
    // tried, so a missing tv_tip_3 leaves id equal to R.id.tv_tip_3 when the block is left.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.tv_tip_1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip_2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_tip_3;
      TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      id = R.id.tv_tip_4;
      TextView tvTip4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip4 == null) {
        break missingId;
      }

      id = R.id.tv_tip_5;
      TextView tvTip5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip5 == null) {
        break missingId;
      }

      return new AddSwitchWifiFragmentBinding((LinearLayout) rootView, btnNext, tvTip1, tvTip2,
          tvTip3, tvTip4, tvTip5);
    }
    // getResourceName resolves the ID against the resources of rootView, giving a readable name
    // for the failing ID in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
