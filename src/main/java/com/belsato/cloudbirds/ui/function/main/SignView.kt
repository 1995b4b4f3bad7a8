/*
 * Icon-and-label tile inflated from md_sign, with an extra hint icon that can be shown or hidden.
 * The onData overloads change the icon, the label color, the background or the label text
 * separately, so a tile can be repainted without touching its text. Each call looks up the child
 * views again with findViewById.
 */
package com.belsato.cloudbirds.ui.function.main

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.belsato.cloudbirds.R

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textColor

class SignView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    // init
    init {
        LayoutInflater.from(context).inflate(R.layout.md_sign, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    // picture resource, text color and background color
    fun onData(color: Int, bg: Int, pic: Int) {
        // color and bg are color values, not resource ids, while pic is a drawable resource id.
        findViewById<ImageView>(R.id.mdSignPic).imageResource = pic
        findViewById<TextView>(R.id.mdSignText).textColor = color
        backgroundColor = bg
    }

    // picture resource and text color
    fun onData(color: Int, pic: Int) {
        findViewById<ImageView>(R.id.mdSignPic).imageResource = pic
        findViewById<TextView>(R.id.mdSignText).textColor = color
    }

    // text from a string resource
    fun onData(text: Int) {
        findViewById<TextView>(R.id.mdSignText).textResource = text
    }

    fun onData(text: String) {
        findViewById<TextView>(R.id.mdSignText).text = text
    }

    // text size in pixels
    fun onTextFilter(small: Float) {
        // small is in raw pixels, so the user's font scale does not change it.
        findViewById<TextView>(R.id.mdSignText).setTextSize(TypedValue.COMPLEX_UNIT_PX, small)
    }

    fun onSignHint(status: Boolean) {
        if (status) {
            findViewById<ImageView>(R.id.mdSignHint).visibility = VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden hint takes no space in the layout.
            findViewById<ImageView>(R.id.mdSignHint).visibility = GONE
        }
    }
}
