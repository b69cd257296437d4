package app.fretboard2;

/**
 * Answers the MIDI note number sounding at a string and fret; FretSearcher and IndexedFretSearcher
 * implement it from their string offsets.
 */
public interface FretNoteLookup {
    int noteAt(int stringIndex, int fretIndex);
}
