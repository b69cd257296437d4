package model.parcel;

import android.content.Context;
import android.os.Parcelable;

/**
 * {@link Parcelable} that is initialized with a {@link Context}.
 */
public abstract class ContextualParcelable implements Parcelable {

    /**
     * @return false unless overridden.
     */
    public boolean shouldRetain() {
        return false;
    }

    /**
     * Initializes the object with a context.
     *
     * @param context context to initialize with
     */
    public abstract void initialize(final Context context);

    public void onAttach(Context context) {
        // No operation
    }
}
