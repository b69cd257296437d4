/*
 * Two fixed literals, then two fields copied from R.menu entries at class initialization.
 */
package app.session2;

import com.obraria.musiciankit.R;

public abstract class MenuIds {
  public static int menuId1=2131689480;

  public static int menuId2=2131689489;
    public static int fretboardHeatMap = R.menu.fretboard_heat_map;
    public static int trainer_menu = R.menu.trainer_menu;
}
