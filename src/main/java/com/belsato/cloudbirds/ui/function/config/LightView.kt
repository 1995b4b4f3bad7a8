/*
 * Shows one on/off state with its time text: the constructor inflates the md_light layout into
 * this frame and sizes it full width and wrap height, and updateLight then swaps the picture and
 * title between the open and close resources by mate.mode and copies mate.time into the time view.
 */
package com.belsato.cloudbirds.ui.function.config

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.own.md.mate.Light
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textResource

class LightView(context: Context) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.md_light, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Each call overwrites all three views, so it can be repeated whenever a new Light arrives.
     */
    fun updateLight(ac: BaseAC, mate: Light) {
        if (mate.mode) {
            mdLightPic.imageResource = R.mipmap.md_light_open
            mdLightTitle.textResource = R.string.md_light_open
        } else {
            mdLightPic.imageResource = R.mipmap.md_light_close
            mdLightTitle.textResource = R.string.md_light_close
        }
        mdLightTime.text = mate.time
    }
}

private val android.view.View.mdLightPic get() = findViewById<android.widget.ImageView>(R.id.mdLightPic)
private val android.view.View.mdLightTime get() = findViewById<android.widget.TextView>(R.id.mdLightTime)
private val android.view.View.mdLightTitle get() = findViewById<android.widget.TextView>(R.id.mdLightTitle)
