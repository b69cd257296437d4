/*
 * Shows the dashboard as a grid of home cards and turns taps, swipes and menu picks into
 * navigation, analytics events and view-model calls. Dependencies are injected in onAttach, and
 * onActivityCreated then wires the adapter, layout manager, swipe helper and LiveData observers.
 * Card lists flow from the view model into the adapter's models, and clicks come back through the
 * adapter's event handler into handleCardClick and handleCardModel. When the A/B flag allows it, a
 * streak value is held in streakItem and drawn as a toolbar action view by rebuilding the options
 * menu. Navigation goes either through NavController with a shared toolbar transition or through
 * the navigator from the app component.
 */
package com.obraria.musiciankit.pearlets.dashboard

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding2.GoalsBinding
import app.binding2.RecyclerListBinding
import app.dashboard.DashboardGoalsBinder
import app.dashboard.DashboardRepositoryViewModelFactory
import app.dashboard.DashboardViewModel
import app.dashboard.StreakCard
import app.dashboard2.DashboardAnalytics
import app.feed.ItemsProperty
import app.feed.ModelFactory
import app.insets.InsetsPaddingApplier
import app.lifecycle.LiveDataKt.observeNonNull
import app.listbinding.ModelListAdapter
import app.session.SessionHolder
import app.settings.AppPrefs
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.model.ExerciseItem
import app.home.cards.DashboardCards as DashboardModel
import app.home.cards.HomeCard
import com.google.android.material.transition.MaterialSharedAxis
import goalview.ViewBindingFragment
import javax.inject.Inject
import navigation.AppNavigator
import presenter.BinderFactory
import presenter.ViewEvent

class DashboardFragment : ViewBindingFragment<RecyclerListBinding>() {

    companion object

    /**
     * Stays null until the streak LiveData delivers a value, and that only happens when the A/B
     * flag is on; onCreateOptionsMenu adds the streak item only while this is non-null.
     */
    private var streakItem: StreakCard? = null

    @Inject
    lateinit var factory: DashboardRepositoryViewModelFactory

    @Inject
    lateinit var analytics: DashboardAnalytics

    /**
     * Created lazily from the injected factory, so nothing may read viewModel before onAttach has
     * run the injection.
     */
    private val viewModel by viewModels<DashboardViewModel> { factory }

    /**
     * Looked up from the app component on every access, so it needs an attached context and must
     * not be read before onAttach or after onDetach.
     */
    private val appNavigator: AppNavigator
    get() = PromoWindows.getAppComponent(requireContext()).navigator

    /**
     * The event handler casts its untyped arguments to ViewEvent, HomeCard and View, so every
     * binder built by ModelFactory must report events with those types.
     */
    private val adapter: ModelListAdapter = BinderFactory.newBuilder()
            .setEventHandler { type: Any?, info: Any?, itemView: Any? -> handleCardClick(type as ViewEvent, info as HomeCard, itemView as View) }
            .setNotifier(ItemsProperty())
            .build(ModelFactory())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        InsetsPaddingApplier.instance.apply {
            applyInsets(binding.list) { v, insets, initialPadding ->
                applyCardsInsets(v, insets, initialPadding)
            }
            binding.header?.root?.let {
                applyInsets(it) { v, insets, initialPadding ->
                    applyRootInsets(v, insets, initialPadding)
                }
            }
        }

