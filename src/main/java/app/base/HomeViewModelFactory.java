package app.base;

import android.app.Application;

import app.data.TagRepository2;
import app.viewmodel.TagViewModel;

/**
 * Supplies the tag view model from the application and the tag repository.
 */
public final class HomeViewModelFactory implements sd.b_2 {
  private final AppModule module;

  private final qi.a_2 applicationProvider;

  private final qi.a_2 tagRepositoryProvider;

  public HomeViewModelFactory(
      AppModule module,
      qi.a_2 applicationProvider,
      qi.a_2 tagRepositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.tagRepositoryProvider = tagRepositoryProvider;
  }

  public static HomeViewModelFactory create(
      AppModule module,
      qi.a_2 applicationProvider,
      qi.a_2 tagRepositoryProvider) {
    return new HomeViewModelFactory(module, applicationProvider, tagRepositoryProvider);
  }

  public static TagViewModel proxyProvideHomeViewModel(AppModule instance, Application application,
      TagRepository2 tagRepository) {
    return sd.d_2.e(instance.provideHomeViewModel(application, tagRepository));
  }

  @Override
  public TagViewModel get() {
    // Both providers are queried on every call, in field order. A provider wired to the wrong type
    // fails with ClassCastException here.
    return proxyProvideHomeViewModel(module, (Application) applicationProvider.get(), (TagRepository2) tagRepositoryProvider.get());
  }
}
