/*
 * Composable lambda for the top app bar's navigation slot. It holds onBackClicked and draws an
 * icon button that calls it, showing the back icon lambda from AboutScreenLambdas.
 */
package about.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.IconButtonKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

final class NavIconContent implements Function2 {
    final Function0 onBackClicked;

    NavIconContent(Function0 onBackClicked) {
        this.onBackClicked = onBackClicked;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        content((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void content(Composer composer, int changed) {
        // Skips only when bit 1 is set, bit 0 is clear and the composer reports skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1776808855, changed, -1,
                    "com.obraria.musiciankit.about.AboutScreen.<anonymous>.<anonymous> (AboutScreen.kt:226)");
        }
        // 30 = 2 + 4 + 8 + 16 omits the four arguments after onBackClicked. 196608 puts 6 in the
        // sixth argument's slot, the icon lambda.
        IconButtonKt.IconButton(this.onBackClicked, null, false, null, null, AboutScreenLambdas.INSTANCE.getBackIconLambda(),
                composer, 196608, 30);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
