/*
 * Shows centered toasts built from custom layouts. The text-only variant keeps its toast in the
 * shared toast field and cancels the previous one first, so at most one of those is visible. The
 * icon variant builds a local toast that toastCancel cannot reach.
 */
package com.ixroto.base.toast

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import com.belsato.cloudbirds.base.R

/**
 * @Description 自定义吐丝
 */
object CustomToast {

    /**
     * Holds the last text-only toast, or null before the first call; toastCancel reads it.
     */
    var toast: Toast? = null

    /**
     * 弹出自定义Toast
     * @param text Toast文字
     * @param context 上下文
     */
    fun makeText(text:String, context: Context){
        // Cancelling first keeps rapid calls from queuing several toasts one after another.
        toastCancel()
        toast = Toast(context)
        val inflate = LayoutInflater.from(context).inflate(R.layout.custom_toast, null)
        inflate.requireViewById<TextView>(R.id.tv_text).text = text
        toast?.setView(inflate)
        toast?.setGravity(Gravity.CENTER,0,0)
        toast?.show()
    }


    /**
     * 弹出带图标的自定义Toast
     * @param text Toast文字
     * @param image 图标资源
     * @param context 上下文
     */
    fun makeText(text:String, @DrawableRes image:Int, context: Context){
        // This toast is local and never assigned to the toast field, so toastCancel does not
        // affect it.
        val toast = Toast(context)
        val inflate = LayoutInflater.from(context).inflate(R.layout.normal_icon_hint, null)
        inflate.requireViewById<TextView>(R.id.tv_text).text = text
        inflate.requireViewById<ImageView>(R.id.iv_icon).setImageResource(image)
        toast.setView(inflate)
        toast.setGravity(Gravity.CENTER_HORIZONTAL,0,0)
        toast.show()
    }

    /**
     *  取消Toast
     */
    fun toastCancel(){
        toast?.cancel()
    }


}
