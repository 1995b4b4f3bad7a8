/*
 * Lists placeholder motion messages. The list is empty until createMoveData fills it with four
 * rows that share the msg_move text and have falling times from 20:02:05 to 19:59:05. Every row
 * shows the same fixed image and icon and hides its date field.
 */
package com.ixroto.live.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.base.R
import com.belsato.cloudbirds.base.databinding.NewsMsgListItemBinding

class FakeNewsAdapter : RecyclerView.Adapter<FakeNewsAdapter.NewsViewHolder>() {

    inner class NewsViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        val binding: NewsMsgListItemBinding by lazy {
            NewsMsgListItemBinding.bind(item)
        }
    }


    /**
     * Empty until createMoveData runs, so the list shows no rows before that.
     */
    private val arrayList: ArrayList<FakeData> by lazy {
        ArrayList()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        return NewsViewHolder(
            LayoutInflater.from(parent.context)
            .inflate(R.layout.news_msg_list_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val data = arrayList[position]
        holder.binding.tvTitle.text = data.title
        holder.binding.tvTime.text = data.time
        holder.binding.ivMessageImg.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_demo_move)
        holder.binding.ivIcon.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_msg_4)
        // The date is hidden in every row, so only the title and time show.
        holder.binding.tvDate.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Clears the list first, so repeated calls still leave exactly four rows. The context is used
     * only to resolve the message string.
     */
    fun createMoveData(context: Context) {
        arrayList.clear()
        arrayList.add(
            FakeData(context.getString(com.belsato.cloudbirds.res.R.string.msg_move) ?: "", "20:02:05")
        )
        arrayList.add(
            FakeData(context.getString(com.belsato.cloudbirds.res.R.string.msg_move) ?: "", "20:01:20")
        )
        arrayList.add(
            FakeData(context.getString(com.belsato.cloudbirds.res.R.string.msg_move) ?: "", "20:00:01")
        )
        arrayList.add(
            FakeData(context.getString(com.belsato.cloudbirds.res.R.string.msg_move) ?: "", "19:59:05")
        )
        notifyDataSetChanged()
    }

    /**
     * Holds ready-made text. It is nested rather than inner, so it needs no adapter instance.
     */
    class FakeData(val title: String, val time: String) {}
}
