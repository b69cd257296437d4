/*
 * Lays out a six-column lazy grid that splits the caller's editor units into four sections, each
 * under a full-width header: single notes that are not rests, single rests, multi-note groups, and
 * custom units. RhythmPatternSelectorPage works out which arguments changed, remembers a
 * grid-content lambda and hands it to LazyVerticalGrid. gridContent then filters the list once per
 * section and registers each section with small lookup objects that turn a grid index back into an
 * element of the filtered list. Notes, rests and groups are drawn through rhythmUnit with a shared
 * drawable factory. Custom units become full-width SelectableUnitRow entries whose click, edit and
 * delete callbacks are wrapped in remembered forwarders.
 */
package customeditor.patterns;

import app.customeditor.views.EditorViewsComposeCalls;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;

import androidx.compose.foundation.lazy.grid.GridCells;
import androidx.compose.foundation.lazy.grid.GridItemSpan;
import androidx.compose.foundation.lazy.grid.LazyGridDslKt;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.foundation.lazy.grid.LazyGridScope;
import androidx.compose.foundation.lazy.grid.LazyGridSpanKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.foundation.layout.PaddingKt;

import app.customeditor.views.SelectableUnitRowKt;
import app.editor.EditorUnit;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import ui.unit.Dp;

import androidx.compose.ui.Modifier;

import music.NoteUtils;
import notation.drawable.BeamedNotesFactory;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract and holding only static members and nested classes, so the page is reached through its
 * static function rather than through an instance.
 */
public abstract class RhythmPatternSelectorPageKt {

