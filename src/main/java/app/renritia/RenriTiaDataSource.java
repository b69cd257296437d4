/*
 * Storage contract for units and sequences: it offers observable flows plus save and delete calls
 * that take a Continuation and are therefore Kotlin suspend functions.
 */
package app.renritia;

import kotlin.coroutines.Continuation;

import com.obraria.musiciankit.model.RenriTiaUnit;
import com.obraria.musiciankit.model.EntityId;

import kotlinx.coroutines.flow.Flow;

public interface RenriTiaDataSource {

    Flow observeSequences();
    Flow observeUnits();
    Object saveUnit(final RenriTiaUnit unit, Continuation<? super kotlin.Unit> continuation);
    Flow observeUnit(EntityId entityId);
    Object deleteUnit(EntityId id, Continuation<? super Integer> continuation);

}
