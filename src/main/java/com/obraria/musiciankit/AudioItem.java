/*
 * Holds an InstrumentType2 index, a number and a growable byte stream in which bytes of -10 or
 * less act as commands, and turns that stream into a RecordBuilder or passes it through a Parcel.
 * Callers build the stream in order through the add methods, or copy it from a ScoreData with
 * from. Every write goes through append, which keeps unused slots at -1. toPattern reads the bytes
 * up to the first -1, tracking the last command and the last set value, and emits header, number,
 * list and command items.
 */
package com.obraria.musiciankit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.ScoreData;
import app.record.RecordBuilder;
import app.record.RecordWriter;
import app.record.item.CommandItem;
import app.record.item.HeaderItem;
import app.record.item.ListItem;
import app.record.item.NumberItem;
import app.record.type.InstrumentType2;

public class AudioItem implements Parcelable {

    /**
     * Indexes InstrumentType2.values() in toPattern, so a value outside that enum's range throws
     * ArrayIndexOutOfBoundsException there.
     */
    int root;
    int octave;
    /**
     * Unwritten slots hold -1, which toPattern reads as the end of data.
     */
    byte[] data;
    /**
     * Next slot append fills; from sets it from the score's size rather than counting bytes.
     */
    int writeIndex = 0;

    public AudioItem(int root, int octave) {
        this.root = root;
        this.octave = octave;
        this.data = new byte[20];
        // An item with nothing appended converts to just the header and number items.
        Arrays.fill(data, (byte) -1);
    }

    public AudioItem() {
        this(0, 0);
    }

    /**
     * The same instrument, tempo and byte stream as a question's ScoreData, to send to the companion
     * piano app.
     */
    public static AudioItem from(ScoreData score) {
        AudioItem item = new AudioItem(score.getCategoryIndex(), score.getValue());
        // The copy is not padded with -1, so toPattern stops at the score's own -1 or at the array
        // end.
        item.data = Arrays.copyOf(score.getData(), score.getData().length);
        item.writeIndex = score.getSize();
        return item;
    }

    public void addDataBlock() {
        append((byte) -11);
    }

    public void addShortEvent() {
        append((byte) -10);
    }

    public void addEndMarker() {
        append((byte) -13);
    }
    public void addSetValue() {
        append((byte) -12);
    }
    /**
     * An argument must not be -1 or at most -10, or toPattern would read it as the end or as a
     * command.
     */
    public void addByte(byte b) {
        append(b);
    }

    public RecordBuilder toPattern() {
        RecordBuilder pattern = new RecordBuilder();
        RecordWriter builder = pattern.getWriter();
        builder.add(new HeaderItem(InstrumentType2.values()[root]));
        builder.add(new NumberItem(octave));

        // Bytes <= -10 are commands and -1 ends the data; any other byte is an argument of the last command
        int readPosition = 0;
        // Starts at -1, so argument bytes seen before any command reach the default branch and are
        // dropped.
        byte lastCommand = -1;
        byte lastValue = 0;
        while (readPosition < data.length) {
            byte current = data[readPosition++];
            if (current == -1) {
                break;
            }
            if (current <= -10) {
                if (current == -13) {
                    // Emits the last value set by -12 (0 if none), and -13 then becomes
                    // lastCommand, so later arguments are ignored until another command.
                    builder.add(CommandItem.of(lastValue));
                }
                lastCommand = current;
                continue;
            }
            switch (lastCommand) {
                case -12:
                    lastValue = current;
                    break;
                case -11:
                    // Gathers following bytes only while they are positive: for
                    // -12,5,-11,3,4,-13,-1 this yields ListItem(127,5,[3,4]) and then
                    // CommandItem.of(5). A 0 ends the block and, with -11 still current, starts a
                    // new one.
                    ArrayList<Byte> buffer = new ArrayList<>();
                    buffer.add(current);
                    while (readPosition < data.length && data[readPosition] > 0) {
                        buffer.add(data[readPosition++]);
                    }
                    byte[] tmp = new byte[buffer.size()];
                    for (int i = 0; i < tmp.length; i++) {
                        tmp[i] = buffer.get(i);
                    }
                    builder.add(new ListItem((byte) 127, lastValue, tmp));
                    break;
                case -10:
                    // Each argument byte after -10 makes its own item, so -10,3,4 gives two
                    // CommandItems.
                    builder.add(new CommandItem((byte) 127, lastValue, current));
                    break;
                default:
                    break;
            }
        }

        return pattern;
    }

    /**
     * Synchronized so concurrent adds do not share a slot; a full array grows by 20 slots of -1,
     * so the 21st byte lands in a 40-slot array with the end marker still after it.
     */
    private synchronized void append(byte b) {
        if (writeIndex >= data.length) {
            byte[] tmp = new byte[data.length + 20];
            Arrays.fill(tmp, (byte) -1);
            System.arraycopy(data, 0, tmp, 0, data.length);
            data = tmp;
        }
        data[writeIndex++] = b;
    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem(source);
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem(Parcel source) {
        root = source.readInt();
        octave = source.readInt();
        // The length is read first to size the array that readByteArray fills; the order of reads
        // must match writeToParcel.
        data = new byte[source.readInt()];
        source.readByteArray(data);
        writeIndex = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(root);
        dest.writeInt(octave);
        dest.writeInt(data.length);
        dest.writeByteArray(data);
        dest.writeInt(writeIndex);
    }

    public int getRoot() {
        return root;
    }

    public int getOctave() {
        return octave;
    }

    public byte[] getData() {
        // Returns the internal array itself, so writes through it change what toPattern reads.
        return data;
    }

    public int getWriteIndex() {
        return writeIndex;
    }

}
