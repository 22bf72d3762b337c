/*
 * Builds a flat RecyclerView item list from ordered sections of mixed kinds (stations, songs, tag
 * grids, podcast episodes, and empty, loading and no-elements placeholders), expanding each one
 * into a title item, content items and sometimes an open-more item. addSection dispatches on the
 * section's runtime type to a per-kind builder. Each builder first registers the section in mMap
 * through mapNewSection, which computes where its items start and shifts the start index of every
 * later section. It then inserts the items at that index and calls notifyDataSetChanged. The count
 * a section claims in mMap must match the items actually inserted, so builders that add extra or
 * fewer items call setNumberOfItems to correct it. Show-all taps open full-list activities through
 * ShowAllClickListener, and onCreateViewHolder inflates holders for the view types the base
 * adapter does not create.
 */
package de.calteto.android.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.RadioDeApplication;
import de.calteto.android.activity.PodcastEpisodeListActivity;
import de.calteto.android.activity.SongListActivity;
import de.calteto.android.activity.StationListActivity;
import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.activity.TranslatedTagListActivity;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.recyclerview.holders.BaseViewHolder;
import de.calteto.android.recyclerview.holders.CardsItemViewHolder;
import de.calteto.android.recyclerview.holders.HorizontalListViewHolder;
import de.calteto.android.recyclerview.holders.NoElementsItemViewHolder;
import de.calteto.android.recyclerview.holders.OpenMoreItemViewHolder;
import de.calteto.android.recyclerview.holders.PlayableEpisodeItemViewHolder;
import de.calteto.android.recyclerview.holders.ProgressSpinnerViewHolder;
import de.calteto.android.recyclerview.holders.SectionTitleNoLineItemViewHolder;
import de.calteto.android.recyclerview.holders.SectionTitleNoLineTransparentItemViewHolder;
import de.calteto.android.recyclerview.holders.SectionTitleWithLineItemViewHolder;
import de.calteto.android.recyclerview.holders.SongItemViewHolder;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.CardsItem;
import de.calteto.android.recyclerview.items.EmptyItem;
import de.calteto.android.recyclerview.items.HorizontalListItem;
import de.calteto.android.recyclerview.items.NoElementsItem;
import de.calteto.android.recyclerview.items.OpenMoreItem;
import de.calteto.android.recyclerview.items.PlayableEpisodeItem;
import de.calteto.android.recyclerview.items.ProgressSpinnerItem;
import de.calteto.android.recyclerview.items.SectionTitleNoLineItem;
import de.calteto.android.recyclerview.items.SectionTitleNoLineTransparentItem;
import de.calteto.android.recyclerview.items.SectionTitleWithLineItem;
import de.calteto.android.recyclerview.items.SongItem;
import de.calteto.android.tracking.ButtonEvent;
import de.calteto.android.tracking.LinkEvent;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.model.EmptySection;
import de.calteto.android.viewmodel.model.LoadingSection;
import de.calteto.android.viewmodel.model.NoElementsSection;
import de.calteto.android.viewmodel.model.SongSection;
import de.calteto.android.viewmodel.model.StationSection;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.PodcastEpisodeSection;
import de.calteto.player.api.model.PodcastUrl;
import de.calteto.player.api.model.Section;
import de.calteto.player.api.model.Song;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.api.model.TranslatedTag;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import timber.log.Timber;

/*
 * Possibility to add sections of type StationSection with a different amount of items
 */
public class SectionedMixedAdapter extends SectionedAdapter
{
    private static final String TAG = SectionedMixedAdapter.class.getSimpleName();
    /**
     * Section bookkeeping keyed by section position, kept sorted so headMap sums the item counts
     * of earlier sections and tailMap reaches every later section whose start index must shift.
     * Positions may be sparse (for example 0, 2, 5), because only their order matters.
     */
    private final SortedMap<Integer, SectionItemMap> mMap;
    /**
     * Default cap on shown rows per section when addSection is called without an explicit limit.
     */
    private final int mMaxElements;
    /**
     * Held weakly so the adapter does not keep the context alive; once it is collected, show-all
     * taps do nothing.
     */
    private WeakReference<Context> mContactWeak;
    private final Tracker mTracker;
    /**
     * Handed to every SongItemViewHolder. The first constructor leaves it null until
     * setBookmarkProvider is called.
     */
    private BookmarkProvider mBookmarkProvider;

