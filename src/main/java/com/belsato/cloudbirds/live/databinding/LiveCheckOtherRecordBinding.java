/*
 * Wraps an inflated live_check_other_record view in typed references to its LinearLayout root and
 * the TextView tvCheckOtherRecord. Both inflate overloads end in bind, which returns a binding
 * only when tv_check_other_record is present under the root and otherwise throws a
 * NullPointerException naming it.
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
 * Binds live_check_other_record.
 */
public final class LiveCheckOtherRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCheckOtherRecord;

  private LiveCheckOtherRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCheckOtherRecord) {
    this.rootView = rootView;
    this.tvCheckOtherRecord = tvCheckOtherRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCheckOtherRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view detached: no parent and nothing added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCheckOtherRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_check_other_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCheckOtherRecordBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before the lookup so that, with only this one view required, a break always
    // leaves it set to tv_check_other_record for the message.
    missingId: {
      id = R.id.tv_check_other_record;
      TextView tvCheckOtherRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOtherRecord == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout.
      return new LiveCheckOtherRecordBinding((LinearLayout) rootView, tvCheckOtherRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
