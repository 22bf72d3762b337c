/*
 * Declares storage for searched terms: insert one, delete a list, and read the most recent lastN
 * either as observable LiveData or as a blocking list.
 */
package de.calteto.android.data.database.daos;

import androidx.lifecycle.LiveData;

import de.calteto.android.data.entities.SearchTermEntity;

import java.util.List;

public interface SearchTermsDao {
    void insertSearchTerm(SearchTermEntity searchTermEntity);

    LiveData<List<SearchTermEntity>> fetchHistoryOfSearchTermsLiveData(int lastN);

    List<SearchTermEntity> fetchHistoryOfSearchTerms(int lastN);

    void deleteSearchTerms(List<SearchTermEntity> searchTerms);
}