    /**
     * Constructor for callers that handle item clicks; maxElements becomes the default per-section
     * cap.
     */
    public SectionedMixedAdapter(@NonNull final Context context, int maxElements, final OnItemClickListener listener)
    {
        super(listener);
        mMap = Collections.synchronizedSortedMap(new TreeMap<Integer, SectionItemMap>());
        mMaxElements = maxElements;
        mTracker = RadioDeApplication.getTracker(context);
        mContactWeak = new WeakReference<>(context);
    }

    /**
     * Constructor with no click listener for the base adapter and a fixed default cap of 10 rows
     * per section.
     */
    public SectionedMixedAdapter(@NonNull final Context context, @NonNull final BookmarkProvider bookmarkProvider)
    {
        super(null);
        mContactWeak = new WeakReference<>(context);
        mMap = Collections.synchronizedSortedMap(new TreeMap<Integer, SectionItemMap>());
        mTracker = RadioDeApplication.getTracker(context);
        mBookmarkProvider = bookmarkProvider;
        mMaxElements = 10;
    }

    /**
     * Only holders created after this call receive the new provider, because it is read in
     * onCreateViewHolder.
     */
    public void setBookmarkProvider(@NonNull final BookmarkProvider provider)
    {
        mBookmarkProvider = provider;
    }

    /**
     * Uses mMaxElements as the cap. For tag grids, the cap is multiplied by three inside
     * addGridSection.
     */
    public void addSection(int sectionPosition, @NonNull Section section)
    {
       addSection(sectionPosition,section,mMaxElements);
    }
    /**
     * Adds or replaces the section at sectionPosition. Adding at a position already in mMap
     * removes the old section's items first, inside mapNewSection. A null section is only logged
     * and ignored, and a Section subclass not listed here throws IllegalStateException.
     */
    public void addSection(int sectionPosition, @NonNull Section section, int maxElems)
    {
        if (section == null)
        {
            Timber.tag(TAG).d("Empty sections are ignored");
            return;
        }
        // Expected expanded stations
        if (section instanceof StationSection)
        {
            StationSection sectionAux = ((StationSection) section);
            // The two card station types are shown as one horizontally scrolling row; every other
            // station type becomes one vertical row per station.
            if (sectionAux.getType() == StationSectionType.RECENT_CARD || sectionAux.getType() == StationSectionType.RECOMMENDED_CARD)
            {
                addCardStationSection(sectionPosition, sectionAux, maxElems);
            } else
                {
                addStationSection(sectionPosition, sectionAux, maxElems);
            }
        }
        // Expected songs
        else if (section instanceof SongSection)
        {
            addSongSection(sectionPosition, (SongSection) section,maxElems);
        }
        else if (section instanceof TranslatedTagSection)
        {
            addGridSection(sectionPosition, (TranslatedTagSection) section,maxElems);
        }
        else if (section instanceof PodcastEpisodeSection) {
            addPodcastEpisodeSection(sectionPosition, (PodcastEpisodeSection) section, maxElems);
        }
        else if (section instanceof NoElementsSection)
        {
            addNoElementsSection(sectionPosition, (NoElementsSection) section);
        }
        else if (section instanceof LoadingSection)
        {
            addLoadingSection(sectionPosition, (LoadingSection) section);
        }
        else if (section instanceof EmptySection)
        {
            addEmptySection(sectionPosition, (EmptySection) section);
        }
        else
        {
            throw new IllegalStateException("The passed section does not belong to any valid section that SectionedMixedAdapter can handle");
        }
    }

