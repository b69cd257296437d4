/*
 * Turns exercise content into playback data and queues it on the shared MIDI player under fixed
 * string ids. Each report method builds its data from the instrument's whiskeyInstrument and the
 * tempo stored for the exercise item, then passes it to scheduleItem. cancelExercise passes the
 * same id that reportQuestion schedules under.
 */
package app.allevik

import android.content.Context
import app.answers.Answer
import app.music.theory.Note
import app.music.theory.NoteSequence
import app.preferences.PreferenceStore
import app.ui.playback.ExerciseState
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.model.ExerciseItem
import midi.player.AlleVikMidiPlayer
import midi.player.PlaybackEvents

class ExerciseAnswerReporter(
    private val context: Context,
    private val instrument: AudioInstrument,
    private val exerciseItem: ExerciseItem,
    private val alleVikMidiPlayer: AlleVikMidiPlayer
) {

    private val preferenceStore = PreferenceStore(context)

    /**
     * Read from the preference store on every access, so a stored tempo change applies to the next
     * report without rebuilding this object.
     */
    private val playbackTempo: Int
        get() = preferenceStore.getTempo(exerciseItem)

    fun reportMelody(melody: NoteSequence) {
        val data = PlaybackEvents.fromMelody(
            melody,
            instrument.whiskeyInstrument.ordinal,
            playbackTempo
        )
        // A null result from fromMelody throws NullPointerException here, so callers must pass a
        // melody that fromMelody can convert.
        alleVikMidiPlayer.scheduleItem(ID_MELODIC_DICTATION, data!!)
    }

    fun reportQuestion(question: ExerciseState) {
        // If the question yields no renderer, the elvis return leaves the method before
        // scheduleItem runs, so nothing is queued.
        alleVikMidiPlayer.scheduleItem(
            ID_EXERCISE,
            question.createSizedRenderer(
                context,
                instrument.whiskeyInstrument.ordinal,
                playbackTempo
            ) ?: return
        )
    }

    fun reportNote(note: Note, tag: String) {
        val data = PlaybackEvents.fromNote(
            note.toMidi(),
            instrument.whiskeyInstrument,
            playbackTempo
        )
        // Unlike the other reports, the id comes from the caller, and whiskeyInstrument is passed
        // as it is rather than as its ordinal.
        alleVikMidiPlayer.scheduleItem(tag, data)
    }

    fun reportOption(question: ExerciseState, option: Answer) {
        val data = question.createRenderer(
            context,
            option,
            instrument.whiskeyInstrument.ordinal,
            playbackTempo
        )
        if (data != null) {
            alleVikMidiPlayer.scheduleItem(ID_OPTION, data)
        }
    }

    fun cancelExercise() {
        alleVikMidiPlayer.loadNamespace(ID_EXERCISE)
    }

    private companion object {

        private const val ID_MELODIC_DICTATION = "melodic_dictation"
        private const val ID_EXERCISE = "exercise"
        private const val ID_OPTION = "option"
    }
}
