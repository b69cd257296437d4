/*
 * Holds one mutable load state per load type, each starting as NotLoading incomplete, and converts
 * to and from the immutable LoadStates. Callers change one type with setState or overwrite all
 * three with updateFrom, then take a snapshot with toLoadStates.
 */
package paging.state;

import androidx.paging.LoadState;
import androidx.paging.LoadStates;
import androidx.paging.LoadType;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class MutableLoadStates {
    private LoadState refreshState;
    private LoadState prependState;
    private LoadState appendState;

    public MutableLoadStates() {
        LoadState.NotLoading.Companion companion = LoadState.NotLoading.Companion;
        this.refreshState = companion.getIncomplete$paging_common();
        this.prependState = companion.getIncomplete$paging_common();
        this.appendState = companion.getIncomplete$paging_common();
    }

    public final LoadState getState(LoadType loadType) {
        Intrinsics.checkNotNullParameter(loadType, "loadType");
        // The switch covers REFRESH, APPEND and PREPEND; any other value throws
        // NoWhenBranchMatchedException, and setState does the same.
        switch (loadType) {
            case REFRESH:
                return this.refreshState;
            case APPEND:
                return this.appendState;
            case PREPEND:
                return this.prependState;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final void updateFrom(LoadStates states) {
        Intrinsics.checkNotNullParameter(states, "states");
        // Copies all three states from the given value; nothing is merged with the current ones.
        this.refreshState = states.getRefresh();
        this.appendState = states.getAppend();
        this.prependState = states.getPrepend();
    }

    public final void setState(LoadType type, LoadState state) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(state, "state");
        switch (type) {
            case REFRESH:
                this.refreshState = state;
                break;
            case APPEND:
                this.appendState = state;
                break;
            case PREPEND:
                this.prependState = state;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final LoadStates toLoadStates() {
        // Built from the fields as they are at this moment, so later setState or updateFrom calls
        // do not change a snapshot already returned. The constructor takes refresh, prepend,
        // append in that order.
        return new LoadStates(this.refreshState, this.prependState, this.appendState);
    }
}