    /**
     * Lays out a title, up to maxElems station rows, and an open-more row when the shown list
     * reaches the cap. A section with no stations is dropped before mMap is touched, so it
     * occupies no position. A negative position throws.
     */
    private void addStationSection(int position, @NonNull StationSection section, int maxElems)
    {
        if (section.getNumberOfElements() == 0)
        {
            Timber.tag(TAG).d("Empty sections are ignored");
            return;
        }
        if (position < 0)
        {
            throw new IllegalArgumentException("The section position must be equal or greater than 0");
        }
        boolean open = false;
        List<StrippedStation> items = section.getStations();
        // Example: with maxElems 10 and 15 stations, only the first 10 are shown and open becomes
        // true, which the title item receives.
        if (items.size() > maxElems)
        {
            items = items.subList(0, maxElems);
            open = true;
        }
        // The map entry holds a copy built from the shown items, while the show-all listener below
        // keeps the full original section.
        StationSection sectionMap = new StationSection(section.getName(), section.getId(), items, section.getType());
        SectionItemMap mappingData = mapNewSection(position, sectionMap);
        int itemIndex = mappingData.mFirstItemIndex;
        insertItem(itemIndex, new SectionTitleWithLineItem(section.getName(), open));
        for (final StrippedStation item : items)
        {
            itemIndex++;
            // Each station row is created with the section's type and no extra argument.
            insertItem(itemIndex, createPlayableItem(item, section.getType(), null));
        }
        // Example: with maxElems 10 and 10 shown stations, the claimed count is raised to 12
        // (title, 10 rows, open-more) and the open-more row goes at the first index plus 11. This
        // also happens when exactly 10 stations arrived and open is false. With 7 stations, no
        // open-more row is added and the count is left as mapped.
        if (items.size() == maxElems)
        {
            setNumberOfItems(position, mappingData, items.size() + 2);
            insertItem(itemIndex + 1,
                    new OpenMoreItem(new ShowAllClickListener(section)));
        }
        notifyDataSetChanged();
    }

    /**
     * Card sections render every station inside a single HorizontalListItem, so maxElems is not
     * applied and the section always spans exactly two items.
     */
    private void addCardStationSection(int position, @NonNull StationSection section, int maxElems) {
        if (section.getNumberOfElements() == 0)
        {
            Timber.tag(TAG).d("Empty sections are ignored");
            return;
        }
        if (position < 0)
        {
            throw new IllegalArgumentException("The section position must be equal or greater than 0");
        }

        List<StrippedStation> items = section.getStations();

        StationSection sectionMap = new StationSection(section.getName(), section.getId(), items, section.getType());
        SectionItemMap mappingData = mapNewSection(position, sectionMap);
        int itemIndex = mappingData.mFirstItemIndex;
        // The title carries the show-all listener itself, with its open flag set, since this
        // layout has no separate open-more row.
        insertItem(itemIndex, new SectionTitleNoLineTransparentItem(section.getName(), true,
                new ShowAllClickListener(section)));
        // Example: with 7 stations, the mapped count of 8 (7 plus the title) is cut to 2 by
        // subtracting 6, and every later section's start index moves back by 6.
        setNumberOfItems(position, mappingData, 2);
        insertItem(itemIndex + 1, new HorizontalListItem(section.getName(), items, section.getType()));
        notifyDataSetChanged();
    }

