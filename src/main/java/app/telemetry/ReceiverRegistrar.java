package app.telemetry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public abstract class ReceiverRegistrar extends ContextCompat {
    public static Intent registerExportedReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        if (SdkVersion.isAtLeastT()) {
            // Flag 2 is RECEIVER_EXPORTED, needed from Android 13 for broadcasts from other apps.
            return context.registerReceiver(broadcastReceiver, intentFilter, true != SdkVersion.isAtLeastT() ? 0 : 2);
        }
        // Returns the matching sticky intent, or null if none.
        return context.registerReceiver(broadcastReceiver, intentFilter);
    }
}
