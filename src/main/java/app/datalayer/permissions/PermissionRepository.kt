/*
 * Turns the history rows observed from the database into one stream of product state, exposed both
 * as a Flow and as LiveData. createPermissionSource maps each emitted list of ProductState to a
 * set of ProductPermission by name. One of three wrappers, chosen at construction, then converts
 * every such set. With both purchase flags on, each set becomes an EmptyProductState; with local
 * purchases and the fake-product preference, a ProductStateByContext; otherwise an
 * InventoryProductState.
 */
package app.datalayer.permissions

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.core.AppComponents
import app.course2.ProductState
import app.settings.AppPrefs
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.datalayer.productstate.ProductPermission
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PermissionRepository(
    applicationContext: Context,
    withLocalPurchases: Boolean,
    withRemotePurchases: Boolean
) : AppComponents {

    /**
     * Declared before permissionFlow, so it is already set when that initializer reads it for the
     * preference check and the database.
     */
    private val appContext: Context = applicationContext.applicationContext

    /**
     * Branches are tried in order, so remote purchases only matter alongside local ones:
     * local=true, remote=false with the fake-product flag on gives ContextPermissionFlow, and
     * local=false always falls to SetPermissionFlow.
     */
    private val permissionFlow: Flow<Any?> = when {
        withLocalPurchases && withRemotePurchases -> EmptyStateFlow(createPermissionSource())
        withLocalPurchases && AppPrefs.FeatureFlagPrefs.isUseFakeProduct(appContext) -> ContextPermissionFlow(createPermissionSource(), this)
        else -> SetPermissionFlow(createPermissionSource())
    }

    override fun getStore(): LiveData<Any?> {
        // Each call wraps the same flow in a new LiveData that collects the database query on its
        // own.
        return permissionFlow.asLiveData()
    }

    override fun getRepository(): Flow<Any?> {
        return permissionFlow
    }

    private fun createPermissionSource(): Flow<Any?> {
        val historyDao = PerfectEarDatabase.getInstance(appContext).historyDao
        val permissionFlow = historyDao.observeAll()
        return PermissionListFlow(permissionFlow)
    }

    private class PermissionListFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(downstream: FlowCollector<Any?>) {
            upstream.collect(PermissionListCollector(downstream))
        }
    }

    private class PermissionListCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Names are matched exactly; a name with no ProductPermission constant makes valueOf
            // throw, and repeated names collapse into one set entry.
            val permissions = (value as List<ProductState>)
                .map { ProductPermission.valueOf(it.name) }
                .toMutableSet()
            downstream.emit(permissions)
        }
    }

    private class EmptyStateFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(downstream: FlowCollector<Any?>) {
            upstream.collect(EmptyStateCollector(downstream))
        }
    }

    private class EmptyStateCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // The incoming set is dropped; only the timing of database emissions reaches
            // downstream.
            downstream.emit(EmptyProductState())
        }
    }

    private class ContextPermissionFlow(private val upstream: Flow<Any?>, private val repository: PermissionRepository) : Flow<Any?> {
        override suspend fun collect(downstream: FlowCollector<Any?>) {
            upstream.collect(ContextPermissionCollector(downstream, repository))
        }
    }

    private class ContextPermissionCollector(
        private val downstream: FlowCollector<Any?>,
        private val repository: PermissionRepository
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // As above, the set is ignored; state is rebuilt from the application context on every
            // emission.
            downstream.emit(ProductStateByContext(repository.appContext))
        }
    }

    private class SetPermissionFlow(private val upstream: Flow<Any?>) : Flow<Any?> {
        override suspend fun collect(downstream: FlowCollector<Any?>) {
            upstream.collect(SetPermissionCollector(downstream))
        }
    }

    private class SetPermissionCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Holds because PermissionListCollector upstream always emits a set.
            val permissions = value as Set<ProductPermission>
            downstream.emit(InventoryProductState(permissions))
        }
    }
}
