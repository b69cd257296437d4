package app.home.cards

/** The home screen's card list, in display order (DashboardViewModel builds it, DashboardFragment shows it). */
data class DashboardCards(val items: List<HomeCard>)
