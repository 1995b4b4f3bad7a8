/*
 * Binds news_custom_care_event, a LinearLayout root with one required TextView. inflate creates
 * the tree and bind looks up that single child, returning a binding that holds it or throwing when
 * it is absent.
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

public final class NewsCustomCareEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCustomCareBuy;

  private NewsCustomCareEventBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCustomCareBuy) {
    this.rootView = rootView;
    this.tvCustomCareBuy = tvCustomCareBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsCustomCareEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsCustomCareEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false and done by addView below, so bind gets the inflated root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.news_custom_care_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsCustomCareEventBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // With one lookup, the block either returns at once or breaks with id still
    // R.id.tv_custom_care_buy. That is therefore the only name the message can carry.
    missingId: {
      id = R.id.tv_custom_care_buy;
      TextView tvCustomCareBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomCareBuy == null) {
        break missingId;
      }

      return new NewsCustomCareEventBinding((LinearLayout) rootView, tvCustomCareBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
