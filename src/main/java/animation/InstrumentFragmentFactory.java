package animation;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Factory for creating OnboardingFragment instances.
 */
public final class InstrumentFragmentFactory {

    /**
     * This is the single shared instance, and the private constructor prevents others.
     */
    public static final InstrumentFragmentFactory INSTANCE = new InstrumentFragmentFactory();

    private InstrumentFragmentFactory() {
    }

    /**
     * Creates a new instance of OnboardingFragment.
     *
     * @return New OnboardingFragment instance
     */
    @NonNull
    public final Fragment createFragment() {
        // Each call returns a new fragment, since nothing is cached.
        return new OnboardingFragment();
    }
}
