package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.belsato.cloudbirds.base.R;

/**
 * Holds direct references to the views of the no_message_empty_layout layout.
 */
public final class NoMessageEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NoMessageEmptyLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoMessageEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoMessageEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_message_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoMessageEmptyLayoutBinding bind(@NonNull View rootView) {
    return new NoMessageEmptyLayoutBinding((LinearLayout) rootView);
  }
}
