package de.calteto.android.data.database.migrations;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Brings a database of an earlier (or later) schema version to the schema of AppDatabase: a
 * missing table is created; a table whose columns differ is rebuilt with the current columns,
 * keeping the values of the columns both have (a new column starts at its default, else at
 * NULL, or 0 or "" when it is NOT NULL); indices
 * and views are made anew. Each numbered migration is this step between its two versions.
 */
abstract class SchemaMigration extends Migration
{
  /** The schema of AppDatabase (the statements of AppDatabase_Impl.createAllTables). */
  private static final String[] SCHEMA = {
      "CREATE TABLE IF NOT EXISTS `PlayableEntity` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT, `lastModified` INTEGER NOT NULL, `logo100x100` TEXT, `isPlayable` INTEGER NOT NULL, `playableInfo` TEXT, `city` TEXT, `country` TEXT, `topics` TEXT, `genres` TEXT, `categories` TEXT, `streams` TEXT, `hasValidStreams` INTEGER NOT NULL DEFAULT 1, `blockingInformation` TEXT, `adParams` TEXT, `description` TEXT, `homepageUrl` TEXT, `logo630x630` TEXT, `logo1200x1200` TEXT, `logo300x300` TEXT, `logo175x175` TEXT, `logo44x44` TEXT, `logoBackground` TEXT, `hideReferer` INTEGER, `continent` TEXT, `languages` TEXT, `families` TEXT, `region` TEXT, `aliases` TEXT, `subTitle` TEXT, `updates` TEXT, `episodes` TEXT, `podcasts` TEXT, `descriptionHeadline` TEXT, `hasFetchedFull` INTEGER NOT NULL, `primeOnly` INTEGER NOT NULL, `isPlaylist` INTEGER NOT NULL, `isFavourite` INTEGER, `favouriteRank` INTEGER, `isSubscribed` INTEGER, `isAutoDownload` INTEGER, `speed` REAL, `detailSeen` INTEGER, `startedTime` INTEGER, `downloadRequested` INTEGER, `downloadRank` INTEGER, `downloadStartedTime` INTEGER, PRIMARY KEY(`id`, `type`))",
      "CREATE TABLE IF NOT EXISTS `PlayableListEntity` (`id` INTEGER NOT NULL, `systemName` TEXT NOT NULL, `title` TEXT, `lastModified` INTEGER NOT NULL, `totalCount` INTEGER, `displayType` TEXT, `lastLocalModified` INTEGER, `dependency` TEXT, `mInnerType` TEXT, `mLastRequestedPage` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `TagEntity` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `slug` TEXT, `logo` TEXT, `parentId` TEXT, `tagType` TEXT NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `EpisodeListEntity` (`id` INTEGER NOT NULL, `title` TEXT, `lastModified` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, `lastLocalModified` INTEGER NOT NULL, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `EpisodeEntity` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `parentId` TEXT, `parentTitle` TEXT, `parentLogo44x44` TEXT, `parentLogo100x100` TEXT, `parentLogo175x175` TEXT, `parentLogo300x300` TEXT, `publishDate` INTEGER, `duration` INTEGER, `size` INTEGER NOT NULL, `url` TEXT, `logo100x100` TEXT, `contentFormat` TEXT, `adParams` TEXT, `isPlayable` INTEGER NOT NULL, `isFavourite` INTEGER, `favouriteRank` INTEGER, `playbackDone` INTEGER, `playbackDoneTime` INTEGER, `playbackProgress` INTEGER, `downloadProgress` INTEGER, `downloadDone` INTEGER, `downloadVisible` INTEGER, `detailSeen` INTEGER, `startedTime` INTEGER, `downloadRequested` INTEGER, `downloadRank` INTEGER, `downloadStartedTime` INTEGER, PRIMARY KEY(`id`))",
      "CREATE TABLE IF NOT EXISTS `SongEntity` (`playableType` TEXT, `playableId` TEXT, `artist` TEXT, `title` TEXT, `type` TEXT, `rawInfo` TEXT NOT NULL, PRIMARY KEY(`rawInfo`), FOREIGN KEY(`playableId`, `playableType`) REFERENCES `PlayableEntity`(`id`, `type`) ON UPDATE CASCADE ON DELETE CASCADE )",
      "CREATE INDEX IF NOT EXISTS `index_SongEntity_playableId_playableType` ON `SongEntity` (`playableId`, `playableType`)",
      "CREATE TABLE IF NOT EXISTS `RecommendationEntity` (`type` TEXT NOT NULL, `recommendationNames` TEXT, `expirationDate` INTEGER NOT NULL, PRIMARY KEY(`type`))",
      "CREATE TABLE IF NOT EXISTS `PlayableListRelation` (`playableListId` INTEGER NOT NULL, `playableId` TEXT NOT NULL, `playableType` TEXT NOT NULL, `insertIndex` INTEGER, PRIMARY KEY(`playableListId`, `playableId`, `playableType`), FOREIGN KEY(`playableListId`) REFERENCES `PlayableListEntity`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`playableId`, `playableType`) REFERENCES `PlayableEntity`(`id`, `type`) ON UPDATE CASCADE ON DELETE CASCADE )",
      "CREATE INDEX IF NOT EXISTS `index_PlayableListRelation_playableId_playableType` ON `PlayableListRelation` (`playableId`, `playableType`)",
      "CREATE TABLE IF NOT EXISTS `EpisodeListRelation` (`episodeListId` INTEGER NOT NULL, `episodeId` TEXT NOT NULL, `insertIndex` INTEGER NOT NULL, PRIMARY KEY(`episodeListId`, `episodeId`), FOREIGN KEY(`episodeListId`) REFERENCES `EpisodeListEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`episodeId`) REFERENCES `EpisodeEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
      "CREATE INDEX IF NOT EXISTS `index_EpisodeListRelation_episodeId` ON `EpisodeListRelation` (`episodeId`)",
      "CREATE TABLE IF NOT EXISTS `PlayerStateEntity` (`mId` INTEGER NOT NULL, `mState` INTEGER NOT NULL, `mActiveQueueItemId` INTEGER NOT NULL, `mPosition` INTEGER NOT NULL, `mMediaId` TEXT, `mPlaybackSpeed` REAL NOT NULL, `mQueue` TEXT, `mQueueTitle` TEXT, PRIMARY KEY(`mId`))",
      "CREATE TABLE IF NOT EXISTS `SearchTermEntity` (`searchTerm` TEXT NOT NULL, `lastSearchedTime` INTEGER NOT NULL, PRIMARY KEY(`searchTerm`))",
      "CREATE TABLE IF NOT EXISTS `AlarmClockSettingEntity` (`id` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `active` INTEGER NOT NULL, `playableId` TEXT, `playableTitle` TEXT, `playableLogo` TEXT, `days` TEXT, PRIMARY KEY(`id`))",
      "CREATE VIEW `DownloadStateEntity` AS SELECT id as episodeId, downloadRequested, downloadDone, title FROM EpisodeEntity",
      "CREATE VIEW `AutoDownloadStateEntity` AS SELECT id AS podcastId, isAutoDownload FROM PlayableEntity",
      "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
  };
  /**
   * Group 1 is the table name and group 2 all text between the outer parentheses, since the greedy
   * .* runs to the last ')'; room_master_table has no backticks and so does not match.
   */
  private static final Pattern TABLE  = Pattern.compile("CREATE TABLE IF NOT EXISTS `(\\w+)` \\((.*)\\)");
  private static final Pattern DEFAULT = Pattern.compile("DEFAULT (\\S+)");
  /**
   * One column definition: the name, the type word, then the rest up to the next comma or
   * backtick. For `hasValidStreams` INTEGER NOT NULL DEFAULT 1 the groups are hasValidStreams,
   * INTEGER and " NOT NULL DEFAULT 1", and DEFAULT then yields 1.
   */
  private static final Pattern COLUMN = Pattern.compile("`(\\w+)` (\\w+)([^,`]*)");

