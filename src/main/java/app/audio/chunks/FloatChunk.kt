/*
 * Holds one block of float audio samples with its sample rate and carries it through Android
 * Parcels. Equality, hashing and text are written out by hand so that they compare and print the
 * array contents, not the array reference. The parcel reader takes fields in the same order the
 * writer puts them.
 */
package app.audio.chunks

import android.os.Parcel
import android.os.Parcelable

data class FloatChunk(
    val buffer: FloatArray,
    override val sampleRate: Int,
) : RecordedChunk {
    override fun describeContents(): Int = 0

    /**
     * The buffer goes first and then the rate, and createFromParcel must read them back in that
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloatArray(buffer)
        dest.writeInt(sampleRate)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FloatChunk

        if (!buffer.contentEquals(other.buffer)) return false
        return sampleRate == other.sampleRate
    }

    override fun hashCode(): Int {
        var result = buffer.contentHashCode()
        result = 31 * result + sampleRate
        return result
    }

    override fun toString(): String =
        "Float(buffer=" + buffer.contentToString() + ", sampleRate=" + sampleRate + ")"

    companion object CREATOR : Parcelable.Creator<FloatChunk> {
        override fun createFromParcel(parcel: Parcel): FloatChunk = FloatChunk(
            buffer = parcel.createFloatArray()!!,
            sampleRate = parcel.readInt(),
        )

        override fun newArray(size: Int): Array<FloatChunk?> = arrayOfNulls(size)
    }
}
