/*
 * Runs station, podcast and episode searches and header lookups through the search repository,
 * applying a time filter and a set of language filters. Both filters are saved to the default
 * SharedPreferences, but are read back into memory only by loadTimeFilter and loadFilterLanguages.
 * The language set goes to the repository encoded by SetCodec, and the time filter becomes a
 * publishedAfter cutoff in epoch seconds. searchEpisodesOnce keeps a forever observer, tracked in
 * observedEpisodes, until a non-empty page arrives or the view model is cleared.
 */
package app.viewmodel;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.preference.PreferenceManager;

import app.data.Resource;
import app.data.SearchRepository2;
import app.resources.ResourceIds;
import util.SetCodec;

import de.calteto.android.domain.consts.SearchType;

import logging.Logger2;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SearchViewModel extends AndroidViewModel {
    private static final String logTag = "o";
    private final SearchRepository2 searchRepository;
    private final SharedPreferences preferences;
    /**
     * A localized label compared with the time-filter resource strings; null means no time filter.
     */
    private String timeFilter;
    /**
     * Replaced with a new set whenever loadFilterLanguages runs.
     */
    private Set languageFilters = new HashSet();
    private LiveData historyOfSearchTerms;
    /**
     * Maps each pending observer to the LiveData it observes so onCleared can detach it.
     */
    private final Map observedEpisodes = new HashMap();

    public SearchViewModel(Application application, SearchRepository2 searchRepository) {
        super(application);
        this.searchRepository = searchRepository;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(application);
    }

    // Start of the selected time range in epoch seconds, or 0 when no time filter is set
    private long getTimeFilterSeconds(String timeFilter) {
        Date currentTime = Calendar.getInstance().getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentTime);
        if (timeFilter != null) {
            // Calendar field 6 is DAY_OF_YEAR, 2 is MONTH and 1 is YEAR; e.g. the last-week label
            // moves the calendar back 7 days, giving a cutoff 604800 seconds before now. A
            // non-null label matching none of these leaves the calendar at now, so the cutoff is
            // the current time.
            if (timeFilter.equals(this.getApplication().getString(ResourceIds.timeFilterLastDay))) {
                cal.add(6, -1);
            } else if (timeFilter.equals(this.getApplication().getString(ResourceIds.timeFilterLastWeek))) {
                cal.add(6, -7);
            } else if (timeFilter.equals(this.getApplication().getString(ResourceIds.timeFilterLastMonth))) {
                cal.add(6, -30);
            } else if (timeFilter.equals(this.getApplication().getString(ResourceIds.timeFilterLastSixMonths))) {
                cal.add(2, -6);
            } else if (timeFilter.equals(this.getApplication().getString(ResourceIds.timeFilterLastYear))) {
                cal.add(1, -1);
            }

            // Integer division turns milliseconds into whole seconds.
            return cal.getTime().getTime() / 1000L;
        } else {
            return 0L;
        }
    }

    public void addFilterLanguage(String language) {
        this.languageFilters.add(language);
        // The whole set is re-encoded and saved on each add; apply writes asynchronously.
        this.preferences.edit().putString("KEY_SEARCH_FILTER_LANGUAGE", SetCodec.encode(this.languageFilters)).apply();
    }

    public String loadFilterLanguages() {
        String filtersString = this.preferences.getString("KEY_SEARCH_FILTER_LANGUAGE", null);
        // Returns the raw stored string while replacing the in-memory set with its decoding.
        this.languageFilters = SetCodec.decode(filtersString);
        return filtersString;
    }

    public String loadTimeFilter() {
        this.timeFilter = this.preferences.getString("KEY_SEARCH_FILTER_TIME", null);
        return this.timeFilter;
    }

    public List getFilterLanguageKeys() {
        return this.searchRepository.fetchFilterLanguageKeys();
    }

    public LiveData getHeaderData(String searchTerm, SearchType type) {
        Logger2.tag(logTag).log("getHeaderDataForKey with: searchTerm = [%s], searchType = [%s]", searchTerm, type);
        // Station searches ignore both filters, sending null languages and a 0 cutoff.
        if (type != SearchType.SEARCH_STATIONS) {
            long publishedAfter = this.getTimeFilterSeconds(this.timeFilter);
            return this.searchRepository.fetchSearchHeaderData(searchTerm, type, SetCodec.encode(this.languageFilters), publishedAfter);
        } else {
            return this.searchRepository.fetchSearchHeaderData(searchTerm, type, null, 0L);
        }
    }

    public LiveData getHistoryOfSearchTerms() {
        // Created once on first request; later calls return the same LiveData.
        if (this.historyOfSearchTerms == null) {
            this.historyOfSearchTerms = this.searchRepository.fetchHistoryOfSearchTerms();
        }

        return this.historyOfSearchTerms;
    }

    public boolean hasActiveFilters() {
        return this.timeFilter != null || !this.languageFilters.isEmpty();
    }

    public void removeFilterLanguage(String language) {
        Logger2.tag(logTag).log("removeFilterLanguage {%s} from current = %s", language, this.languageFilters);
        // Preferences are rewritten only when the language was actually in the set.
        if (this.languageFilters.contains(language)) {
            this.languageFilters.remove(language);
            this.preferences.edit().putString("KEY_SEARCH_FILTER_LANGUAGE", SetCodec.encode(this.languageFilters)).apply();
        }

    }

    public LiveData searchEpisodesOnce(String searchQuery) {
        // Uses the filters as they are at call time.
        final LiveData episodes = this.searchRepository.searchEpisodes(searchQuery, SetCodec.encode(this.languageFilters), this.getTimeFilterSeconds(this.timeFilter));
        // Stops observing as soon as a non-empty result arrives
        Observer observer = new Observer() {
            // An empty or missing page leaves the observer attached, so it keeps waiting for a
            // later emission until the view model is cleared.
            protected void onResult(Resource resource) {
                PagedList result = (PagedList) resource.getData();
                if (result != null && !result.isEmpty()) {
                    episodes.removeObserver(this);
                    observedEpisodes.remove(this);
                }

            }

            @Override
            public void onChanged(Object value) {
                onResult((Resource) value);
            }
        };
        // Registered in the map before observing because observeForever delivers an existing value
        // at once, and the observer may remove its own entry during that call.
        observedEpisodes.put(observer, episodes);
        episodes.observeForever(observer);
        return episodes;
    }

    @Override
    protected void onCleared() {
        // Detaches every observer still waiting for a non-empty page, then empties the map.
        super.onCleared();
        for (Object o : observedEpisodes.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            ((LiveData) entry.getValue()).removeObserver((Observer) entry.getKey());
        }
        observedEpisodes.clear();
    }

    /**
     * Plain episode search with the current filters; no observer is attached, unlike
     * searchEpisodesOnce.
     */
    public LiveData searchEpisodes(String searchQuery) {
        long publishedAfter = this.getTimeFilterSeconds(this.timeFilter);
        return this.searchRepository.searchEpisodes(searchQuery, 2, SetCodec.encode(this.languageFilters), publishedAfter);
    }

    public LiveData searchPodcasts(String searchQuery) {
        long publishedAfter = this.getTimeFilterSeconds(this.timeFilter);
        return this.searchRepository.searchPodcasts(searchQuery, SetCodec.encode(this.languageFilters), publishedAfter);
    }

    public LiveData searchPodcastsWithLimit(String searchQuery) {
        long publishedAfter = this.getTimeFilterSeconds(this.timeFilter);
        return this.searchRepository.searchPodcasts(searchQuery, SetCodec.encode(this.languageFilters), publishedAfter, 2);
    }

    public LiveData searchStations(String searchQuery) {
        // Station searches take no filters.
        return this.searchRepository.searchStations(searchQuery);
    }

    public LiveData searchStationsWithLimit(String searchQuery) {
        return this.searchRepository.searchStations(searchQuery, 2);
    }

    public void setTimeFilter(String filter) {
        this.timeFilter = filter;
        // A null filter removes the stored key, since SharedPreferences treats putString with null
        // as remove.
        this.preferences.edit().putString("KEY_SEARCH_FILTER_TIME", this.timeFilter).apply();
    }
}
