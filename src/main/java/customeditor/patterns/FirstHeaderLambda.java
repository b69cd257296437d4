/*
 * Draws one text header inside a lazy grid item. It looks up the EditorStrings.firstSectionTitle
 * string resource through the composer and passes it to TextKt.Text with a modifier from
 * EditorViewsComposeCalls.padding at dp(16). RhythmPatternSingletons wraps the shared INSTANCE
 * with composableLambdaInstance. invoke is the Function3 entry point: it unboxes the item scope,
 * composer and flags, then calls drawItem.
 */
package customeditor.patterns;

import app.customeditor.views.EditorViewsComposeCalls;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.layout.PaddingKt;

import androidx.compose.ui.Modifier;

import resources.EditorStrings;

import app.customeditor.views.TextKt;

import kotlin.Unit;

final class FirstHeaderLambda implements Function3 {
    /**
     * This object holds no state. It is the one RhythmPatternSingletons hands to
     * composableLambdaInstance when that class initializes.
     */
    public static final FirstHeaderLambda INSTANCE = new FirstHeaderLambda();

    FirstHeaderLambda() {
    }

    public final void drawItem(LazyGridItemScope item, Composer composer, int changed) {
        // The receiver scope is checked for null but not used otherwise. The header text does not
        // depend on any grid item data.
        Intrinsics.checkNotNullParameter(item, "$this$item");
        // Drawing is skipped only when bit 4 is set, bit 0 is clear (mask 17 reads both) and
        // composer.getSkipping() is true. In that case composer.skipToGroupEnd() runs instead.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            // Key -1444493356 must match the one RhythmPatternSingletons passes to composableLambdaInstance for this
            // lambda.
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(-1444493356, changed, -1, "com.example.rhythmapp.customeditor.patterns.ComposableSingletons$RhythmPatternSelectorPageKt.lambda$-1444493356.<anonymous> (RhythmPatternSelectorPage.kt:45)");
            }
            // Flag 48 sets bits 4 and 5, which is the slot of the second argument (the modifier).
            // The trailing 0 leaves every default flag clear, so both the text and the modifier
            // are used as passed.
            TextKt.Text(StringResources_androidKt.stringResource(EditorStrings.firstSectionTitle, composer, 0), EditorViewsComposeCalls.padding(Modifier.Companion, EditorViewsComposeCalls.dp(16)), composer, 48, 0);
            // traceEventEnd runs under the same check as traceEventStart, which keeps the two
            // calls paired.
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The flags arrive boxed, and Number.intValue unboxes them. An argument of another type
        // fails here with ClassCastException before anything is drawn.
        drawItem((LazyGridItemScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        // Function3 must return an Object, and drawing produces nothing, so Unit.INSTANCE is
        // returned.
        return Unit.INSTANCE;
    }
}
