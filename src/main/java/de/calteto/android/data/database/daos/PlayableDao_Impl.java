/*
 * Stores and reads playables, playable lists and the relations between them, with SQL run through
 * DaoSupport. readPlayable, readList and readRelation build entities from rows by looking columns
 * up by name, and the values methods flatten entities in the exact order of COLUMNS and
 * LIST_COLUMNS. Saves update the row first and insert only when nothing matched, inside one
 * transaction. Reads come in three forms: immediate results, LiveData, and paging factories; the
 * last two watch the tables named in the arrays at the top, so they reload after writes.
 */
package de.calteto.android.data.database.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;

import de.calteto.android.data.database.converters.ListConverter;
import de.calteto.android.data.database.converters.PlayableConverter;
import de.calteto.android.data.database.views.AutoDownloadStateEntity;
import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.entities.PlayableListEntity;
import de.calteto.android.data.entities.PlayableListRelation;
import de.calteto.android.data.entities.PlayableUserStateEntity;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;

import java.util.List;
import java.util.Set;

/**
 * The database side of PlayableDao: playables, playable lists and their relations, favourites,
 * downloads and playback speed.
 */
public final class PlayableDao_Impl extends PlayableDao {
  /**
   * LiveData and paging sources built with this array reload whenever PlayableEntity changes.
   */
  private static final String[] PLAYABLES = {"PlayableEntity"};
  private static final String[] LISTS = {"PlayableListEntity"};
  /**
   * The joined list queries read both tables, so a change to either one must reload them.
   */
  private static final String[] LIST_PLAYABLES = {"PlayableEntity", "PlayableListRelation"};

  /**
   * 48 columns; placeholders(48), values(PlayableEntity) and assignments rely on this count and
   * order, and assignments splits on ", ", so that separator must stay.
   */
  private static final String COLUMNS = "id, type, name, lastModified, logo100x100, isPlayable, "
      + "playableInfo, city, country, topics, genres, categories, streams, hasValidStreams, "
      + "blockingInformation, adParams, description, homepageUrl, logo630x630, logo1200x1200, "
      + "logo300x300, logo175x175, logo44x44, logoBackground, hideReferer, continent, languages, "
      + "families, region, aliases, subTitle, updates, episodes, podcasts, descriptionHeadline, "
      + "hasFetchedFull, primeOnly, isPlaylist, isFavourite, favouriteRank, isSubscribed, "
      + "isAutoDownload, speed, detailSeen, startedTime, downloadRequested, downloadRank, "
      + "downloadStartedTime";
  /**
   * Ten columns, in the same order as values(PlayableListEntity).
   */
  private static final String LIST_COLUMNS = "id, systemName, title, lastModified, totalCount, "
      + "displayType, lastLocalModified, dependency, mInnerType, mLastRequestedPage";
  /**
   * Binds two values: the list id, then the filter flag, which DaoSupport turns into 1 or 0. With
   * 0 the "? = 0" test passes and non-playable rows stay in. The trailing space lets an ORDER BY
   * be appended.
   */
  private static final String IN_LIST = "SELECT p.* FROM PlayableEntity p INNER JOIN "
      + "PlayableListRelation r ON p.id = r.playableId AND p.type = r.playableType "
      + "WHERE r.playableListId = ? AND (? = 0 OR p.isPlayable = 1) ";
  /**
   * Rows with an insertIndex come first, ordered by that index; rows without one follow, and ties
   * fall back to rowid order. For example, indexes 2, NULL, 0 sort as 0, 2, NULL.
   */
  private static final String BY_INSERT = "ORDER BY r.insertIndex IS NULL, r.insertIndex, r.rowid";

  private final DaoSupport dao;

  public PlayableDao_Impl(RoomDatabase db) {
    dao = new DaoSupport(db);
  }

