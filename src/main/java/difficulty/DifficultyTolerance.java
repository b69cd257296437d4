/*
 * Maps a difficulty setting to a tolerance number: 15 for HARDCORE, 35 for STRICT, 50 for RELAXED,
 * and 25 for any other level.
 */
package difficulty;

import app.settings.Difficulty;

public abstract class DifficultyTolerance {

    public static int toleranceFor(Difficulty difficulty) {
        return switch (difficulty) {
            case HARDCORE -> 15;
            case RELAXED -> 50;
            case STRICT -> 35;
            default -> 25; // Default tolerance
        };
    }
}
