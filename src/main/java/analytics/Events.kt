package analytics

import android.content.Context

/** Analytics events sent by name; Firebase Analytics is not part of this build, so they go to the log. */
sealed class Events(val name: String) {

    object ScoreScreenOpened : Events("score_screen_opened")

    object UpsellClicked : Events("score_screen_upsell_clicked")

    fun send(context: Context) {
        AnalyticsTracker().logEvent(name)
    }
}
