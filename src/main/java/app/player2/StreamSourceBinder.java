package app.player2;

import app.data.HighlightRepository;

public abstract class StreamSourceBinder implements rd.a_2 {
    /**
     * Injects the repository into the fragment's field by direct assignment.
     */
    public static void assignStream(OnboardingInterestsFragment onboardingInterestsFragment, HighlightRepository streamRepository) {
        onboardingInterestsFragment.repository = streamRepository;
    }
}
