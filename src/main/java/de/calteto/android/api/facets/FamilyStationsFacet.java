/*
 * Facet enum with one constant, FAMILY, whose stored and returned name is "family".
 */
package de.calteto.android.api.facets;

public enum FamilyStationsFacet implements Facets.Facet
{
	FAMILY("family");

	private String mFacet;

	FamilyStationsFacet(String facet)
	{
		mFacet = facet;
	}

	@Override
	public String getFacetName ()
	{
		return mFacet;
	}
}
