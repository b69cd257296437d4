/*
 * Holds string resource IDs as static ints; the adapter formats progressPercent with an integer
 * percent and unlockedAgo with relative time text.
 */
package app.achievements;

import com.obraria.musiciankit.R;

public abstract class StringResources {
   public static int headerIncremental = 2132017926;
   public static int headerOneOff = 2132018561;
   public static int progressPercent = 2132018277;
   public static int titleAchievements = 2132017253;
   public static int titleStreaks = 2132018167;
   public static int unlockedAgo = 2132018562;
   public static int unlockedTitle = R.string.unlockedTitle;
   public static int items_couter_label = R.string.items_couter_label;
}
