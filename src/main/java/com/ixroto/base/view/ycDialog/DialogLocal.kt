package com.ixroto.base.view.ycDialog

/**
 * Where a BottomDialogFragment stands on the screen.
 */
enum class DialogLocal {
    TOP, CENTER, BOTTOM
}
