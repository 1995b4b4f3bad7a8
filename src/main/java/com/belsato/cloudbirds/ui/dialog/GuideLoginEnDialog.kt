/*
 * Pairs an empty inner view class with a key listener that blocks the back key.
 */
package com.belsato.cloudbirds.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.RelativeLayout

class GuideLoginEnDialog : DialogInterface.OnKeyListener {
    inner class GuideLoginView protected constructor() : RelativeLayout(null)

    /**
     * Consumes only the back key-down; its key-up and all other keys return false.
     */
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyEvent.action == KeyEvent.ACTION_DOWN) {
            if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
                return true
            }
        }
        return false
    }
}
