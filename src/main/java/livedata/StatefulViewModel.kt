/*
 * Holds the state of a request as LiveData: start publishes currentState() at once, then fetch
 * runs on Dispatchers.IO and its StateHolder replaces that value, unless a newer start or going
 * inactive has cancelled it.
 */
package livedata

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class StatefulViewModel : LiveData<StatefulViewModel.StateHolder>() {
    enum class State {
        STARTED,
        FINISHED,
        ERROR
    }

    class StateHolder(val state: State, val value: Any?)

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private var scope2: Job? = null
    fun start(request: Any?) {
        collectState(request)
        // The launched coroutine is dispatched to Main, so when start is called on the main thread
        // this placeholder is set before the fetched result.
        value = currentState()
    }

    private fun collectState(request: Any?) {
        scope2?.cancel()
        scope2 = scope.launch {
            val stateHolder = withContext(Dispatchers.IO) { fetch(request) }
            if (isActive) {
                value = stateHolder
            }
        }
    }

    override fun onInactive() {
        super.onInactive()
        if (scope2 != null) {
            scope2!!.cancel()
        }
    }

    abstract fun currentState(): StateHolder

    abstract suspend fun fetch(request: Any?): StateHolder
}
