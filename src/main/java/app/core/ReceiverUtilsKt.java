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

    // From API 34, context-registered receivers for non-system broadcasts need an export flag. 2
    // is Context.RECEIVER_EXPORTED.
    if (Build.VERSION.SDK_INT >= 34) {
      context.registerReceiver(receiver, intentFilter, 2);
    } else {
      context.registerReceiver(receiver, intentFilter);
    }
  }
}
