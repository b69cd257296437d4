/*
 * Binds a list card for one instrument. createView inflates CardItemBinding and stores it; after
 * that, bindModel, bindItems and bindEvents cast the untyped model to Instrument2 and fill those
 * same views. Full binds and payload binds both set the subtitle from the instrument name, the
 * title from its sample pack, and the icon and close button from its default name or type. The
 * available flag controls graying: a full bind grays unselected cards, while a payload bind
 * animates the saturation. Clicks on the card and on the close button both reach the handler as
 * ViewEvent.CLICK, with the model and the clicked view.
 */
package app.sample.wire

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CardItemBinding
import app.instrument.InstrumentType2
import app.instrument.SamplePack as SamplePack2
import app.lifecycle.AnimationsKt
import app.resource.refs.DrawableRefs
import app.resource.refs.StringRefs
import app.ui.DrawableIds
import app.ui.StringIds
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.pearlets.samples.InstrumentListItem.Instrument as Instrument2
import com.obraria.musiciankit.pearlets.samples.model.SamplePack
import com.obraria.musiciankit.pearlets.samples.model.LorriTor
import presenter.EventHandler
import presenter.ItemPayload
import presenter.ViewBinder
import presenter.ViewEvent

class SampleItemBinder(private val available: Boolean) : ViewBinder {

    /**
     * Saturation 0 makes the icon grayscale; one filter is built per binder and every full bind
     * reuses it.
     */
    private val grayFilter: ColorMatrixColorFilter = ColorMatrix().let {
        it.setSaturation(0.0f)
        ColorMatrixColorFilter(it)
    }
    /**
     * Set by createView and read by every bind method, so calling any of them before createView
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: CardItemBinding

    override fun bindModel(model: Any) {
        bindModel(model as Instrument2)
    }

    override fun bindEvents(model: Any, events: EventHandler) {
        bindClickListeners(model as Instrument2, events)
    }

    override fun createView(context: Context, parent: ViewGroup): View {
        binding = CardItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return binding.root
    }

    override fun bindCallbacks(model: Any?, payload: ItemPayload?) {
        bindDefault(model as Instrument2?, payload)
    }

    override fun bindItems(model: Any, items: MutableList<out Any>?) {
        bindPayloads(model as Instrument2, items)
    }

    private fun bindClickListeners(model: Instrument2, handler: EventHandler) {
        // Both listeners capture this model, so each bindEvents call replaces the previous
        // listeners with ones for the new item.
        binding.root.setOnClickListener { onItemClicked(handler, model, it) }
        binding.closeButton.setOnClickListener { onButtonClicked(handler, model, it) }
    }

    private fun bindDefault(model: Instrument2?, payload: ItemPayload?) {
        ViewBinder.ViewBinderDefaults.noopBindCallbacks(this, model, payload)
    }

    private fun bindModel(model: Instrument2) {
        val data = model.instrument
        binding.subtitleText.setText(data.name)
        bindPackLabel(model)
        // Only an unselected card in an unavailable binder is grayed; setting null otherwise
        // clears any filter left by an earlier bind or animation.
        if (!model.isSelected && !available) {
            binding.icon.colorFilter = grayFilter
        } else {
            binding.icon.colorFilter = null
        }
        bindInstrumentIcon(data)
    }

    private fun bindPayloads(model: Instrument2, payloads: MutableList<out Any>?) {
        // For a selected item the target is 0 and wrongNumber is 1, so the icon animates from
        // grayscale to full color over 200 ms; an unselected item gives 1 to 0 and fades to gray.
        val targetNumber = if (model.isSelected) 0.0f else 1.0f
        val wrongNumber = Math.abs(targetNumber - 1.0f)
        // When available is true no filter is touched here, so the icon keeps whatever filter the
        // last full bind set.
        if (!available) {
            val colorMatrix = ColorMatrix()
            colorMatrix.setSaturation(targetNumber)
            // Applies the start value at once, so the icon shows the starting saturation before
            // the first animation frame arrives.
            binding.icon.colorFilter = ColorMatrixColorFilter(colorMatrix)
            // Animate the image inherent saturation.
            ValueAnimator.ofFloat(targetNumber, wrongNumber).let {
                it.duration = 200
                it.addUpdateListener { applyAnimatedSaturation(colorMatrix, this, it) }
                it.start()
            }
        }
        val data = model.instrument
        binding.subtitleText.setText(data.name)
        bindPackLabel(model)
        bindInstrumentIcon(data)
    }

    private fun bindPackLabel(model: Instrument2) {
        val instrument = model.instrument
        val resources = binding.root.resources
        val labelText: String
        // LegacyPlugin is checked before None; any other pack is looked up by its packId, and its
        // name is formatted into the title string.
        if (instrument.samplePack == SamplePack2.LegacyPlugin) {
            binding.titleText.setText(StringIds.spatteredInstrument)
        } else if (model.instrument.samplePack != SamplePack2.None) {
            val instrumentSamplePack: SamplePack = LorriTor.findBySku(model.instrument.samplePack.packId)
            val namePack = resources.getString(instrumentSamplePack.nameResId)
            labelText = resources.getString(StringRefs.titlePartOfSamplePack, namePack)
            binding.titleText.text = labelText
        } else {
            binding.titleText.setText(StringRefs.selectToPlay)
        }
    }

    private fun bindInstrumentIcon(instrument: AudioInstrument) {
        // The binding is reused across binds, so the button is hidden first; only piano and
        // unrecognised names show it again.
        AnimationsKt.hide(binding.closeButton)
        when (instrument.defaultName) {
            "piano" -> {
                binding.icon.setImageResource(DrawableIds.piano)
                AnimationsKt.show(binding.closeButton)
            }
            "violin" -> {
                binding.icon.setImageResource(DrawableIds.violin)
            }
            "guitar_standard" -> {
                binding.icon.setImageResource(DrawableIds.guitar)
            }
            "bass_5_string" -> {
                binding.icon.setImageResource(DrawableIds.bassFiveString)
            }
            "bass_4_string" -> {
                binding.icon.setImageResource(DrawableIds.bassFourString)
            }
            else -> {
                AnimationsKt.show(binding.closeButton)
                binding.closeButton.setImageResource(DrawableRefs.configure)
                when (instrument.type) {
                    InstrumentType2.Keyboard -> binding.icon.setImageResource(DrawableIds.piano)
                    InstrumentType2.Guitar -> binding.icon.setImageResource(DrawableIds.guitar)
                    InstrumentType2.BassGuitar -> binding.icon.setImageResource(DrawableIds.bassFourString)
                    InstrumentType2.Violin -> binding.icon.setImageResource(DrawableIds.violin)
                }
            }
        }
    }

    private fun onItemClicked(handler: EventHandler,
                              model: Instrument2, view: View) {
        handler.handle(ViewEvent.CLICK, model, view)
    }

    /**
     * Sends the same ViewEvent.CLICK as the card itself, so the handler can tell the two apart
     * only by the view argument.
     */
    private fun onButtonClicked(handler: EventHandler,
                                model: Instrument2, view: View) {
        handler.handle(ViewEvent.CLICK, model, view)
    }

    private fun applyAnimatedSaturation(
            colorMatrix: ColorMatrix,
            binder: SampleItemBinder,
            animation: ValueAnimator) {
        // Runs on each animation frame: it updates the matrix created in bindPayloads and sets a
        // new filter built from its current saturation.
        val value = animation.animatedValue as Float
        colorMatrix.setSaturation(value)
        val colorFilter = ColorMatrixColorFilter(colorMatrix)
        binder.binding.icon.colorFilter = colorFilter
    }

}
