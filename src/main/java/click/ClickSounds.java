package click;

/**
 * Raw resource id of the click sound.
 */
public abstract class ClickSounds {
  public static int CLICK = com.obraria.musiciankit.R.raw.click;
}
