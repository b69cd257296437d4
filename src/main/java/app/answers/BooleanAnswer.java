/*
 * Abstract Answer subtype that adds no state, passing correctness straight through.
 */
package app.answers;

public abstract class BooleanAnswer extends Answer {
    public BooleanAnswer(boolean correct) {
        super(correct);
    }
}
