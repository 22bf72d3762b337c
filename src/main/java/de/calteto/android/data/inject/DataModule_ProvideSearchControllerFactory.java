/*
 * Supplies a SearchController from DataModule.provideSearchController, which needs no inputs, so
 * the factory keeps only the module and get() just forwards to the static method.
 */
package de.calteto.android.data.inject;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import de.calteto.android.data.search.SearchController;

public final class DataModule_ProvideSearchControllerFactory implements Factory<SearchController>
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
        // A null controller from the module raises NullPointerException before reaching the
        // caller.
        return Preconditions.checkNotNullFromProvides(module.provideSearchController());
    }

    @Override
    public
    SearchController get()
    {
        return provideSearchController(
                module);
    }
}
