/*
 * Holds one week of stats as a week number plus start and end times in milliseconds, and behaves
 * as a value. equals, hashCode and toString all cover exactly these three fields.
 */
package app.stats.week;

public final class WeekInfo {
    private final int weekNumber;
    private final long startTime;
    private final long endTime;

    public WeekInfo(int weekNumber, long startTime, long endTime) {
        this.weekNumber = weekNumber;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final int getWeekNumber() {
        return this.weekNumber;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WeekInfo)) {
            return false;
        }
        WeekInfo weekInfo = (WeekInfo) obj;
        // All three fields must match; the same range with another week number is a different
        // WeekInfo.
        return this.weekNumber == weekInfo.weekNumber && this.startTime == weekInfo.startTime && this.endTime == weekInfo.endTime;
    }

    public int hashCode() {
        // Example: week 3 with both times 0 hashes to (3 * 31 + 0) * 31 + 0 = 2883.
        return (((Integer.hashCode(this.weekNumber) * 31) + Long.hashCode(this.startTime)) * 31) + Long.hashCode(this.endTime);
    }

    public String toString() {
        return "WeekInfo(weekNumber=" + this.weekNumber + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ")";
    }
}
