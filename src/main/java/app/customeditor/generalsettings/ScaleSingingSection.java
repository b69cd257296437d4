package app.customeditor.generalsettings;

import C.h_2;

import J0.E_2;

import music.config.PlaybackListener;
import music.config.ScaleSingingConfig;

import Kd.p_2;

import Ld.s_2;

import app.customeditor.views.SingleChoiceSelectorKt;
import app.customeditor.views.SingleSwitchRowKt;
import app.customeditor.views.TextKt;

import V.y0_2;

import V0.S_2;

import Z.F1_2;
import Z.L0_2;
import Z.X0_2;
import Z.k_2;
import Z.x_2;

import androidx.compose.foundation.layout.m_2;

import app.compose.l_2;

import app.resources6.AttrIds;
import app.resources6.StringIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import wd.F_2;

import app.resources9.ArticleStrings;

import xd.O_2;
import xd.u_2;

public abstract class ScaleSingingSection {
    public static final void scaleSingingSection(ScaleSingingConfig scaleSingingConfig, PlaybackListener playbackListener, l_2 modifier, k_2 composer, int changed, int defaultFlags) {
        int dirty = changed;
        s_2.g(scaleSingingConfig, "scaleSingingConfig");
        s_2.g(playbackListener, "eventsCallback");
        k_2 currentComposer = composer.r(1180035170);
        // defaultFlags bits 1, 2 and 4 mark scaleSingingConfig, playbackListener and modifier as
        // defaulted. A defaulted parameter gets all its bits (6, 48 or 384) set without any
        // comparison.
        if ((defaultFlags & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // Each parameter owns a bit pair. The higher bit (4, 32, 256) is set when the
            // comparison reports a change, and the lower bit (2, 16, 128) is set otherwise.
            dirty = changed | (currentComposer.S(scaleSingingConfig) ? 4 : 2);
        }
        if ((defaultFlags & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            boolean listenerChanged;
            // When bit 64 of changed is set, the listener is compared through m instead of S.
            if ((changed & 64) == 0) {
                listenerChanged = currentComposer.S(playbackListener);
            } else {
                listenerChanged = currentComposer.m(playbackListener);
            }
            dirty |= listenerChanged ? 32 : 16;
        }
        int modifierDefault = defaultFlags & 4;
        l_2 currentModifier = modifier;
        if (modifierDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= currentComposer.S(modifier) ? 256 : 128;
        }
        // 147 is 1+2+16+128. The result equals 146 only when every parameter took its lower bit
        // and bit 1 is clear, and only then is the body skipped.
        if ((dirty & 147) != 146 || !currentComposer.u()) {
            // The default modifier is substituted only after the check above, so the defaulted
            // value never takes part in the comparison.
            if (modifierDefault != 0) {
                currentModifier = l_2.a_5;
            }
            if (Z.n_2.H()) {
                Z.n_2.P(1180035170, dirty, -1, "com.example.musiciankit.customeditor.generalsettings.ScaleSingingSection (ScaleSingingSection.kt:27)");
            }
            E_2 measurePolicy = h_2.a(C.c_2.a.e(), m0.e_2.a.k(), currentComposer, 0);
            int compositeKeyHash = Z.h_2.a(currentComposer, 0);
            x_2 localMap = currentComposer.G();
            l_2 materializedModifier = m0.k_2.e(currentComposer, currentModifier);
            L0.g_2.a_2 nodeCompanion = L0.g_2.b_5;
            Kd.a_2 nodeFactory = nodeCompanion.a();
            if (currentComposer.w() == null) {
                Z.h_2.c();
            }
            currentComposer.t();
            if (currentComposer.n()) {
                currentComposer.o(nodeFactory);
            } else {
                currentComposer.I();
            }
            final k_2 updater = F1_2.a(currentComposer);
            F1_2.b(updater, measurePolicy, nodeCompanion.c());
            F1_2.b(updater, localMap, nodeCompanion.e());
            p_2 setCompositeKeyHash = nodeCompanion.b();
            if (updater.n() || !s_2.b(updater.h(), compositeKeyHash)) {
                updater.K(compositeKeyHash);
                updater.C(compositeKeyHash, setCompositeKeyHash);
            }
            F1_2.b(updater, materializedModifier, nodeCompanion.d());
            C.k_2 columnScope = C.k_2.a;
            String sectionTitle = Q0.h_2.c(ArticleStrings.scaleSingingTitle, currentComposer, 0);
            l_2.a_2 headerModifier = l_2.a_5;
            TextKt.sectionHeader(sectionTitle, m_2.l(headerModifier, i1.h_2.m(16), i1.h_2.m(16), i1.h_2.m(16), i1.h_2.m(8)), currentComposer, 0, 0);
            // The empty label heads the option list and stands for no limit.
            Collection noLimitOption = (Collection) u_2.e(Q0.h_2.c(StringIds.emptyLabel, currentComposer, 0));
            currentComposer.T(1114430379);
            // Each value from rangeTo yields one label, built from AttrIds.limitOption with the
            // value passed twice.
            Iterable rangeTo = new Rd.f_2(2, 10);
            Collection limitOptions = new ArrayList(u_2.y(rangeTo, 10));
            Iterator it = rangeTo.iterator();
            while (it.hasNext()) {
                Object[] formatArgs = new Object[1];
                int nextInt = ((O_2) it).c();
                int pluralsId = AttrIds.limitOption;
                formatArgs[0] = Integer.valueOf(nextInt);
                limitOptions.add(Q0.h_2.b(pluralsId, nextInt, formatArgs, currentComposer, 0));
            }
            currentComposer.J();
            List options = u_2.P0(noLimitOption, limitOptions);
            Number limit = scaleSingingConfig.getLimit();
            currentComposer.T(1114437971);
            // The current limit is formatted the same way as the options, so its label matches the
            // option text for that value.
            String limitLabel = limit == null ? null : Q0.h_2.b(AttrIds.limitOption, limit.intValue(), new Object[]{Integer.valueOf(limit.intValue())}, currentComposer, 0);
            currentComposer.J();
            currentComposer.T(1114437101);
            // A null limit shows the same empty label that heads the option list.
            if (limitLabel == null) {
                limitLabel = Q0.h_2.c(StringIds.emptyLabel, currentComposer, 0);
            }
            currentComposer.J();
            currentComposer.T(5004770);
            // 112 masks the listener's three bits. A value of 32 means the preamble saw a change,
            // and when bit 64 is set the listener is checked again with m.
            boolean limitListenerChanged = (dirty & 112) == 32 || ((dirty & 64) != 0 && currentComposer.m(playbackListener));
            Object onLimitSelected = currentComposer.h();
            // The callback is recreated and stored only when the listener changed or the stored
            // value equals k_2.a.a(). Otherwise the stored callback is reused.
            if (limitListenerChanged || onLimitSelected == k_2.a.a()) {
                onLimitSelected = (p_2) (option, selection) -> onLimitSelected(playbackListener, (String) option, (Integer) selection);
                currentComposer.K(onLimitSelected);
            }
            currentComposer.J();
            SingleChoiceSelectorKt.singleChoiceSelector(limitLabel, options, (p_2) onLimitSelected, null, currentComposer, 0, 8);
            String noteLimitTitle = Q0.h_2.c(StringIds.noteLimitTitle, currentComposer, 0);
            V.O_2 materialTheme = V.O_2.a;
            int themeFlags = V.O_2.b;
            long titleColor = materialTheme.a(currentComposer, themeFlags).C();
            S_2 titleStyle = materialTheme.c(currentComposer, themeFlags).c();
            l_2.a_2 textModifier = l_2.a_5;
            y0_2.b(noteLimitTitle, m_2.i(textModifier, i1.h_2.m(16)), titleColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, currentComposer, 48, 0, 65528);
            String incrementalTitle = Q0.h_2.c(StringIds.incrementalTitle, currentComposer, 0);
            boolean incremental = scaleSingingConfig.getIncremental();
            currentComposer.T(5004770);
            // This is the same listener check as for the limit callback, so the switch callback is
            // rebuilt under the same conditions.
            boolean incrementalListenerChanged = (dirty & 112) == 32 || ((dirty & 64) != 0 && currentComposer.m(playbackListener));
            Object onIncrementalChanged = currentComposer.h();
            if (incrementalListenerChanged || onIncrementalChanged == k_2.a.a()) {
                // The reference is bound to the playbackListener captured at creation, so a new
                // listener needs a new instance, which the check above provides.
                final class IncrementalChangedReference extends Ld.p_2 implements Kd.l_2 {
                    IncrementalChangedReference(Object receiver) {
                        super(1, receiver, PlaybackListener.class, "onIncrementalScaleSingingChanged", "onIncrementalScaleSingingChanged(Z)V", 0);
                    }

                    public final void onChanged(boolean enabled) {
                        ((PlaybackListener) this.x).onIncrementalScaleSingingChanged(enabled);
                    }

                    @Override
                    public Object o(Object value) {
                        // The switch value is unboxed here, and a null value would throw on
                        // unboxing.
                        onChanged((Boolean) value);
                        return F_2.a;
                    }
                }

                onIncrementalChanged = new IncrementalChangedReference(playbackListener);
                currentComposer.K(onIncrementalChanged);
            }
            currentComposer.J();
            SingleSwitchRowKt.singleSwitchRow(incrementalTitle, incremental, (Kd.l_2) onIncrementalChanged, null, currentComposer, 0, 8);
            String noteLimitHelp = Q0.h_2.c(StringIds.noteLimitHelp, currentComposer, 0);
            long helpColor = materialTheme.a(currentComposer, themeFlags).C();
            S_2 helpStyle = materialTheme.c(currentComposer, themeFlags).c();
            y0_2.b(noteLimitHelp, m_2.i(textModifier, i1.h_2.m(16)), helpColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, helpStyle, currentComposer, 48, 0, 65528);
            currentComposer.Q();
            if (Z.n_2.H()) {
                Z.n_2.O();
            }
        } else {
            currentComposer.A();
        }
        X0_2 scope = currentComposer.z();
        if (scope != null) {
            l_2 finalModifier = currentModifier;
            // The resolved modifier is captured, while changed and defaultFlags are passed as
            // originally received. Bit 4 therefore still marks the modifier as defaulted on
            // re-entry.
            scope.a((restartComposer, force) -> restartScaleSingingSection(scaleSingingConfig, playbackListener, finalModifier, changed, defaultFlags, (k_2) restartComposer, (Integer) force));
        }
    }

    /**
     * The option text is checked for null but otherwise ignored. Only selection decides the limit.
     */
    private static final F_2 onLimitSelected(PlaybackListener playbackListener, String option, int selection) {
        s_2.g(option, "<unused var>");
        Integer limit = Integer.valueOf(selection);
        // A non-positive selection means no limit
        if (selection <= 0) {
            limit = null;
        }
        playbackListener.onLimitChanged(limit);
        return F_2.a;
    }

    private static final F_2 restartScaleSingingSection(ScaleSingingConfig scaleSingingConfig, PlaybackListener playbackListener, l_2 modifier, int changed, int defaultFlags, k_2 composer, int force) {
        scaleSingingSection(scaleSingingConfig, playbackListener, modifier, composer, L0_2.a(changed | 1), defaultFlags);
        return F_2.a;
    }
}
