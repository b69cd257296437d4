package analytics

/** The score screen's upsell banner was shown. */
class UpsellBannerEvent {

    fun track() {
        AnalyticsTracker().logEvent("score_screen_upsell_banner")
    }
}
