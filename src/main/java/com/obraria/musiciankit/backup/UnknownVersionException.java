/*
 * Reports a backup whose version number is not supported, keeping that number and putting it in
 * the message.
 */
package com.obraria.musiciankit.backup;

/**
 * For non-supported backup version
 */
public class UnknownVersionException extends Exception {
    private final int version;

    public UnknownVersionException(int version) {
        super("Unknown version: " + version);
        this.version = version;
    }
}
