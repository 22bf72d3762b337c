/*
 * Filters highlight entities and converts them into domain highlights, id pairs and playable
 * lists. getValidHighlights runs each entity through evaluate, which checks names, content and the
 * date window. mapHighlights then turns entities into Highlight models. map builds a
 * PlayableListEntity for one highlight, ordering its playables by the highlight's own id list
 * through IdListComparator.
 */
package de.calteto.android.data.mappers;

import android.text.TextUtils;

import androidx.core.util.Pair;

import app.util.CollectionUtils;
import app.util.TimeUtils;

import de.calteto.android.data.entities.PlayableEntity;
import de.calteto.android.data.entities.PlayableListEntity;
import de.calteto.android.data.entities.firebase.HighlightsEntity;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.firebase.Highlight;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import logging.Logger2;

public class HighlightsMapper {

    private static final String TAG = "HighlightsMapper";

    /**
     * Keeps the entities that pass evaluate, in input order; a null list gives an empty list.
     */
    public List<HighlightsEntity> getValidHighlights(List<HighlightsEntity> list) {
        if (list == null) {
            return Collections.emptyList();
        }

        List<HighlightsEntity> result = new ArrayList<>();
        for (HighlightsEntity entity : list) {
            if (evaluate(entity)) {
                result.add(entity);
            }
        }

        return result;
    }

    /**
     * A highlight is kept only when it has a system name or a name, has stations or podcasts, and
     * today falls inside its start and expiration dates. Each rejection is logged.
     */
    private boolean evaluate(HighlightsEntity entity) {
        if (TextUtils.isEmpty(entity.getSystemName()) && TextUtils.isEmpty(entity.getName())) {
            Logger2.tag(TAG).warn("highlight [%s] has no valid name, discarding", entity);
            return false;
        }

        if (CollectionUtils.isNullOrEmpty(entity.getStations()) && CollectionUtils.isNullOrEmpty(entity.getPodcasts())) {
            Logger2.tag(TAG).warn("highlight [%s] has no playables, discarding", entity);
            return false;
        }

        String startDate = entity.getStartDate();
        String expirationDate = entity.getExpirationDate();

        // a missing date does not restrict the highlight
        boolean startDateValid = true;
        boolean expiredDateValid = true;
        if (startDate != null) {
            startDateValid = TimeUtils.isBeforeToday(startDate);
        }
        if (expirationDate != null) {
            expiredDateValid = TimeUtils.isAfterToday(expirationDate);
        }

        boolean result = startDateValid && expiredDateValid;
        Logger2.tag(TAG).debug("highlight [%s] evaluated to [%s]", entity, result);
        return result;
    }

    /**
     * Pairs each id with itself, giving the same (id, label) shape that extractIdAndNameList
     * builds from system name and name.
     */
    public static List<Pair<String, String>> extractIdList(List<String> entity) {
        if (entity == null || entity.isEmpty()) {
            return Collections.emptyList();
        }

        List<Pair<String, String>> result = new ArrayList<>();
        for (String id : entity) {
            result.add(new Pair<>(id, id));
        }

        return result;
    }

    public static List<Pair<String, String>> extractIdAndNameList(List<Highlight> entity) {
        if (entity == null || entity.isEmpty()) {
            return Collections.emptyList();
        }

        List<Pair<String, String>> result = new ArrayList<>();
        for (Highlight highlight : entity) {
            result.add(new Pair<>(highlight.getSystemName(), highlight.getName()));
        }

        return result;
    }

    /**
     * Both system name and name must be non-null, or requireNonNull throws NullPointerException.
     * Since evaluate accepts an entity with just one of them, passing getValidHighlights does not
     * guarantee this.
     */
    public List<Highlight> mapHighlights(List<HighlightsEntity> list) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyList();
        }

        List<Highlight> resultList = new ArrayList<>();
        for (HighlightsEntity entity : list) {
            resultList.add(new Highlight(Objects.requireNonNull(entity.getSystemName()), Objects.requireNonNull(entity.getName())));
        }

        return resultList;
    }

    /**
     * Sorts the caller's playables list in place, so the caller sees the new order too. Both
     * timestamps get the same current time, and the total count is the size of the given list. The
     * system name must be non-null.
     */
    public PlayableListEntity map(List<PlayableEntity> playables, HighlightsEntity highlightsEntity, DisplayType dType) {
        Logger2.tag(TAG).debug("map with: playables = [%s], highlightsEntity = [%s], displayType = [%s]", playables, highlightsEntity, dType);
        PlayableListEntity result = new PlayableListEntity();
        long currentTimeInMillis = TimeUtils.currentTimeMillis();

        result.setSystemName(Objects.requireNonNull(highlightsEntity.getSystemName()));
        result.setTitle(highlightsEntity.getName());
        Collections.sort(playables, new IdListComparator(highlightsEntity.getPlayables()));
        result.setElements(playables);
        result.setTotalCount(playables.size());
        result.setLastModified(currentTimeInMillis);
        result.setLastLocalModified(currentTimeInMillis);
        result.setDisplayType(dType);
        result.setInnerType(highlightsEntity.getType());

        Logger2.tag(TAG).debug("Exiting map() with: [%s]", result);
        return result;
    }

    /**
     * Orders playables by the position of their id in the highlight's id list. An id not in the
     * list gets index -1 and so sorts before every listed one: with order [b, a] and playables a,
     * b, c the result is c, b, a. Collections.sort is stable, so unlisted playables keep their
     * relative order.
     */
    private static final class IdListComparator implements Comparator<PlayableEntity> {

        private final List<String> mOriginalOrder;

        private IdListComparator(List<String> originalOrder) {
            mOriginalOrder = originalOrder;
        }

        @Override
        public int compare(PlayableEntity o1, PlayableEntity o2) {
            return mOriginalOrder.indexOf(o1.getId())
                    - mOriginalOrder.indexOf(o2.getId());
        }
    }
}
