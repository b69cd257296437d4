/*
 * Adapts RhythmExercisePresenter to a two-argument Kotlin function so MetronomeController can
 * report each beat. The boxed beat number and nanosecond time are unboxed and passed to
 * processBeat.
 */
package app.exercise.playback;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReference;

final class BeatCallback extends FunctionReference implements Function2 {
    BeatCallback(RhythmExercisePresenter presenter) {
        super(2, presenter, RhythmExercisePresenter.class, "handleMetronomeBeat", "handleMetronomeBeat(IJ)V", 0);
    }

    @Override
    public Object invoke(Object beat, Object nanos) {
        // Throws ClassCastException if either argument is not a Number.
        invokeBeat(((Number) beat).intValue(), ((Number) nanos).longValue());
        return Unit.INSTANCE;
    }

    public final void invokeBeat(int beat, long nanos) {
        ((RhythmExercisePresenter) this.receiver).processBeat(beat, nanos);
    }
}
