package com.ixroto.mine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixroto.account.AccountTestSupport
import org.junit.Before
import org.robolectric.RuntimeEnvironment

/** The account tests' server and sign-in, with ARouter set up for this test's App. */
abstract class MineTestSupport : AccountTestSupport() {

    /** ARouter keeps its context in static fields shared with earlier tests; App.onCreate's init is redone here. */
    @Before
    fun routerForThisApp() {
        for (c in listOf(ARouter::class.java, Class.forName("com.alibaba.android.arouter.launcher._ARouter"))) {
            c.getDeclaredField("hasInit").apply { isAccessible = true }.setBoolean(null, false)
        }
        ARouter.init(RuntimeEnvironment.getApplication())
    }
}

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
