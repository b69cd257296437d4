package app.music;

/**
 * Raw resource ids of the metronome sounds.
 */
public abstract class RawResources {
  public static int click = com.obraria.musiciankit.R.raw.click;
}
