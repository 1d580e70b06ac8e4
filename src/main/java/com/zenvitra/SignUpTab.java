/*
 * Handles account sign-up inside a fragment, either by email or with a Google account. The email
 * path checks the fields, stores the email in preferences and calls the account service with the
 * SIGNUP index. onAccountCallback then parses "StatusFile.txt" under the app's external files
 * directory and, by its status, shows the server message, opens the sign-up details screen, or
 * starts a login with source "google". That login's result is read from "LoginFile.txt" in
 * onAccountCallbackGoogle, which copies the seller profile into preferences and opens the home
 * screen. The Google path launches the sign-in intent, or tries a silent sign-in on start, and
 * feeds the account email into the same sign-up request.
 */
package com.zenvitra;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.zenvitra.Dataparse.DataParseLoginAccountOperations;
import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.Services.ServiceAccountLoginOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.SellerType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class SignUpTab extends Fragment implements ServiceAccountLoginOperations.ServiceAccountLoginOperationsListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    private Button mLoginFBButton;
    private Button mLoginGoogleButton;
    private EditText mEditTextEmail;
    private EditText mEditTextPassword;
    private TextView mTextViewLoginTitle;
    private Button mSignupButton;
    private Context mContext;
    private JSONObject jObj;
    private boolean isGoogleSignin;

    private ProgressDialog mProgressDialog;
    private Dialog dialog1;

    private ServiceAccountLoginOperations serviceAccountLoginOperations;
    /**
     * Last status parsed from the sign-up response file; it is set in onAccountCallback and
     * decides the branch taken there.
     */
    private int status;
    /**
     * Root of the app's external files directory; both response files are read from its
     * "/Response/" subfolder.
     */
    private String privateDirectoryPath;
    private SharedPreferences mPref;
    private ProgressDialog loading;

    private String url;
    private String store;
    private SignInButton btnSignIn;
    GoogleSignInOptions gso;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code for the Google sign-in intent; onActivityResult ignores results carrying any
     * other code.
     */
    private static final int RC_SIGN_IN = 7;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View signUpView = inflater.inflate(R.layout.signup_tab, container, false);

        // This context must be set before onViewCreated, because UIReferences uses it to get the
        // external files path.
        mContext = container.getContext();


        // Only the email is requested, since that is the one account field the sign-up flow uses.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();



        // The client reports to this fragment, but its connection callbacks below are empty, so
        // connection problems are not surfaced.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();



        // The view returned here is the one passed to onViewCreated, where all widget lookups run.
        return inflater.inflate(R.layout.signup_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // UIReferences must run first because the listeners and font setup both use the fields it
        // assigns.
        UIReferences(view);
        UIEventListeners();
        setCustomFonts();

    }

    private void setCustomFonts() {
        AppManager.getInstance().setCustomFontButton(getActivity(), mSignupButton, "MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFontButton(getActivity(), mLoginFBButton, "MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFontButton(getActivity(), mLoginGoogleButton, "MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFontEditText(getActivity(), mEditTextEmail, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFontEditText(getActivity(), mEditTextPassword, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getActivity(), mTextViewLoginTitle, "MavenPro-Regular.ttf");

    }

    private void UIEventListeners() {
        mSignupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppManager.getInstance().isNetwork(getActivity())) {

                    String email = mEditTextEmail.getText().toString().trim();
                    String password = mEditTextPassword.getText().toString();
                    int isError = 0;

                    if (email.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+") && email.length() > 0) {
                        isError = 0;
                    } else {
                        isError = 1;
                        mEditTextEmail.setError("Invalid Email Address");
                    }
                    if (TextUtils.isEmpty(password)) {
                        isError = 1;
                        mEditTextPassword.setError("Password is Empty");
                    }
                    // The empty-email check comes last, so for a blank field its message replaces
                    // the "Invalid Email Address" set above.
                    if (TextUtils.isEmpty(email)) {
                        isError = 1;
                        mEditTextEmail.setError("Email is Empty");
                    }
                    if (isError == 0) {

                        // The email is saved before the request because later steps, including
                        // startLoginService and onAccountCallback, read it back from the "email"
                        // key.
                        mPref.edit().putString("email", mEditTextEmail.getText().toString().trim()).apply();
                        mPref.edit().putString("sellerpassword", mEditTextPassword.getText().toString().trim()).apply();
                        isGoogleSignin = false;
                        startSignUpService(email);


                    }
                } else {
                    Toast.makeText(getActivity(), "Check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();


            }
        });
    }

    private void startSignUpService(String email) {
        SellerType sellerType = new SellerType();
        sellerType.setEmail(email);
        // Only the email is set on the request, and the extra argument is empty, unlike the
        // "google" value used for login.
        serviceAccountLoginOperations.startAccountService(sellerType, Constants.ServiceLogin.SIGNUP.getLoginIndex(), "");
    }

    private void UIReferences(View view) {
        isGoogleSignin = false;
        this.mPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Passing an empty type name gives the root of the app-specific external files directory.
        privateDirectoryPath = mContext.getExternalFilesDir("").getAbsolutePath();
        serviceAccountLoginOperations = new ServiceAccountLoginOperations(getActivity());
        // Registering the listener makes the account service report its results to the callbacks
        // in this fragment.
        serviceAccountLoginOperations.setServiceAccountLoginOperationsListener(this);
        mSignupButton = (Button) view.findViewById(R.id.signupbutton);
        mEditTextEmail = (EditText) view.findViewById(R.id.edittextEmail);
        mEditTextPassword = (EditText) view.findViewById(R.id.edittextPassword);
        mLoginFBButton = (Button) view.findViewById(R.id.buttonLoginFB);
        mLoginGoogleButton = (Button) view.findViewById(R.id.buttonLoginGoogle);
        mTextViewLoginTitle = (TextView) view.findViewById(R.id.textViewLoginTitle);
         btnSignIn = (SignInButton) view.findViewById(R.id.btn_sign_in);

        // Restyle the label of the first text child of the Google sign-in button
        for(int i=0;i<btnSignIn.getChildCount();i++){

            View v=btnSignIn.getChildAt(i);

            if(v instanceof TextView){
                TextView tv=(TextView)v;
                tv.setTextSize(14);
                tv.setTypeface(null,Typeface.NORMAL);
                tv.setText("Sign Up with Google");
                tv.setTextColor(Color.parseColor("#000000"));

                // Returning on the first TextView leaves any later text children untouched;
                // nothing follows the loop, so no other setup is skipped.
                return;
            }

        }

    }

    @Override
    public void onAccountCallback(int status) {
        // The parameter is the connection result; the server's own answer is read from the file
        // that the response is parsed from.
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            FileUtility fileUtility = new FileUtility();
            File responseFile = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "StatusFile.txt");
            DataParseStatusAccountOperations dataParseStatusAccountOperations = new DataParseStatusAccountOperations();
            StatusType response = dataParseStatusAccountOperations.parseAccountStatusResponse(getActivity(), responseFile);
            String email = mEditTextEmail.getText().toString();
            String password = mEditTextPassword.getText().toString();
            String emailId = mPref.getString("email", "");
            mPref.edit().putString(emailId + "_subscriptionplan", "1").apply();


            // The field shadows the parameter; from here this.status is the server status, not the
            // connection status.
            this.status = response.getStatus();
            String message = response.getMessage();


            if (this.status == 0) {

                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                // Status 0 shows the server message and clears the email so another one can be
                // typed.
                mEditTextEmail.setText("");

            } else if (this.status == 1) {

                startActivity(new Intent(getActivity(), SignupDetailsActivity.class));
                getActivity().finish();


            } else if (this.status == 2) {
                // Status 2 logs in using the email already saved in preferences, with source
                // "google" and an empty password.
                startLoginService();

            }

        } else if (status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            Toast.makeText(getActivity(), "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            // Any other connection status is logged with its number and reported with a generic
            // message.
            Log.i("status :", "" + status);
            Toast.makeText(getActivity(), "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }

    }

    private void showProcessDialog() {
        // A full-screen dialog with a transparent window that cannot be dismissed by tapping
        // outside; it stays up until onAccountCallbackGoogle closes it.
        dialog1 = new Dialog(getActivity());
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.layout_process_dialog);
        dialog1.setCanceledOnTouchOutside(false);

        Window window = dialog1.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog1.show();
    }


    @Override
    public void onAccountCallbackGoogle(int status) {
        // Dismissed unconditionally, so this callback expects showProcessDialog to have run first,
        // as startLoginService does.
        dialog1.dismiss();


        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {

            FileUtility fileUtility = new FileUtility();

            File responseFile = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "LoginFile.txt");
            DataParseLoginAccountOperations dataParseLoginAccountOperations = new DataParseLoginAccountOperations();
            ArrayList<SellerType> responseList = dataParseLoginAccountOperations.parseAccountLoginResponse(getActivity(), responseFile);

            String email = mEditTextEmail.getText().toString();
            String password = mEditTextPassword.getText().toString();

            // A null or empty parse result is reported as invalid credentials, whatever the actual
            // cause.
            if (responseList != null && responseList.size() > 0) {
                for (int i = 0; i < responseList.size(); i++) {


                    SellerType sellerType = responseList.get(i);
                    int sellerStatus = sellerType.getStatus();

                    // Entries with any other status are skipped silently. If none has status 1,
                    // nothing is saved and no message is shown; if several do, each writes the
                    // same keys and the last one's values remain.
                    if (sellerStatus == 1) {
                        if (responseList != null) {
                            String semail = sellerType.getEmail();
                            String storeName = sellerType.getStore();
                            String spassword = sellerType.getPassword();
                            String city = sellerType.getCity();
                            String sellerName = sellerType.getName();
                            String secStore = sellerType.getSecStore();
                            String address = sellerType.getAddress();
                            long contact = sellerType.getContact();
                            int curplan = sellerType.getCurrPlan();
                            String imagefromweb = sellerType.getHomeImageFromWeb();
                            mPref.edit().putString("email", semail).apply();
                            mPref.edit().putString("storename", storeName).apply();
                            mPref.edit().putString("sellercity", city).apply();
                            mPref.edit().putString("sellername", sellerName).apply();
                            mPref.edit().putString("secstorename", secStore).apply();
                            mPref.edit().putString("address", address).apply();
                            mPref.edit().putString("contact", "" + contact).apply();
                            // The image flag and plan are stored under keys prefixed with the
                            // seller email, so each account keeps its own values on a shared
                            // device.
                            mPref.edit().putString(semail + "_" + "prefstoreimagefromweb", "" + imagefromweb).apply();
                            mPref.edit().putString(semail + "_" + "subscriptionplan", "" + curplan).apply();
                            Log.i("email", "" + sellerType.getErrorMessage());
                            startActivity(new Intent(getActivity(), MainHomeActivity.class));
                            getActivity().finish();
                        }
                    }
                }
            } else {

                Toast.makeText(getActivity(), "Invalid credentials", Toast.LENGTH_LONG).show();
            }
        } else if (status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            Toast.makeText(getActivity(), "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            Log.i("status :", "" + status);
            Toast.makeText(getActivity(), "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }

    }

    private void startLoginService() {


        String email = mPref.getString("email", "");

        SellerType sellerType = new SellerType();
        sellerType.setEmail(email);
        sellerType.setPassword("");
        // The token is read from the "firebase token" preference; if it was never stored, an empty
        // string is sent.
        String deviceId = mPref.getString("firebase token", "");
        sellerType.setTokenID(deviceId);
        sellerType.setSigninSource("google");
        showProcessDialog();

        serviceAccountLoginOperations.startAccountService(sellerType, Constants.ServiceLogin.LOGIN.getLoginIndex(), "google");


    }

    @Override
    public void onAccountCallbackStorePhoto(int status) {

    }

    @Override
    public void onAccountCallbackForgotPassword(int status) {

    }


    private void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // Starting it from the fragment makes the result come back to this fragment's
        // onActivityResult with RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
        this.isGoogleSignin = true;

    }

    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("login", "handleSignInResult:" + result.isSuccess());
        // A failed or cancelled sign-in is dropped without any message.
        if (result.isSuccess()) {
            // Signed in successfully, sign up with the account's email.
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e("login", "display name: " + acct.getDisplayName());

            String personName = acct.getDisplayName();

            String email = acct.getEmail();

            Log.e("login", "Name: " + personName + ", email: " + email);
            // The Google account email replaces the stored email, so a later status 2 login uses
            // this account.
            mPref.edit().putString("email", email).apply();
            startSignUpService(email);


        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The result is built from the returned intent data and then handled the same way as
            // the silent sign-in result in onStart.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start. A cached result that is already available is only logged and does
        // not trigger sign-up, while a pending one goes through handleSignInResult, which starts
        // sign-up if it succeeds.
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            Log.d("login", "Got cached sign-in");
        } else {
            // Otherwise wait for the silent sign-in attempt to finish.

            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {

                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }


}
