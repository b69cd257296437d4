/*
 * Registers a broadcast receiver that can accept broadcasts from other apps, picking the
 * registerReceiver overload by Android version. It returns whatever intent registerReceiver
 * returns.
 */
package app.telemetry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public abstract class ReceiverRegistrar extends ContextCompat {
    public static Intent registerExportedReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (SdkVersion.isAtLeastT()) {
            // RECEIVER_EXPORTED is needed from Android 13 for broadcasts from other apps.
            return context.registerReceiver(broadcastReceiver, intentFilter, true != SdkVersion.isAtLeastT() ? 0 : Context.RECEIVER_EXPORTED);
        }
        // Below Android 13 the flagless overload is used, since there no export flag is required.
        return context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
