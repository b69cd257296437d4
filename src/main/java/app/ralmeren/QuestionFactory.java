/*
 * Builds a RandomNoteSource for an instrument, choosing the path by its instrument type. Keyboard
 * instruments get a piano map that is returned as is. Every other type gets a fretboard map paired
 * with a note lookup, wrapped in a lambda that turns a random enabled fret into a note.
 */
package app.ralmeren;

import android.content.Context;

import android.util.Pair;

import app.fretboard2.FretNoteLookup;
import app.instrument.InstrumentType2;
import app.music.theory.Note;

import com.obraria.musiciankit.pearlets.pitchtrainers.config.Instrument;
import com.obraria.musiciankit.views.instrument.FretboardActivityMap;
import com.obraria.musiciankit.views.instrument.PianoActivityMap;
import com.obraria.musiciankit.views.instrument.RandomNoteSource;

import java.util.Objects;

public final class QuestionFactory {
    private final Context context;

    public QuestionFactory(Context context) {
        this.context = context;
    }

    public RandomNoteSource createActivityMap(Instrument instrument) {
        Context ctx = context;
        final Instrument ins = instrument;
        if (InstrumentMapsKt.getInstrumentType(ins) == InstrumentType2.Keyboard) {
            final PianoActivityMap map = InstrumentMapsKt.toPianoMap(ins, ctx);
            // Throws a NullPointerException here rather than handing a null source to the caller.
            Objects.requireNonNull(map);
            return map;
        } else {
            final FretboardActivityMap map = InstrumentMapsKt.toFretboardMap(ins, ctx);
            final FretNoteLookup lookup = InstrumentMapsKt.createInstrumentModel(ins);

            // Picks a random enabled fret and converts its position to a note
            return (rand) -> {
                Pair<?, ?> fretPosition = map.getRandomEnabledFret(rand);
                // Both halves of the pair are read as Number and narrowed to int before the lookup
                // returns a MIDI value.
                int midiValue = lookup.noteAt(((Number) fretPosition.first).intValue(),
                        ((Number) fretPosition.second).intValue());
                return Note.fromMidi(midiValue);
            };
        }
    }
}
