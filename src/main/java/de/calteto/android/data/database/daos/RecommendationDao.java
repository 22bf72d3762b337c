/*
 * Declares saving a recommendation entity and observing stored recommendations for one playable
 * type.
 */
package de.calteto.android.data.database.daos;

import androidx.lifecycle.LiveData;

import de.calteto.android.data.entities.RecommendationEntity;
import de.calteto.android.domain.consts.PlayableType;

public interface RecommendationDao {

    void save(RecommendationEntity list);

    LiveData fetch(final PlayableType type);
}
