/*
 * Dialog that fills the width at the top of the screen, on a transparent, undimmed background with
 * content from top_dialog. It is non-modal, so touches outside it reach the windows behind it.
 */
package com.belsato.cloudbirds.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.belsato.cloudbirds.R;

public class TopNotifyDialog extends Dialog {
    private RelativeLayout root;
    private Context context;

    public TopNotifyDialog(Context context) {
        super(context);
        this.context = context;
        initWindow(context);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Assignment replaces all existing window flags with this one, so taps outside the dialog
        // go to the windows behind it.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; //设置窗口属性
        // -1 is MATCH_PARENT. The 300 px height is overridden further down by setLayout(-1, -2),
        // which makes it WRAP_CONTENT.
        params.width = -1; //设置宽度
        params.height = 300; //设置高度
        params.gravity = Gravity.TOP;
        window.setAttributes(params);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(-1, -2);
        window.setDimAmount(0);
        setContentView(R.layout.top_dialog);
        root = (RelativeLayout)this.findViewById(R.id.rl_dialog);
        this.setCancelable(true);
    }

}
