/*
 * Shows the intro screen for one exercise: header labels, a pager of descriptions with a dot
 * indicator, and a wrapping row of chips for the exercise's items. The exercise id is read from
 * the arguments to build IntroViewModel, whose state and selectedItem streams drive the view. When
 * Data arrives, the labels and pager are bound first, and the chips are measured and added only
 * after the next layout pass. Tapping a chip opens a dialog for a unit or asks the view model to
 * play a progression. The action button hands the selected item to the host activity, and
 * deep-link broadcasts received between onStart and onStop go to the view model.
 */
package app.exercise.resources

import app.exercise.host.ExerciseIntroHost
import app.scale.ChordDialogFragment
import app.scale.IntervalDialogFragment
import app.scale.PlaybackDialogFragment
import app.scale.ScaleFragment
import app.ui.model.ModelBinderFactory
import app.lifecycle.AnimationsKt.hide
import app.lifecycle.LiveDataKt.observeNonNull
import app.lifecycle.AnimationsKt.show
import app.insets.InsetsPaddingApplier
import app.course.model.CourseUnitDto
import app.exercise.resources.IntroItem
import app.exercise.resources.IntroState
import app.training.ExerciseType
import app.view.ExerciseIntroBinding
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager2.widget.ViewPager2
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.model.ExerciseItem
import presenter.BinderFactory

class ExerciseIntroFragment : Fragment() {

