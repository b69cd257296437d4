/*
 * Three fixed literals and three R.layout copies; fretboardHeatMap here is a layout id, while
 * MenuIds.fretboardHeatMap is a menu id.
 */
package app.session2;

import com.obraria.musiciankit.R;

public abstract class ViewLayoutIds {
  public static int layoutId1=2131558445;

  public static int layoutId2=2131558446;

  public static int layoutId3=2131558447;
  public static int instrumentDetail = R.layout.instrument_detail;
  public static int instrumentScreen = R.layout.instrument_screen;
    public static int fretboardHeatMap = R.layout.fretboard_heat_map;
}
