/*
 * Shows a dialog for picking a tempo from 30 to 308 with a slider, plus and minus buttons and an
 * override checkbox. The dialog and its binding are created in onCreateDialog. onActivityCreated
 * then reads an optional ExerciseItem from the arguments, creates and binds a TempoController, and
 * wires the controls. The controller updates the screen through the TempoView methods. OK passes
 * the rounded slider value to the controller, and showTempo passes a tempo to the host activity.
 */
package app.tempo.ui

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import app.preferences.PreferenceStore
import app.resourceids.StyleIds
import app.tempo.databinding.TempoBinding
import app.tempo.res.LayoutRes
import app.tempo.res.TempoStringRes
import com.obraria.musiciankit.model.ExerciseItem
import kotlin.math.roundToInt

class TempoDialogFragment : AppCompatDialogFragment(),
    TempoView {

  /**
   * The host activity implements this to receive the tempo from showTempo, and nothing is sent if
   * it does not.
   */
  interface TempoListener {
    fun onTempoSelected(tempo: Int)
  }

  private lateinit var binding: TempoBinding

  private lateinit var presenter: TempoController

  private var exerciseItem: ExerciseItem? = null

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The parent is null because the AlertDialog provides the container through setView.
    binding = DataBindingUtil.inflate(LayoutInflater.from(activity), LayoutRes.tempoDialog, null, false)
    return AlertDialog.Builder(requireContext())
      .setTitle(StyleIds.tempoDialogTitle)
      .setView(binding.root)
      .setPositiveButton(android.R.string.ok) { _, _ ->
        presenter.onTempoChanged(binding.tempoSlider.value.roundToInt())
      }
      .setNegativeButton(android.R.string.cancel, null)
      .create()
  }

  // Runs after onCreateDialog, so the binding is already inflated here
  override fun onActivityCreated(icicle: Bundle?) {
    super.onActivityCreated(icicle)

    exerciseItem = arguments?.let {
      // From API 33 the typed lookup is used; older versions use the untyped one with a safe cast.
      // Either way, missing arguments or a wrong type leave exerciseItem null.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        it.getParcelable(EXERCISE_ITEM_KEY, ExerciseItem::class.java)
      } else it.getParcelable<Parcelable>(EXERCISE_ITEM_KEY) as? ExerciseItem
    }

    val preferenceStore = PreferenceStore(requireContext())
    presenter = TempoController(preferenceStore, exerciseItem, this)
    presenter.bind()

    binding.increaseButton.setOnClickListener {
      // Each tap moves one step and is clamped to the slider range, so a tap on increase at 308
      // leaves the value at 308.
      binding.tempoSlider.value = (binding.tempoSlider.value + 1).coerceIn(30f, 308f)
    }
    binding.decreaseButton.setOnClickListener {
      binding.tempoSlider.value = (binding.tempoSlider.value - 1).coerceIn(30f, 308f)
    }
    binding.tempoSlider.stepSize = 1f
    binding.tempoSlider.isTickVisible = false
    binding.tempoSlider.valueTo = 308f
    binding.tempoSlider.valueFrom = 30f
    // The label follows every slider move, so a value of 120.4 shows as 120.
    binding.tempoSlider.addOnChangeListener { _, value, _ ->
      binding.tempoLabel.text = getString(StyleIds.tempoValue, value.roundToInt())
    }
    binding.overrideCheckBox.setOnCheckedChangeListener { _, isChecked ->
      presenter.setTempoEnabled(isChecked)
    }
  }

  /**
   * Makes the override controls visible and shows the stored preferred tempo; resetTempo hides
   * them again.
   */
  override fun setStartTempo(preferredTempo: Int) {
    binding.overrideCheckBox.visibility = View.VISIBLE
    binding.overrideContainer.visibility = View.VISIBLE
    binding.preferredTempoLabel.text = getString(TempoStringRes.preferredTempo, preferredTempo)
  }

  /**
   * Changes only the label and leaves the slider position unchanged.
   */
  override fun setSliderValue(tempo: Int) {
    binding.tempoLabel.text = getString(StyleIds.tempoValue, tempo)
  }

  override fun setEnabled(isChecked: Boolean) {
    binding.tempoSlider.isEnabled = isChecked
    binding.decreaseButton.isEnabled = isChecked
    binding.increaseButton.isEnabled = isChecked
    // Disabled buttons are drawn at half opacity.
    binding.decreaseButton.alpha = if (isChecked) 1f else 0.5f
    binding.increaseButton.alpha = if (isChecked) 1f else 0.5f
  }

  override fun setDisplayedTempo(tempo: Int) {
    // Clamped to the slider range, so 20 becomes 30 and 400 becomes 308.
    binding.tempoSlider.value = tempo.coerceIn(30, 308).toFloat()
  }

  override fun showTempo(tempo: Int) {
    (activity as? TempoListener)?.onTempoSelected(tempo)
  }

  override fun setSliderEnabled(isOverriden: Boolean, overridenTempo: Int) {
    // If the checked state changes and the listener is already attached, this also calls
    // presenter.setTempoEnabled.
    binding.overrideCheckBox.isChecked = isOverriden
    if (isOverriden) {
      binding.tempoSlider.value = overridenTempo.coerceIn(30, 308).toFloat()
    }
  }

  override fun resetTempo() {
    binding.overrideCheckBox.visibility = View.GONE
    binding.overrideContainer.visibility = View.GONE
  }

  companion object Factory {

    private const val EXERCISE_ITEM_KEY = "key_exercise_item"

    fun newInstance(): TempoDialogFragment {
      return TempoDialogFragment()
    }

    /**
     * Stores the item under the key that onActivityCreated reads. The no-argument factory sets no
     * arguments, so exerciseItem stays null.
     */
    fun newInstance(exerciseItem: ExerciseItem): TempoDialogFragment {
      val instance = TempoDialogFragment()
      val bundle = Bundle()
      bundle.putParcelable(EXERCISE_ITEM_KEY, exerciseItem)
      instance.arguments = bundle
      return instance
    }
  }
}
