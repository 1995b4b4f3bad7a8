/*
 * Supplies the four pages of the guide ViewPager from a lazily built list of title, description,
 * image and page-indicator resources, with the text chosen by language. instantiateItem inflates a
 * fresh page for each position, fills it, and shows either the page indicator or the "experience"
 * button depending on whether it is the last page at index 3. Both that button and the skip label
 * invoke nextEvent, which the owning activity assigns before the adapter is attached. Pages are
 * added to the container and returned as their own keys, so destroyItem and isViewFromObject work
 * on the view itself.
 */
package com.ixroto.splash.adapter

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.belsato.cloudbirds.res.R
import com.ixroto.base.extra.isChineseLang
import com.ixroto.base.extra.setImageResourceById
import com.ixroto.base.extra.setOnClickListenerById
import com.ixroto.base.utils.LanguageUtil

class GuideViewPagerAdapter(private var activity: Activity) : PagerAdapter() {

    /**
     * One guide page: its title, its description, its main image resource and its indicator image
     * resource.
     */
    class ImageDate(val title: String, val des: String, val imageId: Int, val indexId: Int)

    /**
     * Defaults to a no-op, so taps before the owner assigns a handler do nothing.
     */
    var nextEvent: () -> Unit = {}

    /**
     * Built on first access by getCount or instantiateItem, so the language is read once at that
     * time; a language change while the adapter is alive does not update the text.
     */
    private val imageDateList: ArrayList<ImageDate> by lazy {
        val arrayList = ArrayList<ImageDate>()
        arrayList.add(
            ImageDate(
                if (LanguageUtil.isLangChinese()) "全新首页，重点先知道" else "New Homepage: Core Info First",
                if (LanguageUtil.isLangChinese()) "异常风险、我的关心、重要时刻，打开首页优先看" else "Risk Alerts, My Focus, Key Events — View Prioritized on Homepage",
                R.mipmap.ic_splash_step_one,
                R.mipmap.ic_index_1
            )
        )
        arrayList.add(
            ImageDate(
                if (LanguageUtil.isLangChinese()) "常用设备，一键置顶" else "Common Devices, One-Click Pin",
                if (LanguageUtil.isLangChinese()) "置顶后自动靠前，查找更方便" else "Pinned items move to the top automatically for easier search",
                R.mipmap.ic_splash_step_two,
                R.mipmap.ic_index_2

            )
        )
        arrayList.add(
            ImageDate(
                if (LanguageUtil.isLangChinese()) "你关心的，单独汇总" else "Focused Devices Dedicated List",
                if (LanguageUtil.isLangChinese()) "关注的人、事、物，可在设置中随时添加，重要时刻集中呈现" else "Add followed people/events via Settings; view key moments centrally",
                R.mipmap.ic_splash_step_three,
                R.mipmap.ic_index_3
            )
        )
        arrayList.add(
            ImageDate(
                if (LanguageUtil.isLangChinese()) "AI看护攻略，为你护航" else "AI Care Guide, Your Guardian",
                if (LanguageUtil.isLangChinese()) "汇总真实案例与实用攻略，提前了解AI看护的常见用法" else "Real Cases & Practical Guides: Learn Common AI Care Functions in Advance",
                R.mipmap.ic_splash_step_four,
                R.mipmap.ic_index_4

            )
        )
        arrayList
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent because the view is added to the container by hand further
        // down.
        val layout =
            LayoutInflater.from(activity).inflate(com.belsato.cloudbirds.splash.R.layout.splash_guide_view_item, null)
        layout.setImageResourceById(imageDateList[position].imageId, com.belsato.cloudbirds.splash.R.id.iv_img)
        layout.findViewById<TextView>(com.belsato.cloudbirds.splash.R.id.tv_title)!!.text = imageDateList[position].title
        layout.findViewById<TextView>(com.belsato.cloudbirds.splash.R.id.tv_des)!!.text = imageDateList[position].des
        layout.setImageResourceById(imageDateList[position].indexId, com.belsato.cloudbirds.splash.R.id.iv_index)

        if (position == 5) {
            layout.findViewById<View>(com.belsato.cloudbirds.splash.R.id.iv_img)!!.visibility = View.GONE
            layout.findViewById<View>(com.belsato.cloudbirds.splash.R.id.iv_img2)!!.visibility = View.VISIBLE
        } else {
            layout.findViewById<View>(com.belsato.cloudbirds.splash.R.id.iv_img)!!.visibility = View.VISIBLE
            layout.findViewById<View>(com.belsato.cloudbirds.splash.R.id.iv_img2)!!.visibility = View.GONE
        }


        // Skip and the final button share one handler, so leaving early and finishing the guide
        // follow the same path.
        layout.setOnClickListenerById({ nextEvent() }, com.belsato.cloudbirds.splash.R.id.btn_next)
        layout.setOnClickListenerById({ nextEvent() }, com.belsato.cloudbirds.splash.R.id.tv_jump)

        var text = if (isChineseLang()) "立即体验" else "Experience immediately"
        layout.findViewById<TextView>(com.belsato.cloudbirds.splash.R.id.btn_next)!!.text = text


        // Example with four entries: positions 0 to 2 show the indicator and hide the button,
        // while position 3 hides the indicator and shows the button. Adding or removing entries
        // means changing this 3.
        layout.findViewById<View>(com.belsato.cloudbirds.splash.R.id.iv_index)!!.visibility = if (position != 3) View.VISIBLE else View.GONE

        layout.findViewById<View>(com.belsato.cloudbirds.splash.R.id.btn_next)!!.visibility = if (position == 3) View.VISIBLE else View.GONE

        // Chinese titles are drawn at 26sp and other languages at 20sp, with the skip label
        // translated to match.
        if (LanguageUtil.isLangChinese()) {
            layout.findViewById<TextView>(com.belsato.cloudbirds.splash.R.id.tv_jump)!!.text = "跳过"
            layout.findViewById<TextView>(com.belsato.cloudbirds.splash.R.id.tv_title)!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f)
        } else {
            layout.findViewById<TextView>(com.belsato.cloudbirds.splash.R.id.tv_jump)!!.text = "skip"
            layout.findViewById<TextView>(com.belsato.cloudbirds.splash.R.id.tv_title)!!.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        }

        // The returned object must be this same view, because isViewFromObject compares by
        // identity and destroyItem casts it back to View.
        container.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun getCount(): Int {
        // The count follows the list size, while the visibility rules above assume the last page
        // sits at index 3.
        return imageDateList.size
    }
}
