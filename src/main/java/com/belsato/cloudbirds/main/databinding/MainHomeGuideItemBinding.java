/*
 * Binds the small main_home_guide_item layout, a LinearLayout holding a name text view and an
 * indicator view, into a holder whose fields reach both directly. inflate creates the layout and
 * passes it to bind, which throws naming the first of the two ids that is missing.
 */
package com.belsato.cloudbirds.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.main.R;

public final class MainHomeGuideItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGuideName;

  @NonNull
  public final View vGuideIndicator;

  private MainHomeGuideItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGuideName,
      @NonNull View vGuideIndicator) {
    this.rootView = rootView;
    this.tvGuideName = tvGuideName;
    this.vGuideIndicator = vGuideIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainHomeGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainHomeGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached to the parent only after inflation, so bind always receives the item
    // root itself; attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.main_home_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainHomeGuideItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_guide_name;
      TextView tvGuideName = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideName == null) {
        break missingId;
      }

      id = R.id.v_guide_indicator;
      // vGuideIndicator is a plain View, so any view class under v_guide_indicator satisfies this
      // check.
      View vGuideIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vGuideIndicator == null) {
        break missingId;
      }

      return new MainHomeGuideItemBinding((LinearLayout) rootView, tvGuideName, vGuideIndicator);
    }
    // Reached only via a break; id then holds tv_guide_name or v_guide_indicator, whichever check
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
