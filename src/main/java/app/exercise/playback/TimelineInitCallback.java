/*
 * Zero-argument Kotlin function passed to the preview player in startPreview. Invoking it calls
 * buildPlaybackTimeline, which builds the tap replay timeline and publishes it as PlayingTimeline.
 */
package app.exercise.playback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;

final class TimelineInitCallback extends FunctionReference implements Function0 {
    TimelineInitCallback(RhythmExercisePresenter presenter) {
        super(0, presenter, RhythmExercisePresenter.class, "initPlaybackTimeline", "initPlaybackTimeline()V", 0);
    }

    public final void invokeTimelineInit() {
        ((RhythmExercisePresenter) this.receiver).buildPlaybackTimeline();
    }

    @Override
    public Object invoke() {
        invokeTimelineInit();
        return Unit.INSTANCE;
    }
}
