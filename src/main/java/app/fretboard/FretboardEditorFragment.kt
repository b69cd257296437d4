/*
 * Shows an editable list with one row per entry of the current tuning, followed by one trailing
 * intro row. Button clicks in a row are routed by row type and view id to a TuningViewModel shared
 * through the parent fragment. Each state the view model emits is rebuilt into row models and
 * assigned to the adapter. The view binding exists only between onCreateView and onDestroyView.
 */
package app.fretboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.ListWithFabBinding
import app.ui.ViewIds
import modelbinding.ItemModel
import modelbinding.ModelBindingFactory
import presenter.BinderFactory
import presenter.ViewEvent
import presenter.BinderBuilder
import presenter.BindingResolver

/**
 * Wraps the untyped handler that setEventHandler expects; the casts throw ClassCastException if an
 * event, model or view of another type is delivered.
 */
private fun BinderBuilder.onEvent(handler: (ViewEvent, ItemModel, View) -> Unit) =
  setEventHandler { event: Any?, model: Any?, view: Any? -> handler(event as ViewEvent, model as ItemModel, view as View) }
private fun BinderBuilder.typeResolver(resolver: BindingResolver) = build(resolver)

class FretboardEditorFragment : Fragment() {
  private var binding: ListWithFabBinding? = null
  // Throws NullPointerException if read before onCreateView or after onDestroyView.
  private val requireBinding
    get() = binding!!
  private lateinit var viewModel: TuningViewModel

  // The adapter is built once per fragment instance and outlives view recreation; every row event
  // goes to handleStringClick.
  private val adapter = BinderFactory.newBuilder()
    .onEvent { _: ViewEvent, stringModel: ItemModel, view: View -> handleStringClick(stringModel, view) }
    .typeResolver(ModelBindingFactory())

  // Exercise rows change or play only their own string, while the intro row shifts all strings;
  // clicks on any other view id are ignored.
  private fun handleStringClick(stringModel: ItemModel, view: View) {
    when (stringModel) {
      is ItemModel.ExerciseModel -> when (view.id) {
        ViewIds.secondButton -> viewModel.incrementStringFret(stringModel.string)
        ViewIds.firstButton -> viewModel.decrementStringFret(stringModel.string)
        ViewIds.iconButton -> viewModel.playString(stringModel.string)
      }
      is ItemModel.IntroModel -> when (view.id) {
        ViewIds.secondButton -> viewModel.moveAllStringsUp()
        ViewIds.firstButton -> viewModel.moveAllStringsDown()
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewModel = ViewModelProvider(requireParentFragment()).get(TuningViewModel::class.java)

    requireBinding.list.adapter = adapter
    requireBinding.addButton.setOnClickListener { viewModel.sendTuning() }
    // Observing with viewLifecycleOwner stops updates at onDestroyView, before the binding is
    // cleared; the !! requires that no null state is emitted.
    viewModel.stateLiveDataFlow.observe(viewLifecycleOwner) { exercise ->
      submitStrings(exercise!!)
    }
  }

  private fun submitStrings(exercise: FretboardEditorModel) {
    // For example, a six-entry tuning yields seven items, with IntroModel always last.
    val items = exercise.tuning.map { ItemModel.ExerciseModel(it) } + listOf(ItemModel.IntroModel)

    adapter.models = items
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    binding = ListWithFabBinding.inflate(inflater)
    return requireBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Once the binding is cleared, any later requireBinding access fails.
    binding = null
  }
}
