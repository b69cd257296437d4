/*
 * Storage contract for custom instrument ranges keyed by EntityId. Lookups and observations come
 * back as Flows, while saving, updating and deleting are suspending calls that take a
 * Continuation. Some queries and updates work with InstrumentRange values instead of
 * CustomInstrumentRange.
 */
package app.domain;

import java.util.List;

import kotlin.coroutines.Continuation;

import com.obraria.musiciankit.instruments.AudioInstrument;
import com.obraria.musiciankit.model.EntityId;

import kotlinx.coroutines.flow.Flow;

/**
 * Methods taking a continuation return Object. The others return a Flow at once and take no
 * continuation.
 */
public interface CustomInstrumentRangeRepository {
   Flow<CustomInstrumentRange> findRange(EntityId entityId);

   Flow<InstrumentRange> getRangesForInstrument(AudioInstrument instrument, InstrumentRange range);

   Object deleteRange(EntityId entityId, Continuation continuation);

   Object updateRangeData(EntityId entityId, String data, Continuation continuation);

   Flow<List<CustomInstrumentRange>> observeRange(EntityId entityId);

   /**
    * Takes an InstrumentRange alongside the id, as updateRange does.
    */
   Flow<InstrumentRange> observeRangeUpdates(EntityId entityId, InstrumentRange instrumentRange);

   Object saveRange(CustomInstrumentRange customInstrumentRange, Continuation continuation);

   Object updateRange(EntityId entityId, InstrumentRange range, Continuation continuation);
}
