/*
 * Wraps a preference listener in a cold flow that emits the item's stored tempo after each
 * preference change.
 */
package app.allevik

import android.content.SharedPreferences
import app.preferences.PreferenceStore
import com.obraria.musiciankit.model.ExerciseItem
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun PreferenceStore.observePreferenceChanges(
    exerciseItem: ExerciseItem
): Flow<Int> = callbackFlow {
    // A change to any key triggers an emission, so the same tempo can be emitted more than once.
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        trySendBlocking(getTempo(exerciseItem))
    }

    registerListener(listener)

    // Keeps the flow open until collection ends, then unregisters the listener.
    awaitClose {
        unregisterListener(listener)
    }
}
