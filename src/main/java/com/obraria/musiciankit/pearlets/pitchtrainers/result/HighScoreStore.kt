package com.obraria.musiciankit.pearlets.pitchtrainers.result

import X1.h_2
import X1.i_2
import android.content.Context
import app.ralmeren.result.getHighScoresDataStore
import com.obraria.musiciankit.pearlets.pitchtrainers.result.ResultScreenModel.ResultType
import if_.f_2
import if_.g_2

class HighScoreStore(
    private val context: Context
) {

    /**
     * The when is exhaustive, so a new ResultType must get a key here. Keys look like
     * "high_score_timed".
     */
    private fun getHighScoreKey(type: ResultType): String {
        val typeString = when (type) {
            ResultType.PitchTimed -> "timed"
            ResultType.PitchUntimed -> "untimed"
            ResultType.Singing -> "singing"
        }
        return "high_score_$typeString"
    }

    /**
     * Replaces the stored value for the key, whatever it held before.
     */
    suspend fun saveScore(type: ResultType, score: Long) {
        val key = h_2.f(getHighScoreKey(type))
        i_2.a(context.getHighScoresDataStore()) { preferences ->
            preferences.i(key, score)
        }
    }

    fun observeScores(type: ResultType): f_2<Long> {
        return ScoreFlow(context.getHighScoresDataStore().data,
            h_2.f(getHighScoreKey(type)))
    }

    // Emits the stored score for the key, or 0 when none was saved yet
    private class ScoreFlow(
        private val flow: f_2<X1.f_2>,
        private val key: X1.f_2.a_2<Long>
    ) : f_2<Long> {
        /**
         * Each preferences snapshot from the data flow becomes one score emission for the key.
         */
        override suspend fun b(collector: g_2<Long>) {
            flow.b(ScoreCollector(collector, key))
        }

        private class ScoreCollector(
            private val downstream: g_2<Long>,
            private val key: X1.f_2.a_2<Long>
        ) : g_2<X1.f_2> {
            override suspend fun a(value: X1.f_2) {
                // A missing key reads as 0L, so any positive first total beats it.
                downstream.a(value.b(key) ?: 0L)
            }
        }
    }
}