  /**
   * Columns are looked up by name, so this works for SELECT * and for the joined p.* alike; an
   * absent column reads as null, 0 or false.
   */
  private static PlayableEntity readPlayable(Cursor c) {
    final PlayableEntity e = new PlayableEntity();
    e.setId(DaoSupport.string(c, "id"));
    e.setType(PlayableConverter.toPlayableType(DaoSupport.string(c, "type")));
    e.setName(DaoSupport.string(c, "name"));
    e.setLastModified(DaoSupport.number(c, "lastModified"));
    e.setLogo100x100(DaoSupport.string(c, "logo100x100"));
    e.setPlayable(DaoSupport.flag(c, "isPlayable"));
    e.setPlayableInfo(DaoSupport.string(c, "playableInfo"));
    e.setCity(DaoSupport.string(c, "city"));
    e.setCountry(DaoSupport.string(c, "country"));
    // The list columns hold text that ListConverter turns back into string lists.
    e.setTopics(ListConverter.toStringList(DaoSupport.string(c, "topics")));
    e.setGenres(ListConverter.toStringList(DaoSupport.string(c, "genres")));
    e.setCategories(ListConverter.toStringList(DaoSupport.string(c, "categories")));
    e.setStreams(PlayableConverter.toStreams(DaoSupport.string(c, "streams")));
    e.setHasValidStreams(DaoSupport.flag(c, "hasValidStreams"));
    e.setBlockingInformation(PlayableConverter.toBlockingInformation(DaoSupport.string(c, "blockingInformation")));
    e.setAdParams(DaoSupport.string(c, "adParams"));
    e.setDescription(DaoSupport.string(c, "description"));
    e.setHomepageUrl(DaoSupport.string(c, "homepageUrl"));
    e.setLogo630x630(DaoSupport.string(c, "logo630x630"));
    e.setLogo1200x1200(DaoSupport.string(c, "logo1200x1200"));
    e.setLogo300x300(DaoSupport.string(c, "logo300x300"));
    e.setLogo175x175(DaoSupport.string(c, "logo175x175"));
    e.setLogo44x44(DaoSupport.string(c, "logo44x44"));
    e.setLogoBackground(DaoSupport.string(c, "logoBackground"));
    // hideReferer keeps NULL as null instead of false.
    e.setHideReferer(DaoSupport.nullableFlag(c, "hideReferer"));
    e.setContinent(DaoSupport.string(c, "continent"));
    e.setLanguages(ListConverter.toStringList(DaoSupport.string(c, "languages")));
    e.setFamilies(ListConverter.toStringList(DaoSupport.string(c, "families")));
    e.setRegion(DaoSupport.string(c, "region"));
    e.setAliases(ListConverter.toStringList(DaoSupport.string(c, "aliases")));
    e.setSubTitle(DaoSupport.string(c, "subTitle"));
    e.setUpdates(DaoSupport.string(c, "updates"));
    e.setEpisodes(ListConverter.toStringList(DaoSupport.string(c, "episodes")));
    e.setPodcasts(ListConverter.toStringList(DaoSupport.string(c, "podcasts")));
    e.setDescriptionHeadline(DaoSupport.string(c, "descriptionHeadline"));
    e.setHasFetchedFull(DaoSupport.flag(c, "hasFetchedFull"));
    e.setPrimeOnly(DaoSupport.flag(c, "primeOnly"));
    e.setPlaylist(DaoSupport.flag(c, "isPlaylist"));
    // The NULL check goes through nullableNumber, but the value is read with getDouble so a
    // fractional speed survives; getLong would turn 1.5 into 1.
    final Long speed = DaoSupport.nullableNumber(c, "speed");
    e.setSpeed(speed == null ? null : (float) c.getDouble(c.getColumnIndex("speed")));
    // The user-state columns live in the same row and are gathered into their own object.
    final PlayableUserStateEntity state = new PlayableUserStateEntity();
    state.setFavourite(DaoSupport.flag(c, "isFavourite"));
    state.setFavouriteRank((int) DaoSupport.number(c, "favouriteRank"));
    state.setSubscribed(DaoSupport.flag(c, "isSubscribed"));
    state.setAutoDownload(DaoSupport.flag(c, "isAutoDownload"));
    state.setDetailSeen(DaoSupport.flag(c, "detailSeen"));
    state.setStartedTime(DaoSupport.number(c, "startedTime"));
    // downloadRequested keeps NULL apart from false, unlike the other flags here.
    state.setDownloadRequested(DaoSupport.nullableFlag(c, "downloadRequested"));
    state.setDownloadRank((int) DaoSupport.number(c, "downloadRank"));
    state.setDownloadStartedTime(DaoSupport.number(c, "downloadStartedTime"));
    e.setUserState(state);
    return e;
  }

  /**
   * The array order is the COLUMNS order; a new column must be added at the same position in both,
   * or the values shift into the wrong columns.
   */
  private static Object[] values(PlayableEntity e) {
    // Without a user state, a fresh PlayableUserStateEntity supplies the values for those columns.
    final PlayableUserStateEntity s = e.getUserState() == null ? new PlayableUserStateEntity() : e.getUserState();
    return new Object[] {e.getId(), e.getType(), e.getName(), e.getLastModified(),
        e.getLogo100x100(), e.isPlayable(), e.getPlayableInfo(), e.getCity(), e.getCountry(),
        ListConverter.fromStringList(e.getTopics()), ListConverter.fromStringList(e.getGenres()),
        ListConverter.fromStringList(e.getCategories()), PlayableConverter.fromStreams(e.getStreams()),
        e.hasValidStreams(), PlayableConverter.fromBlockingInformation(e.getBlockingInformation()),
        e.getAdParams(), e.getDescription(), e.getHomepageUrl(), e.getLogo630x630(),
        e.getLogo1200x1200(), e.getLogo300x300(), e.getLogo175x175(), e.getLogo44x44(),
        e.getLogoBackground(), e.getHideReferer(), e.getContinent(),
        ListConverter.fromStringList(e.getLanguages()), ListConverter.fromStringList(e.getFamilies()),
        e.getRegion(), ListConverter.fromStringList(e.getAliases()), e.getSubTitle(), e.getUpdates(),
        ListConverter.fromStringList(e.getEpisodes()), ListConverter.fromStringList(e.getPodcasts()),
        e.getDescriptionHeadline(), e.getHasFetchedFull(), e.isPrimeOnly(), e.isPlaylist(),
        s.isFavourite(), s.getFavouriteRank(), s.isSubscribed(), s.isAutoDownload(), e.getSpeed(),
        s.isDetailSeen(), s.getStartedTime(), s.isDownloadRequested(), s.getDownloadRank(),
        s.getDownloadStartedTime()};
  }

  /**
   * Mirrors readPlayable for lists; totalCount and lastLocalModified keep NULL as null.
   */
  private static PlayableListEntity readList(Cursor c) {
    final PlayableListEntity e = new PlayableListEntity();
    e.setId(DaoSupport.number(c, "id"));
    e.setSystemName(DaoSupport.string(c, "systemName"));
    e.setTitle(DaoSupport.string(c, "title"));
    e.setLastModified(DaoSupport.number(c, "lastModified"));
    final Long total = DaoSupport.nullableNumber(c, "totalCount");
    e.setTotalCount(total == null ? null : total.intValue());
    e.setDisplayType(PlayableConverter.toDisplayType(DaoSupport.string(c, "displayType")));
    e.setLastLocalModified(DaoSupport.nullableNumber(c, "lastLocalModified"));
    e.setDependency(DaoSupport.string(c, "dependency"));
    e.setInnerType(PlayableConverter.toPlayableType(DaoSupport.string(c, "mInnerType")));
    // mLastRequestedPage reads 0 when NULL.
    e.setLastRequestedPage((int) DaoSupport.number(c, "mLastRequestedPage"));
    return e;
  }

