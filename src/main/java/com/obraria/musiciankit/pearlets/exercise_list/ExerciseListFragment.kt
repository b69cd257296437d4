/*
 * Shows the exercises of one category in a RecyclerView, in one of several modes, fed by a view
 * model whose factory is built from the fragment arguments. newInstance stores the mode and
 * category id, and onCreate refuses to run without them. onViewCreated wires the list, then
 * watches the product repository to lock or unlock rows. It also collects the view model's
 * exercise flow while the view is started; each emission fills the adapter, scrolls to the saved
 * exercise, refreshes the empty state and releases any postponed enter transition. Row actions go
 * through the listener to the navigator, a purchase dialog or a toast, and the host activity may
 * implement FabClickListener and FabHost.
 */
package com.obraria.musiciankit.pearlets.exercise_list

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.IabProduct
import com.obraria.musiciankit.PromoWindows
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.core.FeatureAccess
import app.allevik.ExerciseRequest
import app.exercise.ExerciseTracker
import app.exercise.list.ExerciseListItemFactory
import app.exercise.list.ExerciseListItemModel
import app.exercise.list.ProductRepository
import app.exercise.list.SubtitleFormatter
import app.insets.InsetsPaddingApplier
import kotlinx.coroutines.launch
import app.purchase.dialog.FullPackDialogFragment
import app.util2.CommonUtils

class ExerciseListFragment : Fragment() {

