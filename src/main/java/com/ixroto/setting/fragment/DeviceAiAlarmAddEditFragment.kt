/*
 * Builds the AI alarm tag picker in two steps that can finish in either order. One step lists the
 * default tag groups, each with its own adapter. The other fills selectEtypes with the device's
 * current tags. Adapters read selectEtypes when they bind, so the checks end up right whichever
 * reply arrives first. Rows toggle etypes in that shared set, and save sends the checked tags.
 * load runs again each time the fragment becomes visible.
 */
package com.ixroto.setting.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceAiAlarmAddEditBinding
import com.belsato.cloudbirds.setting.databinding.SettingDeviceAiAlarmTagItemBinding
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.GroupTag
import com.ixroto.base.dialog.NormalInputDialog
import com.ixroto.setting.DeviceSettingActivity
import com.ixroto.setting.view.AiAlarmTabEdit
import com.ixroto.setting.viewmode.SettingViewMode

/**
 * Chooses the AI tags that raise an alarm for the current train type (1 picture, 2 sound): the
 * server's default tag groups are listed, one AiAlarmTabEdit each, with the device's own tags
 * checked; a custom tag can be added, and the title's right button saves the checked ones.
 */
class DeviceAiAlarmAddEditFragment : BaseFragment<SettingDeviceAiAlarmAddEditBinding>() {

    private val viewMode: SettingViewMode by lazy {
        ViewModelProvider(requireActivity())[SettingViewMode::class.java]
    }

    /**
     * Flat list of every group's tags, used by save to look up names by etype.
     */
    private val tagList = ArrayList<GroupTag>()
    /**
     * Shared by every group's adapter, so a check is keyed by etype rather than by row.
     */
    private val selectEtypes = HashSet<Int>()
    private val adapters = ArrayList<TagAdapter>()

    override fun getViewBind(): SettingDeviceAiAlarmAddEditBinding {
        return SettingDeviceAiAlarmAddEditBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        // Each reply rebuilds everything, so reloading does not stack the group views.
        viewMode.deviceGroupTagsListData.observe(this) { groupTags ->
            hindLoading()
            tagList.clear()
            adapters.clear()
            binding.llGroupContainer.removeAllViews()
            groupTags.groupList.forEach { group ->
                tagList.addAll(group.tags)
                val adapter = TagAdapter(group.tags)
                adapters.add(adapter)
                binding.llGroupContainer.addView(AiAlarmTabEdit(requireContext()).apply {
                    setTitle(group.group)
                    if (group.desc.isNotEmpty()) setTitleTwo(group.desc)
                    setLayoutManager(GridLayoutManager(requireContext(), 3))
                    setAdapter(adapter)
                })
            }
        }
        viewMode.deviceTagListLiveData.observe(this) { tags ->
            selectEtypes.clear()
            tags.tagsDeviceInfoList.forEach {
                // Only tagType 2 counts. Train types match when both are 2 or both are not 2. For
                // example, with current type 1 a device tag of train type 0 is checked, while one
                // of train type 2 is not.
                if (it.tagType == 2 && (it.trainType == 2) == (viewMode.trainType == 2)) selectEtypes.add(it.etype)
            }
            adapters.forEach { it.notifyDataSetChanged() }
        }
    }

    override fun onViewBing() {
        binding.tvAddTag.setOnClickListener { showAddTagDialog() }
        load()
    }

    private fun load() {
        (requireActivity() as DeviceSettingActivity).setRightOnClickListener { save() }
        showLoading()
        viewMode.getTagsDefaultGroup(viewMode.trainType)
        viewMode.getTagByDid(viewMode.deviceInfo.did)
    }

    private fun save() {
        val jsonArray = JsonArray()
        // Tags are sent in group order. A checked etype that no listed group contains is left out.
        tagList.filter { selectEtypes.contains(it.etype) }.forEach {
            jsonArray.add(JsonObject().apply {
                addProperty("etype", it.etype)
                addProperty("tagShowName", it.name)
            })
        }
        showLoading()
        viewMode.setAddTag(jsonArray, viewMode.trainType, {
            hindLoading()
            showSuccessMsg(getString(R.string.setting_success))
            // After a save the device tags are fetched again before going back.
            viewMode.getTagByDid(viewMode.deviceInfo.did)
            (requireActivity() as DeviceSettingActivity).back()
        }, { _, msg ->
            hindLoading()
            showErrorMsg(msg ?: getString(R.string.setting_fail))
        })
    }

    private fun showAddTagDialog() {
        val inputDialog = NormalInputDialog(requireContext())
        inputDialog.setTitle(getString(R.string.customize))
        inputDialog.setInputTextListener(object : NormalInputDialog.OnInputTextListener {
            override fun onInputText(pwd: String) {
                // Blank input is ignored and the name is sent trimmed.
                if (pwd.isBlank()) return
                showLoading()
                viewMode.addCustomTag(pwd.trim(), {
                    // Reloads the groups so the new custom tag appears in them.
                    viewMode.getTagsDefaultGroup(viewMode.trainType)
                }, { _, msg ->
                    showErrorMsg(msg)
                }, {
                    hindLoading()
                })
            }
        })
        inputDialog.show()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The observers are registered once in onDate, so a hidden fragment coming back only has
        // to request the data again.
        if (!hidden) {
            load()
        }
    }

    inner class TagAdapter(private val tags: List<GroupTag>) : RecyclerView.Adapter<TagAdapter.TagHolder>() {
        inner class TagHolder(item: View) : RecyclerView.ViewHolder(item) {
            val binding = SettingDeviceAiAlarmTagItemBinding.bind(item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagHolder {
            val item = LayoutInflater.from(parent.context)
                .inflate(com.belsato.cloudbirds.setting.R.layout.setting_device_ai_alarm_tag_item, parent, false)
            return TagHolder(item)
        }

        override fun getItemCount(): Int = tags.size

        override fun onBindViewHolder(holder: TagHolder, position: Int) {
            val tag = tags[position]
            holder.binding.tvName.text = tag.name
            // INVISIBLE keeps the mark's space, so the row layout does not shift when toggled.
            holder.binding.ivSelect.visibility = if (selectEtypes.contains(tag.etype)) View.VISIBLE else View.INVISIBLE
            holder.itemView.setOnClickListener {
                // remove returns false when the etype was not in the set, and the etype is then
                // added, so each click toggles it.
                if (!selectEtypes.remove(tag.etype)) selectEtypes.add(tag.etype)
                notifyItemChanged(position)
            }
        }
    }
}
