/*
 * Accumulates answer statistics for one string and fret position under a tuning id. It keeps total
 * and best times plus counts of times answered and of correct, incorrect and skipped-know answers.
 * The setters replace the time and count fields outright and never add to them or compare against
 * them. Callers therefore read a value, compute the new one and write it back. Nothing checks that
 * the counts add up to timesAnswered. All ten fields take part in equals and hashCode, so every
 * setter changes both results.
 */
package app.course2;

import kotlin.jvm.internal.Intrinsics;

public final class FretboardTrainerStatistics {
    private Long id;
    private long tuningId;
    private int string;
    private int fret;
    private long timeTotal;
    private long timeBest;
    private int timesAnswered;
    private int correctAnswers;
    private int incorrectAnswers;
    private int skippedKnowAnswers;

    /**
     * Arguments are stored unchecked and by position. The field named string, fret and the four
     * int counters share a type, so a swapped pair compiles and silently stores the wrong values;
     * the same holds for timeTotal and timeBest.
     */
    public FretboardTrainerStatistics(Long id, long tuningId, int string, int fret, long timeTotal, long timeBest, int timesAnswered, int correctAnswers, int incorrectAnswers, int skippedKnowAnswers) {
        this.id = id;
        this.tuningId = tuningId;
        this.string = string;
        this.fret = fret;
        this.timeTotal = timeTotal;
        this.timeBest = timeBest;
        this.timesAnswered = timesAnswered;
        this.correctAnswers = correctAnswers;
        this.incorrectAnswers = incorrectAnswers;
        this.skippedKnowAnswers = skippedKnowAnswers;
    }

    /**
     * Returns the value of correctAnswers.
     */
    public final int getCorrectAnswers() {
        return this.correctAnswers;
    }

    /**
     * Returns the value of fret.
     */
    public final int getFret() {
        return this.fret;
    }

    /**
     * Returns the value of id.
     */
    public final Long getId() {
        return this.id;
    }

    /**
     * Returns the value of incorrectAnswers.
     */
    public final int getIncorrectAnswers() {
        return this.incorrectAnswers;
    }

    /**
     * Returns the value of skippedKnowAnswers.
     */
    public final int getSkippedKnowAnswers() {
        return this.skippedKnowAnswers;
    }

    /**
     * Returns the value of string.
     */
    public final int getString() {
        return this.string;
    }

    /**
     * Returns the value of timeBest.
     */
    public final long getTimeBest() {
        return this.timeBest;
    }

    /**
     * Returns the value of timeTotal.
     */
    public final long getTimeTotal() {
        return this.timeTotal;
    }

    /**
     * Returns the value of timesAnswered.
     */
    public final int getTimesAnswered() {
        return this.timesAnswered;
    }

    /**
     * Returns the value of tuningId.
     */
    public final long getTuningId() {
        return this.tuningId;
    }

