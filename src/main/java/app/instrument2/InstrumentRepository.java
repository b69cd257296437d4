package app.instrument2;

import app.instrument.ClefType;
import app.instrument.InstrumentType2;

import com.obraria.musiciankit.model.EntityId;

import Ad.e_2;

import if_.f_2;

/**
 * Loading and changing calls take an e_2 last and return Object. Observe calls take none and
 * return f_2.
 */
public interface InstrumentRepository {
    Object createCustomInstrument(EntityId entityId, String name, InstrumentType2 type, ClefType clefType, DomainInstrumentFretboardConfig domainInstrumentFretboardConfig, e_2 continuation);

    Object deleteCustomInstrument(EntityId entityId, e_2 continuation);

    Object hideInstrument(EntityId entityId, e_2 continuation);

    Object loadInstruments(e_2 continuation);

    f_2 observeCustomInstruments();

    f_2 observeInstrument(EntityId entityId);

    f_2 observeInstruments();

    Object refreshInstruments(e_2 continuation);

    Object renameInstrument(EntityId entityId, String name, e_2 continuation);

    Object showInstrument(EntityId entityId, e_2 continuation);
}
