/*
 * Shows the icon change confirmation dialog for the Streak30 mode, with handlers that only return
 * Unit. Each handler is created once and kept across recompositions through the remember pattern:
 * open a replace group, read the remembered slot, build and store the lambda only when the slot is
 * empty, then close the group. The two groups run in a fixed order so that each read lands on its
 * own slot.
 */
package streaks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.core.StreakSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final class IconRewardPreviewLambda implements Function2 {
    public static final IconRewardPreviewLambda INSTANCE = new IconRewardPreviewLambda();

    private static final Unit onDismiss() {
        return Unit.INSTANCE;
    }

    /**
     * Rejects a null mode with a NullPointerException before returning Unit.
     */
    private static final Unit onIconConfirmed(StreakSettings.StreakMode it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Unit.INSTANCE;
    }

    IconRewardPreviewLambda() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-989506299, changed, -1, "com.obraria.musiciankit.streaks.ComposableSingletons$IconRewardCardKt.lambda$-989506299.<anonymous> (IconRewardCard.kt:224)");
            }
            StreakSettings.StreakMode streakMode = StreakSettings.StreakMode.Streak30;
            composer.startReplaceGroup(1849434622);
            Object rememberedDismiss = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // Comparing against the composer's empty marker means the lambda is built only on the
            // first composition; later passes reuse the stored one, so the dialog receives the
            // same handler instance.
            if (rememberedDismiss == companion.getEmpty()) {
                rememberedDismiss = (Function0<Unit>) () -> onDismiss();
                composer.updateRememberedValue(rememberedDismiss);
            }
            Function0<Unit> dismissHandler = (Function0<Unit>) rememberedDismiss;
            // Each start must be matched by this end before the next group opens, or the
            // remembered slots fall out of step.
            composer.endReplaceGroup();
            composer.startReplaceGroup(1849434622);
            Object rememberedConfirm = composer.rememberedValue();
            if (rememberedConfirm == companion.getEmpty()) {
                rememberedConfirm = (Function1<StreakSettings.StreakMode, Unit>) it -> onIconConfirmed(it);
                composer.updateRememberedValue(rememberedConfirm);
            }
            Function1<StreakSettings.StreakMode, Unit> confirmHandler = (Function1<StreakSettings.StreakMode, Unit>) rememberedConfirm;
            composer.endReplaceGroup();
            ActivityMap.iconChangeConfirmationDialog(streakMode, dismissHandler, confirmHandler, composer, 438);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }
}
