package customeditor.patterns;

import J0.E_2;

import Kd.l_2;
import Kd.p_2;

import L0.g_2;

import Ld.s_2;

import Nd.b_2;

import V.M_2;

import Z.F1_2;
import Z.L0_2;
import Z.X0_2;
import Z.h_2;
import Z.k_2;
import Z.n_2;
import Z.x_2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.compose.foundation.layout.d_2;
import androidx.compose.foundation.layout.f_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.s0_2;

import notation.drawable.BeamedNotesFactory;

import app.editor.EditorUnit;

import app.compose.e_2;

import app.customeditor.views.DrawablePainter;
import views.ToggleButtonKt;

import wd.F_2;

/* compiled from: RhythmUnitView.kt */
public abstract class RhythmUnitViewKt {
    /**
     * Draws one unit as a toggle button showing a painter built from the unit's bytes. A click
     * reports the unit to onClicked whatever the new toggle state is. i holds three bits per
     * argument above bit 0. Bit 2 of i2 makes the factory come from rememberRhythmDrawableFactory.
     */
    public static final void rhythmUnit(EditorUnit unit, BeamedNotesFactory beamedNotesFactory, l_2 onClicked, k_2 composer, int i, int i2) {
        l_2 onUnitClicked;
        int i3 = i;
        s_2.g(unit, "unit");
        s_2.g(onClicked, "onClicked");
        k_2 innerComposer = composer.r(-1024190694);
        int defaultMask = i2 & 1;
        if (defaultMask != 0) {
            i3 = i | 6;
        } else if ((i & 6) == 0) {
            i3 = i | (innerComposer.m(unit) ? 4 : 2);
        }

        BeamedNotesFactory drawableFactory = beamedNotesFactory;
        if ((i & 48) == 0) {
            int factoryBits;
            // The factory slot (bits 4 to 6) gets 32 only when a factory was passed in and m
            // returns true. Otherwise it gets 16.
            if ((i2 & 2) == 0 && innerComposer.m(beamedNotesFactory)) {
                factoryBits = 32;
            } else {
                factoryBits = 16;
            }

            i3 |= factoryBits;
        }

        int clickDefaultMask = i2 & 4;
        if (clickDefaultMask != 0) {
            i3 |= 384;
        } else if ((i & 384) == 0) {
            i3 |= innerComposer.m(onClicked) ? 256 : 128;
        }


        // Mask 147 reads bits 0, 1, 4 and 7. Skipping needs bit 0 clear, and bits 1, 4 and 7 set
        // (as by 2 or 6, 16 or 48, and 128 or 384), and innerComposer.u() true.
        if ((i3 & 147) != 146 || !innerComposer.u()) {
            innerComposer.q();
            if ((i & 1) != 0 && !innerComposer.H()) {
                innerComposer.A();
                if ((i2 & 2) != 0) {
                    // -113 clears bits 4 to 6, dropping the factory slot once the default factory
                    // is in use.
                    i3 &= -113;
                }
            } else if ((i2 & 2) != 0) {
                drawableFactory = rememberRhythmDrawableFactory(innerComposer, 0);
                i3 &= -113;
            }

            innerComposer.R();
            if (n_2.H()) {
                n_2.P(-1024190694, i3, -1, "com.example.rhythmapp.customeditor.patterns.RhythmUnitView (RhythmUnitView.kt:31)");
            }

            byte[] data = unit.getData().getBytes();
            innerComposer.T(5004770);
            // The painter is rebuilt only when S reports the byte array changed or nothing is
            // stored yet. mutate() gives it drawable state not shared with other drawables from
            // the same source.
            boolean changedPartPainter = innerComposer.S(data);
            Object rememberedPainter = innerComposer.h();
            if (changedPartPainter || rememberedPainter == k_2.a.a()) {
                Drawable drawable = drawableFactory.create(data).mutate();
                s_2.f(drawable, "mutate(...)");
                rememberedPainter = new DrawablePainter(drawable);
                innerComposer.K(rememberedPainter);
            }

            DrawablePainter painter = (DrawablePainter) rememberedPainter;
            innerComposer.J();
            E_2 columnMeasureFactory = d_2.g(e_2.a.e(), false);
            int columnConstructorKey = h_2.a(innerComposer, 0);
            x_2 currentCompositionLocals = innerComposer.G();
            m0.l_2 columnModifier = m0.k_2.e(innerComposer, m0.l_2.a_5);
            g_2.a_2 instance = g_2.b_5;
            Kd.a_2 columnNodeConstructor = instance.a();
            if (innerComposer.w() == null) {
                h_2.c();
            }

            innerComposer.t();
            if (innerComposer.n()) {
                innerComposer.o(columnNodeConstructor);
            } else {
                innerComposer.I();
            }

            k_2 columnUpdater = F1_2.a(innerComposer);
            F1_2.b(columnUpdater, columnMeasureFactory, instance.c());
            F1_2.b(columnUpdater, currentCompositionLocals, instance.e());
            p_2 columnPass = instance.b();
            if (columnUpdater.n() || !s_2.b(columnUpdater.h(), columnConstructorKey)) {
                columnUpdater.K(columnConstructorKey);
                columnUpdater.C(columnConstructorKey, columnPass);
            }

            F1_2.b(columnUpdater, columnModifier, instance.d());
            f_2 columnScope = f_2.a;
            boolean selected = unit.isSelected();
            boolean enabled = unit.isEnabled();
            m0.l_2 toggleModifier = androidx.compose.foundation.layout.p_2.n(m0.l_2.a_5, i1.h_2.m((float) 64));
            innerComposer.T(-1633490746);
            // The click lambda is rebuilt when the onClicked slot (bits 7 to 9) reads 256 or
            // innerComposer.m(unit) is true. This way it never keeps an old unit or callback.
            boolean changedOnClicked = (i3 & 896) == 256;
            boolean changedUnit = innerComposer.m(unit);
            Object rememberedOnClicked = innerComposer.h();
            if ((changedOnClicked | changedUnit) || rememberedOnClicked == k_2.a.a()) {
                onUnitClicked = (l_2) obj -> notifyUnitClicked(onClicked, unit, (Boolean) obj);

                innerComposer.K(onUnitClicked);
            } else {
                onUnitClicked = (l_2) rememberedOnClicked;
            }

            innerComposer.J();
            ToggleButtonKt.ToggleButton(selected, onUnitClicked, toggleModifier, enabled, null, null, h0.d_2.d(245892409, true, new p_2() {
                @Override
                public final Object G(Object obj, Object obj2) {
                    drawContent((k_2) obj, ((Number) obj2).intValue());
                    return F_2.a;
                }

                public final void drawContent(k_2 composer, int i) {
                    if ((i & 3) != 2 || !composer.u()) {
                        if (n_2.H()) {
                            n_2.P(245892409, i, -1, "com.example.rhythmapp.customeditor.patterns.RhythmUnitView.<anonymous>.<anonymous> (RhythmUnitView.kt:44)");
                        }
                        M_2.a(painter, "", null, 0L, composer, 48, 12);
                        if (n_2.H()) {
                            n_2.O();
                        }
                    } else {
                        composer.A();
                    }
                }
            }, innerComposer, 54), innerComposer, 1573248, 48);
            innerComposer.Q();
            if (n_2.H()) {
                n_2.O();
            }
        } else {
            innerComposer.A();
        }


        X0_2 scopeUpdate = innerComposer.z();
        if (scopeUpdate != null) {
            // This captures the resolved factory. The rerun passes i | 1, and with bit 0 set and
            // innerComposer.H() false the default branch is skipped, so this instance is the one
            // used.
            BeamedNotesFactory recomposeFactory = drawableFactory;
            scopeUpdate.a((obj, obj2) -> rhythmUnitRecomposed(unit, recomposeFactory, onClicked, i, i2, (k_2) obj, (Integer) obj2));
        }

    }

