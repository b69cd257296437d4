/*
 * Exposes the result of an abstract load as LiveData, running the load on Dispatchers.IO each time
 * an observer becomes active and cancelling it when none remain.
 */
package livedata

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ContextViewModel(private val context: Context) : LiveData<Any>() {
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    private var job: Job? = null

    override fun onActive() {
        super.onActive()
        launchLoad()
    }

    override fun onInactive() {
        super.onInactive()
        if (job != null) {
            job!!.cancel()
        }
    }

    fun launchLoad() {
        // Cancelling the earlier job first means only the latest load can publish, and a cancelled
        // run or a null result leaves the current value unchanged.
        job?.cancel()
        job = scope.launch {
            val result = withContext(Dispatchers.IO) { load(context) }
            if (isActive) {
                result?.let {
                    value = it
                }
            }
        }
    }

    protected abstract suspend fun load(context: Context): Any?
}
