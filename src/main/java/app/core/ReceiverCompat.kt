@file:JvmName("ReceiverCompat")

package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter

/** Kotlin extension form of ReceiverUtilsKt.registerReceiverCompat (export flag from API 34). */
fun Context.registerReceiverCompat(receiver: BroadcastReceiver, intentFilter: IntentFilter) =
    ReceiverUtilsKt.registerReceiverCompat(this, receiver, intentFilter)
