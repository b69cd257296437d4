package promo

import analytics.AnalyticsTracker
import android.content.Context

/**
 * Records that a promotion banner was shown or tapped. Firebase Analytics is not part of this
 * build, so the events go to the log through AnalyticsTracker.
 */
object PromoState {

    private fun log(event: String) {
        AnalyticsTracker().logEvent(event)
    }

    @JvmStatic
    fun blackFridayBannerShown(context: Context) = log("black_friday_banner_shown")

    @JvmStatic
    fun blackFridayClicked(context: Context) = log("black_friday_banner_clicked")

    @JvmStatic
    fun christmasBannerShown(context: Context) = log("christmas_banner_shown")

    @JvmStatic
    fun christmasClicked(context: Context) = log("christmas_banner_clicked")

    @JvmStatic
    fun packBannerShown(context: Context) = log("pack_banner_shown")

    @JvmStatic
    fun packClicked(context: Context) = log("pack_banner_clicked")
}
