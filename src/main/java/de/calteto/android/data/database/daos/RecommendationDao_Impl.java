/*
 * Stores and reads RecommendationEntity rows through a Room database. save writes one entity
 * inside a transaction, using the insert-or-replace adapter built in the constructor. fetch
 * returns LiveData that re-runs a single-row query whenever the RecommendationEntity table
 * changes. The type and name-list columns pass through PlayableConverter and ListConverter in both
 * directions, so whatever text bind writes must be text the read path can convert back.
 */
package de.calteto.android.data.database.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.calteto.android.data.database.converters.ListConverter;
import de.calteto.android.data.database.converters.PlayableConverter;
import de.calteto.android.data.entities.RecommendationEntity;
import de.calteto.android.domain.consts.PlayableType;

import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RecommendationDao_Impl implements RecommendationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RecommendationEntity> __insertionAdapterOfRecommendationEntity;

  public RecommendationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Room compiles this SQL once and reuses it for every insert. INSERT OR REPLACE means an
    // entity whose key matches an existing row replaces that row instead of failing.
    this.__insertionAdapterOfRecommendationEntity = new EntityInsertionAdapter<RecommendationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RecommendationEntity` (`type`,`recommendationNames`,`expirationDate`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecommendationEntity value) {
        // Positions 1–3 follow the column order in the INSERT text; a null from either converter
        // is bound as SQL NULL, while expirationDate goes straight to bindLong.
        final String _tmp;
        _tmp = PlayableConverter.fromPlayableType(value.getType());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = ListConverter.fromStringList(value.getRecommendationNames());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        stmt.bindLong(3, value.getExpirationDate());
      }
    };
  }

  @Override
  public void save(final RecommendationEntity state) {
    // setTransactionSuccessful is reached only after the insert completes, so an exception makes
    // endTransaction roll the write back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecommendationEntity.insert(state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<RecommendationEntity> fetch(final PlayableType type) {
    final String _sql = "SELECT * FROM RecommendationEntity WHERE type = ?";
    // The pooled query is released in finalize rather than here, because the callable reuses it
    // every time the LiveData re-runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = PlayableConverter.fromPlayableType(type);
    // A null conversion binds NULL, and since "type = NULL" never matches in SQL, the LiveData
    // then delivers null.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Every write to RecommendationEntity re-runs call and pushes a fresh value to active
    // observers; false means the query runs without a wrapping transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"RecommendationEntity"}, false, new Callable<RecommendationEntity>() {
      @Override
      public RecommendationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRecommendationNames = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendationNames");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
          final RecommendationEntity _result;
          // Only the first matching row is read, and with no match the result is null, so
          // observers must handle a null entity.
          if(_cursor.moveToFirst()) {
            _result = new RecommendationEntity();
            final PlayableType _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = PlayableConverter.toPlayableType(_tmp);
            _result.setType(_tmpType);
            final List<String> _tmpRecommendationNames;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfRecommendationNames);
            _tmpRecommendationNames = ListConverter.toStringList(_tmp_1);
            _result.setRecommendationNames(_tmpRecommendationNames);
            final long _tmpExpirationDate;
            _tmpExpirationDate = _cursor.getLong(_cursorIndexOfExpirationDate);
            _result.setExpirationDate(_tmpExpirationDate);
          } else {
            _result = null;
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
