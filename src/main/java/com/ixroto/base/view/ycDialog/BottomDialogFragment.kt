package com.ixroto.base.view.ycDialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog of a given layout, shown at the bottom (or where DialogLocal says) of the screen. Either
 * set the layout with setLayoutRes and fill it in setViewListener, or subclass it and override
 * getLayoutRes and onViewCreated. The setters return the dialog, so calls chain.
 */
open class BottomDialogFragment(private var local: DialogLocal = DialogLocal.BOTTOM) : DialogFragment() {

    private var manager: FragmentManager? = null
    private var layoutRes = 0
    private var viewListener: ((View) -> Unit)? = null
    private var dimAmount = 0.2f
    private var cancelOutside = true
    private var widthMatch = false

    companion object {
        fun create(manager: FragmentManager): BottomDialogFragment {
            return BottomDialogFragment().apply { setFragmentManager(manager) }
        }
    }

    fun setFragmentManager(manager: FragmentManager): BottomDialogFragment {
        this.manager = manager
        return this
    }

    open fun getLayoutRes(): Int = layoutRes

    fun setLayoutRes(layoutRes: Int): BottomDialogFragment {
        this.layoutRes = layoutRes
        return this
    }

    fun setViewListener(listener: (View) -> Unit): BottomDialogFragment {
        viewListener = listener
        return this
    }

    fun setDimAmount(dimAmount: Float): BottomDialogFragment {
        this.dimAmount = dimAmount
        return this
    }

    fun setCancelOutside(cancelOutside: Boolean): BottomDialogFragment {
        this.cancelOutside = cancelOutside
        return this
    }

    fun setWidthMatch(widthMatch: Boolean): BottomDialogFragment {
        this.widthMatch = widthMatch
        return this
    }

    fun setLocal(local: DialogLocal): BottomDialogFragment {
        this.local = local
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            layoutRes = it.getInt("bottom_dialog_layout_res", layoutRes)
            dimAmount = it.getFloat("bottom_dialog_dim_amount", dimAmount)
            cancelOutside = it.getBoolean("bottom_dialog_cancel_outside", cancelOutside)
            widthMatch = it.getBoolean("bottom_dialog_width_match", widthMatch)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("bottom_dialog_layout_res", layoutRes)
        outState.putFloat("bottom_dialog_dim_amount", dimAmount)
        outState.putBoolean("bottom_dialog_cancel_outside", cancelOutside)
        outState.putBoolean("bottom_dialog_width_match", widthMatch)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.setCanceledOnTouchOutside(cancelOutside)
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewListener?.invoke(view)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val params = window.attributes
            params.dimAmount = dimAmount
            params.width = if (widthMatch) WindowManager.LayoutParams.MATCH_PARENT else WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = when (local) {
                DialogLocal.TOP -> Gravity.TOP
                DialogLocal.CENTER -> Gravity.CENTER
                DialogLocal.BOTTOM -> Gravity.BOTTOM
            }
            window.attributes = params
        }
    }

    fun show(): BottomDialogFragment {
        manager?.let { show(it, javaClass.simpleName) }
        return this
    }
}
