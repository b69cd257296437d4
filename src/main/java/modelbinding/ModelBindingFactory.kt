package modelbinding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.format.DurationFormatterFactory
import app.music.theory.Note
import com.obraria.musiciankit.R
import presenter.BindingResolver
import presenter.EventHandler
import presenter.ItemPayload
import presenter.ViewBinder
import presenter.ViewEvent
import presenter.WireFactory

/**
 * Resolves the tuning list's rows: type 0 is a string row (name, down, up, play), type 1 the row
 * that moves all strings (down, up). Button clicks go to the event handler with the row's model.
 */
class ModelBindingFactory : BindingResolver {
    private var factory: WireFactory? = null

    override fun register(factory: WireFactory) {
        this.factory = factory
    }

    override fun getItemType(model: Any): Int = when (model) {
        is ItemModel.ExerciseModel -> 0
        is ItemModel.IntroModel -> 1
        else -> throw IllegalStateException("Cannot detect model type for: $model")
    }

    override fun binderForType(type: Int): ViewBinder = when (type) {
        0 -> factory?.binderFor(StringRowBinder::class.java) ?: StringRowBinder()
        1 -> factory?.binderFor(AllStringsRowBinder::class.java) ?: AllStringsRowBinder()
        else -> throw IllegalStateException("Cannot wire model with view type: $type")
    }

    abstract class RowBinder(private val layout: Int, private val buttons: IntArray) : ViewBinder {
        protected lateinit var view: View

        override fun createView(context: Context, parent: ViewGroup): View {
            view = LayoutInflater.from(context).inflate(layout, parent, false)
            return view
        }

        override fun bindCallbacks(model: Any, itemPayload: ItemPayload) {
            ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, itemPayload)
        }

        override fun bindEvents(model: Any, eventHandler: EventHandler) {
            for (id in buttons) {
                view.findViewById<View>(id)!!.setOnClickListener { eventHandler.handle(ViewEvent.CLICK, model, it) }
            }
        }

        override fun bindItems(model: Any, payloads: List<Any>) {
            unbind(model)
        }
    }

    class StringRowBinder : RowBinder(R.layout.tuning_string_item, intArrayOf(R.id.downButton, R.id.upButton, R.id.playButton)) {
        /** Full bind: shows the open string's note name. */
        override fun unbind(holder: Any) {
            val string = (holder as ItemModel.ExerciseModel).string
            val formatter = DurationFormatterFactory.create(view.context)
            view.findViewById<TextView>(R.id.stringLabel)!!.text = formatter.format(Note.fromMidi(string.code))
        }
    }

    class AllStringsRowBinder : RowBinder(R.layout.tuning_all_strings_item, intArrayOf(R.id.downButton, R.id.upButton)) {
        override fun unbind(holder: Any) {
        }
    }
}
