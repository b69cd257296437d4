/*
 * Reports whether the current user is unlocked by asking the UserManager system service.
 */
package app.compat;

import android.content.Context;
import android.os.UserManager;

public abstract class UserManagerCompat {
    public static boolean isUserUnlocked2(Context context) {
        return Api24Impl.isUserUnlocked3(context);
    }

    abstract static class Api24Impl {
        static boolean isUserUnlocked3(Context context) {
            return context.getSystemService(UserManager.class).isUserUnlocked();
        }
    }
}
