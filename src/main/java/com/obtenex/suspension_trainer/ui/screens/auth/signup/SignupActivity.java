/*
 * Reads an e-mail and two password fields and checks them on the device. Only input that passes is
 * given to the presenter's register. The presenter answers through onSignupComplete or
 * onSignupFailed. The presenter is injected and attached in onCreate and detached in onDestroy, so
 * it holds the view only while the activity lives.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.signup;

import android.os.Bundle;
import android.util.Patterns;
import android.widget.TextView;
import android.widget.Toast;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.ui.components.MainButtonView;

import javax.inject.Inject;

/**
 * Sign-up screen: e-mail, password and its repetition. A new account sets RESULT_OK and closes
 * the screen.
 */
public class SignupActivity extends ObtenexActivity implements SignupContract.View {

    @Inject
    SignupContract.Presenter mPresenter;

    TextView mEmail;
    TextView mPassword;
    TextView mRepeatPassword;
    MainButtonView mContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class can already bind its views.
        setContentView(R.layout.activity_signup);
        super.onCreate(savedInstanceState);

        // Injection must come before attachView on the next line; without it mPresenter would
        // still be null there.
        DaggerSignupComponent.builder()
                .workoutAppComponent(((WorkoutApplication) getApplicationContext()).getWorkoutAppComponent())
                .signupModule(new SignupModule())
                .build()
                .inject(this);
        mPresenter.attachView(this);

        mEmail = findViewById(R.id.signup_email);
        mPassword = findViewById(R.id.signup_password);
        mRepeatPassword = findViewById(R.id.signup_repeat_password);
        mContinue = findViewById(R.id.signup_continue);
    }

    @Override
    protected void initializeUi() {
        mContinue.setOnClickListener(view -> onContinueClicked());
    }

    /**
     * The checks run in order: e-mail pattern, empty password, then mismatch. The first failure
     * shows its toast and stops. For example, a valid address with passwords "abc" and "abd"
     * passes the first two checks, stops at the mismatch, and never reaches register.
     */
    void onContinueClicked() {
        String email = mEmail.getText().toString();
        String password = mPassword.getText().toString();

        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, R.string.auth_error_email, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only an empty password is rejected here; a single character already reaches the
        // presenter.
        if (password.isEmpty()) {
            Toast.makeText(this, R.string.auth_error_enter_password, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!password.equals(mRepeatPassword.getText().toString())) {
            Toast.makeText(this, R.string.auth_error_passwords, Toast.LENGTH_SHORT).show();
            return;
        }

        mPresenter.register(email, password);
    }

    @Override
    public void onSignupComplete() {
        // The result is set before finish, so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSignupFailed(String message, int resId) {
        // A non-zero resId wins over message. With resId 0 and a null message, the generic sign-up
        // error is shown.
        if (resId != 0) {
            message = getString(resId);
        }
        if (message == null) {
            message = getString(R.string.signup_failed);
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }
}
