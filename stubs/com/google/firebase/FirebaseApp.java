// Stand-in for Firebase core (com.google.firebase:firebase-common): no Firebase project is set up
// here, so no app is ever initialized (getApps is empty, initializeApp answers null), as on a
// device without google-services configuration.
package com.google.firebase;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class FirebaseApp {
    public static List<FirebaseApp> getApps(Context context) {
        return Collections.emptyList();
    }

    public static FirebaseApp initializeApp(Context context) {
        return null;
    }
}
