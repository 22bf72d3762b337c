/*
 * Scans free text, such as the contents of a playlist file, for http or https URLs, classifies
 * each by its ending, and returns the first one found with its type.
 */
package app.util;

import timber.log.Timber;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import de.calteto.android.domain.consts.MediaItemType;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Wrapper class for a media URL string to encapsulate checking if the media URL is a stream or a playlist
public abstract class MediaUrlParser {

    private static final String TAG = "o";

    /**
     * Matching lowercases both sides, so the mixed case written here does not matter.
     */
    private static final List<String> MEDIA_EXTENSIONS =
            Arrays.asList(".MP4", ".M4A", ".FMP4", ".WebM", ".mka", ".MP3", ".Ogg", ".WAV", ".mpeg", ".mpg", ".MPEG-TS", ".MPEG-PS", ".FLV", ".ADTS", ".Flac", ".AMR");
    /**
     * Matches a scheme followed by a run of non-whitespace characters, case-insensitively, so a
     * URL ends at the next space or line break.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("https?://\\S+\\??", Pattern.CASE_INSENSITIVE);

    /*
        MediaItemType:
            * STREAM
            * HLS_CANDIDATE
            * PLAYLIST
     */
    @Nullable public static Pair<Uri, MediaItemType> getMediaUrl(String data) {
        // Null, empty or whitespace-only data yields null and a warning.
        if (data == null || data.isBlank()) {
            Timber.tag(TAG).w("Invalid playlist data");
            return null;
        }
        Map<Uri, MediaItemType> parsedMediaUrls = extractUrls(data);
        if (parsedMediaUrls.isEmpty()) {
            Timber.tag(TAG).w("Unable to find/parse a single media URL in data: [%s]", data);
            return null;
        }

        // The map keeps insertion order, so this is the first URL in the text; a repeated URL
        // keeps the position where it first appeared.
        Map.Entry<Uri, MediaItemType> entry = parsedMediaUrls.entrySet().iterator().next();
        Pair<Uri, MediaItemType> result = new Pair<>(entry.getKey(), entry.getValue());
        Timber.tag(TAG).d("Exiting getMediaUrl() with: [%s]", result);

        return result;
    }

    // Collects every http(s) URL found in the data together with its media type, in order of appearance
    private static Map<Uri, MediaItemType> extractUrls(String data) {
        if (TextUtils.isEmpty(data)) {
            return Collections.emptyMap();
        }

        Map<Uri, MediaItemType> items = new LinkedHashMap<>();

        Matcher matcher = URL_PATTERN.matcher(data);
        while (matcher.find()) {
            // Each match is stored keyed by its parsed Uri, and its type comes from the URL
            // string.
            String foundUrl = matcher.group().trim();
            items.put(Uri.parse(foundUrl), getMediaItemType(foundUrl));
        }
        return items;
    }


    private static boolean hasMediaExtension(String url) {
        for (String extension : MEDIA_EXTENSIONS) {
            if (url.toLowerCase(Locale.US).endsWith(extension.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }

    public static MediaItemType getMediaItemType(String url) {
        // Playlist and HLS endings are checked case-sensitively before the case-insensitive media
        // list. Example: ".../live.m3u8" gives HLS_CANDIDATE and ".../a.Mp3" gives STREAM.
        if (url.endsWith(".m3u8")) {
            return MediaItemType.HLS_CANDIDATE;
        } else if (url.endsWith(".m3u")
            || url.endsWith(".pls")) {
            return MediaItemType.PLAYLIST;
        } else if (hasMediaExtension(url)) {
            return MediaItemType.STREAM;
        } else {
            // Unknown endings, including URLs that end in a query string, still count as STREAM.
            Timber.tag(TAG).d("No recognizable file ending for: %s. If this isn't an audio stream, Exoplayer will fail", url);
            return MediaItemType.STREAM;
        }
    }

}
