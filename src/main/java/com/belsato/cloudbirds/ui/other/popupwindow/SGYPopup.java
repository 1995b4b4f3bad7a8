/*
 * Shows up to five options from the popu_shuangguangyuan layout and posts the tapped one through
 * EventBus2 as an Opera.RealSGY code: 1 to 3 for tv_hw, tv_qc and tv_zn, 4 for tv_auto and 5 for
 * tv_close. After posting, the popup closes. The options form two groups. setViewByType colours
 * within one group at a time, and switchMini hides the first group while showing the second.
 * onViewCreated must have run before any of these setters, since it assigns every view field.
 */
package com.belsato.cloudbirds.ui.other.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.Opera;

import razerdp.basepopup.BasePopupWindow;

public class SGYPopup extends BasePopupWindow implements View.OnClickListener {
    TextView tv_hw, tv_qc, tv_zn, tv_zn_line, tv_qc_line, tv_auto_line, tv_auto, tv_close_line, tv_close;
    LinearLayout linear_layout;
    /**
     * Cast from the constructor's context, so the popup must be built with an Activity. It is used
     * for resources and for the EventBus2 lookup.
     */
    Activity mContext;

    public SGYPopup(Context context) {
        super(context);
        mContext = (Activity) context;
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popu_shuangguangyuan);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        tv_hw = (TextView) contentView.findViewById(R.id.tv_hw);
        tv_qc = (TextView) contentView.findViewById(R.id.tv_qc);
        tv_zn = (TextView) contentView.findViewById(R.id.tv_zn);
        tv_zn_line = (TextView) contentView.findViewById(R.id.tv_zn_line);
        tv_qc_line = (TextView) contentView.findViewById(R.id.tv_qc_line);
        tv_auto_line = (TextView) contentView.findViewById(R.id.tv_auto_line);
        tv_auto = (TextView) contentView.findViewById(R.id.tv_auto);
        tv_close_line = (TextView) contentView.findViewById(R.id.tv_close_line);
        tv_close = (TextView) contentView.findViewById(R.id.tv_close);
        linear_layout = (LinearLayout) contentView.findViewById(R.id.linear_layout);
        // Only the five options get click handlers. The *_line separators are found above only so
        // switchMini can toggle them.
        tv_hw.setOnClickListener(this);
        tv_qc.setOnClickListener(this);
        tv_zn.setOnClickListener(this);
        tv_auto.setOnClickListener(this);
        tv_close.setOnClickListener(this);


    }

    /**
     * Types 1 to 3 set one of tv_hw, tv_qc and tv_zn to cloud_jin and the other two to white,
     * leaving tv_auto and tv_close as they were. Types 4 and 5 do the same for the
     * tv_auto/tv_close pair only. For example, type 4 colours tv_auto and whitens tv_close without
     * touching the first group. Values outside 1 to 5 change nothing.
     */
    public void setViewByType(int type) {
        if (type == 1) {
            tv_hw.setTextColor(mContext.getResources().getColor(R.color.cloud_jin));
            tv_qc.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_zn.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (type == 2) {
            tv_hw.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_qc.setTextColor(mContext.getResources().getColor(R.color.cloud_jin));
            tv_zn.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (type == 3) {
            tv_hw.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_qc.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_zn.setTextColor(mContext.getResources().getColor(R.color.cloud_jin));
        } else if (type == 4) {
            tv_auto.setTextColor(mContext.getResources().getColor(R.color.cloud_jin));
            tv_close.setTextColor(mContext.getResources().getColor(R.color.white));
        } else if (type == 5) {
            tv_auto.setTextColor(mContext.getResources().getColor(R.color.white));
            tv_close.setTextColor(mContext.getResources().getColor(R.color.cloud_jin));
        }
    }

    /**
     * Replaces the container's background with the popu_bg drawable from the Activity's resources.
     */
    public void setViewBackground() {
        linear_layout.setBackground(mContext.getResources().getDrawable(R.mipmap.popu_bg));
    }

    public void updateView(View view) {
        update(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hw:
                EventBus2.getInstance(mContext).post(new Opera.RealSGY(1));
                dismiss();
                break;
            case R.id.tv_qc:
                EventBus2.getInstance(mContext).post(new Opera.RealSGY(2));
                dismiss();
                break;
            case R.id.tv_zn:
                EventBus2.getInstance(mContext).post(new Opera.RealSGY(3));
                dismiss();
                break;
            case R.id.tv_auto:
                EventBus2.getInstance(mContext).post(new Opera.RealSGY(4));
                dismiss();
                break;
            case R.id.tv_close:
                EventBus2.getInstance(mContext).post(new Opera.RealSGY(5));
                dismiss();
                break;
        }
    }

    /**
     * Hides tv_hw, tv_qc and tv_zn with their separators and shows tv_auto and tv_close with
     * theirs, so only codes 4 and 5 remain tappable. Nothing in this class restores the hidden
     * options, and GONE removes them from the layout instead of leaving gaps.
     */
    public void switchMini(){
        tv_zn.setVisibility(View.GONE);
        tv_zn_line.setVisibility(View.GONE);
        tv_hw.setVisibility(View.GONE);
        tv_qc_line.setVisibility(View.GONE);
        tv_qc.setVisibility(View.GONE);
        tv_zn.setVisibility(View.GONE);
        tv_zn_line.setVisibility(View.GONE);
        // 能否切换自动 关闭
        tv_close_line.setVisibility(View.VISIBLE);
        tv_close.setVisibility(View.VISIBLE);
        tv_auto.setVisibility(View.VISIBLE);
        tv_auto_line.setVisibility(View.VISIBLE);
    }
}
