// Stand-in for Firebase Auth (a sign-in service, not rebuilt): signs in a credential that carries
// a token (for a phone credential, the code sent for its verification), and anonymous users,
// within this process.
package com.google.firebase.auth;

import android.text.TextUtils;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    /**
     * Held only in memory, so it's lost on restart; Firebase persists the signed-in user.
     */
    private String currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The signed-in user's id, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential == null || TextUtils.isEmpty(credential.token)) {
            return new Task<>(null, new FirebaseAuthInvalidCredentialsException("The credential carries no token."));
        }
        if (credential instanceof PhoneAuthCredential && !credential.token.equals(
                PhoneAuthProvider.getInstance().codes.get(((PhoneAuthCredential) credential).verificationId))) {
            return new Task<>(null, new FirebaseAuthInvalidCredentialsException("The SMS code is invalid."));
        }
        return signIn(credential.provider + ":" + credential.token);
    }

    public Task<AuthResult> signInAnonymously() {
        // A new user on every call; Firebase reuses a signed-in anonymous user.
        return signIn("anonymous:" + UUID.randomUUID());
    }

    private Task<AuthResult> signIn(String user) {
        currentUser = user;
        return new Task<>(new AuthResult(user), null);
    }
}
