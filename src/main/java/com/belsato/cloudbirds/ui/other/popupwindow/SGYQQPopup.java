/*
 * Shows three options from popu_shuangguangyuan. On a tap it posts an Opera.RealQQSGY event with
 * code 1, 2 or 3 (tv_hw, tv_qc, tv_zn) and the constructor's type string, then calls the optional
 * itemClick callback with the same code and closes. Only these three views and the container are
 * looked up in onViewCreated, so any other views in the layout keep whatever visibility and
 * behaviour the layout gives them.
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

public class SGYQQPopup extends BasePopupWindow implements View.OnClickListener {
    TextView tv_hw, tv_qc, tv_zn;
    LinearLayout linear_layout;
    /**
     * Forwarded unchanged into each RealQQSGY event; nothing else reads it.
     */
    String mtype;


    Activity mContext;

    public SGYQQPopup(Context context, String type) {
        super(context);
        // Requires an Activity context; any other Context makes this cast throw.
        mContext = (Activity) context;
        mtype = type;
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popu_shuangguangyuan);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        linear_layout = (LinearLayout) contentView.findViewById(R.id.linear_layout);
        tv_hw = (TextView) contentView.findViewById(R.id.tv_hw);
        tv_qc = (TextView) contentView.findViewById(R.id.tv_qc);
        tv_zn = (TextView) contentView.findViewById(R.id.tv_zn);
        tv_hw.setOnClickListener(this);
        tv_qc.setOnClickListener(this);
        tv_zn.setOnClickListener(this);
    }

    /**
     * Types 1 to 3 mark one option with cloud_jin and set the other two to white. Any other value
     * leaves the colours unchanged.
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
        }
    }

    public void setViewBackground() {
        linear_layout.setBackground(mContext.getResources().getDrawable(R.mipmap.popu_bg));
    }

    public void updateView(View view) {
        update(view);
    }

    @Override
    public void onClick(View view) {
        // Each tap runs in a fixed order: the bus event is posted first, then the local callback
        // gets the same code, then the popup dismisses. A null itemClick just skips the callback.
        switch (view.getId()) {
            case R.id.tv_hw:
                EventBus2.getInstance(mContext).post(new Opera.RealQQSGY(1, mtype));
                if (itemClick != null) itemClick.onItemClick(1);
                dismiss();
                break;
            case R.id.tv_qc:
                EventBus2.getInstance(mContext).post(new Opera.RealQQSGY(2, mtype));
                if (itemClick != null) itemClick.onItemClick(2);
                dismiss();
                break;
            case R.id.tv_zn:
                EventBus2.getInstance(mContext).post(new Opera.RealQQSGY(3, mtype));
                if (itemClick != null) itemClick.onItemClick(3);
                dismiss();
                break;
        }
    }

    /**
     * Public and null by default. Callers assign it directly, and a later assignment replaces the
     * earlier listener.
     */
    public OnItemClickListener itemClick;

    public interface OnItemClickListener {
        void onItemClick(int i);
    }
}