  /**
   * Room uses the two versions to choose which migrations to run, but migrate does the same work
   * for any pair.
   */
  SchemaMigration(int startVersion, int endVersion)
  {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db)
  {
    // All views are dropped before any table is rebuilt, so none still refers to a table while
    // that table is dropped and its _new copy renamed into its place; the second pass makes them
    // again.
    for(String statement : SCHEMA)
    {
      if(statement.startsWith("CREATE VIEW"))
      {
        db.execSQL("DROP VIEW IF EXISTS `" + statement.split("`")[1] + "`");
      }
    }
    // Order matters here: SCHEMA lists each table before its indices, and both views after the
    // tables they select from.
    for(String statement : SCHEMA)
    {
      final Matcher table = TABLE.matcher(statement);
      if(table.matches())
      {
        migrateTable(db, table.group(1), statement, table.group(2));
      }
      else if(statement.startsWith("CREATE VIEW"))
      {
        final String name = statement.split("`")[1];
        db.execSQL("DROP VIEW IF EXISTS `" + name + "`");
        // The view is made from the current definition only after the tables it reads have their
        // final columns.
        db.execSQL(statement);
      }
      else
      {
        // Index and room_master_table statements use IF NOT EXISTS, so they leave existing objects
        // alone but recreate indices that were lost when a rebuilt table's old copy was dropped.
        db.execSQL(statement);
      }
    }
  }

