/*
 * Room database implementation for a single SplunkLog table at schema version 1. createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops, validates and opens the table and relays
 * each of those events to the registered callbacks. onOpen stores the open handle and starts the
 * invalidation tracker, which watches only SplunkLog. logDao lazily builds one SplunkLogDao_Impl
 * bound to this database. No auto-migrations or auto-migration specs are declared, and the only
 * type-converter entry maps the DAO class to the converters its implementation reports.
 */
package com.valsaro.homeisp.service.splunk.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.splunk.SplunkLogDao;
import app.splunk.SplunkLogDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SplunkDatabase_Impl extends SplunkDatabase {
  /**
   * Volatile so that a thread seeing a non-null value through the unlocked check in logDao also
   * sees the fully constructed DAO.
   */
  private volatile SplunkLogDao splunkLogDao;

  @Override
  public SplunkLogDao logDao() {
    // The unlocked check serves the common case. The second check inside the lock stops two
    // threads that both saw null from each building a DAO, so all callers share one instance.
    if (splunkLogDao != null) {
      return splunkLogDao;
    } else {
      synchronized(this) {
        if(splunkLogDao == null) {
          splunkLogDao = new SplunkLogDao_Impl(this);
        }
        return splunkLogDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views, which leaves
    // SplunkLog as the only table the tracker watches for changes.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SplunkLog");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(
      final DatabaseConfiguration config) {
    // Delegate version 1 is the schema version that RoomOpenHelper compares with the version
    // stored in the database file to decide whether to create, migrate or just open it.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `SplunkLog` (`logLevel` TEXT NOT NULL, `tag` TEXT NOT NULL, `log` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash passed to RoomOpenHelper below. On open
        // the stored value is compared with it, so editing one without the other makes opening
        // fail.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e103f620cfeca191c2d60d3c874bb63')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `SplunkLog`");
        // Callbacks learn of the destructive migration only after the table is dropped, and each
        // receives the same database handle.
        if (SplunkDatabase_Impl.this.mCallbacks != null) {
          int _size = SplunkDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            SplunkDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(final SupportSQLiteDatabase db) {
        if (SplunkDatabase_Impl.this.mCallbacks != null) {
          int _size = SplunkDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            SplunkDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The handle is stored and the invalidation tracker set up before the user callbacks run,
        // so a callback's onOpen can already query through this database.
        SplunkDatabase_Impl.this.mDatabase = db;
        SplunkDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (SplunkDatabase_Impl.this.mCallbacks != null) {
          int _size = SplunkDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            SplunkDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Drops any FTS sync triggers before migrating; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Expected schema: four NOT NULL TEXT columns, plus uid as INTEGER NOT NULL with primary
        // key position 1. The position 0 on the others means they are not part of the key, and
        // there are no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsSplunkLog = new HashMap<String, TableInfo.Column>(5);
        _columnsSplunkLog.put("logLevel", new TableInfo.Column("logLevel", "TEXT", true, 0, null, 1));
        _columnsSplunkLog.put("tag", new TableInfo.Column("tag", "TEXT", true, 0, null, 1));
        _columnsSplunkLog.put("log", new TableInfo.Column("log", "TEXT", true, 0, null, 1));
        _columnsSplunkLog.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
        _columnsSplunkLog.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSplunkLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSplunkLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSplunkLog = new TableInfo("SplunkLog", _columnsSplunkLog, _foreignKeysSplunkLog, _indicesSplunkLog);
        // The live table is read from the database and compared as a whole. Any difference in
        // columns, keys or indices yields a failed result carrying both descriptions, which
        // RoomOpenHelper reports as an error.
        final TableInfo _existingSplunkLog = TableInfo.read(db, "SplunkLog");
        if (!_infoSplunkLog.equals(_existingSplunkLog)) {
          return new RoomOpenHelper.ValidationResult(false, "SplunkLog(com.valsaro.homeisp.service.splunk.model.SplunkLog).\n"
                  + " Expected:\n" + _infoSplunkLog + "\n"
                  + " Found:\n" + _existingSplunkLog);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5e103f620cfeca191c2d60d3c874bb63", "156be8ecbe08b64b4e33f7eba92989ee");
    // The framework helper is built with the configured database name and with the RoomOpenHelper
    // as its callback, so every create, upgrade and open passes through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are declared for this database.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO class is registered with the converter classes its implementation reports as
    // required.
    _typeConvertersMap.put(SplunkLogDao.class, SplunkLogDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
