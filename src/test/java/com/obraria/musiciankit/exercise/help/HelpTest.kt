/*
 * Builds the circle of fifths screen, clicks its help menu item, then builds HelpActivity from the
 * intent that click started, so the help screen is set up from exactly the extras the menu sent.
 * Its two toolbar texts are then compared with string resources.
 */
package com.obraria.musiciankit.exercise.help

import android.widget.TextView
import app.allevik.HelpStrings
import com.obraria.musiciankit.R
import com.obraria.musiciankit.pearlets.circleoffifths.CircleOfFifthsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The circle of fifths' help menu item opens HelpActivity on its article (title and body text).
 */
@RunWith(RobolectricTestRunner::class)
class HelpTest {

    @Test
    fun circleOfFifthsHelpShowsItsArticle() {
        val circle = Robolectric.buildActivity(CircleOfFifthsActivity::class.java).setup().get()
        shadowOf(circle).clickMenuItem(R.id.help)
        val started = shadowOf(circle).nextStartedActivity
        // The intent taken from the circle screen is passed to buildActivity, so HelpActivity
        // reads its article choice from those extras rather than from a hand-made intent.
        val help = Robolectric.buildActivity(HelpActivity::class.java, started).setup().get()
        val app = help.application
        // The primary toolbar text holds the article title from HelpStrings, and the secondary one
        // holds its body string.
        assertEquals(app.getString(HelpStrings.circleOfFifths), help.findViewById<TextView>(R.id.toolbarPrimaryText)!!.text.toString())
        assertEquals(app.getString(R.string.help_circle_of_fifths), help.findViewById<TextView>(R.id.toolbarSecondaryText)!!.text.toString())
    }
}
