/*
 * Reads a text resource from the classpath into a single string for mock data. The read method
 * opens the stream, concatenates its lines and always hands the stream to a quiet close helper,
 * which logs rather than throws.
 */
package de.calteto.android.data.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import logging.Logger2;

public final class FileUtils
{
    private static final String TAG = FileUtils.class.getSimpleName();

    private FileUtils()
    {
        throw new AssertionError( "Static util class, do not instantiate" );
    }

    /**
     * Skips a null stream and only logs an IOException, so a failure to close never replaces an
     * exception already thrown from the try block.
     */
    private static void closeQuietly( InputStream stream )
    {
        try
        {
            if ( stream != null )
            {
                stream.close();
            }
        }
        catch ( IOException exception )
        {
            Logger2.tag( TAG ).warn( exception, "Ignored exception" );
        }
    }

    public static String readMockDataFile( ClassLoader classLoader, String fileName )
    {
        InputStream in = classLoader.getResourceAsStream( fileName );
        if ( in == null )
        {
            throw new IllegalArgumentException( "Resource file not found on classpath: " + fileName );
        }
        BufferedReader reader = new BufferedReader( new InputStreamReader( in ) );

        StringBuilder stringBuilder = new StringBuilder();
        String line;

        try
        {
            // readLine strips line terminators and nothing is appended in their place, so "a\nb"
            // becomes "ab". The reader uses the platform default charset.
            while ( ( line = reader.readLine() ) != null )
            {
                stringBuilder.append( line );
            }

            reader.close();

            return stringBuilder.toString();
        }
        catch ( IOException e )
        {
            throw new IllegalStateException( "Resource file could not be read: " + fileName, e );
        }
        finally
        {
            // Runs on success and on failure. After reader.close() has already closed the stream,
            // this second close still happens.
            closeQuietly( in );
        }
    }
}
