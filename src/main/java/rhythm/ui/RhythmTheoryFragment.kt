package rhythm.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.course.model.CourseUnitDto
import app.course.model.UnitData
import app.hash.Bar
import app.hash.BarBuilder
import app.metronome.MetronomeClient
import app.rhythm.DEFAULT_SIGNATURE
import app.training.ExerciseType
import com.obraria.musiciankit.R
import com.obraria.musiciankit.model.EntityId

/**
 * The rhythm reference page of the rhythm theory screen: the basic rhythm figures (RhythmAdapter),
 * each played on the metronome in a 4/4 bar when tapped.
 */
class RhythmTheoryFragment : Fragment(), RhythmAdapter.RhythmItemListener {

    private lateinit var metronome: MetronomeClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        metronome = MetronomeClient(requireActivity(), MetronomeClient.NO_OP_LISTENER)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.rhythm_theory, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        list.layoutManager = LinearLayoutManager(view.context)
        list.adapter = RhythmAdapter(view.context, this)
    }

    override fun onStart() {
        super.onStart()
        metronome.bindReceiver()
    }

    override fun onStop() {
        super.onStop()
        metronome.unbindReceiver()
    }

    /** Plays the figure of the item type (the RhythmAdapter position, 0 to 5) in one bar. */
    override fun onRhythmSelected(b: Byte) {
        val unit = CourseUnitDto(EntityId(0), "", null, ExerciseType.RHYTHM, true, UnitData(FIGURES[b.toInt()]), 0)
        val builder = BarBuilder(DEFAULT_SIGNATURE)
        builder.fillCurrentBar(unit)
        metronome.playBars(builder.bars as List<Bar>, true, false, 60)
    }

    companion object {
        /**
         * The rhythm bytes of each figure (music.NoteUtils: duration code, 0x08 rest, 0x20 dotted,
         * 0x40 triplet): quarter rest; quarter; dotted quarter and eighth; quarter triplet; two
         * eighths; sixteenth and dotted eighth.
         */
        private val FIGURES = arrayOf(
            byteArrayOf(0x0A),
            byteArrayOf(2),
            byteArrayOf(0x22, 3),
            byteArrayOf(0x42, 0x42, 0x42),
            byteArrayOf(3, 3),
            byteArrayOf(4, 0x23),
        )
    }
}
