package app.toolbar

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/**
 * Kotlin bridge: the extension with default arguments that Kotlin fragments call; ToolbarNavigator
 * holds the body.
 */
fun Fragment.setupToolbar(
    toolbar: Toolbar,
    isSetAsDefaultActionBar: Boolean = true,
    configure: (ActionBar.() -> Unit)? = null,
    configureToolbar: (Toolbar.() -> Unit)? = null,
    navigateBack: (() -> Unit)? = null,
) = ToolbarNavigator.setupToolbar(this, toolbar, isSetAsDefaultActionBar, configure, configureToolbar, navigateBack)
