/*
 * Holds three static composable slots for the overview screen: title, back icon and content. Each
 * is wrapped once at class load under the key its lambda traces with, and the title and back icon
 * slots are exposed through getters on INSTANCE.
 */
package streaks;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class StreaksOverviewComposables {

    public static final StreaksOverviewComposables INSTANCE = new StreaksOverviewComposables();

    private static Function2 titleSlot = ComposableLambdaKt.composableLambdaInstance(1035132638, false, StreaksOverviewTitleLambda.INSTANCE);

    private static Function2 backIconSlot = ComposableLambdaKt.composableLambdaInstance(1324479519, false, StreaksOverviewBackIconLambda.INSTANCE);

    private static Function2 contentSlot = ComposableLambdaKt.composableLambdaInstance(1063933580, false, StreaksOverviewContentLambda.INSTANCE);

    private StreaksOverviewComposables() {
    }

    public final Function2 getTitleLambda() {
        return titleSlot;
    }

    public final Function2 getBackIconLambda() {
        return backIconSlot;
    }
}
