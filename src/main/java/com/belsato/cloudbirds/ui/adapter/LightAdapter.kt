/*
 * Shows Light items in a RecyclerView, with each row as a LightView, and passes taps on through
 * EventBus2 rather than handling them here. Each click posts an Opera.LightView event that carries
 * the row's layout position and whether the delete icon was hit. The last row gets its own holder
 * type so that it can use a different background.
 */
package com.belsato.cloudbirds.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.function.config.LightView
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.BaseAdapter
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera
import com.belsato.own.md.mate.Light
import org.jetbrains.anko.backgroundResource

class LightAdapter(
    private val ac: BaseAC, // 上下文
    private var mates: ArrayList<Light> //控制灯数据
) : BaseAdapter() {
    override fun getItemCount() = mates.size
    /**
     * Only the last position gets type 1. With three lights, positions 0 and 1 are type 0 and
     * position 2 is type 1. A single light is type 1.
     */
    override fun getItemViewType(position: Int) = if (position != mates.size - 1) 0 else 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        if (viewType == 1) BottomHolder(LightView(ac)) else Holder(LightView(ac))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var mate = mates[position]
        (holder.itemView as LightView).updateLight(ac, mate)
    }

    open inner class Holder(itemView: LightView) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        init {
            itemView.backgroundResource = R.color.white
            itemView.findViewById<ImageView>(R.id.mdLightDelete).setOnClickListener(this) //删除灯
            itemView.setOnClickListener(this) //查看灯
        }

        /**
         * layoutPosition is read when the click happens, so the event names the row as it is laid
         * out at that moment.
         */
        override fun onClick(v: View) {
            //删除灯
            if (v.id == R.id.mdLightDelete) EventBus2.of(ac).post(Opera.LightView(this.layoutPosition, true))
            else EventBus2.of(ac).post(Opera.LightView(this.layoutPosition, false))
        }
    }

    inner class BottomHolder(itemView: LightView) : Holder(itemView) {
        init {
            itemView.backgroundResource = R.drawable.shape_default_bottom
        }
    }
}
