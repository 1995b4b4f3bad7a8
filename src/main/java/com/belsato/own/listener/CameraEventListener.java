package com.belsato.own.listener;

import android.widget.ImageButton;

import com.belsato.own.md.mate.CameraMate;

/**
 * What the older camera list's rows (HostRecyclerAdapter) tell their screen: a menu button of a
 * camera's row was pressed (with the button when it is the delete button), its cloud storage button
 * was pressed, or the list is to be read again.
 */
public interface CameraEventListener {
    void onMenuClickListener(int viewId, ImageButton view, CameraMate camera);

    void onCloudStorageClick(CameraMate camera);

    void reflashList();
}
