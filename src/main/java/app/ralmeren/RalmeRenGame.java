package app.ralmeren;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;

import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.PitchAction;
import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.PitchInput;

/**
 * Game contract. observeGameState exposes a MutableStateFlow, and submitAnswer is a suspending
 * call.
 */
public interface RalmeRenGame {
    MutableStateFlow observeGameState();
    Flow observeQuestion();
    RalmeRenQuestion next();
    Flow observeAnswers();
    void restart();
    Object submitAnswer(PitchInput input, Continuation<? super java.util.List<PitchAction>> continuation);
}
