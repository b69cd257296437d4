package pitch.viewmodel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.obraria.musiciankit.R

/**
 * First page of the vocal range chooser when it is opened with show_intro: a short explanation and
 * a button that replaces this page with VocalRangeChooserFragment in the same container.
 */
class VocalRangeIntroFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val text = TextView(context).apply { setText(R.string.vocal_range_intro_text) }
        val button = Button(context).apply {
            setText(R.string.vocal_range_intro_start)
            setOnClickListener { openChooser() }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(text)
            addView(button)
        }
    }

    private fun openChooser() {
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, VocalRangeChooserFragment())
            .commit()
    }
}
