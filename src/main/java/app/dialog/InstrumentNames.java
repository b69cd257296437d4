/*
 * Turns an instrument into a display label. It loads a string array from resources once at
 * construction and picks an entry by the instrument's numeric id. For ids without an entry it
 * falls back to the instrument's own name.
 */
package app.dialog;

import android.content.Context;

import app.resourceids.LayoutIds;

import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument;

public final class InstrumentNames {
    private final String[] names;

    public InstrumentNames(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // The array must hold at least five entries, or the matching branches in getDisplayName
        // throw ArrayIndexOutOfBoundsException.
        String[] stringArray = context.getResources().getStringArray(LayoutIds.instrumentNames);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        this.names = stringArray;
    }

    /**
     * The id-to-index map is not in id order: 0→0, 1→1, 4→2, 2→3, 3→4. For example, id 4 returns
     * names[2] and id 7 returns instrument.getName().
     */
    public final String getDisplayName(Instrument instrument) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(instrument, "instrument");
        long lValue = instrument.getId().getLongValue();
        if (lValue == 0) {
            String name = this.names[0];
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "get(...)");
            return name;
        }
        if (lValue == 1) {
            String name = this.names[1];
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "get(...)");
            return name;
        }
        if (lValue == 4) {
            String name = this.names[2];
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "get(...)");
            return name;
        }
        if (lValue == 2) {
            String name = this.names[3];
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "get(...)");
            return name;
        }
        // Any id outside 0 to 4 ends here, so the last array entry is reached only for id 3.
        if (lValue != 3) {
            return instrument.getName();
        }
        String name = this.names[4];
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(name, "get(...)");
        return name;
    }
}