    private static F_2 notifyUnitClicked(l_2 onClicked, EditorUnit unit, boolean ignoredSelected) {
        onClicked.o(unit);
        return F_2.a;
    }

    private static F_2 rhythmUnitRecomposed(EditorUnit unit, BeamedNotesFactory beamedNotesFactory, l_2 onClicked, int i, int i2, k_2 composer, int i3) {
        rhythmUnit(unit, beamedNotesFactory, onClicked, composer, L0_2.a(i | 1), i2);
        return F_2.a;
    }

    /**
     * The factory is created only when nothing is stored yet. It uses the context and one size,
     * derived from the density and 48, for both dimensions. A later density change does not
     * rebuild it.
     */
    public static final BeamedNotesFactory rememberRhythmDrawableFactory(k_2 composer, int i) {
        composer.T(627978058);
        if (n_2.H()) {
            n_2.P(627978058, i, -1, "com.example.rhythmapp.customeditor.patterns.rememberRhythmDrawableFactory (RhythmUnitView.kt:53)");
        }

        i1.d_2 density = (i1.d_2) composer.f(s0_2.f());
        Context context = (Context) composer.f(AndroidCompositionLocals_androidKt.g());
        int e = b_2.e(density.T0(i1.h_2.m(48)));

        composer.T(1849434622);
        Object rememberedFactory = composer.h();
        if (rememberedFactory == k_2.a.a()) {
            rememberedFactory = new BeamedNotesFactory(context, e, e);
            composer.K(rememberedFactory);
        }

        BeamedNotesFactory factory = (BeamedNotesFactory) rememberedFactory;
        composer.J();

        if (n_2.H()) {
            n_2.O();
        }

        // This J closes the T(627978058) opened at the start. The inner T/J pair around the stored
        // factory must stay nested inside it.
        composer.J();
        return factory;
    }
}