  /**
   * The order follows LIST_COLUMNS; DaoSupport binds the inner type enum by name, and
   * PlayableConverter converts the display type.
   */
  private static Object[] values(PlayableListEntity e) {
    return new Object[] {e.getId(), e.getSystemName(), e.getTitle(), e.getLastModified(),
        e.getTotalCount(), PlayableConverter.fromDisplayType(e.getDisplayType()),
        e.getLastLocalModified(), e.getDependency(), e.getInnerType(), e.getLastRequestedPage()};
  }

  /**
   * insertIndex stays null for a NULL column, and BY_INSERT sorts such rows last.
   */
  private static PlayableListRelation readRelation(Cursor c) {
    final Long index = DaoSupport.nullableNumber(c, "insertIndex");
    return new PlayableListRelation(DaoSupport.number(c, "playableListId"),
        DaoSupport.string(c, "playableId"),
        PlayableConverter.toPlayableType(DaoSupport.string(c, "playableType")),
        index == null ? null : index.intValue());
  }

  /**
   * Reads the first column, as returned by the single-column "SELECT id" queries below.
   */
  private static String id(Cursor c) {
    return c.getString(0);
  }

  /**
   * Gives null for a NULL first column; DaoSupport.first also gives null when no row comes back,
   * so callers see the same null in both cases.
   */
  private static Long longValue(Cursor c) {
    return c.isNull(0) ? null : c.getLong(0);
  }

  /**
   * Example: 3 gives "?, ?, ?"; 0 gives an empty string.
   */
  private static String placeholders(int count) {
    final StringBuilder builder = new StringBuilder();
    for (int i = 0; i < count; i++) {
      builder.append(i == 0 ? "?" : ", ?");
    }
    return builder.toString();
  }

  /**
   * Example: "id, name" gives "id = ?, name = ?", one placeholder per column in the same order as
   * the values array.
   */
  private static String assignments(String columns) {
    final StringBuilder builder = new StringBuilder();
    for (String column : columns.split(", ")) {
      builder.append(builder.length() == 0 ? "" : ", ").append(column).append(" = ?");
    }
    return builder.toString();
  }

  // region playable
  @Override
  public void insertOrIgnore(final PlayableEntity playableEntity) {
    // A row that conflicts with an existing one is skipped without error, and the changed-row
    // count is dropped.
    dao.execute("INSERT OR IGNORE INTO PlayableEntity (" + COLUMNS + ") VALUES ("
        + placeholders(48) + ")", values(playableEntity));
  }

  /**
   * Writes every column: an update of the row with this id and type, or an insert when there is
   * none (a replace would delete the row and with it its list relations).
   */
  @Override
  public void savePlayable(final PlayableEntity playableEntity) {
    // args hold the 48 column values for the SET clause, then id and type for the WHERE clause, 50
    // parameters in all; the insert runs only when the update changed 0 rows.
    dao.inTransaction(() -> {
      final Object[] values = values(playableEntity);
      final Object[] args = new Object[values.length + 2];
      System.arraycopy(values, 0, args, 0, values.length);
      args[values.length] = playableEntity.getId();
      args[values.length + 1] = playableEntity.getType();
      if (dao.execute("UPDATE PlayableEntity SET " + assignments(COLUMNS)
          + " WHERE id = ? AND type = ?", args) == 0) {
        insertOrIgnore(playableEntity);
      }
    });
  }

  @Override
  public void savePlayables(final List<PlayableEntity> playableEntities) {
    // One outer transaction wraps all the saves, so a failure partway rolls back the ones already
    // done.
    dao.inTransaction(() -> {
      for (PlayableEntity entity : playableEntities) {
        savePlayable(entity);
      }
    });
  }

  @Override
  int updatePlayableFieldsOrIgnore(final String id, final PlayableType type, final String name,
      final long lastModified, final String logo100x100, final boolean playable,
      final String playableInfo, final String city, final String country, final String description,
      final String homepageUrl, final String adParams, final String logo300x300,
      final String logo175x175, final String logo44x44, final String logoBackground,
      final boolean primeOnly, final Boolean hideReferer, final String continent,
      final String region, final boolean hasValidStreams) {
    // IFNULL keeps the stored value whenever the argument is null, and MAX stops lastModified from
    // moving back: a stored 200 with 150 passed stays 200. isPlayable, primeOnly and
    // hasValidStreams take the passed value on every call. Returns 0 when no row has this id and
    // type, or when a constraint conflict makes the update be ignored.
    return dao.execute("UPDATE OR IGNORE PlayableEntity SET name = IFNULL(?, name), "
            + "lastModified = MAX(lastModified, ?), logo100x100 = IFNULL(?, logo100x100), "
            + "isPlayable = ?, playableInfo = IFNULL(?, playableInfo), city = IFNULL(?, city), "
            + "country = IFNULL(?, country), description = IFNULL(?, description), "
            + "homepageUrl = IFNULL(?, homepageUrl), adParams = IFNULL(?, adParams), "
            + "logo300x300 = IFNULL(?, logo300x300), logo175x175 = IFNULL(?, logo175x175), "
            + "logo44x44 = IFNULL(?, logo44x44), logoBackground = IFNULL(?, logoBackground), "
            + "primeOnly = ?, hideReferer = IFNULL(?, hideReferer), "
            + "continent = IFNULL(?, continent), region = IFNULL(?, region), hasValidStreams = ? "
            + "WHERE id = ? AND type = ?",
        name, lastModified, logo100x100, playable, playableInfo, city, country, description,
        homepageUrl, adParams, logo300x300, logo175x175, logo44x44, logoBackground, primeOnly,
        hideReferer, continent, region, hasValidStreams, id, type);
  }

