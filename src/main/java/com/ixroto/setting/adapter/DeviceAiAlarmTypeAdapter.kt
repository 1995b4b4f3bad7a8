/*
 * Renders a list of Tag items as alarm-type rows, each with a name, an icon, a loading background
 * and a purchase marker. Callers load rows with insert, replace a single row with update, set two
 * switch flags with setOpenStatus and register a click listener that receives the tag and its
 * position. On each bind, the row's trainType decides which flag governs it; the grey state, the
 * icon's selected state and the marker's visibility come from that flag and the tag's status. The
 * flags are read only while binding, so a setOpenStatus call shows once rows are bound again, for
 * example after insert or update.
 */
package com.ixroto.setting.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.setting.R
import com.belsato.cloudbirds.setting.databinding.SettingDeviceAiAlarmTypeItemBinding
import com.ixroto.base.bean.Tag
import com.ixroto.base.extra.setImageGray
import androidx.recyclerview.widget.RecyclerView

class DeviceAiAlarmTypeAdapter : RecyclerView.Adapter<DeviceAiAlarmTypeAdapter.DeviceAiAlarmTypeHolder>() {

    /**
     * The adapter owns this list; insert copies the caller's elements into it, so later changes to
     * the caller's list do not change the rows.
     */
    private val aiItemList by lazy { ArrayList<Tag>() }
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Taken from the parent in onCreateViewHolder, which RecyclerView runs before any bind of a
     * holder, so onBindViewHolder can read string resources from it.
     */
    private lateinit var context: Context

    /**
     * The first flag governs tags whose trainType is not 2, the second governs tags whose
     * trainType is 2.
     */
    private var isOpenAiDetection =false
    private var isOpenSoundAiDetection=false

    /**
     * The index must lie in 0 until the list size, or ArrayList throws IndexOutOfBoundsException;
     * every row is then redrawn, not just the replaced one.
     */
    fun update(tagDate: Tag, index: Int) {
        aiItemList[index] = tagDate
        notifyDataSetChanged()
    }

    /**
     * Replaces the whole content; an empty list leaves the adapter with zero rows.
     */
    fun insert(deviceList: List<Tag>) {
        aiItemList.clear()
        aiItemList.addAll(deviceList)
        notifyDataSetChanged()
    }

    fun setOpenStatus(status:Boolean,soundState:Boolean) {
        isOpenAiDetection=status
        isOpenSoundAiDetection=soundState
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceAiAlarmTypeHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.setting_device_ai_alarm_type_item, parent, false)
        context = parent.context
        return DeviceAiAlarmTypeHolder(itemView)
    }

    override fun getItemCount(): Int {
        return aiItemList.size
    }

    override fun onBindViewHolder(holder: DeviceAiAlarmTypeHolder, position: Int) {
        with(holder.binding) {
            val aiTag = aiItemList[position]
            tvName.text = aiTag.tagShowName
            // Example: with isOpenAiDetection false and isOpenSoundAiDetection true, a trainType 2
            // tag ends up not grey with its buy icon hidden, while a trainType 1 tag ends up grey
            // with its buy icon shown.
            var imageGray = !isOpenAiDetection
            if (aiTag.trainType==2){
                imageGray = !isOpenSoundAiDetection
                ivBuyIcon.visibility= if (isOpenSoundAiDetection) View.GONE else View.VISIBLE
            }else{
                ivBuyIcon.visibility= if (isOpenAiDetection) View.GONE else View.VISIBLE
            }
            // With AI detection on, a tag that is not enabled is always shown gray
            imageGray = if (isOpenAiDetection&&aiTag.status != 1){
                true
            }else{
                imageGray
            }
                // The name is compared with the two strings as they read in the current locale; a
                // match gets the add icon loaded through Glide and no loading background.
                if (aiTag.tagShowName == context.getString(com.belsato.cloudbirds.res.R.string.customize2)||aiTag.tagShowName == context.getString(com.belsato.cloudbirds.res.R.string.edit)) {
                    Glide.with(ivIcon.context).load(com.belsato.cloudbirds.res.R.mipmap.ic_ai_alarm_type_add).into(ivIcon)
                    ivIcon.setImageGray(imageGray)
                    lavLoadBg.visibility = View.GONE
                } else {
                    // The selected state follows the same flag that decided the row's grey state
                    // and buy icon.
                    if (aiTag.trainType==2){
                        ivIcon.isSelected= isOpenSoundAiDetection
                    }else{
                        ivIcon.isSelected=isOpenAiDetection
                    }
                    ivIcon.setImageResource(iconType(aiTag.etype))
                    ivIcon.setImageGray(imageGray)
                    lavLoadBg.visibility = View.VISIBLE
                }

            // The listener gets the position as it was when this row was bound.
            holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(aiTag, position) }


        }
    }

    /**
     * Codes 102 to 115 each map to their own icon; any other code falls back to the custom icon.
     */
    private fun iconType(etype: Int): Int {
        when (etype) {

            102 -> return com.belsato.cloudbirds.res.R.mipmap.ic_ai_tag_smoke_fire
            103 -> return com.belsato.cloudbirds.res.R.mipmap.ic_ai_tag_pet
            104 -> return com.belsato.cloudbirds.res.R.mipmap.ic_ai_tag_fall
            105 -> return com.belsato.cloudbirds.res.R.mipmap.ic_ai_tag_baby
            106 -> return com.belsato.cloudbirds.res.R.mipmap.ic_ai_tag_rainy
            107 -> return com.belsato.cloudbirds.res.R.mipmap.ic_ai_tag_vehicle
            108-> return com.belsato.cloudbirds.res.R.mipmap.ic_ai_tag_steal
            109 -> return com.belsato.cloudbirds.res.R.mipmap.ic_ai_tag_animal
            110 -> return com.belsato.cloudbirds.res.R.mipmap.ic_ai_tag_move
            111 -> return com.belsato.cloudbirds.res.R.mipmap.ic_ai_tag_crowded
            112 -> return com.belsato.cloudbirds.res.R.mipmap.ic_ai_tag_delivery
            113 -> return com.belsato.cloudbirds.res.R.mipmap.ic_ai_tag_cry
            114 -> return com.belsato.cloudbirds.res.R.mipmap.ic_ai_tag_sos
            115 -> return com.belsato.cloudbirds.res.R.mipmap.ic_ai_tag_quarrel
            else -> return com.belsato.cloudbirds.res.R.mipmap.ic_ai_tag_custom
        }
    }

    /**
     * The item layout is bound once per holder, so each bind reuses the same view references.
     */
    inner class DeviceAiAlarmTypeHolder(item: View) : RecyclerView.ViewHolder(item) {

        val binding: SettingDeviceAiAlarmTypeItemBinding = SettingDeviceAiAlarmTypeItemBinding.bind(item)
    }

    interface OnItemClickListener {
        fun onItemClick(data: Tag, position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }
}
