/*
 * Holds one step's data for ActivityQuery. Its constructors and setters are package-private, so
 * only code in this package creates steps or changes their colours and octave; the getters are
 * public. The notes are copied into the step's own list when it is built. Bar, space and hint
 * steps carry no notes and use zero or false attributes.
 */
package app.notation;

import app.music.theory.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of an ActivityQuery: type 0 a group of notes, 1 a bar line (pause), 2 a space, 3 the hint marker.
 * A notes step is played/drawn in its direction: 1 ascending, 2 descending, any other value together (harmonic).
 */
public class QueryStep {
    public static final int TYPE_NOTES = 0;
    public static final int TYPE_BAR = 1;
    public static final int TYPE_SPACE = 2;
    public static final int TYPE_HINT = 3;

    private final int type;
    private final byte length;
    private final boolean emphasized;
    private final Object label;
    private final short direction;
    private final int color;
    private final boolean selectable;
    private final ArrayList<Note> notes = new ArrayList<>();
    private ArrayList<Integer> colors;
    private int octave;
    private boolean allowBarre;
    private boolean singleOnly;
    private short limit;

    /**
     * Bar, space and hint steps: length 0, no label, direction 0, colour 0, not selectable and an
     * empty note list.
     */
    QueryStep(int type) {
        this(type, (byte) 0, false, null, (short) 0, 0, false, new Note[0]);
    }

    QueryStep(int type, byte length, boolean emphasized, Object label, short direction, int color, boolean selectable, Note[] notes) {
        this.type = type;
        this.length = length;
        this.emphasized = emphasized;
        this.label = label;
        this.direction = direction;
        this.color = color;
        this.selectable = selectable;
        // Copying means a later change to the caller's array does not alter the step.
        for (Note note : notes) {
            this.notes.add(note);
        }
    }

    /**
     * The list is copied, so the caller's list can change afterwards; null stores no per-note
     * colours.
     */
    void setColors(List<Integer> colors) {
        this.colors = colors == null ? null : new ArrayList<>(colors);
    }

    /**
     * ActivityQuery.applyOctaveShift sets the same shift on every step.
     */
    void setOctave(int octave) {
        this.octave = octave;
    }

    public int getType() {
        return type;
    }

    public byte getLength() {
        return length;
    }

    public boolean isEmphasized() {
        return emphasized;
    }

    public Object getLabel() {
        return label;
    }

    public short getDirection() {
        return direction;
    }

    public int getColor() {
        return color;
    }

    public ArrayList getColors() {
        return colors;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public ArrayList<Note> getNotes() {
        return notes;
    }

    /**
     * True for exactly one note; bar, space and hint steps have none, so they answer false.
     */
    public boolean isSingleNote() {
        return notes.size() == 1;
    }

    /**
     * Throws IndexOutOfBoundsException on a step without notes; check isSingleNote first.
     */
    public Note getSingleNote() {
        return notes.get(0);
    }

    public int getOctave() {
        return octave;
    }

    public boolean isAllowBarre() {
        return allowBarre;
    }

    /** For a notes step: its colour (the instruments read the colour here). */
    public int getFretCount() {
        return color;
    }

    public boolean isSingleOnly() {
        return singleOnly;
    }

    public short getLimit() {
        return limit;
    }
}
