/*
 * Binds the main_sp_menu_layout layout to four TextViews inside a LinearLayout root. inflate
 * creates the tree and passes its root to bind, which searches the children for tv_file,
 * tv_record_video, tv_snapshot and tv_sound in that order. It either builds the binding from all
 * four or throws for the first one absent.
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

public final class MainSpMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFile;

  @NonNull
  public final TextView tvRecordVideo;

  @NonNull
  public final TextView tvSnapshot;

  @NonNull
  public final TextView tvSound;

  private MainSpMenuLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFile,
      @NonNull TextView tvRecordVideo, @NonNull TextView tvSnapshot, @NonNull TextView tvSound) {
    this.rootView = rootView;
    this.tvFile = tvFile;
    this.tvRecordVideo = tvRecordVideo;
    this.tvSnapshot = tvSnapshot;
    this.tvSound = tvSound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSpMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSpMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only shapes the layout params. attachToParent true
    // then adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.main_sp_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSpMenuLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If tv_snapshot and tv_sound were both missing, the break occurs at tv_snapshot with id set
    // to its ID, so the exception names that view alone.
    missingId: {
      id = R.id.tv_file;
      TextView tvFile = ViewBindings.findChildViewById(rootView, id);
      if (tvFile == null) {
        break missingId;
      }

      id = R.id.tv_record_video;
      TextView tvRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordVideo == null) {
        break missingId;
      }

      id = R.id.tv_snapshot;
      TextView tvSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (tvSnapshot == null) {
        break missingId;
      }

      id = R.id.tv_sound;
      TextView tvSound = ViewBindings.findChildViewById(rootView, id);
      if (tvSound == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The cast to LinearLayout assumes the
      // layout's top element has that type.
      return new MainSpMenuLayoutBinding((LinearLayout) rootView, tvFile, tvRecordVideo, tvSnapshot,
          tvSound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
