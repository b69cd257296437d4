/*
 * Value type for one mix segment: its start frame, its duration and its kind. Equality, hashing
 * and text form all cover those three fields.
 */
package app.audio;

import kotlin.jvm.internal.Intrinsics;

public final class MixSegmentInfo {

    private final int startFrame;

    private final int duration;

    private final SegmentKind type;

    public MixSegmentInfo(int startFrame, int duration, SegmentKind type) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.startFrame = startFrame;
        this.duration = duration;
        this.type = type;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final int getStartFrame() {
        return this.startFrame;
    }

    public final SegmentKind getType() {
        return this.type;
    }

    /**
     * Equal only when start frame, duration and kind all match. Kind is compared with equals, so
     * two distinct but equal kind objects still count as the same.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MixSegmentInfo)) {
            return false;
        }
        MixSegmentInfo mixSegmentInfo = (MixSegmentInfo) o;
        if (this.startFrame != mixSegmentInfo.startFrame) {
            return false;
        }
        if (this.duration != mixSegmentInfo.duration) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, mixSegmentInfo.type)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int result = Integer.hashCode(this.startFrame);
        // Uses the usual 31-multiplier scheme: start 2, duration 5 and kind hash h give
        // (2*31+5)*31+h = 2077+h.
        return (((result * 31) + Integer.hashCode(this.duration)) * 31) + this.type.hashCode();
    }

    public String toString() {
        return "MixSegmentInfo(startFrame=" + this.startFrame + ", duration=" + this.duration + ", type=" + this.type + ")";
    }
}
