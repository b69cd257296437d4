/*
 * Base answer whose correctness is fixed at construction; isMultiPart stays false unless a
 * subclass overrides it.
 */
package app.answers;

public abstract class Answer {
    private final boolean correct;

    public Answer(boolean correct) {
        this.correct = correct;
    }

    public final boolean isCorrect() {
        return correct;
    }

    public boolean isMultiPart() {
        return false;
    }
}
