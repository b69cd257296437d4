package app.answers;

import Ld.s_2;

import java.util.List;

public final class RhythmAnswer extends BooleanAnswer {

    private final List correctBars;
    private final List incorrectBars;

    /**
     * correct comes from the caller and is not derived from the two bar lists.
     */
    public RhythmAnswer(boolean correct, List correctBars, List incorrectBars) {
        super(correct);
        s_2.g(correctBars, "correctBars");
        s_2.g(incorrectBars, "incorrectBars");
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
