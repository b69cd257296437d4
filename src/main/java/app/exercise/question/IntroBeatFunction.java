/*
 * Wraps the presenter's intro-beat handler as a two-argument Kotlin function so PlaybackController
 * can call it. invoke unboxes both numbers, forwards them through
 * QuestionPresenter.handleIntroBeat to the bound receiver, and returns Unit.
 */
package app.exercise.question;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class IntroBeatFunction extends FunctionReferenceImpl implements Function2 {
    IntroBeatFunction(Object receiver) {
        super(2, receiver, QuestionPresenter.class, "onIntroBeat", "onIntroBeat(II)V", 0);
    }

    public final void onIntroBeat(int beatNo, int reversedBeatNo) {
        QuestionPresenter.handleIntroBeat((QuestionPresenter) this.receiver, beatNo, reversedBeatNo);
    }

    @Override
    public Object invoke(Object beatNo, Object reversedBeatNo) {
        onIntroBeat(((Number) beatNo).intValue(), ((Number) reversedBeatNo).intValue());
        return Unit.INSTANCE;
    }
}
