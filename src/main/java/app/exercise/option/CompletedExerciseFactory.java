/*
 * Turns the per-question states of a quiz into a CompletedExercise, with one TaskAttempt per state
 * in the same order. An answered state becomes an answered AnswerState carrying isCorrect, plus
 * Stats built from the answer time and assessment. A skipped state becomes Unanswered with no
 * Stats. Any other QuestionState subtype ends in NoWhenBranchMatchedException.
 */
package app.exercise.option;

import kotlin.jvm.internal.Intrinsics;

import app.answers.QuestionBase;

import quiz2.QuestionState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class CompletedExerciseFactory {

    /**
     * The state type is checked twice, once for the answer state and once for the stats, but both
     * checks pick the same branch, so Stats is non-null exactly when the question was answered.
     */
    private TaskAttempt toTask(QuestionState questionState) {
        AnswerState answerState;
        boolean isAnswered = questionState instanceof QuestionState.Answered;
        if (isAnswered) {
            QuestionState.Answered answered = (QuestionState.Answered) questionState;
            answerState = new AnswerState.Answered(answered.isCorrect());
        }
        else if (questionState instanceof QuestionState.Skipped) {
            answerState = AnswerState.Unanswered.INSTANCE;
        }
        else {
            throw new NoWhenBranchMatchedException();
        }
        Stats stats;
        if (isAnswered) {
            QuestionState.Answered answered = (QuestionState.Answered) questionState;
            stats = new Stats(answered.getTime(), answered.getAssessment());
        }
        else if (questionState instanceof QuestionState.Skipped) {
            stats = null;
        }
        else {
            throw new NoWhenBranchMatchedException();
        }
        // The task model comes from the question itself through buildModel, and the level comes
        // from the state.
        ExerciseTask task = toTaskType(questionState.getQuestion());
        return new TaskAttempt(questionState.getLevel(), answerState, task, stats);
    }

    private ExerciseTask toTaskType(QuestionBase question) {
        return question.buildModel();
    }

    /**
     * An empty input gives a CompletedExercise with an empty task list.
     */
    public final CompletedExercise toCompletedExercise(@NotNull List<QuestionState> answeredQuestions) {
        Intrinsics.checkNotNullParameter(answeredQuestions, "answeredQuestions");
        Iterable list = answeredQuestions;
        Collection tasks = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            QuestionState question = (QuestionState) iterator.next();
            TaskAttempt taskAttempt = toTask(question);
            tasks.add(taskAttempt);
        }
        return new CompletedExercise((List<TaskAttempt>) tasks);
    }
}
