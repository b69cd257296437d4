package com.obraria.musiciankit.upgrade.security;

/**
 * An exception that is thrown when Base64 decoding fails.
 */
public class Base64DecoderException extends Exception {

    /**
     * Constructs an exception.
     */
    public Base64DecoderException() {
        // This exception is checked, so every caller of the decoder must catch it or declare it.
        super();
    }

    /**
     * Constructs an exception with a message describing the actual cause.
     * @param s The message that contains more information about the exception.
     */
    public Base64DecoderException(String s) {
        super(s);
    }
}
