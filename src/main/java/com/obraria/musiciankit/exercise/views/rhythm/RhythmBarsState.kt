/*
 * Holds a sequence of rhythm bars, the judged taps a player makes against them, and a paused flag.
 * Timing is assigned by laying bars end to end in nanoseconds: each bar's start follows the
 * previous bar's end, and the start is also written into the Bar itself. Every mutation goes
 * through notifyUpdate, which pushes a Unit to the observable stream returned by getUpdates.
 */
package com.obraria.musiciankit.exercise.views.rhythm

import androidx.lifecycle.LiveData
import app.hash.Bar
import app.hash.Judgement
import app.livedata.SingleLiveEvent

class RhythmBarsState(
    val bars: List<Bar>,
    val noteValue: Int,
    val countIn: Boolean = false,
) {
    /**
     * Wraps a bar with the start and end times given by layoutBars; both stay 0 until a layout
     * runs.
     */
    class PlacedBar(val bar: Bar) {
        var start: Long = 0
        var end: Long = 0
    }

    val placedBars = bars.map { PlacedBar(it) }

    val taps = mutableListOf<Judgement>()

    private val updates = SingleLiveEvent<Unit>()

    var paused: Boolean = false
        private set

    fun addTap(tapInfo: Judgement) {
        taps.add(tapInfo)
        notifyUpdate()
    }

    fun hasTaps(): Boolean {
        return taps.isNotEmpty()
    }

    fun getUpdates(): LiveData<Unit> {
        return updates
    }

    /**
     * Builds a state from the same bars, note value and count-in setting only, so taps, the paused
     * flag and new placed times are not carried over.
     */
    fun copy(): RhythmBarsState {
        return RhythmBarsState(bars, noteValue, countIn)
    }

    // An index of -1 or 0 lays out all bars; any other index lays out from that bar onwards
    fun layoutBars(startTime: Long, fromIndex: Int) {
        // For bars of 2 s each and startTime 0, bar 0 spans 0 to 2 s and bar 1 spans 2 s to 4 s;
        // with a nonzero fromIndex the first bar laid out starts at startTime itself.
        var time = startTime
        if (fromIndex == -1 || fromIndex == 0) {
            placedBars.forEach { bar ->
                bar.start = time
                val duration = bar.bar.barDurationNanos(noteValue)
                time += duration

                bar.end = time
                bar.bar.startTime = bar.start
            }
        } else {
            val barsSize = placedBars.size
            for (i in fromIndex until barsSize) {
                val bar = placedBars[i]
                bar.start = time
                val duration = bar.bar.barDurationNanos(noteValue)
                time += duration

                bar.end = time
                bar.bar.startTime = bar.start
            }
        }
        notifyUpdate()
    }

    fun scheduleFrom(time: Long) {
        if (placedBars.isEmpty()) {
            return
        }
        var t = time
        // Timing is laid out only before the first tap, starting one note of the first bar after
        // time; for a note of d nanos the first bar starts at time plus d.
        if (taps.isEmpty()) {
            t += placedBars[0].bar.noteDurationNanos(noteValue)
            layoutBars(t, 0)
        }

        notifyUpdate()
    }

    fun pause() {
        paused = true
        notifyUpdate()
    }

    fun resume() {
        paused = false
        notifyUpdate()
    }

    private fun notifyUpdate() {
        this.updates.value = Unit
    }
}
