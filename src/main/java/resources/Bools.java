/*
 * Holds the id of the showTheoryArticles boolean resource as a static int.
 */
package resources;

import com.obraria.musiciankit.R;

public abstract class Bools {
  public static int showTheoryArticles = R.bool.showTheoryArticles;
}
