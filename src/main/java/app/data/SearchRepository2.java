/*
 * Declares searches for stations, podcasts and episodes that return raw LiveData, plus header
 * data, filter languages and term history. Overloads add a max result cap.
 */
package app.data;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import de.calteto.android.domain.consts.SearchType;

import java.util.List;

public interface SearchRepository2 {

    LiveData searchStations(String searchQuery);
    LiveData searchStations(String searchQuery, int max);

    LiveData searchPodcasts(String searchQuery, @Nullable String lang, long itemCount);
    LiveData searchPodcasts(String searchQuery, @Nullable String lang, long sortOrder, int max);

    LiveData searchEpisodes(String searchQuery, @Nullable String lang, long itemCount);
    LiveData searchEpisodes(String searchQuery, int max, @Nullable String lang, long itemCount);

    LiveData fetchSearchHeaderData(String searchQuery, SearchType searchType, String lang, long timestamp);

    /**
     * Unlike the other methods, this returns a plain List directly instead of LiveData.
     */
    List<String> fetchFilterLanguageKeys();

    LiveData fetchHistoryOfSearchTerms();
}