  private static void migrateTable(SupportSQLiteDatabase db, String name, String create, String body)
  {
    final Set<String> existing = new HashSet<>();
    try(Cursor cursor = db.query("PRAGMA table_info(`" + name + "`)"))
    {
      while(cursor.moveToNext())
      {
        existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
      }
    }
    if(existing.isEmpty())
    {
      db.execSQL(create);
      return;
    }
    // targets and values stay in step: position i of values is the source expression for the
    // column at position i of targets.
    final List<String> targets = new ArrayList<>();
    final List<String> values = new ArrayList<>();
    // Only the text before the PRIMARY KEY clause is scanned, so key and foreign-key column lists
    // are not taken for columns; every table in SCHEMA has such a clause.
    final Matcher column = COLUMN.matcher(body.split(", PRIMARY KEY")[0]);
    boolean same = true;
    while(column.find())
    {
      final String columnName = column.group(1);
      targets.add("`" + columnName + "`");
      // Removing each matched name leaves in existing only the old columns that the current schema
      // lacks, and the rebuild drops their data.
      if(existing.remove(columnName))
      {
        values.add("`" + columnName + "`");
      }
      else
      {
        same = false;
        final Matcher defaultValue = DEFAULT.matcher(column.group(3));
        final boolean notNull = column.group(3).contains("NOT NULL");
        // A new column is filled with its DEFAULT literal, else NULL when nullable, else '' for
        // TEXT and 0 for other NOT NULL types. For example, a new mLastRequestedPage INTEGER NOT
        // NULL gets 0 and a new systemName TEXT NOT NULL gets ''.
        values.add(defaultValue.find() ? defaultValue.group(1)
                   : !notNull ? "NULL" : "TEXT".equals(column.group(2)) ? "''" : "0");
      }
    }
    // Only column names are compared, in any order, so a column whose type or constraints alone
    // changed leaves the table untouched.
    if(same && existing.isEmpty())
    {
      return;
    }
    // Creates the current definition under the name name_new, e.g. `TagEntity_new`.
    db.execSQL(create.replace("`" + name + "`", "`" + name + "_new`"));
    // OR IGNORE skips any copied row that breaks the new table's key, uniqueness or NOT NULL rules
    // instead of aborting the migration; for example, an old TagEntity row with a NULL name is
    // left out.
    db.execSQL("INSERT OR IGNORE INTO `" + name + "_new` (" + String.join(", ", targets) + ") SELECT "
               + String.join(", ", values) + " FROM `" + name + "`");
    // Dropping the old table also drops its indices, which the later CREATE INDEX statements in
    // SCHEMA make again.
    db.execSQL("DROP TABLE `" + name + "`");
    db.execSQL("ALTER TABLE `" + name + "_new` RENAME TO `" + name + "`");
  }
}
