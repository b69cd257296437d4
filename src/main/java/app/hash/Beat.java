/*
 * Holds one note event: a note byte, a duration and accent and tie flags, and turns its beat
 * length into nanoseconds at a given tempo. Instances come from the two factories or from a
 * Parcel, so writeToParcel and the Parcel constructor must keep the same field order. equals and
 * hashCode compare only NoteUtils.baseValue of the byte and the two flags, so duration is ignored
 * and so is whatever baseValue strips from the byte.
 */
package app.hash;

import android.os.Parcel;
import android.os.Parcelable;

import music.NoteUtils;

/**
 * A single note event, i.e. a rhythm unit.
 */
public class Beat implements Parcelable {
  byte value;
  int duration;
  public boolean accented = false, tied = false;

  public Beat() { }

  public int describeContents() { return 0; }
  
  /**
   * Derives the accent flag from the byte through NoteUtils.isAccentValue, while tied stays false
   * and duration stays 0.
   */
  public static Beat fromValue(byte value) {
    final Beat output = new Beat();
    output.value = value;
    output.accented = NoteUtils.isAccentValue(value);
    return output;
  }

  /**
   * Forces the accent flag on whatever the byte holds, unlike fromValue.
   */
  public static Beat fromAccentedValue(byte value) {
    final Beat output = new Beat();
    output.value = value;
    output.accented = true;
    return output;
  }

  /**
   * Reads in exactly the order writeToParcel writes: value byte, accent byte, tie byte, then the
   * duration int; any nonzero flag byte reads as true.
   */
  protected Beat(Parcel parcel) {
    this.value = parcel.readByte();
    this.accented = parcel.readByte() != 0;
    this.tied = parcel.readByte() != 0;
    this.duration = parcel.readInt();
  }

  public static final Parcelable.Creator<Beat> CREATOR = new Parcelable.Creator<Beat>() {
    public Beat createFromParcel(Parcel parcel) {
      return new Beat(parcel);
    }

    public Beat[] newArray(int size) {
      return new Beat[size];
    }
  };
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    if (getClass() != obj.getClass()) return false;
    final Beat other = (Beat) obj;
    if (NoteUtils.baseValue(value) != NoteUtils.baseValue(other.value)) return false;
    if (accented != other.accented) return false;
    if (tied != other.tied) return false;
    return true;
  }
  
  public byte getValue() { return value; }

  /**
   * Scales the beat count by one minute in nanoseconds over the tempo: 1 beat at 120 bpm gives
   * 60e9 × 1 / 120 = 500,000,000 ns, and 0.5 beats gives 250,000,000.
   */
  public long toNanos(int bpm) {
    return Math.round(60_000_000_000.0 * getBeats() / bpm);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + (int) NoteUtils.baseValue(value);
    result = prime * result + (accented ? 1231 : 1237);
    result = prime * result + (tied ? 1231 : 1237);
    return result;
  }

  public int getDuration() {
    return duration;
  }

  public double getBeats() {
    return NoteUtils.beatValue(getValue());
  }

  public boolean isAccented() {
    return accented;
  }

  public boolean isTied() {
    return tied;
  }

  @Override
  public void writeToParcel(Parcel destination, int flags) {
    destination.writeByte(value);
    destination.writeByte( (byte) (accented ? 1 : 0) );
    destination.writeByte( (byte) (tied ? 1 : 0) );
    destination.writeInt(duration);
  }
}
