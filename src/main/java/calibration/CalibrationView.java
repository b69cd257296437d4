package calibration;

/**
 * The screen of the tap calibration, as CalibrationPresenter drives it.
 */
public interface CalibrationView {

    /** The instructions panel with the calibrate, manual and cancel buttons. */
    void showInstructions();

    /** Hands over to the offset screen; allowManual shows the manual slider. */
    void showOffsetScreen(boolean allowManual);

    void finishCancelled();

    /** The tapping panel, without animation (after a restore). */
    void showCalibration();

    /** Moves from the instructions to the tapping panel; onAnimationsFinished follows. */
    void animateToCalibration();
}
