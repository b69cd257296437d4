/*
 * Shows one StatisticsElement as a row with a struck-through title and an icon that reflects
 * correctness. create inflates the modelRow layout. The init block styles the title once per
 * holder, and bind fills the binding and picks, tints and sets the icon each time the holder is
 * reused.
 */
package result

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import app.assessment.LayoutIds
import app.binding.views.InfoTextBindingBase
import app.colorblind.ColorBlindPalette
import app.resource.ids.DrawableIds

class ModelRowViewHolder private constructor(itemView: View) : ItemViewHolder(itemView) {

    private val binding: InfoTextBindingBase = DataBindingUtil.bind<InfoTextBindingBase>(itemView)!!
    private val colors = ColorBlindPalette(binding.root.context)

    init {
        // Show titles as striked out.
        val paint = binding.titleLabel
        // This is set here rather than in bind because the flag stays on the reused view and
        // nothing clears it.
        paint.paintFlags = paint.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    override fun bind(item: ResultItem) {
        val entry = (item as ModelRow)
        binding.info = entry.model

        val correct = entry.model.isCorrect
        val icon = if (correct) DrawableIds.drawableMain else DrawableIds.drawableAccent
        // A new drawable is built on each bind, so tinting it does not affect other rows. Correct
        // answers get drawableMain tinted labelText, and the others get drawableAccent tinted
        // descText.
        val drawable = VectorDrawableCompat.create(binding.root.resources, icon, null)!!
        drawable.setTint(
                if (correct) colors.labelText else colors.descText
        )
        binding.iconView.setImageDrawable(drawable)
    }

    companion object Factory {

        fun create(context: Context, parent: ViewGroup): ModelRowViewHolder {
            val view = LayoutInflater.from(context).inflate(LayoutIds.modelRow, parent, false)
            return ModelRowViewHolder(view)
        }

    }

}
