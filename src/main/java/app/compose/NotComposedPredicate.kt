/*
 * Returns true for any element that is not a ComposedModifier.
 */
package app.compose

import androidx.compose.ui.Modifier

internal object NotComposedPredicate : Function1<Modifier.Element, Boolean> {
    override operator fun invoke(it: Modifier.Element): Boolean = it !is ComposedModifier
}
