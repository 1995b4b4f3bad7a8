/*
 * Drives the scene rows from three pieces of state: sceneList holds the scenes, each scene's own
 * isSelect flag marks the pick, and beSelectIds lists the scenes already on the device. In picker
 * mode a row that is neither picked nor free is dimmed and ignores clicks. In setting mode only
 * the edit and check actions answer. Every setter changes its state and then rebinds the whole
 * list.
 */
package com.ixroto.setting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.setting.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceSceneCustomItemBinding
import com.ixroto.base.bean.AiScenePreset
import com.ixroto.base.bean.Scenes

/**
 * Guardian scenes. As a picker (the default) a row shows its check mark when selected and scenes
 * already set on the device cannot be picked; with setShowSetting(true) each row offers its edit
 * and check actions instead.
 */
class DeviceSceneCustomAdapter : RecyclerView.Adapter<DeviceSceneCustomAdapter.SceneCustomHolder>() {
    /**
     * Holds the caller's Scenes objects themselves, so the select-flag methods change isSelect on
     * those same objects.
     */
    private val sceneList: ArrayList<Scenes> by lazy { ArrayList() }
    /**
     * Only read in picker mode.
     */
    private val beSelectIds: ArrayList<Int> by lazy { ArrayList() }
    private var showSetting = false
    private var onItemClickListener: OnItemClickListener? = null

    inner class SceneCustomHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding = SettingDeviceSceneCustomItemBinding.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneCustomHolder {
        val item = LayoutInflater.from(parent.context)
            .inflate(R.layout.setting_device_scene_custom_item, parent, false)
        return SceneCustomHolder(item)
    }

    override fun getItemCount(): Int = sceneList.size

    override fun onBindViewHolder(holder: SceneCustomHolder, position: Int) {
        val scenes = sceneList[position]
        holder.binding.run {
            if (scenes.imageId != 0) ivIcon.setImageResource(scenes.imageId)
            // A blank name falls back to the scene description.
            tvSceneName.text = scenes.sceneName.ifBlank { scenes.sceneDescription }
            tvSetting.visibility = if (showSetting) View.VISIBLE else View.GONE
            tvCheck.visibility = if (showSetting) View.VISIBLE else View.GONE
            ivSelect.visibility = if (!showSetting && scenes.isSelect) View.VISIBLE else View.GONE
            // Example: with beSelectIds [3], scene 3 unpicked shows at 0.4 alpha and ignores
            // clicks. Once its isSelect is true it shows at full alpha and is clickable again.
            val taken = !showSetting && !scenes.isSelect && beSelectIds.contains(scenes.sceneId)
            root.alpha = if (taken) 0.4f else 1f
            root.setOnClickListener {
                // In setting mode row clicks go nowhere; only the two action views respond.
                if (!showSetting && !taken) onItemClickListener?.onItemClick(scenes)
            }
            tvSetting.setOnClickListener { onItemClickListener?.onEditClick(scenes) }
            tvCheck.setOnClickListener { onItemClickListener?.onCheckClick(scenes) }
        }
    }

    /**
     * Replaces the whole list with the preset's scenes.
     */
    fun setAiScenePreset(aiScenePreset: AiScenePreset) {
        sceneList.clear()
        sceneList.addAll(aiScenePreset.scenePreset)
        notifyDataSetChanged()
    }

    fun setShowSetting(show: Boolean) {
        showSetting = show
        notifyDataSetChanged()
    }

    fun clearSelectFlag() {
        sceneList.forEach { it.isSelect = false }
        notifyDataSetChanged()
    }

    fun setSelectFlag(scenes: Scenes) {
        // Marks every scene with that id and leaves other marks alone. Calling clearSelectFlag
        // first gives a single pick.
        sceneList.forEach { if (it.sceneId == scenes.sceneId) it.isSelect = true }
        notifyDataSetChanged()
    }

    /**
     * Ids of the scenes already set on the device.
     */
    fun setBeSelectFlag(ids: List<Int>) {
        beSelectIds.clear()
        beSelectIds.addAll(ids)
        notifyDataSetChanged()
    }

    fun deleteAiScene(scenes: Scenes) {
        // Removes every entry with that id, not just the first.
        sceneList.removeAll { it.sceneId == scenes.sceneId }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(scenes: Scenes)
        fun onEditClick(scenes: Scenes)
        fun onCheckClick(scenes: Scenes)
    }
}
