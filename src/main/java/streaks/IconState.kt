package streaks

/**
 * A bonus app icon's state on the streaks screen: [Default] while the streak has not earned it,
 * [Toggled] once earned, [Toggled.isActive] telling whether it is the launcher icon now.
 */
sealed class IconState {
    object Default : IconState()

    data class Toggled(val isActive: Boolean) : IconState()
}
