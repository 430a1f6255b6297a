// Stand-in for Google Sign-In's Auth entry point. The sign-in page is not rebuilt: the intent it
// returns names the client, and the result intent carries the account in the extras "id" and
// "idToken".
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class Auth {
    /**
     * A string here, while the real GOOGLE_SIGN_IN_API is an Api object given to the client
     * builder.
     */
    public static final Object GOOGLE_SIGN_IN_API = "Auth.GOOGLE_SIGN_IN_API";

    public static class GoogleSignInApi {
        public static Intent getSignInIntent(GoogleApiClient client) {
            Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
            if (client != null && client.options instanceof GoogleSignInOptions) {
                intent.putExtra("serverClientId", ((GoogleSignInOptions) client.options).serverClientId);
            }
            return intent;
        }

        public static GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String idToken = data == null ? null : data.getStringExtra("idToken");
            return new GoogleSignInResult(idToken == null ? null : new GoogleSignInAccount(data.getStringExtra("id"), idToken));
        }
    }
}
