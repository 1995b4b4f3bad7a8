/*
 * Inflates a sensitivity menu whose checked radio button reflects sensitivity, then hands the root
 * view to the caller's initAction; this code does not attach the view to any window.
 */
package com.ixroto.setting.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import com.belsato.cloudbirds.setting.databinding.SettingPictureDetectionLevelMenuDialogFragmentBinding

class PictureDetectionLevelMenuDialogFragment {

    private lateinit var binding: SettingPictureDetectionLevelMenuDialogFragmentBinding

    var sensitivity = 0; //灵敏度
    private var onCheckedChangeListener:RadioGroup.OnCheckedChangeListener? = null

    /**
     * Must be called before show to take effect, because the listener is attached only while
     * inflating.
     */
    fun setOnCheckedChangeListener(onCheckedChangeListener: RadioGroup.OnCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener
    }

    private fun initLayout(layoutInflater: LayoutInflater){
        binding = SettingPictureDetectionLevelMenuDialogFragmentBinding.inflate(layoutInflater)
        // 1..25 checks rbLow, 26..50 rbMiddle, and anything else, including 0, negatives and
        // values above 50, rbHeight; for example 30 checks rbMiddle.
        when(sensitivity){
            in 1..25 ->{
                binding.rbLow.isChecked = true
            }
            in 26..50 ->{
                binding.rbMiddle.isChecked = true
            }
            else ->{
                binding.rbHeight.isChecked = true
            }
        }
        // Attached after the starting selection is set, so that selection does not fire the
        // listener.
        binding.rgLayout.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    fun show(layoutInflater: LayoutInflater,initAction: View.() -> Unit = {  }){
        initLayout(layoutInflater)
        val root = binding.root
        root.initAction()
    }


}
