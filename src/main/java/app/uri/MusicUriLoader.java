/*
 * Renders music notation as Markwon images for the music scheme. The authority picks the kind of
 * unit: chord, scale or interval. The path gives the direction, the root note and the interval
 * list, in that order. The unit that is built goes into a NoteStaffDrawable, which becomes the
 * ImageItem's result. An unknown direction or unit type throws IllegalArgumentException rather
 * than returning an empty item.
 */
package app.uri;

import android.content.Context;
import android.net.Uri;

import app.music.theory.Chord;
import app.music.theory.ChordProgression;
import app.music.theory.Interval;
import app.music.theory.IntervalUtils;
import app.music.theory.Chord2;
import app.music.theory.Note;
import app.ui.staff.NoteStaffDrawable;

import io.noties.markwon.image.ImageItem;
import io.noties.markwon.image.SchemeHandler;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MusicUriLoader extends SchemeHandler {
    private final Context context;

    public MusicUriLoader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public ImageItem handle(String raw, Uri uri) {
        int direction;
        Chord2 unit;
        Intrinsics.checkNotNullParameter(raw, "raw");
        Intrinsics.checkNotNullParameter(uri, "uri");
        // A new drawable is made for each call, so each image holds its own notes.
        NoteStaffDrawable noteStaffDrawable = new NoteStaffDrawable(this.context);
        List<String> pathSegments = uri.getPathSegments();
        String authority = uri.getAuthority();
        // The root is parsed before the direction is checked, so any failure from Note.parse comes
        // first. A path with fewer than three segments makes get throw.
        Note root = Note.parse(pathSegments.get(1));
        String directionName = pathSegments.get(0);
        if (directionName == null) {
            throw new IllegalArgumentException("Unknown direction " + pathSegments.get(0));
        }
        // This is a switch on hashCode followed by equals, as in a string switch. Each hash branch
        // still compares the text, so only ascending (1), descending (2) and harmonic (4) pass,
        // and a colliding string reaches a throw.
        int hash = directionName.hashCode();
        if (hash != -1116296456) {
            if (hash != -4931880) {
                switch (hash) {
                    case 124995117:
                        if (directionName.equals("harmonic")) {
                            direction = 4;
                            break;
                        }
                        throw new IllegalArgumentException("Unknown direction " + pathSegments.get(0));
                    default:
                        throw new IllegalArgumentException("Unknown direction " + pathSegments.get(0));
                }
            } else if (directionName.equals("ascending")) {
                direction = 1;
            } else {
                throw new IllegalArgumentException("Unknown direction " + pathSegments.get(0));
            }
        } else if (directionName.equals("descending")) {
            direction = 2;
        } else {
            throw new IllegalArgumentException("Unknown direction " + pathSegments.get(0));
        }
        String intervals = pathSegments.get(2);
        // The unit type is checked only after all path segments are read, so path errors surface
        // before a bad authority does.
        if (authority == null) {
            throw new IllegalArgumentException("Unknown unit type " + authority);
        }
        switch (authority.hashCode()) {
            case 94637148:
                if (authority.equals("chord")) {
                    unit = Chord.fromIntervals(root, IntervalUtils.parse(intervals), (short) direction);
                    break;
                } else {
                    throw new IllegalArgumentException("Unknown unit type " + authority);
                }
            case 109250890:
                if (authority.equals("scale")) {
                    unit = ChordProgression.parseChords(root, IntervalUtils.parse(intervals), (short) direction, false);
                    break;
                } else {
                    throw new IllegalArgumentException("Unknown unit type " + authority);
                }
            case 570418373:
                if (authority.equals("interval")) {
                    // Only the first parsed interval is used: the second note is the root
                    // transposed up by it, and any further intervals are ignored.
                    unit = new Interval((short) direction, root, root.transposeUp(IntervalUtils.parse(intervals)[0]));
                    break;
                } else {
                    throw new IllegalArgumentException("Unknown unit type " + authority);
                }
            default:
                throw new IllegalArgumentException("Unknown unit type " + authority);
        }
        Intrinsics.checkNotNull(unit);
        // All three branches give a value that can be assigned to Chord2, which lets one
        // setNotesList call serve every unit type.
        noteStaffDrawable.setNotesList(unit);
        ImageItem imageItem = ImageItem.withResult(noteStaffDrawable);
        Intrinsics.checkNotNullExpressionValue(imageItem, "withResult(...)");
        return imageItem;
    }

    @Override
    public Collection<String> supportedSchemes() {
        return CollectionsKt.listOf("music");
    }
}
