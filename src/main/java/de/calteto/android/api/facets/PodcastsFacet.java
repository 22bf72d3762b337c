/*
 * Facet keys STATION_TYPE and COUNTRY, returned by getFacetName as "stationType" and "country".
 */
package de.calteto.android.api.facets;

public enum PodcastsFacet implements Facets.Facet
{
	STATION_TYPE("stationType"),
	COUNTRY("country");

	private String mFacet;

	PodcastsFacet(String facet)
	{
		mFacet = facet;
	}

	@Override
	public String getFacetName ()
	{
		return mFacet;
	}
}
