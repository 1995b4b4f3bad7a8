/*
 * Fills a list with hard-coded demo emergency entries and shows each entry's time, title,
 * description and a fixed frequency text. The context needed for the frequency string is captured
 * when a holder is created, so it is set before any binding runs. createDemoData is the only way
 * rows are added.
 */
package com.ixroto.news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsFakeEmergencyEventItemBinding

class FakeEmergencyEventAdapter: RecyclerView.Adapter<FakeEmergencyEventAdapter.FakeNewsEmergencyEventItem>() {

    private var context: Context? = null

    /**
     * Holds the three texts of one demo row: title, description and preformatted time.
     */
    inner class FakeData(val title: String, val des: String, val time: String)
    private val fakeList by lazy { arrayListOf<FakeData>() }

    inner class FakeNewsEmergencyEventItem(item: View): RecyclerView.ViewHolder(item) {
        val binding by lazy { NewsFakeEmergencyEventItemBinding.bind(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FakeNewsEmergencyEventItem {
        context = parent.context
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.news_fake_emergency_event_item, parent, false)
        return FakeNewsEmergencyEventItem(inflate)
    }

    override fun onBindViewHolder(holder: FakeNewsEmergencyEventItem, position: Int) {
        val data = fakeList[position]
        holder.binding.tvTime.text = data.time
        holder.binding.tvTitle.text = data.title
        holder.binding.tvContent.text = data.des
        // The frequency is always the literal 3 followed by the localized unit string, whatever
        // the row.
        holder.binding.tvFrequency.text = "3" + context?.getString(com.belsato.cloudbirds.res.R.string.ci)
    }

    override fun getItemCount(): Int {
        return  fakeList.size
    }

    /**
     * Appends two identical rows whose title has every "..." removed, so a title ending in "..."
     * loses those dots. Nothing is cleared first, so calling it twice gives four rows.
     */
    fun createDemoData(context: Context) {
        fakeList.add(
            FakeData(context.getString(com.belsato.cloudbirds.res.R.string.old_men_fall).replace("...", ""),
                context.getString(com.belsato.cloudbirds.res.R.string.system_check_old_men_fall),
            "12:39"))

        fakeList.add(
            FakeData(context.getString(com.belsato.cloudbirds.res.R.string.old_men_fall).replace("...", ""),
                context.getString(com.belsato.cloudbirds.res.R.string.system_check_old_men_fall),
                "12:39"))

        notifyDataSetChanged()
    }
}
