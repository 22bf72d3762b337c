/*
 * Produces a TagViewModel through AppModule.provideHomeViewModel, using an Application and a
 * TagRepository2 taken from two providers. A null result is rejected.
 */
package app.base;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import android.app.Application;

import app.data.TagRepository2;
import app.viewmodel.TagViewModel;

public final class HomeViewModelFactory implements Factory {
  private final AppModule module;

  private final Provider applicationProvider;

  private final Provider tagRepositoryProvider;

  public HomeViewModelFactory(
      AppModule module,
      Provider applicationProvider,
      Provider tagRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.tagRepositoryProvider = tagRepositoryProvider;
  }

  public static HomeViewModelFactory create(
      AppModule module,
      Provider applicationProvider,
      Provider tagRepositoryProvider) {
    return new HomeViewModelFactory(module, applicationProvider, tagRepositoryProvider);
  }

  /**
   * Static entry that skips the providers: callers pass the module and arguments directly, and the
   * same null check applies.
   */
  public static TagViewModel proxyProvideHomeViewModel(AppModule instance, Application application,
      TagRepository2 tagRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideHomeViewModel(application, tagRepository));
  }

  @Override
  public TagViewModel get() {
    // Both providers are asked again on every call and their results are cast. A mismatched
    // binding fails here with ClassCastException.
    return proxyProvideHomeViewModel(module, (Application) applicationProvider.get(), (TagRepository2) tagRepositoryProvider.get());
  }
}
