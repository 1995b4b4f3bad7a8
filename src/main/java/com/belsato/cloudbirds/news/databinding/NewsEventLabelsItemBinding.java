/*
 * Wraps a layout whose root is a LinearLayout and holds its one required text view in a final
 * field, so callers do not have to look it up again. Both inflate overloads end in bind. bind
 * either returns a holder with every view present or throws, so no caller ever gets a null field.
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

public final class NewsEventLabelsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOverview;

  private NewsEventLabelsItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOverview) {
    this.rootView = rootView;
    this.tvOverview = tvOverview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsEventLabelsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params. Attaching is done by hand
   * below, so passing attachToParent true needs a non-null parent.
   */
  @NonNull
  public static NewsEventLabelsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_event_labels_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsEventLabelsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_overview;
      TextView tvOverview = ViewBindings.findChildViewById(rootView, id);
      if (tvOverview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new NewsEventLabelsItemBinding((LinearLayout) rootView, tvOverview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
