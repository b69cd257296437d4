package com.obraria.musiciankit.billing.security;

/**
 * Thrown when there is an error decoding a Base64 encoded string.
 */
public class Base64DecoderException extends Exception {
    /**
     * Thrown without a message or cause.
     */
    public Base64DecoderException() {
        super();
    }

    /**
     * The message should describe which input could not be decoded.
     */
    public Base64DecoderException(String s) {
        super(s);
    }
}
