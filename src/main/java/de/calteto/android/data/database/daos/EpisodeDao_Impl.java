/*
 * Reads and writes episode rows, episode-list rows and list-to-episode relation rows through Room
 * for the abstract EpisodeDao. The constructor sets up three INSERT OR IGNORE adapters and twelve
 * reusable UPDATE or DELETE statements, all tied to the one shared RoomDatabase. Every write
 * method runs its SQL between beginTransaction and endTransaction, so a thrown error rolls it
 * back. Reads come in three forms: they run at once on the caller's thread, come back as LiveData
 * that the invalidation tracker re-runs when a named table changes, or come back as paging
 * factories that fetch LIMIT and OFFSET pages. Each full episode read maps thirty columns back
 * onto EpisodeEntity and its embedded user state.
 */
package de.calteto.android.data.database.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.calteto.android.data.database.views.DownloadStateEntity;
import de.calteto.android.data.entities.EpisodeEntity;
import de.calteto.android.data.entities.EpisodeListEntity;
import de.calteto.android.data.entities.EpisodeListRelation;
import de.calteto.android.data.entities.EpisodeUserStateEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Silences unchecked warnings from overriding generic base methods with the raw LiveData and
 * DataSource.Factory return types used below, and also silences deprecation warnings should any
 * library type called here be marked deprecated.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EpisodeDao_Impl extends EpisodeDao {
  // The single database handle that every adapter, shared statement, cursor query, transaction and
  // invalidation-tracker call below goes through; it is set once in the constructor and, being
  // final, is never replaced.
  private final RoomDatabase __db;

  // Writes a complete EpisodeEntity, embedded user state included, as one row. Because its SQL is
  // INSERT OR IGNORE, a row that clashes with an existing key or constraint is skipped, and the
  // stored row keeps every value, playback and download state included.
  private final EntityInsertionAdapter<EpisodeEntity> __insertionAdapterOfEpisodeEntity;

  // Writes EpisodeListEntity rows with the same skip-on-conflict rule, so an existing list keeps
  // its title, counts and timestamps; changes to those go through the UPDATE statements further
  // down.
  private final EntityInsertionAdapter<EpisodeListEntity> __insertionAdapterOfEpisodeListEntity;

  // Writes list membership rows made of a list id, an episode id and an insert position; a
  // clashing row is skipped on its own rather than failing the whole batch.
  private final EntityInsertionAdapter<EpisodeListRelation> __insertionAdapterOfEpisodeListRelation;

  // Each SharedSQLiteStatement holder compiles its SQL on first acquire and hands the same
  // compiled statement back on later acquires while it is free. A caller that skips release leaves
  // it marked busy, so later callers compile fresh copies instead.
  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodeSize;

  // Overwrites playbackProgress for one episode id; any long the caller passes is stored exactly
  // as given.
  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodeProgress;

  // Overwrites the duration column. This differs from updateEpisodeFieldsOrIgnore, which keeps a
  // stored non-NULL duration: this holder replaces the duration even when one is already set.
  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodeDuration;

  // Stores startedTime, the column that the last-played reads filter on (it must be non-zero) and
  // sort by, newest first.
  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodeStarted;

  // Flags an episode's detail as seen. The SQL only ever writes 1, so no method in this class
  // clears the flag.
  private final SharedSQLiteStatement __preparedStmtOfUpdateDetailSeen;

  // Stamps one list's lastLocalModified with a value supplied by the caller and leaves
  // lastModified untouched.
  private final SharedSQLiteStatement __preparedStmtOfUpdateListModified;

  // Sets downloadRequested for every episode that shares a parentId, in one statement, and zeroes
  // their playbackDoneTime at the same time.
  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodesOfPodcastDownloadRequested;

  // Removes every relation row of one list and leaves the episode rows themselves in place.
  private final SharedSQLiteStatement __preparedStmtOfDeleteEpisodeRelations;

  // Holds the compare-then-update statement for list metadata; executing it changes 0 rows when
  // nothing would differ from what is stored.
  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodeListFieldsOrIgnore;

  // Holds the compare-then-update statement that merges incoming episode metadata without touching
  // size or any user-state column.
  private final SharedSQLiteStatement __preparedStmtOfUpdateEpisodeFieldsOrIgnore;

  // Moves downloadProgress from 0 to 1 for one episode and leaves any other progress value alone.
  private final SharedSQLiteStatement __preparedStmtOfForceInitProgress;

  // Sets isFavourite and favouriteRank together for one episode; these are the two columns the
  // playlist reads filter and sort on.
  private final SharedSQLiteStatement __preparedStmtOfUpdatePlaylistEpisode;

  // Wires each adapter and statement holder to the given database. Nothing is compiled or run yet,
  // because each holder builds its statement lazily the first time it is used.
  public EpisodeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter fills the insert from the entity's getters; calling insert on it compiles the
    // SQL once and then reuses it for the later rows of a batch.
    this.__insertionAdapterOfEpisodeEntity = new EntityInsertionAdapter<EpisodeEntity>(__db) {
      @Override
      public String createQuery() {
        // The thirty placeholders map one to one onto the column list, so bind index n fills
        // column n. Adding a column means extending the list, the placeholders and every later
        // bind index together.
        return "INSERT OR IGNORE INTO `EpisodeEntity` (`id`,`title`,`description`,`parentId`,`parentTitle`,`parentLogo44x44`,`parentLogo100x100`,`parentLogo175x175`,`parentLogo300x300`,`publishDate`,`duration`,`size`,`url`,`logo100x100`,`contentFormat`,`adParams`,`isPlayable`,`isFavourite`,`favouriteRank`,`playbackDone`,`playbackDoneTime`,`playbackProgress`,`downloadProgress`,`downloadDone`,`downloadVisible`,`detailSeen`,`startedTime`,`downloadRequested`,`downloadRank`,`downloadStartedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all thirty placeholders from one entity. Nullable strings and boxed numbers are
      // checked first, because a null has to go through bindNull; bindString and bindLong need a
      // real value.
      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodeEntity value) {
        // Column 1, the episode id, is the value that the merge update and the single-episode
        // reads later match with id = ?.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getParentId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParentId());
        }
        if (value.getParentTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParentTitle());
        }
        if (value.getParentLogo44x44() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getParentLogo44x44());
        }
        if (value.getParentLogo100x100() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getParentLogo100x100());
        }
        if (value.getParentLogo175x175() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getParentLogo175x175());
        }
        if (value.getParentLogo300x300() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getParentLogo300x300());
        }
        // publishDate is a boxed Long, so a missing date becomes SQL NULL. The newest-first reads
        // then place such episodes after all dated ones, since SQLite orders NULL lowest.
        if (value.getPublishDate() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getPublishDate());
        }
        // duration is a boxed Integer and is bound as NULL when unknown. A NULL here is what lets
        // updateEpisodeFieldsOrIgnore fill it in later, because that merge keeps any non-NULL
        // duration.
        if (value.getDuration() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDuration());
        }
        // size is a primitive long and is always bound, so a fresh row starts with a number in
        // this column, never NULL.
        stmt.bindLong(12, value.getSize());
        if (value.getUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUrl());
        }
        if (value.getLogo100x100() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLogo100x100());
        }
        if (value.getContentFormat() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContentFormat());
        }
        // adParams is stored exactly as given; selectAdParamsFromParent reads a column of the same
        // name from the parent's row in a different table.
        if (value.getAdParams() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAdParams());
        }
        final int _tmp;
        // SQLite has no boolean type, so isPlayable is stored as 1 or 0, and on the way back any
        // non-zero value reads as true.
        _tmp = value.isPlayable() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        // The embedded user state is fetched once, and columns 18 to 30 all come from it. A null
        // object therefore means those thirteen columns are written as NULL together.
        final EpisodeUserStateEntity _userState = value.getUserState();
        if (_userState != null) {
          final int _tmp_1;
          _tmp_1 = _userState.isFavourite() ? 1 : 0;
          stmt.bindLong(18, _tmp_1);
          // favouriteRank is written even when isFavourite is false. The playlist reads filter on
          // isFavourite = 1 first, so a rank left on a non-favourite row does not affect their
          // order.
          stmt.bindLong(19, _userState.getFavouriteRank());
          final int _tmp_2;
          _tmp_2 = _userState.isPlaybackDone() ? 1 : 0;
          stmt.bindLong(20, _tmp_2);
          // playbackDoneTime and the other primitive long fields are always numbers here; 0 is the
          // value that several download updates later reset playbackDoneTime to.
          stmt.bindLong(21, _userState.getPlaybackDoneTime());
          stmt.bindLong(22, _userState.getPlaybackProgress());
          stmt.bindLong(23, _userState.getDownloadProgress());
          final int _tmp_3;
          _tmp_3 = _userState.isDownloadDone() ? 1 : 0;
          stmt.bindLong(24, _tmp_3);
          final int _tmp_4;
          _tmp_4 = _userState.isDownloadVisible() ? 1 : 0;
          stmt.bindLong(25, _tmp_4);
          final int _tmp_5;
          _tmp_5 = _userState.isDetailSeen() ? 1 : 0;
          stmt.bindLong(26, _tmp_5);
          stmt.bindLong(27, _userState.getStartedTime());
          final Integer _tmp_6;
          // downloadRequested is a boxed Boolean with three states: null goes in as NULL, true as
          // 1 and false as 0. Queries that test downloadRequested = 1 or = 0 both skip the NULL
          // rows.
          if (_userState.isDownloadRequested() == null) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _userState.isDownloadRequested() ? 1 : 0;
          }
          if (_tmp_6 == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindLong(28, _tmp_6);
          }
          stmt.bindLong(29, _userState.getDownloadRank());
          stmt.bindLong(30, _userState.getDownloadStartedTime());
        } else {
          // With no user state, every one of the thirteen columns is NULL. That is exactly the
          // case the read side tests for when it decides to leave userState null.
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
      }
    };
    // The list adapter binds five columns. id and the three numeric fields are primitives, so
    // title is the only one that can be NULL.
    this.__insertionAdapterOfEpisodeListEntity = new EntityInsertionAdapter<EpisodeListEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `EpisodeListEntity` (`id`,`title`,`lastModified`,`totalCount`,`lastLocalModified`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodeListEntity value) {
        // id is a primitive long and is always bound, so 0 is written as a real id and never as
        // NULL.
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getLastModified());
        stmt.bindLong(4, value.getTotalCount());
        stmt.bindLong(5, value.getLastLocalModified());
      }
    };
    // Relation rows are read straight from public fields rather than through getters; episodeId is
    // the only field checked for null.
    this.__insertionAdapterOfEpisodeListRelation = new EntityInsertionAdapter<EpisodeListRelation>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `EpisodeListRelation` (`episodeListId`,`episodeId`,`insertIndex`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EpisodeListRelation value) {
        stmt.bindLong(1, value.episodeListId);
        if (value.episodeId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.episodeId);
        }
        // insertIndex is the position the list-ordered reads sort on, ascending, so relations
        // saved with 0, 1 and 2 come back in that order.
        stmt.bindLong(3, value.insertIndex);
      }
    };
    // Each update holder below only returns its SQL from createQuery; the holder compiles that SQL
    // the first time acquire is called.
    this.__preparedStmtOfUpdateEpisodeSize = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new size and placeholder 2 is the episode id; updateEpisodeSize
        // binds them in that order.
        final String _query = "UPDATE EpisodeEntity SET size = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEpisodeProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the size update, value first and id second. An id with no row changes
        // nothing and raises no error.
        final String _query = "UPDATE EpisodeEntity SET playbackProgress = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEpisodeDuration = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE EpisodeEntity SET duration = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEpisodeStarted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // startedTime drives the last-played reads. Writing 0 removes an episode from their
        // results, because they require startedTime != 0.
        final String _query = "UPDATE EpisodeEntity SET startedTime = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDetailSeen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound; the value 1 is written into the SQL itself.
        final String _query = "UPDATE EpisodeEntity SET detailSeen = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateListModified = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new lastLocalModified is bound first and the list id second, the order that
        // updateListModified follows.
        final String _query = "UPDATE EpisodeListEntity SET lastLocalModified = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEpisodesOfPodcastDownloadRequested = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every change of downloadRequested for the parent's episodes also zeroes
        // playbackDoneTime, the same pairing that setDownloadRequested and setDownloadUnrequested
        // apply per id.
        final String _query = "UPDATE EpisodeEntity SET downloadRequested = ?, playbackDoneTime = 0 WHERE parentId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteEpisodeRelations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by list id only. The episode rows stay, so an episode dropped from every list
        // can still be read by id or by parent.
        final String _query = "DELETE FROM EpisodeListRelation WHERE episodeListId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEpisodeListFieldsOrIgnore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes the list's metadata only when it would change. title and totalCount keep their
        // stored value when NULL is passed, and lastModified takes the larger of the stored and
        // passed values. The EXISTS ... EXCEPT test compares the stored triple with the would-be
        // triple and lets the update through only when they differ. With stored (A, 100, 5),
        // passing (NULL, 90, 5) yields (A, 100, 5), the same row, so no row changes; passing
        // (NULL, 120, 5) changes one.
        final String _query = "UPDATE EpisodeListEntity SET title = IFNULL(?, title), lastModified = MAX(lastModified, ?),totalCount = IFNULL(?, totalCount) WHERE id = ? AND EXISTS (SELECT EpisodeListEntity.title, EpisodeListEntity.lastModified, EpisodeListEntity.totalCount EXCEPT SELECT IFNULL(?, title), MAX(lastModified, ?), IFNULL(?, totalCount))";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEpisodeFieldsOrIgnore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Merges fetched metadata into an existing episode. Each text field and publishDate keep
        // the stored value when NULL is passed, and isPlayable is always overwritten. duration is
        // the reverse case: it keeps a stored non-NULL duration and takes the passed one only when
        // the column is NULL. EXISTS ... EXCEPT updates only when the merged fifteen columns
        // differ from the stored ones, and compound SELECTs treat NULL as equal to NULL. Size and
        // user-state columns are absent, so they survive the merge.
        final String _query = "UPDATE EpisodeEntity SET title = IFNULL(?, title), description = IFNULL(?, description), parentId = IFNULL(?, parentId), parentTitle = IFNULL(?, parentTitle), parentLogo44x44 = IFNULL(?, parentLogo44x44), parentLogo100x100 = IFNULL(?, parentLogo100x100), parentLogo175x175 = IFNULL(?, parentLogo175x175), parentLogo300x300 = IFNULL(?, parentLogo300x300), publishDate = IFNULL(?, publishDate), duration = IFNULL(duration, ?), url = IFNULL(?, url), logo100x100 = IFNULL(?, logo100x100), contentFormat = IFNULL(?, contentFormat), adParams = IFNULL(?, adParams), isPlayable = ? WHERE id = ? AND EXISTS (SELECT EpisodeEntity.title, EpisodeEntity.description, EpisodeEntity.parentId, EpisodeEntity.parentTitle, EpisodeEntity.parentLogo44x44, EpisodeEntity.parentLogo100x100,EpisodeEntity.parentLogo175x175, EpisodeEntity.parentLogo300x300, EpisodeEntity.publishDate, EpisodeEntity.duration, EpisodeEntity.url, EpisodeEntity.logo100x100, EpisodeEntity.contentFormat, EpisodeEntity.adParams, EpisodeEntity.isPlayable EXCEPT SELECT IFNULL(?, title), IFNULL(?, description), IFNULL(?, parentId), IFNULL(?, parentTitle), IFNULL(?, parentLogo44x44), IFNULL(?, parentLogo100x100), IFNULL(?, parentLogo175x175), IFNULL(?, parentLogo300x300), IFNULL(?, publishDate), IFNULL(duration, ?), IFNULL(?, url), IFNULL(?, logo100x100), IFNULL(?, contentFormat), IFNULL(?, adParams), ?)";
        return _query;
      }
    };
    this.__preparedStmtOfForceInitProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only a row whose downloadProgress is exactly 0 moves to 1. An episode at 0 becomes 1,
        // one at 40 or 100 keeps its value, and a NULL progress also stays as it is, since NULL =
        // 0 is not true.
        final String _query = "UPDATE EpisodeEntity SET downloadProgress = 1 WHERE id = ? AND downloadProgress = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePlaylistEpisode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The three placeholders are bound in SQL order: flag, rank, id.
        final String _query = "UPDATE EpisodeEntity SET isFavourite = ?, favouriteRank = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // Adds one episode row unless its key already exists, in which case the stored row, user state
  // included, is left exactly as it was.
  @Override
  protected void insertOrIgnore(EpisodeEntity episode) {
    // This is Room's check that a blocking call is not made from a coroutine context belonging to
    // a suspending transaction that runs elsewhere; it throws before any work starts.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If the caller already holds one, this transaction
    // nests inside it, and a failure here marks the outer transaction to roll back as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpisodeEntity.insert(episode);
      // This line is reached only when the insert did not throw. endTransaction then commits;
      // skipping this call makes endTransaction roll the insert back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so the transaction is closed on success and on failure
      // alike; leaving it open would keep the database locked by this thread.
      __db.endTransaction();
    }
  }

  // Adds a list row unless a clashing row already exists; an existing list keeps its title, counts
  // and timestamps as stored.
  @Override
  protected void insertOrIgnore(EpisodeListEntity episodeList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEpisodeListEntity.insert(episodeList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole batch in one transaction with the one compiled insert. A clashing row is
  // skipped while the rest still go in, and an empty list commits an empty transaction.
  @Override
  protected void saveEpisodeRelations(final List<EpisodeListRelation> relations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter loops over the list itself, binding and executing once per element.
      __insertionAdapterOfEpisodeListRelation.insert(relations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the base class's merge logic inside one transaction, so everything it reads and writes
  // commits together. Any DAO write it makes opens a nested transaction that joins this one.
  @Override
  public void mergeEpisode(final EpisodeEntity episode) {
    // beginTransaction comes before super, so all of the base method's work, including any DAO
    // calls it makes, is covered.
    __db.beginTransaction();
    try {
      super.mergeEpisode(episode);
      // If super throws, this line is skipped and the finally block rolls the merge back as a
      // whole, so no half-merged episode is left behind.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // clear and offset are passed unchanged to the base method, which defines what they mean; this
  // wrapper only adds the transaction.
  @Override
  public void mergeEpisodeList(final EpisodeListEntity episodeList, final boolean clear,
      final int offset) {
    __db.beginTransaction();
    try {
      super.mergeEpisodeList(episodeList, clear, offset);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Merges a batch in one transaction, so a failure part-way through rolls back every episode of
  // the batch, not only the one that failed.
  @Override
  public void mergeEpisodes(final List<EpisodeEntity> episodes) {
    __db.beginTransaction();
    try {
      super.mergeEpisodes(episodes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Wraps the base method's change to download requests in a transaction, so every write it issues
  // lands together or not at all.
  @Override
  public void updateDownloadRequested(final String episodeId, final boolean requested) {
    __db.beginTransaction();
    try {
      super.updateDownloadRequested(episodeId, requested);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes all membership rows of one list in a single statement, using the shared delete holder.
  @Override
  protected void deleteEpisodeRelations(long episodeListId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction starts; argument 1 is the
    // list id.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEpisodeRelations.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, episodeListId);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were deleted, and this method discards that
      // number.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The release sits in the same finally block as endTransaction, so the cached statement is
      // handed back even when the delete throws.
      __preparedStmtOfDeleteEpisodeRelations.release(_stmt);
    }
  }

  // Counts one list's relation rows. The episode rows are not joined, so a relation that points at
  // a missing episode is still counted.
  @Override
  public int getEpisodeCountInList(long ownerId) {
    // count(episodeId) skips relation rows whose episodeId is NULL, so a list with relations (5,
    // a) and (5, NULL) counts 1.
    final String _sql = "SELECT count(episodeId) FROM EpisodeListRelation WHERE episodeListId = ?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for one argument; the release in
    // the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    // false asks for the live cursor rather than an in-memory copy, and null means no cancellation
    // signal. The query runs on the caller's thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      int _result;
      // COUNT always yields exactly one row; the 0 fallback only covers a cursor that holds none.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an observable count of episodes with downloadRequested = 1; rows holding NULL or 0 are
  // not counted.
  @Override
  public LiveData getDownloadCount() {
    final String _sql = "SELECT COUNT(id) FROM EpisodeEntity WHERE downloadRequested = 1";
    // The query object is acquired once and reused by every re-run of the callable below, so it is
    // released only in finalize, not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches EpisodeEntity, and a committed change to that table re-runs the callable
    // while the LiveData has active observers. false means the query runs without a transaction of
    // its own.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EpisodeEntity"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // This runs on Room's query executor, not on the thread that called getDownloadCount.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            // COUNT never returns NULL, so the null branches mostly guard against an empty cursor;
            // observers should still accept a null value.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the query object stays alive for the next
          // invalidation.
          _cursor.close();
        }
      }

      // finalize returns the pooled query object once the callable is garbage collected, which at
      // the earliest happens after the LiveData itself is unreachable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable count of episodes with isFavourite = 1, the same rows that fetchEpisodePlaylist
  // lists.
  @Override
  public LiveData getEpisodesInPlaylistCount() {
    final String _sql = "SELECT COUNT(id) FROM EpisodeEntity WHERE isFavourite = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable re-runs whenever EpisodeEntity changes, including updates that do not touch
    // isFavourite, so observers may receive an unchanged count again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EpisodeEntity"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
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

  // Pages through one list's episodes in insert order, capped at maxCount in total. A negative
  // maxCount removes the cap, because SQLite treats a negative LIMIT as no limit.
  @Override
  public DataSource.Factory fetchEpisodesForList(long ownerId, int maxCount) {
    // substr cuts titles and parent titles to their first 16000 characters and descriptions to
    // 32000, so a 40000-character description reads back as 32000. The ORDER BY puts rows with a
    // NULL insertIndex after all others and then sorts by insertIndex ascending, so indexes 2,
    // NULL and 0 come back as 0, 2, NULL.
    final String _sql = "SELECT e.id, substr(e.title, 1, 16000) AS title, substr(e.description, 1, 32000) AS description, e.parentId, substr(e.parentTitle, 1, 16000) AS parentTitle, e.parentLogo44x44, e.parentLogo100x100, e.parentLogo175x175, e.parentLogo300x300, e.publishDate, e.duration, e.size, e.url, e.logo100x100, e.contentFormat, e.adParams, e.isPlayable,e.isFavourite, e.favouriteRank, e.playbackDone, e.playbackDoneTime, e.playbackProgress, e.downloadProgress, e.downloadDone, e.downloadVisible, e.detailSeen, e.startedTime, e.downloadRequested, e.downloadRank, e.downloadStartedTime FROM EpisodeEntity e INNER JOIN EpisodeListRelation r ON e.id = r.episodeId WHERE r.episodeListId = ? ORDER BY CASE WHEN r.insertIndex IS NULL THEN 1 ELSE 0 END, r.insertIndex LIMIT ?";
    // The bound query object is shared by every source the factory creates, so a source re-created
    // after invalidation runs with the same list id and cap.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ownerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxCount);
    // The factory builds a new source whenever paging asks for one, for example after the previous
    // source was invalidated by a change to either watched table.
    return new DataSource.Factory() {
      @Override
      public LimitOffsetDataSource<EpisodeEntity> create() {
        // LimitOffsetDataSource first counts the rows of the wrapped query and then fetches pages
        // by adding its own LIMIT and OFFSET around it. It invalidates itself when EpisodeEntity
        // or EpisodeListRelation changes.
        return new LimitOffsetDataSource<EpisodeEntity>(__db, _statement, false, "EpisodeEntity","EpisodeListRelation") {
          @Override
          protected List<EpisodeEntity> convertRows(Cursor cursor) {
            // Column positions are looked up by name once per page. The AS aliases in the SQL let
            // the truncated columns keep their plain names; without them this lookup would throw.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(cursor, "parentTitle");
            final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo44x44");
            final int _cursorIndexOfParentLogo100x100 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo100x100");
            final int _cursorIndexOfParentLogo175x175 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo175x175");
            final int _cursorIndexOfParentLogo300x300 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo300x300");
            final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            final int _cursorIndexOfLogo100x100 = CursorUtil.getColumnIndexOrThrow(cursor, "logo100x100");
            final int _cursorIndexOfContentFormat = CursorUtil.getColumnIndexOrThrow(cursor, "contentFormat");
            final int _cursorIndexOfAdParams = CursorUtil.getColumnIndexOrThrow(cursor, "adParams");
            final int _cursorIndexOfIsPlayable = CursorUtil.getColumnIndexOrThrow(cursor, "isPlayable");
            final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavourite");
            final int _cursorIndexOfFavouriteRank = CursorUtil.getColumnIndexOrThrow(cursor, "favouriteRank");
            final int _cursorIndexOfPlaybackDone = CursorUtil.getColumnIndexOrThrow(cursor, "playbackDone");
            final int _cursorIndexOfPlaybackDoneTime = CursorUtil.getColumnIndexOrThrow(cursor, "playbackDoneTime");
            final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playbackProgress");
            final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
            final int _cursorIndexOfDownloadDone = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDone");
            final int _cursorIndexOfDownloadVisible = CursorUtil.getColumnIndexOrThrow(cursor, "downloadVisible");
            final int _cursorIndexOfDetailSeen = CursorUtil.getColumnIndexOrThrow(cursor, "detailSeen");
            final int _cursorIndexOfStartedTime = CursorUtil.getColumnIndexOrThrow(cursor, "startedTime");
            final int _cursorIndexOfDownloadRequested = CursorUtil.getColumnIndexOrThrow(cursor, "downloadRequested");
            final int _cursorIndexOfDownloadRank = CursorUtil.getColumnIndexOrThrow(cursor, "downloadRank");
            final int _cursorIndexOfDownloadStartedTime = CursorUtil.getColumnIndexOrThrow(cursor, "downloadStartedTime");
            // getCount sizes the list up front, so a page of 20 rows allocates room for exactly 20
            // entities.
            final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(cursor.getCount());
            // moveToNext starts before the first row of the page, so the loop visits each row once
            // and an empty page skips it entirely.
            while(cursor.moveToNext()) {
              final EpisodeEntity _item;
              final EpisodeUserStateEntity _tmpUserState;
              // A user state object is built only when at least one of its thirteen columns is
              // non-NULL. All thirteen NULL is how the insert adapter writes an episode with no
              // user state, and such a row reads back with userState null.
              if (!(cursor.isNull(_cursorIndexOfIsFavourite) && cursor.isNull(_cursorIndexOfFavouriteRank) && cursor.isNull(_cursorIndexOfPlaybackDone) && cursor.isNull(_cursorIndexOfPlaybackDoneTime) && cursor.isNull(_cursorIndexOfPlaybackProgress) && cursor.isNull(_cursorIndexOfDownloadProgress) && cursor.isNull(_cursorIndexOfDownloadDone) && cursor.isNull(_cursorIndexOfDownloadVisible) && cursor.isNull(_cursorIndexOfDetailSeen) && cursor.isNull(_cursorIndexOfStartedTime) && cursor.isNull(_cursorIndexOfDownloadRequested) && cursor.isNull(_cursorIndexOfDownloadRank) && cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
                _tmpUserState = new EpisodeUserStateEntity();
                final boolean _tmpIsFavourite;
                // Booleans are read as integers, and any non-zero value means true, so stored
                // values 1 and 2 both read as true.
                _tmpIsFavourite = cursor.getInt(_cursorIndexOfIsFavourite) != 0;
                _tmpUserState.setFavourite(_tmpIsFavourite);
                final int _tmpFavouriteRank;
                _tmpFavouriteRank = cursor.getInt(_cursorIndexOfFavouriteRank);
                _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
                final boolean _tmpPlaybackDone;
                _tmpPlaybackDone = cursor.getInt(_cursorIndexOfPlaybackDone) != 0;
                _tmpUserState.setPlaybackDone(_tmpPlaybackDone);
                final long _tmpPlaybackDoneTime;
                _tmpPlaybackDoneTime = cursor.getLong(_cursorIndexOfPlaybackDoneTime);
                _tmpUserState.setPlaybackDoneTime(_tmpPlaybackDoneTime);
                final long _tmpPlaybackProgress;
                _tmpPlaybackProgress = cursor.getLong(_cursorIndexOfPlaybackProgress);
                _tmpUserState.setPlaybackProgress(_tmpPlaybackProgress);
                final int _tmpDownloadProgress;
                _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
                _tmpUserState.setDownloadProgress(_tmpDownloadProgress);
                final boolean _tmpDownloadDone;
                _tmpDownloadDone = cursor.getInt(_cursorIndexOfDownloadDone) != 0;
                _tmpUserState.setDownloadDone(_tmpDownloadDone);
                final boolean _tmpDownloadVisible;
                _tmpDownloadVisible = cursor.getInt(_cursorIndexOfDownloadVisible) != 0;
                _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
                final boolean _tmpDetailSeen;
                _tmpDetailSeen = cursor.getInt(_cursorIndexOfDetailSeen) != 0;
                _tmpUserState.setDetailSeen(_tmpDetailSeen);
                final long _tmpStartedTime;
                _tmpStartedTime = cursor.getLong(_cursorIndexOfStartedTime);
                _tmpUserState.setStartedTime(_tmpStartedTime);
                final Boolean _tmpDownloadRequested;
                final Integer _tmp;
                // downloadRequested keeps its three states on the way back: NULL becomes null, 0
                // becomes false and any other number becomes true.
                if (cursor.isNull(_cursorIndexOfDownloadRequested)) {
                  _tmp = null;
                } else {
                  _tmp = cursor.getInt(_cursorIndexOfDownloadRequested);
                }
                _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
                _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
                final int _tmpDownloadRank;
                _tmpDownloadRank = cursor.getInt(_cursorIndexOfDownloadRank);
                _tmpUserState.setDownloadRank(_tmpDownloadRank);
                final long _tmpDownloadStartedTime;
                _tmpDownloadStartedTime = cursor.getLong(_cursorIndexOfDownloadStartedTime);
                _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
              }  else  {
                _tmpUserState = null;
              }
              // The entity's own columns are copied whatever the user-state outcome. Text comes
              // back as stored, except for the three fields cut by substr.
              _item = new EpisodeEntity();
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpDescription;
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final String _tmpParentId;
              _tmpParentId = cursor.getString(_cursorIndexOfParentId);
              _item.setParentId(_tmpParentId);
              final String _tmpParentTitle;
              _tmpParentTitle = cursor.getString(_cursorIndexOfParentTitle);
              _item.setParentTitle(_tmpParentTitle);
              final String _tmpParentLogo44x44;
              _tmpParentLogo44x44 = cursor.getString(_cursorIndexOfParentLogo44x44);
              _item.setParentLogo44x44(_tmpParentLogo44x44);
              final String _tmpParentLogo100x100;
              _tmpParentLogo100x100 = cursor.getString(_cursorIndexOfParentLogo100x100);
              _item.setParentLogo100x100(_tmpParentLogo100x100);
              final String _tmpParentLogo175x175;
              _tmpParentLogo175x175 = cursor.getString(_cursorIndexOfParentLogo175x175);
              _item.setParentLogo175x175(_tmpParentLogo175x175);
              final String _tmpParentLogo300x300;
              _tmpParentLogo300x300 = cursor.getString(_cursorIndexOfParentLogo300x300);
              _item.setParentLogo300x300(_tmpParentLogo300x300);
              final Long _tmpPublishDate;
              // publishDate and duration go through isNull checks, so a NULL stays null in the
              // boxed field instead of turning into a number.
              if (cursor.isNull(_cursorIndexOfPublishDate)) {
                _tmpPublishDate = null;
              } else {
                _tmpPublishDate = cursor.getLong(_cursorIndexOfPublishDate);
              }
              _item.setPublishDate(_tmpPublishDate);
              final Integer _tmpDuration;
              if (cursor.isNull(_cursorIndexOfDuration)) {
                _tmpDuration = null;
              } else {
                _tmpDuration = cursor.getInt(_cursorIndexOfDuration);
              }
              _item.setDuration(_tmpDuration);
              final long _tmpSize;
              // size is read straight into a primitive with no NULL check, matching the insert
              // side, which always writes a number.
              _tmpSize = cursor.getLong(_cursorIndexOfSize);
              _item.setSize(_tmpSize);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              _item.setUrl(_tmpUrl);
              final String _tmpLogo100x100;
              _tmpLogo100x100 = cursor.getString(_cursorIndexOfLogo100x100);
              _item.setLogo100x100(_tmpLogo100x100);
              final String _tmpContentFormat;
              _tmpContentFormat = cursor.getString(_cursorIndexOfContentFormat);
              _item.setContentFormat(_tmpContentFormat);
              final String _tmpAdParams;
              _tmpAdParams = cursor.getString(_cursorIndexOfAdParams);
              _item.setAdParams(_tmpAdParams);
              final boolean _tmpIsPlayable;
              _tmpIsPlayable = cursor.getInt(_cursorIndexOfIsPlayable) != 0;
              _item.setPlayable(_tmpIsPlayable);
              // userState may be null here, so callers must handle that before reading favourite,
              // playback or download fields.
              _item.setUserState(_tmpUserState);
              _result.add(_item);
            }
            // A page contains only the rows the OFFSET and LIMIT window selected, in the order the
            // inner query defines.
            return _result;
          }
        };
      }
    };
  }

  // Returns the same list as fetchEpisodesForList, but with the newest publishDate first; episodes
  // with no publishDate sort after every dated one, because SQLite orders NULL lowest.
  @Override
  public DataSource.Factory fetchEpisodesForListByDate(long episodeListId, int maxCount) {
    // insertIndex plays no part in this order, so two episodes with an equal publishDate come back
    // in no guaranteed order relative to each other.
    final String _sql = "SELECT e.id, substr(e.title, 1, 16000) AS title, substr(e.description, 1, 32000) AS description, e.parentId, substr(e.parentTitle, 1, 16000) AS parentTitle, e.parentLogo44x44, e.parentLogo100x100, e.parentLogo175x175, e.parentLogo300x300, e.publishDate, e.duration, e.size, e.url, e.logo100x100, e.contentFormat, e.adParams, e.isPlayable,e.isFavourite, e.favouriteRank, e.playbackDone, e.playbackDoneTime, e.playbackProgress, e.downloadProgress, e.downloadDone, e.downloadVisible, e.detailSeen, e.startedTime, e.downloadRequested, e.downloadRank, e.downloadStartedTime FROM EpisodeEntity e INNER JOIN EpisodeListRelation r ON e.id = r.episodeId WHERE r.episodeListId = ? ORDER BY e.publishDate DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // episodeListId fills the first placeholder and maxCount the LIMIT placeholder, the same
    // binding as the insert-order version despite the different parameter name.
    _statement.bindLong(_argIndex, episodeListId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, maxCount);
    return new DataSource.Factory() {
      @Override
      public LimitOffsetDataSource<EpisodeEntity> create() {
        // Both tables are watched, so adding or deleting a relation for any list, not just this
        // one, invalidates the current source.
        return new LimitOffsetDataSource<EpisodeEntity>(__db, _statement, false, "EpisodeEntity","EpisodeListRelation") {
          @Override
          protected List<EpisodeEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(cursor, "parentTitle");
            final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo44x44");
            final int _cursorIndexOfParentLogo100x100 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo100x100");
            final int _cursorIndexOfParentLogo175x175 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo175x175");
            final int _cursorIndexOfParentLogo300x300 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo300x300");
            final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            final int _cursorIndexOfLogo100x100 = CursorUtil.getColumnIndexOrThrow(cursor, "logo100x100");
            final int _cursorIndexOfContentFormat = CursorUtil.getColumnIndexOrThrow(cursor, "contentFormat");
            final int _cursorIndexOfAdParams = CursorUtil.getColumnIndexOrThrow(cursor, "adParams");
            final int _cursorIndexOfIsPlayable = CursorUtil.getColumnIndexOrThrow(cursor, "isPlayable");
            final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavourite");
            final int _cursorIndexOfFavouriteRank = CursorUtil.getColumnIndexOrThrow(cursor, "favouriteRank");
            final int _cursorIndexOfPlaybackDone = CursorUtil.getColumnIndexOrThrow(cursor, "playbackDone");
            final int _cursorIndexOfPlaybackDoneTime = CursorUtil.getColumnIndexOrThrow(cursor, "playbackDoneTime");
            final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playbackProgress");
            final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
            final int _cursorIndexOfDownloadDone = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDone");
            final int _cursorIndexOfDownloadVisible = CursorUtil.getColumnIndexOrThrow(cursor, "downloadVisible");
            final int _cursorIndexOfDetailSeen = CursorUtil.getColumnIndexOrThrow(cursor, "detailSeen");
            final int _cursorIndexOfStartedTime = CursorUtil.getColumnIndexOrThrow(cursor, "startedTime");
            final int _cursorIndexOfDownloadRequested = CursorUtil.getColumnIndexOrThrow(cursor, "downloadRequested");
            final int _cursorIndexOfDownloadRank = CursorUtil.getColumnIndexOrThrow(cursor, "downloadRank");
            final int _cursorIndexOfDownloadStartedTime = CursorUtil.getColumnIndexOrThrow(cursor, "downloadStartedTime");
            // Capacity again follows the page size of the cursor handed in by the data source.
            final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final EpisodeEntity _item;
              final EpisodeUserStateEntity _tmpUserState;
              // The thirteen-column NULL test mirrors the all-NULL binding the insert adapter uses
              // for a missing user state.
              if (!(cursor.isNull(_cursorIndexOfIsFavourite) && cursor.isNull(_cursorIndexOfFavouriteRank) && cursor.isNull(_cursorIndexOfPlaybackDone) && cursor.isNull(_cursorIndexOfPlaybackDoneTime) && cursor.isNull(_cursorIndexOfPlaybackProgress) && cursor.isNull(_cursorIndexOfDownloadProgress) && cursor.isNull(_cursorIndexOfDownloadDone) && cursor.isNull(_cursorIndexOfDownloadVisible) && cursor.isNull(_cursorIndexOfDetailSeen) && cursor.isNull(_cursorIndexOfStartedTime) && cursor.isNull(_cursorIndexOfDownloadRequested) && cursor.isNull(_cursorIndexOfDownloadRank) && cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
                _tmpUserState = new EpisodeUserStateEntity();
                final boolean _tmpIsFavourite;
                _tmpIsFavourite = cursor.getInt(_cursorIndexOfIsFavourite) != 0;
                _tmpUserState.setFavourite(_tmpIsFavourite);
                final int _tmpFavouriteRank;
                _tmpFavouriteRank = cursor.getInt(_cursorIndexOfFavouriteRank);
                _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
                final boolean _tmpPlaybackDone;
                _tmpPlaybackDone = cursor.getInt(_cursorIndexOfPlaybackDone) != 0;
                _tmpUserState.setPlaybackDone(_tmpPlaybackDone);
                final long _tmpPlaybackDoneTime;
                _tmpPlaybackDoneTime = cursor.getLong(_cursorIndexOfPlaybackDoneTime);
                _tmpUserState.setPlaybackDoneTime(_tmpPlaybackDoneTime);
                final long _tmpPlaybackProgress;
                _tmpPlaybackProgress = cursor.getLong(_cursorIndexOfPlaybackProgress);
                _tmpUserState.setPlaybackProgress(_tmpPlaybackProgress);
                final int _tmpDownloadProgress;
                _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
                _tmpUserState.setDownloadProgress(_tmpDownloadProgress);
                final boolean _tmpDownloadDone;
                _tmpDownloadDone = cursor.getInt(_cursorIndexOfDownloadDone) != 0;
                _tmpUserState.setDownloadDone(_tmpDownloadDone);
                final boolean _tmpDownloadVisible;
                _tmpDownloadVisible = cursor.getInt(_cursorIndexOfDownloadVisible) != 0;
                _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
                final boolean _tmpDetailSeen;
                _tmpDetailSeen = cursor.getInt(_cursorIndexOfDetailSeen) != 0;
                _tmpUserState.setDetailSeen(_tmpDetailSeen);
                final long _tmpStartedTime;
                _tmpStartedTime = cursor.getLong(_cursorIndexOfStartedTime);
                _tmpUserState.setStartedTime(_tmpStartedTime);
                final Boolean _tmpDownloadRequested;
                final Integer _tmp;
                if (cursor.isNull(_cursorIndexOfDownloadRequested)) {
                  _tmp = null;
                } else {
                  _tmp = cursor.getInt(_cursorIndexOfDownloadRequested);
                }
                // A NULL downloadRequested stays null here rather than false, so callers can tell
                // a NULL column from a stored 0.
                _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
                _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
                final int _tmpDownloadRank;
                _tmpDownloadRank = cursor.getInt(_cursorIndexOfDownloadRank);
                _tmpUserState.setDownloadRank(_tmpDownloadRank);
                final long _tmpDownloadStartedTime;
                _tmpDownloadStartedTime = cursor.getLong(_cursorIndexOfDownloadStartedTime);
                _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
              }  else  {
                _tmpUserState = null;
              }
              _item = new EpisodeEntity();
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpDescription;
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final String _tmpParentId;
              _tmpParentId = cursor.getString(_cursorIndexOfParentId);
              _item.setParentId(_tmpParentId);
              final String _tmpParentTitle;
              _tmpParentTitle = cursor.getString(_cursorIndexOfParentTitle);
              _item.setParentTitle(_tmpParentTitle);
              final String _tmpParentLogo44x44;
              _tmpParentLogo44x44 = cursor.getString(_cursorIndexOfParentLogo44x44);
              _item.setParentLogo44x44(_tmpParentLogo44x44);
              final String _tmpParentLogo100x100;
              _tmpParentLogo100x100 = cursor.getString(_cursorIndexOfParentLogo100x100);
              _item.setParentLogo100x100(_tmpParentLogo100x100);
              final String _tmpParentLogo175x175;
              _tmpParentLogo175x175 = cursor.getString(_cursorIndexOfParentLogo175x175);
              _item.setParentLogo175x175(_tmpParentLogo175x175);
              final String _tmpParentLogo300x300;
              _tmpParentLogo300x300 = cursor.getString(_cursorIndexOfParentLogo300x300);
              _item.setParentLogo300x300(_tmpParentLogo300x300);
              final Long _tmpPublishDate;
              if (cursor.isNull(_cursorIndexOfPublishDate)) {
                _tmpPublishDate = null;
              } else {
                _tmpPublishDate = cursor.getLong(_cursorIndexOfPublishDate);
              }
              _item.setPublishDate(_tmpPublishDate);
              final Integer _tmpDuration;
              if (cursor.isNull(_cursorIndexOfDuration)) {
                _tmpDuration = null;
              } else {
                // duration comes back as a boxed Integer, and a stored NULL stays null.
                _tmpDuration = cursor.getInt(_cursorIndexOfDuration);
              }
              _item.setDuration(_tmpDuration);
              final long _tmpSize;
              _tmpSize = cursor.getLong(_cursorIndexOfSize);
              _item.setSize(_tmpSize);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              _item.setUrl(_tmpUrl);
              final String _tmpLogo100x100;
              _tmpLogo100x100 = cursor.getString(_cursorIndexOfLogo100x100);
              _item.setLogo100x100(_tmpLogo100x100);
              final String _tmpContentFormat;
              _tmpContentFormat = cursor.getString(_cursorIndexOfContentFormat);
              _item.setContentFormat(_tmpContentFormat);
              final String _tmpAdParams;
              _tmpAdParams = cursor.getString(_cursorIndexOfAdParams);
              _item.setAdParams(_tmpAdParams);
              final boolean _tmpIsPlayable;
              _tmpIsPlayable = cursor.getInt(_cursorIndexOfIsPlayable) != 0;
              _item.setPlayable(_tmpIsPlayable);
              // Each entity is attached to its rebuilt user state, or to null, before it is added
              // to the page.
              _item.setUserState(_tmpUserState);
              _result.add(_item);
            }
            // The page is returned in cursor order, which is the publishDate-descending order of
            // the wrapped query.
            return _result;
          }
        };
      }
    };
  }

  // Reads one list's episodes at once on the calling thread, with no cap, ordered by insertIndex
  // ascending. Unlike the paged version, rows with a NULL insertIndex come first here, since
  // SQLite sorts NULL lowest.
  @Override
  public List<EpisodeEntity> fetchEpisodesForListImmediate(long episodeListId) {
    // Same columns and truncation as the paged list reads; with no LIMIT, every related episode is
    // loaded into memory.
    final String _sql = "SELECT e.id, substr(e.title, 1, 16000) AS title, substr(e.description, 1, 32000) AS description, e.parentId, substr(e.parentTitle, 1, 16000) AS parentTitle, e.parentLogo44x44, e.parentLogo100x100, e.parentLogo175x175, e.parentLogo300x300, e.publishDate, e.duration, e.size, e.url, e.logo100x100, e.contentFormat, e.adParams, e.isPlayable,e.isFavourite, e.favouriteRank, e.playbackDone, e.playbackDoneTime, e.playbackProgress, e.downloadProgress, e.downloadDone, e.downloadVisible, e.detailSeen, e.startedTime, e.downloadRequested, e.downloadRank, e.downloadStartedTime FROM EpisodeEntity e INNER JOIN EpisodeListRelation r ON e.id = r.episodeId WHERE r.episodeListId=? ORDER BY r.insertIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, episodeListId);
    // The suspending-transaction guard runs after binding but before the query executes.
    __db.assertNotSuspendingTransaction();
    // The cursor is read completely into the list before the finally block closes it, so the
    // returned entities do not depend on the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTitle");
      final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo44x44");
      final int _cursorIndexOfParentLogo100x100 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo100x100");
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
      // The cursor's row count sizes the list, so a list with 300 related episodes allocates 300
      // slots before the loop starts.
      final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(_cursor.getCount());
      // Every row is mapped; there is no paging or early exit here.
      while(_cursor.moveToNext()) {
        final EpisodeEntity _item;
        final EpisodeUserStateEntity _tmpUserState;
        // When any one of the thirteen user-state columns holds a value, a full user state object
        // is built from all thirteen.
        if (!(_cursor.isNull(_cursorIndexOfIsFavourite) && _cursor.isNull(_cursorIndexOfFavouriteRank) && _cursor.isNull(_cursorIndexOfPlaybackDone) && _cursor.isNull(_cursorIndexOfPlaybackDoneTime) && _cursor.isNull(_cursorIndexOfPlaybackProgress) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfDownloadDone) && _cursor.isNull(_cursorIndexOfDownloadVisible) && _cursor.isNull(_cursorIndexOfDetailSeen) && _cursor.isNull(_cursorIndexOfStartedTime) && _cursor.isNull(_cursorIndexOfDownloadRequested) && _cursor.isNull(_cursorIndexOfDownloadRank) && _cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
          _tmpUserState = new EpisodeUserStateEntity();
          final boolean _tmpIsFavourite;
          _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
          _tmpUserState.setFavourite(_tmpIsFavourite);
          final int _tmpFavouriteRank;
          _tmpFavouriteRank = _cursor.getInt(_cursorIndexOfFavouriteRank);
          _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
          final boolean _tmpPlaybackDone;
          _tmpPlaybackDone = _cursor.getInt(_cursorIndexOfPlaybackDone) != 0;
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
          _tmpDownloadDone = _cursor.getInt(_cursorIndexOfDownloadDone) != 0;
          _tmpUserState.setDownloadDone(_tmpDownloadDone);
          final boolean _tmpDownloadVisible;
          _tmpDownloadVisible = _cursor.getInt(_cursorIndexOfDownloadVisible) != 0;
          _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
          final boolean _tmpDetailSeen;
          _tmpDetailSeen = _cursor.getInt(_cursorIndexOfDetailSeen) != 0;
          _tmpUserState.setDetailSeen(_tmpDetailSeen);
          final long _tmpStartedTime;
          _tmpStartedTime = _cursor.getLong(_cursorIndexOfStartedTime);
          _tmpUserState.setStartedTime(_tmpStartedTime);
          final Boolean _tmpDownloadRequested;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfDownloadRequested)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfDownloadRequested);
          }
          _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
          _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
          final int _tmpDownloadRank;
          _tmpDownloadRank = _cursor.getInt(_cursorIndexOfDownloadRank);
          _tmpUserState.setDownloadRank(_tmpDownloadRank);
          final long _tmpDownloadStartedTime;
          _tmpDownloadStartedTime = _cursor.getLong(_cursorIndexOfDownloadStartedTime);
          _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
        }  else  {
          _tmpUserState = null;
        }
        // A new EpisodeEntity is created per row, so the returned objects share no state with each
        // other.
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
        final String _tmpParentLogo100x100;
        _tmpParentLogo100x100 = _cursor.getString(_cursorIndexOfParentLogo100x100);
        _item.setParentLogo100x100(_tmpParentLogo100x100);
        final String _tmpParentLogo175x175;
        _tmpParentLogo175x175 = _cursor.getString(_cursorIndexOfParentLogo175x175);
        _item.setParentLogo175x175(_tmpParentLogo175x175);
        final String _tmpParentLogo300x300;
        _tmpParentLogo300x300 = _cursor.getString(_cursorIndexOfParentLogo300x300);
        _item.setParentLogo300x300(_tmpParentLogo300x300);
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
        final boolean _tmpIsPlayable;
        _tmpIsPlayable = _cursor.getInt(_cursorIndexOfIsPlayable) != 0;
        _item.setPlayable(_tmpIsPlayable);
        _item.setUserState(_tmpUserState);
        _result.add(_item);
      }
      // An empty list, not null, is returned when the list has no relations or the list id is
      // unknown.
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when mapping a row throws, for
      // example on a missing column name.
      _cursor.close();
      _statement.release();
    }
  }

  // Package-private method with the same columns, join and insertIndex order as
  // fetchEpisodesForListImmediate; only its visibility and parameter name differ.
  @Override
  List<EpisodeEntity> fetchEpisodesForListOrderInsertImmediate(long listId) {
    // The parentheses around the join condition change nothing, so the rows and their order match
    // the public immediate read.
    final String _sql = "SELECT e.id, substr(e.title, 1, 16000) AS title, substr(e.description, 1, 32000) AS description, e.parentId, substr(e.parentTitle, 1, 16000) AS parentTitle, e.parentLogo44x44, e.parentLogo100x100, e.parentLogo175x175, e.parentLogo300x300, e.publishDate, e.duration, e.size, e.url, e.logo100x100, e.contentFormat, e.adParams, e.isPlayable,e.isFavourite, e.favouriteRank, e.playbackDone, e.playbackDoneTime, e.playbackProgress, e.downloadProgress, e.downloadDone, e.downloadVisible, e.detailSeen, e.startedTime, e.downloadRequested, e.downloadRank, e.downloadStartedTime FROM EpisodeEntity e INNER JOIN EpisodeListRelation r ON (e.id = r.episodeId) WHERE r.episodeListId = ? ORDER BY r.insertIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, listId);
    // Like the other immediate reads, this one checks for a suspending transaction before touching
    // the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTitle");
      final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo44x44");
      final int _cursorIndexOfParentLogo100x100 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo100x100");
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
        final EpisodeEntity _item;
        final EpisodeUserStateEntity _tmpUserState;
        // Same user-state reconstruction rule as in the other readers: all thirteen columns NULL
        // gives a null userState.
        if (!(_cursor.isNull(_cursorIndexOfIsFavourite) && _cursor.isNull(_cursorIndexOfFavouriteRank) && _cursor.isNull(_cursorIndexOfPlaybackDone) && _cursor.isNull(_cursorIndexOfPlaybackDoneTime) && _cursor.isNull(_cursorIndexOfPlaybackProgress) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfDownloadDone) && _cursor.isNull(_cursorIndexOfDownloadVisible) && _cursor.isNull(_cursorIndexOfDetailSeen) && _cursor.isNull(_cursorIndexOfStartedTime) && _cursor.isNull(_cursorIndexOfDownloadRequested) && _cursor.isNull(_cursorIndexOfDownloadRank) && _cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
          _tmpUserState = new EpisodeUserStateEntity();
          final boolean _tmpIsFavourite;
          _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
          _tmpUserState.setFavourite(_tmpIsFavourite);
          final int _tmpFavouriteRank;
          _tmpFavouriteRank = _cursor.getInt(_cursorIndexOfFavouriteRank);
          _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
          final boolean _tmpPlaybackDone;
          _tmpPlaybackDone = _cursor.getInt(_cursorIndexOfPlaybackDone) != 0;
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
          _tmpDownloadDone = _cursor.getInt(_cursorIndexOfDownloadDone) != 0;
          _tmpUserState.setDownloadDone(_tmpDownloadDone);
          final boolean _tmpDownloadVisible;
          _tmpDownloadVisible = _cursor.getInt(_cursorIndexOfDownloadVisible) != 0;
          _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
          final boolean _tmpDetailSeen;
          _tmpDetailSeen = _cursor.getInt(_cursorIndexOfDetailSeen) != 0;
          _tmpUserState.setDetailSeen(_tmpDetailSeen);
          final long _tmpStartedTime;
          _tmpStartedTime = _cursor.getLong(_cursorIndexOfStartedTime);
          _tmpUserState.setStartedTime(_tmpStartedTime);
          final Boolean _tmpDownloadRequested;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfDownloadRequested)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfDownloadRequested);
          }
          _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
          _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
          final int _tmpDownloadRank;
          _tmpDownloadRank = _cursor.getInt(_cursorIndexOfDownloadRank);
          _tmpUserState.setDownloadRank(_tmpDownloadRank);
          final long _tmpDownloadStartedTime;
          _tmpDownloadStartedTime = _cursor.getLong(_cursorIndexOfDownloadStartedTime);
          _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
        }  else  {
          // Reaching this branch means none of the thirteen user-state columns held a value.
          _tmpUserState = null;
        }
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
        final String _tmpParentLogo100x100;
        _tmpParentLogo100x100 = _cursor.getString(_cursorIndexOfParentLogo100x100);
        _item.setParentLogo100x100(_tmpParentLogo100x100);
        final String _tmpParentLogo175x175;
        _tmpParentLogo175x175 = _cursor.getString(_cursorIndexOfParentLogo175x175);
        _item.setParentLogo175x175(_tmpParentLogo175x175);
        final String _tmpParentLogo300x300;
        _tmpParentLogo300x300 = _cursor.getString(_cursorIndexOfParentLogo300x300);
        _item.setParentLogo300x300(_tmpParentLogo300x300);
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
        final boolean _tmpIsPlayable;
        _tmpIsPlayable = _cursor.getInt(_cursorIndexOfIsPlayable) != 0;
        _item.setPlayable(_tmpIsPlayable);
        _item.setUserState(_tmpUserState);
        _result.add(_item);
      }
      // The list is complete when returned; later changes to the tables do not update it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Pages through the union of two sets, newest publishDate first and capped at maxCount: episodes
  // related to any of the given list ids, and episodes whose parentId is any of the given parent
  // ids.
  @Override
  public DataSource.Factory fetchUnionEpisodesOfParents(List<String> parentIds,
      List<Integer> listIds, int maxCount) {
    // The SQL is built on each call because each IN list needs one placeholder per element.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT e.id, substr(e.title, 1, 16000) AS title, substr(e.description, 1, 32000) AS description, e.parentId, substr(e.parentTitle, 1, 16000) AS parentTitle, e.parentLogo44x44, e.parentLogo100x100, e.parentLogo175x175, e.parentLogo300x300, e.publishDate, e.duration, e.size, e.url, e.logo100x100, e.contentFormat, e.adParams, e.isPlayable,e.isFavourite, e.favouriteRank, e.playbackDone, e.playbackDoneTime, e.playbackProgress, e.downloadProgress, e.downloadDone, e.downloadVisible, e.detailSeen, e.startedTime, e.downloadRequested, e.downloadRank, e.downloadStartedTime FROM EpisodeEntity e INNER JOIN EpisodeListRelation r ON e.id = r.episodeId WHERE r.episodeListId IN (");
    // An empty listIds gives IN (), which SQLite accepts and which matches no row, so that side of
    // the union contributes nothing; an empty parentIds works the same way.
    final int _inputSize = listIds.size();
    // appendPlaceholders writes n question marks separated by commas, so listIds of size 2 produce
    // IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // UNION drops duplicate rows. An episode found through two lists, or both through a list and
    // through its parent, appears once, since each copy reads the same table row through the same
    // expressions.
    _stringBuilder.append(") UNION ");
    // The second SELECT repeats the column list and aliases in the same order, because UNION
    // matches columns by position and takes the result names from the first SELECT.
    _stringBuilder.append("SELECT id, substr(title, 1, 16000) AS title, substr(description, 1, 32000) AS description, parentId, substr(parentTitle, 1, 16000) AS parentTitle, parentLogo44x44, parentLogo100x100, parentLogo175x175, parentLogo300x300, publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable,isFavourite, favouriteRank, playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone, downloadVisible, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime");
    _stringBuilder.append(" ");
    _stringBuilder.append("FROM EpisodeEntity WHERE parentId IN (");
    final int _inputSize_1 = parentIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    // ORDER BY and LIMIT apply to the combined result, not to the second SELECT alone.
    _stringBuilder.append(") ORDER BY publishDate DESC LIMIT ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The argument count is both list sizes plus one for the limit, so two list ids and one parent
    // id give 2 + 1 + 1 = 4.
    final int _argCount = _inputSize + _inputSize_1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // List ids fill placeholders 1 up to listIds.size(). A null element is bound as NULL and,
    // because IN never matches NULL, selects nothing.
    for (Integer _item : listIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Parent ids start right after the list ids, so with two list ids the first parent id goes to
    // placeholder 3.
    _argIndex = 1 + _inputSize;
    for (String _item_1 : parentIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    // The limit takes the last placeholder, at 1 plus both sizes; in the example above that is 4.
    _argIndex = 1 + _inputSize + _inputSize_1;
    _statement.bindLong(_argIndex, maxCount);
    // Every source this factory creates reuses this one query object with all its bindings. The
    // two lists are read only once, here, so changing them afterwards has no effect on paging.
    return new DataSource.Factory() {
      @Override
      public LimitOffsetDataSource<EpisodeEntity> create() {
        // Both tables that the union reads are watched for invalidation.
        return new LimitOffsetDataSource<EpisodeEntity>(__db, _statement, false, "EpisodeEntity","EpisodeListRelation") {
          @Override
          protected List<EpisodeEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(cursor, "parentTitle");
            final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo44x44");
            final int _cursorIndexOfParentLogo100x100 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo100x100");
            final int _cursorIndexOfParentLogo175x175 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo175x175");
            final int _cursorIndexOfParentLogo300x300 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo300x300");
            final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            final int _cursorIndexOfLogo100x100 = CursorUtil.getColumnIndexOrThrow(cursor, "logo100x100");
            final int _cursorIndexOfContentFormat = CursorUtil.getColumnIndexOrThrow(cursor, "contentFormat");
            final int _cursorIndexOfAdParams = CursorUtil.getColumnIndexOrThrow(cursor, "adParams");
            final int _cursorIndexOfIsPlayable = CursorUtil.getColumnIndexOrThrow(cursor, "isPlayable");
            final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavourite");
            final int _cursorIndexOfFavouriteRank = CursorUtil.getColumnIndexOrThrow(cursor, "favouriteRank");
            final int _cursorIndexOfPlaybackDone = CursorUtil.getColumnIndexOrThrow(cursor, "playbackDone");
            final int _cursorIndexOfPlaybackDoneTime = CursorUtil.getColumnIndexOrThrow(cursor, "playbackDoneTime");
            final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playbackProgress");
            final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
            final int _cursorIndexOfDownloadDone = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDone");
            final int _cursorIndexOfDownloadVisible = CursorUtil.getColumnIndexOrThrow(cursor, "downloadVisible");
            final int _cursorIndexOfDetailSeen = CursorUtil.getColumnIndexOrThrow(cursor, "detailSeen");
            final int _cursorIndexOfStartedTime = CursorUtil.getColumnIndexOrThrow(cursor, "startedTime");
            final int _cursorIndexOfDownloadRequested = CursorUtil.getColumnIndexOrThrow(cursor, "downloadRequested");
            final int _cursorIndexOfDownloadRank = CursorUtil.getColumnIndexOrThrow(cursor, "downloadRank");
            final int _cursorIndexOfDownloadStartedTime = CursorUtil.getColumnIndexOrThrow(cursor, "downloadStartedTime");
            final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final EpisodeEntity _item;
              final EpisodeUserStateEntity _tmpUserState;
              // A row reached through either side of the union carries its user state columns, so
              // the usual thirteen-column test applies.
              if (!(cursor.isNull(_cursorIndexOfIsFavourite) && cursor.isNull(_cursorIndexOfFavouriteRank) && cursor.isNull(_cursorIndexOfPlaybackDone) && cursor.isNull(_cursorIndexOfPlaybackDoneTime) && cursor.isNull(_cursorIndexOfPlaybackProgress) && cursor.isNull(_cursorIndexOfDownloadProgress) && cursor.isNull(_cursorIndexOfDownloadDone) && cursor.isNull(_cursorIndexOfDownloadVisible) && cursor.isNull(_cursorIndexOfDetailSeen) && cursor.isNull(_cursorIndexOfStartedTime) && cursor.isNull(_cursorIndexOfDownloadRequested) && cursor.isNull(_cursorIndexOfDownloadRank) && cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
                _tmpUserState = new EpisodeUserStateEntity();
                final boolean _tmpIsFavourite;
                _tmpIsFavourite = cursor.getInt(_cursorIndexOfIsFavourite) != 0;
                _tmpUserState.setFavourite(_tmpIsFavourite);
                final int _tmpFavouriteRank;
                _tmpFavouriteRank = cursor.getInt(_cursorIndexOfFavouriteRank);
                _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
                final boolean _tmpPlaybackDone;
                _tmpPlaybackDone = cursor.getInt(_cursorIndexOfPlaybackDone) != 0;
                _tmpUserState.setPlaybackDone(_tmpPlaybackDone);
                final long _tmpPlaybackDoneTime;
                _tmpPlaybackDoneTime = cursor.getLong(_cursorIndexOfPlaybackDoneTime);
                _tmpUserState.setPlaybackDoneTime(_tmpPlaybackDoneTime);
                final long _tmpPlaybackProgress;
                _tmpPlaybackProgress = cursor.getLong(_cursorIndexOfPlaybackProgress);
                _tmpUserState.setPlaybackProgress(_tmpPlaybackProgress);
                final int _tmpDownloadProgress;
                _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
                _tmpUserState.setDownloadProgress(_tmpDownloadProgress);
                final boolean _tmpDownloadDone;
                _tmpDownloadDone = cursor.getInt(_cursorIndexOfDownloadDone) != 0;
                _tmpUserState.setDownloadDone(_tmpDownloadDone);
                final boolean _tmpDownloadVisible;
                _tmpDownloadVisible = cursor.getInt(_cursorIndexOfDownloadVisible) != 0;
                _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
                final boolean _tmpDetailSeen;
                _tmpDetailSeen = cursor.getInt(_cursorIndexOfDetailSeen) != 0;
                _tmpUserState.setDetailSeen(_tmpDetailSeen);
                final long _tmpStartedTime;
                _tmpStartedTime = cursor.getLong(_cursorIndexOfStartedTime);
                _tmpUserState.setStartedTime(_tmpStartedTime);
                final Boolean _tmpDownloadRequested;
                final Integer _tmp;
                if (cursor.isNull(_cursorIndexOfDownloadRequested)) {
                  _tmp = null;
                } else {
                  _tmp = cursor.getInt(_cursorIndexOfDownloadRequested);
                }
                _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
                _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
                final int _tmpDownloadRank;
                _tmpDownloadRank = cursor.getInt(_cursorIndexOfDownloadRank);
                _tmpUserState.setDownloadRank(_tmpDownloadRank);
                final long _tmpDownloadStartedTime;
                _tmpDownloadStartedTime = cursor.getLong(_cursorIndexOfDownloadStartedTime);
                _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
              }  else  {
                _tmpUserState = null;
              }
              _item = new EpisodeEntity();
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpDescription;
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final String _tmpParentId;
              _tmpParentId = cursor.getString(_cursorIndexOfParentId);
              _item.setParentId(_tmpParentId);
              final String _tmpParentTitle;
              _tmpParentTitle = cursor.getString(_cursorIndexOfParentTitle);
              _item.setParentTitle(_tmpParentTitle);
              final String _tmpParentLogo44x44;
              _tmpParentLogo44x44 = cursor.getString(_cursorIndexOfParentLogo44x44);
              _item.setParentLogo44x44(_tmpParentLogo44x44);
              final String _tmpParentLogo100x100;
              _tmpParentLogo100x100 = cursor.getString(_cursorIndexOfParentLogo100x100);
              _item.setParentLogo100x100(_tmpParentLogo100x100);
              final String _tmpParentLogo175x175;
              _tmpParentLogo175x175 = cursor.getString(_cursorIndexOfParentLogo175x175);
              _item.setParentLogo175x175(_tmpParentLogo175x175);
              final String _tmpParentLogo300x300;
              _tmpParentLogo300x300 = cursor.getString(_cursorIndexOfParentLogo300x300);
              _item.setParentLogo300x300(_tmpParentLogo300x300);
              final Long _tmpPublishDate;
              if (cursor.isNull(_cursorIndexOfPublishDate)) {
                _tmpPublishDate = null;
              } else {
                _tmpPublishDate = cursor.getLong(_cursorIndexOfPublishDate);
              }
              _item.setPublishDate(_tmpPublishDate);
              final Integer _tmpDuration;
              if (cursor.isNull(_cursorIndexOfDuration)) {
                _tmpDuration = null;
              } else {
                _tmpDuration = cursor.getInt(_cursorIndexOfDuration);
              }
              _item.setDuration(_tmpDuration);
              final long _tmpSize;
              _tmpSize = cursor.getLong(_cursorIndexOfSize);
              _item.setSize(_tmpSize);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              _item.setUrl(_tmpUrl);
              final String _tmpLogo100x100;
              _tmpLogo100x100 = cursor.getString(_cursorIndexOfLogo100x100);
              _item.setLogo100x100(_tmpLogo100x100);
              final String _tmpContentFormat;
              _tmpContentFormat = cursor.getString(_cursorIndexOfContentFormat);
              _item.setContentFormat(_tmpContentFormat);
              final String _tmpAdParams;
              _tmpAdParams = cursor.getString(_cursorIndexOfAdParams);
              _item.setAdParams(_tmpAdParams);
              final boolean _tmpIsPlayable;
              _tmpIsPlayable = cursor.getInt(_cursorIndexOfIsPlayable) != 0;
              _item.setPlayable(_tmpIsPlayable);
              _item.setUserState(_tmpUserState);
              _result.add(_item);
            }
            // The page order is the combined publishDate-descending order, whichever side of the
            // union a row came from.
            return _result;
          }
        };
      }
    };
  }

  // Pages, oldest publishDate first, through one parent's episodes whose downloadRequested is 1.
  @Override
  public DataSource.Factory fetchDownloadedEpisodes(String podcastId) {
    // The query has no LIMIT of its own; LimitOffsetDataSource still loads it one page at a time.
    final String _sql = "SELECT id, substr(title, 1, 16000) AS title, substr(description, 1, 32000) AS description, parentId, substr(parentTitle, 1, 16000) AS parentTitle, parentLogo44x44, parentLogo100x100, parentLogo175x175, parentLogo300x300, publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable,isFavourite, favouriteRank, playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone, downloadVisible, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime FROM EpisodeEntity WHERE parentId = ? AND downloadRequested = 1 ORDER BY publishDate";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null podcastId binds NULL, and parentId = NULL matches nothing, so the result is empty.
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    return new DataSource.Factory() {
      @Override
      public LimitOffsetDataSource<EpisodeEntity> create() {
        // Only EpisodeEntity is watched, the one table this query reads.
        return new LimitOffsetDataSource<EpisodeEntity>(__db, _statement, false, "EpisodeEntity") {
          @Override
          protected List<EpisodeEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(cursor, "parentTitle");
            final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo44x44");
            final int _cursorIndexOfParentLogo100x100 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo100x100");
            final int _cursorIndexOfParentLogo175x175 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo175x175");
            final int _cursorIndexOfParentLogo300x300 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo300x300");
            final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            final int _cursorIndexOfLogo100x100 = CursorUtil.getColumnIndexOrThrow(cursor, "logo100x100");
            final int _cursorIndexOfContentFormat = CursorUtil.getColumnIndexOrThrow(cursor, "contentFormat");
            final int _cursorIndexOfAdParams = CursorUtil.getColumnIndexOrThrow(cursor, "adParams");
            final int _cursorIndexOfIsPlayable = CursorUtil.getColumnIndexOrThrow(cursor, "isPlayable");
            final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavourite");
            final int _cursorIndexOfFavouriteRank = CursorUtil.getColumnIndexOrThrow(cursor, "favouriteRank");
            final int _cursorIndexOfPlaybackDone = CursorUtil.getColumnIndexOrThrow(cursor, "playbackDone");
            final int _cursorIndexOfPlaybackDoneTime = CursorUtil.getColumnIndexOrThrow(cursor, "playbackDoneTime");
            final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playbackProgress");
            final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
            final int _cursorIndexOfDownloadDone = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDone");
            final int _cursorIndexOfDownloadVisible = CursorUtil.getColumnIndexOrThrow(cursor, "downloadVisible");
            final int _cursorIndexOfDetailSeen = CursorUtil.getColumnIndexOrThrow(cursor, "detailSeen");
            final int _cursorIndexOfStartedTime = CursorUtil.getColumnIndexOrThrow(cursor, "startedTime");
            final int _cursorIndexOfDownloadRequested = CursorUtil.getColumnIndexOrThrow(cursor, "downloadRequested");
            final int _cursorIndexOfDownloadRank = CursorUtil.getColumnIndexOrThrow(cursor, "downloadRank");
            final int _cursorIndexOfDownloadStartedTime = CursorUtil.getColumnIndexOrThrow(cursor, "downloadStartedTime");
            final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final EpisodeEntity _item;
              final EpisodeUserStateEntity _tmpUserState;
              // Downloaded rows normally carry user state, since downloadRequested = 1 is itself
              // one of the thirteen columns, so this test is true for every row returned here.
              if (!(cursor.isNull(_cursorIndexOfIsFavourite) && cursor.isNull(_cursorIndexOfFavouriteRank) && cursor.isNull(_cursorIndexOfPlaybackDone) && cursor.isNull(_cursorIndexOfPlaybackDoneTime) && cursor.isNull(_cursorIndexOfPlaybackProgress) && cursor.isNull(_cursorIndexOfDownloadProgress) && cursor.isNull(_cursorIndexOfDownloadDone) && cursor.isNull(_cursorIndexOfDownloadVisible) && cursor.isNull(_cursorIndexOfDetailSeen) && cursor.isNull(_cursorIndexOfStartedTime) && cursor.isNull(_cursorIndexOfDownloadRequested) && cursor.isNull(_cursorIndexOfDownloadRank) && cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
                _tmpUserState = new EpisodeUserStateEntity();
                final boolean _tmpIsFavourite;
                _tmpIsFavourite = cursor.getInt(_cursorIndexOfIsFavourite) != 0;
                _tmpUserState.setFavourite(_tmpIsFavourite);
                final int _tmpFavouriteRank;
                _tmpFavouriteRank = cursor.getInt(_cursorIndexOfFavouriteRank);
                _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
                final boolean _tmpPlaybackDone;
                _tmpPlaybackDone = cursor.getInt(_cursorIndexOfPlaybackDone) != 0;
                _tmpUserState.setPlaybackDone(_tmpPlaybackDone);
                final long _tmpPlaybackDoneTime;
                _tmpPlaybackDoneTime = cursor.getLong(_cursorIndexOfPlaybackDoneTime);
                _tmpUserState.setPlaybackDoneTime(_tmpPlaybackDoneTime);
                final long _tmpPlaybackProgress;
                _tmpPlaybackProgress = cursor.getLong(_cursorIndexOfPlaybackProgress);
                _tmpUserState.setPlaybackProgress(_tmpPlaybackProgress);
                final int _tmpDownloadProgress;
                _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
                _tmpUserState.setDownloadProgress(_tmpDownloadProgress);
                final boolean _tmpDownloadDone;
                _tmpDownloadDone = cursor.getInt(_cursorIndexOfDownloadDone) != 0;
                _tmpUserState.setDownloadDone(_tmpDownloadDone);
                final boolean _tmpDownloadVisible;
                _tmpDownloadVisible = cursor.getInt(_cursorIndexOfDownloadVisible) != 0;
                _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
                final boolean _tmpDetailSeen;
                _tmpDetailSeen = cursor.getInt(_cursorIndexOfDetailSeen) != 0;
                _tmpUserState.setDetailSeen(_tmpDetailSeen);
                final long _tmpStartedTime;
                _tmpStartedTime = cursor.getLong(_cursorIndexOfStartedTime);
                _tmpUserState.setStartedTime(_tmpStartedTime);
                final Boolean _tmpDownloadRequested;
                final Integer _tmp;
                if (cursor.isNull(_cursorIndexOfDownloadRequested)) {
                  _tmp = null;
                } else {
                  _tmp = cursor.getInt(_cursorIndexOfDownloadRequested);
                }
                _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
                _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
                final int _tmpDownloadRank;
                _tmpDownloadRank = cursor.getInt(_cursorIndexOfDownloadRank);
                _tmpUserState.setDownloadRank(_tmpDownloadRank);
                final long _tmpDownloadStartedTime;
                _tmpDownloadStartedTime = cursor.getLong(_cursorIndexOfDownloadStartedTime);
                _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
              }  else  {
                _tmpUserState = null;
              }
              _item = new EpisodeEntity();
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpDescription;
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final String _tmpParentId;
              _tmpParentId = cursor.getString(_cursorIndexOfParentId);
              _item.setParentId(_tmpParentId);
              final String _tmpParentTitle;
              _tmpParentTitle = cursor.getString(_cursorIndexOfParentTitle);
              _item.setParentTitle(_tmpParentTitle);
              final String _tmpParentLogo44x44;
              _tmpParentLogo44x44 = cursor.getString(_cursorIndexOfParentLogo44x44);
              _item.setParentLogo44x44(_tmpParentLogo44x44);
              final String _tmpParentLogo100x100;
              _tmpParentLogo100x100 = cursor.getString(_cursorIndexOfParentLogo100x100);
              _item.setParentLogo100x100(_tmpParentLogo100x100);
              final String _tmpParentLogo175x175;
              _tmpParentLogo175x175 = cursor.getString(_cursorIndexOfParentLogo175x175);
              _item.setParentLogo175x175(_tmpParentLogo175x175);
              final String _tmpParentLogo300x300;
              _tmpParentLogo300x300 = cursor.getString(_cursorIndexOfParentLogo300x300);
              _item.setParentLogo300x300(_tmpParentLogo300x300);
              final Long _tmpPublishDate;
              if (cursor.isNull(_cursorIndexOfPublishDate)) {
                _tmpPublishDate = null;
              } else {
                _tmpPublishDate = cursor.getLong(_cursorIndexOfPublishDate);
              }
              _item.setPublishDate(_tmpPublishDate);
              final Integer _tmpDuration;
              if (cursor.isNull(_cursorIndexOfDuration)) {
                _tmpDuration = null;
              } else {
                _tmpDuration = cursor.getInt(_cursorIndexOfDuration);
              }
              _item.setDuration(_tmpDuration);
              final long _tmpSize;
              _tmpSize = cursor.getLong(_cursorIndexOfSize);
              _item.setSize(_tmpSize);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              _item.setUrl(_tmpUrl);
              final String _tmpLogo100x100;
              _tmpLogo100x100 = cursor.getString(_cursorIndexOfLogo100x100);
              _item.setLogo100x100(_tmpLogo100x100);
              final String _tmpContentFormat;
              _tmpContentFormat = cursor.getString(_cursorIndexOfContentFormat);
              _item.setContentFormat(_tmpContentFormat);
              final String _tmpAdParams;
              _tmpAdParams = cursor.getString(_cursorIndexOfAdParams);
              _item.setAdParams(_tmpAdParams);
              final boolean _tmpIsPlayable;
              _tmpIsPlayable = cursor.getInt(_cursorIndexOfIsPlayable) != 0;
              _item.setPlayable(_tmpIsPlayable);
              _item.setUserState(_tmpUserState);
              // Entities are added in ascending publishDate order, with NULL dates first.
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Returns the ids of one parent's episodes with downloadRequested = 1, in no guaranteed order,
  // because the SQL has no ORDER BY.
  @Override
  public List<String> fetchDownloadedEpisodeIdsImmediate(String podcastId) {
    // Only the id column is selected, so no entity mapping or truncation is involved.
    final String _sql = "SELECT id FROM EpisodeEntity WHERE parentId = ? AND downloadRequested = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized by the row count; an unknown parent gives an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // Column 0 is the only selected column, so it is read by position with no name lookup.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Pages through every episode that has downloadVisible non-zero and downloadRequested = 1, most
  // recently started download first, capped at maxCount.
  @Override
  public DataSource.Factory fetchAllDownloadedEpisodes(int maxCount) {
    // WHERE downloadVisible uses the column as a truth value: any non-zero number passes, while 0
    // and NULL do not. After setDownloadVisibility(ids, 2) those rows still show.
    final String _sql = "SELECT id, substr(title, 1, 16000) AS title, substr(description, 1, 32000) AS description, parentId, substr(parentTitle, 1, 16000) AS parentTitle, parentLogo44x44, parentLogo100x100, parentLogo175x175, parentLogo300x300, publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable,isFavourite, favouriteRank, playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone, downloadVisible, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime FROM EpisodeEntity WHERE downloadVisible AND downloadRequested = 1 ORDER BY downloadStartedTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // maxCount is the only argument; the visibility and request filters are fixed in the SQL.
    _statement.bindLong(_argIndex, maxCount);
    return new DataSource.Factory() {
      @Override
      public LimitOffsetDataSource<EpisodeEntity> create() {
        // Only EpisodeEntity is watched; setDownloadRequested, setDownloadUnrequested and
        // setDownloadVisibility all write to it, so each of them invalidates this source.
        return new LimitOffsetDataSource<EpisodeEntity>(__db, _statement, false, "EpisodeEntity") {
          @Override
          protected List<EpisodeEntity> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "parentId");
            final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(cursor, "parentTitle");
            final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo44x44");
            final int _cursorIndexOfParentLogo100x100 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo100x100");
            final int _cursorIndexOfParentLogo175x175 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo175x175");
            final int _cursorIndexOfParentLogo300x300 = CursorUtil.getColumnIndexOrThrow(cursor, "parentLogo300x300");
            final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(cursor, "publishDate");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(cursor, "size");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            final int _cursorIndexOfLogo100x100 = CursorUtil.getColumnIndexOrThrow(cursor, "logo100x100");
            final int _cursorIndexOfContentFormat = CursorUtil.getColumnIndexOrThrow(cursor, "contentFormat");
            final int _cursorIndexOfAdParams = CursorUtil.getColumnIndexOrThrow(cursor, "adParams");
            final int _cursorIndexOfIsPlayable = CursorUtil.getColumnIndexOrThrow(cursor, "isPlayable");
            final int _cursorIndexOfIsFavourite = CursorUtil.getColumnIndexOrThrow(cursor, "isFavourite");
            final int _cursorIndexOfFavouriteRank = CursorUtil.getColumnIndexOrThrow(cursor, "favouriteRank");
            final int _cursorIndexOfPlaybackDone = CursorUtil.getColumnIndexOrThrow(cursor, "playbackDone");
            final int _cursorIndexOfPlaybackDoneTime = CursorUtil.getColumnIndexOrThrow(cursor, "playbackDoneTime");
            final int _cursorIndexOfPlaybackProgress = CursorUtil.getColumnIndexOrThrow(cursor, "playbackProgress");
            final int _cursorIndexOfDownloadProgress = CursorUtil.getColumnIndexOrThrow(cursor, "downloadProgress");
            final int _cursorIndexOfDownloadDone = CursorUtil.getColumnIndexOrThrow(cursor, "downloadDone");
            final int _cursorIndexOfDownloadVisible = CursorUtil.getColumnIndexOrThrow(cursor, "downloadVisible");
            final int _cursorIndexOfDetailSeen = CursorUtil.getColumnIndexOrThrow(cursor, "detailSeen");
            final int _cursorIndexOfStartedTime = CursorUtil.getColumnIndexOrThrow(cursor, "startedTime");
            final int _cursorIndexOfDownloadRequested = CursorUtil.getColumnIndexOrThrow(cursor, "downloadRequested");
            final int _cursorIndexOfDownloadRank = CursorUtil.getColumnIndexOrThrow(cursor, "downloadRank");
            final int _cursorIndexOfDownloadStartedTime = CursorUtil.getColumnIndexOrThrow(cursor, "downloadStartedTime");
            final List<EpisodeEntity> _result = new ArrayList<EpisodeEntity>(cursor.getCount());
            while(cursor.moveToNext()) {
              final EpisodeEntity _item;
              final EpisodeUserStateEntity _tmpUserState;
              // Every row here has downloadRequested = 1, so the user state object is always built
              // for these rows.
              if (!(cursor.isNull(_cursorIndexOfIsFavourite) && cursor.isNull(_cursorIndexOfFavouriteRank) && cursor.isNull(_cursorIndexOfPlaybackDone) && cursor.isNull(_cursorIndexOfPlaybackDoneTime) && cursor.isNull(_cursorIndexOfPlaybackProgress) && cursor.isNull(_cursorIndexOfDownloadProgress) && cursor.isNull(_cursorIndexOfDownloadDone) && cursor.isNull(_cursorIndexOfDownloadVisible) && cursor.isNull(_cursorIndexOfDetailSeen) && cursor.isNull(_cursorIndexOfStartedTime) && cursor.isNull(_cursorIndexOfDownloadRequested) && cursor.isNull(_cursorIndexOfDownloadRank) && cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
                _tmpUserState = new EpisodeUserStateEntity();
                final boolean _tmpIsFavourite;
                _tmpIsFavourite = cursor.getInt(_cursorIndexOfIsFavourite) != 0;
                _tmpUserState.setFavourite(_tmpIsFavourite);
                final int _tmpFavouriteRank;
                _tmpFavouriteRank = cursor.getInt(_cursorIndexOfFavouriteRank);
                _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
                final boolean _tmpPlaybackDone;
                _tmpPlaybackDone = cursor.getInt(_cursorIndexOfPlaybackDone) != 0;
                _tmpUserState.setPlaybackDone(_tmpPlaybackDone);
                final long _tmpPlaybackDoneTime;
                _tmpPlaybackDoneTime = cursor.getLong(_cursorIndexOfPlaybackDoneTime);
                _tmpUserState.setPlaybackDoneTime(_tmpPlaybackDoneTime);
                final long _tmpPlaybackProgress;
                _tmpPlaybackProgress = cursor.getLong(_cursorIndexOfPlaybackProgress);
                _tmpUserState.setPlaybackProgress(_tmpPlaybackProgress);
                final int _tmpDownloadProgress;
                _tmpDownloadProgress = cursor.getInt(_cursorIndexOfDownloadProgress);
                _tmpUserState.setDownloadProgress(_tmpDownloadProgress);
                final boolean _tmpDownloadDone;
                _tmpDownloadDone = cursor.getInt(_cursorIndexOfDownloadDone) != 0;
                _tmpUserState.setDownloadDone(_tmpDownloadDone);
                final boolean _tmpDownloadVisible;
                _tmpDownloadVisible = cursor.getInt(_cursorIndexOfDownloadVisible) != 0;
                _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
                final boolean _tmpDetailSeen;
                _tmpDetailSeen = cursor.getInt(_cursorIndexOfDetailSeen) != 0;
                _tmpUserState.setDetailSeen(_tmpDetailSeen);
                final long _tmpStartedTime;
                _tmpStartedTime = cursor.getLong(_cursorIndexOfStartedTime);
                _tmpUserState.setStartedTime(_tmpStartedTime);
                final Boolean _tmpDownloadRequested;
                final Integer _tmp;
                if (cursor.isNull(_cursorIndexOfDownloadRequested)) {
                  _tmp = null;
                } else {
                  _tmp = cursor.getInt(_cursorIndexOfDownloadRequested);
                }
                _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
                _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
                final int _tmpDownloadRank;
                _tmpDownloadRank = cursor.getInt(_cursorIndexOfDownloadRank);
                _tmpUserState.setDownloadRank(_tmpDownloadRank);
                final long _tmpDownloadStartedTime;
                _tmpDownloadStartedTime = cursor.getLong(_cursorIndexOfDownloadStartedTime);
                _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
              }  else  {
                _tmpUserState = null;
              }
              _item = new EpisodeEntity();
              final String _tmpId;
              _tmpId = cursor.getString(_cursorIndexOfId);
              _item.setId(_tmpId);
              final String _tmpTitle;
              _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              _item.setTitle(_tmpTitle);
              final String _tmpDescription;
              _tmpDescription = cursor.getString(_cursorIndexOfDescription);
              _item.setDescription(_tmpDescription);
              final String _tmpParentId;
              _tmpParentId = cursor.getString(_cursorIndexOfParentId);
              _item.setParentId(_tmpParentId);
              final String _tmpParentTitle;
              _tmpParentTitle = cursor.getString(_cursorIndexOfParentTitle);
              _item.setParentTitle(_tmpParentTitle);
              final String _tmpParentLogo44x44;
              _tmpParentLogo44x44 = cursor.getString(_cursorIndexOfParentLogo44x44);
              _item.setParentLogo44x44(_tmpParentLogo44x44);
              final String _tmpParentLogo100x100;
              _tmpParentLogo100x100 = cursor.getString(_cursorIndexOfParentLogo100x100);
              _item.setParentLogo100x100(_tmpParentLogo100x100);
              final String _tmpParentLogo175x175;
              _tmpParentLogo175x175 = cursor.getString(_cursorIndexOfParentLogo175x175);
              _item.setParentLogo175x175(_tmpParentLogo175x175);
              final String _tmpParentLogo300x300;
              _tmpParentLogo300x300 = cursor.getString(_cursorIndexOfParentLogo300x300);
              _item.setParentLogo300x300(_tmpParentLogo300x300);
              final Long _tmpPublishDate;
              if (cursor.isNull(_cursorIndexOfPublishDate)) {
                _tmpPublishDate = null;
              } else {
                _tmpPublishDate = cursor.getLong(_cursorIndexOfPublishDate);
              }
              _item.setPublishDate(_tmpPublishDate);
              final Integer _tmpDuration;
              if (cursor.isNull(_cursorIndexOfDuration)) {
                _tmpDuration = null;
              } else {
                _tmpDuration = cursor.getInt(_cursorIndexOfDuration);
              }
              _item.setDuration(_tmpDuration);
              final long _tmpSize;
              _tmpSize = cursor.getLong(_cursorIndexOfSize);
              _item.setSize(_tmpSize);
              final String _tmpUrl;
              _tmpUrl = cursor.getString(_cursorIndexOfUrl);
              _item.setUrl(_tmpUrl);
              final String _tmpLogo100x100;
              _tmpLogo100x100 = cursor.getString(_cursorIndexOfLogo100x100);
              _item.setLogo100x100(_tmpLogo100x100);
              final String _tmpContentFormat;
              _tmpContentFormat = cursor.getString(_cursorIndexOfContentFormat);
              _item.setContentFormat(_tmpContentFormat);
              final String _tmpAdParams;
              _tmpAdParams = cursor.getString(_cursorIndexOfAdParams);
              _item.setAdParams(_tmpAdParams);
              final boolean _tmpIsPlayable;
              _tmpIsPlayable = cursor.getInt(_cursorIndexOfIsPlayable) != 0;
              _item.setPlayable(_tmpIsPlayable);
              _item.setUserState(_tmpUserState);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  // Observable list of every row in DownloadStateEntity, each with its episode id, request state,
  // done flag and title.
  @Override
  public LiveData fetchAllDownloadStates() {
    // SELECT * is mapped by column name, so the source must provide episodeId, downloadRequested,
    // downloadDone and title; getColumnIndexOrThrow throws if one of them is missing.
    final String _sql = "SELECT * FROM DownloadStateEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches DownloadStateEntity by name; when that name is a Room view, the tracker
    // watches the tables the view reads instead.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DownloadStateEntity"}, false, new Callable<List<DownloadStateEntity>>() {
      @Override
      public List<DownloadStateEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
          final int _cursorIndexOfDownloadRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadRequested");
          final int _cursorIndexOfDownloadDone = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDone");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final List<DownloadStateEntity> _result = new ArrayList<DownloadStateEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DownloadStateEntity _item;
            // A new DownloadStateEntity is built per row and filled through setters.
            _item = new DownloadStateEntity();
            final String _tmpEpisodeId;
            _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
            _item.setEpisodeId(_tmpEpisodeId);
            final Boolean _tmpDownloadRequested;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfDownloadRequested)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfDownloadRequested);
            }
            // downloadRequested keeps NULL as null here too, rather than turning it into false.
            _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
            _item.setDownloadRequested(_tmpDownloadRequested);
            final boolean _tmpDownloadDone;
            // downloadDone is read as a primitive flag without a NULL check; any non-zero value
            // means true.
            _tmpDownloadDone = _cursor.getInt(_cursorIndexOfDownloadDone) != 0;
            _item.setDownloadDone(_tmpDownloadDone);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            _result.add(_item);
          }
          // The list follows the source's own row order, since the SQL has no ORDER BY.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with the other observable reads, the pooled query object lives as long as the callable
      // and is returned only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-off synchronous read of the same rows as fetchAllDownloadStates, for callers that need the
  // list now rather than as an observed value.
  @Override
  public List<DownloadStateEntity> fetchAllDownloadStatesImmediate() {
    // Same SQL as the observable version; here the query object is released right after use.
    final String _sql = "SELECT * FROM DownloadStateEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The guard runs before the cursor is opened, so a call from a suspending transaction context
    // fails without querying.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfDownloadRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadRequested");
      final int _cursorIndexOfDownloadDone = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadDone");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final List<DownloadStateEntity> _result = new ArrayList<DownloadStateEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadStateEntity _item;
        _item = new DownloadStateEntity();
        final String _tmpEpisodeId;
        _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        _item.setEpisodeId(_tmpEpisodeId);
        final Boolean _tmpDownloadRequested;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDownloadRequested)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDownloadRequested);
        }
        _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
        _item.setDownloadRequested(_tmpDownloadRequested);
        final boolean _tmpDownloadDone;
        _tmpDownloadDone = _cursor.getInt(_cursorIndexOfDownloadDone) != 0;
        _item.setDownloadDone(_tmpDownloadDone);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        _result.add(_item);
      }
      // The result is a snapshot; a change to the source's tables after this point does not reach
      // it.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observes the one episode with the largest non-zero startedTime, or null when no episode has
  // been started. Rows with a NULL startedTime are excluded too, since NULL != 0 is not true.
  @Override
  public LiveData fetchLastPlayedEpisode() {
    // LIMIT 1 after ORDER BY startedTime DESC picks the latest. When two episodes share the same
    // startedTime, which of them is returned is not defined.
    final String _sql = "SELECT id, substr(title, 1, 16000) AS title, substr(description, 1, 32000) AS description, parentId, substr(parentTitle, 1, 16000) AS parentTitle, parentLogo44x44, parentLogo100x100, parentLogo175x175, parentLogo300x300, publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable,isFavourite, favouriteRank, playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone, downloadVisible, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime FROM EpisodeEntity WHERE startedTime != 0 ORDER BY startedTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any change to EpisodeEntity re-runs the query, so starting another episode switches the
    // observed value to that one.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EpisodeEntity"}, false, new Callable<EpisodeEntity>() {
      @Override
      public EpisodeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTitle");
          final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo44x44");
          final int _cursorIndexOfParentLogo100x100 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo100x100");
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
          final EpisodeEntity _result;
          // moveToFirst is false on an empty result, and that is how this read yields null instead
          // of an entity.
          if(_cursor.moveToFirst()) {
            final EpisodeUserStateEntity _tmpUserState;
            // The last-played row has a non-zero startedTime, one of the thirteen user-state
            // columns, so a user state object is always rebuilt here.
            if (!(_cursor.isNull(_cursorIndexOfIsFavourite) && _cursor.isNull(_cursorIndexOfFavouriteRank) && _cursor.isNull(_cursorIndexOfPlaybackDone) && _cursor.isNull(_cursorIndexOfPlaybackDoneTime) && _cursor.isNull(_cursorIndexOfPlaybackProgress) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfDownloadDone) && _cursor.isNull(_cursorIndexOfDownloadVisible) && _cursor.isNull(_cursorIndexOfDetailSeen) && _cursor.isNull(_cursorIndexOfStartedTime) && _cursor.isNull(_cursorIndexOfDownloadRequested) && _cursor.isNull(_cursorIndexOfDownloadRank) && _cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
              _tmpUserState = new EpisodeUserStateEntity();
              final boolean _tmpIsFavourite;
              _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
              _tmpUserState.setFavourite(_tmpIsFavourite);
              final int _tmpFavouriteRank;
              _tmpFavouriteRank = _cursor.getInt(_cursorIndexOfFavouriteRank);
              _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
              final boolean _tmpPlaybackDone;
              _tmpPlaybackDone = _cursor.getInt(_cursorIndexOfPlaybackDone) != 0;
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
              _tmpDownloadDone = _cursor.getInt(_cursorIndexOfDownloadDone) != 0;
              _tmpUserState.setDownloadDone(_tmpDownloadDone);
              final boolean _tmpDownloadVisible;
              _tmpDownloadVisible = _cursor.getInt(_cursorIndexOfDownloadVisible) != 0;
              _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
              final boolean _tmpDetailSeen;
              _tmpDetailSeen = _cursor.getInt(_cursorIndexOfDetailSeen) != 0;
              _tmpUserState.setDetailSeen(_tmpDetailSeen);
              final long _tmpStartedTime;
              _tmpStartedTime = _cursor.getLong(_cursorIndexOfStartedTime);
              _tmpUserState.setStartedTime(_tmpStartedTime);
              final Boolean _tmpDownloadRequested;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfDownloadRequested)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfDownloadRequested);
              }
              _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
              _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
              final int _tmpDownloadRank;
              _tmpDownloadRank = _cursor.getInt(_cursorIndexOfDownloadRank);
              _tmpUserState.setDownloadRank(_tmpDownloadRank);
              final long _tmpDownloadStartedTime;
              _tmpDownloadStartedTime = _cursor.getLong(_cursorIndexOfDownloadStartedTime);
              _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
            }  else  {
              _tmpUserState = null;
            }
            _result = new EpisodeEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            _result.setParentId(_tmpParentId);
            final String _tmpParentTitle;
            _tmpParentTitle = _cursor.getString(_cursorIndexOfParentTitle);
            _result.setParentTitle(_tmpParentTitle);
            final String _tmpParentLogo44x44;
            _tmpParentLogo44x44 = _cursor.getString(_cursorIndexOfParentLogo44x44);
            _result.setParentLogo44x44(_tmpParentLogo44x44);
            final String _tmpParentLogo100x100;
            _tmpParentLogo100x100 = _cursor.getString(_cursorIndexOfParentLogo100x100);
            _result.setParentLogo100x100(_tmpParentLogo100x100);
            final String _tmpParentLogo175x175;
            _tmpParentLogo175x175 = _cursor.getString(_cursorIndexOfParentLogo175x175);
            _result.setParentLogo175x175(_tmpParentLogo175x175);
            final String _tmpParentLogo300x300;
            _tmpParentLogo300x300 = _cursor.getString(_cursorIndexOfParentLogo300x300);
            _result.setParentLogo300x300(_tmpParentLogo300x300);
            final Long _tmpPublishDate;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmpPublishDate = null;
            } else {
              _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            _result.setPublishDate(_tmpPublishDate);
            final Integer _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            }
            _result.setDuration(_tmpDuration);
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            _result.setSize(_tmpSize);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _result.setUrl(_tmpUrl);
            final String _tmpLogo100x100;
            _tmpLogo100x100 = _cursor.getString(_cursorIndexOfLogo100x100);
            _result.setLogo100x100(_tmpLogo100x100);
            final String _tmpContentFormat;
            _tmpContentFormat = _cursor.getString(_cursorIndexOfContentFormat);
            _result.setContentFormat(_tmpContentFormat);
            final String _tmpAdParams;
            _tmpAdParams = _cursor.getString(_cursorIndexOfAdParams);
            _result.setAdParams(_tmpAdParams);
            final boolean _tmpIsPlayable;
            _tmpIsPlayable = _cursor.getInt(_cursorIndexOfIsPlayable) != 0;
            _result.setPlayable(_tmpIsPlayable);
            _result.setUserState(_tmpUserState);
          } else {
            _result = null;
          }
          // Observers receive either the fully mapped entity or null.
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

  // Synchronous twin of fetchLastPlayedEpisode that returns the entity, or null, directly.
  @Override
  public EpisodeEntity fetchLastPlayedEpisodeImmediate() {
    // Identical SQL to the observable version, so both pick the same episode at any given moment.
    final String _sql = "SELECT id, substr(title, 1, 16000) AS title, substr(description, 1, 32000) AS description, parentId, substr(parentTitle, 1, 16000) AS parentTitle, parentLogo44x44, parentLogo100x100, parentLogo175x175, parentLogo300x300, publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable,isFavourite, favouriteRank, playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone, downloadVisible, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime FROM EpisodeEntity WHERE startedTime != 0 ORDER BY startedTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTitle");
      final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo44x44");
      final int _cursorIndexOfParentLogo100x100 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo100x100");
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
      final EpisodeEntity _result;
      // Only the first and, given LIMIT 1, only row is mapped.
      if(_cursor.moveToFirst()) {
        final EpisodeUserStateEntity _tmpUserState;
        if (!(_cursor.isNull(_cursorIndexOfIsFavourite) && _cursor.isNull(_cursorIndexOfFavouriteRank) && _cursor.isNull(_cursorIndexOfPlaybackDone) && _cursor.isNull(_cursorIndexOfPlaybackDoneTime) && _cursor.isNull(_cursorIndexOfPlaybackProgress) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfDownloadDone) && _cursor.isNull(_cursorIndexOfDownloadVisible) && _cursor.isNull(_cursorIndexOfDetailSeen) && _cursor.isNull(_cursorIndexOfStartedTime) && _cursor.isNull(_cursorIndexOfDownloadRequested) && _cursor.isNull(_cursorIndexOfDownloadRank) && _cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
          _tmpUserState = new EpisodeUserStateEntity();
          final boolean _tmpIsFavourite;
          _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
          _tmpUserState.setFavourite(_tmpIsFavourite);
          final int _tmpFavouriteRank;
          _tmpFavouriteRank = _cursor.getInt(_cursorIndexOfFavouriteRank);
          _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
          final boolean _tmpPlaybackDone;
          _tmpPlaybackDone = _cursor.getInt(_cursorIndexOfPlaybackDone) != 0;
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
          _tmpDownloadDone = _cursor.getInt(_cursorIndexOfDownloadDone) != 0;
          _tmpUserState.setDownloadDone(_tmpDownloadDone);
          final boolean _tmpDownloadVisible;
          _tmpDownloadVisible = _cursor.getInt(_cursorIndexOfDownloadVisible) != 0;
          _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
          final boolean _tmpDetailSeen;
          _tmpDetailSeen = _cursor.getInt(_cursorIndexOfDetailSeen) != 0;
          _tmpUserState.setDetailSeen(_tmpDetailSeen);
          final long _tmpStartedTime;
          _tmpStartedTime = _cursor.getLong(_cursorIndexOfStartedTime);
          _tmpUserState.setStartedTime(_tmpStartedTime);
          final Boolean _tmpDownloadRequested;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfDownloadRequested)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfDownloadRequested);
          }
          _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
          _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
          final int _tmpDownloadRank;
          _tmpDownloadRank = _cursor.getInt(_cursorIndexOfDownloadRank);
          _tmpUserState.setDownloadRank(_tmpDownloadRank);
          final long _tmpDownloadStartedTime;
          _tmpDownloadStartedTime = _cursor.getLong(_cursorIndexOfDownloadStartedTime);
          _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
        }  else  {
          _tmpUserState = null;
        }
        _result = new EpisodeEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final String _tmpParentTitle;
        _tmpParentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _result.setParentTitle(_tmpParentTitle);
        final String _tmpParentLogo44x44;
        _tmpParentLogo44x44 = _cursor.getString(_cursorIndexOfParentLogo44x44);
        _result.setParentLogo44x44(_tmpParentLogo44x44);
        final String _tmpParentLogo100x100;
        _tmpParentLogo100x100 = _cursor.getString(_cursorIndexOfParentLogo100x100);
        _result.setParentLogo100x100(_tmpParentLogo100x100);
        final String _tmpParentLogo175x175;
        _tmpParentLogo175x175 = _cursor.getString(_cursorIndexOfParentLogo175x175);
        _result.setParentLogo175x175(_tmpParentLogo175x175);
        final String _tmpParentLogo300x300;
        _tmpParentLogo300x300 = _cursor.getString(_cursorIndexOfParentLogo300x300);
        _result.setParentLogo300x300(_tmpParentLogo300x300);
        final Long _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
        }
        _result.setPublishDate(_tmpPublishDate);
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        _result.setDuration(_tmpDuration);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpLogo100x100;
        _tmpLogo100x100 = _cursor.getString(_cursorIndexOfLogo100x100);
        _result.setLogo100x100(_tmpLogo100x100);
        final String _tmpContentFormat;
        _tmpContentFormat = _cursor.getString(_cursorIndexOfContentFormat);
        _result.setContentFormat(_tmpContentFormat);
        final String _tmpAdParams;
        _tmpAdParams = _cursor.getString(_cursorIndexOfAdParams);
        _result.setAdParams(_tmpAdParams);
        final boolean _tmpIsPlayable;
        _tmpIsPlayable = _cursor.getInt(_cursorIndexOfIsPlayable) != 0;
        _result.setPlayable(_tmpIsPlayable);
        _result.setUserState(_tmpUserState);
      } else {
        // null here means no episode currently has a non-zero startedTime.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observes up to maxCount started episodes, latest startedTime first; with maxCount 3 and five
  // started episodes, it yields the three newest.
  @Override
  public LiveData fetchLastPlayedEpisodes(int maxCount) {
    // Same filter and order as the single last-played read, but with a bound LIMIT instead of 1.
    final String _sql = "SELECT id, substr(title, 1, 16000) AS title, substr(description, 1, 32000) AS description, parentId, substr(parentTitle, 1, 16000) AS parentTitle, parentLogo44x44, parentLogo100x100, parentLogo175x175, parentLogo300x300, publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable,isFavourite, favouriteRank, playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone, downloadVisible, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime FROM EpisodeEntity WHERE startedTime != 0 ORDER BY startedTime DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // maxCount is bound once, when the LiveData is created, so a different cap needs a new call.
    _statement.bindLong(_argIndex, maxCount);
    // The callable returns a fresh list on every re-run; earlier lists are not modified.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EpisodeEntity"}, false, new Callable<List<EpisodeEntity>>() {
      @Override
      public List<EpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTitle");
          final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo44x44");
          final int _cursorIndexOfParentLogo100x100 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo100x100");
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
            final EpisodeEntity _item;
            final EpisodeUserStateEntity _tmpUserState;
            // Rows reaching this point have startedTime != 0, so this test is true for them.
            if (!(_cursor.isNull(_cursorIndexOfIsFavourite) && _cursor.isNull(_cursorIndexOfFavouriteRank) && _cursor.isNull(_cursorIndexOfPlaybackDone) && _cursor.isNull(_cursorIndexOfPlaybackDoneTime) && _cursor.isNull(_cursorIndexOfPlaybackProgress) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfDownloadDone) && _cursor.isNull(_cursorIndexOfDownloadVisible) && _cursor.isNull(_cursorIndexOfDetailSeen) && _cursor.isNull(_cursorIndexOfStartedTime) && _cursor.isNull(_cursorIndexOfDownloadRequested) && _cursor.isNull(_cursorIndexOfDownloadRank) && _cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
              _tmpUserState = new EpisodeUserStateEntity();
              final boolean _tmpIsFavourite;
              _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
              _tmpUserState.setFavourite(_tmpIsFavourite);
              final int _tmpFavouriteRank;
              _tmpFavouriteRank = _cursor.getInt(_cursorIndexOfFavouriteRank);
              _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
              final boolean _tmpPlaybackDone;
              _tmpPlaybackDone = _cursor.getInt(_cursorIndexOfPlaybackDone) != 0;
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
              _tmpDownloadDone = _cursor.getInt(_cursorIndexOfDownloadDone) != 0;
              _tmpUserState.setDownloadDone(_tmpDownloadDone);
              final boolean _tmpDownloadVisible;
              _tmpDownloadVisible = _cursor.getInt(_cursorIndexOfDownloadVisible) != 0;
              _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
              final boolean _tmpDetailSeen;
              _tmpDetailSeen = _cursor.getInt(_cursorIndexOfDetailSeen) != 0;
              _tmpUserState.setDetailSeen(_tmpDetailSeen);
              final long _tmpStartedTime;
              _tmpStartedTime = _cursor.getLong(_cursorIndexOfStartedTime);
              _tmpUserState.setStartedTime(_tmpStartedTime);
              final Boolean _tmpDownloadRequested;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfDownloadRequested)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfDownloadRequested);
              }
              _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
              _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
              final int _tmpDownloadRank;
              _tmpDownloadRank = _cursor.getInt(_cursorIndexOfDownloadRank);
              _tmpUserState.setDownloadRank(_tmpDownloadRank);
              final long _tmpDownloadStartedTime;
              _tmpDownloadStartedTime = _cursor.getLong(_cursorIndexOfDownloadStartedTime);
              _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
            }  else  {
              _tmpUserState = null;
            }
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
            final String _tmpParentLogo100x100;
            _tmpParentLogo100x100 = _cursor.getString(_cursorIndexOfParentLogo100x100);
            _item.setParentLogo100x100(_tmpParentLogo100x100);
            final String _tmpParentLogo175x175;
            _tmpParentLogo175x175 = _cursor.getString(_cursorIndexOfParentLogo175x175);
            _item.setParentLogo175x175(_tmpParentLogo175x175);
            final String _tmpParentLogo300x300;
            _tmpParentLogo300x300 = _cursor.getString(_cursorIndexOfParentLogo300x300);
            _item.setParentLogo300x300(_tmpParentLogo300x300);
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
            final boolean _tmpIsPlayable;
            _tmpIsPlayable = _cursor.getInt(_cursorIndexOfIsPlayable) != 0;
            _item.setPlayable(_tmpIsPlayable);
            _item.setUserState(_tmpUserState);
            _result.add(_item);
          }
          // An empty list, not null, is posted when nothing has been started.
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

  // Returns an episode's parentId, or null when no episode has that id.
  @Override
  public String fetchParentIdImmediate(String episodeId) {
    // The id is matched exactly; a null id binds NULL, which matches nothing.
    final String _sql = "SELECT parentId FROM EpisodeEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (episodeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, episodeId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Only the first row is read; the id is expected to pick out a single row.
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

  // Looks up adParams on the parent's row in PlayableEntity, only among rows whose type is
  // 'PODCAST'. A parent stored under another type yields null, the same as a missing parent.
  @Override
  String selectAdParamsFromParent(String parentId) {
    // The type filter is a literal in the SQL, so only parentId is bound.
    final String _sql = "SELECT adParams FROM PlayableEntity WHERE id = ? AND type = 'PODCAST'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // null comes back both when no row matches and when that row's adParams column is empty.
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

  // Reads the parent's isPlayable as a three-state Boolean: null when no PODCAST row matches or
  // the column is NULL, otherwise true for any non-zero value.
  @Override
  Boolean selectIsPlayableFromParent(String parentId) {
    // Same parent lookup as selectAdParamsFromParent, reading a different column.
    final String _sql = "SELECT isPlayable FROM PlayableEntity WHERE id = ? AND type = 'PODCAST'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Boolean _result;
      // An empty cursor means no PODCAST row with that id exists.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        // A stored 0 gives false, and 1 or any other number gives true.
        _result = _tmp == null ? null : (_tmp != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists episodes that are requested for download but whose downloadProgress is below 100, such
  // as 0 or 40; progress of 100 or NULL is left out.
  @Override
  public List<EpisodeEntity> fetchDownloadMissing() {
    // There is no ORDER BY, so rows come back in no guaranteed order.
    final String _sql = "SELECT id, substr(title, 1, 16000) AS title, substr(description, 1, 32000) AS description, parentId, substr(parentTitle, 1, 16000) AS parentTitle, parentLogo44x44, parentLogo100x100, parentLogo175x175, parentLogo300x300, publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable,isFavourite, favouriteRank, playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone, downloadVisible, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime FROM EpisodeEntity WHERE downloadRequested = 1 AND downloadProgress < 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTitle");
      final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo44x44");
      final int _cursorIndexOfParentLogo100x100 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo100x100");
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
        final EpisodeEntity _item;
        final EpisodeUserStateEntity _tmpUserState;
        // downloadRequested = 1 guarantees one non-NULL user-state column, so every row here gets
        // a user state object.
        if (!(_cursor.isNull(_cursorIndexOfIsFavourite) && _cursor.isNull(_cursorIndexOfFavouriteRank) && _cursor.isNull(_cursorIndexOfPlaybackDone) && _cursor.isNull(_cursorIndexOfPlaybackDoneTime) && _cursor.isNull(_cursorIndexOfPlaybackProgress) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfDownloadDone) && _cursor.isNull(_cursorIndexOfDownloadVisible) && _cursor.isNull(_cursorIndexOfDetailSeen) && _cursor.isNull(_cursorIndexOfStartedTime) && _cursor.isNull(_cursorIndexOfDownloadRequested) && _cursor.isNull(_cursorIndexOfDownloadRank) && _cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
          _tmpUserState = new EpisodeUserStateEntity();
          final boolean _tmpIsFavourite;
          _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
          _tmpUserState.setFavourite(_tmpIsFavourite);
          final int _tmpFavouriteRank;
          _tmpFavouriteRank = _cursor.getInt(_cursorIndexOfFavouriteRank);
          _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
          final boolean _tmpPlaybackDone;
          _tmpPlaybackDone = _cursor.getInt(_cursorIndexOfPlaybackDone) != 0;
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
          _tmpDownloadDone = _cursor.getInt(_cursorIndexOfDownloadDone) != 0;
          _tmpUserState.setDownloadDone(_tmpDownloadDone);
          final boolean _tmpDownloadVisible;
          _tmpDownloadVisible = _cursor.getInt(_cursorIndexOfDownloadVisible) != 0;
          _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
          final boolean _tmpDetailSeen;
          _tmpDetailSeen = _cursor.getInt(_cursorIndexOfDetailSeen) != 0;
          _tmpUserState.setDetailSeen(_tmpDetailSeen);
          final long _tmpStartedTime;
          _tmpStartedTime = _cursor.getLong(_cursorIndexOfStartedTime);
          _tmpUserState.setStartedTime(_tmpStartedTime);
          final Boolean _tmpDownloadRequested;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfDownloadRequested)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfDownloadRequested);
          }
          _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
          _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
          final int _tmpDownloadRank;
          _tmpDownloadRank = _cursor.getInt(_cursorIndexOfDownloadRank);
          _tmpUserState.setDownloadRank(_tmpDownloadRank);
          final long _tmpDownloadStartedTime;
          _tmpDownloadStartedTime = _cursor.getLong(_cursorIndexOfDownloadStartedTime);
          _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
        }  else  {
          _tmpUserState = null;
        }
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
        final String _tmpParentLogo100x100;
        _tmpParentLogo100x100 = _cursor.getString(_cursorIndexOfParentLogo100x100);
        _item.setParentLogo100x100(_tmpParentLogo100x100);
        final String _tmpParentLogo175x175;
        _tmpParentLogo175x175 = _cursor.getString(_cursorIndexOfParentLogo175x175);
        _item.setParentLogo175x175(_tmpParentLogo175x175);
        final String _tmpParentLogo300x300;
        _tmpParentLogo300x300 = _cursor.getString(_cursorIndexOfParentLogo300x300);
        _item.setParentLogo300x300(_tmpParentLogo300x300);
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
        final boolean _tmpIsPlayable;
        _tmpIsPlayable = _cursor.getInt(_cursorIndexOfIsPlayable) != 0;
        _item.setPlayable(_tmpIsPlayable);
        _item.setUserState(_tmpUserState);
        _result.add(_item);
      }
      // The returned list may be empty but is never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists episodes with downloadRequested = 0 and downloadProgress = 100, the opposite pairing to
  // fetchDownloadMissing. A NULL downloadRequested does not count as 0 here.
  @Override
  public List<EpisodeEntity> fetchDownloadUnwanted() {
    // Only exactly 100 matches; a progress of 99 is not listed.
    final String _sql = "SELECT id, substr(title, 1, 16000) AS title, substr(description, 1, 32000) AS description, parentId, substr(parentTitle, 1, 16000) AS parentTitle, parentLogo44x44, parentLogo100x100, parentLogo175x175, parentLogo300x300, publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable,isFavourite, favouriteRank, playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone, downloadVisible, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime FROM EpisodeEntity WHERE downloadRequested = 0 AND downloadProgress = 100";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTitle");
      final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo44x44");
      final int _cursorIndexOfParentLogo100x100 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo100x100");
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
        final EpisodeEntity _item;
        final EpisodeUserStateEntity _tmpUserState;
        // A row matching downloadRequested = 0 has that column set, so this test is true for it
        // and a user state object is built.
        if (!(_cursor.isNull(_cursorIndexOfIsFavourite) && _cursor.isNull(_cursorIndexOfFavouriteRank) && _cursor.isNull(_cursorIndexOfPlaybackDone) && _cursor.isNull(_cursorIndexOfPlaybackDoneTime) && _cursor.isNull(_cursorIndexOfPlaybackProgress) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfDownloadDone) && _cursor.isNull(_cursorIndexOfDownloadVisible) && _cursor.isNull(_cursorIndexOfDetailSeen) && _cursor.isNull(_cursorIndexOfStartedTime) && _cursor.isNull(_cursorIndexOfDownloadRequested) && _cursor.isNull(_cursorIndexOfDownloadRank) && _cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
          _tmpUserState = new EpisodeUserStateEntity();
          final boolean _tmpIsFavourite;
          _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
          _tmpUserState.setFavourite(_tmpIsFavourite);
          final int _tmpFavouriteRank;
          _tmpFavouriteRank = _cursor.getInt(_cursorIndexOfFavouriteRank);
          _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
          final boolean _tmpPlaybackDone;
          _tmpPlaybackDone = _cursor.getInt(_cursorIndexOfPlaybackDone) != 0;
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
          _tmpDownloadDone = _cursor.getInt(_cursorIndexOfDownloadDone) != 0;
          _tmpUserState.setDownloadDone(_tmpDownloadDone);
          final boolean _tmpDownloadVisible;
          _tmpDownloadVisible = _cursor.getInt(_cursorIndexOfDownloadVisible) != 0;
          _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
          final boolean _tmpDetailSeen;
          _tmpDetailSeen = _cursor.getInt(_cursorIndexOfDetailSeen) != 0;
          _tmpUserState.setDetailSeen(_tmpDetailSeen);
          final long _tmpStartedTime;
          _tmpStartedTime = _cursor.getLong(_cursorIndexOfStartedTime);
          _tmpUserState.setStartedTime(_tmpStartedTime);
          final Boolean _tmpDownloadRequested;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfDownloadRequested)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfDownloadRequested);
          }
          _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
          _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
          final int _tmpDownloadRank;
          _tmpDownloadRank = _cursor.getInt(_cursorIndexOfDownloadRank);
          _tmpUserState.setDownloadRank(_tmpDownloadRank);
          final long _tmpDownloadStartedTime;
          _tmpDownloadStartedTime = _cursor.getLong(_cursorIndexOfDownloadStartedTime);
          _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
        }  else  {
          _tmpUserState = null;
        }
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
        final String _tmpParentLogo100x100;
        _tmpParentLogo100x100 = _cursor.getString(_cursorIndexOfParentLogo100x100);
        _item.setParentLogo100x100(_tmpParentLogo100x100);
        final String _tmpParentLogo175x175;
        _tmpParentLogo175x175 = _cursor.getString(_cursorIndexOfParentLogo175x175);
        _item.setParentLogo175x175(_tmpParentLogo175x175);
        final String _tmpParentLogo300x300;
        _tmpParentLogo300x300 = _cursor.getString(_cursorIndexOfParentLogo300x300);
        _item.setParentLogo300x300(_tmpParentLogo300x300);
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
        final boolean _tmpIsPlayable;
        _tmpIsPlayable = _cursor.getInt(_cursorIndexOfIsPlayable) != 0;
        _item.setPlayable(_tmpIsPlayable);
        _item.setUserState(_tmpUserState);
        _result.add(_item);
      }
      // Each returned entity has downloadProgress 100 in its user state.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads one episode by id on the calling thread and returns null when there is none; only the
  // first row is mapped.
  @Override
  public EpisodeEntity fetchEpisodeImmediate(String id) {
    // The same thirty columns and the same truncation as the list reads, filtered to one id.
    final String _sql = "SELECT id, substr(title, 1, 16000) AS title, substr(description, 1, 32000) AS description, parentId, substr(parentTitle, 1, 16000) AS parentTitle, parentLogo44x44, parentLogo100x100, parentLogo175x175, parentLogo300x300, publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable,isFavourite, favouriteRank, playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone, downloadVisible, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime FROM EpisodeEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, so the result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTitle");
      final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo44x44");
      final int _cursorIndexOfParentLogo100x100 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo100x100");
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
      final EpisodeEntity _result;
      // When the id has no row, moveToFirst fails and the method returns null.
      if(_cursor.moveToFirst()) {
        final EpisodeUserStateEntity _tmpUserState;
        if (!(_cursor.isNull(_cursorIndexOfIsFavourite) && _cursor.isNull(_cursorIndexOfFavouriteRank) && _cursor.isNull(_cursorIndexOfPlaybackDone) && _cursor.isNull(_cursorIndexOfPlaybackDoneTime) && _cursor.isNull(_cursorIndexOfPlaybackProgress) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfDownloadDone) && _cursor.isNull(_cursorIndexOfDownloadVisible) && _cursor.isNull(_cursorIndexOfDetailSeen) && _cursor.isNull(_cursorIndexOfStartedTime) && _cursor.isNull(_cursorIndexOfDownloadRequested) && _cursor.isNull(_cursorIndexOfDownloadRank) && _cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
          _tmpUserState = new EpisodeUserStateEntity();
          final boolean _tmpIsFavourite;
          _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
          _tmpUserState.setFavourite(_tmpIsFavourite);
          final int _tmpFavouriteRank;
          _tmpFavouriteRank = _cursor.getInt(_cursorIndexOfFavouriteRank);
          _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
          final boolean _tmpPlaybackDone;
          _tmpPlaybackDone = _cursor.getInt(_cursorIndexOfPlaybackDone) != 0;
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
          _tmpDownloadDone = _cursor.getInt(_cursorIndexOfDownloadDone) != 0;
          _tmpUserState.setDownloadDone(_tmpDownloadDone);
          final boolean _tmpDownloadVisible;
          _tmpDownloadVisible = _cursor.getInt(_cursorIndexOfDownloadVisible) != 0;
          _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
          final boolean _tmpDetailSeen;
          _tmpDetailSeen = _cursor.getInt(_cursorIndexOfDetailSeen) != 0;
          _tmpUserState.setDetailSeen(_tmpDetailSeen);
          final long _tmpStartedTime;
          _tmpStartedTime = _cursor.getLong(_cursorIndexOfStartedTime);
          _tmpUserState.setStartedTime(_tmpStartedTime);
          final Boolean _tmpDownloadRequested;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfDownloadRequested)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfDownloadRequested);
          }
          _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
          _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
          final int _tmpDownloadRank;
          _tmpDownloadRank = _cursor.getInt(_cursorIndexOfDownloadRank);
          _tmpUserState.setDownloadRank(_tmpDownloadRank);
          final long _tmpDownloadStartedTime;
          _tmpDownloadStartedTime = _cursor.getLong(_cursorIndexOfDownloadStartedTime);
          _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
        }  else  {
          _tmpUserState = null;
        }
        _result = new EpisodeEntity();
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpParentId;
        _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final String _tmpParentTitle;
        _tmpParentTitle = _cursor.getString(_cursorIndexOfParentTitle);
        _result.setParentTitle(_tmpParentTitle);
        final String _tmpParentLogo44x44;
        _tmpParentLogo44x44 = _cursor.getString(_cursorIndexOfParentLogo44x44);
        _result.setParentLogo44x44(_tmpParentLogo44x44);
        final String _tmpParentLogo100x100;
        _tmpParentLogo100x100 = _cursor.getString(_cursorIndexOfParentLogo100x100);
        _result.setParentLogo100x100(_tmpParentLogo100x100);
        final String _tmpParentLogo175x175;
        _tmpParentLogo175x175 = _cursor.getString(_cursorIndexOfParentLogo175x175);
        _result.setParentLogo175x175(_tmpParentLogo175x175);
        final String _tmpParentLogo300x300;
        _tmpParentLogo300x300 = _cursor.getString(_cursorIndexOfParentLogo300x300);
        _result.setParentLogo300x300(_tmpParentLogo300x300);
        final Long _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
        }
        _result.setPublishDate(_tmpPublishDate);
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        _result.setDuration(_tmpDuration);
        final long _tmpSize;
        _tmpSize = _cursor.getLong(_cursorIndexOfSize);
        _result.setSize(_tmpSize);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result.setUrl(_tmpUrl);
        final String _tmpLogo100x100;
        _tmpLogo100x100 = _cursor.getString(_cursorIndexOfLogo100x100);
        _result.setLogo100x100(_tmpLogo100x100);
        final String _tmpContentFormat;
        _tmpContentFormat = _cursor.getString(_cursorIndexOfContentFormat);
        _result.setContentFormat(_tmpContentFormat);
        final String _tmpAdParams;
        _tmpAdParams = _cursor.getString(_cursorIndexOfAdParams);
        _result.setAdParams(_tmpAdParams);
        final boolean _tmpIsPlayable;
        _tmpIsPlayable = _cursor.getInt(_cursorIndexOfIsPlayable) != 0;
        _result.setPlayable(_tmpIsPlayable);
        _result.setUserState(_tmpUserState);
      } else {
        // Callers get null rather than an exception for an unknown id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Observable single episode by id. It re-queries whenever any row of EpisodeEntity changes, not
  // only this episode's row.
  @Override
  public LiveData fetchEpisode(String id) {
    // Same SQL as fetchEpisodeImmediate, so both readers map a row identically.
    final String _sql = "SELECT id, substr(title, 1, 16000) AS title, substr(description, 1, 32000) AS description, parentId, substr(parentTitle, 1, 16000) AS parentTitle, parentLogo44x44, parentLogo100x100, parentLogo175x175, parentLogo300x300, publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable,isFavourite, favouriteRank, playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone, downloadVisible, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime FROM EpisodeEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The id binding is fixed when the LiveData is created, and each re-run reads that same id.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EpisodeEntity"}, false, new Callable<EpisodeEntity>() {
      @Override
      public EpisodeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTitle");
          final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo44x44");
          final int _cursorIndexOfParentLogo100x100 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo100x100");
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
          final EpisodeEntity _result;
          // An episode deleted after observation starts makes the next run post null.
          if(_cursor.moveToFirst()) {
            final EpisodeUserStateEntity _tmpUserState;
            if (!(_cursor.isNull(_cursorIndexOfIsFavourite) && _cursor.isNull(_cursorIndexOfFavouriteRank) && _cursor.isNull(_cursorIndexOfPlaybackDone) && _cursor.isNull(_cursorIndexOfPlaybackDoneTime) && _cursor.isNull(_cursorIndexOfPlaybackProgress) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfDownloadDone) && _cursor.isNull(_cursorIndexOfDownloadVisible) && _cursor.isNull(_cursorIndexOfDetailSeen) && _cursor.isNull(_cursorIndexOfStartedTime) && _cursor.isNull(_cursorIndexOfDownloadRequested) && _cursor.isNull(_cursorIndexOfDownloadRank) && _cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
              _tmpUserState = new EpisodeUserStateEntity();
              final boolean _tmpIsFavourite;
              _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
              _tmpUserState.setFavourite(_tmpIsFavourite);
              final int _tmpFavouriteRank;
              _tmpFavouriteRank = _cursor.getInt(_cursorIndexOfFavouriteRank);
              _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
              final boolean _tmpPlaybackDone;
              _tmpPlaybackDone = _cursor.getInt(_cursorIndexOfPlaybackDone) != 0;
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
              _tmpDownloadDone = _cursor.getInt(_cursorIndexOfDownloadDone) != 0;
              _tmpUserState.setDownloadDone(_tmpDownloadDone);
              final boolean _tmpDownloadVisible;
              _tmpDownloadVisible = _cursor.getInt(_cursorIndexOfDownloadVisible) != 0;
              _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
              final boolean _tmpDetailSeen;
              _tmpDetailSeen = _cursor.getInt(_cursorIndexOfDetailSeen) != 0;
              _tmpUserState.setDetailSeen(_tmpDetailSeen);
              final long _tmpStartedTime;
              _tmpStartedTime = _cursor.getLong(_cursorIndexOfStartedTime);
              _tmpUserState.setStartedTime(_tmpStartedTime);
              final Boolean _tmpDownloadRequested;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfDownloadRequested)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfDownloadRequested);
              }
              _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
              _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
              final int _tmpDownloadRank;
              _tmpDownloadRank = _cursor.getInt(_cursorIndexOfDownloadRank);
              _tmpUserState.setDownloadRank(_tmpDownloadRank);
              final long _tmpDownloadStartedTime;
              _tmpDownloadStartedTime = _cursor.getLong(_cursorIndexOfDownloadStartedTime);
              _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
            }  else  {
              _tmpUserState = null;
            }
            _result = new EpisodeEntity();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final String _tmpParentId;
            _tmpParentId = _cursor.getString(_cursorIndexOfParentId);
            _result.setParentId(_tmpParentId);
            final String _tmpParentTitle;
            _tmpParentTitle = _cursor.getString(_cursorIndexOfParentTitle);
            _result.setParentTitle(_tmpParentTitle);
            final String _tmpParentLogo44x44;
            _tmpParentLogo44x44 = _cursor.getString(_cursorIndexOfParentLogo44x44);
            _result.setParentLogo44x44(_tmpParentLogo44x44);
            final String _tmpParentLogo100x100;
            _tmpParentLogo100x100 = _cursor.getString(_cursorIndexOfParentLogo100x100);
            _result.setParentLogo100x100(_tmpParentLogo100x100);
            final String _tmpParentLogo175x175;
            _tmpParentLogo175x175 = _cursor.getString(_cursorIndexOfParentLogo175x175);
            _result.setParentLogo175x175(_tmpParentLogo175x175);
            final String _tmpParentLogo300x300;
            _tmpParentLogo300x300 = _cursor.getString(_cursorIndexOfParentLogo300x300);
            _result.setParentLogo300x300(_tmpParentLogo300x300);
            final Long _tmpPublishDate;
            if (_cursor.isNull(_cursorIndexOfPublishDate)) {
              _tmpPublishDate = null;
            } else {
              _tmpPublishDate = _cursor.getLong(_cursorIndexOfPublishDate);
            }
            _result.setPublishDate(_tmpPublishDate);
            final Integer _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            }
            _result.setDuration(_tmpDuration);
            final long _tmpSize;
            _tmpSize = _cursor.getLong(_cursorIndexOfSize);
            _result.setSize(_tmpSize);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _result.setUrl(_tmpUrl);
            final String _tmpLogo100x100;
            _tmpLogo100x100 = _cursor.getString(_cursorIndexOfLogo100x100);
            _result.setLogo100x100(_tmpLogo100x100);
            final String _tmpContentFormat;
            _tmpContentFormat = _cursor.getString(_cursorIndexOfContentFormat);
            _result.setContentFormat(_tmpContentFormat);
            final String _tmpAdParams;
            _tmpAdParams = _cursor.getString(_cursorIndexOfAdParams);
            _result.setAdParams(_tmpAdParams);
            final boolean _tmpIsPlayable;
            _tmpIsPlayable = _cursor.getInt(_cursorIndexOfIsPlayable) != 0;
            _result.setPlayable(_tmpIsPlayable);
            _result.setUserState(_tmpUserState);
          } else {
            // A missing row is reported as null instead of as an error.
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

  // Observes one list row by id, or null when it does not exist.
  @Override
  public LiveData fetchEpisodeList(long id) {
    // SELECT * reads every column of the table; the five names mapped below must be among them.
    final String _sql = "SELECT * FROM EpisodeListEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Only EpisodeListEntity is watched, so relation changes for this list do not re-run this
    // read.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EpisodeListEntity"}, false, new Callable<EpisodeListEntity>() {
      @Override
      public EpisodeListEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModified");
          final int _cursorIndexOfTotalCount = CursorUtil.getColumnIndexOrThrow(_cursor, "totalCount");
          final int _cursorIndexOfLastLocalModified = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLocalModified");
          final EpisodeListEntity _result;
          // Only the first matching row is mapped into the result.
          if(_cursor.moveToFirst()) {
            _result = new EpisodeListEntity();
            final long _tmpId;
            // Every list field except title is a primitive and is read without a NULL check.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final long _tmpLastModified;
            _tmpLastModified = _cursor.getLong(_cursorIndexOfLastModified);
            _result.setLastModified(_tmpLastModified);
            final int _tmpTotalCount;
            // totalCount is read as an int; updateEpisodeListFieldsOrIgnore keeps the stored count
            // when NULL is passed, so this column is written only with real counts through that
            // path.
            _tmpTotalCount = _cursor.getInt(_cursorIndexOfTotalCount);
            _result.setTotalCount(_tmpTotalCount);
            final long _tmpLastLocalModified;
            _tmpLastLocalModified = _cursor.getLong(_cursorIndexOfLastLocalModified);
            _result.setLastLocalModified(_tmpLastLocalModified);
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

  // Observes every favourite episode, isFavourite = 1, in ascending favouriteRank order, so rank 0
  // comes before rank 1.
  @Override
  public LiveData fetchEpisodePlaylist() {
    // Rows sharing a favouriteRank have no defined order among themselves.
    final String _sql = "SELECT id, substr(title, 1, 16000) AS title, substr(description, 1, 32000) AS description, parentId, substr(parentTitle, 1, 16000) AS parentTitle, parentLogo44x44, parentLogo100x100, parentLogo175x175, parentLogo300x300, publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable,isFavourite, favouriteRank, playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone, downloadVisible, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime FROM EpisodeEntity WHERE isFavourite = 1 ORDER BY favouriteRank";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any EpisodeEntity change, such as a progress write, re-runs the playlist query as well.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EpisodeEntity"}, false, new Callable<List<EpisodeEntity>>() {
      @Override
      public List<EpisodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfParentTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "parentTitle");
          final int _cursorIndexOfParentLogo44x44 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo44x44");
          final int _cursorIndexOfParentLogo100x100 = CursorUtil.getColumnIndexOrThrow(_cursor, "parentLogo100x100");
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
            final EpisodeEntity _item;
            final EpisodeUserStateEntity _tmpUserState;
            // Every playlist row has isFavourite set, so it always gets a user state object.
            if (!(_cursor.isNull(_cursorIndexOfIsFavourite) && _cursor.isNull(_cursorIndexOfFavouriteRank) && _cursor.isNull(_cursorIndexOfPlaybackDone) && _cursor.isNull(_cursorIndexOfPlaybackDoneTime) && _cursor.isNull(_cursorIndexOfPlaybackProgress) && _cursor.isNull(_cursorIndexOfDownloadProgress) && _cursor.isNull(_cursorIndexOfDownloadDone) && _cursor.isNull(_cursorIndexOfDownloadVisible) && _cursor.isNull(_cursorIndexOfDetailSeen) && _cursor.isNull(_cursorIndexOfStartedTime) && _cursor.isNull(_cursorIndexOfDownloadRequested) && _cursor.isNull(_cursorIndexOfDownloadRank) && _cursor.isNull(_cursorIndexOfDownloadStartedTime))) {
              _tmpUserState = new EpisodeUserStateEntity();
              final boolean _tmpIsFavourite;
              _tmpIsFavourite = _cursor.getInt(_cursorIndexOfIsFavourite) != 0;
              _tmpUserState.setFavourite(_tmpIsFavourite);
              final int _tmpFavouriteRank;
              _tmpFavouriteRank = _cursor.getInt(_cursorIndexOfFavouriteRank);
              _tmpUserState.setFavouriteRank(_tmpFavouriteRank);
              final boolean _tmpPlaybackDone;
              _tmpPlaybackDone = _cursor.getInt(_cursorIndexOfPlaybackDone) != 0;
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
              _tmpDownloadDone = _cursor.getInt(_cursorIndexOfDownloadDone) != 0;
              _tmpUserState.setDownloadDone(_tmpDownloadDone);
              final boolean _tmpDownloadVisible;
              _tmpDownloadVisible = _cursor.getInt(_cursorIndexOfDownloadVisible) != 0;
              _tmpUserState.setDownloadVisible(_tmpDownloadVisible);
              final boolean _tmpDetailSeen;
              _tmpDetailSeen = _cursor.getInt(_cursorIndexOfDetailSeen) != 0;
              _tmpUserState.setDetailSeen(_tmpDetailSeen);
              final long _tmpStartedTime;
              _tmpStartedTime = _cursor.getLong(_cursorIndexOfStartedTime);
              _tmpUserState.setStartedTime(_tmpStartedTime);
              final Boolean _tmpDownloadRequested;
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfDownloadRequested)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfDownloadRequested);
              }
              _tmpDownloadRequested = _tmp == null ? null : (_tmp != 0);
              _tmpUserState.setDownloadRequested(_tmpDownloadRequested);
              final int _tmpDownloadRank;
              _tmpDownloadRank = _cursor.getInt(_cursorIndexOfDownloadRank);
              _tmpUserState.setDownloadRank(_tmpDownloadRank);
              final long _tmpDownloadStartedTime;
              _tmpDownloadStartedTime = _cursor.getLong(_cursorIndexOfDownloadStartedTime);
              _tmpUserState.setDownloadStartedTime(_tmpDownloadStartedTime);
            }  else  {
              _tmpUserState = null;
            }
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
            final String _tmpParentLogo100x100;
            _tmpParentLogo100x100 = _cursor.getString(_cursorIndexOfParentLogo100x100);
            _item.setParentLogo100x100(_tmpParentLogo100x100);
            final String _tmpParentLogo175x175;
            _tmpParentLogo175x175 = _cursor.getString(_cursorIndexOfParentLogo175x175);
            _item.setParentLogo175x175(_tmpParentLogo175x175);
            final String _tmpParentLogo300x300;
            _tmpParentLogo300x300 = _cursor.getString(_cursorIndexOfParentLogo300x300);
            _item.setParentLogo300x300(_tmpParentLogo300x300);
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
            final boolean _tmpIsPlayable;
            _tmpIsPlayable = _cursor.getInt(_cursorIndexOfIsPlayable) != 0;
            _item.setPlayable(_tmpIsPlayable);
            _item.setUserState(_tmpUserState);
            _result.add(_item);
          }
          // The posted list mirrors the favouriteRank order of the SQL.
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

  // Synchronous, ids-only form of the playlist, in the same favouriteRank order.
  @Override
  public List<String> fetchEpisodePlaylistIdsImmediate() {
    // Uses the same filter and order as fetchEpisodePlaylist, so positions line up with that list.
    final String _sql = "SELECT id FROM EpisodeEntity WHERE isFavourite = 1 ORDER BY favouriteRank";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // The id is read by position, as the only selected column.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the ids of every episode under one parent, whatever its download or playback state, in
  // no guaranteed order.
  @Override
  public List<String> fetchEpisodeIdsImmediate(String podcastId) {
    // Matches on parentId exactly; episodes with a NULL parentId are never returned.
    final String _sql = "SELECT id FROM EpisodeEntity WHERE parentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null podcastId binds NULL and therefore yields an empty list.
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a list's lastModified, or null when the list row does not exist.
  @Override
  public Long selectLastModifiedEpisodeList(long id) {
    // Only the one column is read, without building an entity.
    final String _sql = "SELECT lastModified FROM EpisodeListEntity WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      // An empty cursor, meaning an unknown list id, leads to the outer null branch.
      if(_cursor.moveToFirst()) {
        // The isNull check keeps a NULL column as null instead of 0.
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
      _statement.release();
    }
  }

  // Marks a batch of episodes as requested and visible, stamps downloadStartedTime and zeroes
  // playbackDoneTime, all in one statement.
  @Override
  void setDownloadRequested(final List<String> episodeIds, final long startedTime) {
    __db.assertNotSuspendingTransaction();
    // The statement is built on each call, because the IN list needs one placeholder per id; it is
    // not cached the way the shared statements are.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE EpisodeEntity SET downloadRequested = 1, downloadVisible = 1, ");
    _stringBuilder.append(" downloadStartedTime = ");
    _stringBuilder.append("?");
    // playbackDoneTime is reset together with the request, the same pairing the per-parent update
    // uses.
    _stringBuilder.append(", playbackDoneTime = 0 WHERE id IN (");
    final int _inputSize = episodeIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // Compilation happens before the transaction begins. An empty id list produces IN (), which
    // updates no rows.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    // startedTime takes placeholder 1, so the ids start at 2: ids [e1, e2] go to placeholders 2
    // and 3.
    _stmt.bindLong(_argIndex, startedTime);
    // This index keeps the id bindings one step behind the SQL's placeholder count.
    _argIndex = 2;
    for (String _item : episodeIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction covers only the execution; building and binding happen outside it.
    __db.beginTransaction();
    try {
      // The update runs inside the transaction, and setTransactionSuccessful is reached only if it
      // does not throw.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Undoes a download request for a batch by resetting downloadRequested, downloadProgress,
  // downloadVisible and playbackDoneTime to 0. With progress now 0, fetchDownloadUnwanted no
  // longer lists these rows.
  @Override
  void setDownloadUnrequested(final List<String> episodeIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // All four resets are literals in the SQL; only the ids are bound.
    _stringBuilder.append("UPDATE EpisodeEntity SET downloadRequested = 0, downloadProgress = 0, downloadVisible = 0, playbackDoneTime = 0 WHERE id IN (");
    final int _inputSize = episodeIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    // With no leading value, the ids fill placeholders from 1, so [e1, e2, e3] go to 1, 2 and 3.
    for (String _item : episodeIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets an episode's favourite flag and rank together in one update.
  @Override
  public void updatePlaylistEpisode(String episodeId, boolean isFavourite, int favouriteRank) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlaylistEpisode.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The boolean is stored as 1 or 0, matching the isFavourite = 1 filter of the playlist reads.
    _tmp = isFavourite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // The rank is stored as given, even when the flag is 0.
    _stmt.bindLong(_argIndex, favouriteRank);
    _argIndex = 3;
    // A null episodeId binds NULL and updates no row.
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
      // The shared statement is released after endTransaction, on success and on failure alike.
      __preparedStmtOfUpdatePlaylistEpisode.release(_stmt);
    }
  }

  // Writes one episode's size. Size is not part of updateEpisodeFieldsOrIgnore, so this is the
  // only statement in this class that changes it once the row exists.
  @Override
  public void updateEpisodeSize(final String episodeId, final long size) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpisodeSize.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, size);
    _argIndex = 2;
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
      __preparedStmtOfUpdateEpisodeSize.release(_stmt);
    }
  }

  // Writes playbackProgress as given; this method does not compare the value with duration.
  @Override
  public void updateEpisodeProgress(final String episodeId, final long progress) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpisodeProgress.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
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
      __preparedStmtOfUpdateEpisodeProgress.release(_stmt);
    }
  }

  // Writes duration unconditionally; the merge path binds an Integer, while this method binds a
  // long into the same column.
  @Override
  public void updateEpisodeDuration(final String episodeId, final long duration) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpisodeDuration.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, duration);
    _argIndex = 2;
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
      __preparedStmtOfUpdateEpisodeDuration.release(_stmt);
    }
  }

  // Writes startedTime; a non-zero value makes the episode eligible for the last-played reads.
  @Override
  public void updateEpisodeStarted(final String episodeId, final long started) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpisodeStarted.acquire();
    int _argIndex = 1;
    // The timestamp goes to placeholder 1 and the id to placeholder 2, following the
    // SET-then-WHERE order of the SQL.
    _stmt.bindLong(_argIndex, started);
    _argIndex = 2;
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
      __preparedStmtOfUpdateEpisodeStarted.release(_stmt);
    }
  }

  // Sets detailSeen to 1; calling it again on a seen episode rewrites the same value.
  @Override
  public void updateDetailSeen(final String episodeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDetailSeen.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfUpdateDetailSeen.release(_stmt);
    }
  }

  // Single-id form of the progress nudge: 0 becomes 1 and anything else stays.
  @Override
  public void forceInitProgress(final String episodeId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfForceInitProgress.acquire();
    int _argIndex = 1;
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
      __preparedStmtOfForceInitProgress.release(_stmt);
    }
  }

  // Stamps one list's lastLocalModified with the value passed; lastModified and the other columns
  // are unchanged.
  @Override
  protected void updateListModified(final long listId, final long lastLocalModified) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateListModified.acquire();
    int _argIndex = 1;
    // The timestamp is bound first and the list id second.
    _stmt.bindLong(_argIndex, lastLocalModified);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, listId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateListModified.release(_stmt);
    }
  }

  // Stamps lastLocalModified on every list that holds any of the given episodes. With relations
  // (list 1, e1), (list 2, e1) and (list 2, e2) and ids {e1}, lists 1 and 2 both get the new
  // value.
  @Override
  public void updateListsModifiedByEpisodes(final Set<String> episodeIds,
      final long lastLocalModified) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE EpisodeListEntity SET lastLocalModified = ");
    _stringBuilder.append("?");
    // The subquery collects the list ids from the relation table, so a list with no relation to
    // these episodes is untouched.
    _stringBuilder.append(" WHERE id IN (SELECT episodeListId FROM EpisodeListRelation WHERE episodeId in (");
    final int _inputSize = episodeIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Two closing parentheses end the inner IN list and the subquery.
    _stringBuilder.append("))");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, lastLocalModified);
    _argIndex = 2;
    // The ids are bound in the set's own iteration order, which does not matter for IN.
    for (String _item : episodeIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Batch form of forceInitProgress: each listed episode's downloadProgress moves from 0 to 1, and
  // others stay as they are.
  @Override
  public void forceInitProgress(final List<String> episodeIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE EpisodeEntity SET downloadProgress = 1 WHERE id IN (");
    final int _inputSize = episodeIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The AND downloadProgress = 0 condition comes after the IN list, so an id at 40 keeps 40.
    _stringBuilder.append(") AND downloadProgress = 0");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : episodeIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets downloadVisible to the given int for each listed id. The value is stored as is, and the
  // visible-downloads read treats any non-zero value as visible.
  @Override
  public void setDownloadVisibility(final List<String> episodeIds, final int visible) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE EpisodeEntity SET downloadVisible = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id IN (");
    final int _inputSize = episodeIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    // visible takes placeholder 1, and the ids follow from 2.
    _stmt.bindLong(_argIndex, visible);
    _argIndex = 2;
    for (String _item : episodeIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets downloadRequested to the given int for every episode of a parent and zeroes their
  // playbackDoneTime.
  @Override
  public void updateEpisodesOfPodcastDownloadRequested(final String parentId,
      final int downloadRequested) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpisodesOfPodcastDownloadRequested.acquire();
    int _argIndex = 1;
    // The int is stored as is. Reads that test downloadRequested = 1 or = 0 skip any other value,
    // while the Boolean mapping reads it as true.
    _stmt.bindLong(_argIndex, downloadRequested);
    _argIndex = 2;
    if (parentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEpisodesOfPodcastDownloadRequested.release(_stmt);
    }
  }

  // Returns the number of rows changed: 0 when no episode has the id, or when the merged values
  // equal the stored ones, so a caller can tell a real change from a no-op.
  @Override
  int updateEpisodeFieldsOrIgnore(final String id, final String title,
      final String description, final String parentId, final String parentTitle,
      final String parentLogo44x44, final String parentLogo100x100, final String parentLogo175x175,
      final String parentLogo300x300, final Long publishDate, final Integer duration,
      final String url, final String logo100x100, final String contentFormat,
      final String adParams, final int isPlayable) {
    // The guard runs before the shared statement is acquired.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpisodeFieldsOrIgnore.acquire();
    // Arguments 1 to 15 fill the SET clause in column order, 16 is the id, and 17 to 31 repeat the
    // same fifteen values for the EXCEPT comparison. Both groups must be bound identically, or the
    // change test compares the wrong tuple.
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 3;
    if (parentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentId);
    }
    _argIndex = 4;
    if (parentTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentTitle);
    }
    _argIndex = 5;
    if (parentLogo44x44 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentLogo44x44);
    }
    _argIndex = 6;
    if (parentLogo100x100 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentLogo100x100);
    }
    _argIndex = 7;
    if (parentLogo175x175 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentLogo175x175);
    }
    _argIndex = 8;
    if (parentLogo300x300 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentLogo300x300);
    }
    _argIndex = 9;
    if (publishDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, publishDate);
    }
    // duration goes into IFNULL(duration, ?), so it only takes effect when the stored duration is
    // NULL.
    _argIndex = 10;
    if (duration == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, duration);
    }
    _argIndex = 11;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    _argIndex = 12;
    if (logo100x100 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, logo100x100);
    }
    _argIndex = 13;
    if (contentFormat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contentFormat);
    }
    _argIndex = 14;
    if (adParams == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, adParams);
    }
    _argIndex = 15;
    // isPlayable is a plain int, bound without NULL handling and written even when every other
    // field is NULL.
    _stmt.bindLong(_argIndex, isPlayable);
    _argIndex = 16;
    // The id sits between the two value groups, matching the WHERE id = ? that comes before
    // EXISTS.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex = 17;
    // From here on, the same fifteen values are bound again for the would-be row inside the
    // EXCEPT.
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 18;
    if (description == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, description);
    }
    _argIndex = 19;
    if (parentId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentId);
    }
    _argIndex = 20;
    if (parentTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentTitle);
    }
    _argIndex = 21;
    if (parentLogo44x44 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentLogo44x44);
    }
    _argIndex = 22;
    if (parentLogo100x100 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentLogo100x100);
    }
    _argIndex = 23;
    if (parentLogo175x175 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentLogo175x175);
    }
    _argIndex = 24;
    if (parentLogo300x300 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, parentLogo300x300);
    }
    _argIndex = 25;
    if (publishDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, publishDate);
    }
    _argIndex = 26;
    if (duration == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, duration);
    }
    _argIndex = 27;
    if (url == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, url);
    }
    _argIndex = 28;
    if (logo100x100 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, logo100x100);
    }
    _argIndex = 29;
    if (contentFormat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, contentFormat);
    }
    _argIndex = 30;
    if (adParams == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, adParams);
    }
    _argIndex = 31;
    // The last placeholder repeats isPlayable, so a change in that flag alone is enough to count
    // as a difference.
    _stmt.bindLong(_argIndex, isPlayable);
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the changed row count, which is returned only after the
      // transaction has been marked successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The release follows endTransaction in finally, whether or not the update threw.
      __preparedStmtOfUpdateEpisodeFieldsOrIgnore.release(_stmt);
    }
  }

  // Returns the number of list rows changed; it is 0 when the list is missing or would stay the
  // same. Because of MAX, lastModified never decreases through this path.
  @Override
  int updateEpisodeListFieldsOrIgnore(final long id, final String title, final long lastModified,
      final Integer totalCount) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEpisodeListFieldsOrIgnore.acquire();
    int _argIndex = 1;
    // A null title binds NULL, which IFNULL turns back into the stored title.
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    // lastModified is a primitive and is always bound; passing 0 leaves any positive stored value
    // in place because of MAX.
    _stmt.bindLong(_argIndex, lastModified);
    _argIndex = 3;
    // A null totalCount binds NULL, which IFNULL turns into the stored count.
    if (totalCount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, totalCount);
    }
    // Placeholder 4 is the id, between the SET values 1 to 3 and their comparison copies 5 to 7.
    _argIndex = 4;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 5;
    // The comparison copy of title has to match the SET binding, or the change test would compare
    // a different tuple.
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 6;
    _stmt.bindLong(_argIndex, lastModified);
    _argIndex = 7;
    if (totalCount == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, totalCount);
    }
    __db.beginTransaction();
    try {
      // The changed row count is taken inside the transaction and returned once success is marked.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The shared list-update statement goes back to its holder after the transaction ends, so
      // the next caller can reuse it.
      __preparedStmtOfUpdateEpisodeListFieldsOrIgnore.release(_stmt);
    }
  }
}
