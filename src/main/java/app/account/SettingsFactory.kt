package app.account

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The signed-in account's settings, kept in "account_prefs" (see app.di2.AccountPrefs).
 */
class SettingsFactory private constructor(context: Context) {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("account_prefs", Context.MODE_PRIVATE)

    /** The account e-mail now and on every change; null while no account is signed in. */
    fun observeChanges(): Flow<String?> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { p, key ->
            if (key == KEY_EMAIL) trySend(p.getString(KEY_EMAIL, null))
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        trySend(prefs.getString(KEY_EMAIL, null))
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()

    /** The signed-in account's e-mail; null while no account is signed in. */
    fun getEmail(): String? = prefs.getString(KEY_EMAIL, null)

    fun setEmail(email: String?) {
        prefs.edit().putString(KEY_EMAIL, email).putBoolean("account_local", email == null).apply()
    }

    companion object {
        const val KEY_EMAIL = "account_email"

        @JvmStatic
        fun create(context: Context) = SettingsFactory(context)
    }
}
