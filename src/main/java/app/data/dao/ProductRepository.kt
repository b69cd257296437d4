/*
 * Abstract product store whose replaceProducts writes a product list through the subclass's clear,
 * save and setting hooks.
 */
package app.data.dao

import app.course2.IabProduct
import app.course2.Metadata
import kotlinx.coroutines.flow.Flow

abstract class ProductRepository {

    open fun replaceProducts(products: List<IabProduct>, refreshData: Boolean, appendOnly: Boolean): Unit {
        // Clearing happens only when appendOnly is true, so with false the existing products are
        // not cleared before saving.
        if (appendOnly) {
            clearProducts()
        }
        saveProducts(products)
        // When requested, the refresh flag is stored as a setting with value "1" after the
        // products are saved.
        if (refreshData) {
            putSetting(Metadata(KEY_REFRESH_DATA, "1"))
        }
    }

    abstract suspend fun loadProducts(): List<IabProduct>

    abstract fun observeProducts(): Flow<List<IabProduct>>

    abstract fun putSetting(setting: Metadata)

    abstract fun saveProducts(products: List<IabProduct>)

    abstract fun getProducts(): List<IabProduct>

    abstract fun clearProducts()

    companion object {
        private const val KEY_REFRESH_DATA = "md_need_upgrade"
    }
}
