/*
 * Inflates the dl_vd_code layout, or wraps an existing tree, and exposes its RelativeLayout root
 * and eleven descendants. These are three RelativeLayout or LinearLayout containers, three
 * ImageViews, four TextViews and an AutoCompleteTextView. Both inflate overloads end in bind,
 * which resolves the eleven ids in a fixed order and is the only caller of the private
 * constructor. A returned instance therefore always has every field set, and a missing view is
 * reported by its resource name.
 */
package com.belsato.cloudbirds.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.base.R;

public final class DlVdCodeBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as RelativeLayout; the view with id all_ll must be one, since bind assigns it to this
     * type.
     */
    @NonNull
    public final RelativeLayout allLl;

    @NonNull
    public final TextView errorTxt;

    @NonNull
    public final AutoCompleteTextView etInputMesg;

    @NonNull
    public final ImageView imgIv;

    @NonNull
    public final RelativeLayout reImgRl;

    @NonNull
    public final TextView reImgTv;

    @NonNull
    public final ImageView reLoadIv;

    @NonNull
    public final ImageView reXxx;

    /**
     * Typed as LinearLayout; the view found under rl_msg is assigned as that type in bind.
     */
    @NonNull
    public final LinearLayout rlMsg;

    @NonNull
    public final TextView tvSure;

    @NonNull
    public final TextView tvTitle;

    private DlVdCodeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout allLl,
                            @NonNull TextView errorTxt, @NonNull AutoCompleteTextView etInputMesg,
                            @NonNull ImageView imgIv, @NonNull RelativeLayout reImgRl,
                            @NonNull TextView reImgTv, @NonNull ImageView reLoadIv,
                            @NonNull ImageView reXxx, @NonNull LinearLayout rlMsg,
                            @NonNull TextView tvSure, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.allLl = allLl;
        this.errorTxt = errorTxt;
        this.etInputMesg = etInputMesg;
        this.imgIv = imgIv;
        this.reImgRl = reImgRl;
        this.reImgTv = reImgTv;
        this.reLoadIv = reLoadIv;
        this.reXxx = reXxx;
        this.rlMsg = rlMsg;
        this.tvSure = tvSure;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DlVdCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the root detached and without layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DlVdCodeBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; the addView call below does the
        // attaching, so the inflated root stays the bound view. parent must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dl_vd_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DlVdCodeBinding bind(@NonNull View rootView) {

        int id;
        // A failed lookup breaks out here with id set to the identifier that was not found,
        // skipping the return.
        missingId:
        {
            id = R.id.all_ll;
            RelativeLayout allLl = ViewBindings.findChildViewById(rootView, id);
            if (allLl == null) {
                break missingId;
            }

            id = R.id.error_txt;
            TextView errorTxt = ViewBindings.findChildViewById(rootView, id);
            if (errorTxt == null) {
                break missingId;
            }

            id = R.id.et_input_mesg;
            // The assignment casts the found view to AutoCompleteTextView, so a view of another
            // type under et_input_mesg throws ClassCastException instead of breaking out.
            AutoCompleteTextView etInputMesg = ViewBindings.findChildViewById(rootView, id);
            if (etInputMesg == null) {
                break missingId;
            }

            id = R.id.img_iv;
            ImageView imgIv = ViewBindings.findChildViewById(rootView, id);
            if (imgIv == null) {
                break missingId;
            }

            id = R.id.re_img_rl;
            RelativeLayout reImgRl = ViewBindings.findChildViewById(rootView, id);
            if (reImgRl == null) {
                break missingId;
            }

            id = R.id.re_img_tv;
            TextView reImgTv = ViewBindings.findChildViewById(rootView, id);
            if (reImgTv == null) {
                break missingId;
            }

            id = R.id.re_load_iv;
            ImageView reLoadIv = ViewBindings.findChildViewById(rootView, id);
            if (reLoadIv == null) {
                break missingId;
            }

            id = R.id.re_xxx;
            ImageView reXxx = ViewBindings.findChildViewById(rootView, id);
            if (reXxx == null) {
                break missingId;
            }

            id = R.id.rl_msg;
            LinearLayout rlMsg = ViewBindings.findChildViewById(rootView, id);
            if (rlMsg == null) {
                break missingId;
            }

            id = R.id.tv_sure;
            TextView tvSure = ViewBindings.findChildViewById(rootView, id);
            if (tvSure == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires the root of the bound tree to be a RelativeLayout, otherwise
            // ClassCastException.
            return new DlVdCodeBinding((RelativeLayout) rootView, allLl, errorTxt, etInputMesg,
                    imgIv, reImgRl, reImgTv, reLoadIv, reXxx, rlMsg, tvSure, tvTitle);
        }
        // Example: if the first seven lookups succeed and re_xxx is absent, id is R.id.re_xxx and
        // the message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
