package shared;

/**
 * Holder of resource ids by name.
 */
public abstract class StyleIds {
    public static int HomeExerciseFragmentTitleSpecialEar = com.obraria.musiciankit.R.string.HomeExerciseFragmentTitleSpecialEar;
    public static int HomeExerciseFragmentTitleSpecialPitch = com.obraria.musiciankit.R.string.HomeExerciseFragmentTitleSpecialPitch;
    public static int HomeExerciseFragmentTitleSpecialRhythm = com.obraria.musiciankit.R.string.HomeExerciseFragmentTitleSpecialRhythm;
    public static int exercise_tasks_format = com.obraria.musiciankit.R.string.exercise_tasks_format;
}
