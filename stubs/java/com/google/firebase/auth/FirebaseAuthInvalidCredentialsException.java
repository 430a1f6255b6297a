// Stand-in for FirebaseAuthInvalidCredentialsException.
package com.google.firebase.auth;

/**
 * Extends FirebaseException directly; Firebase puts FirebaseAuthException between them.
 */
public class FirebaseAuthInvalidCredentialsException extends com.google.firebase.FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
