package app.achievements;

/**
 * Android view ids; each number must match the compiled resources or view lookups fail.
 */
public abstract class IdResources {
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
}
