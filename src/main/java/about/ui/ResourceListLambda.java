/*
 * Lays out a column of styled texts read from one string-array resource, with dp(4) spacing and
 * start alignment. The typed invoke builds the column measure policy and opens a reusable layout
 * node. It writes the policy, composition locals, key hash and a bare modifier into the node. It
 * then loads the array through ResourceHelpers and emits one text per entry before closing the
 * node. The entry loop sits in its own replace group.
 */
package about.ui;

import androidx.compose.foundation.layout.Arrangement;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;

import androidx.compose.runtime.Updater;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.AnnotatedString;

import app.res.ids.LayoutIds;

import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import androidx.compose.ui.Alignment;

final class ResourceListLambda implements Function2 {
    /**
     * One shared, stateless instance.
     */
    public static final ResourceListLambda INSTANCE = new ResourceListLambda();

    public Object invoke(Object p1, Object p2) {
        this.invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The low two flag bits equal to 2, together with a skipping composer, make the whole
        // column skip.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(417033988, changed, -1, "com.example.musiciankit.about.ComposableSingletons$AboutScreenKt.lambda$417033988.<anonymous> (AboutScreen.kt:184)");
        }
        Arrangement.HorizontalOrVertical verticalArrangement = AboutComposeCalls.spacedBy(AboutComposeCalls.dp(4));
        Modifier.Companion modifierCompanion = Modifier.Companion;
        // Start alignment puts each entry against the column's leading edge, and the spacedBy gap
        // goes between entries only.
        MeasurePolicy measurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(verticalArrangement, Alignment.Companion.getStart(), composer, 6);
        int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap compositionLocalMap = composer.getCurrentCompositionLocalMap();
        // No padding or size is applied to the column.
        Modifier modifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
        ComposeUiNode.Companion companion = ComposeUiNode.Companion;
        Function0 constructor = companion.getConstructor();
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        // The first composition creates the node; later passes reuse the node already at this
        // position.
        if (composer.getInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Composer updateComposer = AboutComposeCalls.updater(composer);
        AboutComposeCalls.updaterSet(updateComposer, measurePolicy, companion.getSetMeasurePolicy());
        AboutComposeCalls.updaterSet(updateComposer, compositionLocalMap, companion.getSetResolvedCompositionLocals());
        Function2 setCompositeKeyHash = companion.getSetCompositeKeyHash();
        // The hash is written only for a new node or when the stored hash differs from the current
        // one.
        if (updateComposer.getInserting() || !Intrinsics.areEqual(updateComposer.rememberedValue(), compositeKeyHash)) {
            updateComposer.updateRememberedValue(compositeKeyHash);
            updateComposer.apply(compositeKeyHash, setCompositeKeyHash);
        }
        AboutComposeCalls.updaterSet(updateComposer, modifier, companion.getSetModifier());
        androidx.compose.foundation.layout.ColumnScopeInstance scope = androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;
        // The array is loaded on each run of this body, and each entry keeps its underline and
        // bold ranges.
        List texts = ResourceHelpers.INSTANCE.textArrayResource(LayoutIds.layoutId, composer, 48);
        // Wrapping the loop in its own group keeps a change in the number of entries inside this
        // group, so the slots after it keep their positions.
        composer.startReplaceGroup(1593689628);
        Iterator iterator = texts.iterator();
        while (iterator.hasNext()) {
            // Every entry uses bodyLarge, and the typography is read on each iteration. An empty
            // array leaves the column with no children.
            AboutComposeCalls.text((AnnotatedString) iterator.next(), MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBodyLarge(), composer, 0);
        }
        composer.endReplaceGroup();
        // Closes the column node; every text emitted by the loop belongs to it.
        composer.endNode();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
