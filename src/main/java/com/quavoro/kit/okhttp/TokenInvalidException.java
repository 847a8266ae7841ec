/*
 * Checked exception carrying only a message, for an invalid token.
 */
package com.quavoro.kit.okhttp;

public class TokenInvalidException extends Exception {
    public TokenInvalidException(String message) {
        super(message);
    }
}
