/*
 * Registers a broadcast receiver on a context, choosing the registerReceiver overload by API
 * level.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public abstract class ReceiverUtilsKt {
  public static final void registerReceiverCompat(Context context,
                                     BroadcastReceiver receiver,
                                     IntentFilter intentFilter) {
    Intrinsics.checkNotNullParameter(context, "<this>");
    Intrinsics.checkNotNullParameter(receiver, "receiver");
    Intrinsics.checkNotNullParameter(intentFilter, "intentFilter");

    // From API 34, context-registered receivers for non-system broadcasts need an export flag.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      // On API 34 and later, every receiver registered through this method is exported, whatever
      // its filter.
      context.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
    } else {
      // Older versions use the two-argument overload, which takes no export flag.
      context.registerReceiver(receiver, intentFilter);
    }
  }
}
