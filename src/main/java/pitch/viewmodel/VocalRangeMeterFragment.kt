/*
 * Shows a live listening screen for measuring a vocal range. When the activity is created, it
 * subscribes to the view model's level, range notes and range-validity LiveData, ties the view
 * model to the fragment lifecycle and starts the analyzer. The stop button is enabled only while
 * the range is valid; it saves the range and then calls onError on the host. The back button calls
 * onError without saving.
 */
package pitch.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.ui.binding.ListeningBinding
import app.lifecycle.LiveDataKt.observeNonNull
import app.music.theory.Note
import app.format.DurationFormatterFactory
import app.music.naming.NoteNameFormatter

class VocalRangeMeterFragment : Fragment() {
    private val noteNames: NoteNameFormatter by lazy { DurationFormatterFactory.create(requireActivity()) }

    private var binding: ListeningBinding? = null
    private val meterViewModel: TunerViewModel by viewModels()

    private fun onStopClicked(view: View) {
        // Saves before notifying the host, so the range is stored before the activity reacts.
        meterViewModel.saveRange()
        (activity as? PitchListener)?.onError()
    }

    private fun onBackClicked(view: View) {
        (activity as? PitchListener)?.onError()
    }

    /**
     * A missing end is shown as "?", so a pair with only a low note gives "<name> - ?".
     */
    private fun updateNoteRangeLabel(pair: Pair<Note?, Note?>) {
        val first = pair.first
        val firstLabel = first?.toNameWith(noteNames)
            ?: "?"
        val second = pair.second
        val secondLabel = second?.toNameWith(noteNames)
            ?: "?"
        val label = secondLabel.let { firstLabel + " - " + it }
        binding!!.titleText.text = label
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // These observers use the fragment itself as lifecycle owner, not viewLifecycleOwner.
        observeNonNull(this, meterViewModel.currentPitchState) { binding!!.root.setDbLevel(it as Int) }
        observeNonNull(this, meterViewModel.rangeNotes, ::updateNoteRangeLabel)
        observeNonNull(this, meterViewModel.rangeValid) { binding!!.secondButton.isEnabled = it as Boolean }
        binding!!.secondButton.setOnClickListener(::onStopClicked)
        binding!!.firstButton.setOnClickListener(::onBackClicked)
        // The lifecycle is bound before the analyzer starts.
        meterViewModel.bindLifecycle(lifecycle)
        meterViewModel.startAnalyzer()
        binding!!.root.setActive(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListeningBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
