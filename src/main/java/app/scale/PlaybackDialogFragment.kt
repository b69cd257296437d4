/*
 * Shows a rhythm item as a beamed-note image with its title and a button that plays it through a
 * metronome client. The item arrives as a parcelable argument. chooseSignature sums the item's
 * weights and picks a time signature whose bar is long enough; that signature both labels the
 * button and tells BarBuilder how to split the item into bars for playback. The metronome client
 * is created in onCreate, and its receiver is bound in onStart and unbound in onStop. The view
 * binding exists between onCreateView and onDestroyView.
 */
package app.scale

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import app.common.resources.CommonStrings
import app.course.model.CourseUnitDto
import app.exercise.resources.ColorIds
import app.exercise.resources.DimenIds
import app.exercise.resources.StringIds
import app.exercise.resources.StyleIds
import app.hash.Bar
import app.hash.BarBuilder
import app.hash.DivisorFilter
import app.metronome.MetronomeClient
import app.rhythm.DEFAULT_SIGNATURE
import app.rhythm.values as SIGNATURES
import app.rhythm.denominator as denominatorOf
import app.rhythm.numerator as numeratorOf
import app.view.ImagePanelBinding
import notation.drawable.BeamedNotesFactory

internal class PlaybackDialogFragment : DialogFragment() {

    private val item by lazy { readItemArgument(this) }
    /**
     * Set in onCreate, which runs before onStart, onStop and any click, so each use here finds it
     * initialized.
     */
    private lateinit var metronomeHelper: MetronomeClient
    private var binding: ImagePanelBinding? = null

    init {
        setStyle(STYLE_NORMAL, StyleIds.styleId)
    }

    private fun item(): CourseUnitDto {
        return item
    }

    private fun requireBinding(): ImagePanelBinding {
        return binding!!
    }

    private fun playItem(item: CourseUnitDto) {
        val signature = chooseSignature(item)
        // When no signature fits, bars is null and playBars is still called with it.
        val bars = if (signature == null) {
            null
        } else {
            val builder = BarBuilder(signature)
            builder.fillCurrentBar(item)
            // fillCurrentBar lays the item into bars of the chosen signature, and the finished
            // list is read back from the builder.
            builder.bars as List<Bar>
        }
        metronomeHelper.playBars(bars, true, false, 60)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every listener callback is empty; this dialog only calls playBars, bindReceiver and
        // unbindReceiver on the client.
        metronomeHelper = MetronomeClient(activity, object : MetronomeClient.FullListener {
            override fun onBeat(note: Int, icon: Long) {}

            override fun onBar(bar: Int) {}

            override fun onMetronomeDeath() {}

            override fun onBeatPosition(bPos: Int, bar: Int) {}

            override fun onPlaybackStopped() {}
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = ImagePanelBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onStart() {
        super.onStart()
        // Bound here and unbound in onStop, so registration follows the dialog's started state.
        metronomeHelper.bindReceiver()
    }

    override fun onStop() {
        super.onStop()
        metronomeHelper.unbindReceiver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )
            }
        }
        // The same pixel size is used for width and height, which gives a square image.
        val size = resources.getDimensionPixelSize(DimenIds.dimenIdB)
        val drawable = BeamedNotesFactory(requireActivity(), size, size).create(
            item().unitDataBytes
        )
        // SRC_IN keeps the drawable's alpha, so the note shapes stay, and replaces their colors
        // with the resource color.
        drawable.colorFilter = PorterDuffColorFilter(
            ResourcesCompat.getColor(resources, ColorIds.colorId, null),
            PorterDuff.Mode.SRC_IN
        )
        requireBinding().iconView.setImageDrawable(drawable)
        requireBinding().titleText.text = item().title
        val signature = chooseSignature(item())
        // With no fitting signature, the button keeps its layout text, but clicking it still calls
        // playItem.
        if (signature != null) {
            // The default signature gets a fixed label; any other signature is written as
            // "numerator/denominator" inside a format string.
            if (signature == DEFAULT_SIGNATURE) {
                requireBinding().actionButton.setText(CommonStrings.styleUpperH0)
            } else {
                requireBinding().actionButton.text = getString(
                    StringIds.stringIdUpperK,
                    formatSignature(signature)
                )
            }
        }
        requireBinding().actionButton.setOnClickListener { v -> onPlayClick(this, v) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    private fun onPlayClick(fragment: PlaybackDialogFragment, v: View) {
        fragment.playItem(fragment.item())
    }

    companion object {

        fun newInstance(item: CourseUnitDto): DialogFragment {
            val fragment = PlaybackDialogFragment()
            fragment.setArguments(Bundle().also {
                it.putParcelable("arg_item", item)
            })
            return fragment
        }

        private fun readItemArgument(fragment: PlaybackDialogFragment): CourseUnitDto {
            // requireArguments throws when no arguments were set, and the !! throws when
            // "arg_item" is absent.
            return fragment.requireArguments().getParcelable<Parcelable>("arg_item")!! as CourseUnitDto
        }

        // Picks a time signature whose bar is long enough for the item; prefers the default one,
        // otherwise the first that fits. Returns null when none fits.
        private fun chooseSignature(item: CourseUnitDto): Int? {
            val sensitivity = SIGNATURES
            // The total weight of the item's bytes, which is compared against each signature's bar
            // length.
            val value = DivisorFilter.sumWeights(item.unitDataBytes)
            val count = IntArray(sensitivity.size)
            var code = 0
            for (signature in sensitivity) {
                // Bar length is 4 / denominator * numerator. A 3/8 signature gives 4/8 * 3 = 1.5,
                // so it fits only items whose weights sum to at most 1.5, while 4/4 gives 4. The
                // float literal keeps 4 / 8 from rounding down to 0.
                if (4f / denominatorOf(signature) * numeratorOf(signature) >= value) {
                    // Fitting signatures are packed from index 0 in SIGNATURES order; code counts
                    // them, and unused slots stay 0.
                    count[code++] = signature
                }
            }
            if (code == 0) {
                return null
            }
            // When every signature fits, the default is returned without searching the array.
            if (code == sensitivity.size) {
                return DEFAULT_SIGNATURE
            }
            if (count.contains(DEFAULT_SIGNATURE)) {
                return DEFAULT_SIGNATURE
            }
            // Otherwise the result is the earliest fitting signature in SIGNATURES order.
            return count.first()
        }

        private fun formatSignature(signature: Int): String {
            // A numerator of 6 and a denominator of 8 give "6/8".
            return numeratorOf(signature).toString() + "/" + denominatorOf(signature)
        }
    }
}
