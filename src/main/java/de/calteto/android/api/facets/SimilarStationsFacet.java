/*
 * Facet enum with a single constant, STATION_ID, constructed with the string "station_id".
 */
package de.calteto.android.api.facets;

public enum SimilarStationsFacet implements Facets.Facet
{
	STATION_ID("station_id");

	String mFacet;

	SimilarStationsFacet ( String stationId )
	{
		mFacet = stationId;
	}


	@Override
	public String getFacetName ()
	{
		return null;
	}
}
