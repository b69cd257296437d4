package app.toolbar

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/**
 * Kotlin bridge: the extension with default arguments that Kotlin fragments call; ToolbarNavigator
 * holds the decompiled body.
 */
fun Fragment.setupToolbar(
    toolbar: Toolbar,
    isSetAsDefaultActionBar: Boolean = true,
    onConfigActionBarAppearance: ((ActionBar) -> Unit)? = null,
    onConfigToolbarAppearance: ((Toolbar) -> Unit)? = null,
    customNavigateUp: (() -> Unit)? = null,
) = ToolbarNavigator.setupToolbar(this, toolbar, isSetAsDefaultActionBar, onConfigActionBarAppearance, onConfigToolbarAppearance, customNavigateUp)
