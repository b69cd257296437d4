/*
 * Wraps the presenter's playback-finished handler as a no-argument Kotlin function for
 * PlaybackController. invoke forwards through QuestionPresenter.handlePlaybackFinished to the
 * bound presenter and returns Unit.
 */
package app.exercise.question;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class PlaybackFinishedFunction extends FunctionReferenceImpl implements Function0 {
    PlaybackFinishedFunction(Object receiver) {
        super(0, receiver, QuestionPresenter.class, "onPlaybackFinished", "onPlaybackFinished()V", 0);
    }

    public final void onPlaybackFinished() {
        QuestionPresenter.handlePlaybackFinished((QuestionPresenter) this.receiver);
    }

    @Override
    public Object invoke() {
        onPlaybackFinished();
        return Unit.INSTANCE;
    }
}