  @Override
  int updateId(final String oldId, final String newId) {
    // Matches the id across every type; when the new id breaks a constraint, OR IGNORE leaves the
    // row unchanged and 0 is returned.
    return dao.execute("UPDATE OR IGNORE PlayableEntity SET id = ? WHERE id = ?", newId, oldId);
  }

  /**
   * Every caller passes a fixed column name from this class, because the name is pasted into the
   * SQL rather than bound.
   */
  private int updateColumn(String column, String id, PlayableType type, String value) {
    return dao.execute("UPDATE PlayableEntity SET " + column + " = ? WHERE id = ? AND type = ?",
        value, id, type);
  }

  @Override
  int updateStreams(final String id, final PlayableType type, final String streams) {
    // The value is already serialized text; only this one column changes.
    return updateColumn("streams", id, type, streams);
  }

  @Override
  int updateTopics(final String id, final PlayableType type, final String topics) {
    return updateColumn("topics", id, type, topics);
  }

  @Override
  int updateGenres(final String id, final PlayableType type, final String genres) {
    return updateColumn("genres", id, type, genres);
  }

  @Override
  int updateLanguages(final String id, final PlayableType type, final String languages) {
    return updateColumn("languages", id, type, languages);
  }

  @Override
  int updateFamilies(final String id, final PlayableType type, final String families) {
    return updateColumn("families", id, type, families);
  }

  @Override
  int updateCategories(final String id, final PlayableType type, final String categories) {
    return updateColumn("categories", id, type, categories);
  }

  @Override
  int updateBlockingInformation(final String id, final PlayableType type,
      final String blockingInformation) {
    return updateColumn("blockingInformation", id, type, blockingInformation);
  }

  @Override
  public LiveData fetchPlayable(final String playableId, final PlayableType type) {
    // Emits null while no row matches, and reloads after any PlayableEntity change.
    return dao.liveFirst(PLAYABLES, PlayableDao_Impl::readPlayable,
        "SELECT * FROM PlayableEntity WHERE id = ? AND type = ?", playableId, type);
  }

  @Override
  public PlayableEntity fetchPlayableImmediate(final String playableId, final PlayableType type) {
    // Runs on the calling thread and gives null when no row matches.
    return dao.first(PlayableDao_Impl::readPlayable,
        "SELECT * FROM PlayableEntity WHERE id = ? AND type = ?", playableId, type);
  }

  @Override
  public List<PlayableEntity> fetchPlayablesImmediate(final PlayableType type) {
    return dao.list(PlayableDao_Impl::readPlayable, "SELECT * FROM PlayableEntity WHERE type = ?",
        type);
  }

  @Override
  public LiveData fetchPlayables(final Set<String> ids, final PlayableType type) {
    // The set expands to one placeholder per id; an empty set becomes IN (NULL) and yields an
    // empty list.
    return dao.liveList(PLAYABLES, PlayableDao_Impl::readPlayable,
        "SELECT * FROM PlayableEntity WHERE id IN (?*) AND type = ?", ids, type);
  }

  @Override
  DataSource.Factory fetchPlayablesForList(final long listId, final int limit,
      final boolean filtered) {
    // Arguments fill the placeholders in order: list id and filter flag for IN_LIST, then limit,
    // which caps how many rows the paging source can reach.
    return dao.paged(LIST_PLAYABLES, PlayableDao_Impl::readPlayable,
        IN_LIST + BY_INSERT + " LIMIT ?", listId, filtered, limit);
  }

  @Override
  DataSource.Factory fetchPlayablesForListOrderAlphabetical(final long listId, final int limit,
      final boolean filtered) {
    // NOCASE makes names that differ only in letter case sort together.
    return dao.paged(LIST_PLAYABLES, PlayableDao_Impl::readPlayable,
        IN_LIST + "ORDER BY p.name COLLATE NOCASE LIMIT ?", listId, filtered, limit);
  }

  @Override
  DataSource.Factory fetchPlayablesForListOrderFavorite(final long listId, final int limit,
      final boolean filtered) {
    return dao.paged(LIST_PLAYABLES, PlayableDao_Impl::readPlayable,
        IN_LIST + "ORDER BY p.favouriteRank LIMIT ?", listId, filtered, limit);
  }

  @Override
  DataSource.Factory fetchPlayablesForListOrderRecent(final long listId, final int limit,
      final boolean filtered) {
    // Largest startedTime first; unlike the last-played queries, rows with startedTime 0 are kept.
    return dao.paged(LIST_PLAYABLES, PlayableDao_Impl::readPlayable,
        IN_LIST + "ORDER BY p.startedTime DESC LIMIT ?", listId, filtered, limit);
  }

  @Override
  public List<PlayableEntity> fetchPlayablesForListImmediate(final long listId) {
    // filtered is bound as false, so non-playable entries are included.
    return dao.list(PlayableDao_Impl::readPlayable, IN_LIST + BY_INSERT, listId, false);
  }

