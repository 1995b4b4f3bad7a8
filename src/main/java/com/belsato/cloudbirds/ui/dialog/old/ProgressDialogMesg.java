/*
 * The constructors chain into the last one, with a spinner and no timeout as the defaults. The
 * show method opens the dialog and, when timeoutSeconds is above 0, posts the timeout on the main
 * looper; 15 gives a dismiss after 15000 ms. The single dismiss listener removes that post and
 * calls the caller's listener, so a close by any route (dismiss, cancel, back or timeout) ends the
 * count.
 */
package com.belsato.cloudbirds.ui.dialog.old;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The older version's busy indicator: a progress dialog with a message (spinner, or bar with
 * ProgressDialog.STYLE_HORIZONTAL), cancelable by back or not, closing itself after timeout seconds
 * when one is given. The dismiss listener runs whenever it closes.
 */
public class ProgressDialogMesg {

    public interface DismissListener {
        void onDismiss();
    }

    private final ProgressDialog dialog;
    private final int timeoutSeconds;
    /**
     * The main looper makes the timeout run on the UI thread, whatever thread called show.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held in a field so removeCallbacks can match the very runnable that was posted.
     */
    private final Runnable timeout = this::dismiss;
    private DismissListener dismissListener;

    public ProgressDialogMesg(Context context, String message, boolean cancelable) {
        this(context, ProgressDialog.STYLE_SPINNER, message, cancelable, 0);
    }

    public ProgressDialogMesg(Context context, String message, boolean cancelable, int timeoutSeconds) {
        this(context, ProgressDialog.STYLE_SPINNER, message, cancelable, timeoutSeconds);
    }

    public ProgressDialogMesg(Context context, int style, String message, boolean cancelable) {
        this(context, style, message, cancelable, 0);
    }

    public ProgressDialogMesg(Context context, int style, String message, boolean cancelable, int timeoutSeconds) {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(style);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(d -> {
            // Without this, a box closed early would still get the posted dismiss later.
            handler.removeCallbacks(timeout);
            if (dismissListener != null) dismissListener.onDismiss();
        });
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public void show() {
        dialog.show();
        if (timeoutSeconds > 0) {
            // A repeated show restarts the count instead of leaving two timeouts queued.
            handler.removeCallbacks(timeout);
            // The long literal keeps the multiplication in long arithmetic.
            handler.postDelayed(timeout, timeoutSeconds * 1000L);
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public void cancel() {
        // Unlike dismiss, this also runs any cancel listener; Dialog.cancel then dismisses, so the
        // dismiss listener runs too.
        dialog.cancel();
    }
}
