/*
 * Shows a verification-code image with an input field, and reports user actions to the host
 * through VdCallBack as an event code plus text. The host creates the dialog, sets callBack and
 * shows it, then answers the events by calling setImage or setErrorMsg. binding is assigned in
 * onCreate, so setImage and setErrorMsg only work after the dialog has been created. Without a
 * callBack, every action except closing does nothing.
 */
package com.ixroto.base.utils.checkCode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.base.R
import com.belsato.cloudbirds.base.databinding.DlVdCodeBinding

class VDCodeDialog(context: Context) : AppCompatDialog(context) {

    private lateinit var binding: DlVdCodeBinding
    var callBack: VdCallBack? = null

    /**
     * Runs at construction and makes the window background transparent and centred, before
     * onCreate inflates the layout.
     */
    init {
        window?.let{
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
            val layoutParams = it.attributes
            it.attributes = layoutParams
            it.setGravity(Gravity.CENTER)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.dl_vd_code, null)
        setContentView(view)
        binding = DlVdCodeBinding.bind(view)

        initEvent()
    }

    private fun initEvent() {
        binding.imgIv.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_vdcode_wait)
        binding.tvSure.setOnClickListener {
            val input = binding.etInputMesg.text.toString()
            // An empty field sends no event.
            if( input.isNotEmpty() ) {
                callBack?.onAction( CODE_EVENT_INPUT, input)
            }
        }
        binding.errorTxt.visibility = View.GONE
        // Runs for each touch event delivered to the error text, and returning false leaves the
        // event unconsumed.
        binding.errorTxt.setOnTouchListener { _, _ ->
            refreshCode()
            return@setOnTouchListener false
        }

        binding.reXxx.setOnClickListener {
            close()
        }

        binding.reImgRl.setOnClickListener {
            refreshCode()
        }

        binding.reImgTv.setOnClickListener {
            refreshCode()
        }
    }


    private fun refreshCode(){
        callBack?.onAction( CODE_EVENT_REFRESH, "")
    }

    /**
     * Dismisses first, then reports CODE_EVENT_CLOSE with empty input.
     */
    fun close(){
        dismiss()
        callBack?.onAction( CODE_EVENT_CLOSE, "")
    }

    /**
     * Passing null shows the waiting placeholder. Either way, the reload indicator is hidden and
     * the error and input are cleared.
     */
    fun setImage( image: Bitmap? ) {
        if( image != null ) {
            binding.imgIv.setImageBitmap(image)
        }else{
            binding.imgIv.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_vdcode_wait)
        }
        binding.reLoadIv.visibility = View.GONE
        setErrorMsg("")
    }

    /**
     * A non-empty message shows the error and makes tvSure non-clickable. The input field is
     * cleared in both cases.
     */
    fun setErrorMsg( msg: String? ) {
        binding.errorTxt.text = msg
        binding.errorTxt.visibility = if( msg.isNullOrEmpty() ) View.GONE else View.VISIBLE
        binding.tvSure.isClickable = msg.isNullOrEmpty()
        binding.etInputMesg.setText("")
    }

    interface VdCallBack{
        fun onAction( event: Int, input: String)
    }

    companion object {
        fun create( context: Context ) = VDCodeDialog( context )
        /**
         * Event codes passed to onAction: input carries the typed text, while refresh and close
         * pass an empty string.
         */
        const val CODE_EVENT_INPUT = 100
        const val CODE_EVENT_REFRESH = 200
        const val CODE_EVENT_CLOSE = 300
    }
}
