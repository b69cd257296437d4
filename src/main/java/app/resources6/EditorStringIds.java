package app.resources6;

/**
 * String resource ids (R.string) read by the general settings page of the custom exercise editor.
 */
public abstract class EditorStringIds {
    public static int common_tone = com.obraria.musiciankit.R.string.common_tone;
    public static int keys_root_label = com.obraria.musiciankit.R.string.keys_root_label;
}
