package columns;

/**
 * Columns of the exercise_score and daily_points tables read by the backup, in the order
 * BackupExporter reads them by index (the names are those BackupImporter writes back).
 */
public final class ScoreColumns {
    public static final String[] EXERCISE_SCORE_PROJECTION = {"category_id", "exercise_id", "ANSWERED_AT", "points", "user_answered"};
    public static final String[] DAILY_POINTS_PROJECTION = {"points", "ANSWERED_AT"};

    private ScoreColumns() {
    }
}
