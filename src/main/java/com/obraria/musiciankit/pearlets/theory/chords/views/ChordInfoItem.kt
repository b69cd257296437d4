/*
 * Builds a compound row by inflating the chord info layout into this RelativeLayout and exposing
 * four TextViews for the caller to fill.
 */
package com.obraria.musiciankit.pearlets.theory.chords.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import app.ids.LayoutIds
import app.ids.ViewIds

class ChordInfoItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RelativeLayout(context, attrs, defStyle) {
    val stepNumber: TextView

    val stepName: TextView

    val stepNote: TextView

    val relativeValue: TextView

    init {
        // With attachToRoot set to true, the inflated views become children of this view. That is
        // why findViewById works right after. Each !! fails at construction if an id is missing.
        LayoutInflater.from(context).inflate(LayoutIds.chordInfoItem, this, true)
        stepNumber = findViewById<TextView>(ViewIds.stepNumber)!!
        stepName = findViewById<TextView>(ViewIds.stepName)!!
        stepNote = findViewById<TextView>(ViewIds.stepNote)!!
        relativeValue = findViewById<TextView>(ViewIds.relativeValue)!!
    }
}
