package app.data

import android.content.Context
import android.util.Log
import androidx.room.withTransaction
import app.core.UserProduct
import app.course2.IabProduct
import app.data.dao.ProductRepository
import app.datalayer.permissions.PermissionRepository2
import app.datalayer.permissions.ProductPermissionSync
import com.obraria.musiciankit.database.PerfectEarDatabase
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SamplePackRepository(
    private val context: Context,
) : PermissionRepository2 {

    private val database: PerfectEarDatabase = PerfectEarDatabase.getInstance(context)
    /**
     * The DAO comes from the same database object that opens the transaction, so its calls in
     * updatePermissions run inside that transaction.
     */
    private val dao: ProductRepository = database.trainingDao

    override fun observePermissions(): Flow<List<UserProduct>> =
        MappedSamplePackFlow(dao.observeProducts(), this)

    /**
     * Reads the local table again through fetchLorriTor; this method itself makes no network call.
     */
    override suspend fun refreshPermissions(): List<UserProduct> = fetchLorriTor()

    override suspend fun updatePermissions(
        products: List<UserProduct>,
        clearLocal: Boolean,
        markSynced: Boolean,
    ) {
        // Because the write and the entitlement recomputation share a transaction, getProducts
        // sees the rows just written, and an exception from either step rolls back the row
        // changes.
        database.withTransaction {
            dao.replaceProducts(products.map(::toEntity), clearLocal, markSynced)
            updatePermissions()
        }
    }

    suspend fun fetchLorriTor(): List<UserProduct> = dao.loadProducts().map(::toDomain)

    private suspend fun updatePermissions() {
        // Collapsing to a set means duplicate SKUs count once: rows with skus a, a, b give {a, b}.
        val userProducts = dao.getProducts()
            .map { it.sku }
            .toSet()

        val entitlements = PermissionResolver.instance.resolvePermissions(userProducts)

        Log.d("PerfectEar", "User permissions: $entitlements")

        ProductPermissionSync(context).syncPermissions(entitlements)
    }

    private fun toEntity(product: UserProduct): IabProduct =
        IabProduct(
            product.id?.longValue,
            product.sku,
            product.signature,
            product.json,
            product.type,
            product.isSync,
            product.lastTouched,
        )

    /**
     * Expects a stored row whose id is set; a null id throws a NullPointerException here. The
     * third UserProduct field is filled with an empty string.
     */
    private fun toDomain(product: IabProduct): UserProduct =
        UserProduct(
            EntityId(product.id!!),
            product.sku,
            "",
            product.signature,
            product.json,
            product.type,
            product.isSync,
            product.lastTouched,
        )

    /**
     * Mapping happens only when the flow is collected, once for each list the DAO emits, in the
     * collecting coroutine.
     */
    private class MappedSamplePackFlow(
        private val flow: Flow<List<IabProduct>>,
        private val repository: SamplePackRepository,
    ) : Flow<List<UserProduct>> {

        override suspend fun collect(collector: FlowCollector<List<UserProduct>>) {
            flow.collect(MappingCollector(collector, repository))
        }

        private class MappingCollector(
            private val collector: FlowCollector<List<UserProduct>>,
            private val repository: SamplePackRepository,
        ) : FlowCollector<List<IabProduct>> {

            override suspend fun emit(value: List<IabProduct>) {
                // Each row is mapped to a UserProduct before forwarding; an empty list is
                // forwarded as an empty list.
                collector.emit(value.map(repository::toDomain))
            }
        }
    }
}
