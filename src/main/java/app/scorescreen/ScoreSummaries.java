package app.scorescreen;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import app.assessment.AssessmentSummarizer;
import app.allevik.CategoryNames;
import app.exercise.option.AnswerState;
import app.exercise.option.RhythmExerciseAssessment;
import app.exercise.option.Stats;
import app.exercise.option.TaskAttempt;
import app.hash.RhythmConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Summaries over the attempts of the model's complete exercise. Each method takes the model as its
 * receiver, so a null model is rejected before any work.
 */
public abstract class ScoreSummaries {
    /**
     * Attempts without stats or without a rhythm accuracy are skipped. Returns null when none
     * remain, so the summarizer is never built from an empty list.
     */
    public static final RhythmConfig buildUnitsModel(ExerciseResultsModel $this$buildUnitsModel) {
        Intrinsics.checkNotNullParameter($this$buildUnitsModel, "<this>");
        Iterable $this$mapNotNull$iv = (Iterable) $this$buildUnitsModel.getCompleteExercise().getTasks();
        Collection destination$iv$iv = new ArrayList();
        for (Object item$iv$iv : $this$mapNotNull$iv) {
            TaskAttempt it = (TaskAttempt) item$iv$iv;
            Stats stats = it.getStats();
            RhythmExerciseAssessment rhythmAccuracy = stats != null ? stats.getRhythmAccuracy() : null;
            if (rhythmAccuracy != null) {
                destination$iv$iv.add(rhythmAccuracy);
            }
        }
        List assessments = (List) destination$iv$iv;
        if (!assessments.isEmpty()) {
            return new AssessmentSummarizer(assessments).summarize();
        }
        return null;
    }

    /**
     * Counts only attempts that are answered and correct. Unanswered attempts never count.
     */
    public static final int countCorrectAnswers(ExerciseResultsModel $this$countCorrectAnswers) {
        Intrinsics.checkNotNullParameter($this$countCorrectAnswers, "<this>");
        Iterable $this$map$iv = (Iterable) $this$countCorrectAnswers.getCompleteExercise().getTasks();
        Collection destination$iv$iv = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv, 10));
        for (Object item$iv$iv : $this$map$iv) {
            TaskAttempt it = (TaskAttempt) item$iv$iv;
            destination$iv$iv.add(it.getAnswered());
        }
        Iterable $this$filter$iv = (List) destination$iv$iv;
        Collection destination$iv$iv2 = new ArrayList();
        for (Object element$iv$iv : $this$filter$iv) {
            if (element$iv$iv instanceof AnswerState.Answered) {
                destination$iv$iv2.add(element$iv$iv);
            }
        }
        List $this$count$iv = (List) destination$iv$iv2;
        if ($this$count$iv.isEmpty()) {
            return 0;
        }
        int count$iv = 0;
        for (Object element$iv : $this$count$iv) {
            // a negative count means the counter overflowed
            if (((AnswerState.Answered) element$iv).getCorrect() && (count$iv = count$iv + 1) < 0) {
                CollectionsKt.throwCountOverflow();
            }
        }
        return count$iv;
    }

    /**
     * Returns how many attempts are in the AnswerState.Unanswered state.
     */
    public static final int countAnswersOfSecondKind(ExerciseResultsModel $this$countAnswersOfSecondKind) {
        Intrinsics.checkNotNullParameter($this$countAnswersOfSecondKind, "<this>");
        Iterable $this$map$iv = (Iterable) $this$countAnswersOfSecondKind.getCompleteExercise().getTasks();
        Collection destination$iv$iv = new ArrayList(CollectionsKt.collectionSizeOrDefault($this$map$iv, 10));
        for (Object item$iv$iv : $this$map$iv) {
            TaskAttempt it = (TaskAttempt) item$iv$iv;
            destination$iv$iv.add(it.getAnswered());
        }
        Iterable $this$filter$iv = (List) destination$iv$iv;
        Collection destination$iv$iv2 = new ArrayList();
        for (Object element$iv$iv : $this$filter$iv) {
            if (element$iv$iv instanceof AnswerState.Unanswered) {
                destination$iv$iv2.add(element$iv$iv);
            }
        }
        return ((List) destination$iv$iv2).size();
    }

    /**
     * Uses only attempts that have stats with an answer time. Others are ignored.
     */
    public static final DurationStatistics computeDurationStats(ExerciseResultsModel $this$computeDurationStats) {
        Intrinsics.checkNotNullParameter($this$computeDurationStats, "<this>");
        Iterable $this$mapNotNull$iv = (Iterable) $this$computeDurationStats.getCompleteExercise().getTasks();
        Collection destination$iv$iv = new ArrayList();
        for (Object item$iv$iv : $this$mapNotNull$iv) {
            TaskAttempt it = (TaskAttempt) item$iv$iv;
            Stats stats = it.getStats();
            Long answerTimeMs = stats != null ? stats.getAnswerTimeMs() : null;
            if (answerTimeMs != null) {
                destination$iv$iv.add(answerTimeMs);
            }
        }
        List durations = (List) destination$iv$iv;
        // With no durations, every field is zero rather than null, unlike the filtered variant.
        // This also keeps maxOrThrow and minOrThrow away from an empty list.
        if (durations.isEmpty()) {
            return new DurationStatistics(0, 0, 0, 0);
        }
        // The order is average, max, min, sum, and the average is rounded to the nearest long. For
        // example, 1000, 1500 and 2001 ms give 1500 (from 1500.33), 2001, 1000 and 4501.
        return new DurationStatistics(MathKt.roundToLong(CollectionsKt.averageOfLong(durations)), ((Number) CollectionsKt.maxOrThrow((Iterable<Long>) durations)).longValue(), ((Number) CollectionsKt.minOrThrow((Iterable<Long>) durations)).longValue(), CollectionsKt.sumOfLong(durations));
    }

    /**
     * Like computeDurationStats, but first drops attempts whose category
     * CategoryNames.isExcludedCategory flags. Returns null, not zeros, when no duration remains.
     */
    public static final DurationStatistics computeFilteredDurationStats(ExerciseResultsModel $this$computeFilteredDurationStats) {
        Intrinsics.checkNotNullParameter($this$computeFilteredDurationStats, "<this>");
        Iterable $this$filter$iv = (Iterable) $this$computeFilteredDurationStats.getCompleteExercise().getTasks();
        Collection destination$iv$iv = new ArrayList();
        for (Object element$iv$iv : $this$filter$iv) {
            TaskAttempt it = (TaskAttempt) element$iv$iv;
            if (!CategoryNames.isExcludedCategory(it.getCategory())) {
                destination$iv$iv.add(element$iv$iv);
            }
        }
        Iterable $this$mapNotNull$iv = (List) destination$iv$iv;
        Collection destination$iv$iv2 = new ArrayList();
        for (Object item$iv$iv : $this$mapNotNull$iv) {
            TaskAttempt it2 = (TaskAttempt) item$iv$iv;
            Stats stats = it2.getStats();
            Long answerTimeMs = stats != null ? stats.getAnswerTimeMs() : null;
            if (answerTimeMs != null) {
                destination$iv$iv2.add(answerTimeMs);
            }
        }
        List durations = (List) destination$iv$iv2;
        if (durations.isEmpty()) {
            return null;
        }
        return new DurationStatistics(MathKt.roundToLong(CollectionsKt.averageOfLong(durations)), ((Number) CollectionsKt.maxOrThrow((Iterable<Long>) durations)).longValue(), ((Number) CollectionsKt.minOrThrow((Iterable<Long>) durations)).longValue(), CollectionsKt.sumOfLong(durations));
    }
}
