/*
 * Reads and writes TagEntity rows through a DaoSupport built on the given RoomDatabase. Writes
 * share one transaction, and every query maps rows with readTag and filters by type using the
 * constant names that names produces. Live and paged queries also get the TAGS table list, while
 * plain list queries are read once.
 */
package de.calteto.android.data.database.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.RoomDatabase;

import de.calteto.android.data.entities.TagEntity;
import de.calteto.android.domain.consts.TagType;

import java.util.List;

/**
 * The database side of TagDao. A tag type is stored by its constant name.
 */
public final class TagDao_Impl implements TagDao {
  /**
   * Table list handed to every live and paged query here, all of which read only TagEntity.
   */
  private static final String[] TAGS = {"TagEntity"};

  private final DaoSupport dao;

  public TagDao_Impl(RoomDatabase db) {
    dao = new DaoSupport(db);
  }

  private static TagEntity readTag(Cursor c) {
    final TagEntity tag = new TagEntity();
    tag.setId(DaoSupport.string(c, "id"));
    tag.setName(DaoSupport.string(c, "name"));
    tag.setSlug(DaoSupport.string(c, "slug"));
    tag.setLogo(DaoSupport.string(c, "logo"));
    tag.setParentId(DaoSupport.string(c, "parentId"));
    // A NULL tagType gives a null type, but a stored name with no matching TagType constant makes
    // valueOf throw IllegalArgumentException.
    final String type = DaoSupport.string(c, "tagType");
    tag.setTagType(type == null ? null : TagType.valueOf(type));
    return tag;
  }

  /**
   * A tag stored again replaces the stored one (nothing refers to a tag row).
   */
  @Override
  public void insertTags(List<TagEntity> tagEntities) {
    // All inserts share one transaction, and an empty list writes nothing.
    dao.inTransaction(() -> {
      for (TagEntity tag : tagEntities) {
        dao.execute("INSERT OR REPLACE INTO TagEntity (id, name, slug, logo, parentId, tagType) "
            + "VALUES (?, ?, ?, ?, ?, ?)", tag.getId(), tag.getName(), tag.getSlug(),
            tag.getLogo(), tag.getParentId(), tag.getTagType());
      }
    });
  }

  @Override
  public DataSource.Factory<Integer, TagEntity> fetchTagsPaged(List<TagType> tagTypes) {
    // Sorted by name ignoring ASCII case, so "apple" comes before "Banana".
    return dao.paged(TAGS, TagDao_Impl::readTag, "SELECT * FROM TagEntity WHERE tagType IN (?*) "
        + "ORDER BY name COLLATE NOCASE", names(tagTypes));
  }

  @Override
  public LiveData<List<TagEntity>> fetchFirstLevelTags(List<TagType> tagTypes) {
    return dao.liveList(TAGS, TagDao_Impl::readTag, "SELECT * FROM TagEntity WHERE tagType IN (?*) "
        + "AND parentId IS NULL ORDER BY name COLLATE NOCASE", names(tagTypes));
  }

  @Override
  public List<TagEntity> fetchTagsOfTypes(List<TagType> tagTypes) {
    // Unlike the other type queries, this one sets no order, so rows come in whatever order SQLite
    // returns them.
    return dao.list(TagDao_Impl::readTag, "SELECT * FROM TagEntity WHERE tagType IN (?*)",
        names(tagTypes));
  }

  @Override
  public LiveData<TagEntity> fetchTagOfType(String tagName, TagType typeName) {
    // tagName is compared with the id column, not with name.
    return dao.liveFirst(TAGS, TagDao_Impl::readTag,
        "SELECT * FROM TagEntity WHERE id = ? AND tagType = ?", tagName, typeName);
  }

  @Override
  public List<String> fetchTagIdsForValues(List<String> strings, TagType typeName) {
    // The same values are bound twice, so a value equal to either a tag's id or its name selects
    // that tag; a tag matched both ways still gives one id, since it is one row.
    return dao.list(c -> c.getString(0), "SELECT id FROM TagEntity WHERE (id IN (?*) OR name IN "
        + "(?*)) AND tagType = ?", strings, strings, typeName);
  }

  @Override
  public List<TagEntity> fetchTagsByParentId(String parentId, List<TagType> tagTypes) {
    return dao.list(TagDao_Impl::readTag, "SELECT * FROM TagEntity WHERE parentId = ? "
        + "AND tagType IN (?*) ORDER BY name COLLATE NOCASE", parentId, names(tagTypes));
  }

  @Override
  public LiveData<TagEntity> fetchTag(String tagId) {
    return dao.liveFirst(TAGS, TagDao_Impl::readTag, "SELECT * FROM TagEntity WHERE id = ?", tagId);
  }

  /**
   * Turns types into their constant names, the form tagType is stored in, keeping list order; an
   * empty input gives an empty list.
   */
  private static List<String> names(List<TagType> types) {
    final List<String> names = new java.util.ArrayList<>();
    for (TagType type : types) {
      names.add(type.name());
    }
    return names;
  }
}
