package app.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Settings of the pitch trainer (timed or untimed) and of the note singing trainer, as
 * SettingsRepository builds them from the proto DataStores.
 */
sealed class AppConfig : Parcelable {

    @Parcelize
    data class Timed(val initialTime: Long, val bonusTime: Long, val penaltyTime: Long) : AppConfig() {
        val correctBonus: Long get() = bonusTime
        val incorrectPenalty: Long get() = penaltyTime
    }

    @Parcelize
    data class Untimed(val questions: Int, val maxAttempts: Int) : AppConfig() {
        val questionCount: Int get() = questions
        val attempts: Int get() = maxAttempts
    }

    @Parcelize
    data class Singing(val questions: Int, val ignoreOctave: Boolean, val maxAttempts: Int) : AppConfig() {
        val questionCount: Int get() = questions
        val attempts: Int get() = maxAttempts
        val featureEnabled: Boolean get() = ignoreOctave
    }
}
