/*
 * Scores a tapped rhythm against its generated bars. The constructor takes the taps, bars and note
 * value from a RhythmBarsState. assess first runs countMatchedTaps, which judges the chosen
 * Judgement objects in place. It may then shift every tap once through tryAdjustTaps and match
 * again. Finally it sums per-tap deviation and miss flags into a RhythmExerciseAssessment.
 * Adjustment requires every tap to be judged already, so matching has to run first.
 */
package rhythm.exercise;

import android.util.Log;

import app.analytics.AnalyticsEvents;
import app.exercise.option.RhythmExerciseAssessment;
import app.exercise.option.RhythmExerciseAssessment.AssessmentStatus;
import app.hash.Bar;
import app.hash.Beat;
import app.hash.Judgement;
import app.settings.Difficulty;
import app.util2.CommonUtils;
import com.obraria.musiciankit.exercise.views.rhythm.RhythmBarsState;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RhythmAssessor {
    private final Difficulty difficulty;
    private final List<Bar> events;
    private final List<Judgement> taps;
    /**
     * Note value passed to Beat.toNanos and Judgement.judge, so beat durations and grading scale
     * with it.
     */
    private final int subdivision;

    public RhythmAssessor(RhythmBarsState timeline, Difficulty difficulty) {
        Intrinsics.checkNotNullParameter(timeline, "timeline");
        Intrinsics.checkNotNullParameter(difficulty, "difficulty");
        this.difficulty = difficulty;
        this.taps = timeline.getTaps();
        this.events = timeline.getBars();
        this.subdivision = timeline.getNoteValue();
    }

    /**
     * Walks each bar from its start time, moving a time cursor forward by each beat's duration. It
     * returns how many beats were counted, and for each counted beat it judges the closest tap
     * within one beat duration on either side.
     */
    private final int countMatchedTaps(Difficulty difficulty) {
        int outMatchedCount = 0;
        for (Bar bar : this.events) {
            long currentTime = bar.getStartTime();
            ArrayList notes = bar.getNotes();
            int i = 0;
            while (i < notes.size()) {
                Beat beat = (Beat) notes.get(i);
                long duration;
                if (beat.tied) {
                    // Tied notes count as one note spanning their summed duration.
                    long tiedDuration = 0L;
                    Beat ties = beat;
                    // Sums every note of a tie chain except the last. The loop stops at the first
                    // untied note or the bar's final note, leaving i on it. Example: a tied
                    // quarter followed by a plain quarter counts as one beat lasting two quarters.
                    for (; ties.isTied() && i < notes.size() - 1; i++, ties = (Beat) notes.get(i)) {
                        tiedDuration += ties.toNanos(this.subdivision);
                    }
                    duration = tiedDuration + ties.toNanos(this.subdivision);
                    notes.get(i);
                    i++;
                } else {
                    duration = beat.toNanos(this.subdivision);
                    i++;
                }
                // Counting and judging use the first note of a tie chain; beats where isAccented()
                // is true are not counted or matched but still move the cursor.
                if (!beat.isAccented()) {
                    outMatchedCount++;
                    long availableTiming = Long.MAX_VALUE;
                    Judgement tap = null;
                    for (Judgement judgement : this.taps) {
                        judgement.skip();
                        // Example: a beat at 2000 ms lasting 500 ms accepts taps from 1500 to 2500
                        // ms; taps at 1900 and 2050 give timings 100 and 50, so the 2050 tap wins.
                        if (judgement.getOffset() >= currentTime - duration && judgement.getOffset() <= currentTime + duration) {
                            long timing = Math.abs(judgement.getOffset() - currentTime);
                            // An already judged tap is taken over only if this beat is closer than
                            // the absolute value of its current getEventTime().
                            if (!judgement.isJudged() ? timing < availableTiming : timing < availableTiming && timing < Math.abs(judgement.getEventTime())) {
                                tap = judgement;
                                availableTiming = timing;
                            }
                        }
                    }
                    if (tap != null) {
                        tap.judge(tap.getOffset() - currentTime, this.subdivision, beat, difficulty);
                    }
                }
                currentTime += duration;
            }
        }
        return outMatchedCount;
    }

    /**
     * Returns true and shifts taps only when the list is non-empty, every tap is judged, the tap
     * count equals matchedCount and every getEventTime() is strictly positive.
     */
    private final boolean tryAdjustTaps(int matchedCount) {
        boolean existUnjudged = false;
        for (Judgement tap : this.taps) {
            if (!tap.isJudged()) {
                existUnjudged = true;
                break;
            }
        }
        if (this.taps.isEmpty() || existUnjudged || matchedCount != this.taps.size()) {
            return false;
        }
        boolean allPositive = true;
        long minValue = Long.MAX_VALUE;
        long totalOffset = 0L;
        for (Judgement judgement : this.taps) {
            long offset = judgement.getEventTime();
            if (offset <= 0) {
                allPositive = false;
            }
            if (offset < minValue) {
                minValue = offset;
            }
            totalOffset += offset;
        }
        if (!allPositive) {
            return false;
        }
        AnalyticsEvents logger = AnalyticsEvents.instance;
        Log.d("PerfectEar", "All offsets are positive. Can try to adjust.");
        // Integer division truncates. Example: event times of 30, 40 and 50 ms give an average of
        // 40, a deviation of (10+0+10)/3 = 6 and a baseline of 30, so every tap is advanced by -30
        // ms.
        long avgOffset = totalOffset / this.taps.size();
        long totalDeviation = 0;
        for (Judgement tap2 : this.taps) {
            totalDeviation += Math.abs(avgOffset - tap2.getEventTime());
        }
        long avgDeviation = totalDeviation / this.taps.size();
        long avgOffsetMillis = CommonUtils.TimeUnits.nanosToMillis(avgOffset);
        long minOffsetMillis = CommonUtils.TimeUnits.nanosToMillis(minValue);
        long avgDeviationMillis = CommonUtils.TimeUnits.nanosToMillis(avgDeviation);
        AnalyticsEvents detailsLogger = AnalyticsEvents.instance;
        Log.d("PerfectEar", "Average offset value: " + avgOffsetMillis);
        Log.d("PerfectEar", "Baseline offset value: " + minOffsetMillis);
        Log.d("PerfectEar", "Average deviation value: " + avgDeviationMillis);
        // Taps that are all late by a small, steady amount are shifted back by the smallest offset.
        if (avgOffsetMillis >= 100 || avgDeviationMillis >= 50) {
            Log.d("PerfectEar", "Will not try to reassess...");
            return false;
        } else {
            Log.d("PerfectEar", "Trying to adjust taps and reassess");
            for (Judgement tap3 : this.taps) {
                tap3.advance(-minValue);
            }
            return true;
        }
    }

    /**
     * With no taps it returns a fixed NOT_ENOUGH_TAPS result with no failures and 50 for min, max
     * and average, before the division by tap count.
     */
    public final RhythmExerciseAssessment assess() {
        int matchedCount = countMatchedTaps(this.difficulty);
        if (tryAdjustTaps(matchedCount)) {
            matchedCount = countMatchedTaps(this.difficulty);
        }
        AnalyticsEvents logger = AnalyticsEvents.instance;
        Log.d("PerfectEar", "Assessed: " + this.taps);
        if (this.taps.isEmpty()) {
            return new RhythmExerciseAssessment(false, 0, 0, 50, 50, 50, AssessmentStatus.NOT_ENOUGH_TAPS);
        }
        int maxDeviation = Integer.MIN_VALUE;
        int failed = 0;
        int failedSoftly = 0;
        int minDeviation = Integer.MAX_VALUE;
        int totalDeviation = 0;
        for (Judgement judgement : this.taps) {
            int absError = judgement.getDeviationPercent();
            totalDeviation += absError;
            if (absError < minDeviation) {
                minDeviation = absError;
            }
            if (absError > maxDeviation) {
                maxDeviation = absError;
            }
            // Unjudged taps count as failures alongside misses; taps where isGood() is true are
            // counted separately as soft failures.
            if (!judgement.isJudged() || judgement.isMiss()) {
                failed++;
            }
            if (judgement.isGood()) {
                failedSoftly++;
            }
        }
        int avgDeviation = totalDeviation / this.taps.size();
        Difficulty difficulty = this.difficulty;
        int maxFailed = 2;
        int maxAvgDeviation;
        // RELAXED allows an average deviation of 30 and 2 failed taps, HARDCORE 0 failed taps, and
        // any other level 20 and 1.
        switch (difficulty) {
            case RELAXED:
                maxAvgDeviation = 30;
                break;
            case HARDCORE:
                maxAvgDeviation = 5;
                maxFailed = 0;
                break;
            default:
                maxAvgDeviation = 20;
                maxFailed = 1;
                break;
        }
        AssessmentStatus evaluationResult;
        if (this.taps.size() < matchedCount) {
            evaluationResult = AssessmentStatus.NOT_ENOUGH_TAPS;
        } else if (this.taps.size() > matchedCount) {
            evaluationResult = AssessmentStatus.TOO_MANY_TAPS;
        } else if (this.difficulty != Difficulty.HARDCORE && avgDeviation > maxAvgDeviation || failed > maxFailed) {
            evaluationResult = AssessmentStatus.INACCURATE;
        } else {
            evaluationResult = AssessmentStatus.PASS;
        }
        AnalyticsEvents resultLogger = AnalyticsEvents.instance;
        Log.d("PerfectEar", "Average precision: " + avgDeviation + ", max precision = " + maxDeviation + ", min precision = " + minDeviation);
        RhythmExerciseAssessment normalizedAssessment = new RhythmExerciseAssessment(evaluationResult == AssessmentStatus.PASS, failed, failedSoftly, minDeviation, maxDeviation, avgDeviation, evaluationResult);
        Log.d("PerfectEar", "Assessment result: " + normalizedAssessment);
        return normalizedAssessment;
    }
}
