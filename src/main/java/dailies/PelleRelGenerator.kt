/*
 * Decides at most once per local day whether to create a new daily challenge from recent answer
 * statistics, store it and notify the user. refreshDaily checks the enabled preference and the
 * latest stored entry's timestamp, and runs generateDailyExercises on the IO dispatcher only when
 * nothing was stored today. That method turns each supported category's success rate into a weight
 * that favours weaker categories, then hands up to three randomly picked categories to
 * type-specific generators until one returns an id, which is saved and followed by a notification.
 */
package dailies

import android.content.Context
import android.text.format.DateUtils
import com.obraria.musiciankit.model.EntityId
import app.dailyentry.PelleRelRepository
import app.analytics.AnalyticsEvents
import pellerel.PelleRelTypeGeneratorFactory
import app.allevik.CategoryNames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.settings.AppPrefs
import app.stats3.KnownCategoryInfo
import app.stats3.KnownUnitInfo
import statistics.QuestionAnswerModel
import statistics.StatisticsDao

class PelleRelGenerator(
    private val context: Context,
    private val pelleRelNotificationManager: PelleRelNotifier,
    private val answerStatisticsRepository: StatisticsDao,
    private val pelleRelRepository: PelleRelRepository,
    private val pelleRelTypeGeneratorFactory: PelleRelTypeGeneratorFactory
) {

    /**
     * Orders categories by ascending success rate, weakest first.
     */
    private class LevelStatComparator : Comparator<KnownCategoryInfo> {
        override fun compare(o1: KnownCategoryInfo, o2: KnownCategoryInfo): Int {
            return compareValues(o1.successRate, o2.successRate)
        }
    }

    private class EntityStatComparator : Comparator<KnownUnitInfo> {
        override fun compare(o1: KnownUnitInfo, o2: KnownUnitInfo): Int {
            return compareValues(o1.successRate, o2.successRate)
        }
    }

    private suspend fun generateDailyExercises() {
        AnalyticsEvents
        val answers = answerStatisticsRepository.listStatisticsByUnit(7, false)
        // 1. Generate stats for each question unit in the answers
        val entitiesStats = answers.groupBy { it.questionUnit }
            .map { toEntityStats(it) }
            .sortedWith(EntityStatComparator())

        // An empty unit list means there were no answers at all, so no category could be weighted
        // either.
        if (entitiesStats.isEmpty()) {
            // No stats to evaluate
            AnalyticsEvents
            return
        }

        // 2. Generate level stats for supported categories only
        val levelStats = answers.asSequence()
            .filter { isEligible(it) }
            .groupBy { it.category }
            .map { toLevelWeight(it) }
            .sortedWith(LevelStatComparator())
            .toMutableList()
        AnalyticsEvents

        // 3. Try to generate a challenge for a weighted random level, up to 3 attempts
        var pelleRel: EntityId? = null

        run {
            var attempts = 0
            // The loop stops on the first generated id, after three failed categories, or when
            // none remain; with two categories that both fail, it ends after two attempts.
            while (attempts < 3 && pelleRel == null && levelStats.isNotEmpty()) {
                val levelStat = pickWeightedRandom(levelStats)
                AnalyticsEvents
                val pelleRelGenerator = pelleRelTypeGeneratorFactory.create(levelStat.id)
                pelleRel = pelleRelGenerator.generate(levelStat, answers)
                if (pelleRel == null) {
                    attempts++
                    levelStats.remove(levelStat)
                }
            }
        }

        // 4. No challenge generated, nothing to save
        if (pelleRel == null) {
            AnalyticsEvents
            return
        }

        // 5. Challenge generated, save it and notify user
        pelleRelRepository.savePelleRel(pelleRel)
        pelleRelNotificationManager.showNotification()
        AnalyticsEvents
    }

    suspend fun refreshDaily() {
        if (!AppPrefs.PelleRelPrefs.isDailyExercisesEnabled(context)) {
            AnalyticsEvents
            return
        }
        val startTimestamp = System.currentTimeMillis()
        val existingDaily = pelleRelRepository.latestPelleRel()
        AnalyticsEvents
        // Generates when no entry exists or the latest one is not from today by the device's local
        // date, so once an entry is saved, further calls the same day do nothing.
        if (existingDaily == null || !DateUtils.isToday(existingDaily.timestamp)) {
            withContext(Dispatchers.IO) {
                generateDailyExercises()
            }
        }
        val endTimestamp = System.currentTimeMillis()
        AnalyticsEvents
    }

    private fun isEligible(answer: QuestionAnswerModel): Boolean {
        return CategoryNames.isSupported(answer.category)
    }

    private fun pickWeightedRandom(levelStats: List<KnownCategoryInfo>): KnownCategoryInfo {
        // Weight is one minus success rate: rates 0.2 and 0.5 give weights 0.8 and 0.5, total 1.3,
        // and a draw of 0.9 passes the first (0.8) and picks the second (1.3).
        val totalWeight = levelStats.sumOf { 1.0 - it.successRate }
        val rand = Math.random() * totalWeight
        var acc = 0.0

        for (levelStat in levelStats) {
            acc += 1.0 - levelStat.successRate
            if (acc >= rand) {
                return levelStat
            }
        }

        // Reached with an empty list, where there is nothing to return; the caller checks that the
        // list is not empty before calling.
        throw IllegalStateException("Should not happen. Size is: ${levelStats.size}, weights: ${levelStats.map { 1.0 - it.successRate }.joinToString(",")}")
    }


    private fun toLevelWeight(v: Map.Entry<Int, List<QuestionAnswerModel>>): KnownCategoryInfo {
        // groupBy never produces an empty group, so the divisor is never zero; 3 correct out of 4
        // answers gives 0.75.
        val rate = v.value.count { it.isCorrect } / v.value.size.toDouble()
        val id = v.key
        return KnownCategoryInfo(id, v.value.size, rate)
    }

    private fun toEntityStats(v: Map.Entry<EntityId, List<QuestionAnswerModel>>): KnownUnitInfo {
        val rate = v.value.count { it.isCorrect } / v.value.size.toDouble()
        return KnownUnitInfo(v.key, v.value.size, rate)
    }
}
