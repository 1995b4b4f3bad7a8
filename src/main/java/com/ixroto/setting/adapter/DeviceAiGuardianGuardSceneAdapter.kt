/*
 * Shows a list of guard scenes, each row with a name, an optional icon and an action label, and
 * passes taps to a listener. The list is filled by submitData and trimmed by deleteScene, and both
 * redraw every row. Each row's source decides whether a tap goes to onEditClick or onCheckClick.
 */
package com.ixroto.setting.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.setting.R
import com.belsato.cloudbirds.setting.databinding.SettingAiGuardianGuardSceneItemBinding
import com.ixroto.base.bean.Scenes

class DeviceAiGuardianGuardSceneAdapter :
    RecyclerView.Adapter<DeviceAiGuardianGuardSceneAdapter.GuardSceneHolder>() {

    private val dataList = mutableListOf<Scenes>()

    interface OnItemClickListener {
        fun onCheckClick(scene: Scenes)
        fun onEditClick(scene: Scenes)
    }

    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuardSceneHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.setting_ai_guardian_guard_scene_item, parent, false)
        return GuardSceneHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: GuardSceneHolder, position: Int) {
        val scene = dataList[position]
        holder.binding.apply {
            tvName.text = scene.sceneName
            // An imageId of 0 means no icon: the view is hidden and setImageResource is skipped,
            // so a recycled row does not show an icon left over from an earlier scene.
            ivIcon.visibility = if (scene.imageId != 0) android.view.View.VISIBLE else android.view.View.GONE
            if (scene.imageId != 0) {
                ivIcon.setImageResource(scene.imageId)
            }
            tvAction.setText(
                if (scene.source == "app") {
                    com.belsato.cloudbirds.res.R.string.be_setting
                } else {
                    com.belsato.cloudbirds.res.R.string.be_check
                }
            )
            // The row and its label follow one rule: source "app" goes to onEditClick and any
            // other source goes to onCheckClick. With no listener set, the tap does nothing.
            root.setOnClickListener {
                if (scene.source == "app") {
                    onItemClickListener?.onEditClick(scene)
                } else {
                    onItemClickListener?.onCheckClick(scene)
                }
            }
            tvAction.setOnClickListener {
                if (scene.source == "app") {
                    onItemClickListener?.onEditClick(scene)
                } else {
                    onItemClickListener?.onCheckClick(scene)
                }
            }
        }
    }

    fun submitData(list: List<Scenes>) {
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * A scene matches only when both sceneId and source are equal, so a scene with the same id
     * from another source stays. The full redraw runs even when nothing matched.
     */
    fun deleteScene(scene: Scenes) {
        val index = dataList.indexOfFirst { it.sceneId == scene.sceneId && it.source == scene.source }
        if (index != -1) {
            dataList.removeAt(index)
        }
        notifyDataSetChanged()
    }

    inner class GuardSceneHolder(item: View) : RecyclerView.ViewHolder(item) {
        val binding = SettingAiGuardianGuardSceneItemBinding.bind(item)
    }
}
