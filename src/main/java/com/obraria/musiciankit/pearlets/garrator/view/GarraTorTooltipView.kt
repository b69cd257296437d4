/*
 * A horizontal tooltip row with a title, a subtitle and a close control, all inflated from one
 * layout and exposed for callers to fill in and wire up.
 */
package com.obraria.musiciankit.pearlets.garrator.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obraria.musiciankit.pearlets.garrator.R

class GarraTorTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : LinearLayout(context, attrs, defStyleAttrs) {

    lateinit var title: TextView
    lateinit var subtitle: TextView
    lateinit var closeButton: View

    init {
        LayoutInflater.from(context).inflate(R.layout.garrator_tooltip, this, true)

        orientation = HORIZONTAL
    }

    /**
     * The fields are assigned only here. This runs when the view itself is inflated from XML; if
     * they are read before then, a lateinit access exception is thrown.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        title = findViewById<TextView>(R.id.tooltip_title)!!
        subtitle = findViewById<TextView>(R.id.tooltip_subtitle)!!
        closeButton = findViewById<View>(R.id.button_remove)!!
    }
}
