package com.ixroto.setting.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity

import androidx.appcompat.app.AppCompatDialog

import com.belsato.cloudbirds.setting.databinding.SettingDeviceAiChatSceneDeleteDialogBinding
import com.ixroto.base.bean.Scenes

/**
 * Shows a chat scene with its events, one a line, and offers to delete it. Deleting does not
 * dismiss the dialog; the callback given to setDelete does that.
 */
class AiChatSceneDeleteDialog(
    context: Context,
    val selectScenes: Scenes,
) : AppCompatDialog(context) {
    private lateinit var binding: SettingDeviceAiChatSceneDeleteDialogBinding
    private var delete: () -> Unit = {}

    init {
        window?.run {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setGravity(Gravity.CENTER)
        }
    }

    fun setDelete(delete: () -> Unit) {
        this.delete = delete
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingDeviceAiChatSceneDeleteDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvSceneNames.text = selectScenes.sceneName.ifBlank { selectScenes.sceneDescription }
        binding.tvSceneEvent.text = selectScenes.events.joinToString("\n")
        binding.tvDelete.setOnClickListener {
            delete()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }
}
