/*
 * Supplies the OkHttp logging interceptor by delegating to ApiModule.provideLoggingInterceptor,
 * either through get() or through the static method.
 */
package de.calteto.android.data.inject;

import okhttp3.Interceptor;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

public final class ApiModule_ProvideLoggingInterceptorFactory implements ScopedProvider {
  private final ApiModule module;

  public ApiModule_ProvideLoggingInterceptorFactory(ApiModule module) {
    this.module = module;
  }

  public static ApiModule_ProvideLoggingInterceptorFactory create(ApiModule module) {
    return new ApiModule_ProvideLoggingInterceptorFactory(module);
  }

  public static Interceptor provideLoggingInterceptor(ApiModule instance) {
    return (Interceptor) Preconditions.checkProvidesResult(instance.provideLoggingInterceptor());
  }

  @Override
  public Interceptor get() {
    // Each call builds a separate HttpLoggingInterceptor set to HEADERS level that writes to
    // Logger2 under the tag "OkHttp".
    return provideLoggingInterceptor(module);
  }
}
