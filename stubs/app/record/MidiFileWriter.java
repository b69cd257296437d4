/*
 * Stand-in for the vendor's in-house MIDI pattern library (app.record, used by com/obraria/musiciankit/AudioItem.java
 * and app/core/ScoreData.java), which is not public: renders a pattern as a Standard MIDI File.
 */
package app.record;

import app.record.item.CommandItem;
import app.record.item.HeaderItem;
import app.record.item.ListItem;
import app.record.item.NumberItem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the events of a RecordBuilder as a format-0 Standard MIDI File on channel 0: the header item
 * gives the General MIDI program, the number item the tempo in beats per minute, each command item a
 * note (or a rest) and each list item notes sounding together. A length code n lasts a 1/n note
 * (4 a quarter, 2 a half); velocities are on the 0..127 scale.
 */
public final class MidiFileWriter {
    private static final int TICKS_PER_QUARTER = 480;

    private MidiFileWriter() {
    }

    public static void write(RecordBuilder record, OutputStream out) throws IOException {
        ByteArrayOutputStream track = new ByteArrayOutputStream();
        int tempo = 120;
        int program = 0;
        for (Object item : record.getWriter().getItems()) {
            if (item instanceof NumberItem && ((NumberItem) item).getValue() > 0) {
                tempo = ((NumberItem) item).getValue();
            } else if (item instanceof HeaderItem && ((HeaderItem) item).getInstrument() != null) {
                program = ((HeaderItem) item).getInstrument().ordinal();
            }
        }
        int microsPerQuarter = 60000000 / tempo;
        writeEvent(track, 0, 0xFF, 0x51, 3, (microsPerQuarter >> 16) & 0xFF, (microsPerQuarter >> 8) & 0xFF, microsPerQuarter & 0xFF);
        writeEvent(track, 0, 0xC0, program & 0x7F);
        int pending = 0;
        for (Object item : record.getWriter().getItems()) {
            if (item instanceof CommandItem) {
                CommandItem command = (CommandItem) item;
                int ticks = ticks(command.getLength());
                if (command.isRest()) {
                    pending += ticks;
                } else {
                    writeNotes(track, pending, ticks, command.getVelocity(), new byte[] {command.getNote()});
                    pending = 0;
                }
            } else if (item instanceof ListItem) {
                ListItem list = (ListItem) item;
                writeNotes(track, pending, ticks(list.getLength()), list.getVelocity(), list.getNotes());
                pending = 0;
            }
        }
        writeEvent(track, pending, 0xFF, 0x2F, 0);

        out.write(new byte[] {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, (byte) (TICKS_PER_QUARTER >> 8), (byte) TICKS_PER_QUARTER});
        byte[] events = track.toByteArray();
        out.write(new byte[] {'M', 'T', 'r', 'k',
            (byte) (events.length >> 24), (byte) (events.length >> 16), (byte) (events.length >> 8), (byte) events.length});
        out.write(events);
    }

    private static int ticks(byte length) {
        return length > 0 ? TICKS_PER_QUARTER * 4 / length : TICKS_PER_QUARTER;
    }

    private static void writeNotes(ByteArrayOutputStream track, int delay, int ticks, byte velocity, byte[] notes) {
        int v = velocity > 0 ? velocity : 100;
        for (int i = 0; i < notes.length; i++) {
            writeEvent(track, i == 0 ? delay : 0, 0x90, notes[i] & 0x7F, v);
        }
        for (int i = 0; i < notes.length; i++) {
            writeEvent(track, i == 0 ? ticks : 0, 0x80, notes[i] & 0x7F, 0);
        }
    }

    private static void writeEvent(ByteArrayOutputStream track, int delta, int... bytes) {
        writeVarInt(track, delta);
        for (int b : bytes) {
            track.write(b);
        }
    }

    private static void writeVarInt(ByteArrayOutputStream track, int value) {
        int buffer = value & 0x7F;
        while ((value >>= 7) > 0) {
            buffer <<= 8;
            buffer |= ((value & 0x7F) | 0x80);
        }
        while (true) {
            track.write(buffer & 0xFF);
            if ((buffer & 0x80) != 0) {
                buffer >>= 8;
            } else {
                break;
            }
        }
    }
}
