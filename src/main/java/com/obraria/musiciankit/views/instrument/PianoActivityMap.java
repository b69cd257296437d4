/*
 * Tracks which piano keys are enabled, one byte per semitone with 1 for enabled, starting at the
 * MIDI code mFirstNote. Index i therefore stands for MIDI code mFirstNote + i, and i / 12 is its
 * octave. Callers toggle single notes, whole octaves or a MIDI range, then draw a random enabled
 * note through RandomNoteSource or list the active codes. toggleNote and setOctave refuse to clear
 * the last enabled key, and fromJson re-enables every key when the stored map has none. State
 * round-trips through Gson JSON or through a Parcel holding the first note, then the key array.
 */
package com.obraria.musiciankit.views.instrument;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import app.music.theory.Note;

import java.util.Arrays;
import java.util.Random;

public class PianoActivityMap implements Parcelable, RandomNoteSource {

    public static final Creator<PianoActivityMap> CREATOR = new Creator<PianoActivityMap>() {
        @Override
        public PianoActivityMap createFromParcel(Parcel in) {
            return new PianoActivityMap(in);
        }

        @Override
        public PianoActivityMap[] newArray(int size) {
            return new PianoActivityMap[size];
        }
    };
    /**
     * MIDI code of index 0; the constructors call it scheme.
     */
    private final int mFirstNote;
    private final byte[] mKeyboard;

    /**
     * Creates 12 keys per octave, all disabled; for example, 2 octaves give 24 keys.
     */
    public PianoActivityMap(int octaves, int scheme) {
        this.mFirstNote = scheme;
        this.mKeyboard = new byte[12 * octaves];
    }

    private PianoActivityMap(byte[] keyboard, int scheme) {
        this.mFirstNote = scheme;
        this.mKeyboard = keyboard;
    }

    protected PianoActivityMap(Parcel in) {
        this.mFirstNote = in.readInt();
        this.mKeyboard = in.createByteArray();
    }

    /**
     * The octave of an index is i / 12, so for octave 1, keys 12 to 23 are skipped.
     */
    private int countActiveNotesInOtherOctaves(int octave) {
        int total = 0;
        for (int i = 0; i < mKeyboard.length; i++) {
            if (i / 12 != octave && mKeyboard[i] == 1) {
                total++;
            }
        }

        return total;
    }

    private int countSelectedNotes() {
        int total = 0;

        for (byte b : mKeyboard) {
            if (b == 1) {
                total++;
            }
        }

        return total;
    }

    /**
     * Turns an all-zero keyboard into a fully enabled one and leaves a keyboard with any enabled
     * key as is.
     */
    private static void ensureNotEmpty(PianoActivityMap result) {
        for (int i = 0; i < result.mKeyboard.length; i++) {
            if (result.mKeyboard[i] == 1) {
                return;
            }
        }

        Arrays.fill(result.mKeyboard, (byte) 1);
    }

    public static PianoActivityMap fromJson(String json) {
        final Gson converter = new Gson();
        PianoActivityMap map = converter.fromJson(json, PianoActivityMap.class);

        ensureNotEmpty(map);

        return map;
    }

    public static PianoActivityMap full(int octaveCount, int firstNote) {
        final PianoActivityMap pianoActivityMap = new PianoActivityMap(octaveCount, firstNote);

        Arrays.fill(pianoActivityMap.mKeyboard, (byte) 1);
        return pianoActivityMap;
    }

    /**
     * Six octaves (72 keys) starting at PianoKeyboardView.BASE_NOTE, all enabled.
     */
    public static PianoActivityMap standard() {
        final PianoActivityMap pianoActivityMap = new PianoActivityMap(6, PianoKeyboardView.BASE_NOTE);

        Arrays.fill(pianoActivityMap.mKeyboard, (byte) 1);
        return pianoActivityMap;
    }

    public void clear() {
        Arrays.fill(mKeyboard, (byte) 0);
    }

