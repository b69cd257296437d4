package about.ui;

import C.K_2;
import C.N_2;
import C.c_2;

import Q0.d_2;

import V.O_2;
import V.y0_2;

import Z.F1_2;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.m_2;
import androidx.compose.foundation.layout.p_2;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import app.res.ids.ColorIds;

import ui.unit.h_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import app.compose.e_2;

import w.y_2;

/**
 * Content of a card, called with the card's column scope as receiver; it lays out one node holding
 * an element and the text "Clefs".
 */
final class CardContentLambda implements Function3 {
    public static final CardContentLambda INSTANCE = new CardContentLambda();

    public final void invoke(ColumnScope ColumnScope, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(ColumnScope, "$this$Card");
        // The mask differs from the parameterless lambdas because this lambda also receives a
        // scope.
        if ((i & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1242751206, i, -1,
                    "com.example.musiciankit.about.ComposableSingletons$AboutScreenKt.lambda$1242751206.<anonymous> (AboutScreen.kt:56)");
        }
        Modifier modifier = p_2.f(m_2.i(Modifier.Companion, h_2.m(16)), 0.0F, 1, null);
        e_2.c_2 alignment = e_2.a.i();
        c_2.f_2 arrangement = c_2.a.l(h_2.m(8));
        MeasurePolicy measurePolicy = K_2.b(arrangement, alignment, composer, 54);
        int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap compositionLocalMap = composer.getCurrentCompositionLocalMap();
        Modifier contentModifier = ComposedModifierKt.materializeModifier(composer, modifier);
        ComposeUiNode.Companion companion = ComposeUiNode.Companion;
        Function0 constructor = companion.getConstructor();
        // A node cannot be created without an applier; invalidApplier throws in that case.
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        // On first composition a new layout node is created; on recomposition the existing node is
        // reused and only the setters below change it.
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Composer updateComposer = F1_2.a(composer);
        F1_2.b(updateComposer, measurePolicy, companion.getSetMeasurePolicy());
        F1_2.b(updateComposer, compositionLocalMap, companion.getSetResolvedCompositionLocals());
        Function2 setCompositeKeyHash = companion.getSetCompositeKeyHash();
        // Writing the key hash only when inserting or when it differs avoids reapplying it on
        // every recomposition.
        if (updateComposer.getInserting() || !Intrinsics.areEqual(updateComposer.rememberedValue(), compositeKeyHash)) {
            updateComposer.updateRememberedValue(compositeKeyHash);
            updateComposer.apply(compositeKeyHash, setCompositeKeyHash);
        }
        F1_2.b(updateComposer, contentModifier, companion.getSetModifier());
        N_2 columnScope = N_2.a;
        // Children are emitted before endNode so they attach to this node; endNode must stay
        // paired with startReusableNode.
        y_2.a(d_2.c(ColorIds.colorId, composer, 0), null, null, null, J0.h_2.a.a(), 0.0F, null, composer, 24624, 108);
        y0_2.b("Clefs", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                O_2.a.c(composer, O_2.b).n(), composer, 6, 0, 65534);
        composer.endNode();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        this.invoke((ColumnScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }
}
