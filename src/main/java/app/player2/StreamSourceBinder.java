/*
 * Dagger member-injection helper: assignStream sets the onboarding interests fragment's repository
 * field to the given HighlightRepository.
 */
package app.player2;

import dagger.MembersInjector;
import app.data.HighlightRepository;

public abstract class StreamSourceBinder implements MembersInjector {
    public static void assignStream(OnboardingInterestsFragment onboardingInterestsFragment, HighlightRepository streamRepository) {
        onboardingInterestsFragment.repository = streamRepository;
    }
}
