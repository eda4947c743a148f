/*
 * Defines the Room database holding the traffic and traffic-event tables, and keeps one lazily
 * built instance in the companion. getInstance builds it from the application context on the first
 * call. deleteDatabase empties both tables in one transaction on that shared instance.
 */
package com.dalritix.dalritix.data.room.log.network

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.withTransaction
import com.dalritix.dalritix.DalriTixApp

@Database(entities = [NetworkTrafficEntity::class, NetworkTrafficEventEntity::class], version = 1, exportSchema = false)
@TypeConverters(NetworkTrafficConverter::class)
abstract class NetworkTrafficDatabase : RoomDatabase() {
    companion object {
        private const val NETWORK_TRAFFIC_DB = "dalritix_network_traffic.db"
        const val NETWORK_TRAFFIC_TABLE = "NETWORK_TRAFFIC_TABLE"
        const val NETWORK_TRAFFIC_EVENT_TABLE = "NETWORK_TRAFFIC_EVENT_TABLE"

        /**
         * Null until the first getInstance call.
         */
        var networkTrafficDatabase: NetworkTrafficDatabase? = null

        @Synchronized
        fun getInstance(): NetworkTrafficDatabase? {
            if (networkTrafficDatabase == null) {
                // With destructive fallback, a version change that has no migration drops and
                // recreates the tables, losing logged rows.
                networkTrafficDatabase = Room.databaseBuilder(DalriTixApp.getGlobalApplicationContext(),
                        NetworkTrafficDatabase::class.java,
                        NETWORK_TRAFFIC_DB)
                        .fallbackToDestructiveMigration()
                        .build()
            }
            return networkTrafficDatabase
        }
    }

    abstract fun networkTrafficDao(): NetworkTrafficDao

    /**
     * Acts on the companion instance, not this, so nothing is deleted before getInstance has run;
     * both deletes commit or roll back together.
     */
    suspend fun deleteDatabase() {
        networkTrafficDatabase?.withTransaction {
            networkTrafficDatabase?.networkTrafficDao()?.deleteNetworkTraffic()
            networkTrafficDatabase?.networkTrafficDao()?.deleteNetworkTrafficEvent()
        } ?: return
    }
}
