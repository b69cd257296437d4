/*
 * Holds the info-title string resource id in a static field, readable by name.
 */
package common;

import com.obraria.musiciankit.R;

public abstract class CommonStrings {
  public static int infoTitle = R.string.infoTitle;
}
