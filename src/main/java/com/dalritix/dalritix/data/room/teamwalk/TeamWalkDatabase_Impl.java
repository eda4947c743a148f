/*
 * Declares and checks the on-disk SQLite schema behind TeamWalkDatabase, and hands out its single
 * stamp DAO. The open delegate creates eight tables when the database is new: three stamp and
 * geofence tables keyed by stamp_unique_key, and five single-column topic tables. On each open it
 * compares every table against the expected column, index and foreign-key layout. The invalidation
 * tracker, clearAllTables and the drop routine all name the same eight tables, so adding or
 * renaming a table means editing every one of those lists plus the validator.
 */
package com.dalritix.dalritix.data.room.teamwalk;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete TeamWalkDatabase that the Room runtime builds and drives. It holds one piece of mutable
 * state, the lazily built DAO, and otherwise only supplies schema metadata through the overridden
 * factory methods.
 */
public final class TeamWalkDatabase_Impl extends TeamWalkDatabase {
    /**
     * Cached DAO instance, null until the first teamWalkStampDao call. It is volatile so the
     * unlocked fast-path read in that getter sees a fully constructed object published by another
     * thread.
     */
    private volatile TeamWalkStampDao _teamWalkStampDao;

    @Override // androidx.room.RoomDatabase
    protected RoomOpenDelegate createOpenDelegate() {
        // Version 3 is the schema version the runtime compares with the file's stored version to
        // decide whether migrations run. The first hash string is the same literal that
        // createAllTables writes into room_master_table, so a freshly created file matches on the
        // next open.
        final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(3, "f6da725868ab676f4f75a4cb50aaba3b", "701b6bdbd8947acf3d349bbfe942a018") {
            @Override // androidx.room.RoomOpenDelegate
            public void createAllTables(SQLiteConnection connection) {
                // Participation rows are keyed only by stamp_unique_key, so inserting a second row
                // with the same key collides regardless of its channel, membership or challenge
                // ids. Every one of the twelve columns is NOT NULL.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_PARTICIPATE_STAMP` (`stamp_unique_key` TEXT NOT NULL, `channel_id` INTEGER NOT NULL, `membership_id` INTEGER NOT NULL, `challenge_id` INTEGER NOT NULL, `stamp_id` INTEGER NOT NULL, `challenge_title` TEXT NOT NULL, `stamp_title` TEXT NOT NULL, `start_date` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` INTEGER NOT NULL, PRIMARY KEY(`stamp_unique_key`))");
                // Achievement rows keep just the ids and end_date, six columns, with no titles,
                // dates or coordinates.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_ACHIEVE_STAMP` (`stamp_unique_key` TEXT NOT NULL, `channel_id` INTEGER NOT NULL, `membership_id` INTEGER NOT NULL, `challenge_id` INTEGER NOT NULL, `stamp_id` INTEGER NOT NULL, `end_date` INTEGER NOT NULL, PRIMARY KEY(`stamp_unique_key`))");
                // Composite non-unique index on the three ids, in channel, membership, challenge
                // order. It supports lookups filtered by those ids or a leading prefix of them.
                // The validator below expects exactly this name and column order.
                SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_TABLE_ACHIEVE_STAMP_channel_id_membership_id_challenge_id` ON `TABLE_ACHIEVE_STAMP` (`channel_id`, `membership_id`, `challenge_id`)");
                // Same layout as TABLE_PARTICIPATE_STAMP minus start_date, giving eleven columns
                // with the same stamp_unique_key primary key.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_REGISTER_GEOFENCE` (`stamp_unique_key` TEXT NOT NULL, `channel_id` INTEGER NOT NULL, `membership_id` INTEGER NOT NULL, `challenge_id` INTEGER NOT NULL, `stamp_id` INTEGER NOT NULL, `challenge_title` TEXT NOT NULL, `stamp_title` TEXT NOT NULL, `end_date` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `radius` INTEGER NOT NULL, PRIMARY KEY(`stamp_unique_key`))");
                // Each topic table holds one TEXT column that is also its primary key, so a given
                // topic string can be stored at most once per table. The same pattern repeats for
                // the next four tables.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_TOPIC_CHANNEL` (`channel_topic` TEXT NOT NULL, PRIMARY KEY(`channel_topic`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_TOPIC_MEMBERSHIP` (`membership_topic` TEXT NOT NULL, PRIMARY KEY(`membership_topic`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_TOPIC_CHALLENGE` (`challenge_topic` TEXT NOT NULL, PRIMARY KEY(`challenge_topic`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_TOPIC_MEMBERSHIP_CHALLENGE` (`membership_challenge_topic` TEXT NOT NULL, PRIMARY KEY(`membership_challenge_topic`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `TABLE_TOPIC_CHALLENGE_REMINDER` (`challenge_reminder_topic` TEXT NOT NULL, PRIMARY KEY(`challenge_reminder_topic`))");
                // Bookkeeping table used by the runtime to hold the schema identity hash. It is
                // not listed in dropAllTables, the tracker or clearAllTables.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row for id 42, overwriting any earlier hash
                // instead of failing on the primary key.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f6da725868ab676f4f75a4cb50aaba3b')");
            }

            @Override // androidx.room.RoomOpenDelegate
            public void dropAllTables(SQLiteConnection connection) {
                // Drops the same eight tables that createAllTables creates. IF EXISTS makes each
                // statement a no-op when a table is already absent.
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_PARTICIPATE_STAMP`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_ACHIEVE_STAMP`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_REGISTER_GEOFENCE`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_TOPIC_CHANNEL`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_TOPIC_MEMBERSHIP`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_TOPIC_CHALLENGE`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_TOPIC_MEMBERSHIP_CHALLENGE`");
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `TABLE_TOPIC_CHALLENGE_REMINDER`");
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onCreate(SQLiteConnection connection) {
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onOpen(SQLiteConnection connection) {
                // Binds the tracker built by createInvalidationTracker to this connection on each
                // open, so writes to the eight tables can notify observers.
                TeamWalkDatabase_Impl.this.internalInitInvalidationTracker(connection);
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onPreMigrate(SQLiteConnection connection) {
                // Runs before migrations on this connection. The tracker receives an empty
                // shadow-table map, so there are no FTS tables in this schema for this call to act
                // on.
                DBUtil.dropFtsSyncTriggers(connection);
            }

            @Override // androidx.room.RoomOpenDelegate
            public void onPostMigrate(SQLiteConnection connection) {
            }

            @Override // androidx.room.RoomOpenDelegate
            public RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
                // Sized for the twelve columns that follow. Column arguments are name, declared
                // type, NOT NULL flag and primary-key position, where 1 marks the only key column
                // and 0 marks any non-key column, followed by default value and origin.
                Map<String, TableInfo.Column> _columnsTableParticipateStamp = new HashMap<>(12);
                _columnsTableParticipateStamp.put("stamp_unique_key", new TableInfo.Column("stamp_unique_key", "TEXT", true, 1, null, 1));
                _columnsTableParticipateStamp.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0, null, 1));
                _columnsTableParticipateStamp.put("membership_id", new TableInfo.Column("membership_id", "INTEGER", true, 0, null, 1));
                _columnsTableParticipateStamp.put("challenge_id", new TableInfo.Column("challenge_id", "INTEGER", true, 0, null, 1));
                _columnsTableParticipateStamp.put("stamp_id", new TableInfo.Column("stamp_id", "INTEGER", true, 0, null, 1));
                _columnsTableParticipateStamp.put("challenge_title", new TableInfo.Column("challenge_title", "TEXT", true, 0, null, 1));
                _columnsTableParticipateStamp.put("stamp_title", new TableInfo.Column("stamp_title", "TEXT", true, 0, null, 1));
                _columnsTableParticipateStamp.put("start_date", new TableInfo.Column("start_date", "INTEGER", true, 0, null, 1));
                _columnsTableParticipateStamp.put("end_date", new TableInfo.Column("end_date", "INTEGER", true, 0, null, 1));
                _columnsTableParticipateStamp.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                _columnsTableParticipateStamp.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                _columnsTableParticipateStamp.put("radius", new TableInfo.Column("radius", "INTEGER", true, 0, null, 1));
                // Empty expected sets mean a foreign key or index found in the file makes equals
                // fail for this table.
                Set<TableInfo.ForeignKey> _foreignKeysTableParticipateStamp = new HashSet<>(0);
                Set<TableInfo.Index> _indicesTableParticipateStamp = new HashSet<>(0);
                TableInfo _infoTableParticipateStamp = new TableInfo("TABLE_PARTICIPATE_STAMP", _columnsTableParticipateStamp, _foreignKeysTableParticipateStamp, _indicesTableParticipateStamp);
                TableInfo _existingTableParticipateStamp = TableInfo.read(connection, "TABLE_PARTICIPATE_STAMP");
                if (!_infoTableParticipateStamp.equals(_existingTableParticipateStamp)) {
                    // The failure text names the table and its entity class, then prints the
                    // expected and found descriptions for diagnosis.
                    return new RoomOpenDelegate.ValidationResult(false, "TABLE_PARTICIPATE_STAMP(com.dalritix.dalritix.data.room.teamwalk.stamp.TeamWalkParticipateEntity).\n Expected:\n" + _infoTableParticipateStamp + "\n Found:\n" + _existingTableParticipateStamp);
                }
                Map<String, TableInfo.Column> _columnsTableAchieveStamp = new HashMap<>(6);
                _columnsTableAchieveStamp.put("stamp_unique_key", new TableInfo.Column("stamp_unique_key", "TEXT", true, 1, null, 1));
                _columnsTableAchieveStamp.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0, null, 1));
                _columnsTableAchieveStamp.put("membership_id", new TableInfo.Column("membership_id", "INTEGER", true, 0, null, 1));
                _columnsTableAchieveStamp.put("challenge_id", new TableInfo.Column("challenge_id", "INTEGER", true, 0, null, 1));
                _columnsTableAchieveStamp.put("stamp_id", new TableInfo.Column("stamp_id", "INTEGER", true, 0, null, 1));
                _columnsTableAchieveStamp.put("end_date", new TableInfo.Column("end_date", "INTEGER", true, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysTableAchieveStamp = new HashSet<>(0);
                // Exactly one index is expected. Its name, non-unique flag (false), column order
                // and ASC order for each column must all match the CREATE INDEX above.
                Set<TableInfo.Index> _indicesTableAchieveStamp = new HashSet<>(1);
                _indicesTableAchieveStamp.add(new TableInfo.Index("index_TABLE_ACHIEVE_STAMP_channel_id_membership_id_challenge_id", false, Arrays.asList("channel_id", "membership_id", "challenge_id"), Arrays.asList("ASC", "ASC", "ASC")));
                TableInfo _infoTableAchieveStamp = new TableInfo("TABLE_ACHIEVE_STAMP", _columnsTableAchieveStamp, _foreignKeysTableAchieveStamp, _indicesTableAchieveStamp);
                TableInfo _existingTableAchieveStamp = TableInfo.read(connection, "TABLE_ACHIEVE_STAMP");
                if (!_infoTableAchieveStamp.equals(_existingTableAchieveStamp)) {
                    return new RoomOpenDelegate.ValidationResult(false, "TABLE_ACHIEVE_STAMP(com.dalritix.dalritix.data.room.teamwalk.stamp.TeamWalkAchieveStampEntity).\n Expected:\n" + _infoTableAchieveStamp + "\n Found:\n" + _existingTableAchieveStamp);
                }
                // Eleven columns: the participation layout without start_date.
                Map<String, TableInfo.Column> _columnsTableRegisterGeofence = new HashMap<>(11);
                _columnsTableRegisterGeofence.put("stamp_unique_key", new TableInfo.Column("stamp_unique_key", "TEXT", true, 1, null, 1));
                _columnsTableRegisterGeofence.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0, null, 1));
                _columnsTableRegisterGeofence.put("membership_id", new TableInfo.Column("membership_id", "INTEGER", true, 0, null, 1));
                _columnsTableRegisterGeofence.put("challenge_id", new TableInfo.Column("challenge_id", "INTEGER", true, 0, null, 1));
                _columnsTableRegisterGeofence.put("stamp_id", new TableInfo.Column("stamp_id", "INTEGER", true, 0, null, 1));
                _columnsTableRegisterGeofence.put("challenge_title", new TableInfo.Column("challenge_title", "TEXT", true, 0, null, 1));
                _columnsTableRegisterGeofence.put("stamp_title", new TableInfo.Column("stamp_title", "TEXT", true, 0, null, 1));
                _columnsTableRegisterGeofence.put("end_date", new TableInfo.Column("end_date", "INTEGER", true, 0, null, 1));
                _columnsTableRegisterGeofence.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
                _columnsTableRegisterGeofence.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
                _columnsTableRegisterGeofence.put("radius", new TableInfo.Column("radius", "INTEGER", true, 0, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysTableRegisterGeofence = new HashSet<>(0);
                Set<TableInfo.Index> _indicesTableRegisterGeofence = new HashSet<>(0);
                TableInfo _infoTableRegisterGeofence = new TableInfo("TABLE_REGISTER_GEOFENCE", _columnsTableRegisterGeofence, _foreignKeysTableRegisterGeofence, _indicesTableRegisterGeofence);
                TableInfo _existingTableRegisterGeofence = TableInfo.read(connection, "TABLE_REGISTER_GEOFENCE");
                if (!_infoTableRegisterGeofence.equals(_existingTableRegisterGeofence)) {
                    return new RoomOpenDelegate.ValidationResult(false, "TABLE_REGISTER_GEOFENCE(com.dalritix.dalritix.data.room.teamwalk.geofence.TeamWalkRegisterEntity).\n Expected:\n" + _infoTableRegisterGeofence + "\n Found:\n" + _existingTableRegisterGeofence);
                }
                // The five topic tables are checked the same way, each expecting one NOT NULL TEXT
                // primary-key column and nothing else.
                Map<String, TableInfo.Column> _columnsTableTopicChannel = new HashMap<>(1);
                _columnsTableTopicChannel.put("channel_topic", new TableInfo.Column("channel_topic", "TEXT", true, 1, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysTableTopicChannel = new HashSet<>(0);
                Set<TableInfo.Index> _indicesTableTopicChannel = new HashSet<>(0);
                TableInfo _infoTableTopicChannel = new TableInfo("TABLE_TOPIC_CHANNEL", _columnsTableTopicChannel, _foreignKeysTableTopicChannel, _indicesTableTopicChannel);
                TableInfo _existingTableTopicChannel = TableInfo.read(connection, "TABLE_TOPIC_CHANNEL");
                if (!_infoTableTopicChannel.equals(_existingTableTopicChannel)) {
                    return new RoomOpenDelegate.ValidationResult(false, "TABLE_TOPIC_CHANNEL(com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChannelTopicEntity).\n Expected:\n" + _infoTableTopicChannel + "\n Found:\n" + _existingTableTopicChannel);
                }
                Map<String, TableInfo.Column> _columnsTableTopicMembership = new HashMap<>(1);
                _columnsTableTopicMembership.put("membership_topic", new TableInfo.Column("membership_topic", "TEXT", true, 1, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysTableTopicMembership = new HashSet<>(0);
                Set<TableInfo.Index> _indicesTableTopicMembership = new HashSet<>(0);
                TableInfo _infoTableTopicMembership = new TableInfo("TABLE_TOPIC_MEMBERSHIP", _columnsTableTopicMembership, _foreignKeysTableTopicMembership, _indicesTableTopicMembership);
                TableInfo _existingTableTopicMembership = TableInfo.read(connection, "TABLE_TOPIC_MEMBERSHIP");
                if (!_infoTableTopicMembership.equals(_existingTableTopicMembership)) {
                    return new RoomOpenDelegate.ValidationResult(false, "TABLE_TOPIC_MEMBERSHIP(com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipTopicEntity).\n Expected:\n" + _infoTableTopicMembership + "\n Found:\n" + _existingTableTopicMembership);
                }
                Map<String, TableInfo.Column> _columnsTableTopicChallenge = new HashMap<>(1);
                _columnsTableTopicChallenge.put("challenge_topic", new TableInfo.Column("challenge_topic", "TEXT", true, 1, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysTableTopicChallenge = new HashSet<>(0);
                Set<TableInfo.Index> _indicesTableTopicChallenge = new HashSet<>(0);
                TableInfo _infoTableTopicChallenge = new TableInfo("TABLE_TOPIC_CHALLENGE", _columnsTableTopicChallenge, _foreignKeysTableTopicChallenge, _indicesTableTopicChallenge);
                TableInfo _existingTableTopicChallenge = TableInfo.read(connection, "TABLE_TOPIC_CHALLENGE");
                if (!_infoTableTopicChallenge.equals(_existingTableTopicChallenge)) {
                    return new RoomOpenDelegate.ValidationResult(false, "TABLE_TOPIC_CHALLENGE(com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeTopicEntity).\n Expected:\n" + _infoTableTopicChallenge + "\n Found:\n" + _existingTableTopicChallenge);
                }
                Map<String, TableInfo.Column> _columnsTableTopicMembershipChallenge = new HashMap<>(1);
                _columnsTableTopicMembershipChallenge.put("membership_challenge_topic", new TableInfo.Column("membership_challenge_topic", "TEXT", true, 1, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysTableTopicMembershipChallenge = new HashSet<>(0);
                Set<TableInfo.Index> _indicesTableTopicMembershipChallenge = new HashSet<>(0);
                TableInfo _infoTableTopicMembershipChallenge = new TableInfo("TABLE_TOPIC_MEMBERSHIP_CHALLENGE", _columnsTableTopicMembershipChallenge, _foreignKeysTableTopicMembershipChallenge, _indicesTableTopicMembershipChallenge);
                TableInfo _existingTableTopicMembershipChallenge = TableInfo.read(connection, "TABLE_TOPIC_MEMBERSHIP_CHALLENGE");
                if (!_infoTableTopicMembershipChallenge.equals(_existingTableTopicMembershipChallenge)) {
                    return new RoomOpenDelegate.ValidationResult(false, "TABLE_TOPIC_MEMBERSHIP_CHALLENGE(com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkMembershipChallengeTopicEntity).\n Expected:\n" + _infoTableTopicMembershipChallenge + "\n Found:\n" + _existingTableTopicMembershipChallenge);
                }
                Map<String, TableInfo.Column> _columnsTableTopicChallengeReminder = new HashMap<>(1);
                _columnsTableTopicChallengeReminder.put("challenge_reminder_topic", new TableInfo.Column("challenge_reminder_topic", "TEXT", true, 1, null, 1));
                Set<TableInfo.ForeignKey> _foreignKeysTableTopicChallengeReminder = new HashSet<>(0);
                Set<TableInfo.Index> _indicesTableTopicChallengeReminder = new HashSet<>(0);
                TableInfo _infoTableTopicChallengeReminder = new TableInfo("TABLE_TOPIC_CHALLENGE_REMINDER", _columnsTableTopicChallengeReminder, _foreignKeysTableTopicChallengeReminder, _indicesTableTopicChallengeReminder);
                TableInfo _existingTableTopicChallengeReminder = TableInfo.read(connection, "TABLE_TOPIC_CHALLENGE_REMINDER");
                if (!_infoTableTopicChallengeReminder.equals(_existingTableTopicChallengeReminder)) {
                    return new RoomOpenDelegate.ValidationResult(false, "TABLE_TOPIC_CHALLENGE_REMINDER(com.dalritix.dalritix.data.room.teamwalk.push.TeamWalkChallengeReminderTopicEntity).\n Expected:\n" + _infoTableTopicChallengeReminder + "\n Found:\n" + _existingTableTopicChallengeReminder);
                }
                // Reached only when all eight tables matched. The null message marks the result as
                // valid.
                return new RoomOpenDelegate.ValidationResult(true, null);
            }
        };
        return _openDelegate;
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no FTS shadow tables and no views. The
        // tracker watches exactly the eight tables passed after them.
        Map<String, String> shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "TABLE_PARTICIPATE_STAMP", "TABLE_ACHIEVE_STAMP", "TABLE_REGISTER_GEOFENCE", "TABLE_TOPIC_CHANNEL", "TABLE_TOPIC_MEMBERSHIP", "TABLE_TOPIC_CHALLENGE", "TABLE_TOPIC_MEMBERSHIP_CHALLENGE", "TABLE_TOPIC_CHALLENGE_REMINDER");
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // The false argument tells performClear the schema has no foreign keys, which matches the
        // empty foreign-key sets in the validator. Rows in room_master_table are left alone
        // because that table is not listed.
        super.performClear(false, "TABLE_PARTICIPATE_STAMP", "TABLE_ACHIEVE_STAMP", "TABLE_REGISTER_GEOFENCE", "TABLE_TOPIC_CHANNEL", "TABLE_TOPIC_MEMBERSHIP", "TABLE_TOPIC_CHALLENGE", "TABLE_TOPIC_MEMBERSHIP_CHALLENGE", "TABLE_TOPIC_CHALLENGE_REMINDER");
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps the DAO interface to the converter classes its implementation reports needing, so
        // the runtime can check that each one was supplied.
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(TeamWalkStampDao.class, TeamWalkStampDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override // androidx.room.RoomDatabase
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are declared, so this set is always empty.
        Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override // androidx.room.RoomDatabase
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // No auto-migrations exist. Moving from an older version relies on whatever migrations the
        // builder registers, or on its fallback behaviour.
        List<Migration> _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override // com.dalritix.dalritix.data.room.teamwalk.TeamWalkDatabase
    public TeamWalkStampDao teamWalkStampDao() {
        TeamWalkStampDao teamWalkStampDao;
        // Lock-free fast path once the DAO exists. It is correct only because the field is
        // volatile.
        if (this._teamWalkStampDao != null) {
            return this._teamWalkStampDao;
        }
        synchronized (this) {
            // Second check inside the lock: another thread may have created the DAO between the
            // unlocked read and acquiring the monitor.
            if (this._teamWalkStampDao == null) {
                this._teamWalkStampDao = new TeamWalkStampDao_Impl(this);
            }
            // The field is copied to a local while still holding the lock, so the value returned
            // is the one seen under synchronization.
            teamWalkStampDao = this._teamWalkStampDao;
        }
        return teamWalkStampDao;
    }
}
