/*
 * Facet keys TAG and TRANSLATED_TAG, returned by getFacetName as "tag" and "translated_tag".
 */
package de.calteto.android.api.facets;

public enum StationsByTagFacet implements Facets.Facet
{
	TAG("tag"),
	TRANSLATED_TAG("translated_tag");

	private String mFacet;

	StationsByTagFacet(String facet)
	{
		mFacet = facet;
	}

	@Override
	public String getFacetName ()
	{
		return mFacet;
	}
}
