/*
 * Implements the SQLite side of AppDatabase on top of Room: it describes twelve tables, two views
 * and their indices, creates them on a fresh file, checks an existing file against the same
 * description, and hands out one DAO object per DAO type. Room's RoomDatabase base calls
 * createOpenHelper and createInvalidationTracker while it is set up; the open callback built in
 * createOpenHelper then decides on first open whether to create, migrate, drop or only validate.
 * onOpen stores the live connection in mDatabase, turns on foreign keys and starts the
 * invalidation tracker, so DAOs and clearAllTables only work once that has run. Table names are
 * repeated verbatim in createAllTables, dropAllTables, clearAllTables, the tracker list and
 * onValidateSchema, and all five must be kept in step when a table changes. The DAO getters share
 * this object as their lock and cache each DAO in a volatile field.
 */
package de.calteto.android.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import de.calteto.android.data.database.daos.AlarmClockDao;
import de.calteto.android.data.database.daos.AlarmClockDao_Impl;
import de.calteto.android.data.database.daos.EpisodeDao;
import de.calteto.android.data.database.daos.EpisodeDao_Impl;
import de.calteto.android.data.database.daos.PlayableDao;
import de.calteto.android.data.database.daos.PlayableDao_Impl;
import de.calteto.android.data.database.daos.RecommendationDao;
import de.calteto.android.data.database.daos.RecommendationDao_Impl;
import de.calteto.android.data.database.daos.SearchTermsDao;
import de.calteto.android.data.database.daos.SearchTermsDao_Impl;
import de.calteto.android.data.database.daos.SongDao;
import de.calteto.android.data.database.daos.SongDao_Impl;
import de.calteto.android.data.database.daos.StateDao;
import de.calteto.android.data.database.daos.StateDao_Impl;
import de.calteto.android.data.database.daos.TagDao;
import de.calteto.android.data.database.daos.TagDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database class that binds the schema description below to the DAO implementations; the
 * suppressed warnings cover the raw and deprecated library calls used in the body.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field stays null until its getter is first called and then holds the one instance for
  // the life of this database; volatile lets the unlocked first read in a getter see an instance
  // fully built by another thread.
  private volatile PlayableDao _playableDao;

  // Filled only by getRecommendationDao.
  private volatile RecommendationDao _recommendationDao;

  // Filled only by getStateDao.
  private volatile StateDao _stateDao;

  // Filled only by getSearchTermsDao.
  private volatile SearchTermsDao _searchTermsDao;

  // Filled only by getTagDao.
  private volatile TagDao _tagDao;

  // Filled only by getEpisodeDao.
  private volatile EpisodeDao _episodeDao;

  // Filled only by getSongDao.
  private volatile SongDao _songDao;

  // Filled only by getAlarmClockDao; like the other seven DAO fields it is never reset, so
  // clearing tables keeps the same DAO objects.
  private volatile AlarmClockDao _alarmClockDao;

  // Empties every table in one transaction, then checkpoints the write-ahead log and, when no
  // outer transaction is open, runs VACUUM to give the freed pages back to the file system; the
  // views need no deletes because they read from EpisodeEntity and PlayableEntity.
  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread unless main-thread queries were allowed in
    // the builder, because the deletes and VACUUM below can block for long.
    super.assertNotMainThread();
    // Opening the writable database here runs the open callback first if the file was not open
    // yet, so onOpen has set foreign_keys before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through RoomDatabase rather than _db so Room's own transaction
      // bookkeeping and the invalidation tracker see it; observers are told of the cleared tables
      // after it ends.
      super.beginTransaction();
      // Defers foreign key checks to commit so the delete order below need not follow the
      // references: EpisodeListEntity and EpisodeEntity are emptied before EpisodeListRelation,
      // whose NO ACTION keys would fail at once without deferral, but by commit the relation rows
      // are gone too and nothing is violated.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With foreign keys on, this delete already cascades into SongEntity and
      // PlayableListRelation through their ON DELETE CASCADE keys; the later deletes on those
      // tables then find few or no rows.
      _db.execSQL("DELETE FROM `PlayableEntity`");
      _db.execSQL("DELETE FROM `PlayableListEntity`");
      _db.execSQL("DELETE FROM `TagEntity`");
      // Deleting list rows still referenced by EpisodeListRelation is allowed here only because
      // the check was deferred above.
      _db.execSQL("DELETE FROM `EpisodeListEntity`");
      _db.execSQL("DELETE FROM `EpisodeEntity`");
      _db.execSQL("DELETE FROM `SongEntity`");
      _db.execSQL("DELETE FROM `RecommendationEntity`");
      // PlayableListRelation also cascades from PlayableListEntity, emptied earlier, so this
      // statement mainly removes any rows left over.
      _db.execSQL("DELETE FROM `PlayableListRelation`");
      // This delete is what makes the deferred check pass at commit, since the EpisodeListRelation
      // keys never cascade.
      _db.execSQL("DELETE FROM `EpisodeListRelation`");
      _db.execSQL("DELETE FROM `PlayerStateEntity`");
      _db.execSQL("DELETE FROM `SearchTermEntity`");
      _db.execSQL("DELETE FROM `AlarmClockSettingEntity`");
      // Reached only when all twelve deletes succeed; if any throws, endTransaction below rolls
      // all of them back and no table is left half cleared.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, so the transaction level is always closed before the
      // maintenance steps.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction; if clearAllTables was called within an outer
      // transaction, endTransaction only closed the inner level, this check is false and the file
      // is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Builds the tracker that tells observers which tables changed; it lists the twelve tables and
  // maps each view to the table it reads so queries on a view are refreshed when that table
  // changes.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no table here is tracked in place of another table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Capacity 2 matches the two views; the keys are lowercase because the tracker looks up
    // observed names in lowercase, so an observer on DownloadStateEntity finds the entry
    // "downloadstateentity".
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(2);
    // DownloadStateEntity selects only from EpisodeEntity, so a write to EpisodeEntity, for
    // example a change to downloadDone, invalidates queries on that view.
    HashSet<String> _downloadStateEntityTables = new HashSet<String>(1);
    _downloadStateEntityTables.add("EpisodeEntity");
    _viewTables.put("downloadstateentity", _downloadStateEntityTables);
    // AutoDownloadStateEntity selects only from PlayableEntity, so any PlayableEntity write
    // invalidates queries on it.
    HashSet<String> _autoDownloadStateEntityTables = new HashSet<String>(1);
    _autoDownloadStateEntityTables.add("PlayableEntity");
    _viewTables.put("autodownloadstateentity", _autoDownloadStateEntityTables);
    // The names must match the CREATE TABLE names exactly; a table left out of this list would
    // never notify observers of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PlayableEntity","PlayableListEntity","TagEntity","EpisodeListEntity","EpisodeEntity","SongEntity","RecommendationEntity","PlayableListRelation","EpisodeListRelation","PlayerStateEntity","SearchTermEntity","AlarmClockSettingEntity");
  }

  // Wraps the schema logic in a RoomOpenHelper callback and asks the configured factory for an
  // open helper; no file is opened here, only when a database is first requested from the helper.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 88 is the schema version handed to Room; on open RoomOpenHelper compares it with the file's
    // stored version to choose create, migrate or destructive drop, and it checks the identity
    // hash stored by createAllTables against the first hash passed after this delegate, with the
    // second hash accepted as an alternative match.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(88) {
      // Builds the whole schema on an empty file and also after dropAllTables in a destructive
      // migration; every table, index and view of this class is created here and nowhere else.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key is the pair (id, type), so the same id may be stored once per type;
        // hasValidStreams is the only column here with a default, and its DEFAULT 1 must match the
        // default given for it in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayableEntity` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT, `lastModified` INTEGER NOT NULL, `logo100x100` TEXT, `isPlayable` INTEGER NOT NULL, `playableInfo` TEXT, `city` TEXT, `country` TEXT, `topics` TEXT, `genres` TEXT, `categories` TEXT, `streams` TEXT, `hasValidStreams` INTEGER NOT NULL DEFAULT 1, `blockingInformation` TEXT, `adParams` TEXT, `description` TEXT, `homepageUrl` TEXT, `logo630x630` TEXT, `logo1200x1200` TEXT, `logo300x300` TEXT, `logo175x175` TEXT, `logo44x44` TEXT, `logoBackground` TEXT, `hideReferer` INTEGER, `continent` TEXT, `languages` TEXT, `families` TEXT, `region` TEXT, `aliases` TEXT, `subTitle` TEXT, `updates` TEXT, `episodes` TEXT, `podcasts` TEXT, `descriptionHeadline` TEXT, `hasFetchedFull` INTEGER NOT NULL, `primeOnly` INTEGER NOT NULL, `isPlaylist` INTEGER NOT NULL, `isFavourite` INTEGER, `favouriteRank` INTEGER, `isSubscribed` INTEGER, `isAutoDownload` INTEGER, `speed` REAL, `detailSeen` INTEGER, `startedTime` INTEGER, `downloadRequested` INTEGER, `downloadRank` INTEGER, `downloadStartedTime` INTEGER, PRIMARY KEY(`id`, `type`))");
        // A single INTEGER id is the whole key; title, totalCount and lastLocalModified may be
        // NULL here, unlike the matching columns of EpisodeListEntity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayableListEntity` (`id` INTEGER NOT NULL, `systemName` TEXT NOT NULL, `title` TEXT, `lastModified` INTEGER NOT NULL, `totalCount` INTEGER, `displayType` TEXT, `lastLocalModified` INTEGER, `dependency` TEXT, `mInnerType` TEXT, `mLastRequestedPage` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Tags are keyed by id alone; parentId is a plain TEXT column with no foreign key, so
        // nothing checks that the parent exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TagEntity` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `slug` TEXT, `logo` TEXT, `parentId` TEXT, `tagType` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EpisodeListEntity` (`id` INTEGER NOT NULL, `title` TEXT, `lastModified` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, `lastLocalModified` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Episodes are keyed by id alone; parentId has no foreign key to PlayableEntity, so
        // deleting a playable leaves its episodes in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EpisodeEntity` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `parentId` TEXT, `parentTitle` TEXT, `parentLogo44x44` TEXT, `parentLogo100x100` TEXT, `parentLogo175x175` TEXT, `parentLogo300x300` TEXT, `publishDate` INTEGER, `duration` INTEGER, `size` INTEGER NOT NULL, `url` TEXT, `logo100x100` TEXT, `contentFormat` TEXT, `adParams` TEXT, `isPlayable` INTEGER NOT NULL, `isFavourite` INTEGER, `favouriteRank` INTEGER, `playbackDone` INTEGER, `playbackDoneTime` INTEGER, `playbackProgress` INTEGER, `downloadProgress` INTEGER, `downloadDone` INTEGER, `downloadVisible` INTEGER, `detailSeen` INTEGER, `startedTime` INTEGER, `downloadRequested` INTEGER, `downloadRank` INTEGER, `downloadStartedTime` INTEGER, PRIMARY KEY(`id`))");
        // rawInfo is the key, so two songs with the same rawInfo text cannot both be stored; the
        // foreign key pairs playableId with id and playableType with type in that order, and a
        // song with NULL in either column is not checked against PlayableEntity at all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SongEntity` (`playableType` TEXT, `playableId` TEXT, `artist` TEXT, `title` TEXT, `type` TEXT, `rawInfo` TEXT NOT NULL, PRIMARY KEY(`rawInfo`), FOREIGN KEY(`playableId`, `playableType`) REFERENCES `PlayableEntity`(`id`, `type`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Indexes the child side of the foreign key so a delete or key update on PlayableEntity
        // can find the cascading song rows without scanning the table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SongEntity_playableId_playableType` ON `SongEntity` (`playableId`, `playableType`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RecommendationEntity` (`type` TEXT NOT NULL, `recommendationNames` TEXT, `expirationDate` INTEGER NOT NULL, PRIMARY KEY(`type`))");
        // The three-column key allows one row per (list, playable id, playable type), so a
        // playable can appear in a list at most once; both keys cascade, so deleting either a list
        // or a playable removes its relation rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayableListRelation` (`playableListId` INTEGER NOT NULL, `playableId` TEXT NOT NULL, `playableType` TEXT NOT NULL, `insertIndex` INTEGER, PRIMARY KEY(`playableListId`, `playableId`, `playableType`), FOREIGN KEY(`playableListId`) REFERENCES `PlayableListEntity`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`playableId`, `playableType`) REFERENCES `PlayableEntity`(`id`, `type`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // The primary key index starts with playableListId, so lookups by playable, including the
        // cascade from PlayableEntity, need this separate index on the playable pair.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PlayableListRelation_playableId_playableType` ON `PlayableListRelation` (`playableId`, `playableType`)");
        // Unlike the other relation table these keys use NO ACTION, so deleting an episode or list
        // that still has relation rows fails at statement end or at commit when checks are
        // deferred.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EpisodeListRelation` (`episodeListId` INTEGER NOT NULL, `episodeId` TEXT NOT NULL, `insertIndex` INTEGER NOT NULL, PRIMARY KEY(`episodeListId`, `episodeId`), FOREIGN KEY(`episodeListId`) REFERENCES `EpisodeListEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`episodeId`) REFERENCES `EpisodeEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Lookups by episode cannot use the primary key index, which begins with episodeListId, so
        // episodeId gets its own index.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_EpisodeListRelation_episodeId` ON `EpisodeListRelation` (`episodeId`)");
        // All eight player columns are keyed by mId; mQueue and mQueueTitle may be NULL while the
        // numeric state columns may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayerStateEntity` (`mId` INTEGER NOT NULL, `mState` INTEGER NOT NULL, `mActiveQueueItemId` INTEGER NOT NULL, `mPosition` INTEGER NOT NULL, `mMediaId` TEXT, `mPlaybackSpeed` REAL NOT NULL, `mQueue` TEXT, `mQueueTitle` TEXT, PRIMARY KEY(`mId`))");
        // One row per distinct search term, since the term text is the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchTermEntity` (`searchTerm` TEXT NOT NULL, `lastSearchedTime` INTEGER NOT NULL, PRIMARY KEY(`searchTerm`))");
        // playableId has no foreign key here, so deleting a PlayableEntity row does not touch
        // alarm settings that name it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AlarmClockSettingEntity` (`id` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `active` INTEGER NOT NULL, `playableId` TEXT, `playableTitle` TEXT, `playableLogo` TEXT, `days` TEXT, PRIMARY KEY(`id`))");
        // No IF NOT EXISTS on the views: on a file where the view already exists this statement
        // fails, which is why dropAllTables drops both views before a rebuild; the SQL text must
        // match the text given to ViewInfo in onValidateSchema character for character.
        _db.execSQL("CREATE VIEW `DownloadStateEntity` AS SELECT id as episodeId, downloadRequested, downloadDone, title FROM EpisodeEntity");
        // Exposes only id, renamed podcastId, and isAutoDownload; renaming a column here also
        // means changing the matching ViewInfo text.
        _db.execSQL("CREATE VIEW `AutoDownloadStateEntity` AS SELECT id AS podcastId, isAutoDownload FROM PlayableEntity");
        // Room's bookkeeping table holding the schema identity hash that is checked on every later
        // open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Writes this schema's identity hash into the fixed row so the next open can tell whether
        // the file was built from the same schema; INSERT OR REPLACE keeps that row single.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9b2cd5ab538c6e6664ead51d7f8a6b35')");
      }

      // Called for a destructive migration, when no migration path to the current version exists
      // and falling back to drop was allowed; every row is lost, and createAllTables then rebuilds
      // the schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `PlayableEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PlayableListEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `TagEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `EpisodeListEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `EpisodeEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SongEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `RecommendationEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `PlayableListRelation`");
        _db.execSQL("DROP TABLE IF EXISTS `EpisodeListRelation`");
        _db.execSQL("DROP TABLE IF EXISTS `PlayerStateEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchTermEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `AlarmClockSettingEntity`");
        // The views are dropped too because createAllTables creates them without IF NOT EXISTS and
        // would otherwise fail.
        _db.execSQL("DROP VIEW IF EXISTS `DownloadStateEntity`");
        _db.execSQL("DROP VIEW IF EXISTS `AutoDownloadStateEntity`");
        // mCallbacks comes from RoomDatabase and is null when the builder got no callbacks; the
        // index loop calls them in the order they were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once per new file after createAllTables and the schema check, forwarding to every
      // registered callback so it can seed data.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step, and prepares the connection before
      // any callback or DAO uses it.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so the RoomDatabase already has its connection when the tracker and the
        // callbacks below run.
        mDatabase = _db;
        // SQLite leaves foreign keys off for each new connection; without this the cascades and NO
        // ACTION checks declared above would never run, and clearAllTables would leave no song or
        // relation rows behind only because it deletes them itself.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracker's change-recording state on this connection so table writes can be
        // reported to observers.
        internalInitInvalidationTracker(_db);
        // Callbacks see a connection that already has foreign keys on and the tracker running.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations and removes triggers that Room uses to keep FTS tables in sync, so
      // migration statements run without them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the opened file against this schema table by table, in the creation order, and
      // returns the first mismatch with both the expected and the found structure; Room turns a
      // false result into an exception that names that table.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(
          SupportSQLiteDatabase _db) {
        // Capacity 48 is the PlayableEntity column count; each Column gives name, SQL type, NOT
        // NULL flag, position in the primary key with 0 meaning not part of it, and default value.
        final HashMap<String, TableInfo.Column> _columnsPlayableEntity = new HashMap<String, TableInfo.Column>(48);
        // Key positions 1 here and 2 on type describe the key order (id, type); swapping them
        // would no longer match PRIMARY KEY(`id`, `type`).
        _columnsPlayableEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("logo100x100", new TableInfo.Column("logo100x100", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("isPlayable", new TableInfo.Column("isPlayable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("playableInfo", new TableInfo.Column("playableInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("topics", new TableInfo.Column("topics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("streams", new TableInfo.Column("streams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The default "1" mirrors DEFAULT 1 in createAllTables; changing one without the other
        // makes validation fail on a freshly created file.
        _columnsPlayableEntity.put("hasValidStreams", new TableInfo.Column("hasValidStreams", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("blockingInformation", new TableInfo.Column("blockingInformation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("adParams", new TableInfo.Column("adParams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("homepageUrl", new TableInfo.Column("homepageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("logo630x630", new TableInfo.Column("logo630x630", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("logo1200x1200", new TableInfo.Column("logo1200x1200", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("logo300x300", new TableInfo.Column("logo300x300", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("logo175x175", new TableInfo.Column("logo175x175", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("logo44x44", new TableInfo.Column("logo44x44", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("logoBackground", new TableInfo.Column("logoBackground", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("hideReferer", new TableInfo.Column("hideReferer", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("continent", new TableInfo.Column("continent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("languages", new TableInfo.Column("languages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("families", new TableInfo.Column("families", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("aliases", new TableInfo.Column("aliases", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("subTitle", new TableInfo.Column("subTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("updates", new TableInfo.Column("updates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("episodes", new TableInfo.Column("episodes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("podcasts", new TableInfo.Column("podcasts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("descriptionHeadline", new TableInfo.Column("descriptionHeadline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("hasFetchedFull", new TableInfo.Column("hasFetchedFull", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("primeOnly", new TableInfo.Column("primeOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("isPlaylist", new TableInfo.Column("isPlaylist", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("favouriteRank", new TableInfo.Column("favouriteRank", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("isSubscribed", new TableInfo.Column("isSubscribed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("isAutoDownload", new TableInfo.Column("isAutoDownload", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("detailSeen", new TableInfo.Column("detailSeen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("startedTime", new TableInfo.Column("startedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("downloadRequested", new TableInfo.Column("downloadRequested", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("downloadRank", new TableInfo.Column("downloadRank", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableEntity.put("downloadStartedTime", new TableInfo.Column("downloadStartedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets declare that PlayableEntity has no foreign keys and no indices of its own in
        // this schema.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayableEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayableEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayableEntity = new TableInfo("PlayableEntity", _columnsPlayableEntity, _foreignKeysPlayableEntity, _indicesPlayableEntity);
        // Reads the real columns, keys and indices of the table from the opened file so they can
        // be compared with the expected description.
        final TableInfo _existingPlayableEntity = TableInfo.read(_db, "PlayableEntity");
        // A missing table, renamed column, changed type, nullability or key position all make this
        // comparison fail.
        if (! _infoPlayableEntity.equals(_existingPlayableEntity)) {
          // The message names the entity class and prints expected and found structures one after
          // the other for diagnosis.
          return new RoomOpenHelper.ValidationResult(false, "PlayableEntity(de.calteto.android.data.entities.PlayableEntity).\n"
                  + " Expected:\n" + _infoPlayableEntity + "\n"
                  + " Found:\n" + _existingPlayableEntity);
        }
        // Ten columns with id as the only key column; systemName, lastModified and
        // mLastRequestedPage are the NOT NULL ones.
        final HashMap<String, TableInfo.Column> _columnsPlayableListEntity = new HashMap<String, TableInfo.Column>(10);
        _columnsPlayableListEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableListEntity.put("systemName", new TableInfo.Column("systemName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableListEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableListEntity.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableListEntity.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableListEntity.put("displayType", new TableInfo.Column("displayType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableListEntity.put("lastLocalModified", new TableInfo.Column("lastLocalModified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableListEntity.put("dependency", new TableInfo.Column("dependency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableListEntity.put("mInnerType", new TableInfo.Column("mInnerType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableListEntity.put("mLastRequestedPage", new TableInfo.Column("mLastRequestedPage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayableListEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayableListEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayableListEntity = new TableInfo("PlayableListEntity", _columnsPlayableListEntity, _foreignKeysPlayableListEntity, _indicesPlayableListEntity);
        final TableInfo _existingPlayableListEntity = TableInfo.read(_db, "PlayableListEntity");
        if (! _infoPlayableListEntity.equals(_existingPlayableListEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayableListEntity(de.calteto.android.data.entities.PlayableListEntity).\n"
                  + " Expected:\n" + _infoPlayableListEntity + "\n"
                  + " Found:\n" + _existingPlayableListEntity);
        }
        // TagEntity: id is the key; name and tagType must not be NULL.
        final HashMap<String, TableInfo.Column> _columnsTagEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsTagEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagEntity.put("slug", new TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagEntity.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagEntity.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTagEntity.put("tagType", new TableInfo.Column("tagType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTagEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTagEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTagEntity = new TableInfo("TagEntity", _columnsTagEntity, _foreignKeysTagEntity, _indicesTagEntity);
        final TableInfo _existingTagEntity = TableInfo.read(_db, "TagEntity");
        if (! _infoTagEntity.equals(_existingTagEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "TagEntity(de.calteto.android.data.entities.TagEntity).\n"
                  + " Expected:\n" + _infoTagEntity + "\n"
                  + " Found:\n" + _existingTagEntity);
        }
        // Here totalCount and lastLocalModified are NOT NULL, so values that are nullable in
        // PlayableListEntity must be present for episode lists.
        final HashMap<String, TableInfo.Column> _columnsEpisodeListEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsEpisodeListEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeListEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeListEntity.put("lastModified", new TableInfo.Column("lastModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeListEntity.put("totalCount", new TableInfo.Column("totalCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeListEntity.put("lastLocalModified", new TableInfo.Column("lastLocalModified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeListEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpisodeListEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisodeListEntity = new TableInfo("EpisodeListEntity", _columnsEpisodeListEntity, _foreignKeysEpisodeListEntity, _indicesEpisodeListEntity);
        final TableInfo _existingEpisodeListEntity = TableInfo.read(_db, "EpisodeListEntity");
        if (! _infoEpisodeListEntity.equals(_existingEpisodeListEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "EpisodeListEntity(de.calteto.android.data.entities.EpisodeListEntity).\n"
                  + " Expected:\n" + _infoEpisodeListEntity + "\n"
                  + " Found:\n" + _existingEpisodeListEntity);
        }
        // Capacity 30 is the EpisodeEntity column count; only id, size and isPlayable are marked
        // NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsEpisodeEntity = new HashMap<String, TableInfo.Column>(30);
        _columnsEpisodeEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("parentTitle", new TableInfo.Column("parentTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("parentLogo44x44", new TableInfo.Column("parentLogo44x44", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("parentLogo100x100", new TableInfo.Column("parentLogo100x100", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("parentLogo175x175", new TableInfo.Column("parentLogo175x175", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("parentLogo300x300", new TableInfo.Column("parentLogo300x300", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("publishDate", new TableInfo.Column("publishDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("logo100x100", new TableInfo.Column("logo100x100", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("contentFormat", new TableInfo.Column("contentFormat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("adParams", new TableInfo.Column("adParams", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("isPlayable", new TableInfo.Column("isPlayable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("favouriteRank", new TableInfo.Column("favouriteRank", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("playbackDone", new TableInfo.Column("playbackDone", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("playbackDoneTime", new TableInfo.Column("playbackDoneTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("playbackProgress", new TableInfo.Column("playbackProgress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("downloadProgress", new TableInfo.Column("downloadProgress", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("downloadDone", new TableInfo.Column("downloadDone", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("downloadVisible", new TableInfo.Column("downloadVisible", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("detailSeen", new TableInfo.Column("detailSeen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("startedTime", new TableInfo.Column("startedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("downloadRequested", new TableInfo.Column("downloadRequested", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("downloadRank", new TableInfo.Column("downloadRank", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeEntity.put("downloadStartedTime", new TableInfo.Column("downloadStartedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, matching the table's DDL, where parentId is not tied to
        // PlayableEntity.
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpisodeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisodeEntity = new TableInfo("EpisodeEntity", _columnsEpisodeEntity, _foreignKeysEpisodeEntity, _indicesEpisodeEntity);
        final TableInfo _existingEpisodeEntity = TableInfo.read(_db, "EpisodeEntity");
        if (! _infoEpisodeEntity.equals(_existingEpisodeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "EpisodeEntity(de.calteto.android.data.entities.EpisodeEntity).\n"
                  + " Expected:\n" + _infoEpisodeEntity + "\n"
                  + " Found:\n" + _existingEpisodeEntity);
        }
        // rawInfo carries key position 1 although it is the last column, since it alone forms the
        // primary key.
        final HashMap<String, TableInfo.Column> _columnsSongEntity = new HashMap<String, TableInfo.Column>(6);
        _columnsSongEntity.put("playableType", new TableInfo.Column("playableType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongEntity.put("playableId", new TableInfo.Column("playableId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongEntity.put("artist", new TableInfo.Column("artist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongEntity.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSongEntity.put("rawInfo", new TableInfo.Column("rawInfo", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSongEntity = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns; the two lists pair up by position, playableId
        // with id and playableType with type.
        _foreignKeysSongEntity.add(new TableInfo.ForeignKey("PlayableEntity", "CASCADE", "CASCADE", Arrays.asList("playableId", "playableType"), Arrays.asList("id", "type")));
        final HashSet<TableInfo.Index> _indicesSongEntity = new HashSet<TableInfo.Index>(1);
        // false marks a non-unique index, matching the plain CREATE INDEX statement.
        _indicesSongEntity.add(new TableInfo.Index("index_SongEntity_playableId_playableType", false, Arrays.asList("playableId", "playableType")));
        final TableInfo _infoSongEntity = new TableInfo("SongEntity", _columnsSongEntity, _foreignKeysSongEntity, _indicesSongEntity);
        final TableInfo _existingSongEntity = TableInfo.read(_db, "SongEntity");
        if (! _infoSongEntity.equals(_existingSongEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SongEntity(de.calteto.android.data.entities.SongEntity).\n"
                  + " Expected:\n" + _infoSongEntity + "\n"
                  + " Found:\n" + _existingSongEntity);
        }
        // One row per recommendation type; expirationDate must not be NULL.
        final HashMap<String, TableInfo.Column> _columnsRecommendationEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsRecommendationEntity.put("type", new TableInfo.Column("type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendationEntity.put("recommendationNames", new TableInfo.Column("recommendationNames", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendationEntity.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecommendationEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecommendationEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecommendationEntity = new TableInfo("RecommendationEntity", _columnsRecommendationEntity, _foreignKeysRecommendationEntity, _indicesRecommendationEntity);
        final TableInfo _existingRecommendationEntity = TableInfo.read(_db, "RecommendationEntity");
        if (! _infoRecommendationEntity.equals(_existingRecommendationEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "RecommendationEntity(de.calteto.android.data.entities.RecommendationEntity).\n"
                  + " Expected:\n" + _infoRecommendationEntity + "\n"
                  + " Found:\n" + _existingRecommendationEntity);
        }
        // Key positions 1 to 3 give the key order list, playable id, playable type as in the DDL;
        // insertIndex may be NULL here, unlike in EpisodeListRelation.
        final HashMap<String, TableInfo.Column> _columnsPlayableListRelation = new HashMap<String, TableInfo.Column>(4);
        _columnsPlayableListRelation.put("playableListId", new TableInfo.Column("playableListId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableListRelation.put("playableId", new TableInfo.Column("playableId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableListRelation.put("playableType", new TableInfo.Column("playableType", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayableListRelation.put("insertIndex", new TableInfo.Column("insertIndex", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Capacity 2 for the two foreign keys, both CASCADE for delete and update.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayableListRelation = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysPlayableListRelation.add(new TableInfo.ForeignKey("PlayableListEntity", "CASCADE", "CASCADE", Arrays.asList("playableListId"), Arrays.asList("id")));
        _foreignKeysPlayableListRelation.add(new TableInfo.ForeignKey("PlayableEntity", "CASCADE", "CASCADE", Arrays.asList("playableId", "playableType"), Arrays.asList("id", "type")));
        final HashSet<TableInfo.Index> _indicesPlayableListRelation = new HashSet<TableInfo.Index>(1);
        _indicesPlayableListRelation.add(new TableInfo.Index("index_PlayableListRelation_playableId_playableType", false, Arrays.asList("playableId", "playableType")));
        final TableInfo _infoPlayableListRelation = new TableInfo("PlayableListRelation", _columnsPlayableListRelation, _foreignKeysPlayableListRelation, _indicesPlayableListRelation);
        final TableInfo _existingPlayableListRelation = TableInfo.read(_db, "PlayableListRelation");
        if (! _infoPlayableListRelation.equals(_existingPlayableListRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayableListRelation(de.calteto.android.data.entities.PlayableListRelation).\n"
                  + " Expected:\n" + _infoPlayableListRelation + "\n"
                  + " Found:\n" + _existingPlayableListRelation);
        }
        // Two-column key of list id then episode id; insertIndex is NOT NULL in this table.
        final HashMap<String, TableInfo.Column> _columnsEpisodeListRelation = new HashMap<String, TableInfo.Column>(3);
        _columnsEpisodeListRelation.put("episodeListId", new TableInfo.Column("episodeListId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeListRelation.put("episodeId", new TableInfo.Column("episodeId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEpisodeListRelation.put("insertIndex", new TableInfo.Column("insertIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeListRelation = new HashSet<TableInfo.ForeignKey>(2);
        // NO ACTION is spelled as SQLite reports it; it must stay in step with the DDL for both
        // keys.
        _foreignKeysEpisodeListRelation.add(new TableInfo.ForeignKey("EpisodeListEntity", "NO ACTION", "NO ACTION", Arrays.asList("episodeListId"), Arrays.asList("id")));
        _foreignKeysEpisodeListRelation.add(new TableInfo.ForeignKey("EpisodeEntity", "NO ACTION", "NO ACTION", Arrays.asList("episodeId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesEpisodeListRelation = new HashSet<TableInfo.Index>(1);
        _indicesEpisodeListRelation.add(new TableInfo.Index("index_EpisodeListRelation_episodeId", false, Arrays.asList("episodeId")));
        final TableInfo _infoEpisodeListRelation = new TableInfo("EpisodeListRelation", _columnsEpisodeListRelation, _foreignKeysEpisodeListRelation, _indicesEpisodeListRelation);
        final TableInfo _existingEpisodeListRelation = TableInfo.read(_db, "EpisodeListRelation");
        if (! _infoEpisodeListRelation.equals(_existingEpisodeListRelation)) {
          return new RoomOpenHelper.ValidationResult(false, "EpisodeListRelation(de.calteto.android.data.entities.EpisodeListRelation).\n"
                  + " Expected:\n" + _infoEpisodeListRelation + "\n"
                  + " Found:\n" + _existingEpisodeListRelation);
        }
        // Eight player state columns keyed by mId; mPlaybackSpeed is a NOT NULL REAL.
        final HashMap<String, TableInfo.Column> _columnsPlayerStateEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsPlayerStateEntity.put("mId", new TableInfo.Column("mId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerStateEntity.put("mState", new TableInfo.Column("mState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerStateEntity.put("mActiveQueueItemId", new TableInfo.Column("mActiveQueueItemId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerStateEntity.put("mPosition", new TableInfo.Column("mPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerStateEntity.put("mMediaId", new TableInfo.Column("mMediaId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerStateEntity.put("mPlaybackSpeed", new TableInfo.Column("mPlaybackSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerStateEntity.put("mQueue", new TableInfo.Column("mQueue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayerStateEntity.put("mQueueTitle", new TableInfo.Column("mQueueTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayerStateEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayerStateEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayerStateEntity = new TableInfo("PlayerStateEntity", _columnsPlayerStateEntity, _foreignKeysPlayerStateEntity, _indicesPlayerStateEntity);
        final TableInfo _existingPlayerStateEntity = TableInfo.read(_db, "PlayerStateEntity");
        if (! _infoPlayerStateEntity.equals(_existingPlayerStateEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayerStateEntity(de.calteto.android.data.entities.PlayerStateEntity).\n"
                  + " Expected:\n" + _infoPlayerStateEntity + "\n"
                  + " Found:\n" + _existingPlayerStateEntity);
        }
        // Two columns, with searchTerm as the sole key.
        final HashMap<String, TableInfo.Column> _columnsSearchTermEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchTermEntity.put("searchTerm", new TableInfo.Column("searchTerm", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchTermEntity.put("lastSearchedTime", new TableInfo.Column("lastSearchedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchTermEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchTermEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchTermEntity = new TableInfo("SearchTermEntity", _columnsSearchTermEntity, _foreignKeysSearchTermEntity, _indicesSearchTermEntity);
        final TableInfo _existingSearchTermEntity = TableInfo.read(_db, "SearchTermEntity");
        if (! _infoSearchTermEntity.equals(_existingSearchTermEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchTermEntity(de.calteto.android.data.entities.SearchTermEntity).\n"
                  + " Expected:\n" + _infoSearchTermEntity + "\n"
                  + " Found:\n" + _existingSearchTermEntity);
        }
        // Eight alarm columns keyed by id; hour, minute and active must not be NULL, while the
        // playable columns and days may be.
        final HashMap<String, TableInfo.Column> _columnsAlarmClockSettingEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsAlarmClockSettingEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClockSettingEntity.put("hour", new TableInfo.Column("hour", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClockSettingEntity.put("minute", new TableInfo.Column("minute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClockSettingEntity.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClockSettingEntity.put("playableId", new TableInfo.Column("playableId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClockSettingEntity.put("playableTitle", new TableInfo.Column("playableTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClockSettingEntity.put("playableLogo", new TableInfo.Column("playableLogo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAlarmClockSettingEntity.put("days", new TableInfo.Column("days", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmClockSettingEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarmClockSettingEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarmClockSettingEntity = new TableInfo("AlarmClockSettingEntity", _columnsAlarmClockSettingEntity, _foreignKeysAlarmClockSettingEntity, _indicesAlarmClockSettingEntity);
        final TableInfo _existingAlarmClockSettingEntity = TableInfo.read(_db, "AlarmClockSettingEntity");
        if (! _infoAlarmClockSettingEntity.equals(_existingAlarmClockSettingEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AlarmClockSettingEntity(de.calteto.android.data.entities.AlarmClockSettingEntity).\n"
                  + " Expected:\n" + _infoAlarmClockSettingEntity + "\n"
                  + " Found:\n" + _existingAlarmClockSettingEntity);
        }
        // Views are compared by name and stored SQL text, so the string must equal the CREATE VIEW
        // statement exactly, including the lowercase "as".
        final ViewInfo _infoDownloadStateEntity = new ViewInfo("DownloadStateEntity", "CREATE VIEW `DownloadStateEntity` AS SELECT id as episodeId, downloadRequested, downloadDone, title FROM EpisodeEntity");
        final ViewInfo _existingDownloadStateEntity = ViewInfo.read(_db, "DownloadStateEntity");
        if (! _infoDownloadStateEntity.equals(_existingDownloadStateEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "DownloadStateEntity(de.calteto.android.data.database.views.DownloadStateEntity).\n"
                  + " Expected:\n" + _infoDownloadStateEntity + "\n"
                  + " Found:\n" + _existingDownloadStateEntity);
        }
        // Same text rule as the other view; here "AS" is uppercase because the CREATE statement
        // writes it so.
        final ViewInfo _infoAutoDownloadStateEntity = new ViewInfo("AutoDownloadStateEntity", "CREATE VIEW `AutoDownloadStateEntity` AS SELECT id AS podcastId, isAutoDownload FROM PlayableEntity");
        final ViewInfo _existingAutoDownloadStateEntity = ViewInfo.read(_db, "AutoDownloadStateEntity");
        if (! _infoAutoDownloadStateEntity.equals(_existingAutoDownloadStateEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AutoDownloadStateEntity(de.calteto.android.data.database.views.AutoDownloadStateEntity).\n"
                  + " Expected:\n" + _infoAutoDownloadStateEntity + "\n"
                  + " Found:\n" + _existingAutoDownloadStateEntity);
        }
        // Reached only when all twelve tables and both views matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9b2cd5ab538c6e6664ead51d7f8a6b35", "876b01535defdd50adb40fb193fbee60");
    // A null name in the configuration gives an in-memory database; the callback above is what
    // runs create, migrate and open steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite backend can be swapped
    // without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Each DAO getter uses double-checked locking: the unlocked read returns a built DAO without
  // locking, and only the first callers, while the field is still null, take the lock.
  @Override
  public AlarmClockDao getAlarmClockDao() {
    // Fast path taken after the first call; volatile makes this read see a fully constructed DAO.
    if (_alarmClockDao != null) {
      return _alarmClockDao;
    } else {
      // Locks on this database object, the same lock every DAO getter uses, so two threads racing
      // here still get one instance.
      synchronized(this) {
        // Checked again inside the lock because another thread may have built the DAO between the
        // first check and taking the lock.
        if(_alarmClockDao == null) {
          // The DAO gets this database so its queries run on this connection and its observers use
          // this tracker.
          _alarmClockDao = new AlarmClockDao_Impl(this);
        }
        return _alarmClockDao;
      }
    }
  }

  // Returns the single EpisodeDao for this database, built on first use under the shared lock.
  @Override
  public EpisodeDao getEpisodeDao() {
    if (_episodeDao != null) {
      return _episodeDao;
    } else {
      synchronized(this) {
        if(_episodeDao == null) {
          _episodeDao = new EpisodeDao_Impl(this);
        }
        return _episodeDao;
      }
    }
  }

  // Returns the single PlayableDao, created from this database on first call and cached
  // afterwards.
  @Override
  public PlayableDao getPlayableDao() {
    if (_playableDao != null) {
      return _playableDao;
    } else {
      synchronized(this) {
        if(_playableDao == null) {
          _playableDao = new PlayableDao_Impl(this);
        }
        return _playableDao;
      }
    }
  }

  // Returns the single RecommendationDao; later calls skip the lock once the field is set.
  @Override
  public RecommendationDao getRecommendationDao() {
    if (_recommendationDao != null) {
      return _recommendationDao;
    } else {
      synchronized(this) {
        if(_recommendationDao == null) {
          _recommendationDao = new RecommendationDao_Impl(this);
        }
        return _recommendationDao;
      }
    }
  }

  // Returns the single SearchTermsDao, built lazily with the same two-check pattern.
  @Override
  public SearchTermsDao getSearchTermsDao() {
    if (_searchTermsDao != null) {
      return _searchTermsDao;
    } else {
      synchronized(this) {
        if(_searchTermsDao == null) {
          _searchTermsDao = new SearchTermsDao_Impl(this);
        }
        return _searchTermsDao;
      }
    }
  }

  // Returns the single SongDao; the lock is held only while the field may still be null.
  @Override
  public SongDao getSongDao() {
    if (_songDao != null) {
      return _songDao;
    } else {
      synchronized(this) {
        if(_songDao == null) {
          _songDao = new SongDao_Impl(this);
        }
        return _songDao;
      }
    }
  }

  // Returns the single StateDao, created once and then read without locking.
  @Override
  public StateDao getStateDao() {
    if (_stateDao != null) {
      return _stateDao;
    } else {
      synchronized(this) {
        if(_stateDao == null) {
          _stateDao = new StateDao_Impl(this);
        }
        return _stateDao;
      }
    }
  }

  // Returns the single TagDao; like every getter here it never rebuilds the DAO once the field is
  // set.
  @Override
  public TagDao getTagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }
}
