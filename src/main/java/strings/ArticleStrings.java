/*
 * Exposes the string id of the general notifications channel name.
 */
package strings;

import com.obraria.musiciankit.R;

public abstract class ArticleStrings {
  public static int generalNotificationsChannelName = R.string.generalNotificationsChannelName;
}
