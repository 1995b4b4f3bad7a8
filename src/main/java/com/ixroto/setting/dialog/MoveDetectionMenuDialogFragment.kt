/*
 * Despite extending DialogFragment, show never displays a dialog. It inflates the layout, checks
 * the radio button matching the stored sensitivity, attaches the stored listener and hands the
 * root view to initAction. setSensitivity and setOnCheckedChangeListener must be called before
 * show, since both values are read only there.
 */
package com.ixroto.setting.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup

import androidx.fragment.app.DialogFragment

import com.belsato.cloudbirds.setting.databinding.SettingMoveDetectionMenuDialogFragmentBinding

class MoveDetectionMenuDialogFragment : DialogFragment(){
    private lateinit var binding:SettingMoveDetectionMenuDialogFragmentBinding
    private var sensitivity = 0
    private var onCheckedChangeListener:RadioGroup.OnCheckedChangeListener? = null

    private fun initLayout(layoutInflater: LayoutInflater){
        binding = SettingMoveDetectionMenuDialogFragmentBinding.inflate(layoutInflater)
        // Maps the value to a level. For example, 30 checks rbMiddle, while negative values and
        // anything above 50 fall to rbHeight.
        when(sensitivity){
            0->{
                binding.rbClose.isChecked = true
            }
            in 1..25->{
                binding.rbLow.isChecked = true
            }
            in 26..50->{
                binding.rbMiddle.isChecked = true
            }
            else->{
                binding.rbHeight.isChecked = true
            }
        }
        // The listener is attached after the initial check, so setting the starting button does
        // not fire it.
        binding.rgLayout.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    fun show(layoutInflater: LayoutInflater, initAction:(View)->Unit = {}){
        initLayout(layoutInflater)
        initAction(binding.root)
    }

    fun setOnCheckedChangeListener(onCheckedChangeListener: RadioGroup.OnCheckedChangeListener){
        this.onCheckedChangeListener = onCheckedChangeListener
    }

    fun setSensitivity(sensitivity:Int){
        this.sensitivity = sensitivity
    }
}
