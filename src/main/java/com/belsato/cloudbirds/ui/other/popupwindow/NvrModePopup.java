/*
 * Shows seven text options in a grid, each mapped to one PageAdapter.Mode, and hands the tapped
 * mode to a single registered listener before closing. The constructor inflates nvr_mode_popup
 * through setContentView, and onViewCreated then looks up the grid and all seven options and
 * attaches their click handlers. setMode and setMenuBg act on those looked-up views, so they
 * depend on onViewCreated having run; until then those fields are null.
 */
package com.belsato.cloudbirds.ui.other.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.belsato.cloudbirds.R;
import com.ixroto.live.adapter.nvr.PageAdapter;

import razerdp.basepopup.BasePopupWindow;

public class NvrModePopup extends BasePopupWindow {
    private TextView tv1, tv4, tv6, tv8, tv9, tv13, tv16;

    /**
     * Receives the chosen mode. Only one listener is held, and a later setOnClickListener call
     * replaces the earlier one.
     */
    private NvrModePopup.OnModeClickListener onClickListener;
    private GridLayout menuLayout;

    public NvrModePopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public void setOnClickListener(NvrModePopup.OnModeClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.nvr_mode_popup);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        menuLayout = (GridLayout) findViewById(R.id.menu_layout);
        tv1 = (TextView) findViewById(R.id.tv_1);
        // Each handler below follows the same pattern. With no listener set, a tap does nothing
        // and the popup stays open. With one set, the listener gets the mode first and then the
        // popup dismisses itself.
        tv1.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(PageAdapter.Mode.ONE);
                dismiss();
            }
        });
        tv4 = (TextView) findViewById(R.id.tv_4);
        tv4.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(PageAdapter.Mode.FOUR);
                dismiss();
            }
        });
        tv6 = (TextView) findViewById(R.id.tv_6);
        tv6.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(PageAdapter.Mode.SIX);
                dismiss();
            }
        });
        tv8 = (TextView) findViewById(R.id.tv_8);
        tv8.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(PageAdapter.Mode.EIGHT);
                dismiss();
            }
        });
        tv9 = (TextView) findViewById(R.id.tv_9);
        tv9.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(PageAdapter.Mode.NINE);
                dismiss();
            }
        });
        tv13 = (TextView) findViewById(R.id.tv_13);
        tv13.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(PageAdapter.Mode.THIRDTEEN);
                dismiss();
            }
        });
        tv16 = (TextView) findViewById(R.id.tv_16);
        tv16.setOnClickListener(view -> {
            if (onClickListener != null) {
                onClickListener.onClick(PageAdapter.Mode.SIXTEEN);
                dismiss();
            }
        });
    }

    /**
     * Resets all seven options to white, then colours only the one whose number equals mode with
     * the highlight colour. For example, setMode(9) leaves tv9 highlighted and the rest white. The
     * int is matched against the digits in the view names, not against PageAdapter.Mode, and any
     * other value, such as 2, leaves every option white.
     */
    public void setMode(int mode) {
        tv1.setTextColor(Color.WHITE);
        tv4.setTextColor(Color.WHITE);
        tv6.setTextColor(Color.WHITE);
        tv8.setTextColor(Color.WHITE);
        tv9.setTextColor(Color.WHITE);
        tv13.setTextColor(Color.WHITE);
        tv16.setTextColor(Color.WHITE);
        switch (mode) {
            case 1:
                tv1.setTextColor(Color.parseColor("#2275FF"));
                break;
            case 4:
                tv4.setTextColor(Color.parseColor("#2275FF"));
                break;
            case 6:
                tv6.setTextColor(Color.parseColor("#2275FF"));
                break;
            case 8:
                tv8.setTextColor(Color.parseColor("#2275FF"));
                break;
            case 9:
                tv9.setTextColor(Color.parseColor("#2275FF"));
                break;
            case 13:
                tv13.setTextColor(Color.parseColor("#2275FF"));
                break;
            case 16:
                tv16.setTextColor(Color.parseColor("#2275FF"));
                break;
        }
    }

    /**
     * Swaps the grid's background for the given drawable resource id.
     */
    public void setMenuBg(int resource) {
        menuLayout.setBackgroundResource(resource);
    }

    public interface OnModeClickListener {
        void onClick(PageAdapter.Mode mode);
    }
}
