package app.uri;

import app.music.theory.IntervalUtils;
import app.music.theory.Chord2;
import app.music.theory.Note;

import android.net.Uri;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads the same path layout as MusicUriLoader but ignores the authority, so it always builds a
 * plain MusicalUnit.
 */
public final class UnitUriParser {
    public final Chord2 parseUnit(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        List<String> pathSegments = uri.getPathSegments();
        Note noteParse = Note.parse(pathSegments.get(1));
        String str = pathSegments.get(0);
        int i;
        if ("ascending".equals(str)) {
            i = 1;
        } else if ("descending".equals(str)) {
            i = 2;
        } else if ("harmonic".equals(str)) {
            i = 4;
        } else {
            throw new IllegalArgumentException("Unknown direction " + pathSegments.get(0));
        }
        byte[] bArrParse = IntervalUtils.parse(pathSegments.get(2));
        // There is one slot for the root plus one per interval. Three intervals give four notes,
        // and an empty list gives only the root.
        int length = bArrParse.length + 1;
        Note[] noteArr = new Note[length];
        noteArr[0] = noteParse;
        // Each note is the previous one transposed by the next interval.
        for (int i2 = 1; i2 < length; i2++) {
            int i3 = i2 - 1;
            Note note = noteArr[i3];
            Intrinsics.checkNotNull(note);
            noteArr[i2] = note.transposeUp(bArrParse[i3]);
        }
        return new Chord2((short) i, noteArr);
    }
}
