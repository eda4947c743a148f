/*
 * Stores stamp records and notification-topic strings in SQLite through Room, and reads them back
 * as entity objects. Every operation is a Kotlin suspend function that passes a lambda to
 * DBUtil.performSuspending with the shared database: writes run on a writable connection inside a
 * transaction, and reads run on a read-only connection without one. Inserts use adapters built
 * once in the constructor, each pairing an INSERT OR REPLACE statement with a bind routine; reads
 * prepare SQL, resolve columns by name, step through the rows and rebuild entities. Date fields
 * cross the boundary as longs through one shared converter, so any date a caller passes must be in
 * the unit that converter writes. A participation row counts as pending only while no achievement
 * row shares its stamp_unique_key, and the join queries test exactly that.
 */
package com.dalritix.dalritix.data.room.teamwalk;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import com.dalritix.dalritix.data.room.teamwalk.geofence.TeamWalkRegisterEntity;
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeReminderTopicEntity;
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeTopicEntity;
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChannelTopicEntity;
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipChallengeTopicEntity;
import com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipTopicEntity;
import com.dalritix.dalritix.data.room.teamwalk.stamp.TeamWalkAchieveStampEntity;
import com.dalritix.dalritix.data.room.teamwalk.stamp.TeamWalkParticipateEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

