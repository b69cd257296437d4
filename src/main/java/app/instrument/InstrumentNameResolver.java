package app.instrument;

import Ld.s_2;

import android.content.Context;

import app.instrument2.DomainInstrument;
import app.instrumentres.R;

import df.n_2;

public final class InstrumentNameResolver {
    private final String[] instrumentNames;

    /**
     * Names are read once, so this instance keeps the locale it was created with.
     */
    public InstrumentNameResolver(Context context) {
        s_2.g(context, "context");
        String[] stringArray = context.getResources().getStringArray(R.array.instruments_names);
        s_2.f(stringArray, "getStringArray(...)");
        this.instrumentNames = stringArray;
    }

    // Known instrument ids map to localized names; any other instrument keeps its own name.
    public final String getInstrumentName(DomainInstrument instrument) {
        s_2.g(instrument, "instrument");
        String stringValue = instrument.getId().getStringValue();
        // Numeric ids differ from array positions: violin is "4" but reads index 2, bass4 is "2"
        // but reads index 3.
        if (!n_2.z(stringValue, "piano", false, 2, null) && !s_2.b(stringValue, "0")) {
            if (!n_2.z(stringValue, "guitar_standard", false, 2, null) && !s_2.b(stringValue, "1")) {
                if (!n_2.z(stringValue, "violin", false, 2, null) && !s_2.b(stringValue, "4")) {
                    if (!n_2.z(stringValue, "bass4", false, 2, null) && !s_2.b(stringValue, "2")) {
                        if (!n_2.z(stringValue, "bass5", false, 2, null) && !s_2.b(stringValue, "3")) {
                            // Unmatched ids, including custom instruments, fall back to the
                            // instrument's own name.
                            return instrument.getName();
                        }
                        String str = this.instrumentNames[4];
                        s_2.f(str, "get(...)");
                        return str;
                    }
                    String str2 = this.instrumentNames[3];
                    s_2.f(str2, "get(...)");
                    return str2;
                }
                String str3 = this.instrumentNames[2];
                s_2.f(str3, "get(...)");
                return str3;
            }
            String str4 = this.instrumentNames[1];
            s_2.f(str4, "get(...)");
            return str4;
        }
        String str5 = this.instrumentNames[0];
        s_2.f(str5, "get(...)");
        return str5;
    }
}
