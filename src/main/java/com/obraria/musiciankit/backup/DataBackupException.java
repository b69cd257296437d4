package com.obraria.musiciankit.backup;

/**
 * Thrown when there is an error during backup.
 */
public class DataBackupException extends Exception {

    /**
     * Keeps the underlying failure as the cause.
     */
    public DataBackupException(Throwable throwable) {
        super(throwable);
    }

    /**
     * For failures found by checks, where there is no cause to wrap.
     */
    public DataBackupException(String message) {
        super(message);
    }
}
