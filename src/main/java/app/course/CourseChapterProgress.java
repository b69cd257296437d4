/*
 * Counts the progress within one chapter: a total, a completed count, a nailed count and a points
 * tally. getProgress derives the completed fraction on each call. equals and hashCode use the four
 * stored numbers and never the derived fraction.
 */
package app.course;

public final class CourseChapterProgress {
    private final int total;
    private final int completed;
    private final int nailed;
    /**
     * A long, unlike the counts. It has no getter but still takes part in equality and hashing.
     */
    private final long points;

    public CourseChapterProgress(int total, int completed, int nailed, long points) {
        this.total = total;
        this.completed = completed;
        this.nailed = nailed;
        this.points = points;
    }

    public final int getCompleted() {
        return completed;
    }

    public final int getNailed() {
        return nailed;
    }

    public final float getProgress() {
        // Casting completed to float before dividing avoids integer truncation. For example, 3 of
        // 4 gives 0.75, where plain int division would give 0. A total of 0 makes the result NaN
        // when completed is also 0, and Infinity otherwise, because float division by zero does
        // not throw.
        return (float) completed / total;
    }

    public final int getTotal() {
        return total;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CourseChapterProgress)) {
            return false;
        }

        CourseChapterProgress that = (CourseChapterProgress) other;

        if (total != that.total) {
            return false;
        }

        if (completed != that.completed) {
            return false;
        }

        if (nailed != that.nailed) {
            return false;
        }

        return points == that.points;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(total);
        result = 31 * result + Integer.hashCode(completed);
        result = 31 * result + Integer.hashCode(nailed);
        return 31 * result + Long.hashCode(points);
    }

    @Override
    public String toString() {
        int total = this.total;
        int completed = this.completed;
        int nailed = this.nailed;
        long points = this.points;

        return "CourseChapterProgressDto(total=" + total + ", completed=" + completed + ", nailed=" + nailed + ", points=" + points + ")";
    }
}
