/*
 * Connects the two required views of the news_img_message_upgrade layout, a close icon and an
 * upgrade text, to typed fields under a LinearLayout root. inflate creates the layout and passes
 * the root to bind, which finds both children by id and creates the binding only if both are
 * present.
 */
package com.belsato.cloudbirds.news.databinding;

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

import com.belsato.cloudbirds.news.R;

public final class NewsImgMessageUpgradeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivImgMessageUpgradeClose;

    @NonNull
    public final TextView tvUpgrade;

    /**
     * Private; the only caller is bind, which passes the two views it has found.
     */
    private NewsImgMessageUpgradeBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivImgMessageUpgradeClose, @NonNull TextView tvUpgrade) {
        this.rootView = rootView;
        this.ivImgMessageUpgradeClose = ivImgMessageUpgradeClose;
        this.tvUpgrade = tvUpgrade;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsImgMessageUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are discarded during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsImgMessageUpgradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is forced off so that this call returns the layout root and not the parent;
        // the addView below performs any attachment that was requested.
        View root = inflater.inflate(R.layout.news_img_message_upgrade, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException at this point.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsImgMessageUpgradeBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        // The close icon is checked first, so if both views are missing the error names
        // iv_img_message_upgrade_close.
        missingId: {
            id = R.id.iv_img_message_upgrade_close;
            ImageView ivImgMessageUpgradeClose = ViewBindings.findChildViewById(rootView, id);
            if (ivImgMessageUpgradeClose == null) {
                break missingId;
            }

            id = R.id.tv_upgrade;
            TextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (tvUpgrade == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type fails this cast with
            // ClassCastException.
            return new NewsImgMessageUpgradeBinding((LinearLayout) rootView, ivImgMessageUpgradeClose, tvUpgrade);
        }
        // The failing id becomes its full resource name, such as one ending in id/tv_upgrade, so
        // the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
