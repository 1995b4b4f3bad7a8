/*
 * Room data access for the cloud_order_info table, covering replacing inserts, updates and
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
import com.ixroto.base.data.entity.CloudOrderInfo

@Dao
interface CloudOrderDao {
    /**
     * REPLACE removes any row whose key conflicts and writes the new one, so the insert does not
     * fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cloudOrderInfo: CloudOrderInfo)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cloudOrderInfo: List<CloudOrderInfo>)

    @Update
    fun update(cloudOrderInfo: CloudOrderInfo)

    @Update
    fun update(cloudOrderInfo: List<CloudOrderInfo>)

    /**
     * Returns null when no row has this did; LIMIT 1 keeps just one row if several match.
     */
    @Query("select * from cloud_order_info where did=:did LIMIT 1")
    fun getCloudOrderByDid(did: String): CloudOrderInfo?

    @Query("select * from cloud_order_info order by order_details_time desc")
    fun getAllCloudOrder(): List<CloudOrderInfo>

    @Delete
    fun delete(cloudOrderInfo: CloudOrderInfo)

    @Query("DELETE FROM cloud_order_info")
    fun deleteAll()

}
