package com.belsato.cloudbirds.ui.adapter.old

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.Opera
import com.belsato.own.md.mate.VideoMate
import java.io.File

/**
 * One day's photos in the album grid. A photo's check box shows in select mode (isCheckOrVisi 0 or
 * 1, as the video rows); a tap then flips it and tells the album (SaveSelect page 0). Outside
 * select mode a tap opens the picture in the phone's picture viewer.
 */
class PhotoGridAdapter(
    private val ac: BaseAC,
    private val mates: ArrayList<VideoMate>,
    private val pos: Int, // the day's row
    private val from: String?,
) : android.widget.BaseAdapter() {
    override fun getCount() = mates.size
    override fun getItem(position: Int): Any = mates[position]
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(ac).inflate(R.layout.md_save_photo_item, parent, false)
        val mate = mates[position]
        val check = view.findViewById<CheckBox>(R.id.mdSavePhotoItemCheck)
        Glide.with(ac).load(mate.path).placeholder(R.color.black05).into(view.findViewById<ImageView>(R.id.mdSavePhotoItemPic))
        check.visibility = if (mate.isCheckOrVisi == -1) View.GONE else View.VISIBLE
        check.isChecked = mate.isCheckOrVisi == 1
        check.setOnClickListener { onPhotoClick(mate, check, true) }
        view.setOnClickListener { onPhotoClick(mate, check, false) }
        return view
    }

    private fun onPhotoClick(mate: VideoMate, check: CheckBox, boxFlipped: Boolean) {
        if (check.visibility == View.VISIBLE) {
            if (!boxFlipped) check.isChecked = !check.isChecked
            mate.isCheckOrVisi = if (check.isChecked) 1 else 0
            EventBus2.get(ac).post(Opera.SaveSelect(0))
        } else {
            val path = mate.path ?: return
            val uri = FileProvider.getUriForFile(ac, ac.packageName + ".fileprovider", File(path))
            ac.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        }
    }
}
