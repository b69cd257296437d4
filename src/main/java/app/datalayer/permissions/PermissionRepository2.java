package app.datalayer.permissions;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface PermissionRepository2 {
    kotlinx.coroutines.flow.Flow observePermissions();

    /**
     * These methods take a Continuation and may return the suspension marker instead of a result.
     */
    Object refreshPermissions(Continuation continuation);

    Object updatePermissions(List list, boolean clearExisting, boolean notifyChange, Continuation continuation);
}
