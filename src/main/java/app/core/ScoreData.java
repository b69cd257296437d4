/*
 * Accumulates a byte stream of markers and data bytes, together with a category index and an int
 * value, and converts it into a record. Callers append through the marker methods and appendRaw,
 * and the buffer grows as needed. buildRecord later walks the buffer and emits header, number,
 * command and list items into a RecordBuilder. Unused buffer slots hold -1, which buildRecord
 * treats as the end of the stream. The object also travels through a Parcel with all four fields.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.record.RecordBuilder;
import app.record.RecordWriter;
import app.record.item.CommandItem;
import app.record.item.HeaderItem;
import app.record.item.ListItem;
import app.record.item.NumberItem;
import app.record.type.InstrumentType2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScoreData implements Parcelable
{
    private static final byte NIBBLE_MAX_VALUE = 0xf;
    private static final byte ENTRY_MAX_VALUE = 0x7f;
    /**
     * Passed as the first argument of every CommandItem and ListItem that buildRecord creates.
     */
    private static final byte CATEGORY_MARKER = ENTRY_MAX_VALUE;
    /**
     * Every marker is at or below -10, which is how buildRecord tells markers apart from data
     * bytes.
     */
    private static final byte LIST_MARKER = -11;
    private static final byte BYTE_MARKER = -12;
    private static final byte COMMAND_MARKER = -10;
    private static final byte END_MARKER = -13;
    private static final byte MASK_FLAG = 0x20;

    int categoryIndex;
    int value;
    byte[] data;
    /**
     * Count of bytes written; data may be longer, with the remaining slots holding -1.
     */
    int size = 0;

    public ScoreData(int categoryIndex, int value)
    {
        this.categoryIndex = categoryIndex;
        this.value = value;
        data = new byte[20];
        // Starts with 20 slots of -1, so buildRecord stops at the first slot not yet written.
        Arrays.fill(data, (byte) -1);
    }

    private ScoreData(Parcel in)
    {
        categoryIndex = in.readInt();
        value = in.readInt();
        // readByteArray needs an array of exactly the written length, which is why writeToParcel
        // writes the length first.
        byte[] b = new byte[in.readInt()];
        in.readByteArray(b);
        data = b;
        size = in.readInt();
    }

    public static byte lowNibble(byte b)
    {
        // Keeps the low four bits, e.g. 0x3A gives 0x0A.
        return (byte) (b & NIBBLE_MAX_VALUE);
    }

    public static byte withFlag(byte b)
    {
        // Sets bit 0x20, e.g. 5 becomes 37; hasFlag tests the same bit.
        byte newvalue = (byte) (b | MASK_FLAG);
        return newvalue;
    }

    public static boolean hasFlag(byte b)
    {
        return (b & MASK_FLAG) == MASK_FLAG;
    }

    public RecordBuilder buildRecord()
    {
        RecordBuilder writer = new RecordBuilder();
        RecordWriter f = writer.getWriter();

        // Throws if categoryIndex is outside the range of InstrumentType2 values.
        f.add(new HeaderItem(InstrumentType2.values()[categoryIndex]));
        f.add(new NumberItem(value));

        byte prevEntry = -1;
        byte setByteValue = 0;
        for (int i = 0; i < data.length; i++)
        {
            byte val = data[i];
            // A raw -1 written through appendRaw also ends the walk here.
            if (val == -1)
            {
                break;
            }
            // Stores the marker as context for the data bytes that follow; an end marker also
            // emits a command built from the current set-byte value.
            if (val <= COMMAND_MARKER)
            {
                if (val == END_MARKER)
                {
                    f.add(CommandItem.of(setByteValue));
                }
                prevEntry = val;
                continue;
            }
            // prevEntry is not reset after a data byte, so later data bytes reuse the same marker:
            // [-10, 5, 6] yields two command items. Data bytes with no marker before them, or
            // after an end marker, are ignored.
            switch (prevEntry)
            {
                case COMMAND_MARKER:
                    f.add(new CommandItem(CATEGORY_MARKER, setByteValue, val));
                    break;
                case BYTE_MARKER:
                    // Used by every later command, list and end item until the next set-byte
                    // marker.
                    setByteValue = val;
                    break;
                // E.g. [-11, 4, 9, 0] yields a list {4, 9}; the 0 stops collection and, since
                // prevEntry is still the list marker, starts a new list. Only the first byte of a
                // list may be zero or negative.
                case LIST_MARKER:
                    List<Byte> singleByteList = new ArrayList<>();
                    singleByteList.add(val);
                    // Collect the following positive bytes into the same list
                    for (int j = i + 1; j < data.length; j++)
                    {
                        byte b = data[j];
                        if (b > 0)
                        {
                            // Advancing i makes the outer loop resume after the bytes consumed
                            // into this list.
                            i = j;
                            singleByteList.add(b);
                        } else
                        {
                            j = data.length;
                        }
                    }
                    byte[] arr = new byte[singleByteList.size()];
                    for (int k = 0; k < arr.length; k++)
                    {
                        arr[k] = singleByteList.get(k);
                    }
                    f.add(new ListItem(CATEGORY_MARKER, setByteValue, arr));
                    break;
            }
        }

        return writer;
    }

    /**
     * Grows the buffer by 20 slots when it is full, filling the new slots with -1 to keep the
     * end-of-stream rule. This is the only synchronized method in the class.
     */
    synchronized private void appendByte(byte b)
    {
        if (size >= data.length)
        {
            byte[] newData = new byte[data.length + 20];
            Arrays.fill(newData, (byte) -1);
            System.arraycopy(data, 0, newData, 0, data.length);
            data = newData;
        }

        data[size++] = b;
    }

    public byte[] getData()
    {
        // Returns the internal buffer itself, including the -1 padding beyond getSize().
        return data;
    }

    public int getCategoryIndex()
    {
        return categoryIndex;
    }

    public int getSize()
    {
        return size;
    }

    public int getValue()
    {
        return value;
    }

    public void addListStart()
    {
        appendByte(LIST_MARKER);
    }

    public void appendRaw(byte b)
    {
        appendByte(b);
    }

    public void setCategoryIndex(int categoryIndex)
    {
        // Not range-checked here; buildRecord indexes InstrumentType2 with this value.
        this.categoryIndex = categoryIndex;
    }

    public void addSetByteMarker()
    {
        appendByte(BYTE_MARKER);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeInt(categoryIndex);
        out.writeInt(value);
        // Writes the full buffer length, not size, so the padding slots are sent too.
        out.writeInt(data.length);
        out.writeByteArray(data);
        out.writeInt(size);
    }

    public static final Parcelable.Creator<ScoreData> CREATOR
        = new Parcelable.Creator<ScoreData>()
    {
        public ScoreData createFromParcel(Parcel in)
        {
            return new ScoreData(in);
        }

        public ScoreData[] newArray(int size)
        {
            return new ScoreData[size];
        }
    };

    public void addCommandMarker()
    {
        appendByte(COMMAND_MARKER);
    }

    public void addEndMarker()
    {
        appendByte(END_MARKER);
    }
}
