/*
 * Room database for mind key data, holding the player tracking and healing notification entities
 * and created lazily as a volatile singleton. getDatabase builds it from the application context.
 * A schema version change with no migration drops and rebuilds the tables. deleteDatabase empties
 * stored rows through the DAOs while keeping the database file.
 */
package com.dalritix.dalritix.v2.data.db.mindkey

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationDao
import com.dalritix.dalritix.v2.data.db.mindkey.healing.notification.MindKeyHealingNotificationEntity
import com.dalritix.dalritix.v2.data.db.mindkey.tracking.MindKeyTrackingDao
import com.dalritix.dalritix.v2.data.db.mindkey.tracking.MindKeyTrackingEntity

@Database(
    entities = [MindKeyTrackingEntity::class, MindKeyHealingNotificationEntity::class],
    version = 1,
    exportSchema = false
)
@TypeConverters(MindKeyConverter::class)
abstract class MindKeyDatabase : RoomDatabase() {
    abstract fun mindKeyTrackingDao() : MindKeyTrackingDao
    abstract fun mindKeyHealingNotificationDao() : MindKeyHealingNotificationDao

    /**
     * Clears player tracking first, then healing notifications and their alarms; each call is
     * skipped while the companion instance is still null.
     */
    suspend fun deleteDatabase() {
        mindKeyDatabase?.mindKeyTrackingDao()?.deletePlayerTracking()
        mindKeyDatabase?.mindKeyHealingNotificationDao()?.deleteHealingNotification()
        mindKeyDatabase?.mindKeyHealingNotificationDao()?.deleteHealingNotificationAlarm()
    }

    companion object {
        @Volatile
        var mindKeyDatabase: MindKeyDatabase? = null
        private const val MIND_KEY_DB = "dalritix_mindkey.db"

        const val TABLE_PLAYER_TRACKING: String = "TABLE_PLAYER_TRACKING"
        const val TABLE_HEALING_NOTIFICATION: String = "TABLE_HEALING_NOTIFICATION"
        const val TABLE_HEALING_NOTIFICATION_ALARM: String = "TABLE_HEALING_NOTIFICATION_ALARM"

        /**
         * The second null check inside synchronized stops two threads that both saw null from
         * building separate instances.
         */
        fun getDatabase(): MindKeyDatabase =
            mindKeyDatabase ?: synchronized(this) {
                val instance = mindKeyDatabase ?: Room.databaseBuilder(
                    DalriTixApp.getGlobalApplicationContext(),
                    MindKeyDatabase::class.java,
                    MIND_KEY_DB
                ).fallbackToDestructiveMigration().build()
                mindKeyDatabase = instance
                instance
            }
    }
}
