/*
 * Reads and writes course units through the database's unitDao, passing each EntityId as its
 * longValue and turning each returned Unit entity into a CourseUnitDto with EditorMapper.instance.
 * The observe method wraps the DAO flow so mapping happens on every emission, while the suspend
 * methods that return units map the DAO result once.
 */
package data.repository

import app.course.model.CourseUnitDto
import app.course.model.UnitData
import app.course2.Unit
import app.data.source.LocalDataSource
import app.training.ExerciseType
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PerfectEarRepository(private val database: PerfectEarDatabase) : LocalDataSource {

    // Maps every list emitted by the upstream flow through EditorMapper.
    class MappedFlow(private val upstream: Flow<List<Unit>>) : Flow<List<CourseUnitDto>> {
        /**
         * Each collect starts a new collection of the upstream and emits one mapped list per
         * upstream list, in upstream order.
         */
        override suspend fun collect(collector: FlowCollector<List<CourseUnitDto>>) {
            upstream.collect { list -> collector.emit(list.map { EditorMapper.instance.fromEntity(it) }) }
        }
    }

    override fun observeProgress(unitType: ExerciseType): Flow<List<CourseUnitDto>> {
        return MappedFlow(database.unitDao.observeSessions(unitType))
    }

    override suspend fun saveAll(units: List<EntityId>): List<CourseUnitDto> {
        return database.unitDao
            .insertSessions(units.map(EntityId::longValue))
            .map {
                EditorMapper.instance.fromEntity(it)
            }
    }

    override suspend fun findById(id: EntityId): CourseUnitDto? {
        // Goes to unitDao.deleteSession with the raw long id; a null DAO result gives null, and
        // any other result is mapped.
        return database.unitDao.deleteSession(id.longValue)?.let {
            EditorMapper.instance.fromEntity(it)
        }
    }

    override suspend fun delete(id: EntityId): Int {
        // The count is returned either way, so 0 means deleteByTuning ran, while a count of 3
        // leaves the rows in place and returns 3.
        val count = database.unitDao.getCountByTuning(id.longValue).toInt()
        // Nothing counted for this id: remove it as well.
        if (count == 0) {
            database.unitDao.deleteByTuning(id.longValue)
        }
        return count
    }

    override suspend fun update(
        id: EntityId?,
        name: String,
        shortName: String?,
        typeIndex: Int,
        data: ByteArray
    ) {
        database.unitDao.setSessionSummary(
            Unit(
                id = id?.longValue,
                serverId = null,
                name = name,
                shortName = shortName.takeUnless { typeIndex == ExerciseType.CHORD.ordinal },
                type = ExerciseType.getTypes()[typeIndex],
                data = UnitData(data)
            )
        )
    }

    override suspend fun deleteAll(): List<CourseUnitDto> {
        return database.unitDao
            .updateSession(ExerciseType.INTERVAL)
            .map { EditorMapper.instance.fromEntity(it) }
    }
}
