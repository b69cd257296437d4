package app.notation;

import app.music.theory.Key;
import app.music.theory.Note;

import java.util.ArrayList;
import java.util.List;

/**
 * What a stave or an instrument view shows: a list of steps (notes, bar lines, spaces, a hint marker),
 * with an optional key. Built by the questions' panels; read by the stave view and the instruments.
 */
public class ActivityQuery {
    private final ArrayList<QueryStep> steps = new ArrayList<>();
    private Key key;
    private boolean restart;
    private boolean fromTop;
    private boolean fromBottom;

    /**
     * Notes of one step: length figure, emphasis, label (root note or text), direction (1 ascending,
     * 2 descending, else together), colour, whether they can be picked, then the notes.
     */
    public ActivityQuery appendNotes(byte length, boolean emphasized, Object label, short direction, int color, boolean selectable, Note... notes) {
        steps.add(new QueryStep(QueryStep.TYPE_NOTES, length, emphasized, label, direction, color, selectable, notes));
        return this;
    }

    /** A chord (or any notes step) that cannot be picked. */
    public ActivityQuery appendChord(byte length, boolean emphasized, Object label, short direction, int color, Note... notes) {
        return appendNotes(length, emphasized, label, direction, color, false, notes);
    }

    /** Notes in a direction, each with its own colour. */
    public ActivityQuery showColoredNotes(List<Note> notes, List<Integer> colors, short direction) {
        QueryStep step = new QueryStep(QueryStep.TYPE_NOTES, (byte) 1, false, null, direction, 0, true, notes.toArray(new Note[0]));
        step.setColors(colors);
        steps.add(step);
        return this;
    }

    /** A melody, note after note, in one colour. */
    public ActivityQuery addMelody(List<Note> notes, int color) {
        return appendNotes((byte) 4, false, null, (short) 1, color, false, notes.toArray(new Note[0]));
    }

    /** An answered melody against the right one: each note in labelColor where it matches, else in descColor. */
    public ActivityQuery addComparison(List<Note> answer, List<Note> expected, int labelColor, int descColor) {
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < answer.size(); i++) {
            boolean same = i < expected.size() && answer.get(i).toMidi() == expected.get(i).toMidi();
            colors.add(same ? labelColor : descColor);
        }
        return showColoredNotes(answer, colors, (short) 1);
    }

    /** Marks a complete state: the stave shows it from its start. */
    public void finish() {
        restart = true;
    }

    public ActivityQuery addSpacer() {
        steps.add(new QueryStep(QueryStep.TYPE_SPACE));
        return this;
    }

    public ActivityQuery addPause() {
        steps.add(new QueryStep(QueryStep.TYPE_BAR));
        return this;
    }

    public ActivityQuery addHintMarker() {
        steps.add(new QueryStep(QueryStep.TYPE_HINT));
        return this;
    }

    /** The key whose signature is shown with the steps. */
    public void setSessionHint(Key key) {
        this.key = key;
    }

    public void applyOctaveShift(int octaveShift) {
        for (QueryStep step : steps) {
            step.setOctave(octaveShift);
        }
    }

    public ArrayList<QueryStep> getSteps() {
        return steps;
    }

    public Key getKey() {
        return key;
    }

    public boolean isRestart() {
        return restart;
    }

    public void setRestart(boolean restart) {
        this.restart = restart;
    }

    public boolean isFromTop() {
        return fromTop;
    }

    public boolean isFromBottom() {
        return fromBottom;
    }
}
