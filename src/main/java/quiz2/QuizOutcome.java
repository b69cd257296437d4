/*
 * Two kinds of quiz outcome. Popup holds a correct flag. Complete carries the results model of the
 * finished exercise. Each compares equal and hashes only by its single field, so two outcomes with
 * the same content are interchangeable as keys or in comparisons.
 */
package quiz2;

import app.scorescreen.ExerciseResultsModel;

import java.util.Objects;

/**
 * Outcome published by a quiz session: a popup, or the completed result.
 */
public interface QuizOutcome {
    final class Popup implements QuizOutcome {
        private final boolean correct;

        public Popup(boolean correct) {
            this.correct = correct;
        }

        public boolean isCorrect() {
            return correct;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Popup)) {
                return false;
            }
            Popup other = (Popup) o;
            return correct == other.correct;
        }

        @Override
        public int hashCode() {
            // Uses Boolean's hash, so every Popup hashes to one of two fixed values.
            return Boolean.hashCode(correct);
        }

        @Override
        public String toString() {
            return "Popup(correct=" + correct + ")";
        }
    }

    final class Complete implements QuizOutcome {
        private final ExerciseResultsModel model;

        public Complete(ExerciseResultsModel model) {
            this.model = model;
        }

        public ExerciseResultsModel getModel() {
            return model;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Complete)) {
                return false;
            }
            Complete other = (Complete) o;
            return Objects.equals(model, other.model);
        }

        @Override
        public int hashCode() {
            // Throws NullPointerException when the model is null, while equals accepts null models
            // through Objects.equals.
            return model.hashCode();
        }

        @Override
        public String toString() {
            return "Complete(model=" + model + ")";
        }
    }
}
