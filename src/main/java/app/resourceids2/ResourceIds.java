/*
 * Static table of int resource ids used across the app: literal numeric ids first, then drawable
 * ids taken from the generated R class for clefs and note-name icons. Every field is public,
 * static and not final, so any code can reassign one, and later reads then get the new value.
 */
package app.resourceids2;

import com.obraria.musiciankit.R;

public abstract class ResourceIds {
  /**
   * These ids are written as numbers, so they stay fixed even if the generated resource table
   * assigns different values; each one must match the built resources.
   */
  public static int resourceIdLowA = 2131230863;

  public static int resourceIdB = 2131231318;

  public static int resourceIdLowC = 2131231107;

  public static int resourceIdLowD = 2131231108;

  public static int resourceIdLowE = 2131231192;

  public static int resourceIdA = 2131231317;

  public static int resourceIdLowF = 2131231294;

  public static int resourceIdLowG = 2131231296;

  public static int resourceIdLowH = 2131231297;

  public static int resourceIdLowI = 2131231298;

  public static int resourceIdLowJ = 2131231299;

  public static int resourceIdLowK = 2131231300;

  public static int resourceIdLowL = 2131231301;

  public static int resourceIdLowM = 2131231302;

  public static int resourceIdLowN = 2131231303;

  public static int resourceIdLowO = 2131231304;

  public static int resourceIdLowP = 2131231305;

  public static int resourceIdLowQ = 2131231306;

  public static int resourceIdLowB = 2131230885;

  public static int resourceIdLowR = 2131231307;

  public static int resourceIdLowS = 2131231308;

  public static int resourceIdLowT = 2131231309;

  public static int resourceIdLowU = 2131231310;

  public static int resourceIdLowV = 2131231311;

  public static int resourceIdLowW = 2131231313;

  public static int resourceIdLowX = 2131231314;

  public static int resourceIdLowY = 2131231315;

  public static int resourceIdLowZ = 2131231316;

  public static int resourceIdC = 2131231319;

  public static int resourceIdD = 2131231320;
  /**
   * From here on, the values come from R.drawable, so they follow whatever ids the resource build
   * generates.
   */
  public static int altoClef = R.drawable.alto_clef;
  public static int bassClef = R.drawable.bass_clef;
  public static int trebleClef = R.drawable.treble_clef;
  public static int treble8Clef = R.drawable.treble8_clef;
  /**
   * The natural, sharp and flat icons each cover the six letters C, D, E, F, G and A.
   */
  public static int iconC = R.drawable.icon_c;
  public static int iconD = R.drawable.icon_d;
  public static int iconE = R.drawable.icon_e;
  public static int iconF = R.drawable.icon_f;
  public static int iconG = R.drawable.icon_g;
  public static int iconA = R.drawable.icon_a;
  public static int iconCSharp = R.drawable.icon_c_sharp;
  public static int iconDSharp = R.drawable.icon_d_sharp;
  public static int iconESharp = R.drawable.icon_e_sharp;
  public static int iconFSharp = R.drawable.icon_f_sharp;
  public static int iconGSharp = R.drawable.icon_g_sharp;
  public static int iconASharp = R.drawable.icon_a_sharp;
  public static int iconCFlat = R.drawable.icon_c_flat;
  public static int iconDFlat = R.drawable.icon_d_flat;
  public static int iconEFlat = R.drawable.icon_e_flat;
  public static int iconFFlat = R.drawable.icon_f_flat;
  public static int iconGFlat = R.drawable.icon_g_flat;
  public static int iconAFlat = R.drawable.icon_a_flat;
  /**
   * A general clef drawable, separate from the four named clefs above.
   */
  public static int clef = R.drawable.clef;
}
