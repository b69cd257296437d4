package app.midi

import app.music.theory.Note

/** A note-off read from a MIDI device (MidiInputSource posts it). */
class NoteOffEvent(val note: Note)
