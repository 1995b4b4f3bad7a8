/*
 * Inflates or wraps the setting_device_regular_feeding_fragment layout and holds its LinearLayout
 * root together with three child views: two LinearLayouts and a RecyclerView. Both inflate
 * overloads end in bind, which finds the three ids in order and either builds the object through
 * the private constructor or throws a NullPointerException naming the first missing id.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;

public final class SettingDeviceRegularFeedingFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addPlanLayout;

  @NonNull
  public final LinearLayout noPlanLayout;

  @NonNull
  public final RecyclerView rvPlanFreeing;

  private SettingDeviceRegularFeedingFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addPlanLayout, @NonNull LinearLayout noPlanLayout,
      @NonNull RecyclerView rvPlanFreeing) {
    this.rootView = rootView;
    this.addPlanLayout = addPlanLayout;
    this.noPlanLayout = noPlanLayout;
    this.rvPlanFreeing = rvPlanFreeing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingDeviceRegularFeedingFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingDeviceRegularFeedingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.setting_device_regular_feeding_fragment, parent, false);
    // Attaching happens after inflation, so attachToParent true needs a non-null parent, and a
    // later failure in bind leaves root already added.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingDeviceRegularFeedingFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // With add_plan_layout present but no_plan_layout missing, the break leaves id at
    // R.id.no_plan_layout and rv_plan_freeing is never looked up.
    missingId: {
      id = R.id.add_plan_layout;
      LinearLayout addPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPlanLayout == null) {
        break missingId;
      }

      id = R.id.no_plan_layout;
      LinearLayout noPlanLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPlanLayout == null) {
        break missingId;
      }

      id = R.id.rv_plan_freeing;
      RecyclerView rvPlanFreeing = ViewBindings.findChildViewById(rootView, id);
      if (rvPlanFreeing == null) {
        break missingId;
      }

      // The cast requires the passed view itself to be a LinearLayout; otherwise
      // ClassCastException is thrown after all three lookups have succeeded.
      return new SettingDeviceRegularFeedingFragmentBinding((LinearLayout) rootView, addPlanLayout,
          noPlanLayout, rvPlanFreeing);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
