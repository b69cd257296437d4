/*
 * Renders the scale singing settings as a Compose column with a heading, a single-choice selector
 * for the note limit, a caption, a switch for incremental mode and a help text. Current values are
 * read from ScaleSingingConfig on each composition. User choices go back only through
 * PlaybackListener callbacks, which are remembered in the composer and rebuilt when the listener
 * changes. The change bits worked out at the start decide whether the body runs or the previous
 * output is kept, and the restart scope registered at the end lets the runtime re-run the function
 * with the same arguments.
 */
package app.customeditor.generalsettings;

import androidx.compose.foundation.layout.ColumnKt;

import androidx.compose.ui.layout.MeasurePolicy;

import music.config.PlaybackListener;
import music.config.ScaleSingingConfig;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import app.customeditor.views.SingleChoiceSelector;
import app.customeditor.views.EditorViewsComposeCalls;
import app.customeditor.views.SingleSwitchRowKt;
import app.customeditor.views.TextKt;


import androidx.compose.ui.text.TextStyle;

import androidx.compose.runtime.Updater;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.foundation.layout.PaddingKt;

import androidx.compose.ui.Modifier;

import app.resources6.AttrIds;
import app.resources6.StringIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import app.resources9.ArticleStrings;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;

public abstract class ScaleSingingSection {
    /**
     * changed packs one slot per parameter: config uses 2 and 4, listener uses 16, 32 and 64, and
     * modifier uses 128 and 256. defaultFlags bits 1, 2 and 4 mark config, listener and modifier
     * as defaulted, and only the modifier default substitutes a value.
     */
    public static final void scaleSingingSection(ScaleSingingConfig scaleSingingConfig, PlaybackListener playbackListener, Modifier modifier, Composer composer, int changed, int defaultFlags) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(scaleSingingConfig, "scaleSingingConfig");
        Intrinsics.checkNotNullParameter(playbackListener, "eventsCallback");
        // The restart group opened here is closed by endRestartGroup on both the run path and the
        // skip path, which lets the scope be registered either way.
        Composer currentComposer = composer.startRestartGroup(1180035170);
        // A defaulted config sets both 2 and 4. Otherwise, if the caller left the slot empty, the
        // composer compares the config with its stored value and records 4 for a change or 2 for
        // none.
        if ((defaultFlags & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (currentComposer.changed(scaleSingingConfig) ? 4 : 2);
        }
        if ((defaultFlags & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            // Bit 64 from the caller selects changedInstance over changed for the listener, and
            // the outcome is recorded as 32 for a change or 16 for none.
            boolean listenerChanged;
            if ((changed & 64) == 0) {
                listenerChanged = currentComposer.changed(playbackListener);
            } else {
                listenerChanged = currentComposer.changedInstance(playbackListener);
            }
            dirty |= listenerChanged ? 32 : 16;
        }
        // A defaulted modifier fills its slot with 384, which is 128 and 256 together, and is
        // replaced by Modifier.Companion once the body runs.
        int modifierDefault = defaultFlags & 4;
        Modifier currentModifier = modifier;
        if (modifierDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= currentComposer.changed(modifier) ? 256 : 128;
        }
        // The body is skipped only when the masked bits equal 146 and the composer is skipping;
        // 146 means each slot holds its no-change bit (2, 16, 128) and bit 1 is clear. Example:
        // changed 0 and nothing changed gives dirty 146 and a skip, while a changed config gives
        // 148, which masks to 144, so the body runs.
        if ((dirty & 147) != 146 || !currentComposer.getSkipping()) {
            if (modifierDefault != 0) {
                currentModifier = Modifier.Companion;
            }
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(1180035170, dirty, -1, "com.example.musiciankit.customeditor.generalsettings.ScaleSingingSection (ScaleSingingSection.kt:27)");
            }
            // The column stacks children from the top and aligns them to the start edge. The key
            // hash, locals and materialized modifier are captured before the node is opened.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop(), androidx.compose.ui.Alignment.Companion.getStart(), currentComposer, 0);
            int compositeKeyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(currentComposer, 0);
            CompositionLocalMap localMap = currentComposer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = androidx.compose.ui.ComposedModifierKt.materializeModifier(currentComposer, currentModifier);
            androidx.compose.ui.node.ComposeUiNode.Companion nodeCompanion = androidx.compose.ui.node.ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 nodeFactory = nodeCompanion.getConstructor();
            if (currentComposer.getApplier() == null) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
            }
            // A new layout node is created only while inserting, and later compositions reuse the
            // existing one. endNode at the end closes it after the last child.
            currentComposer.startReusableNode();
            if (currentComposer.getInserting()) {
                currentComposer.createNode(nodeFactory);
            } else {
                currentComposer.useNode();
            }
            // The measure policy, composition locals, key hash and modifier are set on the node
            // before any child is emitted.
            final Composer updater = EditorViewsComposeCalls.updater(currentComposer);
            EditorViewsComposeCalls.updaterSet(updater, measurePolicy, nodeCompanion.getSetMeasurePolicy());
            EditorViewsComposeCalls.updaterSet(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
            // The key hash is written only on insertion or when it differs from the remembered
            // one, so an unchanged value is not applied again.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), compositeKeyHash)) {
                updater.updateRememberedValue(compositeKeyHash);
                updater.apply(compositeKeyHash, setCompositeKeyHash);
            }
            EditorViewsComposeCalls.updaterSet(updater, materializedModifier, nodeCompanion.getSetModifier());
            androidx.compose.foundation.layout.ColumnScopeInstance columnScope = androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;
            String sectionTitle = androidx.compose.ui.res.StringResources_androidKt.stringResource(ArticleStrings.scaleSingingTitle, currentComposer, 0);
            Modifier.Companion headerModifier = Modifier.Companion;
            // The heading is padded with the dp values 16, 16, 16 and 8 through the shared padding
            // helper.
            TextKt.Text(sectionTitle, EditorViewsComposeCalls.padding(headerModifier, EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(16), EditorViewsComposeCalls.dp(8), 0, null), currentComposer, 0, 0);
            // Option index 0 is the empty-label choice that stands for no limit.
            Collection noLimitOption = (Collection) CollectionsKt.listOf(androidx.compose.ui.res.StringResources_androidKt.stringResource(StringIds.emptyLabel, currentComposer, 0));
            currentComposer.startReplaceGroup(1114430379);
            // IntRange is inclusive, so the loop yields counts 2 through 10. Each label comes from
            // the limitOption plural, with the count as both quantity and format argument.
            Iterable rangeTo = new kotlin.ranges.IntRange(2, 10);
            Collection limitOptions = new ArrayList(CollectionsKt.collectionSizeOrDefault(rangeTo, 10));
            Iterator it = rangeTo.iterator();
            while (it.hasNext()) {
                Object[] formatArgs = new Object[1];
                int nextInt = ((IntIterator) it).nextInt();
                int pluralsId = AttrIds.limitOption;
                formatArgs[0] = Integer.valueOf(nextInt);
                limitOptions.add(androidx.compose.ui.res.StringResources_androidKt.pluralStringResource(pluralsId, nextInt, formatArgs, currentComposer, 0));
            }
            currentComposer.endReplaceGroup();
            // In this list index 0 means no limit and index i means i + 1 notes, matching
            // onLimitSelected. Index 1 is the label for 2 and index 9 the label for 10.
            List options = CollectionsKt.plus(noLimitOption, limitOptions);
            Number limit = scaleSingingConfig.getNoteLimit();
            currentComposer.startReplaceGroup(1114437971);
            // The plural lookup runs only for a non-null limit, so it sits in its own replace
            // group, and the empty-label fallback has another.
            String limitLabel = limit == null ? null : androidx.compose.ui.res.StringResources_androidKt.pluralStringResource(AttrIds.limitOption, limit.intValue(), new Object[]{Integer.valueOf(limit.intValue())}, currentComposer, 0);
            currentComposer.endReplaceGroup();
            currentComposer.startReplaceGroup(1114437101);
            if (limitLabel == null) {
                limitLabel = androidx.compose.ui.res.StringResources_androidKt.stringResource(StringIds.emptyLabel, currentComposer, 0);
            }
            currentComposer.endReplaceGroup();
            currentComposer.startReplaceGroup(5004770);
            // 112 masks the listener's three bits. A value of 32 means the preamble saw a change,
            // and when bit 64 is set the listener is checked again with changedInstance.
            boolean limitListenerChanged = (dirty & 112) == 32 || ((dirty & 64) != 0 && currentComposer.changedInstance(playbackListener));
            Object onLimitSelected = currentComposer.rememberedValue();
            // The callback is recreated and stored only when the listener changed or the stored
            // value equals Composer.Companion.getEmpty(). Otherwise the stored callback is reused.
            if (limitListenerChanged || onLimitSelected == Composer.Companion.getEmpty()) {
                // The option string is dropped, and only the selected index reaches the listener
                // through onLimitSelected.
                onLimitSelected = (Function2) (option, selection) -> onLimitSelected(playbackListener, (String) option, (Integer) selection);
                currentComposer.updateRememberedValue(onLimitSelected);
            }
            currentComposer.endReplaceGroup();
            SingleChoiceSelector.singleChoiceSelector(limitLabel, options, (Function2) onLimitSelected, null, currentComposer, 0, 8);
            String noteLimitTitle = androidx.compose.ui.res.StringResources_androidKt.stringResource(StringIds.noteLimitTitle, currentComposer, 0);
            androidx.compose.material3.MaterialTheme materialTheme = androidx.compose.material3.MaterialTheme.INSTANCE;
            int themeFlags = androidx.compose.material3.MaterialTheme.$stable;
            // The caption and the help text both take the onSurfaceVariant colour and the
            // bodySmall style from the Material theme.
            long titleColor = EditorViewsComposeCalls.onSurfaceVariant(materialTheme.getColorScheme(currentComposer, themeFlags));
            TextStyle titleStyle = materialTheme.getTypography(currentComposer, themeFlags).getBodySmall();
            Modifier.Companion textModifier = Modifier.Companion;
            EditorViewsComposeCalls.text(noteLimitTitle, EditorViewsComposeCalls.padding(textModifier, EditorViewsComposeCalls.dp(16)), titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, currentComposer, 48, 0, 65528);
            String incrementalTitle = androidx.compose.ui.res.StringResources_androidKt.stringResource(StringIds.incrementalTitle, currentComposer, 0);
            boolean incremental = scaleSingingConfig.getIncremental();
            currentComposer.startReplaceGroup(5004770);
            // This follows the same rule as the limit callback: the callback is rebuilt only when
            // the listener slot shows a change or nothing is stored yet.
            boolean incrementalListenerChanged = (dirty & 112) == 32 || ((dirty & 64) != 0 && currentComposer.changedInstance(playbackListener));
            Object onIncrementalChanged = currentComposer.rememberedValue();
            if (incrementalListenerChanged || onIncrementalChanged == Composer.Companion.getEmpty()) {
                // Reference bound to the listener's onIncrementalScaleSingingChanged; invoke
                // unboxes the Boolean from the switch and returns Unit.
                final class IncrementalChangedReference extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
                    IncrementalChangedReference(Object receiver) {
                        super(1, receiver, PlaybackListener.class, "onIncrementalScaleSingingChanged", "onIncrementalScaleSingingChanged(Z)V", 0);
                    }

                    public final void onChanged(boolean enabled) {
                        ((PlaybackListener) this.receiver).onIncrementalScaleSingingChanged(enabled);
                    }

                    @Override
                    public Object invoke(Object value) {
                        onChanged((Boolean) value);
                        return Unit.INSTANCE;
                    }
                }

                onIncrementalChanged = new IncrementalChangedReference(playbackListener);
                currentComposer.updateRememberedValue(onIncrementalChanged);
            }
            currentComposer.endReplaceGroup();
            // The switch state comes from the config, and a toggle calls the remembered reference
            // with the new value.
            SingleSwitchRowKt.singleSwitchRow(incrementalTitle, incremental, (kotlin.jvm.functions.Function1) onIncrementalChanged, null, currentComposer, 0, 8);
            String noteLimitHelp = androidx.compose.ui.res.StringResources_androidKt.stringResource(StringIds.noteLimitHelp, currentComposer, 0);
            long helpColor = EditorViewsComposeCalls.onSurfaceVariant(materialTheme.getColorScheme(currentComposer, themeFlags));
            TextStyle helpStyle = materialTheme.getTypography(currentComposer, themeFlags).getBodySmall();
            EditorViewsComposeCalls.text(noteLimitHelp, EditorViewsComposeCalls.padding(textModifier, EditorViewsComposeCalls.dp(16)), helpColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, helpStyle, currentComposer, 48, 0, 65528);
            // Closes the column node opened above, so every child must be emitted before this
            // call.
            currentComposer.endNode();
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            // On the skip path the previous output of the group is kept and no child is emitted
            // again.
            currentComposer.skipToGroupEnd();
        }
        // endRestartGroup returns a scope only if the runtime can restart this function. The
        // lambda captures the resolved modifier together with the original changed and
        // defaultFlags.
        ScopeUpdateScope scope = currentComposer.endRestartGroup();
        if (scope != null) {
            Modifier finalModifier = currentModifier;
            scope.updateScope((restartComposer, force) -> restartScaleSingingSection(scaleSingingConfig, playbackListener, finalModifier, changed, defaultFlags, (Composer) restartComposer, (Integer) force));
        }
    }

    /**
     * Turns a selector index into a note limit. Index 0 gives null and index n gives n + 1, so
     * index 3 sends 4 to onNoteLimitChanged.
     */
    private static final Unit onLimitSelected(PlaybackListener playbackListener, String option, int selection) {
        Intrinsics.checkNotNullParameter(option, "<unused var>");
        Integer limit = Integer.valueOf(selection + 1);
        // A non-positive selection means no limit
        if (selection <= 0) {
            limit = null;
        }
        playbackListener.onNoteLimitChanged(limit);
        return Unit.INSTANCE;
    }

    /**
     * Called on recomposition; it calls scaleSingingSection again with the captured arguments and
     * adds bit 1 to changed before updateChangedFlags. force is not read.
     */
    private static final Unit restartScaleSingingSection(ScaleSingingConfig scaleSingingConfig, PlaybackListener playbackListener, Modifier modifier, int changed, int defaultFlags, Composer composer, int force) {
        scaleSingingSection(scaleSingingConfig, playbackListener, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaultFlags);
        return Unit.INSTANCE;
    }
}
