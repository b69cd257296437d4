package app.ui.compat

import android.view.View
import android.view.ViewTreeObserver

/** Runs an action once a view has been laid out. */
object LayoutListeners {

    /** Runs action now when the view is already laid out, otherwise after its next layout pass. */
    @JvmStatic
    fun runOnLayout(view: View, action: Runnable) {
        if (view.isLaidOut && !view.isLayoutRequested) {
            action.run()
            return
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                action.run()
            }
        })
    }
}
