package resources;

import com.obraria.musiciankit.R;

public abstract class Strings {
  public static int contactTitle = R.string.contactTitle;
  public static int contactText = R.string.contactText;
  public static int clefsTitle = R.string.clefsTitle;
  public static int footerTitle = R.string.footerTitle;
}
