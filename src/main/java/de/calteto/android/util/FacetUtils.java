/*
 * Builds the Facets objects that describe each kind of list query. Each static method creates a
 * new Facets, adds one or two string key/value pairs under constants from the matching facet
 * class, and returns it. Numeric station ids become decimal strings through String.valueOf, and
 * the podcast country comes from resources, so callers pass only raw values.
 */
package de.calteto.android.util;

import android.content.Context;

import de.calteto.android.R;
import de.calteto.android.api.facets.Facets;
import de.calteto.android.api.facets.FamilyStationsFacet;
import de.calteto.android.api.facets.PodcastEpisodesFacets;
import de.calteto.android.api.facets.PodcastsFacet;
import de.calteto.android.api.facets.SimilarStationsFacet;
import de.calteto.android.api.facets.StationsByTagFacet;

public final class FacetUtils
{
    private static final String STATION_TYPE_PODCAST = "PODCAST";

    public static Facets buildFacetsForPodcasts( Context context)
    {
        Facets f = new Facets();
        f.addFacet( PodcastsFacet.STATION_TYPE, STATION_TYPE_PODCAST );
        // The country value is the string resource named country, so it resolves through the
        // context's current resource configuration rather than being a fixed literal.
        f.addFacet( PodcastsFacet.COUNTRY, context.getResources().getString( R.string.country ) );
        return f;
    }

    public static Facets buildFacetsForFamilyStations( String fam )
    {
        Facets f = new Facets();
        f.addFacet( FamilyStationsFacet.FAMILY, fam );
        return f;
    }

    public static Facets buildFacetsForStationsByTag( String cat, String alias )
    {
        Facets f = new Facets();
        f.addFacet( StationsByTagFacet.TAG, cat );
        f.addFacet( StationsByTagFacet.TRANSLATED_TAG, alias );
        return f;
    }

    public static Facets buildFacetsForSimilarStations( long stationId )
    {
        Facets f = new Facets();
        f.addFacet( SimilarStationsFacet.STATION_ID,
                String.valueOf( stationId ) );
        return f;
    }

    /**
     * Uses the same StationsByTagFacet keys as buildFacetsForStationsByTag, so for equal arguments
     * both methods add identical pairs.
     */
    public static Facets buildFacetsForCitiesByCountry( String cat,
            String alias )
    {
        Facets f = new Facets();
        f.addFacet( StationsByTagFacet.TAG, cat );
        f.addFacet( StationsByTagFacet.TRANSLATED_TAG, alias );
        return f;
    }

    /**
     * Keyed with SimilarStationsFacet.STATION_ID, the key buildFacetsForSimilarStations also uses;
     * for stationId 42 both add the value "42".
     */
    public static Facets buildFacetsForPlaylist( long stationId )
    {
        Facets f = new Facets();
        f.addFacet( SimilarStationsFacet.STATION_ID,
                String.valueOf( stationId ) );
        return f;
    }

    public static Facets buildFacetsForPodcastEpisodes(long stationId)
    {
        Facets f = new Facets();
        f.addFacet( PodcastEpisodesFacets.STATION_ID, String.valueOf( stationId ) );
        return f;
    }
}
