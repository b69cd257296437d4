/*
 * Renders one editor unit as a clickable row: a checkbox bound to the unit's selected and enabled
 * flags, then its name, and for rhythm units a bold summary line built by RatioFormatter from the
 * unit's data bytes. Row taps and checkbox changes both go to eventsCallback with the unit. Custom
 * units also get a trailing icon button that opens a menu routing to onEditCallback or
 * onDeleteCallback. SelectableUnitRow computes per-parameter dirty flags and skips when nothing
 * changed. Otherwise it opens a reusable row node, nests an optional column and an optional box
 * inside it, and closes each child before the row. The menu's open flag is a remembered
 * MutableState written only through setMenuOpen, and a restart lambda re-enters the function
 * through restartUnitRow.
 */
package app.customeditor.views;

import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.ColumnScope;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxDefaults;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.TextKt;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.runtime.Updater;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import app.editor.EditorUnit;

import app.resourceids.StyleIds;

import app.resources8.StringResources;

import format.ratio.RatioFormatter;

import androidx.compose.runtime.internal.ComposableLambda;

import androidx.compose.ui.unit.Dp;

import androidx.compose.ui.Alignment;

import kotlin.Unit;

import androidx.compose.ui.graphics.vector.VectorPainter;
import androidx.compose.ui.graphics.vector.VectorPainterKt;

public abstract class SelectableUnitRowKt {
    /**
     * Handler for a tap anywhere on the row; for a unit whose isEnabled is false the tap produces
     * no event.
     */
    private static final Unit onRowClick(EditorUnit unit, Function1 eventsCallback) {
        if (unit.isEnabled()) {
            eventsCallback.invoke(unit);
        }
        return Unit.INSTANCE;
    }

    /**
     * Checkbox handler body; eventsCallback receives the unit itself, the same value a row tap
     * sends.
     */
    private static final Unit onUnitChanged(Function1 eventsCallback, EditorUnit unit, boolean checked) {
        eventsCallback.invoke(unit);
        return Unit.INSTANCE;
    }

    /**
     * Non-private entry called by the cached checkbox lambda built in SelectableUnitRow.
     */
    public static Unit dispatchUnitChanged(Function1 eventsCallback, EditorUnit unit, boolean checked) {
        return onUnitChanged(eventsCallback, unit, checked);
    }

    /**
     * The state is created holding Boolean.FALSE and written only with boxed booleans through
     * setMenuOpen, so the cast always finds a Boolean.
     */
    private static final boolean isMenuOpen(MutableState menuState) {
        return (Boolean) menuState.getValue();
    }

    /**
     * Writing the MutableState invalidates the scopes that read it, so the dropdown picks up the
     * new flag on the next pass.
     */
    private static final void setMenuOpen(MutableState menuState, boolean open) {
        menuState.setValue(open);
    }

    /**
     * Used by the menu item click handler inside the dropdown content to close the menu.
     */
    public static final void updateMenuOpen(MutableState menuState, boolean open) {
        setMenuOpen(menuState, open);
    }

    /**
     * Returns Unit so it fits the Function0 handler passed to IconButton.
     */
    private static final Unit expandMenu(MutableState menuState) {
        setMenuOpen(menuState, true);
        return Unit.INSTANCE;
    }

    /**
     * Returns Unit so it fits the dismiss handler passed to dropdownMenu.
     */
    private static final Unit collapseMenu(MutableState menuState) {
        setMenuOpen(menuState, false);
        return Unit.INSTANCE;
    }