  @Override
  List<PlayableEntity> fetchPlayablesForListOrderInsertImmediate(final long listId) {
    // Same query and ordering as the immediate list read above.
    return dao.list(PlayableDao_Impl::readPlayable, IN_LIST + BY_INSERT, listId, false);
  }

  /**
   * Example: family f1 is searched as '%"f1"%', so a families value of ["f10"] does not match,
   * because the closing quote must follow the id.
   */
  @Override
  public DataSource.Factory fetchAllInFamily(final String familyId, final PlayableType type,
      final int limit) {
    // families holds a JSON array of ids, so the quoted id is looked for inside it.
    return dao.paged(PLAYABLES, PlayableDao_Impl::readPlayable,
        "SELECT * FROM PlayableEntity WHERE type = ? AND families LIKE '%' || ? || '%' "
            + "ORDER BY name COLLATE NOCASE LIMIT ?", type, "\"" + familyId + "\"", limit);
  }

  @Override
  public List<String> fetchPlayablesWithDownloadsIdsImmediate(final PlayableType type) {
    // Returns ids only, in downloadRank order, for rows whose downloadRequested is 1.
    return dao.list(PlayableDao_Impl::id, "SELECT id FROM PlayableEntity WHERE type = ? "
        + "AND downloadRequested = 1 ORDER BY downloadRank", type);
  }

  @Override
  public LiveData fetchLastPlayedPlayable(final PlayableType type) {
    // startedTime > 0 skips rows with no recorded start time; the newest start wins.
    return dao.liveFirst(PLAYABLES, PlayableDao_Impl::readPlayable, "SELECT * FROM PlayableEntity "
        + "WHERE type = ? AND startedTime > 0 ORDER BY startedTime DESC LIMIT 1", type);
  }

  @Override
  public LiveData fetchLastPlayedPlayables(final PlayableType type, final int count) {
    // count is bound as the LIMIT, so at most that many rows come back.
    return dao.liveList(PLAYABLES, PlayableDao_Impl::readPlayable, "SELECT * FROM PlayableEntity "
        + "WHERE type = ? AND startedTime > 0 ORDER BY startedTime DESC LIMIT ?", type, count);
  }

  @Override
  public PlayableEntity fetchLastPlayedStationImmediate() {
    // The 'STATION' literal must equal the name under which the type enum is bound.
    return dao.first(PlayableDao_Impl::readPlayable, "SELECT * FROM PlayableEntity "
        + "WHERE type = 'STATION' AND startedTime > 0 ORDER BY startedTime DESC LIMIT 1");
  }

  @Override
  public void updateHasDownloads(final String playableId, final PlayableType type,
      final int hasDownloads, final int downloadCount) {
    // hasDownloads goes into downloadRequested and downloadCount into downloadRank, which orders
    // the download id query above.
    dao.execute("UPDATE PlayableEntity SET downloadRequested = ?, downloadRank = ? "
        + "WHERE id = ? AND type = ?", hasDownloads, downloadCount, playableId, type);
  }

  @Override
  public void updatePlayablesModified(final List<Long> ids, final long modified) {
    // Forwards to updateListsModified, so the ids are matched against PlayableListEntity ids and
    // lastLocalModified is set on those rows.
    updateListsModified(ids, modified);
  }

  @Override
  public LiveData fetchAllAutoDownloadStates() {
    // Reads the AutoDownloadStateEntity source by name and reloads when it is invalidated.
    return dao.liveList(new String[] {"AutoDownloadStateEntity"}, c -> {
      final AutoDownloadStateEntity state = new AutoDownloadStateEntity();
      state.setPodcastId(DaoSupport.string(c, "podcastId"));
      state.setAutoDownload(DaoSupport.flag(c, "isAutoDownload"));
      return state;
    }, "SELECT * FROM AutoDownloadStateEntity");
  }

  @Override
  public void updatePodcastAutoDownload(final String podcastId, final int autoDownload) {
    // The int is stored as given; only rows typed PODCAST are touched.
    dao.execute("UPDATE PlayableEntity SET isAutoDownload = ? WHERE id = ? AND type = 'PODCAST'",
        autoDownload, podcastId);
  }

  @Override
  public LiveData fetchSubscriberIds() {
    // Reloads on any PlayableEntity change and lists the ids of subscribed podcasts.
    return dao.liveList(PLAYABLES, PlayableDao_Impl::id,
        "SELECT id FROM PlayableEntity WHERE type = 'PODCAST' AND isSubscribed = 1");
  }
  // endregion

  // region playlist
  @Override
  public void insertOrIgnore(final PlayableListEntity playableListEntity) {
    // Ten placeholders, one for each LIST_COLUMNS entry.
    dao.execute("INSERT OR IGNORE INTO PlayableListEntity (" + LIST_COLUMNS + ") VALUES ("
        + placeholders(10) + ")", values(playableListEntity));
  }

  @Override
  public Long selectLastModifiedPlayableList(final long playlistId) {
    // Null when the list is missing or its lastModified is NULL.
    return dao.first(PlayableDao_Impl::longValue,
        "SELECT lastModified FROM PlayableListEntity WHERE id = ?", playlistId);
  }

  @Override
  public PlayableListEntity fetchPlayableListImmediate(final long playlistId) {
    return dao.first(PlayableDao_Impl::readList, "SELECT * FROM PlayableListEntity WHERE id = ?",
        playlistId);
  }

  @Override
  public LiveData fetchPlayableList(final long playlistId) {
    return dao.liveFirst(LISTS, PlayableDao_Impl::readList,
        "SELECT * FROM PlayableListEntity WHERE id = ?", playlistId);
  }

