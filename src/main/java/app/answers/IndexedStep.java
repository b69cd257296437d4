/*
 * Contract for a step holding a QuestionBase unit, an index and a size.
 */
package app.answers;

import quiz2.QuestionState;

public interface IndexedStep {

    QuestionBase getUnit();

    void applyFeedback(QuestionState state);

    int getIndex();

    void setIndex(int index);

    int getSize();
}
