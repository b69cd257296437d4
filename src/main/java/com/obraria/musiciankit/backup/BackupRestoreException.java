package com.obraria.musiciankit.backup;

/**
 * Data backup restore exception.
 */
public class BackupRestoreException extends Exception {
    /**
     * Wraps the underlying failure as the cause, so its stack trace is kept.
     */
    public BackupRestoreException(Throwable cause) {
        super(cause);
    }
}
