/*
 * Exercise state that holds a list of answers and splits it at construction into one correct
 * answer and the remaining wrong ones. The constructor scans for the first answer whose isCorrect
 * is true, keeps it, and collects every answer that is not correct into a new list. If no answer
 * is correct it throws NoSuchElementException. getEntityId depends on that correct answer also
 * implementing EntityIdProvider.
 */
package app.answers;

import kotlin.jvm.internal.Intrinsics;

import app.music.theory.Key;

import app.ui.playback.ExerciseState;

import com.obraria.musiciankit.model.EntityId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class MultiAnswerUnit extends ExerciseState implements IdentifiableUnit {

    private final List answers;
    private Answer correctAnswer;
    private List incorrectAnswers;

    public MultiAnswerUnit(int unitType, Key meloScope, List answers) {
        super(unitType, meloScope);
        Intrinsics.checkNotNullParameter(answers, "answers");
        this.answers = answers;
        // Only the first correct answer is kept, since the return ends the scan; e.g. [A wrong, B
        // correct, C wrong] gives correctAnswer B and incorrectAnswers [A, C], while a second
        // correct answer would land in neither.
        for (Answer answer : (List<Answer>) answers) {
            if (answer.isCorrect()) {
                this.correctAnswer = answer;
                Iterable source = this.answers;


                Collection filtered = new ArrayList();
                for (Object element : source) {
                    Answer candidate = (Answer) element;
                    if (!candidate.isCorrect()) {
                        filtered.add(element);
                    }
                }
                this.incorrectAnswers = (List) filtered;
                return;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }


    public abstract long getDuration(int eachAnswer);


    @Override 
    public EntityId getEntityId() {
        // Throws ClassCastException if the correct answer does not implement EntityIdProvider.
        return ((EntityIdProvider) correctAnswer).getEntityId();
    }

    public final List<Answer> getAnswers() {
        return this.answers;
    }

    public final Answer getCorrectAnswer() {
        return this.correctAnswer;
    }

    public final List getIncorrectAnswers() {
        return this.incorrectAnswers;
    }
}
