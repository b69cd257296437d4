package app.domain;

import Ad.e_2;

import com.obraria.musiciankit.instruments.AudioInstrument;
import com.obraria.musiciankit.model.EntityId;

import if_.f_2;

/**
 * Methods taking a continuation return Object. The others return f_2 at once and take no
 * continuation.
 */
public interface CustomInstrumentRangeRepository {
   f_2 deleteRange(EntityId entityId);

   f_2 getRangesForInstrument(AudioInstrument instrument, InstrumentRange range);

   Object loadRange(EntityId entityId, e_2 continuation);

   Object loadRangeByName(EntityId entityId, String name, e_2 continuation);

   f_2 observeRange(EntityId entityId);

   f_2 observeRangeUpdates(EntityId entityId, InstrumentRange instrumentRange);

   Object saveRange(CustomInstrumentRange customInstrumentRange, e_2 continuation);

   Object updateRange(EntityId entityId, InstrumentRange range, e_2 continuation);
}
