/*
 * Exposes list-item flows whose emitted lists are mapped element by element through
 * modelConverter. queryFlow asks the component's listItemFactory for a source flow and wraps it in
 * ConvertingFlow. Nothing happens until that flow is collected. Then ConvertedListCollector
 * receives each source value, maps every element with createItem(it.id, it) and emits the new list
 * downstream.
 */
package app.exercise3

import android.content.Context
import app.di2.AppComponentFactory
import exercise.list.ExerciseListItemModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConvertingRepository(context: Context, private val modelConverter: ExerciseListItemMapper) {

    private val dataSource = AppComponentFactory.instance.createComponent(context).listItemFactory


    fun queryFlow(id: Int, flag: Boolean): Flow<Any?> {
        val sourceFlow = dataSource.createItem(id, flag)

        return ConvertingFlow(sourceFlow, this)
    }

    private class ConvertingFlow(private val sourceFlow: Flow<Any?>, private val repository: ConvertingRepository) :
        Flow<Any?> {

        override suspend fun collect(collector: FlowCollector<Any?>) {
            sourceFlow.collect(ConvertedListCollector(collector, repository))
        }

        private class ConvertedListCollector(private val delegate: FlowCollector<Any?>, private val repository: ConvertingRepository) : FlowCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // The cast is unchecked for the element type. A value that is not a List fails
                // here, while a list holding other element types fails later at it.id.
                val sourceList = value as List<ExerciseListItemModel>

                val targetList = sourceList.map {
                    repository.modelConverter.createItem(it.id, it)
                }

                delegate.emit(targetList)
            }
        }
    }
}
