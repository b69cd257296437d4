/*
 * Lays user taps and metronome beats on one timeline starting at the earlier first event, keying
 * PCM windows by doubled sample position and cutting the timeline into per-beat segments; taps and
 * bars must be non-empty and bpm nonzero.
 */
package app.audio

import app.hash.Bar
import app.hash.Judgement
import app.rhythm.denominator
import app.rhythm.numerator
import kotlin.math.min
import kotlin.math.roundToInt

class RhythmPlanner(private val bytesPerSecond: Int) {
  fun buildPlan(sounds: MetronomeSounds, taps: List<Judgement>, bars: List<Bar>, bpm: Int): MixInfo {
    val rhythmFirst = bars[0]
    val userFirst = taps[0]
    // Bar startTime is divided by 1,000,000 to compare with tap offsets in milliseconds; the
    // earlier first event becomes time zero.
    val start = min(rhythmFirst.startTime / 1_000_000, userFirst.offsetMillis)
    val end = maxOf(
      taps[taps.size - 1].offsetMillis + clickDurationMs(sounds.clickPcm),
      rhythmEndMs(bars, bpm)
    )
    val totalMs = end - start
    val samplesPerMs = bytesPerSecond / 1000.0
    // Twice the rounded sample count, matching the doubled positions computed below.
    val sampleSize = (totalMs * samplesPerMs).roundToInt() * 2

    // User taps are mixed in at reduced gain.
    val sampleWindows = mutableMapOf<Int, List<PcmWindow>>()
    for (tap in taps) {
      val t = ((tap.offsetMillis - start) * samplesPerMs * 2).toInt()
      // A later tap at the same position replaces an earlier one.
      sampleWindows[t] = listOf(PcmWindow(sounds.clickPcm, t, 0.6))
    }

    val beatSlots = mutableListOf<BeatSlot>()

    bars.forEach { bar ->
      val meter = bar.meterCode
      val beats = numerator(meter)
      val unit = denominator(meter)
      // Integer division comes first: at 120 bpm in 6/8, 60000 / 120 = 500, times 4.0 / 8 gives
      // 250 ms.
      val beatIntervalMs = (MILLIS_PER_MINUTE / bpm * (4.0 / unit)).toInt()
      val barStartMs = bar.startTime / 1_000_000
      repeat(beats) { beatInMeasure ->
        val t = (2 * ((beatInMeasure.toLong() * beatIntervalMs + barStartMs - start) * samplesPerMs)).toInt()
        beatSlots += BeatSlot(t, beatInMeasure, beats)
        // A beat landing on a tap's position joins its list after the tap window.
        val list = sampleWindows[t]?.toMutableList() ?: mutableListOf()
        list += if (beatInMeasure == 0) PcmWindow(sounds.accentedMetronomeBeatPcm, t) else PcmWindow(sounds.metronomeBeatPcm, t)
        sampleWindows[t] = list
      }
    }

    val segments = mutableListOf<MixSegmentInfo>()
    beatSlots.forEachIndexed { index, slot ->
      val position = slot.position
      val next = index + 1
      // A gap before the first beat becomes a rest starting at position zero.
      if (index == 0 && position > 0) segments += MixSegmentInfo(0, position, SegmentKind.Rest)
      // Each beat segment ends one position before the next beat; the last one ends at sampleSize
      // - 1.
      if (index < beatSlots.size - 1) {
        val nextPosition = beatSlots[next].position
        segments += MixSegmentInfo(slot.position, nextPosition - slot.position - 1, SegmentKind.Beat(slot.index, slot.total))
      } else {
        segments += MixSegmentInfo(slot.position, sampleSize - slot.position - 1, SegmentKind.Beat(slot.index, slot.total))
      }
    }

    return MixInfo(sampleWindows, segments)
  }

  private fun clickDurationMs(clickPcm: ShortArray): Long {
    val bytesPerMs = (bytesPerSecond * 2).toDouble() / 1000
    return (clickPcm.size / bytesPerMs).toLong()
  }

  private fun rhythmEndMs(bars: List<Bar>, bpm: Int): Long {
    val lastBar = bars[bars.size - 1]
    val meterCode = lastBar.meterCode
    val beatsPerBar = numerator(meterCode)
    val beatFactor = 4.0 / denominator(meterCode)
    val beatIntervalMs = (MILLIS_PER_MINUTE / bpm * beatFactor).toInt()
    return beatIntervalMs.toLong() * beatsPerBar + lastBar.startTime / 1_000_000
  }

  private class BeatSlot(val position: Int, val index: Int, val total: Int)

  companion object {
    private const val MILLIS_PER_MINUTE = 60_000
  }
}
