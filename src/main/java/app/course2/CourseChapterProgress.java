/*
 * Tracks progress counters for one chapter: the total, completed and nailed counts plus
 * accumulated points. Each record is keyed by chapterId and has an optional local id. copy and
 * copy$default produce a new instance with some fields replaced, and equals and hashCode compare
 * all six fields.
 */
package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class CourseChapterProgress {
    private Long id;
    private long chapterId;
    private int completed;
    private int nailed;
    private long points;
    private int total;

    /**
     * Nothing is range-checked: completed or nailed may exceed total, and negative counts or
     * points are stored as given.
     */
    public CourseChapterProgress(Long id, long chapterId, int total, int completed, int nailed, long points) {
        super();
        this.id = id;
        this.chapterId = chapterId;
        this.total = total;
        this.completed = completed;
        this.nailed = nailed;
        this.points = points;
    }

    /**
     * Builds a fresh instance from all six arguments without reading this object's fields. To keep
     * existing values, go through copy$default.
     */
    public final CourseChapterProgress copy(Long id, long chapterId, int total, int completed, int nailed, long points) {
        return new CourseChapterProgress(id, chapterId, total, completed, nailed, points);
    }

    // Each set bit in mask makes the matching argument fall back to the original's value.
    public static CourseChapterProgress copy$default(CourseChapterProgress original, Long id, long chapterId, int total, int completed, int nailed, long points, int mask, Object unused) {
        // Example: mask 0x2C (4|8|32) keeps total, completed and points from original, while id,
        // chapterId and nailed come from the arguments. Mask 0 takes every argument as given.
        if((((long)mask) & 1L) != 0L) {
            id = original.id;
        }
        if((((long)mask) & 2L) != 0L) {
            chapterId = original.chapterId;
        }
        if((((long)mask) & 4L) != 0L) {
            total = original.total;
        }
        if((((long)mask) & 8L) != 0L) {
            completed = original.completed;
        }
        if((((long)mask) & 16L) != 0L) {
            nailed = original.nailed;
        }
        if((((long)mask) & 0x20L) != 0L) {
            points = original.points;
        }
        // The result is a new object, and original is left unchanged.
        return original.copy(id, chapterId, total, completed, nailed, points);
    }

    public final long getChapterId() {
        return this.chapterId;
    }

    public final int getCompleted() {
        return this.completed;
    }

    public final Long getId() {
        return this.id;
    }

    public final int getNailed() {
        return this.nailed;
    }

    public final long getPoints() {
        return this.points;
    }

    public final int getTotal() {
        return this.total;
    }

    @Override
    public String toString() {
        return "CourseChapterProgress(id=" + this.id + ", chapterId=" + this.chapterId + ", total=" + this.total + ", completed=" + this.completed + ", nailed=" + this.nailed + ", points=" + this.points + ')';
    }

    @Override
    public int hashCode() {
        Long l = this.id;
        // 0x1F is 31, the same multiplier used for the earlier fields.
        return ((((((l == null ? 0 : l.hashCode()) * 31 + Long.hashCode(this.chapterId)) * 31 + Integer.hashCode(this.total)) * 31 + Integer.hashCode(this.completed)) * 0x1F + Integer.hashCode(this.nailed)) * 0x1F + Long.hashCode(this.points));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CourseChapterProgress)) {
            return false;
        }
        CourseChapterProgress other = (CourseChapterProgress)obj;
        if (!Intrinsics.areEqual(this.id, other.id)) {
            return false;
        }
        if(this.chapterId != other.chapterId) {
            return false;
        }
        if(this.total != other.total) {
            return false;
        }
        if(this.completed != other.completed) {
            return false;
        }
        if(this.nailed != other.nailed) {
            return false;
        }
        return this.points == other.points;
    }
}
