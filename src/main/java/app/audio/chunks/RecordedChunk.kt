/*
 * Shared parcelable type for recorded audio blocks that carry a sample rate.
 */
package app.audio.chunks

import android.os.Parcelable

sealed interface RecordedChunk : Parcelable {
    val sampleRate: Int
}