/**
 * Room-backed implementation of TeamWalkStampDao. Its only state is the database handle, one
 * converter and eight insert adapters; all are final, set at construction and never reassigned, so
 * every method reads the same instances.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TeamWalkStampDao_Impl implements TeamWalkStampDao {
  // Database that every operation runs against. DBUtil.performSuspending uses it to pick a
  // connection and, for writes, to wrap the lambda in a transaction.
  private final RoomDatabase __db;

  // Converts between DateTime and the long stored in the start_date and end_date columns. The same
  // instance serves the bind routines and every read mapping, so values go in and come out through
  // one conversion pair.
  private final TeamWalkConverter __teamWalkConverter = new TeamWalkConverter();

  // Writes TABLE_PARTICIPATE_STAMP rows, for both the single insert and the list insert of
  // participation stamps.
  private final EntityInsertAdapter<TeamWalkParticipateEntity> __insertAdapterOfTeamWalkParticipateEntity;

  // Writes TABLE_ACHIEVE_STAMP rows, a six-column record that is narrower than the participation
  // row.
  private final EntityInsertAdapter<TeamWalkAchieveStampEntity> __insertAdapterOfTeamWalkAchieveStampEntity;

  // Writes TABLE_REGISTER_GEOFENCE rows. This class writes and clears that table but has no query
  // that reads it.
  private final EntityInsertAdapter<TeamWalkRegisterEntity> __insertAdapterOfTeamWalkRegisterEntity;

  // This adapter and the next four each write one text column into their own topic table, binding
  // SQL NULL when the entity's getter returns null.
  private final EntityInsertAdapter<TeamWalkChannelTopicEntity> __insertAdapterOfTeamWalkChannelTopicEntity;

  private final EntityInsertAdapter<TeamWalkMembershipTopicEntity> __insertAdapterOfTeamWalkMembershipTopicEntity;

  private final EntityInsertAdapter<TeamWalkChallengeTopicEntity> __insertAdapterOfTeamWalkChallengeTopicEntity;

  private final EntityInsertAdapter<TeamWalkMembershipChallengeTopicEntity> __insertAdapterOfTeamWalkMembershipChallengeTopicEntity;

  private final EntityInsertAdapter<TeamWalkChallengeReminderTopicEntity> __insertAdapterOfTeamWalkChallengeReminderTopicEntity;

  // Builds every insert adapter up front, so each insert call only binds values and runs a
  // statement. The adapters' bind routines read __teamWalkConverter, which its field initializer
  // has already set before this constructor body runs.
  public TeamWalkStampDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Participation adapter: its twelve placeholders are bound in column-list order, positions 1
    // to 12.
    this.__insertAdapterOfTeamWalkParticipateEntity = new EntityInsertAdapter<TeamWalkParticipateEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing row on a unique or primary-key
        // constraint deletes the old row and takes its place instead of failing, so inserting a
        // clashing row again overwrites it.
        return "INSERT OR REPLACE INTO `TABLE_PARTICIPATE_STAMP` (`stamp_unique_key`,`channel_id`,`membership_id`,`challenge_id`,`stamp_id`,`challenge_title`,`stamp_title`,`start_date`,`end_date`,`latitude`,`longitude`,`radius`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions are 1-based, as in SQLite. Each nullable text field is checked first so that a
      // null reaches the table as SQL NULL through bindNull.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TeamWalkParticipateEntity entity) {
        if (entity.getStampUniqueKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getStampUniqueKey());
        }
        // The int ids are widened to long for bindLong, so their values reach the column
        // unchanged.
        statement.bindLong(2, entity.getChannelId());
        statement.bindLong(3, entity.getMembershipId());
        statement.bindLong(4, entity.getChallengeId());
        statement.bindLong(5, entity.getStampId());
        if (entity.getChallengeTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getChallengeTitle());
        }
        if (entity.getStampTitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getStampTitle());
        }
        // Both dates pass through the converter to a long. The stored end_date is the value that
        // selectParticipateStamps(long) later compares with its date argument.
        statement.bindLong(8, __teamWalkConverter.dateTimeToMillis(entity.getStartDate()));
        statement.bindLong(9, __teamWalkConverter.dateTimeToMillis(entity.getEndDate()));
        // Latitude and longitude are bound as doubles. The int radius at position 12 is widened to
        // long like the ids.
        statement.bindDouble(10, entity.getLatitude());
        statement.bindDouble(11, entity.getLongitude());
        statement.bindLong(12, entity.getRadius());
      }
    };
    // Achievement adapter: it binds only the key, the four ids and end_date, in column order
    // across six placeholders.
    this.__insertAdapterOfTeamWalkAchieveStampEntity = new EntityInsertAdapter<TeamWalkAchieveStampEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Uses the same replace-on-conflict rule as the participation insert. Achievement rows
        // carry no titles, coordinates or start date.
        return "INSERT OR REPLACE INTO `TABLE_ACHIEVE_STAMP` (`stamp_unique_key`,`channel_id`,`membership_id`,`challenge_id`,`stamp_id`,`end_date`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TeamWalkAchieveStampEntity entity) {
        if (entity.getStampUniqueKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getStampUniqueKey());
        }
        statement.bindLong(2, entity.getChannelId());
        statement.bindLong(3, entity.getMembershipId());
        statement.bindLong(4, entity.getChallengeId());
        statement.bindLong(5, entity.getStampId());
        // This end_date is what deleteAchieveStamps(long) and its channel and membership variants
        // test against their cutoff with a strict less-than.
        statement.bindLong(6, __teamWalkConverter.dateTimeToMillis(entity.getEndDate()));
      }
    };
    // Geofence-registration adapter: the same fields as the participation adapter minus
    // start_date.
    this.__insertAdapterOfTeamWalkRegisterEntity = new EntityInsertAdapter<TeamWalkRegisterEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TABLE_REGISTER_GEOFENCE` (`stamp_unique_key`,`channel_id`,`membership_id`,`challenge_id`,`stamp_id`,`challenge_title`,`stamp_title`,`end_date`,`latitude`,`longitude`,`radius`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TeamWalkRegisterEntity entity) {
        if (entity.getStampUniqueKey() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getStampUniqueKey());
        }
        statement.bindLong(2, entity.getChannelId());
        statement.bindLong(3, entity.getMembershipId());
        statement.bindLong(4, entity.getChallengeId());
        statement.bindLong(5, entity.getStampId());
        if (entity.getChallengeTitle() == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.getChallengeTitle());
        }
        if (entity.getStampTitle() == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.getStampTitle());
        }
        // Because start_date is absent, end_date sits at position 8 here and the coordinates and
        // radius at 9 to 11, one lower than in the participation bind. Copying lines between the
        // two routines without renumbering would put values in the wrong columns.
        statement.bindLong(8, __teamWalkConverter.dateTimeToMillis(entity.getEndDate()));
        statement.bindDouble(9, entity.getLatitude());
        statement.bindDouble(10, entity.getLongitude());
        statement.bindLong(11, entity.getRadius());
      }
    };
    // Channel-topic adapter: the row has a single column, so the topic string is the whole record.
    this.__insertAdapterOfTeamWalkChannelTopicEntity = new EntityInsertAdapter<TeamWalkChannelTopicEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Follows the same OR REPLACE pattern. The other topic adapters differ only in table,
        // column and getter.
        return "INSERT OR REPLACE INTO `TABLE_TOPIC_CHANNEL` (`channel_topic`) VALUES (?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TeamWalkChannelTopicEntity entity) {
        if (entity.getChannelTopic() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getChannelTopic());
        }
      }
    };
    this.__insertAdapterOfTeamWalkMembershipTopicEntity = new EntityInsertAdapter<TeamWalkMembershipTopicEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TABLE_TOPIC_MEMBERSHIP` (`membership_topic`) VALUES (?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TeamWalkMembershipTopicEntity entity) {
        if (entity.getMembershipTopic() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getMembershipTopic());
        }
      }
    };
    this.__insertAdapterOfTeamWalkChallengeTopicEntity = new EntityInsertAdapter<TeamWalkChallengeTopicEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TABLE_TOPIC_CHALLENGE` (`challenge_topic`) VALUES (?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TeamWalkChallengeTopicEntity entity) {
        if (entity.getChallengeTopic() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getChallengeTopic());
        }
      }
    };
    // Membership-challenge adapter, writing into the membership_challenge_topic column.
    this.__insertAdapterOfTeamWalkMembershipChallengeTopicEntity = new EntityInsertAdapter<TeamWalkMembershipChallengeTopicEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TABLE_TOPIC_MEMBERSHIP_CHALLENGE` (`membership_challenge_topic`) VALUES (?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TeamWalkMembershipChallengeTopicEntity entity) {
        // The value comes from the entity's getChallengeTopic getter, while the column is
        // membership_challenge_topic. selectMembershipChallengeTopics reads that same column back
        // through the entity constructor.
        if (entity.getChallengeTopic() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getChallengeTopic());
        }
      }
    };
    // Challenge-reminder adapter, writing the challenge_reminder_topic column.
    this.__insertAdapterOfTeamWalkChallengeReminderTopicEntity = new EntityInsertAdapter<TeamWalkChallengeReminderTopicEntity>() {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `TABLE_TOPIC_CHALLENGE_REMINDER` (`challenge_reminder_topic`) VALUES (?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final TeamWalkChallengeReminderTopicEntity entity) {
        if (entity.getChallengeReminderTopic() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getChallengeReminderTopic());
        }
      }
    };
  }

  // Inserts or replaces one participation row. Like every method here, it returns an Object that
  // is either Unit or the coroutine suspension marker, following Kotlin's continuation-passing
  // convention.
  @Override
  public Object insertParticipateStamp(
      final TeamWalkParticipateEntity teamWalkParticipateStampEntity,
      final Continuation<? super Unit> $completion) {
    // A null argument throws NullPointerException at once, before any connection is taken or
    // transaction opened.
    if (teamWalkParticipateStampEntity == null) throw new NullPointerException();
    // The arguments false, true request a writable connection and a transaction. The transaction
    // commits when the lambda returns and rolls back if it throws.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // Runs the adapter's statement for this one entity on the connection handed to the lambda.
      __insertAdapterOfTeamWalkParticipateEntity.insert(_connection, teamWalkParticipateStampEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Inserts or replaces a list of participation rows in one transaction, so an exception partway
  // through leaves none of this call's rows written. An empty list writes nothing.
  @Override
  public Object insertParticipateStamps(
      final List<TeamWalkParticipateEntity> teamWalkParticipateEntities,
      final Continuation<? super Unit> $completion) {
    // Only the list reference is checked for null here; the elements go to the adapter as they
    // are.
    if (teamWalkParticipateEntities == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      // The adapter binds and runs its statement for each element in list order. When two elements
      // clash on a unique key, OR REPLACE means the later one is the row that stays.
      __insertAdapterOfTeamWalkParticipateEntity.insert(_connection, teamWalkParticipateEntities);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Inserts or replaces one achievement row. Once it shares a stamp_unique_key with a
  // participation row, that participation row drops out of the pending-participation queries
  // below.
  @Override
  public Object insertAchieveStamp(final TeamWalkAchieveStampEntity teamWalkAchieveStampEntity,
      final Continuation<? super Unit> $completion) {
    if (teamWalkAchieveStampEntity == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTeamWalkAchieveStampEntity.insert(_connection, teamWalkAchieveStampEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Batch form of insertAchieveStamp, committed as one transaction.
  @Override
  public Object insertAchieveStamps(
      final List<TeamWalkAchieveStampEntity> teamWalkAchieveStampEntities,
      final Continuation<? super Unit> $completion) {
    if (teamWalkAchieveStampEntities == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTeamWalkAchieveStampEntity.insert(_connection, teamWalkAchieveStampEntities);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Writes geofence-registration rows in one transaction. This class has no single-entity variant,
  // so a single row has to be passed inside a list.
  @Override
  public Object insertRegisterGeofences(
      final List<TeamWalkRegisterEntity> teamWalkRegisterEntities,
      final Continuation<? super Unit> $completion) {
    if (teamWalkRegisterEntities == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTeamWalkRegisterEntity.insert(_connection, teamWalkRegisterEntities);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Stores one channel topic string; deleteChannelTopic removes it again by exact string match.
  @Override
  public Object insertChannelTopic(final TeamWalkChannelTopicEntity teamWalkChannelTopicEntity,
      final Continuation<? super Unit> $completion) {
    if (teamWalkChannelTopicEntity == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTeamWalkChannelTopicEntity.insert(_connection, teamWalkChannelTopicEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Batch form of insertChannelTopic: the whole list commits or rolls back together.
  @Override
  public Object insertChannelTopics(
      final List<TeamWalkChannelTopicEntity> teamWalkChannelTopicEntities,
      final Continuation<? super Unit> $completion) {
    if (teamWalkChannelTopicEntities == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTeamWalkChannelTopicEntity.insert(_connection, teamWalkChannelTopicEntities);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Stores one membership topic; deleteMembershipTopic removes it by exact match.
  @Override
  public Object insertMembershipTopic(
      final TeamWalkMembershipTopicEntity teamWalkMembershipTopicEntity,
      final Continuation<? super Unit> $completion) {
    if (teamWalkMembershipTopicEntity == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTeamWalkMembershipTopicEntity.insert(_connection, teamWalkMembershipTopicEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Batch form of insertMembershipTopic, run in one transaction.
  @Override
  public Object insertMembershipTopics(
      final List<TeamWalkMembershipTopicEntity> teamWalkMembershipTopicEntities,
      final Continuation<? super Unit> $completion) {
    if (teamWalkMembershipTopicEntities == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTeamWalkMembershipTopicEntity.insert(_connection, teamWalkMembershipTopicEntities);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Stores one challenge topic; deleteChallengeTopic removes it by exact match.
  @Override
  public Object insertChallengeTopic(
      final TeamWalkChallengeTopicEntity teamWalkChallengeTopicEntity,
      final Continuation<? super Unit> $completion) {
    if (teamWalkChallengeTopicEntity == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTeamWalkChallengeTopicEntity.insert(_connection, teamWalkChallengeTopicEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Batch form of insertChallengeTopic, run in one transaction.
  @Override
  public Object insertChallengeTopics(
      final List<TeamWalkChallengeTopicEntity> teamWalkChallengeTopicEntities,
      final Continuation<? super Unit> $completion) {
    if (teamWalkChallengeTopicEntities == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTeamWalkChallengeTopicEntity.insert(_connection, teamWalkChallengeTopicEntities);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Stores one membership-challenge topic. This table has no single-row delete in this class;
  // deleteMembershipChallengeTopics clears it whole.
  @Override
  public Object insertMembershipChallengeTopic(
      final TeamWalkMembershipChallengeTopicEntity teamWalkChallengeTopicEntity,
      final Continuation<? super Unit> $completion) {
    if (teamWalkChallengeTopicEntity == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTeamWalkMembershipChallengeTopicEntity.insert(_connection, teamWalkChallengeTopicEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Batch form of insertMembershipChallengeTopic, run in one transaction.
  @Override
  public Object insertMembershipChallengeTopics(
      final List<TeamWalkMembershipChallengeTopicEntity> teamWalkChallengeTopicEntities,
      final Continuation<? super Unit> $completion) {
    if (teamWalkChallengeTopicEntities == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTeamWalkMembershipChallengeTopicEntity.insert(_connection, teamWalkChallengeTopicEntities);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Stores one challenge-reminder topic; deleteChallengeReminderTopic removes it by exact match.
  @Override
  public Object insertChallengeReminderTopic(
      final TeamWalkChallengeReminderTopicEntity teamWalkChallengeReminderTopicEntity,
      final Continuation<? super Unit> $completion) {
    if (teamWalkChallengeReminderTopicEntity == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTeamWalkChallengeReminderTopicEntity.insert(_connection, teamWalkChallengeReminderTopicEntity);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Batch form of insertChallengeReminderTopic, run in one transaction.
  @Override
  public Object insertChallengeReminderTopics(
      final List<TeamWalkChallengeReminderTopicEntity> teamWalkChallengeReminderEntities,
      final Continuation<? super Unit> $completion) {
    if (teamWalkChallengeReminderEntities == null) throw new NullPointerException();
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      __insertAdapterOfTeamWalkChallengeReminderTopicEntity.insert(_connection, teamWalkChallengeReminderEntities);
      return Unit.INSTANCE;
    }, $completion);
  }

  // Returns every participation row that has no achievement row with the same stamp_unique_key.
  // The query sets no order. An empty or fully achieved table gives an empty list, never null.
  @Override
  public Object selectParticipateStamps(
      final Continuation<? super List<TeamWalkParticipateEntity>> $completion) {
    // The LEFT JOIN keeps every A row and fills B's columns with NULL where nothing matches, so
    // B.stamp_unique_key IS NULL keeps exactly the unmatched rows. An A row whose own key is NULL
    // is always kept, because equality with NULL never holds. Example: if A holds k1 and k2 and B
    // holds k1, only k2 comes back.
    final String _sql = "SELECT *,  A.stamp_unique_key, A.channel_id, A.membership_id, A.challenge_id, A.stamp_id, A.end_date FROM\n"
            + "            TABLE_PARTICIPATE_STAMP AS A\n"
            + "            LEFT JOIN\n"
            + "            TABLE_ACHIEVE_STAMP AS B\n"
            + "            ON A.stamp_unique_key = B.stamp_unique_key\n"
            + "            WHERE B.stamp_unique_key IS NULL";
    // The arguments true, false request a read-only connection and no transaction. The statement
    // is prepared, read and closed entirely within this lambda.
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before any row is stepped. The lookup
        // throws if a name is missing from the result, which fails the whole call.
        final int _columnIndexOfStampUniqueKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_unique_key");
        final int _columnIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_id");
        final int _columnIndexOfMembershipId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "membership_id");
        final int _columnIndexOfChallengeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "challenge_id");
        final int _columnIndexOfStampId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_id");
        final int _columnIndexOfChallengeTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "challenge_title");
        final int _columnIndexOfStampTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_title");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "radius");
        final List<TeamWalkParticipateEntity> _result = new ArrayList<TeamWalkParticipateEntity>();
        // Each step() moves to the next row and returns false after the last row, which ends the
        // loop.
        while (_stmt.step()) {
          final String _tmpStampUniqueKey;
          // A NULL key stays null in the entity instead of being read as text.
          if (_stmt.isNull(_columnIndexOfStampUniqueKey)) {
            _tmpStampUniqueKey = null;
          } else {
            _tmpStampUniqueKey = _stmt.getText(_columnIndexOfStampUniqueKey);
          }
          final int _tmpChannelId;
          // Ids are read as long and cast to int. A stored value outside int range keeps only its
          // low 32 bits, so 4294967297 would read back as 1.
          _tmpChannelId = (int) (_stmt.getLong(_columnIndexOfChannelId));
          final int _tmpMembershipId;
          _tmpMembershipId = (int) (_stmt.getLong(_columnIndexOfMembershipId));
          final int _tmpChallengeId;
          _tmpChallengeId = (int) (_stmt.getLong(_columnIndexOfChallengeId));
          final int _tmpStampId;
          _tmpStampId = (int) (_stmt.getLong(_columnIndexOfStampId));
          final String _tmpChallengeTitle;
          if (_stmt.isNull(_columnIndexOfChallengeTitle)) {
            _tmpChallengeTitle = null;
          } else {
            _tmpChallengeTitle = _stmt.getText(_columnIndexOfChallengeTitle);
          }
          final String _tmpStampTitle;
          if (_stmt.isNull(_columnIndexOfStampTitle)) {
            _tmpStampTitle = null;
          } else {
            _tmpStampTitle = _stmt.getText(_columnIndexOfStampTitle);
          }
          final DateTime _tmpStartDate;
          // start_date is read as a long and turned back into a DateTime by the same converter
          // that wrote it; end_date below goes the same way.
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfStartDate);
          _tmpStartDate = __teamWalkConverter.millisToDateTime(_tmp);
          final DateTime _tmpEndDate;
          final long _tmp_1;
          _tmp_1 = _stmt.getLong(_columnIndexOfEndDate);
          _tmpEndDate = __teamWalkConverter.millisToDateTime(_tmp_1);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final int _tmpRadius;
          _tmpRadius = (int) (_stmt.getLong(_columnIndexOfRadius));
          // The arguments must follow the entity constructor's parameter order. Swapping two ids
          // or the two titles would still compile, because their types match, but would mix the
          // fields up.
          _result.add(new TeamWalkParticipateEntity(_tmpStampUniqueKey,_tmpChannelId,_tmpMembershipId,_tmpChallengeId,_tmpStampId,_tmpChallengeTitle,_tmpStampTitle,_tmpStartDate,_tmpEndDate,_tmpLatitude,_tmpLongitude,_tmpRadius));
        }
        return _result;
      } finally {
        // The finally block closes the statement even when a column lookup or a conversion throws.
        _stmt.close();
      }
    }, $completion);
  }

  // Runs the same pending-participation query, further limited to rows whose end_date is strictly
  // greater than date.
  @Override
  public Object selectParticipateStamps(final long date,
      final Continuation<? super List<TeamWalkParticipateEntity>> $completion) {
    // The bound date is compared with the stored long, so the caller must pass it in the unit the
    // converter writes. Example: a row with end_date 500 is returned for date 499 but not for date
    // 500.
    final String _sql = "SELECT *,  A.stamp_unique_key, A.channel_id, A.membership_id, A.challenge_id, A.stamp_id, A.end_date FROM\n"
            + "            TABLE_PARTICIPATE_STAMP AS A\n"
            + "            LEFT JOIN\n"
            + "            TABLE_ACHIEVE_STAMP AS B\n"
            + "            ON A.stamp_unique_key = B.stamp_unique_key\n"
            + "            WHERE B.stamp_unique_key IS NULL\n"
            + "            AND A.end_date > ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // date fills the only placeholder, at position 1.
        _stmt.bindLong(_argIndex, date);
        final int _columnIndexOfStampUniqueKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_unique_key");
        final int _columnIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_id");
        final int _columnIndexOfMembershipId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "membership_id");
        final int _columnIndexOfChallengeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "challenge_id");
        final int _columnIndexOfStampId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_id");
        final int _columnIndexOfChallengeTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "challenge_title");
        final int _columnIndexOfStampTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_title");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "radius");
        final List<TeamWalkParticipateEntity> _result = new ArrayList<TeamWalkParticipateEntity>();
        while (_stmt.step()) {
          final String _tmpStampUniqueKey;
          if (_stmt.isNull(_columnIndexOfStampUniqueKey)) {
            _tmpStampUniqueKey = null;
          } else {
            _tmpStampUniqueKey = _stmt.getText(_columnIndexOfStampUniqueKey);
          }
          final int _tmpChannelId;
          _tmpChannelId = (int) (_stmt.getLong(_columnIndexOfChannelId));
          final int _tmpMembershipId;
          _tmpMembershipId = (int) (_stmt.getLong(_columnIndexOfMembershipId));
          final int _tmpChallengeId;
          _tmpChallengeId = (int) (_stmt.getLong(_columnIndexOfChallengeId));
          final int _tmpStampId;
          _tmpStampId = (int) (_stmt.getLong(_columnIndexOfStampId));
          final String _tmpChallengeTitle;
          if (_stmt.isNull(_columnIndexOfChallengeTitle)) {
            _tmpChallengeTitle = null;
          } else {
            _tmpChallengeTitle = _stmt.getText(_columnIndexOfChallengeTitle);
          }
          final String _tmpStampTitle;
          if (_stmt.isNull(_columnIndexOfStampTitle)) {
            _tmpStampTitle = null;
          } else {
            _tmpStampTitle = _stmt.getText(_columnIndexOfStampTitle);
          }
          final DateTime _tmpStartDate;
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfStartDate);
          _tmpStartDate = __teamWalkConverter.millisToDateTime(_tmp);
          final DateTime _tmpEndDate;
          final long _tmp_1;
          _tmp_1 = _stmt.getLong(_columnIndexOfEndDate);
          _tmpEndDate = __teamWalkConverter.millisToDateTime(_tmp_1);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final int _tmpRadius;
          _tmpRadius = (int) (_stmt.getLong(_columnIndexOfRadius));
          _result.add(new TeamWalkParticipateEntity(_tmpStampUniqueKey,_tmpChannelId,_tmpMembershipId,_tmpChallengeId,_tmpStampId,_tmpChallengeTitle,_tmpStampTitle,_tmpStartDate,_tmpEndDate,_tmpLatitude,_tmpLongitude,_tmpRadius));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns achievement rows that match both channelId and challengeId exactly. An empty list
  // means no achievement for that pair.
  @Override
  public Object selectAchieveStamps(final int channelId, final int challengeId,
      final Continuation<? super List<TeamWalkAchieveStampEntity>> $completion) {
    // Both conditions must hold. No null case arises, because both arguments are primitive ints.
    final String _sql = "SELECT * FROM TABLE_ACHIEVE_STAMP WHERE channel_id = ? AND challenge_id = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // channelId fills placeholder 1 and challengeId fills placeholder 2, matching their order
        // in the WHERE clause.
        _stmt.bindLong(_argIndex, channelId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, challengeId);
        final int _columnIndexOfStampUniqueKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_unique_key");
        final int _columnIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_id");
        final int _columnIndexOfMembershipId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "membership_id");
        final int _columnIndexOfChallengeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "challenge_id");
        final int _columnIndexOfStampId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_id");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        // The achievement table is read alone, with no join, so every row found is returned with
        // its six columns.
        final List<TeamWalkAchieveStampEntity> _result = new ArrayList<TeamWalkAchieveStampEntity>();
        while (_stmt.step()) {
          final String _tmpStampUniqueKey;
          if (_stmt.isNull(_columnIndexOfStampUniqueKey)) {
            _tmpStampUniqueKey = null;
          } else {
            _tmpStampUniqueKey = _stmt.getText(_columnIndexOfStampUniqueKey);
          }
          final int _tmpChannelId;
          _tmpChannelId = (int) (_stmt.getLong(_columnIndexOfChannelId));
          final int _tmpMembershipId;
          _tmpMembershipId = (int) (_stmt.getLong(_columnIndexOfMembershipId));
          final int _tmpChallengeId;
          _tmpChallengeId = (int) (_stmt.getLong(_columnIndexOfChallengeId));
          final int _tmpStampId;
          _tmpStampId = (int) (_stmt.getLong(_columnIndexOfStampId));
          final DateTime _tmpEndDate;
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfEndDate);
          _tmpEndDate = __teamWalkConverter.millisToDateTime(_tmp);
          // Arguments follow the TeamWalkAchieveStampEntity constructor order: key, the channel,
          // membership, challenge and stamp ids, then end_date.
          _result.add(new TeamWalkAchieveStampEntity(_tmpStampUniqueKey,_tmpChannelId,_tmpMembershipId,_tmpChallengeId,_tmpStampId,_tmpEndDate));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns achievement rows whose end_date is strictly later than date, whatever their channel or
  // membership.
  @Override
  public Object selectAchieveStamps(final long date,
      final Continuation<? super List<TeamWalkAchieveStampEntity>> $completion) {
    // Example with date 100: a row at 101 is returned here; a row at 99 is not returned, and
    // deleteAchieveStamps(100) would remove it; a row at exactly 100 is neither returned here nor
    // removed there.
    final String _sql = "SELECT * FROM TABLE_ACHIEVE_STAMP WHERE end_date > ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, date);
        final int _columnIndexOfStampUniqueKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_unique_key");
        final int _columnIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_id");
        final int _columnIndexOfMembershipId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "membership_id");
        final int _columnIndexOfChallengeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "challenge_id");
        final int _columnIndexOfStampId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_id");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final List<TeamWalkAchieveStampEntity> _result = new ArrayList<TeamWalkAchieveStampEntity>();
        while (_stmt.step()) {
          final String _tmpStampUniqueKey;
          if (_stmt.isNull(_columnIndexOfStampUniqueKey)) {
            _tmpStampUniqueKey = null;
          } else {
            _tmpStampUniqueKey = _stmt.getText(_columnIndexOfStampUniqueKey);
          }
          final int _tmpChannelId;
          _tmpChannelId = (int) (_stmt.getLong(_columnIndexOfChannelId));
          final int _tmpMembershipId;
          _tmpMembershipId = (int) (_stmt.getLong(_columnIndexOfMembershipId));
          final int _tmpChallengeId;
          _tmpChallengeId = (int) (_stmt.getLong(_columnIndexOfChallengeId));
          final int _tmpStampId;
          _tmpStampId = (int) (_stmt.getLong(_columnIndexOfStampId));
          final DateTime _tmpEndDate;
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfEndDate);
          _tmpEndDate = __teamWalkConverter.millisToDateTime(_tmp);
          _result.add(new TeamWalkAchieveStampEntity(_tmpStampUniqueKey,_tmpChannelId,_tmpMembershipId,_tmpChallengeId,_tmpStampId,_tmpEndDate));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Works like the channel-and-challenge lookup, but filters on membership_id instead of
  // channel_id.
  @Override
  public Object selectAchieveMembershipStamps(final int membershipId, final int challengeId,
      final Continuation<? super List<TeamWalkAchieveStampEntity>> $completion) {
    final String _sql = "SELECT * FROM TABLE_ACHIEVE_STAMP WHERE membership_id = ? AND challenge_id = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // membershipId fills placeholder 1 and challengeId fills placeholder 2.
        _stmt.bindLong(_argIndex, membershipId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, challengeId);
        final int _columnIndexOfStampUniqueKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_unique_key");
        final int _columnIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_id");
        final int _columnIndexOfMembershipId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "membership_id");
        final int _columnIndexOfChallengeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "challenge_id");
        final int _columnIndexOfStampId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_id");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final List<TeamWalkAchieveStampEntity> _result = new ArrayList<TeamWalkAchieveStampEntity>();
        while (_stmt.step()) {
          final String _tmpStampUniqueKey;
          if (_stmt.isNull(_columnIndexOfStampUniqueKey)) {
            _tmpStampUniqueKey = null;
          } else {
            _tmpStampUniqueKey = _stmt.getText(_columnIndexOfStampUniqueKey);
          }
          final int _tmpChannelId;
          _tmpChannelId = (int) (_stmt.getLong(_columnIndexOfChannelId));
          final int _tmpMembershipId;
          _tmpMembershipId = (int) (_stmt.getLong(_columnIndexOfMembershipId));
          final int _tmpChallengeId;
          _tmpChallengeId = (int) (_stmt.getLong(_columnIndexOfChallengeId));
          final int _tmpStampId;
          _tmpStampId = (int) (_stmt.getLong(_columnIndexOfStampId));
          final DateTime _tmpEndDate;
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfEndDate);
          _tmpEndDate = __teamWalkConverter.millisToDateTime(_tmp);
          _result.add(new TeamWalkAchieveStampEntity(_tmpStampUniqueKey,_tmpChannelId,_tmpMembershipId,_tmpChallengeId,_tmpStampId,_tmpEndDate));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Looks up one participation row by key and returns it only while no achievement row shares that
  // key; otherwise it returns null.
  @Override
  public Object selectFirstAchieveStamp(final String stampUniqueKey,
      final Continuation<? super TeamWalkParticipateEntity> $completion) {
    // Uses the same join as selectParticipateStamps with an added key filter, so only A rows
    // carrying that key can survive.
    final String _sql = "SELECT *,  A.stamp_unique_key, A.channel_id, A.membership_id, A.challenge_id, A.stamp_id, A.end_date FROM\n"
            + "            TABLE_PARTICIPATE_STAMP AS A\n"
            + "            LEFT JOIN\n"
            + "            TABLE_ACHIEVE_STAMP AS B\n"
            + "            ON A.stamp_unique_key = B.stamp_unique_key\n"
            + "            WHERE B.stamp_unique_key IS NULL\n"
            + "            AND A.stamp_unique_key = ?";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null key binds SQL NULL, and A.stamp_unique_key = NULL is never true, so a null
        // argument always gives a null result.
        if (stampUniqueKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, stampUniqueKey);
        }
        final int _columnIndexOfStampUniqueKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_unique_key");
        final int _columnIndexOfChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_id");
        final int _columnIndexOfMembershipId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "membership_id");
        final int _columnIndexOfChallengeId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "challenge_id");
        final int _columnIndexOfStampId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_id");
        final int _columnIndexOfChallengeTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "challenge_title");
        final int _columnIndexOfStampTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "stamp_title");
        final int _columnIndexOfStartDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "start_date");
        final int _columnIndexOfEndDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "end_date");
        final int _columnIndexOfLatitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "latitude");
        final int _columnIndexOfLongitude = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "longitude");
        final int _columnIndexOfRadius = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "radius");
        final TeamWalkParticipateEntity _result;
        // Only one step is taken. If several rows matched, the first one SQLite produces is
        // returned and the rest are ignored.
        if (_stmt.step()) {
          final String _tmpStampUniqueKey;
          if (_stmt.isNull(_columnIndexOfStampUniqueKey)) {
            _tmpStampUniqueKey = null;
          } else {
            _tmpStampUniqueKey = _stmt.getText(_columnIndexOfStampUniqueKey);
          }
          final int _tmpChannelId;
          _tmpChannelId = (int) (_stmt.getLong(_columnIndexOfChannelId));
          final int _tmpMembershipId;
          _tmpMembershipId = (int) (_stmt.getLong(_columnIndexOfMembershipId));
          final int _tmpChallengeId;
          _tmpChallengeId = (int) (_stmt.getLong(_columnIndexOfChallengeId));
          final int _tmpStampId;
          _tmpStampId = (int) (_stmt.getLong(_columnIndexOfStampId));
          final String _tmpChallengeTitle;
          if (_stmt.isNull(_columnIndexOfChallengeTitle)) {
            _tmpChallengeTitle = null;
          } else {
            _tmpChallengeTitle = _stmt.getText(_columnIndexOfChallengeTitle);
          }
          final String _tmpStampTitle;
          if (_stmt.isNull(_columnIndexOfStampTitle)) {
            _tmpStampTitle = null;
          } else {
            _tmpStampTitle = _stmt.getText(_columnIndexOfStampTitle);
          }
          final DateTime _tmpStartDate;
          final long _tmp;
          _tmp = _stmt.getLong(_columnIndexOfStartDate);
          _tmpStartDate = __teamWalkConverter.millisToDateTime(_tmp);
          final DateTime _tmpEndDate;
          final long _tmp_1;
          _tmp_1 = _stmt.getLong(_columnIndexOfEndDate);
          _tmpEndDate = __teamWalkConverter.millisToDateTime(_tmp_1);
          final double _tmpLatitude;
          _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude);
          final double _tmpLongitude;
          _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude);
          final int _tmpRadius;
          _tmpRadius = (int) (_stmt.getLong(_columnIndexOfRadius));
          _result = new TeamWalkParticipateEntity(_tmpStampUniqueKey,_tmpChannelId,_tmpMembershipId,_tmpChallengeId,_tmpStampId,_tmpChallengeTitle,_tmpStampTitle,_tmpStartDate,_tmpEndDate,_tmpLatitude,_tmpLongitude,_tmpRadius);
        } else {
          // No row means either the key is not stored or it is already achieved; both cases return
          // null.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns all channel topic strings, one entity per row, in no stated order. An empty table
  // gives an empty list.
  @Override
  public Object selectChannelTopics(
      final Continuation<? super List<TeamWalkChannelTopicEntity>> $completion) {
    final String _sql = "SELECT * FROM TABLE_TOPIC_CHANNEL";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Only one column is looked up, and it throws if channel_topic is absent from the table.
        final int _columnIndexOfChannelTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "channel_topic");
        final List<TeamWalkChannelTopicEntity> _result = new ArrayList<TeamWalkChannelTopicEntity>();
        while (_stmt.step()) {
          final String _tmpChannelTopic;
          if (_stmt.isNull(_columnIndexOfChannelTopic)) {
            _tmpChannelTopic = null;
          } else {
            _tmpChannelTopic = _stmt.getText(_columnIndexOfChannelTopic);
          }
          _result.add(new TeamWalkChannelTopicEntity(_tmpChannelTopic));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns all membership topic strings, one entity per row. An empty table gives an empty list.
  @Override
  public Object selectMembershipTopics(
      final Continuation<? super List<TeamWalkMembershipTopicEntity>> $completion) {
    final String _sql = "SELECT * FROM TABLE_TOPIC_MEMBERSHIP";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfMembershipTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "membership_topic");
        final List<TeamWalkMembershipTopicEntity> _result = new ArrayList<TeamWalkMembershipTopicEntity>();
        while (_stmt.step()) {
          final String _tmpMembershipTopic;
          if (_stmt.isNull(_columnIndexOfMembershipTopic)) {
            _tmpMembershipTopic = null;
          } else {
            _tmpMembershipTopic = _stmt.getText(_columnIndexOfMembershipTopic);
          }
          _result.add(new TeamWalkMembershipTopicEntity(_tmpMembershipTopic));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns all challenge topic strings, one entity per row. An empty table gives an empty list.
  @Override
  public Object selectChallengeTopics(
      final Continuation<? super List<TeamWalkChallengeTopicEntity>> $completion) {
    final String _sql = "SELECT * FROM TABLE_TOPIC_CHALLENGE";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfChallengeTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "challenge_topic");
        final List<TeamWalkChallengeTopicEntity> _result = new ArrayList<TeamWalkChallengeTopicEntity>();
        while (_stmt.step()) {
          final String _tmpChallengeTopic;
          if (_stmt.isNull(_columnIndexOfChallengeTopic)) {
            _tmpChallengeTopic = null;
          } else {
            _tmpChallengeTopic = _stmt.getText(_columnIndexOfChallengeTopic);
          }
          _result.add(new TeamWalkChallengeTopicEntity(_tmpChallengeTopic));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns all membership-challenge topics. The column value goes into the entity constructor,
  // the counterpart of the getChallengeTopic getter the adapter binds from.
  @Override
  public Object selectMembershipChallengeTopics(
      final Continuation<? super List<TeamWalkMembershipChallengeTopicEntity>> $completion) {
    final String _sql = "SELECT * FROM TABLE_TOPIC_MEMBERSHIP_CHALLENGE";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // The column read is membership_challenge_topic; the local name follows the entity getter
        // rather than the column.
        final int _columnIndexOfChallengeTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "membership_challenge_topic");
        final List<TeamWalkMembershipChallengeTopicEntity> _result = new ArrayList<TeamWalkMembershipChallengeTopicEntity>();
        while (_stmt.step()) {
          final String _tmpChallengeTopic;
          if (_stmt.isNull(_columnIndexOfChallengeTopic)) {
            _tmpChallengeTopic = null;
          } else {
            _tmpChallengeTopic = _stmt.getText(_columnIndexOfChallengeTopic);
          }
          _result.add(new TeamWalkMembershipChallengeTopicEntity(_tmpChallengeTopic));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Returns all challenge-reminder topic strings, one entity per row. An empty table gives an
  // empty list.
  @Override
  public Object selectChallengeReminderTopics(
      final Continuation<? super List<TeamWalkChallengeReminderTopicEntity>> $completion) {
    final String _sql = "SELECT * FROM TABLE_TOPIC_CHALLENGE_REMINDER";
    return DBUtil.performSuspending(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfChallengeReminderTopic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "challenge_reminder_topic");
        final List<TeamWalkChallengeReminderTopicEntity> _result = new ArrayList<TeamWalkChallengeReminderTopicEntity>();
        while (_stmt.step()) {
          final String _tmpChallengeReminderTopic;
          if (_stmt.isNull(_columnIndexOfChallengeReminderTopic)) {
            _tmpChallengeReminderTopic = null;
          } else {
            _tmpChallengeReminderTopic = _stmt.getText(_columnIndexOfChallengeReminderTopic);
          }
          _result.add(new TeamWalkChallengeReminderTopicEntity(_tmpChallengeReminderTopic));
        }
        return _result;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes every participation row. Achievement rows are left as they are.
  @Override
  public Object deleteParticipateStamps(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_PARTICIPATE_STAMP";
    // Like the inserts, deletes run on a writable connection inside a transaction.
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A single step() runs the DELETE. The statement yields no rows, so nothing is read back.
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes participation rows whose channel_id is anything other than -1.
  @Override
  public Object deleteParticipateChannelStamps(final Continuation<? super Unit> $completion) {
    // Rows holding -1 in channel_id stay. A NULL channel_id also stays, because NULL != -1 is not
    // true in SQL.
    final String _sql = "DELETE FROM TABLE_PARTICIPATE_STAMP WHERE channel_id != -1";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes participation rows whose membership_id is anything other than -1.
  @Override
  public Object deleteParticipateMembershipStamps(final Continuation<? super Unit> $completion) {
    // Rows holding -1 in membership_id stay, and so does any row whose membership_id is NULL.
    final String _sql = "DELETE FROM TABLE_PARTICIPATE_STAMP WHERE membership_id != -1";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Clears the whole achievement table, which makes every remaining participation row pending
  // again in the join queries.
  @Override
  public Object deleteAchieveStamps(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_ACHIEVE_STAMP";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes achievement rows whose end_date is strictly before date; a row equal to date survives.
  @Override
  public Object deleteAchieveStamps(final long date, final Continuation<? super Unit> $completion) {
    // Removing an achievement row returns its matching participation row, if one exists, to the
    // pending results of selectParticipateStamps.
    final String _sql = "DELETE FROM TABLE_ACHIEVE_STAMP WHERE end_date < ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, date);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes achievement rows that meet both conditions: channel_id other than -1 and end_date
  // before date.
  @Override
  public Object deleteAchieveChannelStamps(final long date,
      final Continuation<? super Unit> $completion) {
    // A row with channel_id -1 is kept however old it is, and so is a row with end_date equal to
    // date.
    final String _sql = "DELETE FROM TABLE_ACHIEVE_STAMP WHERE channel_id != -1 AND end_date < ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, date);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Deletes achievement rows with a membership_id other than -1 and an end_date before date.
  @Override
  public Object deleteAchieveMembershipStamps(final long date,
      final Continuation<? super Unit> $completion) {
    // Works like the channel variant with the roles swapped: a membership_id of -1 or NULL keeps
    // the row.
    final String _sql = "DELETE FROM TABLE_ACHIEVE_STAMP WHERE membership_id != -1 AND end_date < ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, date);
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Empties the geofence-registration table in one statement.
  @Override
  public Object deleteRegisterGeofences(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_REGISTER_GEOFENCE";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes the channel-topic rows equal to channelTopic. A topic that is not stored leaves the
  // table unchanged without an error.
  @Override
  public Object deleteChannelTopic(final String channelTopic,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_TOPIC_CHANNEL WHERE channel_topic = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null argument binds NULL, and channel_topic = NULL matches no row, so nothing is
        // deleted.
        if (channelTopic == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, channelTopic);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes every channel topic.
  @Override
  public Object deleteChannelTopics(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_TOPIC_CHANNEL";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes the membership-topic rows equal to membershipTopic; a null argument matches nothing.
  @Override
  public Object deleteMembershipTopic(final String membershipTopic,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_TOPIC_MEMBERSHIP WHERE membership_topic = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (membershipTopic == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, membershipTopic);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes every membership topic.
  @Override
  public Object deleteMembershipTopics(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_TOPIC_MEMBERSHIP";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes the challenge-topic rows equal to challengeTopic; a null argument matches nothing.
  @Override
  public Object deleteChallengeTopic(final String challengeTopic,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_TOPIC_CHALLENGE WHERE challenge_topic = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (challengeTopic == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, challengeTopic);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes every challenge topic.
  @Override
  public Object deleteChallengeTopics(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_TOPIC_CHALLENGE";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes every membership-challenge topic, the only delete this class offers for that table.
  @Override
  public Object deleteMembershipChallengeTopics(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_TOPIC_MEMBERSHIP_CHALLENGE";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes the challenge-reminder rows equal to challengeReminderTopic; a null argument matches
  // nothing.
  @Override
  public Object deleteChallengeReminderTopic(final String challengeReminderTopic,
      final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_TOPIC_CHALLENGE_REMINDER WHERE challenge_reminder_topic = ?";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (challengeReminderTopic == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, challengeReminderTopic);
        }
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Removes every challenge-reminder topic.
  @Override
  public Object deleteChallengeReminderTopics(final Continuation<? super Unit> $completion) {
    final String _sql = "DELETE FROM TABLE_TOPIC_CHALLENGE_REMINDER";
    return DBUtil.performSuspending(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return Unit.INSTANCE;
      } finally {
        _stmt.close();
      }
    }, $completion);
  }

  // Reports no converter classes that must be supplied from outside. The one converter this class
  // uses is created in its own field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
