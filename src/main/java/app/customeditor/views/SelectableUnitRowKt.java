package app.customeditor.views;

import C.K_2;
import C.M_2;
import C.j_2;

import J0.E_2;

import Kd.l_2;

import Ld.s_2;

import V.t_2;
import V.u_2;
import V.v_2;
import V.y0_2;

import V0.S_2;

import Z.F1_2;
import Z.L0_2;
import Z.X0_2;
import Z.k_2;
import Z.n_2;
import Z.o0_2;
import Z.q1_2;
import Z.x_2;

import androidx.compose.foundation.d_2;
import androidx.compose.foundation.layout.f_2;
import androidx.compose.foundation.layout.m_2;
import androidx.compose.foundation.layout.p_2;

import app.editor.EditorUnit;

import app.resourceids.StyleIds;

import app.resources8.StringResources;

import format.ratio.RatioFormatter;

import h0.b_2;

import ui.unit.h_2;

import app.compose.e_2;

import wd.F_2;

import z0.q_2;
import z0.r_2;

/**
 * Row for one editor unit: a switch, the unit name (plus a summary line for rhythm units) and,
 * only for selected units, a menu with two items.
 */
public abstract class SelectableUnitRowKt {
    /**
     * Row taps reach the callback only while the unit is enabled; on a disabled unit they do
     * nothing.
     */
    private static final F_2 onRowClick(EditorUnit unit, l_2 eventsCallback) {
        if (unit.isEnabled()) {
            eventsCallback.o(unit);
        }
        return F_2.a;
    }

    /**
     * The checked value is dropped; the callback always receives the unit itself, so the receiver
     * must work out the new state from it.
     */
    private static final F_2 onUnitChanged(l_2 eventsCallback, EditorUnit unit, boolean checked) {
        eventsCallback.o(unit);
        return F_2.a;
    }

    public static F_2 dispatchUnitChanged(l_2 eventsCallback, EditorUnit unit, boolean checked) {
        return onUnitChanged(eventsCallback, unit, checked);
    }

    private static final boolean isMenuOpen(o0_2 menuState) {
        return (Boolean) menuState.getValue();
    }

    private static final void setMenuOpen(o0_2 menuState, boolean open) {
        menuState.setValue(open);
    }

    public static final void updateMenuOpen(o0_2 menuState, boolean open) {
        setMenuOpen(menuState, open);
    }

    private static final F_2 expandMenu(o0_2 menuState) {
        setMenuOpen(menuState, true);
        return F_2.a;
    }

    private static final F_2 collapseMenu(o0_2 menuState) {
        setMenuOpen(menuState, false);
        return F_2.a;
    }

    /**
     * Re-runs the row with the same four arguments; changed | 1 sets bit 0 before it is passed on.
     * force is not used.
     */
    private static final F_2 recomposeUnitRow(EditorUnit unit, l_2 eventsCallback, l_2 onEditCallback, l_2 onDeleteCallback, int changed, k_2 composer, int force) {
        SelectableUnitRow(unit, eventsCallback, onEditCallback, onDeleteCallback, composer, L0_2.a(changed | 1));
        return F_2.a;
    }

    public static F_2 restartUnitRow(EditorUnit unit, l_2 eventsCallback, l_2 onEditCallback, l_2 onDeleteCallback, int changed, k_2 composer, int force) {
        return recomposeUnitRow(unit, eventsCallback, onEditCallback, onDeleteCallback, changed, composer, force);
    }

