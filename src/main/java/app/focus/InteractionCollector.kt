/*
 * Turns a stream of interactions into a focus flag; collectIsFocusedAsState feeds it a fresh list
 * and its state inside a LaunchedEffect.
 */
package app.focus

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps the pending [FocusInteraction.Focus] interactions and sets [lastFocused] to whether any remain.
 */
internal class InteractionCollector(
  private val list: MutableList<Interaction>,
  private val lastFocused: MutableState<Boolean>
) : FlowCollector<Interaction> {
  override suspend fun emit(interaction: Interaction) {
    when (interaction) {
      is FocusInteraction.Focus -> list.add(interaction)
      is FocusInteraction.Unfocus -> list.remove(interaction.focus)
    }
    // Set after every event, so two Focus events followed by one matching Unfocus leave the flag
    // true.
    lastFocused.value = list.isNotEmpty()
  }
}
