/*
 * Applies one load-state change for a single load type to either the source or the mediator
 * states, then rebuilds the combined snapshot through LoadStatesStore.computeState. The store
 * creates one per update and passes it to its retry loop, so applyUpdate may run more than once
 * and only reads its fields.
 */
package paging.state;

import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.LoadStates;
import androidx.paging.LoadType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LoadStateUpdater extends Lambda implements Function1 {
    final boolean toMediator;
    final LoadType type;
    final LoadState state;
    final LoadStatesStore store;

    LoadStateUpdater(boolean toMediator, LoadType type, LoadState state, LoadStatesStore store) {
        // Arity 1 for the Kotlin lambda base.
        super(1);
        this.toMediator = toMediator;
        this.type = type;
        this.state = state;
        this.store = store;
    }

    public Object invoke(Object p1) {
        return this.applyUpdate((CombinedLoadStates)p1);
    }

    public final CombinedLoadStates applyUpdate(CombinedLoadStates previous) {
        // With no previous snapshot, the source starts from the idle states and the mediator stays
        // null.
        LoadStates source = previous != null ? previous.getSource() : null;
        if (source == null) {
            source = LoadStates.Companion.getIDLE();
        }

        LoadStates mediator = previous != null ? previous.getMediator() : null;
        if (this.toMediator) {
            // A mediator update starts from the previous mediator states, or from idle states if there are none.
            mediator = (mediator != null ? mediator : LoadStates.Companion.getIDLE()).modifyState$paging_common(this.type, this.state);
        } else {
            // A source update leaves the mediator exactly as it was, including null.
            source = source.modifyState$paging_common(this.type, this.state);
        }

        return LoadStatesStore.computeState(this.store, previous, source, mediator);
    }
}
