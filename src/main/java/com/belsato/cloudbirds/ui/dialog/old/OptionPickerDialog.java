package com.belsato.cloudbirds.ui.dialog.old;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * Picks one option of a list (the day pickers' months): the list is shown with the option at
 * selectedIndex checked, and the one tapped goes to the listener (options1 its index; the second
 * and third levels are unused, 0).
 */
public class OptionPickerDialog<T> {

    public interface OnOptionSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View view);
    }

    private final Context context;
    private final OnOptionSelectListener listener;
    private final int selectedIndex;

    public OptionPickerDialog(Context context, OnOptionSelectListener listener, int selectedIndex) {
        this.context = context;
        this.listener = listener;
        this.selectedIndex = selectedIndex;
    }

    public void showOptions(List<T> options) {
        CharSequence[] items = new CharSequence[options.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options.get(i));
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, selectedIndex, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) listener.onOptionsSelect(which, 0, 0, null);
                })
                .show();
    }
}
