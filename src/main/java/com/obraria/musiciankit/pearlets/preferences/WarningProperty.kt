/*
 * A preference that draws its title in the theme's error colour and its summary in a translucent
 * version of that colour, recolouring both each time the row is bound.
 */
package com.obraria.musiciankit.pearlets.preferences

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.preference.R.attr.preferenceStyle
import androidx.core.graphics.ColorUtils
import androidx.core.content.res.ResourcesCompat
import theme.R

class WarningProperty @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = preferenceStyle)
	: Preference(context, attrs, defStyleAttr) {

	override fun onBindViewHolder(holder: PreferenceViewHolder) {
		super.onBindViewHolder(holder)

		val item = holder.itemView
		// The !! requires the bound layout to contain the standard title and summary views.
		val title = item.findViewById<TextView>(android.R.id.title)!!
		val summary = item.findViewById<TextView>(android.R.id.summary)!!

		val context = item.context
		@ColorInt val errorColor = ResourcesCompat.getColor(context.resources, R.color.colorError, null)
		// Alpha 173 of 255 leaves the summary about two thirds opaque.
		@ColorInt val secondaryErrorColor = ColorUtils.setAlphaComponent(errorColor, 173)

		title.setTextColor(errorColor)
		summary.setTextColor(secondaryErrorColor)
	}
}
