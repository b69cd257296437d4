/*
 * Combines a feature-access flow with a list flow from a list-item factory and turns each listed
 * item into a display model.
 */
package app.exercise.list

import android.content.Context
import app.core.AppComponents
import app.core.FeatureAccess
import exercise.list.ExerciseListItemModel as Exercise
import app.di2.AppComponentFactory
import exercise.list.ListItemFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ProductRepository(
    context: Context,
    private val modelConverter: ExerciseListItemFactory,
    private val productStateManager: AppComponents
) {

    private val billingManager: ListItemFactory =
        AppComponentFactory.instance.createComponent(context).getListItemFactory()

    /**
     * Emits a fresh list whenever either source emits, once both have emitted at least once; each
     * item is converted together with the latest access value.
     */
    fun observeProducts(titleId: Int, showPurchase: Boolean): Flow<List<Any?>> =
        productStateManager.repository.combine(billingManager.createItem(titleId, showPurchase))
        { access, items ->
            (items as List<Exercise>).map { p ->
                modelConverter.create(p, access as FeatureAccess)
            }
        }
}
