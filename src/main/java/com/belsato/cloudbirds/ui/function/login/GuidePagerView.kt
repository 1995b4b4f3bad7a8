/*
 * Shows a four-page guide pager with indicator dots and an exit button that appears only once the
 * last page is selected. The layout is inflated in init with the exit button hidden, and onData
 * must then be called with the owning activity to build the pages, attach the adapter and listen
 * for page changes. Drag and settle events are posted on the activity's EventBus2 as
 * Opera.LoginPlaying. The exit button stores a preference flag, posts Opera.LoginGuide, hides the
 * pager and this view, and sets LoginAC.isShowGuide to false.
 */
package com.belsato.cloudbirds.ui.function.login

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.LoginAC
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera
import com.belsato.own.box.Prefs
import com.belsato.own.box.view.hide
import com.belsato.own.box.view.show

@SuppressLint("ViewConstructor")
class GuidePagerView : ConstraintLayout {

    fun onData(ac: BaseAC) {
        show()
        // Dots are listed in page order, so a dot's index here equals the page position it marks
        // in onPageSelected.
        val dots = arrayListOf<View>().apply {
            add(findViewById(R.id.mdGuidePagerDotOne))
            add(findViewById(R.id.mdGuidePagerDotTwo))
            add(findViewById(R.id.mdGuidePagerDotThree))
            add(findViewById(R.id.mdGuidePagerDotFour))
        }
        // Each page is one long-lived view instance, and the adapter adds and removes these same
        // objects instead of creating new ones.
        val pageList = arrayListOf<PagerView>().apply {
            add(PagerView(context).apply { onData(true, 1) })
            add(PagerView(context).apply { onData(true, 2) })
            add(PagerView(context).apply { onData(true, 3) })
            add(PagerView(context).apply { onData(true, 4) })
        }
        findViewById<ViewPager>(R.id.mdGuidePager).apply {
            adapter = object : PagerAdapter() {
                override fun getCount(): Int {
                    return pageList.size
                }

                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                override fun isViewFromObject(view: View, obj: Any): Boolean {
                    return view == obj
                }

                // The view must be removed here before instantiateItem can add the same instance
                // again, since a view can have only one parent.
                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                    container.removeView(pageList[position])
                }

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    container.addView(pageList[position])
                    return pageList[position]
                }
            }
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // Dragging posts true and settling posts false, while the idle state posts
                    // nothing, so one swipe yields true and then false.
                    when (state) {
                        ViewPager.SCROLL_STATE_DRAGGING -> {
                            EventBus2.get(ac).post(Opera.LoginPlaying(true))
                        }
                        ViewPager.SCROLL_STATE_SETTLING -> {
                            EventBus2.get(ac).post(Opera.LoginPlaying(false))
                        }
                    }
                }

                override fun onPageSelected(position: Int) {
                    dots.forEachIndexed { index, view ->
                        view.setBackgroundResource(if (position == index) R.drawable.yuan_xing_red else R.drawable.yuan_xing_gray)
                    }
                    // The last page shows the button that leaves the guide
                    if (position == 3) {
                        this@GuidePagerView.findViewById<View>(R.id.gogogo).apply {
                            visibility = View.VISIBLE
                            setOnClickListener {
                                Prefs.put("isfirstopenloginsplash", "1")
                                EventBus2.get(ac).post(Opera.LoginGuide())
                                this@GuidePagerView.findViewById<ViewPager>(R.id.mdGuidePager).hide()
                                this@GuidePagerView.hide()
                                LoginAC.isShowGuide = false
                            }
                        }
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }
            })
        }
    }

    init {
        // Because a non-null root is passed, inflate attaches the layout to this view and returns
        // this view, so the match-parent params below apply to GuidePagerView itself.
        val view = LayoutInflater.from(context).inflate(R.layout.md_guide_pager, this)
        view.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        view.findViewById<View>(R.id.gogogo).visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
