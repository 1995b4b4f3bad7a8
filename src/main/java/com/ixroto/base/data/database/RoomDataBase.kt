/*
 * Stores DeviceInfo rows in a Room database behind a singleton that runs each DAO call on the IO
 * dispatcher and reports results on the main dispatcher. The database, the DAO and the observer
 * list are built lazily, so the first call that reaches the DAO also builds the database. Writes
 * first look up the stored row by did: a known device is updated with its stored id, and a new one
 * is inserted. Registered observers are then sent onUpdate, onInsert or onDelete. Reads either
 * broadcast onSelect to every observer or answer one ObserverSelect callback, and every launched
 * method returns before its database work finishes.
 */
package com.ixroto.base.data.database

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ixroto.base.app.App
import com.ixroto.base.data.dao.DeviceDao
import com.ixroto.base.data.database.Interface.Observer
import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.toJson
import com.sdk.debug.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object RoomDataBase {

    /**
     * Observers are added and removed on the caller's thread, and the list is iterated only inside
     * Main-dispatcher launches.
     */
    private val observers by lazy { ArrayList<Observer>() }
    private val deviceDao: DeviceDao by lazy { dataBase.deviceDao() }
    private val dataBase by lazy {
        // The file is named after the package plus ".db". Main-thread queries are allowed so the
        // synchronous getDeviceInfo(did) can run on any caller thread.
        Room.databaseBuilder(App.app, Database::class.java, App.app.packageName + ".db")
            .allowMainThreadQueries()
            .addMigrations(object : Migration(1, 1) {
                override fun migrate(database: SupportSQLiteDatabase) {

                }
            })
            .build()
    }

    /**
     * Sets cstoSuitState to "1" only when a row with this did exists. For an unknown did nothing
     * is written and no observer is called.
     */
    fun updateDeviceCstoSuitState(did: String) {
        GlobalScope.launch(Dispatchers.IO) {
            val dev = deviceDao.getDeviceByDid(did)
            dev?.apply {
                LogUtils.e("update:${did} cstoSuitState")
                cstoSuitState = "1"
                deviceDao.update(this)
                GlobalScope.launch(Dispatchers.Main) {
                    observers.forEach {
                        val devices = ArrayList<DeviceInfo>()
                        // this@apply is the updated DeviceInfo, so each observer gets its own
                        // one-element list.
                        devices.add(this@apply)
                        it.onUpdate(devices)
                    }
                }
            }
        }
    }

    /**
     * Writes directly through the DAO and notifies no observers.
     */
    fun updateDeviceSmartAlarmState(did: String, smartAlarm: String) {
        GlobalScope.launch(Dispatchers.IO) {
            deviceDao.updateSmartAlarm(did, smartAlarm)
        }
    }

    fun updateDeviceDevName(did: String, devName: String) {
        GlobalScope.launch(Dispatchers.IO) {
            deviceDao.updateDevName(did, devName)
        }
    }

    /**
     * The update flag only controls notification; the write happens either way.
     */
    fun insertDeviceInfo(deviceInfo: DeviceInfo, update: Boolean = true) {
        GlobalScope.launch(Dispatchers.IO) {
            val stored = deviceDao.getDeviceByDid(deviceInfo.did)
            if (stored != null) {//更新
                LogUtils.e("update >>did>>:${deviceInfo.did} dev:${deviceInfo.toJson()}")
                // Copies the stored row's id into the caller's object, so the update carries the
                // existing id rather than the one passed in.
                deviceInfo.id = stored.id
                deviceDao.update(deviceInfo)
                if (update) {
                    GlobalScope.launch(Dispatchers.Main) {
                        observers.forEach {
                            val list = ArrayList<DeviceInfo>()
                            list.add(deviceInfo)
                            it.onUpdate(list)
                        }
                    }
                }
            } else {//插入
                LogUtils.e("insert >>did>>:${deviceInfo.did} dev:${deviceInfo.toJson()}")
                deviceDao.insert(deviceInfo)
                if (update) {
                    GlobalScope.launch(Dispatchers.Main) {
                        observers.forEach {
                            val list = ArrayList<DeviceInfo>()
                            list.add(deviceInfo)
                            it.onInsert(list)
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits the batch by did. Example: for [A stored, B new], A is updated and sent to onUpdate,
     * then the list shrinks to [B], which is inserted and sent to onInsert. The caller's list is
     * changed in place.
     */
    fun insertDeviceInfo(deviceInfos: MutableList<DeviceInfo>, isObserver: Boolean = true) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val update = ArrayList<DeviceInfo>()
                deviceInfos.forEach {
                    val beans = deviceDao.getDeviceByDid(it.did)
                    if (beans != null) {
                        it.id = beans.id
                        update.add(it)
                    }
                }
                if (update.size > 0) {
                    deviceDao.update(update)
                    if (isObserver) {
                        GlobalScope.launch(Dispatchers.Main) {
                            observers.forEach { it.onUpdate(update) }
                        }
                    }
                    // Removing the updated entries leaves only dids not yet stored for the insert
                    // below.
                    deviceInfos.removeAll(update)
                }
                if (deviceInfos.size > 0) {
                    deviceDao.insert(deviceInfos)
                    if (isObserver) {
                        GlobalScope.launch(Dispatchers.Main) {
                            observers.forEach { it.onInsert(deviceInfos) }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    fun getDeviceInfo(isShare: Boolean, page: Int, size: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            val beans = deviceDao.getLoadDeviceList(isShare, page, size)
            GlobalScope.launch(Dispatchers.Main) {
                observers.forEach { observer ->
                    observer.onSelect(beans)
                }
            }
        }
    }

    /**
     * Blocks the calling thread and returns null when no row has this did.
     */
    fun getDeviceInfo(did: String): DeviceInfo? {
        return deviceDao.getDeviceByDid(did)
    }

    /**
     * The callback always gets a list: empty when the did is missing, otherwise one element.
     */
    fun getDeviceInfo(did: String, observerSelect: ObserverSelect) {
        GlobalScope.launch(Dispatchers.IO) {
            val stored = deviceDao.getDeviceByDid(did)
            GlobalScope.launch(Dispatchers.Main) {
                val devices = ArrayList<DeviceInfo>()
                stored?.apply {
                    devices.add(this)
                }
                observerSelect.onSelect(devices)
            }
        }
    }

    fun deleteDeviceInfo(did: String) {
        GlobalScope.launch(Dispatchers.IO) {
            // The row is read before deletion so observers receive the removed device. If nothing
            // was stored, the delete still runs but no callback fires.
            val stored = deviceDao.getDeviceByDid(did)
            deviceDao.deleteByDid(did)
            GlobalScope.launch(Dispatchers.Main) {
                stored?.let { dev ->
                    observers.forEach {
                        val list = ArrayList<DeviceInfo>()
                        list.add(dev)
                        it.onDelete(list)
                    }
                }
            }
        }
    }

    /**
     * finish runs on Main after all rows are gone; observers are not told.
     */
    fun deleteDeleteAll(finish: () -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            deviceDao.deleteAll()
            GlobalScope.launch(Dispatchers.Main) {
                finish()
            }
        }
    }

    fun getAllDeviceInfo(observerSelect: ObserverSelect) {
        GlobalScope.launch(Dispatchers.IO) {
            val beans = deviceDao.getAllDeviceList()
            GlobalScope.launch(Dispatchers.Main) {
                observerSelect.onSelect(beans)
            }
        }
    }

    /**
     * Duplicates are kept, so an observer added twice is notified twice; remove drops one
     * occurrence.
     */
    fun addObserver(observer: Observer) {
        observers.add(observer)
    }

    fun removeObserver(observer: Observer) {
        observers.remove(observer)
    }
}
