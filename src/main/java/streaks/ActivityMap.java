package streaks;

import C.Arrangement;
import C.ColumnKt;
import C.ColumnScopeInstance;
import C.PaddingValues;
import C.RowKt;
import C.RowScope;
import C.RowScopeInstance;
import C.SpacerKt;

import J0.MeasurePolicy;

import Kd.Function0;
import Kd.Function1;
import Kd.Function2;
import Kd.Function3;

import L0.ComposeUiNode;

import Ld.Intrinsics;

import Q0.PainterResources_androidKt;
import Q0.StringResources_androidKt;

import V.ButtonColors;
import V.ButtonDefaults;
import V.ButtonKt;
import V.MaterialTheme;
import V.TextKt;
import V.c_2;

import V0.TextStyle;

import Z.ComposablesKt;
import Z.Composer;
import Z.ComposerKt;
import Z.CompositionLocalMap;
import Z.MutableState;
import Z.RecomposeScopeImplKt;
import Z.ScopeUpdateScope;
import Z.SnapshotStateKt;
import Z.Updater;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import app.core.StreakSettings;

import h0.ComposableLambda;
import h0.ComposableLambdaKt;

import ui.unit.Dp;

import kotlin.NoWhenBranchMatchedException;

import app.compose.Alignment;
import app.compose.ComposedModifierKt;
import app.compose.Modifier;

import q0.ClipKt;

import resources.StreakIcons;
import resources.StreakStrings;

import t0.Color;
import t0.ColorFilter;
import t0.ColorMatrix;

import w.ImageKt;

import wd.Unit;

import y0.Painter;

