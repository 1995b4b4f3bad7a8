/*
 * Single shared access point for two separate Room databases, one for cloud orders and one for
 * alarm orders, each built lazily the first time its DAO is used. Reads run synchronously on the
 * caller's thread, which the builders permit through allowMainThreadQueries. Writes and deletes
 * are launched on GlobalScope with Dispatchers.IO and return at once, so a read issued right after
 * a write may not see it yet. Both databases are at version 2, and each is given its own 1-to-2
 * migration.
 */
package com.ixroto.base.data.database

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixroto.base.app.App
import com.ixroto.base.data.dao.AlarmDatabase
import com.ixroto.base.data.dao.AlarmOrderDao
import com.ixroto.base.data.dao.CloudDatabase
import com.ixroto.base.data.dao.CloudOrderDao
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.data.entity.CloudOrderInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object OrderDataBase {


    /**
     * Brings a version-1 cloud file to version 2 by adding six columns; NOT NULL with defaults
     * keeps existing rows valid, and the columns must match the version-2 entity or Room's schema
     * check fails when the file is opened.
     */
    private val cloudMigration1To2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE cloud_order_info ADD COLUMN currency_symbol TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE cloud_order_info ADD COLUMN local_currency TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE cloud_order_info ADD COLUMN convert_amount TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE cloud_order_info ADD COLUMN convert_price TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE cloud_order_info ADD COLUMN local_country TEXT NOT NULL DEFAULT ''")
            // Existing rows get '{}' so the converter reads them back as an empty map.
            database.execSQL("ALTER TABLE cloud_order_info ADD COLUMN extra_info TEXT NOT NULL DEFAULT '{}'")
        }
    }

    /**
     * Adds the same six columns as the cloud migration, this time to the alarm table.
     */
    private val alarmMigration1To2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE alarm_order_info ADD COLUMN currency_symbol TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE alarm_order_info ADD COLUMN local_currency TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE alarm_order_info ADD COLUMN convert_amount TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE alarm_order_info ADD COLUMN convert_price TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE alarm_order_info ADD COLUMN local_country TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE alarm_order_info ADD COLUMN extra_info TEXT NOT NULL DEFAULT '{}'")
        }
    }

    /**
     * The file name is the package name joined straight to cloudOrders.db with no separator.
     */
    private val cloudDataBase: CloudDatabase by lazy {
        Room.databaseBuilder(
            App.app, CloudDatabase::class.java, App.app.packageName + "cloudOrders.db"
        ).allowMainThreadQueries().addMigrations(cloudMigration1To2).build()
    }

    private val alarmDataBase: AlarmDatabase by lazy {
        Room.databaseBuilder(
            App.app, AlarmDatabase::class.java, App.app.packageName + "alarmOrders.db"
        ).allowMainThreadQueries().addMigrations(alarmMigration1To2).build()
    }

    private val cloudOrderDao: CloudOrderDao by lazy {
        cloudDataBase.cloudOrderDao()
    }

    private val alarmOrderDao: AlarmOrderDao by lazy {
        alarmDataBase.alarmOrderDao()
    }

    /**
     * Runs on the calling thread and returns rows sorted by order_details_time descending.
     */
    fun getAllCloudOrderInfo(): List<CloudOrderInfo> {
        return cloudOrderDao.getAllCloudOrder()
    }

    fun getAllAlarmOrderInfo(): List<AlarmOrderInfo> {
        return alarmOrderDao.getAllAlarmOrder()
    }

    /**
     * Returns null when no cloud order has this did.
     */
    fun getCloudOrderInfo(did: String): CloudOrderInfo? {
        return cloudOrderDao.getCloudOrderByDid(did)
    }

    fun getAlarmOrderInfo(did: String): AlarmOrderInfo? {
        return alarmOrderDao.getAlarmOrderByDid(did)
    }

    /**
     * Upsert by did on the IO dispatcher: an existing did leads to update, otherwise insert; any
     * exception is only printed, so the caller gets neither a result nor an error.
     */
    fun insertCloudOrderInfo(cloudOrderInfo: CloudOrderInfo) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                if (cloudOrderDao.getCloudOrderByDid(cloudOrderInfo.did) != null) {
                    cloudOrderDao.update(cloudOrderInfo)
                } else {
                    cloudOrderDao.insert(cloudOrderInfo)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun insertAlarmOrderInfo(alarmOrderInfo: AlarmOrderInfo) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                if (alarmOrderDao.getAlarmOrderByDid(alarmOrderInfo.did) != null) {
                    alarmOrderDao.update(alarmOrderInfo)
                } else {
                    alarmOrderDao.insert(alarmOrderInfo)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun deleteCloudOrderAll() {
        GlobalScope.launch(Dispatchers.IO) {
            cloudOrderDao.deleteAll()
        }
    }

    fun deleteAlarmOrderAll() {
        GlobalScope.launch(Dispatchers.IO) {
            alarmOrderDao.deleteAll()
        }
    }

    fun deleteCloudOrderInfo(did: String) {
        GlobalScope.launch(Dispatchers.IO) {
            val cloudOrderInfo = cloudOrderDao.getCloudOrderByDid(did)
            cloudOrderInfo?.apply {
                cloudOrderDao.delete(this)
            }
        }
    }

    fun deleteAlarmOrderInfo(did: String) {
        GlobalScope.launch(Dispatchers.IO) {
            val alarmOrderInfo = alarmOrderDao.getAlarmOrderByDid(did)
            alarmOrderInfo?.apply {
                alarmOrderDao.delete(alarmOrderInfo)
            }
        }
    }


}
