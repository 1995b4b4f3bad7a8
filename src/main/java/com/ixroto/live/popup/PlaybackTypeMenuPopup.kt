/*
 * Shows a three-entry filter menu for playback records and reports the choice as an integer code
 * through MenuTypeClickListener before closing: 0 for the all entry, 1 for alarm and 2 for normal.
 * The current code is given at construction and is read only in onViewCreated. There it marks its
 * entry blue with a check icon and the others grey. A tap closes the menu even when no listener is
 * set.
 */
package com.ixroto.live.popup

import android.content.Context
import android.view.View
import android.widget.TextView
import com.belsato.cloudbirds.live.R
import razerdp.basepopup.BasePopupWindow

class PlaybackTypeMenuPopup(context: Context, selectType: Int):BasePopupWindow(context) {
    private var selectType=selectType
    init {
        setContentView(R.layout.live_playback_type_menu)
    }
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        findViewById<View>(R.id.tv_all_layout).setOnClickListener {
            onClickListener?.onMenuType(0)
            dismiss()
        }
        findViewById<View>(R.id.tv_alarm_layout).setOnClickListener {
            onClickListener?.onMenuType(1)
            dismiss()
        }
        findViewById<View>(R.id.tv_normal_layout).setOnClickListener {
            onClickListener?.onMenuType(2)
            dismiss()
        }
        val img=context.getDrawable(com.belsato.cloudbirds.res.R.mipmap.ic_ok)
        // setCompoundDrawables draws a drawable at the bounds it already has, so the icon is given
        // its intrinsic size here; with the default empty bounds it would not show.
        img?.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight())
        // Each branch sets all three colors explicitly. A code outside 0 to 2 sets none, so the
        // layout's own colors stay and no entry gets the icon.
        when(selectType){
            0->{
                findViewById<TextView>(R.id.tv_all).setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_2275FF))
                findViewById<TextView>(R.id.tv_alarm).setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_333333))
                findViewById<TextView>(R.id.tv_normal).setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_333333))
                findViewById<TextView>(R.id.tv_all).setCompoundDrawables(null, null, img, null)
            }
            1->{
                findViewById<TextView>(R.id.tv_all).setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_333333))
                findViewById<TextView>(R.id.tv_alarm).setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_2275FF))
                findViewById<TextView>(R.id.tv_normal).setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_333333))
                findViewById<TextView>(R.id.tv_alarm).setCompoundDrawables(null, null, img, null)
            }
            2->{
                findViewById<TextView>(R.id.tv_all).setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_333333))
                findViewById<TextView>(R.id.tv_alarm).setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_333333))
                findViewById<TextView>(R.id.tv_normal).setTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_2275FF))
                findViewById<TextView>(R.id.tv_normal).setCompoundDrawables(null, null, img, null)

            }
        }


    }
    interface MenuTypeClickListener {
        fun onMenuType(type: Int)
    }
    /**
     * Set after construction through setOnClickListener, and it can be replaced or cleared with
     * null at any time before a tap.
     */
    private var onClickListener: MenuTypeClickListener? = null
    fun setOnClickListener(onClickListener: MenuTypeClickListener?) {
        this.onClickListener=onClickListener
    }
}