  @Override
  public List<PlayableListEntity> fetchPlayableListsImmediate(final String playableId) {
    // Matches the playable id in any type, since playableType is not checked.
    return dao.list(PlayableDao_Impl::readList, "SELECT * FROM PlayableListEntity WHERE id IN "
        + "(SELECT playableListId FROM PlayableListRelation WHERE playableId = ?)", playableId);
  }

  @Override
  public List<Long> fetchListsContainingPlayablesImmediate(final List<String> playableIds) {
    // DISTINCT leaves one id per list even when several of the playables are in it; an empty list
    // yields IN (NULL) and no rows.
    return dao.list(PlayableDao_Impl::longValue, "SELECT DISTINCT playableListId FROM "
        + "PlayableListRelation WHERE playableId IN (?*)", playableIds);
  }

  @Override
  public void updateListsModifiedByPlayables(final Set<String> playableIds,
      final PlayableType type, final long modified) {
    // Argument order matches the marks: modified, then the expanded id set, then type. Every list
    // that holds any of these playables gets the stamp.
    dao.execute("UPDATE PlayableListEntity SET lastLocalModified = ? WHERE id IN (SELECT "
        + "playableListId FROM PlayableListRelation WHERE playableId IN (?*) AND playableType = ?)",
        modified, playableIds, type);
  }

  @Override
  public void updateListModified(final long listId, final long modified) {
    dao.execute("UPDATE PlayableListEntity SET lastLocalModified = ? WHERE id = ?", modified,
        listId);
  }

  @Override
  public void updateListsModified(final List<Long> listIds, final long modified) {
    // An empty id list expands to IN (NULL) and changes nothing.
    dao.execute("UPDATE PlayableListEntity SET lastLocalModified = ? WHERE id IN (?*)", modified,
        listIds);
  }

  /**
   * An update of the row with this id, or an insert when there is none (a replace would delete
   * its relations).
   */
  @Override
  public void savePlayableList(final PlayableListEntity listEntity) {
    // Eleven parameters: ten SET values, then the id for the WHERE clause; an update of 0 rows
    // leads to the insert.
    dao.inTransaction(() -> {
      final Object[] values = values(listEntity);
      final Object[] args = new Object[values.length + 1];
      System.arraycopy(values, 0, args, 0, values.length);
      args[values.length] = listEntity.getId();
      if (dao.execute("UPDATE PlayableListEntity SET " + assignments(LIST_COLUMNS)
          + " WHERE id = ?", args) == 0) {
        insertOrIgnore(listEntity);
      }
    });
  }

  @Override
  public void deletePlayableLists(final List<PlayableListEntity> listEntities) {
    // Each id is deleted by its own statement inside the shared transaction.
    dao.inTransaction(() -> {
      for (PlayableListEntity list : listEntities) {
        dao.execute("DELETE FROM PlayableListEntity WHERE id = ?", list.getId());
      }
    });
  }

  @Override
  int updatePlayableListFieldsOrIgnore(final long id, final String systemName, final String title,
      final long lastModified, final Integer totalCount, final DisplayType displayType) {
    // systemName is written even when null, while title, totalCount and displayType keep their
    // stored values for null, and lastModified only grows.
    return dao.execute("UPDATE OR IGNORE PlayableListEntity SET systemName = ?, "
            + "title = IFNULL(?, title), lastModified = MAX(lastModified, ?), "
            + "totalCount = IFNULL(?, totalCount), displayType = IFNULL(?, displayType) "
            + "WHERE id = ?", systemName, title, lastModified, totalCount,
        PlayableConverter.fromDisplayType(displayType), id);
  }
  // endregion

  // region playlist relations
  @Override
  public void insertOrIgnorePlayableRelation(final PlayableListRelation relation) {
    // Unlike savePlayableRelations, a conflicting relation is left as it is here.
    dao.execute("INSERT OR IGNORE INTO PlayableListRelation (playableListId, playableId, "
            + "playableType, insertIndex) VALUES (?, ?, ?, ?)", relation.playableListId,
        relation.playableId, relation.playableType, relation.insertIndex);
  }

  @Override
  public void deletePlayableRelations(final long playableListId) {
    // Removes every relation of the list; the playables and the list row stay.
    dao.execute("DELETE FROM PlayableListRelation WHERE playableListId = ?", playableListId);
  }

  @Override
  public void deletePlayableRelations(final List<PlayableListRelation> statRel) {
    // One transaction wraps the per-relation deletes.
    dao.inTransaction(() -> {
      for (PlayableListRelation relation : statRel) {
        deletePlayableRelation(relation);
      }
    });
  }

  @Override
  public void deletePlayableRelation(final PlayableListRelation relation) {
    // Matches list, playable id and type, so the same id under another type stays.
    dao.execute("DELETE FROM PlayableListRelation WHERE playableListId = ? AND playableId = ? "
        + "AND playableType = ?", relation.playableListId, relation.playableId, relation.playableType);
  }

  @Override
  public void savePlayableRelations(final List<PlayableListRelation> playableRelations) {
    dao.inTransaction(() -> {
      for (PlayableListRelation relation : playableRelations) {
        // REPLACE deletes a conflicting row and inserts the new one, which takes a new rowid and
        // so moves within the rowid tie-break of BY_INSERT.
        dao.execute("INSERT OR REPLACE INTO PlayableListRelation (playableListId, playableId, "
                + "playableType, insertIndex) VALUES (?, ?, ?, ?)", relation.playableListId,
            relation.playableId, relation.playableType, relation.insertIndex);
      }
    });
  }

