/*
 * Binds the mine_delete_activity layout: a ConstraintLayout root with an ImageView, a Guideline, a
 * Button and an included title layout. The included part is exposed as a nested TitleLayoutBinding
 * rather than as a View. inflate funnels into bind, which checks the four children in order and
 * throws for the first one missing.
 */
package com.belsato.cloudbirds.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.databinding.TitleLayoutBinding;
import com.belsato.cloudbirds.mine.R;

public final class MineDeleteActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView acDeleteBg;

  @NonNull
  public final Guideline acDeleteLine;

  @NonNull
  public final Button acDeleteSure;

  @NonNull
  public final TitleLayoutBinding titleLayout;

  private MineDeleteActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView acDeleteBg, @NonNull Guideline acDeleteLine,
      @NonNull Button acDeleteSure, @NonNull TitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.acDeleteBg = acDeleteBg;
    this.acDeleteLine = acDeleteLine;
    this.acDeleteSure = acDeleteSure;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineDeleteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineDeleteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root for bind; attaching, when requested, is
    // done manually and needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_delete_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineDeleteActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.ac_delete_bg;
      ImageView acDeleteBg = ViewBindings.findChildViewById(rootView, id);
      if (acDeleteBg == null) {
        break missingId;
      }

      id = R.id.acDeleteLine;
      Guideline acDeleteLine = ViewBindings.findChildViewById(rootView, id);
      if (acDeleteLine == null) {
        break missingId;
      }

      id = R.id.acDeleteSure;
      Button acDeleteSure = ViewBindings.findChildViewById(rootView, id);
      if (acDeleteSure == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Looked up as a plain View because only its presence is checked here; the typed binding is
      // built from it next.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs only after title_layout is found, so a missing include is reported under
      // title_layout's id. Any checks on the views inside it are left to TitleLayoutBinding.bind.
      TitleLayoutBinding binding_titleLayout = TitleLayoutBinding.bind(titleLayout);

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new MineDeleteActivityBinding((ConstraintLayout) rootView, acDeleteBg, acDeleteLine,
          acDeleteSure, binding_titleLayout);
    }
    // id holds the failed lookup. For example, if ac_delete_bg, acDeleteLine and acDeleteSure are
    // all found but title_layout is not, the message names title_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
