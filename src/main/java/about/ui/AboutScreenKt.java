package about.ui;

import C.C_2;
import C.K_2;
import C.M_2;
import C.N_2;
import C.c_2;

import J0.E_2;

import Kd.a_2;
import Kd.p_2;

import Ld.s_2;

import V.A0_2;
import V.I_2;
import V.L_2;
import V.O_2;
import V.g0_2;
import V.r_2;
import V.y0_2;

import V0.S_2;

import Z.F1_2;
import Z.L0_2;
import Z.X0_2;
import Z.k_2;
import Z.n_2;
import Z.x_2;

import androidx.compose.foundation.layout.m_2;

import common.CommonStrings;

import ui.unit.h_2;

import app.compose.e_2;

import resources.Bools;
import resources.Strings;

import t0.n0_2;

import theme.ThemeKt;

import w.T_2;

import wd.F_2;

/**
 * Every function here takes two int flags after the composer. In changed and $dirty, bit 0 is a
 * separate flag, and parameter i owns the 3-bit slot at bits 3i+1 to 3i+3. That gives slot masks
 * of 6, 48, 384, 3072, 24576 and 196608. In defaultBits, bit i set means parameter i was omitted
 * and its default applies.
 */
public abstract class AboutScreenKt {
    /**
     * Slots hold title (6), titleColor (48), modifier (384), icon (3072) and content (24576). An
     * omitted color takes the theme value, an omitted modifier takes m0.l_2.a_5, and an omitted
     * icon becomes null.
     */
    private static final void aboutCard(String title, long titleColor, m0.l_2 modifier, p_2 icon, p_2 content, k_2 composer, int changed, int defaultBits) {
        int $dirty = changed;
        k_2 $composer = composer.r(1870513139);
        // An omitted parameter gets the value 6 in its slot, so it is never passed to S() or m().
        if ((defaultBits & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.S(title) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            int colorBits;
            // An omitted color is recorded as 16 without calling k(), because its real value is
            // only set below from the theme.
            if ((defaultBits & 2) == 0 && $composer.k(titleColor)) {
                colorBits = 32;
            } else {
                colorBits = 16;
            }
            $dirty |= colorBits;
        }
        int modifierDefault = defaultBits & 4;
        m0.l_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 384;
            modifier2 = modifier;
        } else if ((changed & 384) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.S(modifier) ? 256 : 128;
        } else {
            modifier2 = modifier;
        }
        int iconDefault = defaultBits & 8;
        p_2 icon2;
        if (iconDefault != 0) {
            $dirty |= 3072;
            icon2 = icon;
        } else if ((changed & 3072) == 0) {
            icon2 = icon;
            $dirty |= $composer.m(icon) ? 2048 : 1024;
        } else {
            icon2 = icon;
        }
        if ((defaultBits & 16) != 0) {
            $dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            $dirty |= $composer.m(content) ? 16384 : 8192;
        }
        // 9363 = 1 + 2 + 16 + 128 + 1024 + 8192, which is bit 0 plus the low bit of each of the
        // five slots. The body is skipped only if bit 0 is clear, every slot has its low bit set,
        // and u() is true.
        if (($dirty & 9363) == 9362 && $composer.u()) {
            $composer.A();
        } else {
            $composer.q();
            // When bit 0 of changed is set and H() is false, defaults are not computed again.
            // titleColor then keeps the value passed in, which for a rerun is the color captured
            // below.
            if ((changed & 1) != 0 && !$composer.H()) {
                $composer.A();
                if ((defaultBits & 2) != 0) {
                    // -113 is ~112, which clears the whole color slot (bits 4 to 6) because the
                    // color was not compared.
                    $dirty &= -113;
                }
            } else {
                if ((defaultBits & 2) != 0) {
                    // Writing the parameter here lets the rerun lambda capture the resolved color
                    // instead of 0.
                    titleColor = O_2.a.a($composer, O_2.b).I();
                    $dirty &= -113;
                }
                if (modifierDefault != 0) {
                    modifier2 = m0.l_2.a_5;
                }
                if (iconDefault != 0) {
                    icon2 = null;
                }
            }
            $composer.R();
            if (n_2.H()) {
                n_2.P(1870513139, $dirty, -1, "com.obraria.musiciankit.about.AboutCard (AboutScreen.kt:83)");
            }
            // The icon is null when the caller passed null or omitted it (defaultBits & 8).
            if (icon2 == null) {
                // Without an icon the card is a single column of title and content.
                $composer.T(1551509731);
                m0.l_2 columnModifier = m_2.k(androidx.compose.foundation.layout.p_2.f(modifier2, 0.0f, 1, null), h_2.m(16), 0.0f, 2, null);
                E_2 columnMeasurePolicy = C.h_2.a(c_2.a.e(), e_2.a.k(), $composer, 0);
                int compositeKeyHash = Z.h_2.a($composer, 0);
                x_2 currentCompositionLocalMap = $composer.G();
                m0.l_2 materializedModifier = m0.k_2.e($composer, columnModifier);
                L0.g_2.a_2 nodeFactory = L0.g_2.b_5;
                a_2 factory = nodeFactory.a();
                if ($composer.w() == null) {
                    Z.h_2.c();
                }
                $composer.t();
                if ($composer.n()) {
                    $composer.o(factory);
                } else {
                    $composer.I();
                }
                k_2 updater = F1_2.a($composer);
                F1_2.b(updater, columnMeasurePolicy, nodeFactory.c());
                F1_2.b(updater, currentCompositionLocalMap, nodeFactory.e());
                p_2 setCompositeKeyHash = nodeFactory.b();
                // The key hash is written only when n() is true or the stored value differs from
                // compositeKeyHash.
                if (updater.n() || !s_2.b(updater.h(), Integer.valueOf(compositeKeyHash))) {
                    updater.K(Integer.valueOf(compositeKeyHash));
                    updater.C(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
                }
                F1_2.b(updater, materializedModifier, nodeFactory.d());
                C.k_2 columnScope = C.k_2.a;
                S_2 textStyle = O_2.a.c($composer, O_2.b).n();
                // Title's slot stays in place (mask 14) and 48 sets the second argument's slot to
                // 6. The color slot moves up by 3 into slot 2, so 32 becomes 256.
                y0_2.b(title, androidx.compose.foundation.layout.a_2.h(m0.l_2.a_5, 0.0f, h_2.m(8), 1, null), titleColor, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, $composer,
                        $dirty & 14 | 48 | $dirty << 3 & 896, 0, 65528);
                // The content slot (bits 13 to 15) is moved down into slot 0, so 16384 >> 12 = 4.
                content.G($composer, $dirty >> 12 & 14);
                // Each t() above is matched by one Q(), and the T(...) group is closed by J().
                $composer.Q();
                $composer.J();
            } else {
                // With an icon the column takes the remaining width of a row and the icon sits at its end.
                $composer.T(1551945684);
                m0.l_2 rowModifier = m_2.m(androidx.compose.foundation.layout.p_2.f(modifier2, 0.0f, 1, null), h_2.m(16), 0.0f, 0.0f,
                        0.0f, 14, null);
                e_2.a_2 alignment = e_2.a;
                e_2.c_2 verticalAlignment = alignment.i();
                c_2 arrangement = c_2.a;
                E_2 rowMeasurePolicy = K_2.b(arrangement.d(), verticalAlignment, $composer, 48);
                int rowKeyHash = Z.h_2.a($composer, 0);
                x_2 rowLocalMap = $composer.G();
                m0.l_2 rowMaterializedModifier = m0.k_2.e($composer, rowModifier);
                L0.g_2.a_2 nodeFactory = L0.g_2.b_5;
                a_2 rowFactory = nodeFactory.a();
                if ($composer.w() == null) {
                    Z.h_2.c();
                }
                $composer.t();
                if ($composer.n()) {
                    $composer.o(rowFactory);
                } else {
                    $composer.I();
                }
                k_2 rowUpdater = F1_2.a($composer);
                F1_2.b(rowUpdater, rowMeasurePolicy, nodeFactory.c());
                F1_2.b(rowUpdater, rowLocalMap, nodeFactory.e());
                p_2 setRowKeyHash = nodeFactory.b();
                if (rowUpdater.n() || !s_2.b(rowUpdater.h(), Integer.valueOf(rowKeyHash))) {
                    rowUpdater.K(Integer.valueOf(rowKeyHash));
                    rowUpdater.C(Integer.valueOf(rowKeyHash), setRowKeyHash);
                }
                F1_2.b(rowUpdater, rowMaterializedModifier, nodeFactory.d());
                N_2 rowScope = N_2.a;
                m0.l_2.a_2 modifierCompanion = m0.l_2.a_5;
                // Weight 1 makes the column take the row width left over after the icon.
                m0.l_2 columnModifier = M_2.b(rowScope, modifierCompanion, 1.0f, false, 2, null);
                E_2 columnMeasurePolicy = C.h_2.a(arrangement.e(), alignment.k(), $composer, 0);
                int columnKeyHash = Z.h_2.a($composer, 0);
                x_2 columnLocalMap = $composer.G();
                m0.l_2 columnMaterializedModifier = m0.k_2.e($composer, columnModifier);
                a_2 columnFactory = nodeFactory.a();
                if ($composer.w() == null) {
                    Z.h_2.c();
                }
                $composer.t();
                if ($composer.n()) {
                    $composer.o(columnFactory);
                } else {
                    $composer.I();
                }
                k_2 columnUpdater = F1_2.a($composer);
                F1_2.b(columnUpdater, columnMeasurePolicy, nodeFactory.c());
                F1_2.b(columnUpdater, columnLocalMap, nodeFactory.e());
                p_2 setColumnKeyHash = nodeFactory.b();
                if (columnUpdater.n() || !s_2.b(columnUpdater.h(), Integer.valueOf(columnKeyHash))) {
                    columnUpdater.K(Integer.valueOf(columnKeyHash));
                    columnUpdater.C(Integer.valueOf(columnKeyHash), setColumnKeyHash);
                }
                F1_2.b(columnUpdater, columnMaterializedModifier, nodeFactory.d());
                C.k_2 columnScope = C.k_2.a;
                S_2 textStyle = O_2.a.c($composer, O_2.b).n();
                y0_2.b(title, androidx.compose.foundation.layout.a_2.h(modifierCompanion, 0.0f, h_2.m(8), 1, null), titleColor, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, $composer,
                        $dirty & 14 | 48 | $dirty << 3 & 896, 0, 65528);
                content.G($composer, $dirty >> 12 & 14);
                // The column is closed before the icon is emitted, so the icon becomes the next
                // child of the row.
                $composer.Q();
                // The icon slot (bits 10 to 12) is moved down into slot 0, so 2048 >> 9 = 4.
                icon2.G($composer, $dirty >> 9 & 14);
                $composer.Q();
                $composer.J();
            }
            if (n_2.H()) {
                n_2.O();
            }
        }
        // When z() returns a scope, the lambda reruns this function with the same flags and the
        // resolved color, modifier and icon.
        X0_2 scope = $composer.z();
        if (scope != null) {
            // These copies exist because the lambda can only capture effectively final locals.
            long titleColor2 = titleColor;
            m0.l_2 modifier3 = modifier2;
            p_2 icon3 = icon2;
            scope.a((nextComposer, nextChanged) -> restartAboutCard(title, titleColor2, modifier3, icon3, content, changed,
                    defaultBits, (k_2) nextComposer, (Integer) nextChanged));
        }
    }

    private static final F_2 restartAboutCard(String title, long titleColor, m0.l_2 modifier, p_2 icon, p_2 content, int changed, int defaultBits, k_2 composer, int ignored) {
        // Bit 0 is set on changed before it is passed on through L0_2.a. The second int is not
        // used.
        aboutCard(title, titleColor, modifier, icon, content, composer, L0_2.a(changed | 1), defaultBits);
        return F_2.a;
    }

    /**
     * Slots hold text (6), onClefsClick (48), onContactClick (384) and modifier (3072). A null
     * text leaves out the info card.
     */
    private static final void aboutContent(String text, a_2 onClefsClick, a_2 onContactClick, m0.l_2 modifier, k_2 composer, int changed, int defaultBits) {
        int $dirty = changed;
        k_2 $composer = composer.r(-2138312289);
        if ((defaultBits & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.S(text) ? 4 : 2) | changed;
        }
        if ((defaultBits & 2) != 0) {
            $dirty |= 48;
        } else if ((changed & 48) == 0) {
            $dirty |= $composer.m(onClefsClick) ? 32 : 16;
        }
        if ((defaultBits & 4) != 0) {
            $dirty |= 384;
        } else if ((changed & 384) == 0) {
            $dirty |= $composer.m(onContactClick) ? 256 : 128;
        }
        int modifierDefault = defaultBits & 8;
        m0.l_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 3072;
            modifier2 = modifier;
        } else if ((changed & 3072) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.S(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        // 1171 = 1 + 2 + 16 + 128 + 1024, which is bit 0 plus the low bit of the four slots.
        if (($dirty & 1171) == 1170 && $composer.u()) {
            $composer.A();
        } else {
            if (modifierDefault != 0) {
                modifier2 = m0.l_2.a_5;
            }
            if (n_2.H()) {
                n_2.P(-2138312289, $dirty, -1, "com.obraria.musiciankit.about.AboutContent (AboutScreen.kt:143)");
            }
            // The column scrolls vertically, gets 16 of vertical padding, and uses a spacing of 24
            // between cards.
            m0.l_2 columnModifier = m_2.k(T_2.e(modifier2, T_2.a(0, $composer, 0, 1), false, null, false, 14, null), 0.0f,
                    h_2.m(16), 1, null);
            E_2 columnMeasurePolicy = C.h_2.a(c_2.a.l(h_2.m(24)), e_2.a.k(), $composer, 6);
            int compositeKeyHash = Z.h_2.a($composer, 0);
            x_2 currentCompositionLocalMap = $composer.G();
            m0.l_2 materializedModifier = m0.k_2.e($composer, columnModifier);
            L0.g_2.a_2 nodeFactory = L0.g_2.b_5;
            a_2 factory = nodeFactory.a();
            if ($composer.w() == null) {
                Z.h_2.c();
            }
            $composer.t();
            if ($composer.n()) {
                $composer.o(factory);
            } else {
                $composer.I();
            }
            k_2 updater = F1_2.a($composer);
            F1_2.b(updater, columnMeasurePolicy, nodeFactory.c());
            F1_2.b(updater, currentCompositionLocalMap, nodeFactory.e());
            p_2 setCompositeKeyHash = nodeFactory.b();
            if (updater.n() || !s_2.b(updater.h(), Integer.valueOf(compositeKeyHash))) {
                updater.K(Integer.valueOf(compositeKeyHash));
                updater.C(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
            }
            F1_2.b(updater, materializedModifier, nodeFactory.d());
            C.k_2 columnScope = C.k_2.a;
            // The contact card's icon button calls onContactClick. 24576 marks its icon lambda
            // slot as 6, and defaultBits 12 leaves color and modifier at their defaults.
            aboutSimpleCard(Q0.h_2.c(Strings.contactTitle, $composer, 0), Q0.h_2.c(Strings.contactText, $composer, 0), 0L, null,
                    h0.d_2.d(-1370359607, true, new p_2() {
                        @Override
                        public Object G(Object obj, Object obj2) {
                            content((k_2) obj, ((Number) obj2).intValue());
                            return F_2.a;
                        }

                        public final void content(k_2 innerComposer, int innerChanged) {
                            if ((innerChanged & 3) == 2 && innerComposer.u()) {
                                innerComposer.A();
                                return;
                            }
                            if (n_2.H()) {
                                n_2.P(-1370359607, innerChanged, -1,
                                        "com.obraria.musiciankit.about.AboutContent.<anonymous>.<anonymous> (AboutScreen.kt:154)");
                            }
                            L_2.a(onContactClick, null, false, null, null,
                                    ComposableSingletons$AboutScreenKt.INSTANCE.contactIconContent(), innerComposer, 196608, 30);
                            if (n_2.H()) {
                                n_2.O();
                            }
                        }
                    }, $composer, 54), $composer, 24576, 12);
            // The optional card sits inside its own T/J pair, so the calls that follow run at the
            // same group position whether text is null or not.
            $composer.T(582038804);
            if (text != null) {
                // text's slot 0 moves into slot 1, which is text in aboutSimpleCard. defaultBits
                // 28 = 4 + 8 + 16 leaves color, modifier and icon at their defaults.
                aboutSimpleCard(Q0.h_2.c(CommonStrings.infoTitle, $composer, 0), text, 0L, null, null, $composer, $dirty << 3 & 112, 28);
            }
            $composer.J();
            // defaultBits 14 = 2 + 4 + 8 leaves color, modifier and icon at their defaults, so the
            // card is drawn as a plain column.
            aboutCard(Q0.h_2.c(Strings.clefsTitle, $composer, 0), 0L, null, null, h0.d_2.d(-1971317605, true, new p_2() {
                @Override
                public Object G(Object obj, Object obj2) {
                    content((k_2) obj, ((Number) obj2).intValue());
                    return F_2.a;
                }

                public final void content(k_2 innerComposer, int innerChanged) {
                    if ((innerChanged & 3) == 2 && innerComposer.u()) {
                        innerComposer.A();
                        return;
                    }
                    if (n_2.H()) {
                        n_2.P(-1971317605, innerChanged, -1,
                                "com.obraria.musiciankit.about.AboutContent.<anonymous>.<anonymous> (AboutScreen.kt:172)");
                    }
                    AboutScreenKt.clefsCardSection(onClefsClick, null, innerComposer, 0, 2);
                    if (n_2.H()) {
                        n_2.O();
                    }
                }
            }, $composer, 54), $composer, 24576, 14);
            // This card appears only when the boolean resource is true. 54 = 6 + 48 marks both
            // literal string slots as 6.
            boolean showTheoryArticles = Q0.e_2.a(Bools.showTheoryArticles, $composer, 0);
            $composer.T(582052301);
            if (showTheoryArticles) {
                aboutSimpleCard("Статьи по теории", "Иванова Анна Петровна", 0L, null, null, $composer, 54, 28);
            }
            $composer.J();
            aboutCard(Q0.h_2.c(Strings.footerTitle, $composer, 0), 0L, null, null,
                    ComposableSingletons$AboutScreenKt.INSTANCE.footerCardContent(), $composer, 24576, 14);
            $composer.Q();
            if (n_2.H()) {
                n_2.O();
            }
        }
        X0_2 scope = $composer.z();
        if (scope != null) {
            m0.l_2 modifier3 = modifier2;
            scope.a((nextComposer, nextChanged) -> restartAboutContent(text, onClefsClick, onContactClick, modifier3, changed,
                    defaultBits, (k_2) nextComposer, (Integer) nextChanged));
        }
    }

    private static final F_2 restartAboutContent(String text, a_2 onClefsClick, a_2 onContactClick, m0.l_2 modifier, int changed, int defaultBits, k_2 composer, int ignored) {
        aboutContent(text, onClefsClick, onContactClick, modifier, composer, L0_2.a(changed | 1), defaultBits);
        return F_2.a;
    }

    /**
     * The four callbacks go through s_2.g by name but title does not. Title is passed on as
     * aboutContent's text, where null leaves out the info card.
     */
    public static final void aboutScreen(String title, a_2 onClefsClick, a_2 onRateClick, a_2 onContactClick, a_2 onBackClicked, m0.l_2 modifier, k_2 composer, int changed, int defaultBits) {
        int $dirty = changed;
        s_2.g(onClefsClick, "onClefsClick");
        s_2.g(onRateClick, "onRateClick");
        s_2.g(onContactClick, "onContactClick");
        s_2.g(onBackClicked, "onBackClicked");
        k_2 $composer = composer.r(468652696);
        if ((defaultBits & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.S(title) ? 4 : 2) | changed;
        }
        if ((defaultBits & 2) != 0) {
            $dirty |= 48;
        } else if ((changed & 48) == 0) {
            $dirty |= $composer.m(onClefsClick) ? 32 : 16;
        }
        if ((defaultBits & 4) != 0) {
            $dirty |= 384;
        } else if ((changed & 384) == 0) {
            $dirty |= $composer.m(onRateClick) ? 256 : 128;
        }
        if ((defaultBits & 8) != 0) {
            $dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            $dirty |= $composer.m(onContactClick) ? 2048 : 1024;
        }
        if ((defaultBits & 16) != 0) {
            $dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            $dirty |= $composer.m(onBackClicked) ? 16384 : 8192;
        }
        int modifierDefault = defaultBits & 32;
        m0.l_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 196608;
            modifier2 = modifier;
        } else if ((196608 & changed) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.S(modifier) ? 131072 : 65536;
        } else {
            modifier2 = modifier;
        }
        // 74899 = 1 + 2 + 16 + 128 + 1024 + 8192 + 65536, which is bit 0 plus the low bit of all
        // six slots.
        if ((74899 & $dirty) == 74898 && $composer.u()) {
            $composer.A();
        } else {
            modifier2 = modifierDefault != 0 ? m0.l_2.a_5 : modifier2;
            if (n_2.H()) {
                n_2.P(468652696, $dirty, -1, "com.obraria.musiciankit.about.AboutScreen (AboutScreen.kt:208)");
            }
            g0_2.a(modifier2, h0.d_2.d(-103332260, true, new p_2() {
                @Override
                public Object G(Object obj, Object obj2) {
                    content((k_2) obj, ((Number) obj2).intValue());
                    return F_2.a;
                }

                public final void content(k_2 innerComposer, int innerChanged) {
                    if ((innerChanged & 3) == 2 && innerComposer.u()) {
                        innerComposer.A();
                        return;
                    }
                    if (n_2.H()) {
                        n_2.P(-103332260, innerChanged, -1,
                                "com.obraria.musiciankit.about.AboutScreen.<anonymous> (AboutScreen.kt:221)");
                    }
                    // 390 = 6 + 384, which marks slot 0 (the title lambda) and slot 2 (the nav
                    // icon lambda) as 6.
                    V.e_2.c(ComposableSingletons$AboutScreenKt.INSTANCE.titleContent(), null,
                            h0.d_2.d(1776808855, true, new NavIconContent(onBackClicked), innerComposer, 54), null, 0.0f, 0.0f,
                            null,
                            A0_2.a.i(O_2.a.a(innerComposer, O_2.b).H(), 0L, 0L, n0_2.b.h(), 0L, innerComposer,
                                    A0_2.g << 15 | 3072, 22),
                            null, innerComposer, 390, 378);
                    if (n_2.H()) {
                        n_2.O();
                    }
                }
            }, $composer, 54), null, null, h0.d_2.d(-1501611105, true, new p_2() {
                @Override
                public Object G(Object obj, Object obj2) {
                    content((k_2) obj, ((Number) obj2).intValue());
                    return F_2.a;
                }

                public final void content(k_2 innerComposer, int innerChanged) {
                    if ((innerChanged & 3) == 2 && innerComposer.u()) {
                        innerComposer.A();
                        return;
                    }
                    if (n_2.H()) {
                        n_2.P(-1501611105, innerChanged, -1,
                                "com.obraria.musiciankit.about.AboutScreen.<anonymous> (AboutScreen.kt:212)");
                    }
                    // 12582912 = 3 << 22, which puts 6 in slot 7 (the icon lambda). defaultBits
                    // 126 omits arguments 1 through 6.
                    I_2.a(onRateClick, null, null, 0L, 0L, null, null, ComposableSingletons$AboutScreenKt.INSTANCE.rateIconContent(),
                            innerComposer, 12582912, 126);
                    if (n_2.H()) {
                        n_2.O();
                    }
                }
            }, $composer, 54), 0, 0L, 0L, null, h0.d_2.d(119905895, true, new Kd.q_2() {
                public final void content(C_2 padding, k_2 innerComposer, int innerChanged) {
                    s_2.g(padding, "padding");
                    if ((innerChanged & 6) == 0) {
                        innerChanged |= innerComposer.S(padding) ? 4 : 2;
                    }
                    if ((innerChanged & 19) == 18 && innerComposer.u()) {
                        innerComposer.A();
                        return;
                    }
                    if (n_2.H()) {
                        n_2.P(119905895, innerChanged, -1,
                                "com.obraria.musiciankit.about.AboutScreen.<anonymous> (AboutScreen.kt:241)");
                    }
                    // The padding given to this lambda becomes the content modifier, and the
                    // screen's title is shown as the info text.
                    AboutScreenKt.aboutContentSection(title, onClefsClick, onContactClick, m_2.h(m0.l_2.a_5, padding),
                            innerComposer, 0, 0);
                    if (n_2.H()) {
                        n_2.O();
                    }
                }

                @Override
                public Object n(Object obj, Object obj2, Object obj3) {
                    content((C_2) obj, (k_2) obj2, ((Number) obj3).intValue());
                    return F_2.a;
                }
            }, $composer, 54), $composer, $dirty >> 15 & 14 | 805330992, 492);
            if (n_2.H()) {
                n_2.O();
            }
        }
        X0_2 scope = $composer.z();
        if (scope != null) {
            m0.l_2 modifier3 = modifier2;
            scope.a((nextComposer, nextChanged) -> restartAboutScreen(title, onClefsClick, onRateClick, onContactClick,
                    onBackClicked, modifier3, changed, defaultBits, (k_2) nextComposer, (Integer) nextChanged));
        }
    }

    private static final F_2 restartAboutScreen(String title, a_2 onClefsClick, a_2 onRateClick, a_2 onContactClick, a_2 onBackClicked, m0.l_2 modifier, int changed, int defaultBits, k_2 composer, int ignored) {
        aboutScreen(title, onClefsClick, onRateClick, onContactClick, onBackClicked, modifier, composer, L0_2.a(changed | 1), defaultBits);
        return F_2.a;
    }

    /**
     * Slots hold title (6), text (48), titleColor (384), modifier (3072) and icon (24576). The
     * text is drawn as the body of aboutCard.
     */
    private static final void aboutSimpleCard(String title, String text, long titleColor, m0.l_2 modifier, p_2 icon, k_2 composer, int changed, int defaultBits) {
        int $dirty = changed;
        k_2 $composer = composer.r(-569481031);
        if ((defaultBits & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.S(title) ? 4 : 2) | changed;
        }
        if ((defaultBits & 2) != 0) {
            $dirty |= 48;
        } else if ((changed & 48) == 0) {
            $dirty |= $composer.S(text) ? 32 : 16;
        }
        // An omitted color is recorded as 128 without calling k(), because its value is only set
        // below.
        if ((changed & 384) == 0) {
            int colorBits;
            if ((defaultBits & 4) == 0 && $composer.k(titleColor)) {
                colorBits = 256;
            } else {
                colorBits = 128;
            }
            $dirty |= colorBits;
        }
        int modifierDefault = defaultBits & 8;
        m0.l_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 3072;
            modifier2 = modifier;
        } else if ((changed & 3072) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.S(modifier) ? 2048 : 1024;
        } else {
            modifier2 = modifier;
        }
        int iconDefault = defaultBits & 16;
        p_2 icon2;
        if (iconDefault != 0) {
            $dirty |= 24576;
            icon2 = icon;
        } else if ((changed & 24576) == 0) {
            icon2 = icon;
            $dirty |= $composer.m(icon) ? 16384 : 8192;
        } else {
            icon2 = icon;
        }
        if (($dirty & 9363) == 9362 && $composer.u()) {
            $composer.A();
        } else {
            $composer.q();
            if ((changed & 1) != 0 && !$composer.H()) {
                $composer.A();
                if ((defaultBits & 4) != 0) {
                    // -897 is ~896, which clears the whole color slot (bits 7 to 9).
                    $dirty &= -897;
                }
            } else {
                if ((defaultBits & 4) != 0) {
                    titleColor = O_2.a.a($composer, O_2.b).I();
                    $dirty &= -897;
                }
                if (modifierDefault != 0) {
                    modifier2 = m0.l_2.a_5;
                }
                if (iconDefault != 0) {
                    icon2 = null;
                }
            }
            $composer.R();
            if (n_2.H()) {
                n_2.P(-569481031, $dirty, -1, "com.obraria.musiciankit.about.AboutSimpleCard (AboutScreen.kt:128)");
            }
            h0.b_2 content = h0.d_2.d(1464077035, true, new p_2() {
                @Override
                public Object G(Object obj, Object obj2) {
                    content((k_2) obj, ((Number) obj2).intValue());
                    return F_2.a;
                }

                public final void content(k_2 innerComposer, int innerChanged) {
                    if ((innerChanged & 3) == 2 && innerComposer.u()) {
                        innerComposer.A();
                        return;
                    }
                    if (n_2.H()) {
                        n_2.P(1464077035, innerChanged, -1,
                                "com.obraria.musiciankit.about.AboutSimpleCard.<anonymous> (AboutScreen.kt:130)");
                    }
                    y0_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            O_2.a.c(innerComposer, O_2.b).a(), innerComposer, 0, 0, 65534);
                    if (n_2.H()) {
                        n_2.O();
                    }
                }
            }, $composer, 54);
            // Move the title color, modifier and icon bits into the slots of aboutCard.
            int shiftedDirty = $dirty >> 3;
            // For example color 256 >> 3 = 32, modifier 2048 >> 3 = 256 and icon 16384 >> 3 =
            // 2048. 24576 marks the content lambda as 6. defaultBits 0 is passed because every
            // value is already resolved here.
            aboutCard(title, titleColor, modifier2, icon2, content, $composer,
                    $dirty & 14 | 24576 | shiftedDirty & 112 | shiftedDirty & 896 | shiftedDirty & 7168, 0);
            if (n_2.H()) {
                n_2.O();
            }
        }
        X0_2 scope = $composer.z();
        if (scope != null) {
            long titleColor2 = titleColor;
            m0.l_2 modifier3 = modifier2;
            p_2 icon3 = icon2;
            scope.a((nextComposer, nextChanged) -> restartAboutSimpleCard(title, text, titleColor2, modifier3, icon3, changed,
                    defaultBits, (k_2) nextComposer, (Integer) nextChanged));
        }
    }

