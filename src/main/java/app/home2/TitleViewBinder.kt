/*
 * Shows a HeaderItem's displayName in a single TextView row, and the other binding hooks delegate
 * to no-op defaults.
 */
package app.home2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.home.HeaderItem
import app.resources9.LayoutIds
import presenter.EventHandler
import presenter.ItemPayload
import presenter.ViewBinder

class TitleViewBinder : ViewBinder {

    /**
     * This is set by createView, so bindModel must be called after it, and the binder keeps only
     * the most recently created view.
     */
    private lateinit var titleTextView: TextView

    override fun createView(context: Context, parent: ViewGroup): View {
        // The root of the title layout must itself be a TextView for this cast to succeed.
        val view = LayoutInflater.from(context).inflate(LayoutIds.titleItem, parent, false) as TextView
        titleTextView = view
        return view
    }

    override fun bindModel(model: Any) {
        titleTextView.text = (model as HeaderItem).displayName
    }

    override fun bindCallbacks(model: Any?, payload: ItemPayload?) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload)
    }

    override fun bindEvents(model: Any, events: EventHandler) {
        ViewBinder.ViewBinderDefaults.noopBindEvents(this, model, events)
    }

    override fun bindItems(model: Any, items: MutableList<out Any>?) {
        ViewBinder.ViewBinderDefaults.noopBindItems(this, model, items)
    }

}
