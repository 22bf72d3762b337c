/*
 * Facet enum with a single constant, STATION_ID, constructed with the string "station_id".
 */
package de.calteto.android.api.facets;

public enum PodcastEpisodesFacets implements Facets.Facet
{
	STATION_ID("station_id");

	String mFacet;

	PodcastEpisodesFacets(String stationId)
	{
		mFacet = stationId;
	}


	@Override
	public String getFacetName ()
	{
		return null;
	}
}
