/*
 * Room database holding only the AlarmOrderInfo table at schema version 2; OrderExtraInfoConverter
 * lets its map fields be stored as JSON text.
 */
package com.ixroto.base.data.dao

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ixroto.base.data.database.OrderExtraInfoConverter
import com.ixroto.base.data.entity.AlarmOrderInfo

@Database(entities = [AlarmOrderInfo::class], version = 2)
@TypeConverters(OrderExtraInfoConverter::class)
abstract class AlarmDatabase:RoomDatabase() {
    abstract fun alarmOrderDao(): AlarmOrderDao
}
