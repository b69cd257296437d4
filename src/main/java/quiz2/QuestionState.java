/*
 * Records the result of one question as one of two kinds. Skipped always reports incorrect.
 * Answered takes its correctness from its Answer and also carries the time and an optional rhythm
 * assessment. Both read the level from the question's type once, in the constructor, so a later
 * change to that type does not change the stored level. Callers can use the shared getters without
 * knowing which kind they hold.
 */
package quiz2;

import app.answers.Answer;
import app.answers.QuestionBase;

import app.exercise.option.RhythmExerciseAssessment;

import java.util.Objects;

/**
 * State of a single question: either answered or skipped.
 */
public interface QuestionState {
    QuestionBase getQuestion();

    boolean isCorrect();

    int getLevel();

    final class Skipped implements QuestionState {
        private final QuestionBase question;

        /**
         * No code assigns this after it is initialised, so isCorrect on a skipped question returns
         * false.
         */
        private boolean correct = false;
        private final int level;

        public Skipped(QuestionBase question) {
            this.question = question;
            // getQuestion is called after the field is set, so the question must be non-null or
            // construction throws.
            this.level = getQuestion().getType();
        }

        @Override
        public QuestionBase getQuestion() {
            return question;
        }

        @Override
        public boolean isCorrect() {
            return correct;
        }

        @Override
        public int getLevel() {
            return level;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Skipped)) {
                return false;
            }
            Skipped other = (Skipped) o;
            // Only the question takes part in equality. The level comes from the question and the
            // correct flag is constant.
            return Objects.equals(question, other.question);
        }

        @Override
        public int hashCode() {
            return question.hashCode();
        }

        @Override
        public String toString() {
            return "Skipped(question=" + question + ")";
        }
    }

    final class Answered implements QuestionState {
        private final QuestionBase question;
        private final Answer answer;
        private final long time;
        private final RhythmExerciseAssessment assessment;

        private final boolean answerCorrect;
        private final int level;

        public Answered(QuestionBase question, Answer answer, long time, RhythmExerciseAssessment assessment) {
            this.question = question;
            this.answer = answer;
            this.time = time;
            this.assessment = assessment;

            // Correctness is read from the answer once, here, so the answer must be non-null.
            answerCorrect = answer.isCorrect();
            level = getQuestion().getType();
        }

        @Override
        public QuestionBase getQuestion() {
            return question;
        }

        @Override
        public boolean isCorrect() {
            return answerCorrect;
        }

        @Override
        public int getLevel() {
            return level;
        }

        public RhythmExerciseAssessment getAssessment() {
            return assessment;
        }

        public long getTime() {
            return time;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Answered)) {
                return false;
            }
            Answered other = (Answered) o;
            return Objects.equals(question, other.question)
                    && Objects.equals(answer, other.answer)
                    && time == other.time
                    && Objects.equals(assessment, other.assessment);
        }

        @Override
        public int hashCode() {
            // Combines question, answer, time and assessment with multiplier 31. Only the
            // assessment may be null, and then it adds 0. The question and answer must be
            // non-null.
            int result = ((question.hashCode() * 31 + answer.hashCode()) * 31 + Long.hashCode(time)) * 31;
            return result + (assessment == null ? 0 : assessment.hashCode());
        }

        @Override
        public String toString() {
            return "Answered(question=" + question + ", answer=" + answer + ", time=" + time + ", assessment=" + assessment + ")";
        }
    }
}
