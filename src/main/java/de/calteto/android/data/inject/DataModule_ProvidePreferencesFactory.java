/*
 * Supplies the PreferenceStore that DataModule.providePreferences builds from a Gson instance.
 * get() resolves Gson from its provider on each call, and the static method enforces a non-null
 * result.
 */
package de.calteto.android.data.inject;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.google.gson.Gson;

import app.data.PreferenceStore;


public final class DataModule_ProvidePreferencesFactory
    implements Factory<PreferenceStore>
{
    private final DataModule module;
    /**
     * Sole dependency; the Gson is not requested until get() runs.
     */
    private final Provider<Gson> gsonProvider;

    public DataModule_ProvidePreferencesFactory(
    DataModule module,
      Provider<Gson> gsonProvider)
    {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    public static DataModule_ProvidePreferencesFactory create(
    DataModule module,
    Provider<Gson> gsonProvider)
    {
        return new DataModule_ProvidePreferencesFactory(
    module,
        gsonProvider);
    }

    public static PreferenceStore providePreferences(
    DataModule module,
    Gson gson)
    {
        // Returning null from the module throws NullPointerException here.
        return Preconditions.checkNotNullFromProvides(module.providePreferences(gson));
    }

    @Override
    public PreferenceStore get()
    {
        return providePreferences(
    module,
      gsonProvider.get());
    }
}
