// Replacement for the base library's
// com.velreren.security.fingerprint.exception.FingerPrintExpiredException (the library is not
// available): the cached fingerprint is past its time.
package com.velreren.security.fingerprint.exception;

public class FingerPrintExpiredException extends Exception {

    public FingerPrintExpiredException(String message) {
        super(message);
    }
}
