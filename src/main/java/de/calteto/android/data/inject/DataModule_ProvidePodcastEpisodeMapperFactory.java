/*
 * Builds an EpisodeMapper from UserStateRules through DataModule.providePodcastEpisodeMapper.
 * get() resolves the rules from rulesProvider each time and forwards them; the static method lets
 * a caller pass rules directly.
 */
package de.calteto.android.data.inject;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import de.calteto.android.data.mappers.EpisodeMapper;
import de.calteto.android.data.rulesets.UserStateRules;


public final class DataModule_ProvidePodcastEpisodeMapperFactory
    implements Factory<EpisodeMapper>
{
    private final DataModule module;
    /**
     * Sole input of the mapper; it is resolved in get(), never in the constructor, so creating the
     * factory does not build the rules.
     */
    private final Provider<UserStateRules> rulesProvider;

    public DataModule_ProvidePodcastEpisodeMapperFactory(
    DataModule module,
      Provider<UserStateRules> rulesProvider)
    {
        this.module = module;
        this.rulesProvider = rulesProvider;
    }

    public static DataModule_ProvidePodcastEpisodeMapperFactory create(
    DataModule module,
    Provider<UserStateRules> rulesProvider)
    {
        return new DataModule_ProvidePodcastEpisodeMapperFactory(
    module,
        rulesProvider);
    }

    public static EpisodeMapper providePodcastEpisodeMapper(
    DataModule module,
      UserStateRules rules)
    {
        // Throws NullPointerException if the module yields no mapper.
        return Preconditions.checkNotNullFromProvides(module.providePodcastEpisodeMapper(rules));
    }

    @Override
    public EpisodeMapper get()
    {
        return providePodcastEpisodeMapper(
    module,
      rulesProvider.get());
    }
}
