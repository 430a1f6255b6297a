// Stand-in for Google Sign-In's result: successful when it holds an account.
package com.google.android.gms.auth.api.signin;

public class b_2 {
    private final GoogleSignInAccount account;

    public b_2(GoogleSignInAccount account) {
        this.account = account;
    }

    /** getSignInAccount */
    public GoogleSignInAccount a() {
        return account;
    }

    /** isSuccess */
    public boolean c() {
        return account != null;
    }
}
