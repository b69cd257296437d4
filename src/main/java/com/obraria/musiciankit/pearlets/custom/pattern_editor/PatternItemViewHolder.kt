/*
 * Holds one inflated pattern row whose PatternItemView draws a NamedBytes pattern. The factory
 * builds the row, and binding routes taps on a pattern part to the builder's NoteBinder together
 * with this holder.
 */
package com.obraria.musiciankit.pearlets.custom.pattern_editor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ResourceIdGroup4
import app.core.ResourceIdGroup5
import app.model.NamedBytes
import com.obraria.musiciankit.pearlets.custom.pattern_editor.view.PatternItemView

class PatternItemViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

    companion object ViewHolderFactory {

        /**
         * The row is inflated without attaching it to parent, because RecyclerView adds it itself.
         */
        fun create(context: Context, parent: ViewGroup): PatternItemViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(ResourceIdGroup5.pattern_builder_item, parent, false)
            return PatternItemViewHolder(view)
        }
    }

    /**
     * Construction throws if the inflated layout has no view with the patternItem id.
     */
    val patternItemView: PatternItemView = view.findViewById<PatternItemView>(ResourceIdGroup4.patternItem)!!

    /**
     * Each bind replaces the view's listener, so a recycled holder reports taps only to the binder
     * from its latest bind.
     */
    fun bindPatternItem(
        patternItem: NamedBytes?,
        patternPartItemClickListener: RhythmPatternBuilderActivity.NoteBinder
    ) {
        patternItemView.setPatternItem(patternItem)
        patternItemView.setPatternPartClickedListener {
            patternPartItemClickListener.onBitToggled(this, it)
        }
    }

    fun applyPaintColor(color: Int) {
        patternItemView.setPaintOverrideColor(color)
    }
}
