/*
 * Declares the queries Room generates for the team-walk database: inserts, selects and deletes for
 * participate and achieve stamps, geofence registrations and five push-topic tables. Every method
 * suspends, so Room runs it off the caller's thread and it must be called from a coroutine. Bulk
 * inserts mostly replace rows with the same primary key, while single inserts abort and throw on a
 * duplicate. Channel and membership rows share the stamp tables and are told apart by -1 in
 * channel_id or membership_id. Date arguments are epoch millis, the form the converter gives
 * DateTime columns.
 */
package com.dalritix.dalritix.data.room.teamwalk

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalritix.dalritix.data.room.teamwalk.geofence.TeamWalkRegisterEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeReminderTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChannelTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipChallengeTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipTopicEntity
import com.dalritix.dalritix.data.room.teamwalk.stamp.TeamWalkAchieveStampEntity
import com.dalritix.dalritix.data.room.teamwalk.stamp.TeamWalkParticipateEntity

@Dao
interface TeamWalkStampDao {

    /**
     * REPLACE deletes any row with the same primary key and inserts the new one, so re-sending a
     * list overwrites rather than fails.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertParticipateStamps(teamWalkParticipateEntities: List<TeamWalkParticipateEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertParticipateStamp(teamWalkParticipateStampEntity: TeamWalkParticipateEntity)

    /**
     * Returns every participate row, both channel and membership ones; an empty table gives an
     * empty list.
     */
    @Query("SELECT * FROM TABLE_PARTICIPATE_STAMP")
    suspend fun selectParticipateStamps() : List<TeamWalkParticipateEntity>

    /**
     * Inclusive bound: a row dated exactly at date is returned.
     */
    @Query("SELECT * FROM TABLE_PARTICIPATE_STAMP WHERE date >= :date")
    suspend fun selectParticipateStamps(date: Long) : List<TeamWalkParticipateEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAchieveStamps(teamWalkAchieveStampEntities: List<TeamWalkAchieveStampEntity>)

    /**
     * A duplicate primary key makes this throw SQLiteConstraintException and insert nothing,
     * unlike the list version, which overwrites.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAchieveStamp(teamWalkAchieveStampEntity: TeamWalkAchieveStampEntity)

    /**
     * Returns the earliest participate row carrying this key, with ties resolved by SQLite, or
     * null when no row has the key.
     */
    @Query("SELECT * FROM TABLE_PARTICIPATE_STAMP WHERE stamp_unique_key == :stampUniqueKey order by date limit 1")
    suspend fun selectFirstAchieveStamp(stampUniqueKey: String) : TeamWalkParticipateEntity?

    @Query("SELECT * FROM TABLE_ACHIEVE_STAMP WHERE date >= :date")
    suspend fun selectAchieveStamps(date: Long) : List<TeamWalkAchieveStampEntity>

    /**
     * Passing -1 as channelId matches every membership row for that challenge, since membership
     * rows store channel_id -1.
     */
    @Query("SELECT * FROM TABLE_ACHIEVE_STAMP WHERE channel_id == :channelId and challenge_id == :challengeId")
    suspend fun selectAchieveStamps(channelId: Int, challengeId: Int) : List<TeamWalkAchieveStampEntity>

    /**
     * Membership counterpart of the channel lookup. A membershipId of -1 would match every channel
     * row for the challenge.
     */
    @Query("SELECT * FROM TABLE_ACHIEVE_STAMP WHERE membership_id == :membershipId and challenge_id == :challengeId")
    suspend fun selectAchieveMembershipStamps(membershipId: Int, challengeId: Int) : List<TeamWalkAchieveStampEntity>

    /**
     * Geofence rows with an existing primary key are overwritten, not duplicated.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRegisterGeofences(teamWalkRegisterEntities: List<TeamWalkRegisterEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChannelTopics(teamWalkChannelTopicEntities: List<TeamWalkChannelTopicEntity>)

    /**
     * Throws on an already stored topic instead of overwriting it. The same holds for the other
     * single-topic inserts below.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertChannelTopic(teamWalkChannelTopicEntity: TeamWalkChannelTopicEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMembershipTopics(teamWalkMembershipTopicEntities: List<TeamWalkMembershipTopicEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertMembershipTopic(teamWalkMembershipTopicEntity: TeamWalkMembershipTopicEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChallengeTopics(teamWalkChallengeTopicEntities: List<TeamWalkChallengeTopicEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertChallengeTopic(teamWalkChallengeTopicEntity: TeamWalkChallengeTopicEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMembershipChallengeTopics(teamWalkChallengeTopicEntities: List<TeamWalkMembershipChallengeTopicEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertMembershipChallengeTopic(teamWalkChallengeTopicEntity: TeamWalkMembershipChallengeTopicEntity)

    /**
     * Unlike the other list inserts this one aborts. Room runs the list in one transaction, so a
     * single duplicate topic leaves none of the list inserted.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertChallengeReminderTopics(teamWalkChallengeReminderEntities: List<TeamWalkChallengeReminderTopicEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertChallengeReminderTopic(teamWalkChallengeReminderTopicEntity: TeamWalkChallengeReminderTopicEntity)

    @Query("DELETE FROM TABLE_PARTICIPATE_STAMP")
    suspend fun deleteParticipateStamps()

    @Query("DELETE FROM TABLE_ACHIEVE_STAMP")
    suspend fun deleteAchieveStamps()

    /**
     * Strict less-than keeps rows dated exactly at the cutoff. A later selectAchieveStamps with
     * the same date returns exactly the rows that survive.
     */
    @Query("DELETE FROM TABLE_ACHIEVE_STAMP WHERE date < :date")
    suspend fun deleteAchieveStamps(date: Long)

