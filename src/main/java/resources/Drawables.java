package resources;

/**
 * Drawable ids of the rhythm stave: the tap judgement icons and the underline.
 */
public abstract class Drawables {
  public static int ic_judgement_bad = R.drawable.ic_judgement_bad;
  public static int ic_judgement_busted = R.drawable.ic_judgement_busted;
  public static int ic_judgement_good = R.drawable.ic_judgement_good;
  public static int ic_judgement_great = R.drawable.ic_judgement_great;
  public static int ic_judgement_terrible = R.drawable.ic_judgement_terrible;
  public static int underline = R.drawable.underline;
}
