package app.db

import android.content.Context
import app.account.SettingsFactory

/**
 * Hands out the database of the signed-in account (one per account e-mail, null while signed
 * out), built once by the factory and then shared.
 */
open class DatabaseProvider<T>(private val factory: (Context, String?) -> T) {

    private val instances = HashMap<String?, T>()

    @Synchronized
    fun getInstance(context: Context): T {
        val email = SettingsFactory.create(context).getEmail()
        return instances.getOrPut(email) { factory(context.applicationContext, email) }
    }

    operator fun get(context: Context): T = getInstance(context)
}
