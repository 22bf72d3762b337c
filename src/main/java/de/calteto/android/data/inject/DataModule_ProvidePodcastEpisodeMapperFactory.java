package de.calteto.android.data.inject;

import de.calteto.android.data.mappers.EpisodeMapper;
import de.calteto.android.data.rulesets.UserStateRules;

import qi.a_2;

/**
 * Supplies the EpisodeMapper that the module builds from UserStateRules.
 */
public final class DataModule_ProvidePodcastEpisodeMapperFactory
    implements sd.b_2<EpisodeMapper>
{
    private final DataModule module;
    private final a_2<UserStateRules> rulesProvider;

    public DataModule_ProvidePodcastEpisodeMapperFactory(
    DataModule module,
      a_2<UserStateRules> rulesProvider)
    {
        this.module = module;
        this.rulesProvider = rulesProvider;
    }

    public static DataModule_ProvidePodcastEpisodeMapperFactory create(
    DataModule module,
    a_2<UserStateRules> rulesProvider)
    {
        return new DataModule_ProvidePodcastEpisodeMapperFactory(
    module,
        rulesProvider);
    }

    public static EpisodeMapper providePodcastEpisodeMapper(
    DataModule module,
      UserStateRules rules)
    {
        return sd.d_2.e(module.providePodcastEpisodeMapper(rules));
    }

    @Override
    public EpisodeMapper get()
    {
        // The rules are fetched on every call, so each mapper is built from whatever rulesProvider
        // returns at that moment.
        return providePodcastEpisodeMapper(
    module,
      rulesProvider.get());
    }
}
