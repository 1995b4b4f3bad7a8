package com.belsato.cloudbirds.ui.adapter.old

import android.view.View
import android.view.ViewGroup
import com.belsato.cloudbirds.ui.function.main.SavePhotoView
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.own.md.mate.PhotoMate
import java.util.Vector

/** The album's photo list: one row a day ([SavePhotoView]) with that day's photos in a grid. */
class PhotoAdapter(
    private val ac: BaseAC,
    private var mates: Vector<PhotoMate>,
    private val from: String?, // 来源: "main" SaveFM, "real" SaveFMForReal
) : android.widget.BaseAdapter() {
    fun setData(mates: Vector<PhotoMate>) {
        this.mates = mates
    }

    override fun getCount() = mates.size
    override fun getItem(position: Int): Any = mates[position]
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView as? SavePhotoView ?: SavePhotoView(ac)
        view.bindPhotos(mates[position], position, ac, from)
        return view
    }
}
