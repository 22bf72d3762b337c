/*
 * Holds facet filters as name-to-value strings, keyed by each Facet's getFacetName, and carries
 * them across Parcel boundaries. Only the name forms the key, so constants from different enums
 * with the same name share one entry.
 */
package de.calteto.android.api.facets;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class Facets implements Parcelable
{
	private final Map<String, String> mFacetsMap = new HashMap<>();

	public void addFacet ( @NonNull Facet facet, String value )
	{
		mFacetsMap.put ( facet.getFacetName(), value );
	}

	public void removeFacet ( @NonNull Facet facet )
	{
		mFacetsMap.remove ( facet.getFacetName() );
	}

	public String getFacet ( @NonNull Facet facet )
	{
		return mFacetsMap.get( facet.getFacetName() );
	}

	public String getAllFacets ()
	{
		StringBuffer sb = new StringBuffer();

		for ( String key : mFacetsMap.keySet() )
		{
			sb.append ( key ).append(":").append( mFacetsMap.get(key) ).append(",");
		}

		// Each pair is written as key:value plus a comma, and the regex drops only the final
		// comma. With tag=rock and country=de this gives "tag:rock,country:de" in HashMap order,
		// and an empty map gives "".
		return sb.toString().replaceAll(",$", "");
	}

	public Facets()
	{

	}

	public Facets ( Parcel in )
	{
		// Reads the count and then the key, value pairs, in the same order writeToParcel writes
		// them.
		int size = in.readInt();

		for ( int i = 0; i < size; i++ )
		{
			mFacetsMap.put(in.readString(), in.readString());
		}
	}

	@Override
	public int describeContents ()
	{
		return 0;
	}

	@Override
	public void writeToParcel ( Parcel dest, int flags )
	{
		dest.writeInt( mFacetsMap.size() );

		for ( Map.Entry<String, String> entry : mFacetsMap.entrySet() )
		{
			dest.writeString(entry.getKey());
			dest.writeString(entry.getValue());
		}
	}

	@Override
	public String toString ()
	{
		return "Facets{" +
				"mFacetsMap=" + mFacetsMap +
				'}';
	}

	public static final Creator CREATOR = new Creator()
	{
		@Override
		public Facets createFromParcel ( Parcel parcel )
		{
			return new Facets ( parcel );
		}

		@Override
		public Facets[] newArray ( int i )
		{
			return new Facets[i];
		}
	};

	public interface Facet
	{
		String getFacetName ();
	}
}
