/*
 * Draws a drop-down arrow icon as the body of a reusable composable lambda. invoke unpacks the
 * Composer and the changed flags and hands them to renderHeaderIcon, which either skips the group
 * or emits the icon inside an optional trace section. KeysAndRootsRowSingletons wraps the shared
 * INSTANCE once, under the same key used for tracing here. The class has no fields apart from
 * INSTANCE.
 */
package app.customeditor.views;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.material.icons.filled.ArrowDropDownKt;

import androidx.compose.material3.IconKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.resourceids.StyleIds;

import kotlin.Unit;

import androidx.compose.ui.graphics.vector.VectorPainter;
import androidx.compose.ui.graphics.vector.VectorPainterKt;

final class KeysAndRootsHeaderLambda implements Function2 {

    public static final KeysAndRootsHeaderLambda INSTANCE = new KeysAndRootsHeaderLambda();

    public final void renderHeaderIcon(Composer composer, int changed) {
        // Skipped only when the low two bits of changed equal 2 and getSkipping() is true.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            // Returning before any trace call means a skipped pass neither opens nor closes a
            // trace section and leaves the previously emitted icon in place.
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -172574776,
                    changed,
                    -1,
                    "com.example.musiciankit.customeditor.views.ComposableSingletons$KeysAndRootsRowKt.lambda$-172574776.<anonymous> (KeysAndRootsRow.kt:57)"
            );
        }
        // The painter comes from rememberVectorPainter over the filled ArrowDropDown vector. The
        // description comes from the string resource StyleIds.styleLowerQ, and the tint is the
        // primary colour of the current MaterialTheme colour scheme.
        EditorViewsComposeCalls.icon(
                VectorPainterKt.rememberVectorPainter(
                        ArrowDropDownKt.getArrowDropDown(
                                androidx.compose.material.icons.Icons.Filled.INSTANCE
                        ),
                        composer,
                        0
                ),
                StringResources_androidKt.stringResource(
                        StyleIds.styleLowerQ,
                        composer,
                        0
                ),
                null,
                EditorViewsComposeCalls.primary(androidx.compose.material3.MaterialTheme.INSTANCE
                        .getColorScheme(composer, androidx.compose.material3.MaterialTheme.$stable)
                        ),
                composer,
                VectorPainter.$stable,
                4
        );
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Entry point for Function2 callers: the first argument must be a Composer and the second a
     * Number, and the result is always Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        renderHeaderIcon((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
