// Stand-in for Firebase's PhoneAuthProvider (a sign-in service, not rebuilt). A well-formed number
// gets a code sent, written to the log under the tag "SMS", and is then verified at once, as on a
// device that reads the SMS itself, unless autoRetrieval is off; a malformed one fails, and so does
// a number asked for too often within its timeout.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {
    private static final PhoneAuthProvider instance = new PhoneAuthProvider();
    private static final int MAX_REQUESTS = 5;
    public static boolean autoRetrieval = true;
    final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<Long>> requests = new HashMap<>();
    private final Random random = new Random();

    public static class ForceResendingToken {
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static PhoneAuthProvider getInstance() {
        return instance;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /** The callbacks arrive later on the main thread. */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
            OnVerificationStateChangedCallbacks callbacks) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+?[0-9]{10,15}")) {
            handler.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException("The format of the phone number is invalid.")));
            return;
        }
        long now = System.currentTimeMillis();
        List<Long> times = requests.computeIfAbsent(phoneNumber, k -> new ArrayList<>());
        // The timeout only sets the window for this count; Firebase waits that long for
        // auto-retrieval and then calls onCodeAutoRetrievalTimeOut, which these callbacks lack.
        times.removeIf(time -> now - time > unit.toMillis(timeout));
        times.add(now);
        if (times.size() > MAX_REQUESTS) {
            handler.post(() -> callbacks.onVerificationFailed(new FirebaseTooManyRequestsException("Too many requests for " + phoneNumber + ".")));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(verificationId, code);
        Log.i("SMS", "To " + phoneNumber + ": " + code);
        handler.post(() -> {
            callbacks.onCodeSent(verificationId, new ForceResendingToken());
            if (autoRetrieval) {
                callbacks.onVerificationCompleted(new PhoneAuthCredential(verificationId, code));
            }
        });
    }
}
