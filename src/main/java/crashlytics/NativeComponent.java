/*
 * Operations for a native crash-reporting component: per-session file access, session checks,
 * availability and opening sessions.
 */
package crashlytics;

import report.SessionInfo;

public interface NativeComponent {
    NativeFiles getNativeFiles(String sessionId);

    boolean hasNativeSession(String sessionId);

    boolean isAvailable();

    void openSession(String sessionId, String generator, long timestamp, SessionInfo sessionInfo);
}
