package com.obraria.musiciankit.pearlets.pitchtrainers.result

import androidx.lifecycle.B_2
import androidx.lifecycle.G_2
import androidx.lifecycle.c0_2
import androidx.lifecycle.d0_2
import app.ralmeren.result.PitchResultStore
import kotlinx.coroutines.launch

class PitchResultViewModel(
    private val resultModel: PitchResultModel,
    private val highScores: HighScoreStore
): c0_2() {

    /**
     * Repeat calls return early, so scoring and saving run at most once per view model.
     */
    private var saveStarted = false

    /**
     * Picked once at construction, from the kind of result.
     */
    private val resultCalculator: PitchResultStore = if (resultModel.result is Result.Pitch) {
        PitchResultCalculator(highScores)
    } else {
        ResultScorer(highScores)
    }

    private val resultLiveData = G_2<ResultScreenModel>()

    val results: B_2<ResultScreenModel>
        get() = resultLiveData

    fun saveHighScore() {
        if (saveStarted) {
            return
        }

        saveStarted = true
        d0_2.a(this).launch {
            val result = resultCalculator.saveResult(resultModel.result)
            // Saving comes after scoring, so the comparison in saveResult sees the earlier best.
            highScores.saveScore(result.type, result.points.totalPoints)
            resultLiveData.p(result)
        }
    }
}
