/*
 * Chooses list indices either at random or by cycling up or down, keeping a cursor between calls.
 */
package app.exercise7;

import app.course.model.ExerciseDetails;

import java.util.Random;

public class IndexSelector {

    private final Random random;
    private int position;

    public IndexSelector() {
        this(new Random());
    }

    public IndexSelector(Random random) {
        this.random = random;
    }

    /**
     * A rootCount of 0 draws uniformly. A rootCount of 1 steps ascending: with size 3 and position
     * 0 it gives 0, 1, 2, 0. Any other value steps descending, giving 0, 2, 1, 0. position % size
     * keeps the cursor valid when size changes between calls.
     */
    public int selectIndex(int size, ExerciseDetails exerciseDetails) {

        if (exerciseDetails.getRootCount() == 0) {
            // RANDOM
            return random.nextInt(size);
        }

        if (exerciseDetails.getRootCount() == 1) {
            // ASC
            int result = position % size;
            position = (result + 1) % size;
            return result;
        }

        // DESC
        int result = position % size;
        position = result - 1;

        if (position < 0) {
            position = size - 1;
        }

        return result;
    }
}
