/*
 * Gives typed access to the thirty-seven required views of the device light mode fragment layout.
 * These are mode check boxes with their rows, grouping layouts, a preview image, a brightness seek
 * bar with its value text, two switches and a description text. inflate builds the root and passes
 * it to bind, and a caller may also call bind on a root it inflated itself. bind looks up every id
 * in a fixed order, check boxes first and text views last, and throws on the first absent one, so
 * a returned binding never holds a null view. Nothing here sets state or listeners, so each view
 * is exactly as the layout made it.
 */
package com.belsato.cloudbirds.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.setting.R;
import com.ixroto.base.view.QnSwitch;

/**
 * Holds the views of setting_device_light_mode_fragment: the light mode rows of small and big devices, the white light brightness and the timed white light.
 */
public final class SettingDeviceLightModeFragmentBinding implements ViewBinding {
    /**
     * The root handed to bind, kept as a LinearLayout; getRoot returns this same object.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Eleven check boxes follow. The binding creates no link between them, so keeping only one
     * mode checked at a time falls to the code that uses these fields.
     */
    @NonNull
    public final CheckBox cbAiLight;

    /**
     * cb_ai_light2 is an id of its own, looked up separately from cb_ai_light. Both must be
     * present in the layout or bind fails.
     */
    @NonNull
    public final CheckBox cbAiLight2;

    @NonNull
    public final CheckBox cbAllColorLight;

    @NonNull
    public final CheckBox cbAllColorLight2;

    @NonNull
    public final CheckBox cbBlackWhiteLight;

    @NonNull
    public final CheckBox cbBlackWhiteLight1;

    @NonNull
    public final CheckBox cbBlackWhiteLight2;

    @NonNull
    public final CheckBox cbClose;

    /**
     * cb_close_light and cb_close are distinct ids with distinct fields, so a change meant for one
     * does not reach the other.
     */
    @NonNull
    public final CheckBox cbCloseLight;

    @NonNull
    public final CheckBox cbSmartLight;

    @NonNull
    public final CheckBox cbWhiteLight;

    /**
     * Only stored here. Which image it shows is set by the layout or the caller.
     */
    @NonNull
    public final ImageView ivLightPreview;

    /**
     * Eight LinearLayout groups follow. These are plain references, so showing or hiding one group
     * through this class has no effect on the others.
     */
    @NonNull
    public final LinearLayout llBackLightLayout;

    @NonNull
    public final LinearLayout llBigDeviceLayout;

    @NonNull
    public final LinearLayout llNewLightModeLayout;

    @NonNull
    public final LinearLayout llSmallDeviceLayout;

    @NonNull
    public final LinearLayout llSmallLightLayout;

    /**
     * Holds the group for the timed white light. Its visibility is not tied here to the state of
     * swTimedWhiteLight.
     */
    @NonNull
    public final LinearLayout llTimedWhiteLightLayout;

    @NonNull
    public final LinearLayout llWhiteBrightLayout;

    @NonNull
    public final LinearLayout llWhiteLightStartTime;

    /**
     * Twelve RelativeLayout rows follow, each under a separate id. This class does not pair them
     * with the check boxes above, so no click routing between a row and a box is set up here.
     */
    @NonNull
    public final RelativeLayout rlAiLightLayout;

    @NonNull
    public final RelativeLayout rlAiLightLayout2;

    @NonNull
    public final RelativeLayout rlAllColorLayout;

    @NonNull
    public final RelativeLayout rlAllColorLayout2;

    @NonNull
    public final RelativeLayout rlBlackWhiteLayout;

    @NonNull
    public final RelativeLayout rlBlackWhiteLayout1;

    @NonNull
    public final RelativeLayout rlBlackWhiteLayout2;

    @NonNull
    public final RelativeLayout rlCloseLayout;

    @NonNull
    public final RelativeLayout rlCloseLight;

