/*
 * Maps the instrument DAO's pack configs to DomainInstrument models and back, and keeps the
 * default instrument id in a preferences DataStore. observeDefaultInstrumentId feeds
 * observeInstruments and loadInstruments, which look that id up through dao.observePack.
 * showInstrument and deleteCustomInstrument write the same key. Enum values cross between the
 * database and domain types by ordinal.
 */
package app.repository

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.course2.InstrumentConfig
import app.course2.FretboardConfig
import app.course2.PackInstrument
import app.instrument.ClefType
import app.instrument.InstrumentType2
import app.instrument2.DomainInstrument
import app.instrument2.DomainInstrumentFretboardConfig
import app.instrument2.InstrumentInitializer
import app.instrument2.InstrumentRepository
import app.repository.InstrumentPreferencesKt.getDefaultInstrumentKey
import app.repository.InstrumentPreferencesKt.getInstrumentDataStore
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.database.entities.RoomPreferredClef
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.transformLatest

class PreferredClefRepository(private val context: Context) : InstrumentRepository {
    private val dao = PerfectEarDatabase.FACTORY[context].instrumentDao

    private fun FretboardConfig.toFretboardModel(): DomainInstrumentFretboardConfig {
        return DomainInstrumentFretboardConfig(stringCount, fretCount, tuning.openStrings.toList())
    }

    private fun InstrumentConfig.toModel(): DomainInstrument {
        val instrumentType = when (type) {
            PackInstrument.Keyboard -> InstrumentType2.Keyboard
            PackInstrument.Guitar -> InstrumentType2.Guitar
            PackInstrument.BassGuitar -> InstrumentType2.BassGuitar
            PackInstrument.Violin -> InstrumentType2.Violin
        }
        // The id!! throws for a config without an id, and the clef is taken by ordinal, so
        // ClefType and RoomPreferredClef must list their values in the same order.
        return DomainInstrument(
            EntityId(id!!),
            name,
            instrumentType,
            ClefType.entries[preferredClef.ordinal],
            samplePack,
            isCustom,
            order,
            fretboardConfig?.toFretboardModel()
        )
    }

    override fun observeInstruments(): Flow<DomainInstrument> {
        // transformLatest cancels the previous pack observation whenever the default id changes,
        // and mapNotNull drops null rows instead of emitting them.
        return observeDefaultInstrumentId()
            .transformLatest { dao.observePack(it).let { emitAll(it) } }
            .mapNotNull { it?.toModel() }
    }
    override suspend fun loadInstruments(): DomainInstrument? {
        // Takes a single snapshot: the current default id, then the first value the DAO yields for
        // it, or null.
        return dao.observePack(observeDefaultInstrumentId().first()).first()?.toModel()
    }

    override suspend fun createCustomInstrument(
        id: EntityId?,
        name: String,
        type: InstrumentType2,
        preferredClef: ClefType,
        fretboardConfig: DomainInstrumentFretboardConfig,
    ) {
        // Type and clef map by ordinal, so PackInstrument and InstrumentType2 need matching order;
        // a null id is passed on as null and order is fixed at 0.
        dao.updatePack(
            InstrumentConfig(
                id?.longValue,
                name,
                PackInstrument.entries[type.ordinal],
                RoomPreferredClef.entries[preferredClef.ordinal],
                0,
                isCustom = true,
                fretboardConfig = FretboardConfig(
                    fretboardConfig.stringCount,
                    fretboardConfig.fretCount,
                    FretboardConfig.Tuning(fretboardConfig.openStrings.toIntArray())
                )
            )
        )
    }

    override fun observeInstrument(id: EntityId): Flow<DomainInstrument> {
        return dao.observePack(id.longValue).mapNotNull { it?.toModel() }
    }

    override suspend fun deleteCustomInstrument(id: EntityId) {
        // The default id is reset to 0 before the row is deleted, but only when it pointed at the
        // deleted id; any other default is kept.
        getInstrumentDataStore(context).edit {
            if (it[getDefaultInstrumentKey()] == id.longValue) {
                it[getDefaultInstrumentKey()] = 0
            }
        }
        dao.deleteById(id.longValue)
    }

    override suspend fun renameInstrument(id: EntityId, newName: String) {
        dao.setSampleId(id.longValue, newName)
    }

    override fun observeCustomInstruments(): Flow<List<DomainInstrument>> {
        return dao.observeAllPacks().map { it.map { it.toModel() } }
    }

    override suspend fun refreshInstruments() {
        InstrumentInitializer(this).initialize(context)
    }

    override suspend fun hideInstrument(id: EntityId): DomainInstrument {
        // The result of dao.countItems is converted directly; the !! throws NullPointerException
        // when it yields null.
        return dao.countItems(id.longValue)!!.toModel()
    }

    override suspend fun showInstrument(id: EntityId) {
        // Storing the id as default makes observeInstruments switch to that instrument's pack.
        getInstrumentDataStore(context).edit { it[getDefaultInstrumentKey()] = id.longValue }
    }

    fun observeDefaultInstrumentId(): Flow<Long> {
        // A missing key reads as 0L.
        return getInstrumentDataStore(context).data.map { it[getDefaultInstrumentKey()] ?: 0L }
    }
}
