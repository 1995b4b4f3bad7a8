/*
 * Gives typed access to the four text views of one emergency event row, either inflated from its
 * layout or bound to an existing row view. inflate builds the row and passes the root to bind.
 * bind looks up tv_time, tv_title, tv_content and tv_frequency in that order and throws on the
 * first one that is missing, naming it.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

/**
 * Binds live_emergency_event_item.
 */
public final class LiveEmergencyEventItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFrequency;

  private LiveEmergencyEventItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView tvFrequency) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvFrequency = tvFrequency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveEmergencyEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent layout params; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveEmergencyEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never handed to the inflater; attaching happens below, and a null parent
    // with attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.live_emergency_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveEmergencyEventItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the failure message names the exact missing view; for
    // example, a missing tv_content is reported after tv_time and tv_title were found.
    int id;
    missingId: {
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_frequency;
      TextView tvFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequency == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws before the binding is built.
      return new LiveEmergencyEventItemBinding((LinearLayout) rootView, tvTime, tvTitle, tvContent, tvFrequency);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
