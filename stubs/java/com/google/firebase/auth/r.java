// Stand-in for Firebase's GoogleAuthProvider.
package com.google.firebase.auth;

public class r {
    /** getCredential */
    public static a_2 a(String idToken, String accessToken) {
        return new a_2("google.com", idToken != null ? idToken : accessToken);
    }
}
