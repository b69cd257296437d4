/*
 * Shows the interval dictionary as a vertical grid whose column count comes from an integer
 * resource. It is backed by IntervalsDictionaryAdapter, which plays notes through a NoteListPlayer
 * over the view model's repository. The options menu toggles the adapter between its short and
 * expanded lists, and invalidating the menu makes onPrepareOptionsMenu show whichever of expand or
 * collapse applies. The adapter is created in onViewCreated, so the menu callbacks rely on that
 * having run first, since a lateinit read before then throws.
 */
package app.intervals.dictionary

import androidx.core.view.WindowInsetsCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ids.IntegerIds
import app.ids.LayoutIds
import app.ids.MenuIds
import app.ids.ViewIds
import app.insets.InsetsPaddingApplier
import app.playback.NoteListPlayer
import app.viewmodel2.ProgressViewModel

class IntervalsDictionaryFragment : Fragment() {

    private lateinit var adapter: IntervalsDictionaryAdapter

    private val viewModel: ProgressViewModel by viewModels()

    /**
     * Adds navigation-bar insets to the original left and right padding and system-bar insets to
     * the original bottom padding, and keeps the current top padding.
     */
    private fun applyWindowInsets(v: View, windowInsets: WindowInsetsCompat, originalValues: InsetsPaddingApplier.InitialPadding) {
        val navigationInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val statusBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        v.setPadding(
            statusBarInsets.left + originalValues.left,
            v.paddingTop,
            statusBarInsets.right + originalValues.right,
            navigationInsets.bottom + originalValues.bottom
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(ViewIds.recyclerView)!!
        InsetsPaddingApplier.instance.applyInsets(recyclerView) { v: View, windowInsets: WindowInsetsCompat, originalValues: InsetsPaddingApplier.InitialPadding ->
            applyWindowInsets(v, windowInsets, originalValues)
        }
        recyclerView.layoutManager = GridLayoutManager(activity, resources.getInteger(IntegerIds.spanCount), GridLayoutManager.VERTICAL, false)
        // A new adapter and player are made each time the view is created, so the list starts
        // collapsed again.
        adapter = IntervalsDictionaryAdapter(view.context, NoteListPlayer(viewModel.repository))
        recyclerView.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.intervalsDictionary, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.intervalsDictionaryFragment, container, false)
    }

    /**
     * Any selected item toggles the list, since the item id is not checked; the menu is then
     * invalidated so the visible menu item swaps.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        adapter.toggleExpanded()
        activity?.invalidateOptionsMenu()
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(ViewIds.menuExpand).isVisible = !adapter.expanded
        menu.findItem(ViewIds.menuCollapse).isVisible = adapter.expanded
    }
}
