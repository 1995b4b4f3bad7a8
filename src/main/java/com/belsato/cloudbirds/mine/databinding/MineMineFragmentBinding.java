/*
 * Binds the views of the mine_mine_fragment layout into typed, final fields so callers can reach
 * them without repeated lookups. Both inflate overloads inflate the layout and pass the resulting
 * root to bind. bind looks up every required child by id in a fixed order and then either builds
 * the binding or throws, naming the first id it could not find. The binding keeps nothing but
 * these references, all set once in the private constructor, so a binding that bind returns has no
 * null field.
 */
package com.belsato.cloudbirds.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.mine.R;
import com.ixroto.base.view.MenuItemView;

/**
 * Final, and built only through bind, so each instance's set of views is fixed. Implementing
 * ViewBinding lets generic code reach the root through getRoot.
 */
public final class MineMineFragmentBinding implements ViewBinding {
    /**
     * The layout's own root, not a child lookup. bind casts the view it receives to LinearLayout,
     * so the layout root must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout frFlowContainer;

    @NonNull
    public final ImageView ivAvater;

    @NonNull
    public final ImageView ivScan;

    @NonNull
    public final LinearLayout llNormalFunLayout;

    @NonNull
    public final LinearLayout llValueAddLayout;

    /**
     * MenuItemView is imported from com.ixroto.base.view. bind needs the views with ids miv_about,
     * miv_ap and miv_help to be of that class; otherwise the generic lookup's result fails at
     * assignment with a ClassCastException.
     */
    @NonNull
    public final MenuItemView mivAbout;

    @NonNull
    public final MenuItemView mivAp;

    @NonNull
    public final MenuItemView mivHelp;

    @NonNull
    public final ScrollView svAd;

    @NonNull
    public final TextView tvAccount;

    @NonNull
    public final TextView tvAiAlarm;

    @NonNull
    public final TextView tvAlbum;

    @NonNull
    public final TextView tvCloud;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvCoupon;

    @NonNull
    public final TextView tvNormalFun;

    @NonNull
    public final TextView tvOrder;

    @NonNull
    public final TextView tvQianXunAi;

    @NonNull
    public final TextView tvTrafficBuy;

    @NonNull
    public final TextView tvValueAdd;

    @NonNull
    public final TextView tvXiaoDuAi;

