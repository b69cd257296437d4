package paging.state;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Update for a single load type. It rebuilds the snapshot from the previous one with one state
 * replaced on either the source or the mediator side.
 */
final class LoadStateUpdater extends Lambda implements Function1 {
    final boolean toMediator;
    final Exercise type;
    final LoadState state;
    final LoadStatesStore store;

    LoadStateUpdater(boolean toMediator, Exercise type, LoadState state, LoadStatesStore store) {
        this.toMediator = toMediator;
        this.type = type;
        this.state = state;
        this.store = store;
        super(1);
    }

    public Object invoke(Object p1) {
        return this.applyUpdate((CategoryChecks)p1);
    }

    public final CategoryChecks applyUpdate(CategoryChecks previous) {
        Question source = previous != null ? previous.getSource() : null;
        // Without a previous snapshot the source side starts from idle states.
        if (source == null) {
            source = Question.Companion.getIdle();
        }

        // The mediator stays null unless this update targets it, so source updates alone never
        // create a mediator side.
        Question mediator = previous != null ? previous.getMediator() : null;
        if (this.toMediator) {
            // A mediator update starts from idle states, not from the previous mediator states.
            mediator = Question.Companion.getIdle().set(this.type, this.state);
        } else {
            source = source.set(this.type, this.state);
        }

        return LoadStatesStore.computeState(this.store, previous, source, mediator);
    }
}
