/*
 * Describes a mix: a frame-keyed map of sound windows that a MixProcessor drains, plus the list of
 * segments. The longest segment duration is computed once, at construction.
 */
package app.audio;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class MixInfo {

    private final Map source;

    private final List<MixSegmentInfo> segments;

    private final int maxDuration;

    public MixInfo(Map source, List<MixSegmentInfo> segments) {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(segments, "segments");
        this.source = source;
        this.segments = segments;
        // Scans the segments once for the largest duration, so durations 300, 1200 and 800 give
        // maxDuration 1200. An empty list throws NoSuchElementException, so every MixInfo needs at
        // least one segment.
        Iterator iterator = segments.iterator();
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        int max = ((MixSegmentInfo) iterator.next()).getDuration();
        while (iterator.hasNext()) {
            int size = ((MixSegmentInfo) iterator.next()).getDuration();
            if (max < size) {
                max = size;
            }
        }
        this.maxDuration = max;
    }

    public final int getMaxDuration() {
        return this.maxDuration;
    }

    public final List<MixSegmentInfo> getSegments() {
        return this.segments;
    }

    public final Map getSource() {
        return this.source;
    }
}
