// Stand-in for Firebase's PhoneAuthCredential: a verification id and the code sent for it.
package com.google.firebase.auth;

public class s extends a_2 {
    final String verificationId;

    s(String verificationId, String code) {
        super("phone", code);
        this.verificationId = verificationId;
    }
}
