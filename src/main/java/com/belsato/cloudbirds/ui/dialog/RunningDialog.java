/*
 * Untitled, non-cancelable dialog on a transparent, undimmed, centered window, with content from
 * dl_running set in onCreate. show and dismiss catch any exception and fall back to hide, so
 * callers never get an exception from them.
 */
package com.belsato.cloudbirds.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.belsato.cloudbirds.R;

public final class RunningDialog extends AlertDialog {
    public RunningDialog(Context context) {
        super(context);
        // Must be requested before any content is set; the content is set in onCreate, which runs
        // later at the first show.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        if (window != null){
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            //去除遮罩
            WindowManager.LayoutParams lp = window.getAttributes();
            // A dimAmount of 0 leaves the screen behind the dialog at full brightness.
            lp.dimAmount = 0f;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
        }
        setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dl_running);
    }

    @Override
    public void show() {
        try {
            // If showing throws, the dialog is hidden instead, and a failure from hide is also
            // ignored.
            super.show();
        }catch (Exception e){
            try{super.hide();}catch (Exception ignored){}
        }
    }

    @Override
    public void dismiss() {
        try{super.dismiss();}
        catch (Exception e){try{super.hide();}catch (Exception ignored){}}
    }
}
