/*
 * Adds gain-scaled samples to an accumulator while an index lies inside this window of PCM.
 */
package app.audio

class PcmWindow(private val pcm: ShortArray, private val offset: Int, private val gain: Double = 1.0) {

  fun accumulateInto(index: Int, dest: Accumulator): Boolean  {
    when {
      index in offset until offset + pcm.size -> {
        dest.value = dest.value + pcm[index - offset] * gain
        return true
      }

      // An index before the window still returns true; false only once past its end.
      index < this.offset + this.pcm.size -> return true
      else -> return false
    }
  }
}
