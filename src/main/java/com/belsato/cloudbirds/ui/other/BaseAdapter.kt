/*
 * Provides a RecyclerView adapter base whose setAnimation slides an item up 200 px into place, but
 * only when its position exceeds the furthest position already animated.
 */
package com.belsato.cloudbirds.ui.other

import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    @JvmField
    var lastPosition = -1
    
    fun setAnimation(view: View, position: Int) {
        view.animate().cancel()
        if (position > lastPosition) {
            val animator = ObjectAnimator.ofFloat(view, "translationY", 200f, 0f)
            animator.duration = 200
            animator.start()
            lastPosition = position
        }
    }
}
