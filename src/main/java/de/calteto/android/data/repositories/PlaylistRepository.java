/*
 * Turns a media identifier into a playable stream URI in the background and publishes the result
 * as a Resource through LiveData, and also holds the player's view references and ad state.
 * fetchPlaylistById queues fetchPlaylistData on the shared executor. That method takes the stream
 * string from the debug preference or from the database and parses it with MediaUrlParser.
 * getDefinitiveMediaUri then accepts the parsed URI, or hands playlists to resolvePlaylist, which
 * downloads and parses them again. toPlaylistData adds the saved progress to the URI. The ad
 * state, player container and debug view are plain shared state that the player side sets and
 * reads.
 */
package de.calteto.android.data.repositories;

import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.calteto.android.data.datasources.DatabaseDataSource;
import de.calteto.android.data.datasources.ExternalNetworkDataSource;
import de.calteto.android.data.rulesets.TimeoutRuleBase;
import de.calteto.android.domain.consts.MediaIdentifier;
import de.calteto.android.domain.consts.MediaItemType;
import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.models.StreamData;

import app.data.PlayerViewController;
import app.data.PreferenceStore;
import app.data.Resource;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

import app.util.MediaUrlParser;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

public class PlaylistRepository extends CombinedRepository implements PlayerViewController {
    private static final String TAG = PlaylistRepository.class.getSimpleName();
    private final PreferenceStore mPreferences;
    private final DatabaseDataSource mDatabase;
    private final ExternalNetworkDataSource mExternalNetworkDataSource;
    private ViewGroup mPlayerView;
    private TextView mDebugView;
    /**
     * Holds no value until setPlayerAdState is first called, so isPlayerAdRunning returns false
     * before that.
     */
    private final MutableLiveData<PlayerState> mPlayerAdState = new MutableLiveData<>();


    public PlaylistRepository(
            ExternalNetworkDataSource externalNetworkDataSource,
            DatabaseDataSource database,
            TimeoutRuleBase timeoutPolicy,
            PreferenceStore preferences) {
        super(timeoutPolicy);
        mExternalNetworkDataSource = externalNetworkDataSource;
        mDatabase = database;
        mPreferences = preferences;
    }

    /**
     * Returns null when neither the debug preference nor the network yields a non-empty string,
     * and otherwise returns the parser's (URI, type) pair for that string.
     */
    @WorkerThread
    private Pair<Uri, MediaItemType> fetchMediaFromExternal(@NotNull Uri playlistPlaylistUri) {
        // A debug stream set in the preferences takes the place of the remote playlist content
        String mediaUrl = mPreferences.getDebugStream();
        // When a debug stream is set, the URI argument is ignored and every call parses the same
        // string.
        if (mediaUrl == null) {
            mediaUrl = fetchMediaStringFromExternal(playlistPlaylistUri);
        }

        // isEmpty covers both the null from a failed request and an empty response body.
        if (TextUtils.isEmpty(mediaUrl)) {
            Timber.tag(TAG).e("External get request for playlist unsuccessful, response: [%s]", mediaUrl);
            return null;
        }

        return MediaUrlParser.getMediaUrl(mediaUrl);
    }

    /**
     * Yields the whole body as a string only for a successful response that has a body; a null or
     * non-2xx response, an IOException or an IllegalStateException all yield null.
     */
    @WorkerThread
    private String fetchMediaStringFromExternal(@NotNull Uri playlistPlaylistUri) {
        String mediaUrl = null;
        try {
            final Response<ResponseBody> response = mExternalNetworkDataSource.get(playlistPlaylistUri);
            Timber.tag(TAG).d("external response: [%s]", response);

            if (response != null && response.isSuccessful() && response.body() != null) {
                mediaUrl = response.body().string();
                Timber.tag(TAG).d("external response string: [%s]", mediaUrl);
            }
            return mediaUrl;
        } catch (IOException | IllegalStateException err) {
            Timber.tag(TAG).d(err, "External get request for playlist error: [%s]", err.getMessage());
            return null;
        }
    }

    /**
     * data.first is the stream string and data.second is passed on as the live flag; a debug
     * stream is always treated as not live. Exactly one Resource is posted on each path through
     * this method.
     */
    @WorkerThread
    private void fetchPlaylistData(MediaIdentifier episodeId, MutableLiveData<Resource> outputStream) {
        Timber.tag(TAG).d("fetchPlaylistData with: identifier = [%s]", episodeId);

        final String debugStream = mPreferences.getDebugStream();
        final Pair<String, Boolean> data = debugStream != null ?
                new Pair<>(debugStream, false)
                : mDatabase.fetchStreamDataImmediate(episodeId);
        // Parsing and any nested playlist downloads happen here, on the worker thread.
        final Uri candidate = data == null ? null : verifyMedia(data.first);
        if (candidate == null || candidate == Uri.EMPTY) {
            Timber.tag(TAG).w("Unable to get playlist URL for id [%s] and data [%s]", episodeId, data);
            outputStream.postValue(Resource.notFound());
            return;
        }

        Timber.tag(TAG).d("Found local playlist: ID [%s] -> [%s]", episodeId, candidate);
        // data is non-null here, because a non-null candidate can only come from non-null data.
        outputStream.postValue(toPlaylistData(episodeId, candidate, data.second));
    }

