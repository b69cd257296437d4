package columns;

/**
 * Columns of the answers_stats table read by the backup, in the order BackupExporter reads them by
 * index (the names are those BackupImporter writes back).
 */
public final class StatisticsColumns {
    public static final String[] PROJECTION = {"session_id", "exercise_id", "category_id", "question_unit",
            "answer_unit", "answer_timestamp", "correct", "answer_time", "auxiliary_unit_1"};

    private StatisticsColumns() {
    }
}
