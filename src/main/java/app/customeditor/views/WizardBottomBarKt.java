package app.customeditor.views;

import C.K_2;
import C.M_2;
import C.c_2;

import J0.E_2;

import Kd.l_2;
import Kd.p_2;
import Kd.q_2;

import app.editor.ToastEvent;

import Ld.s_2;

import Z.F1_2;
import Z.L0_2;
import Z.X0_2;
import Z.h_2;
import Z.k_2;
import Z.n_2;
import Z.x_2;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import t0.n0_2;

import wd.F_2;

/**
 * Bottom bar of a multi-page wizard: page dots, a previous button, and either next or, on the last
 * page, save.
 */
public abstract class WizardBottomBarKt {
    /**
     * Draws one dot per page. A pageCount of 0 or less draws none, and a currentPage outside 0 to
     * pageCount - 1 highlights none. The slots are pageCount 6 and currentPage 48, and the skip
     * test uses 19, which is 16|2|1.
     */
    private static final void drawPageIndicator(int pageCount, int currentPage, k_2 composer, int changed) {
        int dirty = changed;
        k_2 restartComposer = composer.r(664868920);
        if ((changed & 6) == 0) {
            dirty |= restartComposer.j(pageCount) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.j(currentPage) ? 32 : 16;
        }
        if ((dirty & 19) == 18 && restartComposer.u()) {
            restartComposer.A();
        } else {
            if (n_2.H()) {
                n_2.P(664868920, dirty, -1, "com.example.musiciankit.customeditor.views.PageIndicator (WizardBottomBar.kt:119)");
            }
            m0.e_2.c_2 centerVertically = m0.e_2.a.i();
            m0.l_2.a_2 companion = m0.l_2.a_5;
            E_2 rowMeasurePolicy = K_2.b(c_2.a.d(), centerVertically, restartComposer, 48);
            int currentCompositeKeyHash = h_2.a(restartComposer, 0);
            x_2 currentCompositionLocalMap = restartComposer.G();
            m0.l_2 materializeInGroup = m0.k_2.e(restartComposer, companion);
            L0.g_2.a_2 composeUiNodeCompanion = L0.g_2.b_5;
            Kd.a_2 constructor = composeUiNodeCompanion.a();
            if (restartComposer.w() == null) {
                h_2.c();
            }
            restartComposer.t();
            if (restartComposer.n()) {
                restartComposer.o(constructor);
            } else {
                restartComposer.I();
            }
            k_2 constructor2 = F1_2.a(restartComposer);
            F1_2.b(constructor2, rowMeasurePolicy, composeUiNodeCompanion.c());
            F1_2.b(constructor2, currentCompositionLocalMap, composeUiNodeCompanion.e());
            p_2 setCompositeKeyHash = composeUiNodeCompanion.b();
            if (constructor2.n() || !s_2.b(constructor2.h(), currentCompositeKeyHash)) {
                constructor2.K(currentCompositeKeyHash);
                constructor2.C(currentCompositeKeyHash, setCompositeKeyHash);
            }
            F1_2.b(constructor2, materializeInGroup, composeUiNodeCompanion.d());
            C.N_2 row = C.N_2.a;
            restartComposer.T(285970528);
            // One round dot per page; the current page is larger and drawn in the theme colour.
            int i = 0;
            while (i < pageCount) {
                restartComposer.T(285972497);
                long primary = currentPage == i ? V.O_2.a.a(restartComposer, V.O_2.b).I() : n0_2.b.d();
                restartComposer.J();
                // The current dot is size 6 against 5 for the others, each inside 2 of padding.
                BoxKt.Box(SizeKt.n(BackgroundKt.b(q0.e_2.a(PaddingKt.i(m0.l_2.a_5, i1.h_2.m(2)), J.g_2.e()), primary, null, 2, null), i1.h_2.m(currentPage == i ? (float) 6 : 5)), restartComposer, 0);
                i++;
            }
            restartComposer.J();
            restartComposer.Q();
            if (n_2.H()) {
                n_2.O();
            }
        }
        X0_2 endRestartGroup = restartComposer.z();
        if (endRestartGroup != null) {
            endRestartGroup.a((stack, dynamic) -> {
                return WizardBottomBarKt.drawPageIndicator$lambda$8(pageCount, currentPage, changed, (k_2) stack, ((Integer) dynamic).intValue());
            });
        }
    }

