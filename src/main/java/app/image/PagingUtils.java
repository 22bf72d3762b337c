/*
 * Builds and caches single-page PagedLists that wrap in-memory lists. A search list holds one
 * EmptyListItem; a loading list holds a run of LoadingPlaceHolder entries. Lookups go through a
 * static HashMap keyed by strings made from the arguments, so repeated calls with equal arguments
 * return the same PagedList instance. createPagedList hands the whole list over in loadInitial as
 * one page the size of the list. filterPlayables is a separate helper that keeps only the Playable
 * entries of a list.
 */
package app.image;

import android.os.Looper;

import androidx.paging.PagedList;
import androidx.paging.PositionalDataSource;

import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.SearchType;
import de.calteto.android.domain.models.EmptyListItem;
import de.calteto.android.domain.models.LoadingPlaceHolder;
import de.calteto.android.domain.models.Playable;

import executor.LooperExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class PagingUtils {

  /**
   * Nothing in this class removes entries, so every distinct key stays cached for as long as the
   * class is loaded.
   */
  private static final Map<String, PagedList> pagedListCache = new HashMap<>();

  /**
   * One fetch executor shared by every PagedList built here.
   */
  private static final Executor fetchExecutor = Executors.newSingleThreadExecutor();

  public static List<Playable> filterPlayables(List showcaseItems) {
    if (showcaseItems == null) {
      return Collections.emptyList();
    }

    List<Playable> playableList = new ArrayList<>();

    // Entries that are not Playable, nulls included, are dropped, and the kept items stay in their
    // original order.
    for (int i = 0; i < showcaseItems.size(); i++) {
      if (showcaseItems.get(i) instanceof Playable) {
        playableList.add((Playable) showcaseItems.get(i));
      }
    }
    return playableList;
  }

  private static List createLoadingPlaceholders(int itemCount, DisplayType displayType) {
    final List placeHolders = new ArrayList<>();
    for (int i = 0; i < itemCount; i++) {
      placeHolders.add(new LoadingPlaceHolder(displayType));
    }
    return placeHolders;
  }

  public static PagedList getSearchPagedList(
    SearchType searchType,
    String searchTerm,
    boolean isLocalSearch) {
    // The key is the type's name followed by the term and the isLocalSearch flag.
    final String key = searchKey(searchType, searchTerm) + isLocalSearch;
    // For a type named ALL, term "rock" and a local search, the key is "ALLrocktrue". Only a miss
    // builds and stores a new list.
    PagedList value = pagedListCache.get(key);
    if (value == null) {
      final List list = new ArrayList<>();
      list.add(new EmptyListItem(searchType, searchTerm, isLocalSearch));
      value = createPagedList(list);
      pagedListCache.put(key, value);
    }
    return value;
  }

  public static PagedList getLoadingPagedList(int itemCount, DisplayType displayType) {
    // The display type is mapped through loadingEquivalent before it is used for both the key and
    // the placeholders. Two types with the same loading equivalent therefore share one cached
    // list.
    final DisplayType d = DisplayType.loadingEquivalent(displayType);
    final String key = loadingKey(itemCount, d);
    PagedList value = pagedListCache.get(key);
    if (value == null) {
      final List list = createLoadingPlaceholders(itemCount, d);
      value = createPagedList(list);
      pagedListCache.put(key, value);
    }
    return value;
  }

  public static List getLoadingPlaceholders(int itemCount, DisplayType displayType) {
    return PagingUtils.createLoadingPlaceholders(itemCount, DisplayType.loadingEquivalent(displayType));
  }

  /**
   * An itemCount of 3 with a type named GRID yields the key "3GRID".
   */
  private static String loadingKey(int itemCount, DisplayType displayType) {
    return itemCount + displayType.name();
  }

  private static String searchKey(SearchType searchType, String searchTerm) {
    return searchType.name() + searchTerm;
  }

  public static <T> PagedList<T> createPagedList(final List<T> list) {
    PositionalDataSource<T> listDataSource = new PositionalDataSource<T>() {
      @Override
      public void loadInitial(LoadInitialParams params, LoadInitialCallback<T> callback) {
        // Every item is delivered from position 0, with the total count equal to the list size, so
        // loadRange never has data of its own to supply.
        callback.onResult(list, 0, list.size());
      }

      @Override
      public void loadRange(LoadRangeParams params, LoadRangeCallback<T> callback) {
        // the whole list is delivered by loadInitial
      }
    };

    // The page size equals the list size and placeholders are off. Change notifications go through
    // an executor built from the calling thread's Looper, and fetching runs on the shared
    // single-thread executor.
    return new PagedList.Builder<>(
      listDataSource,
      new PagedList.Config.Builder()
        .setPageSize(list.size())
        .setEnablePlaceholders(false)
        .build())
        .setNotifyExecutor(new LooperExecutor(Looper.myLooper()))
        .setFetchExecutor(fetchExecutor)
        .build();
  }

}
