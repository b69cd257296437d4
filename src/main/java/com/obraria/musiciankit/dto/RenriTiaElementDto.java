package com.obraria.musiciankit.dto;

/**
 * One chord of a progression (RenriTiaDto.elements): the chord unit id, an optional scale unit id, the
 * scale step it stands on and the step modulated to, both as RomanNumeral names (I, IIb, V ...).
 */
public class RenriTiaElementDto {
    private long chordId;
    private Long scaleId;
    private String step;
    private String modulatedOn;

    public long getChordId() { return chordId; }

    public void setChordId(long chordId) { this.chordId = chordId; }

    public Long getScaleId() { return scaleId; }

    public void setScaleId(Long scaleId) { this.scaleId = scaleId; }

    public String getStep() { return step; }

    public void setStep(String step) { this.step = step; }

    public String getModulatedOn() { return modulatedOn; }

    public void setModulatedOn(String modulatedOn) { this.modulatedOn = modulatedOn; }
}
