/*
 * Turns a finished pitch game (Result.Pitch) into a ResultScreenModel and reports whether its
 * total beats the stored best for the timed or untimed type; it only reads the high score and does
 * not save one. A question counts as answered when its state is Finished, and as correct when that
 * Finished result is AnswerResult.Correct. An InProgress state counts as a skip. Points are 100
 * per correct answer plus a speed bonus, minus 10 per skip, all scaled by a multiplier that grows
 * with the longest run of consecutive correct answers.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.result

import app.ralmeren.AnswerResult
import app.ralmeren.result.PitchResultStore
import app.ralmeren.result.PointsData
import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.GameResult
import com.obraria.musiciankit.pearlets.pitchtrainers.pitch.AttemptState as RalmeRenQuestionState
import com.obraria.musiciankit.pearlets.pitchtrainers.result.ResultScreenModel.ResultType
import kotlinx.coroutines.flow.first
import kotlin.math.roundToInt

class PitchResultCalculator(
    private val highScores: HighScoreStore
): PitchResultStore {

    /**
     * A reaction time is the Finished timestamp minus timestampAsked, taken only for correct
     * answers, so a game with no correct answers sums to 0.
     */
    private fun sumCorrectReactionTimes(result: GameResult): Long {
        val reactionTimes = result.question
            .filter {
                val state = it.state
                state is RalmeRenQuestionState.Finished && state.result == AnswerResult.Correct
            }
            .map {
                (it.state as RalmeRenQuestionState.Finished).timestamp - it.timestampAsked
            }
        return reactionTimes.sum()
    }

    /**
     * Any question that is not Finished and correct resets the running streak, and the fold keeps
     * the highest value seen. Example: correct, correct, wrong, correct, correct, correct gives 3.
     */
    private fun longestCorrectStreak(result: GameResult): Int {
        // The running streak lives outside the fold because the accumulator carries only the
        // longest streak so far.
        var streak = 0
        return result.question
                .fold(0) { longest, question ->
                    when (val state = question.state) {
                        is RalmeRenQuestionState.Finished -> {
                            // On success +1 on streak
                            if (state.result == AnswerResult.Correct) {
                                streak++
                            } else {
                                streak = 0
                            }
                        }
                        else -> {
                            streak = 0
                        }
                    }

                    if (streak > longest) {
                        streak
                    } else {
                        longest
                    }
                }
    }

    private fun calculateScore(result: GameResult): PointsData {
        val correct = result.question.map { it.state }
                .filterIsInstance<RalmeRenQuestionState.Finished>()
                .count { it.result == AnswerResult.Correct }
        val correctPoints = 100 * correct

        // Only questions still InProgress are penalised as skips.
        val skips = result.question.map { it.state }
                .filterIsInstance<RalmeRenQuestionState.InProgress>()
            .count()
        val skipPenalty = 10 * skips

        val multiplier = streakMultiplier(result)
        // Timed games count correct answers whose reaction time is below 1000, in the timestamps'
        // units. Untimed games count questions answered correctly with exactly one attempt. The
        // chosen count is multiplied by 100, so 3 such answers give 300.
        val speedBonus = if (result.timed) {
            result.question.asSequence()
                .filter {
                    val state = it.state
                    state is RalmeRenQuestionState.Finished && state.result == AnswerResult.Correct
                }
                .map {
                    (it.state as RalmeRenQuestionState.Finished).timestamp - it.timestampAsked
                }.filter { it < 1000 }
                .count()
        } else {
            result.question.filter {
                it.attempts.size == 1
            }.map {
                it.state
            }.filterIsInstance<RalmeRenQuestionState.Finished>()
                    .filter {
                        it.result == AnswerResult.Correct
                    }.count()
        } * 100

        // Uses the default locale, so the decimal separator may be a comma. Only the displayed
        // string is rounded here; total uses the unrounded Double.
        val multiplierString = String.format("%.2f", multiplier)
        val totalWithoutMultiplier = correctPoints + speedBonus - skipPenalty
        // Example: 5 correct (500), bonus 200, 1 skip (10), longest streak 4 (multiplier 1.2)
        // gives (500 + 200 - 10) * 1.2 = 828. With no correct answers and one skip, the total is
        // -10.
        val total = (totalWithoutMultiplier * multiplier).roundToInt()

        return PointsData(correctPoints, speedBonus, skipPenalty, multiplierString, total)
    }

    /**
     * Streaks of 0 or 1 give 1.0. From 2 on, each answer in the streak adds 0.05, with no upper
     * limit: 2 gives 1.1 and 10 gives 1.5.
     */
    private fun streakMultiplier(result: GameResult): Double {
        val streak = longestCorrectStreak(result)
        return if (streak < 2) {
            1.0
        } else {
            1.0 + (streak * 0.05)
        }
    }

    override suspend fun saveResult(result: Result): ResultScreenModel {
        // The cast throws ClassCastException for anything but Result.Pitch. PitchResultViewModel
        // creates this calculator only for that case.
        val type = if ((result as Result.Pitch).gameResult.timed) {
            ResultType.PitchTimed
        } else {
            ResultType.PitchUntimed
        }

        val pointsFlow = highScores.observeScores(type)
        // first() takes the current stored value, which is 0 when none was saved, and stops
        // collecting.
        val highScore = pointsFlow.first()

        val points = calculateScore(result.gameResult)

        return result.gameResult.let { gameResult ->
            val attempted = gameResult.question.map { it.state }
                    .filterIsInstance<RalmeRenQuestionState.Finished>()
                    .count()
            val correct = gameResult.question.map { it.state }
                    .filterIsInstance<RalmeRenQuestionState.Finished>()
                    .count { it.result == AnswerResult.Correct }
            val sumCorrectTimes = sumCorrectReactionTimes(gameResult)

            // Timed games show totalTime truncated to Int. Untimed games show the rounded
            // percentage of answered questions that were correct (7 of 9 gives 78), and 0 when
            // nothing was answered, which avoids dividing by zero.
            val mainResult = if (gameResult.timed) {
                gameResult.totalTime.toInt()
            } else {
                if (attempted == 0) 0 else (correct.toDouble() / attempted * 100.0).roundToInt()
            }

            // The high-score flag needs a strictly greater total, so tying the stored best does
            // not count. The answer summary reads like "7/9".
            ResultScreenModel(
                    mainResult,
                    if (gameResult.timed) {
                        ResultType.PitchTimed
                    } else {
                        ResultType.PitchUntimed
                    },
                    points,
                    points.totalPoints > highScore,
                    "$correct/$attempted",
                    sumCorrectTimes
            )
        }
    }
}