public abstract class ActivityMap {
    /**
     * Confirmation dialog for switching to a reward icon. Only Streak30 and Streak30Inv can be
     * shown. Regular throws IllegalStateException before anything is drawn, and any other constant
     * throws NoWhenBranchMatchedException.
     */
    private static final void drawIconChangeConfirmationDialog(final StreakSettings.StreakMode icon, final Function0 onDismiss, final Function1 onSelect, Composer composer, final int changed) {
        int dirty;
        Composer restartComposer = composer.r(-1778532445);
        // Each parameter owns a bit slot in changed: mask 6 for icon, 48 for onDismiss and 384 for
        // onSelect. When the caller leaves a slot empty, it is filled here with 4, 32 or 256 if
        // the check returns true, otherwise with 2, 16 or 128.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.j(icon.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.m(onDismiss) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= restartComposer.m(onSelect) ? 256 : 128;
        }
        // Mask 147 is 128 + 16 + 2 + 1, so the value 146 means all three slots hold their low
        // value and bit 0 is clear. Only then may the body be skipped, and only if u() also
        // reports true.
        if ((dirty & 147) != 146 || !restartComposer.u()) {
            if (ComposerKt.H()) {
                ComposerKt.P(-1778532445, dirty, -1, "com.obraria.musiciankit.streaks.IconChangeConfirmationDialog (IconRewardCard.kt:118)");
            }
            int iconImageRes = switch (icon) {
                case Regular -> throw new IllegalStateException("Unsupported");
                case Streak30 -> StreakIcons.streak30;
                case Streak30Inv -> StreakIcons.streak30Inv;
                default -> throw new NoWhenBranchMatchedException();
            };
            restartComposer.T(5004770);
            // The dismiss lambda is rebuilt only when the onDismiss slot reads 32. Otherwise the
            // cached one is reused, unless the slot still holds Composer.Companion.a().
            boolean invalid = (dirty & 112) == 32;
            Object cached = restartComposer.h();
            if (invalid || cached == Composer.Companion.a()) {
                cached = (Function0) () -> invokeDismiss(onDismiss);
                restartComposer.K(cached);
            }
            Function0 dismissAction = (Function0) cached;
            restartComposer.J();
            // The confirm button passes the dialog's own icon to onSelect. Its click lambda is
            // rebuilt when either onSelect or icon changes.
            ComposableLambda confirmButton = ComposableLambdaKt.d(2029107291, true, new Function2() {
                public final void content(Composer composer, int flags) {
                    if ((flags & 3) != 2 || !composer.u()) {
                        if (ComposerKt.H()) {
                            ComposerKt.P(2029107291, flags, -1, "com.obraria.musiciankit.streaks.IconChangeConfirmationDialog.<anonymous> (IconRewardCard.kt:141)");
                        }
                        ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
                        MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                        int themeStable = MaterialTheme.b;
                        ButtonColors colors = buttonDefaults.l(0L, materialTheme.a(composer, themeStable).I(), 0L, Color.m(materialTheme.a(composer, themeStable).B(), 0.38f, 0.0f, 0.0f, 0.0f, 14, null), composer, ButtonDefaults.o << 12, 5);
                        composer.T(-1633490746);
                        boolean selectInvalid = composer.S(onSelect) | composer.j(icon.ordinal());
                        Object cachedClick = composer.h();
                        if (selectInvalid || cachedClick == Composer.Companion.a()) {
                            cachedClick = (Function0) () -> onConfirmButtonClick(onSelect, icon);
                            composer.K(cachedClick);
                        }
                        Function0 onClick = (Function0) cachedClick;
                        composer.J();
                        ButtonKt.b(onClick, null, false, null, colors, null, null, null, null, IconRewardComposables.INSTANCE.getAltButtonIcon(), composer, 805306368, 494);
                        if (ComposerKt.H()) {
                            ComposerKt.O();
                        }
                    } else {
                        composer.A();
                    }
                }

                @Override
                public Object G(Object obj, Object obj2) {
                    content((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54);
            // The dismiss button uses the same colours as the confirm button and calls onDismiss
            // only. Its lambda depends on onDismiss alone.
            ComposableLambda dismissButton = ComposableLambdaKt.d(-1927572455, true, new Function2() {
                public final void content(Composer composer, int flags) {
                    if ((flags & 3) != 2 || !composer.u()) {
                        if (ComposerKt.H()) {
                            ComposerKt.P(-1927572455, flags, -1, "com.obraria.musiciankit.streaks.IconChangeConfirmationDialog.<anonymous> (IconRewardCard.kt:154)");
                        }
                        ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
                        MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                        int themeStable = MaterialTheme.b;
                        ButtonColors colors = buttonDefaults.l(0L, materialTheme.a(composer, themeStable).I(), 0L, Color.m(materialTheme.a(composer, themeStable).B(), 0.38f, 0.0f, 0.0f, 0.0f, 14, null), composer, ButtonDefaults.o << 12, 5);
                        composer.T(5004770);
                        boolean dismissInvalid = composer.S(onDismiss);
                        Object cachedClick = composer.h();
                        if (dismissInvalid || cachedClick == Composer.Companion.a()) {
                            cachedClick = (Function0) () -> onDismissButtonClick(onDismiss);
                            composer.K(cachedClick);
                        }
                        Function0 onClick = (Function0) cachedClick;
                        composer.J();
                        ButtonKt.b(onClick, null, false, null, colors, null, null, null, null, IconRewardComposables.INSTANCE.getButtonIcon(), composer, 805306368, 494);
                        if (ComposerKt.H()) {
                            ComposerKt.O();
                        }
                    } else {
                        composer.A();
                    }
                }

                @Override
                public Object G(Object obj, Object obj2) {
                    content((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54);
            int dialogIconRes = iconImageRes;
            // dismissAction is the first argument, separate from the dismiss button's own click
            // lambda. Both end in onDismiss.
            c_2.a(dismissAction, confirmButton, null, dismissButton, ComposableLambdaKt.d(-1758428680, true, new Function2() {
                public final void content(Composer composer, int flags) {
                    if ((flags & 3) != 2 || !composer.u()) {
                        if (ComposerKt.H()) {
                            ComposerKt.P(-1758428680, flags, -1, "com.obraria.musiciankit.streaks.IconChangeConfirmationDialog.<anonymous> (IconRewardCard.kt:126)");
                        }
                        // The dialog image is 64 dp, clipped with the theme shape. The card uses a
                        // 100 dp image of the same resource.
                        ImageKt.a(PainterResources_androidKt.c(dialogIconRes, composer, 0), "Streak 30 Icon", ClipKt.a(SizeKt.n(Modifier.Companion, Dp.m(64)), MaterialTheme.INSTANCE.b(composer, MaterialTheme.b).c()), null, null, 0.0f, null, composer, 48, 120);
                        if (ComposerKt.H()) {
                            ComposerKt.O();
                        }
                    } else {
                        composer.A();
                    }
                }

                @Override
                public Object G(Object obj, Object obj2) {
                    content((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }
            }, restartComposer, 54), null, IconRewardComposables.INSTANCE.getIconRewardIcon(), null, 0L, 0L, 0L, 0L, 0.0f, null, restartComposer, 1600560, 0, 16292);
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        } else {
            restartComposer.A();
        }
        // The restart lambda passes the caller's original changed value, not dirty. This makes the
        // next pass recompute every empty slot.
        ScopeUpdateScope scope = restartComposer.z();
        if (scope != null) {
            scope.a((nextComposer, nextFlags) -> restartIconChangeConfirmationDialog(icon, onDismiss, onSelect, changed, (Composer) nextComposer, (Integer) nextFlags));
        }
    }

    private static final Unit invokeDismiss(Function0 onDismiss) {
        onDismiss.b();
        return Unit.INSTANCE;
    }

    private static final Unit onConfirmButtonClick(Function1 onSelect, StreakSettings.StreakMode icon) {
        onSelect.o(icon);
        return Unit.INSTANCE;
    }

    private static final Unit onDismissButtonClick(Function0 onDismiss) {
        onDismiss.b();
        return Unit.INSTANCE;
    }

    private static final Unit restartIconChangeConfirmationDialog(StreakSettings.StreakMode streakMode, Function0 onDismiss, Function1 onSelect, int changed, Composer composer, int recomposeFlags) {
        // Bit 0 is forced on with changed | 1 before re-entering.
        drawIconChangeConfirmationDialog(streakMode, onDismiss, onSelect, composer, RecomposeScopeImplKt.a(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Public entry point. It forwards unchanged to drawIconChangeConfirmationDialog.
     */
    public static final void iconChangeConfirmationDialog(StreakSettings.StreakMode icon, Function0 onDismiss, Function1 onSelect, Composer composer, int i) {
        drawIconChangeConfirmationDialog(icon, onDismiss, onSelect, composer, i);
    }

    /**
     * Card for one reward icon: a full-width row with the icon, then a column with a title and a
     * state-dependent part. In defaults, bits 1, 2 and 4 mark icon, onIconSelect and modifier as
     * defaulted. Only modifier gets a value, Modifier.Companion, and that value is applied after
     * the skip check.
     */
    public static final void iconRewardCard(final StreakBonusItem icon, final Function2 onIconSelect, Modifier modifier, Composer composer, final int changed, final int defaults) {
        int dirty = changed;
        Intrinsics.g(icon, "icon");
        Intrinsics.g(onIconSelect, "onIconSelect");
        Composer restartComposer = composer.r(-523296993);
        // A defaulted parameter fills its whole slot: 6, 0x30 or 0x180. No check is run on it.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // Bit 8 of changed picks which of the two checks is run on icon.
            dirty = (((changed & 8) == 0 ? restartComposer.S(icon) : restartComposer.m(icon)) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= restartComposer.m(onIconSelect) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            currentModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            currentModifier = modifier;
            dirty |= restartComposer.S(modifier) ? 256 : 128;
        } else {
            currentModifier = modifier;
        }
        // 0x93 is 147. Here too, 146 means the icon, onIconSelect and modifier slots all hold
        // their low value.
        if ((dirty & 0x93) == 146 && restartComposer.u()) {
            restartComposer.A();
        } else {
            if (modifierDefault != 0) {
                currentModifier = Modifier.Companion;
            }
            if (ComposerKt.H()) {
                ComposerKt.P(-523296993, dirty, -1, "com.obraria.musiciankit.streaks.IconRewardCard (IconRewardCard.kt:38)");
            }
            SightReadingPresenter iconState = icon.getIconState();
            Modifier rowModifier = SizeKt.f(currentModifier, 0.0F, 1, null);
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Horizontal horizontalArrangement = arrangement.d();
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy rowPolicy = RowKt.b(horizontalArrangement, alignment.l(), restartComposer, 0);
            int rowKeyHash = ComposablesKt.a(restartComposer, 0);
            CompositionLocalMap rowLocals = restartComposer.G();
            Modifier rowMaterialized = ComposedModifierKt.e(restartComposer, rowModifier);
            ComposeUiNode.Companion node = ComposeUiNode.Companion;
            Function0 rowFactory = node.a();
            if (restartComposer.w() == null) {
                ComposablesKt.c();
            }
            restartComposer.t();
            if (restartComposer.n()) {
                restartComposer.o(rowFactory);
            } else {
                restartComposer.I();
            }
            Composer rowUpdater = Updater.a(restartComposer);
            Updater.b(rowUpdater, rowPolicy, node.c());
            Updater.b(rowUpdater, rowLocals, node.e());
            Function2 setRowKeyHash = node.b();
            if (rowUpdater.n() || !Intrinsics.b(rowUpdater.h(), rowKeyHash)) {
                rowUpdater.K(rowKeyHash);
                rowUpdater.C(rowKeyHash, setRowKeyHash);
            }
            Updater.b(rowUpdater, rowMaterialized, node.d());
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // Pending and Locked are the only states handled. Pending shows a greyscale icon and a
            // pending text. Locked shows a button that opens the confirmation dialog. Any other
            // state shows just the icon and the title.
            boolean pending = iconState instanceof SightReadingPresenter.Pending;
            StreakSettings.StreakMode mode = icon.getIcon();
            // This repeats the dialog's mapping, so a StreakBonusItem with Regular throws while
            // the card is being built.
            int iconImageRes = switch (mode) {
                case Regular -> throw new IllegalStateException("Unsupported");
                case Streak30 -> StreakIcons.streak30;
                case Streak30Inv -> StreakIcons.streak30Inv;
                default -> throw new NoWhenBranchMatchedException();
            };
            Painter painter = PainterResources_androidKt.c(iconImageRes, restartComposer, 0);
            Modifier.Companion companion = Modifier.Companion;
            Modifier sizedModifier = SizeKt.n(companion, Dp.m(100));
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            int themeStable = MaterialTheme.b;
            Modifier imageModifier = ClipKt.a(sizedModifier, materialTheme.b(restartComposer, themeStable).c());
            ColorFilter colorFilter;
            if (pending) {
                // Greyscale the icon while it is pending
                ColorFilter.Companion filters = ColorFilter.Companion;
                float[] matrix = ColorMatrix.b(null, 1, null);
                ColorMatrix.d(matrix, 0.0F);
                Unit unit = Unit.INSTANCE;
                colorFilter = filters.a(matrix);
            } else {
                colorFilter = null;
            }
            ImageKt.a(painter, "Streak 30 Icon", imageModifier, null, null, 0.0F, colorFilter, restartComposer, 48, 56);
            MeasurePolicy columnPolicy = ColumnKt.a(arrangement.e(), alignment.k(), restartComposer, 0);
            int columnKeyHash = ComposablesKt.a(restartComposer, 0);
            CompositionLocalMap columnLocals = restartComposer.G();
            Modifier columnMaterialized = ComposedModifierKt.e(restartComposer, companion);
            Function0 columnFactory = node.a();
            if (restartComposer.w() == null) {
                ComposablesKt.c();
            }
            restartComposer.t();
            if (restartComposer.n()) {
                restartComposer.o(columnFactory);
            } else {
                restartComposer.I();
            }
            Composer columnUpdater = Updater.a(restartComposer);
            Updater.b(columnUpdater, columnPolicy, node.c());
            Updater.b(columnUpdater, columnLocals, node.e());
            Function2 setColumnKeyHash = node.b();
            if (columnUpdater.n() || !Intrinsics.b(columnUpdater.h(), columnKeyHash)) {
                columnUpdater.K(columnKeyHash);
                columnUpdater.C(columnKeyHash, setColumnKeyHash);
            }
            Updater.b(columnUpdater, columnMaterialized, node.d());
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            String title = StringResources_androidKt.c(StreakStrings.iconRewardTitle, restartComposer, 0);
            long titleColor = materialTheme.a(restartComposer, themeStable).B();
            TextStyle titleStyle = materialTheme.c(restartComposer, themeStable).n();
            // 16 dp horizontal padding is shared by the title, the pending text and the button
            // content.
            float horizontalPadding = 16;
            TextKt.b(title, PaddingKt.k(companion, Dp.m(horizontalPadding), 0.0F, 2, null), titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                    0, null, titleStyle, restartComposer, 48, 0, 65528);
            if (pending) {
                restartComposer.T(781561187);
                // An 8 dp spacer separates the title from the pending text. This only happens in
                // the pending branch.
                SpacerKt.a(SizeKt.g(companion, Dp.m(8)), restartComposer, 6);
                String pendingText = StringResources_androidKt.c(StreakStrings.iconRewardPending, restartComposer, 0);
                long pendingColor = materialTheme.a(restartComposer, themeStable).C();
                TextStyle pendingStyle = materialTheme.c(restartComposer, themeStable).b();
                TextKt.b(pendingText, PaddingKt.k(companion, Dp.m(horizontalPadding), 0.0F, 2, null), pendingColor, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, pendingStyle, restartComposer, 48, 0, 65528);
                restartComposer.J();
            } else {
                boolean selectDefault = false;
                // The dialog state and button below are built only for Locked. The casts inside
                // the button text and onIconConfirmed depend on this.
                if (iconState instanceof SightReadingPresenter.Locked) {
                    restartComposer.T(782045066);
                    restartComposer.T(1849434622);
                    Object cachedState = restartComposer.h();
                    Composer.Companion composerCompanion = Composer.Companion;
                    if (cachedState == composerCompanion.a()) {
                        // The dialog visibility flag is created once, starting false. It is kept
                        // in the slot, so it persists across passes and is never rebuilt.
                        cachedState = SnapshotStateKt.f(Boolean.FALSE, null, 2, null);
                        restartComposer.K(cachedState);
                    }
                    MutableState dialogVisible = (MutableState) cachedState;
                    restartComposer.J();
                    restartComposer.T(-113317977);
                    if ((Boolean) dialogVisible.getValue()) {
                        StreakSettings.StreakMode dialogIcon = icon.getIcon();
                        restartComposer.T(5004770);
                        Object cachedDismiss = restartComposer.h();
                        if (cachedDismiss == composerCompanion.a()) {
                            // Hide and show lambdas capture only dialogVisible, which never
                            // changes identity. They are therefore cached once with no
                            // invalidation check.
                            cachedDismiss = (Function0) () -> hideConfirmationDialog(dialogVisible);
                            restartComposer.K(cachedDismiss);
                        }
                        Function0 onDismiss = (Function0) cachedDismiss;
                        restartComposer.J();
                        restartComposer.T(-1746271574);
                        // The select lambda is rebuilt when the onIconSelect slot reads 32 or when
                        // iconState fails its check. It captures both of them.
                        boolean selectInvalid = ((dirty & 0x70) == 32 ? true : selectDefault) | restartComposer.m(iconState);
                        Object cachedSelect = restartComposer.h();
                        if (selectInvalid || cachedSelect == composerCompanion.a()) {
                            cachedSelect = (Function1) selected -> onIconConfirmed(dialogVisible, onIconSelect, iconState, (StreakSettings.StreakMode) selected);
                            restartComposer.K(cachedSelect);
                        }
                        Function1 onSelect = (Function1) cachedSelect;
                        restartComposer.J();
                        // Passing 48 fills the onDismiss slot, so the dialog never checks
                        // onDismiss. Its icon and onSelect slots are still checked.
                        drawIconChangeConfirmationDialog(dialogIcon, onDismiss, onSelect, restartComposer, 48);
                    }
                    restartComposer.J();
                    // Only horizontal padding is set here, 16 dp. The vertical value is left at
                    // its default.
                    PaddingValues contentPadding = PaddingKt.c(Dp.m(horizontalPadding), 0.0F, 2, null);
                    ButtonColors colors = ButtonDefaults.INSTANCE.l(0L, materialTheme.a(restartComposer, themeStable).I(), 0L,
                            Color.m(materialTheme.a(restartComposer, themeStable).B(), 0.38F, 0.0F, 0.0F, 0.0F, 14, null), restartComposer, ButtonDefaults.o << 12, 5);
                    restartComposer.T(5004770);
                    Object cachedShow = restartComposer.h();
                    if (cachedShow == composerCompanion.a()) {
                        cachedShow = (Function0) () -> showConfirmationDialog(dialogVisible);
                        restartComposer.K(cachedShow);
                    }
                    Function0 onClick = (Function0) cachedShow;
                    restartComposer.J();
                    ButtonKt.b(onClick, null, false, null, colors, null, null, contentPadding, null, ComposableLambdaKt.d(553433892, true, new Function3() {
                        public final void content(RowScope textButtonScope, Composer composer, int flags) {
                            Intrinsics.g(textButtonScope, "$this$TextButton");
                            if ((flags & 0x11) == 16 && composer.u()) {
                                composer.A();
                                return;
                            }
                            if (ComposerKt.H()) {
                                ComposerKt.P(553433892, flags, -1,
                                        "com.obraria.musiciankit.streaks.IconRewardCard.<anonymous>.<anonymous>.<anonymous> (IconRewardCard.kt:101)");
                            }
                            // The cast holds because this lambda is built only inside the Locked
                            // branch. The label shows whether the icon is currently active.
                            if (((SightReadingPresenter.Locked) iconState).isActive()) {
                                composer.T(-1030323697);
                                TextKt.b(StringResources_androidKt.c(StreakStrings.iconRewardActiveButton, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                                        0, false, 0, 0, null, null, composer, 0, 0, 131070);
                                composer.J();
                            } else {
                                composer.T(-1030207726);
                                TextKt.b(StringResources_androidKt.c(StreakStrings.iconRewardInactiveButton, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                                        0, false, 0, 0, null, null, composer, 0, 0, 131070);
                                composer.J();
                            }
                            if (ComposerKt.H()) {
                                ComposerKt.O();
                            }
                        }

                        @Override
                        public Object n(Object obj, Object obj2, Object obj3) {
                            content((RowScope) obj, (Composer) obj2, ((Number) obj3).intValue());
                            return Unit.INSTANCE;
                        }
                    }, restartComposer, 54), restartComposer, 817889286, 366);
                    // This closes the Locked group opened with key 782045066. The else branch
                    // opens and closes its own empty group, so both branches keep a group at this
                    // position.
                    restartComposer.J();
                } else {
                    restartComposer.T(783293405);
                    restartComposer.J();
                }
            }
            restartComposer.Q();
            restartComposer.Q();
            if (ComposerKt.H()) {
                ComposerKt.O();
            }
        }
        ScopeUpdateScope scope = restartComposer.z();
        if (scope != null) {
            // currentModifier has already been resolved to Modifier.Companion when defaulted. The
            // defaults bits are passed on too, so the next pass resolves it again.
            Modifier restartModifier = currentModifier;
            scope.a((nextComposer, nextFlags) -> restartIconRewardCard(icon, onIconSelect, restartModifier, changed, defaults, (Composer) nextComposer, (Integer) nextFlags));
        }
    }

    private static final Unit restartIconRewardCard(StreakBonusItem streakBonusItem, Function2 function2, Modifier modifier, int changed, int defaults, Composer composer, int recomposeFlags) {
        iconRewardCard(streakBonusItem, function2, modifier, composer, RecomposeScopeImplKt.a(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Closes the dialog without calling onIconSelect.
     */
    private static final Unit hideConfirmationDialog(MutableState mutableState) {
        mutableState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    /**
     * Closes the dialog before reporting the choice. The second argument is the negation of
     * isActive: an active icon reports false and an inactive one reports true. The cast relies on
     * this lambda being built only for a Locked state.
     */
    private static final Unit onIconConfirmed(MutableState mutableState, Function2 function2, SightReadingPresenter sightReadingPresenter, StreakSettings.StreakMode appIcon) {
        Intrinsics.g(appIcon, "appIcon");
        mutableState.setValue(Boolean.FALSE);
        function2.G(appIcon, !((SightReadingPresenter.Locked) sightReadingPresenter).isActive());
        return Unit.INSTANCE;
    }

    private static final Unit showConfirmationDialog(MutableState mutableState) {
        mutableState.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
