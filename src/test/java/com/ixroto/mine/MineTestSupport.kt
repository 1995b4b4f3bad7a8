package com.ixroto.mine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixroto.account.AccountTestSupport

/** The account tests' server and sign-in. */
abstract class MineTestSupport : AccountTestSupport()

/** The row's view, once the list has been laid out as the screen would. */
fun RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** A tap on the list's row, as the list hands it to the screen's item listener. */
fun RecyclerView.tapRow(position: Int) {
    val list = adapter as BaseQuickAdapter<*, *>
    list.getOnItemClickListener()!!.onItemClick(list, View(context), position)
}
