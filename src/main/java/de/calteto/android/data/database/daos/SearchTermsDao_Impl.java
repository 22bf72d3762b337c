/*
 * Persists SearchTermEntity rows in a Room database, keyed for deletion by the searchTerm text.
 * Inserts and deletes each run in their own transaction through adapters built once in the
 * constructor. The two fetch methods share one query, newest first and capped by lastN. One
 * returns LiveData that re-queries whenever SearchTermEntity changes; the other reads once on the
 * caller's thread and frees its statement immediately.
 */
package de.calteto.android.data.database.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.calteto.android.data.entities.SearchTermEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchTermsDao_Impl implements SearchTermsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchTermEntity> __insertionAdapterOfSearchTermEntity;

  private final EntityDeletionOrUpdateAdapter<SearchTermEntity> __deletionAdapterOfSearchTermEntity;

  public SearchTermsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Searching an existing term again replaces its row, provided searchTerm is the key, which
    // refreshes lastSearchedTime instead of adding a duplicate.
    this.__insertionAdapterOfSearchTermEntity = new EntityInsertionAdapter<SearchTermEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SearchTermEntity` (`searchTerm`,`lastSearchedTime`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchTermEntity value) {
        if (value.getSearchTerm() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSearchTerm());
        }
        stmt.bindLong(2, value.getLastSearchedTime());
      }
    };
    // Rows are deleted by searchTerm alone, so the lastSearchedTime on the passed entities plays
    // no part in matching.
    this.__deletionAdapterOfSearchTermEntity = new EntityDeletionOrUpdateAdapter<SearchTermEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SearchTermEntity` WHERE `searchTerm` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchTermEntity value) {
        if (value.getSearchTerm() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSearchTerm());
        }
      }
    };
  }

  @Override
  public void insertSearchTerm(final SearchTermEntity searchTermEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchTermEntity.insert(searchTermEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSearchTerms(final List<SearchTermEntity> searchTerms) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the delete once per list element, all inside this one
      // transaction, so a failure part-way leaves every row in place; terms with no matching row
      // are skipped without error.
      __deletionAdapterOfSearchTermEntity.handleMultiple(searchTerms);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<SearchTermEntity>> fetchHistoryOfSearchTermsLiveData(final int lastN) {
    // Example: with five stored terms and lastN = 3, the three with the largest lastSearchedTime
    // come back, newest first; lastN = 0 gives an empty list, and in SQLite a negative LIMIT
    // removes the cap.
    final String _sql = "SELECT * FROM SearchTermEntity ORDER BY lastSearchedTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lastN);
    return __db.getInvalidationTracker().createLiveData(new String[] {"SearchTermEntity"}, false, new Callable<List<SearchTermEntity>>() {
      @Override
      public List<SearchTermEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfSearchTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTerm");
          final int _cursorIndexOfLastSearchedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSearchedTime");
          // getCount sizes the list to the row count, which LIMIT already bounds, so adding rows
          // never regrows it.
          final List<SearchTermEntity> _result = new ArrayList<SearchTermEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SearchTermEntity _item;
            final String _tmpSearchTerm;
            _tmpSearchTerm = _cursor.getString(_cursorIndexOfSearchTerm);
            // The term goes into the constructor and the time is set afterwards, matching how the
            // entity is built here rather than through a no-argument constructor.
            _item = new SearchTermEntity(_tmpSearchTerm);
            final long _tmpLastSearchedTime;
            _tmpLastSearchedTime = _cursor.getLong(_cursorIndexOfLastSearchedTime);
            _item.setLastSearchedTime(_tmpLastSearchedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement stays bound for the life of the LiveData and is released only when the
        // callable object is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public List<SearchTermEntity> fetchHistoryOfSearchTerms(final int lastN) {
    final String _sql = "SELECT * FROM SearchTermEntity ORDER BY lastSearchedTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lastN);
    // This variant blocks the calling thread and must not be called inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSearchTerm = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTerm");
      final int _cursorIndexOfLastSearchedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSearchedTime");
      final List<SearchTermEntity> _result = new ArrayList<SearchTermEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchTermEntity _item;
        final String _tmpSearchTerm;
        _tmpSearchTerm = _cursor.getString(_cursorIndexOfSearchTerm);
        _item = new SearchTermEntity(_tmpSearchTerm);
        final long _tmpLastSearchedTime;
        _tmpLastSearchedTime = _cursor.getLong(_cursorIndexOfLastSearchedTime);
        _item.setLastSearchedTime(_tmpLastSearchedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement returns the pooled query only after
      // nothing reads from it.
      _cursor.close();
      _statement.release();
    }
  }
}
