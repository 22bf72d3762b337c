/*
 * Builds share links for episodes, podcasts or podcast playlists, and stations, then opens the
 * system share chooser with localized text and records the share in analytics. Each public share
 * method picks a title or name with fallbacks, formats a string resource with it and the built
 * URL, and passes the text to the singleton INSTANCE, whose private helpers wrap an ACTION_SEND
 * plain-text intent in a chooser. The URL builders are static and usable on their own; episode and
 * podcast URLs switch from the short /p/ path to an SEO path with a locale query when seoOptimized
 * is set.
 */
package app.image;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import de.calteto.android.domain.consts.MediaType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Episode;

import app.ids.IdParser;
import app.instrument.Analytics;
import logging.Logger2;
import app.resources.ResourceIds;
import kotlin.text.Regex;
import app.util.LocaleUtils;

public final class ShareHelper
{
    public static final ShareHelper INSTANCE = new ShareHelper();

    private final void startChooser(final Context context, String text, String chooserTitle)
    {
        // The chooser title is given both to createChooser and, inside createShareIntent, as the
        // intent's EXTRA_TITLE.
        context.startActivity(Intent.createChooser(this.createShareIntent(text, chooserTitle), chooserTitle));
    }

    public static final String buildEpisodeUrl(Context context, boolean seoOptimized, String episodeId, String parentId)
    {
        String urlPrefix = seoOptimized ? "/share/podcast/" : "/p/";
        String loc = seoOptimized ? "?loc=" + LocaleUtils.getLocaleString(context) : "";
        // In SEO mode the episode id is replaced by the second element of what IdParser.parse
        // returns; otherwise it is used verbatim.
        String validEpisodeId = seoOptimized ? (String) IdParser.parse(episodeId).second : episodeId;
        String baseUrl = context.getResources().getString(ResourceIds.baseUrl);
        StringBuilder result = new StringBuilder(baseUrl);
        // Example: base URL B, SEO off, parent "p1" and episode "e1" give "B/p/p1/e1"; SEO on uses
        // "/share/podcast/" instead and appends "?loc=" with the locale string.
        result.append(urlPrefix).append(parentId).append("/").append(validEpisodeId).append(loc);
        return result.toString();
    }


    public static final String buildPodcastUrl(Context context, boolean seoOptimized, boolean isPlaylist, String identifier)
    {
        String playlistId = "";
        if (isPlaylist)
        {
            // Every occurrence of PODCAST_PLAYLIST is removed before the playlist_ prefix is
            // added, e.g. "PODCAST_PLAYLIST42" becomes "playlist_42".
            Regex prefixer = new Regex("PODCAST_PLAYLIST");
            //noinspection SpellCheckingInspection
            playlistId = "playlist_" + prefixer.replace(identifier, "");
        }

        final String urlPrefix = seoOptimized ? "/share/podcast/" : "/p/";
        final String loc;
        if (seoOptimized)
        {
            loc = "?loc=" + LocaleUtils.getLocaleString(context);
        }
        else
        {
            loc = "";
        }
        final String id = isPlaylist ? playlistId : identifier;
        final String baseUrl = context.getResources().getString(ResourceIds.baseUrl);
        return baseUrl + urlPrefix + id + loc;
    }

    public static final String buildStationUrl(Resources resources, String id)
    {
        // Station links use their own base URL resource and always the /s/ path, with no SEO or
        // locale variant.
        return resources.getString(ResourceIds.stationBaseUrl) + "/s/" + id;
    }

    private final Intent createShareIntent(String text, String chooserTitle)
    {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", text);
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TITLE", chooserTitle);
        intent.setFlags(1);
        return intent;
    }


    public static final void shareEpisode(Context context, boolean seoOptimized, Episode episode)
    {
        Logger2.DEFAULT.debug("shareEpisode with: , seoOptimized = [%s], episode = [%s]", seoOptimized, episode);
        String episodeTitle = episode.getTitle();
        // Title fallback runs from the episode title to the parent title to the default resource
        // string; only null triggers it, so an empty title is kept.
        if (episodeTitle == null)
        {
            episodeTitle = episode.getParentTitle();
            if (episodeTitle == null)
            {
                episodeTitle = context.getString(ResourceIds.defaultEpisodeTitle);
            }
        }

        Resources resources = context.getResources();
        // The share text resource is formatted with the title and the episode URL as its two
        // arguments.
        String shareText = resources.getString(ResourceIds.shareEpisodeText, new Object[]{episodeTitle, buildEpisodeUrl(context, seoOptimized, episode.getId(), episode.getParentId())});
        String chooserTitle = resources.getString(ResourceIds.shareChooserTitle);

        INSTANCE.startChooser(context, shareText, chooserTitle);
        // Tracking runs right after the chooser is launched, whether or not the user then picks a
        // target.
        Analytics.trackShare(context, MediaType.EPISODE, episode.getId());
    }

    public static final void sharePodcast(Context context, boolean seoOptimized, boolean isPlaylist, String name, String identifier)
    {
        Logger2.DEFAULT.debug("sharePodcast with: seoOptimized = [%s], isPlaylist = [%s], name = [%s], identifier = [%s]", seoOptimized, isPlaylist, name, identifier);
        // A null name becomes an empty string, while identifier is passed unchanged to both the
        // URL builder and analytics.
        Object[] arguments = new Object[]{name == null ? "" : name, buildPodcastUrl(context, seoOptimized, isPlaylist, identifier)};
        Resources resources = context.getResources();
        // Playlists use their own text resource and are tracked as PODCAST_PLAYLIST rather than
        // PODCAST.
        String shareText = resources.getString(isPlaylist ? ResourceIds.sharePodcastPlaylistText : ResourceIds.sharePodcastText, arguments);
        String chooserTitle = resources.getString(ResourceIds.shareChooserTitle);
        INSTANCE.startChooser(context, shareText, chooserTitle);
        Analytics.trackPlayableShare(context, isPlaylist ? PlayableType.PODCAST_PLAYLIST : PlayableType.PODCAST, identifier);
    }

    public static final void shareStation(final Context context, final String stationName, final String id)
    {
        Logger2.DEFAULT.debug("shareStation called with: name = [%s], id = [%s]", stationName, id);
        Object[] arguments = new Object[]{stationName == null ? "" : stationName, buildStationUrl(context.getResources(), id)};
        final Resources resources = context.getResources();
        String shareText = resources.getString(ResourceIds.shareStationText, arguments);
        String chooserTitle = resources.getString(ResourceIds.shareChooserTitle);
        INSTANCE.startChooser(context, shareText, chooserTitle);
        Analytics.trackPlayableShare(context, PlayableType.STATION, id);
    }

    /**
     * Private constructor, so the only instance is INSTANCE.
     */
    private ShareHelper()
    {
    }

}