    /**
     * Returns true if some specified object is FretboardTrainerStatistics and is equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FretboardTrainerStatistics)) {
            return false;
        } else {
            FretboardTrainerStatistics otherFretboardTrainerStatistics = (FretboardTrainerStatistics) other;

            // Compared in declaration order: the nullable id through Intrinsics.areEqual, then
            // tuningId, string and fret, then the times and counters, and the first mismatch
            // returns false.
            if (!Intrinsics.areEqual(this.id, otherFretboardTrainerStatistics.id)) {
                return false;
            } else if (this.tuningId != otherFretboardTrainerStatistics.tuningId) {
                return false;
            } else if (this.string != otherFretboardTrainerStatistics.string) {
                return false;
            } else if (this.fret != otherFretboardTrainerStatistics.fret) {
                return false;
            } else if (this.timeTotal != otherFretboardTrainerStatistics.timeTotal) {
                return false;
            } else if (this.timeBest != otherFretboardTrainerStatistics.timeBest) {
                return false;
            } else if (this.timesAnswered != otherFretboardTrainerStatistics.timesAnswered) {
                return false;
            } else if (this.correctAnswers != otherFretboardTrainerStatistics.correctAnswers) {
                return false;
            } else if (this.incorrectAnswers != otherFretboardTrainerStatistics.incorrectAnswers) {
                return false;
            } else {
                return this.skippedKnowAnswers == otherFretboardTrainerStatistics.skippedKnowAnswers;
            }
        }
    }

    /**
     * Returns hash code of this FretboardTrainerStatistics.
     */
    @Override
    public int hashCode() {
        Long idValue = this.id;
        int idHash = idValue != null ? idValue.hashCode() : 0;
        int tuningIdHash = Long.hashCode(this.tuningId);
        // Integer.hashCode returns the int itself, so string and fret enter the fold unchanged.
        int stringHash = Integer.hashCode(this.string);
        int fretHash = Integer.hashCode(this.fret);
        // Long.hashCode XORs the upper and lower 32-bit halves, so any timeTotal from 0 up to
        // 2^31-1 hashes to itself.
        int timeTotalHash = Long.hashCode(this.timeTotal);
        int timeBestHash = Long.hashCode(this.timeBest);
        int timesAnsweredHash = Integer.hashCode(this.timesAnswered);
        int correctAnswersHash = Integer.hashCode(this.correctAnswers);
        int incorrectAnswersHash = Integer.hashCode(this.incorrectAnswers);
        int skippedKnowAnswersHash = Integer.hashCode(this.skippedKnowAnswers);
        // The ten fields fold by multiply-by-31-and-add. Example: with a null id and all other
        // fields 0 except skippedKnowAnswers 1, the result is 1. With only timesAnswered set to 1,
        // it is 31*31*31 = 29791, since three more folds follow that field.
        return (((((((((idHash * 31 + tuningIdHash) * 31 + stringHash) * 31 + fretHash) * 31 + timeTotalHash) * 31 + timeBestHash) * 31 + timesAnsweredHash) * 31 + correctAnswersHash) * 31 + incorrectAnswersHash) * 31) + skippedKnowAnswersHash;
    }

    /**
     * Replaces the count rather than adding to it; to record one more correct answer, pass
     * getCorrectAnswers() + 1. timesAnswered is not touched and needs its own call.
     */
    public final void setCorrectAnswers(int correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public final void setIncorrectAnswers(int incorrectAnswers) {
        this.incorrectAnswers = incorrectAnswers;
    }

    public final void setSkippedKnowAnswers(int skippedKnowAnswers) {
        this.skippedKnowAnswers = skippedKnowAnswers;
    }

    /**
     * Stores the value as given, without comparing it to the current best, so the caller decides
     * which time counts as best.
     */
    public final void setTimeBest(long timeBest) {
        this.timeBest = timeBest;
    }

    /**
     * Overwrites the running total; to add a new answer's time, pass getTimeTotal() plus that
     * time.
     */
    public final void setTimeTotal(long timeTotal) {
        this.timeTotal = timeTotal;
    }

    /**
     * Kept apart from the correct, incorrect and skipped counts, and no method here keeps their
     * sum equal to it.
     */
    public final void setTimesAnswered(int timesAnswered) {
        this.timesAnswered = timesAnswered;
    }

    /**
     * Returns string representation of this FretboardTrainerStatistics.
     */
    @Override
    public String toString() {
        Long idValue = this.id;
        long tuningIdValue = this.tuningId;
        int stringValue = this.string;
        int fretValue = this.fret;
        long timeTotalValue = this.timeTotal;
        long timeBestValue = this.timeBest;
        int timesAnsweredValue = this.timesAnswered;
        int correctAnswersValue = this.correctAnswers;
        int incorrectAnswersValue = this.incorrectAnswers;
        int skippedKnowAnswersValue = this.skippedKnowAnswers;
        // The int field named string prints as a number, for example "string=3".
        return "FretboardTrainerStatistics(id=" + idValue + ", tuningId=" + tuningIdValue + ", string=" + stringValue + ", fret=" + fretValue + ", timeTotal=" + timeTotalValue + ", timeBest=" + timeBestValue + ", timesAnswered=" + timesAnsweredValue + ", correctAnswers=" + correctAnswersValue + ", incorrectAnswers=" + incorrectAnswersValue + ", skippedKnowAnswers=" + skippedKnowAnswersValue + ")";
    }
}
