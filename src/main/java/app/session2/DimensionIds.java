/*
 * One fixed literal plus two fields copied from R.transition entries, despite the class name.
 */
package app.session2;

import com.obraria.musiciankit.R;

public abstract class DimensionIds {
  public static int dimensionId1=2132213767;
    public static int sharedElementEnter = R.transition.shared_element_enter;
    public static int sharedElementTransition = R.transition.shared_element_transition;
}
