/*
 * Exposes the unlockedAchievements plurals resource id from com.obraria.musiciankit.R.
 */
package app.achievements;

import com.obraria.musiciankit.R;

public abstract class PluralResources {
   public static int unlockedAchievements = R.plurals.unlockedAchievements;
}
