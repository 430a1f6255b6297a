// Stand-in for Firebase's PhoneAuthCredential: a verification id and the code sent for it.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
    final String verificationId;

    PhoneAuthCredential(String verificationId, String code) {
        super("phone", code);
        this.verificationId = verificationId;
    }
}
