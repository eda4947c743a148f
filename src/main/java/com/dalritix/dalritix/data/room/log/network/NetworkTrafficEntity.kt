/*
 * Room row for one traffic sample in NETWORK_TRAFFIC_TABLE: RX and TX byte counts and a timestamp.
 * Leaving trafficId at its default 0 lets Room assign a new key on insert.
 */
package com.dalritix.dalritix.data.room.log.network

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

@Entity(tableName = NetworkTrafficDatabase.NETWORK_TRAFFIC_TABLE)
data class NetworkTrafficEntity(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "TRAFFIC_ID")
        val trafficId: Int = 0,

        @ColumnInfo(name = "RX_BYTES")
        val rxBytes: Long,

        @ColumnInfo(name = "TX_BYTES")
        val txBytes: Long,

        @ColumnInfo(name = "DATE")
        val date: DateTime
)