    /**
     * Logs the list view in onViewCreated and each exercise opened from a row.
     */
    private val recentHistory = ExerciseTracker()
    /**
     * Built on first read of helper, which needs an attached activity; NONE skips locking, so it
     * must only be touched on the main thread.
     */
    private val preferencesLazy =
        lazy(LazyThreadSafetyMode.NONE) { ExerciseListPreferences(requireActivity()) }
    /**
     * Resolves to this fragment, so the view model lives in the fragment's own store, not the
     * activity's.
     */
    private val ownerLazy = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * The factory is built only when the view model is first requested, which happens inside the
     * collect in onViewCreated, after the arguments are checked.
     */
    private val viewModelLazy = createViewModelLazy(
        ExerciseListViewModel::class,
        storeProducer = { ownerLazy.value.viewModelStore },
        extrasProducer = {
            (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        factoryProducer = { createViewModelFactory() }
    )
    private val viewModel: ExerciseListViewModel by viewModelLazy

    private val helper: ExerciseListPreferences
        get() = preferencesLazy.value

    private lateinit var browseListAdapter: ExerciseListAdapter
    private lateinit var recyclerView: RecyclerView
    /**
     * Set through setPostponedTransitions before onStart; onStart postpones the activity's enter
     * transition, and the first exercise emission starts it and clears the flag.
     */
    private var postponedTransitions: Boolean = false

    private lateinit var emptyViewFab: FloatingActionButton
    private lateinit var emptyView: View

    /**
     * For every attached row, adds three pairs of view and transition name: play, add, edit. Four
     * visible rows give twelve pairs. It needs onViewCreated to have run, and every row must hold
     * all three ids or the !! in bindRowHolder throws.
     */
    val rowViews: List<Pair<View, String?>>
        get() = mutableListOf<Pair<View, String?>>().apply {
            val recyclerCount = recyclerView.childCount
            for (i in 0 until recyclerCount) {
                val child = recyclerView.getChildAt(i)
                add(child.bindRowHolder(R.id.play_button))
                add(child.bindRowHolder(R.id.add_button))
                add(child.bindRowHolder(R.id.edit_button))
            }
        }

    /**
     * Changed only by updateEmptyState, so it stays false in any mode other than 1.
     */
    var isEmptyVisible: Boolean = false
        private set

    private var categoryId = 0
    private var mode = 0

    private val listener = object : ExerciseListAdapter.OnExerciseActionListener {
        override fun onExercisePlay(exerciseItem: ExerciseListItemModel) {
            recordAndOpenExercise(exerciseItem)
        }

        // Adding a row is not done here; it opens the upgrade store for the full pack product.
        override fun onAddExercise() {
            val component = PromoWindows.getAppComponent(activity)
            val navigator = component.navigator
            navigator.openUpgradeStore(requireActivity(), IabProduct.IAB_FULL_PACK.sku)
        }

        // Editing shows the full pack purchase dialog under the tag "purchase-paid" instead of an
        // editor.
        override fun onExerciseEdit(exerciseItem: ExerciseListItemModel) {
            FullPackDialogFragment.newInstance()
                .show(parentFragmentManager, "purchase-paid")
        }

        // Removal only shows a not-supported toast; activity!! throws if the fragment is detached.
        override fun onExerciseRemove(exerciseItem: ExerciseListItemModel) {
            Toast.makeText(activity, activity!!.getString(R.string.teacher_msg_missing_not_supported), Toast.LENGTH_LONG)
                .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both checks throw IllegalStateException unless the fragment came from newInstance, so
        // the getInt defaults below are never used.
        check(requireArguments().containsKey(KEY_MODE))
        check(requireArguments().containsKey(KEY_CATEGORY_ID))
        mode = requireArguments().getInt(KEY_MODE, 0)
        categoryId = requireArguments().getInt(KEY_CATEGORY_ID, -1)
        setHasOptionsMenu(true)
    }

    override fun onStart() {
        super.onStart()

        // Postponing here keeps the enter animation waiting until the list has its first data.
        if (postponedTransitions) {
            requireActivity().postponeEnterTransition()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_exercise_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recentHistory.logExerciseListView()

        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        browseListAdapter = ExerciseListAdapter(requireActivity(), listener)
        recyclerView.adapter = browseListAdapter
        recyclerView.addItemDecoration(SectionHeaderDecoration(requireActivity()))

        // Observed with viewLifecycleOwner so updates stop when the view is destroyed; the cast
        // throws ClassCastException if the repository emits anything else.
        PromoWindows.getAppComponent(activity).appComponents.repository.asLiveData()
            .observe(viewLifecycleOwner) { onProductInventoryChanged(it as FeatureAccess) }

        emptyView = view.findViewById<View>(R.id.default_view_layout)!!
        emptyViewFab = view.findViewById<FloatingActionButton>(R.id.add_exercise_btn)!!.also {
            it.setOnClickListener { onFabClicked(it) }
        }
        // Sets the empty view and FAB before the first list arrives.
        updateEmptyState()

        InsetsPaddingApplier.instance.applyInsets(recyclerView) { v, windowInsets, initialPadding ->
            applyWindowInsets(v, windowInsets, initialPadding)
        }

        // repeatOnLifecycle restarts the collection each time the view reaches STARTED and cancels
        // it on stop. The adapter is filled first so scroll positions and itemCount reflect the
        // new list.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.exercises.collect {
                    browseListAdapter.setExercises(it as List<ExerciseListItemModel>)
                    scrollToSelectedItem(it)
                    updateEmptyState()
                    scheduleTransitionStart()
                }
            }
        }
    }

    private fun recordAndOpenExercise(exerciseItem: ExerciseListItemModel) {
        recentHistory.logCustomExercise(exerciseItem.id, exerciseItem.title.toString(), exerciseItem.isCustom)
        val component = PromoWindows.getAppComponent(requireContext())
        val navigator = component.navigator
        navigator.openExercise(
            requireActivity(),
            ExerciseRequest(exerciseItem.id, exerciseItem.category, null),
            "browse"
        )
    }

    /**
     * Pairs a row's child view with its transition name, which may be null, for shared element
     * transitions.
     */
    private fun View.bindRowHolder(viewId: Int): Pair<View, String?> {
        val view = findViewById<View>(viewId)!!
        return Pair.create(view, ViewCompat.getTransitionName(view))
    }

    private fun onProductInventoryChanged(productInventory: FeatureAccess, ) {
        // Passes whether the category is unlocked in the latest access snapshot to the adapter.
        browseListAdapter.setLocked(productInventory.isUnlocked(categoryId))
    }

    /**
     * Has effect only if called before onStart.
     */
    fun setPostponedTransitions(hasPostponedTransitions: Boolean) {
        this.postponedTransitions = hasPostponedTransitions
    }

    private fun onFabClicked(view: View) {
        (activity as? FabClickListener)?.onFabClick()
    }

    private fun applyWindowInsets(
        v: View,
        windowInsets: WindowInsetsCompat,
        initialPadding: InsetsPaddingApplier.InitialPadding
    ) {
        val inset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only the bottom padding changes: a 48 px bar inset plus 16 px initial padding gives 64
        // px.
        v.updatePadding(
            bottom = inset.bottom + initialPadding.bottom
        )
    }

    /**
     * Waits for the next pre-draw so the first frame already shows rows; clearing the flag stops
     * later emissions from starting the transition again.
     */
    private fun scheduleTransitionStart() {
        if (postponedTransitions) {
            requireView().doOnPreDraw {
                requireActivity().startPostponedEnterTransition()
            }
            postponedTransitions = false
        }
    }

    /**
     * The saved exercise counts only when it was saved in the same mode; the first row with a
     * matching id is used, and nothing scrolls if none matches.
     */
    private fun scrollToSelectedItem(data: List<ExerciseListItemModel>) {
        val savedType = helper.loadSavedExercise(categoryId)
        if (savedType.mode == mode && savedType.id != null) {
            for (i in data.indices) {
                if (data[i].id == savedType.id) {
                    recyclerView.scrollToPosition(i)
                    // Shift the list back by 36dp after jumping to the saved item.
                    val scrollDelta = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 36f,
                        resources.displayMetrics
                    ).toInt()
                    // At a density of 2.0, 36 dp is 72 px, so the saved row lands about 72 px
                    // below the top edge with part of the row above it visible.
                    recyclerView.scrollBy(0, -scrollDelta)
                    break
                }
            }
        }
    }

