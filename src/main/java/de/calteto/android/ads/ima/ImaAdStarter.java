/*
 * Process-wide entry to the IMA SDK. with() lazily builds a singleton holding the SDK factory.
 * load() configures SDK settings, creates a display container and an ads loader, and returns a new
 * ImaAdRequestCreator, which it keeps so restore() can return it after the views are rebuilt.
 */
package de.calteto.android.ads.ima;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;

import java.util.Locale;

import timber.log.Timber;

public class ImaAdStarter
{
    private static final String TAG = "ImaAdStarter";

    /**
     * Builder class for the IMA Ad starter
     */
    public static class Builder
    {
        /**
         * Filled from ImaSdkFactory.getInstance() in the constructor.
         */
        private ImaSdkFactory imaSdkFactory;

        /**
         * Default constructor, prepares default values first.
         */
        public Builder()
        {
            if ( imaSdkFactory == null )
            {
                imaSdkFactory = ImaSdkFactory.getInstance();
            }
        }

        public ImaAdStarter build()
        {
            return new ImaAdStarter(imaSdkFactory);
        }
    }

    private static ImaAdStarter singleton;

    /**
     * Double-checked creation under the class lock builds the singleton once per clear().
     */
    public static ImaAdStarter with()
    {
        if ( singleton == null )
        {
            synchronized (ImaAdStarter.class)
            {
                if ( singleton == null )
                {
                    singleton = new Builder().build();
                }
            }
        }

        return singleton;
    }

    /**
     * Package-visible so ImaAdRequestCreator can create requests and companion slots.
     */
    final ImaSdkFactory mImaSdkFactory;
    /**
     * Only the latest creator; each load() replaces it.
     */
    private ImaAdRequestCreator mCurrentAdRequest;

    ImaAdStarter(ImaSdkFactory imaSdkFactory)
    {
        mImaSdkFactory = imaSdkFactory;
    }

    public ImaAdRequestCreator load(@NonNull Activity activity, @NonNull String tagUrl)
    {

        ImaSdkSettings imaSdkSettings = ImaSdkFactory.getInstance().createImaSdkSettings();
        // With auto-play off, the creator must call start() itself on LOADED.
        imaSdkSettings.setAutoPlayAdBreaks(false);
        imaSdkSettings.setLanguage(Locale.getDefault().getLanguage());
        imaSdkSettings.setRestrictToCustomPlayer(true);
        imaSdkSettings.setMaxRedirects(7);

        Timber.tag(TAG).i("Creating new Ad Display Container instance");
        AdDisplayContainer adDisplayContainer = mImaSdkFactory.createAdDisplayContainer();


        // The new creator arms its timeout here, and the one it replaces is no longer returned by
        // restore().
        mCurrentAdRequest = new ImaAdRequestCreator(this,
                mImaSdkFactory.createAdsLoader(activity, imaSdkSettings, adDisplayContainer),
                tagUrl,
                adDisplayContainer
        );

        return mCurrentAdRequest;
    }

    /**
     * Returns null if load() has not been called on this instance.
     */
    public ImaAdRequestCreator restore()
    {
        Timber.tag(TAG).i("Restoring ImaAdRequestCreator");

        return mCurrentAdRequest;
    }



    /**
     * Resets only the singleton; the next with() builds a new starter without the previous current
     * request.
     */
    public static void clear()
    {
        singleton = null;
    }

}
