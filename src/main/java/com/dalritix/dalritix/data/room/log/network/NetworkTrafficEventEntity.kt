package com.dalritix.dalritix.data.room.log.network

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * A traffic sample plus an EVENT_LOG text; its DATE follows the same millis expiry cutoff.
 */
@Entity(tableName = NetworkTrafficDatabase.NETWORK_TRAFFIC_EVENT_TABLE)
data class NetworkTrafficEventEntity(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "TRAFFIC_EVENT_ID")
        val trafficEventId: Int = 0,

        @ColumnInfo(name = "RX_BYTES")
        val rxBytes: Long,

        @ColumnInfo(name = "TX_BYTES")
        val txBytes: Long,

        @ColumnInfo(name = "DATE")
        val date: DateTime,

        @ColumnInfo(name = "EVENT_LOG")
        val eventLog: String
)
