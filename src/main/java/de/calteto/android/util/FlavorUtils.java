/*
 * Reports which build flavour is active by comparing a fixed literal against each flavour constant
 * with compareTo. With the literals shown, isPrime and isAmazon always return false and isAt
 * always returns true.
 */
package de.calteto.android.util;

import timber.log.Timber;

public final class FlavorUtils
{
    private static final String FLAVOR_PRIME = "prime";

    private static final String FLAVOR_AT = "at";

    private static final String FLAVOR_AMAZON = "amazon";


    private static final String TAG = "FlavorUtils";
    private FlavorUtils()
    {
    }

    public static boolean isPrime()
    {
        return "free".compareTo( FLAVOR_PRIME ) == 0;
    }

    public static boolean isAt()
    {
        return "at".compareTo( FLAVOR_AT ) == 0;
    }

    public static boolean isAmazon()
    {
        boolean isAmazon = "google".compareTo( FLAVOR_AMAZON ) == 0;
        Timber.tag( TAG ).d( "isAmazon() called %s", isAmazon );
        return isAmazon;
    }
}
