/*
 * Adds language and client identification headers to each request passing through this OkHttp
 * interceptor, then hands the rebuilt request down the chain. App name, version name and build
 * code are fixed at construction, while the language is read from the device locale on every call,
 * so a locale change applies to the next request.
 */
package de.calteto.android.data.api;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.os.LocaleListCompat;

import java.io.IOException;
import java.util.Locale;

import logging.Logger2;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class
    ApiRequestHeaderInterceptor
  implements
    Interceptor
{
  private static final String
      TAG = ApiRequestHeaderInterceptor.class.getSimpleName(  );

  private final String mAppName;
  private final String mVersionName;
  private final int mBuildCode;

  public ApiRequestHeaderInterceptor( String appName, String versionName, int buildCode ) {
    this.mAppName = appName;
    this.mVersionName = versionName;
    this.mBuildCode = buildCode;
  }

  /**
   * Takes the first entry of the adjusted default locale list, the user's top preference, as a BCP
   * 47 tag such as de-AT.
   */
  private static String getLanguageTag( ) {
    LocaleListCompat localeListCompat = LocaleListCompat.getAdjustedDefault();

    Locale preferredLocale = localeListCompat.get( 0 );
    String languageTag = preferredLocale.toLanguageTag( );

    Logger2.tag( TAG ).debug( "Exiting getLanguageTag() with: [%s]", languageTag );
    return languageTag;
  }

  @Override
  public Response intercept( @NonNull Chain chain ) throws IOException {
    Request request = chain.request();

    Request.Builder builder = request.newBuilder();

    // addHeader appends, so a header of the same name already on the request is kept and this
    // value is added beside it.
    builder.addHeader( "Accept-Language", getLanguageTag( ) );
    builder.addHeader( "X-User-Agent",   "streamhub.example" );

    // With name App, version 2.1, build 40, SDK 33 and language de this yields App 2.1(40)
    // (Android 33; de); Locale.ROOT keeps the digits in ASCII form.
    builder.addHeader( "User-Agent",
        String.format( /*Locale locale*/ Locale.ROOT,
            /*String format*/ "%s %s(%d) (Android %s; %s)",
            /*Object... args*/
            mAppName, mVersionName, mBuildCode, Build.VERSION.SDK_INT,
            Locale.getDefault().getLanguage()
        )
    );

    request = builder.build( );
    return chain.proceed( request );
  }

}
