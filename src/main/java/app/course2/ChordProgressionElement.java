/*
 * Describes one chord within a progression: it links a progression id and a chord id, plus an
 * optional scale id and an optional modulatedOnStep, together with a stepOrdinal, an order and a
 * custom flag. Unlike the other fields, progressionId, scaleId and modulatedOnStep can be changed
 * after construction through setters. equals and hashCode cover all eight fields, including the
 * mutable ones.
 */
package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class ChordProgressionElement {
    private Long id;
    private long chordId;
    private boolean isCustom;
    private Integer modulatedOnStep;
    private int order;
    private long progressionId;
    private Long scaleId;
    private int stepOrdinal;

    /**
     * No argument is null-checked. id, scaleId and modulatedOnStep accept null, and the rest are
     * primitives.
     */
    public ChordProgressionElement(Long id, long progressionId, long chordId, Long scaleId, Integer modulatedOnStep, int stepOrdinal, int order, boolean isCustom) {
        super();
        this.id = id;
        this.progressionId = progressionId;
        this.chordId = chordId;
        this.scaleId = scaleId;
        this.modulatedOnStep = modulatedOnStep;
        this.stepOrdinal = stepOrdinal;
        this.order = order;
        this.isCustom = isCustom;
    }

    public final long getChordId() {
        return this.chordId;
    }

    public final Long getId() {
        return this.id;
    }

    public final Integer getModulatedOnStep() {
        return this.modulatedOnStep;
    }

    public final int getOrder() {
        return this.order;
    }

    public final long getProgressionId() {
        return this.progressionId;
    }

    public final Long getScaleId() {
        return this.scaleId;
    }

    public final int getStepOrdinal() {
        return this.stepOrdinal;
    }

    public final boolean isCustom() {
        return this.isCustom;
    }

    /**
     * Each setter changes a field that equals and hashCode read. An element changed while held in
     * a HashSet, or used as a HashMap key, is no longer found under its old hash.
     */
    public final void setModulatedOnStep(Integer modulatedOnStep) {
        this.modulatedOnStep = modulatedOnStep;
    }

    /**
     * Accepts any long; nothing here checks it against an existing progression.
     */
    public final void setProgressionId(long progressionId) {
        this.progressionId = progressionId;
    }

    public final void setScaleId(Long scaleId) {
        this.scaleId = scaleId;
    }

    @Override
    public String toString() {
        return "ChordProgressionElement(id=" + this.id + ", progressionId=" + this.progressionId + ", chordId=" + this.chordId + ", scaleId=" + this.scaleId + ", modulatedOnStep=" + this.modulatedOnStep + ", stepOrdinal=" + this.stepOrdinal + ", order=" + this.order + ", isCustom=" + this.isCustom + ')';
    }

    @Override
    public int hashCode() {
        Long l = this.id;
        int result = (((l == null ? 0 : l.hashCode()) * 31 + Long.hashCode(this.progressionId)) * 31 + Long.hashCode(this.chordId)) * 31;
        Long l1 = this.scaleId;
        int result2 = (result + (l1 == null ? 0 : l1.hashCode())) * 31;
        Integer num = this.modulatedOnStep;
        // A null modulatedOnStep adds 0, the same as an Integer 0, so both give the same hash
        // contribution. equals still tells them apart through areEqual.
        return ((((result2 + (num != null ? num.hashCode() : 0)) * 31 + Integer.hashCode(this.stepOrdinal)) * 31 + Integer.hashCode(this.order)) * 31 + Boolean.hashCode(this.isCustom));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChordProgressionElement)) {
            return false;
        }
        ChordProgressionElement chordProgressionElement = (ChordProgressionElement)obj;
        if (!Intrinsics.areEqual(this.id, chordProgressionElement.id)) return false;
        if (this.progressionId != chordProgressionElement.progressionId) return false;
        if (this.chordId != chordProgressionElement.chordId) return false;
        if (!Intrinsics.areEqual(this.scaleId, chordProgressionElement.scaleId)) return false;
        if (!Intrinsics.areEqual(this.modulatedOnStep, chordProgressionElement.modulatedOnStep)) return false;
        if (this.stepOrdinal != chordProgressionElement.stepOrdinal) return false;
        if (this.order != chordProgressionElement.order) return false;
        if (this.isCustom != chordProgressionElement.isCustom) return false;
        return true;
    }
}
