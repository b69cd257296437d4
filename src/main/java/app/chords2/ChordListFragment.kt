/*
 * Shows the chord dictionary as a vertical grid. onCreateView inflates the list layout.
 * onViewCreated then sets up the RecyclerView, builds the adapter around a NoteListPlayer made
 * from the progress view model's repository, pads the list for system insets and feeds it chords
 * from ChordViewModel.
 */
package app.chords2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.AnimIds
import app.ids.LayoutIds
import app.ids.ViewIds
import app.insets.InsetsPaddingApplier
import app.playback.NoteListPlayer
import app.viewmodel2.ProgressViewModel

class ChordListFragment(): Fragment() {

    private lateinit var adapter: ChordDictionaryAdapter

    /**
     * This view model is scoped to the activity's ViewModelStore, so the instance is shared with
     * other fragments of the same activity and outlives this fragment's view.
     */
    private val chordViewModel: ChordViewModel by createViewModelLazy(
            ChordViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelCreationExtras },
            { requireActivity().defaultViewModelProviderFactory }
    )

    private val settingsViewModel: ProgressViewModel by createViewModelLazy(
            ProgressViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelCreationExtras },
            { requireActivity().defaultViewModelProviderFactory }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val player = settingsViewModel.repository

        val recyclerView = view.findViewById<RecyclerView>(ViewIds.recyclerView)!!
        val columnCount = resources.getInteger(AnimIds.columnCount)
        recyclerView.layoutManager = GridLayoutManager(activity, columnCount, GridLayoutManager.VERTICAL, false)

        val notePlayer = NoteListPlayer(player)
        adapter = ChordDictionaryAdapter(requireActivity(), notePlayer)

        recyclerView.adapter = adapter

        // Left and right padding follow the display-cutout insets, and bottom padding follows the
        // system-bar insets. Each is added to the original padding passed in rather than to v's
        // current padding, and top keeps its current value.
        InsetsPaddingApplier.instance.applyInsets(recyclerView) { v, windowInsets, original ->
            val bottomInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val sideInsets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())

            val left = sideInsets.left + original.left
            val right = sideInsets.right + original.right
            val bottom = bottomInsets.bottom + original.bottom

            v.setPadding(left, v.paddingTop, right, bottom)
        }

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, and each
        // emission replaces the whole adapter list.
        chordViewModel.getChords().observe(viewLifecycleOwner, adapter::setItems)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.chordList, container, false)
    }

}
