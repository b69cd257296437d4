/*
 * Gives the trainer screens static layout ids for their settings form and its spinner rows.
 */
package stavetrainers;

import com.obraria.musiciankit.R;

/**
 * Resource ids named by the trainer screens.
 */
public abstract class Layouts {
    /**
     * settings_form points at the preset confirmation layout.
     */
    public static int settings_form = R.layout.activity_sight_reading_preset_confirm;
    public static int spinner_dropdown_item = R.layout.stavetrainers_spinner_dropdown_item;
    public static int spinner_item = R.layout.stavetrainers_spinner_item;
}
