/*
 * Contract for the instrument store: one-shot suspending calls load, refresh, create, rename,
 * hide, show and delete instruments, while the observe calls expose them as flows.
 */
package app.instrument2;

import app.instrument.ClefType;
import app.instrument.InstrumentType2;

import com.obraria.musiciankit.model.EntityId;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Loading and changing calls take an Continuation last and return Object. Observe calls take none and
 * return Flow.
 */
public interface InstrumentRepository {
    Object createCustomInstrument(EntityId entityId, String name, InstrumentType2 type, ClefType clefType, DomainInstrumentFretboardConfig domainInstrumentFretboardConfig, Continuation continuation);

    Object deleteCustomInstrument(EntityId entityId, Continuation continuation);

    /**
     * Its continuation is typed to DomainInstrument, so a completed hide yields a
     * DomainInstrument.
     */
    Object hideInstrument(EntityId entityId, Continuation<? super DomainInstrument> continuation);

    Object loadInstruments(Continuation continuation);

    /**
     * Emits whole lists of custom instruments, whereas observeInstruments emits single
     * DomainInstrument values.
     */
    Flow<java.util.List<DomainInstrument>> observeCustomInstruments();

    Flow<DomainInstrument> observeInstrument(EntityId entityId);

    Flow<DomainInstrument> observeInstruments();

    Object refreshInstruments(Continuation continuation);

    Object renameInstrument(EntityId entityId, String name, Continuation continuation);

    Object showInstrument(EntityId entityId, Continuation continuation);
}
