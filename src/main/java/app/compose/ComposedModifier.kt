/*
 * Provides composed modifiers and their expansion. composed appends a ComposedModifier holding a
 * factory and inspector info. Materializing folds the chain and swaps each ComposedModifier for
 * the modifier its factory returns under the current composer.
 */
package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.NoInspectorInfo

fun Modifier.composed(
    inspector: InspectorInfo.() -> Unit = NoInspectorInfo,
    factory: @Composable Modifier.() -> Modifier
): Modifier = then(
    ComposedModifier(
        inspectorInfo = inspector,
        factory = factory,
    )
)

fun Composer.materialize(modifier: Modifier): Modifier {
    return materializeModifier(modifier)
}

fun Composer.materializeInGroup(modifier: Modifier): Modifier {
    startReplaceGroup(439770924)
    val result = materializeModifier(modifier)
    endReplaceGroup()
    return result
}

private fun Composer.materializeModifier(modifier: Modifier): Modifier {
    // If the chain has no composed elements, it is returned as is and no group is opened.
    if (modifier.all(NotComposedPredicate)) {
        return modifier
    }
    // This start must be paired with the endReplaceableGroup below on every path through the fold.
    startReplaceableGroup(1219399079)
    val result = modifier.foldIn<Modifier>(Modifier) { acc, element ->
        acc.then(
            if (element is ComposedModifier) {
                // The composable factory is invoked directly with this composer
                @Suppress("UNCHECKED_CAST")
                val factory = element.factory as Modifier.(Composer, Int) -> Modifier
                // The factory's result is materialized again, so composed modifiers it returns are
                // expanded too.
                materialize(factory(Modifier, this, 0))
            } else element
        )
    }
    endReplaceableGroup()
    return result
}
