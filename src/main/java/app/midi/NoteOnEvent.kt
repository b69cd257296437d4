package app.midi

import app.music.theory.Note

/** A note-on read from a MIDI device (MidiInputSource posts it). */
class NoteOnEvent(val note: Note)
