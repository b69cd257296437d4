/*
 * Shows the course list in a vertical RecyclerView and opens a course screen when an item is
 * tapped. The view binding exists only between onCreateView and onDestroyView, so it must not be
 * read outside that window. onViewCreated wires the adapter, layout manager and inset padding,
 * then observes the view model's courses, and each non-null emission replaces the adapter's
 * models.
 */
package course.list

import androidx.core.view.WindowInsetsCompat
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.courses.CourseItemTypeFactory
import app.insets.InsetsPaddingApplier
import app.lifecycle.LiveDataKt.observeNonNull
import app.ui.bindings.RecyclerBinding
import com.obraria.musiciankit.pearlets.courses.CourseActivity
import com.obraria.musiciankit.pearlets.courses.model.CourseListItem
import presenter.BinderFactory

class CourseListFragment : Fragment() {

    /**
     * The adapter is a fragment field, so it is kept across view recreation; the click handler
     * casts each clicked model to CourseListItem.
     */
    private val adapter = BinderFactory.newBuilder()
        .setClickHandler { itemClicked(it as CourseListItem) }
        .build(CourseItemTypeFactory())

    private val viewModel: CourseListViewModel by viewModels()

    private var _binding: RecyclerBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private fun itemClicked(courseListItem: CourseListItem) {
        val intent = Intent(requireContext(), CourseActivity::class.java)
        // The item itself is passed as the extra, so CourseListItem must be storable in an Intent.
        intent.putExtra("course", courseListItem)
        startActivity(intent)
    }

    private fun onCoursesLoaded(list: List<CourseListItem>) {
        adapter.models = list
    }

    // Adds the window insets to the list's initial side and bottom padding.
    private fun applyWindowInsets(view: View, windowInsets: WindowInsetsCompat, original: InsetsPaddingApplier.InitialPadding) {
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        val displayCutouts = windowInsets.getInsets(WindowInsetsCompat.Type.displayCutout())

        // The sides take only display cutout insets and the bottom only system bar insets, each
        // added to the initial padding rather than the current one; for example, a left cutout of
        // 80 plus an initial 16 gives 96.
        val left = displayCutouts.left + original.left
        val right = displayCutouts.right + original.right
        val bottom = insets.bottom + original.bottom
        view.setPadding(left, view.paddingTop, right, bottom)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        InsetsPaddingApplier.instance.applyInsets(binding.recycler, ::applyWindowInsets)

        // viewLifecycleOwner stops the observation with the view, so no update reaches a cleared
        // binding.
        observeNonNull(viewLifecycleOwner, viewModel.courses) { onCoursesLoaded(it as List<CourseListItem>) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RecyclerBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
