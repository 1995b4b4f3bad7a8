/*
 * Opens the SQLite file behind AlarmDatabase and checks it against the alarm_order_info layout
 * before any DAO uses it. createOpenHelper wraps a RoomOpenHelper delegate that creates the table
 * in a new file, drops it when the configuration allows a destructive version change, and compares
 * the live table with the expected columns on each open. onOpen hands the database to the base
 * class and starts change tracking, so observers of the table hear about writes. DAO access goes
 * through one lazily made AlarmOrderDao_Impl, and clearAllTables empties the table off the main
 * thread.
 */
package com.ixroto.base.data.dao;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database with a single table, alarm_order_info keyed by did, at schema version 2. Written in
 * the form Room's processor gives, as the build runs no annotation processor.
 */
public final class AlarmDatabase_Impl extends AlarmDatabase {
  /**
   * Volatile so the double-checked creation in alarmOrderDao publishes a fully built DAO to other
   * threads.
   */
  private volatile AlarmOrderDao _alarmOrderDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // Version 2 is compared with the file's stored version; a difference triggers the migrations
    // from the configuration, since getAutoMigrations adds none.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Column names, types and NOT NULL flags here must stay in step with onValidateSchema and
        // the AlarmOrderInfo entity, or validation fails on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `alarm_order_info` (`did` TEXT NOT NULL, `package_name` TEXT NOT NULL, `package_id` TEXT NOT NULL, `store_duration` INTEGER NOT NULL, `original_price` TEXT NOT NULL, `current_price` TEXT NOT NULL, `daily_price` TEXT NOT NULL, `currency` TEXT NOT NULL, `status` INTEGER NOT NULL, `month_duration` INTEGER NOT NULL, `day_duration` INTEGER NOT NULL, `service_status` TEXT NOT NULL, `level` TEXT NOT NULL, `auto_renew` TEXT NOT NULL, `display_wx` TEXT NOT NULL, `display_zfb` TEXT NOT NULL, `extra` TEXT NOT NULL, `currency_symbol` TEXT NOT NULL, `local_currency` TEXT NOT NULL, `convert_amount` TEXT NOT NULL, `convert_price` TEXT NOT NULL, `local_country` TEXT NOT NULL, `extra_info` TEXT NOT NULL, PRIMARY KEY(`did`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored here must equal the two strings passed to RoomOpenHelper below;
        // Room compares them on open, so a table change means changing all three together.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b07d41f280dd5450e12c275b7f3b28a')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Reached only on a destructive migration; the registered callbacks hear of it after the
        // table is gone.
        db.execSQL("DROP TABLE IF EXISTS `alarm_order_info`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // The base class needs the open database before tracking or any callback runs.
        mDatabase = db;
        // Sets up the tracking that lets observers of alarm_order_info learn of changes.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
        // Room's step before any migration runs; removes sync triggers of full-text tables, of
        // which this schema has none.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Capacity 23 matches the 23 columns listed.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(23);
        // Arguments are name, type, not-null, position in the primary key and default; did is the
        // only key column (position 1), every other column has 0.
        _columns.put("did", new TableInfo.Column("did", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("package_id", new TableInfo.Column("package_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("store_duration", new TableInfo.Column("store_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("original_price", new TableInfo.Column("original_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("current_price", new TableInfo.Column("current_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("daily_price", new TableInfo.Column("daily_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("month_duration", new TableInfo.Column("month_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("day_duration", new TableInfo.Column("day_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("service_status", new TableInfo.Column("service_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("auto_renew", new TableInfo.Column("auto_renew", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("display_wx", new TableInfo.Column("display_wx", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("display_zfb", new TableInfo.Column("display_zfb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("extra", new TableInfo.Column("extra", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("currency_symbol", new TableInfo.Column("currency_symbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("local_currency", new TableInfo.Column("local_currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("convert_amount", new TableInfo.Column("convert_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("convert_price", new TableInfo.Column("convert_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("local_country", new TableInfo.Column("local_country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("extra_info", new TableInfo.Column("extra_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("alarm_order_info", _columns, _foreignKeys, _indices);
        // Reads the table as it really is in the file, for comparison with the expected layout.
        final TableInfo _existing = TableInfo.read(db, "alarm_order_info");
        if (!_info.equals(_existing)) {
          // An invalid result makes Room refuse to open the database, with both layouts in the
          // message.
          return new RoomOpenHelper.ValidationResult(false, "alarm_order_info(com.ixroto.base.data.entity.AlarmOrderInfo).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6b07d41f280dd5450e12c275b7f3b28a", "6b07d41f280dd5450e12c275b7f3b28a");
    // A null name in the configuration gives an in-memory database; otherwise this file name.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only alarm_order_info is tracked, with no shadow tables or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "alarm_order_info");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Rows are deleted inside a transaction, so the table is emptied all at once or not at all.
      _db.execSQL("DELETE FROM `alarm_order_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends so the write-ahead log is folded into the main file before
      // shrinking it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        // VACUUM cannot run inside a transaction, so it is skipped when an outer one is still
        // open.
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converters AlarmOrderDao_Impl reports it needs, which Room looks for among those added
    // on the builder.
    _typeConvertersMap.put(AlarmOrderDao.class, AlarmOrderDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs, matching the empty list below.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList();
  }

  @Override
  public AlarmOrderDao alarmOrderDao() {
    // Fast path without locking once the DAO exists; the second null check inside the lock keeps
    // two threads from each making one.
    if (_alarmOrderDao != null) {
      return _alarmOrderDao;
    } else {
      synchronized(this) {
        if(_alarmOrderDao == null) {
          _alarmOrderDao = new AlarmOrderDao_Impl(this);
        }
        return _alarmOrderDao;
      }
    }
  }
}
