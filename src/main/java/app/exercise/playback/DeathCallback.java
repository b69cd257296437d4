/*
 * Zero-argument Kotlin function given to MetronomeController as its second callback. Each
 * invocation calls scheduleStart, which assesses the taps of the current question.
 */
package app.exercise.playback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;

final class DeathCallback extends FunctionReference implements Function0 {
    DeathCallback(RhythmExercisePresenter presenter) {
        super(0, presenter, RhythmExercisePresenter.class, "handleMetronomeDeath", "handleMetronomeDeath()V", 0);
    }

    public final void invokeDeath() {
        ((RhythmExercisePresenter) this.receiver).scheduleStart();
    }

    @Override
    public Object invoke() {
        invokeDeath();
        return Unit.INSTANCE;
    }
}
