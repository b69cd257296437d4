/*
 * Immutable value record for one day: its start-of-day timestamp, whether it is filled, total
 * points, time and exercise count. equals compares all five fields, and hashCode combines the same
 * five with the multiply-by-31 chain. As a result, entries that are equal always hash alike and
 * can serve as set or map keys.
 */
package dailystats;

public final class DayEntry {
	private final long startOfDayTimestamp;
	private final boolean filled;
	private final long totalPoints;
	private final long time;
	private final int exercises;


	public DayEntry(
			final long startOfDayTimestamp,
			final boolean filled,
			final long totalPoints,
			final long time,
			final int exercises
	) {
		this.startOfDayTimestamp = startOfDayTimestamp;
		this.filled = filled;
		this.totalPoints = totalPoints;
		this.time = time;
		this.exercises = exercises;
	}

	public long getStartOfDayTimestamp() {
		return this.startOfDayTimestamp;
	}

	public boolean isFilled() {
		return this.filled;
	}

	public long getTotalPoints() {
		return this.totalPoints;
	}

	public long getTime() {
		return this.time;
	}

	public int getExercises() {
		return this.exercises;
	}

	/**
	 * Any single field that differs makes the entries unequal; the long values are compared
	 * exactly, with no tolerance.
	 */
	@Override
	public boolean equals(final Object other) {
		if (this == other)
			return true;
		if (!(other instanceof DayEntry))
			return false;
		final DayEntry otherEntry = (DayEntry) other;
		if (this.startOfDayTimestamp != otherEntry.startOfDayTimestamp)
			return false;
		if (this.filled != otherEntry.filled)
			return false;
		if (this.totalPoints != otherEntry.totalPoints)
			return false;
		if (this.time != otherEntry.time)
			return false;
		if (this.exercises != otherEntry.exercises)
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		// The field order fixes the hash value, with the start-of-day timestamp first and
		// exercises last; reordering changes every hash but not equality.
		return (((((java.lang.Long.hashCode(this.startOfDayTimestamp) * 31 + java.lang.Boolean
				.hashCode(this.filled)) * 31 + java.lang.Long.hashCode(this.totalPoints)) * 31 + java.lang.Long
				.hashCode(this.time)) * 31 + java.lang.Integer.hashCode(this.exercises)));
	}

	@Override
	public String toString() {
		return "DayEntry(startOfDayTimestamp="
				+ startOfDayTimestamp
				+ ", filled="
				+ filled
				+ ", totalPoints="
				+ totalPoints
				+ ", time="
				+ time
				+ ", exercises="
				+ exercises
				+ ")";
	}

}
