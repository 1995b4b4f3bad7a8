package com.belsato.cloudbirds.fm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.BaseFM

/**
 * The main page's game tab: choosing it opens the QQ mini game shop (the main page does that), so
 * the page behind it is empty.
 */
class AmuseFM : BaseFM() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fm_amuse, container, false)

    companion object {
        @JvmStatic
        fun newInstance() = AmuseFM()
    }
}
