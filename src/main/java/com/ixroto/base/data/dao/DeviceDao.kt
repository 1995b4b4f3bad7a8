/*
 * Declares the Room queries for the device_info table. It covers whole-row inserts and updates,
 * single-column updates and deletes keyed by did, a lookup by did, and two listings ordered by
 * top_time, one of them paged and filtered on the shared flag. None of the methods is suspending,
 * so each one runs on the caller's thread and returns when its database work is done.
 */
package com.ixroto.base.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixroto.base.data.entity.DeviceInfo

/**
 * The devices of the account, one row a did (DeviceDao_Impl carries the SQL).
 */
@Dao
interface DeviceDao {
    /**
     * When a stored row collides on a key, that row is deleted and this one is written in its
     * place, so insert also acts as an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(deviceInfo: DeviceInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(deviceInfos: List<DeviceInfo>)

    /**
     * Finds the stored row by its id; an entity whose id is not in the table changes nothing.
     */
    @Update
    fun update(deviceInfo: DeviceInfo)

    @Update
    fun update(deviceInfos: List<DeviceInfo>)

    @Query("UPDATE device_info SET smart_alarm_state = :smartAlarm WHERE did = :did")
    fun updateSmartAlarm(did: String, smartAlarm: String)

    @Query("UPDATE device_info SET dev_name = :devName WHERE did = :did")
    fun updateDevName(did: String, devName: String)

    @Query("SELECT * FROM device_info WHERE did = :did LIMIT 1")
    fun getDeviceByDid(did: String): DeviceInfo?

    @Query("SELECT * FROM device_info ORDER BY top_time DESC, id ASC")
    fun getAllDeviceList(): MutableList<DeviceInfo>

    /**
     * page counts from 0.
     */
    @Query("SELECT * FROM device_info WHERE is_shared_device = :isShare ORDER BY top_time DESC, id ASC LIMIT :size OFFSET :page * :size")
    fun getLoadDeviceList(isShare: Boolean, page: Int, size: Int): MutableList<DeviceInfo>

    @Query("DELETE FROM device_info WHERE did = :did")
    fun deleteByDid(did: String)

    @Query("DELETE FROM device_info")
    fun deleteAll()
}
