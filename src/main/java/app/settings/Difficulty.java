package app.settings;

/**
 * How strictly rhythm taps and sung notes are judged; stored by name in the preferences
 * (rhythm_ex_difficulty, singing_exercises_difficulty).
 */
public enum Difficulty {
    RELAXED, STRICT, HARDCORE
}
