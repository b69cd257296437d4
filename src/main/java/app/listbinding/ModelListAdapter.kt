/*
 * Shows a list of models in a RecyclerView, with one view binder per view type. Each model's view
 * type comes from typeResolver, and onCreateViewHolder turns that type back into a binder through
 * binderForType. It builds the view in a themed context when themeResId is non-zero. Both
 * framework bind calls cast the holder to BindingViewHolder and pass the model, the adapter's
 * payload, any change payloads and the event handler to holder.bind.
 */
package app.listbinding

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView
import presenter.BindingResolver
import presenter.EventHandler
import presenter.ItemPayload
import kotlin.properties.ReadWriteProperty

/**
 * [RecyclerView.Adapter] that displays a list of models, creating a view binder for each view type.
 *
 * @param[typeResolver] resolves the view types and binders for the models.
 * @param[modelsDelegate] the [ReadWriteProperty] that holds the list of models to
 *                        display on this [RecyclerView].
 */
public class ModelListAdapter(
    payload: ItemPayload?,
    binder: EventHandler?,
    @StyleRes private val themeResId: Int,
    private val typeResolver: BindingResolver,
    private val modelsDelegate: ReadWriteProperty<ModelListAdapter, @JvmSuppressWildcards List<Any>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every read goes through modelsDelegate, so the item count, the view types and the binding
     * all see whatever list the delegate holds at that moment.
     */
    var models: List<Any> by modelsDelegate
    private var binder: EventHandler? = binder
    private val payload: ItemPayload? = payload

    final override fun getItemCount(): Int {
        return models.size
    }

    final override fun getItemViewType(position: Int): Int {
        // The returned value comes back as viewType in onCreateViewHolder, so typeResolver must
        // map it back to a binder.
        return typeResolver.getItemType(models[position])
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // Zero means no theme overlay; any other id wraps the parent's context so the new views
        // take that style.
        val context =
            if (themeResId == 0) parent.getContext() else ContextThemeWrapper(parent.getContext(), themeResId)
        val viewBinder = typeResolver.binderForType(viewType)
        return BindingViewHolder(viewBinder.createView(context, parent), viewBinder)
    }

    final override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because onCreateViewHolder always returns a BindingViewHolder.
        onBindViewHolder(holder as BindingViewHolder, position)
    }

    final override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        bindWithPayloads(holder as BindingViewHolder, position, payloads)
    }

    final fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bind(models[position], payload, null, binder)
    }

    fun bindWithPayloads(holder: BindingViewHolder, position: Int, payloads: List<Any>) {
        // An empty list means a full rebind, so holder.bind gets null rather than an empty list;
        // for example, a notifyItemChanged call with no payload arrives here with an empty list.
        if (payloads.isEmpty()) {
            holder.bind(models[position], payload, null, binder)
            return
        }
        holder.bind(models[position], payload, payloads, binder)
    }
}
