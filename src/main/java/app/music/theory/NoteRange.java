/*
 * Represents an inclusive span between two notes, compared by MIDI pitch. The Kotlin Intrinsics
 * checks throw when a null is passed. Range tests, overlap and intersection all use midiDistance,
 * while equals and hashCode compare the endpoint notes by spelling and octave. allOctavesOf tries
 * a spelling in each stored octave the range touches and keeps the ones that fall inside.
 */
package app.music.theory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.comparisons.ComparisonsKt;

import java.util.ArrayList;
import java.util.List;

public final class NoteRange {

    private final Note from;
    private final Note to;

    public NoteRange(Note from, Note to) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(to, "to");
        this.from = from;
        this.to = to;
    }

    /**
     * Both ends are inclusive, so the endpoints themselves are in range.
     */
    private boolean inRange(Note note) {
        return note.midiDistance(this.from) >= 0 && note.midiDistance(this.to) <= 0;
    }

    /**
     * Inclusive on both sides, so ranges that only share an endpoint count as overlapping.
     */
    public boolean overlaps(NoteRange range) {
        Intrinsics.checkNotNullParameter(range, "otherRange");
        return this.to.midiDistance(range.from) >= 0 && this.from.midiDistance(range.to) <= 0;
    }

    public Note getFrom() {
        return this.from;
    }

    public Note getTo() {
        return this.to;
    }

    /**
     * Takes the higher start and the lower end via Note.compareTo. For disjoint ranges the result
     * has from above to, and inRange then rejects every note.
     */
    public NoteRange intersect(NoteRange other) {
        Intrinsics.checkNotNullParameter(other, "otherRange");
        return new NoteRange((Note) ComparisonsKt.maxOf(this.from, other.from), (Note) ComparisonsKt.minOf(this.to, other.to));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NoteRange)) {
            return false;
        } else {
            NoteRange range = (NoteRange) other;
            if (!Intrinsics.areEqual(this.from, range.from)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.to, range.to);
            }
        }
    }

    /**
     * With a range from A in octave 4 to D in octave 6 and n = C, the candidates are C4, C5 and
     * C6. C4 falls below A4 and is dropped, while C6 sits below D6 and is kept, so two notes are
     * returned.
     */
    public List allOctavesOf(Note n) {
        Intrinsics.checkNotNullParameter(n, "ofNote");
        ArrayList ret = new ArrayList();

        // start & end octaves
        int start = this.from.getOctave();
        int end = this.to.getOctave();

        Note candidate;

        for (int oct = start; oct <= end; oct++) {
            candidate = n.withOctave((byte) oct);
            if (inRange(candidate)) {
                ret.add(candidate);
            }
        }

        return ret;
    }

    @Override
    public int hashCode() {
        int result = this.from.hashCode();
        return result * 31 + this.to.hashCode();
    }

    @Override
    public String toString() {
        return "[ " + from + " - " + to + " ]";
    }
}
