/*
 * Binds the news_tag_name_item layout, whose root is a LinearLayout, to its single tv_overview
 * TextView. inflate builds the tree, and bind performs the one lookup, throwing a
 * NullPointerException with the resource name if tv_overview is absent.
 */
package com.belsato.cloudbirds.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.news.R;

public final class NewsTagNameItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOverview;

  /**
   * Private, so the one TextView reference can only come from a successful lookup in bind.
   */
  private NewsTagNameItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOverview) {
    this.rootView = rootView;
    this.tvOverview = tvOverview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsTagNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsTagNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, the parent provides layout params
    // and is then used for addView, so it must be non-null.
    View root = inflater.inflate(R.layout.news_tag_name_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsTagNameItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, any break leaves id as R.id.tv_overview, so the error message can
      // name no other view.
      id = R.id.tv_overview;
      TextView tvOverview = ViewBindings.findChildViewById(rootView, id);
      if (tvOverview == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, or bind throws ClassCastException after the lookup
      // succeeds.
      return new NewsTagNameItemBinding((LinearLayout) rootView, tvOverview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
