/*
 * Defines the Room database for team-walk stamps, registered geofences and five push-topic tables,
 * with DateTime fields stored as epoch millis. Callers get one lazily built, process-wide instance
 * from getInstance. deleteDatabase clears tables through that same companion field, so it only
 * acts once getInstance has run. Upgrades from schema 1 or 2 go through the hand-written
 * migrations; a version change with no migration path drops and recreates every table. The
 * table-name constants match the literal names used in the migration SQL and in the DAO queries.
 */
package com.dalritix.dalritix.data.room.teamwalk

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.dalritix.dalritix.DalriTixApp
import com.dalritix.dalritix.data.room.teamwalk.geofence.TeamWalkRegisterEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeReminderTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChannelTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipChallengeTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.stamp.TeamWalkAchieveStampEntity
import com.dalritix.dalritix.data.room.teamwalk.stamp.TeamWalkParticipateEntity

/**
 * Version 3 is the target schema. Raising it without adding a matching Migration lets the
 * destructive fallback in getInstance wipe every table on upgrade.
 */
@Database(
    entities = [
        TeamWalkParticipateEntity::class,
        TeamWalkAchieveStampEntity::class,
        TeamWalkRegisterEntity::class,
        TeamWalkChannelTopicEntity::class,
        TeamWalkMembershipTopicEntity::class,
        TeamWalkChallengeTopicEntity::class,
        TeamWalkMembershipChallengeTopicEntity::class,
        TeamWalkChallengeReminderTopicEntity::class
                ],
        version = 3)
/**
 * Applies the millis/DateTime converters to every entity and DAO of this database.
 */
@TypeConverters(TeamWalkConverter::class)
abstract class TeamWalkDatabase : RoomDatabase() {

    /**
     * Single DAO through which all eight tables are read, written and cleared.
     */
    abstract fun teamWalkStampDao(): TeamWalkStampDao

    // Clears every table of the already opened instance; does nothing if none was opened
    suspend fun deleteDatabase() {
        // Each delete is its own statement with no enclosing transaction. An exception partway
        // leaves the earlier tables emptied and the later ones untouched.
        teamWalkDatabase?.teamWalkStampDao()?.deleteParticipateStamps()
        teamWalkDatabase?.teamWalkStampDao()?.deleteAchieveStamps()
        teamWalkDatabase?.teamWalkStampDao()?.deleteRegisterGeofences()
        teamWalkDatabase?.teamWalkStampDao()?.deleteChannelTopics()
        teamWalkDatabase?.teamWalkStampDao()?.deleteMembershipTopics()
        teamWalkDatabase?.teamWalkStampDao()?.deleteChallengeTopics()
        teamWalkDatabase?.teamWalkStampDao()?.deleteMembershipChallengeTopics()
        teamWalkDatabase?.teamWalkStampDao()?.deleteChallengeReminderTopics()
    }

    companion object {
        /**
         * Holds the shared instance. It stays null until getInstance runs, and deleteDatabase
         * reads it directly rather than using this.
         */
        var teamWalkDatabase: TeamWalkDatabase? = null

        /**
         * File name Room creates in the app's database directory.
         */
        private const val TEAM_WALK_DB = "dalritix_teamwalk.db"

        const val PARTICIPATE_STAMP_TABLE = "TABLE_PARTICIPATE_STAMP"
        const val ACHIEVE_STAMP_TABLE = "TABLE_ACHIEVE_STAMP"
        const val REGISTER_GEOFENCE_TABLE = "TABLE_REGISTER_GEOFENCE"
        const val TOPIC_MEMBERSHIP_CHALLENGE_TABLE = "TABLE_TOPIC_MEMBERSHIP_CHALLENGE"
        const val TOPIC_CHALLENGE_TABLE = "TABLE_TOPIC_CHALLENGE"
        const val TOPIC_MEMBERSHIP_TABLE = "TABLE_TOPIC_MEMBERSHIP"
        const val TOPIC_CHANNEL_TABLE = "TABLE_TOPIC_CHANNEL"
        const val TOPIC_CHALLENGE_REMINDER_TABLE = "TABLE_TOPIC_CHALLENGE_REMINDER"

        /**
         * Synchronized on the companion, so two threads calling at the same time cannot each build
         * a database. After the first successful call the result is non-null.
         */
        @Synchronized
        fun getInstance(): TeamWalkDatabase? {
            if (teamWalkDatabase == null) {
                teamWalkDatabase = Room.databaseBuilder(
                    DalriTixApp.getGlobalApplicationContext(),
                    TeamWalkDatabase::class.java,
                    TEAM_WALK_DB
                ).addMigrations(MIGRATION_1_2, MIGRATION_2_3).fallbackToDestructiveMigration().build()
            }
            return teamWalkDatabase
        }

        /**
         * Adds membership_id with default -1 to the two stamp tables and the geofence table. Every
         * pre-existing row therefore reads as a channel row and is skipped by the DAO's
         * membership_id != -1 deletes. It also creates the two membership topic tables.
         */
        private val MIGRATION_1_2: Migration = object: Migration(1,2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE TABLE_PARTICIPATE_STAMP ADD COLUMN membership_id INTEGER NOT NULL DEFAULT -1")
                database.execSQL("ALTER TABLE TABLE_ACHIEVE_STAMP ADD COLUMN membership_id INTEGER NOT NULL DEFAULT -1")
                database.execSQL("ALTER TABLE TABLE_REGISTER_GEOFENCE ADD COLUMN membership_id INTEGER NOT NULL DEFAULT -1")

                database.execSQL("CREATE TABLE IF NOT EXISTS `TABLE_TOPIC_MEMBERSHIP` (`membership_topic` TEXT NOT NULL, PRIMARY KEY(`membership_topic`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `TABLE_TOPIC_MEMBERSHIP_CHALLENGE` (`membership_challenge_topic` TEXT NOT NULL, PRIMARY KEY(`membership_challenge_topic`))")

                // Replaces the old two-column index with one that includes membership_id. Its name
                // and columns must match what the entity declares, or Room's schema check fails
                // when the database opens.
                database.execSQL("DROP INDEX IF EXISTS index_TABLE_ACHIEVE_STAMP_channel_id_challenge_id")
                database.execSQL("CREATE INDEX index_TABLE_ACHIEVE_STAMP_channel_id_membership_id_challenge_id ON TABLE_ACHIEVE_STAMP(channel_id, membership_id, challenge_id)")
            }
        }

        /**
         * Only adds the challenge reminder topic table; no existing table changes shape.
         */
        private val MIGRATION_2_3: Migration = object: Migration(2,3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `TABLE_TOPIC_CHALLENGE_REMINDER` (`challenge_reminder_topic` TEXT NOT NULL, PRIMARY KEY(`challenge_reminder_topic`))")
            }
        }

        /**
         * A channel stamp ignores membershipId, so (5, 7, 12, 3) gives "5_12_3", while a
         * membership stamp with channelId -1 gives "m_7_12_3". The m_ prefix keeps the two kinds
         * from colliding when their numbers are equal.
         */
        fun encodeStampUniqueKey(channelId: Int, membershipId: Int, challengeId: Int, stampId: Int): String {
            return if(channelId != -1) "${channelId}_${challengeId}_${stampId}" else "m_${membershipId}_${challengeId}_${stampId}"
        }
    }


}
