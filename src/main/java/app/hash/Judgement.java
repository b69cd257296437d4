/*
 * Records how closely an input event landed on a target beat. judge stores the event time and
 * grades it perfect (2), good (1) or miss (0) by comparing its absolute value with tolerances that
 * scale with the target note's length in nanoseconds, so the event time acts as a signed distance
 * from the beat. advance shifts the judgement to a new offset and clears its result so the
 * instance can be reused, while copyWithOffset clones the whole state at a shifted offset.
 */
package app.hash;

import app.settings.Difficulty;
import music.NoteUtils;

public class Judgement {
    private long eventTime;
    private long offset;

    /**
     * Zero is also the miss grade, but every grade check requires judged, so an unjudged instance
     * reports no grade.
     */
    private int grade = 0;

    private double deviation;
    private boolean judged = false, skipped = false;

    public Judgement(long offset) {
        this.offset = offset;
    }

    /**
     * Clears eventTime and both flags but keeps grade and deviation. The grade checks hide the old
     * grade until the next judge, while getDeviationPercent still returns the old value.
     */
    public void advance(long byDelta) {
        this.offset += byDelta;

        eventTime = 0L;
        judged = false;
        skipped = false;
    }

    /**
     * @returns deviation in percentage of note length
     */
    public int getDeviationPercent() {
        // The cast truncates, so a deviation of 0.129 gives 12.
        return (int) (deviation * 100);
    }

    public long getEventTime() {
        return eventTime;
    }

    /**
     * @returns offset of the judged beat
     */
    public long getOffset() {
        return offset;
    }

    public long getOffsetMillis() {
        return offset / 1_000_000;
    }

    public boolean isSkipped() {
        return skipped;
    }

    public boolean isPerfect() {
        return isJudged() && grade == 2;
    }

    public boolean isGood() {
        return isJudged() && grade == 1;
    }

    public boolean isJudged() {
        return judged;
    }

    public boolean isMiss() {
        return isJudged() && grade == 0;
    }

    public void skip() {
        skipped = true;
    }

    public void judge(final long eventTime, final int bpm, final Beat target, final Difficulty difficulty) {
        judged = true;
        this.eventTime = eventTime;
        computeGrade(eventTime, bpm, target, difficulty);
    }

    /**
     * @return a new instance of judgement with offset copied from another judgement instance and add to it advance(...)
     */
    public Judgement copyWithOffset(long advance) {
        Judgement judgement = new Judgement(offset + advance);

        judgement.skipped = skipped;
        judgement.judged = judged;
        judgement.eventTime = eventTime;
        judgement.deviation = deviation;
        judgement.grade = grade;

        return judgement;
    }

    /**
     * Grades the event time against thresholds relative to the target note's duration.
     */
    private void computeGrade(final long eventTime, int bpm, Beat target, Difficulty difficulty) {
        final byte category = NoteUtils.category(target.getValue());
        double missAt, goodAt;
        // Categories outside 0–5 get zero tolerances, so only an event time of exactly 0 grades as
        // perfect.
        switch (category) {
            case 0:
            case 1:
            case 2:
                missAt = 0.1;
                goodAt = 0.05;
                break;
            case 3:
                missAt = 0.2;
                goodAt = 0.1;
                break;
            case 4:
                missAt = 0.25;
                goodAt = 0.15;
                break;
            case 5:
                missAt = 0.4;
                goodAt = 0.2;
                break;
            default:
                missAt = 0.0;
                goodAt = 0.0;
                break;
        }

        // Take into account 64th notes:
        if(NoteUtils.ticks(target.getValue()) == 64) {
            missAt *= 1.20f;
            goodAt *= 1.20f;
        }

        switch (difficulty) {
            case RELAXED:
                missAt *= 2.0;
                goodAt *= 2.0;
                break;
            case STRICT:
                missAt *= 1.1;
                goodAt *= 1.8;
                break;
            case HARDCORE:
                missAt *= 0.5;
                goodAt *= 0.5;
                break;
        }

        // Example: a one-beat target at 120 bpm lasts 500,000,000 ns. At category 3 with an
        // unscaled difficulty, goodAfter is 50,000,000 and missAfter is 100,000,000, so an event
        // 70,000,000 ns off grades 1 with a deviation of 0.14.
        final double expDuration = target.toNanos(bpm);
        // consider perfect and good upper bounds only.
        final long missAfter = Math.round(missAt * expDuration);
        final long goodAfter = Math.round(goodAt * expDuration);

        deviation = Math.abs(eventTime) / expDuration;
        if (Math.abs(eventTime) <= goodAfter)
            grade = 2;
        else if (Math.abs(eventTime) <= missAfter) {
            grade = 1;
        } else
            grade = 0;
    }

    @Override
    public String toString() {
        return isJudged() ? "1" : "0";
    }
}
