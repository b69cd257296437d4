/*
 * Describes one step of a chord progression. It holds the owning progression id, the required
 * chord unit, an optional scale, an optional step at which a modulation happens, the step ordinal,
 * a position and a custom flag. The object is immutable. equals and hashCode walk all seven fields
 * in the same order, and the nullable ones (scale, modulatedOnStep) are treated as equal when both
 * are null and hash to 0 when absent. Getters exist only for chord, scale, modulatedOnStep and
 * stepOrdinal. progressionId, order and isCustom still decide equality.
 */
package app.course;

import kotlin.jvm.internal.Intrinsics;

public final class ChordProgressionElement {
    private final long progressionId;
    private final UnitDto chord;
    private final UnitDto scale;
    /**
     * Boxed so the absence of a modulation can be represented as null rather than a sentinel
     * number.
     */
    private final Integer modulatedOnStep;
    private final int stepOrdinal;
    private final int order;
    private final boolean isCustom;

    public ChordProgressionElement(long progressionId, UnitDto chord, UnitDto scale, Integer modulatedOnStep, int stepOrdinal, int order, boolean isCustom) {
        // chord is the only required reference; scale and modulatedOnStep may be null.
        Intrinsics.checkNotNullParameter(chord, "chord");

        this.progressionId = progressionId;
        this.chord = chord;
        this.scale = scale;
        this.modulatedOnStep = modulatedOnStep;
        this.stepOrdinal = stepOrdinal;
        this.order = order;
        this.isCustom = isCustom;
    }

    public final UnitDto getChord() {
        return chord;
    }

    public final Integer getModulatedOnStep() {
        return modulatedOnStep;
    }

    public final UnitDto getScale() {
        return scale;
    }

    public final int getStepOrdinal() {
        return stepOrdinal;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ChordProgressionElement)) {
            return false;
        }

        ChordProgressionElement that = (ChordProgressionElement) other;


        // Two elements from different progressions are never equal, even when every other field
        // matches.
        if (progressionId != that.progressionId) {
            return false;
        }

        if (!Intrinsics.areEqual(chord, that.chord)) {
            return false;
        }

        if (!Intrinsics.areEqual(scale, that.scale)) {
            return false;
        }

        // Compares Integer values, not references, so equal step numbers match even when boxed
        // separately.
        if (!Intrinsics.areEqual(modulatedOnStep, that.modulatedOnStep)) {
            return false;
        }

        if (stepOrdinal != that.stepOrdinal) {
            return false;
        }

        if (order != that.order) {
            return false;
        }

        return isCustom == that.isCustom;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(progressionId);
        result = 31 * result + chord.hashCode();
        result = 31 * result + (scale == null ? 0 : scale.hashCode());
        // Absent modulation hashes as 0, the same contribution used for a missing scale above.
        result = 31 * result + (modulatedOnStep != null ? modulatedOnStep.hashCode() : 0);
        result = 31 * result + Integer.hashCode(stepOrdinal);
        result = 31 * result + Integer.hashCode(order);
        return 31 * result + Boolean.hashCode(isCustom);
    }

    @Override
    public String toString() {
        long progressionId = this.progressionId;
        UnitDto chord = this.chord;
        UnitDto scale = this.scale;
        Integer modulatedOnStep = this.modulatedOnStep;
        int stepOrdinal = this.stepOrdinal;
        int order = this.order;
        boolean isCustom = this.isCustom;

        return "ChordProgressionElementDto(progressionId=" + progressionId + ", chord=" + chord + ", scale=" + scale + ", modulatedOnStep=" + modulatedOnStep + ", stepOrdinal=" + stepOrdinal + ", order=" + order + ", isCustom=" + isCustom + ")";
    }
}
