/*
 * Room-backed store for playlist rows. save writes one entity inside a transaction.
 * getPlaylistUrlImmediate reads the stored mUri for an id on the calling thread. Both methods
 * first assert they are not inside a suspending transaction.
 */
package de.calteto.android.data.database.daos;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.calteto.android.data.entities.PlaylistEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistDao_Impl implements PlaylistDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PlaylistEntity> __insertionAdapterOfPlaylistEntity;

  public PlaylistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylistEntity = new EntityInsertionAdapter<PlaylistEntity>(__db) {
      @Override
      public String createQuery() {
        // If a row conflicts on a unique key, OR REPLACE deletes it and inserts the new one
        // instead of failing.
        return "INSERT OR REPLACE INTO `PlaylistEntity` (`mId`,`mUri`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistEntity value) {
        // Placeholders are 1-based: 1 is mId and 2 is mUri, and a null field binds SQL NULL.
        if (value.mId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.mId);
        }
        if (value.mUri == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.mUri);
        }
      }
    };
  }

  @Override
  public void save(final PlaylistEntity entity) {
    __db.assertNotSuspendingTransaction();
    // Unless setTransactionSuccessful runs before endTransaction, for example when insert throws,
    // the insert is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylistEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public String getPlaylistUrlImmediate(final String mId) {
    final String _sql = "SELECT mUri FROM PlaylistEntity WHERE mId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and "mId = NULL" never matches in SQL, so the result is then null.
    if (mId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first matching row is read; no match gives null.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement is released even when reading fails.
      _cursor.close();
      _statement.release();
    }
  }
}
