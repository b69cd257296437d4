/*
 * Declares four no-argument callbacks for cancel, error, retry and selection events.
 */
package pitch.viewmodel;

public interface PitchListener {
        void onCancel();

        void onError();

        void onRetry();

        void onSelected();
    }
