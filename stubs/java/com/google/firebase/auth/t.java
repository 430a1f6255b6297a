// Stand-in for Firebase's PhoneAuthProvider (a sign-in service, not rebuilt). A well-formed number
// gets a code sent, written to the log under the tag "SMS", and is then verified at once, as on a
// device that reads the SMS itself, unless autoRetrieval is off; a malformed one fails, and so does
// a number asked for too often within its timeout.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class t {
    private static final t instance = new t();
    private static final int MAX_REQUESTS = 5;
    public static boolean autoRetrieval = true;
    final Map<String, String> codes = new HashMap<>();
    private final Map<String, List<Long>> requests = new HashMap<>();
    private final Random random = new Random();

    /** ForceResendingToken */
    public static class a_2 {
    }

    /** OnVerificationStateChangedCallbacks */
    public abstract static class b_2 {
        /** onVerificationCompleted */
        public abstract void a(s credential);

        /** onVerificationFailed */
        public abstract void a(com.google.firebase.c_2 e);

        /** onCodeSent */
        public void a(String verificationId, a_2 token) {
        }
    }

    public static t a() {
        return instance;
    }

    /** getCredential */
    public static s a(String verificationId, String code) {
        return new s(verificationId, code);
    }

    /** verifyPhoneNumber: the callbacks arrive later on the main thread. */
    public void a(String phoneNumber, long timeout, TimeUnit unit, Activity activity, b_2 callbacks) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+?[0-9]{10,15}")) {
            handler.post(() -> callbacks.a(new h("The format of the phone number is invalid.")));
            return;
        }
        long now = System.currentTimeMillis();
        List<Long> times = requests.computeIfAbsent(phoneNumber, k -> new ArrayList<>());
        times.removeIf(time -> now - time > unit.toMillis(timeout));
        times.add(now);
        if (times.size() > MAX_REQUESTS) {
            handler.post(() -> callbacks.a(new com.google.firebase.f_2("Too many requests for " + phoneNumber + ".")));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(verificationId, code);
        Log.i("SMS", "To " + phoneNumber + ": " + code);
        handler.post(() -> {
            callbacks.a(verificationId, new a_2());
            if (autoRetrieval) {
                callbacks.a(new s(verificationId, code));
            }
        });
    }
}
