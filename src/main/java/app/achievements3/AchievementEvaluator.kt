/*
 * Runs every achievement calculator that matches one trigger against the user's current category
 * scores and stored achievement data, and collects the achievements that come out as achieved.
 * evaluate loads the stored achievements and turns each category score into a CategoryCounts. It
 * then builds one CalculationContext that all calculators share, runs them, and passes the
 * context's results to the achievement repository. flush must come after evaluate. It reads the
 * unlocked array that evaluate filled in, broadcasts those achievements, and schedules a streak
 * refresh for drill and exercise triggers.
 */
package app.achievements3

import android.content.Context
import app.achievements.AchievementBroadcaster
import app.achievements2.AchievementLoader
import app.di2.AppComponentFactory
import app.score.DomainCategoryScoreHolder
import preferences.AppPreferences
import app.util2.Log2
import com.obraria.musiciankit.PromoWindows
import com.obraria.musiciankit.pearlets.achievements.commands.AchievementCalculator
import com.obraria.musiciankit.pearlets.achievements.commands.CalculationContext
import com.obraria.musiciankit.pearlets.achievements.commands.CalculatorTrigger
import com.obraria.musiciankit.pearlets.achievements.commands.CategoryCounts
import com.obraria.musiciankit.pearlets.achievements.model.Achievement
import com.obraria.musiciankit.pearlets.achievements.model.AchievementTrigger
import com.obraria.musiciankit.pearlets.achievements.model.AchievementType

class AchievementEvaluator {

    private val trigger: AchievementTrigger
    /**
     * Null until evaluate achieves at least one achievement, so it is never an empty array.
     */
    var unlocked: Array<Achievement>? = null
        private set
    /**
     * Set by evaluate before any calculator runs. pushAchievements in AchievementSync reads its
     * userData afterwards.
     */
    var operations: CalculationContext? = null
        private set

    constructor(trigger: AchievementTrigger) {
        this.trigger = trigger
    }

    /**
     * Builds the calculator through reflection. If it cannot be instantiated or accessed, the
     * failure is logged and null is returned, so evaluate skips that achievement.
     */
    private fun createCalculator(aTxt: Achievement): AchievementCalculator? {
        try {
            return aTxt.calculatorClass.newInstance()
        } catch (e: InstantiationException) {
            Log2.logException("Failed instantiating achievement calculator", e)
        } catch (e: IllegalAccessException) {
            Log2.logException("Failed instantiating achievement calculator", e)
        }

        return null
    }

    /**
     * The streak refresh is scheduled for drill and exercise triggers even when nothing was
     * unlocked.
     */
    fun flush(context: Context) {
        if (trigger === AchievementTrigger.DRILL_PERFORMED || trigger === AchievementTrigger.EXERCISE_COMPLETION) {
            PromoWindows.getAppComponent(context).streakSyncer.scheduleRefresh()
        }

        val unlockedAchievements = unlocked
        if (unlockedAchievements != null) {
            AchievementBroadcaster.broadcastUnlocked(context, *unlockedAchievements)
        }
    }

    suspend fun evaluate(context: Context) {
        System.currentTimeMillis()
        val achievements = AchievementLoader.loadAchievements(context)

        val statsRepository =
            AppComponentFactory.instance.createComponent(context).achievementRepository()
        val scoresRepository =
            AppComponentFactory.instance.createComponent(context).scoreRepository
        val scores = scoresRepository.refreshScores() as Map<Int, DomainCategoryScoreHolder>
        // The map keeps the score map's keys. Tasks feed the basic counts and questions feed the
        // perfect counts.
        val categoryCountsMap = scores.mapValues { (_, value) ->
            val scoreCounts = CategoryCounts()
            scoreCounts.basicTotal = value.tasksCount
            scoreCounts.basicDone = value.completedTasksCount
            scoreCounts.perfectTotal = value.questionsCount
            scoreCounts.perfectDone = value.answeredQuestionsCount
            scoreCounts
        }

        val achievedList = ArrayList<Achievement>()
        val allAchievements = Achievement.entries.toTypedArray()
        val evaluator = CalculationContext(categoryCountsMap, achievements)
        operations = evaluator
        for (aTxt in allAchievements) {
            // A calculator class without a CalculatorTrigger annotation counts as ANY and runs for
            // every trigger.
            var calculatorTrigger = AchievementTrigger.ANY
            val triggerAnnotation = aTxt.calculatorClass.getAnnotation(CalculatorTrigger::class.java)
            if (triggerAnnotation != null) {
                calculatorTrigger = triggerAnnotation.value
            }

            // A calculator is skipped only when both it and this evaluator name specific triggers
            // that differ. For example, a calculator annotated DRILL_PERFORMED runs for a
            // DRILL_PERFORMED or ANY trigger but is skipped for EXERCISE_COMPLETION.
            if (calculatorTrigger != AchievementTrigger.ANY && trigger != AchievementTrigger.ANY && calculatorTrigger !== trigger) {
                continue
            }

            val achievementCalculator = createCalculator(aTxt)
            if (achievementCalculator != null) {
                val achieved = achievementCalculator.calculate(context, aTxt, operations)
                if (achieved) {
                    // Only ONE_OFF achievements are marked in preferences, but every achieved one
                    // is added to the list.
                    if (aTxt.achievementType === AchievementType.ONE_OFF) {
                        AppPreferences.Achievements.markAchieved(context, aTxt.name)
                    }
                    achievedList.add(aTxt)
                }
            }
        }

        // The results the calculators gathered in the shared context are written out even when
        // nothing was achieved.
        statsRepository.execute(operations!!.results)

        if (achievedList.isNotEmpty()) {
            unlocked = achievedList.toTypedArray()
        }

        System.currentTimeMillis()
    }

    /**
     * Also true for drill and exercise triggers with nothing unlocked, so that AchievementSync
     * still calls flush and the streak refresh gets scheduled.
     */
    fun hasUnlocked(): Boolean {
        return unlocked != null || trigger === AchievementTrigger.DRILL_PERFORMED || trigger === AchievementTrigger.EXERCISE_COMPLETION
    }
}
