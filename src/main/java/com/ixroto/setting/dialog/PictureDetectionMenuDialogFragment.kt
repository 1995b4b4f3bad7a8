/*
 * Inflates a detection-type menu, pre-checks the radio button matching away and hands the root
 * view to the caller's initAction; each show inflates a new binding.
 */
package com.ixroto.setting.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import com.belsato.cloudbirds.setting.databinding.SettingPictureDetectionMenuDialogFragmentBinding

class PictureDetectionMenuDialogFragment {

    private lateinit var binding: SettingPictureDetectionMenuDialogFragmentBinding

    var away = 0; //侦测事件，0：移动侦测，1：人形侦测
    private var onCheckedChangeListener:RadioGroup.OnCheckedChangeListener? = null

    fun setOnCheckedChangeListener(onCheckedChangeListener: RadioGroup.OnCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener
    }

    private fun initLayout(layoutInflater: LayoutInflater){
        binding = SettingPictureDetectionMenuDialogFragmentBinding.inflate(layoutInflater)
        // Values other than 0 or 1 leave both buttons unchecked.
        when(away){
            0 ->{
                binding.rbMoveDetection.isChecked = true
            }
            1 ->{
                binding.rbHumanoidDetection.isChecked = true
            }
        }
        // Attached after the starting selection so it is not fired by it; a listener set after
        // show is used only from the next show.
        binding.rgLayout.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    fun show(layoutInflater: LayoutInflater,initAction: View.() -> Unit = {  }){
        initLayout(layoutInflater)
        val root = binding.root
        root.initAction()
    }


}