        // The flag defaults to false, so without a stored A/B value the streak observer is never
        // registered and no streak item appears in the toolbar.
        if (AppPrefs.AbTestPrefs.getAbBool(requireActivity(), "streaks_enabled", false)) {
            viewModel.streakCardLiveData.observe(viewLifecycleOwner) {
                updateStreak(it)
            }
        }
    }

    private fun applyCardsInsets(
        v: View,
        windowInsets: WindowInsetsCompat,
        original: InsetsPaddingApplier.InitialPadding
    ) {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val navBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Only the right and bottom edges change. The bottom is computed from the recorded initial
        // padding rather than the current one, so repeated inset passes do not pile up: an initial
        // bottom of 16 with a 48 system-bar inset gives 64 every time.
        v.setPadding(v.paddingLeft, v.paddingTop, navBars.right, systemBars.bottom + original.bottom)
    }

    private fun applyRootInsets(
        v: View,
        windowInsets: WindowInsetsCompat,
        original: InsetsPaddingApplier.InitialPadding
    ) {
        val navBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Pads only the left edge, by the navigation bar's left inset, so the header clears a side
        // navigation bar in landscape while the other edges keep their current padding.
        v.setPadding(navBars.left, v.paddingTop, v.paddingRight, v.paddingBottom)
    }

    private fun updateStreak(streak: StreakCard?) {
        streakItem = streak
        // Invalidating the menu makes onCreateOptionsMenu run again, which rebuilds the streak
        // action view from the new streakItem.
        requireActivity().invalidateOptionsMenu()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)

        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
        binding.list.adapter = adapter

        // Two columns. The span lookup gives ExercisesCard one column and every other card both,
        // so two consecutive exercise cards sit side by side while other cards take a full row.
        val manager: GridLayoutManager = GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val model = adapter.models[position]
                val isExercise = model is HomeCard.ExercisesCard
                return if (isExercise) 1 else 2
            }
        }

        binding.list.layoutManager = manager

        createSwipeHelper().attachToRecyclerView(binding.list)
        // The streak subject reports a duration, and handleStreakBroken shows a dialog only for
        // long streaks.
        viewModel.getStreakSubject().observe(viewLifecycleOwner) { value -> handleStreakBroken(value) }
        observeNonNull(viewLifecycleOwner, viewModel.getExerciseItemSubject()) { exerciseItem -> openExercise(exerciseItem as ExerciseItem) }

        // Without a header layout, the list shows the full dashboard cards. With a header, the
        // list gets only the exercise cards, and goals are bound into the header through
        // goalsLiveData instead.
        if (binding.header == null) {
            observeNonNull(viewLifecycleOwner, viewModel.dashboardCardsLiveData) { onModelLoaded(it as DashboardModel) }
        } else {
            observeNonNull(viewLifecycleOwner, viewModel.exerciseCardsLiveData) { onModelLoaded(it as DashboardModel) }
        }

        binding.header?.let {
            it.actionButton.setOnClickListener { openPractice() }
            it.removeButton.setOnClickListener { onStreakLost() }
            it.addButton.setOnClickListener { onStreakSaved() }
            // The lambda parameter here is the header's GoalsBinding, not the fragment's binding.
            observeNonNull(viewLifecycleOwner, viewModel.goalsLiveData) { goals -> handleRecommendation(it, goals as HomeCard.GoalCard) }
        }

        // A launch extra can ask to open a feature directly. Removing it after use keeps the
        // articles screen from opening again when the activity is recreated with the same intent.
        val feature = requireActivity().intent.getStringExtra(".EXTRA_OPEN_FEATURE")
        if ("theory" == feature) {
            val applicationComponent = PromoWindows.getAppComponent(requireActivity())
            val navigator = applicationComponent.navigator
            navigator.openArticles(requireActivity())
            requireActivity().intent.removeExtra(".EXTRA_OPEN_FEATURE")
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity() as DashboardActivity).dashboardComponent.inject(this)
    }

    /**
     * The inflated layout is used both with and without a header, which is why binding.header is
     * nullable throughout.
     */
    override fun createBinding(inflater: LayoutInflater): RecyclerListBinding {
        return RecyclerListBinding.inflate(inflater)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_dash, menu)
        streakItem?.let {
            addStreakMenuItem(it, menu)
        }
    }

    /**
     * Both ids are checked independently, and the superclass result is always returned, so these
     * picks are never reported as consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_about) {
            appNavigator.openAbout(requireActivity())
        }

        if (item.itemId == R.id.menu_auth) {
            appNavigator.openAuth(requireActivity())
        }

        return super.onOptionsItemSelected(item)
    }

    private fun addStreakMenuItem(streakActionItem: StreakCard, menu: Menu) {
        // Inflated with no parent because the view becomes the menu item's action view, not part
        // of any existing hierarchy.
        val parent = LayoutInflater.from(requireActivity())
                .inflate(R.layout.streak_action_view, null)

        val title = parent.findViewById<TextView>(R.id.title)!!
        val icon = parent.findViewById<AppCompatImageView>(R.id.icon)!!

        title.text = streakActionItem.count.toString()

        // On a streak counted for today, the icon and the number both take the active colour.
        // Otherwise only the icon is tinted white and the number keeps the layout's text colour.
        if (streakActionItem.isToday) {
            val stateList = ColorStateList.valueOf(ResourcesCompat.getColor(resources, R.color.streak_active, null))
            icon.imageTintList = stateList
            title.setTextColor(stateList)
        } else {
            icon.imageTintList = ColorStateList.valueOf(Color.WHITE)
        }

        // The item uses a fixed id added in code, because menu_dash does not declare it.
        val item = menu.add(Menu.NONE, 314, Menu.NONE, R.string.streak)
        item.actionView = parent

        // A custom action view receives the clicks itself instead of the menu item, so the
        // listener goes on the view.
        parent.setOnClickListener {
            openStreaks()
        }

        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    private fun openStreaks() {
        appNavigator.openStreaks(requireActivity())
    }

    private fun openSettings() {
        navigateTo(DashboardDestinations.settings())
    }

    private fun openClefsApp() {
        // Returns null when the other package is not installed, in which case the user is sent to
        // its store destination instead.
        val launchIntent = requireActivity().packageManager.getLaunchIntentForPackage("com.elsania.clefs")
        if (launchIntent != null) {
            startActivity(launchIntent)
        } else {
            navigateTo(DashboardDestinations.clefsStore())
        }

    }

    private fun openStudyPlan() {
        analytics.trackCoursesOpened()
        navigateTo(DashboardDestinations.studyPlan())
    }

    private fun openDrills() {
        analytics.trackDrillsOpened()
        // No transition setup happens here, so the exit and enter transitions come from the
        // caller; openTrainingMode enables them before calling this.
        navigateWithInfo(DashboardDestinations.training("drills", true), createTransitionExtras())
    }

    private fun openAlleVik() {
        analytics.trackAlleVikOpened()
        navigateWithInfo(DashboardDestinations.training("ear_training", true), createTransitionExtras())
    }

    private fun openExercise(exerciseItem: ExerciseItem) {
        analytics.trackExerciseOpened(exerciseItem)
        appNavigator.openDashboardExercise(requireContext(), exerciseItem)
    }

    private fun openPractice() {
        navigateTo(DashboardDestinations.practice())
    }

    private fun openRhythmTraining() {
        analytics.trackRhythmTrainingOpened()
        navigateWithInfo(DashboardDestinations.training("rhythm_training", true), createTransitionExtras())
    }

    private fun openRecommendations() {
        navigateTo(DashboardDestinations.recommendations())
    }

    private fun enableTransitions() {
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.Y, false)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Y, true)
    }

    private fun clearTransitions() {
        exitTransition = null
        enterTransition = null
    }

    /**
     * Sets the shared-axis transitions before navigating, undoing the clear that handleCardModel
     * performs first.
     */
    private fun navigateTo(navDirections: NavDirections) {
        enableTransitions()
        navigateWithInfo(navDirections, createTransitionExtras())
    }

    // Navigates only when the current destination knows the action.
    private fun navigateWithInfo(destination: NavDirections, extraInfo: FragmentNavigator.Extras) {
        val controller = findNavController()
        // NavController.navigate throws for an action the current destination lacks, for example
        // after a quick double tap that already left the dashboard; this check turns that case
        // into a no-op.
        if (controller.currentDestination?.getAction(destination.actionId) != null) {
            controller.navigate(destination, extraInfo)
        }
    }

    private fun openHistory() {
        navigateTo(DashboardDestinations.history())
    }

    private fun onModelLoaded(model: DashboardModel) {
        adapter.models = model.items
        if (model.items.isNotEmpty()) {
            (requireActivity() as? SessionHolder)?.session?.takeIf { !it.isStarted() }?.start()
        }
    }

    private fun handleCardClick(type: ViewEvent, dashboardCardModel: HomeCard, sharedElement: View) {
        // Goals cards carry several buttons, so the clicked view's id picks the action, and taps
        // anywhere else on the card open practice.
        if (dashboardCardModel is HomeCard.GoalsCard) {
            val id = sharedElement.id
            if (id == R.id.remove_streak_btn) {
                onStreakLost()
            } else if (id == R.id.add_streak_btn) {
                onStreakSaved()
            } else {
                openPractice()
            }
        } else {
            handleCardModel(dashboardCardModel)
        }
    }

    private fun createTransitionExtras() : FragmentNavigator.Extras {
        return FragmentNavigatorExtras(
            binding.appBar to "toolbar_transition"
        )
    }

    private fun handleCardModel(cardModel: HomeCard) {
        // Transitions are cleared first so that card routes which do not navigate through
        // navigateTo or openTrainingMode carry no leftover shared-axis animation. For example,
        // ContinueCard only loads an item, and the exercise observer then opens it without an
        // animation.
        clearTransitions()
        when (cardModel) {
            is HomeCard.ContinueCard -> viewModel.loadExerciseItem(cardModel.exerciseId)
            is HomeCard.SettingsCard -> openRecommendations()
            is HomeCard.ExercisesCard -> openTrainingMode(cardModel)
            is HomeCard.GoalsCard -> openPractice()
            is HomeCard.StatisticsCard -> openHistory()
            is HomeCard.AchievementsLeaderboardsCard -> openSettings()
            is HomeCard.PelleRelCard -> handleStreakCard(cardModel)
            is HomeCard.GuidedCoursesCard -> openStudyPlan()
            is HomeCard.ClefsCard -> openClefsApp()
            else -> showNotImplemented()
        }
    }

    private fun showNotImplemented() {
        Toast.makeText(requireActivity(), "Not implemented", Toast.LENGTH_LONG).show()
    }

    private fun handleStreakBroken(duration: Int) {
        // Only streaks of 30 or more prompt the dialog: a duration of 30 shows it, 29 does
        // nothing.
        if (duration >= 30) {
            AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.streak_save_dialog_title))
                .setMessage(getString(R.string.streak_save_dialog_message))
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    private fun handleStreakCard(card: HomeCard.PelleRelCard) {
        // Completed cards ignore taps. An open card loads its exercise, which reaches openExercise
        // through the exercise-item observer.
        if (!card.isCompleted) {
            viewModel.loadExerciseItem(card.exerciseId)
        }
    }

    private fun onStreakLost() {
        analytics.trackDateBack()
        // Records the analytics event before the view model changes the day, and the same applies
        // in onStreakSaved.
        viewModel.incrementDay()
    }

    private fun onStreakSaved() {
        analytics.trackDateForward()
        viewModel.decrementDay()
    }

    private fun handleRecommendation(
        binding: GoalsBinding,
        goal: HomeCard.GoalCard
    ) {
        // Used as a statement, so GoalCard types other than these two leave the header unchanged.
        when (goal) {
            is HomeCard.GoalsCard -> DashboardGoalsBinder.bindGoals(binding, goal, false)
            HomeCard.GoalsLoadingCard.instance -> DashboardGoalsBinder.bindEmptyGoals(binding)
        }
    }

    private fun openTrainingMode(card: HomeCard.ExercisesCard) {
        enableTransitions()
        // Theory opens through the app navigator, and the other three types go through the nav
        // graph's training destination with their own key.
        when(card.cardType) {
            HomeCard.ExercisesCard.ExerciseType.Theory -> {
                analytics.trackTheoryOpened()
                appNavigator.openArticles(requireActivity())
            }
            HomeCard.ExercisesCard.ExerciseType.RhythmTraining -> openRhythmTraining()
            HomeCard.ExercisesCard.ExerciseType.AlleVik -> openAlleVik()
            HomeCard.ExercisesCard.ExerciseType.Drills -> openDrills()
        }
    }

    // Only completed daily exercise cards can be swiped away.
    private fun createSwipeHelper(): ItemTouchHelper {
        // The drag directions are zero and the only swipe direction is START, so cards can only be
        // swiped toward the start edge and never reordered.
        return ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.START) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                return false
            }

            override fun isLongPressDragEnabled(): Boolean {
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The position is NO_POSITION while the holder's item is being removed or a layout
                // is pending, and then indexing the models would be wrong.
                val position = viewHolder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val viewItem = adapter.models[position]
                    if (viewItem is HomeCard.PelleRelCard) {
                        // The swipe only reports the card's dailyId to the view model, and the
                        // list itself is not edited here.
                        viewModel.markDayStarted(viewItem.dailyId)
                    }
                }
            }

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Called before each gesture, so this decides per card whether a swipe may begin
                // at all.
                val position = viewHolder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) {
                    return makeMovementFlags(0, 0)
                }

                val viewItem = adapter.models[position]
                // The superclass flags carry the START swipe direction given to the callback's
                // constructor, while every other card gets zero flags and cannot be swiped.
                return if (viewItem is HomeCard.PelleRelCard && viewItem.isCompleted) {
                    super.getMovementFlags(recyclerView, viewHolder)
                } else {
                    makeMovementFlags(0, 0)
                }
            }
        })
    }
}
