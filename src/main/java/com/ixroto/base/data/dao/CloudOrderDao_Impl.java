/*
 * Keeps cloud order records in the cloud_order_info table of a Room database and reads them back
 * as CloudOrderInfo objects. The constructor builds four statement helpers over one RoomDatabase:
 * a delete keyed on did, an update keyed on did, a whole-table delete, and an upsert that pairs an
 * INSERT with a plain UPDATE. Each write method runs its helper inside its own transaction, so a
 * failure rolls back everything that call touched. The two readers map every column, each stored
 * as text, back into the entity's constructor, and extra_info passes through
 * OrderExtraInfoConverter in both directions. Column order in the SQL strings, the bind positions
 * and the constructor arguments must stay aligned.
 */
package com.ixroto.base.data.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.ixroto.base.data.entity.CloudOrderInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Implements CloudOrderDao over a single RoomDatabase. Every field is built once in the
 * constructor and reused by every call, so an instance belongs to the database it was given.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CloudOrderDao_Impl implements CloudOrderDao {
  // Every statement runs against this database. It also supplies the begin, mark-successful and
  // end calls that bracket each write.
  private final RoomDatabase __db;

  // Deletes the row whose did equals the passed entity's did. Every other field of that entity is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<CloudOrderInfo> __deletionAdapterOfCloudOrderInfo;

  // Overwrites all 29 columns of the row matched by did. If no row has that did, nothing changes
  // and no error is raised.
  private final EntityDeletionOrUpdateAdapter<CloudOrderInfo> __updateAdapterOfCloudOrderInfo;

  // The compiled statement is lent out through acquire and release, so repeated deleteAll calls
  // can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Backs both insert overloads. When the INSERT fails on a unique constraint, the UPDATE keyed on
  // did runs in its place.
  private final EntityUpsertionAdapter<CloudOrderInfo> __upsertionAdapterOfCloudOrderInfo;

  // Converts the entity's extra-info map to a string for the extra_info column, and converts it
  // back on reads. The same instance serves every bind and every read made through this DAO.
  private final OrderExtraInfoConverter __orderExtraInfoConverter = new OrderExtraInfoConverter();

  // Only builds the adapter objects. No SQL runs while the DAO is being constructed.
  public CloudOrderDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Each createQuery and bind pair below runs when the adapter executes for an entity. The bind
    // method fills the placeholders of the string that createQuery returned.
    this.__deletionAdapterOfCloudOrderInfo = new EntityDeletionOrUpdateAdapter<CloudOrderInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the entity's did is bound, at position 1.
        return "DELETE FROM `cloud_order_info` WHERE `did` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CloudOrderInfo entity) {
        // A null did binds NULL. Because `did = NULL` is never true in SQL, the delete then
        // removes nothing.
        if (entity.getDid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDid());
        }
      }
    };
    // The update adapter behind both update overloads. It is separate from the update used by the
    // upsert pair and has its own compiled statement.
    this.__updateAdapterOfCloudOrderInfo = new EntityDeletionOrUpdateAdapter<CloudOrderInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT uses SQLite's default conflict handling: a constraint violation aborts
        // this statement and throws into the caller's transaction. The 29 SET placeholders plus
        // the one in WHERE give 30 bind positions.
        return "UPDATE OR ABORT `cloud_order_info` SET `did` = ?,`suit_type` = ?,`suit_id` = ?,`suit_name` = ?,`auto_renew` = ?,`suit_store_duration` = ?,`order_no` = ?,`price` = ?,`is_active` = ?,`active_price` = ?,`buy_time` = ?,`order_state` = ?,`contract` = ?,`contract_id` = ?,`begin_time` = ?,`end_time` = ?,`expires_time` = ?,`device_suit_type` = ?,`free` = ?,`suit_service_duration` = ?,`display_wx` = ?,`display_zfd` = ?,`extra` = ?,`currency_symbol` = ?,`local_currency` = ?,`convert_amount` = ?,`convert_price` = ?,`local_country` = ?,`extra_info` = ? WHERE `did` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CloudOrderInfo entity) {
        // Positions 1 to 29 follow the SET list exactly. Adding a column anywhere in that list
        // means renumbering every later bind and the WHERE position.
        if (entity.getDid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDid());
        }
        if (entity.getSuitType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSuitType());
        }
        if (entity.getSuitId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSuitId());
        }
        if (entity.getSuitName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSuitName());
        }
        // Each field, including values that read like flags or numbers, is bound with bindString.
        // The table therefore stores them all as text, and the readers read them back with
        // getString.
        if (entity.getAutoRenew() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAutoRenew());
        }
        if (entity.getSuitStoreDuration() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSuitStoreDuration());
        }
        if (entity.getOrderNo() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOrderNo());
        }
        if (entity.getPrice() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPrice());
        }
        // isActive() is compared with null and bound as a string. It therefore returns the stored
        // text, not a primitive boolean.
        if (entity.isActive() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.isActive());
        }
        if (entity.getActivePrice() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getActivePrice());
        }
        if (entity.getBuyTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getBuyTime());
        }
        if (entity.getOrderState() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getOrderState());
        }
        if (entity.getContract() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getContract());
        }
        if (entity.getContractId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContractId());
        }
        if (entity.getBeginTime() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getBeginTime());
        }
        if (entity.getEndTime() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getEndTime());
        }
        if (entity.getExpiresTime() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExpiresTime());
        }
        if (entity.getDeviceSuitType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDeviceSuitType());
        }
        if (entity.getFree() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getFree());
        }
        if (entity.getSuitServiceDuration() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getSuitServiceDuration());
        }
        if (entity.getDisplayWx() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getDisplayWx());
        }
        // getDisplayZfb feeds the column written display_zfd. The two are tied by position 22, not
        // by name, so both must move together.
        if (entity.getDisplayZfb() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getDisplayZfb());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getExtra());
        }
        if (entity.getCurrencySymbol() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getCurrencySymbol());
        }
        if (entity.getLocalCurrency() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getLocalCurrency());
        }
        if (entity.getConvertAmount() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getConvertAmount());
        }
        // Positions 26 and 27 carry the converted amount and price as strings. The code does no
        // arithmetic or formatting on them.
        if (entity.getConvertPrice() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getConvertPrice());
        }
        if (entity.getLocalCountry() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getLocalCountry());
        }
        // extra_info is the only column not taken straight from a getter. The map is first turned
        // into a string, and a null result is stored as NULL.
        final String _tmp = __orderExtraInfoConverter.fromMap(entity.getExtraInfo());
        if (_tmp == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, _tmp);
        }
        // did is bound a second time, at position 30, for the WHERE clause. Position 1 sets did to
        // the same value, so the row keeps its key while its other columns are overwritten.
        if (entity.getDid() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getDid());
        }
      }
    };
    // A statement with no parameters that removes every row, so nothing is bound before it runs.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM cloud_order_info";
        return _query;
      }
    };
    // The first adapter tries the INSERT. If that fails on a unique constraint,
    // EntityUpsertionAdapter catches the exception and runs the second adapter's UPDATE for the
    // same entity. Any other failure propagates to the caller.
    this.__upsertionAdapterOfCloudOrderInfo = new EntityUpsertionAdapter<CloudOrderInfo>(new EntityInsertionAdapter<CloudOrderInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The INSERT has no conflict clause, so a duplicate key makes SQLite raise a constraint
        // error. That error is the signal the upsertion adapter uses to switch to the update.
        // There are 29 placeholders, one per column.
        return "INSERT INTO `cloud_order_info` (`did`,`suit_type`,`suit_id`,`suit_name`,`auto_renew`,`suit_store_duration`,`order_no`,`price`,`is_active`,`active_price`,`buy_time`,`order_state`,`contract`,`contract_id`,`begin_time`,`end_time`,`expires_time`,`device_suit_type`,`free`,`suit_service_duration`,`display_wx`,`display_zfd`,`extra`,`currency_symbol`,`local_currency`,`convert_amount`,`convert_price`,`local_country`,`extra_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same 29 values in the same order as positions 1 to 29 of the update adapters.
      // There is no trailing did because the INSERT has no WHERE clause.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CloudOrderInfo entity) {
        if (entity.getDid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDid());
        }
        if (entity.getSuitType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSuitType());
        }
        if (entity.getSuitId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSuitId());
        }
        if (entity.getSuitName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSuitName());
        }
        if (entity.getAutoRenew() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAutoRenew());
        }
        if (entity.getSuitStoreDuration() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSuitStoreDuration());
        }
        if (entity.getOrderNo() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOrderNo());
        }
        if (entity.getPrice() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPrice());
        }
        // Same string binding for is_active as in the update path. An inserted row and an updated
        // row therefore hold the same text for the same entity.
        if (entity.isActive() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.isActive());
        }
        if (entity.getActivePrice() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getActivePrice());
        }
        if (entity.getBuyTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getBuyTime());
        }
        if (entity.getOrderState() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getOrderState());
        }
        if (entity.getContract() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getContract());
        }
        if (entity.getContractId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContractId());
        }
        if (entity.getBeginTime() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getBeginTime());
        }
        if (entity.getEndTime() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getEndTime());
        }
        if (entity.getExpiresTime() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExpiresTime());
        }
        if (entity.getDeviceSuitType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDeviceSuitType());
        }
        if (entity.getFree() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getFree());
        }
        if (entity.getSuitServiceDuration() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getSuitServiceDuration());
        }
        if (entity.getDisplayWx() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getDisplayWx());
        }
        // Position 22 again writes display_zfd from getDisplayZfb, matching the INSERT column
        // list.
        if (entity.getDisplayZfb() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getDisplayZfb());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getExtra());
        }
        if (entity.getCurrencySymbol() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getCurrencySymbol());
        }
        if (entity.getLocalCurrency() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getLocalCurrency());
        }
        if (entity.getConvertAmount() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getConvertAmount());
        }
        if (entity.getConvertPrice() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getConvertPrice());
        }
        if (entity.getLocalCountry() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getLocalCountry());
        }
        // Converted here the same way as in the update binding, so inserted and updated rows store
        // extra_info in the same text form.
        final String _tmp = __orderExtraInfoConverter.fromMap(entity.getExtraInfo());
        if (_tmp == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, _tmp);
        }
      }
    }, new EntityDeletionOrUpdateAdapter<CloudOrderInfo>(__db) {
      // The fallback update for the upsert. It is a separate object from the adapter behind
      // update(), with its own compiled statement.
      @Override
      @NonNull
      protected String createQuery() {
        // A plain UPDATE behaves the same as UPDATE OR ABORT in SQLite, since ABORT is the
        // default. Rows are matched by did at position 30.
        return "UPDATE `cloud_order_info` SET `did` = ?,`suit_type` = ?,`suit_id` = ?,`suit_name` = ?,`auto_renew` = ?,`suit_store_duration` = ?,`order_no` = ?,`price` = ?,`is_active` = ?,`active_price` = ?,`buy_time` = ?,`order_state` = ?,`contract` = ?,`contract_id` = ?,`begin_time` = ?,`end_time` = ?,`expires_time` = ?,`device_suit_type` = ?,`free` = ?,`suit_service_duration` = ?,`display_wx` = ?,`display_zfd` = ?,`extra` = ?,`currency_symbol` = ?,`local_currency` = ?,`convert_amount` = ?,`convert_price` = ?,`local_country` = ?,`extra_info` = ? WHERE `did` = ?";
      }

      // Must bind the same values as the standalone update adapter. Otherwise an upserted row
      // would differ from one written through update().
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CloudOrderInfo entity) {
        if (entity.getDid() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDid());
        }
        if (entity.getSuitType() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getSuitType());
        }
        if (entity.getSuitId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getSuitId());
        }
        if (entity.getSuitName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSuitName());
        }
        if (entity.getAutoRenew() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getAutoRenew());
        }
        if (entity.getSuitStoreDuration() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSuitStoreDuration());
        }
        if (entity.getOrderNo() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOrderNo());
        }
        if (entity.getPrice() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPrice());
        }
        if (entity.isActive() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.isActive());
        }
        if (entity.getActivePrice() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getActivePrice());
        }
        if (entity.getBuyTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getBuyTime());
        }
        if (entity.getOrderState() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getOrderState());
        }
        if (entity.getContract() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getContract());
        }
        if (entity.getContractId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getContractId());
        }
        if (entity.getBeginTime() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getBeginTime());
        }
        if (entity.getEndTime() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getEndTime());
        }
        if (entity.getExpiresTime() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExpiresTime());
        }
        if (entity.getDeviceSuitType() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDeviceSuitType());
        }
        if (entity.getFree() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getFree());
        }
        if (entity.getSuitServiceDuration() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getSuitServiceDuration());
        }
        if (entity.getDisplayWx() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getDisplayWx());
        }
        // As in the other two bindings, position 22 writes display_zfd from getDisplayZfb.
        if (entity.getDisplayZfb() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getDisplayZfb());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getExtra());
        }
        if (entity.getCurrencySymbol() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getCurrencySymbol());
        }
        if (entity.getLocalCurrency() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getLocalCurrency());
        }
        if (entity.getConvertAmount() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getConvertAmount());
        }
        if (entity.getConvertPrice() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getConvertPrice());
        }
        if (entity.getLocalCountry() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getLocalCountry());
        }
        final String _tmp = __orderExtraInfoConverter.fromMap(entity.getExtraInfo());
        if (_tmp == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, _tmp);
        }
        // Position 30 repeats did for the WHERE clause. The entity whose INSERT failed is then
        // rewritten in place, matched by its own did.
        if (entity.getDid() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getDid());
        }
      }
    });
  }

  // Removes one row by did inside its own transaction. If handle throws, setTransactionSuccessful
  // is skipped and endTransaction rolls the change back.
  @Override
  public void delete(final CloudOrderInfo cloudOrderInfo) {
    // Throws if the caller is inside a coroutine-based Room transaction on another context, where
    // this blocking call is not allowed.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle returns the number of rows deleted, which is discarded here. A did with no matching
      // row therefore passes silently.
      this.__deletionAdapterOfCloudOrderInfo.handle(cloudOrderInfo);
      // Marks the transaction for commit. Without this call, endTransaction in the finally block
      // would roll back.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Rewrites the one row matched by did inside its own transaction. An entity whose did is stored
  // nowhere leaves the table unchanged.
  @Override
  public void update(final CloudOrderInfo cloudOrderInfo) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    // The try/finally guarantees endTransaction runs. A failed update never leaves the transaction
    // open on this thread.
    try {
      this.__updateAdapterOfCloudOrderInfo.handle(cloudOrderInfo);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Updates every entity inside one transaction. If the third of five fails, the first two updates
  // are rolled back too. An empty list runs no statement and commits an empty transaction.
  @Override
  public void update(final List<CloudOrderInfo> cloudOrderInfo) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handleMultiple reuses one compiled statement, binding and executing it once per entity in
      // list order.
      this.__updateAdapterOfCloudOrderInfo.handleMultiple(cloudOrderInfo);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Empties the table with one DELETE, whatever the rows contain.
  @Override
  public void deleteAll() {
    this.__db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends.
    // Because the release sits in the finally block, the statement goes back even when the delete
    // throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAll.acquire();
    this.__db.beginTransaction();
    try {
      // The returned count of deleted rows is not used.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      // Release must follow endTransaction. Releasing first would let another caller reuse the
      // statement while this transaction is still finishing.
      this.__preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Inserts one entity, or updates the row with the same key when the insert hits a unique
  // constraint. Both steps run in the same transaction.
  @Override
  public void insert(final CloudOrderInfo cloudOrderInfo) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Example, if did carries the unique constraint: a row with did "A" exists and an entity
      // with did "A" is passed. The INSERT fails, then UPDATE ... WHERE did = "A" runs, leaving
      // one row that holds the new values.
      __upsertionAdapterOfCloudOrderInfo.upsert(cloudOrderInfo);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // List form of insert. Each entity is upserted in list order within one transaction, so any
  // failure other than a unique-constraint conflict rolls back the whole batch.
  @Override
  public void insert(final List<CloudOrderInfo> cloudOrderInfo) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // Example, with did as the unique key and only B already stored: for A, B and C, A and C are
      // inserted and B is updated, and all three commit together.
      __upsertionAdapterOfCloudOrderInfo.upsert(cloudOrderInfo);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  // Reads every row in the table. An empty table yields an empty list, never null.
  @Override
  @NonNull
  public List<CloudOrderInfo> getAllCloudOrder() {
    final String _sql = "SELECT * FROM cloud_order_info";
    // Borrows a pooled query object with zero bind arguments. release in the finally block returns
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    // Runs outside any explicit transaction. false means the cursor is not copied into memory
    // first, and null means no cancellation signal is used.
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the loop. A missing column throws here
      // rather than partway through reading rows.
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfSuitType = CursorUtil.getColumnIndexOrThrow(_cursor, "suit_type");
      final int _cursorIndexOfSuitId = CursorUtil.getColumnIndexOrThrow(_cursor, "suit_id");
      final int _cursorIndexOfSuitName = CursorUtil.getColumnIndexOrThrow(_cursor, "suit_name");
      final int _cursorIndexOfAutoRenew = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_renew");
      final int _cursorIndexOfSuitStoreDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "suit_store_duration");
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfActivePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "active_price");
      final int _cursorIndexOfBuyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_time");
      final int _cursorIndexOfOrderState = CursorUtil.getColumnIndexOrThrow(_cursor, "order_state");
      final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
      final int _cursorIndexOfContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_id");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfExpiresTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_time");
      final int _cursorIndexOfDeviceSuitType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_suit_type");
      final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
      final int _cursorIndexOfSuitServiceDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "suit_service_duration");
      final int _cursorIndexOfDisplayWx = CursorUtil.getColumnIndexOrThrow(_cursor, "display_wx");
      // The display_zfd column feeds the local named DisplayZfb and becomes the constructor's 22nd
      // argument.
      final int _cursorIndexOfDisplayZfb = CursorUtil.getColumnIndexOrThrow(_cursor, "display_zfd");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfCurrencySymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_symbol");
      final int _cursorIndexOfLocalCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "local_currency");
      final int _cursorIndexOfConvertAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "convert_amount");
      final int _cursorIndexOfConvertPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "convert_price");
      final int _cursorIndexOfLocalCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "local_country");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_info");
      // getCount sizes the list up front to the number of matched rows, so it does not grow while
      // rows are added.
      final List<CloudOrderInfo> _result = new ArrayList<CloudOrderInfo>(_cursor.getCount());
      // Each row is read into locals and passed to the constructor in one call. The entity is
      // never filled field by field.
      while (_cursor.moveToNext()) {
        final CloudOrderInfo _item;
        final String _tmpDid;
        // isNull is checked before getString so that SQL NULL becomes Java null explicitly.
        if (_cursor.isNull(_cursorIndexOfDid)) {
          _tmpDid = null;
        } else {
          _tmpDid = _cursor.getString(_cursorIndexOfDid);
        }
        final String _tmpSuitType;
        if (_cursor.isNull(_cursorIndexOfSuitType)) {
          _tmpSuitType = null;
        } else {
          _tmpSuitType = _cursor.getString(_cursorIndexOfSuitType);
        }
        final String _tmpSuitId;
        if (_cursor.isNull(_cursorIndexOfSuitId)) {
          _tmpSuitId = null;
        } else {
          _tmpSuitId = _cursor.getString(_cursorIndexOfSuitId);
        }
        final String _tmpSuitName;
        if (_cursor.isNull(_cursorIndexOfSuitName)) {
          _tmpSuitName = null;
        } else {
          _tmpSuitName = _cursor.getString(_cursorIndexOfSuitName);
        }
        final String _tmpAutoRenew;
        if (_cursor.isNull(_cursorIndexOfAutoRenew)) {
          _tmpAutoRenew = null;
        } else {
          _tmpAutoRenew = _cursor.getString(_cursorIndexOfAutoRenew);
        }
        final String _tmpSuitStoreDuration;
        if (_cursor.isNull(_cursorIndexOfSuitStoreDuration)) {
          _tmpSuitStoreDuration = null;
        } else {
          _tmpSuitStoreDuration = _cursor.getString(_cursorIndexOfSuitStoreDuration);
        }
        final String _tmpOrderNo;
        if (_cursor.isNull(_cursorIndexOfOrderNo)) {
          _tmpOrderNo = null;
        } else {
          _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
        }
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        // is_active comes back as whatever text was stored, for example the same string isActive()
        // returned when the row was written.
        final String _tmpIsActive;
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmpIsActive = null;
        } else {
          _tmpIsActive = _cursor.getString(_cursorIndexOfIsActive);
        }
        final String _tmpActivePrice;
        if (_cursor.isNull(_cursorIndexOfActivePrice)) {
          _tmpActivePrice = null;
        } else {
          _tmpActivePrice = _cursor.getString(_cursorIndexOfActivePrice);
        }
        final String _tmpBuyTime;
        if (_cursor.isNull(_cursorIndexOfBuyTime)) {
          _tmpBuyTime = null;
        } else {
          _tmpBuyTime = _cursor.getString(_cursorIndexOfBuyTime);
        }
        final String _tmpOrderState;
        if (_cursor.isNull(_cursorIndexOfOrderState)) {
          _tmpOrderState = null;
        } else {
          _tmpOrderState = _cursor.getString(_cursorIndexOfOrderState);
        }
        final String _tmpContract;
        if (_cursor.isNull(_cursorIndexOfContract)) {
          _tmpContract = null;
        } else {
          _tmpContract = _cursor.getString(_cursorIndexOfContract);
        }
        final String _tmpContractId;
        if (_cursor.isNull(_cursorIndexOfContractId)) {
          _tmpContractId = null;
        } else {
          _tmpContractId = _cursor.getString(_cursorIndexOfContractId);
        }
        final String _tmpBeginTime;
        if (_cursor.isNull(_cursorIndexOfBeginTime)) {
          _tmpBeginTime = null;
        } else {
          _tmpBeginTime = _cursor.getString(_cursorIndexOfBeginTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final String _tmpExpiresTime;
        if (_cursor.isNull(_cursorIndexOfExpiresTime)) {
          _tmpExpiresTime = null;
        } else {
          _tmpExpiresTime = _cursor.getString(_cursorIndexOfExpiresTime);
        }
        final String _tmpDeviceSuitType;
        if (_cursor.isNull(_cursorIndexOfDeviceSuitType)) {
          _tmpDeviceSuitType = null;
        } else {
          _tmpDeviceSuitType = _cursor.getString(_cursorIndexOfDeviceSuitType);
        }
        final String _tmpFree;
        if (_cursor.isNull(_cursorIndexOfFree)) {
          _tmpFree = null;
        } else {
          _tmpFree = _cursor.getString(_cursorIndexOfFree);
        }
        final String _tmpSuitServiceDuration;
        if (_cursor.isNull(_cursorIndexOfSuitServiceDuration)) {
          _tmpSuitServiceDuration = null;
        } else {
          _tmpSuitServiceDuration = _cursor.getString(_cursorIndexOfSuitServiceDuration);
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
        // extra_info is the only column read through the converter. Every other local is the raw
        // column text.
        final Map<String, Object> _tmpExtraInfo;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfExtraInfo);
        }
        // toMap receives null when extra_info is NULL. What it returns in that case is decided by
        // the converter.
        _tmpExtraInfo = __orderExtraInfoConverter.toMap(_tmp);
        // Argument order must match the entity's constructor: 28 text values in table column
        // order, then extra_info last as a map.
        _item = new CloudOrderInfo(_tmpDid,_tmpSuitType,_tmpSuitId,_tmpSuitName,_tmpAutoRenew,_tmpSuitStoreDuration,_tmpOrderNo,_tmpPrice,_tmpIsActive,_tmpActivePrice,_tmpBuyTime,_tmpOrderState,_tmpContract,_tmpContractId,_tmpBeginTime,_tmpEndTime,_tmpExpiresTime,_tmpDeviceSuitType,_tmpFree,_tmpSuitServiceDuration,_tmpDisplayWx,_tmpDisplayZfb,_tmpExtra,_tmpCurrencySymbol,_tmpLocalCurrency,_tmpConvertAmount,_tmpConvertPrice,_tmpLocalCountry,_tmpExtraInfo);
        _result.add(_item);
      }
      // Rows appear in the order the cursor returned them. The query has no ORDER BY, so callers
      // should not rely on any particular order.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one order by did and returns null when no row matches.
  @Override
  @Nullable
  public CloudOrderInfo getCloudOrderByDid(final String did) {
    final String _sql = "SELECT * FROM cloud_order_info WHERE did = ?";
    // One bind argument, the did, at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null did binds NULL. Because `did = NULL` matches nothing in SQL, the method then returns
    // null.
    if (did == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, did);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
    try {
      // The same by-name index lookup as in getAllCloudOrder, so a missing column throws before
      // any row is read.
      final int _cursorIndexOfDid = CursorUtil.getColumnIndexOrThrow(_cursor, "did");
      final int _cursorIndexOfSuitType = CursorUtil.getColumnIndexOrThrow(_cursor, "suit_type");
      final int _cursorIndexOfSuitId = CursorUtil.getColumnIndexOrThrow(_cursor, "suit_id");
      final int _cursorIndexOfSuitName = CursorUtil.getColumnIndexOrThrow(_cursor, "suit_name");
      final int _cursorIndexOfAutoRenew = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_renew");
      final int _cursorIndexOfSuitStoreDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "suit_store_duration");
      final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "order_no");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
      final int _cursorIndexOfActivePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "active_price");
      final int _cursorIndexOfBuyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "buy_time");
      final int _cursorIndexOfOrderState = CursorUtil.getColumnIndexOrThrow(_cursor, "order_state");
      final int _cursorIndexOfContract = CursorUtil.getColumnIndexOrThrow(_cursor, "contract");
      final int _cursorIndexOfContractId = CursorUtil.getColumnIndexOrThrow(_cursor, "contract_id");
      final int _cursorIndexOfBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "begin_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfExpiresTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_time");
      final int _cursorIndexOfDeviceSuitType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_suit_type");
      final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
      final int _cursorIndexOfSuitServiceDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "suit_service_duration");
      final int _cursorIndexOfDisplayWx = CursorUtil.getColumnIndexOrThrow(_cursor, "display_wx");
      final int _cursorIndexOfDisplayZfb = CursorUtil.getColumnIndexOrThrow(_cursor, "display_zfd");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfCurrencySymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_symbol");
      final int _cursorIndexOfLocalCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "local_currency");
      final int _cursorIndexOfConvertAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "convert_amount");
      final int _cursorIndexOfConvertPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "convert_price");
      final int _cursorIndexOfLocalCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "local_country");
      final int _cursorIndexOfExtraInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_info");
      final CloudOrderInfo _result;
      // Only the first row is read. If several rows had the same did, the rest would be ignored.
      if (_cursor.moveToFirst()) {
        final String _tmpDid;
        if (_cursor.isNull(_cursorIndexOfDid)) {
          _tmpDid = null;
        } else {
          _tmpDid = _cursor.getString(_cursorIndexOfDid);
        }
        final String _tmpSuitType;
        if (_cursor.isNull(_cursorIndexOfSuitType)) {
          _tmpSuitType = null;
        } else {
          _tmpSuitType = _cursor.getString(_cursorIndexOfSuitType);
        }
        final String _tmpSuitId;
        if (_cursor.isNull(_cursorIndexOfSuitId)) {
          _tmpSuitId = null;
        } else {
          _tmpSuitId = _cursor.getString(_cursorIndexOfSuitId);
        }
        final String _tmpSuitName;
        if (_cursor.isNull(_cursorIndexOfSuitName)) {
          _tmpSuitName = null;
        } else {
          _tmpSuitName = _cursor.getString(_cursorIndexOfSuitName);
        }
        final String _tmpAutoRenew;
        if (_cursor.isNull(_cursorIndexOfAutoRenew)) {
          _tmpAutoRenew = null;
        } else {
          _tmpAutoRenew = _cursor.getString(_cursorIndexOfAutoRenew);
        }
        final String _tmpSuitStoreDuration;
        if (_cursor.isNull(_cursorIndexOfSuitStoreDuration)) {
          _tmpSuitStoreDuration = null;
        } else {
          _tmpSuitStoreDuration = _cursor.getString(_cursorIndexOfSuitStoreDuration);
        }
        final String _tmpOrderNo;
        if (_cursor.isNull(_cursorIndexOfOrderNo)) {
          _tmpOrderNo = null;
        } else {
          _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
        }
        final String _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        }
        final String _tmpIsActive;
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmpIsActive = null;
        } else {
          _tmpIsActive = _cursor.getString(_cursorIndexOfIsActive);
        }
        final String _tmpActivePrice;
        if (_cursor.isNull(_cursorIndexOfActivePrice)) {
          _tmpActivePrice = null;
        } else {
          _tmpActivePrice = _cursor.getString(_cursorIndexOfActivePrice);
        }
        final String _tmpBuyTime;
        if (_cursor.isNull(_cursorIndexOfBuyTime)) {
          _tmpBuyTime = null;
        } else {
          _tmpBuyTime = _cursor.getString(_cursorIndexOfBuyTime);
        }
        final String _tmpOrderState;
        if (_cursor.isNull(_cursorIndexOfOrderState)) {
          _tmpOrderState = null;
        } else {
          _tmpOrderState = _cursor.getString(_cursorIndexOfOrderState);
        }
        final String _tmpContract;
        if (_cursor.isNull(_cursorIndexOfContract)) {
          _tmpContract = null;
        } else {
          _tmpContract = _cursor.getString(_cursorIndexOfContract);
        }
        final String _tmpContractId;
        if (_cursor.isNull(_cursorIndexOfContractId)) {
          _tmpContractId = null;
        } else {
          _tmpContractId = _cursor.getString(_cursorIndexOfContractId);
        }
        final String _tmpBeginTime;
        if (_cursor.isNull(_cursorIndexOfBeginTime)) {
          _tmpBeginTime = null;
        } else {
          _tmpBeginTime = _cursor.getString(_cursorIndexOfBeginTime);
        }
        final String _tmpEndTime;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        final String _tmpExpiresTime;
        if (_cursor.isNull(_cursorIndexOfExpiresTime)) {
          _tmpExpiresTime = null;
        } else {
          _tmpExpiresTime = _cursor.getString(_cursorIndexOfExpiresTime);
        }
        final String _tmpDeviceSuitType;
        if (_cursor.isNull(_cursorIndexOfDeviceSuitType)) {
          _tmpDeviceSuitType = null;
        } else {
          _tmpDeviceSuitType = _cursor.getString(_cursorIndexOfDeviceSuitType);
        }
        final String _tmpFree;
        if (_cursor.isNull(_cursorIndexOfFree)) {
          _tmpFree = null;
        } else {
          _tmpFree = _cursor.getString(_cursorIndexOfFree);
        }
        final String _tmpSuitServiceDuration;
        if (_cursor.isNull(_cursorIndexOfSuitServiceDuration)) {
          _tmpSuitServiceDuration = null;
        } else {
          _tmpSuitServiceDuration = _cursor.getString(_cursorIndexOfSuitServiceDuration);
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
        final Map<String, Object> _tmpExtraInfo;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfExtraInfo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfExtraInfo);
        }
        // The same conversion as in getAllCloudOrder, so both readers produce the same map for the
        // same stored text.
        _tmpExtraInfo = __orderExtraInfoConverter.toMap(_tmp);
        _result = new CloudOrderInfo(_tmpDid,_tmpSuitType,_tmpSuitId,_tmpSuitName,_tmpAutoRenew,_tmpSuitStoreDuration,_tmpOrderNo,_tmpPrice,_tmpIsActive,_tmpActivePrice,_tmpBuyTime,_tmpOrderState,_tmpContract,_tmpContractId,_tmpBeginTime,_tmpEndTime,_tmpExpiresTime,_tmpDeviceSuitType,_tmpFree,_tmpSuitServiceDuration,_tmpDisplayWx,_tmpDisplayZfb,_tmpExtra,_tmpCurrencySymbol,_tmpLocalCurrency,_tmpConvertAmount,_tmpConvertPrice,_tmpLocalCountry,_tmpExtraInfo);
      } else {
        // No matching row leaves the result null instead of throwing.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs on both the found and not-found paths, and when a read throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because the converter this DAO needs is created by its own field
  // initializer, so the database does not have to supply a converter instance.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
