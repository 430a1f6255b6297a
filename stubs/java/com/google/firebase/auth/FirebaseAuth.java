// Stand-in for Firebase Auth (a sign-in service, not rebuilt): signs in a credential that carries
// a token (for a phone credential, the code sent for its verification), and anonymous users,
// within this process.
package com.google.firebase.auth;

import android.text.TextUtils;

import com.google.android.gms.b.e_2;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private String currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** getCurrentUser: the signed-in user's id, or null */
    public String a() {
        return currentUser;
    }

    /** signInWithCredential */
    public e_2<b_2> a(a_2 credential) {
        if (credential == null || TextUtils.isEmpty(credential.token)) {
            return new e_2<>(null, new h("The credential carries no token."));
        }
        if (credential instanceof s && !credential.token.equals(t.a().codes.get(((s) credential).verificationId))) {
            return new e_2<>(null, new h("The SMS code is invalid."));
        }
        return signIn(credential.provider + ":" + credential.token);
    }

    /** signInAnonymously */
    public e_2<b_2> c() {
        return signIn("anonymous:" + UUID.randomUUID());
    }

    private e_2<b_2> signIn(String user) {
        currentUser = user;
        return new e_2<>(new b_2(user), null);
    }
}
