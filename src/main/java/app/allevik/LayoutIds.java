/*
 * Exposes layout resource ids from com.obraria.musiciankit.R under field names that sometimes
 * differ from the resource names, such as alleVikExercise for alle_vik_exercise. Several fields
 * hold the same id, so comparing ids cannot tell those fields apart.
 */
package app.allevik;

import com.obraria.musiciankit.R;

public abstract class LayoutIds {

    public static int exercise_activity = R.layout.exercise_activity;
    public static int activityExerciseConfig = R.layout.activity_exercise_config;
    public static int activityMetronomeCalibration = R.layout.activity_metronome_calibration;
    public static int alleVikExercise = R.layout.alle_vik_exercise;
    public static int controlPanelDefault = R.layout.control_panel_default;
    public static int controlPanelInverted = R.layout.control_panel_inverted;
    public static int control_scale_singing = R.layout.control_scale_singing;
    public static int exerciseStartButton = R.layout.exercise_start_button;
    public static int fragmentCalibration = R.layout.fragment_calibration;
    public static int fragmentCalibrationOffset = R.layout.fragment_calibration_offset;
    public static int fragment_exercise_rhythm = R.layout.fragment_exercise_rhythm;
    /**
     * This holds the same id as fragment_exercise_rhythm and fragment_rhythm_exercise, so all
     * three fields name one layout; changing one field's value makes them differ.
     */
    public static int rhythmExercise = R.layout.fragment_exercise_rhythm;
    public static int settingCategoryTitle = R.layout.setting_category_title;
    public static int settingDivider = R.layout.setting_divider;

    public static int toolbarText = R.layout.toolbar_text;

    public static int checkboxSettingItem = R.layout.checkbox_setting_item;
    public static int singingExercise = R.layout.singing_exercise;
    /**
     * This holds the same layout id as control_scale_singing, under another name.
     */
    public static int vocal_range_base = R.layout.control_scale_singing;
    public static int k = R.layout.k;
    public static int h = R.layout.h;
    public static int melodicDictation = R.layout.melodic_dictation;
    public static int fragment_rhythm_exercise = R.layout.fragment_exercise_rhythm;
}
