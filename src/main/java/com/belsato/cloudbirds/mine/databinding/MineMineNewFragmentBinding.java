/*
 * Holds typed references to the views of the mine_mine_new_fragment layout, whose root is a
 * FrameLayout. Both inflate overloads inflate that layout and give the root to bind. bind resolves
 * 23 required children one by one in a fixed order and constructs the binding only if every one is
 * found; otherwise it throws with the resource name of the first missing id. Fields are final and
 * assigned once, so they stay non-null for the life of the instance.
 */
package com.belsato.cloudbirds.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsato.cloudbirds.mine.R;

/**
 * Instances come only from bind, through the private constructor, so no instance exists with a
 * partly resolved set of views.
 */
public final class MineMineNewFragmentBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the view it is given to FrameLayout, so the layout root has
     * to be one.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout frFlowContainer;

    @NonNull
    public final ImageView ivAvater;

    @NonNull
    public final ImageView ivScan;

    @NonNull
    public final LinearLayout llNormalFunLayout;

    /**
     * Declared as a RelativeLayout despite its prefix. bind assigns whatever view carries id
     * ll_order, so the layout must make it a RelativeLayout, or the assignment throws a
     * ClassCastException.
     */
    @NonNull
    public final RelativeLayout llOrder;

    @NonNull
    public final LinearLayout llValueAddLayout;

    /**
     * mivAbout, mivAp and mivHelp are plain TextViews here, so callers get only TextView methods
     * on them.
     */
    @NonNull
    public final TextView mivAbout;

    @NonNull
    public final TextView mivAp;

    @NonNull
    public final TextView mivHelp;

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
    public final TextView tvOrderNum;

    @NonNull
    public final TextView tvQianXunAi;

    @NonNull
    public final TextView tvTrafficBuy;

    @NonNull
    public final TextView tvValueAdd;

    @NonNull
    public final TextView tvXiaoDuAi;

    /**
     * vMineHeader is typed RelativeLayout and is the last view bind resolves.
     */
    @NonNull
    public final RelativeLayout vMineHeader;

    /**
     * Assigns all 24 references and does no checking of its own; bind guarantees none is null.
     */
    private MineMineNewFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout frFlowContainer, @NonNull ImageView ivAvater,
            @NonNull ImageView ivScan, @NonNull LinearLayout llNormalFunLayout,
            @NonNull RelativeLayout llOrder, @NonNull LinearLayout llValueAddLayout,
            @NonNull TextView mivAbout, @NonNull TextView mivAp, @NonNull TextView mivHelp,
            @NonNull TextView tvAccount, @NonNull TextView tvAiAlarm, @NonNull TextView tvAlbum,
            @NonNull TextView tvCloud, @NonNull TextView tvCount, @NonNull TextView tvCoupon,
            @NonNull TextView tvNormalFun, @NonNull TextView tvOrder, @NonNull TextView tvOrderNum,
            @NonNull TextView tvQianXunAi, @NonNull TextView tvTrafficBuy,
            @NonNull TextView tvValueAdd, @NonNull TextView tvXiaoDuAi,
            @NonNull RelativeLayout vMineHeader) {
        this.rootView = rootView;
        this.frFlowContainer = frFlowContainer;
        this.ivAvater = ivAvater;
        this.ivScan = ivScan;
        this.llNormalFunLayout = llNormalFunLayout;
        this.llOrder = llOrder;
        this.llValueAddLayout = llValueAddLayout;
        this.mivAbout = mivAbout;
        this.mivAp = mivAp;
        this.mivHelp = mivHelp;
        this.tvAccount = tvAccount;
        this.tvAiAlarm = tvAiAlarm;
        this.tvAlbum = tvAlbum;
        this.tvCloud = tvCloud;
        this.tvCount = tvCount;
        this.tvCoupon = tvCoupon;
        this.tvNormalFun = tvNormalFun;
        this.tvOrder = tvOrder;
        this.tvOrderNum = tvOrderNum;
        this.tvQianXunAi = tvQianXunAi;
        this.tvTrafficBuy = tvTrafficBuy;
        this.tvValueAdd = tvValueAdd;
        this.tvXiaoDuAi = tvXiaoDuAi;
        this.vMineHeader = vMineHeader;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Gives back the same FrameLayout that bind received, so adding or removing it affects the
        // whole bound hierarchy.
        return rootView;
    }

    @NonNull
    public static MineMineNewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is created with no container layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineMineNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed to the inflater on purpose, so the call returns the layout root rather
        // than parent, while parent, if given, still supplies layout params. Attaching then
        // happens explicitly.
        View root = inflater.inflate(R.layout.mine_mine_new_fragment, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineMineNewFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup, so on a break it holds exactly the id that failed.
        // Nothing after that point is looked up.
        missingId: {
            id = R.id.fr_flow_container;
            // Returns null when no view under rootView has the id. The target type is inferred
            // from the declared variable and checked at assignment.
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

            // Lookup order decides which id is reported when several are absent. For example, with
            // both ll_order and v_mine_header missing, the error names ll_order, because the block
            // exits at the first null.
            id = R.id.ll_order;
            RelativeLayout llOrder = ViewBindings.findChildViewById(rootView, id);
            if (llOrder == null) {
                break missingId;
            }

            id = R.id.ll_value_add_layout;
            LinearLayout llValueAddLayout = ViewBindings.findChildViewById(rootView, id);
            if (llValueAddLayout == null) {
                break missingId;
            }

            id = R.id.miv_about;
            TextView mivAbout = ViewBindings.findChildViewById(rootView, id);
            if (mivAbout == null) {
                break missingId;
            }

            id = R.id.miv_ap;
            TextView mivAp = ViewBindings.findChildViewById(rootView, id);
            if (mivAp == null) {
                break missingId;
            }

            id = R.id.miv_help;
            TextView mivHelp = ViewBindings.findChildViewById(rootView, id);
            if (mivHelp == null) {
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

            id = R.id.tv_order_num;
            TextView tvOrderNum = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderNum == null) {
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

            // Last required view; the constructor below is reached only if this lookup also
            // succeeds.
            id = R.id.v_mine_header;
            RelativeLayout vMineHeader = ViewBindings.findChildViewById(rootView, id);
            if (vMineHeader == null) {
                break missingId;
            }

            // Runs only after all 23 lookups returned non-null views. A root that is not a
            // FrameLayout throws a ClassCastException here.
            return new MineMineNewFragmentBinding((FrameLayout) rootView, frFlowContainer, ivAvater,
                    ivScan, llNormalFunLayout, llOrder, llValueAddLayout, mivAbout, mivAp, mivHelp,
                    tvAccount, tvAiAlarm, tvAlbum, tvCloud, tvCount, tvCoupon, tvNormalFun, tvOrder,
                    tvOrderNum, tvQianXunAi, tvTrafficBuy, tvValueAdd, tvXiaoDuAi, vMineHeader);
        }
        // Converts the failing numeric id into its package:type/entry resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails fast at bind time, so no binding with a null field is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
