package app.home2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.home.HeaderItem
import app.resources9.LayoutIds
import presenter.ViewBinder

class TitleViewBinder : ViewBinder<HeaderItem> {

    private lateinit var titleTextView: TextView

    override fun createView(context: Context, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(LayoutIds.titleItem, parent, false) as TextView
        // bindModel relies on createView having run first on this instance, because the lateinit
        // field throws if it was never set.
        titleTextView = view
        return view
    }

    override fun bindModel(model: HeaderItem) {
        titleTextView.text = model.title
    }

}
