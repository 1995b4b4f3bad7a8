/*
 * Confirms deletion of one scene, showing its display name and its events one per line. The delete
 * button only runs the delete callback and does not close the dialog. The close icon dismisses it.
 */
package com.ixroto.setting.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity

import androidx.appcompat.app.AppCompatDialog

import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.NewSettingDeviceAiChatSceneDeleteDialogBinding
import com.ixroto.base.bean.Scenes

class NewAiChatSceneDeleteDialog(
    context: Context,
    val selectScenes:Scenes,
):AppCompatDialog(context){
    private lateinit var binding:NewSettingDeviceAiChatSceneDeleteDialogBinding
    /**
     * Defaults to a no-op, so it must be replaced before the delete button is tapped.
     */
    var delete:()->Unit = {}

    init {
        // Runs in the constructor, so the window is made transparent and centered before onCreate
        // builds the content.
        window?.run {
            decorView.setBackgroundColor(Color.TRANSPARENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NewSettingDeviceAiChatSceneDeleteDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvSceneNames.text = getSceneDisplayName(selectScenes)
        selectScenes.events.forEachIndexed { index, it ->
            binding.tvSceneEvent.append(it)
            // Comparing by position means only the last event gets no trailing newline.
            if(index < selectScenes.events.size - 1){
                binding.tvSceneEvent.append("\n")
            }
        }
        binding.tvDelete.setOnClickListener {
            delete()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Builds the title from two parts. The first is the first period, formatted with its start and
     * end. The second is a name taken from sceneName, or from sceneDescription when sceneName is
     * blank, then trimmed. When both parts are present, the combined resource string is used.
     */
    private fun getSceneDisplayName(scene: Scenes): String {
        val periodText = scene.periods.firstOrNull()
            ?.let { context.getString(R.string.new_ai_chat_scene_period_range, it.start, it.end) }
            .orEmpty()
        val eventName = scene.sceneName
            .ifBlank { scene.sceneDescription }
            .trim()

        return when {
            periodText.isNotBlank() && eventName.isNotBlank() ->
                context.getString(
                    R.string.new_ai_chat_scene_delete_dialog_scene_name,
                    periodText,
                    eventName
                )

            // For example, a blank sceneName, the description "Pet" and no periods yield "Pet".
            // Only when both name sources are blank does the untrimmed sceneDescription come back.
            eventName.isNotBlank() -> eventName
            else -> scene.sceneDescription
        }
    }
}
