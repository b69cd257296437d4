package appresources;

import com.obraria.musiciankit.R;

/**
 * Layout of the sight-reading preset editor.
 */
public abstract class Layouts {
    public static int sightReadingPresetEditor = R.layout.activity_sight_reading_preset_editor;
}
