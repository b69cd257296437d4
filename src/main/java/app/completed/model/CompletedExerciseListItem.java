/*
 * Immutable value for one completed exercise in a list: its name, a timestamp, preformatted time
 * text, a category id, points and a time value. The constructor rejects a null name or timeText.
 * equals, hashCode and toString all cover the same six fields, so two items count as equal only
 * when every field matches.
 */
package app.completed.model;

import kotlin.jvm.internal.Intrinsics;

public final class CompletedExerciseListItem {

    private final String name;
    /**
     * Has no getter here. It is read only by equals, hashCode and toString, so two items that
     * differ only in timestamp still compare unequal.
     */
    private final long timestamp;
    private final String timeText;
    private final int categoryId;
    private final long points;
    private final long time;

    public CompletedExerciseListItem(
            String name,
            long timestamp,
            String timeText,
            int categoryId,
            long points,
            long time)
    {
        // Rejects null before any field is set, which lets hashCode below call name.hashCode() and
        // timeText.hashCode() without null checks.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(timeText, "timeText");
        this.name = name;
        this.timestamp = timestamp;
        this.timeText = timeText;
        this.categoryId = categoryId;
        this.points = points;
        this.time = time;
    }

    public  int getCategoryId()
    {
        return this.categoryId;
    }

    public  String getName()
    {
        return this.name;
    }

    public  long getPoints()
    {
        return this.points;
    }

    public  long getTime()
    {
        return this.time;
    }

    public  String getTimeText()
    {
        return this.timeText;
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        } else if (!(object instanceof CompletedExerciseListItem)) {
            return false;
        } else {
            final CompletedExerciseListItem other = (CompletedExerciseListItem)object;
            if (!Intrinsics.areEqual(this.name, other.name)) {
                return false;
            } else if (this.timestamp != other.timestamp) {
                return false;
            } else if (!Intrinsics.areEqual(this.timeText, other.timeText)) {
                return false;
            } else if (this.categoryId != other.categoryId) {
                return false;
            } else if (this.points != other.points) {
                return false;
            } else {
                return this.time == other.time;
            }
        }
    }

    @Override
    public int hashCode()
    {
        // A 31-multiplier fold in field declaration order. The long fields go through
        // Long.hashCode, which XORs their upper and lower 32 bits.
        int result = this.name.hashCode();
        result = result * 31 + Long.hashCode(this.timestamp);
        result = result * 31 + this.timeText.hashCode();
        result = result * 31 + Integer.hashCode(this.categoryId);
        result = result * 31 + Long.hashCode(this.points);
        result = result * 31 + Long.hashCode(this.time);
        return result;
    }

    @Override
    public String toString()
    {
        return "CompletedExerciseListItem(name=" + this.name + ", timestamp=" + this.timestamp + ", timeText=" + this.timeText
                + ", categoryId=" + this.categoryId + ", points=" + this.points + ", time=" + this.time + ")";
    }
}
