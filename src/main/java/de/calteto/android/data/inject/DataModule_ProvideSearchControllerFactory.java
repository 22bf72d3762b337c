package de.calteto.android.data.inject;

import de.calteto.android.data.search.SearchController;

/**
 * Needs only the module. Every get() calls provideSearchController again, and no instance is
 * cached in this factory.
 */
public final class DataModule_ProvideSearchControllerFactory implements sd.b_2<SearchController>
{
    private final DataModule module;

    public DataModule_ProvideSearchControllerFactory(
            DataModule module)
    {
        this.module = module;
    }

    public static DataModule_ProvideSearchControllerFactory create(
            DataModule module)
    {
        return new DataModule_ProvideSearchControllerFactory(
                module);
    }

    public static
    SearchController provideSearchController(
            DataModule module)
    {
        return sd.d_2.e(module.provideSearchController());
    }

    @Override
    public
    SearchController get()
    {
        return provideSearchController(
                module);
    }
}
