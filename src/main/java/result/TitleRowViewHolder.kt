/*
 * Shows a single line of title text: create inflates the titleRow layout without attaching it to
 * the parent, and bind casts the item to TitleRow and puts its title in the binding.
 */
package result

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.assessment.LayoutIds
import app.binding.views.SingleTextBindingBase

class TitleRowViewHolder private constructor(itemView: View) : ItemViewHolder(itemView) {
    private val binding: SingleTextBindingBase = DataBindingUtil.bind<SingleTextBindingBase>(itemView)!!

    override fun bind(item: ResultItem) {
        // Any other ResultItem subclass throws ClassCastException here.
        val titleRow = (item as TitleRow)
        binding.text = titleRow.title
    }

    companion object Factory {

        fun create(context: Context, parent: ViewGroup): TitleRowViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.titleRow, parent, false)
            return TitleRowViewHolder(view)
        }

    }

}
