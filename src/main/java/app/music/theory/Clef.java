/*
 * Four clefs, each holding two integers and seven reference notes built through Note's builders.
 * The getters return these values unchanged, and isInRange checks a note against the lowest and
 * highest notes.
 */
package app.music.theory;

public enum Clef {
    /**
     * Each constant passes two ints, then the lowest, highest, center, ledger, start, end and top
     * notes, in that order.
     */
    TREBLE(ResourceIds.titlestring3, DrawableIds.ICON_ID_D, Note.C_NOTE_BUILDER.build(3), Note.E_NOTE_BUILDER.build(8), Note.E_NOTE_BUILDER.build(5), Note.F_NOTE_BUILDER.build(6), Note.G_NOTE_BUILDER.build(5), Note.G_NOTE_BUILDER.build(4), Note.C_NOTE_BUILDER.build(7)),
    ALTO(ResourceIds.titlestring0, DrawableIds.ICON_ID_A, Note.G_NOTE_BUILDER.build(3), Note.F_NOTE_BUILDER.build(7), Note.F_NOTE_BUILDER.build(4), Note.G_NOTE_BUILDER.build(5), Note.C_NOTE_BUILDER.build(5), Note.A_NOTE_BUILDER.build(3), Note.D_NOTE_BUILDER.build(6)),
    TENOR(ResourceIds.titlestring2, DrawableIds.ICON_ID_C, Note.C_NOTE_BUILDER.build(3), Note.D_NOTE_BUILDER.build(7), Note.D_NOTE_BUILDER.build(4), Note.E_NOTE_BUILDER.build(5), Note.C_NOTE_BUILDER.build(5), Note.F_NOTE_BUILDER.build(3), Note.B_NOTE_BUILDER.build(5)),
    BASS(ResourceIds.titlestring1, DrawableIds.ICON_ID_B, Note.G_NOTE_BUILDER.build(1), Note.B_NOTE_BUILDER.build(5), Note.G_NOTE_BUILDER.build(3), Note.A_NOTE_BUILDER.build(4), Note.F_NOTE_BUILDER.build(4), Note.C_NOTE_BUILDER.build(3), Note.E_NOTE_BUILDER.build(5));

    private final int baseLine;
    private final int baseOctave;

    private final Note lowestNote;
    private final Note highestNote;
    private final Note ledgerNote;
    private final Note centerNote;
    private final Note startNote;
    private final Note endNote;
    private final Note topNote;

    /**
     * The centerNote argument goes into the ledgerNote field and the ledgerNote argument into
     * centerNote. getCenterNote and getLedgerNote read the crossed fields, so each getter still
     * returns the argument of its own name. Change both sides together.
     */
    Clef(final int baseLine,
         final int baseOctave,
         final Note lowestNote,
         final Note highestNote,
         final Note centerNote,
         final Note ledgerNote,
         final Note startNote,
         final Note endNote,
         final Note topNote) {
        this.baseLine = baseLine;
        this.baseOctave = baseOctave;
        this.lowestNote = lowestNote;
        this.highestNote = highestNote;
        this.ledgerNote = centerNote;
        this.centerNote = ledgerNote;
        this.startNote = startNote;
        this.endNote = endNote;
        this.topNote = topNote;
    }

    public Note getStartNote() {
        return startNote;
    }

    public Note getLedgerNote() {
        return centerNote;
    }

    public Note getTopNote() {
        return topNote;
    }

    public Note getHighestNote() {
        return highestNote;
    }

    public Note getCenterNote() {
        return ledgerNote;
    }

    public Note getEndNote() {
        return endNote;
    }

    public Note getLowestNote() {
        return lowestNote;
    }

    public int getBaseLine() {
        return baseLine;
    }

    public int getBaseOctave() {
        return baseOctave;
    }

    /**
     * Passes when midiDistance to the lowest note is zero or more and to the highest note is zero
     * or less, so a result of zero at either end still counts as in range.
     */
    public boolean isInRange(Note note){
        return note.midiDistance(lowestNote) >= 0 && note.midiDistance(highestNote) <= 0;
    }
}
