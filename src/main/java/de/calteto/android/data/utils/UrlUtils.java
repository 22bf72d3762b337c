package de.calteto.android.data.utils;

import android.net.Uri;

import java.util.Objects;

public class UrlUtils
{
    private UrlUtils()
    {
        throw new AssertionError( "Static util class, do not instantiate" );
    }

    /**
     * Checks two URLs, ignoring protocol (http != https), whether they are equal.
     * Equality is determined by comparing their hosts case-insensitively and then their paths,
     * ignoring a trailing slash.
     *
     * @param a the first URL
     * @param b the second URL
     *
     * @return true if the are considered equal, false otherwise
     */
    public static boolean looselyEquals( Uri a, Uri b )
    {
        // Covers identical URIs and two nulls. After this, only host and path are compared;
        // scheme, port, query and fragment are ignored.
        if ( Objects.equals( a, b ) ) return true;
        if ( a == null || b == null || a.getHost() == null ) return false;

        return a.getHost().equalsIgnoreCase( b.getHost() ) &&
                normalizePath( a.getPath() ).equals( normalizePath( b.getPath() ) );
    }

    private static String normalizePath( String s )
    {
        // Appending the slash makes "/a" and "/a/" both "/a/".
        return !s.endsWith( "/" ) ? s + "/" : s;
    }

    /**
     * Makes sure the URL string has a scheme, prefixing "https://" if neither http nor https is present
     *
     * @param urlString any non-null URL string
     * @return the trimmed URL string with an http or https scheme
     */
    public static String normalizeUrlString( String urlString )
    {
        urlString = urlString.trim();

        if ( !urlString.regionMatches( true, 0, "https://", 0, 8 ) && !urlString.regionMatches( true, 0, "http://", 0, 7 ) )
        {
            urlString = "https://" + urlString;
        }

        return urlString;
    }
}
