/*
 * Supplies the external OkHttpClient, which has no cache and no header interceptor, by taking
 * preferences and the logging interceptor from their providers and passing them to
 * ApiModule.provideExternalHttpClient. The static create and provideExternalHttpClient methods
 * serve callers that hold the dependencies directly.
 */
package de.calteto.android.data.inject;

import app.data.PreferenceStore;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import javax.inject.Provider;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

public final class ApiModule_ProvideExternalHttpClientFactory implements ScopedProvider {
  private final ApiModule module;

  private final Provider preferencesProvider;

  private final Provider loggingInterceptorProvider;

  public ApiModule_ProvideExternalHttpClientFactory(
      ApiModule module,
      Provider preferencesProvider,
      Provider loggingInterceptorProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  public static ApiModule_ProvideExternalHttpClientFactory create(
      ApiModule module,
      Provider preferencesProvider,
      Provider loggingInterceptorProvider) {
    return new ApiModule_ProvideExternalHttpClientFactory(
        module, preferencesProvider, loggingInterceptorProvider);
  }

  public static OkHttpClient provideExternalHttpClient(ApiModule instance,
      PreferenceStore preferences, Interceptor interceptor) {
    return (OkHttpClient) Preconditions.checkProvidesResult(instance.provideExternalHttpClient(preferences, interceptor
    ) );
  }

  @Override
  public OkHttpClient get() {
    // Both raw providers are cast on the way out, so a wrong type fails with ClassCastException.
    // Debug mode is read on every call, so a client built after the preference changes differs in
    // whether it logs.
    return provideExternalHttpClient(
        module, (PreferenceStore) preferencesProvider.get(), (Interceptor) loggingInterceptorProvider.get());
  }
}
