/*
 * Opens the SQLite file behind CloudDatabase and makes sure it holds the cloud_order_info layout
 * before any DAO reads it. createOpenHelper builds a RoomOpenHelper around a delegate: on a new
 * file it creates the table and records the identity hash, on a destructive version change it
 * drops the table, and on every open it compares the real table with the 29 expected columns.
 * onOpen passes the database to the base class and starts change tracking for the table.
 * cloudOrderDao hands out one CloudOrderDao_Impl made on first use, and clearAllTables deletes
 * every row, then checkpoints and compacts the file.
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
 * Room database with a single table, cloud_order_info keyed by did, at schema version 2. Written in
 * the form Room's processor gives, as the build runs no annotation processor.
 */
public final class CloudDatabase_Impl extends CloudDatabase {
  /**
   * Volatile, so a thread that sees a non-null DAO in cloudOrderDao also sees it fully built.
   */
  private volatile CloudOrderDao _cloudOrderDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // Version 2 is what the delegate reports; when the file's version differs, Room runs the
    // migrations from the configuration, since getAutoMigrations supplies none.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        // Unlike the other columns, suit_store_duration, begin_time, end_time and expires_time
        // carry no NOT NULL; onValidateSchema marks the same four as nullable, and the two must
        // agree or opening fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `cloud_order_info` (`did` TEXT NOT NULL, `suit_type` TEXT NOT NULL, `suit_id` TEXT NOT NULL, `suit_name` TEXT NOT NULL, `auto_renew` TEXT NOT NULL, `suit_store_duration` TEXT, `order_no` TEXT NOT NULL, `price` TEXT NOT NULL, `is_active` TEXT NOT NULL, `active_price` TEXT NOT NULL, `buy_time` TEXT NOT NULL, `order_state` TEXT NOT NULL, `contract` TEXT NOT NULL, `contract_id` TEXT NOT NULL, `begin_time` TEXT, `end_time` TEXT, `expires_time` TEXT, `device_suit_type` TEXT NOT NULL, `free` TEXT NOT NULL, `suit_service_duration` TEXT NOT NULL, `display_wx` TEXT NOT NULL, `display_zfd` TEXT NOT NULL, `extra` TEXT NOT NULL, `currency_symbol` TEXT NOT NULL, `local_currency` TEXT NOT NULL, `convert_amount` TEXT NOT NULL, `convert_price` TEXT NOT NULL, `local_country` TEXT NOT NULL, `extra_info` TEXT NOT NULL, PRIMARY KEY(`did`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must be the same string as the two passed to RoomOpenHelper further
        // down; Room checks the stored value against them whenever the file is opened.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0ef1141edeb96ffec73a283d584c3526')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        // Called only when the configuration lets a version change wipe data; callbacks get
        // onDestructiveMigration after the drop.
        db.execSQL("DROP TABLE IF EXISTS `cloud_order_info`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase db) {
        // Runs once, when the file is first created, after createAllTables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase db) {
        // Stored before tracking starts and before callbacks, as both use the base class's
        // database.
        mDatabase = db;
        // Lets observers of cloud_order_info be told when its rows change.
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
        // Removes full-text sync triggers before migrations; this schema has no full-text tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        // Capacity 29 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>(29);
        _columns.put("did", new TableInfo.Column("did", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("suit_type", new TableInfo.Column("suit_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("suit_id", new TableInfo.Column("suit_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("suit_name", new TableInfo.Column("suit_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("auto_renew", new TableInfo.Column("auto_renew", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // not-null false for this column, since the table allows NULL here; the same holds for
        // begin_time, end_time and expires_time.
        _columns.put("suit_store_duration", new TableInfo.Column("suit_store_duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("order_no", new TableInfo.Column("order_no", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("is_active", new TableInfo.Column("is_active", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("active_price", new TableInfo.Column("active_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("buy_time", new TableInfo.Column("buy_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("order_state", new TableInfo.Column("order_state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("contract", new TableInfo.Column("contract", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("contract_id", new TableInfo.Column("contract_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable like suit_store_duration, matching the CREATE TABLE statement above.
        _columns.put("begin_time", new TableInfo.Column("begin_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("end_time", new TableInfo.Column("end_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("expires_time", new TableInfo.Column("expires_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("device_suit_type", new TableInfo.Column("device_suit_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("free", new TableInfo.Column("free", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("suit_service_duration", new TableInfo.Column("suit_service_duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("display_wx", new TableInfo.Column("display_wx", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("display_zfd", new TableInfo.Column("display_zfd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("extra", new TableInfo.Column("extra", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("currency_symbol", new TableInfo.Column("currency_symbol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("local_currency", new TableInfo.Column("local_currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("convert_amount", new TableInfo.Column("convert_amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("convert_price", new TableInfo.Column("convert_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("local_country", new TableInfo.Column("local_country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columns.put("extra_info", new TableInfo.Column("extra_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indices = new HashSet<TableInfo.Index>(0);
        final TableInfo _info = new TableInfo("cloud_order_info", _columns, _foreignKeys, _indices);
        // The table's real layout, read back from the file.
        final TableInfo _existing = TableInfo.read(db, "cloud_order_info");
        // Any difference in a column's name, type, nullability or key position makes the layouts
        // unequal, so the open fails.
        if (!_info.equals(_existing)) {
          // The message carries both layouts so a mismatch can be found column by column.
          return new RoomOpenHelper.ValidationResult(false, "cloud_order_info(com.ixroto.base.data.entity.CloudOrderInfo).\n"
                  + " Expected:\n" + _info + "\n"
                  + " Found:\n" + _existing);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "0ef1141edeb96ffec73a283d584c3526", "0ef1141edeb96ffec73a283d584c3526");
    // The factory from the configuration builds the helper; a null configuration name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Change tracking covers only cloud_order_info.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "cloud_order_info");
  }

  @Override
  public void clearAllTables() {
    // Clearing is refused on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Inside the transaction, so a failure leaves every row in place.
      _db.execSQL("DELETE FROM `cloud_order_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log after the transaction closes, so VACUUM can shrink the
      // file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is not allowed inside a transaction, so it is left out while a caller's transaction
      // is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The converter classes CloudOrderDao_Impl declares it needs; Room matches these against
    // converters added on the builder.
    _typeConvertersMap.put(CloudOrderDao.class, CloudOrderDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations; only migrations given in the configuration apply.
    return Arrays.asList();
  }

  @Override
  public CloudOrderDao cloudOrderDao() {
    // Returns without locking once the DAO exists; the null check repeated inside the lock keeps a
    // second instance from being made when two threads arrive together.
    if (_cloudOrderDao != null) {
      return _cloudOrderDao;
    } else {
      synchronized(this) {
        if(_cloudOrderDao == null) {
          _cloudOrderDao = new CloudOrderDao_Impl(this);
        }
        return _cloudOrderDao;
      }
    }
  }
}
