/*
 * Shows two quality choices from popu_quality. On a tap it posts an Opera.RealQQQualty event
 * through EventBus2 holding the code (1 for tv_hd, 2 for tv_sd) and the type string given to the
 * constructor, then closes. setViewByType colours the current choice, and updateView hands a view
 * to the library's update.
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

public class QualityPopupQQ extends BasePopupWindow implements View.OnClickListener {
    TextView tvHd;
    TextView tvSd;
    Activity mContext;
    /**
     * Passed unchanged into every event posted from onClick; nothing else in the class reads it.
     */
    String mtype;

    /**
     * context must be an Activity, or the cast throws ClassCastException.
     */
    public QualityPopupQQ(Context context, String type) {
        super(context);
        mContext = (Activity) context;
        mtype = type;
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
     * type 1 sets tv_hd to red_old and tv_sd to white. Any other value does the reverse and
     * highlights tv_sd.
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
                EventBus2.getInstance(mContext).post(new Opera.RealQQQualty(1, mtype));
                dismiss();
                break;
            case R.id.tv_sd:
                EventBus2.getInstance(mContext).post(new Opera.RealQQQualty(2, mtype));
                dismiss();
                break;
        }
    }
}
