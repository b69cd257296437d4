/*
 * Holds a single set of names used for duplicate checks, filled from one of two database DAOs.
 * Each reload replaces the whole set, so containsName reflects only the most recent reload.
 */
package app.data.repository

import app.data.dao.PracticeSessionDao
import app.data.dao.RecordCache
import app.training.ExerciseType
import com.obraria.musiciankit.database.PerfectEarDatabase

class ExerciseNameCache(private val database: PerfectEarDatabase) {
    private val exerciseDao: RecordCache
    private val unitDao: PracticeSessionDao

    /**
     * Starts empty, so containsName returns false for every name until a reload finishes.
     */
    private var _names: Set<String> = emptySet()

    val names: Set<String> get() = _names

    init {
        exerciseDao = database.exerciseDao
        unitDao = database.unitDao
    }

    fun containsName(newName: String): Boolean {
        return names.contains(newName)
    }

    suspend fun reloadExercises(categoryId: Int) {
        this._names = exerciseDao.loadPage(categoryId).toSet()
    }

    // Only units without a server id are taken into account.
    suspend fun reloadUnits(exerciseTypeId: ExerciseType) {
        this._names = unitDao.insertSession(exerciseTypeId)
            .filter { it.serverId == null }
            .map { it.name }
            .toSet()
    }
}