  @Override
  public PlayableListRelation selectPlayableRelationImmediate(final long playableListId,
      final String playableId, final PlayableType playableType) {
    // Null when the relation does not exist.
    return dao.first(PlayableDao_Impl::readRelation, "SELECT * FROM PlayableListRelation WHERE "
        + "playableListId = ? AND playableId = ? AND playableType = ?", playableListId, playableId,
        playableType);
  }

  @Override
  public List<PlayableListRelation> selectPlayableRelationsImmediate(final long playableListId,
      final PlayableType playableType) {
    // In ascending order SQLite sorts a NULL insertIndex first, the reverse of BY_INSERT.
    return dao.list(PlayableDao_Impl::readRelation, "SELECT * FROM PlayableListRelation WHERE "
        + "playableListId = ? AND playableType = ? ORDER BY insertIndex", playableListId,
        playableType);
  }
  // endregion

  // region single playable queries
  /**
   * The speed is kept on the episode's podcast.
   */
  @Override
  public void saveSpeedByEpisode(final String episodeId, final float speed) {
    // The subquery finds the episode's parent; an unknown episode gives id = NULL, which matches
    // no row, so nothing is saved.
    dao.execute("UPDATE PlayableEntity SET speed = ? WHERE type = 'PODCAST' AND id = "
        + "(SELECT parentId FROM EpisodeEntity WHERE id = ?)", speed, episodeId);
  }

  @Override
  public void clearPlayableLists() {
    // Deletes only the lists; this statement does not touch PlayableEntity rows.
    dao.execute("DELETE FROM PlayableListEntity");
  }

  @Override
  public int getPlayableListCount() {
    // COUNT returns one row even on an empty table, so the null branch only guards the reader.
    final Long count = dao.first(PlayableDao_Impl::longValue, "SELECT COUNT(id) FROM PlayableListEntity");
    return count == null ? 0 : count.intValue();
  }

  @Override
  public int getPlayableCountInList(final long listId) {
    final Long count = dao.first(PlayableDao_Impl::longValue,
        "SELECT COUNT(playableId) FROM PlayableListRelation WHERE playableListId = ?", listId);
    // Counts relation rows of the list, including ones whose playable row is absent, unlike the
    // join in IN_LIST.
    return count == null ? 0 : count.intValue();
  }

  @Override
  public List<String> fetchPodcastFavoriteIdsImmediate() {
    // Only type PODCAST, in favouriteRank order.
    return dao.list(PlayableDao_Impl::id, "SELECT id FROM PlayableEntity WHERE type = 'PODCAST' "
        + "AND isFavourite = 1 ORDER BY favouriteRank");
  }

  @Override
  public LiveData getPodcastFavoriteCount() {
    // Counts both PODCAST and PODCAST_PLAYLIST favourites, whereas the ordered id queries take
    // PODCAST only.
    return dao.liveFirst(PLAYABLES, c -> c.getInt(0), "SELECT COUNT(id) FROM PlayableEntity "
        + "WHERE type IN ('PODCAST', 'PODCAST_PLAYLIST') AND isFavourite = 1");
  }

  @Override
  public void updatePodcastSubscribed(final String id, final int subscribed) {
    dao.execute("UPDATE PlayableEntity SET isSubscribed = ? WHERE id = ? AND type = 'PODCAST'",
        subscribed, id);
  }

  @Override
  public LiveData fetchFavoritePodcastIdsOrdered() {
    return dao.liveList(PLAYABLES, PlayableDao_Impl::id, "SELECT id FROM PlayableEntity "
        + "WHERE type = 'PODCAST' AND isFavourite = 1 ORDER BY favouriteRank");
  }

  @Override
  public LiveData selectSpeedByEpisode(final String episodeId) {
    // Also watches EpisodeEntity, since a change to the episode's parentId changes which podcast's
    // speed is read.
    return dao.liveFirst(new String[] {"PlayableEntity", "EpisodeEntity"},
        c -> c.isNull(0) ? null : c.getFloat(0), SPEED_BY_EPISODE, episodeId);
  }

  /**
   * Shared by the live and immediate speed reads; a NULL speed reads as null in both.
   */
  private static final String SPEED_BY_EPISODE = "SELECT speed FROM PlayableEntity WHERE type = "
      + "'PODCAST' AND id = (SELECT parentId FROM EpisodeEntity WHERE id = ?)";

  @Override
  public Float selectSpeedByEpisodeImmediate(final String episodeId) {
    return dao.first(c -> c.isNull(0) ? null : c.getFloat(0), SPEED_BY_EPISODE, episodeId);
  }

  @Override
  public Integer fetchNumberOfFavorites(final PlayableType type) {
    // COUNT gives one row every time, so this is 0 rather than null when nothing matches.
    return dao.first(c -> c.getInt(0),
        "SELECT COUNT(id) FROM PlayableEntity WHERE type = ? AND isFavourite = 1", type);
  }
  // endregion

  // region favorites
  @Override
  public LiveData getStationFavoriteCount() {
    // Station counterpart of getPodcastFavoriteCount, limited to type STATION.
    return dao.liveFirst(PLAYABLES, c -> c.getInt(0), "SELECT COUNT(id) FROM PlayableEntity "
        + "WHERE type = 'STATION' AND isFavourite = 1");
  }

  @Override
  public LiveData fetchFavoriteStationIdsOrdered() {
    return dao.liveList(PLAYABLES, PlayableDao_Impl::id, "SELECT id FROM PlayableEntity "
        + "WHERE type = 'STATION' AND isFavourite = 1 ORDER BY favouriteRank");
  }

