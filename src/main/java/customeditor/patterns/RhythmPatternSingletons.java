/*
 * Holds the composable lambdas used by the rhythm pattern selector. Each is a shared lambda
 * INSTANCE wrapped by composableLambdaInstance under a fixed key. Four header lambdas are exposed
 * through getters. The preview wrapper has no getter in this class.
 */
package customeditor.patterns;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class RhythmPatternSingletons {
    public static final RhythmPatternSingletons INSTANCE = new RhythmPatternSingletons();

    /**
     * Each key given to ComposableLambdaKt.composableLambdaInstance is the same number its lambda passes to androidx.compose.runtime.ComposerKt.traceEventStart, so change both
     * together. All five values are built once, when the class initializes.
     */
    private static Function3 firstHeader = ComposableLambdaKt.composableLambdaInstance(-1444493356, false, FirstHeaderLambda.INSTANCE);
    private static Function3 secondHeader = ComposableLambdaKt.composableLambdaInstance(773807549, false, SecondHeaderLambda.INSTANCE);
    private static Function3 thirdHeader = ComposableLambdaKt.composableLambdaInstance(1674875484, false, ThirdHeaderLambda.INSTANCE);
    private static Function3 fourthHeader = ComposableLambdaKt.composableLambdaInstance(-1719023877, false, FourthHeaderLambda.INSTANCE);
    /**
     * This wrapper is a Function2 because the preview takes only a composer and flags, with no
     * grid item scope.
     */
    private static Function2 previewLambda = ComposableLambdaKt.composableLambdaInstance(-778939962, false, PatternPreviewLambda.INSTANCE);

    public final Function3 getFirstHeader() {
        return firstHeader;
    }

    public final Function3 getFourthHeader() {
        return fourthHeader;
    }

    public final Function3 getThirdHeader() {
        return thirdHeader;
    }

    public final Function3 getSecondHeader() {
        return secondHeader;
    }
}
