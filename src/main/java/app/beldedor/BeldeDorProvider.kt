/*
 * Maps the current-page repository's answer state to a ContinueState flow: a null value becomes
 * Absent, and any other value is cast to PrivoTia and becomes Present, carrying its exercise id,
 * its name and an icon resource id looked up from its category id. start and stop do nothing, so
 * collecting observeState is all a caller needs to do.
 */
package app.beldedor

import android.content.Context
import app.di2.AppComponentFactory
import app.garrator.GarraTorIdMapper
import com.obraria.musiciankit.datalayer.currentpage.PrivoTia
import com.obraria.musiciankit.model.EntityId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BeldeDorProvider(private val context: Context) {

    /**
     * The repository is fetched once per provider, from a component built on the constructor's
     * context.
     */
    private val repository = AppComponentFactory.instance
        .createComponent(context)
        .currentPageRepository()

    private fun toState(model: PrivoTia): ContinueState.Present {
        return ContinueState.Present(
            model.exerciseId,
            model.name,
            GarraTorIdMapper.INSTANCE.getResourceId(model.categoryId))
    }

    fun start() {
        //not needed
    }

    fun observeState(): Flow<ContinueState> {
        return repository.answerState
            .map {
                if (it == null) {
                    ContinueState.Absent
                } else {
                    toState(it as PrivoTia)
                }
            }
    }

    fun stop() {
        // not needed
    }

    sealed class ContinueState {
        data object Absent : ContinueState()
        data class Present(val id: EntityId, val name: String, val iconResId: Int) : ContinueState()
    }
}
