/*
 * Keeps the latest combined paging load states in a state flow that starts at null, and pushes
 * each change to registered listeners. Both update methods hand updateAndNotify a function from
 * the previous snapshot to a new one. updateAndNotify retries with compare-and-set until it wins,
 * then calls the listeners on the updating thread. computeState builds the snapshots, merging
 * source and mediator states per load type.
 */
package paging.state;

import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.LoadStates;
import androidx.paging.LoadType;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LoadStatesStore {
    /**
     * Copy-on-write, so notification iterates a snapshot and a listener can add or remove
     * listeners during its callback without disturbing the loop.
     */
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    private final MutableStateFlow stateFlow = StateFlowKt.MutableStateFlow(null);
    /**
     * Read-only view of the same flow for collectors.
     */
    private final StateFlow readOnlyState;

    public LoadStatesStore() {
        this.readOnlyState = FlowKt.asStateFlow(this.stateFlow);
    }

    public final StateFlow getReadOnlyState() {
        return this.readOnlyState;
    }

    public final void addListener(Function1 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.add(listener);
        CombinedLoadStates current = (CombinedLoadStates) this.stateFlow.getValue();
        // Before the first update the value is null and nothing is sent; the listener waits for
        // the first change.
        if (current != null) {
            listener.invoke(current);
        }
    }

    public final void removeListener(Function1 listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listeners.remove(listener);
    }

    public final void updateSourceStates(final LoadStates sourceLoadStates, final LoadStates mediatorLoadStates) {
        Intrinsics.checkNotNullParameter(sourceLoadStates, "sourceLoadStates");
        this.updateAndNotify(new Function1() {
            public CombinedLoadStates update(CombinedLoadStates previous) {
                // Uses the given source and mediator in place of the previous ones; the previous
                // snapshot only feeds the loading rules in buildSnapshot.
                return computeState(LoadStatesStore.this, previous, sourceLoadStates, mediatorLoadStates);
            }
            @Override
            public Object invoke(Object o) {
                return update((CombinedLoadStates) o);
            }
        });
    }

    public final void updateLoadState(LoadType type, boolean isMediator, LoadState state) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(state, "state");
        this.updateAndNotify(new LoadStateUpdater(isMediator, type, state, this));
    }

    // Retries the update until the compare-and-set succeeds, then notifies listeners of a changed state.
    private final void updateAndNotify(Function1 update) {
        MutableStateFlow flow = this.stateFlow;
        Object current;
        CombinedLoadStates newState;
        do {
            current = flow.getValue();
            CombinedLoadStates previous = (CombinedLoadStates) current;
            CombinedLoadStates updated = (CombinedLoadStates) update.invoke(previous);
            // An equal result ends the call with no write and no notification, so repeating the
            // same update is silent.
            if (Intrinsics.areEqual(previous, updated)) {
                return;
            }
            // If another thread changed the value since it was read, compareAndSet fails and the
            // update runs again on the newer value, so update functions must have no side effects.
            newState = updated;
        } while (!flow.compareAndSet(current, newState));

        if (newState != null) {
            for (Function1 listener : (Iterable<Function1>) this.listeners) {
                listener.invoke(newState);
            }
        }
    }

    public static final CombinedLoadStates computeState(LoadStatesStore store, CombinedLoadStates previous,
                                                                      LoadStates source, LoadStates mediator) {
        // Static entry point through which LoadStateUpdater reaches the private builder.
        return store.buildSnapshot(previous, source, mediator);
    }

    private final CombinedLoadStates buildSnapshot(CombinedLoadStates previous,
                                                                      LoadStates source, LoadStates mediator) {
        // A missing previous value defaults to NotLoading incomplete, so the first snapshot has no
        // loading state to hold on to.
        LoadState refresh = previous != null ? previous.getRefresh() : null;
        if (refresh == null) {
            refresh = LoadState.NotLoading.Companion.getIncomplete$paging_common();
        }

        // Refresh uses the source refresh both as the settle check and as the fallback. Prepend
        // and append below still use the source refresh for the settle check, but fall back to the
        // source state of their own type.
        LoadState refreshState = this.selectState(refresh, source.getRefresh(),
                source.getRefresh(), mediator != null ? mediator.getRefresh() : null);
        LoadState prepend = previous != null ? previous.getPrepend() : null;
        if (prepend == null) {
            prepend = LoadState.NotLoading.Companion.getIncomplete$paging_common();
        }

        LoadState prependState = this.selectState(prepend, source.getRefresh(),
                source.getPrepend(), mediator != null ? mediator.getPrepend() : null);
        LoadState append = previous != null ? previous.getAppend() : null;
        if (append == null) {
            append = LoadState.NotLoading.Companion.getIncomplete$paging_common();
        }

        LoadState appendState = this.selectState(append, source.getRefresh(),
                source.getAppend(), mediator != null ? mediator.getAppend() : null);
        return new CombinedLoadStates(refreshState, prependState, appendState, source, mediator);
    }

    // Without a mediator the source state is used; a previous loading state is kept
    // until the mediator has settled together with the source refresh, or has failed.
    private final LoadState selectState(LoadState previous, LoadState sourceState,
                                         LoadState fallback, LoadState mediatorState) {
        // Worked cases: previous Loading with source refresh NotLoading and mediator NotLoading
        // gives the mediator state. Previous Loading with mediator Loading keeps Loading, and
        // previous Loading with mediator Error gives the Error.
        if (mediatorState == null) {
            return fallback;
        } else if (previous instanceof LoadState.Loading) {
            if (sourceState instanceof LoadState.NotLoading && mediatorState instanceof LoadState.NotLoading) {
                return mediatorState;
            }
            return mediatorState instanceof LoadState.Error ? mediatorState : previous;
        } else {
            return mediatorState;
        }
    }
}
