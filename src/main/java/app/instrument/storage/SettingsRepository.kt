/*
 * Exposes two proto DataStores, one for the pitch trainer and one for the singing trainer, as
 * flows of AppConfig domain objects, and writes their fields back. Each flow maps every stored
 * snapshot through a private buildDomainModel extension, which swaps stored zeros for fallback
 * values. Each setter and toggle calls updateData on its matching store, so a write shows up as a
 * new emission on config or singingConfig.
 */
package app.instrument.storage

import android.content.Context
import app.domain.AppConfig
import app.instrument.storage.TrainerPreferencesKt.getRalmeRenPreferences
import app.instrument.storage.TrainerPreferencesKt.getSingingTrainerPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Transforms raw Proto DataStore into the clean Domain Object.
 */
class SettingsRepository(private val context: Context) {

    /**
     * Emits Timed or Untimed depending on usesTimer in the latest stored snapshot.
     */
    val config: Flow<AppConfig> = getRalmeRenPreferences(context).data
        .map { preferences -> preferences.buildDomainModel() }

    val singingConfig: Flow<AppConfig.Singing> = getSingingTrainerPreferences(context).data
        .map { prefs -> prefs.buildDomainModel() }

    /**
     * Pitch-Trainer: timed or untimed config, depending on [RalmeRenPreferences.getUsesTimer].
     */
    private fun RalmeRenPreferences.buildDomainModel(): AppConfig =
        if (usesTimer) {
            // An unset initialTime of 0 becomes 10_000 and an unset bonusTime becomes 1_000, while
            // penaltyTime passes through as stored.
            AppConfig.Timed(
                initialTime = initialTime.orDefault(10_000L).toLong(),
                bonusTime = bonusTime.orDefault(1_000L).toLong(),
                penaltyTime = penaltyTime,
            )
        } else {
            // Example: a stored questionCount of 0 and attemptLimit of 5 give 20 questions and 5
            // attempts.
            AppConfig.Untimed(
                questions = questionCount.orDefault(20).toInt(),
                maxAttempts = attemptLimit.orDefault(3).toInt()
            )
        }

    /**
     * Singing-Trainer config.
     */
    private fun SingingTrainerPreferences.buildDomainModel(): AppConfig.Singing =
        AppConfig.Singing(
            questions = questionCount.orDefault(20).toInt(),
            ignoreOctave = ignoresOctave,
            maxAttempts = attemptLimit.orDefault(3).toInt(),
        )

    /** A stored zero means the value was never set, so the fallback is used. */
    private fun Number.orDefault(fallback: Number): Number =
        if (toLong() == 0L) fallback else this

    /**
     * Writing 0 through the count, limit or time setters reads back as the fallback in the flows;
     * for example, setAttemptLimit(0) gives maxAttempts of 3.
     */
    suspend fun setAttemptLimit(value: Int) {
        getRalmeRenPreferences(context).updateData { it.toBuilder().setAttemptLimit(value).build() }
    }
    suspend fun setSingingAttemptLimit(value: Int) {
        getSingingTrainerPreferences(context).updateData { it.toBuilder().setAttemptLimit(value).build() }
    }
    suspend fun setBonusTime(value: Long) {
        getRalmeRenPreferences(context).updateData { it.toBuilder().setBonusTime(value).build() }
    }
    suspend fun setSingingIgnoresOctave(value: Boolean) {
        getSingingTrainerPreferences(context).updateData { it.toBuilder().setIgnoresOctave(value).build() }
    }
    suspend fun setInitialTime(value: Long) {
        getRalmeRenPreferences(context).updateData { it.toBuilder().setInitialTime(value).build() }
    }
    suspend fun setPenaltyTime(value: Long) {
        getRalmeRenPreferences(context).updateData { it.toBuilder().setPenaltyTime(value).build() }
    }
    suspend fun setQuestionCount(value: Int) {
        getRalmeRenPreferences(context).updateData { it.toBuilder().setQuestionCount(value).build() }
    }
    suspend fun setSingingQuestionCount(value: Int) {
        getSingingTrainerPreferences(context).updateData { it.toBuilder().setQuestionCount(value).build() }
    }
    suspend fun setUsesTimer(value: Boolean) {
        getRalmeRenPreferences(context).updateData { it.toBuilder().setUsesTimer(value).build() }
    }

    /**
     * Negates the value inside updateData, so the flip uses the value stored at write time and not
     * one read earlier from singingConfig.
     */
    suspend fun toggleSingingIgnoresOctave() {
        getSingingTrainerPreferences(context).updateData { current ->
            current.toBuilder().setIgnoresOctave(
                !current.ignoresOctave
            ).build()
        }
    }

    /**
     * Flips usesTimer, which switches config between Timed and Untimed.
     */
    suspend fun toggleUsesTimer() {
        // toBuilder copies every field and only usesTimer changes, so the stored timed and untimed
        // values survive a switch and return when switching back.
        getRalmeRenPreferences(context).updateData { current ->
            current.toBuilder().setUsesTimer(
                !current.usesTimer
            ).build()
        }
    }
}
