/*
 * Maps an integer unit code to the ExerciseType it belongs to.
 */
package app.editor;

import app.training.ExerciseType;

public final class MusicUnitClassifier {
    public static final MusicUnitClassifier INSTANCE = new MusicUnitClassifier();

    private MusicUnitClassifier() {
    }

    public final ExerciseType typeOf(int i) {
        // Cases 2, 8, 11 and 14 break out to SCALE; 3, 4, 12, 13 and 15 give CHORD; 6, 7 and 9
        // give RHYTHM; 5 and every other value, negatives included, give INTERVAL. For example
        // typeOf(11) is SCALE and typeOf(0) is INTERVAL.
        switch (i) {
            case 2:
            case 8:
            case 11:
            case 14:
                break;
            case 3:
            case 4:
            case 12:
            case 13:
            case 15:
                return ExerciseType.CHORD;
            case 5:
            default:
                return ExerciseType.INTERVAL;
            case 6:
            case 7:
            case 9:
                return ExerciseType.RHYTHM;
        }
        return ExerciseType.SCALE;
    }
}
