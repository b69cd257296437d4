/*
 * Draws a streak calendar as a Compose elevated card: a header row with backward and forward
 * buttons around the calendar name, a row of weekday names, then one row per week where each day
 * is a weighted spacer if Empty or else a cell from calendarDayContent. A day cell takes its text
 * color from its StreakState and, when it is today, sits inside a circular gray surface. Both
 * composables open a restart group, build change flags and skip when nothing changed. They then
 * register a restart lambda that goes through restart* and redraw* back into them with bit 0 of
 * changed set.
 */
package app.streaks.calendar;

import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function3;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.TextKt;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.runtime.Updater;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.foundation.layout.SizeKt;

import app.theme.PerfectEarColors;
import app.theme.ThemeKt;

import androidx.compose.ui.text.style.TextAlign;

import androidx.compose.ui.unit.Dp;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import androidx.compose.ui.graphics.Color;

import kotlin.Unit;

/**
 * Holds only static functions and no fields, so the Composer passed in carries all state between
 * compositions; the public entry points are StreakCalendarCard and drawCalendarDay.
 */
public abstract class StreakCalendarCardKt {
    /**
     * Target of the restart lambda at the end of StreakCalendarCard. It forwards to redrawStreakCalendarCard unchanged.
     */
    public static Unit restartStreakCalendarCard(StreakCalendar streakCalendar, kotlin.jvm.functions.Function0 onGoForward, kotlin.jvm.functions.Function0 onGoBackward,
            androidx.compose.ui.Modifier modifier, int changed, int defaults, Composer composer, int restartFlags) {
        return redrawStreakCalendarCard(streakCalendar, onGoForward, onGoBackward, modifier, changed, defaults, composer,
                restartFlags);
    }

    /**
     * Target of the restart lambda at the end of calendarDayContent. It forwards to redrawCalendarDay unchanged.
     */
    public static Unit restartCalendarDay(RowScope rowScope, CalendarDay day, int changed, Composer composer, int restartFlags) {
        return redrawCalendarDay(rowScope, day, changed, composer, restartFlags);
    }

