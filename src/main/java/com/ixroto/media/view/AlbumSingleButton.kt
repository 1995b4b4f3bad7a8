/*
 * A selectable button made of a label and an indicator view, built on Selector. onObtainAttrs
 * stores the Selector_text attribute, and onCreateView inflates the item layout, keeps its two
 * child views and shows them unselected with that text. onSwitchSelected then passes each new
 * selection state to both views through onBindView, keeping the same text.
 */
package com.ixroto.media.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.belsato.cloudbirds.res.R
import com.ixroto.base.view.selector.Selector

class AlbumSingleButton : Selector {

    private var text : String? = null
    private var btn : TextView? = null
    private var point : View? = null

    constructor(context : Context) : super(context)

    constructor(context: Context,attr : AttributeSet?) : super(context, attr)

    constructor(context: Context,attr: AttributeSet?,defStyleAttr : Int) : super(context, attr, defStyleAttr)

    /**
     * Inside the apply blocks, text and isSelected resolve to the TextView's and indicator's own
     * properties, not this class's text field, so the field is not overwritten; a view that is
     * still null is skipped.
     */
    private fun onBindView(txt : String?,select : Boolean) {
        btn?.apply {
            text = txt
            isSelected = select
        }
        point?.apply {
            isSelected = select
        }
    }

    override fun onObtainAttrs(typedArray: TypedArray) {
        text = typedArray.getString(R.styleable.Selector_text)
    }

    override fun onCreateView(): View {
        val rootView = LayoutInflater.from(context)
            .inflate(com.belsato.cloudbirds.media.R.layout.media_album_single_btn_item, null)
        btn = rootView.findViewById(com.belsato.cloudbirds.media.R.id.tv_pic)
        point = rootView.findViewById(com.belsato.cloudbirds.media.R.id.v_pic)
        onBindView(text,false)

        return rootView
    }

    override fun onSwitchSelected(isSelect: Boolean) {
        onBindView(text,isSelect)
    }
}
