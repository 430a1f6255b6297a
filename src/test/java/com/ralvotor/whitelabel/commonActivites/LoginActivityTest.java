/*
 * Exercises LoginActivity under Robolectric: each test starts a fresh activity, clicks a sign-in
 * icon, then checks toasts, dialogs, field errors and whether the screen finishes. Phone sign-in
 * passes through two AlertDialogs, one for the number and one for the code, which answer() fills
 * and confirms. PhoneAuthProvider.autoRetrieval is a static switch, so a test that changes it
 * restores it in finally. findText is public because the gallery test also searches windows for
 * messages.
 */
package com.ralvotor.whitelabel.commonActivites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;
import com.joanzapata.android.iconify.IconDrawable;
import com.thestatesman.news.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void startFromLauncher() {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void showsTheConfiguredSignInOptionsOnly() {
        // The bundled config lists "Google", "phone", "", "GUEST" and "twitter".
        for (int id : new int[]{R.id.googleIV, R.id.phoneIV, R.id.guestIV}) {
            ImageView button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(button.getDrawable() instanceof IconDrawable);
        }
        // The config has no Facebook entry, so its button stays hidden, while mixed-case entries
        // such as "Google" and "GUEST" still show theirs.
        assertEquals(View.GONE, activity.findViewById(R.id.facebookIV).getVisibility());
    }

    @Test
    public void googleSignInUsesTheAccountOfTheResult() {
        activity.findViewById(R.id.googleIV).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9001, signIn.requestCode);

        // The Auth stub builds an account from these two extras, so having both means a successful
        // Google sign-in.
        shadowOf(activity).receiveResult(signIn.intent, LoginActivity.RESULT_OK,
                new Intent().putExtra("id", "reader-1").putExtra("idToken", "google-id-token"));

        assertEquals("Login Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void googleResultWithoutAccountFails() {
        activity.findViewById(R.id.googleIV).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();

        // An empty result intent has no idToken, so the stub's result carries no account; the
        // activity must report failure and still finish.
        shadowOf(activity).receiveResult(signIn.intent, LoginActivity.RESULT_CANCELED, new Intent());

        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void phoneNumberIsVerifiedAndTheCodeDialogShows() {
        EditText phone = enterPhoneNumber("9999900000");

        assertNull(phone.getError());
        assertEquals("Enter code.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void withoutAutoRetrievalTheTypedCodeSignsIn() {
        // Without automatic retrieval, the code has to be typed into the second dialog.
        PhoneAuthProvider.autoRetrieval = false;
        try {
            enterPhoneNumber("9999922222");
            assertEquals("Invalid code.", answer("Enter code.", "wrong").getError().toString());

            // The new SMS is the last entry logged under the tag SMS; its final six characters are
            // the code, and the current user becomes "phone:" plus that code.
            enterPhoneNumber("9999922222");
            List<ShadowLog.LogItem> inbox = ShadowLog.getLogsForTag("SMS");
            String sms = inbox.get(inbox.size() - 1).msg;
            String code = sms.substring(sms.length() - 6);
            assertNull(answer("Enter code.", code).getError());
            assertEquals("phone:" + code, FirebaseAuth.getInstance().getCurrentUser());
        } finally {
            PhoneAuthProvider.autoRetrieval = true;
        }
    }

    @Test
    public void rejectedNumbersMarkTheField() {
        // Empty and malformed numbers alike mark the field and keep the number prompt as the
        // latest dialog, so the user can retry.
        EditText empty = enterPhoneNumber("");
        assertEquals("Invalid phone number.", empty.getError().toString());
        assertEquals("Enter your mobile no.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        EditText malformed = enterPhoneNumber("12-ab");
        assertEquals("Invalid phone number.", malformed.getError().toString());
        assertEquals("Enter your mobile no.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void tooManyRequestsForOneNumberShowQuotaExceeded() {
        // Six requests in a row for one number must trip the quota; the message is looked up by
        // its text anywhere in the window.
        for (int i = 0; i < 6; i++) {
            enterPhoneNumber("9999911111");
        }
        assertNotNull(findText(activity.getWindow().getDecorView(), "Quota exceeded."));
    }

    @Test
    public void guestSignsInAnonymously() {
        activity.findViewById(R.id.guestIV).performClick();

        assertEquals("Login Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    private EditText enterPhoneNumber(String number) {
        activity.findViewById(R.id.phoneIV).performClick();
        return answer("Enter your mobile no.", number);
    }

    /**
     * Checks the latest dialog's message, types into its view, presses the positive button and
     * idles the main looper, so posted callbacks run before the caller reads the field's error.
     */
    private static EditText answer(String message, String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage());
        // The dialog's view must be the EditText itself, not a layout holding one, or this cast
        // fails.
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return input;
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, or null if there
     * is none; contentEquals also compares against spanned text.
     */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
