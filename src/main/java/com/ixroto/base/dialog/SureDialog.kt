/*
 * Wraps a SimpleDialog that holds a confirm/cancel layout and routes its two buttons to the
 * sureEvent and cancelEvent callbacks. Callers set the title, content and callbacks first, then
 * build inflates the view, wires it up and returns the dialog. dismiss needs build to have run,
 * because dialog is lateinit. Neither button dismisses the dialog in this code, so callers close
 * it themselves, for example from inside the callbacks.
 */
package com.ixroto.base.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import com.belsato.cloudbirds.base.R
import com.belsato.cloudbirds.base.databinding.SureDialogBinding

class SureDialog(context: Context) {

    @SuppressLint("StaticFieldLeak")
    lateinit var dialog: SimpleDialog

    private var context : Context = context

    @SuppressLint("StaticFieldLeak")
    private var binding:SureDialogBinding? = null

    private var sureEvent : ()->Unit = {}

    private var cancelEvent : ()->Unit = {}

     private var title : String = ""

     private var content :String = ""

    fun build():SimpleDialog{
        val view = LayoutInflater.from(context).inflate(R.layout.sure_dialog, null)
        binding = SureDialogBinding.bind(view)
        // Shared only by this build's click handlers and its dismiss listener, so a dismissal that
        // follows a button press can be told apart from any other dismissal.
        var chosen = false

        binding?.let {
            it.tvNoSure?.setOnClickListener {
                chosen = true
                // The handler reads the cancelEvent property when clicked, so a callback set after
                // build still takes effect. The same holds for sureEvent.
                cancelEvent()
            }
        }

        binding?.let {
            it.tvYesSure?.setOnClickListener {
                chosen = true
                sureEvent()
            }
        }

        // An empty title or content leaves the layout's default text in place. Values set after
        // build are never applied to the view already built.
        if (title.isNotEmpty()){
            binding?.let {
                it.tvTitleSure?.text = title
            }
        }

        if (content.isNotEmpty()){
            binding?.let {
                it.tvContentSure?.text = content
            }
        }

        dialog = SimpleDialog.create(context, view)
        // cancelEvent also runs on a dismiss that follows neither button, such as back or an
        // outside touch.
        dialog.setOnDismissListener {
            if (!chosen) {
                cancelEvent()
            }
            // Reset so that a later show and dismiss of the same dialog without a button press
            // runs cancelEvent again.
            chosen = false
        }
        return dialog
    }

    fun getSureEvent(): () -> Unit {
        return sureEvent
    }

    fun setSureEvent(sureEvent: () -> Unit) {
        this.sureEvent = sureEvent
    }

    fun getCancelEvent(): () -> Unit {
        return cancelEvent
    }

    fun setCancelEvent(cancelEvent: () -> Unit) {
        this.cancelEvent = cancelEvent
    }

    fun getBinding(): SureDialogBinding? {
        return binding
    }

    fun setBinding(binding: SureDialogBinding?) {
        this.binding = binding
    }

    fun getTitle(): String {
        return title
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun getContent(): String {
        return content
    }

    fun setContent(content: String) {
        this.content = content
    }

    fun getContext(): Context {
        return context
    }

    fun setContext(context: Context) {
        this.context = context
    }

    fun dismiss() {
        dialog?.dismiss()
    }
}
