/*
 * Declares the app's Room database, whose abstract DAO properties are implemented by the subclass
 * Room generates. The companion object is the provider that builds the instance: it names the file
 * from an optional test suffix, registers a create/open callback and the schema migrations, then
 * builds. Java code reaches the provider through the FACTORY static field.
 */
package com.obraria.musiciankit.database

import app.db.migrations.ExerciseViewMigration
import app.db.migrations.LegacyMigrations
import app.db.migrations.Migration18To19
import app.db.migrations.Migration19To20
import app.db.migrations.Migration20To21
import app.db.migrations.Migration21To22
import app.db.migrations.Migration22To23
import app.db.migrations.Migration23To24
import app.db.migrations.Migration24To25
import app.db.migrations.Migration25To26
import app.db.migrations.Migration26To27
import app.db.migrations.Migration27To28
import app.data.dao.AchievementDao
import app.data.dao.AnswerStatsDao
import app.data.dao.ExerciseDao
import app.data.dao.ExerciseDataSource
import app.data.dao.ExerciseQueryDao
import app.data.dao.ExerciseStatisticsDao
import app.data.dao.ExerciseStore
import app.data.dao.ExerciseUnitDao
import app.data.dao.ExerciseDaoBase
import app.data.dao.GroupSyncDao
import app.data.dao.DataAccessContract
import app.data.dao.MetadataDao
import app.data.dao.PitchStatsBatchDao
import app.data.dao.PracticeSessionDao
import app.data.dao.ProductRepository
import app.data.dao.RecordCache
import app.data.dao.RecordDao
import app.data.dao.SessionDao
import app.data.dao.TrackSyncSource
import app.data.dao.ExerciseScoreDao
import app.data.dao.ResultDao
import app.data.dao.Task
import app.data.dao.SamplePackRepository
import app.db.DatabaseProvider
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Room generates the implementation of this class and of each abstract DAO property below.
 */
abstract class PerfectEarDatabase : RoomDatabase() {

    abstract val instrumentDao: SamplePackRepository
    abstract val exerciseListDao: ResultDao

    abstract val dailyCleanupDao: Task
    abstract val chordDao: SessionDao
    abstract val chordProgressionDao: TrackSyncSource
    abstract val courseDao: ExerciseDao
    abstract val exerciseDeletionDao: GroupSyncDao
    abstract val dailyExerciseDao: ExerciseUnitDao

    abstract val fretboardStatisticsDao: ExerciseScoreDao

    abstract val metadataDao: MetadataDao
    abstract val pitchStatsDao: ExerciseStatisticsDao
    abstract val appDataDao: ExerciseStore

    abstract val historyDao: PitchStatsBatchDao
    abstract val achievementDao: AchievementDao
    abstract val melodicDictationDao: RecordDao
    abstract val instrumentRangeDao: ExerciseDataSource
    abstract val answersStatsDao: ExerciseDaoBase
    abstract val staveExerciseDao: AnswerStatsDao
    abstract val exerciseDao: RecordCache
    abstract val trainingDao: ProductRepository
    abstract val scoreDao: ExerciseQueryDao
    abstract val streakDayDao: DataAccessContract
    abstract val unitDao: PracticeSessionDao


    /**
     * The lambda receives a context and an optional test suffix and returns a configured, built
     * database.
     */
    companion object : DatabaseProvider<PerfectEarDatabase>({ context, isTest ->
        val appContext = context.applicationContext
        // A non-null suffix selects a separate database file
        val name = isTest?.let { "pe_$it.sqlite" } ?: "musiciankit.sqlite"
        /**
         * The builder takes applicationContext rather than the given context, so the database does
         * not keep that context alive. For example, an isTest of 3 gives pe_3.sqlite and null
         * gives musiciankit.sqlite, which keeps test runs off the app's file. Room applies the
         * registered migrations step by step from the installed version to the current one; with
         * no fallback configured, opening fails when a step has no migration.
         */
        Room.databaseBuilder(appContext, PerfectEarDatabase::class.java, name)
            .addCallback(ExerciseViewMigration())
            .addMigrations(*LegacyMigrations.INSTANCE.getMigrations())
            .addMigrations(Migration18To19())
            .addMigrations(
                Migration19To20(),
                Migration20To21(),
                Migration21To22(),
                Migration22To23(),
                Migration23To24(),
                Migration24To25(),
                Migration25To26(),
                Migration26To27(),
                Migration27To28(),
            )
            .build()
    }) {
        // @JvmField exposes the companion itself as a static field, so Java code can use
        // PerfectEarDatabase.FACTORY directly instead of going through Companion.
        @JvmField
        val FACTORY: DatabaseProvider<PerfectEarDatabase> = this
    }
}
