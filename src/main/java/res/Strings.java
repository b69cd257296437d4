/*
 * Gives the string ids of the trainer and data-loading screens as static int fields, each copied
 * from the generated R.string id of the same name when the class loads; the class is abstract and
 * has only static members, so it is used without an instance.
 */
package res;

/**
 * Holder of resource ids by name.
 */
public abstract class Strings {
    public static int bonus = com.obraria.musiciankit.R.string.bonus;
    /**
     * Titles and texts of the data notifications, grouped by state (error, loaded, loading), then
     * the failed load and failed save messages.
     */
    public static int dataErrorTitle = com.obraria.musiciankit.R.string.dataErrorTitle;
    public static int dataLoadFailed = com.obraria.musiciankit.R.string.dataLoadFailed;
    public static int dataLoadedText = com.obraria.musiciankit.R.string.dataLoadedText;
    public static int dataLoadedTitle = com.obraria.musiciankit.R.string.dataLoadedTitle;
    public static int dataLoadingText = com.obraria.musiciankit.R.string.dataLoadingText;
    public static int dataLoadingTitle = com.obraria.musiciankit.R.string.dataLoadingTitle;
    public static int dataSaveFailed = com.obraria.musiciankit.R.string.dataSaveFailed;
    public static int feedbackSubject = com.obraria.musiciankit.R.string.feedbackSubject;
    public static int finishedMessage = com.obraria.musiciankit.R.string.finishedMessage;
    public static int noAppToHandle = com.obraria.musiciankit.R.string.noAppToHandle;
    public static int patternErrorMessage = com.obraria.musiciankit.R.string.patternErrorMessage;
    public static int resetMessage = com.obraria.musiciankit.R.string.resetMessage;
    public static int retryMessage = com.obraria.musiciankit.R.string.retryMessage;
    public static int signaturesMessage = com.obraria.musiciankit.R.string.signaturesMessage;
    public static int streak = com.obraria.musiciankit.R.string.streak;
}
