package app.editor

/**
 * The pages of the custom exercise editor wizard, in the order they are shown.
 */
data class SettingsGroup(val pages: List<SettingsScreen>) {
    val pageCount: Int get() = pages.size
}