    private static final F_2 restartAboutSimpleCard(String title, String text, long titleColor, m0.l_2 modifier, p_2 icon, int changed, int defaultBits, k_2 composer, int ignored) {
        aboutSimpleCard(title, text, titleColor, modifier, icon, composer, L0_2.a(changed | 1), defaultBits);
        return F_2.a;
    }

    /**
     * Slots hold onClick (6) and modifier (48). 19 = 1 + 2 + 16 is the skip mask for them.
     */
    private static final void clefsCard(a_2 onClick, m0.l_2 modifier, k_2 composer, int changed, int defaultBits) {
        int $dirty = changed;
        k_2 $composer = composer.r(-1453205765);
        if ((defaultBits & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.m(onClick) ? 4 : 2) | changed;
        }
        int modifierDefault = defaultBits & 2;
        m0.l_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 48;
            modifier2 = modifier;
        } else if ((changed & 48) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.S(modifier) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        if (($dirty & 19) == 18 && $composer.u()) {
            $composer.A();
        } else {
            modifier2 = modifierDefault != 0 ? m0.l_2.a_5 : modifier2;
            if (n_2.H()) {
                n_2.P(-1453205765, $dirty, -1, "com.obraria.musiciankit.about.ClefsCard (AboutScreen.kt:49)");
            }
            V.p_2 cardDefaults = V.p_2.a;
            int cardDefaultsChanged = V.p_2.b;
            // onClick and modifier keep their slots (14 and 112). 100663296 = 3 << 25 puts 6 in
            // slot 8, the content lambda.
            r_2.a(onClick, modifier2, false, null, cardDefaults.c($composer, cardDefaultsChanged),
                    cardDefaults.d(0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, $composer, cardDefaultsChanged << 18, 63),
                    null, null, ComposableSingletons$AboutScreenKt.INSTANCE.clefsCardContent(), $composer,
                    $dirty & 14 | 100663296 | $dirty & 112, 204);
            if (n_2.H()) {
                n_2.O();
            }
        }
        X0_2 scope = $composer.z();
        if (scope != null) {
            m0.l_2 modifier3 = modifier2;
            scope.a((nextComposer, nextChanged) -> restartClefsCard(onClick, modifier3, changed, defaultBits,
                    (k_2) nextComposer, (Integer) nextChanged));
        }
    }

