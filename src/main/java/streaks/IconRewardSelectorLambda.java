/*
 * Lays out three icon reward cards side by side for the Streak30 mode: one in the default state,
 * one toggled on and one toggled off. It builds the row node by hand. It creates a row measure
 * policy aligned to start and top, then creates or reuses a layout node, then applies the policy,
 * composition locals, key hash and modifier to it. Each card gets a selection handler remembered
 * in its own replace group, and endNode closes the row after the third card.
 */
package streaks;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import app.core.StreakSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

final class IconRewardSelectorLambda implements Function2 {
    public static final IconRewardSelectorLambda INSTANCE = new IconRewardSelectorLambda();

    /**
     * Each of the three handlers only checks the mode for null and returns Unit.
     */
    private static final Unit onDefaultIconSelected(StreakSettings.StreakMode streakMode, boolean selected) {
        Intrinsics.checkNotNullParameter(streakMode, "<unused var>");
        return Unit.INSTANCE;
    }

    private static final Unit onToggledOnIconSelected(StreakSettings.StreakMode appIcon, boolean selected) {
        Intrinsics.checkNotNullParameter(appIcon, "<unused var>");
        return Unit.INSTANCE;
    }

    private static final Unit onToggledOffIconSelected(StreakSettings.StreakMode appIcon, boolean selected) {
        Intrinsics.checkNotNullParameter(appIcon, "<unused var>");
        return Unit.INSTANCE;
    }

    IconRewardSelectorLambda() {
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // The row is rebuilt unless changed & 3 equals 2 and the composer reports skipping;
        // changed = 2 while skipping leaves the three cards untouched.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1858996082, changed, -1, "com.obraria.musiciankit.streaks.ComposableSingletons$IconRewardCardKt.lambda$-1858996082.<anonymous> (IconRewardCard.kt:186)");
            }
            // Inline setup of the layout node that holds the three cards.
            Modifier modifierCompanion = Modifier.Companion;
            // Arrangement start with Alignment top places the cards one after another from the
            // start edge, all pinned to the top of the row.
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
            // The key hash, composition locals and materialized modifier are read before the node
            // opens, so they reflect the position and context of this call.
            int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap compositionLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0<ComposeUiNode> constructor = companion.getConstructor();
            // A composer without an applier cannot build layout nodes, so this reports an error
            // before any node is started.
            if (composer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // On the first composition a new node is created from the constructor; on later ones
            // the existing node is reused in place.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer updateComposer = StreaksComposeCalls.updater(composer);
            StreaksComposeCalls.updaterSet(updateComposer, measurePolicy, companion.getSetMeasurePolicy());
            StreaksComposeCalls.updaterSet(updateComposer, compositionLocalMap, companion.getSetResolvedCompositionLocals());
            Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = companion.getSetCompositeKeyHash();
            // The key hash is written only when inserting or when it differs from the remembered
            // one; for example, a recomposition with an unchanged hash skips both the remember
            // update and the apply.
            if (updateComposer.getInserting() || !Intrinsics.areEqual(updateComposer.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                updateComposer.updateRememberedValue(Integer.valueOf(compositeKeyHash));
                updateComposer.apply(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
            }
            StreaksComposeCalls.updaterSet(updateComposer, materializedModifier, companion.getSetModifier());
            RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
            StreakSettings.StreakMode streakMode = StreakSettings.StreakMode.Streak30;
            // All three cards share the Streak30 mode and differ only in icon state: Default here,
            // then Toggled(true), then Toggled(false).
            StreakBonusItem defaultItem = new StreakBonusItem(streakMode, IconState.Default.INSTANCE);
            composer.startReplaceGroup(1849434622);
            Object rememberedValue = composer.rememberedValue();
            Composer.Companion composerCompanion = Composer.Companion;
            // The handler is built and stored only on the first composition, so the card receives
            // the same instance each time, and the three groups keep their remembered slots in
            // order.
            if (rememberedValue == composerCompanion.getEmpty()) {
                rememberedValue = (Function2<StreakSettings.StreakMode, Boolean, Unit>) (appIcon, selected) -> onDefaultIconSelected(appIcon, selected);
                composer.updateRememberedValue(rememberedValue);
            }
            Function2<StreakSettings.StreakMode, Boolean, Unit> onDefaultSelected = (Function2<StreakSettings.StreakMode, Boolean, Unit>) rememberedValue;
            composer.endReplaceGroup();
            // Cards are emitted into the open row node, so they must come between createNode or
            // useNode and endNode.
            ActivityMap.iconRewardCard(defaultItem, onDefaultSelected, null, composer, 48, 4);
            StreakBonusItem toggledOnItem = new StreakBonusItem(streakMode, new IconState.Toggled(true));
            composer.startReplaceGroup(1849434622);
            Object rememberedValue2 = composer.rememberedValue();
            if (rememberedValue2 == composerCompanion.getEmpty()) {
                rememberedValue2 = (Function2<StreakSettings.StreakMode, Boolean, Unit>) (appIcon, selected) -> onToggledOnIconSelected(appIcon, selected);
                composer.updateRememberedValue(rememberedValue2);
            }
            Function2<StreakSettings.StreakMode, Boolean, Unit> onToggledOnSelected = (Function2<StreakSettings.StreakMode, Boolean, Unit>) rememberedValue2;
            composer.endReplaceGroup();
            ActivityMap.iconRewardCard(toggledOnItem, onToggledOnSelected, null, composer, 48, 4);
            StreakBonusItem toggledOffItem = new StreakBonusItem(streakMode, new IconState.Toggled(false));
            composer.startReplaceGroup(1849434622);
            Object rememberedValue3 = composer.rememberedValue();
            if (rememberedValue3 == composerCompanion.getEmpty()) {
                rememberedValue3 = (Function2<StreakSettings.StreakMode, Boolean, Unit>) (appIcon, selected) -> onToggledOffIconSelected(appIcon, selected);
                composer.updateRememberedValue(rememberedValue3);
            }
            Function2<StreakSettings.StreakMode, Boolean, Unit> onToggledOffSelected = (Function2<StreakSettings.StreakMode, Boolean, Unit>) rememberedValue3;
            composer.endReplaceGroup();
            ActivityMap.iconRewardCard(toggledOffItem, onToggledOffSelected, null, composer, 48, 4);
            // Closes the node opened by startReusableNode; it must follow the last card so that
            // all three become children of the row.
            composer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping jumps over the whole row, including the node setup and all three cards.
            composer.skipToGroupEnd();
        }
    }
}
