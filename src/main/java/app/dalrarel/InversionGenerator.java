/*
 * Builds an inversion-identification question. Every course unit is expanded into its chord and
 * each of its inversions on a shared root, giving one option per chord, labelled with the unit
 * title plus a position caption. A picker kept on the instance chooses which option is the answer.
 * Every option whose notes match the answer pitch for pitch is marked correct.
 */
package app.dalrarel;

import app.answers.NoteListQuestion;
import app.answers.NoteListUnit;
import app.answers.RandomOptionPicker;
import app.course.model.CourseUnitDto;
import app.exercise7.NoteChordPair;
import app.music.theory.BitFlags;
import app.music.theory.Chord;
import app.music.theory.Chord2;
import app.music.theory.Note;
import app.styles.StyleIds;

import com.obraria.musiciankit.model.EntityId;
import com.obraria.musiciankit.model.ExerciseItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class InversionGenerator implements ExerciseGenerator {

    /**
     * Created on the first call with that call's option count and reused afterwards, so its state
     * carries over between questions from this instance.
     */
    private RandomOptionPicker selection;

    @Override
    public NoteListQuestion generate(ExerciseEnvironment environment, ExerciseItem exerciseItem) {
        short chordGroup;
        CourseUnitDto[] courseUnits;
        NoteChordPair rootChoice;

        courseUnits = exerciseItem.getUnits();

        rootChoice = environment.getExerciseRootChooser().generate(exerciseItem, environment.getInstrumentSettings());
        Note rootNote = rootChoice.getNote();

        chordGroup = BitFlags.randomFlag(exerciseItem.getStep(), environment.getRandom());
        List<InversionItem> options = new ArrayList<>();
        for (CourseUnitDto unit : courseUnits) {
            Chord[] set = Chord.fromIntervalsWithInversions(rootNote, unit.getUnitDataBytes(), chordGroup);

            for (int i = 0; i < set.length; ++i) {
                String name = unitTitle(i, environment);

                Chord list = set[i];
                options.add(new InversionItem(list, unit.getTitle() + " " + name, unit));
            }
        }
        if (selection == null) {
            // Seeded from the item's root index and the total number of options across all units.
            selection = new RandomOptionPicker(exerciseItem.getRootIndex(), options.size());
        }
        InversionItem correct = options.get(selection.next());

        // options is an ArrayList, so this capacity is its exact size; the default of 10 would
        // apply only to something other than a collection.
        List<NoteListUnit> questions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(options, 10));
        for (InversionItem option : options) {
            EntityId id = option.getUnit().getUnitId();
            Objects.requireNonNull(id);
            // Correctness is by pitch, not by identity: options from different units that voice to
            // the same MIDI notes in the same order are all correct.
            NoteListUnit e = new NoteListUnit(id, sameNotes(option.getNotesList(), correct.getNotesList()), option.getNotesList(), option.getName(), null);
            questions.add(e);
        }
        return new NoteListQuestion(exerciseItem.getExerciseId(), rootChoice.getChord(), questions, false);
    }

    /**
     * The same reference counts as equal. Otherwise the arrays must match in length and in MIDI
     * number at each index, so order matters: C-E-G differs from E-G-C.
     */
    private boolean sameNotes(Chord2 notes1, Chord2 notes2) {
        if (notes1 == notes2) return true;
        if (notes1.getNotes().length != notes2.getNotes().length) return false;
        for (int i = 0; i < notes1.getNotes().length; ++i) {
            if (notes1.getNotes()[i].toMidi() != notes2.getNotes()[i].toMidi()) return false;
        }
        return true;
    }

    /**
     * Position 0 uses the plain captionTextStyle string, and position n uses bodyTextStyle
     * formatted with n, for example 2 for the third chord.
     */
    private String unitTitle(int index, ExerciseEnvironment environment) {
        String name;
        if (index == 0) {
            name = environment.getContext().getString(StyleIds.captionTextStyle);
        } else {
            name = environment.getContext().getString(StyleIds.bodyTextStyle, index);
        }
        Objects.requireNonNull(name);
        return name;
    }

    /**
     * Immutable option record holding the chord, the label shown to the user and the unit whose id
     * the answer carries.
     */
    private static final class InversionItem {
        private final Chord2 notesList;
        private final String name;
        private final CourseUnitDto unit;

        public InversionItem(Chord2 notesList, String name, CourseUnitDto unit) {
            this.notesList = notesList;
            this.name = name;
            this.unit = unit;
        }

        public String getName() {
            return name;
        }

        public Chord2 getNotesList() {
            return notesList;
        }

        public CourseUnitDto getUnit() {
            return unit;
        }

        @Override // java.lang.Object
        public boolean equals(Object o1) {
            if (this == o1) return true;
            if (!(o1 instanceof InversionItem)) return false;
            InversionItem other = (InversionItem) o1;
            if (!Objects.equals(notesList, other.notesList)) return false;
            if (!Objects.equals(name, other.name)) return false;
            if (!Objects.equals(unit, other.unit)) return false;
            return true;
        }

        @Override // java.lang.Object
        public int hashCode() {
            // Combines the same three fields that equals compares, so equal items hash alike.
            return (((notesList.hashCode() * 31) + name.hashCode()) * 31) + unit.hashCode();
        }

        @Override // java.lang.Object
        public String toString() {
            return "InversionItem(notesList=" + notesList + ", name=" + name + ", unit=" + unit + ")";
        }
    }
}
