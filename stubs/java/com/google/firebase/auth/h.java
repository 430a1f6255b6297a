// Stand-in for FirebaseAuthInvalidCredentialsException.
package com.google.firebase.auth;

public class h extends com.google.firebase.c_2 {
    public h(String message) {
        super(message);
    }
}
