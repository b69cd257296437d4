/*
 * Carries a quiz session's id, completion flag and answers through a Parcel, and hands them to the
 * app component's recorder when initialize is called with a Context. writeToParcel and
 * createFromParcel must keep the same field order: a string, an int flag, a count, then each
 * answer in turn.
 */
package quiz.session

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.di2.AppComponentFactory
import kotlinx.coroutines.runBlocking
import model.parcel.ContextualParcelable
import statistics.StatisticsAnswerEntry

class AnswerSession(
    private val sessionId: String,
    private val complete: Boolean,
    private val answers: List<Parcelable?>
) : ContextualParcelable() {

    override fun initialize(context: Context) {
        // runBlocking holds the calling thread until the block, including record, has finished.
        runBlocking {
            val component = AppComponentFactory.instance.createComponent(context)
            // Only answers of type StatisticsAnswerEntry are recorded, so nulls and other
            // Parcelable types are dropped.
            component.recorder.record(sessionId, complete, answers.filterIsInstance<StatisticsAnswerEntry>())
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sessionId)
        // The reader treats any non-zero int as true.
        dest.writeInt(if (complete) 1 else 0)

        // The count is written first so the reader knows how many entries follow, and null entries
        // are still counted.
        dest.writeInt(answers.size)
        for (answer in answers) {
            dest.writeParcelable(answer, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AnswerSession> = Creator()
    }

    class Creator : Parcelable.Creator<AnswerSession> {

        override fun createFromParcel(parcel: Parcel): AnswerSession {
            // The !! throws if no string was written; the writer always writes the non-null
            // sessionId in this position.
            val sessionId: String = parcel.readString()!!

            val complete = parcel.readInt() != 0

            val answerSize = parcel.readInt()
            val answers = ArrayList<Parcelable?>(answerSize)
            for (i in 0 until answerSize) {
                // Answer classes are resolved with AnswerSession's class loader.
                val answer = parcel.readParcelable<Parcelable>(AnswerSession::class.java.classLoader)
                answers.add(answer)
            }

            return AnswerSession(sessionId, complete, answers)
        }

        override fun newArray(size: Int): Array<AnswerSession?> = arrayOfNulls(size)
    }
}
