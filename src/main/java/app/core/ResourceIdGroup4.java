/*
 * Holds two blocks of fixed int literals and a third block of view IDs read from the generated
 * R.id class. The resourceIdCap and resourceId fields are plain literals, and each block is in
 * ascending numeric order. The named fields take their values from R when the class is
 * initialized, so they follow whatever IDs each build assigns, while the literals never change.
 */
package app.core;

import com.obraria.musiciankit.R;

public abstract class ResourceIdGroup4 {

  /**
   * Twenty-four values in ascending order; the numeric suffixes only count positions in this list.
   */
  public static int resourceIdCap1 = 2131362424;
  public static int resourceIdCap2 = 2131362533;
  public static int resourceIdCap3 = 2131362567;
  public static int resourceIdCap4 = 2131362591;
  public static int resourceIdCap5 = 2131362666;
  public static int resourceIdCap6 = 2131362718;
  public static int resourceIdCap7 = 2131362719;
  public static int resourceIdCap8 = 2131362725;
  public static int resourceIdCap9 = 2131362726;
  public static int resourceIdCap10 = 2131362727;
  public static int resourceIdCap11 = 2131362730;
  public static int resourceIdCap12 = 2131362731;
  public static int resourceIdCap13 = 2131362772;
  public static int resourceIdCap14 = 2131362773;
  public static int resourceIdCap15 = 2131362774;
  public static int resourceIdCap16 = 2131362775;
  public static int resourceIdCap17 = 2131362776;
  public static int resourceIdCap18 = 2131362777;
  public static int resourceIdCap19 = 2131362778;
  public static int resourceIdCap20 = 2131362781;
  public static int resourceIdCap21 = 2131362782;
  public static int resourceIdCap22 = 2131362812;
  public static int resourceIdCap23 = 2131362847;
  public static int resourceIdCap24 = 2131363022;
  /**
   * Twenty-six more literals, also ascending, all smaller than every value in the block above.
   */
  public static int resourceId1 = 2131361940;
  public static int resourceId2 = 2131361950;
  public static int resourceId3 = 2131361951;
  public static int resourceId4 = 2131361952;
  public static int resourceId5 = 2131361953;
  public static int resourceId6 = 2131362014;
  public static int resourceId7 = 2131362063;
  public static int resourceId8 = 2131362076;
  public static int resourceId9 = 2131362106;
  public static int resourceId10 = 2131362122;
  public static int resourceId11 = 2131362124;
  public static int resourceId12 = 2131362125;
  public static int resourceId13 = 2131362127;
  public static int resourceId14 = 2131362159;
  public static int resourceId15 = 2131362223;
  public static int resourceId16 = 2131362224;
  public static int resourceId17 = 2131362232;
  public static int resourceId18 = 2131362233;
  public static int resourceId19 = 2131362235;
  public static int resourceId20 = 2131362237;
  public static int resourceId21 = 2131362238;
  public static int resourceId22 = 2131362260;
  public static int resourceId23 = 2131362368;
  public static int resourceId24 = 2131362398;
  public static int resourceId25 = 2131362409;
  public static int resourceId26 = 2131362410;
  /**
   * editText and patternItem name R by its fully qualified name while the others use the import,
   * but both forms refer to the same generated class, since the import is that class.
   */
  public static int editText = com.obraria.musiciankit.R.id.editText;
  public static int editorContainer = R.id.editorContainer;
  public static int primaryText = R.id.primaryText;
  public static int recyclerView = R.id.recyclerView;
  public static int secondaryText = R.id.secondaryText;
  public static int toolbar = R.id.toolbar;
  public static int divider = R.id.divider;
  public static int scrollView = R.id.scrollView;
    public static int patternItem = com.obraria.musiciankit.R.id.patternItem;
}
