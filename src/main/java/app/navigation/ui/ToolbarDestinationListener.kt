package app.navigation.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.obraria.musiciankit.R
import java.lang.ref.WeakReference

abstract class ToolbarDestinationListener(
    private val context: Context,
    private val configuration: AppBarConfiguration
) : NavController.OnDestinationChangedListener {

    init {
        configuration.navigateUpFallback
    }

    private val toolbarReference: WeakReference<Any>? = null

    private var arrowDrawable: DrawerArrowDrawable? = null
    private var arrowAnimator: ValueAnimator? = null

    private fun animateArrow(animate: Boolean) {
        // Only a drawable kept from an earlier call is animated. The first call creates and stores
        // one and jumps straight to the end value, since there is no earlier state to animate
        // from.
        val (backDrawable, animateChange) = arrowDrawable?.let { it to true } ?: DrawerArrowDrawable(context).also { arrowDrawable = it } to false
        val contentName = if (animate) { R.string.nav_app_bar_open_drawer_description } else { R.string.nav_app_bar_navigate_up_description }
        setActionBarIcon(
            backDrawable,
            contentDescription = contentName
        )
        // DrawerArrowDrawable progress runs from 0 (drawer icon) to 1 (arrow).
        val endValue = if (animate) 0f else 1f
        if (animateChange) {
            // Starting from the current progress lets an interrupted animation continue from where
            // it stopped instead of snapping back.
            val startValue = backDrawable.progress
            // Cancel the previous animator so two animators never drive the same progress at once.
            arrowAnimator?.cancel()
            arrowAnimator = ObjectAnimator.ofFloat(backDrawable, "progress", startValue, endValue).apply {
                start()
            }
        } else {
            backDrawable.progress = endValue
        }
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // floating destinations leave the app bar as it is
        if (destination is FloatingWindow) {
            return
        }

        // a listener holding a reference stops listening
        val destWithFailedArgs = toolbarReference
        if (destWithFailedArgs != null) {
            controller.removeOnDestinationChangedListener(this)
            return
        }
        val label = destination.fillInLabel(context, arguments)
        // A null label leaves the previous title in place.
        if (label != null) {
            setActionBarTitle(label)
        }
        // Top-level destinations show no icon, and 0 means no content description. Every other
        // destination gets the arrow.
        if (configuration.isTopLevelDestination(destination)) {
            setActionBarIcon(drawerArrowDrawable = null, contentDescription = 0)
        } else {
            animateArrow(false)
        }
    }

    /**
     * Update the title of the ActionBar as the destination changes.
     * @param title The label of the new destination.
     */
    protected abstract fun setActionBarTitle(title: CharSequence?)

    /**
     * Update the icon of the ActionBar as the destination changes.
     * @param drawerArrowDrawable The new icon, or null for none.
     * @param contentDescription The content description for accessibility, or 0 for none.
     */
    protected abstract fun setActionBarIcon(drawerArrowDrawable: Drawable?, contentDescription: Int)
}
