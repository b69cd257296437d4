/*
 * Immutable value holding a fretboard setup: name, instrument type, clef, fret count and a tuning
 * list of StringModel entries. copy null-checks the reference fields and builds a new instance.
 * copyDefault fills omitted arguments from an existing model by bitmask and then delegates to
 * copy.
 */
package app.fretboard;

import app.instrument.InstrumentType2;
import app.instrument.ClefType;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FretboardEditorModel {
    private final ClefType clef;
    private final int fretsCount;
    private final String name;
    private final List tuning;
    private final InstrumentType2 type;

    /**
     * Each set bit takes that field from the existing model: 1 name, 2 type, 4 clef, 8 fretsCount
     * and 16 tuning. With mask 30 (2+4+8+16) only the passed name is used, so the call renames the
     * model and keeps everything else. The last parameter is not read.
     */
    public static FretboardEditorModel copyDefault(FretboardEditorModel fretboardEditorModel, String name, InstrumentType2 instrument, ClefType clefType, int fretsCount, List tuning, int mask, Object unused) {
        if ((mask & 1) != 0) {
            name = fretboardEditorModel.name;
        }
        if ((mask & 2) != 0) {
            instrument = fretboardEditorModel.type;
        }
        if ((mask & 4) != 0) {
            clefType = fretboardEditorModel.clef;
        }
        if ((mask & 8) != 0) {
            fretsCount = fretboardEditorModel.fretsCount;
        }
        if ((mask & 16) != 0) {
            tuning = fretboardEditorModel.tuning;
        }
        return fretboardEditorModel.copy(name, instrument, clefType, fretsCount, tuning);
    }

    public final FretboardEditorModel copy(String name, InstrumentType2 instrument, ClefType clefType, int fretsCount, List tuning) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(instrument, "type");
        Intrinsics.checkNotNullParameter(clefType, "clef");
        // fretsCount is not validated, so zero or negative counts pass.
        Intrinsics.checkNotNullParameter(tuning, "tuning");
        return new FretboardEditorModel(name, instrument, clefType, fretsCount, tuning);
    }

    public final ClefType getClef() {
        return this.clef;
    }

    public final int getFretsCount() {
        return this.fretsCount;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * The count comes from the tuning list, so it follows any change to that list.
     */
    public final int getStringCount() {
        return this.tuning.size();
    }

    public final List<StringModel> getTuning() {
        return this.tuning;
    }

    public final InstrumentType2 getType() {
        return this.type;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FretboardEditorModel)) {
            return false;
        }
        FretboardEditorModel fretboardEditorModel = (FretboardEditorModel) obj;
        if (!Intrinsics.areEqual(this.name, fretboardEditorModel.name)) {
            return false;
        }
        if (this.type != fretboardEditorModel.type) {
            return false;
        }
        if (this.clef != fretboardEditorModel.clef) {
            return false;
        }
        if (this.fretsCount != fretboardEditorModel.fretsCount) {
            return false;
        }
        // The tuning lists are compared with List.equals, which relies on StringModel.equals for
        // each element.
        if (Intrinsics.areEqual(this.tuning, fretboardEditorModel.tuning)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Uses the standard multiply-by-31 combination over all five fields, so models that are
        // equal hash alike.
        return (((((((this.name.hashCode() * 31) + this.type.hashCode()) * 31) + this.clef.hashCode()) * 31) + Integer.hashCode(this.fretsCount)) * 31) + this.tuning.hashCode();
    }

    public String toString() {
        return "FretboardEditorModel(name=" + this.name + ", type=" + this.type + ", clef=" + this.clef + ", fretsCount=" + this.fretsCount + ", tuning=" + this.tuning + ")";
    }

    public FretboardEditorModel(String name, InstrumentType2 instrument, ClefType clefType, int fretsCount, List tuning) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(instrument, "type");
        Intrinsics.checkNotNullParameter(clefType, "clef");
        Intrinsics.checkNotNullParameter(tuning, "tuning");
        this.name = name;
        this.type = instrument;
        this.clef = clefType;
        this.fretsCount = fretsCount;
        // The tuning list is stored as passed, so later changes to the caller's list show through
        // this model.
        this.tuning = tuning;
    }
}
