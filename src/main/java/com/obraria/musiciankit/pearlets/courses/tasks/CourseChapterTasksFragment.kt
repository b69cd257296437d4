/*
 * Shows the tasks of one course chapter as a vertical list and reacts to taps according to each
 * item's kind and access state. The chapter id comes from the fragment arguments and feeds the
 * view model factory. The view model's items LiveData fills the adapter. Its exercise LiveData,
 * which is filled after loadExercise, opens the exercise screen. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.obraria.musiciankit.pearlets.courses.tasks

import androidx.core.view.WindowInsetsCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.insets.InsetsPaddingApplier
import app.lifecycle.LiveDataKt.observeNonNull
import app.navigation2.DelegatesKt.fragmentArguments
import app.navigation2.NavigationToolbarKt.setupToolbarNavigation
import app.purchase.dialog.FullPackDialogFragment
import app.resources.R
import app.resources.TaskViewModelFactory
import app.ui.layout.ListScreenBinding
import app.ui.tasks.TaskWireFactory
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.model.EntityId
import com.obraria.musiciankit.model.ExerciseItem
import entityactions.PairListenerProvider
import presenter.BinderFactory

class CourseChapterTasksFragment : Fragment() {

    private val chapterId: EntityId by fragmentArguments("chapterId")

    private var _binding: ListScreenBinding? = null
    /**
     * This throws if it is read before onCreateView or after onDestroyView.
     */
    private val binding: ListScreenBinding get() = _binding!!
    /**
     * The adapter is created once per fragment instance, so it outlives view recreation. Every
     * click payload is cast to CourseItem, so the models must be CourseItem values.
     */
    private val adapter = BinderFactory.newBuilder()
        .setClickHandler { itemClicked(it as CourseItem) }
        .build(TaskWireFactory())
    /**
     * The factory runs on first access. It reads the fragment arguments and the activity, so the
     * fragment must be attached by then.
     */
    private val viewModel: ChapterTasksViewModel by viewModels {
        createViewModelFactory()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return TaskViewModelFactory(chapterId, requireActivity().application)
    }

    private fun itemClicked(courseTaskItem: CourseItem) {
        // Taps on Header, Achievement and Checkpoint items are ignored. For exercises, Unlocked
        // shows the purchase dialog. Free only asks the view model to load the exercise, and the
        // screen opens later through the exercise observer. An Unlocked theory chapter does
        // nothing.
        when (courseTaskItem) {
            is CourseItem.Header -> Unit
            is CourseItem.Exercise -> when (val access = courseTaskItem.access) {
                Access.Unlocked -> showPurchaseDialog()
                Access.Free -> {
                    viewModel.loadExercise(courseTaskItem.exerciseId)
                }
                is Access.LockedOnDependency -> showErrorToast(access)
            }
            is CourseItem.Achievement -> Unit
            is CourseItem.TheoryChapter -> when (val access = courseTaskItem.access) {
                Access.Unlocked -> Unit
                Access.Free -> {
                    openTheoryArticle(courseTaskItem.id)
                }
                is Access.LockedOnDependency -> showErrorToast(access)
            }
            is CourseItem.Checkpoint -> Unit
        }
    }

    private fun onChaptersLoaded(items: List<CourseItem>) {
        adapter.models = items
    }

    // Adds the window insets to the list's initial side and bottom padding.
    private fun applyWindowInsetsPadding(
        v: View,
        windowInsets: WindowInsetsCompat,
        original: InsetsPaddingApplier.InitialPadding
    ) {
        val bars = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
        )
        val cutout = windowInsets.getInsets(
                WindowInsetsCompat.Type.displayCutout()
        )
        // The sides use only the display cutout and the bottom uses only the system bars. The top
        // padding is left unchanged. For example, an initial bottom padding of 8 with a 48-pixel
        // bar gives 56.
        val left =
            cutout.left + original.left
        val right =
            cutout.right + original.right
        val bottom =
            bars.bottom + original.bottom
        v.setPadding(left, v.paddingTop, right, bottom)
    }

    fun openTheoryArticle(theoryArticleId: EntityId) {

        (requireActivity() as PairListenerProvider).pairListener?.onItemLinked(theoryArticleId, chapterId)
    }

    private fun showExercise(exerciseItem: ExerciseItem) {
        PromoWindows.getAppComponent(requireContext()).navigator
            .openExerciseItem(requireActivity(), exerciseItem, false)
    }

    private fun showErrorToast(access: Access.LockedOnDependency) {
        // A targetScore of 0 picks the message without a score. Any other value is passed as the
        // second format argument.
        val message = when (access.targetScore) {
            0 -> getString(R.string.course_task_locked_error_message, access.name)
            else -> getString(R.string.course_task_locked_error_message_score, access.name, access.targetScore)
        }
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    private fun showPurchaseDialog() {
        FullPackDialogFragment.newInstance().show(parentFragmentManager, "purchase-paid")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ListScreenBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is called only once the binding exists, because the toolbar comes from the inflated
        // layout.
        setupToolbarNavigation(this, binding.toolbar, true, null, null, null)

        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        InsetsPaddingApplier.instance.applyInsets(binding.recyclerView) { v: View, insets: WindowInsetsCompat, padding: InsetsPaddingApplier.InitialPadding ->
            applyWindowInsetsPadding(v, insets, padding)
        }

        // Observing with viewLifecycleOwner stops updates after onDestroyView, when the binding
        // has been cleared. The casts assume the LiveData values have these types.
        observeNonNull(viewLifecycleOwner, viewModel.items) { onChaptersLoaded(it as List<CourseItem>) }
        observeNonNull(viewLifecycleOwner, viewModel.exercise) { showExercise(it as ExerciseItem) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy while the fragment itself may stay
        // alive. Any later access to binding throws.
        _binding = null
    }

    companion object
}
