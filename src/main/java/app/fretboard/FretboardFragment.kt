/*
 * Hosts a settings form that edits a shared instrument model: view events go to a TuningViewModel
 * taken from the parent fragment, and each model the view model publishes is drawn back into the
 * form by renderModel. The view binding exists only between onCreateView and onDestroyView, and
 * every view access goes through requireBinding. Each seek bar shows its value with a fixed offset
 * added to its progress. The observer is tied to the view lifecycle, so rendering only runs while
 * the binding is set.
 */
package app.fretboard

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.SettingsFormBinding
import app.instrument.ClefType
import app.ui.StringIds

class FretboardFragment  : Fragment() {

    private lateinit var viewModel: TuningViewModel
    /**
     * Saturation 0 turns an image to grayscale; this one filter instance is shared by both
     * instrument buttons to show which one is not selected.
     */
    private val grayFilter = ColorMatrix().let { matrix ->
        matrix.setSaturation(0.0f)
        ColorMatrixColorFilter(matrix)
    }

    private var binding: SettingsFormBinding? = null
    /**
     * Throws if called before onCreateView or after onDestroyView, when binding is null.
     */
    private fun requireBinding() = binding!!

    private fun renderModel(model: FretboardEditorModel) {
        // Calling setText fires afterTextChanged, which sends the name back through setName, so
        // the text is only replaced when it differs from the model.
        if (requireBinding().nameInput.text.toString() != model.name)
            requireBinding().nameInput.setText(model.name)
        // Seek bars start at zero, so their progress is offset by the minimum value
        requireBinding().volumeSeekBar.progress = model.stringCount - 4
        requireBinding().pitchSeekBar.progress = model.fretsCount - 12
        // Exactly one of the three clef buttons ends up activated; a Default clef is treated as an
        // invalid state and throws.
        when (model.clef) {
            ClefType.Default -> throw IllegalStateException("Cannot happen.")
            ClefType.Treble -> {
                requireBinding().playButton.isActivated = true
                requireBinding().tapButton.isActivated = false
                requireBinding().stopButton.isActivated = false
            }
            ClefType.Treble8 -> {
                requireBinding().playButton.isActivated = false
                requireBinding().tapButton.isActivated = true
                requireBinding().stopButton.isActivated = false
            }
            ClefType.Bass -> {
                requireBinding().playButton.isActivated = false
                requireBinding().tapButton.isActivated = false
                requireBinding().stopButton.isActivated = true
            }
        }
        // Only Guitar and BassGuitar can be shown here; Keyboard and Violin throw.
        when (model.type) {
            app.instrument.InstrumentType2.Guitar -> {
                showGuitarMode()
            }
            app.instrument.InstrumentType2.BassGuitar -> {
                showBassGuitarMode()
            }
            app.instrument.InstrumentType2.Keyboard -> {
                throw IllegalStateException("Shouldn't happen!!!")
            }
            app.instrument.InstrumentType2.Violin -> {
                throw IllegalStateException("Shouldn't happen!!!")
            }
        }

    }

    private fun onGuitarClicked(view: View) {
        viewModel.setInstrumentType(app.instrument.InstrumentType2.Guitar)
    }

    private fun onBassGuitarClicked(view: View) {
        viewModel.setInstrumentType(app.instrument.InstrumentType2.BassGuitar)
    }

    private fun onTrebleClicked(view: View) {
        viewModel.setClef(ClefType.Treble)
    }

    private fun onBassClicked(view: View) {
        viewModel.setClef(ClefType.Bass)
    }

    private fun onTreble8Clicked(view: View) {
        viewModel.setClef(ClefType.Treble8)
    }

    private fun onModelChanged(model: FretboardEditorModel) {
        renderModel(model)
    }

    /**
     * The bass guitar button is shown in full color and the guitar button grayed out. A max of 2
     * limits the volume bar to values 4 through 6.
     */
    private fun showBassGuitarMode() {
        requireBinding().tempoDownButton.clearColorFilter()
        requireBinding().tempoDownButton.isActivated = true
        requireBinding().tempoUpButton.colorFilter = grayFilter
        requireBinding().tempoUpButton.isActivated = false
        requireBinding().hintLabel.setText(StringIds.stringIdTwentieth)
        requireBinding().volumeSeekBar.max = 2
    }

    /**
     * This is the mirror of bass mode. A max of 4 gives the volume bar a range of 4 through 8.
     */
    private fun showGuitarMode() {
        requireBinding().tempoDownButton.colorFilter = grayFilter
        requireBinding().tempoDownButton.isActivated = false
        requireBinding().tempoUpButton.clearColorFilter()
        requireBinding().tempoUpButton.isActivated = true
        requireBinding().hintLabel.setText(StringIds.stringIdTwentyFirst)
        requireBinding().volumeSeekBar.max = 4
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the parent fragment, so this fragment shares state with the
        // parent and with any sibling that uses the same owner.
        val activity = requireParentFragment()
        viewModel = ViewModelProvider(activity)[TuningViewModel::class.java]
        requireBinding().volumeSeekBar.setOnSeekBarChangeListener(object:
            SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekbar: SeekBar) {
            }

            // renderModel also sets progress, which calls this with fromUser false; then only the
            // label updates, so the model is not written back in a loop. For example, progress 2
            // shows and applies the value 6.
            override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
                requireBinding().tempoLabel.text = (progress + 4).toString()
                if (fromUser) {
                    viewModel.applyFretCount(progress + 4)
                }
            }

            override fun onStopTrackingTouch(seekbar: SeekBar) {
            }
        })
        requireBinding().pitchSeekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekbar: SeekBar) {
            }

            // For example, progress 3 gives a fret count of 15. The fromUser check keeps
            // renderModel's updates from being sent back to the view model.
            override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
                requireBinding().beatsLabel.text = (progress + 12).toString()
                if (fromUser) {
                    viewModel.setFretCount((12 + progress))
                }
            }

            override fun onStopTrackingTouch(seekbar: SeekBar) {
            }
        })
        requireBinding().tempoUpButton.setOnClickListener { view -> onGuitarClicked(view) }
        requireBinding().tempoDownButton.setOnClickListener { view -> onBassGuitarClicked (view) }
        requireBinding().stopButton.setOnClickListener { view -> onBassClicked(view) }
        requireBinding().playButton.setOnClickListener { view -> onTrebleClicked(view) }
        requireBinding().tapButton.setOnClickListener { view -> onTreble8Clicked(view) }
        requireBinding().nameInput.addTextChangedListener(object :TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                // Runs on every edit, including edits made by setText in renderModel; the
                // comparison there keeps this from repeating.
                viewModel.setName(editable!!.toString())
            }
        })
        // Using viewLifecycleOwner stops delivery once the view is destroyed, before binding is
        // cleared.
        viewModel.stateLiveDataFlow.observe(viewLifecycleOwner) {
            this@FretboardFragment.onModelChanged(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsFormBinding.inflate(inflater)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding drops references to the destroyed view hierarchy; requireBinding
        // fails from here until the next onCreateView.
        binding = null
    }
}