    /**
     * Follows the same steps as addStationSection, with one SongItem per song. An open-more row is
     * added whenever the shown list reaches maxElems.
     */
    private void addSongSection(int position, @NonNull SongSection section,int maxElems)
    {
        if (section.getNumberOfElements() == 0)
        {
            Timber.tag(TAG).d("Empty sections are ignored");
            return;
        }
        if (position < 0)
        {
            throw new IllegalArgumentException("The section position must be equal or greater than 0");
        }
        boolean open=false;
        List<Song> items = section.getSongs();
        if (items.size() > maxElems)
        {
            items = items.subList(0, maxElems);
            open=true;
        }
        SongSection sectionMap = new SongSection(section.getName(), section.getId(), items, section.getType());
        SectionItemMap mappingData = mapNewSection(position, sectionMap);
        int itemIndex = mappingData.mFirstItemIndex;

        insertItem(itemIndex, new SectionTitleWithLineItem(section.getName(), open));
        for (final Song item : items)
        {
            itemIndex++;
            insertItem(itemIndex, new SongItem(item));
        }
        if (items.size() == maxElems)
        {
            setNumberOfItems(position, mappingData, items.size() + 2);
            insertItem(itemIndex + 1,
                    new OpenMoreItem(new ShowAllClickListener(section)));
        }
        notifyDataSetChanged();
    }



    /**
     * Lays out tags as rows of three CardsItems under a title without a line. Unlike the other
     * builders, it always ends with an open-more row.
     */
    private void addGridSection(int position, @NonNull TranslatedTagSection section,int maxElems)
    {
        if (section.getNumberOfElements() == 0)
        {
            Timber.tag(TAG).d("Empty sections are ignored");
            return;
        }

        if (position < 0)
        {
            throw new IllegalArgumentException("The section position must be equal or greater than 0");
        }
        boolean open=false;
        List<TranslatedTag> items = section.getTranslatedTags();
        // The cap counts tags, not rows, so maxElems is multiplied by three. Example: maxElems 10
        // with 40 tags keeps 30 and sets open to true.
        if (items.size() > (maxElems*3))
        {
            items = items.subList(0, (maxElems*3));
            open=true;
        }
        // rowConformedLists only returns full rows and at most three of them, so the rows can hold
        // fewer tags than items.
        List<List<TranslatedTag>> subitems = rowConformedLists(items);

        TranslatedTagSection sectionMap = new TranslatedTagSection(section.getName(), items, section.getType());
        SectionItemMap mappingData = mapNewSection(position, sectionMap);
        int itemIndex = mappingData.mFirstItemIndex;
        insertItem(itemIndex, new SectionTitleNoLineItem(section.getName(),open));


        for (List<TranslatedTag> it : subitems)
        {
            itemIndex++;
            insertItem(itemIndex, new CardsItem(it, section.getType()));
        }
        // The claimed count is taken from the rows actually built plus title and open-more.
        // Example: 3 rows give 5 items, whatever the mapped count was.
        setNumberOfItems(position, mappingData, subitems.size() + 2);
        insertItem(itemIndex + 1,
                new OpenMoreItem(new ShowAllClickListener(section)));

        notifyDataSetChanged();
    }

