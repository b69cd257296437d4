package app.data.dao

import app.course2.Category
import app.course2.Product
import app.course2.Purchase
import app.course2.Setting
import kotlinx.coroutines.flow.Flow

abstract class ProductRepository {

    /**
     * With appendOnly true the stored products are cleared first; otherwise the list is saved over
     * what is already stored.
     */
    open fun replaceProducts(products: List<Product>, refreshData: Boolean, appendOnly: Boolean): Unit {
        if (appendOnly) {
            clearProducts()
        }
        saveProducts(products)
        // The flag is written only after the products are saved.
        if (refreshData) {
            putSetting(Setting(KEY_REFRESH_DATA, "1"))
        }
    }

    abstract suspend fun loadProducts(): List<Category>

    abstract fun observeProducts(): Flow<List<Product>>

    abstract fun putSetting(setting: Setting)

    abstract fun saveProducts(products: List<Product>)

    abstract fun getProducts(): List<Purchase>

    abstract fun clearProducts()

    companion object {
        private const val KEY_REFRESH_DATA = "md_need_upgrade"
    }
}
