/*
 * Static summaries computed from the task attempts of a finished exercise. Each method takes an
 * ExerciseResultsModel, walks model.getCompleteExercise().getTasks() in its own pass and shares no
 * state with the others. The counting methods read each attempt's answer state. The duration and
 * rhythm methods read its optional Stats and skip attempts whose stats or whose needed field is
 * null. Empty input gives null, zero or all-zero statistics depending on the method.
 */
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

public abstract class ScoreSummaries {
    public static final RhythmConfig buildUnitsModel(ExerciseResultsModel model) {
        // The model must not be null; the check throws otherwise.
        Intrinsics.checkNotNullParameter(model, "<this>");
        Iterable tasks = (Iterable) model.getCompleteExercise().getTasks();
        Collection rhythmAccuracies = new ArrayList();
        for (Object item : tasks) {
            TaskAttempt attempt = (TaskAttempt) item;
            Stats stats = attempt.getStats();
            RhythmExerciseAssessment rhythmAccuracy = stats != null ? stats.getRhythmAccuracy() : null;
            if (rhythmAccuracy != null) {
                rhythmAccuracies.add(rhythmAccuracy);
            }
        }
        List assessments = (List) rhythmAccuracies;
        // With no rhythm data at all the result is null rather than an empty summary, so callers
        // must handle null.
        if (!assessments.isEmpty()) {
            return new AssessmentSummarizer(assessments).summarize();
        }
        return null;
    }

    public static final int countCorrectAnswers(ExerciseResultsModel model) {
        Intrinsics.checkNotNullParameter(model, "<this>");
        Iterable tasks = (Iterable) model.getCompleteExercise().getTasks();
        // Sized to the task count when the tasks form a Collection, otherwise to 10.
        Collection answerStates = new ArrayList(CollectionsKt.collectionSizeOrDefault(tasks, 10));
        for (Object item : tasks) {
            TaskAttempt attempt = (TaskAttempt) item;
            answerStates.add(attempt.getAnswered());
        }
        Iterable states = (List) answerStates;
        Collection answeredStates = new ArrayList();
        for (Object state : states) {
            // Keeps only Answered states. Unanswered states, and states of any other type, count
            // as neither correct nor incorrect.
            if (state instanceof AnswerState.Answered) {
                answeredStates.add(state);
            }
        }
        List answered = (List) answeredStates;
        if (answered.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (Object answer : answered) {
            // a negative count means the counter overflowed
            if (((AnswerState.Answered) answer).getCorrect() && (count = count + 1) < 0) {
                CollectionsKt.throwCountOverflow();
            }
        }
        return count;
    }

    public static final int countUnanswered(ExerciseResultsModel model) {
        Intrinsics.checkNotNullParameter(model, "<this>");
        Iterable tasks = (Iterable) model.getCompleteExercise().getTasks();
        Collection answerStates = new ArrayList(CollectionsKt.collectionSizeOrDefault(tasks, 10));
        for (Object item : tasks) {
            TaskAttempt attempt = (TaskAttempt) item;
            answerStates.add(attempt.getAnswered());
        }
        Iterable states = (List) answerStates;
        Collection unansweredStates = new ArrayList();
        for (Object state : states) {
            // Counts by type alone without inspecting the answer. In the five-task example above
            // this returns 1.
            if (state instanceof AnswerState.Unanswered) {
                unansweredStates.add(state);
            }
        }
        return ((List) unansweredStates).size();
    }

    public static final DurationStatistics computeDurationStats(ExerciseResultsModel model) {
        Intrinsics.checkNotNullParameter(model, "<this>");
        Iterable tasks = (Iterable) model.getCompleteExercise().getTasks();
        Collection answerTimes = new ArrayList();
        for (Object item : tasks) {
            TaskAttempt attempt = (TaskAttempt) item;
            Stats stats = attempt.getStats();
            Long answerTimeMs = stats != null ? stats.getAnswerTimeMs() : null;
            if (answerTimeMs != null) {
                answerTimes.add(answerTimeMs);
            }
        }
        List durations = (List) answerTimes;
        // No timed answers gives an all-zero result, while computeFilteredDurationStats returns
        // null in that case.
        if (durations.isEmpty()) {
            return new DurationStatistics(0, 0, 0, 0);
        }
        // The arguments are average, maximum, minimum and sum. The average is rounded with ties
        // upward: times of 1000 and 1001 ms give 1001, 1001, 1000 and 2001. maxOrThrow and
        // minOrThrow cannot throw here because the list is not empty.
        return new DurationStatistics(MathKt.roundToLong(CollectionsKt.averageOfLong(durations)), ((Number) CollectionsKt.maxOrThrow((Iterable<Long>) durations)).longValue(), ((Number) CollectionsKt.minOrThrow((Iterable<Long>) durations)).longValue(), CollectionsKt.sumOfLong(durations));
    }

    public static final DurationStatistics computeFilteredDurationStats(ExerciseResultsModel model) {
        Intrinsics.checkNotNullParameter(model, "<this>");
        Iterable tasks = (Iterable) model.getCompleteExercise().getTasks();
        Collection countedTasks = new ArrayList();
        for (Object element : tasks) {
            TaskAttempt attempt = (TaskAttempt) element;
            // Attempts whose category CategoryNames.isExcludedCategory accepts are dropped before
            // any time is read.
            if (!CategoryNames.isExcludedCategory(attempt.getCategory())) {
                countedTasks.add(element);
            }
        }
        Iterable counted = (List) countedTasks;
        Collection answerTimes = new ArrayList();
        for (Object item : counted) {
            TaskAttempt attempt = (TaskAttempt) item;
            Stats stats = attempt.getStats();
            Long answerTimeMs = stats != null ? stats.getAnswerTimeMs() : null;
            if (answerTimeMs != null) {
                answerTimes.add(answerTimeMs);
            }
        }
        List durations = (List) answerTimes;
        if (durations.isEmpty()) {
            // Returns null both when every task is excluded and when no remaining task has a time.
            return null;
        }
        return new DurationStatistics(MathKt.roundToLong(CollectionsKt.averageOfLong(durations)), ((Number) CollectionsKt.maxOrThrow((Iterable<Long>) durations)).longValue(), ((Number) CollectionsKt.minOrThrow((Iterable<Long>) durations)).longValue(), CollectionsKt.sumOfLong(durations));
    }
}
