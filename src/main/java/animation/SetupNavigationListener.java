package animation;

/**
 * Listener for navigation events during the setup flow.
 */
public interface SetupNavigationListener {

    /**
     * Called when the user advances to the next page.
     */
    void onNext();

    /**
     * Called when the user navigates to the previous page.
     */
    void onPrevious();

    /**
     * Called when the user completes the setup flow.
     */
    void onFinish();

    /**
     * Called when the user skips the onboarding.
     */
    void onSkip();

    /**
     * Called when a specific page is selected.
     *
     * @param position Position of the selected page
     */
    void onPageSelected(int position);
}
