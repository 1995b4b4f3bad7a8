/*
 * Stores banner entries in a LitePal table through static helpers that Java can also call. onAdd
 * upserts one row keyed by the id field, onList reads every row, and onDelete clears the table.
 */
package com.belsato.own.md.db

import org.litepal.LitePal
import org.litepal.crud.LitePalSupport

/**
 * banner图片对象
 */
class Banner : LitePalSupport() {
    var id: Int = 0
    var title: String? = null
    var url: String? = null
    var imgPath: String? = null
    var imgType: Int = 0

    companion object {

        @JvmStatic
        fun onAdd(id: Int, title: String, url: String, imgPath: String, imgType: Int): Long {

            // The first row with a matching id is reused, so repeated calls update it instead of
            // adding duplicates. The return value is the row's LitePal baseObjId, not the id
            // argument.
            val list = LitePal.where("id = ?", id.toString()).limit(1).find(Banner::class.java)
            val bean: Banner = if (list == null || list.isEmpty()) Banner() else list.first()

            bean.id = id
            bean.title = title
            bean.url = url
            bean.imgPath = imgPath
            bean.imgType = imgType

            bean.save()
            return bean.baseObjId
        }

        @JvmStatic
        fun onList(): List<Banner> {
            return LitePal.findAll(Banner::class.java)
        }

        //删除轮播
        @JvmStatic
        fun onDelete() {
            LitePal.deleteAll(Banner::class.java)
        }
    }
}
