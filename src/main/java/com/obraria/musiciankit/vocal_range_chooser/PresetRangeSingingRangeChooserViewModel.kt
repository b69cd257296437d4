/*
 * Tracks the lowest and highest pitches a user sings and saves them as a vocal range. The pitch
 * analyzer calls onPitchData with each reading. Loud readings move the stored pitch extremes and
 * the matching note LiveData. The two notes feed the combined rangeNotes and rangeValid streams
 * for the UI. bindLifecycle ties pause and resume to a screen's lifecycle, startAnalysis starts
 * listening, and onCleared releases the analyzer.
 */
package com.obraria.musiciankit.vocal_range_chooser

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged

import pitchanalysis.PitchAnalyzerClient
import pitchanalysis.PitchAnalyzerClientFactory

import livedata.LiveDataCombiner

import com.obraria.musiciankit.util.PitchUtils

import app.music.theory.Note

import tools.Logger
import tools.PitchTracker

import settings.VocalRangeSettings


class PresetRangeSingingRangeChooserViewModel(application: Application) :
        AndroidViewModel(application), LifecycleObserver {

    private val pitchAnalyzer: PitchAnalyzerClient =
            PitchAnalyzerClientFactory.createPitchAnalyzerClient(application, { p, l -> this.onPitchData(p, l) })

    private val pitchTracker = PitchTracker()
    /**
     * These start at opposite extremes so that the first loud reading below 10000 sets the low
     * bound and any reading above 0 sets the high bound; after that, both values only move
     * outward.
     */
    private var lowestPitch = 10000
    private var highestPitch = 0
    /**
     * Makes bindLifecycle clear the notes only on its first call, so a later rebind keeps the
     * range found so far.
     */
    private var observing: Boolean = false
    private val loudness: MutableLiveData<Int> = MutableLiveData(0)
    private var lowestNote: MutableLiveData<Note?> = MutableLiveData()
    private var highestNote: MutableLiveData<Note?> = MutableLiveData()
    private val loudnessData: LiveData<Int> = loudness
    private val rangeNotes: LiveData<Pair<Note?, Note?>>

    private val rangeValid: LiveData<Boolean?>

    init {
        // Each stream recomputes when either note changes, and distinctUntilChanged drops results
        // equal to the previous one.
        rangeNotes = LiveDataCombiner.combine(lowestNote, highestNote, ::zipper).distinctUntilChanged()
        rangeValid = LiveDataCombiner.combine(lowestNote, highestNote, ::validator).distinctUntilChanged()
    }

    /**
     * Loudness is published for every reading, but only readings above the threshold can change
     * the range.
     */
    private fun onPitchData(pitch: Int, loudness: Int) {
        Logger.log("onPitchData $pitch, $loudness")
        this.loudness.setValue(loudness)

        // Pitch is only tracked while the input is loud enough
        if (loudness > 80) {
            this.pitchTracker.addPitch(pitch)
            // The tracker's stabilized value, not the raw pitch, is what gets compared against the
            // extremes.
            val stabilizedPitch = pitchTracker.stabilizedPitch()
            if (stabilizedPitch < lowestPitch) {
                Logger.log("lowest pitch $stabilizedPitch")
                lowestPitch = stabilizedPitch
                lowestNote.setValue(Note.fromIndex(PitchUtils.pitchToNoteIndex(stabilizedPitch)))
            }

            // This check is independent of the low check, so a first loud reading usually sets
            // both notes at once.
            if (stabilizedPitch > highestPitch) {
                Logger.log("highest pitch $stabilizedPitch")
                highestPitch = stabilizedPitch
                highestNote.setValue(Note.fromIndex(PitchUtils.pitchToNoteIndex(stabilizedPitch)))
            }
        }
    }

    /**
     * The low note is raised to the floor and the high note is capped at the ceiling, then their
     * index gap is checked. For example, clamped indices 48 and 60 give a gap of 12, which is
     * valid, while 48 and 59 are not. It returns false until both notes exist.
     */
    private fun validator(note1: Note?, note2: Note?): Boolean? {
        if (note1 != null && note2 != null) {
            val min = Note.LOW_LIMIT.inOctave(3)
            val max = Note.HIGH_LIMIT.inOctave(6)

            // The clamped range has to span at least an octave
            val minDiff = note1.toIndex().coerceAtLeast(min.toIndex())
            val maxDiff = note2.toIndex().coerceAtMost(max.toIndex()) - minDiff
            return maxDiff >= 12
        }

        return false
    }

    private fun zipper(n1: Note?, n2: Note?): Pair<Note?, Note?> {
        return n1 to n2
    }

    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
        if (!observing) {
            // Clearing the notes makes both combined streams emit a pair of nulls and false, while
            // the stored pitch extremes keep their values.
            lowestNote.setValue(null)
            highestNote.setValue(null)
            observing = true
        }
    }

    fun getRangeNotes(): LiveData<Pair<Note?, Note?>> {
        return rangeNotes
    }

    fun getLoudness(): LiveData<Int> {
        return loudnessData
    }

    fun getRangeValid(): LiveData<Boolean?> {
        return rangeValid
    }

    /**
     * Converts the stored pitch extremes to note indices and clamps them to the same limits the
     * validator uses before storing them.
     */
    fun saveRange() {
        val min = Note.LOW_LIMIT.inOctave(3)
        val max = Note.HIGH_LIMIT.inOctave(6)

        val min1 = PitchUtils.pitchToNoteIndex(lowestPitch)
        val max1 = PitchUtils.pitchToNoteIndex(highestPitch)

        val minDiff = min1.coerceAtLeast(min.toIndex())
        val maxDiff = max1.coerceAtMost(max.toIndex())

        VocalRangeSettings.Companion.storeRange(getApplication<Application>(), minDiff, maxDiff)
    }

    fun startAnalysis() {
        pitchAnalyzer.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        pitchAnalyzer.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        pitchAnalyzer.resume()
    }

    override fun onCleared() {
        super.onCleared()
        // Frees the analyzer when the ViewModel is cleared.
        pitchAnalyzer.release()
    }
}
