/*
 * Shows a fixed list of placeholder emergency-event rows. No method changes the data, so the list
 * never changes. Each row shows a title and a description taken from string resource ids, a time
 * string, and a count shown as "3" followed by the ci string. The Context is captured in
 * onCreateViewHolder and read later in onBindViewHolder.
 */
package com.ixroto.live.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.live.databinding.LiveEmergencyEventItemBinding
import com.belsato.cloudbirds.res.R

class FakeEmergencyEventAdapter : RecyclerView.Adapter<FakeEmergencyEventAdapter.FakeNewsEmergencyEventItem>() {
    private var context: Context? = null
    /**
     * Two identical entries, so getItemCount always returns 2.
     */
    private val fakeDataList: ArrayList<FakeData> by lazy {
        ArrayList<FakeData>().apply {
            add(FakeData(R.string.old_men_poor_jie,
                R.string.system_check_old_men_fall, "12:39"))
            add(FakeData(R.string.old_men_poor_jie,
                R.string.system_check_old_men_fall, "12:39"))
        }
    }

    /**
     * title and des are string resource ids, resolved through setText(Int) when bound.
     */
    inner class FakeData(val title: Int, val des: Int, val time: String)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FakeNewsEmergencyEventItem {
        context = parent.context
        return FakeNewsEmergencyEventItem(
            LayoutInflater.from(parent.context)
                .inflate(com.belsato.cloudbirds.live.R.layout.live_emergency_event_item,
                    parent,
                    false
                )
        )
    }

    override fun onBindViewHolder(holder: FakeNewsEmergencyEventItem, position: Int) {
        val data = fakeDataList[position]
        holder.binding.tvTime.text = data.time
        holder.binding.tvTitle.setText(data.title)
        holder.binding.tvContent.setText(data.des)
        // context is set in onCreateViewHolder, which runs before any holder is bound. The result
        // is therefore "3" followed by the ci text.
        holder.binding.tvFrequency.text = "3" +context?.getString(com.belsato.cloudbirds.res.R.string.ci)
    }

    override fun getItemCount(): Int {
        return fakeDataList.size
    }

    inner class FakeNewsEmergencyEventItem(item: View) : RecyclerView.ViewHolder(item) {
        val binding: LiveEmergencyEventItemBinding by lazy {
            LiveEmergencyEventItemBinding.bind(item)
        }
    }
}
