/*
 * Two-method callback contract: implementers react to a confirmation and to a cancellation.
 */
package app.assessment;

public interface SessionCallbacks {
    void onConfirm();

    void onCancel();
}