    companion object {
        private const val ARGS_EXERCISE_ID = "exerciseId"

        /**
         * Stores the id in the arguments Bundle so the same id is read back after the fragment is
         * recreated.
         */
        fun newInstance(exerciseId: EntityId): ExerciseIntroFragment {
            return ExerciseIntroFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_EXERCISE_ID, exerciseId)
                }
            }
        }
    }

    /**
     * Read lazily on first use; the non-null assertion throws if the fragment was created without
     * newInstance.
     */
    private val exerciseId by lazy { requireArguments().getParcelable<EntityId>(ARGS_EXERCISE_ID)!! }
    /**
     * The factory passes the application and exercise id, and viewModels keeps one instance per
     * fragment across configuration changes.
     */
    private val viewModel by viewModels<IntroViewModel> { IntroViewModel.IntroViewModelFactory(requireActivity().application, exerciseId) }
    private var binding: ExerciseIntroBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the assertion throws,
     * which also applies to the pre-draw and page-change callbacks that use it.
     */
    private val requireBinding
        get() = binding!!
    private val introAdapter = BinderFactory.newBuilder().build(ModelBinderFactory())
    /**
     * Passes intent.data, which may be null, straight to the view model; this is active only while
     * registered, from onStart to onStop.
     */
    private val deepLinkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.handleDeepLink(intent.data)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pads the root's bottom by the IME inset so content stays above the keyboard, and returns
        // the insets unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view){ root, insets ->
            val type = WindowInsetsCompat.Type.ime()
            val loglevelInsets = insets.getInsets(type)
            root.setPadding(0, 0, 0, loglevelInsets.bottom)
            insets
        }

        InsetsPaddingApplier.instance.apply {
            // The info row combines the given insets with the system-bar insets for its side
            // padding and uses the bottom bar inset; its top padding is always zero.
            applyInsets(requireBinding.infoRow) { root, originalInsets, insets ->
                val type = WindowInsetsCompat.Type.systemBars()
                val loglevelInsets = originalInsets.getInsets(type)
                root.setPadding(
                    insets.left + loglevelInsets.left,
                    0,
                    insets.right + loglevelInsets.right,
                    loglevelInsets.bottom
                )
            }

            // The pager and the indicator are shifted by the left system-bar inset as a margin
            // rather than padding; the right inset is not applied to them.
            applyInsets(requireBinding.pager) { root, insets, padding ->
                val type = WindowInsetsCompat.Type.systemBars()
                val loglevelInsets = insets.getInsets(type)

                val lp = root.layoutParams as ViewGroup.MarginLayoutParams
                lp.leftMargin = loglevelInsets.left
                root.layoutParams = lp
            }

            applyInsets(requireBinding.progressIndicator){ root, insets, padding ->
                val type = WindowInsetsCompat.Type.systemBars()
                val loglevelInsets = insets.getInsets(type)

                val lp = root.layoutParams as ViewGroup.MarginLayoutParams
                lp.leftMargin = loglevelInsets.left
                root.layoutParams = lp
            }
        }

        // Stays disabled until selectedItem first emits, so a tap cannot fire without an item.
        requireBinding.actionButton.isEnabled = false

        // Both observers are tied to the view lifecycle, so they stop once onDestroyView clears
        // the binding.
        observeNonNull(viewLifecycleOwner, viewModel.state) { onModelUpdated(it as IntroState) }
        observeNonNull(viewLifecycleOwner, viewModel.selectedItem) { onExerciseItemLoaded(it as ExerciseItem) }

        requireBinding.pager.adapter = introAdapter
        // Keeps the indicator dot in step with the page the user swipes to.
        requireBinding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                requireBinding.progressIndicator.setCurrentCircle(position)
            }
        })

        val activity = requireActivity() as AppCompatActivity
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Clears the activity title; the screen's own labels show the exercise title instead.
        activity.title = ""
    }

    private fun onExerciseItemLoaded(item: ExerciseItem) {
        requireBinding.actionButton.isEnabled = true
        // Each new item replaces the listener, so a tap always uses the most recently loaded item.
        requireBinding.actionButton.setOnClickListener {
            onPlayClick(item, it)
        }
    }

    private fun onModelUpdated(newModel: IntroState) {
        // Assigning the when makes the compiler require every IntroState case; Loading leaves
        // whatever was bound before on screen.
        val exhaustive = when (newModel) {
            is IntroState.Loading -> { }
            is IntroState.Data -> {
                bindIntroModel(newModel)
            }
        }
    }

    /**
     * If the activity does not implement ExerciseIntroHost, the safe cast gives null and the tap
     * does nothing.
     */
    private fun onPlayClick(item: ExerciseItem, view: View) {
        // delegate to the hosting activity
        (requireActivity() as? ExerciseIntroHost)?.replaceExercise(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ExerciseIntroBinding.inflate(inflater, container, false)

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the view references so the fragment does not hold onto a destroyed view hierarchy.
        binding = null
    }

    private fun onTitleChipClick(chip: TextView, v: View) {
        // The tag was set to the chip's IntroItem in populateTitleChips.
        val item = chip.tag as IntroItem
        onItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // The local broadcast manager only delivers in-process broadcasts, and this filter matches
        // ACTION_VIEW intents with the DEFAULT and BROWSABLE categories and the perfectear scheme.
        LocalBroadcastManager.getInstance(requireActivity()).apply {
            val filter = IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addCategory(Intent.CATEGORY_BROWSABLE)
                addDataScheme("perfectear")
            }
            registerReceiver(deepLinkReceiver, filter)
        }
    }

    override fun onStop() {
        super.onStop()

        LocalBroadcastManager.getInstance(requireActivity()).apply {
            unregisterReceiver(deepLinkReceiver)
        }
    }

    private fun populateTitleChips(content: IntroState.Data) {
        val chips = content.items.map {
            (layoutInflater.inflate(R.layout.misci_chip_with_arrow, requireBinding.root, false) as TextView).apply {
                id = View.generateViewId()
                tag = it
                // Only the two known item types set text; any other type keeps the layout's
                // default text.
                if (it is IntroItem.IntroUnit) {
                    text = it.name
                }
                if (it is IntroItem.IntroProgression) {
                    text = it.name
                }
            }
        }

        val spacing = resources.getDimensionPixelSize(R.dimen.spacing)
        val containerWidth = requireBinding.container.measuredWidth

        // Subtracts spacing for both edges of the container.
        var availableSpace = containerWidth - spacing * 2

        var lines = 1
        val linesThreshold = resources.getInteger(R.integer.line_threshold_before_collapse)

        var collapsedChips = 0

        for (chip in chips) {
            chip.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

            val requiredSpace = chip.measuredWidth + spacing
            // Only the chip's width must fit, but width plus spacing is subtracted, so the gap
            // after the last chip on a line does not need to fit.
            if (availableSpace >= chip.measuredWidth) {
                availableSpace -= requiredSpace
            } else {
                // the first chip of a new line needs no leading spacing
                lines++
                availableSpace = requireBinding.container.measuredWidth - spacing * 2
                availableSpace -= requiredSpace
            }

            // Lines only ever increase, so once the threshold is passed every later chip is hidden
            // too.
            if (lines > linesThreshold) {
                chip.visibility = View.GONE
                collapsedChips++
            }

            requireBinding.container.addView(chip)

            chip.setOnClickListener { v ->
                onTitleChipClick(chip, v)
            }
        }

        if (collapsedChips > 0) {
            show(requireBinding.fourthLabel)
            requireBinding.fourthLabel.text = getString(R.string.states_more, collapsedChips)
        } else {
            hide(requireBinding.fourthLabel)
        }

        // The flow lays out the chips by their generated ids, and hidden chips take no space in
        // it.
        requireBinding.chipFlow.setReferencedIds(chips.map { it.id }.toIntArray())
    }

    private fun bindIntroModel(model: IntroState.Data) {
        requireBinding.thirdLabel.text = model.title
        requireBinding.firstLabel.text = model.category
        requireBinding.secondLabel.text = model.overline

        requireBinding.headerText.text = model.unitsTitle

        introAdapter.models = model.descriptions

        // The indicator and overscroll glow are used only when there is more than one page to
        // swipe through.
        if (model.descriptions.size > 1) {
            requireBinding.pager.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            show(requireBinding.progressIndicator)
            requireBinding.progressIndicator.setCirclesCount(model.descriptions.size)
            requireBinding.progressIndicator.setCurrentCircle(0)
        } else {
            requireBinding.pager.overScrollMode = View.OVER_SCROLL_NEVER
            hide(requireBinding.progressIndicator)
        }


        // wait with rendering till layout pass is complete, as we use "measuredWidth" property
        requireBinding.root.doOnPreDraw {
            // The callback runs once on the next pre-draw, after the container has been measured.
            populateTitleChips(model)
        }
    }

    private fun onItemSelected(item: IntroItem) {
        when (item) {
            is IntroItem.IntroUnit -> {
                openExerciseDetail(item)
            }
            is IntroItem.IntroProgression -> {
                // Progressions are played by the view model instead of opening a dialog.
                viewModel.playItem(item)
            }
        }
    }

    private fun openExerciseDetail(item: IntroItem.IntroUnit) {
        // Chord, scale and rhythm dialogs each get a new CourseUnitDto with a fresh id and the
        // item's data. The interval dialog gets only the first byte of that data, and first()
        // throws if it is empty.
        when (item.type) {
            ExerciseType.CHORD -> {
                ChordDialogFragment.newInstance(CourseUnitDto(EntityId.newId(), item.name, item.shortName, ExerciseType.CHORD, false, item.data, 0))
                        .show(parentFragmentManager, "unit")
            }
            ExerciseType.SCALE -> {
                ScaleFragment.newInstance(CourseUnitDto(EntityId.newId(), item.name, item.shortName, ExerciseType.SCALE, false, item.data, 0))
                        .show(parentFragmentManager, "unit")
            }
            ExerciseType.INTERVAL -> {
                IntervalDialogFragment.newInstance(item.data.bytes.first())
                        .show(parentFragmentManager, "unit")
            }
            ExerciseType.RHYTHM -> {
                PlaybackDialogFragment.newInstance(CourseUnitDto(EntityId.newId(), item.name, item.shortName, ExerciseType.RHYTHM, false, item.data, 0))
                    .show(parentFragmentManager, "unit")
            }
        }
    }

}
