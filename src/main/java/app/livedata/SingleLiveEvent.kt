package app.livedata

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T>(value: T? = null) : MutableLiveData<T>(value) {

    // Set when a new value arrives, cleared once a single observer has received it.
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Each value is delivered to at most one wrapped observer: whichever observer wins the
        // compareAndSet clears the flag, so the others skip it.
        super.observe(
            owner,
            Observer { payload ->
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(payload)
                }
            }
        )
    }

    override fun setValue(value: T?) {
        // The flag is raised before delegating, so any callback run during super.setValue already finds
        // it set.
        pending.set(true)
        super.setValue(value)
    }

    companion object {

        private const val TAG = "SingleLiveEvent"
    }
}
