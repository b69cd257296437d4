/*
 * Draws the fourth section header as a lazy grid item. The title comes from
 * StringIds.fourthSectionTitle through stringResource, and TextKt.Text shows it with a modifier
 * from EditorViewsComposeCalls.padding at dp(16). The single INSTANCE is wrapped by
 * RhythmPatternSingletons under key -1719023877 and exposed through getFourthHeader. invoke casts
 * and unboxes the three Function3 arguments and forwards them to drawItem.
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

import app.resources6.StringIds;

import app.customeditor.views.TextKt;

import kotlin.Unit;

final class FourthHeaderLambda implements Function3 {
    /**
     * This instance is stateless, so one shared object serves every grid that shows this header.
     */
    public static final FourthHeaderLambda INSTANCE = new FourthHeaderLambda();

    FourthHeaderLambda() {
    }

    public final void drawItem(LazyGridItemScope item, Composer composer, int changed) {
        // Only the null check touches the item scope. Nothing drawn here reads it.
        Intrinsics.checkNotNullParameter(item, "$this$item");
        // Drawing is skipped only when bit 4 is set, bit 0 is clear (mask 17 reads both) and
        // composer.getSkipping() is true. In that case composer.skipToGroupEnd() runs instead.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            // Key -1719023877 must match the one RhythmPatternSingletons passes to composableLambdaInstance for this
            // lambda.
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(-1719023877, changed, -1, "com.example.rhythmapp.customeditor.patterns.ComposableSingletons$RhythmPatternSelectorPageKt.lambda$-1719023877.<anonymous> (RhythmPatternSelectorPage.kt:87)");
            }
            // The resource lookup runs with the same composer, so the title follows the current
            // configuration. Changed flags 48 cover the modifier slot (bits 4 and 5), and defaults
            // 0 means no argument falls back to a default.
            TextKt.Text(StringResources_androidKt.stringResource(StringIds.fourthSectionTitle, composer, 0), EditorViewsComposeCalls.padding(Modifier.Companion, EditorViewsComposeCalls.dp(16)), composer, 48, 0);
            // This pairs with traceEventStart above. The end call is made only when tracing is
            // active, just as the start call was.
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            // On a skipped run, the header already in the composition stays as it was.
            composer.skipToGroupEnd();
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // The integer flags come boxed as a Number. A wrong argument type throws
        // ClassCastException at these casts.
        drawItem((LazyGridItemScope) obj, (Composer) obj2, ((Number) obj3).intValue());
        // Unit.INSTANCE satisfies the Object return type of Function3.
        return Unit.INSTANCE;
    }
}
