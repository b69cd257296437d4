/*
 * Creates Compose lambda wrappers once, at class initialization, around the three composable
 * singletons. Each wrapper uses the key its render method also traces with, and two of them are
 * exposed through getters.
 */
package app.streaks.calendar;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class StreakCalendarComposables {
    public static final StreakCalendarComposables instance = new StreakCalendarComposables();
    private static Function2 cardIconComposable = ComposableLambdaKt.composableLambdaInstance(1866802823, false, CardIconComposable.instance);
    private static Function2 cardSecondIconComposable = ComposableLambdaKt.composableLambdaInstance(2083366832, false, CardSecondIconComposable.instance);
    private static Function2 previewComposable = ComposableLambdaKt.composableLambdaInstance(831502560, false, PreviewComposable.instance);

    public final Function2 getCardIconComposable() {
        return cardIconComposable;
    }

    public final Function2 getCardSecondIconComposable() {
        return cardSecondIconComposable;
    }
}
