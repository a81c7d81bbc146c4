/*
 * Runs the email/password login screen and its Google sign-in path. Continue-button input is
 * checked locally and then passed to the injected mPresenter. A Google sign-in intent is launched
 * with request code 23547, and onActivityResult turns its result into a GoogleSignInResult for the
 * presenter. The presenter reports back through onLoggingIn, onLoginFailed, onLoginComplete and
 * onPasswordReset. Failure and completion both go through logOut, which hides the activity's
 * progress view and signs the connected Google client out; completion also finishes the host
 * activity with RESULT_OK.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.ui.components.MainButtonView;
import com.obtenex.suspension_trainer.ui.screens.auth.login.LoginActivity;
import com.obtenex.suspension_trainer.ui.screens.auth.login.LoginComponent;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Serves as the presenter's view and as the listener for both Google button clicks and Google API
 * connection failures.
 */
public class LoginFragment extends
    BaseLoginFragment
    implements
        View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener {

    /**
     * These four view fields are looked up by id in onCreateView, so they are null until that
     * method has run.
     */
    TextView mEmail;
    TextView mPassword;
    SignInButton mGoogleButton;
    MainButtonView mSignInButton;

    /**
     * Built in onCreate and then used by signInGoogle and logOut.
     */
    private GoogleApiClient mGoogleApiClient;

    /**
     * The arguments bundle is empty; it is set so the fragment always has a non-null arguments
     * object.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Adds the email scope to the default sign-in; the account ID that the presenter sends
        // comes from the default sign-in.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage lets the host activity's lifecycle connect and disconnect the client,
        // and it routes connection failures to onConnectionFailed on this fragment.
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .enableAutoManage(getActivity(), this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false /* attachToRoot */);

        mEmail = rootView.findViewById(R.id.login_email);
        mPassword = rootView.findViewById(R.id.login_password);
        mGoogleButton = rootView.findViewById(R.id.google_button);
        mSignInButton = rootView.findViewById(R.id.login_page_one_continue);

        // Injection, ButterKnife binding (which wires the @OnClick forgot-password handler) and
        // presenter attachment all happen only when a component is available.
        final LoginComponent component = getComponent();
        if (component != null) {
            component.inject(this);
            setUnbinder(ButterKnife.bind(this, rootView));
            mPresenter.attachView(this);
        }

        // The continue button is wired by hand here rather than through @OnClick, so it responds
        // even when no component was found.
        mSignInButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onContinueClicked();
            }
        });

        return rootView;
    }

    @Override
    protected void initializeUi(View view) {
        // Clicks on the Google button go to this fragment's onClick, which checks the view id.
        mGoogleButton.setOnClickListener(this);
        mGoogleButton.setSize(SignInButton.SIZE_WIDE);
    }

    private void signInGoogle() {
        // The request code must match the value checked in onActivityResult, or the result is
        // never handled.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, 23547);
    }

    /**
     * Shows progress before branching. On failure the status goes to Crashlytics, and
     * onLoginFailed(null, 0) shows the default message and hides progress again through logOut.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        ((LoginActivity) getActivity()).showProgress();
        Log.d("GOOGLE SIGN-IN", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            mPresenter.getGoogleUserData(result);
        } else {
            Log.e("GOOGLE SIGN-IN", "FAILED");
            Crashlytics.logException(new Throwable("Google Login Error: " + result.getStatus().toString()));
            onLoginFailed(null, 0);
        }
    }

    /**
     * Hides progress first, then signs out of Google only when the client is connected; the
     * sign-out outcome is only logged.
     */
    private void logOut() {
        ((LoginActivity) getActivity()).hideProgress();
        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            if (status.isSuccess()) {
                                Log.e("GOOGLE SIGN-IN", "LOGGED OUT");
                            } else {
                                Log.e("GOOGLE SIGN-IN", "LOGOUT FAILED");
                            }
                        }
                    }
            );
        }
    }

    void onContinueClicked() {
        String email = mEmail.getText().toString();
        String password = mPassword.getText().toString();

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(getContext(), R.string.auth_error_email, Toast.LENGTH_SHORT).show();
            return;
        }

        if (password.isEmpty()) {
            Toast.makeText(getContext(), R.string.auth_error_enter_password, Toast.LENGTH_SHORT).show();
            return;
        }

        mPresenter.login(email, password);
    }

    /**
     * Does not call the presenter; it only tells LoginActivity that page one is finished.
     */
    @OnClick(R.id.login_page_one_forgot_password)
    void resetPassword() {
        ((LoginActivity) getActivity()).onPageOneFinished();
    }

    /**
     * A non-zero resId replaces any message passed in, and a null message falls back to
     * login_failed. So (null, 0) shows login_failed, while ("x",
     * R.string.subscription_expired_error) shows the expiry string.
     */
    @Override
    public void onLoginFailed(String message, int resId) {
        if (resId != 0) {
            message = getString(resId);
        }

        if (message == null) {
            message = getString(R.string.login_failed);
        }

        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        logOut();
    }

    @Override
    public void onClick(View v) {
        // Only the Google button is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.google_button) {
            signInGoogle();
        }
    }

    /**
     * Treated as a generic login failure, so the user sees the default message.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Crashlytics.logException(new Throwable("Google login connection failed."));
        onLoginFailed(null, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are passed to super only and are not handled here.
        if (requestCode == 23547) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    /**
     * Signs out of Google before finishing. The null check skips setResult and finish when the
     * fragment is no longer attached to an activity.
     */
    @Override
    public void onLoginComplete() {
        logOut();
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onLoggingIn() {
        ((LoginActivity) getActivity()).showProgress();
    }

    /**
     * Only shows the message; unlike LoginResetFragment, it does not move the activity to another
     * page.
     */
    @Override
    public void onPasswordReset(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

}