    /**
     * changed and dirty hold one slot per argument: unit uses mask 6 (values 2 or 4),
     * eventsCallback 48 (16 or 32), onEditCallback 384 (128 or 256), onDeleteCallback 3072 (1024
     * or 2048). A slot the caller left at zero is filled below from a check on that argument.
     */
    public static final void SelectableUnitRow(EditorUnit unit, l_2 eventsCallback, l_2 onEditCallback, l_2 onDeleteCallback, k_2 composer, int changed) {
        int dirty;
        // All four arguments must be non-null; each check is given the parameter name.
        s_2.g(unit, "unit");
        s_2.g(eventsCallback, "eventsCallback");
        s_2.g(onEditCallback, "onEditCallback");
        s_2.g(onDeleteCallback, "onDeleteCallback");
        k_2 rowComposer = composer.r(-2094830909);
        if ((changed & 6) == 0) {
            dirty = (rowComposer.m(unit) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= rowComposer.m(eventsCallback) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= rowComposer.m(onEditCallback) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= rowComposer.m(onDeleteCallback) ? 2048 : 1024;
        }
        // 1171 = 1 + 2 + 16 + 128 + 1024 and 1170 = 2 + 16 + 128 + 1024. The body is skipped only
        // when bit 0 is clear, every slot holds its low value and rowComposer.u() is true. With
        // unit's slot at 4, dirty = 4 + 16 + 128 + 1024 = 1172, and 1172 & 1171 = 1168, so the row
        // is rendered.
        if ((dirty & 1171) != 1170 || !rowComposer.u()) {
            if (n_2.H()) {
                n_2.P(-2094830909, dirty, -1, "com.example.musiciankit.customeditor.views.SelectableUnitRow (SelectableUnitRow.kt:50)");
            }
            m0.l_2.a_2 modifierCompanion = m0.l_2.a_5;
            m0.l_2 heightModifier = p_2.i(modifierCompanion, h_2.m(56), 0.0F, 2, null);
            rowComposer.T(-1633490746);
            boolean unitChanged = rowComposer.m(unit);
            // 112 = 16 + 32 + 64 masks eventsCallback's slot. Only the value 32 counts as a
            // callback change when deciding to rebuild the cached lambdas.
            int eventsCallbackFlags = dirty & 112;
            boolean clickInvalid = unitChanged | eventsCallbackFlags == 32;
            Object cachedClick = rowComposer.h();
            // The click lambda is rebuilt when the unit or callback check says so, or when the
            // slot still holds the k_2.a.a() marker. Otherwise the stored lambda is reused.
            if (clickInvalid || cachedClick == k_2.a.a()) {
                cachedClick = (Kd.a_2) () -> onRowClick(unit, eventsCallback);
                rowComposer.K(cachedClick);
            }
            Kd.a_2 onClick = (Kd.a_2) cachedClick;
            rowComposer.J();
            m0.l_2 clickableModifier = d_2.f(heightModifier, false, null, null, onClick, 7, null);
            // The 8 goes in the first and third padding positions; the other two stay 0.
            float horizontalPadding = 8;
            m0.l_2 paddedModifier = m_2.m(clickableModifier, h_2.m(horizontalPadding), 0.0F, h_2.m(horizontalPadding), 0.0F, 10, null);
            e_2.a_2 alignment = e_2.a;
            e_2.c_2 verticalAlignment = alignment.i();
            C.c_2 arrangement = C.c_2.a;
            E_2 rowMeasurePolicy = K_2.b(arrangement.d(), verticalAlignment, rowComposer, 48);
            int rowKeyHash = Z.h_2.a(rowComposer, 0);
            x_2 rowLocals = rowComposer.G();
            m0.l_2 rowModifier = m0.k_2.e(rowComposer, paddedModifier);
            L0.g_2.a_2 nodeCompanion = L0.g_2.b_5;
            Kd.a_2 rowFactory = nodeCompanion.a();
            if (rowComposer.w() == null) {
                Z.h_2.c();
            }
            // This node set-up is repeated for the column and the box below. Each copy is closed
            // by its own rowComposer.Q(): the row's after the if, the column's and box's inside
            // their branches.
            rowComposer.t();
            if (rowComposer.n()) {
                rowComposer.o(rowFactory);
            } else {
                rowComposer.I();
            }
            k_2 rowUpdater = F1_2.a(rowComposer);
            F1_2.b(rowUpdater, rowMeasurePolicy, nodeCompanion.c());
            F1_2.b(rowUpdater, rowLocals, nodeCompanion.e());
            Kd.p_2 rowSetHash = nodeCompanion.b();
            // The key hash is written only when n() is true or the stored value differs from
            // rowKeyHash.
            if (rowUpdater.n() || !s_2.b(rowUpdater.h(), rowKeyHash)) {
                rowUpdater.K(rowKeyHash);
                rowUpdater.C(rowKeyHash, rowSetHash);
            }
            F1_2.b(rowUpdater, rowModifier, nodeCompanion.d());
            C.N_2 rowScope = C.N_2.a;
            // The switch shows isCustom, not isSelected; isEnabled is passed as its enabled flag.
            boolean isCustom = unit.isCustom();
            boolean isEnabled = unit.isEnabled();
            u_2 switchDefaults = u_2.a;
            V.O_2 materialTheme = V.O_2.a;
            int themeKey = V.O_2.b;
            t_2 defaultColors = switchDefaults.b(materialTheme.a(rowComposer, themeKey).I(), 0L, 0L, 0L, 0L, 0L, rowComposer, u_2.b << 18, 62);
            rowComposer.T(-1633490746);
            // Same rebuild rule as the click lambda, with the operands in the other order.
            boolean switchInvalid = eventsCallbackFlags == 32 | rowComposer.m(unit);
            Object cachedSwitch = rowComposer.h();
            if (switchInvalid || cachedSwitch == k_2.a.a()) {
                cachedSwitch = (l_2) checked -> dispatchUnitChanged(eventsCallback, unit, (Boolean) checked);
                rowComposer.K(cachedSwitch);
            }
            l_2 onCheckedChange = (l_2) cachedSwitch;
            rowComposer.J();
            v_2.a(isCustom, onCheckedChange, null, isEnabled, defaultColors, null, rowComposer, 0, 36);
            // Non-rhythm units show just the name with weight 1.0. Rhythm units get a column
            // holding the name and a ratio summary.
            if (!unit.isRhythm()) {
                rowComposer.T(-1514023356);
                y0_2.b(unit.getName(), M_2.b(rowScope, modifierCompanion, 1.0F, false, 2, null), materialTheme.a(rowComposer, themeKey).B(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, rowComposer, 0, 3072, 122872);
                rowComposer.J();
            } else {
                rowComposer.T(-1513780750);
                m0.l_2 columnModifier = m_2.k(M_2.b(rowScope, modifierCompanion, 1.0F, false, 2, null), 0.0F, h_2.m(12), 1, null);
                E_2 columnMeasurePolicy = C.h_2.a(arrangement.b(), alignment.k(), rowComposer, 6);
                int columnKeyHash = Z.h_2.a(rowComposer, 0);
                x_2 columnLocals = rowComposer.G();
                m0.l_2 columnMaterialized = m0.k_2.e(rowComposer, columnModifier);
                Kd.a_2 columnFactory = nodeCompanion.a();
                if (rowComposer.w() == null) {
                    Z.h_2.c();
                }
                rowComposer.t();
                if (rowComposer.n()) {
                    rowComposer.o(columnFactory);
                } else {
                    rowComposer.I();
                }
                k_2 columnUpdater = F1_2.a(rowComposer);
                F1_2.b(columnUpdater, columnMeasurePolicy, nodeCompanion.c());
                F1_2.b(columnUpdater, columnLocals, nodeCompanion.e());
                Kd.p_2 columnSetHash = nodeCompanion.b();
                if (columnUpdater.n() || !s_2.b(columnUpdater.h(), columnKeyHash)) {
                    columnUpdater.K(columnKeyHash);
                    columnUpdater.C(columnKeyHash, columnSetHash);
                }
                F1_2.b(columnUpdater, columnMaterialized, nodeCompanion.d());
                C.k_2 columnScope = C.k_2.a;
                y0_2.b(unit.getName(), p_2.f(modifierCompanion, 0.0F, 1, null), materialTheme.a(rowComposer, themeKey).B(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, rowComposer, 48, 3072, 122872);
                // The summary is a formatted string resource with one argument, the ratio string
                // built from the unit data's bytes.
                String summary = Q0.h_2.d(StringResources.stringId, new Object[]{RatioFormatter.toRatioString(unit.getData().getBytes())}, rowComposer, 0);
                m0.l_2 summaryModifier = p_2.f(modifierCompanion, 0.0F, 1, null);
                long summaryColor = materialTheme.a(rowComposer, themeKey).C();
                S_2 summaryStyle = materialTheme.c(rowComposer, themeKey).c();
                y0_2.b(summary, summaryModifier, summaryColor, 0L, null, Z0.p_2.x.d(), null, 0L, null, null, 0L, 0, false, 1, 0, null, summaryStyle, rowComposer, 196656, 3072, 57304);
                rowComposer.Q();
                rowComposer.J();
            }
            // Paired with the rowComposer.J() after the if block, which runs whether or not the
            // unit is selected.
            rowComposer.T(1198126298);
            if (unit.isSelected()) {
                // Label order sets the item index: the first label goes with edit (index 0) and
                // the second with delete.
                String[] labels = {Q0.h_2.c(StyleIds.styleUpperL, rowComposer, 0), Q0.h_2.c(StyleIds.styleLowerZ, rowComposer, 0)};
                rowComposer.T(1849434622);
                Object cachedState = rowComposer.h();
                k_2.a_2 composerCompanion = k_2.a;
                // The menu-open state is created once, starting false, and then reused. Unlike the
                // click lambdas, it is never rebuilt when the unit changes.
                if (cachedState == composerCompanion.a()) {
                    cachedState = q1_2.f(Boolean.FALSE, null, 2, null);
                    rowComposer.K(cachedState);
                }
                o0_2 menuState = (o0_2) cachedState;
                rowComposer.J();
                E_2 boxMeasurePolicy = androidx.compose.foundation.layout.d_2.g(alignment.e(), false);
                int boxKeyHash = Z.h_2.a(rowComposer, 0);
                x_2 boxLocals = rowComposer.G();
                m0.l_2 boxModifier = m0.k_2.e(rowComposer, modifierCompanion);
                Kd.a_2 boxFactory = nodeCompanion.a();
                if (rowComposer.w() == null) {
                    Z.h_2.c();
                }
                rowComposer.t();
                if (rowComposer.n()) {
                    rowComposer.o(boxFactory);
                } else {
                    rowComposer.I();
                }
                k_2 boxUpdater = F1_2.a(rowComposer);
                F1_2.b(boxUpdater, boxMeasurePolicy, nodeCompanion.c());
                F1_2.b(boxUpdater, boxLocals, nodeCompanion.e());
                Kd.p_2 boxSetHash = nodeCompanion.b();
                if (boxUpdater.n() || !s_2.b(boxUpdater.h(), boxKeyHash)) {
                    boxUpdater.K(boxKeyHash);
                    boxUpdater.C(boxKeyHash, boxSetHash);
                }
                F1_2.b(boxUpdater, boxModifier, nodeCompanion.d());
                f_2 boxScope = f_2.a;
                rowComposer.T(5004770);
                // The expand and dismiss lambdas capture only menuState, so they are cached with
                // no rebuild check.
                Object cachedExpand = rowComposer.h();
                if (cachedExpand == composerCompanion.a()) {
                    cachedExpand = (Kd.a_2) () -> expandMenu(menuState);
                    rowComposer.K(cachedExpand);
                }
                Kd.a_2 onExpand = (Kd.a_2) cachedExpand;
                rowComposer.J();
                V.L_2.a(onExpand, null, false, null, null, h0.d_2.d(-993533988, true, new Kd.p_2() {
                    public final void renderIcon(k_2 iconComposer, int iconChanged) {
                        // Skipped only when the low two bits equal 2 and u() is true.
                        if ((iconChanged & 3) != 2 || !iconComposer.u()) {
                            if (n_2.H()) {
                                n_2.P(-993533988, iconChanged, -1, "com.example.musiciankit.customeditor.views.SelectableUnitRow.<anonymous>.<anonymous>.<anonymous> (SelectableUnitRow.kt:117)");
                            }
                            // The unit name is used as the icon's description text.
                            V.M_2.a(r_2.g(S.e_2.a(R.a_2.a), iconComposer, 0), unit.getName(), null, V.O_2.a.a(iconComposer, V.O_2.b).B(), iconComposer, q_2.J, 4);
                            if (n_2.H()) {
                                n_2.O();
                            }
                            return;
                        }
                        iconComposer.A();
                    }

                    @Override
                    public Object G(Object iconComposer, Object iconChanged) {
                        renderIcon((k_2) iconComposer, ((Number) iconChanged).intValue());
                        return F_2.a;
                    }
                }, rowComposer, 54), rowComposer, 196614, 30);
                boolean isMenuOpen = isMenuOpen(menuState);
                rowComposer.T(5004770);
                Object cachedDismiss = rowComposer.h();
                if (cachedDismiss == composerCompanion.a()) {
                    cachedDismiss = (Kd.a_2) () -> collapseMenu(menuState);
                    rowComposer.K(cachedDismiss);
                }
                Kd.a_2 onDismiss = (Kd.a_2) cachedDismiss;
                rowComposer.J();
                V.d_2.a(isMenuOpen, onDismiss, null, 0L, null, null, null, 0L, 0.0F, 0.0F, null, h0.d_2.d(-1607308892, true, new Kd.q_2() {
                    // Item 0 edits the unit, any other item deletes it.
                    private static final F_2 onMenuItemClick(int index, l_2 editCallback, EditorUnit clickedUnit, l_2 deleteCallback, o0_2 expandedState) {
                        // The menu is closed before either callback runs, so it stays closed even
                        // if the callback throws.
                        SelectableUnitRowKt.updateMenuOpen(expandedState, false);
                        if (index == 0) {
                            editCallback.o(clickedUnit);
                        } else {
                            deleteCallback.o(clickedUnit);
                        }
                        return F_2.a;
                    }

                    public final void renderMenuItems(j_2 dropdownMenuScope, k_2 menuComposer, int menuChanged) {
                        s_2.g(dropdownMenuScope, "$this$DropdownMenu");
                        // 17 = 1 + 16. Skipped only when bit 0 is clear, bit 4 is set and u() is
                        // true.
                        if ((menuChanged & 17) != 16 || !menuComposer.u()) {
                            if (n_2.H()) {
                                n_2.P(-1607308892, menuChanged, -1, "com.example.musiciankit.customeditor.views.SelectableUnitRow.<anonymous>.<anonymous>.<anonymous> (SelectableUnitRow.kt:131)");
                            }
                            String[] menuLabels = labels;
                            l_2 editCallback = onEditCallback;
                            EditorUnit menuUnit = unit;
                            l_2 deleteCallback = onDeleteCallback;
                            o0_2 expandedState = menuState;
                            int index = 0;
                            // More than two labels would make every item after the first call
                            // deleteCallback.
                            for (String label : menuLabels) {
                                int nextIndex = index + 1;
                                b_2 itemText = h0.d_2.d(-1871235154, true, new UnitLabel(label), menuComposer, 54);
                                menuComposer.T(-1224400529);
                                // Rebuilt if any of the four checks returns true, or if the slot
                                // holds the marker.
                                boolean itemInvalid = menuComposer.j(index) | menuComposer.S(editCallback) | menuComposer.m(menuUnit) | menuComposer.S(deleteCallback);
                                Object cachedItemClick = menuComposer.h();
                                if (itemInvalid || cachedItemClick == k_2.a.a()) {
                                    // index changes each pass, so Java needs an effectively final
                                    // copy before a lambda can capture it. The other copies give
                                    // each item its own captured values.
                                    int itemIndex = index;
                                    l_2 itemEditCallback = editCallback;
                                    EditorUnit itemUnit = menuUnit;
                                    l_2 itemDeleteCallback = deleteCallback;
                                    o0_2 itemState = expandedState;
                                    Kd.a_2 clickAction = () -> onMenuItemClick(itemIndex, itemEditCallback, itemUnit, itemDeleteCallback, itemState);
                                    menuComposer.K(clickAction);
                                    cachedItemClick = clickAction;
                                }
                                Kd.a_2 onItemClick = (Kd.a_2) cachedItemClick;
                                menuComposer.J();
                                V.d_2.b(itemText, onItemClick, null, null, null, false, null, null, null, menuComposer, 6, 508);
                                index = nextIndex;
                            }
                            if (n_2.H()) {
                                n_2.O();
                            }
                        } else {
                            menuComposer.A();
                        }
                    }

                    @Override
                    public Object n(Object dropdownMenuScope, Object menuComposer, Object menuChanged) {
                        renderMenuItems((j_2) dropdownMenuScope, (k_2) menuComposer, ((Number) menuChanged).intValue());
                        return F_2.a;
                    }
                }, rowComposer, 54), rowComposer, 48, 48, 2044);
                rowComposer.Q();
            }
            rowComposer.J();
            rowComposer.Q();
            if (n_2.H()) {
                n_2.O();
            }
        } else {
            rowComposer.A();
        }
        X0_2 restartScope = rowComposer.z();
        if (restartScope != null) {
            // The restart block re-invokes the row with the caller's original changed, not the
            // computed dirty.
            restartScope.a((nextComposer, force) -> restartUnitRow(unit, eventsCallback, onEditCallback, onDeleteCallback, changed, (k_2) nextComposer, (Integer) force));
        }
    }
}
