/*
 * Builds argument Bundles for navigation destinations and holds the two shared NavOptions
 * animation sets. Each bundle builder returns a new Bundle and only puts values under fixed keys;
 * several keys, such as the title, system-name, screen-name and tag-type keys, are the same
 * strings ListBundles uses, so both classes must stay in step. navigateTo combines these pieces:
 * it finds the NavController for a view, navigates to a tab's destination id with the caller's
 * arguments and the primary animations, and logs instead of throwing when no controller is found.
 */
package app.image;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import logging.Logger2;
import app.resources.Anims;
import app.resources.Strings;
import app.tracking.Screen;

import de.calteto.android.domain.consts.ListSystemName;
import de.calteto.android.domain.consts.PlayableIdentifier;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.consts.TagType;
import de.calteto.android.domain.models.Tag;

@SuppressWarnings({"WeakerAccess"})
public abstract class NavBundles
{

    // Forward set: enter and exit animations play on navigate, popEnter and popExit on back; built
    // once when the class loads.
    public static final NavOptions primaryNavOptions = new NavOptions.Builder()
        .setEnterAnim(Anims.enterAnim)
        .setExitAnim(Anims.exitAnim)
        .setPopEnterAnim(Anims.popEnterAnim)
        .setPopExitAnim(Anims.popExitAnim)
        .build();

    // Mirror of primaryNavOptions: the pop animations play when navigating forward and the forward
    // ones on back, so a forward move looks like going back.
    public static final NavOptions secondaryNavOptions = new NavOptions.Builder()
        .setEnterAnim(Anims.popEnterAnim)
        .setExitAnim(Anims.popExitAnim)
        .setPopEnterAnim(Anims.enterAnim)
        .setPopExitAnim(Anims.exitAnim)
        .build();

    // The podcast id is wrapped in a PlayableIdentifier of type PODCAST under the namespaced
    // identifier key, while the episode id stays a plain string.
    public static Bundle podcastEpisodeBundle(final String episodeTitle, final String episodeId, final String podcastId, final boolean autostart)
    {
        Bundle result = new Bundle();
        result.putString("BUNDLE_KEY_TITLE", episodeTitle);
        result.putString("BUNDLE_KEY_PODCAST_EPISODE_ID", episodeId);
        result.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", new PlayableIdentifier(podcastId, PlayableType.PODCAST));
        result.putBoolean("BUNDLE_KEY_AUTOSTART", autostart);

        return result;
    }

    // Unlike podcastEpisodeBundle, this carries no playable identifier, only the episode data plus
    // the ad flag.
    public static Bundle podcastEpisodeAdBundle(final String episodeTitle, final String episodeId, boolean autostart, boolean isAdAllowed)
    {
        Bundle result = new Bundle();
        result.putString("BUNDLE_KEY_TITLE", episodeTitle);
        result.putString("BUNDLE_KEY_PODCAST_EPISODE_ID", episodeId);
        result.putBoolean("BUNDLE_KEY_AUTOSTART", autostart);
        result.putBoolean("BUNDLE_KEY_IS_AD_ALLOWED", isAdAllowed);

        return result;
    }

    public static Bundle listScrollBundle(final String title, final int listScrollPosition)
    {
        Bundle result = new Bundle();
        result.putString("BUNDLE_KEY_TITLE", title);
        result.putInt("BUNDLE_KEY_LIST_SCROLL_POSITION", listScrollPosition);

        return result;
    }

    public static Bundle playableListBundle(final String title, final PlayableIdentifier identifier, final int listScrollPosition)
    {
        Bundle result = new Bundle();
        result.putString("BUNDLE_KEY_TITLE", title);
        result.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", identifier);
        result.putInt("BUNDLE_KEY_LIST_SCROLL_POSITION", listScrollPosition);

        return result;
    }

