/*
 * Shows the chapters of one course, read from the "course" argument, through a view model keyed by
 * that course's id. Each CourseFragmentModel state from viewModel.chapters switches which of the
 * progress bar, info group and recycler are visible. The Content state shows course details and
 * starts downloadCourse at once. ModelLoaded fills the adapter and releases the host activity's
 * loading lock. The action button retries the download, and chapter clicks go to the activity's
 * pair listener. The binding exists only between onCreateView and onDestroyView.
 */
package com.obraria.musiciankit.pearlets.courses.chapters

import androidx.core.view.WindowInsetsCompat
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.chapters.CourseChaptersViewModelFactory
import app.chapters.StringIds
import app.chapters.view.ChapterViewFactory
import app.insets.InsetsPaddingApplier
import app.lifecycle.LiveDataKt.observeNonNull
import app.resourceids.StyleIds
import app.session.SessionHolder
import app.viewbinding.ScreenLayoutBinding
import com.obraria.musiciankit.pearlets.courses.model.CourseListItem
import entityactions.PairListenerProvider
import presenter.BinderFactory

class CourseChaptersListFragment : Fragment() {
    private var _binding: ScreenLayoutBinding? = null
    /**
     * Throws if used outside the view's lifetime, for example from a callback that runs after
     * onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Lazy, so the arguments are read on first use rather than when the fragment is constructed.
     */
    private val course by lazy { getCourseArgument() }
    private val viewModel by viewModels<CourseChaptersViewModel> {
        // The viewModels delegate keeps one model per fragment, so this factory runs only on the
        // first access.
        CourseChaptersViewModelFactory(
            course.id,
            requireActivity().application
        )
    }
    /**
     * Built once per fragment instance, so it outlives each view and is reattached in
     * onViewCreated.
     */
    private val adapter = BinderFactory.newBuilder()
        .setClickHandler { itemClicked(it as CourseItem) }
        .build(ChapterViewFactory())

    private fun getCourseArgument(): CourseListItem {
        // Throws if the argument is missing, which makes the course mandatory for this screen.
        return requireArguments().getParcelable<CourseListItem>("course")!!
    }

    private fun bindPlaceholderDetails() {
        binding.textPrimary.setText(StringIds.stringRes3)
        binding.textSecondary.setText(StringIds.stringRes2)
        // The button label here differs from the one in bindCourseDetails, so it tells the empty
        // state apart from the content state.
        binding.buttonAction.setText(StyleIds.styleUpperV1)
    }

    private fun bindCourseDetails() {
        binding.textPrimary.text = course.title
        binding.textSecondary.text = course.description
        binding.buttonAction.setText(StyleIds.styleUpperG)
    }

    private fun itemClicked(courseChapterItem: CourseItem) {
        // Only chapter items are forwarded; other CourseItem kinds do nothing. The host must
        // implement PairListenerProvider, or the cast throws.
        if (courseChapterItem is CourseItem.CourseChapterItem) {
            (requireActivity() as PairListenerProvider).pairListener!!
                .onItemLinkedWithLabel(
                    courseChapterItem.id,
                    course.id,
                    courseChapterItem.title
                )
        }
    }

    private fun releaseActivityLoadingLock() {
        // Returns quietly when the host has no session, and the isReleased check keeps repeated
        // ModelLoaded states from releasing it twice.
        val loadable = requireActivity() as? SessionHolder ?: return
        val session = loadable.session ?: return
        if (!session.isReleased()) {
            session.release()
        }
    }

    private fun onChaptersLoaded(chaptersModel: CourseFragmentModel) {
        when (chaptersModel) {
            is CourseFragmentModel.Initial -> {
                binding.progress.visibility = View.VISIBLE
                binding.group.visibility = View.GONE
                binding.recycler.visibility = View.GONE
            }
            is CourseFragmentModel.Loading -> {
                binding.progress.visibility = View.VISIBLE
                binding.group.visibility = View.GONE
            }
            is CourseFragmentModel.Content -> {
                binding.recycler.visibility = View.GONE
                binding.progress.visibility = View.GONE
                binding.group.visibility = View.VISIBLE
                bindCourseDetails()
                // Showing the course details and starting the download happen in the same step.
                viewModel.downloadCourse()
            }
            is CourseFragmentModel.ModelLoaded -> {
                binding.progress.visibility = View.GONE
                binding.group.visibility = View.GONE

                // The fade runs only the first time the list appears; later loads just swap the
                // models.
                if (binding.recycler.visibility == View.GONE) {
                    fadeInRecyclerView()
                }
                adapter.models = chaptersModel.data
                releaseActivityLoadingLock()
            }
            is CourseFragmentModel.Empty -> {
                binding.recycler.visibility = View.GONE
                binding.progress.visibility = View.GONE
                binding.group.visibility = View.VISIBLE
                bindPlaceholderDetails()
            }
        }
    }

    private fun fadeInRecyclerView() {
        binding.recycler.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(binding.recycler, View.ALPHA, 0f, 1f).apply {
            // A 200 ms fade from transparent to opaque.
            duration = 200
            start()
        }
    }

    private fun applyWindowInsetsPadding(
        v: View,
        windowInsets: WindowInsetsCompat,
        initialPadding: InsetsPaddingApplier.InitialPadding
    ) {
        // Side padding comes from the display cutout and bottom padding from the system bars, and
        // the top is kept. For example, a 48 px left cutout plus 16 px of initial padding gives 64
        // px.
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val sideInsets = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())
        v.setPadding(
            sideInsets.left + initialPadding.getLeft(),
            v.paddingTop,
            sideInsets.right + initialPadding.getRight(),
            systemBars.bottom + initialPadding.getBottom()
        )
    }

    private fun onRetryClicked(view: View) {
        viewModel.downloadCourse()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ScreenLayoutBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val actionBarActivity = requireActivity() as AppCompatActivity
        actionBarActivity.setSupportActionBar(binding.toolbar)
        actionBarActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        actionBarActivity.title = course.title
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )

        InsetsPaddingApplier.instance.applyInsets(
            binding.recycler,
            this::applyWindowInsetsPadding
        )
        // The info group stays hidden until a Content or Empty state arrives.
        binding.group.visibility = View.GONE
        binding.textPrimary.text = course.title
        binding.textSecondary.text = course.description

        binding.buttonAction.setOnClickListener { onRetryClicked(it) }
        // Observing with the view lifecycle stops updates at onDestroyView, before the binding is
        // cleared.
        observeNonNull(viewLifecycleOwner, viewModel.chapters) { onChaptersLoaded(it as CourseFragmentModel) }
    }

    companion object
}
