/*
 * Supplies the content of a plain text button in the wizard bottom bar: one text element showing
 * the textButtonLabel string, with no row node or icon around it. invoke unboxes the change mask
 * and hands off to drawContent. drawContent either skips the group, or reads the string and the
 * colour scheme through the composer and emits the text.
 */
package app.customeditor.views;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.resourceids.StyleIds;

import kotlin.Unit;

/**
 * Content of the plain text button: only the textButtonLabel text, whose third argument is the
 * colour scheme's primary colour instead of 0.
 */
final class BottomBarTextButton implements Function3 {
    /**
     * Single shared instance, which WizardBottomBarSingletons wraps as TextButtonLambda under key
     * -846396838.
     */
    public static final BottomBarTextButton Instance = new BottomBarTextButton();
    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        drawContent((RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }
    public final void drawContent(RowScope $this$TextButton, Composer composer, int changed) {
        // A null row scope fails here with an exception, before the skip check reads the composer.
        Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
        // Only skipToGroupEnd() runs when changed & 17 equals 16 and getSkipping() is true.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            // For example, changed = 16 gives 16 and may skip, while changed = 0 gives 0 and
            // always draws.
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-846396838, changed, -1, "com.example.musiciankit.customeditor.views.ComposableSingletons$WizardBottomBarKt.lambda$-846396838.<anonymous> (WizardBottomBar.kt:69)");
            }

            // Both the label and its colour are looked up through this composer on every pass that
            // is not skipped.
            EditorViewsComposeCalls.text(StringResources_androidKt.stringResource(StyleIds.textButtonLabel, composer, 0),

                    null, EditorViewsComposeCalls.primary(MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable)), 0, null, null, null, 0, null, null, 0,
                    0, false, 0, 0, null, null, composer, 0, 0, 131066);
            // This end runs only while tracing is active, which matches the gated start above.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

}