    public static Bundle fullListBundle(final ListSystemName listSystemName, final boolean isEditableList, final String title)
    {
        Bundle result = new Bundle();
        // The screen name is always the full-list tracking name, whichever list system name is
        // passed.
        result.putString("BUNDLE_KEY_SCREEN_NAME", Screen.FULL_LIST.getTrackingName());
        result.putParcelable("BUNDLE_KEY_SYSTEM_NAME", listSystemName);
        result.putString("BUNDLE_KEY_TITLE", title);
        result.putBoolean("BUNDLE_KEY_IS_EDITABLE", isEditableList);

        return result;
    }

    public static Bundle initialTabBundle(int initialTab)
    {
        Bundle result = new Bundle();
        result.putInt("BUNDLE_KEY_INITIAL_TAB", initialTab);

        return result;
    }

    public static Bundle systemListBundle(final String title, final ListSystemName listSystemName)
    {
        Bundle result = new Bundle();
        result.putString("BUNDLE_KEY_TITLE", title);
        result.putParcelable("BUNDLE_KEY_SYSTEM_NAME", listSystemName);

        return result;
    }

    // The preventFavorite argument is stored under the auto-favorite key as given; it is not
    // inverted.
    public static Bundle playableBundle(final PlayableIdentifier identifier, final boolean autostart, boolean isAdAllowed, boolean preventFavorite, boolean primeOnly)
    {
        Bundle result = new Bundle();
        result.putBoolean("BUNDLE_KEY_IS_AD_ALLOWED", isAdAllowed);
        result.putParcelable("de.calteto.android.BUNDLE_KEY_PLAYABLE_IDENTIFIER", identifier);
        result.putBoolean("BUNDLE_KEY_AUTOSTART", autostart);
        result.putBoolean("BUNDLE_KEY_AUTO_FAVORITE", preventFavorite);
        result.putBoolean("BUNDLE_KEY_PRIME_ONLY", primeOnly);
        return result;
    }


    public static NavOptions getSecondaryNavOptions()
    {
        return secondaryNavOptions;
    }

    public static NavOptions getPrimaryNavOptions()
    {
        return primaryNavOptions;
    }

    public static Bundle tagTypeBundle(final String title, final TagType tagType)
    {
        Bundle result = new Bundle();
        result.putString("BUNDLE_KEY_TITLE", title);
        // Tag type is stored as its ordinal, the same encoding ListBundles.tagBundle uses for this
        // key.
        result.putInt("BUNDLE_KEY_TAG_TYPE", tagType.ordinal());
        return result;
    }

    public static Bundle tagBundle(final Tag tag)
    {
        Bundle result = new Bundle();
        result.putParcelable("BUNDLE_KEY_TAG", tag);
        return result;
    }

    // The tab's id is used as the navigation destination id, so each NavigationTab constant must
    // carry an id that the view's navigation graph knows.
    public static void navigateTo(final View view, final NavigationTab navigationTab, final Bundle args)
    {
        int graphId = navigationTab.getTabId();
        try
        {
            Navigation
                .findNavController(view)
                .navigate(graphId, args, getPrimaryNavOptions());
        }
        catch (IllegalStateException e)
        {
            // Navigation.findNavController throws IllegalStateException when the view has no
            // NavController; catching it means such a call only logs and does nothing.
            Logger2.error(e, "Unable to navigate to [%s]", navigationTab);
        }

    }


    // Destinations reachable through navigateTo; each constant holds the int id that navigateTo
    // passes as the destination.
    public enum NavigationTab
    {
        EPISODE_PLAYLIST(Strings.episodePlaylist),
        EPISODE_DOWNLOADS(Strings.episodeDownloads),
        STATION_FAVORITES(Strings.stationFavorites),
        PODCAST_FAVORITES(Strings.podcastFavorites);

        @SuppressWarnings("FieldCanBeLocal")
        private final int tabId;


        NavigationTab(int tabId)
        {
            this.tabId = tabId;
        }


        public int getTabId()
        {
            return tabId;
        }

    }
}
