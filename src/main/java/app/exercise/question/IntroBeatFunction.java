package app.exercise.question;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Adapts PlaybackController's two-int intro-beat callback to QuestionPresenter.onIntroBeat on the
 * bound receiver.
 */
final class IntroBeatFunction extends FunctionReferenceImpl implements Function2 {
    IntroBeatFunction(Object obj) {
        super(2, obj, QuestionPresenter.class, "onIntroBeat", "onIntroBeat(II)V", 0);
    }

    public final void onIntroBeat(int i, int i2) {
        QuestionPresenter.handleIntroBeat((QuestionPresenter) this.receiver, i, i2);
    }

    /**
     * Both arguments must be Numbers, or the casts throw ClassCastException. The call returns Unit
     * as a Kotlin function.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        onIntroBeat(((Number) p1).intValue(), ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
