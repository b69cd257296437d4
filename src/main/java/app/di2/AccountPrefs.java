/*
 * Reads the account_local flag from private account_prefs shared preferences, treating an unset
 * flag as a local account.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;

public final class AccountPrefs {
    private final SharedPreferences prefs;

    public AccountPrefs(Context context) {
        this.prefs = context.getSharedPreferences("account_prefs", 0);
    }

    public boolean isLocalAccount() {
        return this.prefs.getBoolean("account_local", true);
    }
}
