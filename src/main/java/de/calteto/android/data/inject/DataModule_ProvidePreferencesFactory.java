package de.calteto.android.data.inject;

import com.google.gson.Gson;

import app.data.PreferenceStore;

import qi.a_2;

/**
 * Supplies the PreferenceStore that the module builds with a Gson instance.
 */
public final class DataModule_ProvidePreferencesFactory
    implements sd.b_2<PreferenceStore>
{
    private final DataModule module;
    private final a_2<Gson> gsonProvider;

    public DataModule_ProvidePreferencesFactory(
    DataModule module,
      a_2<Gson> gsonProvider)
    {
        this.module = module;
        this.gsonProvider = gsonProvider;
    }

    public static DataModule_ProvidePreferencesFactory create(
    DataModule module,
    a_2<Gson> gsonProvider)
    {
        return new DataModule_ProvidePreferencesFactory(
    module,
        gsonProvider);
    }

    public static PreferenceStore providePreferences(
    DataModule module,
    Gson gson)
    {
        return sd.d_2.e(module.providePreferences(gson));
    }

    @Override
    public PreferenceStore get()
    {
        // Gson is fetched per call, so each store receives whatever gsonProvider returns at that
        // time.
        return providePreferences(
    module,
      gsonProvider.get());
    }
}
