/*
 * Maps note bytes to notation icon drawable ids and works out where an icon sits vertically within
 * a drawable. A static table is filled once when the class loads. It holds plain entries for 0
 * through 5, sharp variants keyed through NoteUtils.flipBit, and flat variants keyed through
 * NoteUtils.getAlternate, both alone and combined with flipBit. iconFor looks a byte up in that
 * table, and iconHeight picks a height fraction from the note's category and accent flag.
 */
package notation;

import android.util.SparseIntArray;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import kotlin.jvm.internal.Intrinsics;

import music.NoteUtils;

import app.resourceids2.ResourceIds;

public final class NotationIcons {

    public static final NotationIcons instance;

    /**
     * Keyed by note byte; SparseIntArray.get returns 0 for any key not put here, so iconFor yields
     * 0 for unmapped notes.
     */
    private static final SparseIntArray iconIds;

    static {
        NotationIcons notationIcons = new NotationIcons();
        instance = notationIcons;
        SparseIntArray sparseIntArray = new SparseIntArray();
        iconIds = sparseIntArray;
        sparseIntArray.put(0, ResourceIds.iconC);
        sparseIntArray.put(1, ResourceIds.iconD);
        sparseIntArray.put(2, ResourceIds.iconE);
        sparseIntArray.put(3, ResourceIds.iconF);
        sparseIntArray.put(4, ResourceIds.iconG);
        sparseIntArray.put(5, ResourceIds.iconA);
        // If a derived key equals one already put, the later put overwrites it, so the order of
        // these lines decides which icon wins.
        sparseIntArray.put(NoteUtils.flipBit((byte) 0), ResourceIds.iconCSharp);
        sparseIntArray.put(NoteUtils.flipBit((byte) 1), ResourceIds.iconDSharp);
        sparseIntArray.put(NoteUtils.flipBit((byte) 2), ResourceIds.iconESharp);
        sparseIntArray.put(NoteUtils.flipBit((byte) 3), ResourceIds.iconFSharp);
        sparseIntArray.put(NoteUtils.flipBit((byte) 4), ResourceIds.iconGSharp);
        sparseIntArray.put(NoteUtils.flipBit((byte) 5), ResourceIds.iconASharp);
        sparseIntArray.put(NoteUtils.getAlternate((byte) 0), ResourceIds.iconCFlat);
        sparseIntArray.put(NoteUtils.getAlternate((byte) 1), ResourceIds.iconDFlat);
        sparseIntArray.put(NoteUtils.getAlternate((byte) 2), ResourceIds.iconEFlat);
        sparseIntArray.put(NoteUtils.getAlternate((byte) 3), ResourceIds.iconFFlat);
        sparseIntArray.put(NoteUtils.getAlternate((byte) 4), ResourceIds.iconGFlat);
        sparseIntArray.put(NoteUtils.getAlternate((byte) 5), ResourceIds.iconAFlat);
        // Applying flipBit to an alternate still maps to the flat icon, so both keys of each flat
        // note share one drawable.
        sparseIntArray.put(NoteUtils.flipBit(NoteUtils.getAlternate((byte) 0)), ResourceIds.iconCFlat);
        sparseIntArray.put(NoteUtils.flipBit(NoteUtils.getAlternate((byte) 1)), ResourceIds.iconDFlat);
        sparseIntArray.put(NoteUtils.flipBit(NoteUtils.getAlternate((byte) 2)), ResourceIds.iconEFlat);
        sparseIntArray.put(NoteUtils.flipBit(NoteUtils.getAlternate((byte) 3)), ResourceIds.iconFFlat);
        sparseIntArray.put(NoteUtils.flipBit(NoteUtils.getAlternate((byte) 4)), ResourceIds.iconGFlat);
        sparseIntArray.put(NoteUtils.flipBit(NoteUtils.getAlternate((byte) 5)), ResourceIds.iconAFlat);
    }

    private NotationIcons() {
    }

    public static final int iconFor(byte b) {
        return iconIds.get(b);
    }

    // Vertical offset of the icon, as a fraction of the drawable's height.
    public static final float iconHeight(VectorDrawableCompat compat, byte b) {
        // The drawable's current bounds are used, so they must be set before the call; empty
        // bounds give 0 whatever the fraction.
        float height;
        float f;
        Intrinsics.checkNotNullParameter(compat, "compat");
        byte baseNote = NoteUtils.category(b);
        // The fractions are 0.15 for category 0 with accent, 0.6 for category 0 without, 0.83 for
        // category 5 without accent and 0.9 otherwise. For a drawable 100 pixels high in category
        // 5 without accent, the result is 83.
        if (baseNote == 0 && NoteUtils.isAccentValue(b)) {
            height = compat.getBounds().height();
            f = 0.15f;
        } else if (baseNote == 0) {
            height = compat.getBounds().height();
            f = 0.6f;
        } else if (baseNote == 5 && !NoteUtils.isAccentValue(b)) {
            height = compat.getBounds().height();
            f = 0.83f;
        } else {
            height = compat.getBounds().height();
            f = 0.9f;
        }
        return height * f;
    }
}
