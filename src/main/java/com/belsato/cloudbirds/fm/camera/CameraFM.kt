package com.belsato.cloudbirds.fm.camera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.LiveOpener
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.app.OWN
import com.belsato.own.box.AppUtils

/**
 * The main page's camera tab: the account's cameras ([OWN]'s list, filled from the stored devices
 * when empty); a camera opens its live page. [tabOnS] is told the tab now shown: the list is read
 * again when it is this one.
 */
class CameraFM : BaseFM() {
    private var list: ListView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fm_camera, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list = view.findViewById(R.id.fmCameraList)
        list?.setOnItemClickListener { _, _, position, _ ->
            val clickTime = System.currentTimeMillis()
            if (clickTime - backtime < 800) return@setOnItemClickListener
            backtime = clickTime
            OWN.own().cameras.getOrNull(position)?.let { LiveOpener.open(requireContext(), it.did) }
        }
        onList()
    }

    fun tabOnS(num: Int) {
        if (num == 0) onList()
    }

    private fun onList() {
        val list = list ?: return
        AppUtils.instance.ensureReady()
        list.adapter = ArrayAdapter(list.context, android.R.layout.simple_list_item_1, OWN.own().cameras.map { it.name })
    }

    companion object {
        /** When a camera was last opened from the camera list; a second tap within 800 ms is ignored. */
        @JvmField
        var backtime = 0L

        @JvmStatic
        fun newInstance() = CameraFM()
    }
}
