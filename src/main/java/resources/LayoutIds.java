/*
 * Static layout ids for the sight-reading exercises screen and the spinner rows; the spinner field
 * names drop the resources_ prefix of their layouts.
 */
package resources;

import com.obraria.musiciankit.R;

/**
 * Resource ids named by the trainer screens.
 */
public abstract class LayoutIds {
    public static int activity_sight_reading_exercises = R.layout.activity_sight_reading_exercises;
    public static int spinner_dropdown_item = R.layout.resources_spinner_dropdown_item;
    public static int spinner_item = R.layout.resources_spinner_item;
}
