/*
 * Binds the add_change_name_fragment layout, whose root is a ConstraintLayout, to sixteen typed
 * children: thirteen Buttons, two LinearLayouts and one EditText. Both inflate overloads produce
 * the tree and pass its root to bind. bind walks the ids in a fixed order and returns a new
 * binding only when every lookup succeeds. The first absent view aborts the walk with an
 * exception, so any instance it returns has all sixteen fields non-null. getRoot returns the
 * ConstraintLayout the binding was created from.
 */
package com.belsato.cloudbirds.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.add.R;

public final class AddChangeNameFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSure;

  /**
   * button1 through button5 and buttonTarget1 through buttonTarget7 are separate fields with no
   * array, so code that handles them as a group must name each one.
   */
  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final Button button3;

  @NonNull
  public final Button button4;

  @NonNull
  public final Button button5;

  @NonNull
  public final Button buttonTarget1;

  @NonNull
  public final Button buttonTarget2;

  @NonNull
  public final Button buttonTarget3;

  @NonNull
  public final Button buttonTarget4;

  @NonNull
  public final Button buttonTarget5;

  @NonNull
  public final Button buttonTarget6;

  @NonNull
  public final Button buttonTarget7;

  @NonNull
  public final LinearLayout editNameContainer;

  @NonNull
  public final EditText etDeviceName;

  @NonNull
  public final LinearLayout layoutQuikCameraName;

  /**
   * Parameters follow the same order as the lookups in bind, and all sixteen have been
   * null-checked before this runs.
   */
  private AddChangeNameFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSure,
      @NonNull Button button1, @NonNull Button button2, @NonNull Button button3,
      @NonNull Button button4, @NonNull Button button5, @NonNull Button buttonTarget1,
      @NonNull Button buttonTarget2, @NonNull Button buttonTarget3, @NonNull Button buttonTarget4,
      @NonNull Button buttonTarget5, @NonNull Button buttonTarget6, @NonNull Button buttonTarget7,
      @NonNull LinearLayout editNameContainer, @NonNull EditText etDeviceName,
      @NonNull LinearLayout layoutQuikCameraName) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.buttonTarget1 = buttonTarget1;
    this.buttonTarget2 = buttonTarget2;
    this.buttonTarget3 = buttonTarget3;
    this.buttonTarget4 = buttonTarget4;
    this.buttonTarget5 = buttonTarget5;
    this.buttonTarget6 = buttonTarget6;
    this.buttonTarget7 = buttonTarget7;
    this.editNameContainer = editNameContainer;
    this.etDeviceName = etDeviceName;
    this.layoutQuikCameraName = layoutQuikCameraName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddChangeNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddChangeNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater take layout params from it
    // while returning the inflated root, which bind needs. The manual addView below means parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.add_change_name_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddChangeNameFragmentBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is btn_sure, then button_1 to button_5, then button_target_1 to
      // button_target_7, then edit_name_container, et_device_name and layout_quik_camera_name.
      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.button_1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button_2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_3;
      Button button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.button_4;
      Button button4 = ViewBindings.findChildViewById(rootView, id);
      if (button4 == null) {
        break missingId;
      }

      id = R.id.button_5;
      Button button5 = ViewBindings.findChildViewById(rootView, id);
      if (button5 == null) {
        break missingId;
      }

      // For example, if button_target_3 (ninth) and et_device_name (fifteenth) are both absent,
      // the walk stops at the ninth, and only button_target_3 appears in the exception.
      id = R.id.button_target_1;
      Button buttonTarget1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTarget1 == null) {
        break missingId;
      }

      id = R.id.button_target_2;
      Button buttonTarget2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTarget2 == null) {
        break missingId;
      }

      id = R.id.button_target_3;
      Button buttonTarget3 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTarget3 == null) {
        break missingId;
      }

      id = R.id.button_target_4;
      Button buttonTarget4 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTarget4 == null) {
        break missingId;
      }

      id = R.id.button_target_5;
      Button buttonTarget5 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTarget5 == null) {
        break missingId;
      }

      id = R.id.button_target_6;
      Button buttonTarget6 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTarget6 == null) {
        break missingId;
      }

      id = R.id.button_target_7;
      Button buttonTarget7 = ViewBindings.findChildViewById(rootView, id);
      if (buttonTarget7 == null) {
        break missingId;
      }

      id = R.id.edit_name_container;
      LinearLayout editNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (editNameContainer == null) {
        break missingId;
      }

      id = R.id.et_device_name;
      EditText etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.layout_quik_camera_name;
      LinearLayout layoutQuikCameraName = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuikCameraName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even though every child
      // was found; bind must receive this layout's root.
      return new AddChangeNameFragmentBinding((ConstraintLayout) rootView, btnSure, button1, button2,
          button3, button4, button5, buttonTarget1, buttonTarget2, buttonTarget3, buttonTarget4,
          buttonTarget5, buttonTarget6, buttonTarget7, editNameContainer, etDeviceName,
          layoutQuikCameraName);
    }
    // Maps the integer id of the failing lookup back to its resource name for the message. Ids
    // after it were never checked, so exactly one missing view is reported per failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
