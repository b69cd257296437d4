/*
 * Converts between hertz and MIDI note numbers, with 440 Hz as note 69 and twelve equal steps per
 * octave.
 */
package com.obraria.musiciankit.util;

public class PitchUtils {

  public static int hertzToMidiNote(double hertz) {
    // Rounds 12 * log2(hertz / 440) + 69 to the nearest note, so 131 and 129 Hz both give 48.
    final double midiValue = ((12.0 * (Math.log(hertz / 440.0) / Math.log(2.0))) + 69);
    return (int) Math.round(midiValue);
  }

  public static double midiNoteToHertz(int midiNote) {
    return 440 * Math.pow(2, ((double) (midiNote - 69)) / 12);
  }

  public static void main(String[] args) {
    double hertz = 129;

    int m1 = hertzToMidiNote(131);
    int m2 = hertzToMidiNote(129);

    System.out.println("Code 1: " + m1);
    System.out.println("Code 2: " + m2);


    double cents = 1200 * Math.log(129 / 131.0) / Math.log(2);
    System.out.println("Cents: " + cents);

    double f1 = midiNoteToHertz(m1);
    System.out.println("Precise: " + f1);
    double f2 = midiNoteToHertz(m1 - 1);
    System.out.println("Prev pitch: " + f2);

    // With note 48 at 130.81 Hz and note 47 at 123.47 Hz, 129 Hz lies about 25 percent of the way
    // down.
    double precision = Math.round(100.0 * (f1 - hertz) / (f1 - f2));

    System.out.println("Precision: " + precision);
  }

}
