package columns;

/**
 * Columns of the achievements table read by the backup, in the order BackupExporter reads them by
 * index (the names are those BackupImporter writes back).
 */
public final class AchievementColumns {
    public static final String[] PROJECTION = {"achievement", "unlocked_timestamp", "unlocked", "progress"};

    private AchievementColumns() {
    }
}
