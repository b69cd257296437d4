/*
 * Builds one question as a NoteChordPair from an exercise item's settings and a note range.
 * generateWith dispatches on the settings. With no settings it uses the supplied NoteSupplier.
 * Mode 0 picks a chord, then a note tied to it. Mode 1 picks a root from the settings notes. Any
 * other mode takes a random note between the lowest and highest notes. One IndexSelector keeps its
 * cursor across calls, so ascending or descending order runs over successive questions.
 */
package app.exercise7;

import app.course.model.ExerciseDetails;
import app.music.theory.ChordProgression;
import app.music.theory.IntervalUtils;
import app.music.theory.Key;
import app.music.theory.Note;
import app.music.theory.NoteGenerator;
import app.settings.NoteRange;

import com.obraria.musiciankit.model.ExerciseItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class QuestionGenerator {

	/**
	 * Delegates to NoteGenerator.randomNote and is used by generate only when an item has no
	 * settings.
	 */
	private static final NoteSupplier DEFAULT_NOTE_SUPPLIER = NoteGenerator::randomNote;

	private final Random random;
	/**
	 * Holds the IndexSelector; generateWith's parameter of the same name shadows it there.
	 */
	private IndexSelector noteSupplier;

	public QuestionGenerator() {
		this(new Random());
	}

	QuestionGenerator(Random random) {
		this.random = random;
		this.noteSupplier = new IndexSelector(random);
	}

	public NoteChordPair generate(ExerciseItem exerciseItem, NoteRange range) {
		return generateWith(exerciseItem, range, DEFAULT_NOTE_SUPPLIER);
	}

	public NoteChordPair generateWith(ExerciseItem exerciseItem, NoteRange range, NoteSupplier noteSupplier) {
		ExerciseDetails settings = exerciseItem.getSettings();
		Note lowestNote;
		Note highestNote;

		if (settings == null) {
			return createPairWithoutChord(noteSupplier.supplyNote(random, range));
		}

		lowestNote = settings.getLowestNote();
		highestNote = settings.getHighestNote();

		if (settings.getMode() == 0) {
			return generateByMode(exerciseItem, range, settings, lowestNote, highestNote);
		}

		if (settings.getMode() == 1) {
			return generateFromScale(exerciseItem, settings, lowestNote, highestNote);
		}

		Note note = randomNote(range, lowestNote, highestNote);
		return createPairWithoutChord(note);
	}

	private NoteChordPair generateByMode(ExerciseItem exerciseItem,
										 NoteRange range,
										 ExerciseDetails settings,
										 Note lowestNote,
										 Note highestNote) {
		Key chord = pickChord(exerciseItem, settings);
		// A repeatPerMode of 2 picks the chord root at any octave inside the bounds, and 1 picks
		// any note built from the root's interval list. Other values take a random note in range.
		int pickMode = settings.getRepeatPerMode();

		if (pickMode == 2) {
			List notesBetween = notesBetween(Collections.singletonList(chord.getRoot()), lowestNote, highestNote);
			Note note = (Note) notesBetween.get(random.nextInt(notesBetween.size()));
			return createPair(note, chord);
		}

		if (pickMode == 1) {
			// The interval string is chosen by the chord's mode, and the resulting notes replace
			// the single root as input to notesBetween.
			byte[] intervals = chord.getMode() == 0 ?
					IntervalUtils.parse("2,2,m2,2,2,2") :
					IntervalUtils.parse("2,m2,2,2,m2,2");
			List<Note> chordNotes = Arrays.asList(
					ChordProgression.parseChords(chord.getRoot(), intervals, (short) 1, false).getNotes()
			);
			List notesBetween = notesBetween(chordNotes, lowestNote, highestNote);
			Note note = (Note) notesBetween.get(random.nextInt(notesBetween.size()));
			return createPair(note, chord);
		}

		Note note = randomNote(range, lowestNote, highestNote);
		return createPair(note, chord);
	}

	private NoteChordPair generateFromScale(ExerciseItem exerciseItem,
											ExerciseDetails settings,
											Note lowestNote,
											Note highestNote) {
		// The root is chosen through the IndexSelector and then expanded across octaves. An empty
		// expansion makes random.nextInt(0) throw IllegalArgumentException.
		List rootNotes = settings.getNotes();
		List<Note> notesBetween = notesBetween(
				Collections.singletonList(
						(Note) rootNotes.get(nextIndex(rootNotes.size(), settings))
				),
				lowestNote,
				highestNote
		);
		Note finalNote = (Note) notesBetween.get(random.nextInt(notesBetween.size()));

		// Single-note exercises always pair with the major key on the note; the others flip a coin
		// between major and minor.
		if (isSingleNoteItem(exerciseItem)) {
			return createPair(finalNote, Key.builder(finalNote).major());
		}

		return createPair(
				finalNote,
				pickRandomChord(
						Key.builder(finalNote).major(),
						Key.builder(finalNote).minor(),
						random
				)
		);
	}

	private Note randomNote(NoteRange range, Note lowestNote, Note highestNote) {
		return NoteGenerator.randomNoteBetweenNotes(
				random,
				range,
				lowestNote.toMidi(),
				highestNote.toMidi(),
				false
		);
	}

	/**
	 * For each root, tries every octave from the lowest note's octave to the highest's. It keeps
	 * each copy whose midiDistance to lowestNote is at least 0 and to highestNote at most 0, then
	 * sorts the result. For example, bounds spanning octaves 3 to 5 test three copies of each
	 * root.
	 */
	public static List notesBetween(List rootNotes, Note lowestNote, Note highestNote) {
		ArrayList arrayList = new ArrayList();
		Iterator iterator = rootNotes.iterator();

		while (iterator.hasNext()) {
			Note note = (Note) iterator.next();
			int i = lowestNote.getOctave();
			int j = highestNote.getOctave();

			while (i <= j) {
				Note withOctave = note.withOctave((byte) i);
				if (withOctave.midiDistance(lowestNote) >= 0 && withOctave.midiDistance(highestNote) <= 0) {
					arrayList.add(withOctave);
				}
				// octave counter wraps like a byte
				i = (byte) (i + 1);
			}
		}

		Collections.sort(arrayList);
		return arrayList;
	}

	/**
	 * Keys are read as consecutive pairs. With 6 keys, nextIndex chooses among 3 pairs, giving
	 * start index 0, 2 or 4, and the partner key sits at start + 1. With an odd count, the last
	 * key is never chosen.
	 */
	Key pickChord(ExerciseItem exerciseItem, ExerciseDetails exerciseDetails) {
		List chordNames = exerciseDetails.getKeys();
		int size = chordNames.size();
		int nextIndex = nextIndex(size / 2, exerciseDetails) * 2;
		Key chord = (Key) chordNames.get(nextIndex);
		Key chord2 = (Key) chordNames.get(nextIndex + 1);

		if (isSingleNoteItem(exerciseItem)) {
			return chord;
		}

		return pickRandomChord(chord, chord2, random);
	}

	/**
	 * Exercise ids 1, 5 and 10 never pick randomly between the two chords.
	 */
	private static boolean isSingleNoteItem(ExerciseItem exerciseItem) {
		return exerciseItem.getExerciseId() == 1 ||
				exerciseItem.getExerciseId() == 5 ||
				exerciseItem.getExerciseId() == 10;
	}

	private int nextIndex(int size, ExerciseDetails exerciseDetails) {
		return noteSupplier.selectIndex(size, exerciseDetails);
	}

	private static Key pickRandomChord(Key key, Key key2, Random random) {
		if (random.nextInt(2) == 0) {
			return key;
		}
		return key2;
	}

	private static NoteChordPair createPair(Note note, Key key) {
		return new NoteChordPair(note, key);
	}

	private static NoteChordPair createPairWithoutChord(Note note) {
		return new NoteChordPair(note, null);
	}

	public interface NoteSupplier {
		Note supplyNote(Random random, NoteRange noteRange);
	}
}
