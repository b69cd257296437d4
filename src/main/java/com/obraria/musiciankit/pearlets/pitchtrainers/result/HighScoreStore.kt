/*
 * Stores one Long high score per result type in the preferences DataStore returned by
 * HighScoresDataStoreKt.getHighScoresDataStore(context). saveScore and observeScores both build
 * the preference key through getHighScoreKey, so a write and a later read for the same type use
 * the same key. observeScores wraps the store's data flow in ScoreFlow, which turns each
 * Preferences snapshot into that key's value.
 */
package com.obraria.musiciankit.pearlets.pitchtrainers.result

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import android.content.Context
import app.ralmeren.result.HighScoresDataStoreKt
import com.obraria.musiciankit.pearlets.pitchtrainers.result.ResultScreenModel.ResultType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HighScoreStore(
    private val context: Context
) {

    /**
     * Example: ResultType.PitchTimed gives "high_score_timed". The when has no else branch, so a
     * new ResultType constant will not compile until it gets a name here.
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
     * Replaces whatever the key held, as one atomic DataStore edit.
     */
    suspend fun saveScore(type: ResultType, score: Long) {
        val key = longPreferencesKey(getHighScoreKey(type))
        (HighScoresDataStoreKt.getHighScoresDataStore(context) as DataStore<Preferences>).edit { preferences ->
            preferences.set(key, score)
        }
    }

    fun observeScores(type: ResultType): Flow<Long> {
        return ScoreFlow((HighScoresDataStoreKt.getHighScoresDataStore(context) as DataStore<Preferences>).data,
            longPreferencesKey(getHighScoreKey(type)))
    }

    // Emits the stored score for the key, or 0 when none was saved yet
    private class ScoreFlow(
        private val flow: Flow<Preferences>,
        private val key: Preferences.Key<Long>
    ) : Flow<Long> {
        override suspend fun collect(collector: FlowCollector<Long>) {
            flow.collect(ScoreCollector(collector, key))
        }

        private class ScoreCollector(
            private val downstream: FlowCollector<Long>,
            private val key: Preferences.Key<Long>
        ) : FlowCollector<Preferences> {
            /**
             * Each upstream snapshot becomes one emission, with no de-duplication, so a change to
             * another key in the same store emits the same score again.
             */
            override suspend fun emit(value: Preferences) {
                downstream.emit(value.get(key) ?: 0L)
            }
        }
    }
}