    /**
     * Re-runs the row with the captured changed value plus bit 0. A dirty value with bit 0 set can
     * never mask to the even 1170, so if updateChangedFlags keeps that bit, the body is not
     * skipped.
     */
    private static final Unit recomposeUnitRow(EditorUnit unit, Function1 eventsCallback, Function1 onEditCallback, Function1 onDeleteCallback, int changed, Composer composer, int force) {
        SelectableUnitRow(unit, eventsCallback, onEditCallback, onDeleteCallback, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public bridge taken by the restart lambda registered at the end of SelectableUnitRow.
     */
    public static Unit restartUnitRow(EditorUnit unit, Function1 eventsCallback, Function1 onEditCallback, Function1 onDeleteCallback, int changed, Composer composer, int force) {
        return recomposeUnitRow(unit, eventsCallback, onEditCallback, onDeleteCallback, changed, composer, force);
    }

    /**
     * The changed flags carry a slot per parameter: bits 1–2 for unit, 4–5 for eventsCallback, 7–8
     * for onEditCallback and 10–11 for onDeleteCallback. In each slot the lower value means
     * unchanged and the higher means changed.
     */
    public static final void SelectableUnitRow(EditorUnit unit, Function1 eventsCallback, Function1 onEditCallback, Function1 onDeleteCallback, Composer composer, int changed) {
        int dirty;
        Intrinsics.checkNotNullParameter(unit, "unit");
        Intrinsics.checkNotNullParameter(eventsCallback, "eventsCallback");
        Intrinsics.checkNotNullParameter(onEditCallback, "onEditCallback");
        Intrinsics.checkNotNullParameter(onDeleteCallback, "onDeleteCallback");
        // Everything up to endRestartGroup, including the skip branch, runs inside this restart
        // group.
        Composer rowComposer = composer.startRestartGroup(-2094830909);
        // A zero slot means the caller gave no information about unit, so changedInstance decides:
        // 4 if unit differs from the last pass, 2 if not. A caller-supplied slot is kept as is;
        // for example, changed = 2 leaves dirty at 2 without asking the composer.
        if ((changed & 6) == 0) {
            dirty = (rowComposer.changedInstance(unit) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The same test runs for the other three parameters, with the result OR-ed into dirty as
        // 32 or 16, 256 or 128, and 2048 or 1024.
        if ((changed & 48) == 0) {
            dirty |= rowComposer.changedInstance(eventsCallback) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= rowComposer.changedInstance(onEditCallback) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= rowComposer.changedInstance(onDeleteCallback) ? 2048 : 1024;
        }
        // 1171 = 1 + 2 + 16 + 128 + 1024 and 1170 = 2 + 16 + 128 + 1024. The body is skipped only
        // when bit 0 is clear, every slot holds its low value and rowComposer.getSkipping() is true. With
        // unit's slot at 4, dirty = 4 + 16 + 128 + 1024 = 1172, and 1172 & 1171 = 1168, so the row
        // is rendered.
        if ((dirty & 1171) != 1170 || !rowComposer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2094830909, dirty, -1, "com.example.musiciankit.customeditor.views.SelectableUnitRow (SelectableUnitRow.kt:50)");
            }
            androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
            // The base modifier is a 56 dp height bound. clickable and then padding are chained on
            // top, so the tap area includes the padding.
            androidx.compose.ui.Modifier heightModifier = EditorViewsComposeCalls.heightIn(modifierCompanion, EditorViewsComposeCalls.dp(56), 0.0F, 2, null);
            // The click handler's cache has its own replace group; the same key is used again for
            // the checkbox cache below.
            rowComposer.startReplaceGroup(-1633490746);
            boolean unitChanged = rowComposer.changedInstance(unit);
            // Bits 4–6 hold eventsCallback's slot. Only exactly 32 counts as changed for
            // rebuilding the handlers.
            int eventsCallbackFlags = dirty & 112;
            boolean clickInvalid = unitChanged | eventsCallbackFlags == 32;
            Object cachedClick = rowComposer.rememberedValue();
            // The click lambda is rebuilt when the unit or callback check says so, or when the
            // slot still holds the Composer.Companion.getEmpty() marker. Otherwise the stored lambda is reused.
            if (clickInvalid || cachedClick == Composer.Companion.getEmpty()) {
                cachedClick = (kotlin.jvm.functions.Function0) () -> onRowClick(unit, eventsCallback);
                rowComposer.updateRememberedValue(cachedClick);
            }
            kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) cachedClick;
            rowComposer.endReplaceGroup();
            androidx.compose.ui.Modifier clickableModifier = EditorViewsComposeCalls.clickable(heightModifier, false, null, null, onClick, 7, null);
            float horizontalPadding = 8;
            // horizontalPadding is passed in the first and third padding positions, with zeros in
            // the other two.
            androidx.compose.ui.Modifier paddedModifier = EditorViewsComposeCalls.padding(clickableModifier, EditorViewsComposeCalls.dp(horizontalPadding), 0.0F, EditorViewsComposeCalls.dp(horizontalPadding), 0.0F, 10, null);
            Alignment.Companion alignment = Alignment.Companion;
            Alignment.Vertical verticalAlignment = alignment.getCenterVertically();
            androidx.compose.foundation.layout.Arrangement arrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE;
            // The row places children from the start and centres them vertically, so the checkbox,
            // name and menu button share a centre line.
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), verticalAlignment, rowComposer, 48);
            // The key hash, locals and materialized modifier are gathered before the row node is
            // opened and written onto it right after.
            int rowKeyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(rowComposer, 0);
            CompositionLocalMap rowLocals = rowComposer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier rowModifier = androidx.compose.ui.ComposedModifierKt.materializeModifier(rowComposer, paddedModifier);
            androidx.compose.ui.node.ComposeUiNode.Companion nodeCompanion = androidx.compose.ui.node.ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 rowFactory = nodeCompanion.getConstructor();
            // invalidApplier is reached only when the composer has no applier, before any node is
            // started.
            if (rowComposer.getApplier() == null) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
            }
            // This node set-up is repeated for the column and the box below. Each copy is closed
            // by its own rowComposer.endNode(): the row's after the if, the column's and box's inside
            // their branches.
            rowComposer.startReusableNode();
            // First composition creates the node from the ComposeUiNode constructor; later passes
            // reuse the node already in the tree.
            if (rowComposer.getInserting()) {
                rowComposer.createNode(rowFactory);
            } else {
                rowComposer.useNode();
            }
            // Properties go onto the open row node in sequence: measure policy, resolved locals,
            // key hash when needed, then the modifier.
            Composer rowUpdater = EditorViewsComposeCalls.updater(rowComposer);
            EditorViewsComposeCalls.updaterSet(rowUpdater, rowMeasurePolicy, nodeCompanion.getSetMeasurePolicy());
            EditorViewsComposeCalls.updaterSet(rowUpdater, rowLocals, nodeCompanion.getSetResolvedCompositionLocals());
            kotlin.jvm.functions.Function2 rowSetHash = nodeCompanion.getSetCompositeKeyHash();
            // The key hash is written only when getInserting() is true or the stored value differs from
            // rowKeyHash.
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                // Storing the hash first means the next pass compares against it and skips the
                // write when it is unchanged.
                rowUpdater.updateRememberedValue(rowKeyHash);
                rowUpdater.apply(rowKeyHash, rowSetHash);
            }
            EditorViewsComposeCalls.updaterSet(rowUpdater, rowModifier, nodeCompanion.getSetModifier());
            // rowScope supplies the weight of 1 given to the name text or the column, so that
            // child takes the width between the checkbox and the menu button.
            androidx.compose.foundation.layout.RowScopeInstance rowScope = androidx.compose.foundation.layout.RowScopeInstance.INSTANCE;
            // The switch shows isSelected; isEnabled is passed as its enabled flag.
            boolean isCustom = unit.isSelected();
            boolean isEnabled = unit.isEnabled();
            CheckboxDefaults switchDefaults = CheckboxDefaults.INSTANCE;
            androidx.compose.material3.MaterialTheme materialTheme = androidx.compose.material3.MaterialTheme.INSTANCE;
            int themeKey = androidx.compose.material3.MaterialTheme.$stable;
            // checkboxColors receives the primary colour of the current theme's colour scheme as
            // its first argument.
            CheckboxColors defaultColors = EditorViewsComposeCalls.checkboxColors(EditorViewsComposeCalls.primary(materialTheme.getColorScheme(rowComposer, themeKey)), 0L, 0L, 0L, 0L, 0L, rowComposer, CheckboxDefaults.$stable << 18, 62);
            rowComposer.startReplaceGroup(-1633490746);
            // The non-short-circuit | means changedInstance runs on every pass, keeping the slots
            // read in this group the same whether or not the callback changed.
            boolean switchInvalid = eventsCallbackFlags == 32 | rowComposer.changedInstance(unit);
            Object cachedSwitch = rowComposer.rememberedValue();
            if (switchInvalid || cachedSwitch == Composer.Companion.getEmpty()) {
                // The lambda unboxes the Boolean from the checkbox and hands it on with the unit
                // and callback captured when it was built; a rebuilt lambda captures the new ones.
                cachedSwitch = (Function1) checked -> dispatchUnitChanged(eventsCallback, unit, (Boolean) checked);
                rowComposer.updateRememberedValue(cachedSwitch);
            }
            Function1 onCheckedChange = (Function1) cachedSwitch;
            rowComposer.endReplaceGroup();
            // The checkbox is disabled exactly when the unit is, matching the enabled check in
            // onRowClick.
            CheckboxKt.Checkbox(isCustom, onCheckedChange, null, isEnabled, defaultColors, null, rowComposer, 0, 36);
            // Non-rhythm units show only their name; rhythm units get a column with the name and a
            // summary. Each branch has its own replace-group key, so the two layouts stay in
            // separate groups.
            if (!unit.isRhythm()) {
                rowComposer.startReplaceGroup(-1514023356);
                // The name takes weight 1 in the row and uses the theme's onSurface colour.
                EditorViewsComposeCalls.text(unit.getName(), EditorViewsComposeCalls.weight(rowScope, modifierCompanion, 1.0F, false, 2, null), EditorViewsComposeCalls.onSurface(materialTheme.getColorScheme(rowComposer, themeKey)), 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, rowComposer, 0, 3072, 122872);
                rowComposer.endReplaceGroup();
            } else {
                rowComposer.startReplaceGroup(-1513780750);
                // The column fills the same weight-1 slot the plain name would, with a 12 dp
                // padding value added.
                androidx.compose.ui.Modifier columnModifier = EditorViewsComposeCalls.padding(EditorViewsComposeCalls.weight(rowScope, modifierCompanion, 1.0F, false, 2, null), 0.0F, EditorViewsComposeCalls.dp(12), 1, null);
                // The column centres its two lines vertically and aligns them to the start.
                MeasurePolicy columnMeasurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(arrangement.getCenter(), alignment.getStart(), rowComposer, 6);
                int columnKeyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(rowComposer, 0);
                CompositionLocalMap columnLocals = rowComposer.getCurrentCompositionLocalMap();
                androidx.compose.ui.Modifier columnMaterialized = androidx.compose.ui.ComposedModifierKt.materializeModifier(rowComposer, columnModifier);
                kotlin.jvm.functions.Function0 columnFactory = nodeCompanion.getConstructor();
                if (rowComposer.getApplier() == null) {
                    androidx.compose.runtime.ComposablesKt.invalidApplier();
                }
                // This is the second node, nested inside the row and closed by the endNode at the
                // end of this branch, before the group ends.
                rowComposer.startReusableNode();
                if (rowComposer.getInserting()) {
                    rowComposer.createNode(columnFactory);
                } else {
                    rowComposer.useNode();
                }
                Composer columnUpdater = EditorViewsComposeCalls.updater(rowComposer);
                EditorViewsComposeCalls.updaterSet(columnUpdater, columnMeasurePolicy, nodeCompanion.getSetMeasurePolicy());
                EditorViewsComposeCalls.updaterSet(columnUpdater, columnLocals, nodeCompanion.getSetResolvedCompositionLocals());
                kotlin.jvm.functions.Function2 columnSetHash = nodeCompanion.getSetCompositeKeyHash();
                if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                    columnUpdater.updateRememberedValue(columnKeyHash);
                    columnUpdater.apply(columnKeyHash, columnSetHash);
                }
                EditorViewsComposeCalls.updaterSet(columnUpdater, columnMaterialized, nodeCompanion.getSetModifier());
                androidx.compose.foundation.layout.ColumnScopeInstance columnScope = androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;
                // Full-width name line in onSurface, the colour the non-rhythm branch also uses.
                EditorViewsComposeCalls.text(unit.getName(), EditorViewsComposeCalls.fillMaxWidth(modifierCompanion, 0.0F, 1, null), EditorViewsComposeCalls.onSurface(materialTheme.getColorScheme(rowComposer, themeKey)), 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, rowComposer, 48, 3072, 122872);
                // Formats StringResources.stringId with one argument: the string
                // RatioFormatter.toRatioString builds from the bytes of unit.getData().
                String summary = androidx.compose.ui.res.StringResources_androidKt.stringResource(StringResources.stringId, new Object[]{RatioFormatter.toRatioString(unit.getData().getBytes())}, rowComposer, 0);
                androidx.compose.ui.Modifier summaryModifier = EditorViewsComposeCalls.fillMaxWidth(modifierCompanion, 0.0F, 1, null);
                long summaryColor = EditorViewsComposeCalls.onSurfaceVariant(materialTheme.getColorScheme(rowComposer, themeKey));
                TextStyle summaryStyle = materialTheme.getTypography(rowComposer, themeKey).getBodySmall();
                // Bold weight, the bodySmall style and the onSurfaceVariant colour set the summary
                // apart from the name line above it.
                EditorViewsComposeCalls.text(summary, summaryModifier, summaryColor, 0L, null, androidx.compose.ui.text.font.FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 1, 0, null, summaryStyle, rowComposer, 196656, 3072, 57304);
                // Closes the column node before its replace group ends, reversing the order in
                // which they were opened.
                rowComposer.endNode();
                rowComposer.endReplaceGroup();
            }
            // Paired with the rowComposer.endReplaceGroup() after the if block, which runs whether or not the
            // unit is selected.
            rowComposer.startReplaceGroup(1198126298);
            // Only custom units get the overflow button and menu; for other units this group stays
            // empty.
            if (unit.isCustom()) {
                // onMenuItemClick chooses by index into this array, so the item for the first
                // resource edits and the item for the second deletes.
                String[] labels = {androidx.compose.ui.res.StringResources_androidKt.stringResource(StyleIds.styleUpperL, rowComposer, 0), androidx.compose.ui.res.StringResources_androidKt.stringResource(StyleIds.styleLowerZ, rowComposer, 0)};
                rowComposer.startReplaceGroup(1849434622);
                Object cachedState = rowComposer.rememberedValue();
                Composer.Companion composerCompanion = Composer.Companion;
                // The flag is created once, as false, the first time this slot is empty, and then
                // survives recomposition for this row.
                if (cachedState == composerCompanion.getEmpty()) {
                    cachedState = EditorViewsComposeCalls.mutableStateOf(Boolean.FALSE, null, 2, null);
                    rowComposer.updateRememberedValue(cachedState);
                }
                MutableState menuState = (MutableState) cachedState;
                rowComposer.endReplaceGroup();
                // The box centres its content and holds both the IconButton and the dropdown, so
                // the menu is placed relative to the button.
                MeasurePolicy boxMeasurePolicy = androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(alignment.getCenter(), false);
                int boxKeyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(rowComposer, 0);
                CompositionLocalMap boxLocals = rowComposer.getCurrentCompositionLocalMap();
                androidx.compose.ui.Modifier boxModifier = androidx.compose.ui.ComposedModifierKt.materializeModifier(rowComposer, modifierCompanion);
                kotlin.jvm.functions.Function0 boxFactory = nodeCompanion.getConstructor();
                if (rowComposer.getApplier() == null) {
                    androidx.compose.runtime.ComposablesKt.invalidApplier();
                }
                // This is the third nested node, closed by the endNode after the dropdown.
                rowComposer.startReusableNode();
                if (rowComposer.getInserting()) {
                    rowComposer.createNode(boxFactory);
                } else {
                    rowComposer.useNode();
                }
                Composer boxUpdater = EditorViewsComposeCalls.updater(rowComposer);
                EditorViewsComposeCalls.updaterSet(boxUpdater, boxMeasurePolicy, nodeCompanion.getSetMeasurePolicy());
                EditorViewsComposeCalls.updaterSet(boxUpdater, boxLocals, nodeCompanion.getSetResolvedCompositionLocals());
                kotlin.jvm.functions.Function2 boxSetHash = nodeCompanion.getSetCompositeKeyHash();
                if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                    boxUpdater.updateRememberedValue(boxKeyHash);
                    boxUpdater.apply(boxKeyHash, boxSetHash);
                }
                EditorViewsComposeCalls.updaterSet(boxUpdater, boxModifier, nodeCompanion.getSetModifier());
                BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                // The expand and dismiss handlers capture only menuState, so they are built once
                // when the slot is empty and never invalidated.
                rowComposer.startReplaceGroup(5004770);
                Object cachedExpand = rowComposer.rememberedValue();
                if (cachedExpand == composerCompanion.getEmpty()) {
                    cachedExpand = (kotlin.jvm.functions.Function0) () -> expandMenu(menuState);
                    rowComposer.updateRememberedValue(cachedExpand);
                }
                kotlin.jvm.functions.Function0 onExpand = (kotlin.jvm.functions.Function0) cachedExpand;
                rowComposer.endReplaceGroup();
                // The button shows a filled MoreVert icon; tapping it runs expandMenu, which sets
                // the state to true.
                androidx.compose.material3.IconButtonKt.IconButton(onExpand, null, false, null, null, (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-993533988, true, new kotlin.jvm.functions.Function2() {
                    public final void renderIcon(Composer iconComposer, int iconChanged) {
                        // Skipped only when the low two bits equal 2 and getSkipping() is true.
                        if ((iconChanged & 3) != 2 || !iconComposer.getSkipping()) {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(-993533988, iconChanged, -1, "com.example.musiciankit.customeditor.views.SelectableUnitRow.<anonymous>.<anonymous>.<anonymous> (SelectableUnitRow.kt:117)");
                            }
                            // The icon's content description is unit.getName(), the same text as
                            // the row label, and its tint is onSurface.
                            EditorViewsComposeCalls.icon(VectorPainterKt.rememberVectorPainter(androidx.compose.material.icons.filled.MoreVertKt.getMoreVert(androidx.compose.material.icons.Icons.Filled.INSTANCE), iconComposer, 0), unit.getName(), null, EditorViewsComposeCalls.onSurface(androidx.compose.material3.MaterialTheme.INSTANCE.getColorScheme(iconComposer, androidx.compose.material3.MaterialTheme.$stable)), iconComposer, VectorPainter.$stable, 4);
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                            return;
                        }
                        iconComposer.skipToGroupEnd();
                    }

                    @Override
                    public Object invoke(Object iconComposer, Object iconChanged) {
                        renderIcon((Composer) iconComposer, ((Number) iconChanged).intValue());
                        return Unit.INSTANCE;
                    }
                }, rowComposer, 54), rowComposer, 196614, 30);
                // Reading the state here makes this scope recompose whenever the menu opens or
                // closes.
                boolean isMenuOpen = isMenuOpen(menuState);
                rowComposer.startReplaceGroup(5004770);
                Object cachedDismiss = rowComposer.rememberedValue();
                if (cachedDismiss == composerCompanion.getEmpty()) {
                    cachedDismiss = (kotlin.jvm.functions.Function0) () -> collapseMenu(menuState);
                    rowComposer.updateRememberedValue(cachedDismiss);
                }
                kotlin.jvm.functions.Function0 onDismiss = (kotlin.jvm.functions.Function0) cachedDismiss;
                rowComposer.endReplaceGroup();
                // Visibility follows isMenuOpen. A dismiss runs collapseMenu, and choosing an item
                // closes the menu through onMenuItemClick.
                EditorViewsComposeCalls.dropdownMenu(isMenuOpen, onDismiss, null, 0L, null, null, null, 0L, 0.0F, 0.0F, null, androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1607308892, true, new kotlin.jvm.functions.Function3() {
                    // Item 0 edits the unit, any other item deletes it.
                    private static final Unit onMenuItemClick(int index, Function1 editCallback, EditorUnit clickedUnit, Function1 deleteCallback, MutableState expandedState) {
                        // The state is set to false before the callback runs, so the menu is
                        // already closed even if the callback throws.
                        SelectableUnitRowKt.updateMenuOpen(expandedState, false);
                        if (index == 0) {
                            editCallback.invoke(clickedUnit);
                        } else {
                            deleteCallback.invoke(clickedUnit);
                        }
                        return Unit.INSTANCE;
                    }

                    public final void renderMenuItems(ColumnScope dropdownMenuScope, Composer menuComposer, int menuChanged) {
                        Intrinsics.checkNotNullParameter(dropdownMenuScope, "$this$DropdownMenu");
                        // 17 = 1 + 16. Skipped only when bit 0 is clear, bit 4 is set and getSkipping() is
                        // true.
                        if ((menuChanged & 17) != 16 || !menuComposer.getSkipping()) {
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(-1607308892, menuChanged, -1, "com.example.musiciankit.customeditor.views.SelectableUnitRow.<anonymous>.<anonymous>.<anonymous> (SelectableUnitRow.kt:131)");
                            }
                            // The captured values are copied to locals before the loop, so each
                            // item's click lambda closes over fixed references.
                            String[] menuLabels = labels;
                            Function1 editCallback = onEditCallback;
                            EditorUnit menuUnit = unit;
                            Function1 deleteCallback = onDeleteCallback;
                            MutableState expandedState = menuState;
                            int index = 0;
                            // One DropdownMenuItem is emitted per label, in array order; index
                            // starts at 0 and selects the action.
                            for (String label : menuLabels) {
                                int nextIndex = index + 1;
                                // Each item's text is a UnitLabel over its own label, using the
                                // same lambda key for every item.
                                ComposableLambda itemText = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1871235154, true, new UnitLabel(label), menuComposer, 54);
                                menuComposer.startReplaceGroup(-1224400529);
                                // All four checks use |, so each changed call runs on every pass;
                                // the handler is rebuilt when the index, either callback or the
                                // unit differs.
                                boolean itemInvalid = menuComposer.changed(index) | menuComposer.changed(editCallback) | menuComposer.changedInstance(menuUnit) | menuComposer.changed(deleteCallback);
                                Object cachedItemClick = menuComposer.rememberedValue();
                                if (itemInvalid || cachedItemClick == Composer.Companion.getEmpty()) {
                                    int itemIndex = index;
                                    Function1 itemEditCallback = editCallback;
                                    EditorUnit itemUnit = menuUnit;
                                    Function1 itemDeleteCallback = deleteCallback;
                                    MutableState itemState = expandedState;
                                    // clickAction closes over these per-iteration copies, so the
                                    // first item keeps index 0 while index moves on.
                                    kotlin.jvm.functions.Function0 clickAction = () -> onMenuItemClick(itemIndex, itemEditCallback, itemUnit, itemDeleteCallback, itemState);
                                    menuComposer.updateRememberedValue(clickAction);
                                    cachedItemClick = clickAction;
                                }
                                kotlin.jvm.functions.Function0 onItemClick = (kotlin.jvm.functions.Function0) cachedItemClick;
                                menuComposer.endReplaceGroup();
                                androidx.compose.material3.AndroidMenu_androidKt.DropdownMenuItem((kotlin.jvm.functions.Function2) itemText, onItemClick, null, null, null, false, null, null, null, menuComposer, 6, 508);
                                index = nextIndex;
                            }
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        } else {
                            menuComposer.skipToGroupEnd();
                        }
                    }

                    @Override
                    public Object invoke(Object dropdownMenuScope, Object menuComposer, Object menuChanged) {
                        renderMenuItems((ColumnScope) dropdownMenuScope, (Composer) menuComposer, ((Number) menuChanged).intValue());
                        return Unit.INSTANCE;
                    }
                }, rowComposer, 54), rowComposer, 48, 48, 2044);
                // Closes the box node opened for the custom branch.
                rowComposer.endNode();
            }
            rowComposer.endReplaceGroup();
            // Closes the row node, which must come after every child node has been closed.
            rowComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // On a skipped pass the row's existing nodes and remembered handlers stay as they
            // were.
            rowComposer.skipToGroupEnd();
        }
        ScopeUpdateScope restartScope = rowComposer.endRestartGroup();
        // A non-null scope receives a lambda that calls restartUnitRow with the captured arguments
        // and the original changed value, not dirty.
        if (restartScope != null) {
            restartScope.updateScope((nextComposer, force) -> restartUnitRow(unit, eventsCallback, onEditCallback, onDeleteCallback, changed, (Composer) nextComposer, (Integer) force));
        }
    }
}
