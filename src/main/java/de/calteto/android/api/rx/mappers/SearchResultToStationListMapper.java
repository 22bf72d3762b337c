/*
 * Flattens a search result into one list of stations. Categories are taken in order, and within
 * each category the station of each match is taken in order.
 */
package de.calteto.android.api.rx.mappers;

import de.calteto.player.api.model.Category;
import de.calteto.player.api.model.Match;
import de.calteto.player.api.model.SearchResult;
import de.calteto.player.api.model.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.functions.Func1;

public class SearchResultToStationListMapper implements Func1<SearchResult, List<Station>> {

    @Override
    public List<Station> call(final SearchResult searchResult) {
        // A null result, a null category list or an empty category list yields an immutable empty
        // list.
        if (searchResult == null || searchResult.getCategories() == null || searchResult.getCategories().isEmpty()) {

            return Collections.emptyList();
        }

        List<Station> stationList = new ArrayList<>();
        for (Category category : searchResult.getCategories()) {
            // Categories without a match list and matches without a station are skipped. Duplicate
            // stations are kept.
            if (category.getMatches() == null) continue;
            for (Match match : category.getMatches()) {
                if (match.getStation() == null) continue;
                stationList.add(match.getStation());
            }
        }

        return stationList;

    }
}
