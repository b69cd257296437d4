package app.customeditor.views;

import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.Arrangement;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.material.icons.Icons;

import androidx.compose.material3.TextKt;

import androidx.compose.runtime.Updater;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;

import app.resourceids.StyleIds;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

/**
 * Content of the icon button: a vertically centred row with the iconButtonLabel text followed by
 * the automirrored ArrowBack icon.
 */
final class BottomBarIconButton implements Function3 {
    public static final BottomBarIconButton Instance = new BottomBarIconButton();
    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        drawContent((RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }
    public final void drawContent(RowScope $this$TextButton, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter($this$TextButton, "$this$TextButton");
        // Skipped, with only skipToGroupEnd() run, when changed & 17 equals 16 and getSkipping()
        // is true. For example, changed = 80 gives 16, while changed = 1 gives 1 and draws.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(310613393, changed, -1, "com.example.musiciankit.customeditor.views.ComposableSingletons$WizardBottomBarKt.lambda$310613393.<anonymous> (WizardBottomBar.kt:87)");
            }


            Composer $composer = composer;
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();


            Modifier.Companion companion = Modifier.Companion;
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, $composer, 48);
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materializeInGroup = androidx.compose.ui.ComposedModifierKt.materializeModifier($composer, companion);
            // Emits the row layout node holding the label and the icon
            {
                androidx.compose.ui.node.ComposeUiNode.Companion composeUiNodeCompanion = androidx.compose.ui.node.ComposeUiNode.Companion;
                kotlin.jvm.functions.Function0 constructorLambda = composeUiNodeCompanion.getConstructor();


                if ($composer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                $composer.startReusableNode();
                // constructorLambda is passed to createNode() only when getInserting() is true.
                // Otherwise useNode() is called and no constructor is used.
                if ($composer.getInserting()) {
                    $composer.createNode(constructorLambda);
                } else {
                    $composer.useNode();
                }
                Composer composerConstructor = EditorViewsComposeCalls.updater($composer);
                EditorViewsComposeCalls.updaterSet(composerConstructor, rowMeasurePolicy, composeUiNodeCompanion.getSetMeasurePolicy());
                EditorViewsComposeCalls.updaterSet(composerConstructor, localMap, composeUiNodeCompanion.getSetResolvedCompositionLocals());

                Function2
                        setCompositeKeyHash = composeUiNodeCompanion.getSetCompositeKeyHash();
                // updateRememberedValue() and apply() run only when getInserting() is true or the
                // remembered value no longer equals compositeKeyHash. When neither holds, both are skipped.
                if (composerConstructor.getInserting() || !Intrinsics.areEqual(composerConstructor.rememberedValue(), compositeKeyHash)) {
                    composerConstructor.updateRememberedValue(compositeKeyHash);
                    composerConstructor.apply(compositeKeyHash, setCompositeKeyHash);
                }

                EditorViewsComposeCalls.updaterSet(composerConstructor, materializeInGroup, composeUiNodeCompanion.getSetModifier());
                androidx.compose.foundation.layout.RowScopeInstance rowScopeInstance = androidx.compose.foundation.layout.RowScopeInstance.INSTANCE;
                // The label and icon must stay between startReusableNode() and endNode(), label
                // first, so that both are emitted inside this row.
                EditorViewsComposeCalls.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(StyleIds.iconButtonLabel, $composer, 0),

                        null, 0, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null,
                        null, $composer, 0, 0, 131070);
                EditorViewsComposeCalls.icon(androidx.compose.material.icons.automirrored.filled.ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), null, null, 0, $composer, 48, 12);
                $composer.endNode();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                    return;
                }
                return;
            }
        }
    }

}
