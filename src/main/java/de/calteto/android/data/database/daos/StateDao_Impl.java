/*
 * Persists and reads media-player state and per-episode playback and download state through Room,
 * implementing the abstract StateDao. The constructor builds one insert adapter and five shared
 * UPDATE statements once; each write method acquires its statement, binds arguments, runs it
 * inside a transaction and releases it in a finally block. Every read acquires a pooled
 * RoomSQLiteQuery, runs it through DBUtil, maps cursor columns into entity objects by column name,
 * then closes the cursor and releases the query. The single-column UPDATE statements and the queue
 * read work only on the PlayerStateEntity row whose mId is 1. The three merge methods wrap the
 * superclass logic in one transaction so whatever it writes commits or rolls back as a unit.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.calteto.android.data.entities.EpisodeEntity;
import de.calteto.android.data.entities.EpisodeUserStateEntity;
import de.calteto.android.data.entities.PlayerStateEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every statement and query here runs against the one database passed to the constructor; the only
 * mutable state is inside the pooled and shared statements, which callers reach only through the
 * acquire and release pairs in each method.
 */
@SuppressWarnings("unchecked")
public final class StateDao_Impl extends StateDao {
  private final RoomDatabase __db;
  /**
   * Inserts a whole PlayerStateEntity row; it reuses its compiled statement across calls, so it is
   * built once here rather than per insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPlayerStateEntity;
  /**
   * Each SharedSQLiteStatement hands out one compiled statement via acquire and takes it back via
   * release; every method below pairs the two in a finally block so the statement is returned even
   * when execution throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfSaveEpisodeDone;
  private final SharedSQLiteStatement __preparedStmtOfUpdatePlayerQueue;
  private final SharedSQLiteStatement __preparedStmtOfUpdatePlayerQueueTitle;
  private final SharedSQLiteStatement __preparedStmtOfUpdatePlayerState;
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadProgress;
  public StateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE means a row that would break a key or unique constraint is skipped without
    // error, so calling insertOrIgnore on an existing row leaves that row's columns unchanged.
    this.__insertionAdapterOfPlayerStateEntity = new EntityInsertionAdapter<PlayerStateEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `PlayerStateEntity` (`mId`,`mState`,`mActiveQueueItemId`,`mPosition`,`mMediaId`,`mPlaybackSpeed`,`mQueue`,`mQueueTitle`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayerStateEntity value) {
        // Bind positions 1 to 8 must follow the column order in the INSERT text; moving a column
        // in the query without moving its bind call here would store values in the wrong columns.
        stmt.bindLong(1, value.mId);
        stmt.bindLong(2, value.getState());
        stmt.bindLong(3, value.getActiveQueueItemId());
        stmt.bindLong(4, value.getPosition());
        // Nullable strings are written as SQL NULL through bindNull rather than handed to
        // bindString; the same pattern repeats for the queue and queue title below.
        if (value.getMediaId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMediaId());
        }
        // The float speed is widened to double for binding; fetchPlayerStateImmediate reads it
        // back with getFloat, so it round-trips at float precision.
        stmt.bindDouble(6, value.getPlaybackSpeed());
        if (value.getQueue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQueue());
        }
        if (value.getQueueTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getQueueTitle());
        }
      }
    };
    // Marking an episode done also forces playbackProgress to 0 in the same statement, which is
    // one of the conditions selectOutdatedImmediate checks together with a positive
    // playbackDoneTime.
    this.__preparedStmtOfSaveEpisodeDone = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE EpisodeEntity SET playbackDone = ?, playbackProgress = 0, playbackDoneTime = ? WHERE id = ?";
        return _query;
      }
    };
    // The WHERE clause is fixed to mId = 1, so this statement touches at most that one row; if no
    // such row exists the update changes nothing and, since the affected-row count is discarded,
    // no error reaches the caller.
    this.__preparedStmtOfUpdatePlayerQueue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PlayerStateEntity SET mQueue = ? WHERE mId = 1";
        return _query;
      }
    };
    // Same fixed-row rule as the queue update: only the title column of the row with mId 1
    // changes, leaving mQueue and the playback columns as they were.
    this.__preparedStmtOfUpdatePlayerQueueTitle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PlayerStateEntity SET mQueueTitle = ? WHERE mId = 1";
        return _query;
      }
    };
    // Writes the five playback columns of row mId 1 in one statement but leaves mQueue and
    // mQueueTitle alone, so queue data survives frequent position updates.
    this.__preparedStmtOfUpdatePlayerState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE PlayerStateEntity SET mState = ?, mActiveQueueItemId = ?, mPosition = ?, mMediaId = ?, mPlaybackSpeed = ? WHERE mId = 1";
        return _query;
      }
    };
    // The progress value is bound twice: once as the stored progress and once in the comparison,
    // which SQLite evaluates to 1 or 0. With progress 100, downloadDone becomes 1; with 99 or 101
    // it becomes 0, so only the exact value 100 counts as done.
    this.__preparedStmtOfUpdateDownloadProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE EpisodeEntity SET downloadProgress  = ?, downloadDone = (? = 100) WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts the given state unless it conflicts with an existing row, in its own transaction so
   * the insert is committed before the method returns.
   */
  @Override
  public void insertOrIgnore(final PlayerStateEntity state) {
    // Room raises an error here when the call happens inside a transaction opened by a suspending
    // block, where a blocking transaction on this thread could not work.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayerStateEntity.insert(state);
      // Without this call endTransaction would roll the insert back; an exception from insert
      // skips it, so a failed insert leaves nothing behind.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets the done flag and done time of one episode and resets its playback progress; done is
   * stored as given, so any non-zero int later reads back as true.
   */
  @Override
  public void saveEpisodeDone(final String episodeId, final int done, final long time) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and, further down, released only after
    // endTransaction, so a failure during execution still returns it to the shared holder.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSaveEpisodeDone.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, done);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, time);
    _argIndex = 3;
    // A null episodeId binds NULL, and since id = NULL is never true in SQL, no row is updated in
    // that case.
    if (episodeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, episodeId);
    }
    __db.beginTransaction();
    try {
      // The number of changed rows is discarded, so an unknown episode id is indistinguishable
      // from a successful update.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSaveEpisodeDone.release(_stmt);
    }
  }

  /**
   * Package-private, so only code in this package reaches it; it writes the queue column of row
   * mId 1 and, with a null queue, stores SQL NULL there.
   */
  @Override
  void updatePlayerQueue(final String queue) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayerQueue.acquire();
    int _argIndex = 1;
    if (queue == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, queue);
    }
    // The single UPDATE still runs in an explicit transaction, matching every other write here;
    // when called while an outer transaction is open, such as the ones the merge methods start, it
    // nests inside that one.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePlayerQueue.release(_stmt);
    }
  }

  /**
   * Same shape as updatePlayerQueue, but for the title column; a null title clears the stored
   * title to NULL rather than keeping the old value.
   */
  @Override
  void updatePlayerQueueTitle(final String queueTitle) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayerQueueTitle.acquire();
    int _argIndex = 1;
    if (queueTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, queueTitle);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePlayerQueueTitle.release(_stmt);
    }
  }

  /**
   * Package-private single-statement write of state, active queue item id, position, media id and
   * speed for row mId 1, all at once; passing a null mediaId clears the stored one.
   */
  @Override
  void updatePlayerState(final int state, final long currentQueueItemId, final long position,
      final String mediaId, final float speed) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayerState.acquire();
    int _argIndex = 1;
    // Arguments are bound in the order of the SET list: state at 1, queue item id at 2, position
    // at 3, media id at 4, speed at 5.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, currentQueueItemId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, position);
    _argIndex = 4;
    if (mediaId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mediaId);
    }
    _argIndex = 5;
    // Speed goes in as a double at position 5; a float such as 1.5 converts exactly, while values
    // like 1.1 carry float rounding into storage.
    _stmt.bindDouble(_argIndex, speed);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePlayerState.release(_stmt);
    }
  }

  /**
   * Stores a download percentage for one episode and derives downloadDone from it in the same
   * statement, so the two columns never disagree after this call.
   */
  @Override
  public void updateDownloadProgress(final String episodeId, final int progress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadProgress.acquire();
    int _argIndex = 1;
    // Positions 1 and 2 both receive progress: the first is the stored value, the second feeds the
    // equality test against 100 that sets downloadDone.
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 3;
    // A null episodeId binds NULL and matches no row, so the update silently affects nothing.
    if (episodeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, episodeId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadProgress.release(_stmt);
    }
  }

  /**
   * Returns an observable playback progress for one episode; Room re-runs the callable whenever
   * EpisodeEntity is reported changed while the LiveData has active observers.
   */
  @Override
  public LiveData<Long> fetchEpisodeProgress(final String id) {
    final String _sql = "SELECT playbackProgress FROM EpisodeEntity WHERE id = ?";
    // The query is acquired and bound once here and then reused by every re-run of the callable,
    // so it must stay bound until the callable is collected.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Only writes to EpisodeEntity trigger a refresh; the false argument means the callable is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EpisodeEntity"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // Null is produced both when no episode has the id and when its progress column is NULL,
          // so an observer cannot tell the two cases apart.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared query is released only when the callable is garbage collected, because each
      // refresh needs the bound statement again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking counterpart of fetchEpisodeProgress: it runs the same query once and returns null for
   * a missing row or a NULL progress.
   */
  @Override
  public Long selectEpisodeProgressImmediate(final String id) {
    final String _sql = "SELECT playbackProgress FROM EpisodeEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The assertion sits after binding but before the query; a failure here still leaves the
    // acquired statement unreleased since the try block has not been entered yet.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes so the pooled query can be reused by the next acquire of
      // a query with the same argument count.
      _statement.release();
    }
  }

  /**
   * Reads the player state without a WHERE clause and maps only the first row returned; an empty
   * table yields null rather than an exception.
   */
  @Override
  public PlayerStateEntity fetchPlayerStateImmediate() {
    final String _sql = "SELECT * FROM PlayerStateEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are located by name, so a missing column throws instead of reading the wrong
      // index; the order of columns in the table therefore does not matter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "mId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "mState");
      final int _cursorIndexOfActiveQueueItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "mActiveQueueItemId");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "mPosition");
      final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mMediaId");
      final int _cursorIndexOfPlaybackSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "mPlaybackSpeed");
      final int _cursorIndexOfQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "mQueue");
      final int _cursorIndexOfQueueTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mQueueTitle");
      final PlayerStateEntity _result;
      // Only the first row is mapped; if several rows existed, the rest would be ignored and which
      // row comes first depends on SQLite's scan order.
      if(_cursor.moveToFirst()) {
        _result = new PlayerStateEntity();
        // mId is assigned straight to the public field while every other column goes through a
        // setter, mirroring how the insert adapter reads them.
        _result.mId = _cursor.getLong(_cursorIndexOfId);
        final int _tmpState;
        // State, active item id and position are read with primitive getters, so a NULL in any of
        // them comes back as 0.
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        _result.setState(_tmpState);
        final long _tmpActiveQueueItemId;
        _tmpActiveQueueItemId = _cursor.getLong(_cursorIndexOfActiveQueueItemId);
        _result.setActiveQueueItemId(_tmpActiveQueueItemId);
        final long _tmpPosition;
        _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final String _tmpMediaId;
        // getString yields null for a NULL column, so a cleared media id, queue or title survives
        // the round trip as null.
        _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
        _result.setMediaId(_tmpMediaId);
        final float _tmpPlaybackSpeed;
        _tmpPlaybackSpeed = _cursor.getFloat(_cursorIndexOfPlaybackSpeed);
        _result.setPlaybackSpeed(_tmpPlaybackSpeed);
        final String _tmpQueue;
        _tmpQueue = _cursor.getString(_cursorIndexOfQueue);
        _result.setQueue(_tmpQueue);
        final String _tmpQueueTitle;
        _tmpQueueTitle = _cursor.getString(_cursorIndexOfQueueTitle);
        _result.setQueueTitle(_tmpQueueTitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns only the queue text of row mId 1; null is returned both when that row is absent and
   * when its queue column is NULL.
   */
  @Override
  public String fetchQueueImmediate() {
    final String _sql = "SELECT mQueue FROM PlayerStateEntity WHERE mId = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists ids of episodes whose download was requested, whose playback is done with progress reset
   * to 0, and whose done time is positive but earlier than the given time. With time 1000, a done
   * time of 500 matches, while 0 and 1000 do not, because both bounds are strict.
   */
  @Override
  public List<String> selectOutdatedImmediate(final long time) {
    final String _sql = "SELECT id FROM EpisodeEntity WHERE downloadRequested = 1 AND playbackProgress = 0 AND playbackDone = 1 AND playbackDoneTime > 0 AND playbackDoneTime < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // downloadRequested = 1 only matches the stored integer 1, so rows where it is NULL are left
    // out.
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the cursor count up front; an empty result gives an empty list,
      // never null.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the superclass merge inside one transaction; if it throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back all it wrote, including writes from nested transactions.
   */
  @Override
  public void merge(final PlayerStateEntity state) {
    __db.beginTransaction();
    try {
      super.merge(state);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the superclass queue merge in a transaction so its reads and writes of the player row
   * are applied together or not at all.
   */
  @Override
  public void mergePlayerQueue(final String queue) {
    __db.beginTransaction();
    try {
      super.mergePlayerQueue(queue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transactional wrapping as mergePlayerQueue, applied to the superclass title merge.
   */
  @Override
  public void mergePlayerQueueTitle(final String queueTitle) {
    __db.beginTransaction();
    try {
      super.mergePlayerQueueTitle(queueTitle);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every episode whose parent in PlayableEntity is flagged both favourite and
   * auto-download, newest publish date first; parents with either flag 0 or NULL are excluded by
   * the WHERE test.
   */
  @Override
  public List<EpisodeEntity> selectAutoDownloadCandidatesImmediate() {
    // SQLite sorts NULL as the smallest value, so with DESC ordering episodes without a publish
    // date come last.
    final String _sql = "SELECT e.* FROM EpisodeEntity e JOIN PlayableEntity p ON p.id = e.parentId WHERE p.isFavourite AND p.isAutoDownload ORDER BY e.publishDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Because the query selects only the episode table's columns, these names resolve to
      // EpisodeEntity columns; a joined column of the same name cannot shadow them.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTitle");
      final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo44x44");
      final int _cursorIndexOfParentLogo100X100 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo100x100");
      final int _cursorIndexOfParentLogo175x175 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo175x175");
      final int _cursorIndexOfParentLogo300x300 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo300x300");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLogo100x100 = CursorUtil.getColumnIndexOrThrow(_cursor, "logo100x100");
      final int _cursorIndexOfContentFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "contentFormat");
      final int _cursorIndexOfAdParams = CursorUtil.getColumnIndexOrThrow(_cursor, "adParams");
      final int _cursorIndexOfIsPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlayable");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfFavouriteRank = CursorUtil.getColumnIndexOrThrow(_cursor, "favouriteRank");
      final int _cursorIndexOfPlaybackDone = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackDone");
      final int _cursorIndexOfPlaybackDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackDoneTime");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
      final int _cursorIndexOfDownloadDone = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDone");
      final int _cursorIndexOfDownloadVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadVisible");
      final int _cursorIndexOfDetailSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "detailSeen");
      final int _cursorIndexOfStartedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startedTime");
      final int _cursorIndexOfDownloadRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadRequested");
      final int _cursorIndexOfDownloadRank = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadRank");
      final int _cursorIndexOfDownloadStartedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStartedTime");
      // Capacity comes from the cursor count; no rows gives an empty list.
      final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpisodeEntity _item;
        _item = new EpisodeEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final String _tmpParentTitle;
        _tmpParentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.setParentTitle(_tmpParentTitle);
        final String _tmpParentLogo44x44;
        _tmpParentLogo44x44 = _cursor.getString(_cursorIndexOfParentLogo44x44);
        _item.setParentLogo44x44(_tmpParentLogo44x44);
        final String _tmpParentLogo100X100;
        _tmpParentLogo100X100 = _cursor.getString(_cursorIndexOfParentLogo100X100);
        _item.setParentLogo100x100(_tmpParentLogo100X100);
        final String _tmpParentLogo175x175;
        _tmpParentLogo175x175 = _cursor.getString(_cursorIndexOfParentLogo175x175);
        _item.setParentLogo175x175(_tmpParentLogo175x175);
        final String _tmpParentLogo300x300;
        _tmpParentLogo300x300 = _cursor.getString(_cursorIndexOfParentLogo300x300);
        _item.setParentLogo300x300(_tmpParentLogo300x300);
        // Publish date and duration are boxed types, so NULL is checked first and kept as null
        // instead of collapsing to 0.
        final Long _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
        }
        _item.setPublishDate(_tmpPublishDate);
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        // Size uses a primitive getter, so a NULL size reads back as 0.
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpLogo100x100;
        _tmpLogo100x100 = _cursor.getString(_cursorIndexOfLogo100x100);
        _item.setLogo100x100(_tmpLogo100x100);
        final String _tmpContentFormat;
        _tmpContentFormat = _cursor.getString(_cursorIndexOfContentFormat);
        _item.setContentFormat(_tmpContentFormat);
        final String _tmpAdParams;
        _tmpAdParams = _cursor.getString(_cursorIndexOfAdParams);
        _item.setAdParams(_tmpAdParams);
        // Booleans are stored as integers; any non-zero value, not just 1, becomes true.
        final boolean _tmpIsPlayable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPlayable);
        _tmpIsPlayable = _tmp != 0;
        _item.setPlayable(_tmpIsPlayable);
        final EpisodeUserStateEntity _tmpUserState;
        // The embedded user state is built only if at least one of its thirteen columns is
        // non-NULL; when all thirteen are NULL the episode gets a null user state instead of an
        // object full of defaults.
        if (! (_cursor.isNull(_cursorIndexOfIsFavourite) && _cursor.isNull(_cursorIndexOfFavouriteRank) && _cursor.isNull(_cursorIndexOfPlaybackDone) && _cursor.isNull(_cursorIndexOfPlaybackDoneTime) && _cursor.isNull(_cursorIndexOfPlaybackProgress) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfDownloadDone) && _cursor.isNull(_cursorIndexOfDownloadVisible) && _cursor.isNull(_cursorIndexOfDetailSeen) && _cursor.isNull(_cursorIndexOfStartedTime) && _cursor.isNull(_cursorIndexOfDownloadRequested) && _cursor.isNull(_cursorIndexOfDownloadRank) && _cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
          _tmpUserState = new EpisodeUserStateEntity();
          final boolean _tmpIsFavourite;
          final int _tmp_1;
          // Once the object exists, each remaining NULL column reads as 0 or false through the
          // primitive getters; for example a row with only downloadRank set to 3 yields favourite
          // false, progress 0 and rank 3.
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavourite);
          _tmpIsFavourite = _tmp_1 != 0;
          _tmpUserState.setFavourite(_tmpIsFavourite);
          final int _tmpFavouriteRank;
          _tmpFavouriteRank = _cursor.getInt(_cursorIndexOfFavouriteRank);
          _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
          final boolean _tmpPlaybackDone;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfPlaybackDone);
          _tmpPlaybackDone = _tmp_2 != 0;
          _tmpUserState.setPlaybackDone(_tmpPlaybackDone);
          final long _tmpPlaybackDoneTime;
          _tmpPlaybackDoneTime = _cursor.getLong(_cursorIndexOfPlaybackDoneTime);
          _tmpUserState.setPlaybackDoneTime(_tmpPlaybackDoneTime);
          final long _tmpPlaybackProgress;
          _tmpPlaybackProgress = _cursor.getLong(_cursorIndexOfPlaybackProgress);
          _tmpUserState.setPlaybackProgress(_tmpPlaybackProgress);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _tmpUserState.setDownloadProgress(_tmpDownloadProgress);
          final boolean _tmpDownloadDone;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfDownloadDone);
          _tmpDownloadDone = _tmp_3 != 0;
          _tmpUserState.setDownloadDone(_tmpDownloadDone);
          final boolean _tmpDownloadVisible;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfDownloadVisible);
          _tmpDownloadVisible = _tmp_4 != 0;
          _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
          final boolean _tmpDetailSeen;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfDetailSeen);
          _tmpDetailSeen = _tmp_5 != 0;
          _tmpUserState.setDetailSeen(_tmpDetailSeen);
          final long _tmpStartedTime;
          _tmpStartedTime = _cursor.getLong(_cursorIndexOfStartedTime);
          _tmpUserState.setStartedTime(_tmpStartedTime);
          // downloadRequested keeps three states: NULL stays null, 0 becomes false, and any other
          // value such as 1 or 2 becomes true.
          final Boolean _tmpDownloadRequested;
          final Integer _tmp_6;
          if (_cursor.isNull(_cursorIndexOfDownloadRequested)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfDownloadRequested);
          }
          _tmpDownloadRequested = _tmp_6 == null ? null : _tmp_6 != 0;
          _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
          final int _tmpDownloadRank;
          _tmpDownloadRank = _cursor.getInt(_cursorIndexOfDownloadRank);
          _tmpUserState.setDownloadRank(_tmpDownloadRank);
          final long _tmpDownloadStartedTime;
          _tmpDownloadStartedTime = _cursor.getLong(_cursorIndexOfDownloadStartedTime);
          _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
        } else {
          _tmpUserState = null;
        }
        // The user state, possibly null, is attached last, and the episode is added in cursor
        // order, so the list keeps the publish-date ordering.
        _item.setUserState(_tmpUserState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same candidate rule as the no-argument overload, restricted to parents whose id is in the
   * given collection; parentIds must not be null since size is called on it.
   */
  @Override
  public List<EpisodeEntity> selectAutoDownloadCandidatesImmediate(final Collection<String> parentIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("e.*");
    // The IN list gets one placeholder per id; with three ids the text reads IN (?,?,?) and the
    // argument count is 3.
    _stringBuilder.append(" FROM EpisodeEntity e JOIN PlayableEntity p ON p.id = e.parentId WHERE p.id IN (");
    final int _inputSize = parentIds.size();
    // An empty collection produces IN (), which SQLite evaluates as false, so the method then
    // returns an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND p.isFavourite AND p.isAutoDownload ORDER BY e.publishDate DESC");
    final String _sql = _stringBuilder.toString();
    // Argument count equals the collection size because the IN list holds the only parameters in
    // this query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound from position 1 in iteration order; a null element binds NULL, which matches
    // no parent.
    for (String _item : parentIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      // The index advances for every element, null or not, so positions stay aligned with the
      // placeholders.
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup and row mapping are the same as in the no-argument overload, so changes to
      // EpisodeEntity columns must be made in all three candidate queries alike.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTitle");
      final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo44x44");
      final int _cursorIndexOfParentLogo100X100 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo100x100");
      final int _cursorIndexOfParentLogo175x175 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo175x175");
      final int _cursorIndexOfParentLogo300x300 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo300x300");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLogo100x100 = CursorUtil.getColumnIndexOrThrow(_cursor, "logo100x100");
      final int _cursorIndexOfContentFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "contentFormat");
      final int _cursorIndexOfAdParams = CursorUtil.getColumnIndexOrThrow(_cursor, "adParams");
      final int _cursorIndexOfIsPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlayable");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfFavouriteRank = CursorUtil.getColumnIndexOrThrow(_cursor, "favouriteRank");
      final int _cursorIndexOfPlaybackDone = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackDone");
      final int _cursorIndexOfPlaybackDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackDoneTime");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
      final int _cursorIndexOfDownloadDone = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDone");
      final int _cursorIndexOfDownloadVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadVisible");
      final int _cursorIndexOfDetailSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "detailSeen");
      final int _cursorIndexOfStartedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startedTime");
      final int _cursorIndexOfDownloadRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadRequested");
      final int _cursorIndexOfDownloadRank = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadRank");
      final int _cursorIndexOfDownloadStartedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStartedTime");
      final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpisodeEntity _item_1;
        _item_1 = new EpisodeEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item_1.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item_1.setDescription(_tmpDescription);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        _item_1.setParentId(_tmpParentId);
        final String _tmpParentTitle;
        _tmpParentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item_1.setParentTitle(_tmpParentTitle);
        final String _tmpParentLogo44x44;
        _tmpParentLogo44x44 = _cursor.getString(_cursorIndexOfParentLogo44x44);
        _item_1.setParentLogo44x44(_tmpParentLogo44x44);
        final String _tmpParentLogo100X100;
        _tmpParentLogo100X100 = _cursor.getString(_cursorIndexOfParentLogo100X100);
        _item_1.setParentLogo100x100(_tmpParentLogo100X100);
        final String _tmpParentLogo175x175;
        _tmpParentLogo175x175 = _cursor.getString(_cursorIndexOfParentLogo175x175);
        _item_1.setParentLogo175x175(_tmpParentLogo175x175);
        final String _tmpParentLogo300x300;
        _tmpParentLogo300x300 = _cursor.getString(_cursorIndexOfParentLogo300x300);
        _item_1.setParentLogo300x300(_tmpParentLogo300x300);
        final Long _tmpPublishDate;
        // A NULL publish date stays null here too, which keeps it distinct from a real timestamp
        // of 0.
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
        }
        _item_1.setPublishDate(_tmpPublishDate);
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        _item_1.setDuration(_tmpDuration);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item_1.setSize(_tmpSize);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item_1.setUrl(_tmpUrl);
        final String _tmpLogo100x100;
        _tmpLogo100x100 = _cursor.getString(_cursorIndexOfLogo100x100);
        _item_1.setLogo100x100(_tmpLogo100x100);
        final String _tmpContentFormat;
        _tmpContentFormat = _cursor.getString(_cursorIndexOfContentFormat);
        _item_1.setContentFormat(_tmpContentFormat);
        final String _tmpAdParams;
        _tmpAdParams = _cursor.getString(_cursorIndexOfAdParams);
        _item_1.setAdParams(_tmpAdParams);
        final boolean _tmpIsPlayable;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPlayable);
        _tmpIsPlayable = _tmp_1 != 0;
        _item_1.setPlayable(_tmpIsPlayable);
        final EpisodeUserStateEntity _tmpUserState;
        // As above, a user state is built only when at least one of its thirteen columns is
        // non-NULL.
        if (! (_cursor.isNull(_cursorIndexOfIsFavourite) && _cursor.isNull(_cursorIndexOfFavouriteRank) && _cursor.isNull(_cursorIndexOfPlaybackDone) && _cursor.isNull(_cursorIndexOfPlaybackDoneTime) && _cursor.isNull(_cursorIndexOfPlaybackProgress) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfDownloadDone) && _cursor.isNull(_cursorIndexOfDownloadVisible) && _cursor.isNull(_cursorIndexOfDetailSeen) && _cursor.isNull(_cursorIndexOfStartedTime) && _cursor.isNull(_cursorIndexOfDownloadRequested) && _cursor.isNull(_cursorIndexOfDownloadRank) && _cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
          _tmpUserState = new EpisodeUserStateEntity();
          final boolean _tmpIsFavourite;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavourite);
          _tmpIsFavourite = _tmp_2 != 0;
          _tmpUserState.setFavourite(_tmpIsFavourite);
          final int _tmpFavouriteRank;
          _tmpFavouriteRank = _cursor.getInt(_cursorIndexOfFavouriteRank);
          _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
          final boolean _tmpPlaybackDone;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfPlaybackDone);
          _tmpPlaybackDone = _tmp_3 != 0;
          _tmpUserState.setPlaybackDone(_tmpPlaybackDone);
          final long _tmpPlaybackDoneTime;
          _tmpPlaybackDoneTime = _cursor.getLong(_cursorIndexOfPlaybackDoneTime);
          _tmpUserState.setPlaybackDoneTime(_tmpPlaybackDoneTime);
          final long _tmpPlaybackProgress;
          _tmpPlaybackProgress = _cursor.getLong(_cursorIndexOfPlaybackProgress);
          _tmpUserState.setPlaybackProgress(_tmpPlaybackProgress);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _tmpUserState.setDownloadProgress(_tmpDownloadProgress);
          final boolean _tmpDownloadDone;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfDownloadDone);
          _tmpDownloadDone = _tmp_4 != 0;
          _tmpUserState.setDownloadDone(_tmpDownloadDone);
          final boolean _tmpDownloadVisible;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfDownloadVisible);
          _tmpDownloadVisible = _tmp_5 != 0;
          _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
          final boolean _tmpDetailSeen;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfDetailSeen);
          _tmpDetailSeen = _tmp_6 != 0;
          _tmpUserState.setDetailSeen(_tmpDetailSeen);
          final long _tmpStartedTime;
          _tmpStartedTime = _cursor.getLong(_cursorIndexOfStartedTime);
          _tmpUserState.setStartedTime(_tmpStartedTime);
          final Boolean _tmpDownloadRequested;
          final Integer _tmp_7;
          // Keeps the three-state reading of downloadRequested: NULL to null, 0 to false, other
          // values to true.
          if (_cursor.isNull(_cursorIndexOfDownloadRequested)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getInt(_cursorIndexOfDownloadRequested);
          }
          _tmpDownloadRequested = _tmp_7 == null ? null : _tmp_7 != 0;
          _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
          final int _tmpDownloadRank;
          _tmpDownloadRank = _cursor.getInt(_cursorIndexOfDownloadRank);
          _tmpUserState.setDownloadRank(_tmpDownloadRank);
          final long _tmpDownloadStartedTime;
          _tmpDownloadStartedTime = _cursor.getLong(_cursorIndexOfDownloadStartedTime);
          _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
        } else {
          _tmpUserState = null;
        }
        // Episodes are appended in cursor order, newest publish date first.
        _item_1.setUserState(_tmpUserState);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns at most limit auto-download candidates for a single parent, newest first; a null
   * parentId matches nothing and yields an empty list.
   */
  @Override
  public List<EpisodeEntity> selectAutoDownloadCandidatesImmediate(final String parentId,
      final int limit) {
    // SQLite treats a negative LIMIT as no upper bound and LIMIT 0 as no rows; with limit 5 and
    // eight matching episodes, the five newest come back.
    final String _sql = "SELECT e.* FROM EpisodeEntity e JOIN PlayableEntity p ON p.id = e.parentId WHERE p.id = ? AND p.isFavourite AND p.isAutoDownload ORDER BY e.publishDate DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    _argIndex = 2;
    // The limit is bound as a long at position 2, after the parent id at position 1, matching the
    // order of the placeholders.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTitle");
      final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo44x44");
      final int _cursorIndexOfParentLogo100X100 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo100x100");
      final int _cursorIndexOfParentLogo175x175 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo175x175");
      final int _cursorIndexOfParentLogo300x300 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo300x300");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLogo100x100 = CursorUtil.getColumnIndexOrThrow(_cursor, "logo100x100");
      final int _cursorIndexOfContentFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "contentFormat");
      final int _cursorIndexOfAdParams = CursorUtil.getColumnIndexOrThrow(_cursor, "adParams");
      final int _cursorIndexOfIsPlayable = CursorUtil.getColumnIndexOrThrow(_cursor, "isPlayable");
      final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
      final int _cursorIndexOfFavouriteRank = CursorUtil.getColumnIndexOrThrow(_cursor, "favouriteRank");
      final int _cursorIndexOfPlaybackDone = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackDone");
      final int _cursorIndexOfPlaybackDoneTime = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackDoneTime");
      final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackProgress");
      final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadProgress");
      final int _cursorIndexOfDownloadDone = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDone");
      final int _cursorIndexOfDownloadVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadVisible");
      final int _cursorIndexOfDetailSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "detailSeen");
      final int _cursorIndexOfStartedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startedTime");
      final int _cursorIndexOfDownloadRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadRequested");
      final int _cursorIndexOfDownloadRank = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadRank");
      final int _cursorIndexOfDownloadStartedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadStartedTime");
      // An empty or fully filtered result still returns an empty list, not null.
      final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EpisodeEntity _item;
        _item = new EpisodeEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final String _tmpParentTitle;
        _tmpParentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _item.setParentTitle(_tmpParentTitle);
        final String _tmpParentLogo44x44;
        _tmpParentLogo44x44 = _cursor.getString(_cursorIndexOfParentLogo44x44);
        _item.setParentLogo44x44(_tmpParentLogo44x44);
        final String _tmpParentLogo100X100;
        _tmpParentLogo100X100 = _cursor.getString(_cursorIndexOfParentLogo100X100);
        _item.setParentLogo100x100(_tmpParentLogo100X100);
        final String _tmpParentLogo175x175;
        _tmpParentLogo175x175 = _cursor.getString(_cursorIndexOfParentLogo175x175);
        _item.setParentLogo175x175(_tmpParentLogo175x175);
        final String _tmpParentLogo300x300;
        _tmpParentLogo300x300 = _cursor.getString(_cursorIndexOfParentLogo300x300);
        _item.setParentLogo300x300(_tmpParentLogo300x300);
        final Long _tmpPublishDate;
        // As in the other overloads, publish date and duration keep NULL as null.
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
        }
        _item.setPublishDate(_tmpPublishDate);
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final long _tmpSize;
        // A NULL size is read as 0 by the primitive getter.
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _item.setSize(_tmpSize);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        final String _tmpLogo100x100;
        _tmpLogo100x100 = _cursor.getString(_cursorIndexOfLogo100x100);
        _item.setLogo100x100(_tmpLogo100x100);
        final String _tmpContentFormat;
        _tmpContentFormat = _cursor.getString(_cursorIndexOfContentFormat);
        _item.setContentFormat(_tmpContentFormat);
        final String _tmpAdParams;
        _tmpAdParams = _cursor.getString(_cursorIndexOfAdParams);
        _item.setAdParams(_tmpAdParams);
        final boolean _tmpIsPlayable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPlayable);
        _tmpIsPlayable = _tmp != 0;
        _item.setPlayable(_tmpIsPlayable);
        final EpisodeUserStateEntity _tmpUserState;
        // User state is created only when at least one of the thirteen embedded columns is
        // non-NULL; otherwise it stays null.
        if (! (_cursor.isNull(_cursorIndexOfIsFavourite) && _cursor.isNull(_cursorIndexOfFavouriteRank) && _cursor.isNull(_cursorIndexOfPlaybackDone) && _cursor.isNull(_cursorIndexOfPlaybackDoneTime) && _cursor.isNull(_cursorIndexOfPlaybackProgress) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfDownloadDone) && _cursor.isNull(_cursorIndexOfDownloadVisible) && _cursor.isNull(_cursorIndexOfDetailSeen) && _cursor.isNull(_cursorIndexOfStartedTime) && _cursor.isNull(_cursorIndexOfDownloadRequested) && _cursor.isNull(_cursorIndexOfDownloadRank) && _cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
          _tmpUserState = new EpisodeUserStateEntity();
          final boolean _tmpIsFavourite;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavourite);
          _tmpIsFavourite = _tmp_1 != 0;
          _tmpUserState.setFavourite(_tmpIsFavourite);
          final int _tmpFavouriteRank;
          _tmpFavouriteRank = _cursor.getInt(_cursorIndexOfFavouriteRank);
          _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
          final boolean _tmpPlaybackDone;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfPlaybackDone);
          _tmpPlaybackDone = _tmp_2 != 0;
          _tmpUserState.setPlaybackDone(_tmpPlaybackDone);
          final long _tmpPlaybackDoneTime;
          _tmpPlaybackDoneTime = _cursor.getLong(_cursorIndexOfPlaybackDoneTime);
          _tmpUserState.setPlaybackDoneTime(_tmpPlaybackDoneTime);
          final long _tmpPlaybackProgress;
          _tmpPlaybackProgress = _cursor.getLong(_cursorIndexOfPlaybackProgress);
          _tmpUserState.setPlaybackProgress(_tmpPlaybackProgress);
          final int _tmpDownloadProgress;
          _tmpDownloadProgress = _cursor.getInt(_cursorIndexOfDownloadProgress);
          _tmpUserState.setDownloadProgress(_tmpDownloadProgress);
          final boolean _tmpDownloadDone;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfDownloadDone);
          _tmpDownloadDone = _tmp_3 != 0;
          _tmpUserState.setDownloadDone(_tmpDownloadDone);
          final boolean _tmpDownloadVisible;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfDownloadVisible);
          _tmpDownloadVisible = _tmp_4 != 0;
          _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
          final boolean _tmpDetailSeen;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfDetailSeen);
          _tmpDetailSeen = _tmp_5 != 0;
          _tmpUserState.setDetailSeen(_tmpDetailSeen);
          final long _tmpStartedTime;
          _tmpStartedTime = _cursor.getLong(_cursorIndexOfStartedTime);
          _tmpUserState.setStartedTime(_tmpStartedTime);
          final Boolean _tmpDownloadRequested;
          final Integer _tmp_6;
          // downloadRequested again maps NULL to null, 0 to false and any other value to true.
          if (_cursor.isNull(_cursorIndexOfDownloadRequested)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getInt(_cursorIndexOfDownloadRequested);
          }
          _tmpDownloadRequested = _tmp_6 == null ? null : _tmp_6 != 0;
          _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
          final int _tmpDownloadRank;
          _tmpDownloadRank = _cursor.getInt(_cursorIndexOfDownloadRank);
          _tmpUserState.setDownloadRank(_tmpDownloadRank);
          final long _tmpDownloadStartedTime;
          _tmpDownloadStartedTime = _cursor.getLong(_cursorIndexOfDownloadStartedTime);
          _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
        } else {
          _tmpUserState = null;
        }
        // The finished episode, with its possibly null user state, is appended in publish-date
        // order.
        _item.setUserState(_tmpUserState);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are released in finally, so a mapping exception still returns the pooled
      // query.
      _cursor.close();
      _statement.release();
    }
  }
}
