/*
 * Chooses and builds the session object for one exercise from the exercise item's numeric ID. The
 * factory keeps the Android context, a coroutine scope and the item for its lifetime.
 * createSession combines them with a per-call ExerciseSession, instrument and MIDI player, and
 * returns a new ExerciseSession2 on each call.
 */
package app.allevik;

import android.content.Context;

import app.melodic.MelodicDictationController;
import app.metronome2.RhythmSessionPresenter;
import app.exercise.playback.RhythmExercisePresenter;
import app.exercise.question.QuestionPresenter;
import app.exercise4.ExercisePresenter;
import app.allevik.singing.ScaleSingingPresenter;

import com.obraria.musiciankit.exercise.allevik.intervalsinging.IntervalSingingViewModel;
import com.obraria.musiciankit.instruments.AudioInstrument;
import com.obraria.musiciankit.model.ExerciseItem;

import kotlinx.coroutines.CoroutineScope;

import midi.player.AlleVikMidiPlayer;

public final class ExerciseFactory {

    private final Context context;
    private final CoroutineScope coroutineScope;
    private final ExerciseItem exerciseItem;

    public ExerciseFactory(Context context,
                           CoroutineScope coroutineScope,
                           ExerciseItem exerciseItem) {
        this.context = context;
        this.coroutineScope = coroutineScope;
        this.exerciseItem = exerciseItem;
    }

    /**
     * The singing, dictation and fallback presenters receive the instrument and MIDI player. The
     * rhythm and question presenters get the coroutine scope instead and are not given those two
     * arguments. IDs 14 and 15 share the scale-singing presenter, and any unlisted ID, such as 0
     * or 10, falls through to ExercisePresenter.
     */
    public final ExerciseSession2 createSession(ExerciseSession exercise, AudioInstrument instrument, AlleVikMidiPlayer alleVikMidiPlayer){
        switch (exerciseItem.getExerciseId()) {

            case 5:
                return new IntervalSingingViewModel(context, instrument, exerciseItem, exercise, alleVikMidiPlayer);
            case 14:
            case 15:
                return new ScaleSingingPresenter(context, instrument, exerciseItem, exercise, alleVikMidiPlayer);
            case 8:
                return new MelodicDictationController(context, instrument, exerciseItem, exercise, alleVikMidiPlayer);
            case 6:
                return new RhythmExercisePresenter(context, coroutineScope, exerciseItem, exercise);
            case 9:
                return new RhythmSessionPresenter(context, coroutineScope, exerciseItem, exercise);
            case 7:
                return new QuestionPresenter(context, coroutineScope, exerciseItem, exercise);

        }
        return new ExercisePresenter(context, instrument, exerciseItem, exercise, alleVikMidiPlayer);
    }

}
