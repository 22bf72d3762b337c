/*
 * Converts song entities into Song models one by one. For lists, it drops nulls before handing the
 * result and limit to CollectionUtils.slice.
 */
package de.calteto.android.data.mappers;

import app.util.CollectionUtils;

import de.calteto.android.data.entities.SongEntity;
import de.calteto.android.domain.models.Song;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaItemMapper {

    public Song map(SongEntity entity) {
        if (entity == null) {
            return null;
        }

        return new Song(entity.getArtist(),
                entity.getTitle(),
                entity.getType(),
                entity.getRawInfo());
    }

    /**
     * Nothing is sorted; songs keep input order, and a null list gives an empty list before
     * slicing.
     */
    public List<Song> mapSortTrim(List<SongEntity> list, Integer limit) {
        if (list == null) {
            return Collections.emptyList();
        }

        List<Song> allSongs = new ArrayList<>();
        for (SongEntity entity : list) {
            Song media = map(entity);
            if (media != null) {
                allSongs.add(media);
            }
        }

        return CollectionUtils.slice(allSongs, limit, 0);
    }
}
