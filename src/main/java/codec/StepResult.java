package codec;

/** Indicates result after a processing step.  */
public enum StepResult {
    SUCCESS,
    SKIPPED,
    FAILURE,
}
