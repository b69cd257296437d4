/*
 * Renders a full-width card showing a streak reward image beside a title, then either a pending
 * note or a button that opens a confirmation dialog, depending on the item's state. iconRewardCard
 * emits a row node holding the 100 dp image and a text column. An IconState.Default state greys
 * the image and adds a pending line. An IconState.Toggled state keeps a remembered boolean that
 * decides whether drawIconChangeConfirmationDialog is composed; confirming hides it and reports
 * the mode and the inverted active flag to onIconSelect. Both composables register restart lambdas
 * so Compose can rerun them with the same arguments.
 */
package streaks;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.AndroidAlertDialog_androidKt;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.Updater;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import app.core.StreakSettings;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.unit.Dp;

import kotlin.NoWhenBranchMatchedException;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.draw.ClipKt;

import resources.StreakIcons;
import resources.StreakStrings;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.ColorMatrix;

import androidx.compose.foundation.ImageKt;

import kotlin.Unit;

import androidx.compose.ui.graphics.painter.Painter;

/**
 * Holds only static members: two public composables, their restart helpers, and small lambdas that
 * flip the dialog flag or forward clicks.
 */
public abstract class ActivityMap {
    /**
     * Draws an alert dialog for one streak mode, with confirm and dismiss text buttons and the
     * mode's image. changed packs per-parameter bits masked by 6 (icon), 48 (onDismiss) and 384
     * (onSelect). Each slot whose bits are zero is compared with the previous composition and set
     * to its high value (4, 32, 256) when it differs, or its low value (2, 16, 128) when it
     * matches.
     */
    private static final void drawIconChangeConfirmationDialog(final StreakSettings.StreakMode icon, final Function0 onDismiss, final Function1 onSelect, Composer composer, final int changed) {
        int dirty;
        Composer restartComposer = composer.startRestartGroup(-1778532445);
        // Slot bits the caller already supplied are kept as they are. Comparing by ordinal means
        // two calls with the same mode count as unchanged.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(icon.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.changedInstance(onDismiss) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= restartComposer.changedInstance(onSelect) ? 256 : 128;
        }
        // Mask 147 is 128 + 16 + 2 + 1, so the value 146 means all three slots hold their low
        // value and bit 0 is clear. Only then may the body be skipped, and only if getSkipping() also
        // reports true.
        if ((dirty & 147) != 146 || !restartComposer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1778532445, dirty, -1, "com.obraria.musiciankit.streaks.IconChangeConfirmationDialog (IconRewardCard.kt:118)");
            }
            // Only Streak30 and Streak30Inv have images. Regular throws IllegalStateException, so
            // callers must not open the dialog for that mode.
            int iconImageRes = switch (icon) {
                case Regular -> throw new IllegalStateException("Unsupported");
                case Streak30 -> StreakIcons.streak30;
                case Streak30Inv -> StreakIcons.streak30Inv;
                default -> throw new NoWhenBranchMatchedException();
            };
            // The remembered slot read below belongs to this group, which keeps the dismiss lambda
            // at a stable position across recompositions.
            restartComposer.startReplaceGroup(5004770);
            // The dismiss lambda is rebuilt only when the onDismiss slot reads 32. Otherwise the
            // cached one is reused, unless the slot still holds Composer.Companion.getEmpty().
            boolean invalid = (dirty & 112) == 32;
            Object cached = restartComposer.rememberedValue();
            // Example: iconRewardCard passes changed = 48, which fills both onDismiss bits. No
            // comparison runs, (48 & 112) is 48 rather than 32, and the first stored lambda is
            // reused for as long as the slot exists.
            if (invalid || cached == Composer.Companion.getEmpty()) {
                cached = (Function0) () -> invokeDismiss(onDismiss);
                restartComposer.updateRememberedValue(cached);
            }
            Function0 dismissAction = (Function0) cached;
            restartComposer.endReplaceGroup();
            // The confirm button's content is wrapped so it can recompose on its own; it captures
            // icon and onSelect from this call.
            ComposableLambda confirmButton = ComposableLambdaKt.rememberComposableLambda(2029107291, true, new Function2() {
                public final void content(Composer composer, int flags) {
                    // The content is skipped only when (flags & 3) is 2, meaning no change and no
                    // forced run, and the composer also reports skipping.
                    if ((flags & 3) != 2 || !composer.getSkipping()) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(2029107291, flags, -1, "com.obraria.musiciankit.streaks.IconChangeConfirmationDialog.<anonymous> (IconRewardCard.kt:141)");
                        }
                        ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
                        MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                        int themeStable = MaterialTheme.$stable;
                        // Colours come from the theme's tertiary and onSurface values through the
                        // shared helper, the same pair used by the dismiss button and the card's
                        // button.
                        ButtonColors colors = StreaksComposeCalls.textButtonColors(StreaksComposeCalls.tertiary(materialTheme.getColorScheme(composer, themeStable)), StreaksComposeCalls.onSurface(materialTheme.getColorScheme(composer, themeStable)), composer, 0);
                        composer.startReplaceGroup(-1633490746);
                        // The click lambda is rebuilt when either onSelect or the mode's ordinal
                        // changes, so a confirm forwards the current mode.
                        boolean selectInvalid = composer.changed(onSelect) | composer.changed(icon.ordinal());
                        Object cachedClick = composer.rememberedValue();
                        if (selectInvalid || cachedClick == Composer.Companion.getEmpty()) {
                            cachedClick = (Function0) () -> onConfirmButtonClick(onSelect, icon);
                            composer.updateRememberedValue(cachedClick);
                        }
                        Function0 onClick = (Function0) cachedClick;
                        composer.endReplaceGroup();
                        // The label content comes from getAltButtonIcon; the dismiss button below
                        // uses getButtonIcon instead.
                        ButtonKt.TextButton(onClick, null, false, null, colors, null, null, null, null, IconRewardComposables.INSTANCE.getAltButtonIcon(), composer, 805306368, 494);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    content((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54);
            // Mirrors the confirm button, but its click only calls onDismiss, and the lambda is
            // re-remembered whenever onDismiss changes.
            ComposableLambda dismissButton = ComposableLambdaKt.rememberComposableLambda(-1927572455, true, new Function2() {
                public final void content(Composer composer, int flags) {
                    if ((flags & 3) != 2 || !composer.getSkipping()) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1927572455, flags, -1, "com.obraria.musiciankit.streaks.IconChangeConfirmationDialog.<anonymous> (IconRewardCard.kt:154)");
                        }
                        ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
                        MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                        int themeStable = MaterialTheme.$stable;
                        ButtonColors colors = StreaksComposeCalls.textButtonColors(StreaksComposeCalls.tertiary(materialTheme.getColorScheme(composer, themeStable)), StreaksComposeCalls.onSurface(materialTheme.getColorScheme(composer, themeStable)), composer, 0);
                        composer.startReplaceGroup(5004770);
                        boolean dismissInvalid = composer.changed(onDismiss);
                        Object cachedClick = composer.rememberedValue();
                        if (dismissInvalid || cachedClick == Composer.Companion.getEmpty()) {
                            cachedClick = (Function0) () -> onDismissButtonClick(onDismiss);
                            composer.updateRememberedValue(cachedClick);
                        }
                        Function0 onClick = (Function0) cachedClick;
                        composer.endReplaceGroup();
                        ButtonKt.TextButton(onClick, null, false, null, colors, null, null, null, null, IconRewardComposables.INSTANCE.getButtonIcon(), composer, 805306368, 494);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    content((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54);
            // Captured by the image lambda below.
            int dialogIconRes = iconImageRes;
            // The dialog receives the remembered dismiss action as its dismiss request, the two
            // buttons, a lambda drawing the mode's image, and getIconRewardIcon() as its last
            // content slot.
            StreaksComposeCalls.alertDialog(dismissAction, confirmButton, dismissButton, ComposableLambdaKt.rememberComposableLambda(-1758428680, true, new Function2() {
                public final void content(Composer composer, int flags) {
                    if ((flags & 3) != 2 || !composer.getSkipping()) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1758428680, flags, -1, "com.obraria.musiciankit.streaks.IconChangeConfirmationDialog.<anonymous> (IconRewardCard.kt:126)");
                        }
                        // The dialog image is 64 dp square, smaller than the 100 dp card image,
                        // and is clipped to the theme's medium shape.
                        ImageKt.Image(PainterResources_androidKt.painterResource(dialogIconRes, composer, 0), "Streak 30 Icon", ClipKt.clip(StreaksComposeCalls.size_3ABfNKs(Modifier.Companion, StreaksComposeCalls.dp(64)), MaterialTheme.INSTANCE.getShapes(composer, MaterialTheme.$stable).getMedium()), null, null, 0.0f, null, composer, 48, 120);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    content((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54), IconRewardComposables.INSTANCE.getIconRewardIcon(), restartComposer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping leaves the previous dialog output in place.
            restartComposer.skipToGroupEnd();
        }
        // When a scope is returned, it stores a lambda that reruns this function with the same
        // arguments and the original changed value.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.updateScope((nextComposer, nextFlags) -> restartIconChangeConfirmationDialog(icon, onDismiss, onSelect, changed, (Composer) nextComposer, (Integer) nextFlags));
        }
    }

    /**
     * Wraps onDismiss as a Unit-returning call for the remembered dismiss action.
     */
    private static final Unit invokeDismiss(Function0 onDismiss) {
        onDismiss.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Forwards the dialog's mode to onSelect on confirm. In iconRewardCard, onSelect ends in
     * onIconConfirmed.
     */
    private static final Unit onConfirmButtonClick(Function1 onSelect, StreakSettings.StreakMode icon) {
        onSelect.invoke(icon);
        return Unit.INSTANCE;
    }

    private static final Unit onDismissButtonClick(Function0 onDismiss) {
        onDismiss.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Recomposition entry. changed | 1 sets bit 0 before updateChangedFlags processes the flags;
     * recomposeFlags is not used.
     */
    private static final Unit restartIconChangeConfirmationDialog(StreakSettings.StreakMode streakMode, Function0 onDismiss, Function1 onSelect, int changed, Composer composer, int recomposeFlags) {
        drawIconChangeConfirmationDialog(streakMode, onDismiss, onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public entry that forwards directly to drawIconChangeConfirmationDialog.
     */
    public static final void iconChangeConfirmationDialog(StreakSettings.StreakMode icon, Function0 onDismiss, Function1 onSelect, Composer composer, int changed) {
        drawIconChangeConfirmationDialog(icon, onDismiss, onSelect, composer, changed);
    }

    /**
     * Draws one reward card for a StreakBonusItem. defaults marks omitted arguments: 1 for icon, 2
     * for onIconSelect, 4 for modifier. An omitted slot is filled with both of its bits (6, 0x30,
     * 0x180) so it counts as settled, and an omitted modifier becomes Modifier.Companion.
     */
    public static final void iconRewardCard(final StreakBonusItem icon, final Function2 onIconSelect, Modifier modifier, Composer composer, final int changed, final int defaults) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(onIconSelect, "onIconSelect");
        Composer restartComposer = composer.startRestartGroup(-523296993);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // Bit 8 of changed selects instance comparison for icon instead of the equals-based
            // changed(). Either way, icon's slot ends up as 4 (changed) or 2 (unchanged).
            dirty = (((changed & 8) == 0 ? restartComposer.changed(icon) : restartComposer.changedInstance(icon)) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changedInstance(onIconSelect) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            currentModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            currentModifier = modifier;
            dirty |= restartComposer.changed(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        // 0x93 is the same 147 mask used in the dialog. A slot reading 4, 32 or 256 (changed), or
        // bit 0 being set, prevents the skip.
        if ((dirty & 0x93) == 146 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            // The default is resolved only inside the non-skip branch. The restart lambda
            // therefore passes defaults along, and the default is re-applied on each rerun.
            if (modifierDefault != 0) {
                currentModifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-523296993, dirty, -1, "com.obraria.musiciankit.streaks.IconRewardCard (IconRewardCard.kt:38)");
            }
            // The state is read once here and selects one of three layouts below: Default,
            // Toggled, or any other state.
            IconState iconState = icon.getIconState();
            // The row fills the width of the resolved modifier and lays out the image and then the
            // text column from the start, aligned to the top.
            Modifier rowModifier = SizeKt.fillMaxWidth(currentModifier, 1.0F);
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Horizontal horizontalArrangement = arrangement.getStart();
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(horizontalArrangement, alignment.getTop(), restartComposer, 0);
            // The steps below emit the row's layout node directly. The node is created when
            // inserting and reused otherwise, then receives its measure policy, composition
            // locals, key hash and modifier.
            int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap rowLocals = restartComposer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposedModifierKt.materializeModifier(restartComposer, rowModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 rowFactory = node.getConstructor();
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(rowFactory);
            } else {
                restartComposer.useNode();
            }
            Composer rowUpdater = StreaksComposeCalls.updater(restartComposer);
            StreaksComposeCalls.updaterSet(rowUpdater, rowPolicy, node.getSetMeasurePolicy());
            StreaksComposeCalls.updaterSet(rowUpdater, rowLocals, node.getSetResolvedCompositionLocals());
            Function2 setRowKeyHash = node.getSetCompositeKeyHash();
            // The key hash is pushed to the node only on first insert or when it differs from the
            // remembered one, so an unchanged hash causes no node update.
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                rowUpdater.updateRememberedValue(rowKeyHash);
                rowUpdater.apply(rowKeyHash, setRowKeyHash);
            }
            StreaksComposeCalls.updaterSet(rowUpdater, rowMaterialized, node.getSetModifier());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // True only for IconState.Default. It selects both the greyscale filter and the
            // pending text.
            boolean pending = iconState instanceof IconState.Default;
            StreakSettings.StreakMode mode = icon.getIcon();
            int iconImageRes = switch (mode) {
                case Regular -> throw new IllegalStateException("Unsupported");
                case Streak30 -> StreakIcons.streak30;
                case Streak30Inv -> StreakIcons.streak30Inv;
                default -> throw new NoWhenBranchMatchedException();
            };
            Painter painter = PainterResources_androidKt.painterResource(iconImageRes, restartComposer, 0);
            Modifier.Companion companion = Modifier.Companion;
            // The card image is 100 dp square and clipped to the theme's medium shape.
            Modifier sizedModifier = StreaksComposeCalls.size_3ABfNKs(companion, StreaksComposeCalls.dp(100));
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            int themeStable = MaterialTheme.$stable;
            Modifier imageModifier = ClipKt.clip(sizedModifier, materialTheme.getShapes(restartComposer, themeStable).getMedium());
            ColorFilter colorFilter;
            if (pending) {
                // Greyscale the icon while it is pending
                ColorFilter.Companion filters = ColorFilter.Companion;
                float[] matrix = StreaksComposeCalls.colorMatrix();
                StreaksComposeCalls.setToSaturation(matrix, 0.0F);
                Unit unit = Unit.INSTANCE;
                colorFilter = StreaksComposeCalls.colorMatrix(filters, matrix);
            } else {
                // Non-pending icons draw with no colour filter.
                colorFilter = null;
            }
            ImageKt.Image(painter, "Streak 30 Icon", imageModifier, null, null, 0.0F, colorFilter, restartComposer, 48, 56);
            // The text column is a second layout node, emitted inside the row after the image with
            // a plain Modifier.Companion. It is closed by the first of the two endNode calls.
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), restartComposer, 0);
            int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(restartComposer, 0);
            CompositionLocalMap columnLocals = restartComposer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(restartComposer, companion);
            Function0 columnFactory = node.getConstructor();
            if (restartComposer.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            restartComposer.startReusableNode();
            if (restartComposer.getInserting()) {
                restartComposer.createNode(columnFactory);
            } else {
                restartComposer.useNode();
            }
            Composer columnUpdater = StreaksComposeCalls.updater(restartComposer);
            StreaksComposeCalls.updaterSet(columnUpdater, columnPolicy, node.getSetMeasurePolicy());
            StreaksComposeCalls.updaterSet(columnUpdater, columnLocals, node.getSetResolvedCompositionLocals());
            Function2 setColumnKeyHash = node.getSetCompositeKeyHash();
            if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                columnUpdater.updateRememberedValue(columnKeyHash);
                columnUpdater.apply(columnKeyHash, setColumnKeyHash);
            }
            StreaksComposeCalls.updaterSet(columnUpdater, columnMaterialized, node.getSetModifier());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // The title shows in every layout. Both texts use 16 dp horizontal padding and no
            // vertical padding.
            String title = StringResources_androidKt.stringResource(StreakStrings.iconRewardTitle, restartComposer, 0);
            long titleColor = StreaksComposeCalls.onSurface(materialTheme.getColorScheme(restartComposer, themeStable));
            TextStyle titleStyle = materialTheme.getTypography(restartComposer, themeStable).getTitleMedium();
            float horizontalPadding = 16;
            StreaksComposeCalls.text(title, StreaksComposeCalls.padding_VpY3zN4(companion, StreaksComposeCalls.dp(horizontalPadding), 0.0F), titleColor,
                    titleStyle, restartComposer, 48);
            if (pending) {
                // Each branch opens a replace group with its own key, so switching between
                // pending, toggled and other states replaces the old branch's slots instead of
                // misreading them.
                restartComposer.startReplaceGroup(781561187);
                // An 8 dp spacer separates the title from the pending note.
                SpacerKt.Spacer(StreaksComposeCalls.height_3ABfNKs(companion, StreaksComposeCalls.dp(8)), restartComposer, 6);
                String pendingText = StringResources_androidKt.stringResource(StreakStrings.iconRewardPending, restartComposer, 0);
                long pendingColor = StreaksComposeCalls.onSurfaceVariant(materialTheme.getColorScheme(restartComposer, themeStable));
                TextStyle pendingStyle = materialTheme.getTypography(restartComposer, themeStable).getBodyMedium();
                StreaksComposeCalls.text(pendingText, StreaksComposeCalls.padding_VpY3zN4(companion, StreaksComposeCalls.dp(horizontalPadding), 0.0F), pendingColor,
                        pendingStyle, restartComposer, 48);
                restartComposer.endReplaceGroup();
            } else {
                // Stays false and only fills the ternary below, so selectInvalid depends on the
                // onIconSelect slot and on iconState.
                boolean selectDefault = false;
                if (iconState instanceof IconState.Toggled) {
                    restartComposer.startReplaceGroup(782045066);
                    // Remembered without keys, so the flag starts false and survives
                    // recompositions for as long as this group stays in place.
                    restartComposer.startReplaceGroup(1849434622);
                    Object cachedState = restartComposer.rememberedValue();
                    Composer.Companion composerCompanion = Composer.Companion;
                    if (cachedState == composerCompanion.getEmpty()) {
                        cachedState = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                        restartComposer.updateRememberedValue(cachedState);
                    }
                    MutableState dialogVisible = (MutableState) cachedState;
                    restartComposer.endReplaceGroup();
                    restartComposer.startReplaceGroup(-113317977);
                    // The dialog is composed only while the flag is true, and it is emitted inside
                    // the column node.
                    if ((Boolean) dialogVisible.getValue()) {
                        StreakSettings.StreakMode dialogIcon = icon.getIcon();
                        restartComposer.startReplaceGroup(5004770);
                        Object cachedDismiss = restartComposer.rememberedValue();
                        // The hide lambda captures only the remembered flag, so it is created
                        // once.
                        if (cachedDismiss == composerCompanion.getEmpty()) {
                            cachedDismiss = (Function0) () -> hideConfirmationDialog(dialogVisible);
                            restartComposer.updateRememberedValue(cachedDismiss);
                        }
                        Function0 onDismiss = (Function0) cachedDismiss;
                        restartComposer.endReplaceGroup();
                        restartComposer.startReplaceGroup(-1746271574);
                        // The lambda is rebuilt when onIconSelect's slot reads 32 or iconState is
                        // a different instance, because it captures both. Example: an unchanged
                        // onIconSelect gives 16, and 16 is not 32, so only a new iconState
                        // rebuilds it.
                        boolean selectInvalid = ((dirty & 0x70) == 32 ? true : selectDefault) | restartComposer.changedInstance(iconState);
                        Object cachedSelect = restartComposer.rememberedValue();
                        if (selectInvalid || cachedSelect == composerCompanion.getEmpty()) {
                            cachedSelect = (Function1) selected -> onIconConfirmed(dialogVisible, onIconSelect, iconState, (StreakSettings.StreakMode) selected);
                            restartComposer.updateRememberedValue(cachedSelect);
                        }
                        Function1 onSelect = (Function1) cachedSelect;
                        restartComposer.endReplaceGroup();
                        // Passing 48 fills onDismiss's slot; icon and onSelect are still compared
                        // inside the dialog.
                        drawIconChangeConfirmationDialog(dialogIcon, onDismiss, onSelect, restartComposer, 48);
                    }
                    restartComposer.endReplaceGroup();
                    // The button's content padding reuses the 16 dp value applied to the texts.
                    PaddingValues contentPadding = StreaksComposeCalls.paddingValues(StreaksComposeCalls.dp(horizontalPadding));
                    ButtonColors colors = StreaksComposeCalls.textButtonColors(StreaksComposeCalls.tertiary(materialTheme.getColorScheme(restartComposer, themeStable)),
                            StreaksComposeCalls.onSurface(materialTheme.getColorScheme(restartComposer, themeStable)), restartComposer, 0);
                    restartComposer.startReplaceGroup(5004770);
                    Object cachedShow = restartComposer.rememberedValue();
                    // Like the hide lambda, the show lambda depends only on the remembered flag
                    // and is stored once.
                    if (cachedShow == composerCompanion.getEmpty()) {
                        cachedShow = (Function0) () -> showConfirmationDialog(dialogVisible);
                        restartComposer.updateRememberedValue(cachedShow);
                    }
                    Function0 onClick = (Function0) cachedShow;
                    restartComposer.endReplaceGroup();
                    // Clicking only opens the dialog. onIconSelect is called later, when the user
                    // confirms.
                    ButtonKt.TextButton(onClick, null, false, null, colors, null, null, contentPadding, null, (Function3) ComposableLambdaKt.rememberComposableLambda(553433892, true, new Function3() {
                        public final void content(RowScope textButtonScope, Composer composer, int flags) {
                            Intrinsics.checkNotNullParameter(textButtonScope, "$this$TextButton");
                            // The content is skipped only when (flags & 0x11) is 16 and the
                            // composer reports skipping.
                            if ((flags & 0x11) == 16 && composer.getSkipping()) {
                                composer.skipToGroupEnd();
                                return;
                            }
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventStart(553433892, flags, -1,
                                        "com.obraria.musiciankit.streaks.IconRewardCard.<anonymous>.<anonymous>.<anonymous> (IconRewardCard.kt:101)");
                            }
                            // The cast holds because this lambda is created only in the Toggled
                            // branch. The label shows whether the mode is currently active.
                            if (((IconState.Toggled) iconState).isActive()) {
                                composer.startReplaceGroup(-1030323697);
                                StreaksComposeCalls.text(StringResources_androidKt.stringResource(StreakStrings.iconRewardActiveButton, composer, 0),
                                        composer, 0);
                                composer.endReplaceGroup();
                            } else {
                                composer.startReplaceGroup(-1030207726);
                                StreaksComposeCalls.text(StringResources_androidKt.stringResource(StreakStrings.iconRewardInactiveButton, composer, 0),
                                        composer, 0);
                                composer.endReplaceGroup();
                            }
                            if (ComposerKt.isTraceInProgress()) {
                                ComposerKt.traceEventEnd();
                            }
                        }

                        @Override
                        public Object invoke(Object obj, Object obj2, Object obj3) {
                            content((RowScope) obj, (Composer) obj2, ((Number) obj3).intValue());
                            return Unit.INSTANCE;
                        }
                    }, restartComposer, 54), restartComposer, 817889286, 366);
                    restartComposer.endReplaceGroup();
                } else {
                    // Any other state shows only the title. The empty group keeps this branch's
                    // slot layout distinct from the other two.
                    restartComposer.startReplaceGroup(783293405);
                    restartComposer.endReplaceGroup();
                }
            }
            // The first endNode closes the column and the second closes the row.
            restartComposer.endNode();
            restartComposer.endNode();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // The rerun lambda passes the original changed and defaults, so argument comparison and
        // default handling repeat on each restart.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            Modifier restartModifier = currentModifier;
            scope.updateScope((nextComposer, nextFlags) -> restartIconRewardCard(icon, onIconSelect, restartModifier, changed, defaults, (Composer) nextComposer, (Integer) nextFlags));
        }
    }

    /**
     * Restart entry. changed | 1 sets bit 0 before updateChangedFlags; recomposeFlags is not used.
     */
    private static final Unit restartIconRewardCard(StreakBonusItem icon, Function2 onIconSelect, Modifier modifier, int changed, int defaults, Composer composer, int recomposeFlags) {
        iconRewardCard(icon, onIconSelect, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Dismiss path: hides the dialog without calling onIconSelect, leaving the icon setting
     * untouched.
     */
    private static final Unit hideConfirmationDialog(MutableState mutableState) {
        mutableState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    /**
     * Confirm path: hides the dialog first, then calls onIconSelect with the mode and the opposite
     * of the current active flag. Example: an active Toggled state sends false, asking the caller
     * to turn that mode off. iconState must be Toggled for the cast.
     */
    private static final Unit onIconConfirmed(MutableState dialogVisible, Function2 onIconSelect, IconState iconState, StreakSettings.StreakMode appIcon) {
        Intrinsics.checkNotNullParameter(appIcon, "appIcon");
        dialogVisible.setValue(Boolean.FALSE);
        onIconSelect.invoke(appIcon, !((IconState.Toggled) iconState).isActive());
        return Unit.INSTANCE;
    }

    /**
     * Sets the remembered flag so the next recomposition composes the confirmation dialog.
     */
    private static final Unit showConfirmationDialog(MutableState mutableState) {
        mutableState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
