package animation;

/**
 * Interface for notifying when onboarding page transitions are complete.
 */
public interface OnPageFinishedListener {

    /**
     * Called when a page transition has finished.
     */
    void onPageFinished();
}
