/*
 * Carries a list of answer parcelables through a parcel. When initialize gets a context, it
 * records them through the ear repository of a newly created app component and blocks until
 * recording returns. The parcel holds a count and then each answer in order, and the creator reads
 * them back the same way with this class's class loader.
 */
package session.parcel

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.di2.AppComponentFactory
import app.training.domain.Question
import kotlinx.coroutines.runBlocking
import model.parcel.ContextualParcelable

class AnswerSet(private val answers: List<Parcelable>) : ContextualParcelable() {

    /**
     * The contents hold no file descriptors, so this returns 0.
     */
    override fun describeContents() = 0

    override fun initialize(context: Context) {
        runBlocking {
            val component = AppComponentFactory.instance.createComponent(context)
            @Suppress("UNCHECKED_CAST")
            component.earRepository().recordAnswers(answers as List<Question>)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(answers.size)
        for (answer in answers) {
            dest.writeParcelable(answer, flags)
        }
    }

    class AnswerSetCreator : Parcelable.Creator<AnswerSet> {

        override fun createFromParcel(parcel: Parcel): AnswerSet {
            // The count written first sets how many readParcelable calls follow, so the reads must
            // match writeToParcel's order.
            val size = parcel.readInt()
            val answers = ArrayList<Parcelable?>(size)

            for (i in 0 until size) {
                answers.add(parcel.readParcelable(AnswerSet::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            return AnswerSet(answers as List<Parcelable>)
        }

        override fun newArray(size: Int): Array<AnswerSet?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AnswerSet> = AnswerSetCreator()
    }
}
