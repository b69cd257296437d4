/*
 * Exposes color ids as public, static, non-final ints: four fixed literals, then four fields
 * copied from same-named R.color entries at class initialization.
 */
package app.dashboard;

import com.obraria.musiciankit.R;

public abstract class ColorResources {
  public static int color1=2131099730;

  public static int color2=2131099731;

  public static int color3=2131099732;

  public static int color4=2131099733;

  public static int dailyCardCow = R.color.dailyCardCow;
  public static int evmcSoft = R.color.evmcSoft;
  public static int rhythmTraining = R.color.rhythmTraining;
  public static int theory = R.color.theory;
}
