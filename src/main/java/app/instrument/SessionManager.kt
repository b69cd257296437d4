package app.instrument

import android.content.Context
import app.account.SettingsFactory
import com.google.android.gms.auth.api.signin.GoogleSignIn

/**
 * Account session: on refresh the account of the last Google sign-in (none while signed out) is
 * written to the account settings, which AppComponent follows.
 */
class SessionManager(context: Context) {

    private val context = context.applicationContext

    fun refresh() {
        SettingsFactory.create(context).setEmail(GoogleSignIn.getLastSignedInAccount(context)?.email)
    }
}
