package de.calteto.android.data.entities.firebase;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import de.calteto.android.domain.consts.PlayableType;

/**
 * A highlight list of the remote configuration ("highlights_home", "highlights_station"): the
 * fields of {@link HighlightsObject} plus its system name and the podcasts it may hold instead of
 * stations.
 */
public class HighlightsEntity extends HighlightsObject {
    @SerializedName("systemName") private String systemName;
    @SerializedName("podcasts") private List<String> podcasts;

    public String getSystemName() {
        return systemName;
    }

    public List<String> getPodcasts() {
        return podcasts;
    }

    /**
     * A highlight of stations, or of podcasts when it lists no station.
     */
    public PlayableType getType() {
        return isEmpty(getStations()) ? PlayableType.PODCAST : PlayableType.STATION;
    }

    /**
     * The ids of the playables it shows, in order.
     */
    public List<String> getPlayables() {
        final List<String> ids = getType() == PlayableType.STATION ? getStations() : podcasts;
        return ids == null ? Collections.emptyList() : ids;
    }

    public boolean isEmpty() {
        return isEmpty(getStations()) && isEmpty(podcasts);
    }

    private static boolean isEmpty(List<String> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The highlights that name a list and hold playables; null stays null (nothing loaded yet).
     */
    public static List<HighlightsEntity> validate(List<HighlightsEntity> highlights) {
        if (highlights == null) {
            return null;
        }
        final List<HighlightsEntity> result = new ArrayList<>();
        {
            for (HighlightsEntity highlight : highlights) {
                if (highlight != null && highlight.systemName != null && !highlight.isEmpty()) {
                    result.add(highlight);
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "HighlightsEntity{systemName='" + systemName + "', " + super.toString() + '}';
    }
}
