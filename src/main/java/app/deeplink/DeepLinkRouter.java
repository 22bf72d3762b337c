/*
 * Turns an incoming deep link Uri into a DeepLinkResult, which names an action and, where one
 * applies, a target and an auto-play value. In resolve, http, https and rdefreeapp links go
 * through host normalisation, path splitting and a switch on the first path segment. radiode links
 * instead take their action from the host and their target from the path. Every link that matches
 * no rule gets the shared unsupportedAction result. DeepLinkScreen.fromName and parseTarget are
 * separate helpers that turn screen names and dotted page targets into typed values.
 */
package app.deeplink;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

import navigation.PageTarget;

import logging.Logger2;

import navigation.DeepLinkResult;

/**
 * Determines the step to be taken based on a deep link URL.
 */
@SuppressWarnings("standard:utilityclassdefinition")
public abstract class DeepLinkRouter
{
    private static final String TAG = DeepLinkRouter.class.getSimpleName();

    /**
     * Shared result for links that no rule recognises, with ACTION_UNSUPPORTED and no target or
     * auto-play value.
     */
    public static final DeepLinkResult unsupportedAction = new DeepLinkResult(DeepLinkAction.ACTION_UNSUPPORTED, null, null);

    public enum DeepLinkScreen
    {
        SEARCH,
        PRIME_LAYER,
        STATION_DISCOVER,
        STATION_TOP,
        PODCAST_TOP,
        STATION_FAVORITES,
        PODCAST_FAVORITES,
        EPISODE_DOWNLOADS,
        EPISODE_PLAYLIST,
        STATION_NEWS;

        @Nullable
        public static DeepLinkScreen fromName(String name)
        {
            DeepLinkScreen ret = null;
            if (name != null && !name.isBlank())
            {
                for (DeepLinkScreen item : DeepLinkScreen.values())
                {
                    if (item.name().equals(name))
                    {
                        ret = item;
                        break;
                    }
                }
            }

            return ret;
        }
    }

