/*
 * Binds an inflated account_country_city_activity tree to typed fields. inflate builds the tree
 * and then calls bind, which finds each required child by id and binds the included title through
 * its own binding. If a child is missing, bind throws with that child's resource name, so a layout
 * edit that drops or renames an id fails on the first use.
 */
package com.belsato.cloudbirds.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.account.R;
import com.belsato.cloudbirds.base.databinding.TitleLayoutBinding;

/**
 * Typed handles for account_country_city_activity: the title layout and the list of countries.
 */
public final class AccountCountryCityActivityBinding implements ViewBinding {
  /**
   * The layout's root, cast to LinearLayout in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleLayoutBinding title;

  @NonNull
  public final ListView lvCountry;

  /**
   * Private, so instances come only from bind.
   */
  private AccountCountryCityActivityBinding(@NonNull LinearLayout rootView, @NonNull TitleLayoutBinding title, @NonNull ListView lvCountry) {
    this.rootView = rootView;
    this.title = title;
    this.lvCountry = lvCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCountryCityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCountryCityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; adding the view is done below, and only on
    // request.
    View root = inflater.inflate(R.layout.account_country_city_activity, parent, false);
    // A null parent with attachToParent true fails here, so a caller that asks to attach must pass
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCountryCityActivityBinding bind(@NonNull View rootView) {
    // The first view not found ends the block and its id is reported.
    int id;
    // Each lookup sets id first, so on a break, id holds the view that was not found.
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The found view is the root of the included layout, which is bound by its own class.
      TitleLayoutBinding binding_title = TitleLayoutBinding.bind(title);

      id = R.id.lv_country;
      ListView lvCountry = ViewBindings.findChildViewById(rootView, id);
      if (lvCountry == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; another root type throws
      // ClassCastException.
      return new AccountCountryCityActivityBinding((LinearLayout) rootView, binding_title, lvCountry);
    }
    // Example: a missing list is reported as its full resource name, with the package and the id
    // type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
