// Stand-in for Firebase's AuthResult.
package com.google.firebase.auth;

public class AuthResult {
    private final String user;

    AuthResult(String user) {
        this.user = user;
    }

    /** The signed-in user's id. */
    public String getUser() {
        return user;
    }
}
