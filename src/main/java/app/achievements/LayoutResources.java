/*
 * Holds layout resource IDs as non-final static ints on an abstract holder class that is never
 * instantiated directly.
 */
package app.achievements;

import com.obraria.musiciankit.R;

public abstract class LayoutResources {
   /**
    * Integer literals as written, unlike the group below that reads R.layout.
    */
   public static int layoutAchievement = 2131558428;
   public static int layoutDashboard = 2131558433;
   public static int layoutDetail = 2131558451;
   public static int layoutEmpty = 2131558631;
   public static int layoutHeader = 2131558429;
   public static int layoutIncremental = 2131558430;
   public static int layoutList = 2131558630;
   public static int layoutOneOff = 2131558432;
   /**
    * Read from R.layout at class initialization; like every field here they stay reassignable at
    * runtime.
    */
   public static int unlockPopup = R.layout.unlock_popup;
   public static int activityAchievements = R.layout.activity_achievements;
   public static int primary = R.layout.primary;
   public static int secondary = R.layout.secondary;
   public static int compact = R.layout.compact;
   public static int activityLeaderboards = R.layout.activity_leaderboards;
}
