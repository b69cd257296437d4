/*
 * Builds a Chord2 from the same path layout of direction, root and intervals that the music image
 * loader reads, without looking at the authority.
 */
package app.uri;

import app.music.theory.IntervalUtils;
import app.music.theory.Chord2;
import app.music.theory.Note;

import android.net.Uri;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class UnitUriParser {
    public final Chord2 parseUnit(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        List<String> pathSegments = uri.getPathSegments();
        Note root = Note.parse(pathSegments.get(1));
        String directionName = pathSegments.get(0);
        int direction;
        // Comparing from the literal side keeps a null segment on the throw path instead of
        // causing a NullPointerException.
        if ("ascending".equals(directionName)) {
            direction = 1;
        } else if ("descending".equals(directionName)) {
            direction = 2;
        } else if ("harmonic".equals(directionName)) {
            direction = 4;
        } else {
            throw new IllegalArgumentException("Unknown direction " + pathSegments.get(0));
        }
        byte[] intervals = IntervalUtils.parse(pathSegments.get(2));
        // There is one more note than there are intervals. With three intervals the array holds
        // four notes: root, root+i0, root+i0+i1 and root+i0+i1+i2, because each step builds on the
        // note before it, not on the root.
        int length = intervals.length + 1;
        Note[] notes = new Note[length];
        notes[0] = root;
        // Each note is the previous one transposed by the next interval.
        for (int index = 1; index < length; index++) {
            int previous = index - 1;
            Note note = notes[previous];
            Intrinsics.checkNotNull(note);
            notes[index] = note.transposeUp(intervals[previous]);
        }
        return new Chord2((short) direction, notes);
    }
}
