package animation;

import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Interface for components that need to receive results from other activities.
 */
public interface ActivityResultListener {
    /**
     * Called when an activity result is received.
     *
     * @param requestCode The request code passed to startActivityForResult
     * @param resultCode  The result code returned
     * @param data        The returned data
     */
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data);
}
