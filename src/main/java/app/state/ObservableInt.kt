/*
 * Holds a SingingAnswer in Compose state and exposes its number as an Int; setValue replaces it,
 * so Compose readers of value() see the change.
 */
package app.state

import androidx.compose.runtime.mutableStateOf

class ObservableInt(
    initial: SingingAnswer,
    private val source: (Int) -> Unit
) : ReadableInt {
    private val valueState = mutableStateOf(initial)

    override fun value(): Int {
        return valueState.value.number
    }

    fun setValue(value: SingingAnswer) {
        valueState.value = value
    }
}
