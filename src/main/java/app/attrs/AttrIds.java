/*
 * Exposes the app's buttonBackgroundTint attribute id as a static field.
 */
package app.attrs;

import com.obraria.musiciankit.R;

public abstract class AttrIds {

    public static int buttonBackgroundTint = R.attr.buttonBackgroundTint;
}
