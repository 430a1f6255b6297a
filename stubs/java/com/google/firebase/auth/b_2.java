// Stand-in for Firebase's AuthResult.
package com.google.firebase.auth;

public class b_2 {
    private final String user;

    b_2(String user) {
        this.user = user;
    }

    /** getUser: the signed-in user's id */
    public String a() {
        return user;
    }
}
