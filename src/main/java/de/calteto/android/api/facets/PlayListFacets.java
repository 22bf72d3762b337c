/*
 * Facet enum with one constant, STATION_ID, constructed with the string "station_id".
 */
package de.calteto.android.api.facets;

public enum PlayListFacets implements Facets.Facet
{
	STATION_ID("station_id");

	String mFacet;

	PlayListFacets(String stationId)
	{
		mFacet = stationId;
	}

	@Override
	public String getFacetName ()
	{
		return null;
	}
}
