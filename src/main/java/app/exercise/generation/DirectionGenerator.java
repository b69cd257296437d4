/*
 * Holds a fixed set of direction codes and returns one at random per call; each question generator
 * draws one per generated exercise.
 */
package app.exercise.generation;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public final class DirectionGenerator {
    private final short[] directions;
    private final Random random;

    public DirectionGenerator(short... possibleDirections) {
        Intrinsics.checkNotNullParameter(possibleDirections, "possibleDirections");
        this.directions = possibleDirections;
        // Rejecting an empty array here means next never calls nextInt(0), which would throw.
        if (possibleDirections.length == 0) {
            throw new IllegalStateException("Can't have empty directions array!");
        } else {
            this.random = new Random();
        }
    }

    public final short next() {
        return this.directions[this.random.nextInt(this.directions.length)];
    }
}
