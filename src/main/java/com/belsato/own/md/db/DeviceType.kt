/*
 * Stores supported device types in a LitePal table and serves them as section items for a list
 * adapter. Header rows and ordinary rows share one table. Both onAdd overloads upsert a row
 * matched on bigType, id and isHead together, while onList returns all rows and onDelete clears
 * them. The constructor's isHeader is the flag SectionEntity exposes, kept apart from the stored
 * isHead column.
 */
package com.belsato.own.md.db

import com.chad.library.adapter.base.entity.SectionEntity
import org.litepal.LitePal
import org.litepal.crud.LitePalSupport

/**
 * 支持的设备类型
 */
class DeviceType(override val isHeader: Boolean) : LitePalSupport(), SectionEntity {

    var id: Int = 0
    var bigType: Int = 0 //大类型
    var bigName: String? = null //大类型名字
    var devType: String? = null //设备类型
    var devName: String? = null //设备名字
    var connectType: String? = null //连接类型
    var imgPath: String? = null //头像地址
    var isHead: Boolean = false


    companion object {

        @JvmStatic
        fun onAdd(
            id: Int,
            bigType: Int,
            bigName: String,
            devType: String,
            devName: String,
            connectType: String,
            imgPath: String,
            isHead: Boolean
        ): Long {

            // isHead is matched as "1" or "0" because LitePal keeps booleans as integers in
            // SQLite. Since isHead is part of the key, the same id and bigType can exist once as a
            // header and once as an item.
            val list = LitePal.where(
                "bigType = ? and id = ? and isHead = ? ",
                bigType.toString(),
                id.toString(),
                if (isHead) "1" else "0"
            ).limit(1).find(DeviceType::class.java)
            val bean: DeviceType =
                if (list == null || list.isEmpty()) DeviceType(isHead) else list.first()

            bean.id = id
            bean.bigType = bigType
            bean.bigName = bigName
            bean.devType = devType
            bean.devName = devName
            bean.connectType = connectType
            bean.imgPath = imgPath
            bean.isHead = isHead

            bean.save()

            return bean.baseObjId
        }
        @JvmStatic
        fun onAdd(
           deviceType: DeviceType
        ): Long {

            val list = LitePal.where(
                "bigType = ? and id = ? and isHead = ? ",
                deviceType.bigType.toString(),
                deviceType.id.toString(),
                if (deviceType.isHead) "1" else "0"
            ).limit(1).find(DeviceType::class.java)
            val devType: DeviceType =
                if (list == null || list.isEmpty()) DeviceType(deviceType.isHeader) else list.first()

            devType.id = deviceType.id
            devType.bigType = deviceType.bigType
            devType.bigName = deviceType.bigName
            devType.devType = deviceType.devType
            devType.devName = deviceType.devName
            devType.connectType = deviceType.connectType
            devType.imgPath = deviceType.imgPath
            devType.isHead = deviceType.isHead

            devType.save()

            return devType.baseObjId
        }

        @JvmStatic
        fun onList(): List<DeviceType> {
            return LitePal.findAll(DeviceType::class.java)
        }

        @JvmStatic
        fun onDelete() {
            LitePal.deleteAll(DeviceType::class.java)
        }
    }

    override fun toString(): String {
        // Only persisted fields appear here; isHeader is not included.
        return "DeviceType(id=$id, bigType=$bigType, bigName=$bigName, devType=$devType, devName=$devName, connectType=$connectType, imgPath=$imgPath, isHead=$isHead)"
    }


}
