/*
 * Turns a finished singing game into the numbers shown on the result screen: accuracy, a points
 * breakdown, a correct/answered label and an average pitch deviation. saveResult takes the current
 * best score from the high-score store, builds the points with buildScore and flags a new best.
 * The private helpers each walk the question list again. buildScore uses getStreakMultiplier,
 * which uses getLongestStreak.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.result

import ralmeren.ui2.AttemptStatus
import ralmeren.ui2.PitchAssessment
import com.obraria.musiciankit.pearlets.pitchtrainers.result.ResultScreenModel.ResultType
import com.obraria.musiciankit.pearlets.pitchtrainers.singing.SingingGameResult
import kotlinx.coroutines.flow.first
import app.ralmeren.result.PitchResultStore
import app.ralmeren.result.PointsData
import kotlin.math.abs
import kotlin.math.roundToInt

class ResultScorer(private val highScores: HighScoreStore) : PitchResultStore {
  /**
   * Flattens every attempt of every question, whatever its status, and averages the absolute
   * percent, truncating toward zero. For percents -4, 6 and 3 the mean is 4.33, which gives 4.
   * With no attempts, average() is NaN, which toLong turns into 0.
   */
  private fun calculateAverageDeviation(result: SingingGameResult): Long {
    val attempts: List<PitchAssessment> = result.question
            .fold(ArrayList()) { acc, question ->
              acc.addAll(question.attempts)
              acc
            }

    return attempts
            .map { abs(it.percent) }
            .average()
            .toLong()
  }

  /**
   * Any status other than Correct resets the run. Correct, Correct, Skipped, Correct gives 2.
   */
  private fun getLongestStreak(result: SingingGameResult): Int {
    var best = 0
    var current = 0
    for (question in result.question) {
      current = when (question.status) {
        AttemptStatus.Correct -> current + 1
        else -> 0
      }

      if (current > best) {
        best = current
      }
    }
    return best
  }

  private fun buildScore(result: SingingGameResult): PointsData {
    val statuses: List<AttemptStatus> = result.question.map { it.status }
    val numberOfRights = statuses.count { it == AttemptStatus.Correct }
    val accuracyPoints = numberOfRights * 100

    // Ten points for each question that is not Skipped, so Incorrect answers earn these too.
    val speedPoints = result.question
            .filter { it.status != AttemptStatus.Skipped }
            .size * 10

    val multiplier: Double = getStreakMultiplier(result)

    val correctAttempts: List<PitchAssessment> = result.question
            .filter { it.status == AttemptStatus.Correct }
            .fold(ArrayList()) { acc, question ->
              acc.addAll(question.attempts)
              acc
            }
    // Counts attempts, not questions, so a correct question with two attempts within 5 percent
    // adds 200.
    val bonusPoints = correctAttempts.filter { abs(it.percent) < 5 }.size * 100


    return PointsData(
            accuracyPoints,
            bonusPoints,
            speedPoints,
            String.format("%.2f", multiplier),
            ((accuracyPoints + bonusPoints + speedPoints) * multiplier).roundToInt()
    )
  }

  private fun getStreakMultiplier(result: SingingGameResult): Double {
    val best = getLongestStreak(result)
    // A streak of 0 or 1 adds nothing. A streak of 2 gives 1.1 and 4 gives 1.2, with no upper
    // limit.
    return when {
      best < 2 -> 1.0
      else -> 1.0 + best * 0.05
    }
  }

  override suspend fun saveResult(result: Result): ResultScreenModel {
    // Only Singing results are accepted. Any other Result fails this cast with an exception.
    result as Result.Singing

    val gameResult = result.gameResult
    // first() suspends until the store emits and then takes that single current best value.
    val bestResult = highScores.observeScores(ResultType.Singing).first()
    val answeredQuestions = gameResult.question.filter {
      it.status == AttemptStatus.Correct || it.status == AttemptStatus.Incorrect
    }
    val answeredCount = answeredQuestions.size
    val correctCount = answeredQuestions.count { it.status == AttemptStatus.Correct }
    // Skipped questions are left out, so 3 correct of 4 answered gives 75. If nothing was
    // answered, accuracy is 0.
    val accuracy = if (answeredCount == 0) 0 else (correctCount.toDouble() / answeredCount * 100).roundToInt()
    val score = buildScore(gameResult)
    return ResultScreenModel(
            accuracy,
            ResultType.Singing,
            score,
            score.totalPoints > bestResult,
            "$correctCount/$answeredCount",
            calculateAverageDeviation(gameResult))
  }
}
