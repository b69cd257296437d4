/*
 * Draws the top bar's back button. StreaksOverviewScreen wraps an instance in a remembered
 * composable lambda, and Compose calls invoke with the composer and change flags. renderBackButton
 * then emits an IconButton that runs onBackClicked and shows the icon lambda from
 * StreaksOverviewComposables.
 */
package streaks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.IconButtonKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

final class BackButtonContent implements Function2 {
    final Function0<Unit> onBackClicked;

    BackButtonContent(Function0<Unit> onBackClicked) {
        this.onBackClicked = onBackClicked;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        renderBackButton((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void renderBackButton(Composer composer, int changed) {
        // Skips when bit 0 (forced rerun) is clear, bit 1 is set and the composer allows skipping;
        // otherwise the button is emitted again.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-895369188, changed, -1, "com.example.musiciankit.streaks.StreaksOverviewScreen.<anonymous>.<anonymous> (StreaksOverviewScreen.kt:66)");
        }
        Function2 backIconLambda = StreaksOverviewComposables.INSTANCE.getBackIconLambda();
        // The trace key above matches the key StreaksOverviewScreen uses when it remembers this
        // lambda.
        IconButtonKt.IconButton(this.onBackClicked, null, false, null, null, backIconLambda, composer, 196608, 30);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
