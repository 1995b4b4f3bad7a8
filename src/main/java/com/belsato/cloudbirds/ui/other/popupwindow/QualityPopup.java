/*
 * Offers two quality choices from the popu_quality layout. It broadcasts the tapped one through
 * EventBus2 as an Opera.RealQualty event, 1 for tv_hd and 2 for tv_sd, and then closes.
 * setViewByType marks the current choice by colour, and the owner can hand a view to the library's
 * update through updateView.
 */
package com.belsato.cloudbirds.ui.other.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.Opera;

import razerdp.basepopup.BasePopupWindow;

public class QualityPopup extends BasePopupWindow implements View.OnClickListener {
    TextView tvHd;
    TextView tvSd;

    Activity mContext;

    /**
     * The context is cast to Activity, so passing any other Context fails here with a
     * ClassCastException. The Activity is later used for colour resources and for looking up the
     * EventBus2 instance.
     */
    public QualityPopup(Context context) {
        super(context);
        mContext = (Activity) context;
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popu_quality);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        tvHd = (TextView) contentView.findViewById(R.id.tv_hd);
        tvSd = (TextView) contentView.findViewById(R.id.tv_sd);
        tvHd.setOnClickListener(this);
        tvSd.setOnClickListener(this);
    }

    /**
     * Only type 1 highlights tv_hd with red_old. Every other value, including 0, highlights tv_sd
     * instead, which matches code 2 from onClick.
     */
    public void setViewByType(int type) {
        if (type == 1) {
            tvHd.setTextColor(mContext.getResources().getColor(R.color.red_old));
            tvSd.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            tvHd.setTextColor(mContext.getResources().getColor(R.color.white));
            tvSd.setTextColor(mContext.getResources().getColor(R.color.red_old));
        }
    }

    public void updateView(View view) {
        update(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_hd:
                EventBus2.getInstance(mContext).post(new Opera.RealQualty(1));
                dismiss();
                break;
            case R.id.tv_sd:
                EventBus2.getInstance(mContext).post(new Opera.RealQualty(2));
                dismiss();
                break;
        }
    }
}
