/*
 * Links an exercise id to a progression id as a pair of plain longs, with no id of its own;
 * equality and hashing use both numbers.
 */
package app.course2;

public final class ExerciseToChordProgression {
    private long exerciseId;
    private long progressionId;

    /**
     * Neither id is checked, so 0 or negative values are stored as given.
     */
    public ExerciseToChordProgression(long exerciseId, long progressionId) {
        this.exerciseId = exerciseId;
        this.progressionId = progressionId;
    }

    /**
     * Returns the value of exerciseId.
     */
    public final long getExerciseId() {
        return this.exerciseId;
    }

    /**
     * Returns the value of progressionId.
     */
    public final long getProgressionId() {
        return this.progressionId;
    }

    /**
     * exerciseId feeds equals and hashCode, so changing it on an instance held in a hash-based set
     * or map breaks later lookups of that instance.
     */
    public final void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }


    /**
     * Returns true if some specified object is ExerciseToChordProgression and is equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ExerciseToChordProgression)) {
            return false;
        } else {
            ExerciseToChordProgression otherExerciseToChordProgression = (ExerciseToChordProgression) other;
            if (this.exerciseId != otherExerciseToChordProgression.exerciseId) {
                return false;
            } else {
                return this.progressionId == otherExerciseToChordProgression.progressionId;
            }
        }
    }

    /**
     * Returns hash code of this ExerciseToChordProgression.
     */
    @Override
    public int hashCode() {
        int exerciseIdHash = Long.hashCode(this.exerciseId);
        int progressionIdHash = Long.hashCode(this.progressionId);
        // Order matters. For example, exerciseId 1 and progressionId 2 give 1*31+2 = 33, while the
        // swapped pair gives 2*31+1 = 63.
        return exerciseIdHash * 31 + progressionIdHash;
    }

    /**
     * Returns string representation of this ExerciseToChordProgression.
     */
    @Override
    public String toString() {
        long exerciseIdValue = this.exerciseId;
        long progressionIdValue = this.progressionId;
        return "ExerciseToChordProgression(exerciseId=" + exerciseIdValue + ", progressionId=" + progressionIdValue + ")";
    }
}
