// Stand-in for Google Sign-In's Auth entry point. The sign-in page is not rebuilt: the intent it
// returns names the client, and the result intent carries the account in the extras "id" and
// "idToken".
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.b_2;
import com.google.android.gms.common.api.f_2;

public class a_2 {
    /** GOOGLE_SIGN_IN_API */
    public static final Object e = "Auth.GOOGLE_SIGN_IN_API";

    /** GoogleSignInApi */
    public static class h {
        /** getSignInIntent */
        public static Intent a(f_2 client) {
            Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
            if (client != null && client.options instanceof GoogleSignInOptions) {
                intent.putExtra("serverClientId", ((GoogleSignInOptions) client.options).serverClientId);
            }
            return intent;
        }

        /** getSignInResultFromIntent */
        public static b_2 a(Intent data) {
            String idToken = data == null ? null : data.getStringExtra("idToken");
            return new b_2(idToken == null ? null : new GoogleSignInAccount(data.getStringExtra("id"), idToken));
        }
    }
}
