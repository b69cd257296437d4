/*
 * Lays out two IndexedExercise rows in a column arranged from the top and aligned to the start,
 * the first rendered with true and the second with false. renderToggles follows the manual node
 * sequence: it computes the column measure policy, key hash, locals and materialized modifier,
 * opens a reusable node, writes those values onto it, emits both children, then closes the node.
 * Both click handlers are lambdas over methods that only return Unit. They are cached in
 * remembered slots, so the same Function0 instances are passed on every recomposition.
 * KeysAndRootsRowSingletons registers INSTANCE under the key that renderToggles also traces with.
 */
package app.customeditor.views;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.runtime.Updater;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.foundation.layout.PaddingKt;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

final class KeysAndRootsToggleLambda implements Function2 {

    public static final KeysAndRootsToggleLambda INSTANCE = new KeysAndRootsToggleLambda();

    /**
     * Target of the first row's cached click lambda; the handler itself performs no action beyond
     * returning Unit.INSTANCE.
     */
    private static final Unit ignoreFirstAction() {
        return Unit.INSTANCE;
    }

    /**
     * Same as ignoreFirstAction, kept separate so each row has its own cached handler.
     */
    private static final Unit ignoreSecondAction() {
        return Unit.INSTANCE;
    }

    public final void renderToggles(Composer composer, int changed) {
        // Skipped only when the low two bits of changed equal 2 and getSkipping() is true.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            // A skipped pass keeps the column and both rows from the previous composition
            // untouched.
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                    -814796971,
                    changed,
                    -1,
                    "com.example.musiciankit.customeditor.views.ComposableSingletons$KeysAndRootsRowKt.lambda$-814796971.<anonymous> (KeysAndRootsRow.kt:83)"
            );
        }
        // The column node itself gets only the empty Modifier; full width and spacing are applied
        // on each child instead.
        Modifier.Companion companion = Modifier.Companion;
        // The measure policy is computed before the node is opened and written onto it by the
        // first updaterSet below.
        MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(
                Arrangement.INSTANCE.getTop(),
                Alignment.Companion.getStart(),
                composer,
                0
        );
        // The key hash, the composition locals and the materialized modifier are also gathered
        // before startReusableNode and applied to the node right after it opens.
        int compositeKeyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
        Modifier composedModifier = androidx.compose.ui.ComposedModifierKt.materializeModifier(
                composer,
                companion
        );
        androidx.compose.ui.node.ComposeUiNode.Companion composeNode = androidx.compose.ui.node.ComposeUiNode.Companion;
        kotlin.jvm.functions.Function0 constructorFn = composeNode.getConstructor();
        // invalidApplier is reached only when the composer has no applier, before any node work
        // starts.
        if (composer.getApplier() == null) {
            androidx.compose.runtime.ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        // On first composition a new layout node is built from the ComposeUiNode constructor; on
        // later passes the existing node is reused.
        if (composer.getInserting()) {
            composer.createNode(constructorFn);
        } else {
            composer.useNode();
        }
        // Properties are written onto the open node in a fixed sequence: measure policy, resolved
        // locals, key hash when needed, then the modifier.
        Composer composerNode = EditorViewsComposeCalls.updater(composer);
        EditorViewsComposeCalls.updaterSet(
                composerNode,
                measurePolicy,
                composeNode.getSetMeasurePolicy()
        );
        EditorViewsComposeCalls.updaterSet(
                composerNode,
                localMap,
                composeNode.getSetResolvedCompositionLocals()
        );
        Function2 setHash = composeNode.getSetCompositeKeyHash();
        // The key hash is written only when getInserting() is true or the stored value differs from
        // compositeKeyHash.
        if (composerNode.getInserting() || !Intrinsics.areEqual(composerNode.rememberedValue(), compositeKeyHash)) {
            // Storing the hash before applying it means the next pass compares against this value
            // and writes nothing if it is unchanged.
            composerNode.updateRememberedValue(compositeKeyHash);
            composerNode.apply(compositeKeyHash, setHash);
        }
        EditorViewsComposeCalls.updaterSet(
                composerNode,
                composedModifier,
                composeNode.getSetModifier()
        );
        androidx.compose.foundation.layout.ColumnScopeInstance columnScope = androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;
        // Each cached handler is read and stored inside its own replace group, so its slot is
        // found at the same place on every pass.
        composer.startReplaceGroup(1849434622);
        Object cachedOnClick = composer.rememberedValue();
        Composer.Companion composerCompanion = Composer.Companion;
        // getEmpty marks a slot never written. Only then is the lambda created and stored, so
        // every later pass reuses that instance.
        if (cachedOnClick == composerCompanion.getEmpty()) {
            cachedOnClick = (kotlin.jvm.functions.Function0) () -> ignoreFirstAction();
            composer.updateRememberedValue(cachedOnClick);
        }
        kotlin.jvm.functions.Function0 onFirstClick = (kotlin.jvm.functions.Function0) cachedOnClick;
        composer.endReplaceGroup();
        // fillModifier is built once for the first row; the second row builds an equal
        // fillMaxWidth chain inline.
        Modifier fillModifier = EditorViewsComposeCalls.fillMaxWidth(companion, 0.0F, 1, null);
        // spacing is the plain float 8, converted with EditorViewsComposeCalls.dp at each of its
        // four uses.
        float spacing = 8;
        // First row: the true flag, the cached first handler, and full width padded with 8 dp in
        // the second and fourth padding positions.
        IndexedExercise.render(
                true,
                onFirstClick,
                EditorViewsComposeCalls.padding(
                        fillModifier,
                        0.0F,
                        EditorViewsComposeCalls.dp(spacing),
                        0.0F,
                        EditorViewsComposeCalls.dp(spacing),
                        5,
                        null
                ),
                composer,
                438,
                0
        );
        // Same remembered-slot sequence as the first handler, under the same group key, giving the
        // second row its own stable instance.
        composer.startReplaceGroup(1849434622);
        Object cachedOnSecondClick = composer.rememberedValue();
        if (cachedOnSecondClick == composerCompanion.getEmpty()) {
            cachedOnSecondClick = (kotlin.jvm.functions.Function0) () -> ignoreSecondAction();
            composer.updateRememberedValue(cachedOnSecondClick);
        }
        kotlin.jvm.functions.Function0 onSecondClick = (kotlin.jvm.functions.Function0) cachedOnSecondClick;
        composer.endReplaceGroup();
        // The second row differs from the first only in the false flag and its own cached handler.
        IndexedExercise.render(
                false,
                onSecondClick,
                EditorViewsComposeCalls.padding(
                        EditorViewsComposeCalls.fillMaxWidth(
                                companion,
                                0.0F,
                                1,
                                null
                        ),
                        0.0F,
                        EditorViewsComposeCalls.dp(spacing),
                        0.0F,
                        EditorViewsComposeCalls.dp(spacing),
                        5,
                        null
                ),
                composer,
                438,
                0
        );
        // Closes the column opened by composer.startReusableNode(); the render calls must stay between the two.
        composer.endNode();
        // The trace section ends after endNode, pairing with the traceEventStart opened before the
        // column was built.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Function2 entry point: the arguments are cast to Composer and Number, and the result is
     * always Unit.INSTANCE.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        renderToggles((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
