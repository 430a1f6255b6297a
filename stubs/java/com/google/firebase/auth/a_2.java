// Stand-in for Firebase's AuthCredential: the provider and the token it was made from.
package com.google.firebase.auth;

public class a_2 {
    final String provider;
    final String token;

    a_2(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