    /**
     * Returns HLS and stream URIs unchanged and sends playlists to resolvePlaylist. The result is
     * null for a null or incomplete pair and for unsupported or unknown types. Example: (u1,
     * PLAYLIST) goes to resolvePlaylist(u1); if u1's content parses to (u2, STREAM), the loop
     * exits and this method returns u2.
     */
    private Uri getDefinitiveMediaUri(@Nullable Pair<Uri, MediaItemType> candidate) {
        if (candidate == null || candidate.first == null || candidate.second == null) {
            return null;
        }
        switch (candidate.second) {
            case HLS_CANDIDATE:
            case STREAM:
                return candidate.first;
            case PLAYLIST:
                // Playlists are downloaded and resolved again until a stream is found
                return resolvePlaylist(candidate.first);
            case UNSUPPORTED:
                Timber.tag(TAG).w("Unsupported format found in candidate: %s. Cannot play", candidate);
                return null;
            default:
                Timber.tag(TAG).wtf("Unknown MediaItemType enum value?! [%s]", candidate.second);
                return null;
        }
    }

    /**
     * Follows nested playlists; a playlist that was already visited ends the chain with null.
     */
    private Uri resolvePlaylist(Uri playlistUri) {
        // The set is local to each call, so separate resolutions share no history.
        final Set<Uri> visited = new HashSet<>();
        Pair<Uri, MediaItemType> next = new Pair<>(playlistUri, MediaItemType.PLAYLIST);
        // Stops on a null pair, a null URI or any type other than PLAYLIST. The final
        // getDefinitiveMediaUri call therefore never reenters this method, so the recursion is at
        // most one level deep.
        while (next != null && next.first != null && next.second == MediaItemType.PLAYLIST) {
            // add returns false for a URI already seen. Example: a → b → a adds a and then b, and
            // the second add of a fails, so the result is null.
            if (!visited.add(next.first)) {
                Timber.tag(TAG).w("Playlist refers back to [%s]. Cannot play", next.first);
                return null;
            }
            // Makes one blocking request per playlist level.
            next = fetchMediaFromExternal(next.first);
        }
        return getDefinitiveMediaUri(next);
    }

    /**
     * Wraps the URI in StreamData with a status. A null or empty URI gives NOT_FOUND with position
     * 0 and skips the database lookup.
     */
    private Resource toPlaylistData(MediaIdentifier episodeId, Uri definitiveUri, boolean isLive) {
        if (definitiveUri == null || definitiveUri == Uri.EMPTY) {
            Timber.tag(TAG).e("Cannot determine definitive result for candidate [%s]", definitiveUri);
            return Resource.create(Resource.Status.NOT_FOUND, new StreamData(definitiveUri, 0, isLive));
        }

        // Stations always start at position 0; every other type reads its saved progress by slug.
        final long position = episodeId.getType() != MediaType.STATION
                ? mDatabase.fetchEpisodeProgress(episodeId.getSlug())
                : 0L;
        final StreamData data = new StreamData(definitiveUri, position, isLive);

        return Resource.create(Resource.Status.UPDATED, data);
    }

    /**
     * Parses a raw stream string and resolves it to a final URI, or returns null.
     */
    private Uri verifyMedia(@NotNull String urlToVerify) {
        final Pair<Uri, MediaItemType> candidate = MediaUrlParser.getMediaUrl(urlToVerify);
        return getDefinitiveMediaUri(candidate);
    }

    @Override
    public LiveData fetchEpisodeById(String episodeId) {
        // Treats a bare id string as an episode.
        return fetchPlaylistById(new MediaIdentifier(episodeId, MediaType.EPISODE));
    }

    @Override
    public LiveData fetchPlaylistById(MediaIdentifier episodeId) {
        // Each call gets a new LiveData, which is returned empty and filled later by postValue
        // from the worker.
        final MutableLiveData<Resource> outputStream = new MutableLiveData<>();
        getExecutor().execute(() -> fetchPlaylistData(episodeId, outputStream));
        return outputStream;
    }

    @Override
    public LiveData getPlaybackSpeed(MediaIdentifier identifier) {
        return mDatabase.getPodcastSpeedByEpisode(identifier.getSlug());
    }

    @Override
    public LiveData getPlayerAdStateUpdates() {
        return mPlayerAdState;
    }

    @Nullable
    public TextView getPlayerDebugView() {
        return mDebugView;
    }

    @Nullable
    @Override
    public ViewGroup getPlayerViewContainer() {
        return mPlayerView;
    }

    @Override
    public boolean isPlayerAdRunning() {
        PlayerState state = mPlayerAdState.getValue();
        Timber.tag(TAG).d("isAdRunning returned: [%s]", state);
        // A null state counts as no ad running.
        return state == PlayerState.LOADED || state == PlayerState.STARTED;
    }

    @Override
    public void savePlaybackSpeed(String slug, float speed) {
        // Queued on the executor, so the method returns before the speed is stored.
        getExecutor().execute(() -> mDatabase.savePodcastSpeedByEpisode(slug, speed));
    }

    @Override
    public void setPlayerAdState(@NotNull PlayerState state) {
        Timber.tag(TAG).d("setAdState called with: state = [%s]", state);
        // setValue is LiveData's main-thread setter and notifies active observers at once.
        mPlayerAdState.setValue(state);
    }

    public void setPlayerDebugView(TextView playerDebugView) {
        // The reference is kept until replaced; getPlayerDebugView returns null before this is
        // called.
        this.mDebugView = playerDebugView;
    }

    @Override
    public void setPlayerViewContainer(ViewGroup view) {
        // getPlayerViewContainer returns null until a container is set here.
        this.mPlayerView = view;
    }
}
