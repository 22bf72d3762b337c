package app.player2;

import app.data.HighlightRepository;
import dagger.MembersInjector;

public abstract class OnboardingInterestsFragmentInjector implements MembersInjector {
    public static void injectRepository(OnboardingInterestsFragment instance, HighlightRepository repository) {
        instance.repository = repository;
    }
}
