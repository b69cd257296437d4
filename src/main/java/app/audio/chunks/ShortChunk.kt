/*
 * Holds one block of 16-bit audio samples with its sample rate and moves it through an Android
 * Parcel. The writer puts a length prefix first, then each sample widened to an Int, then the
 * rate. The reader reads the length, narrows each value back to a Short and reads the rate last.
 */
package app.audio.chunks

import android.os.Parcel
import android.os.Parcelable

data class ShortChunk(
    val buffer: ShortArray,
    override val sampleRate: Int,
) : RecordedChunk {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(buffer.size)
        // Each sample takes a full Int slot in the parcel, so a value such as -5 is written as -5
        // and toShort restores it unchanged.
        buffer.forEach { value -> dest.writeInt(value.toInt()) }
        dest.writeInt(sampleRate)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShortChunk

        if (!buffer.contentEquals(other.buffer)) return false
        return sampleRate == other.sampleRate
    }

    override fun hashCode(): Int {
        var result = buffer.contentHashCode()
        result = 31 * result + sampleRate
        return result
    }

    override fun toString(): String =
        "Short(buffer=" + buffer.contentToString() + ", sampleRate=" + sampleRate + ")"

    companion object CREATOR : Parcelable.Creator<ShortChunk> {
        override fun createFromParcel(parcel: Parcel): ShortChunk {
            val size = parcel.readInt()
            val buffer = ShortArray(size) { parcel.readInt().toShort() }
            val sampleRate = parcel.readInt()

            return ShortChunk(
                buffer = buffer,
                sampleRate = sampleRate,
            )
        }

        override fun newArray(size: Int): Array<ShortChunk?> = arrayOfNulls(size)
    }
}
