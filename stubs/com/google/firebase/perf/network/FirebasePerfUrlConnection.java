// Stand-in for Firebase Performance (com.google.firebase:firebase-perf): the connection is returned
// as it is, unmeasured.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {
    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}
