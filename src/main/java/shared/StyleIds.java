package shared;

import com.obraria.musiciankit.R;

/** Strings of the home exercise screens. */
public abstract class StyleIds {

    public static int HomeExerciseFragmentTitleSpecialEar = R.string.HomeExerciseFragmentTitleSpecialEar;

    public static int HomeExerciseFragmentTitleSpecialPitch = R.string.HomeExerciseFragmentTitleSpecialPitch;

    public static int HomeExerciseFragmentTitleSpecialRhythm = R.string.HomeExerciseFragmentTitleSpecialRhythm;

    public static int exercise_tasks_format = R.string.exercise_tasks_format;
/**
 * Holder of resource ids by name.
 */
}
