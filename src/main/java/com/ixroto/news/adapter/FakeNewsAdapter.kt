/*
 * Shows one of three hard-coded demo message sets, each row with a title and a time, and picks the
 * large image and the icon for every row from the set loaded last. Each create method clears the
 * list, fills it from string resources, records its set in dateType and redraws. The latest call
 * therefore wins, and rows of different sets never mix. The date view is hidden on every row.
 */
package com.ixroto.news.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.base.R
import com.belsato.cloudbirds.base.databinding.NewsMsgListItemBinding

class FakeNewsAdapter: RecyclerView.Adapter<FakeNewsAdapter.NewsViewHolder>() {

    /**
     * Title and preformatted time text of one demo row; the time is shown exactly as given.
     */
    class FakeData(val title: String, val time: String)

    /**
     * Selects the row images: 1 for the emergency set, 2 for the normal set and 3 for the movement
     * set. It starts at 1 before any set is loaded.
     */
    private var dateType = 1
    private val newsList by lazy { arrayListOf<FakeData>() }

    inner class NewsViewHolder(item: View): RecyclerView.ViewHolder(item) {
        val binding by lazy { NewsMsgListItemBinding.bind(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.news_msg_list_item, parent, false)
        return NewsViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val data = newsList[position]
        holder.binding.tvTitle.text = data.title
        holder.binding.tvTime.text = data.time

        if (dateType == 2) {
            holder.binding.ivMessageImg.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_demo_news1)
            holder.binding.ivIcon.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_msg_100)
        } else if (dateType == 1){
            holder.binding.ivMessageImg.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_demo_news)
            holder.binding.ivIcon.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_msg_104)
        } else if (dateType == 3){
            holder.binding.ivMessageImg.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_demo_move)
            holder.binding.ivIcon.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_msg_4)
        }

        // Hidden on every bind, so a recycled view never shows a date, even if the layout makes it
        // visible.
        holder.binding.tvDate.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return newsList.size
    }

    /**
     * Five rows with times running backward from 20:02:05 to 19:58:05, newest first, with the
     * check title used twice; it sets dateType to 2.
     */
    fun createNormalData(context: Context) {
        newsList.clear()
        newsList.add(FakeData(context.getString(com.belsato.cloudbirds.res.R.string.check_old_men_play_phone) ?: "","20:02:05"))
        newsList.add(FakeData(context.getString(com.belsato.cloudbirds.res.R.string.check_old_men) ?: "","20:01:20"))
        newsList.add(FakeData(context.getString(com.belsato.cloudbirds.res.R.string.safa_old_men_up) ?: "","20:00:01"))
        newsList.add(FakeData(context.getString(com.belsato.cloudbirds.res.R.string.safa_have_old_men_site) ?: "","19:59:05"))
        newsList.add(FakeData(context.getString(com.belsato.cloudbirds.res.R.string.check_old_men) ?: "","19:58:05"))
        dateType = 2
        notifyDataSetChanged()
    }

    /**
     * Four emergency rows, newest first, shown with the type 1 images.
     */
    fun createEmergencyData(context: Context) {
        newsList.clear()
        newsList.add(FakeData(context.getString(com.belsato.cloudbirds.res.R.string.old_men_fail_long_time_no_up) ?: "","20:02:05"))
        newsList.add(FakeData(context.getString(com.belsato.cloudbirds.res.R.string.height_color_whater_old_men_fail) ?: "","20:01:20"))
        newsList.add(FakeData(context.getString(com.belsato.cloudbirds.res.R.string.check_height_color_whater_old_men_fail) ?: "","20:00:01"))
        newsList.add(FakeData(context.getString(com.belsato.cloudbirds.res.R.string.detected_fall ) ?: "","19:59:05"))
        dateType = 1
        notifyDataSetChanged()
    }

    /**
     * Four rows that share the same movement title and differ only in time, shown with the type 3
     * images.
     */
    fun createMoveData(context: Context) {
        newsList.clear()
        newsList.add(FakeData(context.getString(com.belsato.cloudbirds.res.R.string.msg_move) ?: "","20:02:05"))
        newsList.add(FakeData(context.getString(com.belsato.cloudbirds.res.R.string.msg_move) ?: "","20:01:20"))
        newsList.add(FakeData(context.getString(com.belsato.cloudbirds.res.R.string.msg_move) ?: "","20:00:01"))
        newsList.add(FakeData(context.getString(com.belsato.cloudbirds.res.R.string.msg_move) ?: "","19:59:05"))
        dateType = 3
        notifyDataSetChanged()
    }
}
