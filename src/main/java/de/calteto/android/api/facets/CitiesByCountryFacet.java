/*
 * Facet keys for cities by country: TAG maps to "tag" and TRANSLATED_TAG to "translated_tag".
 */
package de.calteto.android.api.facets;

public enum CitiesByCountryFacet implements Facets.Facet
{
	TAG("tag"),
	TRANSLATED_TAG("translated_tag");

	private String mFacet;

	CitiesByCountryFacet(String facet)
	{
		mFacet = facet;
	}

	@Override
	public String getFacetName ()
	{
		return mFacet;
	}
}