    /**
     * Only assigns values and checks nothing, because bind has already stopped at any null before
     * it calls this.
     */
    private MineMineFragmentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frFlowContainer,
            @NonNull ImageView ivAvater, @NonNull ImageView ivScan,
            @NonNull LinearLayout llNormalFunLayout, @NonNull LinearLayout llValueAddLayout,
            @NonNull MenuItemView mivAbout, @NonNull MenuItemView mivAp,
            @NonNull MenuItemView mivHelp, @NonNull ScrollView svAd, @NonNull TextView tvAccount,
            @NonNull TextView tvAiAlarm, @NonNull TextView tvAlbum, @NonNull TextView tvCloud,
            @NonNull TextView tvCount, @NonNull TextView tvCoupon, @NonNull TextView tvNormalFun,
            @NonNull TextView tvOrder, @NonNull TextView tvQianXunAi,
            @NonNull TextView tvTrafficBuy, @NonNull TextView tvValueAdd,
            @NonNull TextView tvXiaoDuAi) {
        this.rootView = rootView;
        this.frFlowContainer = frFlowContainer;
        this.ivAvater = ivAvater;
        this.ivScan = ivScan;
        this.llNormalFunLayout = llNormalFunLayout;
        this.llValueAddLayout = llValueAddLayout;
        this.mivAbout = mivAbout;
        this.mivAp = mivAp;
        this.mivHelp = mivHelp;
        this.svAd = svAd;
        this.tvAccount = tvAccount;
        this.tvAiAlarm = tvAiAlarm;
        this.tvAlbum = tvAlbum;
        this.tvCloud = tvCloud;
        this.tvCount = tvCount;
        this.tvCoupon = tvCoupon;
        this.tvNormalFun = tvNormalFun;
        this.tvOrder = tvOrder;
        this.tvQianXunAi = tvQianXunAi;
        this.tvTrafficBuy = tvTrafficBuy;
        this.tvValueAdd = tvValueAdd;
        this.tvXiaoDuAi = tvXiaoDuAi;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the very view object that was passed to bind, after the cast, not a new view.
        return rootView;
    }

    @NonNull
    public static MineMineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root gets no layout params from a container and stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineMineFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater, so it returns the layout root rather than the
        // parent. A non-null parent is still used to build the root's layout params, and attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.mine_mine_fragment, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineMineFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores id before its lookup, so after a break out of this block, id still
        // holds the view that was not found. Example: if fr_flow_container and iv_avater are found
        // but iv_scan is not, id equals R.id.iv_scan at the break, the error names iv_scan, and
        // the later ids are never looked up.
        missingId: {
            id = R.id.fr_flow_container;
            // findChildViewById searches below rootView and returns null when nothing carries the
            // id. Its generic type comes from the variable, so a view of another class fails right
            // at this assignment.
            FrameLayout frFlowContainer = ViewBindings.findChildViewById(rootView, id);
            if (frFlowContainer == null) {
                break missingId;
            }

            id = R.id.iv_avater;
            ImageView ivAvater = ViewBindings.findChildViewById(rootView, id);
            if (ivAvater == null) {
                break missingId;
            }

            id = R.id.iv_scan;
            ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
            if (ivScan == null) {
                break missingId;
            }

            id = R.id.ll_normal_fun_layout;
            LinearLayout llNormalFunLayout = ViewBindings.findChildViewById(rootView, id);
            if (llNormalFunLayout == null) {
                break missingId;
            }

            id = R.id.ll_value_add_layout;
            LinearLayout llValueAddLayout = ViewBindings.findChildViewById(rootView, id);
            if (llValueAddLayout == null) {
                break missingId;
            }

            id = R.id.miv_about;
            MenuItemView mivAbout = ViewBindings.findChildViewById(rootView, id);
            if (mivAbout == null) {
                break missingId;
            }

            id = R.id.miv_ap;
            MenuItemView mivAp = ViewBindings.findChildViewById(rootView, id);
            if (mivAp == null) {
                break missingId;
            }

            id = R.id.miv_help;
            MenuItemView mivHelp = ViewBindings.findChildViewById(rootView, id);
            if (mivHelp == null) {
                break missingId;
            }

            // svAd must be a ScrollView; the cast is checked only when this assignment runs.
            id = R.id.sv_ad;
            ScrollView svAd = ViewBindings.findChildViewById(rootView, id);
            if (svAd == null) {
                break missingId;
            }

            id = R.id.tv_account;
            TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
            if (tvAccount == null) {
                break missingId;
            }

            id = R.id.tv_ai_alarm;
            TextView tvAiAlarm = ViewBindings.findChildViewById(rootView, id);
            if (tvAiAlarm == null) {
                break missingId;
            }

            id = R.id.tv_album;
            TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbum == null) {
                break missingId;
            }

            id = R.id.tv_cloud;
            TextView tvCloud = ViewBindings.findChildViewById(rootView, id);
            if (tvCloud == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_coupon;
            TextView tvCoupon = ViewBindings.findChildViewById(rootView, id);
            if (tvCoupon == null) {
                break missingId;
            }

            id = R.id.tv_normal_fun;
            TextView tvNormalFun = ViewBindings.findChildViewById(rootView, id);
            if (tvNormalFun == null) {
                break missingId;
            }

            id = R.id.tv_order;
            TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvOrder == null) {
                break missingId;
            }

            id = R.id.tv_qian_xun_ai;
            TextView tvQianXunAi = ViewBindings.findChildViewById(rootView, id);
            if (tvQianXunAi == null) {
                break missingId;
            }

            id = R.id.tv_traffic_buy;
            TextView tvTrafficBuy = ViewBindings.findChildViewById(rootView, id);
            if (tvTrafficBuy == null) {
                break missingId;
            }

            id = R.id.tv_value_add;
            TextView tvValueAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvValueAdd == null) {
                break missingId;
            }

            id = R.id.tv_xiao_du_ai;
            TextView tvXiaoDuAi = ViewBindings.findChildViewById(rootView, id);
            if (tvXiaoDuAi == null) {
                break missingId;
            }

            // Reached only when all 21 lookups succeeded. The cast requires the layout root to be
            // a LinearLayout, or it throws a ClassCastException.
            return new MineMineFragmentBinding((LinearLayout) rootView, frFlowContainer, ivAvater,
                    ivScan, llNormalFunLayout, llValueAddLayout, mivAbout, mivAp, mivHelp, svAd,
                    tvAccount, tvAiAlarm, tvAlbum, tvCloud, tvCount, tvCoupon, tvNormalFun, tvOrder,
                    tvQianXunAi, tvTrafficBuy, tvValueAdd, tvXiaoDuAi);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, such as one
        // ending in id/iv_scan, so the message is readable. The local variable shares the label's
        // name, which Java allows because labels and variables live in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so a layout that lacks any required view fails at bind
        // time, not later at first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
