package piano;

/**
 * Raw resource id of the piano note sample.
 */
public abstract class PianoSounds {
  public static int PIANO = com.obraria.musiciankit.R.raw.piano;
}
