/*
 * Lays out one card row: a row layout node holding a cropped image from a resource and a fixed
 * title text. The generic three-argument invoke unboxes and delegates to the typed invoke, which
 * runs with the card's column scope as receiver. That method first builds the measure policy and
 * modifier. It then opens a reusable layout node, writes the policy, composition locals, key hash
 * and modifier into it, emits the two children and closes the node. startReusableNode and endNode
 * must stay paired.
 */
package about.ui;

import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.Arrangement;

import androidx.compose.ui.res.PainterResources_androidKt;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;

import androidx.compose.runtime.Updater;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import app.res.ids.ColorIds;

import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.Alignment;

import androidx.compose.foundation.ImageKt;

final class CardContentLambda implements Function3 {
    public static final CardContentLambda INSTANCE = new CardContentLambda();

    public final void invoke(ColumnScope columnScope, Composer composer, int changed) {
        // The receiver must be non-null; a null scope fails here with its parameter name.
        Intrinsics.checkNotNullParameter(columnScope, "$this$Card");
        // Skipped only when the flags masked with 17 equal 16 and the composer allows skipping.
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1242751206, changed, -1,
                    "com.example.musiciankit.about.ComposableSingletons$AboutScreenKt.lambda$1242751206.<anonymous> (AboutScreen.kt:56)");
        }
        // The padding from dp(16) is chained first and fillMaxWidth with fraction 1.0 after it, so
        // the full-width fill applies inside that padding.
        Modifier modifier = SizeKt.fillMaxWidth(AboutComposeCalls.padding_3ABfNKs(Modifier.Companion, AboutComposeCalls.dp(16)), 1.0F);
        Alignment.Vertical alignment = Alignment.Companion.getCenterVertically();
        Arrangement.HorizontalOrVertical arrangement = AboutComposeCalls.spacedBy(AboutComposeCalls.dp(8));
        // Children are centred vertically and separated by the dp(8) spacing.
        MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(arrangement, alignment, composer, 54);
        int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap compositionLocalMap = composer.getCurrentCompositionLocalMap();
        Modifier contentModifier = ComposedModifierKt.materializeModifier(composer, modifier);
        ComposeUiNode.Companion companion = ComposeUiNode.Companion;
        Function0 constructor = companion.getConstructor();
        // Without an applier there is no node tree to attach to, and invalidApplier reports this
        // before any node is started.
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        // On first composition a new node is built from the constructor; on recomposition the node
        // already at this position is reused.
        if (composer.getInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Composer updateComposer = AboutComposeCalls.updater(composer);
        AboutComposeCalls.updaterSet(updateComposer, measurePolicy, companion.getSetMeasurePolicy());
        AboutComposeCalls.updaterSet(updateComposer, compositionLocalMap, companion.getSetResolvedCompositionLocals());
        Function2 setCompositeKeyHash = companion.getSetCompositeKeyHash();
        // The key hash is written only when the node is new or the stored hash differs, so
        // unchanged recompositions skip that node write.
        if (updateComposer.getInserting() || !Intrinsics.areEqual(updateComposer.rememberedValue(), compositeKeyHash)) {
            updateComposer.updateRememberedValue(compositeKeyHash);
            updateComposer.apply(compositeKeyHash, setCompositeKeyHash);
        }
        AboutComposeCalls.updaterSet(updateComposer, contentModifier, companion.getSetModifier());
        RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
        // The image has no content description and is scaled with Crop.
        ImageKt.Image(PainterResources_androidKt.painterResource(ColorIds.colorId, composer, 0), null, null, null, androidx.compose.ui.layout.ContentScale.Companion.getCrop(), 0.0F, null, composer, 24624, 108);
        // Fixed title in the theme's titleMedium style; the typography is read through the
        // composer, so a theme change recomposes it.
        AboutComposeCalls.text("Clefs",
                MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getTitleMedium(), composer, 6);
        // Closes the node opened by startReusableNode; the image and text above are its children.
        composer.endNode();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * Generic entry point: casts to scope, composer and int flags, and returns Unit.
     */
    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        this.invoke((ColumnScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }
}
