/*
 * Builds the login screen and runs Firebase sign-in by Google account, phone number or anonymous
 * guest. onCreate reads the configured login types, shows a button for each recognised type,
 * builds the Google client only when "google" is listed, and prepares the phone verification
 * callbacks. A Google click opens the account picker, and onActivityResult turns the returned
 * account into a Firebase credential. A phone click opens a number dialog, and the verification
 * callbacks then open a code dialog or sign in directly. Guest and Google sign-ins show a shared
 * progress dialog until the Firebase task completes.
 */
package com.ralvotor.whitelabel.commonActivites;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.joanzapata.android.iconify.IconDrawable;
import com.joanzapata.android.iconify.Iconify;
import com.ralvotor.whitelabel.config.AppConfig;
import com.ralvotor.whitelabel.config.models.LoginConfig;
import com.ralvotor.whitelabel.other.helper.Helper;
import com.thestatesman.news.R;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class LoginActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    private ImageView googleButton,facebookButton,phoneButton,guestButton;
    /**
     * Holds the activity itself, set in initViews; toasts and dialogs inside anonymous callbacks
     * use it because `this` there is the callback object.
     */
    private LoginActivity context;
    private FirebaseAuth firebaseAuth;
    private DatabaseReference database;
    /**
     * Stays null unless the config lists "google", since buildGoogleClient is its only assignment.
     */
    private GoogleApiClient googleApiClient = null;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    private PhoneAuthProvider.ForceResendingToken resendToken;
    /**
     * Filled by onCodeSent and paired with the typed code in showCodeDialog to build the phone
     * credential.
     */
    private String verificationId;
    private boolean verifying;
    /**
     * Each dialog gets a fresh EditText, so the error callbacks mark the field from the most
     * recently opened dialog.
     */
    private EditText phoneInput;
    private EditText codeInput;
    /**
     * Created lazily by showProgress and reused for every later sign-in.
     */
    public ProgressDialog progressDialog;

    /**
     * Relies on the ID token requested through requestIdToken in buildGoogleClient; the access
     * token is passed as null. The progress dialog shown here is hidden on both outcomes.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        Log.d("LoginActivity", "firebaseAuthWithGoogle:" + acct.getId());
        showProgress();
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        // The activity-scoped listener is removed when the activity stops, so the callback cannot
        // touch a stopped screen.
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d("LoginActivity", "signInWithCredential:success");
                            // The success toast appears only when Firebase also reports a current
                            // user.
                            if((firebaseAuth != null ? firebaseAuth.getCurrentUser(): null) != null){
                                Toast.makeText(context, "Login Successfully.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Log.w("LoginActivity", "signInWithCredential:failure", task.getException());
                            Toast.makeText(context, "Authentication failed.", Toast.LENGTH_SHORT).show();
                        }
                        hideProgress();
                    }

                });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    /**
     * Repeated calls reuse the same dialog instead of stacking new ones.
     */
    public void showProgress(){
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loding");
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden.
     */
    public void hideProgress(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9001 is the request code passed to startActivityForResult in onClick; other codes reach
        // only the superclass.
        if (requestCode == 9001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                firebaseAuthWithGoogle(account);
            } else {
                Toast.makeText(context, "Authentication failed.", Toast.LENGTH_SHORT).show();
            }
            // Runs on both branches, and right after firebaseAuthWithGoogle has started its
            // asynchronous sign-in rather than after it finishes.
            Helper.afterLogin(context);
        }
    }

    /**
     * Shared by automatic verification and by manual code entry; on success only a log line is
     * written.
     */
    private void signInWithPhoneCredential(final PhoneAuthCredential credential) {
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, (Task<AuthResult> task) -> {
                    if (task.isSuccessful()) {
                        Log.d("LoginActivity", "signInWithCredential:success");
                        task.getResult().getUser();
                    } else {
                        Log.w("LoginActivity", "signInWithCredential:failure", task.getException());
                        // Only a rejected code is shown to the user, on the current code field;
                        // other failures are just logged.
                        if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                            codeInput.setError("Invalid code.");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.googleIV){
            // Uses the client from buildGoogleClient.
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            startActivityForResult(signInIntent, 9001);
        }else if(id==R.id.facebookIV){
            // Facebook sign-in has no action.
        }else if(id==R.id.phoneIV){
            startPhoneLogin();
        }else if(id==R.id.guestIV){
            signInAsGuest();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Must run first: it sets context, which AppConfig and the icon drawables use, and finds
        // the buttons the loop below reveals.
        initViews();
        LoginConfig loginConfig = null;
        // Any exception here leaves loginConfig null, so the loop is skipped and button visibility
        // stays as the layout defines it.
        try {
            loginConfig = AppConfig.getInstance(context).configuration.settings.loginConfig;
        }catch (Exception e){
            e.printStackTrace();
        }

        if (loginConfig != null) {
            JSONArray loginTypes = loginConfig.loginTypes;
            // Types match case-insensitively; empty entries are skipped and unrecognised ones are
            // ignored.
            for (int i = 0; i < loginTypes.length(); i++) {
                String type = loginTypes.optString(i);
                if(type == null || TextUtils.isEmpty(type))
                    continue;
                IconDrawable iconDrawableBuilder;
                if(type.equalsIgnoreCase("google")){
                    googleButton.setVisibility(View.VISIBLE);
                    iconDrawableBuilder = new IconDrawable(context, Iconify.IconValue.fa_google_plus_square)
                            .color(Color.parseColor("#DF4A32"))
                            .sizeDp(200);
                    googleButton.setImageDrawable(iconDrawableBuilder);
                    // The only place the Google client is built.
                    buildGoogleClient();
                }else if(type.equalsIgnoreCase("facebook")){
                    facebookButton.setVisibility(View.VISIBLE);
                    iconDrawableBuilder = new IconDrawable(context, Iconify.IconValue.fa_facebook_square)
                            .color(Color.parseColor("#352495"))
                            .sizeDp(200);
                    facebookButton.setImageDrawable(iconDrawableBuilder);
                }else if(type.equalsIgnoreCase("phone")){
                    phoneButton.setVisibility(View.VISIBLE);
                    iconDrawableBuilder = new IconDrawable(context, Iconify.IconValue.fa_mobile_phone)
                            .color(Color.parseColor("#000000"))
                            .sizeDp(200);
                    phoneButton.setImageDrawable(iconDrawableBuilder);
                }else if(type.equalsIgnoreCase("guest")){
                    guestButton.setVisibility(View.VISIBLE);
                    iconDrawableBuilder = new IconDrawable(context, Iconify.IconValue.fa_user)
                            .color(Color.parseColor("#000000"))
                            .sizeDp(200);
                    guestButton.setImageDrawable(iconDrawableBuilder);
                }
            }
        }

        // Used only once the phone dialog calls verifyPhoneNumber, which cannot happen before
        // onCreate finishes.
        verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.d("LoginActivity", "onVerificationCompleted:" + credential);
                verifying = false;
                codeInput = new EditText(context);
                showCodeDialog(codeInput);
                signInWithPhoneCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.w("LoginActivity", "onVerificationFailed", e);
                verifying = false;
                // An invalid number marks the phone field and an exceeded quota shows a Snackbar
                // on the content root; any other failure is only logged.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    phoneInput.setError("Invalid phone number.");
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Snackbar.make(findViewById(android.R.id.content), "Quota exceeded.",
                            Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCodeSent(String code, PhoneAuthProvider.ForceResendingToken token) {
                Log.d("LoginActivity", "onCodeSent:" + code);
                verificationId = code;
                resendToken = token;
                codeInput = new EditText(context);
                showCodeDialog(codeInput);
            }
        };
    }

    private void startPhoneLogin() {
        // A new EditText each time, because a view already placed inside an earlier dialog cannot
        // be given a second parent.
        phoneInput = new EditText(this);
        showPhoneDialog(phoneInput);
    }

    private void showPhoneDialog(EditText editText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Enter your mobile no.");
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint("9999900000");
        builder.setView(editText);
        builder.setPositiveButton("Verify", (dialog, which) -> {
            // An empty number only sets an error hint; the AlertDialog still closes on the button
            // press.
            if (validateNotEmpty(editText, "Invalid phone number.")) {
                verifyPhoneNumber(editText.getText().toString());
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    private void verifyPhoneNumber(String phoneNumber) {
        // Verification waits up to 60 seconds, and results arrive through verificationCallbacks on
        // this activity.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber, 60, TimeUnit.SECONDS,this, verificationCallbacks);
        verifying = true;
    }

    /**
     * Returns false and shows the hint as an error when the text is empty; whitespace counts as
     * text, so " " passes.
     */
    private boolean validateNotEmpty(EditText editText, String hint) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.setError(hint);
            return false;
        }
        return true;
    }

    private void showCodeDialog(EditText editText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Enter code.");
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint("0000");
        builder.setView(editText);
        builder.setPositiveButton("OK", (dialog, which) -> {
            if (validateNotEmpty(editText, "Invalid code.")) {
                // Combines the verificationId stored by onCodeSent with the typed code.
                signInWithPhoneCredential(PhoneAuthProvider.getCredential(verificationId, editText.getText().toString()));
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * enableAutoManage ties connecting and disconnecting to this activity's lifecycle and sends
     * connection failures to onConnectionFailed.
     */
    private void buildGoogleClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void initViews() {
        context = this;
        database =  FirebaseDatabase.getInstance().getReference();
        firebaseAuth = FirebaseAuth.getInstance();
        googleButton = (ImageView) findViewById(R.id.googleIV);
        googleButton.setOnClickListener(this);
        facebookButton = (ImageView) findViewById(R.id.facebookIV);
        facebookButton.setOnClickListener(this);
        phoneButton = (ImageView) findViewById(R.id.phoneIV);
        phoneButton.setOnClickListener(this);
        guestButton = (ImageView) findViewById(R.id.guestIV);
        guestButton.setOnClickListener(this);
    }

    /**
     * Anonymous sign-in; afterLogin runs once the task completes, whatever the outcome.
     */
    private void signInAsGuest() {
        showProgress();
        firebaseAuth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    Log.d("LoginActivity", "signInAnonymously:success");
                    if((firebaseAuth != null ? firebaseAuth.getCurrentUser(): null) != null){
                        Toast.makeText(context, "Login Successfully.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.w("LoginActivity", "signInAnonymously:failure", task.getException());
                    Toast.makeText(context, "Authentication failed.",
                            Toast.LENGTH_SHORT).show();
                }
                hideProgress();
                Helper.afterLogin(context);
            }
        });
    }
}
