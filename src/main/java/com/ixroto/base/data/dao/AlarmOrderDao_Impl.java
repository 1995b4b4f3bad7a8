/*
 * Stores AlarmOrderInfo records in the alarm_order_info table of a Room database and reads them
 * back, implementing the AlarmOrderDao interface. The constructor builds one statement adapter per
 * kind of write: a delete and an update matched on the did column, a shared DELETE of every row,
 * and an upsert that pairs an INSERT with a plain UPDATE. Each public write first asserts it is
 * not inside a suspending transaction, then runs its adapter inside a transaction that commits
 * only if the adapter returns without throwing. Both readers run SELECT * and pass every column of
 * a row to the entity constructor. One OrderExtraInfoConverter turns the extraInfo map into the
 * extra_info text column on write and parses it back on read.
 */
package com.ixroto.base.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixroto.base.data.database.OrderExtraInfoConverter;
import com.ixroto.base.data.entity.AlarmOrderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Every method works against the single RoomDatabase given to the constructor. The adapter fields
 * are created once there and reused on every call, so the DAO keeps no state between calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AlarmOrderDao_Impl implements AlarmOrderDao {
  // Database that owns the connection, the transactions and the compiled statements. Every adapter
  // below is bound to this same instance, so each write runs in the transaction opened on it.
  private final RoomDatabase __db;

  // Deletes one row by matching the entity's did. No other field of the entity is read.
  private final EntityDeletionOrUpdateAdapter<AlarmOrderInfo> __deletionAdapterOfAlarmOrderInfo;

  // Rewrites all 23 columns of the row whose did equals the entity's did. OR ABORT makes a
  // constraint violation fail the statement with an exception.
  private final EntityDeletionOrUpdateAdapter<AlarmOrderInfo> __updateAdapterOfAlarmOrderInfo;

  // Statement with no bind arguments that empties the table. It is shared, so it is compiled once
  // and handed out through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Used by both insert overloads. On a unique-key conflict during the insert half it falls back
  // to the update half, so a conflicting row is overwritten instead of raising an error. Other
  // failures are rethrown.
  private final EntityUpsertionAdapter<AlarmOrderInfo> __upsertionAdapterOfAlarmOrderInfo;

  // Created together with the DAO and used by the three binders that write extra_info and by both
  // readers. fromMap turns the extraInfo map into the stored string, and toMap turns that string
  // back into a map.
  private final OrderExtraInfoConverter __orderExtraInfoConverter = new OrderExtraInfoConverter();

  // Only builds statement adapters. No SQL runs until one of the DAO methods is called, and each
  // adapter captures the same database instance.
  public AlarmOrderDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Supplies the DELETE text and its binder. When delete calls handle, this binder fills the
    // placeholder and the statement runs once for the given entity.
    this.__deletionAdapterOfAlarmOrderInfo = new EntityDeletionOrUpdateAdapter<AlarmOrderInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `alarm_order_info` WHERE `did` = ?";
      }

      // bind runs for each entity the adapter handles, just before the statement executes. Index 1
      // must stay aligned with the single placeholder in the query above.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
                          @NonNull final AlarmOrderInfo entity) {
        // A null did is bound as SQL NULL. In SQL, did = NULL is never true, so deleting an entity
        // with a null did removes no row.
        if (entity.getDid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDid());
        }
      }
    };
    // The update statement has 24 placeholders. Indexes 1 to 23 follow the column order of the SET
    // clause and 24 is the WHERE key, so the entity's did is bound twice.
    this.__updateAdapterOfAlarmOrderInfo = new EntityDeletionOrUpdateAdapter<AlarmOrderInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Because did is both set and matched with the same value, the row keeps its key. A
        // constraint violation on any other column throws, which skips setTransactionSuccessful in
        // the calling method.
        return "UPDATE OR ABORT `alarm_order_info` SET `did` = ?,`package_name` = ?,`package_id` = ?,`store_duration` = ?,`original_price` = ?,`current_price` = ?,`daily_price` = ?,`currency` = ?,`status` = ?,`month_duration` = ?,`day_duration` = ?,`service_status` = ?,`level` = ?,`auto_renew` = ?,`display_wx` = ?,`display_zfb` = ?,`extra` = ?,`currency_symbol` = ?,`local_currency` = ?,`convert_amount` = ?,`convert_price` = ?,`local_country` = ?,`extra_info` = ? WHERE `did` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
                          @NonNull final AlarmOrderInfo entity) {
        // Index 1 writes did back onto itself. When did is null it pairs with a null at index 24,
        // so the WHERE clause matches nothing and the update changes no row.
        if (entity.getDid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDid());
        }
        // Each String field has its own null branch because bindString does not accept null.
        // bindNull stores SQL NULL, and the readers turn that back into a Java null.
        if (entity.getPackageName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPackageName());
        }
        if (entity.getPackageId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPackageId());
        }
        // The four int fields, at indexes 4, 9, 10 and 11, are bound with bindLong without a null
        // branch. This matches the int values the readers pass to the constructor.
        statement.bindLong(4, entity.getStoreDuration());
        if (entity.getOriginalPrice() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOriginalPrice());
        }
        if (entity.getCurrentPrice() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCurrentPrice());
        }
        if (entity.getDailyPrice() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDailyPrice());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCurrency());
        }
        statement.bindLong(9, entity.getStatus());
        statement.bindLong(10, entity.getMonthDuration());
        statement.bindLong(11, entity.getDayDuration());
        if (entity.getServiceStatus() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getServiceStatus());
        }
        if (entity.getLevel() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLevel());
        }
        if (entity.getAutoRenew() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getAutoRenew());
        }
        if (entity.getDisplayWx() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDisplayWx());
        }
        if (entity.getDisplayZfb() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getDisplayZfb());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExtra());
        }
        if (entity.getCurrencySymbol() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCurrencySymbol());
        }
        if (entity.getLocalCurrency() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getLocalCurrency());
        }
        if (entity.getConvertAmount() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getConvertAmount());
        }
        if (entity.getConvertPrice() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getConvertPrice());
        }
        if (entity.getLocalCountry() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getLocalCountry());
        }
        // extraInfo is turned into text by the shared converter before binding. Whatever string it
        // returns is stored, and a null return is stored as SQL NULL.
        final String _tmp = __orderExtraInfoConverter.fromMap(entity.getExtraInfo());
        if (_tmp == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, _tmp);
        }
        // Index 24 fills WHERE did = ?, so it must always carry the same value as index 1. Without
        // it the row to update could not be located by its did.
        if (entity.getDid() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getDid());
        }
      }
    };
    // The DELETE has no WHERE clause, so deleteAll clears every row of the table no matter what it
    // holds.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM alarm_order_info";
        return _query;
      }
    };
    // The first argument is the insert half of the upsert. Its plain INSERT has no conflict
    // clause, so an existing unique key makes it throw, and that exception is what tells the
    // upsertion adapter to switch to the update half.
    this.__upsertionAdapterOfAlarmOrderInfo = new EntityUpsertionAdapter<AlarmOrderInfo>(new EntityInsertionAdapter<AlarmOrderInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // 23 placeholders in the order of the column list. The binder below fills them from 1 to
        // 23 and has no WHERE key, unlike the two update binders.
        return "INSERT INTO `alarm_order_info` (`did`,`package_name`,`package_id`,`store_duration`,`original_price`,`current_price`,`daily_price`,`currency`,`status`,`month_duration`,`day_duration`,`service_status`,`level`,`auto_renew`,`display_wx`,`display_zfb`,`extra`,`currency_symbol`,`local_currency`,`convert_amount`,`convert_price`,`local_country`,`extra_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
                          @NonNull final AlarmOrderInfo entity) {
        if (entity.getDid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDid());
        }
        if (entity.getPackageName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPackageName());
        }
        if (entity.getPackageId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPackageId());
        }
        statement.bindLong(4, entity.getStoreDuration());
        if (entity.getOriginalPrice() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOriginalPrice());
        }
        if (entity.getCurrentPrice() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCurrentPrice());
        }
        if (entity.getDailyPrice() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDailyPrice());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCurrency());
        }
        // These are the same three int fields as in the update binder, at the same indexes 9, 10
        // and 11. The INSERT column list uses the same order as the SET clause.
        statement.bindLong(9, entity.getStatus());
        statement.bindLong(10, entity.getMonthDuration());
        statement.bindLong(11, entity.getDayDuration());
        if (entity.getServiceStatus() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getServiceStatus());
        }
        if (entity.getLevel() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLevel());
        }
        if (entity.getAutoRenew() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getAutoRenew());
        }
        if (entity.getDisplayWx() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDisplayWx());
        }
        if (entity.getDisplayZfb() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getDisplayZfb());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExtra());
        }
        if (entity.getCurrencySymbol() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCurrencySymbol());
        }
        if (entity.getLocalCurrency() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getLocalCurrency());
        }
        if (entity.getConvertAmount() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getConvertAmount());
        }
        if (entity.getConvertPrice() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getConvertPrice());
        }
        if (entity.getLocalCountry() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getLocalCountry());
        }
        // This is the same conversion as in the update binders, so extra_info is stored the same
        // way whether a row was written by the insert or by an update.
        final String _tmp = __orderExtraInfoConverter.fromMap(entity.getExtraInfo());
        if (_tmp == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, _tmp);
        }
      }
    }, new EntityDeletionOrUpdateAdapter<AlarmOrderInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The update half uses a plain UPDATE with no OR ABORT. SQLite's default conflict
        // resolution is also ABORT, so a constraint violation fails the statement in the same way.
        return "UPDATE `alarm_order_info` SET `did` = ?,`package_name` = ?,`package_id` = ?,`store_duration` = ?,`original_price` = ?,`current_price` = ?,`daily_price` = ?,`currency` = ?,`status` = ?,`month_duration` = ?,`day_duration` = ?,`service_status` = ?,`level` = ?,`auto_renew` = ?,`display_wx` = ?,`display_zfb` = ?,`extra` = ?,`currency_symbol` = ?,`local_currency` = ?,`convert_amount` = ?,`convert_price` = ?,`local_country` = ?,`extra_info` = ? WHERE `did` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
                          @NonNull final AlarmOrderInfo entity) {
        // Same 24-index layout as the standalone update adapter: 1 to 23 are the SET values and 24
        // repeats did for the WHERE clause.
        if (entity.getDid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDid());
        }
        if (entity.getPackageName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getPackageName());
        }
        if (entity.getPackageId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPackageId());
        }
        // Position 4 carries store_duration in all three binders. If a column is added to the
        // table, the same index shift is needed in every binder and in both readers.
        statement.bindLong(4, entity.getStoreDuration());
        if (entity.getOriginalPrice() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOriginalPrice());
        }
        if (entity.getCurrentPrice() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getCurrentPrice());
        }
        if (entity.getDailyPrice() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getDailyPrice());
        }
        if (entity.getCurrency() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCurrency());
        }
        statement.bindLong(9, entity.getStatus());
        statement.bindLong(10, entity.getMonthDuration());
        statement.bindLong(11, entity.getDayDuration());
        if (entity.getServiceStatus() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getServiceStatus());
        }
        if (entity.getLevel() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getLevel());
        }
        if (entity.getAutoRenew() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getAutoRenew());
        }
        if (entity.getDisplayWx() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getDisplayWx());
        }
        if (entity.getDisplayZfb() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getDisplayZfb());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExtra());
        }
        if (entity.getCurrencySymbol() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getCurrencySymbol());
        }
        if (entity.getLocalCurrency() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getLocalCurrency());
        }
        if (entity.getConvertAmount() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getConvertAmount());
        }
        if (entity.getConvertPrice() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getConvertPrice());
        }
        if (entity.getLocalCountry() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getLocalCountry());
        }
        final String _tmp = __orderExtraInfoConverter.fromMap(entity.getExtraInfo());
        if (_tmp == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, _tmp);
        }
        // This index must mirror index 1. Otherwise the fallback update would target a different
        // row from the one whose insert conflicted.
        if (entity.getDid() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getDid());
        }
      }
    });
  }

  // Wraps the delete in a transaction on this database. The count of affected rows that handle
  // returns is discarded, so callers cannot tell whether a row matched.
  @Override
  public void delete(final AlarmOrderInfo alarmOrderInfo) {
    // Throws if called from inside a suspending transaction, where this blocking call must not
    // run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfAlarmOrderInfo.handle(alarmOrderInfo);
      // Marking the transaction successful before endTransaction is what commits it. If handle
      // throws, this line is skipped and endTransaction in the finally block rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The row is found by its did. If the entity's did is not in the table, nothing is updated and
  // no error is raised, because the affected-row count from handle is dropped.
  @Override
  public void update(final AlarmOrderInfo alarmOrderInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAlarmOrderInfo.handle(alarmOrderInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // handleMultiple runs the update once per element inside one transaction, so a failure on any
  // element also rolls back the ones before it. An empty list commits an empty transaction.
  @Override
  public void update(final List<AlarmOrderInfo> alarmOrderInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAlarmOrderInfo.handleMultiple(alarmOrderInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction and released in the outer finally. This
  // returns it to the shared pool even when beginning or ending the transaction throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, which this method ignores. On an
        // empty table it simply removes zero rows.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Despite its name, this is an upsert. A new row is added, while a row that conflicts on a
  // unique key makes the insert throw, and the update half then rewrites every column of the row
  // with the same did.
  @Override
  public void insert(final AlarmOrderInfo alarmOrderInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfAlarmOrderInfo.upsert(alarmOrderInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Elements are upserted in turn inside one transaction. For example, in a list of three where
  // only the second conflicts, the first is inserted, the second updated and the third inserted,
  // and all three are committed together. Any other failure rolls back the whole batch.
  @Override
  public void insert(final List<AlarmOrderInfo> alarmOrderInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfAlarmOrderInfo.upsert(alarmOrderInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reads every row with no ORDER BY, so the list comes back in whatever order SQLite returns. An
  // empty table yields an empty list, never null.
  @Override
  public List<AlarmOrderInfo> getAllAlarmOrder() {
    final String _sql = "SELECT * FROM alarm_order_info";
    // The query takes zero bind arguments. The query object comes from a shared pool and is given
    // back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on this database with no cancellation signal. The resulting cursor must be
    // closed, which the finally block guarantees.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks any of the 23 columns, for example after a
      // schema change that dropped one.
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_id");
      final int _cursorIndexOfStoreDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "store_duration");
      final int _cursorIndexOfOriginalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "original_price");
      final int _cursorIndexOfCurrentPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "current_price");
      final int _cursorIndexOfDailyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_price");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMonthDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "month_duration");
      final int _cursorIndexOfDayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "day_duration");
      final int _cursorIndexOfServiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "service_status");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfAutoRenew = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_renew");
      final int _cursorIndexOfDisplayWx = CursorUtil.getColumnIndexOrThrow(_cursor, "display_wx");
      final int _cursorIndexOfDisplayZfb = CursorUtil.getColumnIndexOrThrow(_cursor, "display_zfb");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfCurrencySymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_symbol");
      final int _cursorIndexOfLocalCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "local_currency");
      final int _cursorIndexOfConvertAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "convert_amount");
      final int _cursorIndexOfConvertPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "convert_price");
      final int _cursorIndexOfLocalCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "local_country");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_info");
      // The list is presized to the cursor's row count, so adding rows in the loop never grows it.
      final List<AlarmOrderInfo> _result = new ArrayList<AlarmOrderInfo>(_cursor.getCount());
      // Each pass builds one entity. String columns go through isNull so that SQL NULL becomes a
      // Java null, while the four int columns are read directly with getInt.
      while (_cursor.moveToNext()) {
        final AlarmOrderInfo _item;
        final String _tmpDid;
        // did is read like any other String column, so a NULL did in the table yields an entity
        // whose did is null.
        if (_cursor.isNull(_cursorIndexOfDid)) {
          _tmpDid = null;
        } else {
          _tmpDid = _cursor.getString(_cursorIndexOfDid);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpPackageId;
        if (_cursor.isNull(_cursorIndexOfPackageId)) {
          _tmpPackageId = null;
        } else {
          _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
        }
        final int _tmpStoreDuration;
        _tmpStoreDuration = _cursor.getInt(_cursorIndexOfStoreDuration);
        final String _tmpOriginalPrice;
        if (_cursor.isNull(_cursorIndexOfOriginalPrice)) {
          _tmpOriginalPrice = null;
        } else {
          _tmpOriginalPrice = _cursor.getString(_cursorIndexOfOriginalPrice);
        }
        final String _tmpCurrentPrice;
        if (_cursor.isNull(_cursorIndexOfCurrentPrice)) {
          _tmpCurrentPrice = null;
        } else {
          _tmpCurrentPrice = _cursor.getString(_cursorIndexOfCurrentPrice);
        }
        final String _tmpDailyPrice;
        if (_cursor.isNull(_cursorIndexOfDailyPrice)) {
          _tmpDailyPrice = null;
        } else {
          _tmpDailyPrice = _cursor.getString(_cursorIndexOfDailyPrice);
        }
        final String _tmpCurrency;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpMonthDuration;
        _tmpMonthDuration = _cursor.getInt(_cursorIndexOfMonthDuration);
        final int _tmpDayDuration;
        _tmpDayDuration = _cursor.getInt(_cursorIndexOfDayDuration);
        final String _tmpServiceStatus;
        if (_cursor.isNull(_cursorIndexOfServiceStatus)) {
          _tmpServiceStatus = null;
        } else {
          _tmpServiceStatus = _cursor.getString(_cursorIndexOfServiceStatus);
        }
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        final String _tmpAutoRenew;
        if (_cursor.isNull(_cursorIndexOfAutoRenew)) {
          _tmpAutoRenew = null;
        } else {
          _tmpAutoRenew = _cursor.getString(_cursorIndexOfAutoRenew);
        }
        final String _tmpDisplayWx;
        if (_cursor.isNull(_cursorIndexOfDisplayWx)) {
          _tmpDisplayWx = null;
        } else {
          _tmpDisplayWx = _cursor.getString(_cursorIndexOfDisplayWx);
        }
        final String _tmpDisplayZfb;
        if (_cursor.isNull(_cursorIndexOfDisplayZfb)) {
          _tmpDisplayZfb = null;
        } else {
          _tmpDisplayZfb = _cursor.getString(_cursorIndexOfDisplayZfb);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpCurrencySymbol;
        if (_cursor.isNull(_cursorIndexOfCurrencySymbol)) {
          _tmpCurrencySymbol = null;
        } else {
          _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
        }
        final String _tmpLocalCurrency;
        if (_cursor.isNull(_cursorIndexOfLocalCurrency)) {
          _tmpLocalCurrency = null;
        } else {
          _tmpLocalCurrency = _cursor.getString(_cursorIndexOfLocalCurrency);
        }
        final String _tmpConvertAmount;
        if (_cursor.isNull(_cursorIndexOfConvertAmount)) {
          _tmpConvertAmount = null;
        } else {
          _tmpConvertAmount = _cursor.getString(_cursorIndexOfConvertAmount);
        }
        final String _tmpConvertPrice;
        if (_cursor.isNull(_cursorIndexOfConvertPrice)) {
          _tmpConvertPrice = null;
        } else {
          _tmpConvertPrice = _cursor.getString(_cursorIndexOfConvertPrice);
        }
        final String _tmpLocalCountry;
        if (_cursor.isNull(_cursorIndexOfLocalCountry)) {
          _tmpLocalCountry = null;
        } else {
          _tmpLocalCountry = _cursor.getString(_cursorIndexOfLocalCountry);
        }
        final String _tmpExtraInfo;
        if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
          _tmpExtraInfo = null;
        } else {
          _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        }
        // The extra_info text is parsed back into a map by the same converter that wrote it. A
        // NULL column is passed to toMap as null, and the returned map goes straight into the
        // entity.
        final Map<String, Object> _tmpExtraInfo_1 = __orderExtraInfoConverter.toMap(_tmpExtraInfo);
        // All 23 values are passed by position, so the constructor's parameter order must match
        // this argument list exactly.
        _item = new AlarmOrderInfo(_tmpDid,_tmpPackageName,_tmpPackageId,_tmpStoreDuration,_tmpOriginalPrice,_tmpCurrentPrice,_tmpDailyPrice,_tmpCurrency,_tmpStatus,_tmpMonthDuration,_tmpDayDuration,_tmpServiceStatus,_tmpLevel,_tmpAutoRenew,_tmpDisplayWx,_tmpDisplayZfb,_tmpExtra,_tmpCurrencySymbol,_tmpLocalCurrency,_tmpConvertAmount,_tmpConvertPrice,_tmpLocalCountry,_tmpExtraInfo_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether the loop finishes or throws: the cursor is closed and the pooled query is
      // returned, after which neither may be used.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the first matching row, or null when none matches. A null did is bound as SQL NULL,
  // and because did = NULL is never true, such a call always returns null.
  @Override
  public AlarmOrderInfo getAlarmOrderByDid(final String did) {
    final String _sql = "SELECT * FROM alarm_order_info WHERE did = ?";
    // The query takes one bind argument. _argIndex starts at 1 because SQLite parameter indexes
    // are 1-based.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (did == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, did);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "package_id");
      final int _cursorIndexOfStoreDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "store_duration");
      final int _cursorIndexOfOriginalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "original_price");
      final int _cursorIndexOfCurrentPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "current_price");
      final int _cursorIndexOfDailyPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "daily_price");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "currency");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfMonthDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "month_duration");
      final int _cursorIndexOfDayDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "day_duration");
      final int _cursorIndexOfServiceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "service_status");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfAutoRenew = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_renew");
      final int _cursorIndexOfDisplayWx = CursorUtil.getColumnIndexOrThrow(_cursor, "display_wx");
      final int _cursorIndexOfDisplayZfb = CursorUtil.getColumnIndexOrThrow(_cursor, "display_zfb");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfCurrencySymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_symbol");
      final int _cursorIndexOfLocalCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "local_currency");
      final int _cursorIndexOfConvertAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "convert_amount");
      final int _cursorIndexOfConvertPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "convert_price");
      final int _cursorIndexOfLocalCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "local_country");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_info");
      final AlarmOrderInfo _result;
      // moveToFirst reads only the first row, so any further matching rows are ignored. An empty
      // cursor sends control to the branch that returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpDid;
        if (_cursor.isNull(_cursorIndexOfDid)) {
          _tmpDid = null;
        } else {
          _tmpDid = _cursor.getString(_cursorIndexOfDid);
        }
        final String _tmpPackageName;
        if (_cursor.isNull(_cursorIndexOfPackageName)) {
          _tmpPackageName = null;
        } else {
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        }
        final String _tmpPackageId;
        if (_cursor.isNull(_cursorIndexOfPackageId)) {
          _tmpPackageId = null;
        } else {
          _tmpPackageId = _cursor.getString(_cursorIndexOfPackageId);
        }
        final int _tmpStoreDuration;
        _tmpStoreDuration = _cursor.getInt(_cursorIndexOfStoreDuration);
        final String _tmpOriginalPrice;
        if (_cursor.isNull(_cursorIndexOfOriginalPrice)) {
          _tmpOriginalPrice = null;
        } else {
          _tmpOriginalPrice = _cursor.getString(_cursorIndexOfOriginalPrice);
        }
        final String _tmpCurrentPrice;
        if (_cursor.isNull(_cursorIndexOfCurrentPrice)) {
          _tmpCurrentPrice = null;
        } else {
          _tmpCurrentPrice = _cursor.getString(_cursorIndexOfCurrentPrice);
        }
        final String _tmpDailyPrice;
        if (_cursor.isNull(_cursorIndexOfDailyPrice)) {
          _tmpDailyPrice = null;
        } else {
          _tmpDailyPrice = _cursor.getString(_cursorIndexOfDailyPrice);
        }
        final String _tmpCurrency;
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _tmpCurrency = null;
        } else {
          _tmpCurrency = _cursor.getString(_cursorIndexOfCurrency);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmpMonthDuration;
        _tmpMonthDuration = _cursor.getInt(_cursorIndexOfMonthDuration);
        final int _tmpDayDuration;
        _tmpDayDuration = _cursor.getInt(_cursorIndexOfDayDuration);
        final String _tmpServiceStatus;
        if (_cursor.isNull(_cursorIndexOfServiceStatus)) {
          _tmpServiceStatus = null;
        } else {
          _tmpServiceStatus = _cursor.getString(_cursorIndexOfServiceStatus);
        }
        final String _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        }
        final String _tmpAutoRenew;
        if (_cursor.isNull(_cursorIndexOfAutoRenew)) {
          _tmpAutoRenew = null;
        } else {
          _tmpAutoRenew = _cursor.getString(_cursorIndexOfAutoRenew);
        }
        final String _tmpDisplayWx;
        if (_cursor.isNull(_cursorIndexOfDisplayWx)) {
          _tmpDisplayWx = null;
        } else {
          _tmpDisplayWx = _cursor.getString(_cursorIndexOfDisplayWx);
        }
        final String _tmpDisplayZfb;
        if (_cursor.isNull(_cursorIndexOfDisplayZfb)) {
          _tmpDisplayZfb = null;
        } else {
          _tmpDisplayZfb = _cursor.getString(_cursorIndexOfDisplayZfb);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final String _tmpCurrencySymbol;
        if (_cursor.isNull(_cursorIndexOfCurrencySymbol)) {
          _tmpCurrencySymbol = null;
        } else {
          _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
        }
        final String _tmpLocalCurrency;
        if (_cursor.isNull(_cursorIndexOfLocalCurrency)) {
          _tmpLocalCurrency = null;
        } else {
          _tmpLocalCurrency = _cursor.getString(_cursorIndexOfLocalCurrency);
        }
        final String _tmpConvertAmount;
        if (_cursor.isNull(_cursorIndexOfConvertAmount)) {
          _tmpConvertAmount = null;
        } else {
          _tmpConvertAmount = _cursor.getString(_cursorIndexOfConvertAmount);
        }
        final String _tmpConvertPrice;
        if (_cursor.isNull(_cursorIndexOfConvertPrice)) {
          _tmpConvertPrice = null;
        } else {
          _tmpConvertPrice = _cursor.getString(_cursorIndexOfConvertPrice);
        }
        final String _tmpLocalCountry;
        if (_cursor.isNull(_cursorIndexOfLocalCountry)) {
          _tmpLocalCountry = null;
        } else {
          _tmpLocalCountry = _cursor.getString(_cursorIndexOfLocalCountry);
        }
        final String _tmpExtraInfo;
        if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
          _tmpExtraInfo = null;
        } else {
          _tmpExtraInfo = _cursor.getString(_cursorIndexOfExtraInfo);
        }
        // The decoding is the same as in getAllAlarmOrder, so both readers build equal entities
        // from equal rows.
        final Map<String, Object> _tmpExtraInfo_1 = __orderExtraInfoConverter.toMap(_tmpExtraInfo);
        _result = new AlarmOrderInfo(_tmpDid,_tmpPackageName,_tmpPackageId,_tmpStoreDuration,_tmpOriginalPrice,_tmpCurrentPrice,_tmpDailyPrice,_tmpCurrency,_tmpStatus,_tmpMonthDuration,_tmpDayDuration,_tmpServiceStatus,_tmpLevel,_tmpAutoRenew,_tmpDisplayWx,_tmpDisplayZfb,_tmpExtra,_tmpCurrencySymbol,_tmpLocalCurrency,_tmpConvertAmount,_tmpConvertPrice,_tmpLocalCountry,_tmpExtraInfo_1);
      } else {
        // When no row matches, the method returns null instead of throwing, so callers must handle
        // a missing record.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list. The only converter this DAO uses is created directly in its own field,
  // so no converter classes have to be supplied from outside.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
