/*
 * Keeps two kinds of instrument range data: a selected InstrumentRange per instrument, stored as a
 * storage-name string in a Preferences DataStore, and user-defined custom ranges stored as rows
 * through the app database's range DAO. The isSinging flag chooses which DataStore every
 * preference read and write uses. Reads come back as Flows that re-emit whenever the backing store
 * changes, and writes are suspend functions. Private extension functions convert between the
 * database entity and the domain CustomInstrumentRange, and between the two instrument-type enums.
 */
package app.instrument.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.data.dao.ExerciseDataSource
import app.domain.CustomInstrumentRange
import app.domain.CustomInstrumentRangeRepository
import app.domain.InstrumentRange
import app.instrument.InstrumentType2
import app.instrument.storage.RangePreferencesKt.getRangeDataStore
import app.instrument.storage.RangePreferencesKt.getSingingRangeDataStore
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.database.entities.InstrumentType
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * isSinging is fixed at construction, so one instance never mixes the singing and the regular
 * preference store.
 */
class InstrumentRangeRepository(
    private val context: Context,
    private val isSinging: Boolean
) : CustomInstrumentRangeRepository {

    /**
     * Resolved once when the repository is built and shared by every DAO-backed method below.
     */
    private val instrumentDao: ExerciseDataSource =
        PerfectEarDatabase.FACTORY.getInstance(context).instrumentRangeDao

    private fun getDataStore(): DataStore<Preferences> {
        return if (isSinging) {
            getSingingRangeDataStore(context)
        } else {
            getRangeDataStore(context)
        }
    }

    private fun instrumentKey(instrument: AudioInstrument): Preferences.Key<String> {
        // Builds the key from the string form of instrument.id, so an instrument whose id renders
        // as 7 is stored under "instrument_7".
        return stringPreferencesKey("instrument_${instrument.id}")
    }

    /**
     * Builds the key from stringValue, and updateRange and observeRangeUpdates use this key, so
     * they share entries with getRangesForInstrument only when both id forms render the same text.
     */
    private fun instrumentKeyById(instrumentId: EntityId): Preferences.Key<String> {
        return stringPreferencesKey("instrument_${instrumentId.stringValue}")
    }

    /**
     * The id!! requires every entity coming from the DAO to carry a database id, and a null id
     * throws here.
     */
    private fun app.course2.CustomInstrumentRange.toModel(): CustomInstrumentRange {
        return CustomInstrumentRange(
            EntityId(id!!),
            name,
            data,
            instrumentType.toInstrumentCategory(),
            EntityId(instrumentId),
            createdTimestamp
        )
    }

    /**
     * Bass4 and Bass5 both collapse to BassGuitar, and Custom is shown under the Guitar category.
     */
    private fun InstrumentType.toInstrumentCategory(): InstrumentType2 {
        return when (this) {
            InstrumentType.Piano -> InstrumentType2.Keyboard
            InstrumentType.Guitar -> InstrumentType2.Guitar
            InstrumentType.Violin -> InstrumentType2.Violin
            InstrumentType.Bass4,
            InstrumentType.Bass5 -> InstrumentType2.BassGuitar
            InstrumentType.Custom -> InstrumentType2.Guitar
        }
    }

    /**
     * BassGuitar is always written back as Bass4, so a Bass5 row read as BassGuitar and saved
     * again is stored as Bass4.
     */
    private fun InstrumentType2.toInstrumentType(): InstrumentType {
        return when (this) {
            InstrumentType2.Keyboard -> InstrumentType.Piano
            InstrumentType2.Guitar -> InstrumentType.Guitar
            InstrumentType2.Violin -> InstrumentType.Violin
            InstrumentType2.BassGuitar -> InstrumentType.Bass4
        }
    }

    override fun getRangesForInstrument(
        instrument: AudioInstrument,
        defRange: InstrumentRange
    ): Flow<InstrumentRange> {
        val key = instrumentKey(instrument)
        // Emits again on every change to the DataStore, and falls back to defRange while no value
        // is stored under the key.
        return getDataStore().data.map { preferences ->
            preferences[key]?.let { InstrumentRange.fromStorageName(it) } ?: defRange
        }
    }

    /**
     * Each list the DAO emits is converted element by element, so observers get a fresh domain
     * list on every database change.
     */
    override fun observeRange(instrumentId: EntityId): Flow<List<CustomInstrumentRange>> {
        return instrumentDao
            .observeRangesByInstrument(instrumentId.longValue)
            .map { list -> list.map { it.toModel() } }
    }

    override suspend fun deleteRange(id: EntityId) {
        instrumentDao.deleteRangeById(id.longValue)
    }

    override suspend fun updateRangeData(id: EntityId, data: String) {
        instrumentDao.updateRangeData(id.longValue, data)
    }

    override suspend fun saveRange(range: CustomInstrumentRange) {
        // The null id lets the database assign one on insert, and the timestamp is taken now, so
        // the createdTimestamp on the passed model is not stored.
        val entity = app.course2.CustomInstrumentRange(
            null,
            range.name,
            range.data,
            range.instrumentType.toInstrumentType(),
            range.instrumentId.longValue,
            System.currentTimeMillis()
        )
        instrumentDao.insertRange(entity)
    }

    override suspend fun updateRange(id: EntityId, range: InstrumentRange) {
        val key = instrumentKeyById(id)
        // edit suspends until the new value is written, after which observeRangeUpdates flows for
        // the same id emit it.
        getDataStore().edit { preferences ->
            preferences[key] = range.toStorageName()
        }
    }

    override fun observeRangeUpdates(
        id: EntityId,
        defRange: InstrumentRange
    ): Flow<InstrumentRange> {
        val key = instrumentKeyById(id)
        return getDataStore().data.map { preferences ->
            preferences[key]?.let { InstrumentRange.fromStorageName(it) } ?: defRange
        }
    }

    override fun findRange(rangeId: EntityId): Flow<CustomInstrumentRange?> {
        // A null emission, meaning no row with that id, passes through as null instead of being
        // converted.
        return instrumentDao
            .observeRangeById(rangeId.longValue)
            .map { it?.toModel() }
    }
}
