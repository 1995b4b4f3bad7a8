/*
 * Binds a layout rooted at a LinearLayout to three text views held as public final fields. inflate
 * creates the view tree detached, optionally adds it to a parent, then hands it to bind; bind can
 * also be called on a root inflated elsewhere. The lookups run in a fixed order and stop at the
 * first absent view.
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

public final class NewsMessageAlarmSecurityOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAlarmBuy;

  @NonNull
  public final TextView tvAlarmHint;

  @NonNull
  public final TextView tvAlarmTitle;

  private NewsMessageAlarmSecurityOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAlarmBuy, @NonNull TextView tvAlarmHint, @NonNull TextView tvAlarmTitle) {
    this.rootView = rootView;
    this.tvAlarmBuy = tvAlarmBuy;
    this.tvAlarmHint = tvAlarmHint;
    this.tvAlarmTitle = tvAlarmTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsMessageAlarmSecurityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the layout parameters declared on the root in the layout are not
    // applied, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsMessageAlarmSecurityOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching the root. If attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.news_message_alarm_security_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsMessageAlarmSecurityOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.tv_alarm_buy;
      TextView tvAlarmBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmBuy == null) {
        break missingId;
      }

      id = R.id.tv_alarm_hint;
      TextView tvAlarmHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmHint == null) {
        break missingId;
      }

      id = R.id.tv_alarm_title;
      TextView tvAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new NewsMessageAlarmSecurityOrderBinding((LinearLayout) rootView, tvAlarmBuy,
          tvAlarmHint, tvAlarmTitle);
    }
    // id still holds the value set just before the failing lookup. For example, an absent
    // tv_alarm_hint gives a message ending in a name of the form package:id/tv_alarm_hint, and
    // tv_alarm_title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
