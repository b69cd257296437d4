/*
 * Contract for a timed pitch-answer game: it exposes the timer, the question state and the answer
 * results as flows, and lets callers advance, restart and submit answers.
 */
package app.ralmeren;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.GameResult;
import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.PitchAction;
import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.PitchInput;
import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.TimerState;

public interface RalmeRenGame {
    MutableStateFlow<TimerState> observeGameState();
    Flow<RalmeRenGameState> observeQuestion();
    RalmeRenQuestion next();
    Flow<GameResult> observeAnswers();
    void restart();
    /**
     * The Continuation parameter makes this a Kotlin suspend call, which resumes with the list of
     * PitchAction produced for the input.
     */
    Object submitAnswer(PitchInput input, Continuation<? super java.util.List<PitchAction>> continuation);
}
