/*
 * Fills or builds Android Bundles of list, tag, search and tracking arguments under fixed string
 * keys. Values are stored in three ways: ListSystemName as a Parcelable, TagType, DisplayType and
 * Module as ordinals, and SearchType by name, so whatever reads these bundles must decode each key
 * the same way. The screen-based builders share one pattern: the screen's tracking name, or the
 * literal "null" when no screen is given, goes under the screen-name key and also prefixes the
 * module key.
 */
package app.image;

import android.content.res.Resources;
import android.os.Bundle;

import app.resources.ResourceIds;
import app.tracking.Screen;

import de.calteto.android.data.screen.Module;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.ListSystemName;
import de.calteto.android.domain.consts.SearchType;
import de.calteto.android.domain.consts.TagType;

public abstract class ListBundles
{


    /**
     * Delegates with a null display type, so the display-type key is left unset rather than
     * written.
     */
    public static void listBundle(Bundle bundle, ListSystemName systemName, int limit, String title)
    {
        listBundleWithDisplayType(bundle, systemName, limit, title, null);
    }

    /**
     * Writes into the caller's bundle instead of creating one, so other entries stay and only
     * these keys are overwritten.
     */
    public static void listBundleWithDisplayType(Bundle bundle, ListSystemName systemName, int limit, String title, DisplayType displayType)
    {
        bundle.putParcelable("BUNDLE_KEY_SYSTEM_NAME", systemName);
        bundle.putInt("BUNDLE_KEY_LIMIT", limit);
        bundle.putString("BUNDLE_KEY_TITLE", title);

        // A null display type leaves the key absent, which a reader can tell apart from any stored
        // ordinal.
        if (displayType != null)
        {
            bundle.putInt("BUNDLE_KEY_DISPLAY_TYPE", displayType.ordinal());
        }
    }

    public static void tagBundle(Bundle bundle, TagType tagType, int limit)
    {
        bundle.putInt("BUNDLE_KEY_TAG_TYPE", tagType.ordinal());
        bundle.putInt("BUNDLE_KEY_TAG_LIMIT", limit);
    }

    /**
     * Maps the three supported search types to localized titles; any other value throws
     * IllegalArgumentException, which propagates out of searchBundle.
     */
    private static String searchTitle(SearchType searchType, Resources resources)
    {
        String result;

        switch (searchType)
        {
            case SEARCH_STATIONS:
                result = resources.getString(ResourceIds.searchStationsTitle);
                break;

            case SEARCH_PODCASTS:
                result = resources.getString(ResourceIds.searchPodcastsTitle);
                break;

            case SEARCH_EPISODES:
                result = resources.getString(ResourceIds.searchEpisodesTitle);
                break;

            default:
                throw new IllegalArgumentException(String.format("Search type [%s] isn't supported", searchType));
        }

        return result;
    }

    public static Bundle searchBundle(SearchType searchType, Resources resources)
    {
        Bundle result = new Bundle();
        final String screenName = Screen.SEARCH_ALL.getTrackingName();
        result.putString("BUNDLE_KEY_SCREEN_NAME", screenName);
        result.putString("searchType", searchType.name());
        result.putString("BUNDLE_KEY_TITLE", searchTitle(searchType, resources));
        // The module key joins the search screen's tracking name and the enum name, e.g. a
        // tracking name "search" and SEARCH_PODCASTS give "search_SEARCH_PODCASTS".
        result.putString("BUNDLE_KEY_MODULE_KEY", screenName + "_" + searchType.name());
        return result;
    }

    public static Bundle screenBundle(final Screen screen)
    {
        Bundle result = new Bundle();
        result.putString("BUNDLE_KEY_SCREEN_NAME", screen == null ? "null" : screen.getTrackingName());

        return result;
    }

    public static Bundle screenModuleBundle(final Screen screen, final Module module)
    {
        Bundle result = new Bundle();
        final String trackingName = screen == null ? "null" : screen.getTrackingName();
        result.putString("BUNDLE_KEY_SCREEN_NAME", trackingName);
        // Only the screen has a null fallback; module is dereferenced for its identifier, so it
        // must be non-null.
        result.putString("BUNDLE_KEY_MODULE_KEY", trackingName + "_" + module.getIdentifier());

        return result;
    }

    public static Bundle screenModulePositionBundle(final Screen screen, final Module module, final int adapterPosition)
    {
        Bundle result = new Bundle();
        final String trackingName = screen == null ? "null" : screen.getTrackingName();
        result.putString("BUNDLE_KEY_SCREEN_NAME", trackingName);
        result.putString("BUNDLE_KEY_MODULE_KEY", trackingName + "_" + module.getIdentifier());
        result.putInt("BUNDLE_KEY_MODULE_POSITION", adapterPosition);

        return result;
    }

    public static Bundle screenModuleKeyBundle(final Screen screen, final Module module, final String key)
    {
        Bundle result = new Bundle();
        final String trackingName = screen == null ? "null" : screen.getTrackingName();
        result.putString("BUNDLE_KEY_SCREEN_NAME", trackingName);
        // Unlike the other module keys, this one uses the caller's key and the module's enum name,
        // e.g. tracking name "home", key "top" and a module named M give "home_top_M"; the
        // module's ordinal is stored separately as well.
        result.putString("BUNDLE_KEY_MODULE_KEY", trackingName + "_" + key + "_" + module.name());
        result.putInt("BUNDLE_KEY_MODULE", module.ordinal());

        return result;
    }
}
