package customeditor.patterns;

import Kd.l_2;
import Kd.p_2;

import Ld.s_2;

import Z.k_2;
import Z.n_2;

import com.obraria.musiciankit.model.EntityId;

import app.course.model.UnitData;

import app.editor.EditorUnit;

import java.util.ArrayList;

import notes.NoteUtils;

import wd.F_2;

import xd.u_2;

/* compiled from: RhythmPatternSelectorPage.kt */
final class PatternPreviewLambda implements p_2 {
    public static final PatternPreviewLambda INSTANCE = new PatternPreviewLambda();

    PatternPreviewLambda() {
    }

    /**
     * The three no-op functions ignore the unit they get. They exist only so the preview has
     * something to pass where the page takes three callbacks.
     */
    private static final F_2 firstNoOp(EditorUnit it) {
        s_2.g(it, "it");
        return F_2.a;
    }

    private static final F_2 secondNoOp(EditorUnit it) {
        s_2.g(it, "it");
        return F_2.a;
    }

    private static final F_2 thirdNoOp(EditorUnit it) {
        s_2.g(it, "it");
        return F_2.a;
    }

    @Override
    public Object G(Object obj, Object obj2) {
        drawPreview((k_2) obj, ((Number) obj2).intValue());
        return F_2.a;
    }

    public final void drawPreview(k_2 composer, int changed) {
        l_2 firstCallback;
        l_2 secondCallback;
        l_2 thirdCallback;

        // Mask 3 reads bits 0 and 1. Drawing is skipped only when they read 2 and composer.u() is
        // true.
        if ((changed & 3) != 2 || !composer.u()) {
            if (n_2.H()) {
                n_2.P(-778939962, changed, -1, "com.example.rhythmapp.customeditor.patterns.ComposableSingletons$RhythmPatternSelectorPageKt.lambda$-778939962.<anonymous> (RhythmPatternSelectorPage.kt:126)");
            }
            // These are twenty-one sample units: plain byte values, then the same values through
            // NoteUtils.noteValue and NoteUtils.restValue, then multi-byte groups. Their ids
            // repeat, which the loop below makes harmless.
            Iterable units = (Iterable) u_2.q(new EditorUnit(new EntityId(0L), "Whole", false, false, new UnitData(new byte[]{0}), false, false, 104, null), new EditorUnit(new EntityId(0L), "Half", false, false, new UnitData(new byte[]{1}), false, false, 104, null), new EditorUnit(new EntityId(0L), "Quarter", false, false, new UnitData(new byte[]{2}), false, false, 104, null), new EditorUnit(new EntityId(2L), "Eighth", false, false, new UnitData(new byte[]{3}), false, false, 104, null), new EditorUnit(new EntityId(1L), "Sixteenth", true, false, new UnitData(new byte[]{4}), false, false, 104, null), new EditorUnit(new EntityId(1L), "32", true, false, new UnitData(new byte[]{5}), false, false, 104, null), new EditorUnit(new EntityId(0L), "Whole", false, false, new UnitData(new byte[]{NoteUtils.noteValue((byte) 0)}), false, false, 104, null), new EditorUnit(new EntityId(0L), "Half", false, false, new UnitData(new byte[]{NoteUtils.noteValue((byte) 1)}), false, false, 104, null), new EditorUnit(new EntityId(0L), "Quarter", false, false, new UnitData(new byte[]{NoteUtils.noteValue((byte) 2)}), false, false, 104, null), new EditorUnit(new EntityId(2L), "Eighth", false, false, new UnitData(new byte[]{NoteUtils.noteValue((byte) 3)}), false, false, 104, null), new EditorUnit(new EntityId(1L), "Sixteenth", true, false, new UnitData(new byte[]{NoteUtils.noteValue((byte) 4)}), false, false, 104, null), new EditorUnit(new EntityId(3L), "Whole", false, false, new UnitData(new byte[]{NoteUtils.restValue((byte) 0)}), false, false, 104, null), new EditorUnit(new EntityId(3L), "Half", false, false, new UnitData(new byte[]{NoteUtils.restValue((byte) 1)}), false, false, 104, null), new EditorUnit(new EntityId(3L), "Quarter", false, false, new UnitData(new byte[]{NoteUtils.restValue((byte) 2)}), false, false, 104, null), new EditorUnit(new EntityId(3L), "Eighth", false, false, new UnitData(new byte[]{NoteUtils.restValue((byte) 3)}), false, false, 104, null), new EditorUnit(new EntityId(3L), "Sixteenth", true, false, new UnitData(new byte[]{NoteUtils.restValue((byte) 4)}), false, false, 104, null), new EditorUnit(new EntityId(3L), "32", true, false, new UnitData(new byte[]{NoteUtils.restValue((byte) 5)}), false, false, 104, null), new EditorUnit(new EntityId(2L), "Eighths", false, false, new UnitData(new byte[]{3, 3}), false, false, 104, null), new EditorUnit(new EntityId(2L), "Eighths - sixteenths", true, false, new UnitData(new byte[]{3, 4, 4}), false, false, 104, null), new EditorUnit(new EntityId(10L), "Custom 1", false, true, new UnitData(new byte[]{NoteUtils.noteValue((byte) 3), 4}), true, false, 64, null), new EditorUnit(new EntityId(10L), "Custom 2", true, true, new UnitData(new byte[]{4, NoteUtils.noteValue((byte) 3)}), true, false, 64, null));
            ArrayList list = new ArrayList<>(u_2.y(units, 10));
            int index = 0;
            for (Object unit : units) {
                int nextIndex = index + 1;
                // index can only go negative after int overflow, which this fixed list of 21 never
                // reaches.
                if (index < 0) {
                    u_2.x();
                }
                // each preview unit gets its position as id
                list.add(EditorUnit.copy$default((EditorUnit) unit, new EntityId(index), null, false, false, null, false, false, 126, null));
                index = nextIndex;
            }
            // Each T(1849434622)/J pair wraps one cached callback. The lambda is created and
            // stored only while the slot still holds companion.a(), so later runs reuse the same
            // instance.
            composer.T(1849434622);
            Object cachedFirst = composer.h();
            k_2.a_2 companion = k_2.a;
            if (cachedFirst == companion.a()) {
                firstCallback = (l_2) obj -> firstNoOp((EditorUnit) obj);
                composer.K(firstCallback);
            } else {
                firstCallback = (l_2) cachedFirst;
            }

            composer.J();
            composer.T(1849434622);
            Object cachedSecond = composer.h();
            if (cachedSecond == companion.a()) {
                secondCallback = (l_2) obj -> secondNoOp((EditorUnit) obj);
                composer.K(secondCallback);
            } else {
                secondCallback = (l_2) cachedSecond;
            }

            composer.J();
            composer.T(1849434622);
            Object cachedThird = composer.h();
            if (cachedThird == companion.a()) {
                thirdCallback = (l_2) obj -> thirdNoOp((EditorUnit) obj);
                composer.K(thirdCallback);
            } else {
                thirdCallback = (l_2) cachedThird;
            }

            composer.J();
            // 28032 is 384 + 3072 + 24576, which is the value 6 in the three-bit slots of the
            // third, fourth and fifth arguments.
            RhythmPatternSelectorPageKt.RhythmPatternSelectorPage(list, null, firstCallback, secondCallback, thirdCallback, composer, 28032, 2);
            if (n_2.H()) {
                n_2.O();
            }
        } else {
            composer.A();
        }
    }
}
