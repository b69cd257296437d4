/*
 * Defines the items of a stats list as one of two types. StatDay carries one day's totals: name,
 * timestamp, filled flag, points, time and exercise count. WeekItem wraps a WeekInfo range.
 * StatDay compares and hashes on all six of its fields, while WeekItem keeps identity equality.
 */
package app.stats.week;

import kotlin.jvm.internal.Intrinsics;

public interface StatEntry {

    final class StatDay implements StatEntry {
        private final String dayName;
        private final long timestamp;
        private final boolean filled;
        /**
         * Has no getter, yet takes part in equals, hashCode and toString, so two days that differ
         * only here are unequal.
         */
        private final long totalPoints;
        private final long time;
        private final int exercises;

        public StatDay(String dayName, long timestamp, boolean filled, long totalPoints, long time, int exercises) {
            Intrinsics.checkNotNullParameter(dayName, "dayName");
            this.dayName = dayName;
            this.timestamp = timestamp;
            this.filled = filled;
            this.totalPoints = totalPoints;
            this.time = time;
            this.exercises = exercises;
        }

        public final String getDayName() { return dayName; }
        public final long getTimestamp() { return timestamp; }
        public final boolean getFilled() { return filled; }
        public final long getTime() { return time; }
        public final int getExercises() { return exercises; }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof StatDay)) return false;
            StatDay o = (StatDay) other;
            return Intrinsics.areEqual(dayName, o.dayName)
                    && timestamp == o.timestamp
                    && filled == o.filled
                    && totalPoints == o.totalPoints
                    && time == o.time
                    && exercises == o.exercises;
        }

        @Override
        public int hashCode() {
            // Folds the fields in declaration order with multiplier 31, matching equals.
            // Boolean.hashCode gives 1231 for true and 1237 for false, and Long.hashCode mixes the
            // upper and lower 32 bits.
            return ((((dayName.hashCode() * 31 + Long.hashCode(timestamp)) * 31
                    + Boolean.hashCode(filled)) * 31
                    + Long.hashCode(totalPoints)) * 31
                    + Long.hashCode(time)) * 31
                    + Integer.hashCode(exercises);
        }

        @Override
        public String toString() {
            return "StatDay(dayName=" + dayName + ", timestamp=" + timestamp
                    + ", filled=" + filled + ", totalPoints=" + totalPoints
                    + ", time=" + time + ", exercises=" + exercises + ")";
        }
    }

    /**
     * Does not override equals or hashCode, so two WeekItems wrapping equal WeekInfo values still
     * count as different keys in a set or map.
     */
    final class WeekItem implements StatEntry {
        private final WeekInfo weekInfo;

        public WeekItem(WeekInfo weekInfo) {
            Intrinsics.checkNotNullParameter(weekInfo, "weekInfo");
            this.weekInfo = weekInfo;
        }

        public final WeekInfo getWeekInfo() { return weekInfo; }
    }
}
