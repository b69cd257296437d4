/*
 * Two public, mutable static view ids, initialised from the generated R.id values.
 */
package app.resources4;

import com.obraria.musiciankit.R;

public abstract class ViewIds {
    public static int primaryViewId = R.id.buttonBackCenter;
    public static int secondaryViewId = R.id.buttonUp;
}
