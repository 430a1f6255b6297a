// Stand-in for Google Sign-In's options: keeps the server client id that is asked for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** DEFAULT_SIGN_IN */
    public static final GoogleSignInOptions f = new GoogleSignInOptions(null);

    public final String serverClientId;

    private GoogleSignInOptions(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    /** Builder */
    public static class a_2 {
        private String serverClientId;

        public a_2(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
        }

        /** requestIdToken */
        public a_2 a(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        /** requestEmail */
        public a_2 b() {
            return this;
        }

        /** build */
        public GoogleSignInOptions d() {
            return new GoogleSignInOptions(serverClientId);
        }
    }
}
