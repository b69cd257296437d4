/*
 * Backs the pitch result screen. It picks a scoring strategy from the kind of result, and
 * saveHighScore runs it once in viewModelScope, stores the resulting total under its type, then
 * publishes the model through results.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralmeren.result.PitchResultStore
import kotlinx.coroutines.launch

class PitchResultViewModel(
    private val resultModel: PitchResultModel,
    private val highScores: HighScoreStore
): ViewModel() {

    /**
     * This flag is set before the coroutine starts, so a repeated call returns at once, even while
     * the first save is still running.
     */
    private var saveStarted = false

    /**
     * Result.Pitch uses PitchResultCalculator; every other result goes to ResultScorer.
     */
    private val resultCalculator: PitchResultStore = if (resultModel.result is Result.Pitch) {
        PitchResultCalculator(highScores)
    } else {
        ResultScorer(highScores)
    }

    private val resultLiveData = MutableLiveData<ResultScreenModel>()

    val results: LiveData<ResultScreenModel>
        get() = resultLiveData

    fun saveHighScore() {
        if (saveStarted) {
            return
        }

        saveStarted = true
        this.viewModelScope.launch {
            val result = resultCalculator.saveResult(resultModel.result)
            highScores.saveScore(result.type, result.points.totalPoints.toLong())
            // setValue requires the main thread; viewModelScope runs on the main dispatcher.
            // Observers see the model only after the score has been written.
            resultLiveData.setValue(result)
        }
    }
}