    private static final F_2 restartClefsCard(a_2 onClick, m0.l_2 modifier, int changed, int defaultBits, k_2 composer, int ignored) {
        clefsCard(onClick, modifier, composer, L0_2.a(changed | 1), defaultBits);
        return F_2.a;
    }

    /**
     * The slot layout matches aboutScreen, and the same six arguments are wrapped in appTheme.
     */
    public static final void themedAboutScreen(String title, a_2 onClefsClick, a_2 onRateClick, a_2 onContactClick, a_2 onBackClicked, m0.l_2 modifier, k_2 composer, int changed, int defaultBits) {
        int $dirty = changed;
        s_2.g(onClefsClick, "onClefsClick");
        s_2.g(onRateClick, "onRateClick");
        s_2.g(onContactClick, "onContactClick");
        s_2.g(onBackClicked, "onBackClicked");
        k_2 $composer = composer.r(-841114147);
        if ((defaultBits & 1) != 0) {
            $dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            $dirty = ($composer.S(title) ? 4 : 2) | changed;
        }
        if ((defaultBits & 2) != 0) {
            $dirty |= 48;
        } else if ((changed & 48) == 0) {
            $dirty |= $composer.m(onClefsClick) ? 32 : 16;
        }
        if ((defaultBits & 4) != 0) {
            $dirty |= 384;
        } else if ((changed & 384) == 0) {
            $dirty |= $composer.m(onRateClick) ? 256 : 128;
        }
        if ((defaultBits & 8) != 0) {
            $dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            $dirty |= $composer.m(onContactClick) ? 2048 : 1024;
        }
        if ((defaultBits & 16) != 0) {
            $dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            $dirty |= $composer.m(onBackClicked) ? 16384 : 8192;
        }
        int modifierDefault = defaultBits & 32;
        m0.l_2 modifier2;
        if (modifierDefault != 0) {
            $dirty |= 196608;
            modifier2 = modifier;
        } else if ((196608 & changed) == 0) {
            modifier2 = modifier;
            $dirty |= $composer.S(modifier) ? 131072 : 65536;
        } else {
            modifier2 = modifier;
        }
        if ((74899 & $dirty) == 74898 && $composer.u()) {
            $composer.A();
        } else {
            if (modifierDefault != 0) {
                modifier2 = m0.l_2.a_5;
            }
            if (n_2.H()) {
                n_2.P(-841114147, $dirty, -1, "com.obraria.musiciankit.about.ThemedAboutScreen (AboutScreen.kt:34)");
            }
            // The resolved modifier is captured so the themed content does not see the omitted
            // argument.
            m0.l_2 capturedModifier = modifier2;
            ThemeKt.appTheme(null, false, null, h0.d_2.d(1013648207, true, new p_2() {
                @Override
                public Object G(Object obj, Object obj2) {
                    content((k_2) obj, ((Number) obj2).intValue());
                    return F_2.a;
                }

                public final void content(k_2 innerComposer, int innerChanged) {
                    if ((innerChanged & 3) == 2 && innerComposer.u()) {
                        innerComposer.A();
                        return;
                    }
                    if (n_2.H()) {
                        n_2.P(1013648207, innerChanged, -1,
                                "com.obraria.musiciankit.about.ThemedAboutScreen.<anonymous> (AboutScreen.kt:36)");
                    }
                    // Flags 0 and 0 pass every argument explicitly with no slot state, so
                    // aboutScreen works out each slot itself.
                    AboutScreenKt.aboutScreen(title, onClefsClick, onRateClick, onContactClick, onBackClicked, capturedModifier,
                            innerComposer, 0, 0);
                    if (n_2.H()) {
                        n_2.O();
                    }
                }
            }, $composer, 54), $composer, 3072, 7);
            if (n_2.H()) {
                n_2.O();
            }
        }
        X0_2 scope = $composer.z();
        if (scope != null) {
            m0.l_2 modifier3 = modifier2;
            scope.a((nextComposer, nextChanged) -> restartThemedAboutScreen(title, onClefsClick, onRateClick, onContactClick,
                    onBackClicked, modifier3, changed, defaultBits, (k_2) nextComposer, (Integer) nextChanged));
        }
    }

    private static final F_2 restartThemedAboutScreen(String title, a_2 onClefsClick, a_2 onRateClick, a_2 onContactClick, a_2 onBackClicked, m0.l_2 modifier, int changed, int defaultBits, k_2 composer, int ignored) {
        themedAboutScreen(title, onClefsClick, onRateClick, onContactClick, onBackClicked, modifier, composer, L0_2.a(changed | 1), defaultBits);
        return F_2.a;
    }

    /**
     * This public entry point forwards its flags unchanged to aboutContent.
     */
    public static final void aboutContentSection(String text, a_2 onClefsClick, a_2 onContactClick, m0.l_2 modifier, k_2 composer, int changed, int defaultBits) {
        aboutContent(text, onClefsClick, onContactClick, modifier, composer, changed, defaultBits);
    }

    /**
     * This public entry point forwards its flags unchanged to clefsCard.
     */
    public static final void clefsCardSection(a_2 onClick, m0.l_2 modifier, k_2 composer, int changed, int defaultBits) {
        clefsCard(onClick, modifier, composer, changed, defaultBits);
    }
}
