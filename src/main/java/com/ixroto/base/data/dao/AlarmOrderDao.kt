/*
 * Room data access for the alarm_order_info table, covering replacing inserts, updates and
 * deletes, lookup by did, clearing the table, and a listing ordered by order_details_time
 * descending.
 */
package com.ixroto.base.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixroto.base.data.entity.AlarmOrderInfo

@Dao
interface AlarmOrderDao {
    /**
     * REPLACE removes any row whose key conflicts and writes the new one, so the insert does not
     * fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(alarmOrderInfo: AlarmOrderInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(alarmOrderInfo: List<AlarmOrderInfo>)

    @Update
    fun update(alarmOrderInfo: AlarmOrderInfo)

    @Update
    fun update(alarmOrderInfo: List<AlarmOrderInfo>)

    /**
     * Returns null when no row has this did; LIMIT 1 keeps just one row if several match.
     */
    @Query("select * from alarm_order_info where did=:did LIMIT 1")
    fun getAlarmOrderByDid(did: String): AlarmOrderInfo?

    @Query("select * from alarm_order_info order by order_details_time desc")
    fun getAllAlarmOrder(): List<AlarmOrderInfo>

    @Delete
    fun delete(alarmOrderInfo: AlarmOrderInfo)

    @Query("DELETE FROM alarm_order_info")
    fun deleteAll()
}