    private static final F_2 drawPageIndicator$lambda$8(int pageCount, int currentPage, int changed, k_2 stack, int dynamic) {
        drawPageIndicator(pageCount, currentPage, stack, L0_2.a(changed | 1));
        return F_2.a;
    }

    /**
     * Dirty slots: pageCount 6, currentPage 48, onPreviousClicked 384, onNextClicked 3072,
     * onSaveClicked 24576, saveButton 196608. For saveButton, bit 262144 of changed picks which of
     * the two checks compares it.
     */
    public static final void wizardBottomBar(int pageCount, int currentPage, Kd.a_2 onPreviousClicked, Kd.a_2 onNextClicked, l_2 onSaveClicked, ToastEvent saveButton, k_2 composer, int changed) {
        int dirty = changed;
        s_2.g(onPreviousClicked, "onPreviousClicked");
        s_2.g(onNextClicked, "onNextClicked");
        s_2.g(onSaveClicked, "onSaveClicked");
        s_2.g(saveButton, "saveButton");
        k_2 restartComposer = composer.r(-1552818857);
        if ((changed & 6) == 0) {
            dirty |= restartComposer.j(pageCount) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.j(currentPage) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= restartComposer.m(onPreviousClicked) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= restartComposer.m(onNextClicked) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= restartComposer.m(onSaveClicked) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty |= ((262144 & changed) == 0 ? restartComposer.S(saveButton) : restartComposer.m(saveButton)) ? 131072 : 65536;
        }
        // 74899 is 65536|8192|1024|128|16|2|1, so the bar is skipped only when all six slots hold
        // their lower value and bit 0 is clear.
        if ((74899 & dirty) == 74898 && restartComposer.u()) {
            restartComposer.A();
        } else {
            if (n_2.H()) {
                n_2.P(-1552818857, dirty, -1, "com.example.musiciankit.customeditor.views.WizardBottomBar (WizardBottomBar.kt:39)");
            }
            V.e_2.a(null, V.O_2.a.a(restartComposer, V.O_2.b).M(), 0L, 0.0F, null, null, h0.d_2.d(-34419377, true, new q_2() {
                public final void invoke(M_2 $this$BottomAppBar, k_2 barComposer, int barChanged) {
                    s_2.g($this$BottomAppBar, "$this$BottomAppBar");
                    if ((barChanged & 17) == 16 && barComposer.u()) {
                        barComposer.A();
                        return;
                    }
                    if (n_2.H()) {
                        n_2.P(-34419377, barChanged, -1, "com.example.musiciankit.customeditor.views.WizardBottomBar.<anonymous> (WizardBottomBar.kt:41)");
                    }
                    m0.e_2 contentAlignment = m0.e_2.a.e();
                    m0.l_2.a_2 companion = m0.l_2.a_5;
                    E_2 boxMeasurePolicy = BoxKt.g(contentAlignment, false);
                    int currentCompositeKeyHash = h_2.a(barComposer, 0);
                    x_2 currentCompositionLocalMap = barComposer.G();
                    m0.l_2 materializeInGroup = m0.k_2.e(barComposer, companion);
                    L0.g_2.a_2 composeUiNodeCompanion = L0.g_2.b_5;
                    Kd.a_2 constructor = composeUiNodeCompanion.a();
                    if (barComposer.w() == null) {
                        h_2.c();
                    }
                    barComposer.t();
                    if (barComposer.n()) {
                        barComposer.o(constructor);
                    } else {
                        barComposer.I();
                    }
                    k_2 constructor2 = F1_2.a(barComposer);
                    F1_2.b(constructor2, boxMeasurePolicy, composeUiNodeCompanion.c());
                    F1_2.b(constructor2, currentCompositionLocalMap, composeUiNodeCompanion.e());
                    p_2 setCompositeKeyHash = composeUiNodeCompanion.b();
                    if (constructor2.n() || !s_2.b(constructor2.h(), currentCompositeKeyHash)) {
                        constructor2.K(currentCompositeKeyHash);
                        constructor2.C(currentCompositeKeyHash, setCompositeKeyHash);
                    }
                    F1_2.b(constructor2, materializeInGroup, composeUiNodeCompanion.d());
                    BoxScopeInstance box = BoxScopeInstance.INSTANCE;
                    barComposer.T(-1420628127);
                    // A single page gets no indicator. pageIndicator receives 0 as changed, so it
                    // computes both of its slots itself.
                    if (pageCount > 1) {
                        WizardBottomBarKt.pageIndicator(pageCount, currentPage, barComposer, 0);
                    }
                    barComposer.J();
                    // The buttons row is a second child of the same box, placed after the
                    // indicator.
                    WizardBottomBarKt.wizardButtons(currentPage, onPreviousClicked, pageCount, saveButton, onNextClicked, onSaveClicked, barComposer, 0);
                    barComposer.Q();
                    if (n_2.H()) {
                        n_2.O();
                    }
                }

                @Override
                public Object n(Object o, Object o1, Object o2) {
                    invoke((M_2) o, (k_2) o1, ((Number) o2).intValue());
                    return F_2.a;
                }
            }, restartComposer, 54), restartComposer, 1572864, 61);
            if (n_2.H()) {
                n_2.O();
            }
        }
        X0_2 endRestartGroup = restartComposer.z();
        if (endRestartGroup != null) {
            endRestartGroup.a((stack, dynamic) -> {
                return WizardBottomBarKt.wizardBottomBar$lambda$1(pageCount, currentPage, onPreviousClicked, onNextClicked, onSaveClicked, saveButton, changed, (k_2) stack, ((Integer) dynamic).intValue());
            });
        }
    }

