/*
 * Turns section-type enum values into the localized header and empty-state strings shown for list
 * sections. Each method switches over one enum, reads the matching string resource through the
 * given Context, and falls through to an empty string for any constant without a case. Header and
 * empty-message methods come in pairs per enum type, but their case sets differ, so a type can
 * have a header and no empty message or the reverse.
 */
package de.calteto.android.util;

import android.content.Context;
import android.content.res.Resources;

import de.calteto.android.R;
import de.calteto.android.viewmodel.type.SongSectionType;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;

public final class SectionHeaderUtils
{
    public static String getStationSectionHeader( Context c,
            StationSectionType id )
    {
        // A null id makes the enum switch throw NullPointerException before any case runs, so
        // callers must pass a value.
        switch ( id )
        {
            case EDITOR_PICK:
                return c.getString( R.string.rde_label_editorialPicks );

            case LOCAL_STATIONS:
                return c.getString( R.string.rde_label_localStations );

            case TOP_STATIONS:
                // The top-stations label is a format string that takes the app name as its
                // argument, so the header text depends on the app_name resource.
                return c.getString( R.string.rde_label_topOnDomain,
                        c.getString( R.string.app_name ) );

            case FAMILY_STATIONS:
                return c.getString( R.string.rde_label_familyStations );

            case PODCASTS:
                return c.getString( R.string.rde_label_podcasts );

            case MY_STATIONS:
                return c.getString( R.string.rde_label_myStations );

            case RECENT:
                return c.getString( R.string.rde_label_recentlyListened );

            case RECOMMENDED:
                return c.getString( R.string.rde_label_recommended );

            case MY_PODCASTS:
                return c.getString( R.string.rde_label_myPodcasts );

            case SIMILAR_PODCASTS:
                return c.getString( R.string.rde_label_similarPodcasts );

            case SIMILAR_STATIONS:
                return c.getString( R.string.rde_label_similarStations );

            case CITIES:
                return c.getString( R.string.rde_label_cities );
            case HIGHLIGHTS:
                return c.getString( R.string.rde_label_highlights );
        }

        // Reached for RECENT_CARD, RECOMMENDED_CARD and any other constant not handled above,
        // giving an empty header.
        return "";
    }

    public static String getTranslatedTagSectionHeader( Context c,
            TranslatedTagSectionType id )
    {
        Resources res = c.getResources();
        switch ( id )
        {
            case GENRES:
                return res.getString( R.string.rde_label_genres );

            case TOPICS:
                return res.getString( R.string.rde_label_topics );

            case COUNTRIES:
                return res.getString( R.string.rde_label_countries );

            case LANGUAGES:
                return res.getString( R.string.rde_label_languages );

            case CITIES:
                return res.getString( R.string.rde_label_cities );
        }

        // Returned for any TranslatedTagSectionType constant not handled by the cases above.
        return "";
    }

    public static String getSongSectionHeader( Context c,
            SongSectionType id )
    {
        Resources res = c.getResources();
        switch ( id )
        {
            case PLAYLIST:
                // The playlist header uses the rde_label_playlist_s resource, separate from the
                // playlistEmpty text shown when the section has no songs.
                return res.getString( R.string.rde_label_playlist_s );

            case MY_SONGS:
                return res.getString( R.string.rde_label_mySongs );
        }

        return "";
    }

    public static String getEmptyStationSectionMessage( Context c,
            StationSectionType id )
    {
        Resources res = c.getResources();
        switch ( id )
        {
            case EDITOR_PICK:
                return res.getString( R.string.rde_label_editorialPicksEmpty );

            case LOCAL_STATIONS:
                return res.getString( R.string.rde_label_localStationsEmpty );

            case TOP_STATIONS:
                return res.getString( R.string.rde_label_topDomesticEmpty );

            case FAMILY_STATIONS:
                return res.getString( R.string.rde_label_familyStationsEmpty );

            // PODCASTS reuses the similar-podcasts empty text, so this case and SIMILAR_PODCASTS
            // show the same message.
            case PODCASTS:
                return res.getString( R.string.rde_label_similarPodcastsEmpty );

            case MY_STATIONS:
                return res.getString( R.string.rde_label_myStationsEmpty );

            case MY_PODCASTS:
                return res.getString( R.string.rde_label_myPodcastsEmpty );

            case SIMILAR_PODCASTS:
                return res.getString( R.string.rde_label_similarPodcastsEmpty );

            case SIMILAR_STATIONS:
                return res.getString( R.string.rde_label_similarStationsEmpty );

            // The card types RECENT_CARD and RECOMMENDED_CARD have empty messages here but no
            // header, while RECENT, RECOMMENDED, CITIES and HIGHLIGHTS have headers but reach the
            // empty-string return below.
            case RECENT_CARD:
                return res.getString( R.string.rde_label_recentActivityEmptyText );

            case RECOMMENDED_CARD:
                return res.getString( R.string.rde_label_recommendedEmpty );

        }

        return "";
    }

    /**
     * PLAYLIST and MY_SONGS are the only handled values, each with its own empty-text resource;
     * anything else yields an empty string.
     */
    public static String getEmptySongSenctionMessage( Context c,
            SongSectionType id )
    {
        Resources res = c.getResources();
        switch ( id )
        {
            case PLAYLIST:
                return res.getString( R.string.rde_label_playlistEmpty );

            case MY_SONGS:
                return res.getString( R.string.rde_label_mySongsEmpty );
        }

        return "";
    }

    /**
     * Mirrors getTranslatedTagSectionHeader case for case, returning the Empty variant of each
     * label.
     */
    public static String getEmptyTranslatedTagSectionMessage( Context c,
            TranslatedTagSectionType id )
    {
        Resources res = c.getResources();
        switch ( id )
        {
            case GENRES:
                return res.getString( R.string.rde_label_genresEmpty );

            case TOPICS:
                return res.getString( R.string.rde_label_topicsEmpty );

            case COUNTRIES:
                return res.getString( R.string.rde_label_countriesEmpty );

            case LANGUAGES:
                return res.getString( R.string.rde_label_languagesEmpty );

            case CITIES:
                return res.getString( R.string.rde_label_citiesEmpty );
        }

        return "";
    }
}