    @NonNull
    public final RelativeLayout rlSmartLight;

    @NonNull
    public final RelativeLayout rlWhiteLight;

    /**
     * rl_white_light_start_time and ll_white_light_start_time are separate ids of different view
     * types, and each must exist for bind to succeed.
     */
    @NonNull
    public final RelativeLayout rlWhiteLightStartTime;

    /**
     * Its progress is not mirrored into tvWhiteBrightValue by this class, so a caller that changes
     * one must update the other itself.
     */
    @NonNull
    public final SeekBar sbWhiteBright;

    /**
     * A SwitchCompat, while swTimedWhiteLight below is a QnSwitch. Each field's type must match
     * the view class the layout places under that id, or the lookup in bind fails with a cast
     * error.
     */
    @NonNull
    public final SwitchCompat swSmallLight;

    /**
     * Typed as QnSwitch, so the lookup of sw_timed_white_light casts to this class when it
     * assigns.
     */
    @NonNull
    public final QnSwitch swTimedWhiteLight;

    @NonNull
    public final TextView tvWhiteBrightValue;

    /**
     * Text is not set here. Whatever the layout supplies stays until a caller changes it.
     */
    @NonNull
    public final TextView tvWhiteLightDesc;

    /**
     * Private and called only from bind, with thirty-seven views already checked. The argument
     * order must match the call in bind, since many arguments share a type and a swap would still
     * compile.
     */
    private SettingDeviceLightModeFragmentBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAiLight, @NonNull CheckBox cbAiLight2, @NonNull CheckBox cbAllColorLight, @NonNull CheckBox cbAllColorLight2, @NonNull CheckBox cbBlackWhiteLight, @NonNull CheckBox cbBlackWhiteLight1, @NonNull CheckBox cbBlackWhiteLight2, @NonNull CheckBox cbClose, @NonNull CheckBox cbCloseLight, @NonNull CheckBox cbSmartLight, @NonNull CheckBox cbWhiteLight, @NonNull ImageView ivLightPreview, @NonNull LinearLayout llBackLightLayout, @NonNull LinearLayout llBigDeviceLayout, @NonNull LinearLayout llNewLightModeLayout, @NonNull LinearLayout llSmallDeviceLayout, @NonNull LinearLayout llSmallLightLayout, @NonNull LinearLayout llTimedWhiteLightLayout, @NonNull LinearLayout llWhiteBrightLayout, @NonNull LinearLayout llWhiteLightStartTime, @NonNull RelativeLayout rlAiLightLayout, @NonNull RelativeLayout rlAiLightLayout2, @NonNull RelativeLayout rlAllColorLayout, @NonNull RelativeLayout rlAllColorLayout2, @NonNull RelativeLayout rlBlackWhiteLayout, @NonNull RelativeLayout rlBlackWhiteLayout1, @NonNull RelativeLayout rlBlackWhiteLayout2, @NonNull RelativeLayout rlCloseLayout, @NonNull RelativeLayout rlCloseLight, @NonNull RelativeLayout rlSmartLight, @NonNull RelativeLayout rlWhiteLight, @NonNull RelativeLayout rlWhiteLightStartTime, @NonNull SeekBar sbWhiteBright, @NonNull SwitchCompat swSmallLight, @NonNull QnSwitch swTimedWhiteLight, @NonNull TextView tvWhiteBrightValue, @NonNull TextView tvWhiteLightDesc) {
        this.rootView = rootView;
        this.cbAiLight = cbAiLight;
        this.cbAiLight2 = cbAiLight2;
        this.cbAllColorLight = cbAllColorLight;
        this.cbAllColorLight2 = cbAllColorLight2;
        this.cbBlackWhiteLight = cbBlackWhiteLight;
        this.cbBlackWhiteLight1 = cbBlackWhiteLight1;
        this.cbBlackWhiteLight2 = cbBlackWhiteLight2;
        this.cbClose = cbClose;
        this.cbCloseLight = cbCloseLight;
        this.cbSmartLight = cbSmartLight;
        this.cbWhiteLight = cbWhiteLight;
        this.ivLightPreview = ivLightPreview;
        this.llBackLightLayout = llBackLightLayout;
        this.llBigDeviceLayout = llBigDeviceLayout;
        this.llNewLightModeLayout = llNewLightModeLayout;
        this.llSmallDeviceLayout = llSmallDeviceLayout;
        this.llSmallLightLayout = llSmallLightLayout;
        this.llTimedWhiteLightLayout = llTimedWhiteLightLayout;
        this.llWhiteBrightLayout = llWhiteBrightLayout;
        this.llWhiteLightStartTime = llWhiteLightStartTime;
        this.rlAiLightLayout = rlAiLightLayout;
        this.rlAiLightLayout2 = rlAiLightLayout2;
        this.rlAllColorLayout = rlAllColorLayout;
        this.rlAllColorLayout2 = rlAllColorLayout2;
        this.rlBlackWhiteLayout = rlBlackWhiteLayout;
        this.rlBlackWhiteLayout1 = rlBlackWhiteLayout1;
        this.rlBlackWhiteLayout2 = rlBlackWhiteLayout2;
        this.rlCloseLayout = rlCloseLayout;
        this.rlCloseLight = rlCloseLight;
        this.rlSmartLight = rlSmartLight;
        this.rlWhiteLight = rlWhiteLight;
        this.rlWhiteLightStartTime = rlWhiteLightStartTime;
        this.sbWhiteBright = sbWhiteBright;
        this.swSmallLight = swSmallLight;
        this.swTimedWhiteLight = swTimedWhiteLight;
        this.tvWhiteBrightValue = tvWhiteBrightValue;
        this.tvWhiteLightDesc = tvWhiteLightDesc;
    }

    /**
     * Returns the same LinearLayout that bind was given, without any copy or lookup.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingDeviceLightModeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingDeviceLightModeFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater's return value the root itself, whereas true would return
        // parent. Passing parent still gives the root layout params for that container.
        View root = inflater.inflate(R.layout.setting_device_light_mode_fragment, parent, false);
        // attachToParent true needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the root of this layout and a LinearLayout, and every one of the
     * thirty-seven ids must be found beneath it.
     */
    @NonNull
    public static SettingDeviceLightModeFragmentBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the return to the throw, with id
        // still holding the id just searched for. Example: if rl_close_light and
        // tv_white_light_desc are both absent, the break happens at rl_close_light, which is
        // checked earlier, so only that name is reported. Once it is added, a second run would
        // report tv_white_light_desc.
        missingId: {
            id = R.id.cb_ai_light;
            // findChildViewById returns a generic type, so assigning to CheckBox casts the result.
            // A view of an unrelated class under this id throws ClassCastException here, before
            // the null check.
            CheckBox cbAiLight = ViewBindings.findChildViewById(rootView, id);
            if (cbAiLight == null) {
                break missingId;
            }

            id = R.id.cb_ai_light2;
            CheckBox cbAiLight2 = ViewBindings.findChildViewById(rootView, id);
            if (cbAiLight2 == null) {
                break missingId;
            }

            id = R.id.cb_all_color_light;
            CheckBox cbAllColorLight = ViewBindings.findChildViewById(rootView, id);
            if (cbAllColorLight == null) {
                break missingId;
            }

            id = R.id.cb_all_color_light2;
            CheckBox cbAllColorLight2 = ViewBindings.findChildViewById(rootView, id);
            if (cbAllColorLight2 == null) {
                break missingId;
            }

            id = R.id.cb_black_white_light;
            CheckBox cbBlackWhiteLight = ViewBindings.findChildViewById(rootView, id);
            if (cbBlackWhiteLight == null) {
                break missingId;
            }

            id = R.id.cb_black_white_light1;
            CheckBox cbBlackWhiteLight1 = ViewBindings.findChildViewById(rootView, id);
            if (cbBlackWhiteLight1 == null) {
                break missingId;
            }

            id = R.id.cb_black_white_light2;
            CheckBox cbBlackWhiteLight2 = ViewBindings.findChildViewById(rootView, id);
            if (cbBlackWhiteLight2 == null) {
                break missingId;
            }

            id = R.id.cb_close;
            CheckBox cbClose = ViewBindings.findChildViewById(rootView, id);
            if (cbClose == null) {
                break missingId;
            }

            id = R.id.cb_close_light;
            CheckBox cbCloseLight = ViewBindings.findChildViewById(rootView, id);
            if (cbCloseLight == null) {
                break missingId;
            }

            id = R.id.cb_smart_light;
            CheckBox cbSmartLight = ViewBindings.findChildViewById(rootView, id);
            if (cbSmartLight == null) {
                break missingId;
            }

            id = R.id.cb_white_light;
            CheckBox cbWhiteLight = ViewBindings.findChildViewById(rootView, id);
            if (cbWhiteLight == null) {
                break missingId;
            }

            id = R.id.iv_light_preview;
            ImageView ivLightPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivLightPreview == null) {
                break missingId;
            }

            // The LinearLayout groups are looked up only after all eleven check boxes and the
            // preview image have been found.
            id = R.id.ll_back_light_layout;
            LinearLayout llBackLightLayout = ViewBindings.findChildViewById(rootView, id);
            if (llBackLightLayout == null) {
                break missingId;
            }

            id = R.id.ll_big_device_layout;
            LinearLayout llBigDeviceLayout = ViewBindings.findChildViewById(rootView, id);
            if (llBigDeviceLayout == null) {
                break missingId;
            }

            id = R.id.ll_new_light_mode_layout;
            LinearLayout llNewLightModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (llNewLightModeLayout == null) {
                break missingId;
            }

            id = R.id.ll_small_device_layout;
            LinearLayout llSmallDeviceLayout = ViewBindings.findChildViewById(rootView, id);
            if (llSmallDeviceLayout == null) {
                break missingId;
            }

            id = R.id.ll_small_light_layout;
            LinearLayout llSmallLightLayout = ViewBindings.findChildViewById(rootView, id);
            if (llSmallLightLayout == null) {
                break missingId;
            }

            id = R.id.ll_timed_white_light_layout;
            LinearLayout llTimedWhiteLightLayout = ViewBindings.findChildViewById(rootView, id);
            if (llTimedWhiteLightLayout == null) {
                break missingId;
            }

            id = R.id.ll_white_bright_layout;
            LinearLayout llWhiteBrightLayout = ViewBindings.findChildViewById(rootView, id);
            if (llWhiteBrightLayout == null) {
                break missingId;
            }

            id = R.id.ll_white_light_start_time;
            LinearLayout llWhiteLightStartTime = ViewBindings.findChildViewById(rootView, id);
            if (llWhiteLightStartTime == null) {
                break missingId;
            }

            // The RelativeLayout rows come next. A missing row is reported only if every check
            // box, the image and the groups were found first.
            id = R.id.rl_ai_light_layout;
            RelativeLayout rlAiLightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlAiLightLayout == null) {
                break missingId;
            }

            id = R.id.rl_ai_light_layout2;
            RelativeLayout rlAiLightLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (rlAiLightLayout2 == null) {
                break missingId;
            }

            id = R.id.rl_all_color_layout;
            RelativeLayout rlAllColorLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlAllColorLayout == null) {
                break missingId;
            }

            id = R.id.rl_all_color_layout2;
            RelativeLayout rlAllColorLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (rlAllColorLayout2 == null) {
                break missingId;
            }

            id = R.id.rl_black_white_layout;
            RelativeLayout rlBlackWhiteLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlBlackWhiteLayout == null) {
                break missingId;
            }

            id = R.id.rl_black_white_layout1;
            RelativeLayout rlBlackWhiteLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (rlBlackWhiteLayout1 == null) {
                break missingId;
            }

            id = R.id.rl_black_white_layout2;
            RelativeLayout rlBlackWhiteLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (rlBlackWhiteLayout2 == null) {
                break missingId;
            }

            id = R.id.rl_close_layout;
            RelativeLayout rlCloseLayout = ViewBindings.findChildViewById(rootView, id);
            if (rlCloseLayout == null) {
                break missingId;
            }

            id = R.id.rl_close_light;
            RelativeLayout rlCloseLight = ViewBindings.findChildViewById(rootView, id);
            if (rlCloseLight == null) {
                break missingId;
            }

            id = R.id.rl_smart_light;
            RelativeLayout rlSmartLight = ViewBindings.findChildViewById(rootView, id);
            if (rlSmartLight == null) {
                break missingId;
            }

            id = R.id.rl_white_light;
            RelativeLayout rlWhiteLight = ViewBindings.findChildViewById(rootView, id);
            if (rlWhiteLight == null) {
                break missingId;
            }

            id = R.id.rl_white_light_start_time;
            RelativeLayout rlWhiteLightStartTime = ViewBindings.findChildViewById(rootView, id);
            if (rlWhiteLightStartTime == null) {
                break missingId;
            }

            // The seek bar, switches and texts are looked up last, so a missing one is reported
            // only once every earlier id has been found.
            id = R.id.sb_white_bright;
            SeekBar sbWhiteBright = ViewBindings.findChildViewById(rootView, id);
            if (sbWhiteBright == null) {
                break missingId;
            }

            id = R.id.sw_small_light;
            SwitchCompat swSmallLight = ViewBindings.findChildViewById(rootView, id);
            if (swSmallLight == null) {
                break missingId;
            }

            // The local is typed QnSwitch, so the view found must be that class or a subclass of
            // it.
            id = R.id.sw_timed_white_light;
            QnSwitch swTimedWhiteLight = ViewBindings.findChildViewById(rootView, id);
            if (swTimedWhiteLight == null) {
                break missingId;
            }

            id = R.id.tv_white_bright_value;
            TextView tvWhiteBrightValue = ViewBindings.findChildViewById(rootView, id);
            if (tvWhiteBrightValue == null) {
                break missingId;
            }

            id = R.id.tv_white_light_desc;
            TextView tvWhiteLightDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvWhiteLightDesc == null) {
                break missingId;
            }

            // All lookups passed. The cast to LinearLayout is the last check, and the arguments
            // follow the constructor's parameter order.
            return new SettingDeviceLightModeFragmentBinding((LinearLayout) rootView, cbAiLight, cbAiLight2, cbAllColorLight, cbAllColorLight2, cbBlackWhiteLight, cbBlackWhiteLight1, cbBlackWhiteLight2, cbClose, cbCloseLight, cbSmartLight, cbWhiteLight, ivLightPreview, llBackLightLayout, llBigDeviceLayout, llNewLightModeLayout, llSmallDeviceLayout, llSmallLightLayout, llTimedWhiteLightLayout, llWhiteBrightLayout, llWhiteLightStartTime, rlAiLightLayout, rlAiLightLayout2, rlAllColorLayout, rlAllColorLayout2, rlBlackWhiteLayout, rlBlackWhiteLayout1, rlBlackWhiteLayout2, rlCloseLayout, rlCloseLight, rlSmartLight, rlWhiteLight, rlWhiteLightStartTime, sbWhiteBright, swSmallLight, swTimedWhiteLight, tvWhiteBrightValue, tvWhiteLightDesc);
        }
        // Runs only after a break. The resource name, of the form package:id/entry, lets the
        // message name the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means a layout lacking any id fails at once, before any field could be
        // read as null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
