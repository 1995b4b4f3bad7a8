/*
 * Gives typed, non-null access to the live_next_step_hint_dialog layout: one image view and two
 * text views found by id, plus a LinearLayout field. Both inflate overloads end in bind, which
 * builds the instance only when every lookup succeeds and otherwise throws naming the missing id.
 */
package com.belsato.cloudbirds.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.live.R;

public final class LiveNextStepHintDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHintImage;

  @NonNull
  public final LinearLayout llAllLayout;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvIKnow;

  private LiveNextStepHintDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHintImage, @NonNull LinearLayout llAllLayout, @NonNull TextView tvHint,
      @NonNull TextView tvIKnow) {
    this.rootView = rootView;
    this.ivHintImage = ivHintImage;
    this.llAllLayout = llAllLayout;
    this.tvHint = tvHint;
    this.tvIKnow = tvIKnow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveNextStepHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveNextStepHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root, and addView attaches it on request;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.live_next_step_hint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveNextStepHintDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The first lookup; a miss here reports iv_hint_image before the cast or the text view
      // checks run.
      id = R.id.iv_hint_image;
      ImageView ivHintImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHintImage == null) {
        break missingId;
      }

      // The root layout itself is the ll_all_layout view.
      LinearLayout llAllLayout = (LinearLayout) rootView;

      // By now the root has already been cast, so a root that is not a LinearLayout fails with
      // ClassCastException before tv_hint or tv_i_know are checked.
      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_i_know;
      TextView tvIKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnow == null) {
        break missingId;
      }

      // llAllLayout and the stored root are the same view object, so changes through either field,
      // or through getRoot, affect one view.
      return new LiveNextStepHintDialogBinding((LinearLayout) rootView, ivHintImage, llAllLayout,
          tvHint, tvIKnow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