    /**
     * Copies the key bytes into a new array so the copy can change independently.
     */
    public PianoActivityMap copy() {
        final byte[] copyArray = new byte[mKeyboard.length];
        System.arraycopy(mKeyboard, 0, copyArray, 0, mKeyboard.length);

        return new PianoActivityMap(copyArray, mFirstNote);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean getHasActiveNotes() {
        for (byte aMKeyboard : mKeyboard) {
            if (aMKeyboard == 1) {
                return true;
            }
        }

        return false;
    }

    public byte[] getKeyboard() {
        return mKeyboard;
    }

    /**
     * Integer division by 12 from the first note: with mFirstNote 21, MIDI 45 gives (45 - 21) / 12
     * = 2. Codes up to 11 below the first note also give 0, since Java division truncates toward
     * zero.
     */
    public int getOctave(int midiCode) {
        return (midiCode - mFirstNote) / 12;
    }

    @Override
    public Note getRandomEnabledNote(Random random) {
        // Sized for the case where every key is enabled; only the first counter slots get filled
        // with enabled indexes.
        final int[] result = new int[mKeyboard.length];

        int counter = 0;
        for (int i = 0; i < mKeyboard.length; i++) {
            if (mKeyboard[i] == 1) {
                result[counter] = i;
                counter++;
            }
        }

        if (counter == 0) {
            throw new IllegalStateException("Must have at least one note");
        }

        // Uniform pick among the enabled keys; the chosen index is shifted by mFirstNote back into
        // a MIDI code.
        final int index = random.nextInt(counter);

        return Note.fromMidi(mFirstNote + result[index]);
    }

    public boolean isKeyEnabled(int midiCode) {
        int idx = midiCode - mFirstNote;
        // Codes outside the keyboard report false instead of throwing.
        return idx >= 0 && idx < mKeyboard.length && mKeyboard[idx] == 1;
    }

    public boolean isOctaveEnabled(int octave) {
        int start = octave * 12;
        boolean result = false;

        for (int i = 0; i < 12; i++) {
            if (mKeyboard[i + start] == 1) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Enables exactly the keys whose MIDI code lies in [bottom, top] inclusive and disables the
     * rest. With mFirstNote 48, limit(50, 55) enables indexes 2 to 7. A range outside the keyboard
     * leaves no key enabled.
     */
    public void limit(int bottom, int top) {
        for (int i = 0; i < mKeyboard.length; i++) {
            final int note = mFirstNote + i;

            byte status = 0;
            if (note >= bottom && note <= top) {
                status = 1;
            }

            mKeyboard[i] = status;
        }
    }

    /**
     * Returns the enabled MIDI codes in ascending order, each narrowed to a byte, in an array
     * trimmed to the number found.
     */
    public byte[] listActiveCodes() {
        if (!getHasActiveNotes()) {
            return new byte[0];
        }

        final byte[] result = new byte[mKeyboard.length];

        int counter = 0;
        for (int i = 0; i < mKeyboard.length; i++) {
            if (mKeyboard[i] == 1) {
                result[counter] = (byte) (mFirstNote + i);
                counter++;
            }
        }

        final byte[] target = new byte[counter];
        System.arraycopy(result, 0, target, 0, counter);

        return target;
    }

    /**
     * Overwrites this map with second through set and returns this for chaining; no union of the
     * two is formed.
     */
    public PianoActivityMap merge(PianoActivityMap second) {
        this.set(second);
        return this;
    }

    /**
     * With the same first note and length, this is a straight copy. Otherwise other's array is
     * copied in only when other starts higher, at offset other.mFirstNote - mFirstNote and cut off
     * at this keyboard's end. For example, this at 48 with 24 keys and other at 60 with 24 keys
     * copies 12 bytes to indexes 12 to 23 and leaves 0 to 11 unchanged. In the remaining cases
     * nothing changes.
     */
    public void set(PianoActivityMap other) {
        if (mFirstNote == other.mFirstNote && mKeyboard.length == other.mKeyboard.length) {
            System.arraycopy(other.mKeyboard, 0, mKeyboard, 0, mKeyboard.length);
            return;
        }

        if (other.mFirstNote > mFirstNote) {
            final int firstNote = other.mFirstNote - mFirstNote;
            final int length = Math.min(other.mKeyboard.length, mKeyboard.length - firstNote);
            System.arraycopy(other.mKeyboard, 0, mKeyboard, firstNote, length);
        }
    }

    /**
     * Returns false and changes nothing for codes outside the keyboard.
     */
    public boolean setNote(int midiCode, boolean enabled) {
        int idx = midiCode - mFirstNote;
        if (idx >= 0 && idx < mKeyboard.length) {
            mKeyboard[idx] = (byte) (enabled ? 1 : 0);
            return true;
        }
        return false;
    }

    public boolean setOctave(int octave, boolean enabled) {
        final int fullOctavesInOtherOctaves = countActiveNotesInOtherOctaves(octave);
        // Disabling is refused when no key outside this octave is enabled, since that would leave
        // the map empty; enabling skips the check.
        if (!enabled && fullOctavesInOtherOctaves == 0) {
            return false;
        }

        final int start = octave * 12;

        for (int i = 0; i < 12; i++) {
            mKeyboard[i + start] = (byte) (enabled ? 1 : 0);
        }

        return true;
    }

    public String toJson() {
        final Gson converter = new Gson();
        return converter.toJson(this);
    }

    public boolean toggleNote(int midiCode) {
        final int idx = midiCode - mFirstNote;
        if (idx < 0 || idx >= mKeyboard.length) {
            return false;
        }

        // Flips 1 to 0 and any other value to 1.
        final byte newStatus = (byte) (mKeyboard[idx] == 1 ? 0 : 1);

        // Check if toggle will turn off last selection
        if (newStatus == 0 && countSelectedNotes() <= 1) {
            return false;
        }

        mKeyboard[idx] = newStatus;

        return true;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mFirstNote);
        dest.writeByteArray(this.mKeyboard);
    }
}