    /**
     * Clears only old channel stamps; membership rows, whose channel_id is -1, are kept whatever
     * their date.
     */
    @Query("DELETE FROM TABLE_ACHIEVE_STAMP WHERE date < :date and channel_id != -1")
    suspend fun deleteAchieveChannelStamps(date: Long)

    /**
     * Clears only old membership stamps; rows from before the version 2 migration carry
     * membership_id -1 and are kept.
     */
    @Query("DELETE FROM TABLE_ACHIEVE_STAMP WHERE date < :date and membership_id != -1")
    suspend fun deleteAchieveMembershipStamps(date: Long)

    /**
     * Clears channel participate stamps of any date and leaves membership ones.
     */
    @Query("DELETE FROM TABLE_PARTICIPATE_STAMP WHERE channel_id != -1")
    suspend fun deleteParticipateChannelStamps()
    /**
     * Clears membership participate stamps of any date and leaves channel ones.
     */
    @Query("DELETE FROM TABLE_PARTICIPATE_STAMP WHERE membership_id != -1")
    suspend fun deleteParticipateMembershipStamps()

    /**
     * Empties the geofence registrations entirely; no filter by channel or membership.
     */
    @Query("DELETE FROM TABLE_REGISTER_GEOFENCE")
    suspend fun deleteRegisterGeofences()

    /**
     * Each topic select returns the whole table, or an empty list when it holds nothing.
     */
    @Query("SELECT * FROM TABLE_TOPIC_CHANNEL")
    suspend fun selectChannelTopics(): List<TeamWalkChannelTopicEntity>

    @Query("SELECT * FROM TABLE_TOPIC_MEMBERSHIP")
    suspend fun selectMembershipTopics(): List<TeamWalkMembershipTopicEntity>

    @Query("SELECT * FROM TABLE_TOPIC_CHALLENGE")
    suspend fun selectChallengeTopics(): List<TeamWalkChallengeTopicEntity>

    @Query("SELECT * FROM TABLE_TOPIC_MEMBERSHIP_CHALLENGE")
    suspend fun selectMembershipChallengeTopics(): List<TeamWalkMembershipChallengeTopicEntity>

    @Query("SELECT * FROM TABLE_TOPIC_CHALLENGE_REMINDER")
    suspend fun selectChallengeReminderTopics(): List<TeamWalkChallengeReminderTopicEntity>

    @Query("DELETE FROM TABLE_TOPIC_CHANNEL")
    suspend fun deleteChannelTopics()

    /**
     * Removes only the row whose topic equals the argument; an unknown topic deletes nothing and
     * does not throw.
     */
    @Query("DELETE FROM TABLE_TOPIC_CHANNEL WHERE channel_topic = :channelTopic")
    suspend fun deleteChannelTopic(channelTopic: String)

    @Query("DELETE FROM TABLE_TOPIC_MEMBERSHIP")
    suspend fun deleteMembershipTopics()

    @Query("DELETE FROM TABLE_TOPIC_CHALLENGE")
    suspend fun deleteChallengeTopics()

    @Query("DELETE FROM TABLE_TOPIC_MEMBERSHIP_CHALLENGE")
    suspend fun deleteMembershipChallengeTopics()

    @Query("DELETE FROM TABLE_TOPIC_CHALLENGE_REMINDER")
    suspend fun deleteChallengeReminderTopics()

    /**
     * Removes a single membership topic; deleteMembershipTopics above empties the whole table.
     */
    @Query("DELETE FROM TABLE_TOPIC_MEMBERSHIP WHERE membership_topic = :membershipTopic")
    suspend fun deleteMembershipTopic(membershipTopic: String)

    /**
     * Removes a single challenge topic; there is no single-row delete for membership challenge
     * topics, only the full clear.
     */
    @Query("DELETE FROM TABLE_TOPIC_CHALLENGE WHERE challenge_topic = :challengeTopic")
    suspend fun deleteChallengeTopic(challengeTopic: String)

    /**
     * Removes a single reminder topic, letting insertChallengeReminderTopic add it again without
     * the abort.
     */
    @Query("DELETE FROM TABLE_TOPIC_CHALLENGE_REMINDER WHERE challenge_reminder_topic = :challengeReminderTopic")
    suspend fun deleteChallengeReminderTopic(challengeReminderTopic: String)
}
