package customeditor.patterns;

import Kd.p_2;
import Kd.q_2;

import h0.d_2;

public final class RhythmPatternSingletons {
    public static final RhythmPatternSingletons INSTANCE = new RhythmPatternSingletons();

    /**
     * Each key given to d_2.b is the same number its lambda passes to Z.n_2.P, so change both
     * together. All five values are built once, when the class initializes.
     */
    private static q_2 firstHeader = d_2.b(-1444493356, false, FirstHeaderLambda.INSTANCE);
    private static q_2 secondHeader = d_2.b(773807549, false, SecondHeaderLambda.INSTANCE);
    private static q_2 thirdHeader = d_2.b(1674875484, false, ThirdHeaderLambda.INSTANCE);
    private static q_2 fourthHeader = d_2.b(-1719023877, false, FourthHeaderLambda.INSTANCE);
    private static p_2 previewLambda = d_2.b(-778939962, false, PatternPreviewLambda.INSTANCE);

    public final q_2 getFirstHeader() {
        return firstHeader;
    }

    public final q_2 getFourthHeader() {
        return fourthHeader;
    }

    public final q_2 getThirdHeader() {
        return thirdHeader;
    }

    public final q_2 getSecondHeader() {
        return secondHeader;
    }
}
