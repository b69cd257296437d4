package app.answers;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Boolean answer for a rhythm exercise that also records which bars were right and which were
 * wrong. Both lists must be non-null, and the correct flag is passed on separately from them.
 */
public final class RhythmAnswer extends BooleanAnswer {

    private final List correctBars;
    private final List incorrectBars;

    public RhythmAnswer(boolean correct, List correctBars, List incorrectBars) {
        super(correct);
        Intrinsics.checkNotNullParameter(correctBars, "correctBars");
        Intrinsics.checkNotNullParameter(incorrectBars, "incorrectBars");
        this.correctBars = correctBars;
        this.incorrectBars = incorrectBars;
    }

    public final List getCorrectBars() {
        return this.correctBars;
    }

    public final List getIncorrectBars() {
        return this.incorrectBars;
    }
}
