/*
 * Supplies a toggle button's container and content colors from three base colors, chosen by its
 * enabled and checked states. Each composable getter picks a color and wraps it with
 * rememberUpdatedState, so callers read a State that keeps the latest choice across
 * recompositions. equals and hashCode compare only the three colors, so two instances built from
 * the same colors count as equal.
 */
package app.customeditor.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

class RhythmToggleButtonColors(
    private val uncheckedContentColor: Color,
    private val checkedContainerColor: Color,
    private val checkedContentColor: Color
) {

    @Composable
    fun containerColor(enabled: Boolean, checked: Boolean): State<Color> {
        // An unchecked button has no fill whether enabled or not. A disabled checked button keeps
        // its checked fill at 20% alpha.
        val containerColor = if (checked) {
            if (enabled) {
                checkedContainerColor
            } else {
                checkedContainerColor.copy(alpha = 0.2f)
            }
        } else {
            // TransparentColor
            Color.Transparent
        }

        return rememberUpdatedState(containerColor)
    }

    @Composable
    fun contentColor(enabled: Boolean, checked: Boolean): State<Color> {
        // Disabled content is the unchecked color at 0.38 alpha in both branches, so the checked
        // state only changes the enabled color.
        val contentColor = if (checked) {
            if (enabled) {
                checkedContentColor
            } else {
                uncheckedContentColor.copy(alpha = 0.38f)
            }
        } else {
            if (enabled) {
                uncheckedContentColor
            } else {
                uncheckedContentColor.copy(alpha = 0.38f)
            }
        }

        return rememberUpdatedState(contentColor)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is RhythmToggleButtonColors) return false

        if (this.uncheckedContentColor != other.uncheckedContentColor) return false
        if (this.checkedContainerColor != other.checkedContainerColor) return false
        if (this.checkedContentColor != other.checkedContentColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same three colors that equals compares, with multiplier 31, so equal instances
        // hash alike.
        var result = uncheckedContentColor.hashCode()
        result = 31 * result + checkedContainerColor.hashCode()
        result = 31 * result + checkedContentColor.hashCode()
        return result
    }
}