    private static final F_2 wizardBottomBar$lambda$1(int pageCount, int currentPage, Kd.a_2 onPreviousClicked, Kd.a_2 onNextClicked, l_2 onSaveClicked, ToastEvent saveButton, int changed, k_2 stack, int dynamic) {
        wizardBottomBar(pageCount, currentPage, onPreviousClicked, onNextClicked, onSaveClicked, saveButton, stack, L0_2.a(changed | 1));
        return F_2.a;
    }

    /**
     * The parameter order differs from wizardBottomBar, so the slots differ too: currentPage 6,
     * onPreviousClicked 48, pageCount 384, saveButton 3072 (bit 4096 picks the check),
     * onNextClicked 24576, onSaveClicked 196608.
     */
    private static final void drawWizardButtons(int currentPage, Kd.a_2 onPreviousClicked, int pageCount, ToastEvent saveButton, Kd.a_2 onNextClicked, l_2 onSaveClicked, k_2 composer, int changed) {
        int dirty = changed;
        k_2 restartComposer = composer.r(-22695010);
        if ((changed & 6) == 0) {
            dirty |= restartComposer.j(currentPage) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.m(onPreviousClicked) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= restartComposer.j(pageCount) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= ((changed & 4096) == 0 ? restartComposer.S(saveButton) : restartComposer.m(saveButton)) ? 2048 : 1024;
        }
        if ((changed & 24576) == 0) {
            dirty |= restartComposer.m(onNextClicked) ? 16384 : 8192;
        }
        if ((196608 & changed) == 0) {
            dirty |= restartComposer.m(onSaveClicked) ? 131072 : 65536;
        }
        if ((74899 & dirty) == 74898 && restartComposer.u()) {
            restartComposer.A();
        } else {
            if (n_2.H()) {
                n_2.P(-22695010, dirty, -1, "com.example.musiciankit.customeditor.views.WizardButtons (WizardBottomBar.kt:65)");
            }
            m0.l_2.a_2 companion = m0.l_2.a_5;
            E_2 rowMeasurePolicy = K_2.b(c_2.a.d(), m0.e_2.a.l(), restartComposer, 0);
            int currentCompositeKeyHash = h_2.a(restartComposer, 0);
            x_2 currentCompositionLocalMap = restartComposer.G();
            m0.l_2 materializeInGroup = m0.k_2.e(restartComposer, companion);
            L0.g_2.a_2 composeUiNodeCompanion = L0.g_2.b_5;
            Kd.a_2 constructor = composeUiNodeCompanion.a();
            if (restartComposer.w() == null) {
                h_2.c();
            }
            restartComposer.t();
            if (restartComposer.n()) {
                restartComposer.o(constructor);
            } else {
                restartComposer.I();
            }
            k_2 constructor2 = F1_2.a(restartComposer);
            F1_2.b(constructor2, rowMeasurePolicy, composeUiNodeCompanion.c());
            F1_2.b(constructor2, currentCompositionLocalMap, composeUiNodeCompanion.e());
            p_2 setCompositeKeyHash = composeUiNodeCompanion.b();
            if (constructor2.n() || !s_2.b(constructor2.h(), currentCompositeKeyHash)) {
                constructor2.K(currentCompositeKeyHash);
                constructor2.C(currentCompositeKeyHash, setCompositeKeyHash);
            }
            F1_2.b(constructor2, materializeInGroup, composeUiNodeCompanion.d());
            C.N_2 row = C.N_2.a;
            restartComposer.T(-478358795);
            // The first page has no previous button. dirty >> 3 & 14 moves the onPreviousClicked
            // slot (bits 4-6) into the button's first slot.
            if (currentPage > 0) {
                // Mask 510 sets bits 1 to 8, so only the handler and the content are taken, and
                // the false here falls back to its default.
                V.n_2.b(onPreviousClicked, null, false, null, null, null, null, null, null, WizardBottomBarContent.INSTANCE.getPreviousButtonContent(), restartComposer, dirty >> 3 & 14 | 805306368, 510);
            }
            restartComposer.J();
            // The element weighted 1.0F between the buttons takes the free width, which keeps next
            // or save at the end even when there is no previous button.
            C.O_2.a(M_2.b(row, companion, 1.0F, false, 2, null), restartComposer, 0);
            // The last page shows the save button instead of the next button.
            if (currentPage == pageCount - 1) {
                // With one page, page 0 shows save and no previous button. With pageCount 3, save
                // appears on page 2.
                restartComposer.T(-1943809168);
                V.l_2 buttonDefaults = V.l_2.a;
                V.O_2 materialTheme = V.O_2.a;
                int themeStable = V.O_2.b;
                V.k_2 saveColors = buttonDefaults.l(0L, materialTheme.a(restartComposer, themeStable).I(), 0L, n0_2.m(materialTheme.a(restartComposer, themeStable).B(), 0.38F, 0.0F, 0.0F, 0.0F, 14, null), restartComposer, V.l_2.o << 12, 5);
                // Only ToastEvent.Disabled disables saving; any other value leaves the button
                // enabled.
                boolean saveEnabled = !(saveButton instanceof ToastEvent.Disabled);
                restartComposer.T(-1633490746);
                // The cached save handler captures both onSaveClicked and saveButton. It is
                // rebuilt when the onSaveClicked slot (mask 458752) reads 131072, or the
                // saveButton slot (mask 7168) reads 2048 or has bit 4096 with a positive check, or
                // when nothing is cached yet.
                int invalid = ((458752 & dirty) == 131072 ? 1 : 0)
                        | ((dirty & 7168) != 2048 && ((dirty & 4096) == 0 || !restartComposer.m(saveButton)) ? 0 : 1);
                Object it = restartComposer.h();
                if (invalid != 0 || it == k_2.a.a()) {
                    it = (Kd.a_2) () -> {
                        return WizardBottomBarKt.drawWizardButtons$lambda$15$lambda$14(onSaveClicked, saveButton);
                    };
                    restartComposer.K(it);
                }
                Kd.a_2 onSave = (Kd.a_2) it;
                restartComposer.J();
                // In the last argument, each set bit makes that button argument fall back to its
                // default. 490 leaves bits 0, 2 and 4 clear, so onSave, saveEnabled and saveColors
                // are all used.
                V.n_2.b(onSave, null, saveEnabled, null, saveColors, null, null, null, null, WizardBottomBarContent.INSTANCE.getSaveButtonContent(), restartComposer, 805306368, 490);
                restartComposer.J();
            } else {
                restartComposer.T(-1942996255);
                V.l_2 buttonDefaults = V.l_2.a;
                V.O_2 materialTheme = V.O_2.a;
                int themeStable = V.O_2.b;
                // Mask 494 adds bit 2, so the false passed here is ignored and that argument's
                // default applies. dirty >> 12 & 14 moves the onNextClicked slot (bits 13-15) into
                // the first slot.
                V.n_2.b(onNextClicked, null, false, null,
                        buttonDefaults.l(0L, materialTheme.a(restartComposer, themeStable).I(), 0L, n0_2.m(materialTheme.a(restartComposer, themeStable).B(), 0.38F, 0.0F, 0.0F, 0.0F, 14, null), restartComposer,
                        V.l_2.o << 12, 5), null, null, null, null, WizardBottomBarContent.INSTANCE.getNextButtonContent(), restartComposer, dirty >> 12 & 14 | 805306368, 494);
                restartComposer.J();
            }
            restartComposer.Q();
            if (n_2.H()) {
                n_2.O();
            }
        }
        X0_2 endRestartGroup = restartComposer.z();
        if (endRestartGroup != null) {
            endRestartGroup.a((stack, dynamic) -> {
                return WizardBottomBarKt.drawWizardButtons$lambda$17(currentPage, onPreviousClicked, pageCount, saveButton, onNextClicked, onSaveClicked, changed, (k_2) stack, ((Integer) dynamic).intValue());
            });
        }
    }