    /**
     * Draws one day cell into the row given by rowScope: a weighted, centered box holding the day
     * number, colored by the day's state. Bits 1-2 of changed describe rowScope and bits 4-5
     * describe day. A zero pair means the caller left that comparison to this method.
     */
    private static final void calendarDayContent(RowScope rowScope, CalendarDay day, Composer parentComposer, int changed) {
        int flags = changed;
        // The group key 1531881926 must stay the same across compositions, and endRestartGroup
        // below closes the group on both the skip path and the drawing path.
        Composer composer = parentComposer.startRestartGroup(1531881926);
        if ((changed & 6) == 0) {
            // 4 marks rowScope as changed and 2 as unchanged; the OR keeps any other bits the
            // caller set.
            flags = (composer.changed(rowScope) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            // composer.changed compares day with the value remembered from the last composition by
            // equality, so an equal but new CalendarDay object still counts as unchanged (16); a
            // different one gives 32.
            flags |= composer.changed(day) ? 32 : 16;
        }
        // Skips only when bit 1 (rowScope unchanged) and bit 4 (day unchanged) are set and bit 0
        // is clear. Example from the card, which passes 6: an unchanged day gives 6|16 = 22, and
        // 22 & 0x13 = 18, so the cell is skipped; a changed day gives 6|32 = 38, and 38 & 0x13 =
        // 2, so it redraws.
        if ((flags & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1531881926, flags, -1,
                        "com.example.app.streaks.calendar.CalendarDay (StreakCalendarCard.kt:99)");
            }
            // The state decides only the text color; the isToday check further down decides
            // whether the cell gets a surface.
            StreakState state = day.getState();
            long color;
            // Each branch opens with startReplaceGroup under its own key and closes with endReplaceGroup. The default branch
            // closes before throwing so the pair stays matched. Default is reached only for a
            // non-null state not listed here.
            switch (state) {
                case Empty:
                    composer.startReplaceGroup(-1035246511);
                    composer.endReplaceGroup();
                    // Empty and NoStreak share the value from unspecified(), so those days draw
                    // alike; only Streak and Freeze get colors from the theme.
                    color = streaks.StreaksComposeCalls.unspecified();
                    break;
                case NoStreak:
                    composer.startReplaceGroup(-1035244751);
                    composer.endReplaceGroup();
                    color = streaks.StreaksComposeCalls.unspecified();
                    break;
                case Streak:
                    composer.startReplaceGroup(-1035242283);
                    // Streak and Freeze read the app colors from the LocalPerfectEarColors
                    // composition local and map them through streakColor and freezeColor; the
                    // other branches read nothing.
                    color = ThemeKt.streakColor((PerfectEarColors) composer.consume(ThemeKt.getLocalPerfectEarColors()));
                    composer.endReplaceGroup();
                    break;
                case Freeze:
                    composer.startReplaceGroup(-1035239691);
                    color = ThemeKt.freezeColor((PerfectEarColors) composer.consume(ThemeKt.getLocalPerfectEarColors()));
                    composer.endReplaceGroup();
                    break;
                default:
                    composer.startReplaceGroup(-1035248365);
                    composer.endReplaceGroup();
                    throw new NoWhenBranchMatchedException();
            }
            // Copied into a variable assigned exactly once so the today-cell lambda below can
            // capture it.
            long textColor = color;
            // Center alignment puts the day number in the middle of the cell box, both for the
            // bare text and for the today surface.
            androidx.compose.ui.Alignment center = androidx.compose.ui.Alignment.Companion.getCenter();
            androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
            // cellSize becomes a Dp value through dp(); it is used for the height bound of this
            // box and for the size of the today surface.
            float cellSize = 32;
            // Weight 1 matches the empty-day spacer and the weekday names in StreakCalendarCard. With equal weights,
            // each day sits under its name only while a week holds as many entries as getDayNames
            // returns. Mask 2 marks the boolean as defaulted, so the false passed here is not
            // used.
            androidx.compose.ui.Modifier boxModifier = rowScope.weight(streaks.StreaksComposeCalls.heightIn(modifierCompanion, streaks.StreaksComposeCalls.dp(cellSize)), 1.0F, true);
            // false means the box does not pass its minimum constraints on to its child.
            MeasurePolicy boxPolicy = androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(center, false);
            // The key hash, locals and modifier are read before the node is started, because they
            // describe this composition position and are written into the node right after.
            int keyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            // materializeModifier resolves any composed modifier elements against this composer
            // before the modifier is set on the node.
            androidx.compose.ui.Modifier materializedModifier = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, boxModifier);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            kotlin.jvm.functions.Function0 nodeFactory = nodeCompanion.getConstructor();
            // Stops with an error when no applier is attached, since there would be no node tree
            // to add the box to.
            if (composer.getApplier() == null) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // When inserting, a new layout node is built from the constructor factory; otherwise
            // the node already at this position is reused. Either way endNode further down must
            // close it.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Composer updater = streaks.StreaksComposeCalls.updater(composer);
            // The node receives its measure policy, resolved composition locals, key hash and
            // modifier in this order, each through the updater.
            streaks.StreaksComposeCalls.updaterSet(updater, boxPolicy, nodeCompanion.getSetMeasurePolicy());
            streaks.StreaksComposeCalls.updaterSet(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
            kotlin.jvm.functions.Function2 setKeyHash = nodeCompanion.getSetCompositeKeyHash();
            // The key hash is kept as a remembered value and written to the node only when the
            // node is new or the hash differs from the stored one, so an unchanged hash is not set
            // again on each composition.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), keyHash)) {
                updater.updateRememberedValue(keyHash);
                updater.apply(keyHash, setKeyHash);
            }
            streaks.StreaksComposeCalls.updaterSet(updater, materializedModifier, nodeCompanion.getSetModifier());
            androidx.compose.foundation.layout.BoxScopeInstance boxScope = androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
            // Today's date is drawn inside a 32-sized surface with a half-alpha background; other
            // days get the bare text. The two paths open different group keys, 988801379 and
            // 989459447.
            if (day.isToday()) {
                composer.startReplaceGroup(988801379);
                // copy with 0.5F gives the gray at half alpha, drawn behind the day number in a
                // circle of size cellSize.
                long background = streaks.StreaksComposeCalls.copy(streaks.StreaksComposeCalls.gray(), 0.5F);
                androidx.compose.foundation.shape.RoundedCornerShape shape = androidx.compose.foundation.shape.RoundedCornerShapeKt.getCircleShape();
                // The surface content is remembered under key -912712566 and handed the current
                // block on each composition; the block captures day and textColor from this call.
                streaks.StreaksComposeCalls.surface(streaks.StreaksComposeCalls.size_3ABfNKs(modifierCompanion, streaks.StreaksComposeCalls.dp(cellSize)), shape, background, androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-912712566, true, new kotlin.jvm.functions.Function2() {
                    @Override
                    public Object invoke(Object o, Object o1) {
                        content((Composer) o, ((Number) o1).intValue());
                        return Unit.INSTANCE;
                    }

                    public final void content(Composer surfaceComposer, int surfaceChanged) {
                        // Skips the inner box only when bit 1 of surfaceChanged is set, bit 0 is
                        // clear and the composer allows skipping.
                        if ((surfaceChanged & 3) == 2 && surfaceComposer.getSkipping()) {
                            surfaceComposer.skipToGroupEnd();
                            return;
                        }
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-912712566, surfaceChanged, -1,
                                    "com.example.app.streaks.calendar.CalendarDay.<anonymous>.<anonymous> (StreakCalendarCard.kt:119)");
                        }
                        androidx.compose.ui.Alignment innerCenter = androidx.compose.ui.Alignment.Companion.getCenter();
                        // This 32 repeats cellSize as a literal. Change both together, or
                        // the today cell's inner box differs in size from the other cells.
                        androidx.compose.ui.Modifier innerModifier = streaks.StreaksComposeCalls.heightIn(androidx.compose.ui.Modifier.Companion, streaks.StreaksComposeCalls.dp(32));
                        // Local copies of the captured day and color, read once per invocation of
                        // this content.
                        CalendarDay currentDay = day;
                        long dayColor = textColor;
                        MeasurePolicy innerPolicy = androidx.compose.foundation.layout.BoxKt.maybeCachedBoxMeasurePolicy(innerCenter, false);
                        int innerKeyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(surfaceComposer, 0);
                        CompositionLocalMap innerLocalMap = surfaceComposer.getCurrentCompositionLocalMap();
                        androidx.compose.ui.Modifier innerMaterialized = androidx.compose.ui.ComposedModifierKt.materializeModifier(surfaceComposer, innerModifier);
                        ComposeUiNode.Companion innerNodeCompanion = ComposeUiNode.Companion;
                        kotlin.jvm.functions.Function0 innerFactory = innerNodeCompanion.getConstructor();
                        if (surfaceComposer.getApplier() == null) {
                            androidx.compose.runtime.ComposablesKt.invalidApplier();
                        }
                        surfaceComposer.startReusableNode();
                        if (surfaceComposer.getInserting()) {
                            surfaceComposer.createNode(innerFactory);
                        } else {
                            surfaceComposer.useNode();
                        }
                        Composer innerUpdater = streaks.StreaksComposeCalls.updater(surfaceComposer);
                        streaks.StreaksComposeCalls.updaterSet(innerUpdater, innerPolicy, innerNodeCompanion.getSetMeasurePolicy());
                        streaks.StreaksComposeCalls.updaterSet(innerUpdater, innerLocalMap, innerNodeCompanion.getSetResolvedCompositionLocals());
                        kotlin.jvm.functions.Function2 innerSetKeyHash = innerNodeCompanion.getSetCompositeKeyHash();
                        if (innerUpdater.getInserting() || !Intrinsics.areEqual(innerUpdater.rememberedValue(), innerKeyHash)) {
                            innerUpdater.updateRememberedValue(innerKeyHash);
                            innerUpdater.apply(innerKeyHash, innerSetKeyHash);
                        }
                        streaks.StreaksComposeCalls.updaterSet(innerUpdater, innerMaterialized, innerNodeCompanion.getSetModifier());
                        androidx.compose.foundation.layout.BoxScopeInstance innerBoxScope = androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
                        // The day number comes from getDate through String.valueOf and is drawn in
                        // the bodySmall style with the state color.
                        streaks.StreaksComposeCalls.textCentered(String.valueOf(currentDay.getDate()), androidx.compose.ui.Modifier.Companion, dayColor,
                                MaterialTheme.INSTANCE.getTypography(surfaceComposer, MaterialTheme.$stable).getBodySmall(), surfaceComposer, 0);
                        // Closes the inner box opened by startReusableNode inside this lambda.
                        surfaceComposer.endNode();
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                }, composer, 54), composer, 0);
                // Closes the today group 988801379 before the cell box's endNode.
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(989459447);
                // Non-today days draw the same text straight into the cell box, with no surface
                // around it.
                streaks.StreaksComposeCalls.textCentered(String.valueOf(day.getDate()), androidx.compose.ui.Modifier.Companion, textColor,
                        MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).getBodySmall(), composer, 0);
                composer.endReplaceGroup();
            }
            // Closes the cell box started before the today check; it must come after whichever of
            // the two replace groups ran has ended.
            composer.endNode();
            // Closes the traceEventStart opened above under the same isTraceInProgress() check. A return added between them
            // would leave one traceEventStart without its traceEventEnd.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // endRestartGroup returns null when the runtime keeps no restart scope for this group;
        // then no restart lambda is stored.
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The lambda replays the original changed, not the computed flags; restartCalendarDay
            // passes it through redrawCalendarDay, which adds bit 0.
            restartScope.updateScope((restartComposer, restartFlags) -> restartCalendarDay(rowScope, day, changed, (Composer) restartComposer, (Integer) restartFlags));
        }
    }

    private static final Unit redrawCalendarDay(RowScope rowScope, CalendarDay day, int changed, Composer composer, int restartFlags) {
        // Bit 0 set here is also inside the 0x13 mask of calendarDayContent's skip test, where the
        // skip value 18 needs it clear.
        calendarDayContent(rowScope, day, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws the full calendar card. Bits 1-2, 4-5, 7-8 and 10-11 of changed belong to
     * streakCalendar, onGoForward, onGoBackward and modifier. Bits 0-3 of defaults mark each of
     * them as defaulted; only the modifier default replaces a value, with Modifier.Companion.
     */
    public static final void StreakCalendarCard(StreakCalendar streakCalendar, kotlin.jvm.functions.Function0 onGoForward, kotlin.jvm.functions.Function0 onGoBackward,
            androidx.compose.ui.Modifier modifier, Composer parentComposer, int changed, int defaults) {
        int flags = changed;
        // The three required arguments are checked for null before the restart group opens, so a
        // null argument fails before anything is composed.
        Intrinsics.checkNotNullParameter(streakCalendar, "streakCalendar");
        Intrinsics.checkNotNullParameter(onGoForward, "onGoForward");
        Intrinsics.checkNotNullParameter(onGoBackward, "onGoBackward");
        Composer composer = parentComposer.startRestartGroup(884048953);
        // A defaulted argument sets both bits of its pair, which includes the bit the skip test
        // reads, so that argument never stops the card from skipping.
        if ((defaults & 1) != 0) {
            flags = changed | 6;
        } else if ((changed & 6) == 0) {
            // changedInstance compares by identity, so a new StreakCalendar object that equals the
            // old one still counts as changed (4).
            flags = (composer.changedInstance(streakCalendar) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            flags |= 0x30;
        } else if ((changed & 0x30) == 0) {
            // Callbacks are also compared by identity; passing a newly allocated lambda on each
            // call gives 32 and prevents skipping.
            flags |= composer.changedInstance(onGoForward) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            flags |= 0x180;
        } else if ((changed & 0x180) == 0) {
            flags |= composer.changedInstance(onGoBackward) ? 256 : 128;
        }
        // modifierDefault is kept in a variable because it is tested twice: here for the flags,
        // and again after the skip test to substitute the default.
        int modifierDefault = defaults & 8;
        androidx.compose.ui.Modifier cardModifier;
        if (modifierDefault != 0) {
            flags |= 0xc00;
            cardModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            cardModifier = modifier;
            flags |= composer.changed(modifier) ? 2048 : 1024;
        } else {
            cardModifier = modifier;
        }
        // 0x493 tests bit 0 and the low bit of each argument pair; 1170 needs all four low bits
        // set and bit 0 clear. Example: defaults 8, changed 0, unchanged instances give flags
        // 2|16|128|0xc00 = 3218, and 3218 & 0x493 = 1170, so the card is skipped. A new
        // onGoForward gives 32 instead of 16, flags 3234, masked 1154, so the body runs.
        if ((flags & 0x493) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The default modifier is filled in only on the drawing path, after the skip test, so
            // a skipped call leaves cardModifier as passed.
            if (modifierDefault != 0) {
                cardModifier = androidx.compose.ui.Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(884048953, flags, -1,
                        "com.example.app.streaks.calendar.StreakCalendarCard (StreakCalendarCard.kt:41)");
            }
            // The card content is remembered under key 1843935134; it captures the three arguments
            // from this call and lays out a single column inside the card.
            streaks.StreaksComposeCalls.elevatedCard(cardModifier, androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1843935134, true, new Function3() {
                public final void content(androidx.compose.foundation.layout.ColumnScope cardScope, Composer cardComposer, int cardChanged) {
                    Intrinsics.checkNotNullParameter(cardScope, "$this$ElevatedCard");
                    // Skips only when bit 4 of cardChanged is set, bit 0 is clear and the composer
                    // allows skipping; otherwise the whole column is rebuilt.
                    if ((cardChanged & 0x11) == 16 && cardComposer.getSkipping()) {
                        cardComposer.skipToGroupEnd();
                        return;
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1843935134, cardChanged, -1,
                                "com.example.app.streaks.calendar.StreakCalendarCard.<anonymous> (StreakCalendarCard.kt:45)");
                    }
                    androidx.compose.ui.Modifier.Companion modifierCompanion = androidx.compose.ui.Modifier.Companion;
                    float smallPadding = 8;
                    // fillMaxWidth with fraction 1.0F is applied after the dp(8) padding, so the
                    // column spans the card's width.
                    androidx.compose.ui.Modifier columnModifier = SizeKt.fillMaxWidth(streaks.StreaksComposeCalls.padding_3ABfNKs(modifierCompanion, streaks.StreaksComposeCalls.dp(smallPadding)), 1.0F);
                    androidx.compose.ui.Alignment.Companion alignments = androidx.compose.ui.Alignment.Companion;
                    androidx.compose.ui.Alignment.Horizontal horizontalCenter = alignments.getCenterHorizontally();
                    StreakCalendar calendar = streakCalendar;
                    kotlin.jvm.functions.Function0 goBackward = onGoBackward;
                    kotlin.jvm.functions.Function0 goForward = onGoForward;
                    androidx.compose.foundation.layout.Arrangement arrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE;
                    // Column children stack from the top and are centered horizontally.
                    MeasurePolicy columnPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(arrangement.getTop(), horizontalCenter, cardComposer, 48);
                    int columnKeyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(cardComposer, 0);
                    CompositionLocalMap columnLocalMap = cardComposer.getCurrentCompositionLocalMap();
                    androidx.compose.ui.Modifier columnMaterialized = androidx.compose.ui.ComposedModifierKt.materializeModifier(cardComposer, columnModifier);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    kotlin.jvm.functions.Function0 columnFactory = nodeCompanion.getConstructor();
                    if (cardComposer.getApplier() == null) {
                        androidx.compose.runtime.ComposablesKt.invalidApplier();
                    }
                    cardComposer.startReusableNode();
                    if (cardComposer.getInserting()) {
                        cardComposer.createNode(columnFactory);
                    } else {
                        cardComposer.useNode();
                    }
                    Composer columnUpdater = streaks.StreaksComposeCalls.updater(cardComposer);
                    streaks.StreaksComposeCalls.updaterSet(columnUpdater, columnPolicy, nodeCompanion.getSetMeasurePolicy());
                    streaks.StreaksComposeCalls.updaterSet(columnUpdater, columnLocalMap, nodeCompanion.getSetResolvedCompositionLocals());
                    kotlin.jvm.functions.Function2 columnSetKeyHash = nodeCompanion.getSetCompositeKeyHash();
                    if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                        columnUpdater.updateRememberedValue(columnKeyHash);
                        columnUpdater.apply(columnKeyHash, columnSetKeyHash);
                    }
                    streaks.StreaksComposeCalls.updaterSet(columnUpdater, columnMaterialized, nodeCompanion.getSetModifier());
                    androidx.compose.foundation.layout.ColumnScopeInstance columnScope = androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;
                    androidx.compose.ui.Alignment.Vertical verticalCenter = alignments.getCenterVertically();
                    // The header row lays its children from the start edge and centers them
                    // vertically.
                    MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), verticalCenter, cardComposer, 48);
                    int headerKeyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(cardComposer, 0);
                    CompositionLocalMap headerLocalMap = cardComposer.getCurrentCompositionLocalMap();
                    androidx.compose.ui.Modifier headerMaterialized = androidx.compose.ui.ComposedModifierKt.materializeModifier(cardComposer, modifierCompanion);
                    kotlin.jvm.functions.Function0 headerFactory = nodeCompanion.getConstructor();
                    if (cardComposer.getApplier() == null) {
                        androidx.compose.runtime.ComposablesKt.invalidApplier();
                    }
                    cardComposer.startReusableNode();
                    if (cardComposer.getInserting()) {
                        cardComposer.createNode(headerFactory);
                    } else {
                        cardComposer.useNode();
                    }
                    Composer headerUpdater = streaks.StreaksComposeCalls.updater(cardComposer);
                    streaks.StreaksComposeCalls.updaterSet(headerUpdater, headerPolicy, nodeCompanion.getSetMeasurePolicy());
                    streaks.StreaksComposeCalls.updaterSet(headerUpdater, headerLocalMap, nodeCompanion.getSetResolvedCompositionLocals());
                    kotlin.jvm.functions.Function2 headerSetKeyHash = nodeCompanion.getSetCompositeKeyHash();
                    if (headerUpdater.getInserting() || !Intrinsics.areEqual(headerUpdater.rememberedValue(), headerKeyHash)) {
                        headerUpdater.updateRememberedValue(headerKeyHash);
                        headerUpdater.apply(headerKeyHash, headerSetKeyHash);
                    }
                    streaks.StreaksComposeCalls.updaterSet(headerUpdater, headerMaterialized, nodeCompanion.getSetModifier());
                    RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                    StreakCalendarComposables icons = StreakCalendarComposables.instance;
                    // The backward button comes first, then the title, then the forward button;
                    // the icons come from the shared StreakCalendarComposables instance, and
                    // clicks invoke onGoBackward and onGoForward with no arguments.
                    IconButtonKt.IconButton(goBackward, null, false, null, null, icons.getCardIconComposable(), cardComposer, 196608, 30);
                    String title = calendar.getName();
                    TextStyle titleStyle = MaterialTheme.INSTANCE.getTypography(cardComposer, MaterialTheme.$stable).getBodyLarge();
                    // Weight 1 with fill true gives the title all the width left after the two
                    // buttons, so the buttons sit at the row's two ends.
                    streaks.StreaksComposeCalls.textCentered(title, rowScope.weight(modifierCompanion, 1.0F, true), streaks.StreaksComposeCalls.unspecified(),
                            titleStyle, cardComposer, 0);
                    IconButtonKt.IconButton(goForward, null, false, null, null, icons.getCardSecondIconComposable(), cardComposer, 196608, 30);
                    // Closes the header row before the weekday row starts as the next column
                    // child.
                    cardComposer.endNode();
                    float verticalPadding = streaks.StreaksComposeCalls.dp(smallPadding);
                    float largePadding = 16;
                    androidx.compose.ui.Modifier weekdayRowModifier = streaks.StreaksComposeCalls.padding_VpY3zN4(modifierCompanion, streaks.StreaksComposeCalls.dp(largePadding), verticalPadding);
                    // Top alignment, start arrangement; every weekday name gets weight 1, so the
                    // row width is split evenly by the number of names.
                    MeasurePolicy weekdayPolicy = RowKt.rowMeasurePolicy(arrangement.getStart(), alignments.getTop(), cardComposer, 0);
                    int weekdayKeyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(cardComposer, 0);
                    CompositionLocalMap weekdayLocalMap = cardComposer.getCurrentCompositionLocalMap();
                    androidx.compose.ui.Modifier weekdayMaterialized = androidx.compose.ui.ComposedModifierKt.materializeModifier(cardComposer, weekdayRowModifier);
                    kotlin.jvm.functions.Function0 weekdayFactory = nodeCompanion.getConstructor();
                    if (cardComposer.getApplier() == null) {
                        androidx.compose.runtime.ComposablesKt.invalidApplier();
                    }
                    cardComposer.startReusableNode();
                    if (cardComposer.getInserting()) {
                        cardComposer.createNode(weekdayFactory);
                    } else {
                        cardComposer.useNode();
                    }
                    Composer weekdayUpdater = streaks.StreaksComposeCalls.updater(cardComposer);
                    streaks.StreaksComposeCalls.updaterSet(weekdayUpdater, weekdayPolicy, nodeCompanion.getSetMeasurePolicy());
                    streaks.StreaksComposeCalls.updaterSet(weekdayUpdater, weekdayLocalMap, nodeCompanion.getSetResolvedCompositionLocals());
                    kotlin.jvm.functions.Function2 weekdaySetKeyHash = nodeCompanion.getSetCompositeKeyHash();
                    if (weekdayUpdater.getInserting() || !Intrinsics.areEqual(weekdayUpdater.rememberedValue(), weekdayKeyHash)) {
                        weekdayUpdater.updateRememberedValue(weekdayKeyHash);
                        weekdayUpdater.apply(weekdayKeyHash, weekdaySetKeyHash);
                    }
                    streaks.StreaksComposeCalls.updaterSet(weekdayUpdater, weekdayMaterialized, nodeCompanion.getSetModifier());
                    // The replace group wraps the whole loop; names are matched to earlier
                    // compositions by position, so adding or removing a name shifts all later
                    // ones.
                    cardComposer.startReplaceGroup(-276856330);
                    for (String weekday : (List<String>) calendar.getTitleRow().getDayNames()) {
                        // The titleSmall style is looked up once per name inside the loop.
                        TextStyle weekdayStyle = MaterialTheme.INSTANCE.getTypography(cardComposer, MaterialTheme.$stable).getTitleSmall();
                        streaks.StreaksComposeCalls.textCentered(weekday, rowScope.weight(androidx.compose.ui.Modifier.Companion, 1.0F, true), streaks.StreaksComposeCalls.unspecified(),
                                weekdayStyle, cardComposer, 0);
                    }
                    cardComposer.endReplaceGroup();
                    cardComposer.endNode();
                    cardComposer.startReplaceGroup(-1488642006);
                    // One row node per week, in list order; an empty rows list leaves the column
                    // with just the header and weekday rows.
                    for (CalendarWeek week : (List<CalendarWeek>) calendar.getRows()) {
                        androidx.compose.ui.Modifier.Companion weekModifierCompanion = androidx.compose.ui.Modifier.Companion;
                        float weekVerticalPadding = streaks.StreaksComposeCalls.dp(smallPadding);
                        // This is the same padding pair as the weekday row above. If one changes
                        // without the other, the day columns drift away from their names.
                        androidx.compose.ui.Modifier weekModifier = streaks.StreaksComposeCalls.padding_VpY3zN4(weekModifierCompanion, streaks.StreaksComposeCalls.dp(largePadding), weekVerticalPadding);
                        MeasurePolicy weekPolicy = RowKt.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart(), androidx.compose.ui.Alignment.Companion.getTop(), cardComposer, 0);
                        int weekKeyHash = androidx.compose.runtime.ComposablesKt.getCurrentCompositeKeyHash(cardComposer, 0);
                        CompositionLocalMap weekLocalMap = cardComposer.getCurrentCompositionLocalMap();
                        androidx.compose.ui.Modifier weekMaterialized = androidx.compose.ui.ComposedModifierKt.materializeModifier(cardComposer, weekModifier);
                        ComposeUiNode.Companion weekNodeCompanion = ComposeUiNode.Companion;
                        kotlin.jvm.functions.Function0 weekFactory = weekNodeCompanion.getConstructor();
                        if (cardComposer.getApplier() == null) {
                            androidx.compose.runtime.ComposablesKt.invalidApplier();
                        }
                        cardComposer.startReusableNode();
                        if (cardComposer.getInserting()) {
                            cardComposer.createNode(weekFactory);
                        } else {
                            cardComposer.useNode();
                        }
                        Composer weekUpdater = streaks.StreaksComposeCalls.updater(cardComposer);
                        streaks.StreaksComposeCalls.updaterSet(weekUpdater, weekPolicy, weekNodeCompanion.getSetMeasurePolicy());
                        streaks.StreaksComposeCalls.updaterSet(weekUpdater, weekLocalMap, weekNodeCompanion.getSetResolvedCompositionLocals());
                        kotlin.jvm.functions.Function2 weekSetKeyHash = weekNodeCompanion.getSetCompositeKeyHash();
                        if (weekUpdater.getInserting() || !Intrinsics.areEqual(weekUpdater.rememberedValue(), weekKeyHash)) {
                            weekUpdater.updateRememberedValue(weekKeyHash);
                            weekUpdater.apply(weekKeyHash, weekSetKeyHash);
                        }
                        streaks.StreaksComposeCalls.updaterSet(weekUpdater, weekMaterialized, weekNodeCompanion.getSetModifier());
                        RowScopeInstance weekScope = RowScopeInstance.INSTANCE;
                        // Days of one week share this group; each day opens its own Empty or drawn
                        // group inside it, so a day that changes between Empty and another state
                        // replaces its content.
                        cardComposer.startReplaceGroup(428188245);
                        for (CalendarDay day : (List<CalendarDay>) week.getDays()) {
                            // Empty days stop here and get a weighted spacer. So from this card
                            // the Empty branch of calendarDayContent is never reached; that branch serves only
                            // other callers of drawCalendarDay.
                            if (day.getState() == StreakState.Empty) {
                                // Empty slots still take their share of the row width.
                                cardComposer.startReplaceGroup(389031266);
                                androidx.compose.foundation.layout.SpacerKt.Spacer(weekScope.weight(androidx.compose.ui.Modifier.Companion, 1.0F, true), cardComposer, 0);
                                cardComposer.endReplaceGroup();
                                continue;
                            }
                            cardComposer.startReplaceGroup(389130032);
                            // 6 marks rowScope's bits 1-2 as already known, so calendarDayContent
                            // skips its own rowScope comparison and only compares the day.
                            StreakCalendarCardKt.drawCalendarDay(weekScope, day, cardComposer, 6);
                            cardComposer.endReplaceGroup();
                        }
                        cardComposer.endReplaceGroup();
                        // Closes this week's row; each loop pass opens and closes exactly one
                        // node.
                        cardComposer.endNode();
                    }
                    cardComposer.endReplaceGroup();
                    // Closes the column opened at the top of the card content.
                    cardComposer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }

                @Override
                public Object invoke(Object o, Object o1, Object o2) {
                    // Unpacks the Function3 arguments; the third arrives boxed and is read through
                    // Number.intValue.
                    content((androidx.compose.foundation.layout.ColumnScope) o, (Composer) o1, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }
            }, composer, 54), composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Same restart pattern as the day cell: a non-null scope gets a lambda back into
        // restartStreakCalendarCard.
        ScopeUpdateScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            androidx.compose.ui.Modifier finalModifier = cardModifier;
            // The original changed value is replayed here, not flags. The same defaults mask goes
            // along with it, so a defaulted modifier is replaced again after the skip test on every redraw.
            restartScope.updateScope((restartComposer, restartFlags) -> restartStreakCalendarCard(streakCalendar, onGoForward, onGoBackward, finalModifier, changed, defaults, (Composer) restartComposer, (Integer) restartFlags));
        }
    }

    private static final Unit redrawStreakCalendarCard(StreakCalendar streakCalendar, kotlin.jvm.functions.Function0 onGoForward, kotlin.jvm.functions.Function0 onGoBackward,
            androidx.compose.ui.Modifier modifier, int changed, int defaults, Composer composer, int restartFlags) {
        // changed | 1 sets bit 0. The skip test of StreakCalendarCard needs bit 0 clear, because 1170 is 0x493
        // without bit 0. So as long as RecomposeScopeImplKt.updateChangedFlags keeps that bit, a redraw runs the body.
        StreakCalendarCard(streakCalendar, onGoForward, onGoBackward, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Public entry for one day cell; it adds nothing and passes changed on unchanged, so callers
     * must set its bit pairs as calendarDayContent expects.
     */
    public static final void drawCalendarDay(RowScope rowScope, CalendarDay day, Composer composer, int changed) {
        calendarDayContent(rowScope, day, composer, changed);
    }
}
