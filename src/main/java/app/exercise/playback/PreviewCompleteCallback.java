/*
 * Zero-argument Kotlin function passed to the preview player as the completion callback in
 * startPreview. Invoking it calls finishPreview, which returns the answered state's preview to
 * NoPreview.
 */
package app.exercise.playback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;

final class PreviewCompleteCallback extends FunctionReference implements Function0 {
    PreviewCompleteCallback(RhythmExercisePresenter presenter) {
        super(0, presenter, RhythmExercisePresenter.class, "onPreviewPlaybackComplete", "onPreviewPlaybackComplete()V", 0);
    }

    public final void invokeComplete() {
        ((RhythmExercisePresenter) this.receiver).finishPreview();
    }

    @Override
    public Object invoke() {
        invokeComplete();
        return Unit.INSTANCE;
    }
}
