/*
 * Exposes two string resource ids, by field name, from the app module's R class.
 */
package app.resources;

import com.obraria.musiciankit.R;

public abstract class CalendarStrings {
    public static int cardIconDescription = R.string.cardIconDescription;
    public static int cardSecondIconDescription = R.string.cardSecondIconDescription;
}
