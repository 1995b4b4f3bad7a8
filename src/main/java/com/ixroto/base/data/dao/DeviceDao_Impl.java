/*
 * Runs the device_info queries that DeviceDao declares, against one RoomDatabase. The constructor
 * builds one reusable statement for each kind of write: an insert-or-replace adapter and an update
 * adapter that both bind all 32 columns of a DeviceInfo, and shared statements for the
 * single-column updates and the deletes. Every write first runs Room's transaction guard and then
 * executes inside its own transaction. That transaction ends without committing if anything throws
 * before it is marked successful. Each read acquires a pooled query, maps every cursor row to a
 * new DeviceInfo by the same column-by-column rules, and closes the cursor and releases the query
 * in a finally block.
 */
package com.ixroto.base.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixroto.base.data.entity.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data-access implementation for the device_info table (one row a did, keyed by id). Written
 * in the form Room's processor gives, as the build runs no annotation processor. The bind positions
 * of each statement follow the column order of its SQL text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  // The database that every statement and query here runs against; it also owns the transaction
  // that each write opens.
  private final RoomDatabase __db;

  // The shared insert statement; its insert methods bind one entity at a time through bind below
  // and execute the same compiled statement for each one.
  private final EntityInsertionAdapter<DeviceInfo> __insertionAdapterOfDeviceInfo;

  // The shared update statement; handle and handleMultiple bind each entity and return the number
  // of rows changed, a count that the update methods here drop.
  private final EntityDeletionOrUpdateAdapter<DeviceInfo> __updateAdapterOfDeviceInfo;

  // A statement that is acquired before binding and released afterwards, so that a later call can
  // reuse the compiled form instead of compiling again.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSmartAlarm;
  private final SharedSQLiteStatement __preparedStmtOfUpdateDevName;
  // Used by deleteByDid, bound with did alone.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDid;
  // Has no parameters and serves deleteAll.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only the SQL text is supplied here; Room compiles each statement the first time it is
  // acquired, so building this object runs no SQL.
  public DeviceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // An id of 0 is bound as NULL, so SQLite hands out the next id; a did already stored is
    // replaced.
    this.__insertionAdapterOfDeviceInfo = new EntityInsertionAdapter<DeviceInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR REPLACE makes SQLite delete any stored row that would break the primary key or a
        // unique constraint, then write this one, so a duplicate key never makes the call fail.
        // For example, inserting an entity with id 7 while row 7 exists overwrites all 32 columns
        // of row 7.
        return "INSERT OR REPLACE INTO `device_info` (`id`,`did`,`dev_name`,`pwd`,`dev_type`,`is_shared_device`,`shared_device_id`,`shared_auth`,`from_account`,`from_id`,`from_auth`,`to_id`,`is_csto`,`iccid`,`sim_type`,`applet_id`,`sim_buy_url`,`sim_state`,`alert_stop`,`csto_suit_state`,`is_csto_suit_auto_fee`,`battery`,`operator`,`single`,`is_4g`,`top_time`,`is_4g_support_cloud`,`is_ai_voice`,`extra`,`smart_alarm_state`,`remote_id`,`bind_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds positions 1 to 32 in the order of the INSERT column list. Nullable String fields
      // bind NULL when they are null, the boolean flags bind 1 or 0, and id and topTime bind as
      // longs with no null check.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DeviceInfo entity) {
        // The SQL wraps this position in nullif, so only the value 0 becomes NULL; any other id,
        // negative ones included, is stored exactly as given.
        statement.bindLong(1, entity.id);
        if (entity.did == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.did);
        }
        if (entity.devName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.devName);
        }
        if (entity.pwd == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.pwd);
        }
        if (entity.devType == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.devType);
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the read methods turn any
        // non-zero value back into true.
        statement.bindLong(6, entity.isSharedDev ? 1 : 0);
        if (entity.sharedDevId == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.sharedDevId);
        }
        if (entity.sharedAuth == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.sharedAuth);
        }
        if (entity.fromAccount == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.fromAccount);
        }
        if (entity.fromId == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.fromId);
        }
        if (entity.fromAuth == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.fromAuth);
        }
        if (entity.toId == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.toId);
        }
        // Stored as 1 or 0 in the same way as the shared flag.
        statement.bindLong(13, entity.isCsto ? 1 : 0);
        if (entity.iccid == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.iccid);
        }
        if (entity.simType == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.simType);
        }
        if (entity.appletId == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.appletId);
        }
        if (entity.simBuyUrl == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.simBuyUrl);
        }
        if (entity.simState == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.simState);
        }
        if (entity.alertStop == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.alertStop);
        }
        if (entity.cstoSuitState == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.cstoSuitState);
        }
        // Stored as 1 or 0 like the other flags.
        statement.bindLong(21, entity.isCstoSuitAutoFee ? 1 : 0);
        if (entity.battery == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.battery);
        }
        if (entity.operator == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.operator);
        }
        if (entity.single == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.single);
        }
        // The three flags at 25, 27 and 28 are stored as 1 or 0 like the earlier ones.
        statement.bindLong(25, entity.iS4g ? 1 : 0);
        // Bound as a number, so listings that sort by top_time DESC put larger values first; a row
        // holding 0 comes after every row with a positive value.
        statement.bindLong(26, entity.topTime);
        statement.bindLong(27, entity.is4gSupportCloud ? 1 : 0);
        statement.bindLong(28, entity.isAiVoice ? 1 : 0);
        if (entity.extra == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.extra);
        }
        if (entity.smartAlarmState == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.smartAlarmState);
        }
        if (entity.remoteId == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.remoteId);
        }
        // bindtime is bound as text, so it is stored and read back exactly as the string given,
        // and not as a number.
        if (entity.bindtime == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.bindtime);
        }
      }
    };
    // Finds the row by id and rewrites every column, id included, with the entity's values; a
    // field left null overwrites the stored value with NULL, so a partly filled entity wipes
    // columns.
    this.__updateAdapterOfDeviceInfo = new EntityDeletionOrUpdateAdapter<DeviceInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and undo this statement, and the enclosing
        // transaction in update then ends without committing. An id that matches no row changes
        // nothing and raises no error.
        return "UPDATE OR ABORT `device_info` SET `id` = ?,`did` = ?,`dev_name` = ?,`pwd` = ?,`dev_type` = ?,`is_shared_device` = ?,`shared_device_id` = ?,`shared_auth` = ?,`from_account` = ?,`from_id` = ?,`from_auth` = ?,`to_id` = ?,`is_csto` = ?,`iccid` = ?,`sim_type` = ?,`applet_id` = ?,`sim_buy_url` = ?,`sim_state` = ?,`alert_stop` = ?,`csto_suit_state` = ?,`is_csto_suit_auto_fee` = ?,`battery` = ?,`operator` = ?,`single` = ?,`is_4g` = ?,`top_time` = ?,`is_4g_support_cloud` = ?,`is_ai_voice` = ?,`extra` = ?,`smart_alarm_state` = ?,`remote_id` = ?,`bind_time` = ? WHERE `id` = ?";
      }

      // Positions 1 to 32 are the SET values, in the same order as the insert binding. The id is
      // bound twice: as the new value at position 1 and as the key at position 33.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DeviceInfo entity) {
        statement.bindLong(1, entity.id);
        if (entity.did == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.did);
        }
        if (entity.devName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.devName);
        }
        if (entity.pwd == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.pwd);
        }
        if (entity.devType == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.devType);
        }
        statement.bindLong(6, entity.isSharedDev ? 1 : 0);
        if (entity.sharedDevId == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.sharedDevId);
        }
        if (entity.sharedAuth == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.sharedAuth);
        }
        if (entity.fromAccount == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.fromAccount);
        }
        if (entity.fromId == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.fromId);
        }
        if (entity.fromAuth == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.fromAuth);
        }
        if (entity.toId == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.toId);
        }
        statement.bindLong(13, entity.isCsto ? 1 : 0);
        if (entity.iccid == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.iccid);
        }
        if (entity.simType == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.simType);
        }
        if (entity.appletId == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.appletId);
        }
        if (entity.simBuyUrl == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.simBuyUrl);
        }
        if (entity.simState == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.simState);
        }
        if (entity.alertStop == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.alertStop);
        }
        if (entity.cstoSuitState == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.cstoSuitState);
        }
        statement.bindLong(21, entity.isCstoSuitAutoFee ? 1 : 0);
        if (entity.battery == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.battery);
        }
        if (entity.operator == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.operator);
        }
        if (entity.single == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.single);
        }
        statement.bindLong(25, entity.iS4g ? 1 : 0);
        statement.bindLong(26, entity.topTime);
        statement.bindLong(27, entity.is4gSupportCloud ? 1 : 0);
        statement.bindLong(28, entity.isAiVoice ? 1 : 0);
        if (entity.extra == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.extra);
        }
        if (entity.smartAlarmState == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.smartAlarmState);
        }
        if (entity.remoteId == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.remoteId);
        }
        if (entity.bindtime == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.bindtime);
        }
        // Binds the WHERE key. Position 1 holds the same id, so the row keeps its key; an entity
        // read from this table with id 12 updates exactly row 12 and no other.
        statement.bindLong(33, entity.id);
      }
    };
    // Bind positions follow the SQL text, not the method signature: the new state goes to position
    // 1 and did goes to position 2.
    this.__preparedStmtOfUpdateSmartAlarm = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no LIMIT, so every row that holds this did receives the new state.
        return "UPDATE device_info SET smart_alarm_state = ? WHERE did = ?";
      }
    };
    // Uses the same layout as the smart-alarm statement: the new name is at position 1 and did is
    // at position 2.
    this.__preparedStmtOfUpdateDevName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE device_info SET dev_name = ? WHERE did = ?";
      }
    };
    this.__preparedStmtOfDeleteByDid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no LIMIT, so a did held by several rows removes all of them.
        return "DELETE FROM device_info WHERE did = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no parameter, so deleteAll binds nothing before executing it.
        return "DELETE FROM device_info";
      }
    };
  }

  // Binding and executing both happen inside the transaction, so a failure part way through leaves
  // the table as it was.
  @Override
  public void insert(final DeviceInfo deviceInfo) {
    // Room's check that this blocking call is not made from a coroutine context that carries a
    // suspending transaction while off that transaction's thread; in that case it throws
    // IllegalStateException before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the shared INSERT OR REPLACE once for this entity; the generated row id is not
      // returned.
      __insertionAdapterOfDeviceInfo.insert(deviceInfo);
      // Marks the transaction for commit only if the insert returned normally; endTransaction then
      // commits it, or rolls it back when this line was never reached.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // One transaction covers the whole list, so either every element is written or, if one throws,
  // none is. An empty list opens and commits a transaction that writes nothing.
  @Override
  public void insert(final List<? extends DeviceInfo> deviceInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Elements are written in list order, so when two share a key the later one wins under OR
      // REPLACE: a list holding id 5 named A and then id 5 named B leaves row 5 named B.
      __insertionAdapterOfDeviceInfo.insert(deviceInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the same guard and wraps the work in a single transaction, like the inserts.
  @Override
  public void update(final DeviceInfo deviceInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed, and that count is dropped here, so the caller cannot
      // tell whether a row with this id existed.
      __updateAdapterOfDeviceInfo.handle(deviceInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Matches each element by its own id inside one transaction.
  @Override
  public void update(final List<? extends DeviceInfo> deviceInfos) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any element aborts, the rows already updated earlier in the list are rolled back with
      // it, because the transaction ends without being marked successful.
      __updateAdapterOfDeviceInfo.handleMultiple(deviceInfos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets one column on every row with the given did and leaves the other columns untouched, unlike
  // update, which rewrites the whole row.
  @Override
  public void updateSmartAlarm(final String did, final String smartAlarm) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the cached statement when no other call holds it and otherwise compiles a
    // new one, so concurrent calls never share bindings.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSmartAlarm.acquire();
    try {
      // A null smartAlarm is not skipped: it clears the column to NULL.
      if (smartAlarm == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, smartAlarm);
      }
      // A null did binds NULL, and did = NULL is never true in SQL, so the update then touches no
      // row.
      if (did == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, did);
      }
      // The transaction starts only after binding, so a binding failure never opens one, while a
      // failure during execution ends it without committing.
      __db.beginTransaction();
      try {
        // Returns the number of rows changed, which is ignored here; zero matching rows is not an
        // error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally so the statement goes back for reuse even when execution
      // throws; if it were never released, every later call would compile a fresh statement.
      __preparedStmtOfUpdateSmartAlarm.release(_stmt);
    }
  }

  // Works like updateSmartAlarm but writes dev_name instead.
  @Override
  public void updateDevName(final String did, final String devName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDevName.acquire();
    try {
      // A null devName stores NULL as the name rather than leaving the old name in place.
      if (devName == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, devName);
      }
      // As with the smart-alarm update, a null did binds NULL and renames no row.
      if (did == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, did);
      }
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returns the statement for the next rename, whatever happened above.
      __preparedStmtOfUpdateDevName.release(_stmt);
    }
  }

  // Removes the rows for one did in its own transaction.
  @Override
  public void deleteByDid(final String did) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDid.acquire();
    try {
      // A null did deletes nothing, since did = NULL matches no row.
      if (did == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, did);
      }
      __db.beginTransaction();
      try {
        // Deleting a did that is not stored succeeds and changes nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByDid.release(_stmt);
    }
  }

  // Empties the table through the shared parameterless statement.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {

      __db.beginTransaction();
      try {
        // Removes every row but keeps the table; on a table that is already empty it succeeds and
        // changes nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in finally so the statement is reused on the next call, even after a failure.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Delegates to queryByDid, whose LIMIT 1 yields at most one element.
  @Override
  public DeviceInfo getDeviceByDid(final String did) {
    final List<DeviceInfo> _list = queryByDid(did);
    // An empty result becomes null, and so does every call with a null did, because did = NULL
    // matches nothing.
    return _list.isEmpty() ? null : _list.get(0);
  }

  // Runs the did lookup and maps the cursor; the list it returns holds zero or one DeviceInfo.
  private List<DeviceInfo> queryByDid(final String did) {
    final String _sql = "SELECT * FROM device_info WHERE did = ? LIMIT 1";
    // Takes a pooled query sized for one argument; it must be released in the finally below so the
    // pool can hand it out again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (did == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, did);
    }
    // Checked after binding but before the cursor opens, so a throw here still leaves the pooled
    // query unreleased only for this failed call.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal; the cursor reads straight from the database until it is closed in the finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, so the mapping does not depend
      // on the column order of SELECT *; a column missing from the table throws
      // IllegalArgumentException here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfDevName = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_name");
      final int _cursorIndexOfPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "pwd");
      final int _cursorIndexOfDevType = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_type");
      final int _cursorIndexOfIsSharedDev = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared_device");
      final int _cursorIndexOfSharedDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_id");
      final int _cursorIndexOfSharedAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_auth");
      final int _cursorIndexOfFromAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "from_account");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_id");
      final int _cursorIndexOfFromAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "from_auth");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_id");
      final int _cursorIndexOfIsCsto = CursorUtil.getColumnIndexOrThrow(_cursor, "is_csto");
      final int _cursorIndexOfIccid = CursorUtil.getColumnIndexOrThrow(_cursor, "iccid");
      final int _cursorIndexOfSimType = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_type");
      final int _cursorIndexOfAppletId = CursorUtil.getColumnIndexOrThrow(_cursor, "applet_id");
      final int _cursorIndexOfSimBuyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_buy_url");
      final int _cursorIndexOfSimState = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_state");
      final int _cursorIndexOfAlertStop = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_stop");
      final int _cursorIndexOfCstoSuitState = CursorUtil.getColumnIndexOrThrow(_cursor, "csto_suit_state");
      final int _cursorIndexOfIsCstoSuitAutoFee = CursorUtil.getColumnIndexOrThrow(_cursor, "is_csto_suit_auto_fee");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
      final int _cursorIndexOfSingle = CursorUtil.getColumnIndexOrThrow(_cursor, "single");
      final int _cursorIndexOfIS4g = CursorUtil.getColumnIndexOrThrow(_cursor, "is_4g");
      final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "top_time");
      final int _cursorIndexOfIs4gSupportCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "is_4g_support_cloud");
      final int _cursorIndexOfIsAiVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ai_voice");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfSmartAlarmState = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_alarm_state");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfBindtime = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_time");
      // Sized from the cursor's row count, which LIMIT 1 caps at one.
      final List<DeviceInfo> _result = new ArrayList<DeviceInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceInfo _item = new DeviceInfo();
        // Read without a NULL check; a NULL id would read as 0.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // Each nullable String column is tested with isNull first, so a NULL comes back as a null
        // field rather than as a converted value.
        if (_cursor.isNull(_cursorIndexOfDid)) {
          _item.did = null;
        } else {
          _item.did = _cursor.getString(_cursorIndexOfDid);
        }
        if (_cursor.isNull(_cursorIndexOfDevName)) {
          _item.devName = null;
        } else {
          _item.devName = _cursor.getString(_cursorIndexOfDevName);
        }
        if (_cursor.isNull(_cursorIndexOfPwd)) {
          _item.pwd = null;
        } else {
          _item.pwd = _cursor.getString(_cursorIndexOfPwd);
        }
        if (_cursor.isNull(_cursorIndexOfDevType)) {
          _item.devType = null;
        } else {
          _item.devType = _cursor.getString(_cursorIndexOfDevType);
        }
        // Any non-zero value reads as true, and a NULL reads as 0 and so as false.
        _item.isSharedDev = _cursor.getInt(_cursorIndexOfIsSharedDev) != 0;
        if (_cursor.isNull(_cursorIndexOfSharedDevId)) {
          _item.sharedDevId = null;
        } else {
          _item.sharedDevId = _cursor.getString(_cursorIndexOfSharedDevId);
        }
        if (_cursor.isNull(_cursorIndexOfSharedAuth)) {
          _item.sharedAuth = null;
        } else {
          _item.sharedAuth = _cursor.getString(_cursorIndexOfSharedAuth);
        }
        if (_cursor.isNull(_cursorIndexOfFromAccount)) {
          _item.fromAccount = null;
        } else {
          _item.fromAccount = _cursor.getString(_cursorIndexOfFromAccount);
        }
        if (_cursor.isNull(_cursorIndexOfFromId)) {
          _item.fromId = null;
        } else {
          _item.fromId = _cursor.getString(_cursorIndexOfFromId);
        }
        if (_cursor.isNull(_cursorIndexOfFromAuth)) {
          _item.fromAuth = null;
        } else {
          _item.fromAuth = _cursor.getString(_cursorIndexOfFromAuth);
        }
        if (_cursor.isNull(_cursorIndexOfToId)) {
          _item.toId = null;
        } else {
          _item.toId = _cursor.getString(_cursorIndexOfToId);
        }
        _item.isCsto = _cursor.getInt(_cursorIndexOfIsCsto) != 0;
        if (_cursor.isNull(_cursorIndexOfIccid)) {
          _item.iccid = null;
        } else {
          _item.iccid = _cursor.getString(_cursorIndexOfIccid);
        }
        if (_cursor.isNull(_cursorIndexOfSimType)) {
          _item.simType = null;
        } else {
          _item.simType = _cursor.getString(_cursorIndexOfSimType);
        }
        if (_cursor.isNull(_cursorIndexOfAppletId)) {
          _item.appletId = null;
        } else {
          _item.appletId = _cursor.getString(_cursorIndexOfAppletId);
        }
        if (_cursor.isNull(_cursorIndexOfSimBuyUrl)) {
          _item.simBuyUrl = null;
        } else {
          _item.simBuyUrl = _cursor.getString(_cursorIndexOfSimBuyUrl);
        }
        if (_cursor.isNull(_cursorIndexOfSimState)) {
          _item.simState = null;
        } else {
          _item.simState = _cursor.getString(_cursorIndexOfSimState);
        }
        if (_cursor.isNull(_cursorIndexOfAlertStop)) {
          _item.alertStop = null;
        } else {
          _item.alertStop = _cursor.getString(_cursorIndexOfAlertStop);
        }
        if (_cursor.isNull(_cursorIndexOfCstoSuitState)) {
          _item.cstoSuitState = null;
        } else {
          _item.cstoSuitState = _cursor.getString(_cursorIndexOfCstoSuitState);
        }
        _item.isCstoSuitAutoFee = _cursor.getInt(_cursorIndexOfIsCstoSuitAutoFee) != 0;
        if (_cursor.isNull(_cursorIndexOfBattery)) {
          _item.battery = null;
        } else {
          _item.battery = _cursor.getString(_cursorIndexOfBattery);
        }
        if (_cursor.isNull(_cursorIndexOfOperator)) {
          _item.operator = null;
        } else {
          _item.operator = _cursor.getString(_cursorIndexOfOperator);
        }
        if (_cursor.isNull(_cursorIndexOfSingle)) {
          _item.single = null;
        } else {
          _item.single = _cursor.getString(_cursorIndexOfSingle);
        }
        _item.iS4g = _cursor.getInt(_cursorIndexOfIS4g) != 0;
        // Read as a long without a NULL check, so a NULL would come back as 0.
        _item.topTime = _cursor.getLong(_cursorIndexOfTopTime);
        _item.is4gSupportCloud = _cursor.getInt(_cursorIndexOfIs4gSupportCloud) != 0;
        _item.isAiVoice = _cursor.getInt(_cursorIndexOfIsAiVoice) != 0;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _item.extra = null;
        } else {
          _item.extra = _cursor.getString(_cursorIndexOfExtra);
        }
        if (_cursor.isNull(_cursorIndexOfSmartAlarmState)) {
          _item.smartAlarmState = null;
        } else {
          _item.smartAlarmState = _cursor.getString(_cursorIndexOfSmartAlarmState);
        }
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _item.remoteId = null;
        } else {
          _item.remoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        if (_cursor.isNull(_cursorIndexOfBindtime)) {
          _item.bindtime = null;
        } else {
          _item.bindtime = _cursor.getString(_cursorIndexOfBindtime);
        }
        // A new DeviceInfo is built for each row, so the returned objects share no state with one
        // another.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, both on a normal return and when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every stored device, shared and owned alike, in the same order that the paged listing
  // uses.
  @Override
  public List<DeviceInfo> getAllDeviceList() {
    // Larger top_time comes first and ties go to the smaller id. For example, rows (id 1, top 0),
    // (id 2, top 500) and (id 3, top 500) come back as 2, 3, 1.
    final String _sql = "SELECT * FROM device_info ORDER BY top_time DESC, id ASC";
    // Takes zero arguments, so nothing is bound, but the pooled query is still released in the
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Uses the same by-name lookup as queryByDid. The field mapping below repeats it field for
      // field, so a new column has to be added to all three read methods and to both binders.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfDevName = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_name");
      final int _cursorIndexOfPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "pwd");
      final int _cursorIndexOfDevType = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_type");
      final int _cursorIndexOfIsSharedDev = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared_device");
      final int _cursorIndexOfSharedDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_id");
      final int _cursorIndexOfSharedAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_auth");
      final int _cursorIndexOfFromAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "from_account");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_id");
      final int _cursorIndexOfFromAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "from_auth");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_id");
      final int _cursorIndexOfIsCsto = CursorUtil.getColumnIndexOrThrow(_cursor, "is_csto");
      final int _cursorIndexOfIccid = CursorUtil.getColumnIndexOrThrow(_cursor, "iccid");
      final int _cursorIndexOfSimType = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_type");
      final int _cursorIndexOfAppletId = CursorUtil.getColumnIndexOrThrow(_cursor, "applet_id");
      final int _cursorIndexOfSimBuyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_buy_url");
      final int _cursorIndexOfSimState = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_state");
      final int _cursorIndexOfAlertStop = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_stop");
      final int _cursorIndexOfCstoSuitState = CursorUtil.getColumnIndexOrThrow(_cursor, "csto_suit_state");
      final int _cursorIndexOfIsCstoSuitAutoFee = CursorUtil.getColumnIndexOrThrow(_cursor, "is_csto_suit_auto_fee");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
      final int _cursorIndexOfSingle = CursorUtil.getColumnIndexOrThrow(_cursor, "single");
      final int _cursorIndexOfIS4g = CursorUtil.getColumnIndexOrThrow(_cursor, "is_4g");
      final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "top_time");
      final int _cursorIndexOfIs4gSupportCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "is_4g_support_cloud");
      final int _cursorIndexOfIsAiVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ai_voice");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfSmartAlarmState = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_alarm_state");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfBindtime = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_time");
      // The capacity is the full row count, as this query has no LIMIT; an empty table gives an
      // empty list, never null.
      final List<DeviceInfo> _result = new ArrayList<DeviceInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceInfo _item = new DeviceInfo();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfDid)) {
          _item.did = null;
        } else {
          _item.did = _cursor.getString(_cursorIndexOfDid);
        }
        if (_cursor.isNull(_cursorIndexOfDevName)) {
          _item.devName = null;
        } else {
          _item.devName = _cursor.getString(_cursorIndexOfDevName);
        }
        if (_cursor.isNull(_cursorIndexOfPwd)) {
          _item.pwd = null;
        } else {
          _item.pwd = _cursor.getString(_cursorIndexOfPwd);
        }
        if (_cursor.isNull(_cursorIndexOfDevType)) {
          _item.devType = null;
        } else {
          _item.devType = _cursor.getString(_cursorIndexOfDevType);
        }
        // Decoded from 1 or 0 like every other flag.
        _item.isSharedDev = _cursor.getInt(_cursorIndexOfIsSharedDev) != 0;
        if (_cursor.isNull(_cursorIndexOfSharedDevId)) {
          _item.sharedDevId = null;
        } else {
          _item.sharedDevId = _cursor.getString(_cursorIndexOfSharedDevId);
        }
        if (_cursor.isNull(_cursorIndexOfSharedAuth)) {
          _item.sharedAuth = null;
        } else {
          _item.sharedAuth = _cursor.getString(_cursorIndexOfSharedAuth);
        }
        if (_cursor.isNull(_cursorIndexOfFromAccount)) {
          _item.fromAccount = null;
        } else {
          _item.fromAccount = _cursor.getString(_cursorIndexOfFromAccount);
        }
        if (_cursor.isNull(_cursorIndexOfFromId)) {
          _item.fromId = null;
        } else {
          _item.fromId = _cursor.getString(_cursorIndexOfFromId);
        }
        if (_cursor.isNull(_cursorIndexOfFromAuth)) {
          _item.fromAuth = null;
        } else {
          _item.fromAuth = _cursor.getString(_cursorIndexOfFromAuth);
        }
        if (_cursor.isNull(_cursorIndexOfToId)) {
          _item.toId = null;
        } else {
          _item.toId = _cursor.getString(_cursorIndexOfToId);
        }
        _item.isCsto = _cursor.getInt(_cursorIndexOfIsCsto) != 0;
        if (_cursor.isNull(_cursorIndexOfIccid)) {
          _item.iccid = null;
        } else {
          _item.iccid = _cursor.getString(_cursorIndexOfIccid);
        }
        if (_cursor.isNull(_cursorIndexOfSimType)) {
          _item.simType = null;
        } else {
          _item.simType = _cursor.getString(_cursorIndexOfSimType);
        }
        if (_cursor.isNull(_cursorIndexOfAppletId)) {
          _item.appletId = null;
        } else {
          _item.appletId = _cursor.getString(_cursorIndexOfAppletId);
        }
        if (_cursor.isNull(_cursorIndexOfSimBuyUrl)) {
          _item.simBuyUrl = null;
        } else {
          _item.simBuyUrl = _cursor.getString(_cursorIndexOfSimBuyUrl);
        }
        if (_cursor.isNull(_cursorIndexOfSimState)) {
          _item.simState = null;
        } else {
          _item.simState = _cursor.getString(_cursorIndexOfSimState);
        }
        if (_cursor.isNull(_cursorIndexOfAlertStop)) {
          _item.alertStop = null;
        } else {
          _item.alertStop = _cursor.getString(_cursorIndexOfAlertStop);
        }
        if (_cursor.isNull(_cursorIndexOfCstoSuitState)) {
          _item.cstoSuitState = null;
        } else {
          _item.cstoSuitState = _cursor.getString(_cursorIndexOfCstoSuitState);
        }
        _item.isCstoSuitAutoFee = _cursor.getInt(_cursorIndexOfIsCstoSuitAutoFee) != 0;
        if (_cursor.isNull(_cursorIndexOfBattery)) {
          _item.battery = null;
        } else {
          _item.battery = _cursor.getString(_cursorIndexOfBattery);
        }
        if (_cursor.isNull(_cursorIndexOfOperator)) {
          _item.operator = null;
        } else {
          _item.operator = _cursor.getString(_cursorIndexOfOperator);
        }
        if (_cursor.isNull(_cursorIndexOfSingle)) {
          _item.single = null;
        } else {
          _item.single = _cursor.getString(_cursorIndexOfSingle);
        }
        _item.iS4g = _cursor.getInt(_cursorIndexOfIS4g) != 0;
        // A NULL top_time would read as 0 here, which matches where the ORDER BY placed that row.
        _item.topTime = _cursor.getLong(_cursorIndexOfTopTime);
        _item.is4gSupportCloud = _cursor.getInt(_cursorIndexOfIs4gSupportCloud) != 0;
        _item.isAiVoice = _cursor.getInt(_cursorIndexOfIsAiVoice) != 0;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _item.extra = null;
        } else {
          _item.extra = _cursor.getString(_cursorIndexOfExtra);
        }
        if (_cursor.isNull(_cursorIndexOfSmartAlarmState)) {
          _item.smartAlarmState = null;
        } else {
          _item.smartAlarmState = _cursor.getString(_cursorIndexOfSmartAlarmState);
        }
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _item.remoteId = null;
        } else {
          _item.remoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        if (_cursor.isNull(_cursorIndexOfBindtime)) {
          _item.bindtime = null;
        } else {
          _item.bindtime = _cursor.getString(_cursorIndexOfBindtime);
        }
        _result.add(_item);
      }
      // Callers receive an ArrayList they can modify, which meets the MutableList the interface
      // declares.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Takes an offset that is already computed rather than a page number; note that size comes
  // before offset here, unlike the public method, which takes page before size.
  private List<DeviceInfo> loadDeviceList(final boolean isShare, final int size, final int offset) {
    // The filter compares is_shared_device with 1 or 0, the same values the binders store, so
    // shared devices and owned devices are paged separately; the ordering is the same as in
    // getAllDeviceList.
    final String _sql = "SELECT * FROM device_info WHERE is_shared_device = ? ORDER BY top_time DESC, id ASC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // true binds 1 and false binds 0, which selects the shared or the owned devices.
    _statement.bindLong(1, isShare ? 1 : 0);
    // In SQLite a LIMIT of 0 returns no rows and a negative LIMIT means no upper bound.
    _statement.bindLong(2, size);
    // In SQLite a negative OFFSET behaves like 0, and an offset past the last row returns an empty
    // list.
    _statement.bindLong(3, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfDevName = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_name");
      final int _cursorIndexOfPwd = CursorUtil.getColumnIndexOrThrow(_cursor, "pwd");
      final int _cursorIndexOfDevType = CursorUtil.getColumnIndexOrThrow(_cursor, "dev_type");
      final int _cursorIndexOfIsSharedDev = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shared_device");
      final int _cursorIndexOfSharedDevId = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_id");
      final int _cursorIndexOfSharedAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_auth");
      final int _cursorIndexOfFromAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "from_account");
      final int _cursorIndexOfFromId = CursorUtil.getColumnIndexOrThrow(_cursor, "from_id");
      final int _cursorIndexOfFromAuth = CursorUtil.getColumnIndexOrThrow(_cursor, "from_auth");
      final int _cursorIndexOfToId = CursorUtil.getColumnIndexOrThrow(_cursor, "to_id");
      final int _cursorIndexOfIsCsto = CursorUtil.getColumnIndexOrThrow(_cursor, "is_csto");
      final int _cursorIndexOfIccid = CursorUtil.getColumnIndexOrThrow(_cursor, "iccid");
      final int _cursorIndexOfSimType = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_type");
      final int _cursorIndexOfAppletId = CursorUtil.getColumnIndexOrThrow(_cursor, "applet_id");
      final int _cursorIndexOfSimBuyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_buy_url");
      final int _cursorIndexOfSimState = CursorUtil.getColumnIndexOrThrow(_cursor, "sim_state");
      final int _cursorIndexOfAlertStop = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_stop");
      final int _cursorIndexOfCstoSuitState = CursorUtil.getColumnIndexOrThrow(_cursor, "csto_suit_state");
      final int _cursorIndexOfIsCstoSuitAutoFee = CursorUtil.getColumnIndexOrThrow(_cursor, "is_csto_suit_auto_fee");
      final int _cursorIndexOfBattery = CursorUtil.getColumnIndexOrThrow(_cursor, "battery");
      final int _cursorIndexOfOperator = CursorUtil.getColumnIndexOrThrow(_cursor, "operator");
      final int _cursorIndexOfSingle = CursorUtil.getColumnIndexOrThrow(_cursor, "single");
      final int _cursorIndexOfIS4g = CursorUtil.getColumnIndexOrThrow(_cursor, "is_4g");
      final int _cursorIndexOfTopTime = CursorUtil.getColumnIndexOrThrow(_cursor, "top_time");
      final int _cursorIndexOfIs4gSupportCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "is_4g_support_cloud");
      final int _cursorIndexOfIsAiVoice = CursorUtil.getColumnIndexOrThrow(_cursor, "is_ai_voice");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfSmartAlarmState = CursorUtil.getColumnIndexOrThrow(_cursor, "smart_alarm_state");
      final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
      final int _cursorIndexOfBindtime = CursorUtil.getColumnIndexOrThrow(_cursor, "bind_time");
      // Holds at most size rows, because of the LIMIT.
      final List<DeviceInfo> _result = new ArrayList<DeviceInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DeviceInfo _item = new DeviceInfo();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfDid)) {
          _item.did = null;
        } else {
          _item.did = _cursor.getString(_cursorIndexOfDid);
        }
        if (_cursor.isNull(_cursorIndexOfDevName)) {
          _item.devName = null;
        } else {
          _item.devName = _cursor.getString(_cursorIndexOfDevName);
        }
        if (_cursor.isNull(_cursorIndexOfPwd)) {
          _item.pwd = null;
        } else {
          _item.pwd = _cursor.getString(_cursorIndexOfPwd);
        }
        if (_cursor.isNull(_cursorIndexOfDevType)) {
          _item.devType = null;
        } else {
          _item.devType = _cursor.getString(_cursorIndexOfDevType);
        }
        _item.isSharedDev = _cursor.getInt(_cursorIndexOfIsSharedDev) != 0;
        if (_cursor.isNull(_cursorIndexOfSharedDevId)) {
          _item.sharedDevId = null;
        } else {
          _item.sharedDevId = _cursor.getString(_cursorIndexOfSharedDevId);
        }
        if (_cursor.isNull(_cursorIndexOfSharedAuth)) {
          _item.sharedAuth = null;
        } else {
          _item.sharedAuth = _cursor.getString(_cursorIndexOfSharedAuth);
        }
        if (_cursor.isNull(_cursorIndexOfFromAccount)) {
          _item.fromAccount = null;
        } else {
          _item.fromAccount = _cursor.getString(_cursorIndexOfFromAccount);
        }
        if (_cursor.isNull(_cursorIndexOfFromId)) {
          _item.fromId = null;
        } else {
          _item.fromId = _cursor.getString(_cursorIndexOfFromId);
        }
        if (_cursor.isNull(_cursorIndexOfFromAuth)) {
          _item.fromAuth = null;
        } else {
          _item.fromAuth = _cursor.getString(_cursorIndexOfFromAuth);
        }
        if (_cursor.isNull(_cursorIndexOfToId)) {
          _item.toId = null;
        } else {
          _item.toId = _cursor.getString(_cursorIndexOfToId);
        }
        // Decoded from the 1 or 0 stored by the binders.
        _item.isCsto = _cursor.getInt(_cursorIndexOfIsCsto) != 0;
        if (_cursor.isNull(_cursorIndexOfIccid)) {
          _item.iccid = null;
        } else {
          _item.iccid = _cursor.getString(_cursorIndexOfIccid);
        }
        if (_cursor.isNull(_cursorIndexOfSimType)) {
          _item.simType = null;
        } else {
          _item.simType = _cursor.getString(_cursorIndexOfSimType);
        }
        if (_cursor.isNull(_cursorIndexOfAppletId)) {
          _item.appletId = null;
        } else {
          _item.appletId = _cursor.getString(_cursorIndexOfAppletId);
        }
        if (_cursor.isNull(_cursorIndexOfSimBuyUrl)) {
          _item.simBuyUrl = null;
        } else {
          _item.simBuyUrl = _cursor.getString(_cursorIndexOfSimBuyUrl);
        }
        if (_cursor.isNull(_cursorIndexOfSimState)) {
          _item.simState = null;
        } else {
          _item.simState = _cursor.getString(_cursorIndexOfSimState);
        }
        if (_cursor.isNull(_cursorIndexOfAlertStop)) {
          _item.alertStop = null;
        } else {
          _item.alertStop = _cursor.getString(_cursorIndexOfAlertStop);
        }
        if (_cursor.isNull(_cursorIndexOfCstoSuitState)) {
          _item.cstoSuitState = null;
        } else {
          _item.cstoSuitState = _cursor.getString(_cursorIndexOfCstoSuitState);
        }
        _item.isCstoSuitAutoFee = _cursor.getInt(_cursorIndexOfIsCstoSuitAutoFee) != 0;
        if (_cursor.isNull(_cursorIndexOfBattery)) {
          _item.battery = null;
        } else {
          _item.battery = _cursor.getString(_cursorIndexOfBattery);
        }
        if (_cursor.isNull(_cursorIndexOfOperator)) {
          _item.operator = null;
        } else {
          _item.operator = _cursor.getString(_cursorIndexOfOperator);
        }
        if (_cursor.isNull(_cursorIndexOfSingle)) {
          _item.single = null;
        } else {
          _item.single = _cursor.getString(_cursorIndexOfSingle);
        }
        _item.iS4g = _cursor.getInt(_cursorIndexOfIS4g) != 0;
        // Read the same way as in the other two listings.
        _item.topTime = _cursor.getLong(_cursorIndexOfTopTime);
        _item.is4gSupportCloud = _cursor.getInt(_cursorIndexOfIs4gSupportCloud) != 0;
        _item.isAiVoice = _cursor.getInt(_cursorIndexOfIsAiVoice) != 0;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _item.extra = null;
        } else {
          _item.extra = _cursor.getString(_cursorIndexOfExtra);
        }
        if (_cursor.isNull(_cursorIndexOfSmartAlarmState)) {
          _item.smartAlarmState = null;
        } else {
          _item.smartAlarmState = _cursor.getString(_cursorIndexOfSmartAlarmState);
        }
        if (_cursor.isNull(_cursorIndexOfRemoteId)) {
          _item.remoteId = null;
        } else {
          _item.remoteId = _cursor.getString(_cursorIndexOfRemoteId);
        }
        if (_cursor.isNull(_cursorIndexOfBindtime)) {
          _item.bindtime = null;
        } else {
          _item.bindtime = _cursor.getString(_cursorIndexOfBindtime);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // page counts from 0: page 0 holds the first size devices.
  @Override
  public List<DeviceInfo> getLoadDeviceList(final boolean isShare, final int page, final int size) {
    // Turns the zero-based page into a row offset. Page 2 with size 10 skips 20 rows and returns
    // rows 21 to 30 of the filtered order; a page past the end gives an empty list. This is the
    // same offset that the declared query writes as :page * :size.
    return loadDeviceList(isShare, size, page * size);
  }

  // Room asks each DAO for the type converters it needs; the list is empty here because every
  // field is read as a String, a long or a boolean.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
