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
import app.lifecycle.observeNonNull
import app.resourceids.StyleIds
import app.session.SessionHolder
import app.viewbinding.ScreenLayoutBinding
import com.obraria.musiciankit.pearlets.courses.model.CourseListItem
import entityactions.PairListenerLookup
import presenter.BinderFactory

class CourseChaptersListFragment : Fragment() {
    private var _binding: ScreenLayoutBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Lazy so the arguments are read only after attachment; a missing "course" argument throws.
     */
    private val course by lazy { getCourseArgument() }
    private val viewModel by viewModels<CourseChaptersViewModel> {
        CourseChaptersViewModelFactory(
            course.id,
            requireActivity().application
        )
    }
    private val adapter = BinderFactory.newBuilder()
        .register(this::itemClicked)
        .build(ChapterViewFactory())

    private fun getCourseArgument(): CourseListItem {
        return requireArguments().getParcelable<CourseListItem>("course")!!
    }

    private fun bindPlaceholderDetails() {
        binding.textOne.setText(StringIds.stringRes3)
        binding.textTwo.setText(StringIds.stringRes2)
        binding.actionButton.setText(StyleIds.styleUpperV1)
    }

    private fun bindCourseDetails() {
        binding.textOne.text = course.title
        binding.textTwo.text = course.description
        binding.actionButton.setText(StyleIds.styleUpperG)
    }

    private fun itemClicked(courseChapterItem: CourseItem) {
        // Only chapter items react to clicks; other item kinds are ignored.
        if (courseChapterItem is CourseItem.CourseChapterItem) {
            PairListenerLookup.find(this)
                .onItemLinkedWithLabel(
                    courseChapterItem.id,
                    course.id,
                    courseChapterItem.title
                )
        }
    }

    private fun releaseActivityLoadingLock() {
        // Hosts that are not a SessionHolder, or have no session, are skipped; an already released
        // lock is not released again.
        val loadable = requireActivity() as? SessionHolder ?: return
        val session = loadable.session ?: return
        if (!session.isReleased()) {
            session.release()
        }
    }

    private fun onChaptersLoaded(chaptersModel: CourseFragmentModel) {
        when (chaptersModel) {
            is CourseFragmentModel.Initial -> {
                binding.progressBar.visibility = View.VISIBLE
                binding.group.visibility = View.GONE
                binding.recyclerView.visibility = View.GONE
            }
            is CourseFragmentModel.Loading -> {
                // The list's visibility is left untouched, so an already shown list stays visible
                // while reloading.
                binding.progressBar.visibility = View.VISIBLE
                binding.group.visibility = View.GONE
            }
            is CourseFragmentModel.Content -> {
                binding.recyclerView.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.group.visibility = View.VISIBLE
                bindCourseDetails()
                // Starts the download right after showing the details; the retry button calls the
                // same method.
                viewModel.downloadCourse()
            }
            is CourseFragmentModel.ModelLoaded -> {
                binding.progressBar.visibility = View.GONE
                binding.group.visibility = View.GONE

                // Fades in only the first time the list appears; later updates just replace the
                // models.
                if (binding.recyclerView.visibility == View.GONE) {
                    fadeInRecyclerView()
                }
                adapter.setModels(chaptersModel.data)
                // The activity lock is released only here, so an Empty result keeps it held.
                releaseActivityLoadingLock()
            }
            is CourseFragmentModel.Empty -> {
                binding.recyclerView.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
                binding.group.visibility = View.VISIBLE
                bindPlaceholderDetails()
            }
        }
    }

    private fun fadeInRecyclerView() {
        binding.recyclerView.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(binding.recyclerView, View.ALPHA, 0f, 1f).apply {
            duration = 200
            start()
        }
    }

    private fun applyWindowInsetsPadding(
        v: View,
        windowInsets: WindowInsetsCompat,
        initialPadding: InsetsPaddingApplier.InitialPadding
    ) {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Left and right come from one inset type and bottom from another, while top keeps its
        // current padding. Example: a side inset of 24 plus an initial left padding of 16 gives
        // 40.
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
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )

        InsetsPaddingApplier.applyInsets(
            binding.recyclerView,
            this::applyWindowInsetsPadding
        )
        // Starts hidden; the first observed model decides what is shown.
        binding.group.visibility = View.GONE
        binding.textOne.text = course.title
        binding.textTwo.text = course.description

        binding.actionButton.setOnClickListener { onRetryClicked(it) }
        observeNonNull(viewModel.chapters, this::onChaptersLoaded)
    }

    companion object
}
