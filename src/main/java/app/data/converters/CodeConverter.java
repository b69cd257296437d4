/*
 * Stores a Note as its MIDI number through toMidi and rebuilds it with Note.fromMidi; a null Note
 * is written as 0.
 */
package app.data.converters;

import app.music.theory.Note;

public final class CodeConverter {

  public static final CodeConverter INSTANCE = new CodeConverter();

  private CodeConverter() {
  }

  public static final int toCode(Note note) {
    return note != null ? note.toMidi() : 0;
  }

  public static final Note fromCode(int code) {
    Note note = Note.fromMidi(code);
    return note;
  }
}
