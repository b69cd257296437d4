package app.dialog;

import android.content.Context;

import app.resourceids.LayoutIds;

import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument;

public final class InstrumentNames {
    private final String[] names;

    public InstrumentNames(Context context) {
        Ld.s_2.g(context, "context");
        String[] stringArray = context.getResources().getStringArray(LayoutIds.instrumentNames);
        Ld.s_2.f(stringArray, "getStringArray(...)");
        this.names = stringArray;
    }

    /**
     * Ids map to array positions as 0→0, 1→1, 4→2, 2→3 and 3→4. Any other id falls back to the
     * instrument's own name. The string array must hold at least five entries in this order, or
     * the lookup throws ArrayIndexOutOfBoundsException.
     */
    public final String getDisplayName(Instrument instrument) {
        Ld.s_2.g(instrument, "instrument");
        long lValue = instrument.getId().getLongValue();
        if (lValue == 0) {
            String str = this.names[0];
            Ld.s_2.f(str, "get(...)");
            return str;
        }
        if (lValue == 1) {
            String str2 = this.names[1];
            Ld.s_2.f(str2, "get(...)");
            return str2;
        }
        if (lValue == 4) {
            String str3 = this.names[2];
            Ld.s_2.f(str3, "get(...)");
            return str3;
        }
        if (lValue == 2) {
            String str4 = this.names[3];
            Ld.s_2.f(str4, "get(...)");
            return str4;
        }
        if (lValue != 3) {
            return instrument.getName();
        }
        String str5 = this.names[4];
        Ld.s_2.f(str5, "get(...)");
        return str5;
    }
}
