/*
 * A home-screen tile that stacks a title over a round ProgressImageView and a badge. Enabled state
 * and the "new" and "soon" flags all write the image colour filter, so whichever of them is called
 * last decides whether the image is grayscale. The title and image can come from XML attributes or
 * from the setters.
 */
package com.obraria.musiciankit.pearlets.garrator.view

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import android.widget.TextView
import com.obraria.musiciankit.pearlets.garrator.R

internal class EasyModeHomeItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Zero saturation turns the image grayscale. This one filter is shared by setEnabled and
     * setSoon.
     */
    private val grayscaleFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })

    private val title: TextView
    private val image: ProgressImageView
    private val badge: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.easy_mode_home_item_content, this, true)
        orientation = VERTICAL

        title = findViewById<TextView>(R.id.title)!!
        image = findViewById<ProgressImageView>(R.id.image)!!
        badge = findViewById<TextView>(R.id.badge)!!

        // The outline is an oval inside the image's padding box.
        image.outlineProvider = OvalOutlineProvider()

        val array = context.obtainStyledAttributes(attrs, R.styleable.EasyModeHomeItem)
        try {
            if (array.hasValue(R.styleable.EasyModeHomeItem_title)) {
                title.text = array.getString(R.styleable.EasyModeHomeItem_title)
            }
            if (array.hasValue(R.styleable.EasyModeHomeItem_image)) {
                // A missing or invalid resource returns -1, and in that case the current image is
                // kept.
                val resId = array.getResourceId(R.styleable.EasyModeHomeItem_image, -1)
                if (resId != -1) {
                    image.setImageResource(resId)
                }
            }
        } finally {
            array.recycle()
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Calling setNew or setSoon afterwards can override this filter.
        image.colorFilter = if (!enabled) {
            grayscaleFilter
        } else {
            null
        }
    }

    fun setImageResource(resId: Int) {
        image.setImageResource(resId)
    }

    /**
     * Both branches clear the colour filter, so a tile that was grayscaled by setEnabled(false) or
     * setSoon(true) shows in colour again.
     */
    fun setNew(enabled: Boolean) {
        if (enabled) {
            image.colorFilter = null

            badge.setVisibility(View.VISIBLE)
            badge.text = "new"
        } else {
            image.colorFilter = null

            badge.setVisibility(View.GONE)
        }
    }

    fun setProgress(progress: Float) {
        image.setProgress(progress)
    }

    /**
     * Turning this on shows the badge without setting its text, so the badge keeps whatever text
     * it last had.
     */
    fun setSoon(enabled: Boolean) {
        if (enabled) {
            image.colorFilter = grayscaleFilter

            badge.visibility = View.VISIBLE
        } else {
            image.colorFilter = null

            badge.visibility = View.GONE
        }
    }

    fun setTitle(text: String) {
        title.text = text
    }

    private class OvalOutlineProvider : ViewOutlineProvider() {

        /**
         * Measured sizes are used, so the oval is only correct after layout.
         */
        override fun getOutline(view: View, outline: Outline) {
            outline.setOval(
                view.paddingLeft,
                view.paddingTop,
                view.measuredWidth - view.paddingRight,
                view.measuredHeight - view.paddingBottom
            )
        }

    }

}
