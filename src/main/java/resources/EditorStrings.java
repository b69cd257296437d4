package resources;

import com.obraria.musiciankit.R;

/** String ids of the custom exercise editor's rhythm pattern page. */
public abstract class EditorStrings {
    public static int firstSectionTitle = R.string.firstSectionTitle;
    public static int secondSectionTitle = R.string.secondSectionTitle;
}
