/*
 * Holds the icon reward card's fixed composable slots as static lambdas. Each is created once when
 * the class loads and is wrapped with composableLambdaInstance under the same integer key that its
 * lambda passes to traceEventStart. Callers reach three of them through the getters on the
 * INSTANCE singleton.
 */
package streaks;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class IconRewardComposables {

    public static final IconRewardComposables INSTANCE = new IconRewardComposables();

    /**
     * This slot takes no receiver, so it is a Function2 of composer and change flags, unlike the
     * two button slots, which also take a row scope.
     */
    private static Function2 iconSlot = ComposableLambdaKt.composableLambdaInstance(-1420141130, false, IconRewardIconLambda.INSTANCE);

    private static Function3 buttonIconSlot = ComposableLambdaKt.composableLambdaInstance(105039612, false, IconRewardButtonIconLambda.INSTANCE);

    private static Function3 altButtonIconSlot = ComposableLambdaKt.composableLambdaInstance(-233247938, false, IconRewardAltButtonIconLambda.INSTANCE);

    private static Function2 selectorSlot = ComposableLambdaKt.composableLambdaInstance(-1858996082, false, IconRewardSelectorLambda.INSTANCE);

    private static Function2 previewSlot = ComposableLambdaKt.composableLambdaInstance(-989506299, false, IconRewardPreviewLambda.INSTANCE);

    private IconRewardComposables() {
    }

    public final Function2 getIconRewardIcon() {
        return iconSlot;
    }

    public final Function3 getButtonIcon() {
        return buttonIconSlot;
    }

    public final Function3 getAltButtonIcon() {
        return altButtonIconSlot;
    }

}
