/*
 * Keeps the streak card's title and progress lambdas as static composable slots, each wrapped once
 * under the key its lambda traces with; the title slot is read through getTitleLambda on INSTANCE.
 */
package streaks;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class StreakCardComposables {

    public static final StreakCardComposables INSTANCE = new StreakCardComposables();

    private static Function2 titleLambda = ComposableLambdaKt.composableLambdaInstance(-1857447446, false, StreakCardTitleLambda.INSTANCE);

    private static Function2 progressLambda = ComposableLambdaKt.composableLambdaInstance(-1977556702, false, StreakCardProgressLambda.INSTANCE);

    private StreakCardComposables() {
    }

    public final Function2 getTitleLambda() {
        return titleLambda;
    }
}
