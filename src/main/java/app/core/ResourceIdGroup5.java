/*
 * Holds eleven fixed int literals in ascending order and three layout resource IDs from the
 * generated R.layout class.
 */
package app.core;

import com.obraria.musiciankit.R;

public abstract class ResourceIdGroup5 {

  public static int resourceId1 = 2131558439;
  public static int resourceId2 = 2131558450;
  public static int resourceId3 = 2131558456;
  public static int resourceId4 = 2131558459;
  public static int resourceId5 = 2131558480;
  public static int resourceId6 = 2131558481;
  public static int resourceId7 = 2131558482;
  public static int resourceId8 = 2131558507;
  public static int resourceId9 = 2131558549;
  public static int resourceId10 = 2131558606;
  public static int resourceId11 = 2131558693;
  /**
   * The qualified and imported R references name the same class, so either form gives the same
   * layout IDs.
   */
  public static int dialogFragmentEditText = com.obraria.musiciankit.R.layout.dialog_fragment_edit_text;
  public static int include_note_editor_panel = R.layout.include_note_editor_panel;
    public static int pattern_builder_item = com.obraria.musiciankit.R.layout.pattern_builder_item;
}
