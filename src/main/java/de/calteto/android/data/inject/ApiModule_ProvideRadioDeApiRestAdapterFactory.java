/*
 * Supplies the Retrofit adapter by taking an OkHttpClient, Gson and preferences from three
 * providers and passing them to ApiModule.provideRadioDeApiRestAdapter. Which client arrives
 * depends only on the provider wired in here. The static methods let callers create the factory or
 * build an adapter without one.
 */
package de.calteto.android.data.inject;

import com.google.gson.Gson;

import app.data.PreferenceStore;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

import app.injection.Preconditions;
import app.injection.ScopedProvider;

public final class ApiModule_ProvideRadioDeApiRestAdapterFactory implements ScopedProvider {
  private final ApiModule module;

  private final Provider clientProvider;

  private final Provider gsonProvider;

  private final Provider preferencesProvider;

  public ApiModule_ProvideRadioDeApiRestAdapterFactory(
      ApiModule module,
      Provider clientProvider,
      Provider gsonProvider,
      Provider preferencesProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static ApiModule_ProvideRadioDeApiRestAdapterFactory create(
      ApiModule module,
      Provider clientProvider,
      Provider gsonProvider,
      Provider preferencesProvider) {
    return new ApiModule_ProvideRadioDeApiRestAdapterFactory(
        module, clientProvider, gsonProvider, preferencesProvider);
  }

  public static Retrofit provideRadioDeApiRestAdapter(ApiModule instance, OkHttpClient client,
      Gson gson, PreferenceStore preferences) {
    return (Retrofit) Preconditions.checkProvidesResult(instance.provideRadioDeApiRestAdapter(client, gson, preferences
    ) );
  }

  @Override
  public Retrofit get() {
    // The three raw providers are read in argument order and their results are cast. The base URL
    // is read from preferences on each call, so a changed URL affects only adapters built
    // afterwards, not ones already handed out.
    return provideRadioDeApiRestAdapter(
        module, (OkHttpClient) clientProvider.get(), (Gson) gsonProvider.get(), (PreferenceStore) preferencesProvider.get());
  }
}
