package app.focus

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * A state that is `true` while a focus [Interaction] from this source is present and `false`
 * once every focus has been unfocused.
 */
@Composable
fun InteractionSource.collectIsFocusedAsState(): State<Boolean> =
    remember {
      mutableStateOf(false)
    }.apply {
      // Keyed on the source, so a new source restarts collection with a fresh list, while the
      // remembered state keeps its last value until the new source emits.
      LaunchedEffect(this@collectIsFocusedAsState) {
        val list = ArrayList<Interaction>()
        interactions.collect(InteractionCollector(list, this@apply))
      }
    }
