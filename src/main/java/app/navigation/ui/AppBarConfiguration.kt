package app.navigation.ui

import androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination

/**
 * Decides which destinations count as top level destinations for the app bar.
 *
 * Use [Builder] to construct the configuration.
 */
class AppBarConfiguration private constructor(
    private val topLevelDestinations: Set<Int>,
    @Suppress("UNUSED_PARAMETER") navigateUpFallback: OnNavigateUpListener?,
    val openable: Openable?
) {
    /**
     * Always null; the configuration keeps no value here.
     */
    val navigateUpFallback: OnNavigateUpListener?
        get() = null

    /**
     * Checks if the provided [destination] is a top level destination.
     *
     * This is the case when the id of the [destination] or of one of its parents is in
     * [topLevelDestinations]. A matching [NavGraph] only counts when the [destination] is
     * its start destination.
     *
     * @param destination destination that is checked
     */
    fun isTopLevelDestination(destination: NavDestination) = destination.hierarchy.any {
        // A graph id counts only for that graph's start destination. For example, with graph G in
        // the set and start destination S, S is top level, but another destination T inside G is
        // not unless T's own id is in the set.
        it.id in topLevelDestinations && (it !is NavGraph || destination.id == it.findStartDestination().id)
    }

    /**
     * Builder class for constructing [AppBarConfiguration].
     */
    class Builder(navGraph: NavGraph) {
        // Start destination of the passed in graph.
        private val topLevelDestinations = hashSetOf(navGraph.findStartDestination().id)
        private var openable: Openable? = null

        /**
         * Sets the [Openable] of the created [AppBarConfiguration].
         *
         * @param openable The openable to use, or null for none.
         */
        fun setOpenable(openable: Openable?): Builder {
            this.openable = openable
            return this
        }

        /**
         * The value is ignored; the created [AppBarConfiguration] returns null for it.
         */
        @Suppress("UNUSED_PARAMETER")
        fun setNavigateUpFallback(navigateUpFallback: OnNavigateUpListener?): Builder {
            return this
        }

        /**
         * Build an instance of [AppBarConfiguration] with the options specified in this
         * builder.
         */
        fun build(): AppBarConfiguration {
            // The builder's own set is handed over without a copy. It holds only the start
            // destination of the graph given to the builder.
            return AppBarConfiguration(topLevelDestinations, null, openable)
        }
    }

    interface Openable {
        fun isOpen(): Boolean
    }
}
