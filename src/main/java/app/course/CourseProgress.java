/*
 * Summarises progress through a whole course as chapter counts and exercise counts. getProgress
 * derives the overall fraction only from the exercise counts, so chapter counts never affect it.
 * equals and hashCode use all four stored counts.
 */
package app.course;

public final class CourseProgress {
    /**
     * Has no getter, but with chaptersCompleted it still decides equality and hashing.
     */
    private final int chapters;
    private final int chaptersCompleted;
    private final int exercisesTotal;
    private final int exercisesCompleted;

    public CourseProgress(int chapters, int chaptersCompleted, int exercisesTotal, int exercisesCompleted) {
        this.chapters = chapters;
        this.chaptersCompleted = chaptersCompleted;
        this.exercisesTotal = exercisesTotal;
        this.exercisesCompleted = exercisesCompleted;
    }

    public final float getProgress() {
        // Computed from exercises alone, with float division. For example, 5 completed of 20 gives
        // 0.25. An exercisesTotal of 0 yields NaN or Infinity rather than throwing.
        return (float) exercisesCompleted / exercisesTotal;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof CourseProgress)) {
            return false;
        }

        CourseProgress that = (CourseProgress) other;

        if (chapters != that.chapters) {
            return false;
        }

        if (chaptersCompleted != that.chaptersCompleted) {
            return false;
        }

        if (exercisesTotal != that.exercisesTotal) {
            return false;
        }

        // All four counts must match, so two courses at the same fraction, such as 1/2 and 2/4,
        // are still unequal.
        return exercisesCompleted == that.exercisesCompleted;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(chapters);
        result = 31 * result + Integer.hashCode(chaptersCompleted);
        result = 31 * result + Integer.hashCode(exercisesTotal);
        return 31 * result + Integer.hashCode(exercisesCompleted);
    }

    @Override
    public String toString() {
        int chapters = this.chapters;
        int chaptersCompleted = this.chaptersCompleted;
        int exercisesTotal = this.exercisesTotal;
        int exercisesCompleted = this.exercisesCompleted;

        return "CourseProgressDto(chapters=" + chapters + ", chaptersCompleted=" + chaptersCompleted + ", exercisesTotal=" + exercisesTotal + ", exercisesCompleted=" + exercisesCompleted + ")";
    }
}
