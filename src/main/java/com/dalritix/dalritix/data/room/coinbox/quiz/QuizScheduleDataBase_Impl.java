/*
 * Backs QuizScheduleDataBase for Room. The open delegate creates, drops and checks the single
 * quiz_schedule_table. It also stamps room_master_table with an identity hash that Room compares
 * on later opens. onOpen starts the invalidation tracker over that one table, clearAllTables
 * empties it, and DAO() hands out one QuizScheduleDAO_Impl per database object. The converter and
 * auto-migration lookups report that nothing extra must be given to the builder.
 */
package com.dalritix.dalritix.data.room.coinbox.quiz;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuizScheduleDataBase_Impl extends QuizScheduleDataBase {
  // Volatile, so a DAO set under the lock in DAO() is seen fully built by threads that read it
  // without the lock.
  private volatile QuizScheduleDAO _quizScheduleDAO;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 1 and this hash must match the @Database version and the hash written into
    // room_master_table below. If an existing file carries another hash, Room refuses to open it
    // rather than read a table of a different shape.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "f5b1b25c3caaaf73c44e0dd7e35fdc5f", "f5b1b25c3caaaf73c44e0dd7e35fdc5f") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The column types and NOT NULL flags here must agree with the expected columns in
        // onValidateSchema. The five INTEGER columns are NOT NULL, and the four TEXT columns other
        // than id may hold null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `quiz_schedule_table` (`id` TEXT NOT NULL, `targetId` TEXT, `imageUrl` TEXT, `type` TEXT, `category` TEXT, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `tpsRate` INTEGER NOT NULL, `tpsEndDate` INTEGER NOT NULL, `tpsRandomValue` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 is the single row Room reads back to compare identity hashes. OR REPLACE keeps it
        // a single row when the tables are created again.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5b1b25c3caaaf73c44e0dd7e35fdc5f')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Runs under the destructive fallback before createAllTables rebuilds the table, so every
        // stored quiz row is lost.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `quiz_schedule_table`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts change tracking on this connection so that observers of quiz_schedule_table hear
        // about writes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Builds the expected shape. Each Column gives name, SQL type, not-null flag and
        // primary-key position. Position 1 marks id as the only key column, and 0 marks the rest
        // as outside the key.
        final Map<String, TableInfo.Column> _columnsQuizScheduleTable = new HashMap<String, TableInfo.Column>(10);
        _columnsQuizScheduleTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizScheduleTable.put("targetId", new TableInfo.Column("targetId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizScheduleTable.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizScheduleTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizScheduleTable.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizScheduleTable.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizScheduleTable.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizScheduleTable.put("tpsRate", new TableInfo.Column("tpsRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizScheduleTable.put("tpsEndDate", new TableInfo.Column("tpsEndDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuizScheduleTable.put("tpsRandomValue", new TableInfo.Column("tpsRandomValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysQuizScheduleTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesQuizScheduleTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuizScheduleTable = new TableInfo("quiz_schedule_table", _columnsQuizScheduleTable, _foreignKeysQuizScheduleTable, _indicesQuizScheduleTable);
        // Reads the columns, keys and indices actually on disk. Any difference, such as a nullable
        // startDate, fails the check, and the message lists both shapes.
        final TableInfo _existingQuizScheduleTable = TableInfo.read(connection, "quiz_schedule_table");
        if (!_infoQuizScheduleTable.equals(_existingQuizScheduleTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "quiz_schedule_table(com.dalritix.dalritix.data.room.coinbox.quiz.QuizSchedule).\n"
                  + " Expected:\n" + _infoQuizScheduleTable + "\n"
                  + " Found:\n" + _existingQuizScheduleTable);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTablesMap = new HashMap<String, Set<String>>(0);
    // Tracks only quiz_schedule_table. The empty maps mean there are no FTS shadow tables and no
    // views to map back to it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "quiz_schedule_table");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row but keeps the table. false says there are no foreign keys to defer.
    super.performClear(false, "quiz_schedule_table");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters QuizScheduleDAO_Impl needs from the builder; Room checks this map
    // against the converters the builder was given.
    _typeConvertersMap.put(QuizScheduleDAO.class, QuizScheduleDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public QuizScheduleDAO DAO() {
    // Lock-free fast path once the DAO exists. The second null check inside the lock stops two
    // threads that both saw null from making two DAOs.
    if (_quizScheduleDAO != null) {
      return _quizScheduleDAO;
    } else {
      synchronized(this) {
        if(_quizScheduleDAO == null) {
          _quizScheduleDAO = new QuizScheduleDAO_Impl(this);
        }
        return _quizScheduleDAO;
      }
    }
  }
}
