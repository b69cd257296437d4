/*
 * Binds a two-line data-binding row for an ItemRow result: create inflates the itemRow layout
 * without attaching it to the parent, and bind pushes the row's data into the binding.
 */
package result

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.assessment.LayoutIds
import app.binding.views.TwoLineBindingBase

class ItemRowViewHolder private constructor(itemView: View) : ItemViewHolder(itemView) {
    /**
     * DataBindingUtil.bind returns null for a view that is not a data-binding layout, and the !!
     * turns that into a crash when the holder is created.
     */
    private val binding: TwoLineBindingBase = DataBindingUtil.bind<TwoLineBindingBase>(itemView)!!

    override fun bind(item: ResultItem) {
        val entry = (item as ItemRow)
        binding.data = entry.data
    }

    companion object Factory {

        fun create(context: Context, parent: ViewGroup): ItemRowViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.itemRow, parent, false)
            return ItemRowViewHolder(view)
        }

    }

}