    /**
     * Only mode 1 has an empty view. The host's FAB is shown when the empty view goes away and
     * hidden when it appears; nothing happens while the state stays the same.
     */
    private fun updateEmptyState() {
        if (mode != 1) {
            return
        }

        val wasEmptyVisible = emptyView.isVisible
        val isEmptyVisible = browseListAdapter.itemCount == 0
        if (wasEmptyVisible && !isEmptyVisible) {
            (activity as? FabHost)?.showFab(emptyViewFab)
        } else if (!wasEmptyVisible && isEmptyVisible) {
            (activity as? FabHost)?.hideFab(emptyViewFab)
        }

        CommonUtils.setViewVisible(
            isEmptyVisible, emptyView
        )
        this.isEmptyVisible = isEmptyVisible
    }

    /**
     * Reads the arguments again because it can run before onCreate copies them into fields;
     * showAdd is true only for mode 1.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val categoryId = requireArguments().getInt(KEY_CATEGORY_ID, -1)
        val showAdd = requireArguments().getInt(KEY_MODE, 0) == 1

        val context = requireActivity()
        val subtitleFormatter = SubtitleFormatter(requireContext())
        val listItemFactory = ExerciseListItemFactory(requireContext(), subtitleFormatter)
        val aggregateProductRepository = ProductRepository(
            context, listItemFactory,
            PromoWindows.getAppComponent(requireContext()).appComponents
        )

        return ExerciseListViewModel.ExerciseListViewModelFactory(
            categoryId,
            showAdd,
            aggregateProductRepository
        )
    }

    /**
     * An activity may implement this to handle clicks on the empty view's add button; otherwise
     * the click does nothing.
     */
    interface FabClickListener {
        fun onFabClick()
    }

    /**
     * An activity may implement this to show or hide the empty view's FAB as the list fills or
     * empties.
     */
    interface FabHost {
        fun showFab(fab: FloatingActionButton)
        fun hideFab(fab: FloatingActionButton)
    }

    companion object {

        private const val KEY_MODE = "key_mode"
        private const val KEY_CATEGORY_ID = "key_category_id"

        /**
         * The only supported way to create the fragment, since onCreate checks that both keys are
         * present.
         */
        fun newInstance(mode: Int, categoryId: Int) =
            ExerciseListFragment().apply {
                val arguments = Bundle()
                arguments.putInt(KEY_MODE, mode)
                arguments.putInt(KEY_CATEGORY_ID, categoryId)
                setArguments(arguments)
            }
    }
}
