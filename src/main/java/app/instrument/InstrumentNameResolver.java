/*
 * Resolves an instrument's display name from a localized string array that is loaded once at
 * construction. Five known instruments are each recognized by a text id, compared
 * case-sensitively, or by a numeric-string alias, and mapped to a fixed index in that array. Any
 * other id returns the instrument's own name unchanged.
 */
package app.instrument;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.instrument2.DomainInstrument;
import app.instrumentres.R;

import kotlin.text.StringsKt;

public final class InstrumentNameResolver {
    private final String[] instrumentNames;

    public InstrumentNameResolver(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A matching id needs the array to hold at least five names, since indexes up to 4 are
        // read.
        String[] stringArray = context.getResources().getStringArray(R.array.instruments_names);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        this.instrumentNames = stringArray;
    }

    // Known instrument ids map to localized names; any other instrument keeps its own name.
    public final String getInstrumentName(DomainInstrument instrument) {
        Intrinsics.checkNotNullParameter(instrument, "instrument");
        String stringValue = instrument.getId().getStringValue();
        // The checks run from piano down to bass5, and the numeric aliases do not follow array
        // order: piano or "0" gives index 0, guitar_standard or "1" gives 1, violin or "4" gives
        // 2, bass4 or "2" gives 3, and bass5 or "3" gives 4.
        if (!StringsKt.equals(stringValue, "piano", false) && !Intrinsics.areEqual(stringValue, "0")) {
            if (!StringsKt.equals(stringValue, "guitar_standard", false) && !Intrinsics.areEqual(stringValue, "1")) {
                if (!StringsKt.equals(stringValue, "violin", false) && !Intrinsics.areEqual(stringValue, "4")) {
                    if (!StringsKt.equals(stringValue, "bass4", false) && !Intrinsics.areEqual(stringValue, "2")) {
                        if (!StringsKt.equals(stringValue, "bass5", false) && !Intrinsics.areEqual(stringValue, "3")) {
                            return instrument.getName();
                        }
                        String name = this.instrumentNames[4];
                        Intrinsics.checkNotNullExpressionValue(name, "get(...)");
                        return name;
                    }
                    String name = this.instrumentNames[3];
                    Intrinsics.checkNotNullExpressionValue(name, "get(...)");
                    return name;
                }
                String name = this.instrumentNames[2];
                Intrinsics.checkNotNullExpressionValue(name, "get(...)");
                return name;
            }
            String name = this.instrumentNames[1];
            Intrinsics.checkNotNullExpressionValue(name, "get(...)");
            return name;
        }
        String name = this.instrumentNames[0];
        Intrinsics.checkNotNullExpressionValue(name, "get(...)");
        return name;
    }
}
