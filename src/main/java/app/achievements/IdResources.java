/*
 * Gathers view ID values for the achievements package as static int fields on an abstract class,
 * so they are read without creating any instance.
 */
package app.achievements;

import com.obraria.musiciankit.R;

public abstract class IdResources {
   /**
    * This group stores integer literals as written rather than reading the generated R class.
    */
   public static int dividerId = 2131362738;
   public static int emptyId = 2131363022;
   public static int explanationId = 2131361856;
   public static int headerId = 2131362430;
   public static int iconId = 2131361854;
   public static int listId = 2131362716;
   public static int pointsId = 2131362096;
   public static int progressId = 2131361857;
   public static int rowId = 2131362434;
   public static int timeId = 2131362348;
   public static int titleId = 2131361855;
   /**
    * Taken from R.id at class initialization; no field here is final, so any code may reassign
    * them.
    */
   public static int title = R.id.title;
   public static int description = R.id.description;
   public static int icon = R.id.icon;
   public static int points = R.id.points;
   public static int time = R.id.time;
   public static int progress = R.id.progress;
   public static int root = R.id.root;
   public static int toolbar = R.id.toolbar;
   public static int recyclerView = R.id.recyclerView;
   public static int button = R.id.button;
   public static int container = R.id.container;
}