    /**
     * Checks emptiness on the episode list directly rather than through getNumberOfElements.
     * Otherwise it follows the station steps, with one PlayableEpisodeItem per episode that also
     * carries the section id.
     */
    private void addPodcastEpisodeSection(int position, @NonNull PodcastEpisodeSection section,int maxElems) {
        List<PodcastUrl> items = section.getPodcastEpisodes();
        if (items.isEmpty()) {
            Timber.tag(TAG).d("Empty sections are ignored");
            return;
        }
        if (position < 0) {
            throw new IllegalArgumentException("The section position must be equal or greater than 0");
        }
        boolean open=false;
        if (items.size() > maxElems) {
            items = items.subList(0, maxElems);
            open=true;
        }
        // The copy keeps the name and id but only the shown episodes.
        PodcastEpisodeSection sectionMap = new PodcastEpisodeSection(section.getName(), section.getId(), items);
        SectionItemMap mappingData = mapNewSection(position, sectionMap);
        int itemIndex = mappingData.mFirstItemIndex;

        insertItem(itemIndex, new SectionTitleWithLineItem(section.getName(), open));
        for (final PodcastUrl item : items) {
            itemIndex++;
            insertItem(itemIndex, new PlayableEpisodeItem(section.getId(), item));
        }
        if (items.size() == maxElems) {
            setNumberOfItems(position, mappingData, items.size() + 2);
            insertItem(itemIndex + 1,
                    new OpenMoreItem(new ShowAllClickListener(section)));
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the section title and a message row. The claimed count is left as mapSectionToItem
     * computed it, with no setNumberOfItems call.
     */
    private void addNoElementsSection(int sectionPosition, @NonNull NoElementsSection section)
    {
        final SectionItemMap sectionMap = mapNewSection(sectionPosition, section);
        int itemIndex = sectionMap.mFirstItemIndex;

        // The section id is compared with the ordinals of the two card station types, so
        // placeholders standing in for card sections get the transparent title and an arrow-style
        // message row.
        boolean isArrow = section.getId() == StationSectionType.RECENT_CARD.ordinal() ||
                section.getId() == StationSectionType.RECOMMENDED_CARD.ordinal();

        if (isArrow)
        {
            // The transparent title gets open false and no listener, so it offers no show-all
            // action.
            insertItem(itemIndex,
                    new SectionTitleNoLineTransparentItem(section.getName(),false,null));
        } else {
            insertItem(itemIndex, new SectionTitleWithLineItem(section.getName(), false));
        }
        insertItem(itemIndex + 1, new NoElementsItem(section.getMessage(), isArrow));


        notifyDataSetChanged();
    }

    /**
     * Inserts a single EmptyItem at the section's start index and relies on the mapped count as
     * computed.
     */
    private void addEmptySection(int sectionPosition, @NonNull EmptySection section)
    {
        final SectionItemMap sectionMap = mapNewSection(sectionPosition, section);
        int itemIndex = sectionMap.mFirstItemIndex;
        insertItem(itemIndex, new EmptyItem());

        notifyDataSetChanged();
    }

    /**
     * Uses the same title choice as addNoElementsSection, followed by a progress spinner row in
     * place of content.
     */
    private void addLoadingSection(int sectionPosition, @NonNull LoadingSection section)
    {
        final SectionItemMap sectionMap = mapNewSection(sectionPosition, section);
        int itemIndex = sectionMap.mFirstItemIndex;

        boolean isArrow = section.getId() == StationSectionType.RECENT_CARD.ordinal() ||
                section.getId() == StationSectionType.RECOMMENDED_CARD.ordinal();

        if (isArrow)
        {
            insertItem(itemIndex, new SectionTitleNoLineTransparentItem(section.getName(),false,null));
        } else  {
            insertItem(itemIndex, new SectionTitleWithLineItem(section.getName(), false));
        }


        insertItem(itemIndex + 1, new ProgressSpinnerItem());

        notifyDataSetChanged();
    }

    /**
     * Splits the list into rows of exactly three tags, using integer division for the row count
     * and stopping after three rows. Example: 8 tags give 2 rows (6 tags) and the last 2 are not
     * placed. 11 or more tags still give 3 rows, and fewer than 3 tags give an empty list.
     */
    public List<List<TranslatedTag>> rowConformedLists(List<TranslatedTag> list)
    {
        int rows = (list.size()/3);
        List<List<TranslatedTag>> listofLists = new ArrayList<>();

        for (int j=0;j<rows && j<3;j++)
        {
            List<TranslatedTag> row = new ArrayList<>();

            for (int i=0;i<3;i++)
            {
                row.add(list.get(j*3+i));
            }

            listofLists.add(row);
        }

        return listofLists;
    }

    /**
     * Registers the section and returns its map entry, whose mFirstItemIndex is where the caller
     * must insert its first item. This must run before the caller's insertItem calls, because it
     * removes a replaced section's old items and shifts later sections.
     */
    private SectionItemMap mapNewSection(int sectionPosition,@NonNull Section section)
    {
        final SectionItemMap newSectionMap = mapSectionToItem(sectionPosition,section);
        // put returns the entry previously stored at this position, which tells us the call is a
        // replacement.
        SectionItemMap previous = mMap.put(sectionPosition, newSectionMap);
        boolean remove = previous != null;
        int addedItems = newSectionMap.getNumberOfItems();

        if (remove)
        {
            SectionItemMap current = previous;

            int itemIndex = current.mFirstItemIndex;
            int amount = current.getNumberOfItems();
            int nextSectionIndex = itemIndex + amount;

            // Removes at the same index amount times, since each removal moves the next old item
            // into that slot. Example: an old section starting at 5 with 4 items removes at index
            // 5 four times.
            for (int i = itemIndex; i < nextSectionIndex; i++)
            {
                removeItem(current.mFirstItemIndex);
            }

            // Turns the added count into the net change. Example: replacing 4 items with 6 shifts
            // later sections by 2, and replacing 6 with 4 shifts them by -2.
            int removedNumberOfItemsPreviously = current.getNumberOfItems();// we add the title, that is added automatically
            addedItems -= removedNumberOfItemsPreviously;
        }
        // For a new position, later sections shift by the full new count. Example: sections at 0
        // (5 items) and 2 (4 items, starting at 5); adding 3 items at 1 starts them at 5 and moves
        // section 2 to 8.
        updateConsecutiveSectionsFirstItemIndex(sectionPosition,addedItems);

        return newSectionMap;
    }


    private void updateConsecutiveSectionsFirstItemIndex(int sectionPosition, int addedItems) {
        // tailMap from sectionPosition + 1 takes only strictly later positions, so the section
        // itself keeps its start index.
        SortedMap<Integer,SectionItemMap> rest = mMap.tailMap(sectionPosition + 1);
        final Collection<SectionItemMap> values = rest.values();
        for (SectionItemMap v : values)
        {
            v.mFirstItemIndex += addedItems;
        }
    }

    /**
     * Forces a section's claimed count to numberOfItems by storing the difference in mExtraItems.
     * Example: a mapped count of 11 with target 12 gives a delta of 1, so mExtraItems grows by 1
     * and later sections start one item later.
     */
    private void setNumberOfItems(int sectionPosition, SectionItemMap map, int numberOfItems) {
        int delta = numberOfItems - map.getNumberOfItems();
        map.mExtraItems += delta;
        updateConsecutiveSectionsFirstItemIndex(sectionPosition, delta);
    }

    /**
     * The start index is the sum of item counts of all sections at lower positions. headMap
     * excludes sectionPosition itself, so an entry being replaced does not count toward its own
     * start.
     */
    private SectionItemMap mapSectionToItem(int sectionPosition,@NonNull Section section)
    {
        int totalItems = 0;

        for (SectionItemMap item : mMap.headMap(sectionPosition).values())
        {
            totalItems += item.getNumberOfItems();
        }
        return new SectionItemMap(section, totalItems);
    }

    /**
     * Keeps the full section it was built with and opens the matching full-list screen on tap.
     */
    private class ShowAllClickListener implements View.OnClickListener {
        Section mSection;
        ShowAllClickListener(final Section section) {
            mSection = section;
        }
        @Override
        public void onClick(View view) {
            Context context = mContactWeak.get();
            // Taps are ignored while an ad is playing or once the context has been collected.
            // Otherwise SHOW_ALL is tracked before the type-specific navigation, which may track a
            // second event.
            if (context != null && !PlayerAdSequencer.isAdPlaying()) {
                mTracker.trackButton(ButtonEvent.SHOW_ALL);
                if (mSection instanceof StationSection) {
                    StationSection section = (StationSection) mSection;
                    goToAllStationsList(section);
                } else if (mSection instanceof SongSection) {
                    SongSection section = (SongSection) mSection;
                    goToAllSongsList(section);
                } else if (mSection instanceof TranslatedTagSection) {
                    TranslatedTagSection section = (TranslatedTagSection) mSection;
                    goToAllTranslatedTagList(section);
                } else if (mSection instanceof PodcastEpisodeSection) {
                    // Podcast episodes open their own list activity, with facets built from the
                    // section id.
                    PodcastEpisodeListActivity.show(context, FacetUtils.buildFacetsForPodcastEpisodes(mSection.getId()));
                }
            }
        }
    }

    /**
     * Chooses the full station list screen and tracking event from the section type. Similar and
     * family types pass facets built from the section's id or its stations family.
     */
    private void goToAllStationsList(StationSection section)
    {
        Context context = mContactWeak.get();
        if (context != null) {
            switch (section.getType()) {
                case TOP_STATIONS:
                    mTracker.trackLink(LinkEvent.TOP_STATIONS);
                    StationListActivity.show(context, section.getType(), false);
                    break;
                case EDITOR_PICK:
                case RECENT_CARD:
                    StationListActivity.show(context, section.getType(), false);
                    break;
                case PODCASTS:
                    StationsListWithTabsActivity.show(context, section.getType());
                    break;
                case MY_PODCASTS:
                // RECOMMENDED_CARD shares the MY_PODCASTS branch, including its link event.
                case RECOMMENDED_CARD:
                    mTracker.trackLink(LinkEvent.MY_PODCASTS);
                    StationListActivity.show(context, section.getType(), false);
                    break;
                case SIMILAR_PODCASTS:
                case SIMILAR_STATIONS:
                    mTracker.trackButton(ButtonEvent.SIMILAR_SEE_ALL);
                    StationListActivity.show(context, section.getType(), FacetUtils.buildFacetsForSimilarStations(section.getId()));
                    break;
                case LOCAL_STATIONS:
                    mTracker.trackLink(LinkEvent.LOCAL_STATIONS);
                    StationListActivity.show(context, section.getType(), false);
                    break;
                case MY_STATIONS:
                    mTracker.trackLink(LinkEvent.MY_STATIONS);
                    StationListActivity.show(context, section.getType(), false);
                    break;
                case FAMILY_STATIONS:
                    mTracker.trackButton(ButtonEvent.FAMILY_STATIONS_SEE_ALL);
                    StationListActivity.show(context, section.getType(), FacetUtils.buildFacetsForFamilyStations(section.getStationsFamily()));
                    break;
                // Any station type without a case here throws when its show-all control is tapped.
                default: {
                        throw new IllegalStateException("No showNewTask all possibility for this section type: " + section.getType());
                    }
            }
        }
    }

    /**
     * PLAYLIST passes facets built from the section id, while MY_SONGS opens the plain song list;
     * any other type throws.
     */
    private void goToAllSongsList(SongSection section)
    {
        Context context = mContactWeak.get();
        if (context != null) {
            switch (section.getType()) {
                case PLAYLIST:
                    mTracker.trackButton(ButtonEvent.PLAYLIST_SEE_ALL);
                    SongListActivity.show(context,section.getType(),FacetUtils.buildFacetsForPlaylist(section.getId()));
                    break;
                case MY_SONGS:
                    mTracker.trackLink(LinkEvent.MY_SONGS);
                    SongListActivity.show(context,section.getType());
                    break;
                default: {
                    throw new IllegalStateException("No showNewTask all possibility for this section type: " + section.getType());
                }
            }
        }
    }

    /**
     * Each tag type opens the tag list for that type after tracking its link event, except CITIES,
     * which opens the tabbed station list without tracking.
     */
    private void goToAllTranslatedTagList(TranslatedTagSection section)
    {
        Context context = mContactWeak.get();
        if (context != null) {
            switch (section.getType()) {
                case GENRES: {
                    mTracker.trackLink(LinkEvent.GENRES);
                    TranslatedTagListActivity.show(context,section.getType());
                    break;
                }
                case TOPICS: {
                    mTracker.trackLink(LinkEvent.TOPICS);
                    TranslatedTagListActivity.show(context,section.getType());
                    break;
                }
                case COUNTRIES: {
                    mTracker.trackLink(LinkEvent.COUNTRIES);
                    TranslatedTagListActivity.show(context,section.getType());
                    break;
                }
                case LANGUAGES: {
                    mTracker.trackLink(LinkEvent.LANGUAGES);
                    TranslatedTagListActivity.show(context,section.getType());
                    break;
                }
                case CITIES: {
                    StationsListWithTabsActivity.show(context, StationSectionType.CITIES);
                    break;
                }
                default: {
                    throw new IllegalStateException("No showNewTask all possibility for this section type: " + section.getType());
                }
            }
        }
    }


    /**
     * Mutable bookkeeping for one placed section. Its start index is shifted in place as sections
     * before it change, and its count is the mapped element count adjusted by mExtraItems.
     */
    private class SectionItemMap
    {
        /**
         * Adapter index of the section's first item, usually its title. It is valid only while
         * every earlier section's claimed count matches the items it inserted.
         */
        private int mFirstItemIndex;
        private Section mSection;
        /**
         * Correction set through setNumberOfItems so the claimed count matches the inserted items.
         * It can be negative, as for card sections.
         */
        private int mExtraItems;
        SectionItemMap(Section section, int index)
        {
            mFirstItemIndex = index;
            mSection = section;
        }

        /**
         * Element count of the stored section plus one for the title plus the correction. Removal,
         * insertion offsets and shifts of later sections all depend on this value.
         */
        int getNumberOfItems()
        {
            // make sure we create 1 extra view for the section title!
            return mSection.getNumberOfElements() + 1 + mExtraItems;
        }
    }

    /**
     * Lets the base adapter create the holder first and only falls back to this switch when it
     * returns null. Each case is matched to the item kind its comment names.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        BaseViewHolder supportViewHolder = super.onCreateViewHolder(parent, viewType);
        if (supportViewHolder != null) {
            return supportViewHolder;
        }

        switch (viewType)
        {
            // cards item
            case 10:
            {
                final View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cards, parent, false);
                return new CardsItemViewHolder(holder,mTracker);
            }
            // horizontal list item
            case 17:
            {
                final View holder = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.recycler_view, parent, false);
                // The horizontal list holder receives the same playable-action and click listeners
                // as the adapter, so taps inside the row reach the adapter's callbacks.
                return new HorizontalListViewHolder(mPlayableActionListener, holder, mOnClickListener);
            }

            // open more item
            case 13:
            {
                final View holder = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_open_more, parent, false);
                return new OpenMoreItemViewHolder(holder);
            }
            // section title with line item
            case 8:
            {
                // This case inflates the same title layout as the cases without a line, and only
                // the holder class differs.
                final View holder = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_section_title_no_line, parent, false);
                return new SectionTitleWithLineItemViewHolder(holder);
            }
            // no elements item
            case 9:
            {
                final View holder = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_no_elements, parent, false);
                return new NoElementsItemViewHolder(holder, mOnClickListener);
            }
            // song item
            case 11:
            {
                final View holder = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_song, parent, false);
                // The song holder gets mBookmarkProvider as it is at creation time, which is null
                // under the first constructor unless setBookmarkProvider was called first.
                return new SongItemViewHolder(holder, mOnClickListener, mBookmarkProvider);
            }

            // playable episode item
            case 6:
            {
                final View holder = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_playable_podcast, parent, false);
                return new PlayableEpisodeItemViewHolder(mPlayableActionListener, holder);
            }

            // section title without line item
            case 14:
            {
                final View holder = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_section_title_no_line, parent, false);
                return new SectionTitleNoLineItemViewHolder(holder);
            }

            // transparent section title without line item
            case 18:
            {
                final View holder = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_section_title_no_line, parent, false);
                return new SectionTitleNoLineTransparentItemViewHolder(holder);
            }

            // An unknown view type is logged as an error and rendered as a spinner in the simple
            // layout instead of throwing.
            default:
            {
                final View holder = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_simple, parent, false);
                Timber.tag(TAG).e("onCreateViewHolder UNKNOWN ITEM TYPE");
                return new ProgressSpinnerViewHolder(holder);
            }
        }
    }
}
