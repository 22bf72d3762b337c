/*
 * Persists SongEntity rows in a Room database. saveSongList writes a whole list in one
 * transaction. deleteAllSongs and fetchSongList both restrict rows to the given playableId and a
 * playableType stored as the literal text 'STATION'. The delete reuses one shared compiled
 * statement, while the fetch returns LiveData that re-runs its query whenever the SongEntity table
 * changes.
 */
package de.calteto.android.data.database.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.calteto.android.data.database.converters.PlayableConverter;
import de.calteto.android.data.entities.SongEntity;
import de.calteto.android.domain.consts.PlayableType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SongDao_Impl implements SongDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SongEntity> __insertionAdapterOfSongEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSongs;

  public SongDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSongEntity = new EntityInsertionAdapter<SongEntity>(__db) {
      @Override
      public String createQuery() {
        // Each song row replaces any existing row that conflicts on a unique key, so re-saving a
        // list overwrites rather than duplicates those songs.
        return "INSERT OR REPLACE INTO `SongEntity` (`playableType`,`playableId`,`artist`,`title`,`type`,`rawInfo`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SongEntity value) {
        // The type passes through PlayableConverter and every other column is bound as text, each
        // null becoming SQL NULL at its position.
        final String _tmp;
        _tmp = PlayableConverter.fromPlayableType(value.getPlayableType());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        if (value.getPlayableId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPlayableId());
        }
        if (value.getArtist() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArtist());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        if (value.getRawInfo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRawInfo());
        }
      }
    };
    // A SharedSQLiteStatement keeps one compiled delete that callers take with acquire and must
    // return with release.
    this.__preparedStmtOfDeleteAllSongs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The 'STATION' literal is compared as stored text, so only rows whose converted
        // playableType equals exactly that string are removed.
        final String _query = "DELETE FROM SongEntity WHERE playableId = ? AND playableType = 'STATION'";
        return _query;
      }
    };
  }

  @Override
  public void saveSongList(final List<SongEntity> songs) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All songs are inserted inside one transaction, so an exception on any element rolls back
      // the whole list.
      __insertionAdapterOfSongEntity.insert(songs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllSongs(final String id) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction opens; release in the finally block returns the
    // statement even when the delete throws, so the next caller can acquire it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSongs.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and "playableId = NULL" matches no row, so nothing is deleted.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSongs.release(_stmt);
    }
  }

  @Override
  public LiveData<List<SongEntity>> fetchSongList(final String id) {
    // This uses the same filter as the delete, so songs deleted for an id disappear from an
    // observed list once the tracker re-runs the query.
    final String _sql = "SELECT * FROM SongEntity WHERE playableId = ? AND playableType = 'STATION'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"SongEntity"}, false, new Callable<List<SongEntity>>() {
      @Override
      public List<SongEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPlayableType = CursorUtil.getColumnIndexOrThrow(_cursor, "playableType");
          final int _cursorIndexOfPlayableId = CursorUtil.getColumnIndexOrThrow(_cursor, "playableId");
          final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRawInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "rawInfo");
          final List<SongEntity> _result = new ArrayList<SongEntity>(_cursor.getCount());
          // Each row becomes a SongEntity filled through setters, with the stored type text
          // converted back to a PlayableType.
          while(_cursor.moveToNext()) {
            final SongEntity _item;
            _item = new SongEntity();
            final PlayableType _tmpPlayableType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPlayableType);
            _tmpPlayableType = PlayableConverter.toPlayableType(_tmp);
            _item.setPlayableType(_tmpPlayableType);
            final String _tmpPlayableId;
            _tmpPlayableId = _cursor.getString(_cursorIndexOfPlayableId);
            _item.setPlayableId(_tmpPlayableId);
            final String _tmpArtist;
            _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
            _item.setArtist(_tmpArtist);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
            final String _tmpRawInfo;
            _tmpRawInfo = _cursor.getString(_cursorIndexOfRawInfo);
            _item.setRawInfo(_tmpRawInfo);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
