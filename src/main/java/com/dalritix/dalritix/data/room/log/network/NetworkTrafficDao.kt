/*
 * Declares the Room queries for the two traffic log tables. Each table gets an insert that
 * replaces a row on key conflict, a read of the row with the highest id, a delete of rows dated at
 * or before a cutoff, and a delete of every row.
 */
package com.dalritix.dalritix.data.room.log.network

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NetworkTrafficDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNetworkTraffic(networkTrafficEntity: NetworkTrafficEntity)

    @Query("SELECT * FROM ${NetworkTrafficDatabase.NETWORK_TRAFFIC_TABLE} ORDER BY TRAFFIC_ID DESC LIMIT 1")
    suspend fun selectLastTraffic(): NetworkTrafficEntity

    /**
     * DATE holds epoch milliseconds through the converter, so expiredDate must be millis too; a
     * row dated exactly at the cutoff is deleted as well.
     */
    @Query("DELETE FROM ${NetworkTrafficDatabase.NETWORK_TRAFFIC_TABLE} WHERE DATE <= :expiredDate ")
    suspend fun deleteExpiredTraffic(expiredDate: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertNetworkTrafficEvent(networkTrafficEventEntity: NetworkTrafficEventEntity)

    @Query("SELECT * FROM ${NetworkTrafficDatabase.NETWORK_TRAFFIC_EVENT_TABLE} ORDER BY TRAFFIC_EVENT_ID DESC LIMIT 1")
    suspend fun selectLastEvent(): NetworkTrafficEventEntity

    @Query("DELETE FROM ${NetworkTrafficDatabase.NETWORK_TRAFFIC_EVENT_TABLE} WHERE DATE <= :expiredDate ")
    suspend fun deleteExpiredTrafficEvent(expiredDate: Long)

    @Query("DELETE FROM ${NetworkTrafficDatabase.NETWORK_TRAFFIC_TABLE}")
    suspend fun deleteNetworkTraffic()

    @Query("DELETE FROM ${NetworkTrafficDatabase.NETWORK_TRAFFIC_EVENT_TABLE}")
    suspend fun deleteNetworkTrafficEvent()
}
