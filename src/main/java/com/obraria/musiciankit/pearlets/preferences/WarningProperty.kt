package com.obraria.musiciankit.pearlets.preferences

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.preference.n_2
import app.typeface.ColorUtils
import compat.ColorCompat
import theme.R

class WarningProperty @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = n_2.h)
	: Preference(context, attrs, defStyleAttr) {

	/**
	 * Views are rebound and recycled, so the colors are set again on every bind.
	 */
	override fun onBindViewHolder(holder: PreferenceViewHolder) {
		super.onBindViewHolder(holder)

		val item = holder.itemView
		val title = item.findViewById<TextView>(android.R.id.title)
		val summary = item.findViewById<TextView>(android.R.id.summary)

		val context = item.context
		@ColorInt val errorColor = ColorCompat.getColor(context.resources, R.color.colorError, null)
		// An alpha of 173 out of 255 (about 68%) makes the summary a dimmer error tone than the
		// title.
		@ColorInt val secondaryErrorColor = ColorUtils.withAlpha(errorColor, 173)

		title.setTextColor(errorColor)
		summary.setTextColor(secondaryErrorColor)
	}
}