  @Override
  public PlayableEntity fetchLastFavoriteStationImmediate() {
    // Takes the lowest favouriteRank among favourite stations.
    return dao.first(PlayableDao_Impl::readPlayable, "SELECT * FROM PlayableEntity "
        + "WHERE type = 'STATION' AND isFavourite = 1 ORDER BY favouriteRank LIMIT 1");
  }

  @Override
  public List<String> fetchStationFavoriteIdsImmediate() {
    return dao.list(PlayableDao_Impl::id, "SELECT id FROM PlayableEntity WHERE type = 'STATION' "
        + "AND isFavourite = 1 ORDER BY favouriteRank");
  }

  @Override
  public String getLastFavourite(final PlayableType type) {
    // Same choice for any type: the favourite with the lowest favouriteRank, or null.
    return dao.first(PlayableDao_Impl::id, "SELECT id FROM PlayableEntity WHERE type = ? "
        + "AND isFavourite = 1 ORDER BY favouriteRank LIMIT 1", type);
  }

  @Override
  protected void updateFavoriteStation(final String id, final int favourite, final int order) {
    // order becomes favouriteRank, which every favourite query here sorts by.
    dao.execute("UPDATE PlayableEntity SET isFavourite = ?, favouriteRank = ? WHERE id = ? "
        + "AND type = 'STATION'", favourite, order, id);
  }

  @Override
  protected void updateFavoriteStationList(final long listId, final long modified) {
    // Stamps the favourites list row with the modified time.
    updateListModified(listId, modified);
  }

  @Override
  public void updateFavoritePodcast(final String id, final int favourite, final int order) {
    // Matches the id as either PODCAST or PODCAST_PLAYLIST.
    dao.execute("UPDATE PlayableEntity SET isFavourite = ?, favouriteRank = ? WHERE id = ? "
        + "AND type IN ('PODCAST', 'PODCAST_PLAYLIST')", favourite, order, id);
  }

  @Override
  protected void updateFavoritePodcastList(final long listId, final long modified) {
    updateListModified(listId, modified);
  }

  @Override
  public DataSource.Factory fetchFavoriteStations(final int limit) {
    return dao.paged(PLAYABLES, PlayableDao_Impl::readPlayable, "SELECT * FROM PlayableEntity "
        + "WHERE type = 'STATION' AND isFavourite = 1 ORDER BY favouriteRank LIMIT ?", limit);
  }

  @Override
  public DataSource.Factory fetchFavoritePodcasts(final int limit) {
    // Includes podcast playlists; the LIMIT caps the paged total.
    return dao.paged(PLAYABLES, PlayableDao_Impl::readPlayable, "SELECT * FROM PlayableEntity "
        + "WHERE type IN ('PODCAST', 'PODCAST_PLAYLIST') AND isFavourite = 1 "
        + "ORDER BY favouriteRank LIMIT ?", limit);
  }

  @Override
  public LiveData fetchAllFavoritePodcasts() {
    return dao.liveList(PLAYABLES, PlayableDao_Impl::readPlayable, "SELECT * FROM PlayableEntity "
        + "WHERE type IN ('PODCAST', 'PODCAST_PLAYLIST') AND isFavourite = 1 ORDER BY favouriteRank");
  }

  @Override
  public PlayableEntity fetchLastFavoritePodcastImmediate() {
    // Unlike fetchFavoritePodcasts, this one skips PODCAST_PLAYLIST rows.
    return dao.first(PlayableDao_Impl::readPlayable, "SELECT * FROM PlayableEntity "
        + "WHERE type = 'PODCAST' AND isFavourite = 1 ORDER BY favouriteRank LIMIT 1");
  }

  @Override
  public List<PlayableEntity> fetchFavouritePlayablesImmediate(final PlayableType type) {
    return dao.list(PlayableDao_Impl::readPlayable, "SELECT * FROM PlayableEntity "
        + "WHERE type = ? AND isFavourite = 1 ORDER BY favouriteRank", type);
  }

  @Override
  public LiveData fetchAllFavoriteStations() {
    return dao.liveList(PLAYABLES, PlayableDao_Impl::readPlayable, "SELECT * FROM PlayableEntity "
        + "WHERE type = 'STATION' AND isFavourite = 1 ORDER BY favouriteRank");
  }
  // endregion

  // region station utils
  @Override
  public void updateStartedTimeStation(final String id, final long startedTime) {
    // Sets the time that the last-played queries filter and sort on.
    dao.execute("UPDATE PlayableEntity SET startedTime = ? WHERE id = ? AND type = 'STATION'",
        startedTime, id);
  }

  @Override
  public void updateDetailSeenStation(final String id) {
    // Sets detailSeen to 1 and nothing else.
    dao.execute("UPDATE PlayableEntity SET detailSeen = 1 WHERE id = ? AND type = 'STATION'", id);
  }

  @Override
  public void updateStationNowPlaying(final String id, final String nowPlayingSongId) {
    // The now-playing song id is stored in the station row's playableInfo.
    dao.execute("UPDATE PlayableEntity SET playableInfo = ? WHERE id = ? AND type = 'STATION'",
        nowPlayingSongId, id);
  }

  @Override
  public void updatePlayablesNowPlaying(final String id, final String nowPlayingSongId) {
    // Same write without a type filter, so every row with this id is changed.
    dao.execute("UPDATE PlayableEntity SET playableInfo = ? WHERE id = ?", nowPlayingSongId, id);
  }
  // endregion
}
