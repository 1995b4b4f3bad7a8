/*
 * Shows one group of photos with a date label above a grid. The view inflates md_save_photo into
 * itself. bindPhotos does nothing when mate.mates is null or empty. Otherwise it sets the date
 * text and gives the grid a new PhotoGridAdapter.
 */
package com.belsato.cloudbirds.ui.function.main

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.adapter.old.PhotoGridAdapter
import com.belsato.cloudbirds.ui.old.NoScrollGridView
import com.belsato.cloudbirds.ui.other.BaseAC
import com.belsato.own.box.LocaleChecker
import com.belsato.own.md.mate.PhotoMate
import java.text.SimpleDateFormat
import java.util.Locale

class SavePhotoView(context: Context) : FrameLayout(context) {

    init {
        LayoutInflater.from(context).inflate(R.layout.md_save_photo, this)
    }



    fun bindPhotos(mate: PhotoMate, pos: Int, context: BaseAC, tag: String?) {
        if (mate.mates != null && mate.mates.size > 0) {
            if (mate.time.length > 0 && !mate.time.isBlank()) {
                //添加时间判断判断,如果是英文转化为英文时间的格式显示
                val timeList = mate.time.split("/")
                // Only a time with exactly three slash-separated parts is shown; otherwise the
                // label keeps its earlier text.
                if (timeList.size == 3) {
                    // The three parts are joined with no separator, so the slashes are dropped.
                    var timeLast = timeList[0] + "" + timeList[1] + "" + timeList[2] + ""
                    if (LocaleChecker.isChinese()) {
                        findViewById<TextView>(R.id.mdSavePhotoTime).text = timeLast
                    } else {
                        //yyyy/MM/dd --> MMM dd yyyy 的格式
                        findViewById<TextView>(R.id.mdSavePhotoTime).text = formatDate(mate.time)
                    }
                }
            }
            // pos and tag are handed to the adapter unchanged.
            val adapter = PhotoGridAdapter(context, mate.mates, pos, tag)

            findViewById<NoScrollGridView>(R.id.mdSavePhotoGrid).adapter = adapter


        }
    }

    /**
     * The input must match yyyy/MM/dd or parse throws ParseException. Month 01 is shown as "Jan"
     * because the output uses Locale.UK month names.
     */
    fun formatDate(date: String): String {
        val originalFormat = SimpleDateFormat("yyyy/MM/dd")
        val targetFormat = SimpleDateFormat("MMM dd yyyy", Locale.UK)

        val parsedDate = originalFormat.parse(date)
        return targetFormat.format(parsedDate)
    }
}
