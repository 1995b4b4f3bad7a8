/*
 * A dialog that shows the first seven scenes of a list as rows with an icon and a name, lets the
 * user toggle any of them, and passes the chosen scene ids to a callback on submit. Selection
 * lives in one mutable set seeded from the given ids. Each row click changes that set and then
 * redraws every row from it. Submit hands over the set and closes the dialog, while back closes it
 * without calling the callback.
 */
package com.ixroto.setting.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingAiGuardianSceneSelectDialogBinding
import com.ixroto.base.bean.Scenes

class AiGuardianSceneSelectDialog(
    context: Context,
    private val scenes: List<Scenes>,
    private val selectedSceneIds: Collection<Int> = emptyList(),
    private val onSubmit: (List<Int>) -> Unit = {}
) : AppCompatDialog(context) {
    private lateinit var binding: SettingAiGuardianSceneSelectDialogBinding
    // A copy, so toggles never touch the caller's collection; duplicate ids collapse, and the
    // submitted order is insertion order.
    private val currentSelectedSceneIds = selectedSceneIds.toMutableSet()

    init {
        window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        window?.setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingAiGuardianSceneSelectDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both calls read the lateinit binding, so they must follow inflation.
        initClick()
        updateSelect()
    }

    private fun initClick() {
        listOf(
            binding.llScene1,
            binding.llScene2,
            binding.llScene3,
            binding.llScene4,
            binding.llScene5,
            binding.llScene6,
            binding.llScene7
        ).forEachIndexed { index, view ->
            view.setOnClickListener {
                // Row i maps to scenes[i]; a row with no matching scene ignores clicks.
                val scene = scenes.getOrNull(index) ?: return@setOnClickListener
                // Toggle: remove the id if it was already selected
                if (!currentSelectedSceneIds.add(scene.sceneId)) {
                    currentSelectedSceneIds.remove(scene.sceneId)
                }
                // E.g. with {2} selected, clicking the scene with id 2 leaves {} and clicking it
                // again gives {2}.
                updateSelect()
            }
        }
        binding.tvSubmit.setOnClickListener {
            // Ids passed in that match no shown scene stay in the set and are submitted too.
            onSubmit.invoke(currentSelectedSceneIds.toList())
            dismiss()
        }
        binding.ivBack.setOnClickListener { dismiss() }
    }

    private fun updateSelect() {
        val sceneLayouts = listOf(
            binding.llScene1,
            binding.llScene2,
            binding.llScene3,
            binding.llScene4,
            binding.llScene5,
            binding.llScene6,
            binding.llScene7
        )
        val sceneItems = listOf(
            scenes.getOrNull(0),
            scenes.getOrNull(1),
            scenes.getOrNull(2),
            scenes.getOrNull(3),
            scenes.getOrNull(4),
            scenes.getOrNull(5),
            scenes.getOrNull(6)
        )
        val imageViews = listOf(
            binding.ivScene1,
            binding.ivScene2,
            binding.ivScene3,
            binding.ivScene4,
            binding.ivScene5,
            binding.ivScene6,
            binding.ivScene7
        )
        val textViews = listOf(
            binding.tvScene1,
            binding.tvScene2,
            binding.tvScene3,
            binding.tvScene4,
            binding.tvScene5,
            binding.tvScene6,
            binding.tvScene7
        )
        val selectedColor = context.getColor(R.color.color_3C85FF)
        val unselectedColor = context.getColor(R.color.color_333333)

        // With five scenes, rows 6 and 7 are hidden and disabled.
        sceneLayouts.forEachIndexed { index, layout ->
            val visible = sceneItems.getOrNull(index) != null
            layout.visibility = if (visible) View.VISIBLE else View.GONE
            layout.isEnabled = visible
            layout.alpha = 1f
        }

        imageViews.forEachIndexed { index, imageView ->
            val scene = sceneItems.getOrNull(index)
            // A row without a scene counts as unselected.
            val isSelected = scene?.sceneId?.let(currentSelectedSceneIds::contains) == true
            imageView.setImageResource(if (isSelected) R.mipmap.ic_yes_select else R.mipmap.ic_not_select_3)
        }

        textViews.forEachIndexed { index, textView ->
            val scene = sceneItems.getOrNull(index)
            // Rows without a scene keep their layout text but are hidden above.
            if (scene != null) {
                textView.text = scene.sceneName
            }
            val isSelected = scene?.sceneId?.let(currentSelectedSceneIds::contains) == true
            textView.setTextColor(if (isSelected) selectedColor else unselectedColor)
        }
    }
}
