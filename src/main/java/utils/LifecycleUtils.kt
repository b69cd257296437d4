package utils

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Calls [action] with each value of [data] while [owner] is started. */
fun <T> observe(owner: LifecycleOwner, data: LiveData<T>, action: (T) -> Unit) {
    data.observe(owner) { value -> action(value) }
}

/** Like [observe], for streams whose values are shown as they come (texts, one-shot events). */
fun <T> subscribe(owner: LifecycleOwner, data: LiveData<T>, action: (T) -> Unit) {
    data.observe(owner) { value -> action(value) }
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
