/*
 * Turns a weakest-units statistics card into a generated custom exercise and publishes it as
 * LiveData. submit hands the card to a private StatefulViewModel, whose fetch builds a titled
 * exercise through a question generator chosen by unit type, resolves it with ExerciseItemFetcher
 * and wraps the result in a FINISHED snapshot. Each picker draws a category at random, weighted by
 * weightOf, from one shared Random.
 */
package app.exercise.generation

import android.content.Context
import androidx.lifecycle.LiveData
import app.di2.AppComponentFactory
import app.exercise.save.CustomExerciseSaveModel
import com.obraria.musiciankit.pearlets.garrator.statistics.model.StatisticsUnitType
import livedata.StatefulViewModel
import livedata.StatefulViewModel.StateHolder as Snapshot
import livedata.StatefulViewModel.State
import stats.WeakestUnitsCardModel
import java.util.Random
import kotlin.math.max

class ExerciseGenerator(private val context: Context) {

    /**
     * Created once per generator, so every submit goes through the same LiveData that generator
     * exposes.
     */
    private val source = WeightedExerciseSource(context)

    fun submit(model: WeakestUnitsCardModel) {
        source.start(model)
    }

    val generator: LiveData<Snapshot>
        get() = source

    private class WeightedExerciseSource(private val appContext: Context) :
            StatefulViewModel() {

        private val random = Random()

        private fun pickScaleExercise(input: WeakestUnitsCardModel): QuestionGenerator {
            val directionGenerator = DirectionGenerator(1, 2)

            val candidates = input.knownCategories
                    .filter { it.categoryId != 8 }

            val totalWeight = candidates.map(::weightOf).sum()
            // Needs at least one candidate, because an empty list makes totalWeight 0 and nextInt
            // throws; the draw lies in 0 until totalWeight.
            var randomWeight = random.nextInt(totalWeight)

            // Subtracts each weight in turn and stops at the first that takes the draw to zero or
            // below; for example, weights 90 and 10 with a draw of 95 give 5 and then -5, picking
            // the second.
            val category = candidates
                    .firstOrNull { randomWeight -= weightOf(it); randomWeight <= 0 }

            val scaleCategoryId = category?.categoryId ?: 2
            return NeighborGenerator(scaleCategoryId, directionGenerator)
        }

        // Categories with a lower success rate are picked more often.
        private fun weightOf(categoryInfo: WeakestUnitsCardModel.CategoryInfo): Int {
            // Worked numbers: successRate 0.4 gives 60, while 0.95 gives 5 and is raised to the
            // floor of 10, so even a mastered category keeps a chance.
            return max(10, (100 * (1 - categoryInfo.successRate)).toInt())
        }

        private fun pickChordExercise(input: WeakestUnitsCardModel): QuestionGenerator {
            val directionGenerator = DirectionGenerator(1, 2, 4)

            val candidates = input.knownCategories
                    .filter { it.categoryId != 13 }

            val totalWeight = candidates.map(::weightOf).sum()
            var randomWeight = random.nextInt(totalWeight)

            val category = candidates
                    .firstOrNull { randomWeight -= weightOf(it); randomWeight <= 0 }

            val chordCategoryId = category?.categoryId ?: 3
            return NeighborGenerator(chordCategoryId, directionGenerator)
        }

        private suspend fun pickIntervalExercise(input: WeakestUnitsCardModel): QuestionGenerator {
            val directionGenerator = DirectionGenerator(1, 2, 4)

            val candidates = input.knownCategories

            val totalWeight = candidates.map(::weightOf).sum()
            var randomWeight = random.nextInt(totalWeight)

            val category = candidates
                    .firstOrNull { randomWeight -= weightOf(it); randomWeight <= 0 }
                    ?: return NeighborGenerator(1, directionGenerator)

            // Category 0 builds an IntervalGenerator with a component made from appContext, 5 gets
            // a SingleDirectionGenerator, and every other id gets a NeighborGenerator.
            return if (category.categoryId == 0) {
                val appComponent = AppComponentFactory.instance.createComponent(appContext)
                val trackingViewModel = appComponent.localDataSource().deleteAll() as List<Any?>
                IntervalGenerator(directionGenerator, trackingViewModel)
            } else if (category.categoryId == 5) {
                SingleDirectionGenerator(directionGenerator)
            } else {
                NeighborGenerator(category.categoryId, directionGenerator)
            }
        }

        private suspend fun generateForUnitType(input: WeakestUnitsCardModel): QuestionGenerator {
            // The when has no else, so a new unit type will not compile until it gets a branch
            // here.
            return when (input.type) {
                StatisticsUnitType.INTERVAL -> pickIntervalExercise(input)
                StatisticsUnitType.SCALE -> pickScaleExercise(input)
                StatisticsUnitType.CHORD -> pickChordExercise(input)
                StatisticsUnitType.RHYTHM -> throw NotImplementedError("Not yet implemented")
            }
        }

        private suspend fun buildExercise(input: WeakestUnitsCardModel): CustomExerciseSaveModel {
            // The title is the string resource filled with the card's unitNames, and it goes to
            // the chosen generator along with the whole card.
            val name = appContext.getString(R.string.exercise_generator_title, input.unitNames)
            return generateForUnitType(input).generate(name, input)
        }

        override suspend fun fetch(input: Any?): Snapshot {

            // The cast means any input other than a WeakestUnitsCardModel fails with
            // ClassCastException.
            val target = buildExercise(input as WeakestUnitsCardModel)
            val item = ExerciseItemFetcher(appContext).fetch(target)

            return Snapshot(State.FINISHED, item)
        }

        override fun onInactive() {
            super.onInactive()
            // Runs when the last active observer leaves; clearing a FINISHED value means a later
            // observer receives null rather than the old exercise, while other states are kept.
            if (value?.state == State.FINISHED) {
                value = null
            }
        }

        override fun currentState(): Snapshot {
            return Snapshot(State.STARTED, null)
        }
    }
}