    /**
     * Reports the saveButton value captured when the handler was built, which is why a change to
     * saveButton rebuilds the handler.
     */
    private static final F_2 drawWizardButtons$lambda$15$lambda$14(l_2 onSaveClicked, ToastEvent saveButton) {
        onSaveClicked.o(saveButton);
        return F_2.a;
    }

    private static final F_2 drawWizardButtons$lambda$17(int currentPage, Kd.a_2 onPreviousClicked, int pageCount, ToastEvent saveButton, Kd.a_2 onNextClicked, l_2 onSaveClicked, int changed, k_2 stack, int dynamic) {
        drawWizardButtons(currentPage, onPreviousClicked, pageCount, saveButton, onNextClicked, onSaveClicked, stack, L0_2.a(changed | 1));
        return F_2.a;
    }

    /**
     * Public entry points that forward their arguments and changed untouched.
     */
    public static final void pageIndicator(int pageCount, int currentPage, k_2 composer, int changed) {
        drawPageIndicator(pageCount, currentPage, composer, changed);
    }

    public static final void wizardButtons(int currentPage, Kd.a_2 onPreviousClicked, int pageCount, ToastEvent saveButton, Kd.a_2 onNextClicked, l_2 onSaveClicked, k_2 composer, int changed) {
        drawWizardButtons(currentPage, onPreviousClicked, pageCount, saveButton, onNextClicked, onSaveClicked, composer, changed);
    }
}