    /**
     * This method determines which action should be taken depending on
     * the given deep link data.
     *
     * @param data the given deep link data
     */
    public static DeepLinkResult resolve(Uri data)
    {
        String scheme = data.getScheme();
        String host = data.getHost();
        String path = data.getPath();
        DeepLinkResult result;

        // Both a scheme and a host are required before any branch is tried.
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host))
        {
            result = unsupportedAction;
        }
        else
        {
            if (isWebScheme(scheme))
            {
                result = externalDeepLinkAction(host, path);
            }
            else if (isRadioScheme(scheme) && !TextUtils.isEmpty(host) && !TextUtils.isEmpty(path) && !"/".equals(path))
            {
                String page;
                // The leading slash is dropped, and so is one trailing slash, so "/podcast_top/"
                // and "/podcast_top" both give the page "podcast_top"; inner slashes stay.
                if (path.endsWith("/"))
                {
                    page = path.substring(1, path.length() - 1);
                }
                else
                {
                    page = path.substring(1);
                }

                // An unknown host still produces a new result that carries the page, with
                // ACTION_UNSUPPORTED from actionForHost, rather than the shared unsupportedAction.
                result = new DeepLinkResult(actionForHost(host), page, null);
            }
            else
            {
                result = unsupportedAction;
            }
        }

        Logger2.tag(TAG)
                .debug("actionSelector scheme = [%s], host = [%s], path = [%s] returned [%s]", scheme, host, path, result);

        return result;
    }

    /**
     * Handles links whose first segment is "action". segments[1] is the action key and an optional
     * segments[2] is passed on as the auto-play value. The two prime page keys open that page,
     * with the key as the target; "delete_ppid" gives ACTION_DELETE_PPID; any other key is
     * unsupported.
     */
    private static DeepLinkResult actionFromHardcoded(final String[] segments)
    {
        Logger2.info("getActionFromHardcoded with segments = {%s}", Arrays.toString(segments));

        String host = segments[1];
        String autoPlay = segments.length > 2 ? segments[2] : null;
        DeepLinkResult result;
        if (PageTarget.PRIME_PROMO.getKey().equals(host) || PageTarget.PRIME_BUY.getKey().equals(host))
        {
            result = new DeepLinkResult(DeepLinkAction.ACTION_PAGE, host, autoPlay);
        }
        else if ("delete_ppid".equals(host))
        {
            result = new DeepLinkResult(DeepLinkAction.ACTION_DELETE_PPID, null, autoPlay);
        }
        else
        {
            result = unsupportedAction;
        }

        return result;
    }

    /**
     * The caller has already checked for at least two segments, so segments[1] is always present.
     * host is the matched app host, not the full host name, and only decides whether station links
     * are allowed.
     */
    private static DeepLinkResult actionFromPath(@NonNull String host, String[] segments)
    {
        Logger2.info("getDeepLinkActionFromPath with target = {%s}, segments = %s", host, Arrays.toString(segments));
        DeepLinkResult ret;
        switch (segments[0])
        {
            case "station":
            case "s":
                // Station links are refused on the podcast host.
                if (host.equals("getpodcast."))
                {
                    ret = unsupportedAction;
                }
                else
                {
                    ret = new DeepLinkResult(DeepLinkAction.ACTION_STATION_DETAIL, segments[1], null);
                }
                break;
            case "podcast":
                if (segments.length >= 3)
                {
                    // "/podcast/abc/123" gives the episode target "abc_123", joining the podcast
                    // and episode segments with an underscore.
                    ret = new DeepLinkResult(DeepLinkAction.ACTION_EPISODE_DETAIL, segments[1] + "_" + segments[2], null);
                }
                else
                {
                    ret = new DeepLinkResult(DeepLinkAction.ACTION_PODCAST_DETAIL, segments[1], null);
                }
                break;
            case "p":
                if (segments.length >= 3)
                {
                    // Unlike "podcast", the short "p" form uses only the third segment, so
                    // "/p/abc/123" gives the episode target "123".
                    ret = new DeepLinkResult(DeepLinkAction.ACTION_EPISODE_DETAIL, segments[2], null);
                }
                else
                {
                    ret = new DeepLinkResult(DeepLinkAction.ACTION_PODCAST_DETAIL, segments[1], null);
                }
                break;
            case "e":
                ret = new DeepLinkResult(DeepLinkAction.ACTION_EPISODE_DETAIL, segments[1], null);
                break;
            case "episode":
                if (segments.length >= 3)
                {
                    ret = new DeepLinkResult(DeepLinkAction.ACTION_EPISODE_DETAIL, segments[1] + "_" + segments[2], null);
                }
                else
                {
                    // A bare "/episode/abc" has no episode part and is unsupported.
                    ret = unsupportedAction;
                }
                break;
            case "action":
                ret = actionFromHardcoded(segments);
                break;
            default:
                ret = unsupportedAction;
                break;
        }

        return ret;
    }

    private static DeepLinkResult externalDeepLinkAction(@Nullable final String host, final String path)
    {
        Logger2.info("getExternalDeepLinkAction called with host = {%s}, path = {%s}", host, path);
        String normalizedHost = host.trim().toLowerCase(Locale.ROOT);
        if (normalizedHost.startsWith("www."))
        {
            normalizedHost = normalizedHost.substring(4);
        }

        String appHost = "radio.";
        // lastIndexOf finds the app host anywhere in the name. The podcast host is tried only when
        // "radio." is absent, and a host with neither is unsupported.
        int position = normalizedHost.lastIndexOf(appHost);
        if (position <= -1)
        {
            appHost = "getpodcast.";
            position = normalizedHost.lastIndexOf(appHost);

            if (position <= -1)
            {
                return unsupportedAction;
            }
        }

        // a subdomain in front of the app host names a station
        if (position > 0)
        {
            // Subdomains are not supported for getpodcast. For radio, "abc.calteto.de" has position
            // 4 and opens station "abc".
            return appHost.equals("getpodcast.") ? unsupportedAction :
                    new DeepLinkResult(DeepLinkAction.ACTION_STATION_DETAIL, normalizedHost.substring(0, position - 1), null);
        }

        // A link with no path, or only "/", opens the home screen.
        if (path == null || path.isBlank() || path.trim().equals("/"))
        {
            return new DeepLinkResult(DeepLinkAction.ACTION_OPEN_HOME, null, null);
        }

        String[] segments = splitSegments(path);
        // A single segment such as "/s" names a link type but no target.
        if (segments.length < 2)
        {
            return unsupportedAction;
        }
        return actionFromPath(appHost, segments);
    }

    private static String[] splitSegments(String path)
    {
        // Drops the leading slash and splits on "/", so "/de/s/abc" gives ["de", "s", "abc"],
        // which the loop cuts to ["s", "abc"]. String.split drops trailing empty strings, so a
        // trailing slash adds no segment.
        String[] segments = path.substring(1).split("/");
        // leading segments before the first known path type are skipped
        Pattern pathTypePattern = Pattern.compile("(p|e|s|podcast|station|episode)");
        int position = 0;
        for (String item : segments)
        {
            if (pathTypePattern.matcher(item).matches())
            {
                // When no segment matches, the array is returned unchanged. That is how
                // "/action/delete_ppid" keeps "action" as segment 0, since "action" is not in the
                // pattern.
                if (position != 0)
                {
                    // cut all leading items that are not a known path type
                    segments = Arrays.copyOfRange(segments, position, segments.length);
                }
                break;
            }
            position++;
        }
        return segments;
    }

    private static DeepLinkAction actionForHost(String host)
    {
        // Only exact, case-sensitive host names map to an action; any other host is unsupported.
        switch (host)
        {
            case "go_to_page":
            {
                return DeepLinkAction.ACTION_PAGE;
            }
            case "station":
            {
                return DeepLinkAction.ACTION_STATION_DETAIL_APP_INDEXING;
            }
            case "samsung.bixby.station":
            {
                return DeepLinkAction.ACTION_STATION_DETAIL_SAMSUNG_BIXBY;
            }
            default:
                return DeepLinkAction.ACTION_UNSUPPORTED;
        }
    }

    private static boolean isRadioScheme(@Nullable String scheme)
    {
        return "radiode".equals(scheme);
    }

    private static boolean isWebScheme(@Nullable String scheme)
    {
        // rdefreeapp links are parsed the same way as http and https links.
        return "http".equals(scheme) || "https".equals(scheme) || "rdefreeapp".equals(scheme);
    }

    public static Pair<PageTarget, String> parseTarget(String target)
    {
        // Splits on the first dot only, so "a.b.c" gives the key "a" and the sub-target "b.c"; a
        // target with no dot gets a null sub-target.
        String[] tokens = target.split("\\.", 2);
        PageTarget page = PageTarget.fromKey(tokens[0]);
        String subTarget = tokens.length > 1 ? tokens[1] : null;
        return new Pair<>(page, subTarget);
    }
}
