/*
 * Supplies station badge views to a pager and fakes an endless ring by reporting a large page
 * count and wrapping each page position onto the station list with modulo. Each page is a fresh
 * StationBadgeView connected to the shared playback-state stream, narrowed by StationStateFilter
 * to states that name that page's station. replaceWith swaps the list, and because getItemPosition
 * always answers POSITION_NONE, the pager then rebuilds every page and reconnects it to the new
 * stations.
 */
package de.calteto.android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.view.StationBadgeView;
import de.calteto.player.api.model.Station;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * Infinite pager adapter for stations
 */
public class InfiniteStationPagerAdapter extends PagerAdapter {

    private static final String TAG = InfiniteStationPagerAdapter.class.getSimpleName();

    /**
     * Fake infinite size to facilitate infinite scrolling. The list has to be loooong :D
     */
    public static final int FAKE_INFINITE_SIZE = 1000;

    private List<Station> mStations = new ArrayList<>();
    /**
     * Held weakly so the adapter does not keep the context alive; instantiateItem passes whatever
     * get() returns, which is null once the context has been collected.
     */
    private final WeakReference<Context> mContextWeak;
    private View.OnClickListener mOnClickListener;
    private final Observable<PlaybackStateCompat> mPlayerState;

    public InfiniteStationPagerAdapter(final Context context, final Observable<PlaybackStateCompat> playerState, final View.OnClickListener onClickListener) {
        mContextWeak = new WeakReference<>(context);
        mPlayerState = playerState;
        // Replaces the field's ArrayList with an immutable empty list, so getCount is 0 until
        // replaceWith supplies stations.
        mStations = Collections.emptyList();
        mOnClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        if (mStations.isEmpty()) {
            return 0;
        } else if (mStations.size() == 1) {
            return 1;
        } else {
            // With two or more stations the count is the larger of the list size and
            // FAKE_INFINITE_SIZE: 3 stations give 1000 pages, while 1200 stations give 1200. A
            // single station returns 1, so it never repeats.
            return mStations.size() > FAKE_INFINITE_SIZE ? mStations.size() : FAKE_INFINITE_SIZE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final StationBadgeView view = new StationBadgeView(mContextWeak.get());
        container.addView(view);
        // Maps the fake position onto a real index, e.g. page 4 with 3 stations shows index 1. The
        // list cannot be empty here, because getCount returns 0 in that case and no page is
        // requested.
        final Station station = mStations.get(position % mStations.size());
        view.connect(mPlayerState.filter(new StationStateFilter(station.getId())), station, mOnClickListener);
        return view;
    }

    public static class StationStateFilter implements Func1<PlaybackStateCompat, Boolean> {
        private final long mStationId;
        private final long mEpisodeNum;

        public StationStateFilter(final long stationId) {
            // An episode of -1 acts as a wildcard in call, so this filter accepts every episode of
            // the station.
            this(stationId, -1);
        }

        public StationStateFilter(final long stationId, final long episode) {
            mStationId = stationId;
            mEpisodeNum = episode;
        }

        @Override
        public Boolean call(final PlaybackStateCompat playbackStateCompat) {
            // Station and episode come either from the extras bundle, where Bundle.getLong yields
            // 0 for a missing key, or from an error message of the form "station_episode".
            final long stationId, incomingEpisodeNum;
            final Bundle bundle = playbackStateCompat.getExtras();
            if (bundle != null) {
                stationId = bundle.getLong("playbackStateCompatStationId");
                incomingEpisodeNum = bundle.getLong("playbackStateCompatPodcastEpisode");
            } else if (playbackStateCompat.getErrorMessage() != null) {
                // in case of error
                String[] ids = playbackStateCompat.getErrorMessage().toString().split("_");
                // A message without an underscore or with non-numeric parts throws here instead of
                // returning false.
                stationId = Long.parseLong(ids[0]);
                incomingEpisodeNum = Long.parseLong(ids[1]);
            } else {
                // A state with neither extras nor an error message names no station.
                return false;
            }
            // Filter (7) passes any state for station 7, while filter (7, 3) passes only station 7
            // with episode 3.
            return stationId == mStationId && (incomingEpisodeNum == mEpisodeNum || mEpisodeNum == -1);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((StationBadgeView) object);
    }

    /**
     * Keeps the caller's list object itself and notifies the pager. Later changes to that list
     * show up without a new notify.
     */
    public synchronized void replaceWith(final List<Station> stations) {
        Timber.tag(TAG).d("replaceWith() called with: stations = [" + stations + "]");
        mStations = stations;
        notifyDataSetChanged();
    }

    public Station getStation(final int position) {
        // Takes a real index, not a fake page position: with 3 stations, position 4 returns null
        // rather than wrapping.
        return position < mStations.size() ? mStations.get(position) : null;
    }

    /**
     * Linear scan that returns the first real index whose station id matches, or -1 if none
     * matches.
     */
    public int getStationIdPosition(final long id) {
        for (int stationIndex = 0; stationIndex < mStations.size(); stationIndex++) {
            if (id == mStations.get(stationIndex).getId()) {
                return stationIndex;
            }
        }
        return -1;
    }

    /**
     * Get the number of items that were provided by the adapter.
     *
     * @return Amount of stations
     */
    public int getDataItemCount() {
        return mStations.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces the pager to destroy and recreate every page after notifyDataSetChanged, so no
        // badge stays wired to a station that is no longer in the list.
        return POSITION_NONE;
    }
}
