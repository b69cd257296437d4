/*
 * Flattens an ExerciseDetails into plain ints and rebuilds an equivalent one later. The
 * constructor copies the scalar settings and packs the range bounds with toPackedInt. It also
 * encodes either the keys or the notes into one IntArray, chosen by mode. create() reverses the
 * encoding and feeds the result through the matching ExerciseDetails builder, so mMode must match
 * the layout of mData.
 */
package com.obraria.musiciankit.parsers

import androidx.annotation.Keep
import app.course.model.ExerciseDetails
import app.music.theory.Key
import app.music.theory.Note

@Keep
class ExerciseRootSettingsPersistent(exerciseRootSettings: ExerciseDetails) {

    /**
     * Zero means mData holds keys; any other value means it holds notes.
     */
    private val mMode: Int
    private val mRCM: Int
    private val mLo: Int
    private val mHi: Int
    private val mRPM: Int

    // Mode 0: (key mode, packed root) pairs; otherwise packed notes.
    private val mData: IntArray

    init {
        mMode = exerciseRootSettings.mode
        mRCM = exerciseRootSettings.rootCount
        mLo = exerciseRootSettings.lowestNote.toPackedInt()
        mHi = exerciseRootSettings.highestNote.toPackedInt()
        mRPM = exerciseRootSettings.repeatPerMode

        if (exerciseRootSettings.mode == 0) {
            // Each key takes two slots, mode first, then packed root. For example, three keys give
            // six ints.
            mData = IntArray(exerciseRootSettings.keys.size * 2)

            var i = 0
            for (key in exerciseRootSettings.keys) {
                mData[i++] = key.mode
                mData[i++] = key.root.toPackedInt()
            }
        } else {
            mData = IntArray(exerciseRootSettings.notes.size)
            var i = 0
            for (note in exerciseRootSettings.notes) {
                mData[i++] = note.toPackedInt()
            }
        }
    }

    fun create(): ExerciseDetails {
        val rootCount = mRCM
        val low = Note.fromPacked(mLo)
        val high = Note.fromPacked(mHi)
        val repeatPerMode = mRPM

        if (mMode == 0) {
            val keys = ArrayList<Key>()
            var i = 0
            // Integer division counts the pairs. With six ints, n is 3, and key i reads indices 2i
            // and 2i+1.
            val n = mData.size / 2
            while (i < n) {
                keys.add(Key(mData[i * 2], Note.fromPacked(mData[i * 2 + 1])))
                i++
            }

            return ExerciseDetails.builderFromKeys(keys)
                .setRange(low!!, high!!)
                .setRootCount(rootCount)
                .setRepeatPerMode(repeatPerMode)
                .build()

        } else {
            // There is one note per stored int, restored in the order the constructor wrote them.
            val notes = ArrayList<Note>(mData.size)
            for (value in mData) {
                notes.add(Note.fromPacked(value))
            }

            return ExerciseDetails.builderFromNotes(notes)
                .setRange(low!!, high!!)
                .setRootCount(rootCount)
                .setRepeatPerMode(repeatPerMode)
                .build()
        }
    }
}
