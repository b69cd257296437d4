/*
 * Maps an exercise code to a freshly created generator; codes 1/10, 2/11 and 3/12 share a
 * generator type. Because each call builds a new instance, any state a generator keeps between
 * questions belongs to that one instance.
 */
package app.dalrarel;

public final class GeneratorFactory {


    public static final GeneratorFactory INSTANCE = new GeneratorFactory();

    private GeneratorFactory() {
    }


    public final ExerciseGenerator createGenerator(int exerciseCode) {
        switch (exerciseCode) {
            case 0:
                return new RandomUnitGenerator();
            case 1:
            case 10:
                return new FixedRootGenerator();
            case 2:
            case 11:
                return new NoteSetQuestionGenerator();
            case 3:
            case 12:
                return new ChordSelectionGenerator();
            case 4:
                return new InversionGenerator();
            case 5:
                return new IntervalSingingGenerator();
            case 8:
                return new PerfectEarMelodyGenerator();
            case 13:
                return new RenriTiaGenerator();
            case 14:
                return new SequenceQuestionGenerator();
            case 15:
                return new ChordQuestionGenerator();
            // Codes 6, 7 and 9, and any value outside 0 to 15, reach this branch.
            default:
                throw new IllegalArgumentException("Not yet implemented!");
        }
    }
}
