/*
 * Routes the back button through onNavigateBack instead of a plain finish, so by default the
 * caller receives RESULT_CANCELED; navigateBack sets the result before finish so that it is
 * delivered.
 */
package com.ralvotor.whitelabel.commonActivites;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * Ends the screen and hands resultCode back to the one that opened it.
     */
    public void navigateBack(int resultCode) {
        setResult(resultCode);
        finish();
    }

    /**
     * Runs on back; a screen overrides it to choose what its caller receives.
     */
    public void onNavigateBack() {
        navigateBack(RESULT_CANCELED);
    }

    @Override
    public void onBackPressed() {
        onNavigateBack();
    }
}
