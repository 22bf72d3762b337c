/*
 * Room-style implementation of the alarm clock DAO that keeps one alarm setting row, always
 * addressed as id 0, in the AlarmClockSettingEntity table. The constructor builds an insertion
 * adapter and four shared update statements once; each write acquires its statement, binds
 * parameters, runs inside a transaction and releases the statement. Reads map the row column by
 * column, turn the days text back into an integer list with ListConverter, and return null when no
 * row exists. fetchAlarm returns LiveData that reruns the query whenever the table is invalidated,
 * while fetchAlarmImmediate queries once on the calling thread.
 */
package de.calteto.android.data.database.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.calteto.android.data.database.converters.ListConverter;
import de.calteto.android.data.entities.AlarmClockSettingEntity;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class
    AlarmClockDao_Impl
  implements
    AlarmClockDao
{
  /**
   * Supplies the transactions, cursors and invalidation tracker used by every method here.
   */
  private final RoomDatabase __db;

  /**
   * Because the insert uses OR IGNORE, inserting while a row with the same id exists leaves the
   * existing row untouched.
   */
  private final EntityInsertionAdapter<AlarmClockSettingEntity> __insertionAdapterOfAlarmClockSettingEntity;

  /**
   * Shared statements are reused across calls; acquire and release must pair up, which each update
   * does in its finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAlarmTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAlarmDays;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAlarmEnabled;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAlarmPlayable;

  public AlarmClockDao_Impl( RoomDatabase __db ) {
    this.__db = __db;
    this.__insertionAdapterOfAlarmClockSettingEntity = new EntityInsertionAdapter<AlarmClockSettingEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `AlarmClockSettingEntity` (`id`,`hour`,`minute`,`active`,`playableId`,`playableTitle`,`playableLogo`,`days`) VALUES (?,?,?,?,?,?,?,?)";}

      @Override
      public void bind( SupportSQLiteStatement stmt, AlarmClockSettingEntity value) {
        // Parameter indexes follow the column order of the INSERT text: id 1, hour 2, minute 3,
        // active 4, playable id, title and logo 5 to 7, days 8.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getHour());
        stmt.bindLong(3, value.getMinute());
        final int _tmp;
        // SQLite has no boolean type, so active is stored as 1 or 0.
        _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getPlayableId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPlayableId());
        }
        if (value.getPlayableTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPlayableTitle());
        }
        if (value.getPlayableLogo() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlayableLogo());
        }
        final String _tmp_1;
        // Days are stored as JSON text, for example the list 1, 3, 5 becomes [1,3,5]; a null list
        // binds SQL NULL.
        _tmp_1 = ListConverter.fromIntegerList(value.getDays());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfUpdateAlarmTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every update targets id 0 only, so it changes nothing until insertAlarmOrIgnore has
        // created that row.
        final String _query = "UPDATE AlarmClockSettingEntity SET hour = ?, minute = ? WHERE id = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAlarmDays = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE AlarmClockSettingEntity SET days = ? WHERE id = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAlarmEnabled = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE AlarmClockSettingEntity SET active = ? WHERE id = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAlarmPlayable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE AlarmClockSettingEntity SET playableId = ?, playableTitle = ?, playableLogo = ? WHERE id = 0";
        return _query;
      }
    };
  }

  @Override
  public void insertAlarmOrIgnore( AlarmClockSettingEntity alarmClockSettingEntity ) {
    // Room throws here when called inside a suspending transaction, where a blocking call may not
    // run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAlarmClockSettingEntity.insert(alarmClockSettingEntity);
      // Success is marked before the finally; if insert throws, endTransaction rolls back instead
      // of committing.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAlarmTime(int hour, int minute) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released in the finally even if the update throws, so the next
    // caller can reuse the statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlarmTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, hour);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, minute);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAlarmTime.release(_stmt);
    }
  }

  /**
   * The days arrive as text and are written unchanged; fetches read them back through
   * ListConverter.toIntegerList, so they must be in the JSON list form that method parses.
   */
  @Override
  public void updateAlarmDays(String days) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlarmDays.acquire();
    int _argIndex = 1;
    // A null days value sets the column to SQL NULL, which reads back as a null list.
    if (days == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, days);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAlarmDays.release(_stmt);
    }
  }

  @Override
  public void updateAlarmEnabled(boolean enabled) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlarmEnabled.acquire();
    int _argIndex = 1;
    // Encoded as 1 or 0 to match the insert and the nonzero check on read.
    final int _tmp = enabled ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAlarmEnabled.release(_stmt);
    }
  }

  @Override
  public void updateAlarmPlayable(String playableId, String playableTitle, String playableLogo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAlarmPlayable.acquire();
    int _argIndex = 1;
    // Each of the three playable fields binds NULL when null, so passing nulls clears the chosen
    // playable.
    if (playableId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, playableId);
    }
    _argIndex = 2;
    if (playableTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, playableTitle);
    }
    _argIndex = 3;
    if (playableLogo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, playableLogo);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAlarmPlayable.release(_stmt);
    }
  }

  @Override
  public LiveData fetchAlarm( ) {
    final String _sql = "SELECT * FROM AlarmClockSettingEntity WHERE id = 0";
    // Takes zero bind arguments because the id is written into the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only the AlarmClockSettingEntity table, outside a transaction; the Callable runs on
    // Room's query executor when the LiveData becomes active and again after each change to that
    // table.
    return __db.getInvalidationTracker().createLiveData( new String[] {"AlarmClockSettingEntity"}, false, new Callable<AlarmClockSettingEntity>() {
      // The query object is reused on every rerun, so it goes back to the pool only when the
      // Callable is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
      @Override
      public AlarmClockSettingEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so they do not depend on the table's column
          // order; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
          final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfPlayableId = CursorUtil.getColumnIndexOrThrow(_cursor, "playableId");
          final int _cursorIndexOfPlayableTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "playableTitle");
          final int _cursorIndexOfPlayableLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "playableLogo");
          final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
          final AlarmClockSettingEntity _result;
          // Only the first row is read; if no row with id 0 exists the result is null, which
          // observers receive as the LiveData value.
          if(_cursor.moveToFirst()) {
            _result = new AlarmClockSettingEntity();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpHour;
            _tmpHour = _cursor.getInt(_cursorIndexOfHour);
            _result.setHour(_tmpHour);
            final int _tmpMinute;
            _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
            _result.setMinute(_tmpMinute);
            final boolean _tmpActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfActive);
            // Any nonzero stored value reads as active, the inverse of the 1 or 0 written on
            // insert and update.
            _tmpActive = _tmp != 0;
            _result.setActive(_tmpActive);
            final String _tmpPlayableId;
            _tmpPlayableId = _cursor.getString(_cursorIndexOfPlayableId);
            _result.setPlayableId(_tmpPlayableId);
            final String _tmpPlayableTitle;
            _tmpPlayableTitle = _cursor.getString(_cursorIndexOfPlayableTitle);
            _result.setPlayableTitle(_tmpPlayableTitle);
            final String _tmpPlayableLogo;
            _tmpPlayableLogo = _cursor.getString(_cursorIndexOfPlayableLogo);
            _result.setPlayableLogo(_tmpPlayableLogo);
            final List<Integer> _tmpDays;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfDays);
            // A NULL days column yields a null list rather than an empty one.
            _tmpDays = ListConverter.toIntegerList(_tmp_1);
            _result.setDays(_tmpDays);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor in finally keeps it from leaking when mapping throws; the statement
          // is not released here because later reruns reuse it.
          _cursor.close();
        }
      }
    });
  }

  /**
   * Unlike fetchAlarm, runs the query once on the calling thread and blocks it until the row is
   * mapped.
   */
  @Override
  public AlarmClockSettingEntity fetchAlarmImmediate( ) {
    final String _sql = "SELECT * FROM AlarmClockSettingEntity WHERE id = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHour = CursorUtil.getColumnIndexOrThrow(_cursor, "hour");
      final int _cursorIndexOfMinute = CursorUtil.getColumnIndexOrThrow(_cursor, "minute");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfPlayableId = CursorUtil.getColumnIndexOrThrow(_cursor, "playableId");
      final int _cursorIndexOfPlayableTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "playableTitle");
      final int _cursorIndexOfPlayableLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "playableLogo");
      final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
      final AlarmClockSettingEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new AlarmClockSettingEntity();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpHour;
        _tmpHour = _cursor.getInt(_cursorIndexOfHour);
        _result.setHour(_tmpHour);
        final int _tmpMinute;
        _tmpMinute = _cursor.getInt(_cursorIndexOfMinute);
        _result.setMinute(_tmpMinute);
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _result.setActive(_tmpActive);
        final String _tmpPlayableId;
        _tmpPlayableId = _cursor.getString(_cursorIndexOfPlayableId);
        _result.setPlayableId(_tmpPlayableId);
        final String _tmpPlayableTitle;
        _tmpPlayableTitle = _cursor.getString(_cursorIndexOfPlayableTitle);
        _result.setPlayableTitle(_tmpPlayableTitle);
        final String _tmpPlayableLogo;
        _tmpPlayableLogo = _cursor.getString(_cursorIndexOfPlayableLogo);
        _result.setPlayableLogo(_tmpPlayableLogo);
        final List<Integer> _tmpDays;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDays);
        _tmpDays = ListConverter.toIntegerList(_tmp_1);
        _result.setDays(_tmpDays);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Here the statement is released right after its single use, together with the cursor.
      _statement.release();
    }
  }
}
