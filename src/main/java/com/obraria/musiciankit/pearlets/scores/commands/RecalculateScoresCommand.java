/*
 * Recomputes aggregate training scores from the provider's exercises_withs_score data and saves
 * them to ScoreStore under "app_aggregated_scores". readExerciseScores folds cursor rows into one
 * ExerciseScoreStats per category, dropping paid categories that the entitlement manager reports
 * as locked. execute then copies each listed category's score ratio into an ExercisesScores map
 * and averages answered ratios separately for the ear-training and rhythm lists. The command has
 * no state, so its Parcel form is empty.
 */
package com.obraria.musiciankit.pearlets.scores.commands;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.obraria.musiciankit.AppServices;
import com.obraria.musiciankit.EntitlementManager;
import com.obraria.musiciankit.storage.ScoreStore;
import com.obraria.musiciankit.util.Logger;
import com.obraria.musiciankit.util.QueryArgs;
import com.obraria.musiciankit.pearlets.scores.model.ExercisesScores;
import com.obraria.musiciankit.provider.MKProvider;
import com.obraria.musiciankit.service.commands.BaseCommand;

public class RecalculateScoresCommand extends BaseCommand {

    /**
     * Positions matter, because readExerciseScores reads these columns by index: 0 is the
     * category, 1 the question count, 2 the paid flag and 3 the user-answered value.
     */
    private static final String[] scoreColumns = new String[]{
            "ex_category",
            "ex_questions_count",
            "ex_paid",
            "es_user_answered",
    };

    // Categories counted toward ear training progress.
    private final int[] alleVikExerciseIds = new int[]{
            0, 1, 5, 10, 2, 11, 8, 3, 4, 13, 12
    };

    // Categories counted toward rhythm training progress.
    private final int[] rhythmExerciseIds = new int[]{
            6, 7, 9
    };

    @Override
    public void execute(Context context) {

        // Used only to log how long the recalculation took.
        long timestamp = System.currentTimeMillis();

        SparseArray<ExerciseScoreStats> rowCount = readExerciseScores(context);

        ExercisesScores scores = new ExercisesScores();

        float exploredRatioSum = 0;

        // Categories absent from the map (no rows, or paid and locked) are skipped, so they get no
        // entry in category scores and add nothing to the sum.
        for (int exerciseId : alleVikExerciseIds) {
            ExerciseScoreStats stats = rowCount.get(exerciseId);
            if (stats == null) {
                continue;
            }

            scores.getCategoryScores().put(stats.exerciseId, stats.getScoreRatio());
            exploredRatioSum += stats.getAnsweredRatio();
        }

        // Divides by the full list length, not by the number of categories found, so missing
        // categories count as zero: if only three of the eleven categories have an answered ratio
        // of 1.0, explored is 3/11 ≈ 0.27.
        scores.setAlleVikExplored(exploredRatioSum / alleVikExerciseIds.length);

        exploredRatioSum = 0;

        for (int exerciseId : rhythmExerciseIds) {
            ExerciseScoreStats stats = rowCount.get(exerciseId);
            if (stats == null) {
                continue;
            }

            scores.getCategoryScores().put(stats.exerciseId, stats.getScoreRatio());
            exploredRatioSum += stats.getAnsweredRatio();
        }

        scores.setRhythmTrainingExplored(exploredRatioSum / rhythmExerciseIds.length);

        ScoreStore.getInstance(context).put("app_aggregated_scores", scores);

        Logger.log("Update scores in: " + (System.currentTimeMillis() - timestamp));
    }

    public SparseArray<ExerciseScoreStats> readExerciseScores(Context context) {

        // Filters on ex_is_custom with argument 0 through QueryArgs. A null cursor yields an empty
        // map.
        Cursor cursor = context.getContentResolver().query(
                MKProvider.contentUri("exercises_withs_score"),
                scoreColumns,
                QueryArgs.selection(new String[]{"ex_is_custom"}),
                QueryArgs.selectionArgs(0),
                null
        );

        EntitlementManager entitlementManager = AppServices.getEntitlementManager(context);
        SparseArray<ExerciseScoreStats> rowCount = new SparseArray<>();

        if (cursor != null) {

            try {

                while (cursor.moveToNext()) {

                    int exerciseId = cursor.getInt(0);
                    boolean isPaid = cursor.getInt(2) == 1;

                    // Locked paid categories never get an entry, so execute treats them the same
                    // as categories with no data.
                    if (isPaid && !entitlementManager.isCategoryUnlocked(exerciseId)) {
                        continue;
                    }

                    ExerciseScoreStats stats = getOrCreateEntry(rowCount, exerciseId);

                    stats.questionsTotal += cursor.getInt(1);
                    stats.rowCount++;

                    // A null answer still counts toward rowCount and questionsTotal but not toward
                    // the answered figures, which lowers both ratios.
                    if (!cursor.isNull(3)) {
                        stats.answeredTotal += cursor.getInt(3);
                        stats.answeredCount++;
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return rowCount;
    }

    /**
     * Creates the entry the first time a category is seen; because the caller then increments
     * rowCount, every entry has a rowCount of at least 1.
     */
    private static ExerciseScoreStats getOrCreateEntry(SparseArray<ExerciseScoreStats> map, int exerciseId) {

        ExerciseScoreStats stats = map.get(exerciseId);

        if (stats == null) {
            stats = new ExerciseScoreStats();
            stats.exerciseId = exerciseId;

            map.put(exerciseId, stats);
        }

        return stats;
    }

    public RecalculateScoresCommand() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written because the command has no state, and the Parcel constructor reads
     * nothing to match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected RecalculateScoresCommand(Parcel in) {
    }

    public static final Parcelable.Creator<RecalculateScoresCommand> CREATOR = new Parcelable.Creator<RecalculateScoresCommand>() {

        @Override
        public RecalculateScoresCommand createFromParcel(Parcel source) {
            return new RecalculateScoresCommand(source);
        }

        @Override
        public RecalculateScoresCommand[] newArray(int size) {
            return new RecalculateScoresCommand[size];
        }
    };

    /**
     * Example for one category with two rows of 10 and 20 questions, answered 8 and null:
     * questionsTotal is 30, rowCount 2, answeredTotal 8 and answeredCount 1. getScoreRatio is then
     * 8/30 ≈ 0.27 and getAnsweredRatio is 1/2 = 0.5. A questionsTotal of 0 makes getScoreRatio NaN
     * or Infinity.
     */
    private static class ExerciseScoreStats {

        private int exerciseId;
        private int questionsTotal;
        private int rowCount;
        private int answeredTotal;
        private int answeredCount;

        private float getAnsweredRatio() {
            return (float) answeredCount / rowCount;
        }

        private float getScoreRatio() {
            return (float) answeredTotal / questionsTotal;
        }
    }
}
