/*
 * Builds the unit selector page. UnitSelectorPage works out change and default flags, counts
 * custom units, and gives LazyColumn a remembered content function that calls lazyColumnContent.
 * That function lays out either a custom header, custom rows and a standard header, or a single
 * default header, and in both cases ends with the standard rows, each drawn by one of the item
 * lambdas in this package. Header text comes from three label functions that cache a string per
 * unit type in the composer. After each run, a scope that reaches restartUnitSelectorPage is
 * registered so the page can recompose with the same arguments.
 */
package customeditor.units;

import app.customeditor.views.EditorViewsComposeCalls;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import app.editor.EditorUnit;
import app.editor.MusicUnitClassifier;

import app.training.ExerciseType;

import androidx.compose.ui.unit.Dp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public abstract class UnitSelectorPageKt {

    /**
     * Lazy column of {@link EditorUnit}s.
     *
     * @param units a list of custom and standard {@link EditorUnit}s.
     * @param onUnitClick unit click listener
     */
    public static final void UnitSelectorPage(int unitType, List units, Modifier modifier, Function1 onEditCallback,
            Function1 onDeleteCallback, UnitClickListener onUnitClick, Composer composer, int changed, int defaults) {
        UnitClickListener clickListener = onUnitClick;
        int dirty = changed;
        Composer restartComposer = composer.startRestartGroup(-1158340008);
        // Each parameter owns a group of flag bits in dirty: 0x6 for unitType, 0x30 for units, and
        // so on up to 0x30000 for the listener. A set default bit fills its group; otherwise the
        // composer is asked, unless the caller already filled the group. Example: an unchanged
        // unitType gives 2, a changed one gives 4.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(unitType) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changedInstance(units) ? 32 : 16;
        }
        // Default bit 4 means no modifier was passed. It is kept in modifierDefault so that
        // Modifier.Companion can be put in its place after the skip test.
        int modifierDefault = defaults & 4;
        Modifier currentModifier = modifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changed(modifier) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.changedInstance(onEditCallback) ? 2048 : 1024;
        }
        if ((defaults & 0x10) != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.changedInstance(onDeleteCallback) ? 16384 : 8192;
        }
        // 196608 is 0x30000, the listener's full flag group, and is used as it is when default bit
        // 0x20 is set.
        int listenerDefault = defaults & 0x20;
        int listenerFlags = 196608;
        if (listenerDefault == 0) {
            if ((changed & 0x30000) == 0) {
                // Caller bit 0x40000 selects comparison by instance; otherwise changed compares
                // with equals. The result is 131072 if the listener changed and 65536 if it did
                // not.
                listenerFlags = ((changed & 0x40000) == 0 ? restartComposer.changed(onUnitClick)
                        : restartComposer.changedInstance(onUnitClick)) ? 131072 : 65536;
                dirty |= listenerFlags;
            }
        } else {
            dirty |= listenerFlags;
        }
        // Skipping needs all six parameters to report unchanged and bit 0 to be clear:
        // 2+16+128+1024+8192+65536 is 74898. Only then, and only if the composer is skipping, is
        // the whole body passed over.
        if ((dirty & 0x12493) == 74898 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            // Defaults are filled in only on the path that runs. A skipped call keeps the
            // arguments as passed, and the restart lambda below captures whichever values are
            // current.
            currentModifier = modifierDefault != 0 ? Modifier.Companion : currentModifier;
            if (listenerDefault != 0) {
                clickListener = UnitClickListener.NoOpUnitClickListener.INSTANCE;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1158340008, dirty, -1,
                        "com.obraria.musiciankit.customeditor.units.UnitSelectorPage (UnitSelectorPage.kt:30)");
            }
            int customCount;
            // Counts the custom units, though only whether the count is above zero is used. An
            // empty collection gives 0 at once, and a count that wraps negative raises through
            // throwCountOverflow. Every element must be an EditorUnit or the cast fails.
            if (units instanceof Collection && ((Collection) units).isEmpty()) {
                customCount = 0;
            } else {
                customCount = 0;
                for (Object unit : units) {
                    if (((EditorUnit) unit).isCustom() && ++customCount < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }
            }
            boolean hasCustomUnits = customCount > 0;
            // Content padding whose only nonzero value is the fourth one, 64 dp.
            PaddingValues contentPadding = EditorViewsComposeCalls.paddingValues(0.0F, 0.0F, 0.0F, EditorViewsComposeCalls.dp(64), 7, null);
            restartComposer.startReplaceGroup(-1224400529);
            // The content function is rebuilt in any of these cases: unitType is flagged changed
            // (4 in 0xe); hasCustomUnits or the units instance differs; the listener is flagged
            // changed (131072) or, under instance comparison, differs; or either callback is
            // flagged changed (2048 for edit, 16384 for delete).
            boolean invalid = (dirty & 0xe) == 4 | restartComposer.changed(hasCustomUnits)
                    | restartComposer.changedInstance(units)
                    | ((0x70000 & dirty) == 131072
                            || (dirty & 0x40000) != 0 && restartComposer.changedInstance(clickListener))
                    | (dirty & 0x1c00) == 2048
                    | (0xe000 & dirty) == 16384;
            Object content = restartComposer.rememberedValue();
            // The stored function captures hasCustomUnits, units, unitType, the resolved listener
            // and both callbacks. If any of these changed without invalidating it, LazyColumn
            // would keep drawing rows built from the old values.
            if (invalid || content == Composer.Companion.getEmpty()) {
                UnitClickListener listener = clickListener;
                Function1 newContent = scope -> lazyColumnContent(hasCustomUnits, units, unitType, listener,
                        onEditCallback, onDeleteCallback, (LazyListScope) scope);
                restartComposer.updateRememberedValue(newContent);
                content = newContent;
            }
            Function1 lazyContent = (Function1) content;
            restartComposer.endReplaceGroup();
            // dirty >> 6 & 0xe moves the modifier's flag group (0x380) into LazyColumn's first
            // slot, and 0x180 marks its third argument, the content padding.
            LazyDslKt.LazyColumn(currentModifier, null, contentPadding, false, null, null, null, false, null,
                    lazyContent, restartComposer, dirty >> 6 & 0xe | 0x180, 506);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // When endRestartGroup returns a scope, it is given a lambda that calls UnitSelectorPage
        // again. The lambda passes the captured arguments, the resolved modifier and listener, and
        // the original changed and defaults.
        ScopeUpdateScope scopeUpdateScope = restartComposer.endRestartGroup();
        if (scopeUpdateScope != null) {
            Modifier finalModifier = currentModifier;
            UnitClickListener finalListener = clickListener;
            scopeUpdateScope.updateScope((restarted, force) -> restartUnitSelectorPage(unitType, units, finalModifier,
                    onEditCallback, onDeleteCallback, finalListener, changed, defaults, restarted, force));
        }
    }

    /**
     * Fills the LazyListScope in a fixed order. Example: 2 custom and 5 standard units give a
     * custom header, 2 custom rows, a standard header and 5 standard rows, 9 items in all. With no
     * custom units it adds the default header and the 5 rows, 6 items. It returns Unit so it can
     * act as the LazyColumn content function.
     */
    private static final Unit lazyColumnContent(boolean hasCustomUnits, List units, int unitType,
            UnitClickListener onUnitClick, Function1 onEditCallback, Function1 onDeleteCallback,
            LazyListScope lazyListScope) {
        if (hasCustomUnits) {
            EditorViewsComposeCalls.item(lazyListScope, null, null,
                    ComposableLambdaKt.composableLambdaInstance(-620863608, true, new CustomUnitsHeaderItem(unitType)),
                    3, null);
            // Filtering keeps the units in their original relative order. The row lambdas index
            // into this filtered list, so its size is also the count given to items.
            ArrayList customUnits = new ArrayList();
            for (Object unit : units) {
                if (((EditorUnit) unit).isCustom()) {
                    customUnits.add(unit);
                }
            }
            // Rows in both sections are keyed by unit id, and LazyColumn requires keys to be
            // unique across the whole list, so one id must not appear twice in units.
            Function1 key = unit -> customUnitKey((EditorUnit) unit);
            NullCustomUnitKey contentType = NullCustomUnitKey.INSTANCE;
            lazyListScope.items(customUnits.size(), new CustomUnitKeyLambda(key, customUnits),
                    new CustomUnitTypeLambda(contentType, customUnits),
                    (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(-632812321, true,
                            new CustomUnitItems(customUnits, onUnitClick, onEditCallback, onDeleteCallback)));
            // The standard header follows the custom rows only in this branch; without custom
            // units, the default header takes its place.
            EditorViewsComposeCalls.item(lazyListScope, null, null,
                    ComposableLambdaKt.composableLambdaInstance(-1626556737, true,
                            new StandardUnitsHeaderItem(unitType)),
                    3, null);
        } else {
            EditorViewsComposeCalls.item(lazyListScope, null, null,
                    ComposableLambdaKt.composableLambdaInstance(1893186577, true, new DefaultUnitsHeaderItem(unitType)),
                    3, null);
        }
        // Standard rows are added in both branches; when there are none, items gets a count of 0
        // and no rows appear.
        ArrayList standardUnits = new ArrayList();
        for (Object unit : units) {
            if (!((EditorUnit) unit).isCustom()) {
                standardUnits.add(unit);
            }
        }
        Function1 key = unit -> standardUnitKey((EditorUnit) unit);
        NullStandardUnitKey contentType = NullStandardUnitKey.INSTANCE;
        lazyListScope.items(standardUnits.size(), new StandardUnitKeyLambda(key, standardUnits),
                new StandardUnitTypeLambda(contentType, standardUnits),
                (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(-632812321, true,
                        new StandardUnitItems(standardUnits, onUnitClick)));
        return Unit.INSTANCE;
    }

    /**
     * Both key functions return the unit id, which LazyColumn uses to keep each row's state with
     * its unit when the list is reordered.
     */
    private static final Object customUnitKey(EditorUnit unit) {
        return unit.getId();
    }

    private static final Object standardUnitKey(EditorUnit unit) {
        return unit.getId();
    }

    /**
     * Called from the restart scope; it runs UnitSelectorPage again with the captured arguments
     * and the original defaults.
     */
    private static final Unit restartUnitSelectorPage(int unitType, List units, Modifier modifier,
            Function1 onEditCallback, Function1 onDeleteCallback, UnitClickListener onUnitClick, int changed,
            int defaults, Composer composer, int force) {
        // Bit 0, added to changed here, is a bit that every skip test in UnitSelectorPage requires
        // to be clear; updateChangedFlags adjusts the flags before the call.
        UnitSelectorPage(unitType, units, modifier, onEditCallback, onDeleteCallback, onUnitClick, composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Called by CustomUnitsHeaderItem; the string is computed and cached by
     * rememberCustomUnitsLabel.
     */
    public static final String customUnitsLabel(int unitType, Composer composer, int changed) {
        return rememberCustomUnitsLabel(unitType, composer, changed);
    }

    /**
     * Called by DefaultUnitsHeaderItem; the string is computed and cached by
     * rememberDefaultUnitsLabel.
     */
    public static final String defaultUnitsLabel(int unitType, Composer composer, int changed) {
        return rememberDefaultUnitsLabel(unitType, composer, changed);
    }

    /**
     * Called by StandardUnitsHeaderItem; the string is computed and cached by
     * rememberStandardUnitsLabel.
     */
    public static final String standardUnitsLabel(int unitType, Composer composer, int changed) {
        return rememberStandardUnitsLabel(unitType, composer, changed);
    }

    /**
     * Returns the heading for custom units of a unit type, kept in the composer until unitType
     * changes. The outer group and the inner cache group must be ended in the reverse order of
     * starting them, as done below.
     */
    private static final String rememberCustomUnitsLabel(int unitType, Composer composer, int changed) {
        composer.startReplaceGroup(1381358405);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1381358405, changed, -1,
                    "com.obraria.musiciankit.customeditor.units.customUnitsString (UnitSelectorPage.kt:79)");
        }
        composer.startReplaceGroup(1849434622);
        boolean unitTypeChanged = composer.changed(unitType);
        Object label = composer.rememberedValue();
        // Recomputes only when unitType differs from the last pass or nothing is stored yet;
        // otherwise the stored string is returned as it is.
        if (unitTypeChanged || label == Composer.Companion.getEmpty()) {
            // 13 is the chord progression unit type
            if (unitType == 13) {
                label = "Custom Progressions";
            } else {
                // Any other unit type is classified by MusicUnitClassifier. An ExerciseType
                // outside the four cases handled here throws NoWhenBranchMatchedException, which
                // the calling header then receives.
                ExerciseType exerciseType = MusicUnitClassifier.INSTANCE.typeOf(unitType);
                switch (exerciseType) {
                    case INTERVAL:
                        label = "Custom Intervals";
                        break;
                    case SCALE:
                        label = "Custom Scales";
                        break;
                    case CHORD:
                        label = "Custom Chords";
                        break;
                    case RHYTHM:
                        label = "Custom Patterns";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            composer.updateRememberedValue(label);
        }
        String result = (String) label;
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Returns the heading used when there are no custom units, kept in the composer until unitType
     * changes. The label is chosen the same way as the custom label, without the word Custom.
     */
    private static final String rememberDefaultUnitsLabel(int unitType, Composer composer, int changed) {
        composer.startReplaceGroup(39100497);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(39100497, changed, -1,
                    "com.obraria.musiciankit.customeditor.units.defaultUnitsString (UnitSelectorPage.kt:107)");
        }
        composer.startReplaceGroup(1849434622);
        boolean unitTypeChanged = composer.changed(unitType);
        Object label = composer.rememberedValue();
        // Recomputes only when unitType differs from the last pass or nothing is stored yet.
        if (unitTypeChanged || label == Composer.Companion.getEmpty()) {
            // 13 is the chord progression unit type
            if (unitType == 13) {
                label = "Chord Progressions";
            } else {
                // An ExerciseType outside the four handled cases throws
                // NoWhenBranchMatchedException.
                ExerciseType exerciseType = MusicUnitClassifier.INSTANCE.typeOf(unitType);
                switch (exerciseType) {
                    case INTERVAL:
                        label = "Intervals";
                        break;
                    case SCALE:
                        label = "Scales";
                        break;
                    case CHORD:
                        label = "Chords";
                        break;
                    case RHYTHM:
                        label = "Patterns";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            composer.updateRememberedValue(label);
        }
        String result = (String) label;
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Returns the heading above the standard rows, shown only when custom units exist, and kept in
     * the composer until unitType changes.
     */
    private static final String rememberStandardUnitsLabel(int unitType, Composer composer, int changed) {
        composer.startReplaceGroup(-1751549447);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1751549447, changed, -1,
                    "com.obraria.musiciankit.customeditor.units.standardUnitsString (UnitSelectorPage.kt:93)");
        }
        composer.startReplaceGroup(1849434622);
        boolean unitTypeChanged = composer.changed(unitType);
        Object label = composer.rememberedValue();
        // Recomputes only when unitType differs from the last pass or nothing is stored yet.
        if (unitTypeChanged || label == Composer.Companion.getEmpty()) {
            // 13 is the chord progression unit type
            if (unitType == 13) {
                label = "Standard Progressions";
            } else {
                // An ExerciseType outside the four handled cases throws
                // NoWhenBranchMatchedException.
                ExerciseType exerciseType = MusicUnitClassifier.INSTANCE.typeOf(unitType);
                switch (exerciseType) {
                    case INTERVAL:
                        label = "Standard Intervals";
                        break;
                    case SCALE:
                        label = "Standard Scales";
                        break;
                    case CHORD:
                        label = "Standard Chords";
                        break;
                    case RHYTHM:
                        label = "Standard Patterns";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
            composer.updateRememberedValue(label);
        }
        String result = (String) label;
        composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return result;
    }
}