    // region RhythmPatternSelectorPage
    public static final void RhythmPatternSelectorPage(final List units, Modifier modifier, final Function1 onClicked, final Function1 onEditCallback, final Function1 onDeleteCallback, Composer composer, final int changed, final int defaults) {
        // dirty keeps one slot per parameter. For units, 2 means unchanged and 4 means changed;
        // the modifier uses 16/32, onClicked 128/256, onEditCallback 1024/2048 and
        // onDeleteCallback 8192/16384. A defaulted parameter gets both bits of its slot, and a
        // slot already filled in changed is taken over without asking the composer again.
        int dirty;
        final Modifier modifier2;
        // These checks run before startRestartGroup, so a null argument fails before any
        // composition group has been opened.
        Intrinsics.checkNotNullParameter(units, "units");
        Intrinsics.checkNotNullParameter(onClicked, "onClicked");
        Intrinsics.checkNotNullParameter(onEditCallback, "onEditCallback");
        Intrinsics.checkNotNullParameter(onDeleteCallback, "onDeleteCallback");
        // The group opened here is closed by endRestartGroup below, which both the skip branch and
        // the render branch reach.
        Composer restartComposer = composer.startRestartGroup(1399328008);
        // defaults marks defaulted parameters; dirty collects the changed state of each argument
        int unitsOmitted = defaults & 1;
        // units has no default to substitute, yet a set bit in defaults still fills its slot with
        // 6, which the skip test reads the same as unchanged because 6 masked with 9363 gives 2.
        if (unitsOmitted != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = changed | (restartComposer.changedInstance(units) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int modifierOmitted = defaults & 2;
        if (modifierOmitted != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(modifier) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= restartComposer.changedInstance(onClicked) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= restartComposer.changedInstance(onEditCallback) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= restartComposer.changedInstance(onDeleteCallback) ? 16384 : 8192;
        }
        // Worked example: with all five arguments reported unchanged, dirty holds
        // 2+16+128+1024+8192 = 9362 with bit 0 clear, so the test matches and, if the composer
        // allows it, the body is skipped. If onClicked is new, its slot holds 256 instead of 128,
        // the masked value drops to 9234, and the grid is built again.
        if ((dirty & 9363) == 9362 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
            // On the skip path the modifier is kept as passed, even when defaults marks it defaulted.
            // Re-entry passes defaults unchanged, so a later run still applies the default.
            modifier2 = modifier;
        } else {
            if (modifierOmitted != 0) {
                // Used only when bit 1 of defaults marks the modifier as defaulted.
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1399328008, dirty, -1, "com.example.musiciankit.customeditor.patterns.RhythmPatternSelectorPage (RhythmPatternSelectorPage.kt:32)");
            }
            // The factory is read on every run of the body. It feeds both the remembered-content
            // check and every note, rest and group item.
            final BeamedNotesFactory rememberRhythmDrawableFactory = RhythmUnitViewKt.rememberRhythmDrawableFactory(restartComposer, 0);
            // Headers and custom units ask for getMaxLineSpan and so take all six cells, while the
            // other items take one cell each; for example, eight rests fill one row of six and a
            // second row of two.
            GridCells.Fixed columns = new GridCells.Fixed(6);
            // Only the fourth padding value is nonzero, at 64 dp. The other three are zero.
            PaddingValues contentPadding = EditorViewsComposeCalls.paddingValues(0.0f, 0.0f, 0.0f, EditorViewsComposeCalls.dp(64), 7, null);
            Arrangement arrangement = Arrangement.INSTANCE;
            float spacing = 8;
            // Rows and columns share the same 8 dp gap.
            Arrangement.HorizontalOrVertical verticalArrangement = EditorViewsComposeCalls.spacedBy(arrangement, EditorViewsComposeCalls.dp(spacing));
            Arrangement.HorizontalOrVertical horizontalArrangement = EditorViewsComposeCalls.spacedBy(arrangement, EditorViewsComposeCalls.dp(spacing));
            restartComposer.startReplaceGroup(-1224400529);
            // units and the factory are compared by instance here, while the callbacks reuse the
            // slots already in dirty. A callback forces a new content lambda only when its slot
            // reads exactly changed (256, 2048 or 16384), not when it is defaulted or unchanged.
            // The modifier is left out because the content lambda does not capture it.
            boolean contentChanged = restartComposer.changedInstance(units) | restartComposer.changedInstance(rememberRhythmDrawableFactory) | ((dirty & 896) == 256) | ((dirty & 7168) == 2048) | ((57344 & dirty) == 16384);
            Object remembered = restartComposer.rememberedValue();
            // The lambda is built on first composition, while the remembered slot is still empty,
            // and whenever contentChanged holds. Otherwise the stored lambda is reused, so the
            // grid receives the same content instance.
            if (contentChanged || remembered == Composer.Companion.getEmpty()) {
                Function1 newContent = scope -> gridContent(units, rememberRhythmDrawableFactory, onClicked, onEditCallback, onDeleteCallback, (LazyGridScope) scope);
                restartComposer.updateRememberedValue(newContent);
                remembered = newContent;
            }
            // The cast holds because only the Function1 built above is ever stored in this slot.
            Function1 content = (Function1) remembered;
            restartComposer.endReplaceGroup();
            // Only the modifier's three slot bits (112) are passed through, at the same position
            // they hold in dirty.
            LazyGridDslKt.LazyVerticalGrid(columns, modifier, null, contentPadding, false, verticalArrangement, horizontalArrangement, null, false, null, content, restartComposer, (dirty & 112) | 1772544, 0, 916);
            modifier2 = modifier;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope updateScope = restartComposer.endRestartGroup();
        // When endRestartGroup yields no scope, no re-entry lambda is registered for this run.
        if (updateScope != null) {
            // Re-entry passes the caller's original changed and defaults, not the computed dirty,
            // with bit 0 of changed set.
            updateScope.updateScope((nextComposer, force) -> RhythmPatternSelectorPage$lambda$9(units, modifier2, onClicked, onEditCallback, onDeleteCallback, changed, defaults, (Composer) nextComposer, (Integer) force));
        }
    }

    // Four sections, each a full-width header followed by its units
    private static final Unit gridContent(List units, BeamedNotesFactory rememberRhythmDrawableFactory, Function1 onClicked, Function1 onEditCallback, Function1 onDeleteCallback, LazyGridScope LazyVerticalGrid) {
        // The grid scope arrives as the receiver of the content lambda, and the check rejects a
        // null one before any item is added.
        Intrinsics.checkNotNullParameter(LazyVerticalGrid, "$this$LazyVerticalGrid");
        // Each header is added even when its section ends up empty. An empty units list therefore
        // still yields four header rows and no unit items.
        EditorViewsComposeCalls.item(LazyVerticalGrid, null, span -> notesHeaderSpan((LazyGridItemSpanScope) span), null, RhythmPatternSingletons.INSTANCE.getFirstHeader(), 5, null);
        // iterable aliases units and is walked four times, once per section. Each pass keeps the
        // input order.
        Iterable iterable = units;
        ArrayList noteUnits = new ArrayList();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            EditorUnit editorUnit = (EditorUnit) next;
            // getNotes()[0] is read only after the length test passes, so an empty notes array is
            // never indexed. A unit that is not custom and has an empty notes array matches none
            // of the four filters and is never shown.
            if (editorUnit.getData().getNotes().length == 1 && !NoteUtils.isRest(editorUnit.getData().getNotes()[0]) && !editorUnit.isCustom()) {
                noteUnits.add(next);
            }
        }
        // Ids become item keys, so a note keeps its grid state when units are reordered. Lazy
        // grids expect keys to be unique across the whole grid, so ids used here, for groups and
        // for patterns must not repeat anywhere in it.
        Function1 noteKeys = unit -> noteKey((EditorUnit) unit);
        // The same noteUnits list is given to the count, the lookups and the item content, so every
        // index they receive is below its size.
        LazyVerticalGrid.items(noteUnits.size(), new SingleNoteKeyLookup(noteKeys, noteUnits), null, new SingleNoteTypeLookup(SingleNoteContentType.INSTANCE, noteUnits), (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(699646206, true, new SingleNoteItemContent(noteUnits, rememberRhythmDrawableFactory, onClicked)));
        EditorViewsComposeCalls.item(LazyVerticalGrid, null, span -> restsHeaderSpan((LazyGridItemSpanScope) span), null, RhythmPatternSingletons.INSTANCE.getSecondHeader(), 5, null);
        ArrayList restUnits = new ArrayList();
        Iterator it2 = iterable.iterator();
        while (it2.hasNext()) {
            Object next2 = it2.next();
            EditorUnit editorUnit2 = (EditorUnit) next2;
            // This is the same test as the note section except that the single note must be a
            // rest, so the two single-note sections never share a unit.
            if (editorUnit2.getData().getNotes().length == 1 && NoteUtils.isRest(editorUnit2.getData().getNotes()[0]) && !editorUnit2.isCustom()) {
                restUnits.add(next2);
            }
        }
        // No key lookup is passed, so rest items are identified by position rather than by id.
        // Inserting a rest before others shifts the identity of every rest after it.
        LazyVerticalGrid.items(restUnits.size(), null, null, new RestTypeLookup(RestContentType.INSTANCE, restUnits), (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(699646206, true, new RestItemContent(restUnits, rememberRhythmDrawableFactory, onClicked)));
        EditorViewsComposeCalls.item(LazyVerticalGrid, null, span -> groupsHeaderSpan((LazyGridItemSpanScope) span), null, RhythmPatternSingletons.INSTANCE.getThirdHeader(), 5, null);
        ArrayList groupUnits = new ArrayList();
        Iterator it3 = iterable.iterator();
        while (it3.hasNext()) {
            Object next3 = it3.next();
            EditorUnit editorUnit3 = (EditorUnit) next3;
            // Only units with more than one note that are not custom qualify. Custom units of any
            // length are left to the patterns section.
            if (editorUnit3.getData().getNotes().length > 1 && !editorUnit3.isCustom()) {
                groupUnits.add(next3);
            }
        }
        Function1 groupKeys = unit -> groupKey((EditorUnit) unit);
        // Group items are drawn through rhythmUnit with the same drawable factory as single notes
        // and rests.
        LazyVerticalGrid.items(groupUnits.size(), new GroupKeyLookup(groupKeys, groupUnits), null, new GroupTypeLookup(GroupContentType.INSTANCE, groupUnits), (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(699646206, true, new GroupItemContent(groupUnits, rememberRhythmDrawableFactory, onClicked)));
        EditorViewsComposeCalls.item(LazyVerticalGrid, null, span -> patternsHeaderSpan((LazyGridItemSpanScope) span), null, RhythmPatternSingletons.INSTANCE.getFourthHeader(), 5, null);
        ArrayList patternUnits = new ArrayList();
        Iterator it4 = iterable.iterator();
        while (it4.hasNext()) {
            Object next4 = it4.next();
            // Only isCustom decides membership here, so every custom unit lands in this section
            // whatever its note count, and in no other section.
            if (((EditorUnit) next4).isCustom()) {
                patternUnits.add(next4);
            }
        }
        Function1 patternKeys = unit -> patternKey((EditorUnit) unit);
        // The span function runs per item and, through patternSpan, gives every custom unit the
        // full row.
        Function2 patternSpans = (span, unit) -> patternSpan((LazyGridItemSpanScope) span, (EditorUnit) unit);
        // Pattern items receive the edit and delete callbacks as well as the click callback, and
        // they do not use the drawable factory.
        LazyVerticalGrid.items(patternUnits.size(), new PatternKeyLookup(patternKeys, patternUnits), new PatternSpanLookup(patternSpans, patternUnits), new PatternTypeLookup(PatternContentType.INSTANCE, patternUnits), (kotlin.jvm.functions.Function4) ComposableLambdaKt.composableLambdaInstance(699646206, true, new PatternItemContent(patternUnits, onClicked, onEditCallback, onDeleteCallback)));
        // Returns Unit because the grid receives this as a Function1 whose result is Unit.
        return Unit.INSTANCE;
    }

    // Section headers take the whole row
    private static final GridItemSpan notesHeaderSpan(LazyGridItemSpanScope $this$item) {
        Intrinsics.checkNotNullParameter($this$item, "$this$item");
        return EditorViewsComposeCalls.boxGridItemSpan(LazyGridSpanKt.GridItemSpan($this$item.getMaxLineSpan()));
    }

    /**
     * Gives the custom-units header the same full-row span as the notes header.
     */
    private static final GridItemSpan patternsHeaderSpan(LazyGridItemSpanScope $this$item) {
        Intrinsics.checkNotNullParameter($this$item, "$this$item");
        return EditorViewsComposeCalls.boxGridItemSpan(LazyGridSpanKt.GridItemSpan($this$item.getMaxLineSpan()));
    }

    /**
     * Uses the unit's id as the grid key for a custom unit.
     */
    private static final Object patternKey(EditorUnit it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getId();
    }

    /**
     * Every custom unit gets the maximum line span, which is all six cells with the fixed columns
     * used by the page.
     */
    private static final GridItemSpan patternSpan(LazyGridItemSpanScope $this$items, EditorUnit it) {
        Intrinsics.checkNotNullParameter($this$items, "$this$items");
        Intrinsics.checkNotNullParameter(it, "it");
        return EditorViewsComposeCalls.boxGridItemSpan(LazyGridSpanKt.GridItemSpan($this$items.getMaxLineSpan()));
    }

    /**
     * Uses the unit's id as the grid key for a single note.
     */
    private static final Object noteKey(EditorUnit it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getId();
    }

    /**
     * Gives the rests header the full row.
     */
    private static final GridItemSpan restsHeaderSpan(LazyGridItemSpanScope $this$item) {
        Intrinsics.checkNotNullParameter($this$item, "$this$item");
        return EditorViewsComposeCalls.boxGridItemSpan(LazyGridSpanKt.GridItemSpan($this$item.getMaxLineSpan()));
    }

    /**
     * Gives the groups header the full row.
     */
    private static final GridItemSpan groupsHeaderSpan(LazyGridItemSpanScope $this$item) {
        Intrinsics.checkNotNullParameter($this$item, "$this$item");
        return EditorViewsComposeCalls.boxGridItemSpan(LazyGridSpanKt.GridItemSpan($this$item.getMaxLineSpan()));
    }

    /**
     * Uses the unit's id as the grid key for a multi-note group.
     */
    private static final Object groupKey(EditorUnit it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return it.getId();
    }

    /**
     * Runs the page again with the captured arguments and the original defaults. The changed value
     * has bit 0 set and is passed through updateChangedFlags, and while bit 0 stays set in dirty,
     * the masked skip test cannot equal 9362.
     */
    private static final Unit RhythmPatternSelectorPage$lambda$9(List units, Modifier modifier, Function1 onClicked, Function1 onEditCallback, Function1 onDeleteCallback, int changed, int defaults, Composer composer, int force) {
        RhythmPatternSelectorPage(units, modifier, onClicked, onEditCallback, onDeleteCallback, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
    // endregion

    // region Callback forwarders

    static final class ClickForwarder implements Function1 {
        /**
         * The caller's callback, which receives the unit as given.
         */
        final Function1 callback;
        ClickForwarder(Function1 callback) { this.callback = callback; }
        /**
         * Rejects a null unit, so the wrapped callback never receives null.
         */
        public final void forward(EditorUnit editorUnit) {
            Intrinsics.checkNotNullParameter(editorUnit, "it");
            callback.invoke(editorUnit);
        }
        @Override
        public Object invoke(Object p0) {
            forward((EditorUnit) p0);
            return Unit.INSTANCE;
        }
    }

    /**
     * Same shape as ClickForwarder, wrapping the edit callback. PatternItemContent keeps one
     * remembered instance per callback instance.
     */
    static final class EditForwarder implements Function1 {
        final Function1 callback;
        EditForwarder(Function1 callback) { this.callback = callback; }
        public final void forward(EditorUnit editorUnit) {
            Intrinsics.checkNotNullParameter(editorUnit, "it");
            callback.invoke(editorUnit);
        }
        @Override
        public Object invoke(Object p0) {
            forward((EditorUnit) p0);
            return Unit.INSTANCE;
        }
    }

    /**
     * Same shape as ClickForwarder, wrapping the delete callback and remembered the same way.
     */
    static final class DeleteForwarder implements Function1 {
        final Function1 callback;
        DeleteForwarder(Function1 callback) { this.callback = callback; }
        public final void forward(EditorUnit editorUnit) {
            Intrinsics.checkNotNullParameter(editorUnit, "it");
            callback.invoke(editorUnit);
        }
        @Override
        public Object invoke(Object p0) {
            forward((EditorUnit) p0);
            return Unit.INSTANCE;
        }
    }

    // endregion

    // region Grid item lambdas

    public static final class SingleNoteContentType extends Lambda implements Function1 {
        /**
         * A single shared instance. invoke returns null for every unit, so every single-note item
         * reports a null content type.
         */
        public static final SingleNoteContentType INSTANCE = new SingleNoteContentType();
        public SingleNoteContentType() { super(1); }
        @Override
        public final Void invoke(Object p0) { return null; }
    }

    /**
     * Returns null for every rest, giving rest items a null content type.
     */
    public static final class RestContentType extends Lambda implements Function1 {
        public static final RestContentType INSTANCE = new RestContentType();
        public RestContentType() { super(1); }
        @Override
        public final Void invoke(Object p0) { return null; }
    }

    /**
     * Returns null for every group, giving group items a null content type.
     */
    public static final class GroupContentType extends Lambda implements Function1 {
        public static final GroupContentType INSTANCE = new GroupContentType();
        public GroupContentType() { super(1); }
        @Override
        public final Void invoke(Object p0) { return null; }
    }

    /**
     * Returns null for every custom unit, giving pattern items a null content type.
     */
    public static final class PatternContentType extends Lambda implements Function1 {
        public static final PatternContentType INSTANCE = new PatternContentType();
        public PatternContentType() { super(1); }
        @Override
        public final Void invoke(Object p0) { return null; }
    }

    /**
     * Maps a grid index to a key by applying lookup to list.get(i). list is the filtered
     * single-note section, so valid indexes run from 0 to its size minus one.
     */
    public static final class SingleNoteKeyLookup extends Lambda implements Function1 {
        final Function1 lookup;
        final List list;
        public SingleNoteKeyLookup(Function1 lookup, List list) { super(1); this.lookup = lookup; this.list = list; }
        /**
         * For example, index 2 yields the id of the third single-note unit in input order.
         */
        public final Object valueAt(int i) { return lookup.invoke(list.get(i)); }
        @Override
        public Object invoke(Object p0) { return valueAt(((Number) p0).intValue()); }
    }

    /**
     * Maps a grid index to the content type from SingleNoteContentType, which is always null.
     */
    public static final class SingleNoteTypeLookup extends Lambda implements Function1 {
        final Function1 lookup;
        final List list;
        public SingleNoteTypeLookup(Function1 lookup, List list) {
            super(1);
            this.lookup = lookup;
            this.list = list;
        }
        public final Object valueAt(int i) { return lookup.invoke(list.get(i)); }
        @Override
        public Object invoke(Object p0) { return valueAt(((Number) p0).intValue()); }
    }

    /**
     * Draws one single-note cell. The list, factory and callback are captured when gridContent
     * runs, so a rebuilt content lambda brings new instances.
     */
    public static final class SingleNoteItemContent extends Lambda implements Function4 {
        final List list;
        final BeamedNotesFactory factory;
        final Function1 onClicked;
        public SingleNoteItemContent(List list, BeamedNotesFactory factory, Function1 onClicked) {
            super(4);
            this.list = list;
            this.factory = factory;
            this.onClicked = onClicked;
        }
        public final void invoke(LazyGridItemScope items, int index, Composer composer, int changed) {
            int dirty;
            // Slot 6 tracks the item scope and slot 48 the index: 4 or 32 mean changed, 2 or 16
            // mean unchanged. Slots already filled in changed are kept as they are.
            if ((changed & 6) == 0) {
                dirty = (composer.changed(items) ? 4 : 2) | changed;
            } else {
                dirty = changed;
            }
            if ((changed & 48) == 0) {
                dirty |= composer.changed(index) ? 32 : 16;
            }
            // The body runs unless the masked dirty equals 146. For example, an index reported
            // changed sets 32 instead of 16, the masked value no longer matches, and the cell
            // redraws.
            if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(699646206, dirty, -1, "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:542)");
                }
                // The grid passes indexes below list.size(), because that size was given as the
                // item count.
                EditorUnit editorUnit = (EditorUnit) list.get(index);
                // The replace group brackets the rhythmUnit call. Its key differs between the
                // note, rest and group content classes.
                composer.startReplaceGroup(-271741306);
                RhythmUnitViewKt.rhythmUnit(editorUnit, factory, onClicked, composer, 0, 0);
                composer.endReplaceGroup();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                // Even when skipping, the item's group must still be closed here.
                composer.skipToGroupEnd();
            }
        }
        @Override
        public Object invoke(Object p0, Object p1, Object p2, Object p3) {
            invoke((LazyGridItemScope) p0, ((Number) p1).intValue(), (Composer) p2, ((Number) p3).intValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Maps a grid index to the rest content type, which is always null. No key lookup exists for
     * rests.
     */
    public static final class RestTypeLookup extends Lambda implements Function1 {
        final Function1 lookup;
        final List list;
        public RestTypeLookup(Function1 lookup, List list) { super(1); this.lookup = lookup; this.list = list; }
        public final Object valueAt(int i) { return lookup.invoke(list.get(i)); }
        @Override
        public Object invoke(Object p0) { return valueAt(((Number) p0).intValue()); }
    }

    /**
     * Draws one rest cell with the same flow as SingleNoteItemContent, under its own replace-group
     * key.
     */
    public static final class RestItemContent extends Lambda implements Function4 {
        final List list;
        final BeamedNotesFactory factory;
        final Function1 onClicked;
        public RestItemContent(List list, BeamedNotesFactory factory, Function1 onClicked) {
            super(4);
            this.list = list;
            this.factory = factory;
            this.onClicked = onClicked;
        }
        public final void invoke(LazyGridItemScope items, int index, Composer composer, int changed) {
            int dirty;
            if ((changed & 6) == 0) {
                dirty = (composer.changed(items) ? 4 : 2) | changed;
            } else {
                dirty = changed;
            }
            if ((changed & 48) == 0) {
                dirty |= composer.changed(index) ? 32 : 16;
            }
            if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(699646206, dirty, -1, "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:542)");
                }
                // The index is below restUnits.size(), which gridContent gave as the rest item
                // count.
                EditorUnit editorUnit = (EditorUnit) list.get(index);
                composer.startReplaceGroup(-244828995);
                RhythmUnitViewKt.rhythmUnit(editorUnit, factory, onClicked, composer, 0, 0);
                composer.endReplaceGroup();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
        }
        @Override
        public Object invoke(Object p0, Object p1, Object p2, Object p3) {
            invoke((LazyGridItemScope) p0, ((Number) p1).intValue(), (Composer) p2, ((Number) p3).intValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Maps a grid index to the id of the group at that position in the filtered group list.
     */
    public static final class GroupKeyLookup extends Lambda implements Function1 {
        final Function1 lookup;
        final List list;
        public GroupKeyLookup(Function1 lookup, List list) { super(1); this.lookup = lookup; this.list = list; }
        public final Object valueAt(int i) { return lookup.invoke(list.get(i)); }
        @Override
        public Object invoke(Object p0) { return valueAt(((Number) p0).intValue()); }
    }

    /**
     * Maps a grid index to the group content type, which is always null.
     */
    public static final class GroupTypeLookup extends Lambda implements Function1 {
        final Function1 lookup;
        final List list;
        public GroupTypeLookup(Function1 lookup, List list) { super(1); this.lookup = lookup; this.list = list; }
        public final Object valueAt(int i) { return lookup.invoke(list.get(i)); }
        @Override
        public Object invoke(Object p0) { return valueAt(((Number) p0).intValue()); }
    }

    /**
     * Draws one multi-note group cell with the same flow as the single-note and rest classes,
     * under its own replace-group key.
     */
    public static final class GroupItemContent extends Lambda implements Function4 {
        final List list;
        final BeamedNotesFactory factory;
        final Function1 onClicked;
        public GroupItemContent(List list, BeamedNotesFactory factory, Function1 onClicked) {
            super(4);
            this.list = list;
            this.factory = factory;
            this.onClicked = onClicked;
        }
        public final void invoke(LazyGridItemScope items, int index, Composer composer, int changed) {
            int dirty;
            if ((changed & 6) == 0) {
                dirty = (composer.changed(items) ? 4 : 2) | changed;
            } else {
                dirty = changed;
            }
            if ((changed & 48) == 0) {
                dirty |= composer.changed(index) ? 32 : 16;
            }
            if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(699646206, dirty, -1, "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:542)");
                }
                EditorUnit editorUnit = (EditorUnit) list.get(index);
                composer.startReplaceGroup(-75577410);
                RhythmUnitViewKt.rhythmUnit(editorUnit, factory, onClicked, composer, 0, 0);
                composer.endReplaceGroup();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
        }
        @Override
        public Object invoke(Object p0, Object p1, Object p2, Object p3) {
            invoke((LazyGridItemScope) p0, ((Number) p1).intValue(), (Composer) p2, ((Number) p3).intValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Maps a grid index to the id of the custom unit at that position in the filtered pattern
     * list.
     */
    public static final class PatternKeyLookup extends Lambda implements Function1 {
        final Function1 lookup;
        final List list;
        public PatternKeyLookup(Function1 lookup, List list) { super(1); this.lookup = lookup; this.list = list; }
        public final Object valueAt(int i) { return lookup.invoke(list.get(i)); }
        @Override
        public Object invoke(Object p0) { return valueAt(((Number) p0).intValue()); }
    }

    /**
     * Gives the grid a per-index span for custom units. It passes the unit at the index to span,
     * which yields a full-row GridItemSpan.
     */
    public static final class PatternSpanLookup extends Lambda implements Function2 {
        final Function2 span;
        final List list;
        public PatternSpanLookup(Function2 span, List list) { super(2); this.span = span; this.list = list; }
        @Override
        public Object invoke(Object p0, Object p1) {
            // The span is unboxed to its long form in spanSizeAt and boxed again here before it
            // goes back to the grid.
            return EditorViewsComposeCalls.boxGridItemSpan(spanSizeAt((LazyGridItemSpanScope) p0, ((Number) p1).intValue()));
        }
        /**
         * For example, index 0 sends the first custom unit to patternSpan, which returns the
         * full-row span whose long value comes back here.
         */
        public final long spanSizeAt(LazyGridItemSpanScope $this$null, int i) {
            return EditorViewsComposeCalls.unboxGridItemSpan(span.invoke($this$null, list.get(i)));
        }
    }

    /**
     * Maps a grid index to the pattern content type, which is always null.
     */
    public static final class PatternTypeLookup extends Lambda implements Function1 {
        final Function1 lookup;
        final List list;
        public PatternTypeLookup(Function1 lookup, List list) { super(1); this.lookup = lookup; this.list = list; }
        public final Object valueAt(int i) { return lookup.invoke(list.get(i)); }
        @Override
        public Object invoke(Object p0) { return valueAt(((Number) p0).intValue()); }
    }

    /**
     * Draws a custom unit as a full-width SelectableUnitRow. Each of its three callbacks is passed
     * through a remembered forwarder, and the drawable factory is not involved.
     */
    public static final class PatternItemContent extends Lambda implements Function4 {
        final List list;
        final Function1 onClicked;
        final Function1 onEditCallback;
        final Function1 onDeleteCallback;
        public PatternItemContent(List list, Function1 onClicked, Function1 onEditCallback, Function1 onDeleteCallback) {
            super(4);
            this.list = list;
            this.onClicked = onClicked;
            this.onEditCallback = onEditCallback;
            this.onDeleteCallback = onDeleteCallback;
        }
        public final void invoke(LazyGridItemScope items, int index, Composer composer, int changed) {
            int dirty;
            if ((changed & 6) == 0) {
                dirty = (composer.changed(items) ? 4 : 2) | changed;
            } else {
                dirty = changed;
            }
            if ((changed & 48) == 0) {
                dirty |= composer.changed(index) ? 32 : 16;
            }
            // The early return comes before ComposerKt.traceEventStart, so no matching ComposerKt.traceEventEnd is owed on
            // this path.
            if (!composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                composer.skipToGroupEnd();
                return;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(699646206, dirty, -1, "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:542)");
            }
            // The index is below patternUnits.size(), the item count given in gridContent.
            EditorUnit editorUnit = (EditorUnit) list.get(index);
            // This call and the endReplaceGroup() after SelectableUnitRow form the outer pair. The three
            // inner pairs for the forwarders must each close before it does.
            composer.startReplaceGroup(93679631);
            // All three sibling groups share the key 5004770, so the composer tells them apart
            // only by their order. The click, edit and delete blocks must stay in this sequence.
            composer.startReplaceGroup(5004770);
            // A new forwarder is built when onClicked differs from the value recorded at this slot
            // or the slot is empty. Otherwise the old forwarder is reused, so SelectableUnitRow
            // keeps receiving the same function instance.
            boolean clickChanged = composer.changed(onClicked);
            Object rememberedClick = composer.rememberedValue();
            if (clickChanged || rememberedClick == Composer.Companion.getEmpty()) {
                rememberedClick = new ClickForwarder(onClicked);
                composer.updateRememberedValue(rememberedClick);
            }
            Function1 onClick = (Function1) rememberedClick;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            // Same rule for the edit callback: a new EditForwarder only when onEditCallback
            // changes or nothing has been stored yet.
            boolean editChanged = composer.changed(onEditCallback);
            Object rememberedEdit = composer.rememberedValue();
            if (editChanged || rememberedEdit == Composer.Companion.getEmpty()) {
                rememberedEdit = new EditForwarder(onEditCallback);
                composer.updateRememberedValue(rememberedEdit);
            }
            Function1 onEdit = (Function1) rememberedEdit;
            composer.endReplaceGroup();
            composer.startReplaceGroup(5004770);
            // Same rule for the delete callback, using the third sibling group.
            boolean deleteChanged = composer.changed(onDeleteCallback);
            Object rememberedDelete = composer.rememberedValue();
            if (deleteChanged || rememberedDelete == Composer.Companion.getEmpty()) {
                rememberedDelete = new DeleteForwarder(onDeleteCallback);
                composer.updateRememberedValue(rememberedDelete);
            }
            Function1 onDelete = (Function1) rememberedDelete;
            composer.endReplaceGroup();
            // The row receives the three forwarders rather than the caller's callbacks, so each
            // callback is null-checked before it sees a unit.
            SelectableUnitRowKt.SelectableUnitRow(editorUnit, onClick, onEdit, onDelete, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        @Override
        public Object invoke(Object p0, Object p1, Object p2, Object p3) {
            invoke((LazyGridItemScope) p0, ((Number) p1).intValue(), (Composer) p2, ((Number) p3).intValue());
            return Unit.INSTANCE;
        }
    }

    // endregion

}
