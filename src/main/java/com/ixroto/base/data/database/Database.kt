package com.ixroto.base.data.database

import androidx.room.RoomDatabase
import com.ixroto.base.data.dao.DeviceDao
import com.ixroto.base.data.entity.DeviceInfo

/**
 * The device database (Database_Impl holds its schema, version 1).
 */
@androidx.room.Database(entities = [DeviceInfo::class], version = 1)
abstract class Database : RoomDatabase() {
    abstract fun deviceDao(): DeviceDao
}
