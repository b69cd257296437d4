/*
 * Generates questions of type T for one ExerciseItem using a generator chosen by exercise id. One
 * Random, one QuestionGenerator and one counter are shared across all calls. Each call builds a
 * new ExerciseEnvironment whose callback advances questionCounter and which carries whether the
 * previous answer was correct.
 */
package app.answers

import android.content.Context
import app.exercise7.QuestionGenerator
import app.dalrarel.ExerciseEnvironment
import app.dalrarel.ExerciseGenerator
import app.dalrarel.GeneratorFactory
import com.obraria.musiciankit.instruments.AudioInstrument
import com.obraria.musiciankit.model.ExerciseItem
import quiz2.QuestionState
import java.util.Random

class QuestionProvider<T : QuestionBase>(private val context: Context, private val exerciseItem: ExerciseItem, private val audioInstrument: AudioInstrument) {

    private val random: Random = Random()

    private val settings: QuestionGenerator = QuestionGenerator()

    private val generator: ExerciseGenerator = GeneratorFactory.INSTANCE.createGenerator(exerciseItem.exerciseId)

    /**
     * Exercise 13 counts over the timer's units, so its timer must be non-null or the !! throws;
     * all other exercises count over the item's units.
     */
    private val questionCounter: ScreenTransition = if (exerciseItem.exerciseId == 13) {
        val rootIndex = exerciseItem.rootIndex
        val length = exerciseItem.timer!!.units.size
        ScreenTransition(rootIndex, length)
    } else {
        val rootIndex = exerciseItem.rootIndex
        val length = exerciseItem.units.size
        ScreenTransition(rootIndex, length)
    }

    fun createQuestion(questionState: QuestionState?): T {
        val environment: ExerciseEnvironment = ExerciseEnvironment(
            context,
            random,
            audioInstrument.instrumentSettings,
            settings,
            { questionCounter.next() },
            questionState?.isCorrect == true
        )
        return generator.generate(environment, exerciseItem) as T
    }
}
