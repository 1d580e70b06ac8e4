/*
 * Runs the seller sign-in screen. It checks a typed email and password, or takes the email from a
 * Google sign-in, and passes a SellerType to ServiceAccountLoginOperations. That service reports
 * back through the onAccountCallback methods. On success those callbacks parse a response file
 * under the app's external files directory, copy each returned seller entry with status 1 into
 * default shared preferences, then open MainHomeActivity and finish the host activity. A
 * forgot-password dialog sends an email and phone through the same service and reads a status
 * file. Every service call first shows the busy dialog held in dialog1, and every callback
 * dismisses it, so a callback assumes showProcessDialog ran before it.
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
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

/**
 * Registers for account service results and Google API client events. The three Google connection
 * callbacks are empty, so only the sign-in intent result and the silent sign-in result drive the
 * Google path.
 */
public class LoginTab extends Fragment implements ServiceAccountLoginOperations.ServiceAccountLoginOperationsListener
, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
    /**
     * Taken from the container in onCreateView. UIReferences needs it to find the files directory,
     * so onCreateView must run before onViewCreated, which the fragment lifecycle ensures.
     */
    private Context mContext;
    private Button mLoginButton;
    private EditText mEditTextEmail, mEditTextPassword;
    private SharedPreferences mPref;
    /**
     * Absolute path of the app's external files root. The callbacks append /Response/ to it to
     * locate LoginFile.txt or StatusFile.txt.
     */
    private String privateDirectoryPath;
    private ServiceAccountLoginOperations serviceAccountLoginOperations;
    private Button mLoginFBButton, mLoginGoogleButton;
    private LinearLayout mLinearLayoutLoginTab;
    private TextView mTextViewLoginTitle, mTextViewForgotPassword;
    /**
     * Forgot-password dialog, rebuilt on every tap of the link. onAccountCallbackForgotPassword
     * dismisses it, so that callback relies on this field having been set first.
     */
    Dialog dialog;
    /**
     * Full-screen busy dialog. It is replaced on each showProcessDialog call and dismissed at the
     * start of every account callback.
     */
    private Dialog dialog1;
    private SignInButton btnSignIn;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code passed with the Google sign-in intent. onActivityResult only handles results
     * carrying this code and ignores all others.
     */
    private static final int RC_SIGN_IN = 7;

    private ProgressDialog mProgressDialog;
    /**
     * Reset to false in UIReferences each time the view is built and set true by the Google
     * button. In onAccountCallback it skips the check that the returned email equals the typed
     * one.
     */
    private boolean isGoogleSignin;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.login_tab, container, false);
        mContext = container.getContext();

        // Asks for the account email on top of the default sign-in, because the email is the value
        // handleSignInResult sends to the login service.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // The client is built before onViewCreated, so it already exists when signIn or the silent
        // sign-in in onStart uses it.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        return inflater.inflate(R.layout.login_tab, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // UIReferences must run first, because the listeners and font setup dereference the views
        // it looks up.
        UIReferences(v);
        UIEventListeners();
        setCustomFonts();
    }

    private void setCustomFonts()
    {
        AppManager.getInstance().setCustomFontButton(getActivity(),mLoginButton, "MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFontButton(getActivity(),mLoginFBButton, "MavenPro-Medium.ttf");
        AppManager.getInstance().setCustomFontButton(getActivity(),mLoginGoogleButton, "MavenPro-Medium.ttf");

        AppManager.getInstance().setCustomFontEditText(getActivity(),mEditTextEmail, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFontEditText(getActivity(),mEditTextPassword, "MavenPro-Regular.ttf");

        AppManager.getInstance().setCustomFont(getActivity(),mTextViewLoginTitle, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getActivity(),mTextViewForgotPassword, "MavenPro-Regular.ttf");
    }

    private void UIEventListeners()
    {
        mLoginButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Without a network, no field is validated and only a toast is shown.
                boolean isNetworkFound = AppManager.getInstance().isNetwork(getActivity());
                if (isNetworkFound)
                {
                    boolean isInvalid = false;
                    String emailString = mEditTextEmail.getText().toString().trim();
                    // The password is tested untrimmed, so a password made only of spaces counts
                    // as present. The email was trimmed one line earlier.
                    if (TextUtils.isEmpty(mEditTextPassword.getText().toString()))
                    {
                        mEditTextPassword.setError("Password is Empty");
                        isInvalid = true;
                    }
                    if (TextUtils.isEmpty(emailString))
                    {
                        mEditTextEmail.setError("Email is Empty");
                        isInvalid = true;
                    }
                    if ((!emailString.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+")) || (emailString.length() <= 0))
                    {
                        mEditTextEmail.setError("Invalid Email Address");
                        isInvalid = true;
                    }
                    if(!isInvalid)
                    {
                        // startLoginService reads both fields again itself rather than using
                        // emailString.
                        startLoginService();
                    }
                }
                else
                {
                    Toast.makeText(getActivity(),"Check your internet connection",Toast.LENGTH_SHORT).show();
                }
            }
        });

        mTextViewForgotPassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The dialog is stored in a field so the forgot-password callback can close it
                // after the service answers.
                dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_forgot_password);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // These are final so the send listener can capture them. They are read only when
                // Send is pressed, not when the dialog opens.
                final TextInputEditText email= (TextInputEditText) dialog.findViewById(R.id.textViewEmail);
                final TextInputEditText contact= (TextInputEditText) dialog.findViewById(R.id.textViewPhone);
                Button sendButton= (Button) dialog.findViewById(R.id.buttonSend);

                sendButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        startForgotPasswordService(email,contact);
                    }
                });
                dialog.show();
            }
        });

        //For Google
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // signIn only launches the account chooser, and its result arrives later through
                // onActivityResult. Setting the flag on the next line is therefore still ahead of
                // any login callback.
                signIn();
                isGoogleSignin = true;
            }
        });

    }

    private void showProcessDialog()
    {
        // MATCH_PARENT with a transparent background covers the whole screen. Touches outside do
        // not cancel it, which blocks the form until a callback dismisses it.
        dialog1 = new Dialog(getActivity());
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.layout_process_dialog);
        dialog1.setCanceledOnTouchOutside(false);
        Window window = dialog1.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog1.show();
    }

    /**
     * Sends a FORGOT_PASSWORD request with an empty source string. The email goes as typed after
     * trimming, and only the phone field is validated.
     */
    private void startForgotPasswordService(TextInputEditText email, TextInputEditText contact)
    {
        String emailID=email.getText().toString().trim();
        String contactNo=contact.getText().toString().trim();

        SellerType sellerType=new SellerType();
        sellerType.setEmail(emailID);
        // An empty phone is sent as 0. Text that Long.parseLong rejects, such as digits containing
        // a space, puts an error on the field and returns before the busy dialog or any service
        // call.
        if(!TextUtils.isEmpty(contactNo)) {
            try {
                sellerType.setContact(Long.parseLong(contactNo));
            } catch (NumberFormatException e) {
                contact.setError("Invalid Phone Number");
                return;
            }
        } else
            sellerType.setContact(0);

        // The busy dialog is shown only after parsing succeeds, so an early return never leaves
        // one on screen with no callback to close it.
        showProcessDialog();
        serviceAccountLoginOperations.startAccountService(sellerType, Constants.ServiceLogin.FORGOT_PASSWORD.getLoginIndex(),"");
    }

    /**
     * Sends the email and password exactly as typed, with the source "email" both in the object
     * and as the third argument.
     */
    private void startLoginService()
    {
        String email = mEditTextEmail.getText().toString();
        String password = mEditTextPassword.getText().toString();

        SellerType sellerType = new SellerType();
        sellerType.setEmail(email);
        sellerType.setPassword(password);
        // The push token is read under the key "firebase token". It falls back to an empty string
        // if nothing was stored.
        sellerType.setTokenID(mPref.getString("firebase token",""));
        sellerType.setSigninSource("email");

        showProcessDialog();
        serviceAccountLoginOperations.startAccountService(sellerType, Constants.ServiceLogin.LOGIN.getLoginIndex(),"email");
    }

    /**
     * Besides finding views, this creates the account service and registers this fragment as its
     * listener, which is how the onAccountCallback methods get called.
     */
    private void UIReferences(View view)
    {
        isGoogleSignin = false;
        mPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // getExternalFilesDir("") returns the app-specific external storage root that the response
        // files sit under.
        privateDirectoryPath = mContext.getExternalFilesDir("").getAbsolutePath();

        serviceAccountLoginOperations = new ServiceAccountLoginOperations(getActivity());
        serviceAccountLoginOperations.setServiceAccountLoginOperationsListener(this);

        mLoginButton = (Button) view.findViewById(R.id.loginbutton);
        mEditTextEmail = (EditText) view.findViewById(R.id.edittextEmail);
        mEditTextPassword = (EditText) view.findViewById(R.id.edittextPassword);
        mLoginFBButton = (Button)view.findViewById(R.id.buttonLoginFB);
        mLoginGoogleButton = (Button)view.findViewById(R.id.buttonLoginGoogle);
        mTextViewLoginTitle = (TextView)view.findViewById(R.id.textViewLoginTitle);
        mTextViewForgotPassword = (TextView)view.findViewById(R.id.textViewForgotPassword);
        mTextViewForgotPassword.setText(Html.fromHtml("<u>Forgot Password?</u>"));
        mLinearLayoutLoginTab = (LinearLayout)view.findViewById(R.id.layoutLoginTab);
        btnSignIn = (SignInButton) view.findViewById(R.id.btn_sign_in);

        //code for separate customizing the sign in button
        for (int i = 0; i < btnSignIn.getChildCount(); i++) {
            View v = btnSignIn.getChildAt(i);

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setTextSize(14);
                tv.setTypeface(null, Typeface.NORMAL);
                tv.setText("Sign In with Google");
                tv.setTextColor(Color.parseColor("#000000"));
                return;
            }
        }
    }

    /**
     * Result of an email login request. A success status only means the request completed; whether
     * the credentials were accepted is decided from the parsed file contents.
     */
    @Override
    public void onAccountCallback(int status)
    {
        // Dismissed before the status is checked, so every outcome returns control to the form.
        dialog1.dismiss();
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index())
        {
            mLoginButton.setEnabled(true);
            FileUtility fileUtility = new FileUtility();
            // Reads the response the service wrote to Response/LoginFile.txt under the external
            // files root.
            File referenceFile = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "LoginFile.txt");
            DataParseLoginAccountOperations dataParseAccountOperations = new DataParseLoginAccountOperations();
            ArrayList<SellerType> loginList = dataParseAccountOperations.parseAccountLoginResponse(getActivity(), referenceFile);

            String emailString = mEditTextEmail.getText().toString();
            String password = mEditTextPassword.getText().toString();

            // A null or empty parse result is reported as invalid credentials.
            if(loginList!=null && loginList.size()>0)
            {
                for (int i = 0; i < loginList.size(); i++)
                {
                    SellerType sellerType = loginList.get(i);

                    // Entries whose status is not 1 are skipped. If no entry has status 1, no
                    // toast appears and the screen simply stays as it is.
                    if (sellerType.getStatus() == 1)
                    {
                        if (loginList != null)
                        {
                            String email = sellerType.getEmail();
                            String userPassword = sellerType.getPassword();
                            String store = sellerType.getStore();
                            String sellercity = sellerType.getCity();
                            String sellername = sellerType.getName();
                            String secstorename = sellerType.getSecStore();
                            String address = sellerType.getAddress();
                            long contactNo = sellerType.getContact();
                            int currPlan = sellerType.getCurrPlan();
                            String url=sellerType.getHomeImageFromWeb();

                            // Each value is written with its own apply. The image URL and plan are
                            // keyed by the email, so several accounts keep separate values: a
                            // seller returning plan 2 stores "2" under the email followed by
                            // "_subscriptionplan". A null URL is stored as the text "null" because
                            // of the + "".
                            mPref.edit().putString("email", email).apply();
                            mPref.edit().putString("storename", store).apply();
                            mPref.edit().putString("sellercity", sellercity).apply();
                            mPref.edit().putString("sellername", sellername).apply();
                            mPref.edit().putString("secstorename", secstorename).apply();
                            mPref.edit().putString("address", address).apply();
                            mPref.edit().putString("contact"  , contactNo + "").apply();
                            mPref.edit().putString(email + "_prefstoreimagefromweb", url + "").apply();
                            mPref.edit().putString(email + "_subscriptionplan", currPlan + "").apply();

                            Log.i("email", sellerType.getErrorMessage() + "");

                            // A Google login opens the home screen without comparing emails, since
                            // the form fields were never filled.
                            if (isGoogleSignin) {
                                Intent intent = new Intent(getActivity(), MainHomeActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                            } else {
                                // For an email login, the home screen opens only if the returned
                                // email equals the typed text exactly, case and surrounding spaces
                                // included. Otherwise the server's message, or a default, is shown
                                // and the password is cleared.
                                if (emailString.equals(email))
                                {
                                    Intent intent = new Intent(getActivity(), MainHomeActivity.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    String errorMessage = sellerType.getErrorMessage();

                                    if (errorMessage == null)
                                        errorMessage = "Invalid credentials";
                                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                                    mEditTextPassword.setText("");
                                }
                            }
                        }
                    }
                }
            }
            else
                Toast.makeText(getActivity(), "Invalid credentials", Toast.LENGTH_LONG).show();
        }
        else if(status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index())
            Toast.makeText(getActivity(), "Connection Timeout", Toast.LENGTH_SHORT).show();
        else
        {
            // Any status other than success or timeout is logged with its value before the generic
            // toast.
            Log.i("status :", status + "");
            Toast.makeText(getActivity(), "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Result of a Google login request. It re-enables the login button that
     * startLoginServiceByGoogle disabled, whatever the status. It stores the same preferences as
     * onAccountCallback but opens the home screen for every status-1 entry without comparing
     * emails.
     */
    @Override
    public void onAccountCallbackGoogle(int status)
    {
        dialog1.dismiss();
        mLoginButton.setEnabled(true);
        if(status==Constants.ConnectionStatus.CONNECTION_SUCCESS.index())
        {
            FileUtility fileUtility = new FileUtility();
            // Parses the same Response/LoginFile.txt that the email path uses.
            File referenceFile = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "LoginFile.txt");
            DataParseLoginAccountOperations dataParseAccountOperations = new DataParseLoginAccountOperations();
            ArrayList<SellerType> loginList = dataParseAccountOperations.parseAccountLoginResponse(getActivity(), referenceFile);

            String emailString = mEditTextEmail.getText().toString();
            String passwordString = mEditTextPassword.getText().toString();

            if(loginList!=null && loginList.size()>0)
            {
                for (int i = 0; i < loginList.size(); i++)
                {
                    SellerType sellerType = loginList.get(i);

                    if (sellerType.getStatus() == 1)
                    {
                        if (loginList != null)
                        {
                            String email = sellerType.getEmail();
                            String password = sellerType.getPassword();
                            String store = sellerType.getStore();
                            String sellercity = sellerType.getCity();
                            String sellername = sellerType.getName();
                            String secstorename = sellerType.getSecStore();
                            String address = sellerType.getAddress();
                            long contactNo = sellerType.getContact();
                            int currPlan = sellerType.getCurrPlan();
                            String url = sellerType.getHomeImageFromWeb();

                            mPref.edit().putString("email", email).apply();
                            mPref.edit().putString("storename", store).apply();
                            mPref.edit().putString("sellercity", sellercity).apply();
                            mPref.edit().putString("sellername", sellername).apply();
                            mPref.edit().putString("secstorename", secstorename).apply();
                            mPref.edit().putString("address", address).apply();
                            mPref.edit().putString("contact", contactNo + "").apply();
                            mPref.edit().putString(email + "_prefstoreimagefromweb", url + "").apply();
                            mPref.edit().putString(email + "_subscriptionplan", currPlan + "").apply();

                            Log.i("email", sellerType.getErrorMessage() + "");

                            Intent intent = new Intent(getActivity(), MainHomeActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                }
            }
            else
                Toast.makeText(getActivity(), "Invalid credentials", Toast.LENGTH_LONG).show();
        }
        else if(status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index())
            Toast.makeText(getActivity(), "Connection Timeout", Toast.LENGTH_SHORT).show();
        else
        {
            Log.i("status :", status + "");
            Toast.makeText(getActivity(), "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAccountCallbackForgotPassword(int status)
    {
        // Both dialogs close before the status is read, so the forgot-password dialog is gone
        // whatever the result.
        dialog.dismiss();
        dialog1.dismiss();

        if(status==Constants.ConnectionStatus.CONNECTION_SUCCESS.index())
        {
            FileUtility fileUtility = new FileUtility();
            // The forgot-password reply is parsed from Response/StatusFile.txt rather than the
            // login file.
            File referenceFile = fileUtility.referenceFile(privateDirectoryPath + "/Response/", "StatusFile.txt");
            DataParseStatusAccountOperations dataParseAccountOperations = new DataParseStatusAccountOperations();
            StatusType statusType = dataParseAccountOperations.parseAccountStatusResponse(getActivity(), referenceFile);
            int runStatus = statusType.getStatus();
            String message = statusType.getMessage();

            // Both branches show the server's message. A nonzero status also dismisses the dialogs
            // a second time.
            if(runStatus==0)
            {
                Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                dialog1.dismiss();
            }
        }
        else if(status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index())
            Toast.makeText(getActivity(), "Connection Timeout", Toast.LENGTH_SHORT).show();
        else
        {
            Log.i("status :", status + "");
            Toast.makeText(getActivity(), "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Store photo results are not used by this screen.
     */
    @Override
    public void onAccountCallbackStorePhoto(int status)
    {
    }



    /**
     * Opens the Google account chooser. Its result comes back through onActivityResult tagged with
     * RC_SIGN_IN, because it was started from this fragment.
     */
    private void signIn()
    {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);

    }

    /**
     * Only a successful result continues to the login service. A failure is just logged, with no
     * message to the user.
     */
    private void handleSignInResult(GoogleSignInResult result)
    {
        Log.d("login", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess())
        {
            // Signed in successfully, log in to the store account with the Google email.
            GoogleSignInAccount acct = result.getSignInAccount();

            Log.e("login","display name: "+ acct.getDisplayName());

            String userName = acct.getDisplayName();
            String userEmail = acct.getEmail();

            Log.e("login", "Name: " + userName+ ", email: "+userEmail);

            // Only the account email is sent to the login service. The display name is just
            // logged.
            startLoginServiceByGoogle(userEmail);
        }
    }

    /**
     * Sends an empty password with source "google". The login button stays disabled until
     * onAccountCallbackGoogle re-enables it.
     */
    private void startLoginServiceByGoogle(String email)
    {
        SellerType sellerType = new SellerType();
        sellerType.setEmail(email);
        sellerType.setPassword("");
        sellerType.setTokenID(mPref.getString("firebase token",""));
        sellerType.setSigninSource("google");

        mLoginButton.setEnabled(false);
        showProcessDialog();
        serviceAccountLoginOperations.startAccountService(sellerType, Constants.ServiceLogin.LOGIN.getLoginIndex(),"google");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with any other request code are passed only to the superclass.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }



    /**
     * Tries a silent Google sign-in each time the fragment starts. A result that is ready
     * immediately is only logged. A pending one is handed to handleSignInResult, which starts a
     * Google login on success, so a previously used account can log in without a tap. This path
     * never sets isGoogleSignin.
     */
    @Override
    public void onStart() {
        super.onStart();

        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);
        if (opr.isDone()) {
            // If the user's cached credentials are valid, the OptionalPendingResult will be "done"
            // and the GoogleSignInResult will be available instantly.
            Log.d("login", "Got cached sign-in");
        } else {
            // If the user has not previously signed in on this device or the sign-in has expired,
            // this asynchronous branch will attempt to sign in the user silently.  Cross-device
            // single sign-on will occur in this branch.


            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(GoogleSignInResult googleSignInResult) {
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }
}
