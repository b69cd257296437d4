/*
 * Declares coroutine-style access to the user's products: a Flow to observe them, a call to
 * refresh them, and a call to store a list, with flags to clear existing entries and to notify.
 */
package app.datalayer.permissions;

import app.core.UserProduct;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface PermissionRepository2 {
    Flow<List<UserProduct>> observePermissions();

    Object refreshPermissions(Continuation<? super List<UserProduct>> continuation);

    Object updatePermissions(List<UserProduct> list, boolean clearExisting, boolean notifyChange, Continuation<? super Unit> continuation);
}
